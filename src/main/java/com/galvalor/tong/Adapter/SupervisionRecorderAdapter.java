/*
 * Lists supervision record projects, building each row from a
 * GetSupervisionRecordProjectPageModel.Bean. Each row shows the project name, a charge line, and a
 * description that joins the record count with the creation time. Row views are inflated once and
 * reused through a holder kept in the tag, and rows alternate white and gray. A tap on a row is
 * passed with its position and bean to the listener set through setOnClickListener.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetSupervisionRecordProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

public class SupervisionRecorderAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList beans;

    public SupervisionRecorderAdapter(Context context, ArrayList beans) {
        this.mContext = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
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
        // Final so the click lambda below captures the bean of this position.
        final Object item = beans.get(position);
        // Items of any other type leave the three text views as the recycled row last had them.
        if (item instanceof GetSupervisionRecordProjectPageModel.Bean) {
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(((GetSupervisionRecordProjectPageModel.Bean) item).getProjectName()));
            holder.tv_charge.setText("负责人：" + ((GetSupervisionRecordProjectPageModel.Bean) item).getApprovalNum());
            // For a bean with 3 relations the text starts "3个监理记录 | 工程创建时间：" followed by the
            // creation time in the utility's default format.
            holder.tv_desc.setText(((GetSupervisionRecordProjectPageModel.Bean) item).getRelations() + "个监理记录 | 工程创建时间：" + TimeUtils.millis2String(((GetSupervisionRecordProjectPageModel.Bean) item).getCreateTime()));
        }
        // Even positions white, odd positions gray.
        if (position % 2 == 0) {
            holder.root.setBackgroundResource(R.color.white);
        } else {
            holder.root.setBackgroundResource(R.color.back_gray);
        }
        // Replaced on every bind so a recycled row reports its current position and bean; the
        // listener field is read at tap time.
        holder.root.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(position, item);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_content;
        TextView tv_charge;
        TextView tv_desc;
        ConstraintLayout root;
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the tapped position and the raw list element, which callers cast to the bean type.
     */
    public interface OnClickListener {
        void onClick(int position, Object beans);
    }
}
