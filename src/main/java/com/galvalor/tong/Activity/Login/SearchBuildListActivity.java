/*
 * Lets the user search construction units by name and lists the matches. Tapping the search text
 * sends a non-empty query through GetMessageHttp.seletCJUnitList. A zero response code replaces
 * the RecyclerView's adapter with a new SearchBuildAdapter over the returned list, and the back
 * icon just finishes.
 */
package com.galvalor.tong.Activity.Login;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SearchBuildAdapter;
import com.galvalor.tong.Http.GetMessageHttp;
import com.galvalor.tong.Model.Build_UnitModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.List;

public class SearchBuildListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    private LinearLayout layout_finish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The list must get a layout manager before any adapter, or the RecyclerView draws
        // nothing.
        recyclerView = (RecyclerView) findViewById(R.id.sonreport_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入建设单位名称");
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The shared checklist layout is reused, and this footer section is hidden for the search.
        layout_finish = (LinearLayout) findViewById(R.id.layout_finish);
        layout_finish.setVisibility(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checklist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_search:
                String s = et_search.getText().toString();
                // An empty query is ignored, so no request is sent and the current list stays.
                if (!TextUtils.isEmpty(s)){
                    search(s);
                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Each search builds a new adapter, replacing the previous results instead of appending to
     * them.
     */
    private void search(String s) {
        GetMessageHttp getMessageHttp = new GetMessageHttp() {
            @Override
            public void onbuildunit(Build_UnitModel build_unitModel) {
                super.onbuildunit(build_unitModel);
                // A non-zero code leaves the current list untouched and shows no message. Only
                // transport failures reach onFail's toast.
                if (build_unitModel.getCode()==0){
                    List<Build_UnitModel.DataBean.UnitListBean> unitList = build_unitModel.getData().getUnitList();
                    SearchBuildAdapter search_adapter = new SearchBuildAdapter(SearchBuildListActivity.this, unitList);
                    recyclerView.setAdapter(search_adapter);
                }
            }

            @Override
            public void onFail(String data) {
                super.onFail(data);
                ToastUtil.show(data);
            }
        };
        getMessageHttp.seletCJUnitList(s);
    }

}
