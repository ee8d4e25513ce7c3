/*
 * Rectification notice screen for a project passed in as the "dataBean" extra. loaddata posts to
 * the rectification endpoint with status "2" and shows the returned items in a
 * PushRectificationAdapter. The button collects the ids of items whose isIsedit flag is true into
 * a comma-separated string and sends it with the deadline text through ReportAuitHttp, closing the
 * screen on success. lists is shared between the adapter and the submit handler, so the flags read
 * at submit time are those held by the items shown on screen.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.PushRectificationAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.ReportAuitHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModelNew;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整改通知
 */


public class PushRectificationActivity extends BaseActivity  {

    private RecyclerView recyclerView;
    private String userid, token;
    private PushRectificationAdapter adapter;
    private TitleBuilder titleBuilder;
    /**
     * Rectification items from the last successful load, reused by the adapter and read by the
     * submit handler.
     */
    private List<AddCheckEchoModel.Substance> lists = new ArrayList<>();
    private EditText et_time;
    private TextView btn_ok;
    private String taskId;
    /**
     * Taken from the intent with -1 as the default; only 0 gives the publish label, and any other
     * value, including a missing extra, gives the append label.
     */
    private int checkStatus;
    /**
     * Source of the project id used in the request and passed to the adapter; loaddata
     * dereferences it, so the starting intent must include it.
     */
    private CheckProjectModel.DataBean dataBean;
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        dataBean = (CheckProjectModel.DataBean) getIntent().getSerializableExtra("dataBean");
        checkStatus = getIntent().getIntExtra("checkStatus",-1);
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("整改通知").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }

        });
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");
        recyclerView = findViewById(R.id.qualist_recycleview);
        et_time = findViewById(R.id.et_time);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setText(checkStatus==0?"发布通知":"追加通知");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // An empty list, as after a failed or pending load, skips every other check and
                // only shows the "choose a report" toast.
                if (lists != null && lists.size() > 0) {
                    String editext_time = et_time.getText().toString();
                    if (TextUtils.isEmpty(editext_time)) {
                        ToastUtil.show("请填写整改时限");
                        return;
                    }
                    String content = "";
                    // For example, if items 5 and 9 have isIsedit true, content becomes "5,9," and
                    // the trailing comma is then cut to give "5,9".
                    for(AddCheckEchoModel.Substance substance:lists){
                        if(substance.isIsedit()){
                            content+=substance.getId()+",";
                        }
                    }
                    if(content.endsWith(",")){
                        content=content.substring(0,content.length()-1);
                    }
                    // An empty string here means no item was marked, even though the list itself
                    // had entries.
                    if(TextUtils.isEmpty(content)){
                        ToastUtil.show("请选择要发布的整改报告");
                        return;
                    }

                    new ReportAuitHttp() {
                        @Override
                        public void onFail (String msg) {
                            super.onFail(msg);
                            ToastUtil.show(msg);
                        }

                        @Override
                        public void recadd (SignModel signModel) {
                            super.recadd(signModel);
                            // Code 0 shows the server message and closes the screen, 401 logs the
                            // user out, and other codes go to onFail so the message is toasted.
                            if (signModel.getCode() == 0) {
                                ToastUtil.show(signModel.getMessage());
                                finish();
                            } else if (signModel.getCode() == 401) {
                                logout();
                            } else {
                                onFail(signModel.getMessage());
                            }
                        }
                    }.rectificationNoticeAdd(userid, token, content, editext_time);

                }else {
                    ToastUtil.show("请选择要发布的整改报告！");
                }
            }
        });
        // The layout manager is set before loaddata, so the adapter set in the response callback
        // can lay out right away.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        loaddata();
    }
    private void loaddata () {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("projectId", "" + dataBean.getId());
        map.put("taskId",taskId);
        // Status is sent as the fixed value "2", unlike the fragment version, which sends "0".
        map.put("status","2");
        HttpUtils.post(PushRectificationActivity.this, UrlCollection.recti(), map, AddReportModelNew.class, new HttpUtils.ResultCallback<AddReportModelNew>() {
            @Override
            public void onSuccess (AddReportModelNew response) {
                // A non-zero code or a failed request leaves the previous list and adapter as they
                // were, and the empty onFail shows no message.
                if (response.getCode() == 0) {
                    lists.clear();
                    lists.addAll(response.getData().getSubstances());
                    // A new adapter is built on each successful response, and it gets the project
                    // id as text.
                    adapter = new PushRectificationAdapter(mActivity, lists);
                    adapter.setProjectId(String.valueOf(dataBean.getId()));
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFail () {

            }
        });
    }





    @Override
    protected int getLayoutId () {
        return R.layout.activity_noticelist;
    }

}
