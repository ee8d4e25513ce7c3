/*
 * Shows one project's sub-projects as a searchable list. onCreate takes the project from the
 * launching intent, either as a serialized WorkModel.DataBean or as a plain "projectId" string,
 * and reads the stored user id and token. loadData sends these through SubProject. A code 0 reply
 * caches the result in list and binds an adapter. A 401 reply logs out, and any other code shows
 * the server message. The search button then filters the cached list in memory and never asks the
 * server again.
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
import com.galvalor.tong.Adapter.SonReportAdapter;
import com.galvalor.tong.Http.SubProject;
import com.galvalor.tong.Model.SubProjectModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SonReportActivity extends BaseActivity implements View.OnClickListener{
    private SonReportAdapter sonReportAdapter;
    private RecyclerView recyclerView;
    private WorkModel.DataBean dataBean;
    private String projectId;
    private ImageView iv_back;
    private TextView tv_search;
    private EditText et_search;
    private String token;
    private String userid;
    /**
     * Holds the full, unfiltered result of the last successful load. It stays null until a code 0
     * reply arrives.
     */
    private List<SubProjectModel.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        recyclerView=findViewById(R.id.sonreport_recycleview);
        // When the "databean" extra is present, its project id takes precedence over the
        // "projectId" extra (see loadData).
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        projectId = getIntent().getStringExtra("projectId");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both values default to null when nothing is stored under these keys, and they are passed
        // unchanged to the request.
        userid = ConfigUtils.getString(mContext, "userId", null);
        token = ConfigUtils.getString(mContext, "token", null);
        recyclerView.setLayoutManager(mLayoutManager);
        et_search=findViewById(R.id.et_search);
        tv_search=findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // Runs last because the reply callback sets an adapter on recyclerView, which must already
        // have its layout manager.
        loadData();
    }


    private void loadData(){
        new SubProject(){
            @Override
            public void onsubproject(SubProjectModel subProjectModel) {
                super.onsubproject(subProjectModel);
                if (subProjectModel.getCode()==0){
                    // Replaces the cached list, so later searches filter this newest result.
                    list=subProjectModel.getData();
                    sonReportAdapter = new SonReportAdapter(SonReportActivity.this, list);
                    recyclerView.setAdapter(sonReportAdapter);
                }else if (subProjectModel.getCode()== 401){
                    logout();
                } else {
                    // Non-zero, non-401 codes reuse onFail, so the user sees the same toast as for
                    // a transport failure.
                    onFail(subProjectModel.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtil.show(message);
            }
        }.subproject(dataBean==null?projectId:dataBean.getProjectId()+"",userid,token);
    }

    private void search(String s) {
        // Empty search text restores the whole cached list.
        if (TextUtils.isEmpty(s)){
            sonReportAdapter=new SonReportAdapter(this,list);
            recyclerView.setAdapter(sonReportAdapter);
        }else if (list != null) {
            List<SubProjectModel.DataBean> dataBeanList= new ArrayList<>();
            for (SubProjectModel.DataBean entity: list) {
                // The match is a case-sensitive substring test. For example, "Pump" matches "Pump
                // Room 2" but not "pump room".
                if (entity.getProjectName().contains(s)) {
                    dataBeanList.add(entity);
                }
            }
            // Each search builds a new adapter rather than updating the existing one.
            sonReportAdapter = new SonReportAdapter(this, dataBeanList);
            recyclerView.setAdapter(sonReportAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The text is read at click time, so typing alone does not filter.
                search(et_search.getText().toString());
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sonreport;
    }
}
