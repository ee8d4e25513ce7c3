/*
 * Shows one row for each qualification file of an enterprise: qualification level, certificate
 * validity date and qualification name. Each label is joined to its value through StringUtils. Row
 * views are recycled through a tag-stored ViewHolder, so lookups happen only when a view is first
 * inflated.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetEnterpriseQualificationInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.StringUtils;

public class EndterInfoAdapter extends BaseAdapter {
    private Context mContext;
    private GetEnterpriseQualificationInfoModel bean;
    public EndterInfoAdapter(Context context,GetEnterpriseQualificationInfoModel bean){
        mContext = context;
        this.bean=bean;
    }
    @Override
    public int getCount() {
        // The count is read from the model on every call, so the bean, its data and the file list
        // must all be non-null.
        return bean.getData().getUnitFileVOList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the qualification record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated and its text views are cached only when there is no view to
        // reuse. Reused views get their holder back from the tag.
        if (convertView==null){
            convertView= View.inflate(mContext, R.layout.item_endter_info,null);
            holder=new ViewHolder();
            holder.tv_zizhi_level=(TextView) convertView.findViewById(R.id.tv_zizhi_level);
            holder.tv_youxiaoqi=(TextView) convertView.findViewById(R.id.tv_youxiaoqi);
            holder.tv_zizhi=(TextView) convertView.findViewById(R.id.tv_zizhi);
            convertView.setTag(holder);
        }
        else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.tv_zizhi_level.setText(StringUtils.getText("资质等级：",bean.getData().getUnitFileVOList().get(position).getAptitudeLevel()));
        // The raw valid time is formatted through DataUtils.timedate before it is shown.
        holder.tv_youxiaoqi.setText(StringUtils.getText("证书有效期：", DataUtils.timedate(bean.getData().getUnitFileVOList().get(position).getValidTime())));
        holder.tv_zizhi.setText(StringUtils.getText("资质名称：",bean.getData().getUnitFileVOList().get(position).getUnitFileTypeName()));
        return convertView;
    }
    /**
     * Static, so it keeps no reference to the adapter.
     */
    private static class ViewHolder{
        TextView tv_youxiaoqi;
        TextView tv_zizhi;
        TextView tv_zizhi_level;
    }
}
