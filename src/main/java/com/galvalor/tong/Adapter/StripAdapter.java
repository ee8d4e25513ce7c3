/*
 * Shows strips in a ListView. Each row has the strip content, a label followed by the standard
 * name, and a striped background. It uses the classic view-holder pattern: a row is inflated only
 * when no convertView is offered, and its child views are cached in the view's tag. Tapping a row
 * opens StandardDetailActivity with type 1 and that row's bean. getView reads items straight from
 * the list, so getItem and getItemId are not used for display.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.Standard.StandardDetailActivity;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.R;

import java.util.List;

public class StripAdapter extends BaseAdapter {
    private List<StripListModel.DataBean> list;
    private Context context;
    private LayoutInflater minfalter;

    public StripAdapter(Context context, List<StripListModel.DataBean> list) {
        this.context = context;
        this.list = list;
        minfalter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows instead of failing.
        return (list != null ? list.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder = null;
        // Without a recycled view, the code inflates one and caches its children once. Otherwise
        // it reuses the cached holder and skips findViewById.
        if (convertView == null) {
            convertView = minfalter.inflate(R.layout.item_strips, null, false);
            holder = new viewholder();
            holder.text_content = (TextView) convertView.findViewById(R.id.item_stripscontent);
            holder.text_from = (TextView) convertView.findViewById(R.id.item_stripfrom);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }
        final StripListModel.DataBean dataBean = list.get(position);
        holder.text_content.setText(dataBean.getContent());
        holder.text_from.setText("来自:" + dataBean.getStandardName());
        // Even positions are white and odd ones are back_gray. Both branches set the colour, so a
        // recycled view never keeps the wrong stripe.
        if (position % 2 == 0) {
            holder.root.setBackgroundResource(R.color.white);
        } else {
            holder.root.setBackgroundResource(R.color.back_gray);
        }
        // The listener is reattached on every call and captures this row's bean. It therefore
        // replaces the listener left from the view's previous row.
        holder.root.setOnClickListener(v -> {
            Intent intent = new Intent(context, StandardDetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("dataBean", dataBean);
            context.startActivity(intent);
        });
        return convertView;
    }

    private static class viewholder {
        public TextView text_content;
        public TextView text_from;
        RelativeLayout root;
    }
}
