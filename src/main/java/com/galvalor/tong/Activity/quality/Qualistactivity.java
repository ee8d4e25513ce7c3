/*
 * Shows one of two paged lists, picked by whether a "databean" extra was passed: with it, the
 * check records of a project (pagechecklist through ProQuaAdapter, loaded by PageCheckHttp);
 * without it, the quality supervision projects (list through QualistAdapter, loaded by
 * QualistHttp). That one null test on dataBean decides the title bar, the adapter and the loadData
 * branch. Pull-to-refresh resets current to 1 and clears both lists, load-more increments current,
 * and onPageFail winds paging back when a request fails. In record mode, row actions first ask the
 * server for authority, then open the editor or delete the record and reload from page 1, as event
 * type 6 also does.
 */
package com.galvalor.tong.Activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.check.AddCheckActivity;
import com.galvalor.tong.Activity.check.SearchCheckProjectActivity;
import com.galvalor.tong.Adapter.ProQuaAdapter;
import com.galvalor.tong.Adapter.QualistAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Http.PageCheckHttp;
import com.galvalor.tong.Http.QualistHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ExamDialog;
import com.galvalor.tong.Utils.GroupDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.eventbus.EventAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*
 *质监项目/检查记录
 *
 * */
public class Qualistactivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener{
    private RecyclerView recyclerView;
    private QualistAdapter qualistAdapter;
    private ProQuaAdapter proQuaAdapter;
    private TitleBuilder titleBuilder;
    /**
     * Number of the newest page requested, starting at 1; load-more raises it before its request,
     * and onPageFail lowers it again when that page fails.
     */
    private int current=1;
    private GroupDialog groupDialog;
    private String userid,token;
    /**
     * Rows for project mode only; appended page by page and emptied on every reset.
     */
    private List<QuaListModel.DataBean>list=new ArrayList<>();
    /**
     * Rows for record mode only; clicklisnter indexes it by the adapter position it receives.
     */
    private List<PageCheckModel.DataBean>pagechecklist=new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Null means project mode; when set, record mode also reads checkDataBean's id in every
     * request, so both extras are expected together.
     */
    private CheckProjectModel.DataBean dataBean;
    private CheckListModel.DataBean checkDataBean;
    /**
     * Groups the user shares with this check; replaced on every loadData in record mode and empty
     * until the first group response arrives.
     */
    private List<GroupModel.DataBean> groupList = new ArrayList<>();
    private GroupModel.DataBean selectGroup;//选择的组
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualist;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder=new TitleBuilder(this);
        // Both extras are read before any view setup, because the title, the adapter and the
        // loader all branch on dataBean.
        dataBean = (CheckProjectModel.DataBean) getIntent().getSerializableExtra("databean");
        checkDataBean = (CheckListModel.DataBean) getIntent().getSerializableExtra("checkDataBean");
        if(dataBean!=null){
            titleBuilder.setTitleText("检查记录")
                    .setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
            // The add icon and its listener are attached only when this permission check returns
            // true; otherwise the right side gets no click handler.
            if(Permission.Tong_Quality_Supervision_Inspection_Add_Record(mContext)){
                titleBuilder.setrIV(R.mipmap.add)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping before the group request has answered also lands in the
                                // else branch, since groupList starts empty.
                                if (groupList.size() > 0) { //同一检查小组中才可以检查
                                    groupDialog = new GroupDialog(mContext);
                                    groupDialog.show();
                                    groupDialog.setcontent(groupList);
                                    groupDialog.getWindow().setGravity(Gravity.BOTTOM);
                                    groupDialog.setClickListener(new BaseRecyclerAdapter.ClickListener() {
                                        @Override
                                        public void clicklisnter(int type, int position) {
                                            // The position indexes groupList because that same
                                            // list was handed to the dialog through setcontent.
                                            selectGroup = groupList.get(position);
                                            groupDialog.dismiss();
                                            // Hands on the project id, the chosen group id, the
                                            // check list id and the project itself.
                                            SearchCheckProjectActivity.startActivity(Qualistactivity.this, String.valueOf(dataBean.getId()),
                                                    selectGroup.getId(), String.valueOf(checkDataBean.getId()), dataBean);
                                        }
                                    });
                                } else {
                                    ToastUtil.show("未在同一检查小组中，无法检查此项目！");
                                }
                            }
                        });
            }
        }else{
            titleBuilder.setTitleText("质监项目")
                    .setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("")
                    .setrIV(R.mipmap.search)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The bundle is empty, so the search screen starts with no extras.
                            Intent intent=new Intent(mContext,SearchQualistActivity.class);
                            Bundle bundle=new Bundle();
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
        }
        recyclerView=(RecyclerView)findViewById(R.id.qualist_recycleview);
        smartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.qualist_smart);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The user id and token are read before the first loadData, because every request made
        // here sends them.
        userid=ConfigUtils.getString(this,"userId");
        token=ConfigUtils.getString(this,"token");
        // Only record mode registers this activity as the click listener, so clicklisnter fires
        // only for pagechecklist rows.
        if(dataBean!=null){
            proQuaAdapter=new ProQuaAdapter(this,pagechecklist);
            proQuaAdapter.setClickListener(this);
            recyclerView.setAdapter(proQuaAdapter);
        }else{
            qualistAdapter=new QualistAdapter(this,list);
            recyclerView.setAdapter(qualistAdapter);
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, onPageFail lowers it, so the
                // next load-more asks for the same page again.
                current=current+1;
                loadData(current+"");
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing both lists and notifying before the request removes the old rows at
                // once; current becomes "1", so the response calls finishRefresh.
                current=1;
                list.clear();
                pagechecklist.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                loadData(current+"");
            }
        });
        // The first load always asks for page 1.
        loadData(current+"");
    }

    /**
     * The parameter shadows the field: it is the page this request asks for, captured by the
     * callbacks, so they still know which page they answer after the field has changed. Record
     * pages ask for 10 rows.
     */
    private void loadData(final String current) {
        if(dataBean!=null){
            new PageCheckHttp(userid,token,dataBean.getId()+"", String.valueOf(checkDataBean.getId()),"10",current){
                @Override
                public void onpagemodel(PageCheckModel pageCheckModel) {
                    super.onpagemodel(pageCheckModel);
                    recyclerView.setVisibility(View.VISIBLE);
                    if(pageCheckModel.getCode()==0){
                        // The loop stamps the project id on the whole list, not just the new page,
                        // so rows from earlier pages are written again with the same value.
                        pagechecklist.addAll(pageCheckModel.getData());
                        for (int i = 0; i < pagechecklist.size(); i++) {
                            pagechecklist.get(i).setProjectId(dataBean.getId());
                        }
                        // The page string picks which spinner to stop, e.g. "1" ends a refresh and
                        // "3" ends a load-more.
                        if (current.equals("1")) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                        proQuaAdapter.notifyDataSetChanged();
                    }else if (pageCheckModel.getCode() == 401) {
                        // 401 logs out; any other code goes through onFail, which shows the server
                        // message and winds back paging.
                        logout();
                    } else{
                        onFail(pageCheckModel.getMessage());
                    }
                }
                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtil.show(msg);
                    onPageFail(current);
                }
            }.execute();

            // A second request on every load, load-more pages included, fetches the groups for
            // this check list and project; its failure only shows a toast and leaves paging alone.
            new PageCheckHttp() {
                @Override
                public void onGroupSet(GroupModel loadGroupBean) {
                    super.onGroupSet(loadGroupBean);
                    groupList.clear();
                    groupList.addAll(loadGroupBean.getData());
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtil.show(msg);
                }
            }.getGroup(userid, token, String.valueOf(checkDataBean.getId()), String.valueOf(dataBean.getId()));

        }else{
            // Project mode sends only the page, user id and token; no page size is passed here.
            new QualistHttp(current,userid,token){
                @Override
                public void onqualist(QuaListModel quaListModel) {
                    super.onqualist(quaListModel);
                    if(quaListModel.getCode()==0){
                        list.addAll(quaListModel.getData());
                        if(current.equals("1")){
                            smartRefreshLayout.finishRefresh();
                        }else{
                            smartRefreshLayout.finishLoadMore();
                        }
                        qualistAdapter.notifyDataSetChanged();
                    }else if (quaListModel.getCode() == 401) {
                        logout();
                    }else {
                        onFail(quaListModel.getMessage());
                    }
                }
                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtil.show(msg);
                    onPageFail(current);
                }
            }.execute();
        }
    }
    /**
     * Page "1" only stops the refresh. For later pages the field is lowered only if it still
     * equals the failed page: load-more sets 3, page "3" fails, current goes back to 2; if a
     * refresh had already reset it to 1, it stays 1.
     */
    private void onPageFail(String page) {
        if (page.equals("1")) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            if (current == Integer.parseInt(page)) {
                current = current - 1;
            }
        }
    }
    @Override
    public void clicklisnter(int type, int position) {
        // This local shadows the dataBean field; the project id is read through
        // Qualistactivity.this.dataBean below.
        final PageCheckModel.DataBean dataBean=pagechecklist.get(position);
        // Type 0 asks authority with "1" and opens the editor; types 1 and 2 ask with "2" and
        // delete after confirmation.
        if (type == 0) {
            new PageCheckHttp() {
                @Override
                public void checkAuthority(NormalModel normalM) {
                    super.checkAuthority(normalM);
                    if (normalM.getCode() == 0) {
                        boolean playPicFlag;
                        // playPicFlag is true only for category 1; category 2 and every other
                        // value give false.
                        if(dataBean.getCheckCategory()==2){
                            playPicFlag=false;
                        }else{
                            playPicFlag=dataBean.getCheckCategory()==1?true:false;
                        }
                        // Passes the record id, then the project id, followed by the fixed flags
                        // and playPicFlag.
                        AddCheckActivity.startActivity(Qualistactivity.this.mContext,dataBean.getId()+"",Qualistactivity.this.dataBean.getId()+"",false,playPicFlag,false,false);
                    }else if (normalM.getCode() == 401) {
                        logout();
                    } else {
                        // A refused authority sends the response's data field to onFail, which
                        // shows it as a toast.
                        onFail(normalM.getData());
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtil.show(msg);
                }
            }.checkAuthority(userid, token, dataBean.getId() + "", "1");
        } else if (type == 1) {
            // Type 1 deletes an ordinary record once the user confirms in the dialog.
            new PageCheckHttp() {
                @Override
                public void checkAuthority(NormalModel normalM) {
                    super.checkAuthority(normalM);
                    if (normalM.getCode() == 0) {
                        ExamDialog examDialog=new ExamDialog(Qualistactivity.this);
                        examDialog.setListener(new Listener() {
                            @Override
                            public void click(int poistion) {
                                new PageCheckHttp() {
                                    @Override
                                    public void oncheckdel(SignModel sionModel) {
                                        super.oncheckdel(sionModel);
                                        if (sionModel.getCode() == 0) {
                                            ToastUtil.show(sionModel.getMessage());
                                            // A successful delete reloads from page 1 with the
                                            // same reset steps as pull-to-refresh, so the removed
                                            // row disappears.
                                            current=1;
                                            list.clear();
                                            pagechecklist.clear();
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                            loadData(current+"");
                                        }else if (sionModel.getCode() == 401) {
                                            logout();
                                        } else{
                                            // A delete refused for any reason other than 401 only
                                            // shows the server message; the list is not touched.
                                            onFail(sionModel.getMessage());
                                        }
                                    }
                                    @Override
                                    public void onFail(String msg) {
                                        super.onFail(msg);
                                        ToastUtil.show(msg);
                                    }
                                }.checklogdel(userid,token,dataBean.getId()+"");
                            }
                        });
                        examDialog.show();
                        // The message is set after show(), on the dialog that is already visible.
                        examDialog.setcontent("确定删除本条记录吗？");
                    }else if (normalM.getCode() == 401) {
                        logout();
                    } else {
                        onFail(normalM.getData());
                    }
                }
                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtil.show(msg);
                }
            }.checkAuthority(userid, token, dataBean.getId() + "", "2");
        } else if (type == 2) {
            // Type 2 makes the same authority check and the same delete call as type 1; only the
            // confirmation text differs, for a record that has already been confirmed.
            new PageCheckHttp() {
                @Override
                public void checkAuthority(NormalModel normalM) {
                    super.checkAuthority(normalM);
                    if (normalM.getCode() == 0) {
                        final ExamDialog examDialog=new ExamDialog(Qualistactivity.this);
                        examDialog.setListener(new Listener() {
                            @Override
                            public void click(int poistion) {
                                new PageCheckHttp() {
                                    @Override
                                    public void oncheckdel(SignModel sionModel) {
                                        super.oncheckdel(sionModel);
                                        if (sionModel.getCode() == 0) {
                                            ToastUtil.show(sionModel.getMessage());
                                            // The same reset as after the type 1 delete: page 1,
                                            // both lists cleared, adapter notified, then reload.
                                            current=1;
                                            list.clear();
                                            pagechecklist.clear();
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                            loadData(current+"");
                                        }else if (sionModel.getCode() == 401) {
                                            logout();
                                        } else{
                                            onFail(sionModel.getMessage());
                                        }
                                    }
                                    @Override
                                    public void onFail(String msg) {
                                        super.onFail(msg);
                                        ToastUtil.show(msg);
                                    }
                                }.checklogdel(userid,token,dataBean.getId()+"");
                            }
                        });
                        examDialog.show();
                        examDialog.setcontent("所选记录已确认，确定清除吗？");
                    }else if (normalM.getCode() == 401) {
                        logout();
                    }else {
                        onFail(normalM.getData());
                    }
                }
                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    ToastUtil.show(msg);
                }
            }.checkAuthority(userid, token, dataBean.getId() + "", "2");
        }
    }
    @Override
    public void onEventBusListener(EventAction event) {
        // Event type 6 triggers the same page 1 reset and reload, clearing both lists, for
        // whichever adapter is attached.
        if (event.getType()== 6) { //重新加载记录列表
            current=1;
            list.clear();
            pagechecklist.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            loadData(current+"");
        }
    }
}
