/*
 * Shows one page-by-page list of case entries for the status held in the fragment's arguments,
 * with each row's text expandable between two and four lines. getData reads that status, calls
 * onloaddata and attaches the row click handler. onloaddata posts the status, a page size of 10
 * and the current page, then appends the returned beans to the shared list that CaseAdapter
 * renders. When status is "1", rows show an icon chosen by each bean's own status code, and clicks
 * on codes 2 or 5 open an edit screen whose result triggers a full reload.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseListFragment;
import com.galvalor.tong.Model.CaseModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class CaseListFragment extends BaseListFragment<CaseModel.Bean> implements RefundListener {
    /**
     * Set from the arguments in getData; sent as the request's "status" and compared with "1" in
     * getView and the click handler, so getData must run before either uses it.
     */
    private String status;
    private CaseAdapter adapter;
    @Override
    public BaseAdapter getAdapter() {
        // Creates the list and the adapter together; CaseAdapter reads this same list field, so
        // anything added to it shows up once notifyDataSetChanged is called.
        list = new ArrayList<CaseModel.Bean>();
        adapter = new CaseAdapter();
        return adapter;
    }

    /**
     * Stores the status in the arguments bundle, where getData reads it back under the same
     * "status" key.
     */
    public static CaseListFragment startFragment(String status){
        CaseListFragment fragment = new CaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever the request or result code, empties the list and
        // refetches; the clear is needed because onloaddata only appends.
        list.clear();
        adapter.notifyDataSetChanged();
        onloaddata();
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
            // Inflates and caches child views only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if(convertView == null){
                convertView = View.inflate(mContext, R.layout.item_case_list,null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.tvcontent = (TextView)convertView.findViewById(R.id.tv_content);
                viewHolder.iv_back = (ImageView) convertView.findViewById(R.id.iv_back);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final CaseModel.Bean bean = list.get(position);

            final ViewHolder finalViewHolder = viewHolder;
            // The expanded state lives on the bean rather than the view, so a recycled row is
            // reset to its own item's state: open gives four lines and the count_back1 arrow,
            // closed gives two lines.
            if(bean.isOpen()) {
                viewHolder.iv_back.setImageResource(R.mipmap.count_back1);
                viewHolder.tvcontent.setLines(4);
            }else{
                viewHolder.iv_back.setImageResource(R.mipmap.count_back);
                viewHolder.tvcontent.setLines(2);
            }
            // Rebound on every getView call so the toggle acts on the bean now shown in this row,
            // not the one the view first displayed.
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
            // Converts HTML entities in the case name back to characters, for example "&amp;"
            // becomes "&".
            viewHolder.tvcontent.setText(StringEscapeUtils.unescapeHtml(list.get(position).getCaseName()));
            // With status "1" the arrow and icon are hidden, and the bean's code instead picks a
            // drawable placed left of the text.
            if( status.equals("1")) {
                viewHolder.iv_back.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.GONE);
                SpannableString spannableString = new SpannableString(viewHolder.tvcontent.getText().toString());
                Drawable drawable = null;
                // Codes 2, 4 and 5 each map to a drawable; any other code leaves drawable null.
                switch(bean.getStatus()){
                    case 2:
                        drawable = mContext.getResources().getDrawable(R.drawable.al_save);
                        break;
                    case 4:
                        drawable = mContext.getResources().getDrawable(R.drawable.wait_check);
                        break;
                    case 5:
                        drawable = mContext.getResources().getDrawable(R.drawable.no_past);
                        break;
                }
                if(drawable != null) {
                    viewHolder.tvcontent.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }else{
                    // Clears the compound drawable explicitly so a recycled row cannot keep the
                    // icon from a previous item.
                    viewHolder.tvcontent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }else{
                viewHolder.iv_back.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private class ViewHolder{
            TextView tvcontent;
            ImageView imageView;
            ImageView iv_back;
        }
    }

    /**
     * Appends one page to the list; a full refresh needs list cleared first, as onActivityResult
     * does.
     */
    public void onloaddata(){
        Map<String,String> map = new HashMap<String, String>();
        map.put("status",status);
        map.put("limit","10");
        map.put("current",current+"");
        HttpUtils httpUtils= new HttpUtils();
        httpUtils.setrefundlistener(this);
        httpUtils.post(mContext, UrlCollection.getPuttedForwardPage(), map, CaseModel.class, new HttpUtils.ResultCallback<CaseModel>() {
            @Override
            public void onSuccess(CaseModel caseModel) {
                // A null or empty data list adds nothing; the empty view then depends only on
                // whether earlier pages left rows in the list.
                if(caseModel.getData() != null && caseModel.getData().size() > 0) {
                    list.addAll(caseModel.getData());
                }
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
                if(list.size() == 0){
                    showEmpty();
                }
                refresh_lv.onRefreshComplete();
                // Steps the page counter back, never below 1, so it does not stay ahead of the
                // pages actually loaded; for example a failed request with current 3 leaves it at
                // 2.
                if(current > 1){
                    current--;
                }
            }
        });
    }

    @Override
    public void getData() {
        status = getArguments().getString("status");
        onloaddata();

        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one higher than the list index, so position 1 maps to
                // list.get(0).
                CaseModel.Bean bean = list.get(position - 1);
                if(status.equals("1")){
                    // Codes 2 and 5 open AddCaseActivity with request code 99, whose return
                    // reloads the list through onActivityResult; other codes, and every status
                    // other than "1", open CaseDetailActivity without waiting for a result.
                    if(bean.getStatus() == 2 || bean.getStatus() == 5){
                        Intent intent = new Intent(getActivity(),AddCaseActivity.class);
                        intent.putExtra("status",status);
                        intent.putExtra("id",bean.getId());
                        startActivityForResult(intent,99);
                    }else{
                        Intent intent = new Intent(getActivity(),CaseDetailActivity.class);
                        intent.putExtra("status",status);
                        intent.putExtra("id",bean.getId());
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
                    intent.putExtra("status", status);
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    /**
     * Registered with HttpUtils through setrefundlistener and forwards to logout on the host
     * activity, which must therefore be a PuttedForwardLogsActivity or the cast fails.
     */
    @Override
    public void reund() {
        ((PuttedForwardLogsActivity)getActivity()).logout();
    }
}
