/*
 * Shows a project's acceptance records as a pull-to-refresh list loaded 20 per page, with current
 * holding the page number. The add button and the edit action depend on the isModify extra, and
 * when editing is allowed, on the user's add and edit permissions. Tapping a row opens
 * OverEngineerRecordLogsActivity to view it. Add and edit open AddOverEngineerRecordLogsActivity
 * for a result, and any returning result reloads page 1.
 */
package com.galvalor.tong.Activity.OverEngineering;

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
import com.galvalor.tong.Adapter.OverRecordAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Http.GetHiddenAcceptanceProjectRecorHttp;
import com.galvalor.tong.Model.GetHiddenAcceptanceProjectRecorModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

import java.util.ArrayList;

public class OverEngineerRecordActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private ImageView iv_back;
    private ImageView iv_add;
    private PullToRefreshListView refresh_lv;
    private OverRecordAdapter mAdapter;
    /**
     * Page number sent with each request; page 1 replaces the list, later pages append to it.
     */
    private int current = 1;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    /**
     * Project id from the intent; sent with the record query and passed on as projectId.
     */
    private String id;
    private ArrayList<GetHiddenAcceptanceProjectRecorModel.Bean> beans = new ArrayList<>();
    /**
     * Raw isModify extra; the value 2 turns off adding and editing, and anything else, a missing
     * extra included, defers to the permission checks.
     */
    private String isModify = "1";
    /**
     * Handed to the adapter once at construction, so it must be settled in init before
     * initAfterSetContentView builds the adapter.
     */
    private String showModify = "1";//1显示编辑、2 不显示编辑
    @Override
    protected void init() {
        super.init();
        mContext = this;
        id = getIntent().getStringExtra("id");
        isModify = getIntent().getStringExtra("isModify");

        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Hidden by default; only the add-permission branch below can show it.
        iv_add.setVisibility(View.GONE);
        //判断是否显示添加和编辑
        if(TextUtils.equals(isModify,"2")){
            showModify = "2";
            iv_add.setVisibility(View.GONE);
        }else {
            if (Permission.Tong_Work_Acceptance_Add(mContext)){
                iv_add.setVisibility(View.VISIBLE);
            }else{
                iv_add.setVisibility(View.GONE);
            }
            if(Permission.Tong_Work_Acceptance_Edit(mContext)){
                showModify = "1";
            }else{
                showModify = "2";
            }
        }
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);

        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // Only pulling down is enabled, and that reloads the first page.
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //重新加载第一页
                current=1;
                // The list is reset in onSucess when page 1 arrives, because it otherwise appends.
                getHiddenAcceptanceProjectRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载下一页
                current=current+1;
                getHiddenAcceptanceProjectRecord();
            }
        });
        // The adapter shares beans, so each load updates it in place and then notifies.
        mAdapter = new OverRecordAdapter(mContext,beans,showModify);
        mAdapter.setOnModifyListener(new OverRecordAdapter.OnModifyListener() {
            // Opens the edit screen with the record id, this project as projectId and the record's
            // visa date; request 999 leads to a reload in onActivityResult.
            @Override
            public void onModify(int position) {
                //编辑
                Intent intent = new Intent(mContext,AddOverEngineerRecordLogsActivity.class);
                intent.putExtra("id",beans.get(position).getId()+"");
                intent.putExtra("projectId",id);
                intent.putExtra("date",beans.get(position).getVisaDate());
                startActivityForResult(intent,999);
            }
        });
        refresh_lv.setAdapter(mAdapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts a header row that the pull-to-refresh list puts ahead of the
                // data, so position 1 maps to beans index 0.
                Intent intent = new Intent(mContext,OverEngineerRecordLogsActivity.class);
                intent.putExtra("id",beans.get(position-1).getId()+"");
                startActivity(intent);
            }
        });
        // First load, page 1.
        getHiddenAcceptanceProjectRecord();

    }

    /**
     * 隐蔽项目验收列表
     */
    private void getHiddenAcceptanceProjectRecord() {
        // Sends the user id and token from ConfigUtils, the project id, a page size of 20 and the
        // page number as strings; the third page, for example, sends 3.
        new GetHiddenAcceptanceProjectRecorHttp(mContext, ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),id,"20",current+"") {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetHiddenAcceptanceProjectRecorModel model) {
                super.onSucess(model);
                // The refresh spinner is stopped first on success and on failure alike.
                refresh_lv.onRefreshComplete();
                if (current == 1) {
                    beans.clear();
                }
                beans.addAll(model.getData());
                // The empty view is judged on the merged list, so an empty later page does not
                // show it when earlier pages had rows.
                if (beans.size()==0){
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无记录");
                }else {
                    ll_no.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // On failure the list keeps its previous rows.
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_over_engineer_record;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(mContext, AddOverEngineerRecordLogsActivity.class);
                intent.putExtra("projectId",id);
                startActivityForResult(intent,999);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every return whatever the request or result code, a plain back press included,
        // so edits made in the child screens show up.
        current=1;
        getHiddenAcceptanceProjectRecord();
    }
}
