/*
 * Lists records in rows that show a status label, a creation time and a summary line, with rows
 * striped white and gray. Each bind maps the bean's status to a label and colour. It also decides
 * whether the modify icon appears, which needs both a status that allows changes and the
 * constructor flag showModify equal to "1". Taps on that icon go to an optional OnModifyListener
 * with the row position, and the adapter never changes the list itself.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.GetHiddenAcceptanceProjectRecorModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DataUtils;

import java.util.ArrayList;

public class OverRecordAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GetHiddenAcceptanceProjectRecorModel.Bean> beans;

    private OnModifyListener onModifyListener;

    //是否显示修改按钮
    private String showModify;

    public OverRecordAdapter(Context mContext, ArrayList<GetHiddenAcceptanceProjectRecorModel.Bean> beans, String showModify) {
        this.mContext = mContext;
        this.beans = beans;
        this.showModify = showModify;
    }

    /**
     * The callback receives only the list position, so the listener reads the bean from its own
     * list.
     */
    public interface OnModifyListener{
        void onModify(int position);
    }

    public void setOnModifyListener(OnModifyListener onModifyListener){
        this.onModifyListener = onModifyListener;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // Views are recycled through the tag, so every bind must set each field again, including
        // the icon's visibility and listener.
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_construction_log_list,null);
            viewHolder = new ViewHolder();

            viewHolder.tv_status = (TextView)view.findViewById(R.id.tv_status);
            viewHolder.tv_content = (TextView)view.findViewById(R.id.tv_content);
            viewHolder.iv_modify = (ImageView)view.findViewById(R.id.iv_modify);
            viewHolder.tv_time = (TextView)view.findViewById(R.id.tv_time);
            viewHolder.tv_desc = (TextView)view.findViewById(R.id.tv_desc);
            viewHolder.root_layout = (LinearLayout)view.findViewById(R.id.root);

            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }

        //状态设置
        //status：0、1（未填写），2（已保存），3（已完成），4（审核中），5（未过审），6（已过审）
        boolean mayModify = true;
        // mayModify starts true and every branch except statuses 2 and 5 clears it. For example,
        // status 4 gives the orange label and no icon, while status 7 matches no label branch and
        // also hides the icon.
        if (beans.get(position).getStatus() == 1 || beans.get(position).getStatus() == 0){
            viewHolder.tv_status.setText("未填写 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_cement));
            mayModify = false;
        }else if (beans.get(position).getStatus() == 2){
            viewHolder.tv_status.setText("已保存 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else if (beans.get(position).getStatus() == 3){
            viewHolder.tv_status.setText("已完成 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_cyan));
            mayModify = false;
        }else if (beans.get(position).getStatus() == 5){
            viewHolder.tv_status.setText("未过审 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_brown));
        }else if (beans.get(position).getStatus() == 4){
            viewHolder.tv_status.setText("审核中 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            mayModify = false;
        }else if (beans.get(position).getStatus() == 6){
            viewHolder.tv_status.setText("已过审 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_green));
            mayModify = false;
        }else {
            mayModify = false;
        }


        //只有已保存、未过审的记录可显示修改按钮
        if (mayModify && TextUtils.equals(showModify,"1")){
            viewHolder.iv_modify.setVisibility(View.VISIBLE);

            // A new listener is set on each bind so that it captures this row's current position.
            viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onModifyListener != null){
                        onModifyListener.onModify(position);
                    }

                }
            });

        }else {
            viewHolder.iv_modify.setVisibility(View.GONE);
            // The empty listener replaces any earlier one, so a recycled row that once showed the
            // icon can no longer call onModify with a stale position.
            viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        //设置时间
        viewHolder.tv_time.setText(DataUtils.timedate1(beans.get(position).getCreateTime()));
        // The summary joins the formatted visa date, fixed text and getNum(), the count of entries
        // in the record.
        viewHolder.tv_content.setText(DataUtils.timedate(beans.get(position).getVisaDate()) + "   随工验收记录" + beans.get(position).getNum() + "条");

        // The description is hidden on every row. The striping below sets both colours on each
        // bind (rows 0, 2 and 4 white, rows 1 and 3 gray), so a recycled row never keeps the wrong
        // shade.
        viewHolder.tv_desc.setVisibility(View.GONE);

        //白色，灰色
        if (position % 2 == 0)
            viewHolder.root_layout.setBackgroundResource(R.color.white);
        else
            viewHolder.root_layout.setBackgroundResource(R.color.back_gray);

        return view;
    }

    private static class ViewHolder {
        TextView tv_status;
        TextView tv_content;
        TextView tv_time;
        ImageView iv_modify;
        TextView tv_desc;
        LinearLayout root_layout;
    }
}
