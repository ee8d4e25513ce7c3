/*
 * Builds a non-cancellable notification dialog whose title, content, button labels, content height
 * and callbacks come from a Builder. Builder setters fill a shared NotifyParams object, and
 * build() passes the Builder itself into the private constructor. The params are read only in
 * onCreate, which runs on the first show(). There, init binds the views, initData applies the
 * params and wires the buttons, and initStyle sizes the window. A button click runs its optional
 * listener and then dismiss(), which fires the dismiss listener.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvalor.tong.R;

public class DialogNotify extends Dialog {

    /**
     * All four are null until init runs inside onCreate, so nothing may touch them before the
     * first show().
     */
    private TextView tv_content, tv_title, tv_cancle, tv_confirm;
    private Context mContext;
    /**
     * The dialog keeps a reference to the Builder, not a copy of it, so setter calls made after
     * build() but before the first show() still take effect.
     */
    private Builder builder;

    private DialogNotify(Context context, Builder builder) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        // A window feature must be requested before any content is set, so this is done here
        // rather than after setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_notify);
        // With both flags off, the back key and outside taps do nothing; only a button or code can
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The order matters: initData writes to the views that init looks up, so it needs init
        // first.
        init();
        initData();
        initStyle();
    }

    private void initData() {
        // The Builder defaults the title to "", so without title() this branch is skipped and the
        // title view keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(builder.params.title)) {
            tv_title.setText(builder.params.title);
            tv_title.setVisibility(View.VISIBLE);
        }
        // The value -1 means the layout's own height is kept; for example, 100 dp at density 2.0
        // sets the height to 200 px.
        if (builder.params.contentHeightDp != -1) {
            ViewGroup.LayoutParams params = tv_content.getLayoutParams();
            params.height = dp2px(builder.params.contentHeightDp);
            tv_content.setLayoutParams(params);
        }
        tv_content.setText(builder.params.content);
        // Cancel is hidden in init and shown only when it has a label, while confirm's default
        // visibility comes from the layout.
        if (!TextUtils.isEmpty(builder.params.btnCacleName)) {
            tv_cancle.setVisibility(View.VISIBLE);
            tv_cancle.setText(builder.params.btnCacleName);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is optional, and dismiss() always follows, so the dismiss
                    // listener also fires after the click callback.
                    if (builder.params.cancleListener != null) {
                        builder.params.cancleListener.onClick();
                    }
                    dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(builder.params.btnConfirmName)) {
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText(builder.params.btnConfirmName);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.params.confirmListener != null) {
                        builder.params.confirmListener.onClick();
                    }
                    dismiss();
                }
            });
        }

    }

    protected void initStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // This leaves 30 dp of margin on each side; for example, a 1080 px screen at density 3.0
        // gives 1080 − 180 = 900 px.
        lp.width = getScreenWidth() - dp2px(60);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }


    private void init() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancle.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // Showing a dialog that is already visible dismisses it first, so the dismiss listener
        // fires before it reappears.
        if (isShowing()) {
            dismiss();
        }

        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This fires on every dismissal, including button clicks and the re-show in show().
        if (builder.params.dismissListener != null) {
            builder.params.dismissListener.onDismiss();
        }
    }

    public int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 15 dp at
        // density 1.5 gives 22.5 + 0.5, which truncates to 23.
        return (int) (dp * scale + 0.5f);
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * Every setter returns this so calls can be chained, and each one writes into the single
     * NotifyParams created here.
     */
    public static class Builder {

        private Context context;
        private NotifyParams params;

        public Builder(Context context) {
            this.context = context;
            this.params = new NotifyParams();
            params.title = "";
        }

        public Builder title(String title) {
            this.params.title = title;
            return this;
        }

        public Builder content(String content) {
            this.params.content = content;
            return this;
        }

        public Builder contentHeightDp(int contentHeightDp) {
            this.params.contentHeightDp = contentHeightDp;
            return this;
        }


        public Builder btnConfirmName(String name) {
            this.params.btnConfirmName = name;
            return this;
        }

        public Builder btnCancleName(String name) {
            this.params.btnCacleName = name;
            return this;
        }

        public Builder onDismissListener(DismissListener dismissListener) {
            this.params.dismissListener = dismissListener;
            return this;
        }

        public Builder onConformClickListener(ConfirmClickListener confirmClickListener) {
            this.params.confirmListener = confirmClickListener;
            return this;

        }

        public Builder onCancleClickListener(CancleClickListener cancleClickListener) {
            this.params.cancleListener = cancleClickListener;
            return this;

        }

        public DialogNotify build() {
            // Each call makes a new dialog, but all of them share this Builder's params object.
            DialogNotify ffaDialog = new DialogNotify(context, this);
            return ffaDialog;
        }
    }

    private static class NotifyParams {
        private String title, content, btnConfirmName, btnCacleName;
        /**
         * The -1 default tells initData to leave the content height unchanged.
         */
        private int contentHeightDp = -1;
        private DismissListener dismissListener;
        private ConfirmClickListener confirmListener;
        private CancleClickListener cancleListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ConfirmClickListener {
        void onClick();
    }

    public interface CancleClickListener {
        void onClick();
    }

}
