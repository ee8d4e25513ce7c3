/*
 * Searches by the text in et_search and shows paged results in one pull-to-refresh list, using one
 * of two back ends chosen by the "type" intent extra. Type 0 calls GetSupervisionProjectPage,
 * which fills lists through a PolicyAdapter; any other type calls loaddata, which fills list
 * through a StripAdapter. The search button and a pull-down reset current to 1 and clear that
 * type's rows before fetching. A pull-up increments current and appends the next page. Both
 * fetches refuse an empty search text, and both step current back when a request fails.
 */
package com.galvalor.tong.Activity.Standard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.PolicyAdapter;
import com.galvalor.tong.Adapter.StripAdapter;
import com.galvalor.tong.Http.GetStandardSpecificationPageHttp;
import com.galvalor.tong.Model.GetStandardSpecificationPageModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchStandardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private PullToRefreshListView refresh_lv;
    private PolicyAdapter mAdapter;
    private Context mContext;
    /**
     * 1-based page sent with each request; shared by both search paths.
     */
    private int current = 1;//页数
    private StripAdapter stripAdapter;
    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mContext=this;
        // Fixes the search path for the whole activity: 0 for GetSupervisionProjectPage, anything
        // else for loaddata.
        type=getIntent().getIntExtra("type",0);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_standard;
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv=(PullToRefreshListView)findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        // BOTH lets a pull-down restart the search and a pull-up load the next page.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current = 1;
                if (type==0){
                lists.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    GetSupervisionProjectPage();
                } else{
                    list.clear();
                    if (stripAdapter != null) stripAdapter.notifyDataSetChanged();
                    loaddata();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No last-page check is made; the page is raised first and stepped back only if
                // the request fails.
                current++;
                if (type==0){
                    GetSupervisionProjectPage();
                } else{
                    loaddata();
                }
            }
        });
    }
    private int type;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    private String status;
    /**
     * Untyped list of type-0 results, filled from each response's data and shown by mAdapter.
     */
    private ArrayList lists = new ArrayList();
    /**
     * Results for every other type, shown by stripAdapter.
     */
    private List<StripListModel.DataBean> list =new ArrayList<>();
    private void loaddata() {
        // With an empty search box no request is sent; the indicator is closed and a toast asks
        // for search text.
        if (!et_search.getText().toString().isEmpty()){
            new GetStandardSpecificationPageHttp(){
                @Override
                public void onstiriplist(StripListModel model) {
                    super.onstiriplist(model);
                    refresh_lv.onRefreshComplete();
                    // Code 0 appends the page; 401 logs out; any other code only steps back a page
                    // advanced by pull-up and leaves the rows as they were.
                    if (model.getCode() == 0) {

                        list.addAll(model.getData());
                        // The StripAdapter is created once over the whole accumulated list; later
                        // responses only notify it.
                        if (stripAdapter == null) {
                            stripAdapter=new StripAdapter(SearchStandardActivity.this,list);
                            refresh_lv.setAdapter(stripAdapter);
                        } else {
                            stripAdapter.notifyDataSetChanged();
                        }
                        // Only visibility is toggled on this path; the empty view's icon and text
                        // are not set here.
                        if (list!=null&&list.size()>0){
                            ll_no.setVisibility(View.GONE);
                        }else{
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    } else if(model.getCode() == 401){
                        logout();
                    } else if (current > 1) {
                        current--;
                    }
                    // Reinstalled after every response; the row at position p opens
                    // StandardDetailActivity with type 1, list.get(p - 1) and the text now in the
                    // search box, which may have been edited since the search.
                    refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent=new Intent(mContext,StandardDetailActivity.class);
                            intent.putExtra("type",1);
                            intent.putExtra("dataBean", list.get(position - 1));
                            intent.putExtra("search",et_search.getText().toString());
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onFail() {
                    super.onFail();
                    refresh_lv.onRefreshComplete();
                    if (current > 1) current--;
                }
            }.striplist(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"),current+"",et_search.getText().toString());
        }else{
            refresh_lv.onRefreshComplete();
            ToastUtil.show("请填写搜索数据");
        }



    }

    private void GetSupervisionProjectPage() {
        if (!et_search.getText().toString().isEmpty()){
        // Sends page size "20", page current and the search text; the results are appended to
        // lists.
        new GetStandardSpecificationPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"),"20",current+"",et_search.getText().toString()) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetStandardSpecificationPageModel model) {
                super.onSucess(model);
                refresh_lv.onRefreshComplete();
                for(int i=0;i<model.getData().size();i++){
                    lists.add(model.getData().get(i));
                }
                // Shows the no-results icon and text only while no rows have arrived since the
                // last reset.
                if (lists.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.searchno);
                    tv_no.setText("未搜索到结果");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                // The adapter and its row callback are created once; the callback casts the
                // clicked object to standard and passes its id as the string extra "id".
                if (mAdapter == null) {
                    mAdapter = new PolicyAdapter(mContext, lists);
                    mAdapter.setOnClickListener(new PolicyAdapter.OnClickListener() {
                        @Override
                        public void onClick(int pos, Object obj) {
                            Intent intent=new Intent(mContext,StandardDetailActivity.class);
                            intent.putExtra("id",String.valueOf(((standard)obj).getId()));
                            startActivity(intent);
                        }
                    });
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure the refresh indicator is closed and the rows and the empty view stay
                // as they were; a page advanced by a pull-up is stepped back.
                refresh_lv.onRefreshComplete();
                if (current > 1) current--;
            }
        }.execute();}else{
        refresh_lv.onRefreshComplete();
        ToastUtil.show("请填写搜索数据");
    }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                finish();
                break;
            // A new search always starts at page 1 with the active list cleared and its adapter
            // notified, so old results disappear before the reply arrives.
            case R.id.tv_search:
                current=1;
                if (type==0){
                    lists.clear();
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    GetSupervisionProjectPage();
                } else{
                    list.clear();
                    if (stripAdapter != null) stripAdapter.notifyDataSetChanged();
                    loaddata();
                }
                break;
            default:
                break;
        }
    }
}
