/*
 * Shows one message body, received as the "content" string extra and rendered as HTML in a
 * WebView. init reads the extra and finds the views, and initAfterSetContentView sets the title
 * and loads the content, so it relies on init having run first.
 */
package com.galvalor.tong.Activity.personal;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;

/*
消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    private TextView tv_content;
    private WebView mWebView;
    private Context mContext;
    private TitleBuilder titleBuilder;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        content = getIntent().getStringExtra("content");
        tv_content = (TextView) findViewById(R.id.mTextView);
        mWebView = (WebView) findViewById(R.id.mWebView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("消息详情").setlTV("")
                    .setlIV(R.mipmap.back).setrTV("")
                    .setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DLog.i("content", "--->" + content);
        // JavaScript is enabled so scripts inside the message HTML can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置默认编码
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        //设置适应屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }
}
