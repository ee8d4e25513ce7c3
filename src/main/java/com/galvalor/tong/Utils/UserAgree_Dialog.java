/*
 * A dialog at 95% of screen width that shows agreement text taken from its layout. Characters 6 to
 * 16 of that text are coloured and made a link that opens SecretActivity. The confirm button
 * reports code 2 to the Listener and dismisses. setListener must be called before the user can tap
 * confirm, or the tap throws NullPointerException.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvalor.tong.Activity.Login.SecretActivity;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.R;

public class UserAgree_Dialog extends Dialog {

    private TextView text_content;
    private TextView text_agree;
    private Listener listen;
    private Context mContext;

    public UserAgree_Dialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setListener(Listener listen) {
        this.listen = listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_useragree);
        text_agree = (TextView) findViewById(R.id.tv_confirm);
        text_content = (TextView) findViewById(R.id.useragree_content);
        text_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.click(2);
                dismiss();
            }
        });
        Window win = this.getWindow();

        // Both spans use fixed offsets 6 and 17 into the layout's string. That string must be at
        // least 17 characters long with the linked phrase at those positions, and changing the
        // text means updating both offset pairs.
        SpannableString spannableString = new SpannableString(text_content.getText().toString());
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#3a88ff")), 6, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, SecretActivity.class);
                mContext.startActivity(intent);


            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
            }
        }, 6, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_content.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        text_content.setMovementMethod(LinkMovementMethod.getInstance());
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (OSUtil.getScreenWidth(mContext) * 0.95);
        win.setAttributes(lp);
    }
}
