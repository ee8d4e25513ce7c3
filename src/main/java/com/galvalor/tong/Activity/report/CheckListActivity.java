/*
 * Lists ContentTemplateBean items passed under the intent extra "list" and lets the user filter
 * them by check content or return a result. onCreate reads the list, sets up the vertical
 * RecyclerView and click listeners, and installs an adapter only when the list is present. The
 * search button either filters through search or puts the full list back. The finish area sends
 * result code 400 with a new ContentTemplateBean whose compliance flag is 1, and the back icon
 * closes without setting a result.
 */
package com.galvalor.tong.Activity.report;

import android.content.Intent;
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
import com.galvalor.tong.Adapter.CheckListAdapter;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

public class CheckListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<EditProModel.DataBean.ContentTemplateBean> list;
    private LinearLayout layout_finish;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A missing extra leaves this null; both the initial adapter and search are then skipped.
        list = (List<EditProModel.DataBean.ContentTemplateBean>) getIntent().
                getSerializableExtra("list");
        recyclerView = findViewById(R.id.sonreport_recycleview);
        layout_finish = findViewById(R.id.layout_finish);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入查询内容");
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        if (list!=null){
            CheckListAdapter lableAdapter = new CheckListAdapter(this, list);
            recyclerView.setAdapter(lableAdapter);
        }
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apart from the compliance flag of 1, the returned bean is freshly constructed,
                // and it travels under the key "contentTemplateBean" with result code 400.
                EditProModel.DataBean.ContentTemplateBean contentTemplateBean = new EditProModel.DataBean.ContentTemplateBean();
                contentTemplateBean.setIsCompliance(1);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("contentTemplateBean", contentTemplateBean);
                intent.putExtras(bundle);
                setResult(400, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checklist;
    }

    /**
     * Matches on getCheckContent with a case-sensitive String.contains, so "Fire" keeps "Fire exit
     * blocked" but not "fire alarm". Matches are copied into a new list, so the field still holds
     * every item for a later reset, and each call installs a new adapter.
     */
    private void search(String text) {
        if (list!=null){
            List<EditProModel.DataBean.ContentTemplateBean> progresslist = new ArrayList<>();
            for (EditProModel.DataBean.ContentTemplateBean model : list) {
                if (model.getCheckContent().contains(text)) {
                    progresslist.add(model);
                }
            }
            CheckListAdapter lableAdapter = new CheckListAdapter(this, progresslist);
            recyclerView.setAdapter(lableAdapter);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                String seartext = et_search.getText().toString();
                // An empty search box resets the view to the complete list instead of running a
                // filter that would match everything.
                if (!TextUtils.isEmpty(seartext)) {
                    search(seartext);
                } else {
                    CheckListAdapter adapter = new CheckListAdapter(this, list);
                    recyclerView.setAdapter(adapter);
                }
                break;
            // Back closes the screen without setResult, so the caller sees RESULT_CANCELED.
            case R.id.iv_back:
                finish();
                break;
        }


    }
}
