/*
 * Backs a ListView showing one of two record lists, chosen by a status string given at
 * construction. With "1" it counts and binds task records from beans; with any other value it
 * counts from auditBeans, but only "2" fills rows from them. getCount and getView branch on the
 * same status, so the list they read always agrees. Rows alternate white and gray backgrounds by
 * position.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.GetSupervisionProjectAuditPageModel;
import com.galvalor.tong.Model.GetSupervisionTaskPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

public class JianDuLogsAdapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<GetSupervisionTaskPageModel.Bean> beans;

    /**
     * Must be non-null, since getCount and getView call equals on it.
     */
    private String status;

    private ArrayList<GetSupervisionProjectAuditPageModel.Bean> auditBeans;

    /**
     * Only the list that the status selects is ever read, so with "1" auditBeans may be null, and
     * with any other status beans may be null.
     */
    public JianDuLogsAdapter(Context mContext, ArrayList<GetSupervisionTaskPageModel.Bean> beans, ArrayList<GetSupervisionProjectAuditPageModel.Bean> auditBeans, String status) {
        this.mContext = mContext;
        this.beans = beans;
        this.auditBeans = auditBeans;
        this.status = status;
    }

    @Override
    public int getCount() {
        int length = 0;
        if (status.equals("1")) {
            length = beans.size();
        } else {
            length = auditBeans.size();
        }

        return length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_jiandu, null);
            holder = new ViewHolder();
            holder.tvcontent = convertView.findViewById(R.id.tv_content);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.root = convertView.findViewById(R.id.root);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (status.equals("1")) {
            // Task rows have no person line, so the name view is hidden.
            holder.tv_name.setVisibility(View.GONE);
            // Shows the check period as the start and end dates, each formatted yyyy-MM-dd, joined
            // by "到".
            holder.tv_time.setText("检查时间： " + TimeUtils.millis2String(beans.get(position).getCheckStart(), "yyyy-MM-dd") + "到" + TimeUtils.millis2String(beans.get(position).getCheckEnd(), "yyyy-MM-dd"));
            // Task names are HTML-unescaped before display, so "&amp;" shows as "&".
            holder.tvcontent.setText(StringEscapeUtils.unescapeHtml(beans.get(position).getTaskName()));
        } else if (status.equals("2")) {
            holder.tv_name.setVisibility(View.VISIBLE);
            // Each audit record must have a non-null project object, or this line throws.
            holder.tvcontent.setText(auditBeans.get(position).getProjectVO().getProjectName());
            holder.tv_name.setText("负责人：" + auditBeans.get(position).getSupervisor());
            holder.tv_time.setText("工程创建时间：" + DataUtils.timedate(auditBeans.get(position).getCreateTime()));
        }

        // Even positions are white and odd ones gray, so positions 0, 1 and 2 show white, gray and
        // white.
        if (position % 2 == 0) {
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }

        return convertView;
    }

    /**
     * Static so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        TextView tv_name, tvcontent, tv_time;
        LinearLayout root;
    }
}
