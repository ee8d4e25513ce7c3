/*
 * Shows standard libraries (type 0) or strip entries (type 1) from lists passed in the intent,
 * with no server calls and with refresh and load-more turned off. Strips already selected are
 * pruned from the passed strip list once in onCreate. Toggling and searching each build a fresh
 * adapter, over either the full list or a filtered copy. Every new standard adapter gets
 * casestandards and selectInto again.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.PutForwaderAdapter;
import com.galvalor.tong.Adapter.StripsAdapter;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.SearchView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProBaseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;

    private RecyclerView recyclerView;

    /**
     * Full type-0 list from the "casestandards" extra. Searching never changes it, because
     * filtered results go into a new list.
     */
    private List<CaseTypeModel.DataBean.StandardLibrariesBean> standardLibraries;

    /**
     * Full type-1 list from the "casestrips" extra, minus the selected strips removed in onCreate.
     */
    private List<StripListModel.DataBean> stripeContents;

    private StripsAdapter stripsAdapter;

    private List<casestandard> casestandards;
    private List<StripListModel.DataBean> selectStripeContents;

    /**
     * From the "selectInto" extra; it is reapplied to every PutForwaderAdapter this screen
     * creates.
     */
    private List<casestandard> selectInto;

    private PutForwaderAdapter putForwaderAdapter;
    //标准库 类型 0，强条库 1
    private int type = 0;

    private TextView text_name;

    private SearchView2 searchView;
    private String search;

    private TextView tv_search;

    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        img_back = findViewById(R.id.iv_back);
        searchView = findViewById(R.id.et_search);
        text_name = findViewById(R.id.text_name);
        tv_search = findViewById(R.id.tv_search);
        recyclerView = findViewById(R.id.probase_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        smartRefreshLayout = findViewById(R.id.smartlayout);
        // Both gestures are off because the whole data set arrives through the intent.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        standardLibraries = (List<CaseTypeModel.DataBean.StandardLibrariesBean>) getIntent().getSerializableExtra("casestandards");
        stripeContents = (List<StripListModel.DataBean>) getIntent().getSerializableExtra("casestrips");
        // The singular key "casestandard" is a different extra from the plural "casestandards"
        // read two lines above.
        casestandards = (List<casestandard>) getIntent().getSerializableExtra("casestandard");
        selectStripeContents = (List<StripListModel.DataBean>) getIntent().getSerializableExtra("selectCasestrips");
        selectInto = (List<casestandard>) getIntent().getSerializableExtra("selectInto");
        // Strips equal in both id and content to a selected one are dropped before any adapter
        // sees the list. The iterator allows removal during the loop.
        if(selectStripeContents != null && selectStripeContents.size()>0){
            for(StripListModel.DataBean dataBean: selectStripeContents){
                for(Iterator<StripListModel.DataBean> it = stripeContents.iterator(); it.hasNext();){
                    StripListModel.DataBean dataBean1 = it.next();
                    if(dataBean1.getId() == dataBean.getId()&&dataBean1.getContent().equals(dataBean.getContent())){
                        it.remove();
                    }
                }
            }
        }

        img_back.setOnClickListener(this);

        text_name.setOnClickListener(this);

        tv_search.setOnClickListener(this);

        // Both adapters are created up front, but only the standard one is attached because type
        // starts at 0.
        stripsAdapter = new StripsAdapter(this, stripeContents);

        putForwaderAdapter = new PutForwaderAdapter(this, standardLibraries);
        putForwaderAdapter.setstandard(casestandards);
        putForwaderAdapter.setSelectInto(selectInto);
        recyclerView.setAdapter(putForwaderAdapter);
        text_name.setText("看强条");

    }

    /**
     * An empty query rebuilds the adapter over the full list of the current type. Otherwise
     * entries whose standard name contains the query, matched by case, go into a new list for a
     * new adapter. Example: "steel" keeps "steel frame" but not "Steel code".
     */
    private void search(String s) {
        if (type == 0) {
            if (TextUtils.isEmpty(s)) {
                putForwaderAdapter = new PutForwaderAdapter(ProBaseActivity.this, standardLibraries);
                putForwaderAdapter.setstandard(casestandards);
                putForwaderAdapter.setSelectInto(selectInto);
                recyclerView.setAdapter(putForwaderAdapter);
            } else {
                // With no list, the existing adapter is left in place.
                if (standardLibraries != null) {
                    List<CaseTypeModel.DataBean.StandardLibrariesBean> list = new ArrayList<>();
                    for (CaseTypeModel.DataBean.StandardLibrariesBean standard : standardLibraries) {
                        Log.d("ccccccccccccccc", standard.getStandardName() + "---------------" + s);
                        if (standard.getStandardName().contains(s)) {
                            list.add(standard);
                        }
                    }

                    putForwaderAdapter = new PutForwaderAdapter(ProBaseActivity.this, list);
                    putForwaderAdapter.setstandard(casestandards);
                    putForwaderAdapter.setSelectInto(selectInto);
                    recyclerView.setAdapter(putForwaderAdapter);
                }
            }


        } else if (type == 1) {
            if (TextUtils.isEmpty(s)) {
                stripsAdapter = new StripsAdapter(ProBaseActivity.this, stripeContents);
                recyclerView.setAdapter(stripsAdapter);
            } else {
                if (stripeContents != null) {
                    List<StripListModel.DataBean> list = new ArrayList<>();
                    for (StripListModel.DataBean standard : stripeContents) {
                        // Strips are filtered by their standard name as well, not by their
                        // content.
                        if (standard.getStandardName().contains(s)) {
                            list.add(standard);
                        }
                    }

                    stripsAdapter = new StripsAdapter(ProBaseActivity.this, list);
                    recyclerView.setAdapter(stripsAdapter);
                }
            }

        }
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
                // Switching always rebuilds the adapter from the full list, so an active filter is
                // dropped even though the text stays in the search box.
                if (type == 0) {
                    text_name.setText("看标准");
                    type = 1;
                    stripsAdapter = new StripsAdapter(ProBaseActivity.this, stripeContents);
                    recyclerView.setAdapter(stripsAdapter);
                    stripsAdapter.notifyDataSetChanged();
                } else {
                    text_name.setText("看强条");
                    type = 0;
                    putForwaderAdapter = new PutForwaderAdapter(ProBaseActivity.this, standardLibraries);
                    putForwaderAdapter.setstandard(casestandards);
                    putForwaderAdapter.setSelectInto(selectInto);
                    recyclerView.setAdapter(putForwaderAdapter);
                    putForwaderAdapter.notifyDataSetChanged();
                }

                break;
            }

            case R.id.tv_search: {
                search = searchView.getText().toString();
                search(search);
                break;
            }
        }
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
