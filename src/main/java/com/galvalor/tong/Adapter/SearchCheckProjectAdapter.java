/*
 * ListView adapter for search results of check projects, reusing inflated rows through a cached
 * view holder. Each row has two text views, and the item's type decides which one shows the name.
 * The other view is hidden, which keeps recycled rows consistent. HTML entities in the name are
 * unescaped before display.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.SearchCheckProjectModel;
import com.galvalor.tong.R;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class SearchCheckProjectAdapter extends BaseAdapter {

    private  Context mContext;
    private List<SearchCheckProjectModel.Project> beans;

    public SearchCheckProjectAdapter(Context mContext, List<SearchCheckProjectModel.Project> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only for a fresh row. The two text views are cached in the tag so
        // recycled rows skip findViewById.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_search_checkproject,null);
            holder = new ViewHolder();
            holder.tvcontent = (TextView)convertView.findViewById(R.id.tv_content);
            holder.tvcontent2 = (TextView)convertView.findViewById(R.id.tv_content2);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();//重新获取ViewHolder
        }
        // Type 1 uses the first text view and any other type uses the second. Both visibilities
        // are set on every bind, so a recycled row never shows the view left from its previous
        // item.
        int type = beans.get(position).getType();
        if (type ==1){
            holder.tvcontent.setVisibility(View.VISIBLE);
            holder.tvcontent2.setVisibility(View.GONE);
            // unescapeHtml turns entities back into characters, so "A&amp;B" is shown as "A&B".
            holder.tvcontent.setText(StringEscapeUtils.unescapeHtml(beans.get(position).getCheckName()));
        }else {
            holder.tvcontent2.setVisibility(View.VISIBLE);
            holder.tvcontent.setVisibility(View.GONE);
            // The entity unescaping matches the type 1 branch.
            holder.tvcontent2.setText(StringEscapeUtils.unescapeHtml(beans.get(position).getCheckName()));
        }
        return convertView;
    }

    private static class ViewHolder{
        TextView tvcontent,tvcontent2;
    }
}
