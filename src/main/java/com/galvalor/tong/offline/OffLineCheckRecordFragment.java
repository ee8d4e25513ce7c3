/*
 * Lists the offline check records held by one project of an offline task, and lets the user edit
 * or delete them. startFragment packs the project and task into the arguments, and initView reads
 * them back, wires the adapter and loads project.getData() into pageCheckList. Editing opens
 * OffLineAddCheckActivity for the tapped record. Deleting asks for confirmation, passes null for
 * that position to OfflineHelper.updateProCheck and posts EventAction 6. On type 6 the project is
 * read again through OfflineHelper and the list is reloaded, so the fragment shows the stored
 * state after a change.
 */
package com.galvalor.tong.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OffLineCheckRecordFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * The same list object given to checkMessageAdapter; loadData clears and refills it in place
     * instead of assigning a new list.
     */
    private List<PageCheckModel.DataBean> pageCheckList;
    private OffLineCheckMessageAdapter checkMessageAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Offline task; only its id is used, as the task key for OfflineHelper and as the taskId
     * extra.
     */
    private OffLineCheckTaskModel.DataBean checkDataBean;
    /**
     * Project whose records are shown; replaced with a fresh copy from OfflineHelper on each type
     * 6 event.
     */
    private OffLineCheckTaskModel.Project project;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_survey;
    }

    /**
     * Puts the project under "project" and the task under "dataBean"; initView reads these same
     * keys back, so they must stay in step.
     */
    public static OffLineCheckRecordFragment startFragment(OffLineCheckTaskModel.Project project, OffLineCheckTaskModel.DataBean
            edittempModel) {

        OffLineCheckRecordFragment checkRecordFragment = new OffLineCheckRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putSerializable("dataBean", edittempModel);
        checkRecordFragment.setArguments(bundle);
        return checkRecordFragment;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        checkDataBean = (OffLineCheckTaskModel.DataBean) getArguments().getSerializable("dataBean");
        project = (OffLineCheckTaskModel.Project) getArguments().getSerializable("project");
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout = ((SmartRefreshLayout) root.findViewById(R.id.smart));
        // Any open refresh header or footer is closed; records come from loadData.
        smartRefreshLayout.closeHeaderOrFooter();
        pageCheckList = new ArrayList<>();
        checkMessageAdapter = new OffLineCheckMessageAdapter(mActivity, pageCheckList);
        // Besides the record list, the adapter also receives the project.
        checkMessageAdapter.setCheckDataBean(project);
        checkMessageAdapter.setModifyClickListener(new BaseRecyclerAdapter.ClickListener() {
                                                       @Override
                                                       public void clicklisnter(int type, int position) {
                                                           // The click position is used directly as the
                                                           // pageCheckList index.
                                                           PageCheckModel.DataBean dataBean = pageCheckList.get(position);
                                                           Intent intent1 = new Intent(mContext, OffLineAddCheckActivity.class);

                                                           Bundle bundle = new Bundle();
                                                           // The project goes in a Bundle under "databean",
                                                           // separate from the record, which goes under
                                                           // "nativeBean".
                                                           bundle.putSerializable("databean", project);
                                                           intent1.putExtra("nativeBean", dataBean);
                                                           intent1.putExtra("projectId", String.valueOf(project.getId()));
                                                           intent1.putExtra("taskId", String.valueOf(checkDataBean.getId()));
                                                           intent1.putExtra("position", position);
                                                           // Passes isAdd false together with the record's
                                                           // position; isAction is true only when the record's
                                                           // check type is 1, so type 2 gives false.
                                                           intent1.putExtra("isAdd", false);
                                                           intent1.putExtra("isAction", dataBean.getCheck().getType() == 1);
                                                           intent1.putExtras(bundle);
                                                           mContext.startActivity(intent1);
                                                       }
                                                   }
        );
        checkMessageAdapter.setDeleteClickListener(new BaseRecyclerAdapter.ClickListener() {
                                                       @Override
                                                       public void clicklisnter(int type, int position) {

                                                           PageCheckModel.DataBean dataBean = pageCheckList.get(position);
                                                           // Only click type 1 opens the delete dialog; other
                                                           // types do nothing.
                                                           if (type == 1) {
                                                               new DialogNotify.Builder(mContext)
                                                                       .content("是否删除此记录？")
                                                                       .btnCancleName("取消")
                                                                       .btnConfirmName("确定")
                                                                       .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                                                           @Override
                                                                           public void onClick() {
                                                                               // Passes null for the record at this position along
                                                                               // with the task and project ids, then posts event 6,
                                                                               // the type onEventBusListener handles by reloading.
                                                                               OfflineHelper.updateProCheck(mContext, null, position,
                                                                                       checkDataBean.getId(), project.getId());

                                                                               EventBusManager.post(new EventAction(6));
                                                                           }
                                                                       }).build().show();
                                                           }
                                                       }
                                                   }
        );

        recyclerView.setAdapter(checkMessageAdapter);
        loadData();
    }

    /**
     * Clears and refills pageCheckList from project.getData(); when that is null the list stays
     * empty.
     */
    private void loadData() {
        pageCheckList.clear();
        if (project.getData() != null) {
            pageCheckList.addAll(project.getData());
            checkMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For type 6 the project is fetched again by task and project id, so changes saved through
     * OfflineHelper are shown; other types are ignored.
     */
    public void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case 6: //更新离线检查
                pageCheckList.clear();
                project = OfflineHelper.getProject(mContext, checkDataBean.getId(), project.getId());
                loadData();
                break;
        }
    }
}
