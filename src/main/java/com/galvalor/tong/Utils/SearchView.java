package com.galvalor.tong.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box: an EditText, since one screen casts it to SearchView and the others to EditText.
 */
public class SearchView extends EditText {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
