/*
 * A screen that lists either standards or mandatory clauses, both read from the local database,
 * and switches between the two when the title is tapped. A search filters either list by a
 * substring of the standard name. The standards and clauses already chosen arrive as intent
 * extras. Chosen standards go to the standards adapter, and chosen clauses are taken out of the
 * clause list. Each adapter is built once over a field list that is cleared and refilled in place,
 * so a reload needs only a notify. The switchtype extra decides whether switching views reloads
 * from the database.
 */
package com.galvalor.tong.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.StripsAdapter;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.Model.casestrip;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.SearchView2;
import com.galvalor.tong.offline.db.DBHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OffLineProBase2Activity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The same list instance is handed to putForwaderAdapter when it is created, so it must be
     * cleared and refilled rather than reassigned.
     */
    private List<CaseTypeModel.DataBean.StandardLibrariesBean> standardLibraries = new ArrayList<>();
    /**
     * Shared with stripsAdapter in the same way as standardLibraries, so it is only ever cleared
     * and appended to.
     */
    private List<StripListModel.DataBean> stripeContents =new ArrayList<>();
    private OffLinePutForwaderAdapter putForwaderAdapter;
    private StripsAdapter stripsAdapter;
    private TextView text_name;
    /**
     * 0 means the standards view is showing and 1 means the clause view is showing; the search
     * button reloads only the list for the current value.
     */
    private int type = 0;
    private int current=1;
    private LinearLayout layout_no;
    private int switchtype = 0;
    private List<casestandard> casestandards;
    private List<casestrip> casestrips ;
    private List<StripListModel.DataBean>  selectStripeContents;
    private String search;
    private SearchView2 searchView;
    private TextView tv_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        img_back = (ImageView) this.findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) this.findViewById(R.id.probase_recycleview);
        smartRefreshLayout = (SmartRefreshLayout)this.findViewById(R.id.smartlayout);
        text_name = (TextView) this.findViewById(R.id.text_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        layout_no = (LinearLayout)this.findViewById(R.id.ll_no);
        // When switchtype is 0, which is also the default if the extra is absent, toggling views
        // only swaps adapters and reads each list from the database once.
        switchtype = getIntent().getIntExtra("switchtype", 0);
        casestandards=((List<casestandard>) getIntent().getSerializableExtra("casestandards"));
        casestrips= ((List<casestrip>) getIntent().getSerializableExtra("casestrips"));
        // The clauses already chosen; loaddata2 removes matching rows from stripeContents after
        // each load.
        selectStripeContents=(List<StripListModel.DataBean> )getIntent().getSerializableExtra("selectCasestrips");

        // search is still null here, so every standard in the database is loaded; if the database
        // returns none, no standards adapter is created.
        getStandardSpecificationPage();

        text_name.setText("看强条");
        searchView= (SearchView2) this.findViewById(R.id.et_search);
        tv_search= (TextView) this.findViewById(R.id.tv_search);
        img_back.setOnClickListener(this);
        text_name.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Pull-to-refresh and load-more are both turned off because each loader reads the whole
        // table in one pass.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.text_name:
                if (type == 0) {
                    text_name.setText("看标准");
                    type = 1;
                    current = 1;
                    // On the first switch stripsAdapter is null, so the list is cleared and
                    // loaddata2 creates the adapter. With switchtype 0, later switches keep the
                    // rows already loaded.
                    if (switchtype!=0 || stripsAdapter==null) {
                        stripeContents.clear();
                    }
                    // On the first switch this sets a null adapter; loaddata2 below then creates
                    // the real adapter and attaches it.
                    recyclerView.setAdapter(stripsAdapter);
                    if (switchtype!=0 || stripsAdapter==null) {
                        loaddata2();
                    }
                } else {
                    text_name.setText("看强条");
                    type = 0;
                    current = 1;
                    // With switchtype 0 the standards keep the filter from whatever search ran
                    // while they were last loaded.
                    if (switchtype!=0) {
                        standardLibraries.clear();
                    }
                    recyclerView.setAdapter(putForwaderAdapter);
                    if (switchtype!=0) {
                        getStandardSpecificationPage();
                    }
                }
                break;


            case R.id.tv_search://搜索
                // Stored in the field because both loaders read it to filter their rows.
                search= searchView.getText().toString();
                // An empty query does not reload the full list; it hides the list and shows the
                // empty layout instead.
                if(!TextUtils.isEmpty(search)){
                    layout_no.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    // Only the list for the current view is cleared and reloaded, so the other
                    // view keeps its earlier filter until it is searched again.
                    if (type == 0) {
                        current=1;
                        standardLibraries.clear();
                        getStandardSpecificationPage();
                    } else {
                        current=1;
                        stripeContents.clear();
                        loaddata2();
                    }
                }else {
                    layout_no.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Appends every clause row from the database whose standard name contains search (all rows
     * when search is empty) to stripeContents, so callers must clear it first. Already chosen
     * clauses are then removed. The adapter is created once over this same list instance and only
     * notified afterwards.
     */
    private void loaddata2() {
        // A new helper is made on each call, and it reads through a readable database.
        DBHelper dbHelper=new DBHelper(mContext);
        List<StripListModel.DataBean> stripList = dbHelper.getAllStripesList(dbHelper.getReadableDatabase());
        for (StripListModel.DataBean sb : stripList) {
            // The match is a case-sensitive substring test: a search of "50" keeps a row named "GB
            // 50300" but not one named "GB 4000".
            if (TextUtils.isEmpty(search) || sb.getStandardName().contains(search)) {
                stripeContents.add(sb);
            }
        }
        //去除已选的强条
            if (selectStripeContents != null && selectStripeContents.size() > 0) {
                //筛选重复
                for (StripListModel.DataBean selstrip : selectStripeContents) {
                    // Each chosen clause triggers a full pass over the list. A row is removed only
                    // when both its id and its content match, so a selected id 5 with content "A"
                    // removes the row with id 5 and content "A" but keeps id 5 with content "B".
                    Iterator<StripListModel.DataBean> it = stripeContents.iterator();
                    while (it.hasNext()) {
                        StripListModel.DataBean sb = it.next();
                        if (sb.getId() == selstrip.getId() && sb.getContent().equals(selstrip.getContent())) {
                            it.remove();
                        }
                    }
                }
            }
        // The adapter keeps a reference to stripeContents, so later calls only need to notify it
        // of the refilled rows.
        if(stripsAdapter==null){
            stripsAdapter = new StripsAdapter(this, stripeContents);
            recyclerView.setAdapter(stripsAdapter);
        }else {
            stripsAdapter.notifyDataSetChanged();
        }

    }

    // Loads the standards from the local database into the list
    private void getStandardSpecificationPage() {
        DBHelper dbHelper=new DBHelper(mContext);
        List<standard> standardList = dbHelper.getStandardList(dbHelper.getReadableDatabase());
        // A null or empty result leaves standardLibraries as it was and neither creates nor
        // notifies the adapter.
        if (standardList!=null&&standardList.size()>0){
            for (standard s: standardList) {
                // A row is skipped only when a non-empty search is not found in its name; an empty
                // or null search keeps every row.
                if (!TextUtils.isEmpty(search) && !s.getStandardName().contains(search)) {
                    continue;
                }
                // Each database row is turned into a StandardLibrariesBean that carries only its
                // id and name.
                CaseTypeModel.DataBean.StandardLibrariesBean bean= new  CaseTypeModel.DataBean.StandardLibrariesBean();
                bean.setId(s.getId());
                bean.setStandardName(s.getStandardName());
                standardLibraries.add(bean);
            }
            if(putForwaderAdapter==null){
                putForwaderAdapter = new OffLinePutForwaderAdapter(this, standardLibraries);
                // The chosen standards are given to the adapter only when it is first created.
                putForwaderAdapter.setstandard(casestandards);
                recyclerView.setAdapter(putForwaderAdapter);
            }else {
                putForwaderAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen opened with request code 1 that returns result code 2 closes this screen as
        // well.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_probase;
    }
}
