/*
 * Shows a list of substancetemplate entries, received as the Serializable extra "list", in a
 * vertical RecyclerView, and lets the user filter it by description or return a result. onCreate
 * reads the list, wires the views and installs the first adapter. Tapping the search button either
 * hands the typed text to search or puts the full list back. The finish area returns result code
 * 800 carrying a newly built substancetemplate, and the back icon closes the screen without
 * setting a result.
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
import com.galvalor.tong.Adapter.CheckEntyAdapter;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

public class CheckEntyListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<EditProModel.DataBean.substancetemplate> list;
    private LinearLayout layout_finish;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // If the caller supplied no "list" extra this stays null, so no adapter is installed and
        // search skips its work.
        list = (List<EditProModel.DataBean.substancetemplate>) getIntent().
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
            CheckEntyAdapter checkEntyAdapter = new CheckEntyAdapter(this, list);
            recyclerView.setAdapter(checkEntyAdapter);
        }
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The returned entry is a fresh substancetemplate with nothing set, sent under the
                // key "sustancetemplate", so the caller receives a blank entry rather than one
                // chosen from the list.
                EditProModel.DataBean.substancetemplate contentTemplateBean = new EditProModel.DataBean.substancetemplate();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sustancetemplate", contentTemplateBean);
                intent.putExtras(bundle);
                setResult(800, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checklist;
    }

    /**
     * Keeps entries whose description contains the text, matching case-sensitively through
     * String.contains: "pipe" matches "water pipe" but not "Pipe". The matches go into a new list,
     * so the field keeps every entry and clearing the field can restore them all; each call swaps
     * in a new adapter.
     */
    private void search(String text) {
        if (list!=null){
            List<EditProModel.DataBean.substancetemplate> progresslist = new ArrayList<>();
            for (EditProModel.DataBean.substancetemplate model : list) {
                if (model.getDescr().contains(text)) {
                    progresslist.add(model);
                }
            }
            CheckEntyAdapter checkEntyAdapter = new CheckEntyAdapter(this, progresslist);
            recyclerView.setAdapter(checkEntyAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Filtering runs only when the search button is tapped, not as the user types, and an
        // empty field restores the unfiltered list.
        switch (view.getId()) {
            case R.id.tv_search:
                String seartext = et_search.getText().toString();
                if (!TextUtils.isEmpty(seartext)) {
                    search(seartext);
                } else {
                    CheckEntyAdapter checkEntyAdapter = new CheckEntyAdapter(this, list);
                    recyclerView.setAdapter(checkEntyAdapter);
                }
                break;
            // No setResult call precedes finish here, so the caller gets Activity.RESULT_CANCELED
            // with no data.
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
