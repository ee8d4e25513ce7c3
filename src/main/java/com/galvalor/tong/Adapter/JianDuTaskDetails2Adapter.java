/*
 * Lists expert records from the given list, one row each showing name, age and a shortened major.
 * Rows are recycled through a holder stored in the view tag. Every bind sets all three texts, so
 * nothing carries over from a reused row.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetSupervisionTaskInfoModel;
import com.galvalor.tong.R;

import java.util.ArrayList;

public class JianDuTaskDetails2Adapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<GetSupervisionTaskInfoModel.Bean.Bean2> expertBeans;

    public JianDuTaskDetails2Adapter(Context mContext, ArrayList<GetSupervisionTaskInfoModel.Bean.Bean2> expertBeans) {
        this.mContext = mContext;
        this.expertBeans = expertBeans;
    }

    @Override
    public int getCount() {
        // The list passed in must be non-null, or this throws when the ListView asks for a count.
        return expertBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the expert record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_jd_d2, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_age = convertView.findViewById(R.id.tv_age);
            holder.tv_zhuanye = convertView.findViewById(R.id.tv_zhuanye);

            // Storing the holder lets reused rows skip the lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(expertBeans.get(position).getTrueName());
        // Concatenating with an empty string makes the age a String, so setText shows it as text.
        holder.tv_age.setText(expertBeans.get(position).getAge() + "");
        // With more than one major, only the first is shown followed by "..."; majors A and B
        // display as "A...". A null or empty list clears this view.
        if (!(expertBeans.get(position).getExpertMajorList() == null || expertBeans.get(position).getExpertMajorList().size() == 0)) {
            if (expertBeans.get(position).getExpertMajorList().size() > 1) {
                holder.tv_zhuanye.setText(expertBeans.get(position).getExpertMajorList().get(0).getMajorName() + "...");
            } else {
                holder.tv_zhuanye.setText(expertBeans.get(position).getExpertMajorList().get(0).getMajorName());
            }
        } else {
            holder.tv_zhuanye.setText("");
        }
        return convertView;
    }

    /**
     * Static so holders keep no reference to the adapter; it caches the three text views each bind
     * writes.
     */
    private static class ViewHolder {
        TextView tv_name, tv_age, tv_zhuanye;
    }
}
