/*
 * Shows a list of supervision records that arrive through the launching intent, with no network
 * call. startActivity stores the list under "bean". getData reads it back into the inherited list
 * and redraws the adapter that getAdapter created, so getAdapter must have run first. Each row
 * shows a type icon, two times and an optional status icon. Tapping a row opens one of two notice
 * screens, chosen by check type.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.RandomSupervision.RandomRectificationNoticeActivity;
import com.galvalor.tong.Activity.RoutineJianDu.TheRectificationNoticeActivity;
import com.galvalor.tong.Model.QualityModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

public class SupervisionLogActivity extends BaseListActivity {

    /**
     * The list travels as a Serializable extra under "bean", the same key getData reads, so the
     * two must change together; every element must also be serializable for the intent to carry
     * it.
     */
    public static void startActivity(Context context, ArrayList<QualityModel.Quality> list) {
        Intent intent = new Intent(context, SupervisionLogActivity.class);
        intent.putExtra("bean", list);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        this.title = "监督记录";
    }

    /**
     * Set by getAdapter and used by getData to redraw after filling the list; it stays null until
     * getAdapter runs.
     */
    SupervisionLogAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new SupervisionLogAdapter();
        return adapter;
    }

    @Override
    public void getData() {
        ArrayList<QualityModel.Quality> data = (ArrayList<QualityModel.Quality>) getIntent().getSerializableExtra("bean");
        // A missing extra and an empty list both end in showEmpty; otherwise the records are
        // appended to the inherited list and the adapter is told to redraw.
        if (data != null && data.size() > 0) {
            this.list.addAll(data);
            adapter.notifyDataSetChanged();
        } else showEmpty();
    }

    /**
     * The rows come only from the intent extra, so refresh is turned off for this screen.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }


    /**
     * Reads the activity's inherited list directly, so its count and items follow whatever getData
     * appended.
     */
    private class SupervisionLogAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are inflated and cached only for a new row; a recycled row reuses the
            // ViewHolder stored in its tag, so every field below is rebound for the current
            // position.
            if (convertView == null) {
                convertView = View.inflate(SupervisionLogActivity.this, R.layout.item_supervision_log, null);
                holder = new ViewHolder();
                holder.root = convertView.findViewById(R.id.root_layout);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                holder.iv_status = convertView.findViewById(R.id.iv_status);
                holder.iv_type = convertView.findViewById(R.id.iv_type);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();

            final QualityModel.Quality quality = (QualityModel.Quality) list.get(position);

            // The listener is replaced on each bind so that a recycled row opens the record now at
            // this position, not the one it showed before.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check type "1" opens the routine notice screen with id, type, flag, a title
                    // and the lixing flag; any other value, including null, opens the random
                    // notice screen, which takes qualityTestId, status and auditResult instead.
                    if (TextUtils.equals(quality.getCheckType(), "1")) {//例行
                        Intent intent = new Intent(SupervisionLogActivity.this, TheRectificationNoticeActivity.class);
                        intent.putExtra("id", quality.getId());
                        intent.putExtra("type", "2");
                        intent.putExtra("flag", quality.getAuditResult());

                        intent.putExtra("title", "监督记录");
                        intent.putExtra("lixing", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SupervisionLogActivity.this, RandomRectificationNoticeActivity.class);
                        intent.putExtra("qualityTestId", quality.getId());
                        intent.putExtra("status", "2");
                        intent.putExtra("auditResult", quality.getAuditResult());
                        startActivity(intent);
                    }

                }
            });

            // Uses the same check-type test as the click handler, so the icon matches the screen
            // that a tap opens.
            if (TextUtils.equals(quality.getCheckType(), "1")) { //例行
                holder.iv_type.setImageResource(R.mipmap.icon_supervision_log_lixing);
            } else {
                holder.iv_type.setImageResource(R.mipmap.icon_supervision_lo_suiji);
            }

            // createTime is shown down to the second, while checkDate below is cut to the day,
            // giving content in the form Name(yyyy-MM-dd).
            holder.tv_time.setText(TimeUtils.millis2String(quality.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // HTML entities in the supervisor text are decoded before display, for example
            // "A&amp;B" becomes "A&B".
            holder.tv_content.setText(StringEscapeUtils.unescapeHtml(quality.getSupervisor() + "(" + TimeUtils.millis2String(quality.getCheckDate(), "yyyy-MM-dd") + ")"));

            // Only records whose problem flag is "1" show a status icon, picked from auditResult;
            // any other flag hides the icon with GONE so it takes no space.
            if (TextUtils.equals(quality.getIsProblem(), "1")) {
                holder.iv_status.setVisibility(View.VISIBLE);
                //1待整改 2已保存 3已完成 4待审核 5未过审 6已过审
                if (quality.getAuditResult() == 1) {
                    holder.iv_status.setImageResource(R.mipmap.icon_supervision_log_daizhenggai);
                } else if (quality.getAuditResult() == 2) {
                    holder.iv_status.setImageResource(R.mipmap.icon_supervision_log_yibaocun);
                } else if (quality.getAuditResult() == 3) {
                    holder.iv_status.setImageResource(R.mipmap.icon_supervision_log_yiwancheng);
                } else if (quality.getAuditResult() == 4) {
                    holder.iv_status.setImageResource(R.mipmap.icon_supervision_log_daishenhe);
                } else if (quality.getAuditResult() == 5) {
                    holder.iv_status.setImageResource(R.mipmap.icon_supervision_log_weiguoshen);
                } else if (quality.getAuditResult() == 6) {
                    holder.iv_status.setImageResource(R.mipmap.icon_supervision_log_yiguoshen);
                }
            } else {
                holder.iv_status.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            LinearLayout root;
            ImageView iv_type;
            ImageView iv_status;
            TextView tv_content;
            TextView tv_time;
        }
    }
}
