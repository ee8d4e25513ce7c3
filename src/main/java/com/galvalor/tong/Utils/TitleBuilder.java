/*
 * Wraps the title bar view with id title_bar, found in an Activity or a parent View, and caches
 * its left and right image and text children and its centre title. Each setter shows or hides one
 * child and returns this for chaining. buid hands back the same bar view. The click setters attach
 * to whichever left or right child is visible at call time, so call them after setting the icon or
 * text.
 */
package com.galvalor.tong.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.R;

public class TitleBuilder {

    private View titlebarView;
    private ImageView lIV;
    private TextView lTV, rTV, titleText;
    /**
     * Public, unlike the other children, so callers can reach the right icon directly.
     */
    public ImageView rIV;

    /**
     * Throws NullPointerException if the Activity's layout has no title_bar view.
     */
    public TitleBuilder(Activity context) {
        titlebarView = context.findViewById(R.id.title_bar);
        lIV = (ImageView) titlebarView.findViewById(R.id.title_liv);
        lTV = (TextView) titlebarView.findViewById(R.id.title_ltv);
        rIV = (ImageView) titlebarView.findViewById(R.id.title_riv);
        rTV = (TextView) titlebarView.findViewById(R.id.title_rtv);
        titleText = (TextView) titlebarView.findViewById(R.id.title_text);
    }

    public TitleBuilder(View view) {
        titlebarView = view.findViewById(R.id.title_bar);
        lIV = (ImageView) titlebarView.findViewById(R.id.title_liv);
        lTV = (TextView) titlebarView.findViewById(R.id.title_ltv);
        rIV = (ImageView) titlebarView.findViewById(R.id.title_riv);
        rTV = (TextView) titlebarView.findViewById(R.id.title_rtv);
        titleText = (TextView) titlebarView.findViewById(R.id.title_text);
    }

    /**
     * picId of 0 or less hides the icon; valid resource ids are positive, so 0 works as "no icon".
     */
    public TitleBuilder setlIV(int picId) {
        if (picId > 0) {
            lIV.setVisibility(View.VISIBLE);
            lIV.setImageResource(picId);
        } else {
            lIV.setVisibility(View.GONE);
        }
        return this;
    }

    public TitleBuilder setlTV(String text) {
        // Null or empty text hides the view, but the text is still set, so a later visibility
        // change shows it.
        lTV.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        lTV.setText(text);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        // The icon takes priority when both are visible. If neither is visible, the listener is
        // dropped, and showing a view later does not attach it.
        if (lIV.getVisibility() == View.VISIBLE) {
            lIV.setOnClickListener(listener);
        } else if (lTV.getVisibility() == View.VISIBLE) {
            lTV.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setrIV(int picId) {
        if (picId > 0) {
            rIV.setVisibility(View.VISIBLE);
            rIV.setImageResource(picId);
        } else {
            rIV.setVisibility(View.GONE);
        }
        return this;
    }

    public TitleBuilder setrTV(String text) {
        rTV.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        rTV.setText(text);
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        if (rIV.getVisibility() == View.VISIBLE) {
            rIV.setOnClickListener(listener);
        } else if (rTV.getVisibility() == View.VISIBLE) {
            rTV.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setTitleText(String text) {
        titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titleText.setText(text);
        return this;
    }

    public TitleBuilder setTitleBgRes(int resId) {
        titlebarView.setBackgroundResource(resId);
        return this;
    }

    /**
     * Nothing is built here; this returns the cached bar view with every change already applied.
     */
    public View buid() {
        return titlebarView;
    }

}
