/*
 * Feeds a ListView of pending work items using the convertView and ViewHolder pattern. getView
 * reuses the holder stored in the row's tag and shows a status label and colour taken from
 * getType(). It sets an icon and person label from getAuditItem() and an alternating background
 * from the position. Tapping a row routes by the same type codes: types 1, 2, 8 and 9 open screens
 * through static startActivity helpers and return. Other types set a target and extras on one
 * Intent, and then get the bean attached as "databean". Every element of the raw list must be a
 * WorkModel.DataBean, or the cast in getView fails.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.PuttedForward.CaseDetailActivity;
import com.galvalor.tong.Activity.RoutineJianDu.TheRectificationNoticeActivity;
import com.galvalor.tong.Activity.check.AddCheckActivity;
import com.galvalor.tong.Activity.check.AppealAuditActivity;
import com.galvalor.tong.Activity.check.CheckAuditActivity;
import com.galvalor.tong.Activity.report.AddeditReportActivity;
import com.galvalor.tong.Activity.report.CheckRecordAuditActivity;
import com.galvalor.tong.Activity.report.ReportAuditActivity;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Describe:待办列表适配器
 */

public class WorkAdapter extends BaseAdapter {
    /**
     * Stored as the Activity given to the constructor; resources and screen launches both go
     * through it.
     */
    private Context context;
    private List list;

