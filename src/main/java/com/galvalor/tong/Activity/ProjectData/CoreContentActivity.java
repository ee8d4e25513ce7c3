/*
 * Lists a project's main work items from a Content list passed under "bean", with refresh
 * disabled. getData copies that list into the base class's list and notifies the inner Adapter.
 * The Adapter inflates item_construction_log, caches its text views in a ViewHolder, and shows
 * each item's type name, quantity with unit, and remark, with row backgrounds alternating by
 * position.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Model.ProjectDetailModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

public class CoreContentActivity extends BaseListActivity {
    Adapter adapter;

    /**
     * Stores the list under "bean", the key getData reads back.
     */
    public static void startActivity(Context context, ArrayList<ProjectDetailModel.Content> list) {
        Intent intent = new Intent(context, CoreContentActivity.class);
        intent.putExtra("bean", list);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "工程主要工作内容";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new Adapter(this, list);
        return adapter;
    }

    @Override
    public void getData() {
        ArrayList<ProjectDetailModel.Content> data = (ArrayList<ProjectDetailModel.Content>) getIntent().getSerializableExtra("bean");
        // The extra is added to the same list the adapter was built with, so notifying is enough
        // to show it.
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    private class Adapter extends BaseAdapter {
        private Context context;
        /**
         * Holds the activity's list instance, so getCount tracks what getData added.
         */
        private List tmpList;

        public Adapter(Context context, List tmpList) {
            this.context = context;
            this.tmpList = tmpList;
        }

        @Override
        public int getCount() {
            return tmpList.size();
        }

        @Override
        public Object getItem(int position) {
            return tmpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its views cached in the tag; recycled rows reuse the
            // holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_construction_log, null);
                viewHolder = new ViewHolder();
                viewHolder.root = convertView.findViewById(R.id.root);
                viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
                viewHolder.tv_charge = convertView.findViewById(R.id.tv_charge);
                viewHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reads the outer activity's list, the same object as tmpList, and treats every
            // element as Content, which is the only type the launcher supplies.
            ProjectDetailModel.Content item = (ProjectDetailModel.Content) list.get(position);
            viewHolder.tv_content.setText(item.getTypeName());
            // Shows the quantity followed directly by the unit text.
            viewHolder.tv_charge.setText(item.getNum() + item.getUnit());
            viewHolder.tv_desc.setText("备注：" + item.getRemark());

            // Even positions get white and odd ones back_gray; this is set on every bind so
            // recycled rows don't keep an earlier colour.
            if (position % 2 == 0) {
                viewHolder.root.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.root.setBackgroundColor(getResources().getColor(R.color.back_gray));
            }
            return convertView;
        }

        private class ViewHolder {
            ConstraintLayout root;
            TextView tv_content, tv_charge, tv_desc;
        }
    }
}
