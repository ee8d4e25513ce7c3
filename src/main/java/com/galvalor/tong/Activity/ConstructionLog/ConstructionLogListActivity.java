/*
 * Lists a project's construction logs page by page in a pull-to-refresh list. onResume and
 * pull-down both reset to page 1 and clear the shared beans list. Pull-up advances the current
 * page, and each successful response appends to the same list. The single adapter is created on
 * the first success. A tapped row opens ConstructionLogActivity with that row's id, and the
 * adapter's modify callback opens AddConstructionLogActivity. The add button and edit mode depend
 * on the permission checks and on the "showModify" extra.
 */
package com.galvalor.tong.Activity.ConstructionLog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ConstructionLogListAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetConstructLogPageHttp;
import com.galvalor.tong.Model.GetConstructLogPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 施工日志
 * */
public class ConstructionLogListActivity extends BaseActivity{

    private Context mContext;
    private TitleBuilder titleBuilder;
    private PullToRefreshListView refresh_lv;
    /**
     * Shared with the adapter: pages are appended to and cleared from this same list object, which
     * is why notifyDataSetChanged is enough.
     */
    private ArrayList<GetConstructLogPageModel.Bean> beans=new ArrayList<>();
    private ConstructionLogListAdapter mAdapter;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    /**
     * 1-based number of the page to request next.
     */
    private int current=1;
    private String projectId;
    private String showModify="1";
    /**
     * Set from the response's dataOthers id, or null when that is absent. While it is null, the
     * modify callback does nothing.
     */
    private String constructLogId;
    /**
     * Passed to the adapter as "1" or "2". It is read only when the adapter is first created.
     */
    private String showEdit="2";
    @Override
    protected void init() {
        super.init();
        mContext=this;
        titleBuilder=new TitleBuilder(this);
        projectId=getIntent().getStringExtra("projectId");
        // Replaces the default "1"; the value becomes null when the extra is missing.
        showModify=getIntent().getStringExtra("showModify");
        ll_no=(LinearLayout)findViewById(R.id.ll_no);
        tv_no=(TextView)findViewById(R.id.tv_no);
        iv_no=(ImageView)findViewById(R.id.iv_no);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText("施工日志列表")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // The add button appears only when the user has add permission and showModify is exactly
        // "1".
        if(Permission.Tong_Construction_Log_Add(mContext)) {
            if(TextUtils.equals(showModify,"1")){
                titleBuilder.setrIV(R.mipmap.add).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mContext,AddConstructionLogActivity.class);
                        intent.putExtra("projectId",projectId);
                        startActivity(intent);
                    }
                });
            }
        }
        // When showModify is anything other than "2", including null, edit permission decides
        // showEdit; when it is "2", showEdit keeps its default "2".
        if(!TextUtils.equals(showModify,"2")) {
            if (Permission.Tong_Construction_Log_Edit(mContext)) {
                showEdit = "1";
            } else {
                showEdit = "2";
            }
        }

        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);//支持下拉刷新和上拉加载
        final ILoadingLayout startLabels1 = refresh_lv.getLoadingLayoutProxy(true, false);//下拉刷新
        startLabels1.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels1.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels1.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        final ILoadingLayout endLabels1 = refresh_lv.getLoadingLayoutProxy(false, true);//上拉加载
        endLabels1.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels1.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels1.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 with an emptied list, so the new response
                // replaces the rows instead of being appended after old ones.
                current = 1;
                beans.clear();
                if(mAdapter != null) mAdapter.notifyDataSetChanged();
                getConstructLogPage();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;
                getConstructLogPage();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after the first creation, so this is where the initial load happens.
        // Reloading here also picks up logs added or edited on screens opened from this one.
        current = 1;
        beans.clear();
        if(mAdapter != null) mAdapter.notifyDataSetChanged();
        getConstructLogPage();
    }
    private void getConstructLogPage(){
        // The limit flag, project id and page number are all sent as strings.
        new GetConstructLogPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext,"token"),
                UrlCollection.isLimit()+"",projectId,current+""){
            @Override
            public void onSucess(GetConstructLogPageModel getConstructLogPageModel){
                super.onSucess(getConstructLogPageModel);
                // Ends the refresh spinner before the data is processed.
                refresh_lv.onRefreshComplete();
                if(getConstructLogPageModel.getDataOthers() != null){
                    constructLogId=getConstructLogPageModel.getDataOthers().getId()+"";
                }else{
                    constructLogId=null;
                }
                for(int i=0;i<getConstructLogPageModel.getData().size();i++){
                    beans.add(getConstructLogPageModel.getData().get(i));
                }
                // The empty placeholder depends on the total accumulated list, not on this page
                // alone.
                if(beans.size() == 0){
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无记录");
                }else{
                    ll_no.setVisibility(View.GONE);
                }
                // The adapter is built only once. Later responses just notify it, because it
                // already holds the beans list.
                if(mAdapter == null){
                    mAdapter = new ConstructionLogListAdapter(mContext, beans,showEdit);
                    mAdapter.setOnModifyListener(new ConstructionLogListAdapter.OnModifyListener() {
                        @Override
                        public void onModify(int position) {
                            if(constructLogId != null) {
                                Intent intent = new Intent(mContext, AddConstructionLogActivity.class);
                                // The id comes from the tapped row. The dataOthers id is only used
                                // as a gate.
                                intent.putExtra("constructLogId", beans.get(position).getId() + "");
                                intent.putExtra("projectId", projectId);
                                startActivity(intent);
                            }
                        }
                    });
                    refresh_lv.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // position is shifted by one for the list's header
                        Intent intent = new Intent(mContext, ConstructionLogActivity.class);
                        intent.putExtra("constructLogId", beans.get(position-1).getId()+"");
                        startActivity(intent);
                    }
                });
            }
            @Override
            public void onlogout(){
                super.onlogout();
                logout();
            }
            @Override
            public void onFail(){
                super.onFail();
                // On failure, the network-error placeholder is shown and the page increment is
                // rolled back. For example, if page 3 fails, current returns to 2, so the next
                // pull-up requests page 3 again.
                refresh_lv.onRefreshComplete();
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
                if(current > 1) current--;
            }
        }.execute();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_log_list;
    }
    /**
     * Convenience launcher that puts both extras that init reads.
     */
    public static void startActivity(Context context, String projectId,String showModify){
        Intent intent = new Intent(context, ConstructionLogListActivity.class);
        intent.putExtra("projectId",projectId);
        intent.putExtra("showModify",showModify);
        context.startActivity(intent);
    }
}
