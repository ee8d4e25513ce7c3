/*
 * Shows a drop-down list menu in a PopupWindow anchored to a view and dims the host activity while
 * it is open. The constructors inflate the list, wrap the Bean list in MyAdapter and size the
 * window from a third of the display width. showPopupWindow toggles the menu, and darkenBackgroud
 * sets the activity window alpha, which dismiss restores. In select mode, MyAdapter keeps one Bean
 * selected and colours it; in either mode it forwards each row click to OnItemClickListener.
 */
package com.galvalor.tong.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.tong.R;

import java.util.List;

public class MenuPopupWindow extends PopupWindow {

    private Activity context;
    /**
     * Defaults to true. The three-argument constructor hands this default to the adapter, so its
     * menus run in select mode.
     */
    private boolean select = true;

    public MenuPopupWindow(Activity context, List<MenuPopupWindow.Bean> list, MenuPopupWindow.OnItemClickListener onItemClickListener) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.menu_popup_window, null);
        ListView lvMenu = (ListView) view.findViewById(R.id.lv_menu);
        MenuPopupWindow.MyAdapter adapter = new MenuPopupWindow.MyAdapter(context, list, select);
        adapter.setOnItemClickListener(onItemClickListener);
        lvMenu.setAdapter(adapter);
        context.getWindowManager().getDefaultDisplay().getHeight();
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(view);
        // Uses a third of the display width minus 30 px with integer division, so 1080 / 3 - 30 =
        // 330.
        this.setWidth(width / 3 - 30);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Being focusable and outside touchable lets a tap outside the menu dismiss it.
        this.setOutsideTouchable(true);
        this.update();
        // A transparent background drawable is set because older Android releases need one before
        // outside touches dismiss a PopupWindow.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Works like the three-argument constructor but uses the caller's select mode and a wider
     * window, so 1080 / 3 + 30 = 390 px.
     */
    public MenuPopupWindow(Activity context, List<MenuPopupWindow.Bean> list, MenuPopupWindow.OnItemClickListener onItemClickListener, boolean select) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.menu_popup_window, null);
        ListView lvMenu = (ListView) view.findViewById(R.id.lv_menu);
        MenuPopupWindow.MyAdapter adapter = new MenuPopupWindow.MyAdapter(context, list, select);
        adapter.setOnItemClickListener(onItemClickListener);
        lvMenu.setAdapter(adapter);
        context.getWindowManager().getDefaultDisplay().getHeight();
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(view);
        this.setWidth(width / 3 + 30);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // Set after the adapter is built; the adapter has already received the parameter directly.
        this.select = select;
    }

    @Override
    public void dismiss() {
        // Every dismissal, including one triggered by a tap outside, restores full opacity.
        super.dismiss();
        darkenBackgroud(1f);
    }

    /**
     * Works as a toggle: a second call while the menu is showing closes it instead of showing it
     * again.
     */
    public void showPopupWindow(View parent){
        if (isShowing()) {
            this.dismiss();
        } else {
            this.showAsDropDown(parent);
            darkenBackgroud(0.7f);
        }
    }

    /**
     * Sets the alpha of the whole activity window, where 1 is fully opaque and 0.7 lets the
     * content behind show through; no separate overlay is added.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = bgcolor;
        context.getWindow().setAttributes(layoutParams);
    }

    static class MyAdapter extends BaseAdapter {

        private Context context;
        private List<MenuPopupWindow.Bean> list;
        private boolean select;
        private MenuPopupWindow.OnItemClickListener onItemClickListener;

        public MyAdapter(Context context, List<MenuPopupWindow.Bean> list, boolean select) {
            this.context = context;
            this.list = list;
            this.select = select;
        }


        @Override
        public int getCount() {
            // A null list gives an empty menu instead of throwing.
            if (list == null) return 0;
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
            MenuPopupWindow.MyAdapter.Holder holder;
            // Each row is inflated once and then reused, with its Holder cached in the view tag so
            // findViewById runs only on first inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_popup_window_item, null);
                holder = new MenuPopupWindow.MyAdapter.Holder();
                holder.tvItem = (TextView) convertView.findViewById(R.id.tv_content);
                holder.root = (LinearLayout) convertView.findViewById(R.id.root);
                convertView.setTag(holder);
            } else {
                holder = (MenuPopupWindow.MyAdapter.Holder) convertView.getTag();
            }
            // Selected rows use colorPrimary and all others use text_black, so the colour always
            // reflects each Bean's current flag.
            if (list.get(position).isSelect()) {
                holder.tvItem.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.tvItem.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            holder.tvItem.setText(list.get(position).getText());
            // A new click listener is attached on every bind, so a reused row always reports its
            // current position.
            if (select){
                holder.root.setOnClickListener(v -> {
                    // Clears every flag and then sets only the clicked one, so exactly one Bean is
                    // selected after a click. The redraw happens before the listener runs, so the
                    // listener sees the updated flags.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    notifyDataSetChanged();
                    if (onItemClickListener != null) onItemClickListener.onClick(position, list.get(position));
                });
            }else {
                // Plain mode leaves the select flags untouched; row colours still follow whatever
                // flags the caller set.
                holder.root.setOnClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onClick(position, list.get(position));
                });
            }
            return convertView;
        }

        static class Holder {
            private TextView tvItem;
            private LinearLayout root;
        }

        public void setOnItemClickListener(MenuPopupWindow.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, MenuPopupWindow.Bean bean);
    }

    /**
     * Holds one menu row: its display text and the flag that picks its colour.
     */
    public static class Bean {

        private String text;
        private boolean select;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
