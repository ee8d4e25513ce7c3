/*
 * Shows a confirmation dialog whose single button closes it and reports to the Listener. onCreate
 * sets the layout, wires the button and widens the window to 95% of the screen width.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.R;

public class LogoutDialog extends Dialog {

    private Context mContext;

    private TextView text_logout;

    private Listener listen;



    public LogoutDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        // Called in the constructor because a window feature has to be requested before content is
        // set in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setListener(Listener listener) {
        listen = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);

        text_logout = (TextView) findViewById(R.id.logout_confirm);
        text_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click does nothing, not even dismiss. The dialog is
                // dismissed before click(2) is delivered.
                if (listen != null) {
                    LogoutDialog.this.dismiss();
                    listen.click(2);
                }
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // On a 1080 px wide screen this gives (int) 1026.0 = 1026 px.
        lp.width = (int) (OSUtil.getScreenWidth(mContext) * 0.95);
        dialogWindow.setAttributes(lp);
    }
}
