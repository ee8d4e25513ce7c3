/*
 * Shows a project task's paged list of check records and lets the user edit or delete a record
 * after the server grants permission. initView wires pull-to-refresh and load-more to loadData,
 * which appends each fetched page to the one list the adapter draws from, and the field current
 * tracks the last page asked for. The adapter's edit and delete clicks each first call
 * checkAuthority for the record's id. Only on a zero code does the fragment open the editor or,
 * after a confirm dialog, call checklogdel and reload from page one. A 401 code from any request
 * logs the user out.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.check.AddCheckActivity;
import com.galvalor.tong.Adapter.CheckMessageAdapter;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.PageCheckHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ExamDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CheckRecordFragment extends BaseFragment {


    /**
     * Built in initView over the same list instance that loadData appends to, so each change to
     * list plus notifyDataSetChanged updates the rows.
     */
    private CheckMessageAdapter checkMessageAdapter;

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number of the most recent request, starting at 1; load-more raises it before fetching
     * and a failed fetch lowers it back.
     */
    private int current = 1;
    private List<PageCheckModel.DataBean> list;

    private String projectId;
    private String taskId;
    /**
     * Null when the two-argument startFragment was used, since no "modify" key is put in the
     * bundle; it is passed unchanged to the adapter.
     */
    private String modify;

    /**
     * Puts the project and task ids in the arguments bundle, which initView reads back under the
     * same keys.
     */
    public static CheckRecordFragment startFragment(String projectId,String taskId) {
        CheckRecordFragment fragment = new CheckRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId",projectId);
        bundle.putString("taskId",taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory but also stores the modify value that initView hands to the
     * adapter.
     */
    public static CheckRecordFragment startFragment(String projectId,String taskId,String modify) {
        CheckRecordFragment fragment = new CheckRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId",projectId);
        bundle.putString("taskId",taskId);
        bundle.putString("modify",modify);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_survey;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // getArguments() is assumed non-null here, which holds when the fragment comes from one of
        // the startFragment factories.
        projectId = getArguments().getString("projectId");
        taskId = getArguments().getString("taskId");
        modify = getArguments().getString("modify");
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout = view.findViewById(R.id.smart);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance to the next page before fetching it; if that fetch fails, onFail steps
                // current back so the same page is asked for on the next load-more.
                current++;
                loadData(current+"");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page one and empties the list first, because loadData only
                // appends and would otherwise duplicate rows already shown.
                current = 1;
                list.clear();
                checkMessageAdapter.notifyDataSetChanged();
                loadData(current+"");
            }
        });

        list =new ArrayList<>();
        checkMessageAdapter = new CheckMessageAdapter(mActivity,list);
        checkMessageAdapter.setModify(modify);
        checkMessageAdapter.setModifyClickListener(new BaseRecyclerAdapter.ClickListener() {
            @Override
            public void clicklisnter(int type, int position) {
                // position indexes list directly, so it must match the adapter's row order, which
                // it does because both share the same list.
                PageCheckModel.DataBean dataBean = list.get(position);
                new PageCheckHttp(){
                    @Override
                    public void checkAuthority(NormalModel model) {
                        super.checkAuthority(model);
                        // Code 0 means the server allowed the edit (the request passes "1" as its
                        // last argument; both delete paths pass "2").
                        if(model.getCode()==0){
                            // True only when checkCategory is 1; a category of 2 or any other
                            // value gives false. Example: category 1 gives true, category 2 gives
                            // false, category 3 gives false.
                            boolean isContinue_cate =dataBean.getCheckCategory()==2?false:(dataBean.getCheckCategory()==1?true:false);
                            AddCheckActivity.startActivity(mContext,String.valueOf(dataBean.getId()),projectId,false,isContinue_cate,false,false);

                        }else if(model.getCode() == 401){
                            mActivity.logout();
                        }else {
                            // Non-zero, non-401 codes reuse onFail so the server's data text is
                            // shown as a toast.
                            onFail(model.getData());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        ToastUtil.show(error);
                    }
                }.checkAuthority(userId,token,dataBean.getId()+"","1");
            }
        });
        checkMessageAdapter.setDeleteClickListener(new BaseRecyclerAdapter.ClickListener() {
            @Override
            public void clicklisnter(int type, int position) {
                PageCheckModel.DataBean dataBean = list.get(position);
                // Type 1 and type 2 run the same permission check and the same delete call; they
                // differ only in the prompt text of the confirm dialog. Any other type does
                // nothing.
                if(type==1){
                    new PageCheckHttp(){
                        @Override
                        public void checkAuthority(NormalModel model) {
                            super.checkAuthority(model);
                            // The dialog is only built once the server allows the delete, so a
                            // refused check never reaches checklogdel.
                            if(model.getCode()==0){
                                ExamDialog examDialog = new ExamDialog(mContext);
                                examDialog.setListener(new Listener() {
                                    @Override
                                    public void click(final int which) {
                                        //确定
                                        new PageCheckHttp(){
                                            @Override
                                            public void oncheckdel(SignModel model) {
                                                super.oncheckdel(model);
                                                // After a successful delete, the list is reset and
                                                // reloaded from page one instead of removing the
                                                // single row, so later pages are re-fetched from
                                                // scratch.
                                                if(model.getCode()==0){
                                                    ToastUtil.show(model.getMessage());
                                                    current = 1;
                                                    list.clear();
                                                    checkMessageAdapter.notifyDataSetChanged();
                                                    loadData(current+"");
                                                }else if(model.getCode() == 401){
                                                    mActivity.logout();
                                                }else {
                                                    onFail(model.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onFail(String error) {
                                                super.onFail(error);
                                                ToastUtil.show(error);
                                            }
                                        }.checklogdel(userId,token,dataBean.getId()+"");
                                    }
                                });
                                examDialog.show();
                                examDialog.setcontent("确定删除本条记录吗？");

                            }else if(model.getCode() == 401){
                                mActivity.logout();
                            }else {
                                // Shows the server's data text through onFail, which toasts it.
                                onFail(model.getData());
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            super.onFail(error);
                            ToastUtil.show(error);
                        }
                    }.checkAuthority(userId,token,dataBean.getId()+"","2");
                }else if(type==2){
                    new PageCheckHttp(){
                        @Override
                        public void checkAuthority(NormalModel model) {
                            super.checkAuthority(model);
                            // The same gate as type 1: the confirm dialog appears only if the
                            // server answers code 0.
                            if(model.getCode()==0){
                                ExamDialog examDialog = new ExamDialog(mContext);
                                examDialog.setListener(new Listener() {
                                    @Override
                                    public void click(int which) {
                                        //确定
                                        new PageCheckHttp(){
                                            @Override
                                            public void oncheckdel(SignModel model) {
                                                super.oncheckdel(model);
                                                if(model.getCode()==0){
                                                    ToastUtil.show(model.getMessage());
                                                    current = 1;
                                                    list.clear();
                                                    checkMessageAdapter.notifyDataSetChanged();
                                                    loadData(current+"");
                                                }else if(model.getCode() == 401){
                                                    mActivity.logout();
                                                }else {
                                                    onFail(model.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onFail(String error) {
                                                super.onFail(error);
                                                ToastUtil.show(error);
                                            }
                                        }.checklogdel(userId,token,dataBean.getId()+"");
                                    }
                                });
                                examDialog.show();
                                examDialog.setcontent("所选记录已确认，确定清除吗？");

                            }else if(model.getCode() == 401){
                                mActivity.logout();
                            }else {
                                onFail(model.getData());
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            super.onFail(error);
                            ToastUtil.show(error);
                        }
                    }.checkAuthority(userId,token,dataBean.getId()+"","2");
                }
            }
        });
        // Set after both click listeners are installed, so the adapter has them before any row is
        // bound.
        recyclerView.setAdapter(checkMessageAdapter);


        // Initial fetch of page one; later pages come only from load-more.
        loadData(current+"");

    }

    /**
     * The parameter shadows the field of the same name, which is why onFail reaches the field
     * through CheckRecordFragment.this. The request asks for 40 records per page.
     */
    private void loadData(String current) {

        new PageCheckHttp(userId,token,projectId,taskId,"40",current){
            @Override
            public void onpagemodel(PageCheckModel model) {
                super.onpagemodel(model);
                if(model.getCode()==0){
                    for (int i = 0; i < model.getData().size(); i++) {
                        // Stamps each row with this fragment's project id; Integer.parseInt throws
                        // if projectId is not a decimal integer string.
                        model.getData().get(i).setProjectId(Integer.parseInt(projectId));
                    }
                    list.addAll(model.getData());
                    // Both indicators are finished because either a refresh or a load-more may
                    // have started this request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    checkMessageAdapter.notifyDataSetChanged();
                    // The empty-state view depends on the whole accumulated list, so it is hidden
                    // as soon as any page has brought rows.
                    if(list.size()==0){
                        mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                    }else {
                        mRootView.findViewById(R.id.ll_no).setVisibility(View.GONE);
                    }
                }else if(model.getCode() == 401){
                    mActivity.logout();
                }else {
                    onFail(model.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtil.show(error);
                // Rolls back the increment from onLoadMore so the failed page is retried; page 1
                // is never lowered, so current stays at least 1. Example: a failed page-3 fetch
                // sets current to 2, and the next load-more asks for 3 again.
                if (CheckRecordFragment.this.current > 1) {
                    CheckRecordFragment.this.current--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }.execute();

    }
}
