/*
 * Lets the user type a reply to one question, posts it to the server, then returns RESULT_OK to
 * the caller. The question id comes from the "id" extra in init. The submit handler sends it with
 * the text and the inherited userId and token, and finishes only on success.
 */
package com.galvalor.tong.Activity.discussion;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddDebatActivity extends BaseActivity {

    TitleBuilder titleBuilder;
    private EditText edt_content;
    private TextView tv_submit;
    private int id;

    @Override
    protected void init() {
        // The field is still 0 here, so a missing extra sends doubtId "0".
        id= getIntent().getIntExtra("id",id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_debat;
    }

    @Override
    protected void initAfterSetContentView() {
        final AddDebatActivity activity=this;
        titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("专家意见").setlIV(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        edt_content=(EditText)findViewById(R.id.edt_content);
        tv_submit=(TextView)findViewById(R.id.tv_submit);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content= edt_content.getText().toString();
                // Stops empty replies before any request is made.
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show("请填写意见");
                    return;
                }
                Map<String,String> param=new HashMap<>();
                param.put("doubtId",String.valueOf(id));
                param.put("reply",content);
                param.put("userId",userId);
                param.put("token",token);
                HttpUtils httpUtils= new HttpUtils();
                httpUtils.post(mContext, UrlCollection.debatAdd(), param, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                    @Override
                    public void onSuccess(NormalModel normalModel) {
                        ToastUtil.show("提交成功");
                        // The caller's onActivityResult takes RESULT_OK as the signal to reload
                        // its data.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }

                    // On failure nothing happens, so the screen stays open with the typed text
                    // kept for another try.
                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }
}
