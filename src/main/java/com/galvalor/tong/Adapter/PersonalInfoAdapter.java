/*
 * Shows certificate records in item_personalinfo rows. Each field sits in its own container
 * (rl_1..rl_3) with a divider (iv_line1..iv_line3), and both are hidden together when the field is
 * null. Labels are added with StringUtils.getText. Records whose file type is 4 get a special
 * certificate-name text that replaces the one set earlier. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.GetUserCertificateInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.StringUtils;

import java.util.ArrayList;

public class PersonalInfoAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<GetUserCertificateInfoModel.Bean.Bean1> beans;

    public PersonalInfoAdapter(Context mContext, ArrayList<GetUserCertificateInfoModel.Bean.Bean1> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the bean, so getItem yields an Integer index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            view= View.inflate(mContext, R.layout.item_personalinfo, null);
            viewHolder=new ViewHolder();
            viewHolder.tv_zhengshu= (TextView)view.findViewById(R.id.tv_zhengshu);
            viewHolder.tv_zhengshu_bianhao= (TextView)view.findViewById(R.id.tv_zhengshu_bianhao);
            viewHolder.tv_qixian= (TextView)view.findViewById(R.id.tv_qixian);

            // The dividers are kept as plain View, so the layout may use any view type for them.
            viewHolder.iv_line1 = view.findViewById(R.id.iv_line1);
            viewHolder.iv_line2 = view.findViewById(R.id.iv_line2);
            viewHolder.iv_line3 = view.findViewById(R.id.iv_line3);

            viewHolder.rl_1 = (RelativeLayout)view.findViewById(R.id.rl_1);
            viewHolder.rl_2 = (RelativeLayout)view.findViewById(R.id.rl_2);
            viewHolder.rl_3 = (RelativeLayout)view.findViewById(R.id.rl_3);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }

        // The name row is shown only when fileTypeName is non-null. Its text prefers certName and
        // falls back to fileTypeName.
        if (beans.get(i).getFileTypeName()!=null){
            viewHolder.rl_1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(beans.get(i).getCertName())){
                viewHolder.tv_zhengshu.setText(beans.get(i).getCertName());
            }else{
                viewHolder.tv_zhengshu.setText(beans.get(i).getFileTypeName());
            }
            // Divider and container are always toggled together, so a hidden field leaves no stray
            // line behind.
            viewHolder.iv_line1.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_1.setVisibility(View.GONE);
            viewHolder.iv_line1.setVisibility(View.GONE);
        }
        if (beans.get(i).getFileNo()!=null){
            viewHolder.rl_2.setVisibility(View.VISIBLE);
            viewHolder.tv_zhengshu_bianhao.setText(StringUtils.getText("证书编号：",beans.get(i).getFileNo()));
            viewHolder.iv_line2.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_2.setVisibility(View.GONE);
            viewHolder.iv_line2.setVisibility(View.GONE);
        }
        if (beans.get(i).getValidTime()!=null){
            viewHolder.rl_3.setVisibility(View.VISIBLE);
            viewHolder.tv_qixian.setText(StringUtils.getText("证书有效期：",DataUtils.timedate(beans.get(i).getValidTime())));
            viewHolder.iv_line3.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_3.setVisibility(View.GONE);
            viewHolder.iv_line3.setVisibility(View.GONE);
        }
        // This runs after the name row is filled and overrides it. For example, with fileType 4,
        // certName "A" and fileTypeName "B", the text first becomes "A" and then becomes 证书名称：B.
        // An empty fileTypeName gives 其他证书 instead. A null fileTypeName hides rl_1, so text set
        // here then stays hidden.
        if (beans.get(i).getFileType() == 4){
            if (TextUtils.isEmpty(beans.get(i).getFileTypeName())){
                viewHolder.tv_zhengshu.setText(StringUtils.getText("证书名称：","其他证书"));
            }else{
                viewHolder.tv_zhengshu.setText(StringUtils.getText("证书名称：",beans.get(i).getFileTypeName()));
            }
        }
        return view;
    }
    /**
     * Holds the text views, dividers and field containers of one row.
     */
    private static class ViewHolder{
        TextView tv_zhengshu;
        TextView tv_zhengshu_bianhao;
        TextView tv_qixian;
        View iv_line1;
        View iv_line2;
        View iv_line3;
        RelativeLayout rl_1;
        RelativeLayout rl_2;
        RelativeLayout rl_3;
    }
}
