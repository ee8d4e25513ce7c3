/*
 * Two-segment switch whose state is the boolean left. A tap on root repaints the two halves, flips
 * left and reports "是" when left is true and "否" when it is false. setText reaches the requested
 * state by presetting the opposite value and going through the same click path.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.R;

public class YesOrNoSwitch extends LinearLayout {
    private LinearLayout root;
    private TextView tv_left, tv_right;
    /**
     * When true, the left half has the blue background and the state reads "是".
     */
    private boolean left = false;
    /**
     * When false, taps leave the state and backgrounds unchanged.
     */
    private boolean click = true;
    private OnClickListener listener;


    public YesOrNoSwitch(Context context) {
        this(context, null);
    }

    public YesOrNoSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YesOrNoSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_switch, this);
        init(view);
    }

    private void init(View view) {
        root = view.findViewById(R.id.root);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        // Backgrounds are chosen from the old value, then flipped: if left was false, the left
        // half turns blue and the new state is true. Programmatic clicks from setText notify the
        // listener too.
        root.setOnClickListener(v -> {
            if (click) {
                if (left) {
                    tv_left.setBackgroundResource(R.drawable.switch_left_white);
                    tv_right.setBackgroundResource(R.drawable.switch_right_blue);
                } else {
                    tv_left.setBackgroundResource(R.drawable.switch_left_blue);
                    tv_right.setBackgroundResource(R.drawable.switch_right_white);
                }
                left = !left;
                if (listener != null) {
                    listener.onClick(left ? "是" : "否");
                }
            }
        });
    }

    public String getText() {
        return left ? "是" : "否";
    }

    public void setText(String text) {
        // Set the opposite state first; performClick toggles it to the requested one
        if (!TextUtils.equals(text, "是")) {
            // For example, setText("是") sets false and the click flips it to true with the left
            // half blue. Any other text, including null, ends in "否".
            left = true;
        } else {
            left = false;
        }
        root.performClick();
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /**
     * Receives the new text after every accepted toggle, whether from a user tap or from setText.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(String text);
    }
}
