/*
 * A RecyclerView that measures itself to the full height of its content, so it can sit inside a
 * scrolling parent.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MaxRecyelview extends RecyclerView {
    public MaxRecyelview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MaxRecyelview(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A very large AT_MOST bound replaces the parent's height limit so the view grows to its
        // content; the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(0x1FFFFFFF, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
