/*
 * Shows a paged list of hot discussion topics, optionally filtered by the "status" argument, and
 * opens HotDetailActivity for a tapped topic. getAdapter builds the shared list and HostAdapter.
 * getData reads the argument and sends the first request. onloaddata posts the filter with the
 * page number and appends the returned beans to that list. Because the same list backs the
 * adapter, each success only needs notifyDataSetChanged. HostAdapter is public and static, and the
 * search screen uses it for the same row layout.
 */
package com.galvalor.tong.Activity.discussion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseListFragment;
import com.galvalor.tong.Model.HotListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RefundListener so that reund() can send the host activity to logout.
 */
public class HotListFragment extends BaseListFragment implements RefundListener {
    private HostAdapter adapter;
    private String status;
    /**
     * Stores status in the arguments bundle; getData reads it back under the same "status" key,
     * and a null or empty value means no type filter is sent.
     */
    public static HotListFragment startFragment(String status){
        HotListFragment fragment = new HotListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public BaseAdapter getAdapter() {
        // Replaces the inherited list with a new one and hands that same object to HostAdapter, so
        // items appended in onloaddata are exactly what the adapter draws.
        list = new ArrayList();
        adapter = new HostAdapter(mActivity, list);
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Empties the rows and the view before requesting again, so the reload does not append
        // onto the old items.
        list.clear();
        adapter.notifyDataSetChanged();
        onloaddata();
    }

    public void onloaddata() {
        // Request body: "type" only when status is non-empty, a page size of 10 and the page
        // number as a string, e.g. page 2 sends current "2".
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(status)) {
            map.put("type", status);
        }
        map.put("limit", "10");
        map.put("current", current + "");
        // Passes this fragment, whose reund() triggers logout on the host, to a new HttpUtils via
        // setrefundlistener.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(mContext, UrlCollection.expertDebatPage(), map, HotListModel.class, new HttpUtils.ResultCallback<HotListModel>() {
            @Override
            public void onSuccess(HotListModel o) {
                // New beans are appended rather than swapped in, so paging accumulates rows; a
                // null or empty data field leaves the list as it is, and the empty view shows only
                // when nothing has been loaded at all.
                if (o.getData() != null && o.getData().size() > 0) list.addAll(o.getData());
                if (list.size() == 0) showEmpty();
                else hideEmpty();
                // The pull-to-refresh indicator is ended on both success and failure.
                refresh_lv.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                if (list.size() == 0) showEmpty();
                refresh_lv.onRefreshComplete();
                // Steps the page counter back after a failed request, but never below 1.
                if (current > 1) current--;
            }
        });

    }

    @Override
    public void getData() {
        // Arguments must have been set, as startFragment does, or getArguments() returns null
        // here.
        status = getArguments().getString("status");
        onloaddata();
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotListModel.Bean bean = (HotListModel.Bean) list.get(position);
                Intent intent = new Intent(mContext, HotDetailActivity.class);
                // The detail screen gets the bean's flag and id under "flag" and "id";
                // HostAdapter's row click sends the same two extras.
                intent.putExtra("flag", bean.getFlag());
                intent.putExtra("id", bean.getId());

                startActivity(intent);
            }
        });

    }

    /**
     * Binds HotListModel.Bean rows from a list owned by the caller; it never adds to or removes
     * from that list, so callers change it and then call notifyDataSetChanged.
     */
    public static class HostAdapter extends BaseAdapter {
        private Activity context;
        private List list;

        public HostAdapter(Activity context, List list) {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates the row and caches its four views in a ViewHolder tag only for new rows;
            // recycled rows reuse the cached holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_hot_list, null);
                holder = new ViewHolder();

                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                holder.list_image = (RecyclerView) convertView.findViewById(R.id.list_image);
                holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HotListModel.Bean bean = (HotListModel.Bean) list.get(position);
            holder.tv_name.setText(bean.getTitle());
            // Second line is the answer count, "个回答" (answers) and creation time, e.g. a count of
            // 3 gives "3个回答 " followed by the time as yyyy-MM-dd HH:mm:ss.
            holder.tv_num.setText(bean.getNums() + "个回答 " + TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // Attachments show in a four-column grid; a new FileAdapter and layout manager are set
            // on every bind because a recycled row may now show a different bean.
            FileAdapter fileAdapter = new FileAdapter(context, bean.getFiles());
            holder.list_image.setLayoutManager(new GridLayoutManager(context, 4));
            holder.list_image.setAdapter(fileAdapter);
            // The click listener is set again on every bind so it captures this position's bean,
            // not the one a recycled row showed before.
            holder.root_layout.setOnClickListener(v -> {
                Intent intent = new Intent(context, HotDetailActivity.class);
                intent.putExtra("flag", bean.getFlag());
                intent.putExtra("id", bean.getId());

                context.startActivity(intent);
            });
            // Alternating stripes: even positions (0, 2, ...) are white, odd ones back_gray.
            if (position % 2 == 0) holder.root_layout.setBackgroundResource(R.color.white);
            else holder.root_layout.setBackgroundResource(R.color.back_gray);
            return convertView;
        }

        private class ViewHolder {
            TextView tv_name, tv_num;
            RecyclerView list_image;
            LinearLayout root_layout;
        }
    }

    /**
     * Casts the host to HotListActivity, so this fragment must only be attached to that activity.
     */
    @Override
    public void reund() {
        ((HotListActivity)getActivity()).logout();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
