/*
 * Activity shell for strip details that reports layout id 0 and adds nothing to onCreate beyond
 * BaseActivity.
 */
package com.galvalor.tong.Activity.Standard;

import android.os.Bundle;

import com.galvalor.tong.Activity.BaseActivity;

/**
 * 强条详情
 */
public class StripsDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
