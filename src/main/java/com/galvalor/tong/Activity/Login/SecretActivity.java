/*
 * Shows the user agreement page in a WebView under a title bar whose back icon closes the screen.
 */
package com.galvalor.tong.Activity.Login;

import android.view.View;
import android.webkit.WebView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;

public class SecretActivity extends BaseActivity {


    private WebView webView;
    private TitleBuilder titleBuilder;

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("用户协议").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        webView = (WebView) findViewById(R.id.secret_web);
        //关联WebView和H5网页
        webView.loadUrl("http://www.agreement-host.example/file.html");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret;
    }
}
