/*
 * ListView adapter showing project rows with the project name, the getApprovalNum value and a
 * relation count with the creation time, on alternating white and gray backgrounds. Rows are
 * reused through a ViewHolder kept in each row view's tag, so child views are looked up only when
 * a row is first inflated. Items come from an untyped list, and only
 * GetHiddenAcceptanceProjectPageModel.Bean items get their texts filled. A row tap passes its
 * position and item to the listener from setOnClickListener, if one is set.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Http.GetHiddenAcceptanceProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class PuttedForWardLogsAdapter extends BaseAdapter {

    private List beans;
    private Context mContext;

    private OnClickListener onClickListener;

    public PuttedForWardLogsAdapter(Context context, List list) {
        mContext = context;
        beans = list;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_construction_log, null);
            holder = new ViewHolder();

            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_charge = view.findViewById(R.id.tv_charge);
            holder.tv_desc = view.findViewById(R.id.tv_desc);
            holder.root = view.findViewById(R.id.root);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Object item = beans.get(position);
        // Items of any other type leave a recycled row's texts as they were from its previous use.
        if (item instanceof GetHiddenAcceptanceProjectPageModel.Bean) {
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(((GetHiddenAcceptanceProjectPageModel.Bean) item).getProjectName()));
            holder.tv_charge.setText("负责人：" + ((GetHiddenAcceptanceProjectPageModel.Bean) item).getApprovalNum());
            // The creation time is formatted by TimeUtils.millis2String with its default pattern.
            holder.tv_desc.setText(((GetHiddenAcceptanceProjectPageModel.Bean) item).getRelations() + "个随工签证 | 工程创建时间：" + TimeUtils.millis2String(((GetHiddenAcceptanceProjectPageModel.Bean) item).getCreateTime()));
        }

        // Even positions are white and odd ones gray, so position 0 is white and position 1 gray.
        // Both branches set a color, so recycled rows are always repainted.
        if (position % 2 == 0) {
            holder.root.setBackgroundResource(R.color.white);
        } else {
            holder.root.setBackgroundResource(R.color.back_gray);
        }


        // A new listener is set on each call so that it captures this position and item. The
        // listener field is read at tap time, so a listener set later still takes effect.
        holder.root.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(position, item);
            }
        });

        return view;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private static class ViewHolder {
        ConstraintLayout root;
        TextView tv_charge;
        TextView tv_content;
        TextView tv_desc;
    }

    public interface OnClickListener {
        /**
         * 条目点击事件
         *
         * @param position 条目位置
         * @param object   数据对象
         */
        void onClick(int position, Object object);
    }
}
