/*
 * Shows management staff passed in the launching Intent, using its own adapter. Both launchers put
 * the list under "bean"; the second also supplies a "title" that init uses instead of the default.
 * getData copies that list into the base class's list, binds the adapter to refresh_lv and
 * notifies it. The inner Adapter reads the same list object: it inflates item_construction_user
 * once per recycled view, fills four text lines for either manager type, makes the image open
 * BigImageViewActivity with that item's urls, and alternates row backgrounds.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Model.ProjectDetailModel;
import com.galvalor.tong.Model.QualityModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

public class ConstructionUserActivity extends BaseListActivity {

    Adapter adapter;
    private int flag;

    public static void startActivity(Context context, ArrayList<ProjectDetailModel.ManagerUser> list, ProjectDetailModel.ManagerUnit unit) {
        Intent intent = new Intent(context, ConstructionUserActivity.class);
        intent.putExtra("bean", list);
        intent.putExtra("bean2", unit);
        context.startActivity(intent);
    }

    /**
     * Quality-side launcher. The int parameter also keeps its signature distinct from the other
     * overload, since both lists erase to ArrayList.
     */
    public static void startActivity(Context context, ArrayList<QualityModel.ManagerUser> list, int flag, String str, String unitname) {
        Intent intent = new Intent(context, ConstructionUserActivity.class);
        intent.putExtra("bean", list);
        intent.putExtra("flag", flag);
        intent.putExtra("title", str);
        intent.putExtra("unitName", unitname);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "施工单位管理人员";
        // Only the second launcher puts "title", so screens opened by the first keep the default
        // text.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }

    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new Adapter(this, list);
        return adapter;
    }

    @Override
    public void getData() {
        // Because generics are erased, a QualityModel.ManagerUser list passes this cast too;
        // getView tells the two types apart with instanceof.
        ArrayList<ProjectDetailModel.ManagerUser> data = (ArrayList<ProjectDetailModel.ManagerUser>) getIntent().getSerializableExtra("bean");
        list.addAll(data);
        // Binds the adapter created in getAdapter to refresh_lv and then notifies it, so the view
        // shows the items just copied into list.
        refresh_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    /**
     * tmpList is the activity's list instance passed in getAdapter, so items added to list show up
     * after notifyDataSetChanged.
     */
    private class Adapter extends BaseAdapter {
        private Context context;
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
            // Items have no ids of their own, so the position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up the child views only for a new row; recycled rows get their
            // cached holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_construction_user, null);
                viewHolder = new ViewHolder();
                viewHolder.root = convertView.findViewById(R.id.root);
                viewHolder.image = convertView.findViewById(R.id.image);
                viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
                viewHolder.tv_charge = convertView.findViewById(R.id.tv_charge);
                viewHolder.tv_post = convertView.findViewById(R.id.tv_post);
                viewHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Both manager types fill the same four lines, e.g. "name - tel", then post,
            // certificate and remark, each with its label prefix.
            if (tmpList.get(position) instanceof ProjectDetailModel.ManagerUser) {
                ProjectDetailModel.ManagerUser item = (ProjectDetailModel.ManagerUser) tmpList.get(position);
                viewHolder.tv_content.setText(item.getUserName() + " - " + item.getTel());
                viewHolder.tv_charge.setText("担任职务：" + item.getPost());
                viewHolder.tv_post.setText("证书：" + item.getCertificate());
                viewHolder.tv_desc.setText("备注：" + item.getRemark());
                // The click listener is replaced on every bind, so a recycled row opens the urls
                // of the item it now shows, starting at the first image.
                viewHolder.image.setOnClickListener(v -> {
                    Intent intent = new Intent(ConstructionUserActivity.this, BigImageViewActivity.class);
                    intent.putExtra("urls", BigImageViewActivity.getArrayList(item.getUrls()));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                });
            } else if (tmpList.get(position) instanceof QualityModel.ManagerUser) {
                QualityModel.ManagerUser item = (QualityModel.ManagerUser) tmpList.get(position);
                viewHolder.tv_content.setText(item.getUserName() + " - " + item.getTel());
                viewHolder.tv_charge.setText("担任职务：" + item.getPost());
                viewHolder.tv_post.setText("证书：" + item.getCertificate());
                viewHolder.tv_desc.setText("备注：" + item.getRemark());
                viewHolder.image.setOnClickListener(v -> {
                    Intent intent = new Intent(ConstructionUserActivity.this, BigImageViewActivity.class);
                    intent.putExtra("urls", BigImageViewActivity.getArrayList(item.getUrls()));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                });
            }

            // Set on every bind because a recycled view keeps its old background: even positions
            // are white, odd ones back_gray.
            if (position % 2 == 0) {
                viewHolder.root.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.root.setBackgroundColor(getResources().getColor(R.color.back_gray));
            }
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is inflated.
         */
        private class ViewHolder {
            ConstraintLayout root;
            ImageView image;
            TextView tv_content, tv_charge, tv_post, tv_desc;
        }
    }
}
