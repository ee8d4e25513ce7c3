/*
 * Lists case entries for one status, paged 10 at a time, with per-row modify, delete and detail
 * actions. getData reads the status from the arguments, posts it with the current page and appends
 * the returned beans to the shared list that CaseAdapter draws. Rows with code 2 or 5 show modify
 * and delete buttons, while code 4 hides them. Both a confirmed delete and a return from the
 * modify screen reset current to 1, clear the list and call getData again, so the whole list is
 * rebuilt from page one.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseListFragment;
import com.galvalor.tong.Model.CaseModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class ModifyListFragment extends BaseListFragment<CaseModel.Bean> implements RefundListener {
    /**
     * Read from the arguments in getData and sent as the request's "status"; also passed to
     * CaseDetailActivity when a row is opened.
     */
    private String status;
    private CaseAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        // The list and adapter are created together, and CaseAdapter reads this list field
        // directly.
        list = new ArrayList<CaseModel.Bean>();
        adapter = new CaseAdapter();
        return adapter;
    }

    /**
     * Stores the status under the "status" key that getData reads back.
     */
    public static ModifyListFragment startFragment(String status){
        ModifyListFragment fragment = new ModifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    private class CaseAdapter extends BaseAdapter{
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
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Creates the row and caches its seven child views in a ViewHolder only for a new
            // view; recycled rows read the holder from the tag.
            if(convertView == null){
                convertView = View.inflate(mContext, R.layout.item_construction_modify ,null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.tvcontent = (TextView)convertView.findViewById(R.id.tv_content);
                viewHolder.iv_back = (ImageView) convertView.findViewById(R.id.iv_back);
                viewHolder.tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
                viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                viewHolder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
                viewHolder.root = (LinearLayout) convertView.findViewById(R.id.root);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final CaseModel.Bean bean = list.get(position);

            final ViewHolder finalViewHolder = viewHolder;
            // The expanded flag is kept on the bean, so a recycled view takes on the state of the
            // item it now shows: four lines when open, two when closed.
            if(bean.isOpen()) {
                viewHolder.iv_back.setImageResource(R.mipmap.count_back1);
                viewHolder.tvcontent.setLines(4);
            }else{
                viewHolder.iv_back.setImageResource(R.mipmap.count_back);
                viewHolder.tvcontent.setLines(2);
            }
            // Set again on every bind so the toggle updates the bean currently shown in this row.
            viewHolder.iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!bean.isOpen()) {
                        finalViewHolder.iv_back.setImageResource(R.mipmap.count_back1);
                        finalViewHolder.tvcontent.setLines(4);
                        bean.setOpen(true);
                    }else{
                        finalViewHolder.iv_back.setImageResource(R.mipmap.count_back);
                        finalViewHolder.tvcontent.setLines(2);
                        bean.setOpen(false);
                    }
                }
            });

            // Only codes 2, 5 and 4 set the status image and button visibility; 2 and 5 allow
            // modify and delete, 4 hides both.
            if(bean.getStatus() == 2){
                viewHolder.iv_status.setImageResource(R.mipmap.icon_case_yes_save);
                viewHolder.tv_modify.setVisibility(View.VISIBLE);
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
            }else if(bean.getStatus() == 5){
                viewHolder.iv_status.setImageResource(R.mipmap.icon_case_no_pass);
                viewHolder.tv_modify.setVisibility(View.VISIBLE);
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
            }else if(bean.getStatus() == 4){
                viewHolder.iv_status.setImageResource(R.mipmap.icon_case_will_pass);
                viewHolder.tv_modify.setVisibility(View.GONE);
                viewHolder.tv_delete.setVisibility(View.GONE);
            }
            viewHolder.tv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the bean at click time by position and opens AddCaseActivity with
                    // request code 111; isSubmit is true only for code 5.
                    CaseModel.Bean bean = list.get(position);
                    Intent intent = new Intent(getActivity(),AddCaseActivity.class);
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("isSubmit",bean.getStatus() == 5);
                    startActivityForResult(intent,111);
                }
            });
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion only happens after the user confirms in the dialog; cancelling does
                    // nothing.
                    new DialogNotify.Builder(getActivity())
                            .content("确认删除案例吗")
                            .btnConfirmName("确认")
                            .btnCancleName("取消")
                            .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                @Override
                                public void onClick() {
                                    delete(position);
                                }
                            })
                            .onCancleClickListener(new DialogNotify.CancleClickListener() {
                                @Override
                                public void onClick() {

                                }
                            })
                            .build()
                            .show();
                }
            });
            // Tapping anywhere on the row's root layout opens the detail screen for that item.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CaseModel.Bean bean = list.get(position);
                    Intent intent = new Intent(getActivity(),CaseDetailActivity.class);
                    intent.putExtra("status",status);
                    intent.putExtra("id",bean.getId());
                    startActivity(intent);
                }
            });

            // Turns HTML entities in the case name into plain characters, for example "&lt;" into
            // "<".
            viewHolder.tvcontent.setText(StringEscapeUtils.unescapeHtml(list.get(position).getCaseName()));
            return convertView;
        }

        private class ViewHolder{
            TextView tvcontent;
            ImageView imageView;
            ImageView iv_back;
            ImageView iv_status;
            TextView tv_modify;
            TextView tv_delete;
            LinearLayout root;
        }
    }

    @Override
    public void getData() {
        // Reads the status on every call, so later reloads from delete or onActivityResult use the
        // same arguments value.
        status = getArguments().getString("status");

        Map<String,String> map = new HashMap<String, String>();
        map.put("status",status);
        map.put("limit","10");
        map.put("current",current+"");
        HttpUtils httpUtils= new HttpUtils();
        httpUtils.setrefundlistener(this);
        httpUtils.post(mContext, UrlCollection.getPuttedForwardPage(), map, CaseModel.class, new HttpUtils.ResultCallback<CaseModel>() {
            @Override
            public void onSuccess(final CaseModel caseModel) {
                // Results are appended to the list, so a full reload relies on the caller clearing
                // the list and setting current to 1 first.
                if(caseModel.getData() != null && caseModel.getData().size() > 0) {
                    list.addAll(caseModel.getData());
                }
                // The empty view reflects the whole list, not just this page, so an empty later
                // page keeps earlier rows visible.
                if(list.size() == 0){
                    showEmpty();
                }else{
                    hideEmpty();
                }
                refresh_lv.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFail() {
                refresh_lv.onRefreshComplete();
                // On failure the page counter is stepped back, never below 1; a failed request
                // with current 2 leaves it at 1.
                if(current > 1){
                    current--;
                }
            }
        });
    }

    private void delete(final int position){
        // The id is taken from the bean at the given position when the confirmed delete runs.
        final CaseModel.Bean bean = list.get(position);
        Map<String,String> map = new HashMap<String, String>();
        map.put("id",bean.getId());
        HttpUtils.post(getActivity(), UrlCollection.delCaseLibrary(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel normalModel) {
                ToastUtil.show("删除成功！");
                // After a successful delete the list is rebuilt from page one, because removing an
                // item shifts the later items across page boundaries; a failed delete leaves the
                // list unchanged.
                current = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Returns true, so the refresh is always allowed.
     */
    @Override
    public boolean canRefresh() {
        return true;
    }

    /**
     * HttpUtils calls this through setrefundlistener; it logs out via the host activity, which
     * must be a PuttedForwardLogsActivity for the cast to work.
     */
    @Override
    public void reund() {
        ((PuttedForwardLogsActivity)getActivity()).logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the modify screen (request 111) reloads the list from page one; other
        // results leave it as is.
        if(requestCode == 111){
            current = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }
}
