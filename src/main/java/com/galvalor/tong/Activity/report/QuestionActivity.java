/*
 * Shows the violation entries passed in the "list" extra in a vertical RecyclerView using
 * QuestionAdapter, and closes the screen when layout_finish is tapped.
 */
package com.galvalor.tong.Activity.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.QuestionAdapter;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.util.List;

public class QuestionActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout layout_finish;
    private List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checklist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // An unchecked cast of the serialized extra; it is null when the extra is missing.
        list = (List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean>) getIntent().getSerializableExtra("list");
        recyclerView = findViewById(R.id.sonreport_recycleview);
        layout_finish = findViewById(R.id.layout_finish);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Without the extra no adapter is set, so the screen shows an empty list that can still be
        // closed.
        if (list!=null){
            QuestionAdapter questionAdapter=new QuestionAdapter(QuestionActivity.this,list);
            recyclerView.setAdapter(questionAdapter);

        }
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
