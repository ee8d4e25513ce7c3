package com.galvalor.tong.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the ProBase screens: a plain EditText.
 */
public class SearchView2 extends EditText {
    public SearchView2(Context context) {
        super(context);
    }

    public SearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
