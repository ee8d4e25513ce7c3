/*
 * Lists standards or strip items in a pull-to-refresh list, with two tab labels to switch between
 * them. In standard mode (type 0), paged results are appended to the parallel lists of names and
 * ids. In strip mode (type 1), whole records are appended to list. The page number is kept in
 * current: pulling down resets it to 1 and clears the data, and pulling up raises it and fetches
 * the next page. A row tap opens StandardDetailActivity with the type plus an id or a record, and
 * the search icon opens SearchStandardActivity with the current type.
 */
package com.galvalor.tong.Activity.Standard;

import android.content.Context;
import android.content.Intent;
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
import com.galvalor.tong.Adapter.PuttedForWardLogsAdapter;
import com.galvalor.tong.Adapter.StripAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetStandardSpecificationPageHttp;
import com.galvalor.tong.Model.GetStandardSpecificationPageModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

//标准规范列表
public class StandardListActivity extends BaseActivity implements View.OnClickListener {


    private TitleBuilder titleBuilder;
    private TextView tv_name, tv_moncheck; //板块切换的两个文字//board toggle text
    /*标准*/ //standard
    private int current = 1;
    private Context mContext;
    private int type = 0; //0：标准（默认board）   1：强条 //0: standard (default) and 1 strict item
    /**
     * Standard names shown in the list; lists and ids are filled in the same loop order, so index
     * i in both refers to the same standard.
     */
    private ArrayList<String> lists = new ArrayList<>();//网络请求回来的数据(标准) //standard data from network request
    private ArrayList<String> ids = new ArrayList<>();//ID (标准) // standard id
    private PuttedForWardLogsAdapter mAdapter;
    private TextView tv_no;
    private ImageView iv_no;
    private LinearLayout ll_no;
    private PullToRefreshListView refresh_lv;

