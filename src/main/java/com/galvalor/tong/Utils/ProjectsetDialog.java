/*
 * Shows an untitled list dialog as wide as the screen, with one row per stage content, and passes
 * row taps to a listener. setcontent fills the names list, and the ArrayAdapter made in onCreate
 * reads that same list. Content set before or after the first show therefore appears either way. A
 * tap reports 0 and the row position and does not close the dialog. Only cancel or a touch outside
 * closes it.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Model.ProjectsetModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the project's progress stages (形象进度) by content. Tapping a row calls
 * clicklisnter(0, row index); the caller picks the stage from its own list and closes the dialog.
 */
public class ProjectsetDialog extends Dialog {
    private Context mContext;
    private BaseRecyclerAdapter.ClickListener clickListener;
    /**
     * The adapter's backing list. setcontent clears and refills this same object instead of
     * replacing it, so the adapter keeps seeing the current names.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public ProjectsetDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setClickListener(BaseRecyclerAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callers show the dialog first, so the list is already there when this fills it.
     */
    public void setcontent(List<ProjectsetModel.DataBean.FormSchedulesBean> list) {
        names.clear();
        for (ProjectsetModel.DataBean.FormSchedulesBean bean : list) {
            names.add(bean.getContent());
        }
        // The adapter is null until onCreate runs on the first show. The names are then already in
        // the list the adapter is built on, so no notify is needed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_projectset);
        ListView lv_progress = findViewById(R.id.lv_progress);
        adapter = new ArrayAdapter<>(mContext, R.layout.item_text, R.id.tv_text, names);
        lv_progress.setAdapter(adapter);
        lv_progress.setOnItemClickListener((parent, view, position, id) -> {
            if (clickListener != null) {
                clickListener.clicklisnter(0, position);
            }
        });
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> dismiss());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width; the height stays as the layout sets it.
        lp.width = OSUtil.getScreenWidth(mContext);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }
}
