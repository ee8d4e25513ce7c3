/*
 * Binds the caller's list of certificate search results to single-text rows, each showing the
 * person's true name. Rows are recycled through a holder that caches the text view.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetUserCertificateModel;
import com.galvalor.tong.R;

import java.util.ArrayList;

/**
 * Lists persons found by the certificate search, by name.
 */
public class PersonnelcertificateAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetUserCertificateModel.Bean> beans;

    public PersonnelcertificateAdapter(Context context, ArrayList<GetUserCertificateModel.Bean> beans) {
        this.mContext = context;
        // Stored without copying, so the caller's changes to the list appear after
        // notifyDataSetChanged. A null list makes getCount throw.
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a brand-new row is inflated and has its text view looked up. A recycled one returns
        // its cached holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_text, null);
            holder = new ViewHolder();
            holder.tv_text = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetUserCertificateModel.Bean bean = beans.get(position);
        holder.tv_text.setText(bean.getTrueName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_text;
    }
}
