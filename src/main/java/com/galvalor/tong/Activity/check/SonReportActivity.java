/*
 * Shows the sub-projects of the project passed in the "databean" extra as a vertical list loaded
 * from the server, and filters that list by name on demand. onCreate wires the views and starts
 * loadData. loadData's callback fills the shared list field and installs the first adapter. search
 * later reads that same field, so filtering works only after a successful response has arrived.
 */
package com.galvalor.tong.Activity.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SonReportAdapter;
import com.galvalor.tong.Http.SubProject;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.SubProjectModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位工程列表页面，可按项目名称搜索
 */
public class SonReportActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private SonReportAdapter sonReportAdapter;
    /**
     * Project chosen on the previous screen; only its id is sent to choose which sub-projects
     * load.
     */
    private CheckProjectModel.DataBean dataBean;
    /**
     * Full server result, never filtered in place, so every search starts from all rows; null
     * until the first successful load.
     */
    private List<SubProjectModel.DataBean> list;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    private String token,userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        recyclerView = (RecyclerView) findViewById(R.id.sonreport_recycleview);
        dataBean = (CheckProjectModel.DataBean) getIntent().getSerializableExtra("databean");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Read from stored settings with null defaults, so if nothing is stored the request
        // carries nulls.
        userid= ConfigUtils.getString(mContext,"userId",null);
        token=ConfigUtils.getString(mContext,"token",null);
        recyclerView.setLayoutManager(linearLayoutManager);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        loadData();

    }

    /**
     * Code 0 replaces the list and adapter and 401 ends the session through logout. Any other code
     * goes to onFail, so its message is toasted the same way as a request failure.
     */
    private void loadData() {
        new SubProject() {
            @Override
            public void onsubproject(SubProjectModel subProjectModel) {
                super.onsubproject(subProjectModel);
                if (subProjectModel.getCode() == 0) {
                    list = subProjectModel.getData();
                    sonReportAdapter = new SonReportAdapter(SonReportActivity.this, list);
                    recyclerView.setAdapter(sonReportAdapter);
                } else if (subProjectModel.getCode() == 401) {
                    logout();
                }else {
                    onFail(subProjectModel.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }
        }.subproject(dataBean.getId()+"",userid,token);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sonreport;
    }





    //模糊查询项目名称
    private void search(String s){
        // An empty box restores the full list, which is how a user clears an earlier filter.
        if (TextUtils.isEmpty(s)){
            sonReportAdapter=new SonReportAdapter(this,list);
            recyclerView.setAdapter(sonReportAdapter);
        }else {
            // Before the first load finishes there is nothing to filter, so a non-empty query
            // leaves the screen unchanged.
            if (list != null) {
                List<SubProjectModel.DataBean> newList = new ArrayList<>();
                for (SubProjectModel.DataBean bean : list) {
                    // Plain case-sensitive substring match: "楼" matches "1号楼", while "A" does not
                    // match "a".
                    if (bean.getProjectName().contains(s)) {
                        newList.add(bean);
                    }
                }
                // A new adapter on a new list is set instead of changing the old one, so the
                // stored full list is left intact for later searches.
                sonReportAdapter = new SonReportAdapter(this, newList);
                recyclerView.setAdapter(sonReportAdapter);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                String s=et_search.getText().toString();
                search(s);
                break;
        }
    }
}
