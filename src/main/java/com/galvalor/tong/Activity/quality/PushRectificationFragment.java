/*
 * Fragment form of the rectification notice screen. It takes the project id, task id and check
 * status as arguments through startFragment, then loads items with status "0" when its view is
 * initialised. The button asks for confirmation before submit, which builds a comma-separated list
 * of the ids of marked items and sends it with the deadline text, finishing the host activity on
 * success. The userId, token, mContext and mActivity used here are inherited from BaseFragment.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.tong.Adapter.PushRectificationAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.ReportAuitHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModelNew;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整改通知
 */


public class PushRectificationFragment extends BaseFragment  {

    private RecyclerView recyclerView;
    private PushRectificationAdapter adapter;
    /**
     * Items from the last successful load; the adapter and submit read the same list, so item
     * flags changed in the list are what submit sends.
     */
    private List<AddCheckEchoModel.Substance> lists = new ArrayList<>();
    private EditText et_time;
    private TextView btn_ok;
    private String taskId,projectId;
    private int checkStatus;

    /**
     * Factory that stores the three values in the arguments bundle, so initView can read them
     * back, including after the fragment is recreated from its saved arguments.
     */
    public static PushRectificationFragment startFragment(String projectId,String taskId,int checkStatus){
        PushRectificationFragment     fragment = new PushRectificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId",projectId);
        bundle.putString("taskId",taskId);
        bundle.putInt("checkStatus",checkStatus);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView (View view) {
        super.initView(view);
        // A missing checkStatus reads as -1, which like any non-zero value gives the append label.
        checkStatus = getArguments().getInt("checkStatus",-1);
        projectId = getArguments().getString("projectId");
        taskId = getArguments().getString("taskId");
        recyclerView = view.findViewById(R.id.qualist_recycleview);
        et_time = view.findViewById(R.id.et_time);
        btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setText(checkStatus==0?"发布通知":"追加通知");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // The confirm dialog only calls submit; cancelling sends nothing, and all checks
                // run after confirmation.
                new DialogNotify.Builder(mContext).content("确定提交当前操作内容吗？").btnCancleName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick () {
                        submit();
                    }
                }).build().show();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        loadData();
    }
    private void submit(){
        // With no loaded items every other check is skipped and only the "choose a report" toast
        // is shown.
        if (lists != null && lists.size() > 0) {
            String editext_time = et_time.getText().toString();
            if (TextUtils.isEmpty(editext_time)) {
                ToastUtil.show("请填写整改时限");
                return;
            }
            String content = "";
            // For example, marked ids 3 and 7 produce "3,7," and the trim below leaves "3,7".
            for(AddCheckEchoModel.Substance substance:lists){
                if(substance.isIsedit()){
                    content+=substance.getId()+",";
                }
            }
            if(content.endsWith(",")){
                content=content.substring(0,content.length()-1);
            }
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
                    // On code 0 the host activity is finished, not just the fragment; 401 logs out
                    // through the activity, and other codes go to onFail to be toasted.
                    if (signModel.getCode() == 0) {
                        ToastUtil.show(signModel.getMessage());
                        mActivity.finish();
                    } else if (signModel.getCode() == 401) {
                        mActivity.logout();
                    } else {
                        onFail(signModel.getMessage());
                    }
                }
            }.rectificationNoticeAdd(userId, token, content, editext_time);

        }else {
            ToastUtil.show("请选择要发布的整改报告！");
        }
    }
    private void loadData () {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("projectId", projectId);
        map.put("taskId",taskId);
        // This screen requests status "0", unlike the activity version, which requests "2".
        map.put("status","0");
        HttpUtils.post(mContext, UrlCollection.recti(), map, AddReportModelNew.class, new HttpUtils.ResultCallback<AddReportModelNew>() {
            @Override
            public void onSuccess (AddReportModelNew response) {
                // Only a zero code replaces the list and adapter; failures are ignored, since
                // onFail does nothing.
                if (response.getCode() == 0) {
                    lists.clear();
                    lists.addAll(response.getData().getSubstances());
                    adapter = new PushRectificationAdapter(mActivity, lists);
                    // projectId is already a String, so this passes it unchanged, except that a
                    // null id becomes the text "null".
                    adapter.setProjectId(String.valueOf(projectId));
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
        return R.layout.fragment_noticelist;
    }

}
