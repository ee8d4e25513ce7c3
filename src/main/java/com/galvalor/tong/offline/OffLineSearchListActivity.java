/*
 * Filters, on the device, a project list handed over in the intent by project name. onCreate reads
 * the "list" and "dataBean" extras and hides the finish layout. A tap on search with text runs
 * search(), which builds a new OffLineCheckProjectAdapter over the matching projects. With blank
 * text, the full list is bound instead. In both cases ll_no is shown when the adapter has no
 * items. The back icon closes the screen.
 */
package com.galvalor.tong.offline;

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
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

public class OffLineSearchListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout layout;
    private RecyclerView recyclerView;
    private OffLineCheckProjectAdapter checkProjectAdapter;
    private List<OffLineCheckTaskModel.Project> list = new ArrayList<>();
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    private String taskname;
    private OffLineCheckTaskModel.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        layout = findViewById(R.id.layout_finish);
        recyclerView = findViewById(R.id.sonreport_recycleview);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The shared activity_checklist layout includes a finish section that this screen does not
        // use.
        layout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Replaces the empty list created at the field; the extra may be null, which search()
        // guards against.
        list = (List<OffLineCheckTaskModel.Project>) getIntent().getSerializableExtra("list");
        dataBean = (OffLineCheckTaskModel.DataBean) getIntent().getSerializableExtra("dataBean");
        et_search.setHint("请输入项目名称");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checklist;
    }

    /**
     * Expects taskname to be set and non-empty by onClick. A null or empty list returns without
     * touching the view, so the previous adapter and ll_no state stay. The match is
     * case-sensitive: "Road" matches "Main Road" but not "main road".
     */
    private void search() {
        if (list == null || list.size() <= 0) {
            return;
        }
        List<OffLineCheckTaskModel.Project> childslist1 = new ArrayList<>();
        for (OffLineCheckTaskModel.Project child : list) {
            if (child.getProjectName().contains(taskname)) {
                childslist1.add(child);
            }

        }
        // A new adapter is built for each search rather than updating the old one, and it gets the
        // task so rows can refer to it.
        checkProjectAdapter = new OffLineCheckProjectAdapter(OffLineSearchListActivity.this, childslist1);
        checkProjectAdapter.setDataBean(dataBean);
        recyclerView.setAdapter(checkProjectAdapter);
        // The empty view is toggled from the adapter's count, which equals the number of matches.
        if (checkProjectAdapter.getItemCount() == 0) {

            findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search://点击搜索
                // The text is not trimmed, so a lone space counts as a keyword and goes through
                // search().
                taskname = et_search.getText().toString();
                if (!TextUtils.isEmpty(taskname)) {
                   search();//搜索
                } else {
                    // Blank input shows the whole list again, with the same empty-view handling as
                    // a search.
                    checkProjectAdapter = new OffLineCheckProjectAdapter(OffLineSearchListActivity.this, list);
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
