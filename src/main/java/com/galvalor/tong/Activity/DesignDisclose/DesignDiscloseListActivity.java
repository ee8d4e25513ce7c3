/*
 * Shows a paged list of design-disclosure records for one project, fetched from the file-list
 * endpoint with a fixed file code. Each row shows a status label and colour, the content, the
 * creation time and the disclosure date. getData posts the page number in `current` and appends
 * each page to the inherited list, which DesignAdapter shares and redraws. The permission-gated
 * add button and the adapter's edit icon both open AddDesignDiscloseActivity with request code
 * 999, and returning from it reloads the list through refresh(). Tapping a row opens
 * HandBottomActivity with that row's bean.
 */
package com.galvalor.tong.Activity.DesignDisclose;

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
import com.galvalor.tong.Activity.ProjectData.HandBottomActivity;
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

public class DesignDiscloseListActivity extends BaseListActivity implements RefundListener {
    private DesignAdapter adapter;
    private String projectId;

    /**
     * Puts the project id in the "projectId" extra, which getData reads back before every request.
     */
    public static void startActivity(Context context, String projectId) {
        Intent intent = new Intent(context, DesignDiscloseListActivity.class);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        title = getIntent().getStringExtra("title");
        // The add button appears only when this permission check passes; otherwise the title bar
        // shows only the back button.
        if (Permission.Tong_Design_Disclosure_Add(mContext)) {
            titleBuilder.setTitleText("设计交底记录表").setlIV(R.mipmap.back).setrIV(R.mipmap.add)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    })
                    .setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The add button and the modify callback both use request code 999, so
                            // returning from either screen triggers the reload in
                            // onActivityResult.
                            AddDesignDiscloseActivity.startActivity(DesignDiscloseListActivity.this, projectId, "", 999);
                        }
                    });
        } else {
            titleBuilder.setTitleText("设计交底记录表").setlIV(R.mipmap.back)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
        }

    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of passing the press to the superclass.
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_history;
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter receives the same inherited list object, so rows that getData appends become
        // visible after notifyDataSetChanged without handing the adapter a new list.
        adapter = new DesignAdapter(mContext, list);
        adapter.setOnModifyListener(new DesignAdapter.OnModifyListener() {
            @Override
            public void onModify(int position) {
                // The position comes from getView and indexes the same list, so the cast relies on
                // the list holding only FileCodeModel.Bean items.
                FileCodeModel.Bean item = (FileCodeModel.Bean) list.get(position);
                AddDesignDiscloseActivity.startActivity(DesignDiscloseListActivity.this, projectId, item.getId(), 999);
            }
        });
        return adapter;
    }

    @Override
    public void getData() {
        // projectId is assigned here from the intent, and the add and modify callbacks read it
        // from this field.
        projectId = getIntent().getStringExtra("projectId");
        Map<String, String> pamas = new HashMap<>();
        pamas.put("projectId", projectId);
        pamas.put("fileCode", "10041");
        pamas.put("limit", "20");
        pamas.put("current", current + "");
        HttpUtils httpUtils = new HttpUtils();
        // Registers this activity as the refund listener; its reund() logs the user out.
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileList(), pamas, FileCodeModel.class, new HttpUtils.ResultCallback<FileCodeModel>() {
            @Override
            public void onSuccess(FileCodeModel data) {

                // A null or empty response calls showEmpty only when no earlier page filled the
                // list.
                if (data.getData() != null && data.getData().size() != 0) {
                    list.addAll(data.getData());
                    // Loops over the whole list, earlier pages included, so every bean handed to
                    // HandBottomActivity carries the project id and the same file code as the
                    // request.
                    for (int i = 0; i < list.size(); i++) {
                        FileCodeModel.Bean item = (FileCodeModel.Bean) list.get(i);
                        item.setProjectId(projectId);
                        item.setFileCode("10041");
                    }
                    adapter.notifyDataSetChanged();
                    hideEmpty();
                } else if (list.isEmpty()) {
                    showEmpty();
                }
                refresh_lv.onRefreshComplete();
            }


            @Override
            public void onFail() {
                refresh_lv.onRefreshComplete();
                // Steps the page back after a failure so the next load asks for the same page
                // again; page 1 stays at 1, and a failure on page 3 leaves current at 2.
                if (current > 1) current--;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads on any result code, because both the add and the modify screens use this
            // request code.
            case 999:
                refresh();
                break;
        }
    }

    @Override
    public void reund() {
        logout();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    /**
     * Binds FileCodeModel.Bean items to rows and reports edit-icon taps through OnModifyListener
     * as list positions.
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
            // Uses the position as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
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
            // Only "saved" (2) and "not approved" (5) entries can be edited
            boolean isShow = true;
            // Statuses 0 and 1 show as not filled, 3 as complete, 4 as under review and 6 as
            // approved, and all of these hide the edit icon. Any status outside 0 to 6 also lands
            // in the final branch and hides the icon.
            if (bean.getStatus() == 1 || bean.getStatus() == 0) {
                holder.tv_status.setText("未填写 | ");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_cement));
                isShow = false;
            } else if (bean.getStatus() == 2) {
                holder.tv_status.setText("已保存 | ");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_violet));
            } else if (bean.getStatus() == 3) {
                holder.tv_status.setText("完成 | ");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_cyan));
                isShow = false;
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
                isShow = false;
            }

            // The edit icon also needs the Permission.Tong_Safety_Production_Inspection_Edt check
            // to pass; for example, a status-2 row stays without the icon when that check fails.
            if (isShow && Permission.Tong_Safety_Production_Inspection_Edt(context)) {
                holder.iv_modify.setVisibility(View.VISIBLE);
                holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onModifyListener != null) {
                            onModifyListener.onModify(position);
                        }
                    }
                });
            } else {
                holder.iv_modify.setVisibility(View.GONE);
                // Installs a no-op listener so that a recycled view does not keep an earlier row's
                // listener, which would report a stale position.
                holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            // createTime is treated as epoch milliseconds and shown down to the second, while
            // discloseDate below shows only the day.
            holder.tv_time.setText(TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // Turns HTML entities in the stored content, such as &amp;, back into plain characters
            // before display.
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(bean.getDiscloseContent()));
            holder.tv_desc.setText("交底日期：" + TimeUtils.millis2String(bean.getDiscloseDate(), "yyyy-MM-dd"));

            // Even positions are white and odd ones grey; both branches set a colour because
            // recycled views keep their old background.
            if (position % 2 == 0) {
                holder.root_layout.setBackgroundResource(R.color.white);
            } else {
                holder.root_layout.setBackgroundResource(R.color.back_gray);
            }

            // Rebinds on every call so the listener captures this position's bean rather than the
            // one from the view's earlier use.
            holder.root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandBottomActivity.startActivity(context, bean);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
         */
        static class ViewHolder {
            TextView tv_status;
            TextView tv_content;
            ImageView iv_modify;
            TextView tv_time;
            TextView tv_desc;
            LinearLayout root_layout;
        }

        /**
         * Called only from a visible edit icon, with the tapped row's position in the adapter's
         * list.
         */
        public interface OnModifyListener {
            void onModify(int position);
        }

        public void setOnModifyListener(OnModifyListener onModifyListener) {
            this.onModifyListener = onModifyListener;
        }
    }
}
