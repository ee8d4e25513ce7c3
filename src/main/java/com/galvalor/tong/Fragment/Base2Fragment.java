/*
 * Base for support-library fragments: onCreate picks a context, then onCreateView inflates the
 * subclass layout with that context and hands the root view to initView, so subclasses only supply
 * getLayoutId and optionally override initView.
 */
package com.galvalor.tong.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Base.MyApplication;

public abstract class Base2Fragment extends Fragment {
    protected Activity mActivity;
    public Context mContext;
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host activity the application context is used and mActivity stays null, so
        // subclasses must not assume it is set.
        if (getActivity() == null) {
            mContext = MyApplication.getContext();
        } else {
            mContext = getActivity();
            mActivity = getActivity();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params are not resolved
        // against container.
        mRootView = View.inflate(mContext, getLayoutId(), null);

        initView(mRootView);
        return mRootView;
    }


    protected abstract int getLayoutId();

    protected void initView(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void startActivity(Class activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        startActivity(intent);
    }
}
