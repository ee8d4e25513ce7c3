/*
 * Supplies a fixed list of ten rows for a case-type chooser, each item and id being its own
 * position. getView inflates an item layout once per recycled view and keeps its text and image
 * views in a ViewHolder stored as the view's tag.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.R;

public class ChooseCaseTypeAdapter extends BaseAdapter {
    private Context mContext;
    public ChooseCaseTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The count is fixed at ten and does not depend on any data passed in.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position itself, so position 3 gives Integer 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list has no recycled view to hand back.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_choose_case_type, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.iv_type = convertView.findViewById(R.id.iv_type);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder in the tag, so the child lookups are
            // skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }
    private static class ViewHolder {
        TextView tv_type;
        ImageView iv_type;
    }
}
