/*
 * Filters a list of check projects, passed in through the intent, by project name on the device,
 * with no network request. The "list" and "dataBean" extras are read in onCreate. Each tap on the
 * search button builds a new CheckProjectAdapter over either the matching projects or the whole
 * list and shows or hides the empty-result view ll_no. Nothing is listed until the first search
 * tap, since onCreate sets no adapter.
 */
package com.galvalor.tong.Activity.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.CheckProjectAdapter;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    private List<CheckProjectModel.DataBean> list = new ArrayList<>();
    private CheckProjectAdapter checkProjectAdapter;
    private CheckListModel.DataBean dataBean;
    private LinearLayout layout;
    private String taskname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checklist;
    }

    /**
     * Overrides onCreate and calls setContentView with getLayoutId itself, so every view is bound
     * before any click can reach onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        layout = (LinearLayout) findViewById(R.id.layout_finish);
        recyclerView = (RecyclerView) findViewById(R.id.sonreport_recycleview);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The layout_finish area of the shared activity_checklist layout is hidden on this screen.
        layout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Replaces the initial empty list with the projects passed by the caller.
        list = (List<CheckProjectModel.DataBean>) getIntent().getSerializableExtra("list");
        dataBean = (CheckListModel.DataBean) getIntent().getSerializableExtra("dataBean");
        et_search.setHint("请输入项目名称");
    }

    //模糊查询
    private void search() {
        // With a null or empty source list nothing happens, so the previous results and empty view
        // stay as they were.
        if (list != null && list.size() > 0) {
            List<CheckProjectModel.DataBean> searchList = new ArrayList<CheckProjectModel.DataBean>();
            // Keeps projects whose name contains taskname as a case-sensitive substring, e.g.
            // "Bridge" matches "North Bridge" but "bridge" does not.
            for (CheckProjectModel.DataBean name : list) {
                //判断是否存在
                if (name.getProjectName().contains(taskname)) {
                    searchList.add(name);
                }
            }
            checkProjectAdapter = new CheckProjectAdapter(this, searchList);
            // dataBean goes to each new adapter, so filtered rows get the same value as rows in
            // the full list.
            checkProjectAdapter.setDataBean(dataBean);
            recyclerView.setAdapter(checkProjectAdapter);
            if (checkProjectAdapter.getItemCount() == 0) {
                findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_no).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // An empty field shows the whole passed list; any other text goes through search.
                taskname = et_search.getText().toString();
                if (!TextUtils.isEmpty(taskname)) {
                    search();
                } else {
                    checkProjectAdapter = new CheckProjectAdapter(this, list);
                    checkProjectAdapter.setDataBean(dataBean);
                    recyclerView.setAdapter(checkProjectAdapter);
                    if (checkProjectAdapter.getItemCount() == 0) {
                        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.ll_no).setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
