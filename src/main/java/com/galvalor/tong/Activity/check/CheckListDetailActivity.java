/*
 * Shows one check task as a list. A header holds the task name, its check period and one row per
 * project, and the task's users follow as list rows. The task arrives in the intent under
 * "databean", and its id keys a single detail request made from onCreate. The success callback
 * fills the header views captured at inflation and appends the users to the list shared with
 * CheckListDetailAdapter.
 */
package com.galvalor.tong.Activity.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.CheckListDetailAdapter;
import com.galvalor.tong.Http.CheckListDetailHttp;
import com.galvalor.tong.Model.CheckListDetailModel;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckListDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TitleBuilder titleBuilder;
    private CheckListModel.DataBean dataBean;
    private CheckListDetailAdapter checkListDetailAdapter;
    /**
     * Users of the task, shared by reference with CheckListDetailAdapter, so appending and
     * notifying is how rows appear.
     */
    private List<CheckListDetailModel.DataBean.UsersBean> list=new ArrayList<>();
    /**
     * Header views are kept as fields so the request callback can fill them after the header has
     * already been handed to the adapter.
     */
    private TextView text_headername,text_headertime;
    private LinearLayout header_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("任务详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckListDetailActivity.this.finish();
                    }
                });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView=findViewById(R.id.checlist_recycleview);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Precondition: the launching intent must carry a CheckListModel.DataBean under
        // "databean", because loadData reads its id. CheckProjectActivity sends it under that key.
        dataBean= (CheckListModel.DataBean) getIntent().getSerializableExtra("databean");
        // Inflated without a parent and given to the adapter as its header. Its child views are
        // looked up now so the callback can fill them later.
        View header=LayoutInflater.from(this).inflate(R.layout.header_checkdetail,null,false);
        text_headername=header.findViewById(R.id.header_taskname);
        text_headertime=header.findViewById(R.id.header_checktime);
        header_layout=header.findViewById(R.id.header_checklayout);
        checkListDetailAdapter=new CheckListDetailAdapter(this,list);
        checkListDetailAdapter.setHeaderView(header);
        recyclerView.setAdapter(checkListDetailAdapter);
        loadData();
    }

    private void loadData() {
        // Runs once, from onCreate. Project rows are added to header_layout and users to list
        // without clearing either, so a second call would duplicate both.
        new CheckListDetailHttp(userId,token,dataBean.getId()+""){
            @Override
            public void oncheckdetail(CheckListDetailModel checkListDetailModel) {
                super.oncheckdetail(checkListDetailModel);
                if (checkListDetailModel.getCode()==0){
                    CharSequence taskName=StringUtils.getText("任务名称：",checkListDetailModel.getData().getMiitTask().getTaskName());
                    text_headername.setText(taskName);
                    // Formats the start and end timestamps separately and joins them with " 至 "
                    // into one period string. That string then gets the same label treatment as
                    // the task name.
                    String string=StringUtils.timeStamp2Date3(checkListDetailModel.getData().getMiitTask().getCheckStart()+"",null)+" 至 "+StringUtils.timeStamp2Date3(checkListDetailModel.getData().getMiitTask().getCheckEnd()+"",null);
                    CharSequence text=StringUtils.getText("检查时间：",string);
                    text_headertime.setText(text);
                    // A null or empty project list skips the loop and leaves header_layout with no
                    // project rows.
                    if (checkListDetailModel.getData().getMiitProjects()!=null&&checkListDetailModel.getData().getMiitProjects().size()>0) {
                        // Counts the rows added so far. With 3 projects, count reaches 3 only on
                        // the third row, so only that row matches the size check below.
                        int count=0;
                        for (CheckListDetailModel.DataBean.MiitProjectsBean miitProjectsBean : checkListDetailModel.getData().getMiitProjects()){
                            View headertext=LayoutInflater.from(CheckListDetailActivity.this).inflate(R.layout.header_checktext,null,false);
                            TextView textView=headertext.findViewById(R.id.checktext);
                            textView.setText(miitProjectsBean.getProjectName());
                            count+=1;
                            // the last project gets no separator line
                            if (count==checkListDetailModel.getData().getMiitProjects().size()){
                                headertext.findViewById(R.id.line).setVisibility(View.GONE);
                            }
                            header_layout.addView(headertext);
                        }
                    }
                    // Appended to the shared list after the header is built. A null users list
                    // would make addAll throw here.
                    list.addAll(checkListDetailModel.getData().getUsers());
                    checkListDetailAdapter.notifyDataSetChanged();
                }else if (checkListDetailModel.getCode()==401){
                    logout();
                }else {
                    // Non-zero, non-401 codes reuse onFail, so every error ends in the same toast.
                    onFail(checkListDetailModel.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checlistdetail;
    }
}
