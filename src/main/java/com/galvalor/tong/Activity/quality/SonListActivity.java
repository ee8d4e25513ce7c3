/*
 * Shows a paged, pull-to-refresh list of one project's subprojects and lets the user delete
 * entries. The project id comes from the "databean" extra when it is non-null, otherwise from
 * "dataBeans", and both the add button and loadData pick it that way. loadData asks for page
 * current, appends the rows to the shared list and stops the matching refresh indicator.
 * Pull-to-refresh resets current to 1 and clears the list first, load-more increments current, and
 * a failed load-more steps it back. A delete goes through a confirm dialog, and the row is removed
 * only when the server answers with code 0.
 */
package com.galvalor.tong.Activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Adapter.SonListAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Http.SonlistHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ExamDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SonListActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener {

    /**
     * 1-based page number sent with each request. A failed load-more decrements it, so the next
     * load-more asks for the same page again.
     */
    private int current=1;
    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    /**
     * Same list instance the adapter shows, so every append, clear or remove here must be followed
     * by notifyDataSetChanged.
     */
    private List<SonlistModel.DataBean> list=new ArrayList<>();
    private SonListAdapter sonListAdapter;
    /**
     * Parent project from the "databean" extra; when non-null its id wins over dataBeans.
     */
    private QuaListModel.DataBean dataBean;
    private String userid;
    private String token;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from the "modify" extra with a default of true. It gates the add button together with
     * the permission check and is also passed to the adapter.
     */
    private boolean modify;
    /**
     * Fallback parent project from the "dataBeans" extra. It is dereferenced whenever dataBean is
     * null, so one of the two extras must be present before any load or add.
     */
    private CheckProjectModel.DataBean dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        modify = getIntent().getBooleanExtra("modify", true);
        titleBuilder = new TitleBuilder(this);
        // The add icon and its listener appear only with both the add permission and modify mode;
        // otherwise the right icon is set to -1 and no right listener is attached.
        if (Permission.Tong_Monitoring_Items_Add_Subproject(mContext)&&modify){
            titleBuilder.setTitleText("子项目列表").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.add)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, EditSonActivity.class);
                    intent.putExtra("tag","add");
                    // Opens the editor in "add" mode with the parent id as a string, chosen the
                    // same way loadData chooses it.
                    if (dataBean!=null){
                        intent.putExtra("projectId",dataBean.getId()+"");
                    }else {
                        intent.putExtra("projectId",dataBeans.getId()+"");
                    }
                    mContext.startActivity(intent);
                }
            });
        }else {
            titleBuilder.setTitleText("子项目列表").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
        }
        // Read after the title listeners are built, which works because those listeners only touch
        // the extras when clicked.
        dataBeans= (CheckProjectModel.DataBean) getIntent().getSerializableExtra("dataBeans");

        recyclerView=findViewById(R.id.sonlist_recycleview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        dataBean = (QuaListModel.DataBean) getIntent().getSerializableExtra("databean");
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");

        smartRefreshLayout=findViewById(R.id.sonlist_smartlayout);

        // The adapter wraps this activity's list, so later changes show up after a notify without
        // handing over a new list.
        sonListAdapter=new SonListAdapter(this,list);
        sonListAdapter.setClickListener(this);
        sonListAdapter.setModify(modify);
        recyclerView.setAdapter(sonListAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                current++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over at page 1 and clears rows at once, so old rows are gone
                // before the reply arrives and the new page is not appended after them.
                current=1;
                list.clear();
                sonListAdapter.notifyDataSetChanged();
                loadData();

            }
        });
        // First load of page 1, once the adapter and refresh listener exist.
        loadData();

    }

    /**
     * Fetches page current and appends it. For example, after two load-mores current is 3, and the
     * reply rows go after those of pages 1 and 2.
     */
    private void loadData() {

        new SonlistHttp(dataBean!=null?dataBean.getId()+"":dataBeans.getId()+"",userid,token,current+""){
            @Override
            public void sonlist(SonlistModel model) {
                super.sonlist(model);
                // Code 0 is success, 401 logs out, and any other code goes to onFail with the
                // server message, which also stops the refresh indicator.
                if (model.getCode() == 0) {
                    // current tells which indicator is running: page 1 comes from the first load
                    // or a refresh, any higher page from load-more.
                    if (current == 1) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    list.addAll(model.getData());
                    // The empty placeholder depends on the whole accumulated list, so an empty
                    // later page keeps earlier rows visible.
                    if (list.size() > 0) {
                        findViewById(R.id.ll_no).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                    }
                    // Passes the parent project to the adapter on each successful page; it is null
                    // when the screen was opened with dataBeans.
                    sonListAdapter.setqlistdata(dataBean);
                    sonListAdapter.notifyDataSetChanged();
                } else if (model.getCode()==401){
                    logout();
                } else {
                    onFail(model.getMessage());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                if (current == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore. For example, a failure on page 3
                    // leaves current at 2, so the retry asks for page 3 again.
                    current--;
                    smartRefreshLayout.finishLoadMore();
                }
                ToastUtil.show(s);
            }
        }.execute();
    }

    /**
     * Adapter row callback. The type argument is not checked here, so each call opens the delete
     * confirmation for the row at position.
     */
    @Override
    public void clicklisnter(int type, final int position) {

        final ExamDialog dialog = new ExamDialog(this);
        dialog.show();

        // The delete request is sent only from the dialog's click. The captured position gives
        // both the id sent and the row removed.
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
                        // On success the row is removed locally instead of reloading, which keeps
                        // current and the other loaded pages as they are.
                        if (model.getCode()==0){
                            list.remove(position);
                            sonListAdapter.notifyDataSetChanged();
                        }else if (model.getCode()==401){
                            logout();
                        }else {
                            onFail(model.getMessage());
                        }
                    }
                }.delsonlist(list.get(position).getId()+"",userid,token);
            }
        });
        // The content is set after show(), and its wording depends on whether the row's type is
        // above zero.
        if (list.get(position).getType()>0){
            // 0没有检查记录，大于0有检查记录
            dialog.setcontent("所选子项目已有检查记录，确定清除吗？");
        }else {
            dialog.setcontent("确定删除所选子项目吗?");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sonlist;
    }
}
