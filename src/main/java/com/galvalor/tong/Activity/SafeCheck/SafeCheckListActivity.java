/*
 * Lists one project's safety inspection records page by page and lets the user open, add or edit
 * them. startActivity puts the project id in the intent, and getData reads it and posts a
 * file-list request with file code 10026. Each returned page is appended to the inherited list,
 * which DesignAdapter shows. The title bar's add button and each row's edit icon both open
 * AddSafeCheckActivity with request code 999, and onActivityResult refreshes the list when that
 * code comes back. The screen registers itself through setrefundlistener, and reund responds by
 * logging out.
 */
package com.galvalor.tong.Activity.SafeCheck;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.ProjectData.SaveCheckRecordActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class SafeCheckListActivity extends BaseListActivity implements RefundListener {
    private DesignAdapter adapter;
    private String projectId;

    /**
     * Callers must supply the project id, since getData sends it as projectId and every add or
     * edit launch reuses it.
     */
    public static void startActivity(Context context, String projectId) {
        Intent intent = new Intent(context, SafeCheckListActivity.class);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_history;
    }

    /**
     * The add icon on the right of the title bar is set up only when the
     * Tong_Safety_Production_Inspection_Add permission check passes; otherwise only the back
     * button is wired.
     */
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        title = getIntent().getStringExtra("title");
        if (Permission.Tong_Safety_Production_Inspection_Add(mContext)) {
            titleBuilder.setTitleText("安全检查记录列表").setlIV(R.mipmap.back).setrIV(R.mipmap.add).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 999 is the code onActivityResult checks before reloading the
                    // list.
                    AddSafeCheckActivity.startActivity(SafeCheckListActivity.this, projectId, 999);
                }
            });
        } else {
            titleBuilder.setTitleText("安全检查记录列表").setlIV(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * The adapter shares the inherited list, so beans appended in getData appear after
     * notifyDataSetChanged. The modify callback looks up the bean at the row position and opens
     * AddSafeCheckActivity with its id for editing.
     */
    @Override
    public BaseAdapter getAdapter() {
        adapter = new DesignAdapter(mContext, list);
        adapter.setOnModifyListener(new DesignAdapter.OnModifyListener() {
            @Override
            public void onModify(int position) {
                FileCodeModel.Bean bean = (FileCodeModel.Bean) list.get(position);
                AddSafeCheckActivity.startActivity(SafeCheckListActivity.this, projectId, bean.getId(), 999);
            }
        });
        return adapter;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    /**
     * projectId is read from the intent on every call, so the field is set before it is put into
     * the request. Pages hold 20 records.
     */
    @Override
    public void getData() {
        projectId = getIntent().getStringExtra("projectId");
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("fileCode", "10026");
        map.put("limit", "20");
        map.put("current", "" + current);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileList(), map, FileCodeModel.class, new HttpUtils.ResultCallback<FileCodeModel>() {
            @Override
            public void onSuccess(FileCodeModel bean) {
                // A null or empty page leaves list untouched and shows the empty view only when
                // no records are loaded.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    if (list.isEmpty()) {
                        showEmpty();
                    }
                } else {
                    list.addAll(bean.getData());
                    // Every record in the list, not only the new page, is stamped with the project
                    // id and file code, so whichever bean a row passes on carries both.
                    for (int i = 0; i < list.size(); i++) {
                        FileCodeModel.Bean b = (FileCodeModel.Bean) list.get(i);
                        b.setProjectId(projectId);
                        b.setFileCode("10026");
                    }
                    adapter.notifyDataSetChanged();
                    hideEmpty();
                }
                refresh_lv.onRefreshComplete();
            }

            // The page number is decremented unless it is already 1. The list and the empty view
            // are left as they were.
            @Override
            public void onFail() {
                refresh_lv.onRefreshComplete();
                if (current > 1) current--;
            }
        });
    }

    /**
     * Renders each inspection record with a status label, creation time, content and opinion text.
     * It keeps the list it was given instead of its own copy, so the activity's appends show after
     * notifyDataSetChanged.
     */
    public static class DesignAdapter extends BaseAdapter {
        private Context context;
        private List<FileCodeModel.Bean> list;
        private OnModifyListener onModifyListener;

        public DesignAdapter(Context context, List<FileCodeModel.Bean> list) {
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
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder stored as the view tag. Every field set here
         * must therefore be set on every call, or a reused row would keep the previous record's
         * values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_construction_log_list, null);
                holder = new ViewHolder();
                holder.tv_status = convertView.findViewById(R.id.tv_status);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                holder.iv_modify = convertView.findViewById(R.id.iv_modify);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_desc = convertView.findViewById(R.id.tv_desc);
                holder.root_layout = convertView.findViewById(R.id.root);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final FileCodeModel.Bean bean = list.get(position);
            // Only status 2 and status 5 keep showModify true; 0, 1, 3, 4, 6 and any other value
            // hide the edit icon. For example, status 5 gets the brown label and, with edit
            // permission, a visible edit icon.
            boolean showModify = true;
            if (bean.getStatus() == 1 || bean.getStatus() == 0) {
                holder.tv_status.setText("未填写 | ");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_cement));
                showModify = false;
            } else if (bean.getStatus() == 2) {
                holder.tv_status.setText("已保存 | ");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_violet));
            } else if (bean.getStatus() == 3) {
                holder.tv_status.setText("完成 | ");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_cyan));
                showModify = false;
            } else if (bean.getStatus() == 5) {
                holder.tv_status.setText("未过审 | ");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_brown));
            } else {
                if (bean.getStatus() == 4) {
                    holder.tv_status.setText("审核中 | ");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_orange));
                } else if (bean.getStatus() == 6) {
                    holder.tv_status.setText("已过审 | ");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_green));
                }
                showModify = false;
            }
            // The edit icon needs both an editable status and the
            // Tong_Safety_Production_Inspection_Edt permission. Its click passes the row position
            // to onModifyListener if one is set.
            if (showModify && Permission.Tong_Safety_Production_Inspection_Edt(context)) {
                holder.iv_modify.setVisibility(View.VISIBLE);
                holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onModifyListener != null)
                            onModifyListener.onModify(position);
                    }
                });
            } else {
                // The empty listener replaces any listener that a recycled row kept from an
                // editable record.
                holder.iv_modify.setVisibility(View.GONE);
                holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // getCreateTime is treated as epoch milliseconds and formatted as year-month-day with
            // 24-hour time.
            holder.tv_time.setText(TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // HTML entities in content are unescaped for display, e.g. "&amp;" shows as "&".
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(bean.getContent()));
            holder.tv_desc.setText("问题及意见：" + bean.getOpinion());
            // Even positions get a white background and odd positions gray, giving alternating row
            // stripes.
            if (position % 2 == 0) {
                holder.root_layout.setBackgroundResource(R.color.white);
            } else {
                holder.root_layout.setBackgroundResource(R.color.back_gray);
            }
            // Tapping anywhere on the row opens SaveCheckRecordActivity with the bean, which
            // getData has stamped with the project id and file code.
            holder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveCheckRecordActivity.startActivity(context, bean);
                }
            });
            return convertView;
        }

        public void setOnModifyListener(OnModifyListener onModifyListener) {
            this.onModifyListener = onModifyListener;
        }

        public interface OnModifyListener {
            void onModify(int position);
        }

        /**
         * Caches the row's child views, so getView looks them up only when it inflates a new row.
         */
        static class ViewHolder {
            TextView tv_status;
            TextView tv_content;
            ImageView iv_modify;
            TextView tv_time;
            TextView tv_desc;
            LinearLayout root_layout;
        }
    }

    /**
     * Any result for request code 999 triggers refresh, whatever resultCode is; other request
     * codes get only the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999)
            refresh();
    }

    @Override
    public void reund() {
        logout();
    }
}
