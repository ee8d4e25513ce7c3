/*
 * Builds an application statement from the ProjectDetailModel.Info passed in the intent, without
 * any network call. It takes the addressee from the first unit whose platform is "7", and the time
 * and project manager from the first audit entry. getData then fills list with fixed text and
 * these values, and does not itself call notifyDataSetChanged.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.ProjectDetailModel;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

public class ApplyExplainActivity extends BaseListActivity {
    public static void startActivity(Context context, ProjectDetailModel.Info bean) {
        Intent intent = new Intent(context, ApplyExplainActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "申请说明";
    }

    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectDetailModel.Info bean = (ProjectDetailModel.Info) getIntent().getSerializableExtra("bean");
        // Stays empty when no unit has platform "7"; the break keeps the first match when there
        // are several.
        String shceng = "";
        for (int i = 0; i < bean.getpUnitList().size(); i++) {
            ProjectDetailModel.Unit u = bean.getpUnitList().get(i);
            if (TextUtils.equals(u.getUnitPlatform(), "7")) {
                shceng = u.getUnitName();
                break;
            }
        }
        String applyTime = "";
        String auditorName = "";
        // With no audit entry, applyTime and auditorName stay "". getAuditorInfo() on the first
        // entry is used without a null check.
        if (bean.getAuditList().size()>0){
            ProjectDetailModel.Audit audit=bean.getAuditList().get(0);
            applyTime=audit.getApplyTime();
            auditorName=audit.getAuditorInfo().getTrueName();
        }
        list.add(new DreamModel(2));
        list.add(new DreamModel(7, "致 " + shceng, false));
        list.add(new DreamModel(4));
        // The project name is joined into the fixed sentence, so a null name would appear as the
        // text "null".
        list.add(new DreamModel(7, "我方已根据施工合同的有关规定完成了" + bean.getpVO().getProjectName() + "施工组织设计（方案）的编制，并经我单位上级技术负责人审查批准，请予以审查。"));
        list.add(new DreamModel(11, "承包单位(章)：", bean.getApplyUnit()));
        list.add(new DreamModel(11, "时间：", TimeUtils.millis2String(applyTime, "yyyy-MM-dd")));
        list.add(new DreamModel(11, "项目经理：", auditorName));
        list.add(new DreamModel(2));
    }

    @Override
    public boolean canRefresh() {
        // The rows come only from the intent bean, so there is nothing new for a refresh to load.
        return false;
    }
}
