/*
 * A confirmation dialog whose caller supplies a Listener and the message text. onCreate inflates
 * the layout and binds the content view. Cancel simply dismisses, while confirm notifies the
 * listener and then dismisses. The window is then sized to 95% of the screen width.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.R;

/**
 * 确认弹窗，点击确认时回调 listen.click(3)
 */

public class ExamDialog extends Dialog {
    private Context mContext;
    private TextView text_content;
    private Listener listen;

    public ExamDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    public void setListener(Listener listener) {
        this.listen = listener;
    }

    /**
     * text_content is assigned only in onCreate, so calls made before the first show() are
     * silently ignored.
     */
    public void setcontent(String content) {
        if (text_content != null) {
            text_content.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tv_cancle = (TextView) findViewById(R.id.tv_cancle);

        text_content = (TextView) findViewById(R.id.dialog_examcontent);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before confirm is tapped, since listen is used
                // without a null check.
                listen.click(3);
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A 1080 px wide screen gives (int)(1080 × 0.95) = 1026 px.
        lp.width = (int) (OSUtil.getScreenWidth(mContext) * 0.95);
        window.setAttributes(lp);
    }
}
