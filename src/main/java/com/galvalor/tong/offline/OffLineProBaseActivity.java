/*
 * A screen that shows standards or mandatory clauses from lists passed in as intent extras, with
 * no database reads. Tapping the title switches between the two views. A search builds a new
 * filtered list and a new adapter, and leaves the source lists untouched. Switching views always
 * rebuilds the adapter over the full list, so any filter is dropped. Clauses already chosen are
 * removed from the clause list once, in onCreate.
 */
package com.galvalor.tong.offline;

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

public class OffLineProBaseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Taken from the "casestandards" extra. Searches copy matching rows out of it and never change
     * it.
     */
    private List<CaseTypeModel.DataBean.StandardLibrariesBean> standardLibraries;
    /**
     * Taken from the "casestrips" extra. It is changed only once, when the chosen clauses are
     * removed in onCreate.
     */
    private List<StripListModel.DataBean> stripeContents;
    private OffLinePutForwaderAdapter putForwaderAdapter;
    private StripsAdapter stripsAdapter;
    private TextView text_name;
    private int type = 0;
    private List<casestandard> casestandards;
    /**
     * The "selectInto" extra; it is passed to every standards adapter this screen creates.
     */
    private List<casestandard>  selectInto;
    private List<StripListModel.DataBean>  selectStripeContents;

    private SearchView2 searchView;
    private TextView tv_search;
    private String search;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        img_back = (ImageView) this.findViewById(R.id.iv_back);
        searchView= (SearchView2) this.findViewById(R.id.et_search);
        text_name = (TextView) this.findViewById(R.id.text_name);
        tv_search= (TextView) this.findViewById(R.id.tv_search);

        recyclerView = (RecyclerView) this.findViewById(R.id.probase_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smartlayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        // The "casestandards" key holds the standard beans for the list, while the singular
        // "casestandard" key below holds the casestandard objects for setstandard.
        standardLibraries = ((List<CaseTypeModel.DataBean.StandardLibrariesBean>) getIntent().getSerializableExtra("casestandards"));
        stripeContents =(List<StripListModel.DataBean>) getIntent().getSerializableExtra("casestrips");

        casestandards=((List<casestandard>) getIntent().getSerializableExtra("casestandard"));
        selectStripeContents=(List<StripListModel.DataBean> )getIntent().getSerializableExtra("selectCasestrips");
        selectInto=(List<casestandard> )getIntent().getSerializableExtra("selectInto");
        // Whenever "selectCasestrips" is non-empty, "casestrips" must be present, because the loop
        // iterates stripeContents.
        if(selectStripeContents!=null&&selectStripeContents.size()>0){
            //筛选重复
            for(StripListModel.DataBean selstrip : selectStripeContents){
                Iterator<StripListModel.DataBean> it = stripeContents.iterator();
                while(it.hasNext()){
                    StripListModel.DataBean sb = it.next();
                    // A row is dropped only when both its id and its content match a chosen
                    // clause. Because the removal is in place, both the full and the filtered
                    // clause views leave the chosen clauses out.
                    if(sb.getId()==selstrip.getId()&&sb.getContent().equals(selstrip.getContent())){
                        it.remove();
                    }
                }
            }
        }

        img_back.setOnClickListener(this);
        text_name.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Both adapters are built up front, and the standards view is shown first, matching type
        // 0.
        stripsAdapter = new StripsAdapter(this, stripeContents);
        putForwaderAdapter = new OffLinePutForwaderAdapter(this, standardLibraries);
        putForwaderAdapter.setstandard(casestandards);
        putForwaderAdapter.setSelectInto(selectInto);
        recyclerView.setAdapter(putForwaderAdapter);
        text_name.setText("看强条");

    }

    //搜索
    private void search(String keyword){
        // Each branch attaches a new adapter instead of notifying the old one, because the
        // filtered rows live in a new list.
        if (type == 0) {
            // An empty keyword restores the full standards list, with the same selection data as
            // before.
            if(TextUtils.isEmpty(keyword)){
                putForwaderAdapter = new OffLinePutForwaderAdapter(this, standardLibraries);
                putForwaderAdapter.setstandard(casestandards);
                putForwaderAdapter.setSelectInto(selectInto);
                recyclerView.setAdapter(putForwaderAdapter);
            }else {
                // If the extra was absent the list is null and the search does nothing, so the
                // current adapter stays attached.
                if(standardLibraries!=null){
                    List<CaseTypeModel.DataBean.StandardLibrariesBean> datas=new ArrayList<>();
                    for (CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean:standardLibraries) {
                        // Writes every name compared against the keyword to the debug log.
                        Log.d("ccccccccccccccc",standardLibrariesBean.getStandardName()+"---------------"+keyword);
                        // A case-sensitive substring match: a keyword of "500" keeps "GB 50010"
                        // and "GB 50300" alike.
                        if(standardLibrariesBean.getStandardName().contains(keyword)){
                            datas.add(standardLibrariesBean);
                        }
                    }
                    putForwaderAdapter = new OffLinePutForwaderAdapter(OffLineProBaseActivity.this,datas);
                    putForwaderAdapter.setstandard(casestandards);
                    putForwaderAdapter.setSelectInto(selectInto);
                    recyclerView.setAdapter(putForwaderAdapter);
                }
            }

        } else if(type == 1){
            //强制条文
            if(TextUtils.isEmpty(keyword)){
                // An empty keyword shows the full clause list again.
                stripsAdapter=new StripsAdapter(this, stripeContents);
                recyclerView.setAdapter(stripsAdapter);
            }else {
                // A null clause list leaves the current adapter in place.
                if(stripeContents!=null){
                    List<StripListModel.DataBean> datas=new ArrayList<>();
                    for (StripListModel.DataBean dataBean:stripeContents) {
                        if(dataBean.getStandardName().contains(keyword)){
                            datas.add(dataBean);
                        }
                    }
                    stripsAdapter=new StripsAdapter(OffLineProBaseActivity.this,datas);
                    recyclerView.setAdapter(stripsAdapter);
                }
            }

        }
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
                    // Switching views always builds the adapter over the full list, so a filter
                    // from an earlier search is dropped while the search box keeps its text.
                    stripsAdapter = new StripsAdapter(this, stripeContents);
                    recyclerView.setAdapter(stripsAdapter);
                    stripsAdapter.notifyDataSetChanged();
                } else {
                    text_name.setText("看强条");

                    type = 0;
                    putForwaderAdapter = new OffLinePutForwaderAdapter(this, standardLibraries);
                    putForwaderAdapter.setstandard(casestandards);
                    putForwaderAdapter.setSelectInto(selectInto);
                    recyclerView.setAdapter(putForwaderAdapter);
                    putForwaderAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.tv_search://搜索
                // The text is applied to whichever view type currently selects.
                search= searchView.getText().toString();
                search(search);
                break;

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
