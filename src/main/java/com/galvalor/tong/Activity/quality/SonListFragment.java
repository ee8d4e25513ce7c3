/*
 * Fragment form of the subproject list, built from a project id and a modify flag stored by
 * startFragment in the arguments. initView reads those arguments, wires the adapter to the shared
 * list and installs the refresh and load-more listener. onResume resets to page 1 and reloads, so
 * the list is fetched again each time the fragment resumes. Paging follows the same rules for
 * current as the activity: page 1 stops the refresh indicator, later pages stop load-more, and a
 * failed load-more steps back. Deletion is offered only for adapter clicks of type 1, and the row
 * is removed locally on code 0.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Adapter.SonListAdapter;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.SonlistHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ExamDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SonListFragment extends BaseFragment {


    /**
     * Page number for the next request. It is reset in onResume and onRefresh, raised by
     * onLoadMore, and lowered after a failed load-more.
     */
    private int current=1;
    private RecyclerView recyclerView;
    private List<SonlistModel.DataBean> list=new ArrayList<>();
    private SonListAdapter sonListAdapter;
    private String projectId;
    private SmartRefreshLayout smartRefreshLayout;
    private boolean isModify;

    public SonListFragment() {
        // Required empty public constructor
    }


    /**
     * Stores projectId and the modify flag in the arguments, where initView reads them back. A
     * fragment created without this factory has null arguments, and initView would throw.
     */
    public static SonListFragment startFragment(String projectId, boolean modify) {
        SonListFragment fragment = new SonListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putBoolean("isModify",modify);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        super.initView(view);
        projectId = getArguments().getString("projectId");
        // Defaults to false when the flag is absent, unlike the activity's "modify" extra, which
        // defaults to true.
        isModify = getArguments().getBoolean("isModify",false);
        recyclerView=view.findViewById(R.id.sonlist_recycleview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);



        smartRefreshLayout=view.findViewById(R.id.sonlist_smartlayout);

        sonListAdapter=new SonListAdapter(mActivity,list);
        sonListAdapter.setModify(isModify);
        sonListAdapter.setClickListener(new BaseRecyclerAdapter.ClickListener() {
            @Override
            public void clicklisnter(int type, final int position) {
                // Only action type 1 opens the delete confirmation; other types do nothing here.
                if (type==1){
                    final ExamDialog dialog = new ExamDialog(mContext);
                    dialog.show();
                    dialog.setListener(new Listener() {
                        @Override
                        public void click(int type) {
                            new SonlistHttp(){
                                @Override
                                public void onFail(String message) {
                                    super.onFail(message);
                                    ToastUtil.show(message);
                                }

                                @Override
                                public void ondelsonlist(SignModel model) {
                                    super.ondelsonlist(model);
                                    if (model.getCode()==0){
                                        // Local removal on code 0 avoids a reload; position is the
                                        // one captured when the row was clicked.
                                        list.remove(position);
                                        sonListAdapter.notifyDataSetChanged();
                                    }else if (model.getCode()==401){
                                        mActivity.logout();
                                    }else {
                                        onFail(model.getMessage());
                                    }
                                }
                            }.delsonlist(list.get(position).getId()+"",userId,token);
                        }
                    });
                    if (list.get(position).getType()>0){
                        // 0没有检查记录，大于0有检查记录
                        dialog.setcontent("所选子项目已有检查记录，确定清除吗？");
                    }else {
                        dialog.setcontent("确定删除所选子项目吗?");
                    }
                }
            }
        });
        recyclerView.setAdapter(sonListAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                current++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the onResume reset, so both paths start from an empty
                // list at page 1.
                current=1;
                list.clear();
                sonListAdapter.notifyDataSetChanged();
                loadData();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView makes no load call, so this reset and reload also gives the first load, and
        // each later resume reloads from page 1.
        current = 1;
        list.clear();
        sonListAdapter.notifyDataSetChanged();
        loadData();
    }
    /**
     * Requests page current for projectId and appends the rows. Code 0 stops the indicator, 401
     * asks the host activity to log out, and other codes go to onFail.
     */
    private void loadData() {

        new SonlistHttp(projectId,userId,token,current+""){
            @Override
            public void sonlist(SonlistModel model) {
                super.sonlist(model);
                if (model.getCode() == 0) {
                    if (current == 1) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    list.addAll(model.getData());
                    // Placeholder visibility follows the total accumulated list, not only the page
                    // just received.
                    if (list.size() > 0) {
                        mRootView.findViewById(R.id.ll_no).setVisibility(View.GONE);
                    } else {
                        mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                    }
                    sonListAdapter.notifyDataSetChanged();
                } else if (model.getCode()==401){
                    ((QualityDetailActivity)mActivity).logout();
                } else {
                    onFail(model.getMessage());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                ToastUtil.show(s);
                // On page 1 only the refresh stops. On later pages current is decremented, so a
                // failure on page 4 leaves current at 3 and the next load-more retries page 4.
                if (current == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    current--;
                }
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_son_list;
    }


}
