/*
 * Lists construction projects in a ListView with the project name, an approval number line and a
 * summary of log count and creation time. A tap on a row's root layout hands the position and its
 * bean to the OnClickListener set by the caller. Views are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetConstructProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class ConstructionLogsAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetConstructProjectPageModel.Bean> beans;
    public ConstructionLogsAdapter(Context mContext, List<GetConstructProjectPageModel.Bean>beans) {
        this.mContext = mContext;
        this.beans=beans;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null, so callers get the bean through OnClickListener rather than
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_construction_log, null);
            holder = new ViewHolder();
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_charge = convertView.findViewById(R.id.tv_charge);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.root = convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fetched once and reused by the texts below and by the click lambda, which must keep the
        // bean for this position.
        GetConstructProjectPageModel.Bean bean=beans.get(position);
        // Project names are HTML-unescaped before display, e.g. "A&amp;B" shows as "A&B".
        holder.tv_content.setText(StringEscapeUtils.unescapeHtml(beans.get(position).getProjectName()));
        // The "负责人：" prefix is followed by the approval number from the bean.
        holder.tv_charge.setText("负责人：" + bean.getApprovalNum());
        // With 5 relations the line reads "5个施工日志 | 工程创建时间：" followed by the creation time in
        // TimeUtils' default format.
        holder.tv_desc.setText( bean.getRelations()+"个施工日志 | 工程创建时间："+ TimeUtils.millis2String(bean.getCreateTime()));


        // Alternating white and grey; both branches set a colour because recycled rows keep the
        // old one.
        if(position%2==0){
            holder.root.setBackgroundResource(R.color.white);

        }else {
            holder.root.setBackgroundResource(R.color.back_gray);
        }

        // The listener sits on the root layout, not on convertView, and is reset on each bind so a
        // recycled row reports its new position and bean.
        holder.root.setOnClickListener(v -> {
            if(onClickListener!=null){
                onClickListener.onClick(position,bean);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_content, tv_charge, tv_desc;
        ConstraintLayout root;

    }
    /**
     * Read at tap time, so it may be set before or after the list is shown; when it is null a tap
     * does nothing.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onClick(int pos,GetConstructProjectPageModel.Bean b);
    }
}
