/*
 * Shows a confirm/cancel dialog with no title, 95% of the screen width, and reports a confirmation
 * to the listener given to setListener.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.R;

/**
 * Reject confirmation. Confirming closes the dialog and calls listen.click(2); cancel only closes.
 */
public class RejectDialog extends Dialog {
    private Context mContext;
    private Listener listen;

    public RejectDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setListener(Listener listener) {
        this.listen = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reject);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(v -> {
            // The dialog closes before the listener runs. 2 is the only code sent, and nothing is
            // sent when no listener was set.
            dismiss();
            if (listen != null) {
                listen.click(2);
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 px wide screen gives (int)(1080 * 0.95) = 1026 px.
        lp.width = (int) (OSUtil.getScreenWidth(mContext) * 0.95);
        window.setAttributes(lp);
    }
}
