/*
 * Shows a read-only list of audit opinions passed in through the launching Intent, and turns each
 * audit into a run of DreamModel rows for DreamListAdapter. startActivity stores the list under
 * the key "bean" and getData reads it back under that same key, so the two must stay in step. Rows
 * are built locally with no network call, and refresh is turned off.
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

import java.util.ArrayList;

//审核说明
public class AuditExplainActivity extends BaseListActivity {
    public static void startActivity(Context context, ArrayList<ProjectDetailModel.Audit> bean) {
        Intent intent = new Intent(context, AuditExplainActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    DreamListAdapter adapter;

    @Override
    protected void init() {
        super.init();
        title = "审核情况";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        ArrayList<ProjectDetailModel.Audit> bean = (ArrayList<ProjectDetailModel.Audit>) getIntent().getSerializableExtra("bean");
        if (bean != null && bean.size() > 0) {
            for (int sb = 0; sb < bean.size(); sb++) {
                ProjectDetailModel.Audit audit = bean.get(sb);
                // Each audit is framed by type 2 rows. Platform "3" yields 5 rows (2, 12, 7, 11,
                // 2), while "7" and "6" yield 7 rows each. Any other platform value yields only
                // the two framing rows. For example, two audits on "3" and "7" give 12 rows.
                list.add(new DreamModel(2));
                if (TextUtils.equals(audit.getPlatform(), "3")) {
                    list.add(new DreamModel(12, "质检机构审核意见"));
                    list.add(new DreamModel(7, audit.getAuditRemark(), false));
                    list.add(new DreamModel(11, "质检机构：", audit.getUntiName()));
                } else if (TextUtils.equals(audit.getPlatform(), "7")) {
                    // Platforms "7" and "6" take the heading from the unit type name. They also
                    // add a labelled auditor row built with the extra true flag, which platform
                    // "3" does not pass.
                    list.add(new DreamModel(12, audit.getUntiTypeName() + "审核意见"));
                    list.add(new DreamModel(7, audit.getAuditRemark(), false));
                    list.add(new DreamModel(11, "建设单位：", audit.getUntiName()));
                    list.add(new DreamModel(11, "工程负责人：", audit.getAuditUser(), true));
                    list.add(new DreamModel(2));
                } else if (TextUtils.equals(audit.getPlatform(), "6")) {
                    list.add(new DreamModel(12, audit.getUntiTypeName() + "审核意见"));
                    list.add(new DreamModel(7, audit.getAuditRemark(), false));
                    list.add(new DreamModel(11, audit.getUntiTypeName() + "：", audit.getUntiName()));
                    list.add(new DreamModel(11, "工程负责人：", audit.getAuditUser(), true));
                    list.add(new DreamModel(2));
                }
                list.add(new DreamModel(2));
            }
        } else {
            showEmpty();
        }
        // adapter is assigned only in getAdapter, so that method must run before getData.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
