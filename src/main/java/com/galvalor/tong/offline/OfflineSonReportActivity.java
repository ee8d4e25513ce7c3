/*
 * Lists the subprojects of an offline project passed in the intent under "dataBean", and filters
 * them by name. onCreate wires the views and calls loadData, which shows the full list. The search
 * button rebuilds the adapter with either the full list or the names that match.
 */
package com.galvalor.tong.offline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineSonReportActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private OffLineSonReportAdapter sonReportAdapter;
    private OffLineCheckTaskModel.Project checkDataBean;
    private List<SonlistModel.DataBean> list;
    private ImageView iv_back;
    private TextView tv_search;
    private EditText et_search;
    private String token;
    private String userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout itself and finds every view before loadData runs, because loadData needs
        // recyclerView.
        setContentView(getLayoutId());
        recyclerView = (RecyclerView) findViewById(R.id.sonreport_recycleview);
        // The project arrives as a Serializable extra; its subprojects fill the list.
        checkDataBean = (OffLineCheckTaskModel.Project) getIntent().getSerializableExtra("dataBean");
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(this);
        linearLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        userid = ConfigUtils.getString(mContext, "userId", null);
        token = ConfigUtils.getString(mContext, "token", null);
        recyclerView.setLayoutManager(linearLayoutManage);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入子项目名称");
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        // Keeps the full list, so a later empty search can show it again.
        list = checkDataBean.getSubprojects();
        sonReportAdapter=new OffLineSonReportAdapter(this,list);
        recyclerView.setAdapter(sonReportAdapter);
    }

    private void search(String data) {
        // An empty query restores the whole list with a new adapter.
        if (TextUtils.isEmpty(data)) {
            sonReportAdapter=new OffLineSonReportAdapter(this,list);
            recyclerView.setAdapter(sonReportAdapter);
        } else {
            if (list != null) {
                List<SonlistModel.DataBean> searchDatas = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Case-sensitive substring match. Example: "楼" matches "1号楼" but not "地下室". If
                    // list is null, a non-empty query leaves the screen unchanged.
                    if (list.get(i).getProjectName().contains(data)) {
                        searchDatas.add(list.get(i));
                    }
                }
                sonReportAdapter=new OffLineSonReportAdapter(this,searchDatas);
                recyclerView.setAdapter(sonReportAdapter);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The search runs only when the button is pressed, not as the text changes.
                search(et_search.getText().toString());
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sonreport;
    }
}
