/*
 * Shows the trial-run report of an acceptance record from the AcceptModel.Bean passed in the
 * "bean" extra, with no network call. getData first checks for the second run notice and builds a
 * period line. It then appends heading-and-text groups for the running situation, the comment and
 * the remark. The attachments follow, and the adapter is refreshed. A missing bean or second run
 * notice shows the empty view.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.AcceptModel;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

public class TestRunReportActivity extends BaseListActivity {
    AcceptModel.Bean bean;
    DreamListAdapter adapter;
    public static void startActivity(Context context, AcceptModel.Bean bean){
        Intent intent = new Intent(context,TestRunReportActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        super.init();
        title = "试运行报告";
        // Read here so getData can check it; it is null when the extra is absent.
        bean = (AcceptModel.Bean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        if (bean!=null&& bean.getRunNotice2()!=null){
            list.add(new DreamModel(5));
            list.add(new DreamModel(5));

            // The period line is built only when both date strings are non-empty. For start s and
            // end e it reads "自s开始至e结束" ("from s to e"), with each date formatted as
            // year-month-day. Otherwise it falls back to "暂无" ("none yet").
            String time ;
            if (!TextUtils.isEmpty(bean.getRunNotice2().getAcceptDate())
                    &&
                    !TextUtils.isEmpty(bean.getRunNotice2().getEndDate())){
                time ="自"+TimeUtils.millis2String(bean.getRunNotice2().getAcceptDate(),"yyyy-MM-dd")+"开始至"+
                        TimeUtils.millis2String(bean.getRunNotice2().getEndDate(),"yyyy-MM-dd")+"结束";
            }else {
                time = "暂无";
            }

            list.add(new DreamModel(1));
            // The true flag marks the only row in this group.
            list.add(new DreamModel(6,"运行起止日期：",time,true));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));

            list.add(new DreamModel(1));
            list.add(new DreamModel(7,"运行情况",false));
            list.add(new DreamModel(4));
            // The situation, comment and remark texts are added as given, so a null or empty field
            // still produces a row under its heading.
            list.add(new DreamModel(7,bean.getRunNotice2().getRunSituation(),false));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));

            list.add(new DreamModel(1));
            list.add(new DreamModel(7,"运行评述",false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(7,bean.getRunNotice2().getCareComment(),false));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));

            list.add(new DreamModel(1));
            list.add(new DreamModel(7,"备注",false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(7,bean.getRunNotice2().getRemark(),false));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));

            list.add(new DreamModel(1));
            list.add(new DreamModel(7,"附件",false));
            list.add(new DreamModel(4));
            // Attachments are the bean's third file list, where the notice screen uses the second.
            list.add(new DreamModel(10,bean.getFiles3() ));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));

            list.add(new DreamModel(5));

            adapter.notifyDataSetChanged();
        }else {
            showEmpty();
        }
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
