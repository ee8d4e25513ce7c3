/*
 * A ScrollView holding a vertical column of Tab views, added into the root LinearLayout inflated
 * from layout_vertical_tab. setTabs creates one tab per name and highlights the first one. A user
 * click unhighlights the old currentTab, highlights the clicked one and passes its name to the
 * listener. select(int) moves the highlight by index without notifying the listener.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvalor.tong.R;

import java.util.ArrayList;

public class VerticalTabLayout extends ScrollView {

    private LinearLayout root;
    /**
     * The single highlighted tab; it stays null until setTabs receives at least one name.
     */
    private Tab currentTab;
    /**
     * Kept in the same order as the views, so select's index matches the on-screen position.
     */
    private ArrayList<Tab> tabArrayList;
    private OnTabClickListener onTabClickListener;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent attaches the layout to the scroll view; the inner root is
        // the container that receives the tabs.
        root = View.inflate(context, R.layout.layout_vertical_tab, this).findViewById(R.id.root);
        tabArrayList = new ArrayList<>();

    }

    /**
     * Appends tabs without removing earlier ones; a second call adds more and moves the highlight
     * to the first new tab. An empty array adds nothing and changes no selection.
     */
    public void setTabs(String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            String name = strings[i];
            Tab tab = new Tab(getContext());
            tab.setText(name);
            // The lambda captures its own tab and name, so each tab reports its own label. The
            // listener fires only on clicks, not on the initial highlight below.
            tab.setOnClickListener(v -> {
                if (currentTab != null) {
                    currentTab.onCanceled();
                }
                currentTab = tab;
                currentTab.onSelected();
                if (onTabClickListener != null) {
                    onTabClickListener.onClick(name);
                }
            });
            if (i == 0) {
                if (currentTab != null) {
                    currentTab.onCanceled();
                }
                currentTab = tab;
                currentTab.onSelected();
            }
            root.addView(tab);
            tabArrayList.add(tab);
        }
    }

    /**
     * Same behaviour as the array version, for a list of names.
     */
    public void setTabs(ArrayList<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            String name = strings.get(i);
            Tab tab = new Tab(getContext());
            tab.setText(name);
            tab.setOnClickListener(v -> {
                if (currentTab != null) {
                    currentTab.onCanceled();
                }
                currentTab = tab;
                currentTab.onSelected();
                if (onTabClickListener != null) {
                    onTabClickListener.onClick(name);
                }
            });
            if (i == 0) {
                if (currentTab != null) {
                    currentTab.onCanceled();
                }
                currentTab = tab;
                currentTab.onSelected();
            }
            root.addView(tab);
            tabArrayList.add(tab);
        }
    }

    /**
     * An index at or beyond the tab count is ignored. The listener is not called, so only the
     * highlight changes.
     */
    public void select(int position) {
        if (tabArrayList.size() > position) {
            currentTab.onCanceled();
            currentTab = tabArrayList.get(position);
            currentTab.onSelected();
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onClick(String name);
    }

    /**
     * Each tab inflates its own layout into itself; v is the marker that is shown only while the
     * tab is selected.
     */
    public static class Tab extends RelativeLayout {
        private TextView tv_name;
        private View v;
        private RelativeLayout root;

        public Tab(Context context) {
            this(context, null);
        }

        public Tab(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public Tab(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            View view = View.inflate(context, R.layout.layout_vertical_tab_view, this);
            tv_name = view.findViewById(R.id.tv_name);
            v = view.findViewById(R.id.view);
            root = view.findViewById(R.id.root);
        }

        public void setText(String text) {
            tv_name.setText(text);
        }

        /**
         * The selected style is a white background, primary-coloured text and a visible marker;
         * onCanceled reverts all three.
         */
        public void onSelected() {
            root.setBackgroundColor(getResources().getColor(R.color.white));
            tv_name.setTextColor(getResources().getColor(R.color.colorPrimary));
            v.setVisibility(VISIBLE);
        }

        public void onCanceled() {
            root.setBackgroundColor(getResources().getColor(R.color.back_blue));
            tv_name.setTextColor(getResources().getColor(R.color.text_black));
            v.setVisibility(GONE);
        }
    }
}
