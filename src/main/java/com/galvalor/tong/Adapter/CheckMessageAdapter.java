/*
 * Lists check records with the creation time, category icon, checker, a colored status label, a
 * check-type icon and the check name. If setModify was given a non-empty string, rows also show
 * modify and delete icons that depend on the status. Taps on those icons go to the listeners set
 * by setModifyClickListener and setDeleteClickListener, with an action code and the row position.
 * Tapping a row opens CheckRecordDetailActivity with the record's id, status and project id.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.check.CheckRecordDetailActivity;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class CheckMessageAdapter extends BaseRecyclerAdapter<PageCheckModel.DataBean> implements ItemClickListener {

    /**
     * Any non-empty value turns the modify and delete icons on, while null or "" hides them. A
     * change affects only rows bound after it.
     */
    private String modify;
    /**
     * Either listener may stay null, in which case taps on the matching icon do nothing.
     */
    private ClickListener modifyClickListener, deleteClickListener;

    public void setModify(String modify) {
        this.modify = modify;
    }

    public CheckMessageAdapter(Activity context, List<PageCheckModel.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

        PageCheckModel.DataBean dataBean = mDatas.get(position);
        CheckMessageHolder checkMessageHolder = (CheckMessageHolder) holder;

        checkMessageHolder.tv_time.setText("创建时间：" + StringUtils.timeStamp2Date(dataBean.getCreateTime() + "", null));

        // Category 1 shows the action icon and category 2 the entry icon. Any other category
        // leaves the image unchanged.
        if (dataBean.getCheckCategory() == 1) {
            checkMessageHolder.iv_type.setImageResource(R.mipmap.icon_check_action);
        } else if (dataBean.getCheckCategory() == 2) {
            checkMessageHolder.iv_type.setImageResource(R.mipmap.icon_check_entry);
        }

        checkMessageHolder.tv_charge.setText("检查人：" + dataBean.getCheckUser());

        // Statuses 4 and 7 show "待确认" in yellow, 5 shows "待审核" in brown, 6 shows "未过审" in red and
        // 8 shows "已确认" in cement. Any other status clears the text.
        if (dataBean.getStatus() == 4 || dataBean.getStatus() == 7) {
            checkMessageHolder.tv_status.setText("待确认");
            checkMessageHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
        } else if (dataBean.getStatus() == 5) {
            checkMessageHolder.tv_status.setText("待审核");
            checkMessageHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_brown));
        } else if (dataBean.getStatus() == 6) {
            checkMessageHolder.tv_status.setText("未过审");
            checkMessageHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_red));
        } else if (dataBean.getStatus() == 8) {
            checkMessageHolder.tv_status.setText("已确认");
            checkMessageHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_cement));
        } else {
            checkMessageHolder.tv_status.setText("");
        }

        // getCheckType() returns a String and equals is called on it, so it must be non-null. "1"
        // selects the remote icon and "2" the native icon.
        if(dataBean.getCheckType().equals("1")){
            checkMessageHolder.iv_local.setImageResource(R.mipmap.icon_check_remote);
        }else if(dataBean.getCheckType().equals("2")){
            checkMessageHolder.iv_local.setImageResource(R.mipmap.icon_check_native);
        }

        if (TextUtils.isEmpty(modify)) {
            checkMessageHolder.iv_delete.setVisibility(View.GONE);
            checkMessageHolder.iv_modify.setVisibility(View.GONE);
        } else {
            checkMessageHolder.iv_delete.setVisibility(View.VISIBLE);
            checkMessageHolder.iv_modify.setVisibility(View.VISIBLE);
            // Statuses 4 and 7 allow delete only, with code 1. Status 5 allows neither. Status 6
            // allows modify with code 0 and delete with code 1. Status 8 allows delete only, with
            // code 2. Statuses outside 4 to 8 keep both icons visible.
            switch (dataBean.getStatus()) {
                case 4:
                case 7:
                    // The lambda captures the position at bind time, so the listener receives the
                    // row's position as it was when last bound.
                    checkMessageHolder.iv_delete.setOnClickListener(view -> {
                        if (deleteClickListener != null) {
                            deleteClickListener.clicklisnter(1, position);
                        }
                    });
                    checkMessageHolder.iv_modify.setVisibility(View.GONE);
                    break;
                case 5:
                    checkMessageHolder.iv_delete.setVisibility(View.GONE);
                    checkMessageHolder.iv_modify.setVisibility(View.GONE);
                    break;
                case 6:
                    checkMessageHolder.iv_modify.setOnClickListener(view -> {
                        if (modifyClickListener != null) {
                            modifyClickListener.clicklisnter(0, position);
                        }
                    });
                    checkMessageHolder.iv_delete.setOnClickListener(view -> {
                        if (deleteClickListener != null) {
                            deleteClickListener.clicklisnter(1, position);
                        }
                    });
                    break;
                case 8:
                    checkMessageHolder.iv_delete.setOnClickListener(view -> {
                        if (deleteClickListener != null) {
                            deleteClickListener.clicklisnter(2, position);
                        }
                    });
                    checkMessageHolder.iv_modify.setVisibility(View.GONE);
                    break;
            }
        }
        checkMessageHolder.tv_content.setText(dataBean.getCheckName());
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_check_message, null, false);

        CheckMessageHolder checkMessageHolder = new CheckMessageHolder(view,this);

        return checkMessageHolder;
    }

    @Override
    public void setClickListener(ClickListener mClickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {

        PageCheckModel.DataBean dataBean = mDatas.get(position);

        Intent intent = new Intent();
        intent.setClass(mContext, CheckRecordDetailActivity.class);
        // The id, status and project id are sent as strings, so an id of 42 arrives as "42".
        // "sign" is always false here.
        intent.putExtra("checkId", dataBean.getId()+"");
        intent.putExtra("confirm", dataBean.getStatus()+"");
        intent.putExtra("projectId", dataBean.getProjectId() + "");
        intent.putExtra("sign", false);
        // isAction is true for category 1 and false for category 2. It is not set at all for any
        // other category.
        if(dataBean.getCheckCategory()==1){
            intent.putExtra("isAction", true);
        }else if(dataBean.getCheckCategory()==2){
            intent.putExtra("isAction", false);
        }
        mContext.startActivity(intent);

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * The listener receives action code 0 and the row position when the modify icon is tapped on a
     * status 6 record.
     */
    public void setModifyClickListener(ClickListener listener) {
        this.modifyClickListener = listener;
    }

    /**
     * The listener receives code 1 for status 4, 6 or 7 records and code 2 for status 8 records,
     * along with the row position.
     */
    public void setDeleteClickListener(ClickListener listener) {
        this.deleteClickListener = listener;
    }


}
