/*
 * Shows a server-paged list in one RecyclerView, either standard libraries (type 0) or strip
 * entries (type 1), with pull-to-refresh and load-more from SmartRefreshLayout. The page number
 * `current` and the `search` text are shared by both loaders. Refresh, search and toggling reset
 * `current` to 1 and clear the active list before a request, while load-more increments it first.
 * Each response is appended to `standardLibraries` or `stripeContents`, which are the very lists
 * the adapters hold, so notifying the adapter is enough to show them. `finishLoading` reads
 * `current` to decide which indicator to stop.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.PutForwaderAdapter;
import com.galvalor.tong.Adapter.StripsAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetStandardSpecificationPageHttp;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.GetStandardSpecificationPageModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.Model.casestrip;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.SearchView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProBase2Activity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;

    private RecyclerView recyclerView;

    private StripsAdapter stripsAdapter;

    /**
     * Strips already chosen, read from the "selectCasestrips" extra and possibly null. Each loaded
     * page drops any entry that matches one of these by both id and content.
     */
    private List<StripListModel.DataBean> selectStripeContents;

    /**
     * Accumulates every loaded page for type 0 and is the list held by putForwaderAdapter. It is
     * cleared before any page-1 reload so that results replace the old ones rather than pile up.
     */
    private List<CaseTypeModel.DataBean.StandardLibrariesBean> standardLibraries = new ArrayList<>();
    /**
     * Accumulates strip pages for type 1 and is the list held by stripsAdapter; it is cleared on
     * the same page-1 paths as standardLibraries.
     */
    private List<StripListModel.DataBean> stripeContents = new ArrayList<>();
    /**
     * Handed to putForwaderAdapter through setstandard, and only when that adapter is first
     * created.
     */
    private List<casestandard> casestandards;
    private List<casestrip> casestrips;

    private PutForwaderAdapter putForwaderAdapter;
    //标准库 类型 0，强条库 1
    private int type = 0;

    private LinearLayout layout_no;

    private TextView text_name;

    /**
     * One-based page number, sent as a string. It is also read by finishLoading after the
     * response, so it must still equal the page that was requested.
     */
    private int current = 1;

    private SearchView2 searchView;
    /**
     * Stays null until the search button is tapped with text, and is then sent with every later
     * request of either type, including load-more.
     */
    private String search;

    private TextView tv_search;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * From the "switchtype" extra, default 0. When it is non-zero, toggling the library also
     * requests page 1 at once; when it is 0, toggling only swaps the adapter over the cleared
     * list.
     */
    private int switchtype =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        img_back = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.probase_recycleview);
        smartRefreshLayout = findViewById(R.id.smartlayout);
        text_name = findViewById(R.id.text_name);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        layout_no = findViewById(R.id.ll_no);
        switchtype =getIntent().getIntExtra("switchtype",0);


        casestandards = (List<casestandard>) getIntent().getSerializableExtra("casestandards");
        casestrips = (List<casestrip>) getIntent().getSerializableExtra("casestrips");

        selectStripeContents = (List<StripListModel.DataBean>) getIntent().getSerializableExtra("selectCasestrips");

        // type still holds its initial 0 here, so the first request is page 1 of the standard
        // library.
        if (type == 0) {
            getStandardSpecificationPage();
        } else {
            loaddata2();
        }
        text_name.setText("看强条");

        searchView = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);

        img_back.setOnClickListener(this);
        text_name.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        // Load-more bumps the page before requesting, for example from 2 to 3, and the result is
        // appended. Refresh resets to 1 and clears only the list of the active type.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                current = current + 1;
                if (type == 0) {
                    getStandardSpecificationPage();
                } else {
                    loaddata2();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current = 1;
                if (type == 0) {
                    standardLibraries.clear();
                    getStandardSpecificationPage();
                } else {
                    stripeContents.clear();
                    loaddata2();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            //切换 看强条与看标准 库
            case R.id.text_name: {
                // Each branch resets the page and clears the list of the type being switched to
                // before attaching its adapter. Without switchtype, that list stays empty until
                // the next refresh or search.
                if (type == 0) {
                    text_name.setText("看标准");
                    type = 1;
                    current = 1;
                    stripeContents.clear();
                    recyclerView.setAdapter(stripsAdapter);
                    if(switchtype!=0){
                        loaddata2();
                    }
                } else {
                    text_name.setText("看强条");
                    type = 0;
                    current = 1;
                    standardLibraries.clear();
                    recyclerView.setAdapter(putForwaderAdapter);
                    if(switchtype != 0){
                        getStandardSpecificationPage();
                    }
                }
                break;
            }
            case R.id.tv_search: {
                search = searchView.getText().toString();
                // Empty text shows layout_no and hides the list, with no request. Otherwise the
                // page restarts at 1 on the active type.
                if (!TextUtils.isEmpty(search)) {
                    layout_no.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        current = 1;
                        standardLibraries.clear();
                        getStandardSpecificationPage();
                    } else {
                        current = 1;
                        stripeContents.clear();
                        loaddata2();
                    }

                } else {
                    layout_no.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }


    /**
     * Requests strip page `current` with the stored userId and token plus `search`. Code 0 appends
     * the page, prunes the selected strips and shows the result, 401 logs out, and any other code
     * only stops the indicator.
     */
    private void loaddata2() {

        GetStandardSpecificationPageHttp getStandardSpecificationPageHttp = new GetStandardSpecificationPageHttp() {
            @Override
            public void onstiriplist(StripListModel stripListModel) {
                super.onstiriplist(stripListModel);
                if (stripListModel.getCode() == 0) {
                    stripeContents.addAll(stripListModel.getData());
                    // The selection pruning runs over the whole accumulated list, not just the new
                    // page. Removal goes through the iterator so the list can shrink during the
                    // loop. Example: if the selection holds id 5 with content "A", a loaded id 5
                    // with "B" is kept.
                    if(selectStripeContents != null && selectStripeContents.size()>0){
                        for(StripListModel.DataBean dataBean : selectStripeContents){
                            for(Iterator<StripListModel.DataBean> it = stripeContents.iterator(); it.hasNext();){
                                StripListModel.DataBean dataBean1 = it.next();
                                if(dataBean1.getId()==dataBean.getId()&&dataBean1.getContent().equals(dataBean.getContent())){
                                    it.remove();
                                }
                            }

                        }
                    }
                    // The adapter is built once around stripeContents itself, so later addAll and
                    // clear calls become visible after notifyDataSetChanged.
                    if (stripsAdapter == null) {
                        stripsAdapter = new StripsAdapter(ProBase2Activity.this, stripeContents);
                        recyclerView.setAdapter(stripsAdapter);

                    } else {
                        stripsAdapter.notifyDataSetChanged();
                    }
                    finishLoading();
                } else if (stripListModel.getCode() == 401) {
                    logout();
                } else {
                    finishLoading();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                finishLoading();
            }
        };

        getStandardSpecificationPageHttp.striplist(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), "" + current, search);
    }


    /** Stops the indicator of the load under way: the refresh for page 1, else the load-more. */
    private void finishLoading() {
        // On load-more, current was already incremented, so page 2 or later stops the footer; page
        // 1, whether from refresh, search or the first load, stops the header.
        if (current == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Requests page `current` of the standard libraries, passing parameters through the
     * constructor together with UrlCollection.isLimit(), and then runs execute(). On code 0 it
     * converts and appends each returned standard; on 401 it logs out.
     */
    private void getStandardSpecificationPage() {

        GetStandardSpecificationPageHttp getStandardSpecificationPageHttp = new GetStandardSpecificationPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), "" + UrlCollection.isLimit(), "" + current, search) {
            @Override
            public void onFail() {
                super.onFail();
                finishLoading();
            }

            @Override
            public void onSucess(GetStandardSpecificationPageModel getStandardSpecificationPageModel) {
                super.onSucess(getStandardSpecificationPageModel);
                if (getStandardSpecificationPageModel.getCode() == 0) {
                    List<standard> data = getStandardSpecificationPageModel.getData();
                    // An empty or null page adds nothing and the adapter is only notified, and the
                    // refresh or load-more indicator is still finished below.
                    if (data != null && data.size() > 0) {
                        for (standard standard : data) {
                            // Only the id and standard name are copied, so the list has the bean
                            // type that PutForwaderAdapter takes.
                            CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean = new CaseTypeModel.DataBean.StandardLibrariesBean();
                            standardLibrariesBean.setId(standard.getId());
                            standardLibrariesBean.setStandardName(standard.getStandardName());
                            standardLibraries.add(standardLibrariesBean);
                        }

                        // The first non-empty successful page creates the adapter around
                        // standardLibraries and gives it casestandards; later pages only notify
                        // it.
                        if (putForwaderAdapter == null) {
                            putForwaderAdapter = new PutForwaderAdapter(ProBase2Activity.this, standardLibraries);
                            putForwaderAdapter.setstandard(casestandards);
                            recyclerView.setAdapter(putForwaderAdapter);
                        } else {
                            putForwaderAdapter.notifyDataSetChanged();
                        }
                    } else if (putForwaderAdapter != null) {
                        putForwaderAdapter.notifyDataSetChanged();
                    }
                    finishLoading();
                } else if (getStandardSpecificationPageModel.getCode() == 401) {
                    logout();
                }
            }

        };
        getStandardSpecificationPageHttp.execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and result code 2 closes this screen as well.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_probase;
    }
}
