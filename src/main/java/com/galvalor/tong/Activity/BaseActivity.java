/*
 * Base screen that every activity here extends: onCreate runs a fixed order of steps that
 * subclasses hook into by overriding getLayoutId, beforeSetContentView, init and
 * initAfterSetContentView. Before init runs, the layout is set, the status bar is coloured and the
 * stored userId and token are loaded, so subclasses can find views and read both in their hooks.
 * The activity is registered with EventBusManager for its whole life, and events reach subclasses
 * through onEventBusListener on the main thread. Touches outside a focused EditText hide the
 * keyboard, and logout clears the stored login and restarts at the login screen.
 */
package com.galvalor.tong.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.LogoutDialog;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 上下文对象
     */
    protected Context mContext;
    protected Activity mActivity;
    protected String userId;
    protected String token;
    private LogoutDialog logoutDialog;
    /**
     * 手机拍照图片路径: where a screen asks the camera app to write its photo. It is kept across a
     * recreation while the camera app is in front, so the result can still be uploaded.
     */
    protected String mFilePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so events posted during the setup hooks are already delivered; the
        // matching unregister is in onDestroy.
        EventBusManager.register(this);
        beforeSetContentView();
        mContext = this;
        mActivity = this;

        // A zero id skips setContentView, so later findViewById calls only see views if the
        // subclass sets content some other way.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        addStatusViewWithColor(this);
        // The null defaults leave userId and token null when nothing is stored, so code that reads
        // them must handle null.
        userId = ConfigUtils.getString(mContext,"userId",null);
        token = ConfigUtils.getString(mContext,"token",null);
        // init runs before initAfterSetContentView; subclasses here find views in init and wire
        // them in the second hook, so swapping these calls breaks them.
        init();
        initAfterSetContentView();
    }


    /**
     * ThreadMode.MAIN makes the bus call this on the main thread, so handlers may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventAction action) {
        onEventBusListener(action);
    }

    /**
     * Empty by default; override to react to posted EventAction objects.
     */
    public void onEventBusListener(EventAction action) {

    }

    /**
     * 沉浸式状态栏
     *
     * @param activity
     */
    private void addStatusViewWithColor(Activity activity) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    protected void startActivity(Class c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);

    }

    /**
     * Return 0 to skip setContentView in onCreate.
     */
    protected abstract int getLayoutId();

    protected void beforeSetContentView() {

    }

    protected void init() {

    }

    /**
     * 初始化数据
     */
    protected void initAfterSetContentView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }

    /**
     * 非输入区域点击事件隐藏键盘
     *
     * @param env
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent env) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, and the
        // event is always passed on afterwards.
        if (env.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, env)) {
                hideInputMethod(this, v);
            }
        }
        return super.dispatchTouchEvent(env);
    }


    //点击区域不包含edittext，收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed; unlike dispatchTouchEvent, it hides the
        // keyboard for whatever view holds focus, not just an EditText.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否需要隐藏键盘
     *
     * @param v
     * @param ev
     * @return
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        // True only when the focused view is an EditText and the tap falls outside its bounds. For
        // example, with an EditText at (100,200) that is 300x50, a tap at (50,220) gives true and
        // a tap at (150,220) gives false. Edges are strict, so a tap exactly on x=100 counts as
        // outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The return value tells whether the keyboard was actually hidden; v must be non-null,
            // which isShouldHideInput ensures when dispatchTouchEvent calls this.
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    protected int getStatusBarHeight(Activity activity) {
        Resources resources = getResources();
        // The status bar height is looked up by name among the platform's own dimen resources.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + statusBarHeight);
        return statusBarHeight;
    }

    public void logout(){
        // Dismiss any earlier dialog so repeated logout calls never stack dialogs.
        if(logoutDialog!=null){
            logoutDialog.dismiss();
        }
        logoutDialog = new LogoutDialog(this);
        logoutDialog.setListener(new Listener() {
            @Override
            public void click(int position) {
                // The current userId is copied to last_user before userId and token are set to
                // null.
                ConfigUtils.setString(BaseActivity.this,"last_user",ConfigUtils.getString(BaseActivity.this,"userId"));
                ConfigUtils.setString(BaseActivity.this,"userId",null);
                ConfigUtils.setString(BaseActivity.this,"token", null);
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                // NEW_TASK plus CLEAR_TASK empties the back stack, so Back from the login screen
                // cannot return to a logged-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        // A non-cancelable dialog cannot be closed with Back or by tapping outside it.
        logoutDialog.setCancelable(false);
        logoutDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The photo path is saved here and read back in onRestoreInstanceState under the same
        // "mFilePath" key.
        outState.putString("mFilePath", mFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mFilePath = savedInstanceState.getString("mFilePath");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
