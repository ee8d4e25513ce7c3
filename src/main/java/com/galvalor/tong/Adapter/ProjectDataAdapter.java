/*
 * Feeds a list widget with project rows on alternating white and gray backgrounds. Each row shows
 * the HTML-unescaped project name, the creator, and the creation and filing times. getView reuses
 * a passed-in row view and its tagged ViewHolder when there is one, and inflates and tags a new
 * one otherwise. The list given to the constructor is kept by reference, so getCount reflects
 * later changes to it.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.ProjectDataModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class ProjectDataAdapter extends BaseAdapter {
    private List<ProjectDataModel.Project> beans;
    private Context mContext;
    private OnClickListener onClickListener;

    public ProjectDataAdapter(Context mContext, List<ProjectDataModel.Project> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the row's position.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder hodler;
        // A null view means no row is available for reuse. The layout is then inflated, and its
        // child views are looked up once and stored as the tag, so a reused view skips those
        // lookups.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_construction_log, null);
            hodler = new ViewHolder();
            hodler.tv_content = (TextView) view.findViewById(R.id.tv_content);
            hodler.tv_charge = (TextView) view.findViewById(R.id.tv_charge);
            hodler.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            hodler.root = (ConstraintLayout) view.findViewById(R.id.root);
            view.setTag(hodler);
        } else {
            hodler = (ViewHolder) view.getTag();
        }
        Object item = beans.get(position);
        if (item instanceof ProjectDataModel.Project) {
            // The name is HTML-unescaped, so "&amp;" shows as "&".
            hodler.tv_content.setText(StringEscapeUtils.unescapeHtml(((ProjectDataModel.Project) item).getProjectName()));
            hodler.tv_charge.setText("负责人："+((ProjectDataModel.Project) item).getCreateName());
            // The filing time falls back to "暂无" when formatting yields an empty string, whereas
            // the creation time is shown as formatted.
            String recordtime=TimeUtils.millis2String(((ProjectDataModel.Project) item).getJsummaryEndDate());
            if (TextUtils.isEmpty(recordtime)){
                recordtime="暂无";
            }
            hodler.tv_desc.setText("工程创建时间："+TimeUtils.millis2String(((ProjectDataModel.Project) item).getCreateTime())+"\n\n工程备案时间："+recordtime);
        }
        // Positions 0, 2, 4 get white and 1, 3, 5 get gray. Both branches set a colour, so
        // recycled rows never keep the wrong one.
        if (position%2==0){
            hodler.root.setBackgroundResource(R.color.white);
        }else {
            hodler.root.setBackgroundResource(R.color.back_gray);
        }
        return view;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private static class ViewHolder {
        TextView tv_content,tv_charge,tv_desc;
        ConstraintLayout root;
    }

    /**
     * Callback shape for a row tap, receiving the position and the item.
     */
    public interface OnClickListener {
        void onClick(int position, Object item);
    }
}
