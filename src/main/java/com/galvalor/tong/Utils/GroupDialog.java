/*
 * Fills a list of group names and reports which row the user taps. setcontent copies one name per
 * group in the given order, so the reported row index is also the index into the caller's list.
 * onCreate builds the ListView adapter over that same names list, and each tap reaches the
 * listener with 0 as its first argument.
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
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's check groups by name. Tapping a row calls clicklisnter(0, row index); the
 * caller picks the group from its own list and closes the dialog.
 */
public class GroupDialog extends Dialog {
    private Context mContext;
    private BaseRecyclerAdapter.ClickListener clickListener;
    /**
     * The ArrayAdapter shares this list, so it is changed in place and never replaced; a new list
     * would not be shown.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public GroupDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        // Comes before the setContentView in onCreate, as window features must.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setClickListener(BaseRecyclerAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callers show the dialog first, so the list is already there when this fills it.
     */
    public void setcontent(List<GroupModel.DataBean> list) {
        // Cleared first, so a second call replaces the names instead of adding to them.
        names.clear();
        for (GroupModel.DataBean bean : list) {
            names.add(bean.getGroupName());
        }
        // Null before onCreate; names filled earlier are shown once the adapter is built over this
        // list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group);
        ListView lv_group = findViewById(R.id.lv_group);
        adapter = new ArrayAdapter<>(mContext, R.layout.item_text, R.id.tv_text, names);
        lv_group.setAdapter(adapter);
        lv_group.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener set, a tap does nothing.
            if (clickListener != null) {
                clickListener.clicklisnter(0, position);
            }
        });
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> dismiss());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width in pixels.
        lp.width = OSUtil.getScreenWidth(mContext);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }
}
