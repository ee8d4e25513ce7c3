/*
 * Shows one construction payment certificate as a read-only list. Unlike the fileInfo screens,
 * getData sends the bean's id as formId to UrlCollection.fileListInfo() and parses a
 * FileCode10037Model. On success it appends the comment and addressee rows and a sentence quoting
 * the amount in figures and words. Four amount lines, the supervising unit, supervisor,
 * certificate date and the attachment rows follow, and then the adapter is notified. A null obj or
 * a failed request shows the empty state.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.FileCode10037Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectPayCertificateActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, ProjectPayCertificateActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "工程款支付证书详情";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        // FileCodeModel.Bean supplies the form id through getId, not getFormId as the
        // ProjectFilesModel screens do.
        map.put("formId", bean.getId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        HttpUtils http = new HttpUtils();
        http.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10037Model.class, new HttpUtils.ResultCallback<FileCode10037Model>() {
            @Override
            public void onSuccess(FileCode10037Model model) {
                if (model.getData().getObj() != null) {
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11, "款项说明：", model.getData().getObj().getComment()));
                    list.add(new DreamModel(11, "致：", model.getData().getObj().getSupervisorUnit()));
                    // Both amounts are spliced in as returned, so a lowercase value of 1500
                    // appears as "(小写:1500)元" with no reformatting. These code-14 rows also carry
                    // the white and text_gray colour resources, which are resolved on each call.
                    list.add(new DreamModel(14, "根据施工合同的规定，经审核承包单位的付款申请和报表，并扣除有关款项，同意本期支付工程款共(小写:" + model.getData().getObj().getLowercase() + ")元,(大写：" + model.getData().getObj().getUppercase() + ")," +
                            "请按合同规定及时付款。" +
                            "其中:", getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                    // Each of the four amounts gets 万元 appended, so apply 12.5 shows as
                    // "承包单位申报款：12.5万元". That is a ten-thousand-yuan unit, unlike the plain yuan in
                    // the sentence above.
                    list.add(new DreamModel(14, "承包单位申报款：" + model.getData().getObj().getApply() + "万元", getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                    list.add(new DreamModel(14, "经审核承包单位应得款：" + model.getData().getObj().getDeserved() + "万元", getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                    list.add(new DreamModel(14, "本期应扣款：" + model.getData().getObj().getWithdraw() + "万元", getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                    list.add(new DreamModel(14, "本期应付款：" + model.getData().getObj().getPayment() + "万元", getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                    // The supervising unit appears twice, once as the addressee after 致 and again
                    // here.
                    list.add(new DreamModel(11, "监理单位：", model.getData().getObj().getSupervisorUnit()));
                    list.add(new DreamModel(11, "监理工程师：", model.getData().getObj().getSupervisor()));
                    // The certificate date comes as epoch milliseconds and is shown as hyphenated
                    // year-month-day text.
                    list.add(new DreamModel(11, "日期：", TimeUtils.millis2String(model.getData().getObj().getCertificateDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, model.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFail() {
                showEmpty();
            }
        });
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void reund() {

    }
}
