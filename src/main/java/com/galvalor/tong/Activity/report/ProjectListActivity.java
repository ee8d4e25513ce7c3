/*
 * Lists cases and lets the user filter them by name. When a nonzero "id" extra arrives, the
 * "caselist" extra is shown directly. Otherwise loaddata posts one page request, turns each
 * returned bean into a cases item, and keeps those whose category type name contains the
 * "categoryName" extra. search builds a new adapter over the name matches, or over the whole
 * caselist when the query is empty. A logout is triggered through the RefundListener callback.
 */
package com.galvalor.tong.Activity.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.ProjectListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CaseModel;
import com.galvalor.tong.Model.cases;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListActivity extends BaseActivity implements View.OnClickListener, RefundListener {


    private RecyclerView recyclerView;
    private ProjectListAdapter projectListAdapter;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    /**
     * Replaced by the "caselist" extra in onCreate, which may be null, and again by a fresh list
     * whenever loaddata gets a non-empty reply. search always filters whichever list is current.
     */
    private List<cases> caselist = new ArrayList<>();
    /**
     * Never assigned in this class, so every request sends current as "0".
     */
    private int current;   // 页码
    private String categoryName;
    private int id;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_projectlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        caselist = (List<cases>) getIntent().getSerializableExtra("caselist");
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        iv_back = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.sonreport_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        tv_search.setOnClickListener(this);
        categoryName = getIntent().getStringExtra("categoryName");
        iv_back.setOnClickListener(this);
        // A missing "id" extra reads as 0, which triggers the network load. A nonzero id with a
        // null caselist leaves the list without an adapter.
        id = getIntent().getIntExtra("id", 0);
        if(id!=0){
            if(caselist!=null){
                projectListAdapter = new ProjectListAdapter(ProjectListActivity.this, caselist);
                recyclerView.setAdapter(projectListAdapter);
            }
        }else
            loaddata();


    }

    private void loaddata() {
        Map<String, String> params = new HashMap<>();  //工程列表
        params.put("status", "1");
        // One request of up to 100 items with status 1; no further pages are requested.
        params.put("limit", "100");
        params.put("current", current + "");

        HttpUtils http = new HttpUtils();
        http.setrefundlistener(this);
        HttpUtils.post(mContext, UrlCollection.getPuttedForwardPage(), params,
                CaseModel.class, new HttpUtils.ResultCallback<CaseModel>() {
                    @Override
                    public void onSuccess(CaseModel response) {
                        // On a null or empty reply, caselist is not replaced, so the adapter below
                        // is built over the list from the intent extra, which may be null.
                        if (response.getData() != null && response.getData().size() > 0) {
                            caselist = new ArrayList<>();
                            List<CaseModel.Bean> listcase = response.getData();

                            for (CaseModel.Bean bean : listcase) {
                                cases cases1 = new cases();
                                cases1.setCaseName(bean.getCaseName());
                                // The bean id arrives as text and is parsed here; text that is not
                                // an integer throws NumberFormatException.
                                cases1.setId(Integer.parseInt(bean.getId()));
                                cases1.setStatus(bean.getStatus());
                                cases1.setCategoryTypeName(bean.getCategoryTypeName());
                                // With a null categoryName nothing is added, so the list ends up
                                // empty. With categoryName "A", a type name "Type A" is kept and
                                // "Type B" is dropped.
                                if (categoryName != null) {
                                    if (cases1.getCategoryTypeName().contains(categoryName)) {
                                        caselist.add(cases1);
                                    }
                                }

                            }
                        }
                        projectListAdapter = new ProjectListAdapter(ProjectListActivity.this, caselist);
                        recyclerView.setAdapter(projectListAdapter);

                    }

                    // A failed request leaves the current adapter and list unchanged.
                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * A case-sensitive substring match on case names, so query "ab" matches "xaby". A non-empty
     * query over a null or empty caselist changes nothing on screen.
     */
    private void search(String search) {
        List<cases> cases = new ArrayList<>();
        if (!TextUtils.isEmpty(search)) {
            if (caselist != null && caselist.size() > 0) {
                for (cases liste : caselist) {
                    if (liste.getCaseName().contains(search)) {
                        cases.add(liste);
                    }
                }
                projectListAdapter = new ProjectListAdapter(ProjectListActivity.this, cases);
                recyclerView.setAdapter(projectListAdapter);
                projectListAdapter.notifyDataSetChanged();
            }

        } else {
            cases.clear();
            projectListAdapter = new ProjectListAdapter(ProjectListActivity.this, caselist);
            recyclerView.setAdapter(projectListAdapter);
            projectListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search(et_search.getText().toString());
                break;

        }
    }

    /**
     * Called through the RefundListener registered in loaddata and ends the session via logout.
     */
    @Override
    public void reund() {
        logout();

    }


}
