/*
 * Turns each DreamModel into one list row, picking the layout and how it is filled from the
 * model's index, from 1 to 14. Indexes 1–5 and 13 inflate fixed layouts and bind nothing. The
 * other indexes fill text views from the model's left, middle and right strings, use hideLine to
 * hide a divider, and attach the model's own click callback to one child view. Index 10 nests a
 * DreamFileAdapter inside a MyGridView for the model's file list. A matched index inflates a new
 * row on every getView call, so convertView comes back only when the list is empty or no index
 * matches.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.StringUtils;

import java.util.ArrayList;

public class DreamListAdapter extends BaseAdapter {
    /**
     * Rows in display order, held as the caller's list with no copy; getCount and getItem read it
     * directly, so it must not be null.
     */
    private ArrayList<DreamModel> list;
    private Context context;

    public DreamListAdapter(ArrayList<DreamModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change whenever rows are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Covers a null or empty list; the incoming convertView is then returned untouched.
        if (list != null && list.size() > 0)
        {
            // convertView is only a fallback here: each matched index replaces it with a freshly
            // inflated layout, while an index outside 1–14 returns it as it came in, which may be
            // null.
            View view = convertView;
            final DreamModel model = list.get(position);
            // Indexes 1–5 only choose a background layout; no field of the model is bound.
            if (model.getIndex() == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_bg_1, null);
            }
            else if (model.getIndex() == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_bg_2, null);
            }
            else if (model.getIndex() == 3) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_bg_3, null);
            }
            else if (model.getIndex() == 4) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_bg_4, null);
            }
            else if (model.getIndex() == 5) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_bg_5, null);
            }
            else if (model.getIndex() == 6) {
                // Left and middle labels with a divider; an empty or null middle shows the
                // placeholder "暂无", and hideLine sets the divider to GONE so it takes no space.
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_1, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                TextView tv_middle = (TextView) view.findViewById(R.id.tv_middle);
                tv_left.setText(model.getLeft());
                RelativeLayout line = (RelativeLayout) view.findViewById(R.id.line);
                tv_middle.setText(TextUtils.isEmpty(model.getMiddle())?"暂无":model.getMiddle());
                if (model.isHideLine()){
                    line.setVisibility(View.GONE);
                }
            }
            else if (model.getIndex() == 7) {
                // Two-column row. The right label's text and tap handler are set only when the
                // model carries a click callback; without one tv_right keeps whatever the layout
                // defines. Here hideLine hides nothing and instead makes the left label bold.
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_2, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
                tv_left.setText(TextUtils.isEmpty(model.getLeft())?"暂无":model.getLeft());
                if (model.getOnClickListener()!=null) {
                    tv_right.setText(model.getRight());
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.getOnClickListener().onClick();
                        }
                    });
                }
                if (model.isHideLine()){
                    tv_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            else if (model.getIndex() == 8) {
                // Three labels plus the iv_clint icon; the icon is made visible and tappable only
                // when a click callback exists, otherwise it keeps its layout visibility.
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_3, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                TextView tv_middle = (TextView) view.findViewById(R.id.tv_middle);
                TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
                ImageView iv_clint = (ImageView) view.findViewById(R.id.iv_clint);
                tv_left.setText(model.getLeft());
                tv_middle.setText(TextUtils.isEmpty(model.getMiddle())?"暂无":model.getMiddle());
                tv_right.setText(model.getRight());
                if (model.getOnClickListener()!=null){
                    iv_clint.setVisibility(View.VISIBLE);
                    iv_clint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.getOnClickListener().onClick();
                        }
                    });
                }
                RelativeLayout line = (RelativeLayout) view.findViewById(R.id.line);
                if (model.isHideLine()){
                    line.setVisibility(View.GONE);
                }
            }
            else if (model.getIndex() == 9) {
                // Status row: the whole root is the tap target, and a status of -1 shows the left
                // text as is, with no status prefix.
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_4, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
                if (model.getOnClickListener() != null) {
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.getOnClickListener().onClick();
                        }
                    });
                }
                RelativeLayout line = (RelativeLayout) view.findViewById(R.id.line);
                if (model.isHideLine()) {
                    line.setVisibility(View.GONE);
                }
                if (model.getStatus()!=-1) {
                    // For type 1, statuses 0–6 pick a coloured prefix, built together with the
                    // left text in text_black by StringUtils.getText; 0 and 1 share "未填写", and a
                    // status outside 0–6 sets no text. Example: type 1 with status 4 gives "审核中  |
                    // " in text_orange followed by the left text.
                    if (model.getType()==1) {
                        switch (model.getStatus()) {
                            case 0:
                            case 1:
                                tv_left.setText(StringUtils.getText("未填写  |  ", model.getLeft(), R.color.text_cement, R.color.text_black));
                                break;
                            case 2:
                                tv_left.setText(StringUtils.getText("已保存  |  ", model.getLeft(), R.color.colorPrimary, R.color.text_black));
                                break;
                            case 3:
                                tv_left.setText(StringUtils.getText("已完成  |  ", model.getLeft(), R.color.text_cyan, R.color.text_black));
                                break;
                            case 4:
                                tv_left.setText(StringUtils.getText("审核中  |  ", model.getLeft(), R.color.text_orange, R.color.text_black));
                                break;
                            case 5:
                                tv_left.setText(StringUtils.getText("未过审  |  ", model.getLeft(), R.color.text_brown, R.color.text_black));
                                break;
                            case 6:
                                tv_left.setText(StringUtils.getText("已过审  |  ", model.getLeft(), R.color.text_green, R.color.text_black));
                                break;
                        }
                    }
                    else {
                        // Any other type has two states: status 0 gets the text_cement "无记录"
                        // prefix and every other value except -1 gets the colorPrimary "有记录"
                        // prefix, so type 2 with status 5 shows "有记录".
                        if (model.getStatus()==0){
                            tv_left.setText(StringUtils.getText("无记录  |  ", model.getLeft(), R.color.text_cement, R.color.text_black));
                        }else {
                            tv_left.setText(StringUtils.getText("有记录  |  ", model.getLeft(), R.color.colorPrimary, R.color.text_black));
                        }
                    }
                }else {
                    tv_left.setText(model.getLeft());
                }
            }
            else if (model.getIndex() == 10) {
                // File grid row; when the model's list is null or empty tv_no is shown as the
                // placeholder, otherwise the grid gets a DreamFileAdapter and tv_no is hidden.
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_5, null);
                MyGridView mGridView = (MyGridView) view.findViewById(R.id.mGridView);
                TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
                if (model.getList()!=null && model.getList().size()>0) {
                    mGridView.setAdapter(new DreamFileAdapter(context,model.getList()));
                    tv_no.setVisibility(View.GONE);
                }else {
                    tv_no.setVisibility(View.VISIBLE);
                }
                // A back colour of 0 keeps the layout's own background.
                if (model.getBackColor()!=0) {
                    RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
                    root.setBackgroundColor(model.getBackColor());
                }
            }
            else if (model.getIndex() == 11) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_6, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                // The label text comes from StringUtils.getTextHasEmpty, given the left and middle
                // strings.
                tv_left.setText(StringUtils.getTextHasEmpty(model.getLeft(),model.getMiddle()));
                RelativeLayout line = (RelativeLayout) view.findViewById(R.id.line);
                if (model.isHideLine()) {
                    line.setVisibility(View.GONE);
                }
                // Uses the same iv_clint id as index 8; the icon becomes visible and tappable only
                // when a click callback exists.
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_clint);
                if (model.getOnClickListener()!=null) {
                    iv_icon.setVisibility(View.VISIBLE);
                    iv_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.getOnClickListener().onClick();
                        }
                    });

                }
            }
            else if (model.getIndex() == 12) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_7, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                tv_left.setText(model.getLeft());
            }
            else if (model.getIndex() == 13) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_8, null);
            }
            else if (model.getIndex() == 14) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_9, null);
                TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
                tv_left.setText(model.getLeft());
                // Unlike index 10, text colour and background are applied even when 0, and 0 as an
                // ARGB colour is fully transparent, so callers must set both for this row to show.
                tv_left.setTextColor(model.getTextColor());
                LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
                root.setBackgroundColor(model.getBackColor());
                ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
                // A rightView of 0 means no image; any other value is a drawable resource shown in
                // iv_right. The click callback is attached to iv_right whether or not an image was
                // set.
                if (model.getRightView()!=0) {
                    iv_right.setVisibility(View.VISIBLE);
                    iv_right.setImageResource(model.getRightView());
                }
                if (model.getOnClickListener()!=null) {
                    iv_right.setOnClickListener(v -> model.getOnClickListener().onClick());
                }
            }
            // The row built for a matched index, or convertView when none matched.
            return view;
        }
        return convertView;
    }
}
