/*
 * Lets the user tick items in a three-level tree of LevelOne, LevelTwo and LevelThree entries and
 * returns the substance ids of the ticked ones to the caller. The tree arrives as the "list" extra
 * and is shown by SearchSubstanceAdapter, whose checkboxes write straight into each LevelThree's
 * selected flag. On commit the tree is walked to collect those flags.
 */
package com.galvalor.tong.Activity.check;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSubstanceActivity extends BaseActivity {
    private RecyclerView mListView;
    private SearchSubstanceAdapter adapter;
    private TextView tv_search;
    private EditText et_search;
    private boolean isAction; //是否是执法事项清单，不是则是搜索执法事项
    private TextView tv_commit; //选择执法事项提交按钮
    private List<LevelOne> dataList; //数据源

    /**
     * Callers start the screen here so the extras match what init reads; the result comes back to
     * the caller's onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, List<LevelOne> list, boolean isAction, int requestCode) {
        Intent intent = new Intent(activity, SearchSubstanceActivity.class);
        intent.putExtra("isAction", isAction);
        intent.putExtra("list", (Serializable) list);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_substance;
    }

    @Override
    protected void init() {
        // isAction defaults to true when the caller sends none.
        isAction = getIntent().getBooleanExtra("isAction", true);
        dataList = (List<LevelOne>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void initAfterSetContentView() {
        mListView = findViewById(R.id.mListView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchSubstanceAdapter(mContext, dataList, isAction);
        mListView.setAdapter(adapter);

        tv_search = findViewById(R.id.tv_search);
        et_search = findViewById(R.id.et_search);

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        tv_commit = findViewById(R.id.tv_commit);
        // Commit returns RESULT_OK with "list" holding the selected ids; leaving by the back icon
        // finishes without setting a result.
        tv_commit.setOnClickListener(view -> {
            Intent intent = new Intent();
            List<Integer> list = new ArrayList<>();
            getSelectedList(list);
            intent.putExtra("list", (Serializable) list);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Walks all three levels in order and appends the substanceId of each selected leaf, so ids
     * come out in tree order, e.g. two ticked leaves under the first group and one under the
     * second give three ids in that order.
     */
    private void getSelectedList(List<Integer> list) {
        for (int i = 0; i < dataList.size(); i++) {
            LevelOne one = dataList.get(i);
            for (int j = 0; j < one.list.size(); j++) {
                LevelTwo two = one.list.get(j);
                for (int k = 0; k < two.list.size(); k++) {
                    LevelThree three = two.list.get(k);
                    if (three.selected) {
                        list.add(three.substanceId);
                    }
                }
            }
        }
    }
}
