/*
 * Builds a list of check ranges the user has not chosen yet and lets them tick some. setcontent
 * flattens the parent categories into parent-child rows, and the RecyclerView adapter made in
 * onCreate draws those rows. Each tick is written to its child at once rather than on confirm, so
 * cancel closes the dialog without undoing ticks already made.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the second-level check ranges not yet chosen, shown as "parent-child". A ticked box marks
 * the child willSelected; confirming runs the listener (which moves the marked children into the
 * chosen ranges) and closes the dialog.
 */
public class CheckRange_Dialog extends Dialog {
    private Context mContext;
    private View.OnClickListener onClickListener;
    /**
     * Each entry is a two-element array with the parent at index 0 and the child at index 1.
     */
    private List<AddCheckEchoModel.Category[]> rows = new ArrayList<>();
    /**
     * Null until onCreate builds it, which is why setcontent checks it.
     */
    private RangeAdapter rangeAdapter;

    public CheckRange_Dialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        // Must come before onCreate's setContentView, because Android accepts window features only
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callers show the dialog first, so the list is already there when this fills it. Each row
     * holds a parent and one of its children.
     */
    public void setcontent(List<AddCheckEchoModel.Category> list) {
        // Cleared first so that a second call replaces the rows instead of adding to them.
        rows.clear();
        for (AddCheckEchoModel.Category category : list) {
            if (category.getCategoryList() == null) {
                continue;
            }
            // Only unchosen children get a row. For example, a parent A with children B (selected)
            // and C (not selected) gives one row {A, C}, shown as "A-C".
            for (AddCheckEchoModel.Category child : category.getCategoryList()) {
                if (!child.isSelected()) {
                    rows.add(new AddCheckEchoModel.Category[]{category, child});
                }
            }
        }
        // If this runs before the dialog is created, the rows are still filled and the adapter
        // built in onCreate reads them then.
        if (rangeAdapter != null) {
            rangeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_range);
        RecyclerView rv_range = findViewById(R.id.rv_range);
        rv_range.setLayoutManager(new LinearLayoutManager(mContext));
        rangeAdapter = new RangeAdapter();
        rv_range.setAdapter(rangeAdapter);
        TextView tv_commit = findViewById(R.id.tv_commit);
        // The listener runs before dismiss, so it reads the flags the checkboxes have already set.
        tv_commit.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            dismiss();
        });
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> dismiss());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = OSUtil.getScreenWidth(mContext);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    private class RangeAdapter extends RecyclerView.Adapter<RangeAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout width and height set on the row's root in
            // the XML are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_range_choice, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AddCheckEchoModel.Category father = rows.get(position)[0];
            AddCheckEchoModel.Category child = rows.get(position)[1];
            holder.tv_type.setText(father.getCategoryName() + "-" + child.getCategoryName());
            // Holders are recycled, so the old listener is removed first. Otherwise setChecked
            // would fire it and write into the child of the row this holder showed before.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(child.isWillSelected());
            holder.check.setOnCheckedChangeListener((compoundButton, b) -> child.setWillSelected(b));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_type;
            CheckBox check;

            ViewHolder(View itemView) {
                super(itemView);
                tv_type = itemView.findViewById(R.id.tv_type);
                check = itemView.findViewById(R.id.check);
                // The row layout has a delete icon, which this pick list hides.
                itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
            }
        }
    }
}
