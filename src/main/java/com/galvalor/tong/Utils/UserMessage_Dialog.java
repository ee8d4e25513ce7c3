/*
 * A dialog at 95% of screen width with a confirm button and a close icon. Confirm reports code 4
 * to the Listener and dismisses. Close logs the user out: it stores the current userId as
 * last_user, clears userId and token, starts LoginActivity in a fresh task, then dismisses and
 * finishes the host Activity. setListener must be called before confirm can be tapped.
 */
package com.galvalor.tong.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.R;

public class UserMessage_Dialog extends Dialog {

    private TextView text_okay;
    private ImageView iv_close;
    private Activity mContext;
    private Listener listen;

    public UserMessage_Dialog(Activity context) {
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
        setContentView(R.layout.dialog_usermessage);
        text_okay = (TextView) findViewById(R.id.tv_confirm);
        text_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.click(4);
                dismiss();
            }
        });
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(view -> {
            // last_user must be copied before userId is cleared, or it would store null.
            ConfigUtils.setString(mContext, "last_user", ConfigUtils.getString(mContext, "userId"));
            ConfigUtils.setString(mContext, "userId", null);
            ConfigUtils.setString(mContext, "token", null);
            Intent intent = new Intent(mContext, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing activity stack, so Back
            // cannot return to the logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
            // The dialog is dismissed before its owning Activity finishes.
            dismiss();
            mContext.finish();
        });
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (OSUtil.getScreenWidth(mContext) * 0.95);
        win.setAttributes(lp);
    }
}
