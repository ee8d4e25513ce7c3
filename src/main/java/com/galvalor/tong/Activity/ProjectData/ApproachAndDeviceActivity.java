/*
 * Shows the inspection record of the main materials and equipment that came on site. getData posts
 * the bean's id, fileCode and projectId to the fileListInfo address. On success it adds the
 * inspection place, date and attachments, then a block of seven rows for each device, with the
 * blocks switching background colour. A null object or a failed request shows the empty view.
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
import com.galvalor.tong.Model.FileCode10021Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class ApproachAndDeviceActivity extends BaseListActivity implements RefundListener {
    /**
     * The "bean" key set here is the one getData casts back to FileCodeModel.Bean.
     */
    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, ApproachAndDeviceActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "进场主要器材、设备检验记录详情";
    }

    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra(
                "bean");
        Map<String, String> params = new HashMap<String, String>();
        // formId is taken from the bean's id, whereas AcceptCertificateActivity sends getFormId.
        params.put("formId", bean.getId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(ApproachAndDeviceActivity.this, UrlCollection.fileListInfo(),
                params, FileCode10021Model.class, new HttpUtils.ResultCallback<FileCode10021Model>() {
                    @Override
                    public void onSuccess(FileCode10021Model response) {
                        // Only obj is checked; getSelectList2() is also used without a null check,
                        // so it must be present whenever obj is.
                        if (response.getData().getObj()!=null) {
                            list.add(new DreamModel(1));
                            list.add(new DreamModel(11, "验货地点：", response.getData().getObj().getTestAddr()));
                            list.add(new DreamModel(11, "验货日期：", TimeUtils.millis2String(response.getData().getObj().getTestDate(), "yyyy-MM-dd")));
                            list.add(new DreamModel(7, "附件", false));
                            list.add(new DreamModel(10, response.getData().getSelectList()));
                            // The device section heading comes before the loop, so it is shown
                            // even when selectList2 is empty.
                            list.add(new DreamModel(12, "器材、设备"));
                            for (int i = 0; i < response.getData().getSelectList2().size(); i++) {
                                FileCode10021Model.Obj2 bean2=response.getData().getSelectList2().get(i);
                                // Even indexes get white and odd ones back_gray, so devices 0 and
                                // 2 are white and 1 and 3 are gray, and neighbouring blocks
                                // differ. Within a block the name uses text_black and the other
                                // text rows use text_gray, while the file grid takes only the
                                // background colour.
                                if (i%2==0) {
                                    // Each block adds seven rows: name, spec, unit, count,
                                    // packing, remark and the device's file grid. String
                                    // concatenation turns a null field into the text "null" after
                                    // its label.
                                    list.add(new DreamModel(14, bean2.getDeviceName(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_black)));
                                    list.add(new DreamModel(14, "型号、规格：" + bean2.getSpec(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "单位：" + bean2.getUnit(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "数量：" + bean2.getNum(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "包装及外观情况：" + bean2.getPacking(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "备注：" + bean2.getRemark(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(10, bean2.getProjectDtestFileList(), getResources().getColor(R.color.white)));
                                } else {
                                    list.add(new DreamModel(14, bean2.getDeviceName(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_black)));
                                    list.add(new DreamModel(14, "型号、规格：" + bean2.getSpec(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "单位：" + bean2.getUnit(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "数量：" + bean2.getNum(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "包装及外观情况：" + bean2.getPacking(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "备注：" + bean2.getRemark(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(10, bean2.getProjectDtestFileList(), getResources().getColor(R.color.back_gray)));
                                }
                            }
                            // The closing row is added after every device block, just before the
                            // adapter is refreshed once for all rows.
                            list.add(new DreamModel(2));
                            adapter.notifyDataSetChanged();
                        }else {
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
        // getData only appends rows, so a second load would repeat every device block.
        return false;
    }

    @Override
    public void reund() {
        // Called through the listener registered in getData before the request.
        logout();
    }
}
