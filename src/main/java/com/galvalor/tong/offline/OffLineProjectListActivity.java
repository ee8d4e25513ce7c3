/*
 * Lists the offline cases handed over in the intent and lets the user filter them by name.
 * onCreate reads the case list, the category name and the id from the extras. A non-zero id with a
 * list present shows every case, while an id of 0 calls loaddata instead. Tapping search rebuilds
 * the adapter from a filtered copy of the list, the back icon closes the screen, and the
 * RefundListener callback logs the user out.
 */
package com.galvalor.tong.offline;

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
import com.galvalor.tong.Model.cases;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

public class OffLineProjectListActivity extends  BaseActivity  implements View.OnClickListener, RefundListener {
    private RecyclerView recyclerView;
    private OffLineProjectListAdapter projectListAdapter;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    private int id;
    private String categoryName;
    private int current;
    /**
     * Replaced in onCreate by the list from the "caselist" extra, so it becomes null when that
     * extra is missing.
     */
    private List<cases> caselist = new ArrayList<>();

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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        tv_search.setOnClickListener(this);
        categoryName = getIntent().getStringExtra("categoryName");
        iv_back.setOnClickListener(this);
        // A missing id extra reads as 0, which sends control to loaddata rather than showing the
        // list.
        id = getIntent().getIntExtra("id", 0);

        if (id!=0) {
            if (caselist != null){
                projectListAdapter = new OffLineProjectListAdapter(this,caselist);
                recyclerView.setAdapter(projectListAdapter);
            }
        }else {
            loaddata();
        }
    }

    private void search(String search) {
        // A fresh list is built for each search, so filters never stack: every query is matched
        // against the full caselist.
        List<cases> search_history=new ArrayList<>();
        if (!TextUtils.isEmpty(search)) {
            // With a non-empty query but no cases, the current adapter is left unchanged.
            if (caselist != null && caselist.size() > 0) {
                for (cases bean : caselist) {
                    // Matching is a case-sensitive substring test, e.g. query "A" keeps "A1" and
                    // "BA" but not "a1".
                    if (bean.getCaseName().contains(search)) {
                        search_history.add(bean);
                    }
                }
                // Each search attaches a new adapter instead of updating the old adapter's data.
                projectListAdapter = new OffLineProjectListAdapter(this, search_history);
                recyclerView.setAdapter(projectListAdapter);
                projectListAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty query restores the unfiltered list by building a new adapter over caselist.
            search_history.clear();
            projectListAdapter = new OffLineProjectListAdapter(this, caselist);
            recyclerView.setAdapter(projectListAdapter);
            projectListAdapter.notifyDataSetChanged();
        }
    }


    private void loaddata() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search(et_search.getText().toString());
                break;
        }
    }

    @Override
    public void reund() {
        // Called through RefundListener and ends the session through the base class logout.
        logout();
    }
}
