/*
 * Lets the user mark project categories and returns them to the caller. The list comes from the
 * "projectlist" extra, or is fetched from the server's case-type call when that extra is absent.
 * Commit returns only if at least one bean reports isIsedit, and otherwise shows a toast.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ProjectTypeAdapter;
import com.galvalor.tong.Http.GetPuttedForwardInsertHttp;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class ProjectTypeActivity extends BaseActivity{

    private TitleBuilder titleBuilder;

    private RecyclerView recyclerView;

    private TextView text_commit;

    private ProjectTypeAdapter projectTypeAdapter;

    /**
     * Shared by the adapter and the commit check. It is replaced with a new list when getData
     * succeeds.
     */
    private List<CaseTypeModel.DataBean.ProjectCategoriesBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(ProjectTypeActivity.this);
        titleBuilder.setTitleText("选择工程类别").setlTV("")
                .setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       finish();
                    }
                });

        recyclerView = findViewById(R.id.projecttype_reycleview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        text_commit = findViewById(R.id.projecttype_commit);

        list = (List<CaseTypeModel.DataBean.ProjectCategoriesBean>) getIntent().getSerializableExtra("projectlist");

        projectTypeAdapter = new ProjectTypeAdapter(ProjectTypeActivity.this,list);

        // An adapter is attached even when the extra is null; getData swaps in a new one once data
        // arrives.
        recyclerView.setAdapter(projectTypeAdapter);

       if(list == null){
           getData();
       }

        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop only records whether any bean is marked. A null or empty list falls
                // through to the toast.
                boolean isedit = false;
                if(list !=null && list.size()>0){
                    for(CaseTypeModel.DataBean.ProjectCategoriesBean bean : list){
                        if(bean.isIsedit()){
                            isedit=true;
                        }
                    }
                }
                if(isedit == true){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole list is returned, unmarked beans included, under the same key it
                    // came in with and with result code 200.
                    bundle.putSerializable("projectlist",(Serializable) list);
                    intent.putExtras(bundle);
                    setResult(200,intent);
                    finish();

                }else {
                    ToastUtil.show("请选择工程类别");
                }


            }
        });

    }


    /**
     * Code 0 replaces list and rebuilds the adapter so the commit check reads the fetched beans.
     * 401 logs out, and any other code shows the server's message.
     */
    private void getData() {
        GetPuttedForwardInsertHttp getPuttedForwardInsertHttp = new GetPuttedForwardInsertHttp(){
            @Override
            public void oncasetypemodel(CaseTypeModel caseTypeModel) {
                super.oncasetypemodel(caseTypeModel);
                if(caseTypeModel.getCode()==0){
                    list = caseTypeModel.getData().getProjectCategories();
                    projectTypeAdapter = new ProjectTypeAdapter(ProjectTypeActivity.this,list);
                    recyclerView.setAdapter(projectTypeAdapter);
                }else if(caseTypeModel.getCode()==401){
                    logout();
                }else {
                    ToastUtil.show(caseTypeModel.getMessage());
                }
            }
        };
       getPuttedForwardInsertHttp.casetype(ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_projecttype;
    }
}
