/*
 * Base for framework fragments hosted by a BaseActivity. It subscribes itself to the event bus
 * from onCreate until onDestroy, reads the stored userId and token once in onCreate, and inflates
 * the subclass layout before passing the root view to initView. Events arrive on the main thread
 * through onEventBus and are forwarded to onEventBusListener, which subclasses override to react.
 */
package com.galvalor.tong.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.MyApplication;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    public Context mContext;
    protected View mRootView;
    protected String userId, token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and unregistration in onDestroy, so events still reach the
        // fragment while only its view is destroyed.
        EventBusManager.register(this);
        if (getActivity() == null) {
            mContext = MyApplication.getContext();
        } else {
            mContext = getActivity();
            // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
            mActivity = (BaseActivity) getActivity();

        }
        // Both values are read once per creation with a null default, so values stored later are
        // not seen until the fragment is created again.
        userId = ConfigUtils.getString(mContext, "userId", null);
        token = ConfigUtils.getString(mContext, "token", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = View.inflate(mContext, getLayoutId(), null);

        initView(mRootView);
        return mRootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventAction action) {
        onEventBusListener(action);
    }

    public void onEventBusListener(EventAction action) {

    }

    protected abstract int getLayoutId();

    protected void initView(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 跳转页面
     */
    protected void startActivity(Class activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        startActivity(intent);
    }

}
