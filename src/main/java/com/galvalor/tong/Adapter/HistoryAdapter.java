/*
 * Feeds a ListView with one row per element of the given list, casting each element to
 * FileCodeModel.Bean. getView reuses inflated rows through a holder kept in the view tag, colours
 * a status label from the record's numeric status, and shows its creation time. It then picks
 * which record fields fill the content and description texts, and which screen opens on tap, by
 * matching the title passed to the constructor against fixed strings. One branch is chosen by the
 * record's file code instead of the title, so rows in the same list can differ there. getItem
 * gives nothing back, so callers read records from the list they supplied.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.ProjectData.ApproachAndDeviceActivity;
import com.galvalor.tong.Activity.ProjectData.ConstructionAuditActivity;
import com.galvalor.tong.Activity.ProjectData.DesignChangeActivity;
import com.galvalor.tong.Activity.ProjectData.HandBottomActivity;
import com.galvalor.tong.Activity.ProjectData.PersonnelChangeApplyActivity;
import com.galvalor.tong.Activity.ProjectData.PlaceMeetingActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectPayCertificateActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectReturnWorkActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectSincereApplyActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectStopWorkActivity;
import com.galvalor.tong.Activity.ProjectData.SaveCheckRecordActivity;
import com.galvalor.tong.Activity.ProjectData.SaveDiscloseActivity;
import com.galvalor.tong.Activity.ProjectData.SaveTrainActivity;
import com.galvalor.tong.Activity.ProjectData.SupervisorNotifyActivity;
import com.galvalor.tong.Activity.ProjectData.SupervisorWeeklyActivity;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Raw list whose every element must be a FileCodeModel.Bean, because getView casts each one
     * without checking; the adapter keeps this reference, so later changes to the list show
     * through getCount and getView.
     */
    private ArrayList list;
    private Context context;
    /**
     * Fixed for the adapter's lifetime and compared with exact strings in getView; a title
     * differing in any character, including the ASCII brackets in the personnel-change titles,
     * matches no branch, and a null title matches none of them.
     */
    private String title;

    public HistoryAdapter(ArrayList list, Context context, String title) {
        this.list = list;
        this.context = context;
        this.title = title;
    }

    @Override
    public int getCount() {
        // The list must be non-null, or this throws as soon as the ListView asks for a count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; binding reads the list directly, so this gives callers no record.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_construction_log_list, null);

            // listView 优化 item复用
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.root = convertView.findViewById(R.id.root);
            // The holder stored in the tag lets later binds of a reused row skip the findViewById
            // lookups above.
            convertView.setTag(holder);
        } else {
            // Any recycled view was inflated by the branch above, so its tag is always this
            // adapter's ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // Reading the record by position from the raw list, so the cast is where a wrong element
        // type would fail.
        FileCodeModel.Bean bean= (FileCodeModel.Bean) list.get(position);

        // 当前表单状态
        if (bean.getStatus() == 1 || bean.getStatus() == 0) {
            // Statuses 0 and 1 share the unfilled label; for example status 2 yields "已保存 | " in
            // colorPrimary, and status 6 yields "已过审 | " in green.
            holder.tv_status.setText("未填写 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_cement));
        } else if (bean.getStatus() == 2) {
            holder.tv_status.setText("已保存 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (bean.getStatus() == 3) {
            holder.tv_status.setText("已完成 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_cyan));
        } else if (bean.getStatus() == 5) {
            holder.tv_status.setText("未过审 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_orange));
        } else if (bean.getStatus() == 4) {
            holder.tv_status.setText("审核中 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_brown));
        } else if (bean.getStatus() == 6) {
            holder.tv_status.setText("已过审 | ");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_green));
        }
        holder.tv_time.setText(TimeUtils.millis2String(bean.getCreateTime()));   //  表单创建的时间
        // Reset on every bind because several branches below hide the description, and a reused
        // row would otherwise stay hidden.
        holder.tv_desc.setVisibility(View.VISIBLE);

        // Branches are tested top to bottom and the first match wins; TextUtils.equals tolerates a
        // null title.
        if (TextUtils.equals(title, "安全交底记录")) {
            // Disclosure records show their content and the person who gave it, and a tap passes
            // this row's bean to SaveDiscloseActivity.
            holder.tv_content.setText(bean.getDiscloseContent());
            holder.tv_desc.setText("交底人：" + bean.getDiscloseUser());
            // The anonymous listener captures this row's bean; setting a new one on every bind
            // replaces any listener left from the record a reused row showed before.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveDiscloseActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "安全培训记录")) {
            // Training records show content and speaker, and open SaveTrainActivity with the bean.
            holder.tv_content.setText(bean.getContent());
            holder.tv_desc.setText("主讲人：" + bean.getPeople());
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveTrainActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "进场主要器材、设备检查表")) {
            // Equipment checks show the test address and an inspection date formatted as
            // yyyy-MM-dd.
            holder.tv_content.setText(bean.getTestAddr());
            holder.tv_desc.setText("验货日期：" + TimeUtils.millis2String(bean.getTestDate(), "yyyy-MM-dd"));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApproachAndDeviceActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "人员变更申请(审批)表(施工)") || TextUtils.equals(title, "人员变更申请(审批)表(监理)") || TextUtils.equals(title, "人员变更申请(审批)表(设计)")) {
            // Three title variants share this branch; with post P, former holder A and new holder
            // B the content reads "P由A变更为B", and the description is hidden.
            holder.tv_content.setText(bean.getPost() + "由" + bean.getChangeBeforName() + "变更为" + bean.getChangeAfterName());
            holder.tv_desc.setVisibility(View.GONE);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonnelChangeApplyActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "停工报告")) {
            // Stop-work records show the reason and the actual stop date as yyyy-MM-dd.
            holder.tv_content.setText(bean.getReason());
            holder.tv_desc.setText("实际停工日期：" + TimeUtils.millis2String(bean.getAstopDate(), "yyyy-MM-dd"));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectStopWorkActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "复工报告")) {
            // Return-to-work records show the reason and the resume date as yyyy-MM-dd.
            holder.tv_content.setText(bean.getReason());
            holder.tv_desc.setText("复工日期：" + TimeUtils.millis2String(bean.getReworkDate(), "yyyy-MM-dd"));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectReturnWorkActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(bean.getFileCode(), "10025")){
            // Keyed on the record's file code rather than the title, and only reached when none of
            // the six title checks above matched, so such a record under any later title is shown
            // and opened here instead.
            holder.tv_content.setText(bean.getReason());
            holder.tv_desc.setVisibility(View.GONE);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DesignChangeActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "安全生产检查记录表")) {
            // Inspection records show content and the noted problems, and open
            // SaveCheckRecordActivity.
            holder.tv_content.setText(bean.getContent());
            holder.tv_desc.setText("问题及意见：" + bean.getOpinion());
                holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveCheckRecordActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "工程款支付申请表")) {
            // Payment applications show the comment and a date read from getDiscloseDate.
            holder.tv_content.setText(bean.getComment());
            holder.tv_desc.setText("日期：" + TimeUtils.millis2String(bean.getDiscloseDate(), "yyyy-MM-dd"));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectSincereApplyActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "工地会议记录")) {
            // Meeting records show the theme and the meeting date as yyyy-MM-dd.
            holder.tv_content.setText(bean.getTheme());
            holder.tv_desc.setText("会议时间：" + TimeUtils.millis2String(bean.getMeetDate(), "yyyy-MM-dd"));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceMeetingActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "工程款支付证书")) {
            // Payment certificates show the comment and the certificate date.
            holder.tv_content.setText(bean.getComment());
            holder.tv_desc.setText("日期：" + TimeUtils.millis2String(bean.getCertificateDate(), "yyyy-MM-dd"));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectPayCertificateActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "监理工程师通知单")) {
            // Notices show only the comment; the description is hidden.
            holder.tv_content.setText(bean.getComment());
            holder.tv_desc.setVisibility(View.GONE);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupervisorNotifyActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "施工单位资质资格审查意见表")){
            // Qualification reviews show only the opinion text.
            holder.tv_content.setText(bean.getOpinion());
            holder.tv_desc.setVisibility(View.GONE);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConstructionAuditActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "监理周报")){
            // Blanks the status label, overriding whatever the status chain above set.
            holder.tv_status.setText("");
            holder.tv_content.setText(bean.getContent());
            // With year Y, month M and week W the description reads "周报次数：Y年M月第W周".
            holder.tv_desc.setText("周报次数："+bean.getYear()+"年"+bean.getMonth()+"月"+"第"+bean.getWeek()+"周");
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupervisorWeeklyActivity.startActivity(context, bean);
                }
            });
        } else if (TextUtils.equals(title, "设计交底")){
            // Design disclosures show content and the disclosure date, and open
            // HandBottomActivity.
            holder.tv_content.setText(bean.getDiscloseContent());
            holder.tv_desc.setText("检查日期："+TimeUtils.millis2String(bean.getDiscloseDate(),"yyyy-MM-dd"));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandBottomActivity.startActivity(context, bean);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's views; root is the tap target that every branch sets a listener on.
     */
    class ViewHolder {
        TextView tv_status,tv_time,tv_content,tv_desc;
        LinearLayout root;
    }

}
