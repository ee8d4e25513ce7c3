/*
 * Binds subproject rows to item_sonlist through SonListHolder, showing the formatted creation time
 * and the project name. Edit and delete controls are shown or hidden by permission checks on each
 * bind. Edit opens EditSonActivity in update mode with the row serialized. Delete hands type 1 and
 * the row position to the registered ClickListener. The whole action area is hidden unless modify
 * is set, and item clicks and long clicks do nothing.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.quality.EditSonActivity;
import com.galvalor.tong.Adapter.ItemClickListener;
import com.galvalor.tong.Adapter.SonListHolder;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class OffLineSonListAdapter extends BaseRecyclerAdapter<SonlistModel.DataBean> implements ItemClickListener {
    private ClickListener clickListener;
    private QuaListModel.DataBean qdatabean;

    public void setqlistdata(QuaListModel.DataBean qdatabean) {
        this.qdatabean = qdatabean;
    }

    /**
     * False until setModify is called, so it should be set before rows are bound; a later change
     * shows only after the rows are bound again.
     */
    private boolean modify;

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public OffLineSonListAdapter(Activity context, List<SonlistModel.DataBean> list) {
        super(context, list);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent and handed to the holder together with this adapter as its
        // item click listener.
        View view = mInflater.inflate(R.layout.item_sonlist, null, false);
        SonListHolder sonListHolder = new SonListHolder(view, this);
        return sonListHolder;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        SonListHolder sonListHolder = (SonListHolder) holder;
        final SonlistModel.DataBean dataBean = mDatas.get(position);
        // The numeric creation time is turned into a string, then formatted with the given
        // date-time pattern.
        sonListHolder.text_time.setText(StringUtils.timeStamp2Date3(dataBean.getCreateTime() + "", "yyyy-MM-dd HH:mm:ss"));
        sonListHolder.text_content.setText(dataBean.getProjectName());
        // Permissions are checked again on every bind, so each control's visibility follows the
        // current permission state.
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
        sonListHolder.text_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditSonActivity.class);
                Bundle bundle = new Bundle();
                // The whole row goes in as a serializable extra under "dataBean", alongside the
                // row's own project id and coordinates as strings.
                bundle.putSerializable("dataBean", dataBean);
                intent.putExtra("tag", "update");
                intent.putExtra("projectId", dataBean.getProjectId() + "");
                intent.putExtra("projectLat", dataBean.getProjectLat() + "");
                intent.putExtra("projectLng", dataBean.getProjectLng() + "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        sonListHolder.text_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends nothing if no listener is registered; the position is the one this row was
                // bound with.
                if (clickListener != null) {
                    clickListener.clicklisnter(1, position);
                }
            }
        });

        // This hides the whole action area no matter what the permission checks above decided.
        if (modify) {
            sonListHolder.item_sonlayout.setVisibility(View.VISIBLE);
        } else {
            sonListHolder.item_sonlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
