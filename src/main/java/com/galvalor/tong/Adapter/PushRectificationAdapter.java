/*
 * Lists check items as actions or entities, each with its description, a status label and, unless
 * unpublished, a rectification deadline. Unpublished items (status 1) also show a checkbox image
 * that toggles the item's isedit flag and an edit button that opens AddCheckActivity for that log.
 * Items of every other status hide both controls. A row tap goes through AddreportVioHolder back
 * to onItemClick, which opens RectificationDetailActivity for that item.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.check.AddCheckActivity;
import com.galvalor.tong.Activity.check.RectificationDetailActivity;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

public class PushRectificationAdapter extends BaseRecyclerAdapter<AddCheckEchoModel.Substance> implements ItemClickListener  {
    /**
     * Passed as is to AddCheckActivity when an unpublished item is edited; it stays null until
     * setProjectId is called.
     */
    private String projectId;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public PushRectificationAdapter(Activity context, List<AddCheckEchoModel.Substance> datas) {
        super(context,datas);

    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        AddreportVioHolder addreportVioHolder=(AddreportVioHolder)holder;
        final AddCheckEchoModel.Substance substance = mDatas.get(position);
        // Type 1 gets the action icon and is also treated as a rectification when edited; any
        // other type gets the entity icon.
        if (substance.getType() == 1) {
            addreportVioHolder.iv_type.setImageResource(R.drawable.action);
        } else {
            addreportVioHolder.iv_type.setImageResource(R.drawable.enity);
        }
        // The deadline line appears for every status except 1, with rectificationEnd formatted
        // down to seconds.
        if (substance.getStatus() != 1) {
            addreportVioHolder.tv_time.setVisibility(View.VISIBLE);
            addreportVioHolder.tv_time.setText("整改截止时间：" + TimeUtils.millis2String(substance.getRectificationEnd(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            addreportVioHolder.tv_time.setVisibility(View.GONE);
        }
        if (substance.isIsedit()) {
            addreportVioHolder.img_click.setImageResource(R.drawable.check_click);
        } else {
            addreportVioHolder.img_click.setImageResource(R.drawable.check_normal);
        }
        // The handler flips the flag on the data object and swaps the image directly, without
        // notifying the adapter. The new state therefore shows at once and is kept on the next
        // bind.
        addreportVioHolder.img_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                if (substance.isIsedit()) {
                    substance.setIsedit(false);
                    imageView.setImageResource(R.drawable.check_normal);
                } else {
                    substance.setIsedit(true);
                    imageView.setImageResource(R.drawable.check_click);
                }
            }
        });
        // The description is preferred; when it is null or empty, the check content is shown
        // instead.
        String name = !TextUtils.isEmpty(substance.getDescr()) ? substance.getDescr() : substance.getCheckContent();
        addreportVioHolder.tv_name.setText(name);
        addreportVioHolder.status2.setVisibility(View.VISIBLE);
        // Checkbox and edit button are hidden by default and shown again only in the status 1
        // branch, so recycled rows never keep them for other statuses.
        addreportVioHolder.img_click.setVisibility(View.GONE);
        addreportVioHolder.iv_edit.setVisibility(View.GONE);
        switch (substance.getStatus()) {
            case 1:
                addreportVioHolder.status2.setText("未发布");
                addreportVioHolder.img_click.setVisibility(View.VISIBLE);
                addreportVioHolder.iv_edit.setVisibility(View.VISIBLE);
                addreportVioHolder.iv_edit.setOnClickListener(v -> {
                    // The status is read again at tap time, so the editor opens only if the item
                    // is still unpublished at that moment.
                    if (substance.getStatus() == 1) {
                        boolean isRectification = substance.getType() == 1;
                        // Arguments are the log id as text, the stored project id, then four
                        // flags, the second of which is true only for type 1 items.
                        AddCheckActivity.startActivity(mContext, String.valueOf(substance.getLogId()), projectId, false, isRectification, true, true);
                    }
                });
                break;
            case 2:
                addreportVioHolder.status2.setText("待整改");
                break;
            case 4:
                addreportVioHolder.status2.setText("已完成");
                break;
            case 5:
                addreportVioHolder.status2.setText("待审核");
                break;
            case 6:
                addreportVioHolder.status2.setText("未过审");
                break;
            case 7:
                addreportVioHolder.status2.setText("已过审");
                break;
            case 8:
                addreportVioHolder.status2.setText("未完成");
                break;
            // Status 3 and any unknown code leave the label empty.
            default:
                addreportVioHolder.status2.setText("");
                break;
        }

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_addreportvio, null, false);
        AddreportVioHolder recyclerViewHolder = new AddreportVioHolder(view,this);
        return recyclerViewHolder;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {
        AddCheckEchoModel.Substance substance = mDatas.get(position);
        RectificationDetailActivity.startActivity(mContext,String.valueOf(substance.getId()),false,substance);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
