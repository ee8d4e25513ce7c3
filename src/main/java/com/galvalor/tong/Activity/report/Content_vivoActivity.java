/*
 * Lists ViolationsBean entries from the intent extra "list", first removing any whose id is 0, and
 * lets the user filter them by description. onCreate wires the views and listeners, cleans the
 * received list in place and installs the adapter. The search button filters through search, or
 * restores the cleaned list when the field is empty. The finish area returns result code 600 with
 * an empty intent, and the back icon simply finishes.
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
import com.galvalor.tong.Adapter.Content_vivoAdapter;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Content_vivoActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> viotemlist;
    private EditProModel.DataBean.ContentsBean contentsBean;
    private LinearLayout layout_finish;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    private List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        recyclerView = findViewById(R.id.sonreport_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入查询内容");
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        layout_finish = findViewById(R.id.layout_finish);

        iv_back.setOnClickListener(this);

        // The result intent carries no extras, so the caller learns only the code 600.
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(600, intent);
                finish();

            }
        });


        // The id filter below removes entries from this same deserialized list, so later searches
        // and resets only ever see entries with a nonzero id.
        viotemlist = (List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean>) getIntent().
                getSerializableExtra("list");
        // drop entries without an id
        for (Iterator<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> it=viotemlist.iterator();it.hasNext();){
            EditProModel.DataBean.ContentTemplateBean.ViolationsBean bean=it.next();
            if (bean.getId()==0){
                it.remove();
            }
        }
        Content_vivoAdapter adapter = new Content_vivoAdapter(this, viotemlist);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checklist;
    }

    /**
     * Runs a case-sensitive String.contains on each description over the already id-filtered list
     * and builds a new list of matches. viotemlist itself is left whole, so an empty search can
     * show every entry again.
     */
    private void search(String text) {
        if (viotemlist != null) {
            List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> progresslist = new ArrayList<>();
            for (EditProModel.DataBean.ContentTemplateBean.ViolationsBean model : viotemlist) {
                if (model.getDescr().contains(text)) {
                    progresslist.add(model);
                }
            }
            Content_vivoAdapter lableAdapter = new Content_vivoAdapter(this, progresslist);
            recyclerView.setAdapter(lableAdapter);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Filtering happens only on the button tap; an empty box reinstalls an adapter over
            // the full cleaned list.
            case R.id.tv_search:
                String s_content = et_search.getText().toString();
                if (!TextUtils.isEmpty(s_content)) {
                    search(s_content);
                } else {
                    Content_vivoAdapter adapter = new Content_vivoAdapter(this, viotemlist);
                    recyclerView.setAdapter(adapter);
                }
                break;

        }

    }
}
