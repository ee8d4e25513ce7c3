/*
 * Shows the trial-run notice of an acceptance record without any request. init reads the
 * AcceptModel.Bean from the "bean" extra. getData turns its run notice into groups of rows for the
 * dates, the points of attention and the attachments. Without a bean or a run notice the empty
 * view is shown.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.AcceptModel;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

public class TestRunNotifyActivity extends BaseListActivity {
    AcceptModel.Bean bean;
    DreamListAdapter adapter;
    public static void startActivity(Context context, AcceptModel.Bean bean){
        Intent intent = new Intent(context,TestRunNotifyActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        super.init();
        title = "试运行通知";
        // Read in init so getData can test it. It stays null if the extra is missing, which leads
        // to showEmpty.
        bean = (AcceptModel.Bean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        if (bean!=null&&bean.getRunNotice()!=null){
            list.add(new DreamModel(5));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            // The preliminary acceptance date comes from the bean's info, while the run start and
            // end come from the run notice. All three are millisecond values formatted as
            // year-month-day.
            list.add(new DreamModel(6,"初步验收时间：",TimeUtils.millis2String(bean.getInfo().getAcceptDate(),"yyyy-MM-dd")));
            list.add(new DreamModel(6,"运行开始时间：",TimeUtils.millis2String(bean.getRunNotice().getAcceptDate(),"yyyy-MM-dd")));
            // The extra true flag is set only on the last row of this group.
            list.add(new DreamModel(6,"运行结束时间：",
                    TimeUtils.millis2String(bean.getRunNotice().getEndDate(),"yyyy-MM-dd"),true));

            list.add(new DreamModel(2));

            list.add(new DreamModel(5));

            list.add(new DreamModel(1));
            list.add(new DreamModel(7,"注意事项",false));
            list.add(new DreamModel(4));
            // The care item text appears as its own row under the "注意事项" (points of attention)
            // heading.
            list.add(new DreamModel(7,bean.getRunNotice().getCareItem(),false));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));


            list.add(new DreamModel(1));
            list.add(new DreamModel(7,"附件",false));
            list.add(new DreamModel(4));
            // Attachments are the bean's second file list; the report screen uses the third.
            list.add(new DreamModel(10,bean.getFiles2() ));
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
