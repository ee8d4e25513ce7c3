/*
 * ListView adapter that shows one row per project, using the view-holder pattern to reuse inflated
 * rows. The status given to the constructor picks the wording of the record-count line: status 1
 * counts check records and status 2 counts disclosure records. Rows alternate background colours.
 * A tap on a row goes to the optional OnClickListener along with the project bound to that row.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.DiscloseModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class SafeCheckAndDiscloseAdapter extends BaseAdapter {

    private  Context mContext;
    private List<DiscloseModel.Project> beans;
    private OnClickListener onClickListener;
    /**
     * Fixed at construction time. Only 1 and 2 set the row texts. Any other value leaves the text
     * views as they were last bound, or as the layout defines them.
     */
    private int status;

    public SafeCheckAndDiscloseAdapter(Context mContext, List<DiscloseModel.Project> beans, int status) {
        this.mContext = mContext;
        this.beans = beans;
        this.status = status;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row position.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given. The looked-up child views are
        // cached in the tag so that later binds skip findViewById.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_construction_log,null);
            holder = new ViewHolder();
            holder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
            holder.tv_charge = (TextView)convertView.findViewById(R.id.tv_charge);
            holder.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
            holder.root = (ConstraintLayout)convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();//重新获取ViewHolder
        }
        final DiscloseModel.Project bean = beans.get(position);
        if(status == 1){
            // unescapeHtml turns entities back into characters, so "A&amp;B" is shown as "A&B".
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(bean.getProjectName()));
            holder.tv_charge.setText("负责人："+bean.getApprovalNum());
            holder.tv_desc.setText(bean.getRelations()+"个检查记录 | 工程创建时间："+TimeUtils.millis2String(bean.getCreateTime()));
        }else if(status == 2){
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(bean.getProjectName()));
            holder.tv_charge.setText("负责人："+bean.getApprovalNum());
            holder.tv_desc.setText(bean.getRelations()+"个交底记录 | 工程创建时间："+TimeUtils.millis2String(bean.getCreateTime()));
        }

        // Even positions are white and odd positions are gray.
        if(position %2 ==0){
            holder.root.setBackgroundResource(R.color.white);
        }else {
            holder.root.setBackgroundResource(R.color.back_gray);
        }

        // The lambda captures this bind's position and project. It does nothing while no listener
        // has been set.
        holder.root.setOnClickListener((view)->{
            if(onClickListener != null){
                onClickListener.onClick(position,bean);
            }
        });
        return convertView;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback for row taps. The project is passed as an Object, so receivers cast it to
     * DiscloseModel.Project.
     */
    public interface OnClickListener{
        void onClick(int position,Object obj);

    }
    private static class ViewHolder{
        TextView tv_content,tv_desc,tv_charge;
        ConstraintLayout root;
    }
}
