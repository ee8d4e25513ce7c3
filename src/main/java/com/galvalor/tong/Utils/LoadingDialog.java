/*
 * Shows a modal loading indicator: an image spinning about its centre and a status text whose
 * trailing dots cycle through one, two and three. show starts the rotation and posts a first
 * message to an inner Handler, which rebuilds the text from the stored base title and reposts
 * itself every 300 ms while the dialog is visible. setTitle changes that base title, and dismiss
 * cancels the rotation.
 */
package com.galvalor.tong.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.R;

public class LoadingDialog extends Dialog {

	private ImageView iv_route;
	private TextView detail_tv;

	private RotateAnimation mAnim;

	/**
	 * Holds the base text without dots. The handler always appends to this value, so dots never
	 * pile up across ticks.
	 */
	private CharSequence mTitle;

	public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
		init();
    }

	private void init() {
		setContentView(R.layout.common_dialog_loading_layout);
		iv_route = (ImageView) findViewById(R.id.iv_route);
		detail_tv = (TextView) findViewById(R.id.detail_tv);
		mTitle = detail_tv.getText();
		initAnim();
	}

	private void initAnim() {
		// Makes one full turn every 2000 ms about the view's centre (0.5, 0.5 relative) and
		// restarts forever until dismiss cancels it.
		mAnim = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mAnim.setDuration(2000L);
		mAnim.setRepeatCount(Animation.INFINITE);// 永远旋转
		mAnim.setRepeatMode(Animation.RESTART);
		mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
	}

	@Override
	public void show() {
		if (!isShowing()) {
			iv_route.startAnimation(mAnim);
			// The message is queued rather than handled at once, so by the time it runs,
			// super.show() has made isShowing() true and the dot loop continues.
			handler.sendEmptyMessage(CHANGE_TITLE_WHAT);
			super.show();
		}
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			mAnim.cancel();
		    super.dismiss();
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (!TextUtils.isEmpty(title))
		    detail_tv.setText(title);
		else {
			detail_tv.setText("正在加载");
		}
		// The base is read back from the view so it matches what is displayed, including the
		// default text used when title is empty.
		mTitle = detail_tv.getText();
	}

	@Override
	public void setTitle(int resid){
		setTitle(getContext().getString(resid));
	}

	private static final char SUFFIX = '.';
	private static final int MAX_SUFFIX_NUMBER = 3;

	private static final int CHANGE_TITLE_WHAT = 1;
	private static final int CHNAGE_TITLE_DELAYMILLIS = 300;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog.
	 */
	private Handler handler = new Handler() {
		private int num = 0;

		public void handleMessage(Message msg) {
			if (msg.what == CHANGE_TITLE_WHAT) {
				StringBuilder builder = new StringBuilder();

				// num runs 1, 2, 3, 1 and so on, so a base of Loading shows Loading., then
				// Loading.., then Loading...
				if (num >= MAX_SUFFIX_NUMBER)
					num = 0;
				num++;
				int i = 0;
				while (i < num) {
					builder.append(SUFFIX);
					i++;
				}
				detail_tv.setText(TextUtils.concat(mTitle, builder));

				// Once the dialog is hidden, the loop stops and num resets so the next show starts
				// again at one dot.
				if (isShowing())
					handler.sendEmptyMessageDelayed(CHANGE_TITLE_WHAT,
							CHNAGE_TITLE_DELAYMILLIS);
				else
					num = 0;
			}

		}
	};

	/**
	 * Accepts null, so callers can dismiss a dialog that may never have been created.
	 */
	public static void dismissDialog(LoadingDialog dialog){
		if (dialog==null){
			return;
		}
		dialog.dismiss();
	}

}
