/*
 * Lists a user's certificate records in a ListView row built from item_personalinfo: certificate
 * name, number and valid-until time. Any of these that is null is hidden rather than shown empty.
 * Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetSysUserModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DataUtils;

import java.util.List;

public class PersonalInfo1Adapter extends BaseAdapter{
    private Context mContext;
    private List<GetSysUserModel.Bean.Bean1> beans;

    public PersonalInfo1Adapter(Context mContext, List<GetSysUserModel.Bean.Bean1> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // beans must be non-null; the list is read live, so the caller must call
        // notifyDataSetChanged after changing it.
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the bean, so callers of getItem get an Integer
        // index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; otherwise the holder cached
        // in the tag is reused.
        if (view==null){
            view= View.inflate(mContext, R.layout.item_personalinfo, null);
            viewHolder=new ViewHolder();
            viewHolder.tv_zhengshu= (TextView)view.findViewById(R.id.tv_zhengshu);
            viewHolder.tv_zhengshu_bianhao= (TextView)view.findViewById(R.id.tv_zhengshu_bianhao);
            viewHolder.tv_qixian= (TextView)view.findViewById(R.id.tv_qixian);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }

        // Both branches set visibility because a recycled view may still carry the state of
        // another record.
        if (beans.get(i).getFileTypeName()!=null){
            viewHolder.tv_zhengshu.setVisibility(View.VISIBLE);
            viewHolder.tv_zhengshu.setText(beans.get(i).getFileTypeName());
        }else {
            viewHolder.tv_zhengshu.setVisibility(View.GONE);
        }
        if (beans.get(i).getFileNo()!=null){
            viewHolder.tv_zhengshu_bianhao.setVisibility(View.VISIBLE);
            viewHolder.tv_zhengshu_bianhao.setText(beans.get(i).getFileNo());
        }else {
            viewHolder.tv_zhengshu_bianhao.setVisibility(View.GONE);
        }
        if (beans.get(i).getValidTime()!=null){
            viewHolder.tv_qixian.setVisibility(View.VISIBLE);
            // The raw valid time goes through DataUtils.timedate before display.
            viewHolder.tv_qixian.setText(DataUtils.timedate(beans.get(i).getValidTime()));
        }else {
            viewHolder.tv_qixian.setVisibility(View.GONE);
        }

        return view;
    }
    /**
     * Caches the three text views of one row so that binding skips findViewById.
     */
    private static class ViewHolder{
        TextView tv_zhengshu;
        TextView tv_zhengshu_bianhao;
        TextView tv_qixian;
    }
}