       /* 强条 */   //strict item
    private List<StripListModel.DataBean> list = new ArrayList<>();//网络请求回来的数据(强条) data from network request
    private StripAdapter stripAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_standard_list;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);

        ll_no = findViewById(R.id.ll_no);
        tv_no = findViewById(R.id.tv_no);
        iv_no = findViewById(R.id.iv_no);

        tv_name = findViewById(R.id.tv_monproject);
        tv_moncheck = findViewById(R.id.tv_moncheck);

        tv_name.setOnClickListener(this);
        tv_moncheck.setOnClickListener(this);

        // The search screen receives the current tab type, so it searches the same kind of item
        // the list is showing.
        titleBuilder.setTitleText("标准规范").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.search).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StandardListActivity.this, SearchStandardActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The selected tab is coloured with R.color.bar and the other with R.color.textsearch; the
        // standard tab starts selected, to match type 0.
        tv_name.setTextColor(getResources().getColor(R.color.bar));
        tv_moncheck.setTextColor(getResources().getColor(R.color.textsearch));
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        //设置拉动模式 两个都可以 Set pull mode both
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout proxy = refresh_lv.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("正在下拉刷新...");
        proxy.setRefreshingLabel("正在玩命加载中...");
        proxy.setReleaseLabel("放开以刷新");

        ILoadingLayout proxy1 = refresh_lv.getLoadingLayoutProxy(false, true);
        proxy1.setPullLabel("正在上拉刷新...");
        proxy1.setRefreshingLabel("正在玩命加载中...");
        proxy1.setReleaseLabel("放开以刷新");
        // The first standard page loads before the refresh listener is attached.
        getStandardSpecificationPage();
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新 Pull-down refresh
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (type == 0) {
                    // Reset to page 1 and empty the data with an immediate notify, so the old rows
                    // vanish before the new page arrives.
                    current = 1;
                    lists.clear();
                    ids.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    getStandardSpecificationPage();
                } else {
                    current = 1;
                    list.clear();
                    ids.clear();
                    if (stripAdapter != null) {
                        stripAdapter.notifyDataSetChanged();
                    }
                    loaddata2();
                }

            }

            //上拉加载 Loading
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number rises before the request; the standard request lowers it again
                // on failure, so the next pull-up asks for the same page.
                current++;
                if (type == 0) {
                    getStandardSpecificationPage();
                } else {
                    loaddata2();
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching tabs resets the page to 1, clears that tab's data, recolours the labels
            // and puts back that tab's adapter before loading its first page.
            case R.id.tv_moncheck:
                current = 1;
                type = 1;
                list.clear();
                tv_moncheck.setTextColor(getResources().getColor(R.color.bar));
                tv_name.setTextColor(getResources().getColor(R.color.textsearch));
                refresh_lv.setAdapter(stripAdapter);
                loaddata2();
                break;
            case R.id.tv_monproject:
                type = 0;
                current = 1;
                tv_name.setTextColor(getResources().getColor(R.color.bar));
                tv_moncheck.setTextColor(getResources().getColor(R.color.textsearch));
                lists.clear();
                ids.clear();
                refresh_lv.setAdapter(mAdapter);
                getStandardSpecificationPage();
                break;
        }
    }

    //强条 Strict bars
    private void loaddata2() {
        new GetStandardSpecificationPageHttp() {
            @Override
            public void onstiriplist(StripListModel model) {
                super.onstiriplist(model);
                refresh_lv.onRefreshComplete();
                // A code of 0 appends the page; 401 logs the user out; any other code only ends
                // the refresh animation.
                if (model.getCode() == 0) {
                    list.addAll(model.getData());
                    // The adapter is made once around list, and later pages only notify it,
                    // because it shows the same list object that gets appended to.
                    if (stripAdapter == null) {
                        stripAdapter = new StripAdapter(StandardListActivity.this, list);
                        refresh_lv.setAdapter(stripAdapter);
                    } else {
                        stripAdapter.notifyDataSetChanged();
                    }
                    // The empty-state panel is hidden once strips exist; this branch never shows
                    // it.
                    if (list != null && list.size() > 0) {
                        ll_no.setVisibility(View.GONE);
                    }

                } else if (model.getCode() == 401) {
                    logout();
                }

            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
            }
        }.striplist(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), current + "", null);
    }

    //标准 //standard
    private void getStandardSpecificationPage() {
        new GetStandardSpecificationPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), UrlCollection.isLimit() + "", current + "", null) {

            @Override
            public void onSucess(GetStandardSpecificationPageModel model) {
                super.onSucess(model);


                refresh_lv.onRefreshComplete();
                if (current > 1) {
                    model.getData().size();
                }

                // Ids and names are appended in two passes over the same data, which keeps them at
                // matching indexes.
                for (int i = 0; i < model.getData().size(); i++) {
                    ids.add(model.getData().get(i).getId() + "");
                }
                for (int i = 0; i < model.getData().size(); i++) {
                    lists.add(model.getData().get(i).getStandardName());
                }
                // The empty state checks the total accumulated so far, not this page alone, so an
                // empty later page still leaves earlier rows showing.
                if (lists.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无标准");
                } else {
                    ll_no.setVisibility(View.GONE);
                }

                if (mAdapter == null) {
                    mAdapter = new PuttedForWardLogsAdapter(mContext, lists);
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The list has a refresh header at position 0, so row n maps to index n - 1; type
                // is read at tap time, so a standard id or a strip record is sent depending on the
                // current tab.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, StandardDetailActivity.class);
                        intent.putExtra("type", type);
                        if (type == 0) {
                            intent.putExtra("id", ids.get(position - 1));
                        } else {
                            intent.putExtra("dataBean", list.get(position - 1));
                        }
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // Undo the pull-up increment so page numbering stays in step, e.g. a failed page 3
                // puts current back to 2; page 1 stays at 1.
                if (current > 1) {
                    current--;
                }
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();
    }

}
