/*
 * A ListView adapter that shows case records. Each row has a status label, the case name, the
 * creation time and the case category, and rows alternate white and gray backgrounds. Row views
 * are reused through a ViewHolder stored as the view's tag. A modify icon appears only for some
 * statuses. A tap on it is reported through the OnModifyListener set with setOnModifyListener,
 * together with the row's position.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.CaseModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class CaseAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is a raw List. getView casts every element to CaseModel.Bean, so an element of any
     * other type throws a ClassCastException.
     */
    private List list;
    /**
     * Stays null until setOnModifyListener is called. Until then, taps on the modify icon do
     * nothing.
     */
    private CaseAdapter.OnModifyListener onModifyListener;

    public CaseAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are just positions, so they do not stay the same for an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CaseAdapter.ViewHolder holder;
        // A new row is inflated and its child views looked up only once. The holder is stored as
        // the tag so that a recycled convertView can reuse it without calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_construction_log_list, null);
            holder = new CaseAdapter.ViewHolder();
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_modify = (ImageView) convertView.findViewById(R.id.iv_modify);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CaseModel.Bean bean = (CaseModel.Bean) list.get(position);
        // Status 2 shows "已保存" in violet and status 5 shows "未过审" in brown; only these two keep
        // the modify icon. Status 4 shows "审核中" in orange without the icon. Statuses 0, 1, 3 and 6
        // clear the label and hide the icon. Any other status also hides the icon.
        boolean showModify = true;
        if (bean.getStatus() == 1 || bean.getStatus() == 0) {
            holder.tv_status.setText("");
            showModify = false;
        } else if (bean.getStatus() == 2) {
            holder.tv_status.setText("已保存"+" | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_violet));
        } else if (bean.getStatus() == 3) {
            holder.tv_status.setText("");
            showModify = false;
        } else if (bean.getStatus() == 5) {
            holder.tv_status.setText("未过审"+" | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_brown));
        } else if (bean.getStatus() == 4) {
            holder.tv_status.setText("审核中"+" | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_orange));
            showModify = false;
        }else if (bean.getStatus() == 6) {
            holder.tv_status.setText("");
            showModify = false;
        } else {
            showModify = false;
        }
        if (showModify) {
            holder.iv_modify.setVisibility(View.VISIBLE);
            // The listener is rebuilt on every bind and captures the final position parameter, so
            // a tap reports this row's current position even when the view is recycled.
            holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onModifyListener != null) {
                        onModifyListener.onModify(position);
                    }
                }
            });
        } else {
            holder.iv_modify.setVisibility(View.GONE);
            // The hidden icon still gets a new do-nothing listener, replacing the one set during
            // an earlier binding of this recycled view.
            holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // createTime is in milliseconds and is shown down to the second in the pattern given.
        holder.tv_time.setText(TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Case names arrive HTML-escaped, e.g. "&amp;" is shown as "&".
        holder.tv_content.setText(StringEscapeUtils.unescapeHtml(bean.getCaseName()));
        // getCaseTypeObj() must be non-null, or this line throws a NullPointerException.
        holder.tv_desc.setText("案例类别：" + bean.getCaseTypeObj().getCaseName());
        // Even positions get white and odd positions gray, so rows 0, 1 and 2 show white, gray,
        // white. Both branches set the background, so a recycled row never keeps its old color.
        if (position % 2 == 0) {
            holder.root_layout.setBackgroundResource(R.color.white);
        } else {
            holder.root_layout.setBackgroundResource(R.color.back_gray);
        }
        return convertView;
    }

    /**
     * Caches a row's child views. It is created once per inflated row and read back from the
     * view's tag.
     */
    static class ViewHolder {
        LinearLayout root_layout;
        TextView tv_content;
        TextView tv_desc;
        TextView tv_status;
        TextView tv_time;
        ImageView iv_modify;
    }

    public void setOnModifyListener(OnModifyListener onModifyCListener) {
        this.onModifyListener = onModifyCListener;
    }

    /**
     * onModify receives the list position of the row whose modify icon was tapped.
     */
    public interface OnModifyListener {
        void onModify(int position);
    }
}