    public WorkAdapter(Activity context, List list) {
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
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated and searched only when none is recycled; the holder kept in its
        // tag serves all later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_list, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WorkModel.DataBean dataBean = (WorkModel.DataBean) list.get(position);
        // The project name is HTML-unescaped before display, so an entity such as &amp; shows as
        // "&".
        holder.tv_content.setText(StringEscapeUtils.unescapeHtml(dataBean.getProjectName()));
        // The create time is concatenated into a string before it is formatted.
        holder.tv_time.setText(StringUtils.timeStamp2Date4("" + dataBean.getCreateTime(), null));

        // Types 1, 2, 5 and 10 show pending review in orange, 8 and 9 not approved in red, 3 and 4
        // pending handling and 6 and 7 pending confirmation in yellow. Any other type, such as 11
        // to 13, shows no label.
        if (dataBean.getType() == 1||dataBean.getType() == 2||dataBean.getType() == 5||dataBean.getType() == 10){
            holder.tv_status.setText("待审核 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_orange));
        }else if (dataBean.getType() == 8||dataBean.getType() == 9){
            holder.tv_status.setText("未过审 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_red));
        }else if (dataBean.getType() == 3||dataBean.getType() == 4){
            holder.tv_status.setText("待处理 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_yellow));
        }else if (dataBean.getType() == 6||dataBean.getType() == 7){
            holder.tv_status.setText("待确认 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_yellow));
        }else{
            holder.tv_status.setText("");
        }

        // getAuditItem() must not be null, because a switch on a null String throws
        // NullPointerException. A value matching no case clears both the icon and the
        // description.
        switch (dataBean.getAuditItem()) {
            case "申诉":
                holder.iv_status.setImageResource(R.mipmap.icon_wentishensu);
                holder.tv_desc.setText("提交人：" + dataBean.getTrueName());
                break;
            case "整改反馈":
                holder.iv_status.setImageResource(R.mipmap.icon_zhenggaifankui);
                holder.tv_desc.setText("提交人：" + dataBean.getTrueName());
                break;
            case "整改报告":
                holder.iv_status.setImageResource(R.mipmap.icon_zhenggaibaogao);
                holder.tv_desc.setText("提交人：" + dataBean.getTrueName());
                break;
            case "行为检查":
                holder.iv_status.setImageResource(R.mipmap.icon_xingweijiancha);
                holder.tv_desc.setText("提交人：" + dataBean.getTrueName());
                break;
            case "实体检查":
                holder.iv_status.setImageResource(R.mipmap.icon_shitijiancha);
                holder.tv_desc.setText("提交人：" + dataBean.getTrueName());
                break;
            case "整改通知":
                holder.iv_status.setImageResource(R.mipmap.icon_zhenggaitongzhi);
                // Notices label the person as publisher; the other items label the person as
                // submitter.
                holder.tv_desc.setText("发布人：" + dataBean.getTrueName());
                break;
            case "案例":
                holder.iv_status.setImageResource(R.mipmap.icon_anli);
                holder.tv_desc.setText("提交人：" + dataBean.getTrueName());
                break;
            default:
                holder.iv_status.setImageDrawable(null);
                holder.tv_desc.setText("");
                break;
        }

        // The listener is set again on every bind, capturing this position's bean.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // taskId comes from getId() here, and the flag passed is true only for type 1.
                if (dataBean.getType() == 1||dataBean.getType() == 2){//申诉，整改反馈
                    String projectId = String.valueOf(dataBean.getProjectId());
                    String taskId = String.valueOf(dataBean.getId());
                    String checkId = String.valueOf(dataBean.getFormId());
                    intent.putExtra("projectType", dataBean.getProjectType());
                    CheckRecordAuditActivity.startActivity(context,projectId, taskId,
                            dataBean.getType() == 1, checkId);
                    return;
                } else if (dataBean.getType() == 8||dataBean.getType() == 9){//未过审
                    // isSec works out to true for type 8 and false for type 9.
                    boolean isSec=dataBean.getType() == 9?false:(dataBean.getType() == 8?true:false);
                    AddCheckActivity.startActivity(context, String.valueOf(dataBean.getFormId()),
                            String.valueOf(dataBean.getProjectId()), false,isSec,false,false);
                    return;
                } else if (dataBean.getType() == 3||dataBean.getType() == 4){//整改通知
                    // Types 3, 4, 5 and 10 pass nothing but the bean extra added below.
                    intent.setClass(context, AddeditReportActivity.class);
                } else if (dataBean.getType() == 6||dataBean.getType() == 7){//检查复核
                    intent.setClass(context, CheckAuditActivity.class);
                    intent.putExtra("projectId",String.valueOf(dataBean.getProjectId()));
                    intent.putExtra("taskId",String.valueOf(dataBean.getTaskId()));
                    intent.putExtra("checkId",String.valueOf(dataBean.getFormId()));
                    intent.putExtra("sign",true);
                    intent.putExtra("isAction",true);
                    // "confirm" carries the type itself as a string, "6" or "7".
                    if(dataBean.getType() == 6){
                        intent.putExtra("confirm","6");
                    }else if (dataBean.getType() == 7){
                        intent.putExtra("confirm","7");
                    }
                } else if (dataBean.getType() == 5){//实体检查上报审核
                    intent.setClass(context, ReportAuditActivity.class);
                } else if(dataBean.getType() == 10){//申诉审核
                    intent.setClass(context, AppealAuditActivity.class);
                }else if(dataBean.getType()==11){
                    intent.setClass(context, CaseDetailActivity.class);
                    intent.putExtra("status","2");
                    intent.putExtra("id",String.valueOf(dataBean.getFormId()));
                }else if(dataBean.getType()==12){
                    intent.setClass(context, TheRectificationNoticeActivity.class);
                    intent.putExtra("id",String.valueOf(dataBean.getFormId()));
                    // Types 12 and 13 store the task id under "auditId" before launching; they
                    // differ only in the "lixing" extra that type 12 adds.
                    ConfigUtils.setString(context, "auditId", dataBean.getTaskId()+"");
                    intent.putExtra("type","2");
                    intent.putExtra("flag",7);
                    intent.putExtra("lixing",true);
                }else if(dataBean.getType()==13){
                    intent.setClass(context, TheRectificationNoticeActivity.class);
                    intent.putExtra("id",String.valueOf(dataBean.getFormId()));
                    ConfigUtils.setString(context, "auditId", dataBean.getTaskId()+"");
                    intent.putExtra("type","2");
                    intent.putExtra("flag",7);
                }
                // Every branch that reaches this point gets the bean serialized under "databean".
                Bundle bundle = new Bundle();
                bundle.putSerializable("databean", dataBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Even positions are white and odd ones gray; e.g. position 3 is gray.
        if (position % 2 == 0) {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it caches one row's views.
     */
    public static class ViewHolder {
        TextView tv_content, tv_status, tv_time, tv_desc;
        ImageView iv_status;
        LinearLayout root;
    }
}
