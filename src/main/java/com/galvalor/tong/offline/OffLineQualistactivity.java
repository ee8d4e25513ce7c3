/*
 * Lists the check records of one project in an offline check task, or shows a search header when
 * no project is supplied. With a "databean" project, loadData copies project.getData() into
 * pagechecklist, which OffLineProQuaAdapter displays. Row actions come back through clicklisnter:
 * action 0 opens OffLineAddCheckActivity on that record, and action 1 asks for confirmation, calls
 * OfflineHelper.updateProCheck and posts event 6. onEventBusListener answers event 6 by re-reading
 * the project and reloading. Without a project, the title gets a search button and QualityAdapter
 * is bound to list.
 */
package com.galvalor.tong.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Adapter.QualityAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.GroupDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查记录
 */
public class OffLineQualistactivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener {

    private TitleBuilder titleBuilder;

    private QualityAdapter qualistAdapter;

    private OffLineProQuaAdapter proQuaAdapter;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Reset to 1 on every reload.
     */
    private int current = 1;

    private RecyclerView recyclerView;

    private String userid;

    private String token;

    /**
     * Backing list for QualityAdapter, used only when no project is supplied.
     */
    private List<QuaListModel.DataBean> list = new ArrayList<>();

    /**
     * Bound to proQuaAdapter; it is cleared and refilled in place so the adapter keeps the same
     * instance.
     */
    private List<PageCheckModel.DataBean> pagechecklist = new ArrayList<>();

    /**
     * The offline task; its id is sent as the task id to the search, edit and delete paths.
     */
    private OffLineCheckTaskModel.DataBean checkDataBean;

    /**
     * Chooses the screen's mode: non-null means record list, null means project search header.
     */
    private OffLineCheckTaskModel.Project project;

    private GroupDialog groupDialog;

    private GroupModel.DataBean selectGroup;

    private List<GroupModel.DataBean> groupList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        project = (OffLineCheckTaskModel.Project) getIntent().getSerializableExtra("databean");
        checkDataBean = (OffLineCheckTaskModel.DataBean) getIntent().getSerializableExtra("checkDataBean");
        if (project != null) {


            titleBuilder.setTitleText("检查记录")
                    .setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

            // The add button is shown only when the permission check passes; without it the title
            // has no right-hand action.
            if (Permission.Tong_Quality_Supervision_Inspection_Add_Record(mContext)) {

                titleBuilder.setrIV(R.mipmap.add)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the checklist search with an empty group id; checkDataBean
                                // is dereferenced here, so record mode needs both intent extras.
                                OffLineSearchCheckProjectActivity.startActivity(OffLineQualistactivity.this, String.valueOf(project.getId()), "",
                                        String.valueOf(checkDataBean.getId()), project);
                            }
                        });

            }
        } else {
            titleBuilder.setTitleText("质监项目")
                    .setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("")
                    .setrIV(R.mipmap.search)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OffLineSearchQualistActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
        }


        recyclerView = findViewById(R.id.qualist_recycleview);
        smartRefreshLayout = findViewById(R.id.qualist_smart);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        userid = ConfigUtils.getString(OffLineQualistactivity.this, "userId");
        token = ConfigUtils.getString(OffLineQualistactivity.this, "token");
        // Mirrors the title branch, so proQuaAdapter exists exactly when project is non-null.
        if (project != null) {
            proQuaAdapter = new OffLineProQuaAdapter(this, pagechecklist);
            proQuaAdapter.setCheckDataBean(project);
            proQuaAdapter.setClickListener(this);
            recyclerView.setAdapter(proQuaAdapter);

        } else {
            qualistAdapter = new QualityAdapter(this, list);
            recyclerView.setAdapter(qualistAdapter);
        }

        // Starts from page 1, passed as the string "1".
        loadData(current + "");

    }

    private void loadData(String print) {
        // Cleared first so that a repeated load after event 6 does not duplicate rows.
        pagechecklist.clear();

        // A project with null data leaves the list empty. proQuaAdapter is only touched here,
        // where project is non-null, so it has been created.
        if (project != null && project.getData() != null) {
            pagechecklist.addAll(project.getData());

            proQuaAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void clicklisnter(int position, final int index) {
        PageCheckModel.DataBean dataBean;
        dataBean = pagechecklist.get(index);

        if (position == 0) {
            Intent intent = new Intent(mContext, OffLineAddCheckActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("databean", project);
            intent.putExtra("nativeBean", dataBean);
            intent.putExtra("projectId", String.valueOf(project.getId()));
            intent.putExtra("taskId", String.valueOf(checkDataBean.getId()));
            // The row index lets the editor address the same record in offline storage.
            intent.putExtra("position", index);
            intent.putExtra("isAdd", false);
            // Action mode is chosen when the record's check type is 1; any other type opens the
            // editor without it.
            intent.putExtra("isAction", dataBean.getCheck().getType() == 1);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (position == 1) {

            new DialogNotify.Builder(OffLineQualistactivity.this).content("是否删除此记录？")
                    .btnCancleName("取消")
                    .btnConfirmName("确定")
                    .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            // Hands null with the row index and both ids to
                            // OfflineHelper.updateProCheck; event 6 then makes this screen reload
                            // the project from storage, so the list reflects the change.
                            OfflineHelper.updateProCheck(mContext, null, index, checkDataBean.getId(), project.getId());
                            EventBusManager.post(new EventAction(6));
                        }
                    }).build().show();


        }

    }

    @Override
    public void onEventBusListener(EventAction eventAction) {
        // Event 6 re-reads the project from offline storage and rebuilds the list. It runs only
        // when project and checkDataBean are both set.
        if (eventAction.getType() == 6 && project != null && checkDataBean != null) {
            current = 1;
            list.clear();
            pagechecklist.clear();
            project = OfflineHelper.getProject(mContext,checkDataBean.getId(),project.getId());

            loadData(current + "");
        }
    }
}
