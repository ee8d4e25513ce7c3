/*
 * Shows the sub-project list. Each row gets the creation time, the project name, and edit and
 * delete icons whose visibility depends on the user's permissions. Tapping the edit icon opens
 * EditSonActivity in update mode. Tapping the delete icon is passed to whatever listener was
 * registered through setClickListener. SonListHolder calls back into onItemClick for taps on the
 * whole row, which opens the detail screen. The modify flag set by the owner shows or hides each
 * row's item_sonlayout the next time rows are bound.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.quality.EditSonActivity;
import com.galvalor.tong.Activity.quality.SonlistDetailActivity;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class SonListAdapter extends BaseRecyclerAdapter<SonlistModel.DataBean> implements ItemClickListener {


    public SonListAdapter(Activity context, List<SonlistModel.DataBean> datas) {
        super(context, datas);
    }

    public void setqlistdata(QuaListModel.DataBean qdatabean) {
        this.qdatabean = qdatabean;
    }

    /**
     * Read only during binding, so a change takes effect after the owner triggers a rebind, for
     * example with notifyDataSetChanged.
     */
    private boolean modify;

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    private QuaListModel.DataBean qdatabean;

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final SonListHolder sonListHolder = (SonListHolder) holder;
        final SonlistModel.DataBean dataBean = mDatas.get(position);
        // Appends an empty string to turn the creation time into a string before formatting it
        // with an explicit date-and-time pattern.
        sonListHolder.text_time.setText(StringUtils.timeStamp2Date3(dataBean.getCreateTime() + "", "yyyy-MM-dd HH:mm:ss"));
        sonListHolder.text_content.setText(dataBean.getProjectName());
        // Both icons are set to VISIBLE or GONE on every bind, so a recycled holder never keeps
        // the previous row's state.
        if (Permission.Tong_Monitoring_Items_Edit_Subproject(mContext)) {
            sonListHolder.text_edit.setVisibility(View.VISIBLE);
        } else {
            sonListHolder.text_edit.setVisibility(View.GONE);
        }
        if (Permission.Tong_Monitoring_Items_Delete_Subproject(mContext)) {
            sonListHolder.text_dele.setVisibility(View.VISIBLE);
        } else {
            sonListHolder.text_dele.setVisibility(View.GONE);
        }

        // Each bind replaces the listener, so the click uses the bean captured for the row
        // currently shown.
        sonListHolder.text_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditSonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataBean", dataBean);
                intent.putExtra("tag", "update");
                // Id and coordinates are sent as strings built by concatenation, in addition to
                // the whole bean in the bundle.
                intent.putExtra("projectId", dataBean.getProjectId() + "");
                intent.putExtra("projectLat", dataBean.getProjectLat() + "");
                intent.putExtra("projectLng", dataBean.getProjectLng() + "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Deletion is not done here: the owner gets code 1 and the bound position, and only if a
        // listener has been registered.
        sonListHolder.text_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.clicklisnter(1, position);
                }
            }
        });
        if (modify) {
            sonListHolder.item_sonlayout.setVisibility(View.VISIBLE);
        } else {
            sonListHolder.item_sonlayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The adapter passes itself to the holder, so row taps come back to onItemClick below.
        View view = mInflater.inflate(R.layout.item_sonlist, null, false);
        return new SonListHolder(view, this);
    }

    private ClickListener clickListener;

    @Override
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The position comes from the holder's getLayoutPosition, and the bean is sent as a
     * Serializable extra under "dataBean".
     */
    @Override
    public void onItemClick(View view, int position) {
        SonlistModel.DataBean dataBean = mDatas.get(position);
        Intent intent = new Intent(mContext, SonlistDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
