/*
 * Shows a searchable list of responsible units that the launching intent passes in as a serialized
 * "list" extra, so nothing is loaded from the network. Every adapter built here, both at start and
 * after each search, is handed the same substanceId taken from the intent. Search filters the
 * passed list by unit name in memory and swaps in a new adapter.
 */
package com.galvalor.tong.Activity.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.UnitAdapter;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

public class UnitActvity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private int substanceId;
    private List<CheckUnitModel.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        recyclerView=findViewById(R.id.sonreport_recycleview);
        // Becomes -1 when the launcher supplies no "substanceId".
        substanceId = getIntent().getIntExtra("substanceId",-1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Becomes null if the "list" extra is absent, and then no adapter is set at start.
        list = (List<CheckUnitModel.DataBean>) this.getIntent().getSerializableExtra("list");
        et_search=findViewById(R.id.et_search);
        // The hint asks the user to enter a responsible unit's name.
        et_search.setHint("请输入责任单位名称");
        tv_search=findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        if (list!=null){
            UnitAdapter unitAdapter= new UnitAdapter(this, list);
            unitAdapter.setSubstanceId(substanceId);
            recyclerView.setAdapter(unitAdapter);
        }
    }

    private void search(String s) {
        if (TextUtils.isEmpty(s)){
            UnitAdapter unitAdapter= new UnitAdapter(this, list);
            // substanceId must be set again on every new adapter, because each search creates a
            // fresh instance that does not inherit it.
            unitAdapter.setSubstanceId(substanceId);
            recyclerView.setAdapter(unitAdapter);
        }else if (list != null) {
            List<CheckUnitModel.DataBean> dataBeanList= new ArrayList<>();
            for (CheckUnitModel.DataBean entity: list) {
                // Case-sensitive substring match on the unit name. Units whose name does not
                // contain the text are left out.
                if (entity.getUnitName().contains(s)) {
                    dataBeanList.add(entity);
                }
            }
            UnitAdapter adapter = new UnitAdapter(this, dataBeanList);
            adapter.setSubstanceId(substanceId);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search(et_search.getText().toString());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Reuses the sub-project screen's layout, which is why the same view ids
        // (sonreport_recycleview, et_search, tv_search, iv_back) are looked up.
        return R.layout.activity_sonreport;
    }

}
