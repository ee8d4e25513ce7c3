/*
 * Fills a grid with one cell per label string, each cell showing the label text with a matching
 * icon and opening a matching screen when tapped. The Android list machinery calls getCount to
 * size the grid and getView for each visible cell. getView reuses inflated cells through the
 * ViewHolder stored in the view tag and wires each tap to select. getView and select compare
 * against the same twelve labels, so a label added to one chain needs the same entry in the other
 * for its icon and its screen to agree.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.ConstructionLog.ConstructionLogsActivity;
import com.galvalor.tong.Activity.DesignDisclose.DesignDiscloseActivity;
import com.galvalor.tong.Activity.OverEngineering.YinBiGongChengYanShouActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectDataActivity;
import com.galvalor.tong.Activity.PuttedForward.PuttedForwardLogsActivity;
import com.galvalor.tong.Activity.QualityManagement.QualityRecordListActivity;
import com.galvalor.tong.Activity.RandomSupervision.RandomSupervisonLogActivity;
import com.galvalor.tong.Activity.RoutineJianDu.JianDuLogsActivity;
import com.galvalor.tong.Activity.SafeCheck.SafeCheckActivity;
import com.galvalor.tong.Activity.Standard.StandardListActivity;
import com.galvalor.tong.Activity.SupervisionLog.SupervisionLogActivity;
import com.galvalor.tong.Activity.SupervisionRecord.SupervisionRecordActivity;
import com.galvalor.tong.R;

import java.util.ArrayList;

public class WorkGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Label list kept by reference; its order sets the cell order, and a null list yields an empty
     * grid through getCount.
     */
    private ArrayList<String> names;

    public WorkGridAdapter(Context context, ArrayList<String> names) {
        this.mContext = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The null check lets the adapter be built before labels exist; a count of 0 means getView
        // is never asked for a cell.
        return names != null ? names.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // child views are looked up once and cached in the tag; when the cell is reused, the tag
        // supplies them without another findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_workgrid, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvname = (TextView) convertView.findViewById(R.id.item_workgrid_name_tv);

            holder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label is shown as is, then compared by exact string equality; a label matching none
        // of the branches sets no icon, so a recycled cell keeps the icon of the row it last
        // showed.
        String picPath = names.get(position);
        holder.tvname.setText(picPath);
        if(names.get(position).equals("施工日志")) {
            holder.imageView.setImageResource(R.mipmap.constructionlog);
        } else if(names.get(position).equals("监理日志")){
            holder.imageView.setImageResource(R.mipmap.supervisionlog);
        }else if(names.get(position).equals("监理记录")){
            holder.imageView.setImageResource(R.mipmap.supervisionrecord);
        } else if(names.get(position).equals("例行监督")){
            holder.imageView.setImageResource(R.mipmap.monitoring);
        } else if(names.get(position).equals("随机监督")){
            holder.imageView.setImageResource(R.mipmap.randomcheck);
        } else if(names.get(position).equals("质量管理")){
            holder.imageView.setImageResource(R.mipmap.management);
        } else if(names.get(position).equals("隐蔽工程验收")){
            holder.imageView.setImageResource(R.mipmap.acceptance);
        } else if(names.get(position).equals("标准库")){
            holder.imageView.setImageResource(R.mipmap.standard);
        } else if(names.get(position).equals("案例库")){
            holder.imageView.setImageResource(R.mipmap.cases);
        } else if (names.get(position).equals("工程资料")) {
            holder.imageView.setImageResource(R.mipmap.icon_project_data);
        } else if (names.get(position).equals("安全生产检查")) {
            holder.imageView.setImageResource(R.mipmap.icon_safe_check);
        } else if (names.get(position).equals("设计交底")) {
            holder.imageView.setImageResource(R.mipmap.icon_design_discolse);
        }
        // The listener is set on every bind, replacing the one from the cell's earlier row, so a
        // tap uses the position this cell now shows; the anonymous class reads names when tapped,
        // not when bound.
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(names.get(position));
            }
        });
        return convertView;
    }

    /**
     * Starts the screen paired with the label through the adapter's context; a label matching no
     * branch does nothing.
     */
    private void select(String name) {
        if (name.equals("施工日志")) {
            mContext.startActivity(new Intent(mContext, ConstructionLogsActivity.class));
        } else if (name.equals("监理日志")) {
            mContext.startActivity(new Intent(mContext, SupervisionLogActivity.class));
        } else if (name.equals("监理记录")) {
            mContext.startActivity(new Intent(mContext, SupervisionRecordActivity.class));
        } else if (name.equals("例行监督")) {
            mContext.startActivity(new Intent(mContext, JianDuLogsActivity.class));
        } else if (name.equals("随机监督")) {
            mContext.startActivity(new Intent(mContext, RandomSupervisonLogActivity.class));
        } else if (name.equals("质量管理")) {
            mContext.startActivity(new Intent(mContext, QualityRecordListActivity.class));
        } else if (name.equals("隐蔽工程验收")) {
            mContext.startActivity(new Intent(mContext, YinBiGongChengYanShouActivity.class));
        } else if (name.equals("标准库")) {
            mContext.startActivity(new Intent(mContext, StandardListActivity.class));
        } else if (name.equals("案例库")) {
            mContext.startActivity(new Intent(mContext, PuttedForwardLogsActivity.class));
        } else if (name.equals("工程资料")) {
            mContext.startActivity(new Intent(mContext, ProjectDataActivity.class));
        } else if (name.equals("安全生产检查")) {
            mContext.startActivity(new Intent(mContext, SafeCheckActivity.class));
        } else if (name.equals("设计交底")) {
            mContext.startActivity(new Intent(mContext, DesignDiscloseActivity.class));
        }
    }

    /**
     * Holds the three child views found at inflation so reused cells skip the lookups.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView tvname;
        LinearLayout ll_all;
    }

}
