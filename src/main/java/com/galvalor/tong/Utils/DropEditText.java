package com.galvalor.tong.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * The account field of the login screen: an EditText with a drop-down of the saved accounts
 * (its adapter, given with setAdapter). Typing lists the accounts that the adapter's filter keeps,
 * a tap on the field lists them too, and picking one puts it into the field.
 */
public class DropEditText extends AutoCompleteTextView {

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter() != null && getAdapter().getCount() > 0) {
                    showDropDown();
                }
            }
        });
    }
}
