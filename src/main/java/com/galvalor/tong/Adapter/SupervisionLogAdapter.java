/*
 * Fills a list of project rows from a raw list that may mix four kinds of project beans, reusing
 * inflated row views through a holder kept in each view's tag. For each row, getView picks the
 * bean type with instanceof checks and writes the name. For three of the types it also writes a
 * charge line and a description line. It then shades even rows white and odd rows gray. Row taps
 * go to the listener set by setOnClickListener with the position and the bean itself, so callers
 * cast the bean back to the type they expect.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetProjectNameListModel;
import com.galvalor.tong.Model.GetRandomCheckProjectCreatePageModel;
import com.galvalor.tong.Model.GetRandomCheckProjectPageModel;
import com.galvalor.tong.Model.GetSupervisionProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

public class SupervisionLogAdapter extends BaseAdapter {
    private Context mContext;
    // Holds beans of several model types; getView checks which one each item is
    private ArrayList beans;

    public SupervisionLogAdapter(Context context, ArrayList beans) {
        this.mContext = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getView
        // reads the list directly and relies on being asked only for positions below this count.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when the list offers no recycled view; otherwise the holder saved
        // in the tag is reused, which avoids repeating the findViewById lookups.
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
        // Held in a final local so the click lambda below captures the bean of this position.
        final Object item = beans.get(position);
        // The checks run in order. An item matching none of the four types leaves the three text
        // views as the recycled row last had them; only the background and click handler are
        // refreshed.
        if (item instanceof GetSupervisionProjectPageModel.Bean) {
            // Project names are HTML-unescaped before display, so "A&amp;B" is shown as "A&B".
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(((GetSupervisionProjectPageModel.Bean) item).getProjectName()));
            holder.tv_charge.setText("负责人：" + ((GetSupervisionProjectPageModel.Bean) item).getApprovalNum());
            holder.tv_desc.setText(((GetSupervisionProjectPageModel.Bean) item).getRelations() + "个监理日志 | 工程创建时间：" + TimeUtils.millis2String(((GetSupervisionProjectPageModel.Bean) item).getCreateTime()));
            // Visibility is set in every branch because a recycled row may come from a name-only
            // item that hid these two views.
            holder.tv_charge.setVisibility(View.VISIBLE);
            holder.tv_desc.setVisibility(View.VISIBLE);
        } else if (item instanceof GetRandomCheckProjectCreatePageModel.Bean) {
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(((GetRandomCheckProjectCreatePageModel.Bean) item).getProjectName()));
            holder.tv_charge.setText("负责人：" + ((GetRandomCheckProjectCreatePageModel.Bean) item).getCreateName());
            holder.tv_desc.setText("工程创建时间：" + TimeUtils.millis2String(((GetRandomCheckProjectCreatePageModel.Bean) item).getCreateTime()));
            holder.tv_charge.setVisibility(View.VISIBLE);
            holder.tv_desc.setVisibility(View.VISIBLE);
        } else if (item instanceof GetRandomCheckProjectPageModel.Bean) {
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(((GetRandomCheckProjectPageModel.Bean) item).getProjectName()));
            holder.tv_charge.setText("负责人：" + ((GetRandomCheckProjectPageModel.Bean) item).getCreateName());
            holder.tv_desc.setText("工程创建时间：" + TimeUtils.millis2String(((GetRandomCheckProjectPageModel.Bean) item).getCreateTime()));
            holder.tv_charge.setVisibility(View.VISIBLE);
            holder.tv_desc.setVisibility(View.VISIBLE);
        } else if (item instanceof GetProjectNameListModel.Bean.Bean1) {
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(((GetProjectNameListModel.Bean.Bean1) item).getProjectName()));
            // Name-only beans hide the charge and description lines; the other branches turn them
            // back on.
            holder.tv_charge.setVisibility(View.GONE);
            holder.tv_desc.setVisibility(View.GONE);
        }
        // Backgrounds alternate: position 0 white, 1 gray, 2 white, and so on.
        if (position % 2 == 0) {
            holder.root.setBackgroundResource(R.color.white);
        } else {
            holder.root.setBackgroundResource(R.color.back_gray);
        }
        // A new listener is set on every bind, so a recycled row reports its current position and
        // bean. The field is read at tap time, so a listener set after binding still receives
        // taps.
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

    /**
     * Null until setOnClickListener is called; row taps are ignored while it is null.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Row-tap callback; bean is whatever object sits in the list at that position.
     */
    public interface OnClickListener {
        void onClick(int position, Object bean);
    }
}
