/*
 * Shows one offline quality-supervision task as a list of its users beneath a header that holds
 * the task name, the check period and one row per project. onCreate builds the title bar, the list
 * and the header, then loadData fills them from the task passed in the intent. The activity and
 * the adapter share one users list, so loadData adds to that list and then tells the adapter to
 * redraw. The header reaches the list only through setHeaderView, which makes the adapter count it
 * as position 0.
 */
package com.galvalor.tong.offline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 质监任务详情
 *
 */
public class OffLineCheckListDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TitleBuilder titleBuilder;
    private String userid;
    private String token;
    private TextView text_headername, text_headertime;
    private LinearLayout header_layout;
    private OffLineCheckListDetailAdapter checkListDetailAdapter;
    private OffLineCheckTaskModel.DataBean dataBean;
    private List<OffLineCheckTaskModel.UsersBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checlistdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("质监任务详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.checlist_recycleview);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The caller must put the task under the key "databean"; loadData reads it straight away,
        // so a missing extra fails at the first getter.
        dataBean= (OffLineCheckTaskModel.DataBean) getIntent().getSerializableExtra("databean");
        userid = ConfigUtils.getString(OffLineCheckListDetailActivity.this, "userId");
        token = ConfigUtils.getString(OffLineCheckListDetailActivity.this, "token");
        // The header is inflated without a parent because the adapter, not this activity, places
        // it in the list.
        View view = LayoutInflater.from(this).inflate(R.layout.header_checkdetail, null, false);
        text_headername = view.findViewById(R.id.header_taskname);
        text_headertime = view.findViewById(R.id.header_checktime);
        header_layout = view.findViewById(R.id.header_checklayout);
        checkListDetailAdapter = new OffLineCheckListDetailAdapter(this, list);
        checkListDetailAdapter.setHeaderView(view);
        recyclerView.setAdapter(checkListDetailAdapter);
        loadData();
    }

    private void loadData() {
        text_headername.setText(dataBean.getTaskName());
        // Both timestamps are turned into strings and formatted separately, then joined as the
        // start and end of the check period.
        text_headertime.setText(StringUtils.timeStamp2Date3("" + dataBean.getCheckStart(), null) + "至" + StringUtils.timeStamp2Date3("" + dataBean.getCheckEnd(), null));
        if (dataBean.getProejcts() != null && dataBean.getProejcts().size() > 0){
            // i counts the rows added so far, and when it reaches the project count the current
            // row is the last one. With three projects, the third pass sets i to 3 and hides that
            // row's line.
            int i = 0;
            for (OffLineCheckTaskModel.Project project : dataBean.getProejcts()){
                View view1 = LayoutInflater.from(this).inflate(R.layout.header_checktext, null, false);
                TextView textView = view1.findViewById(R.id.checktext);
                textView.setText(project.getProjectName());
                i ++;
                // 最后一项不显示分隔线
                if (i == dataBean.getProejcts().size()){
                    view1.findViewById(R.id.line).setVisibility(View.GONE);
                }
                header_layout.addView(view1);
            }
        }
        // Filling the shared list and then notifying redraws the user rows below the header;
        // getUsers must not return null, since addAll rejects null.
        list.addAll(dataBean.getUsers());
        checkListDetailAdapter.notifyDataSetChanged();
    }
}
