/*
 * Sends an update for one message, identified by infoId, on behalf of a user, and shows a loading
 * dialog while the post is pending. The JSON code of the reply decides the outcome. A code of 0
 * toasts the server's message and calls onSucess. Codes 2, 3 or 401 close the dialog and call
 * onlogout, and other codes call onFail and toast the message. Subclasses override the hooks; the
 * base success and failure hooks only dismiss the dialog.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserMessageUpdateHttp implements MyHttp{
    private LoadingDialog loadingDialog = new LoadingDialog(this.mContext);//等待提示框
    private Context mContext;
    private String token;
    private String infoId;
    private String userId;

    public  GetUserMessageUpdateHttp(Context context ,String infoId,String userId ,String token){
        mContext = context;
        this.infoId = infoId;
        this.userId = userId;
        this.token = token;
        // The dialog is reassigned here with the passed context, and this instance is the one that
        // execute shows and dismisses.
        loadingDialog = new LoadingDialog(context);
    }
    @Override
    public void execute() {
        //显示加载进度
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getUserMessageUpdate())
                .addParams("infoId", infoId)
                .addParams("userId", userId)
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();

            }
            @Override
            public void onResponse(String s, int i) {
                // If the body is not JSON, code keeps the fallback 99, so the reply takes the
                // failure branch with a null message.
                int code =99;
                String msg = null;
                try {
                     code = (int)new JSONObject(s).get("code");
                     msg = (String)new JSONObject(s).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code==0){
                    // On success the server's message is toasted before the hook runs, so
                    // overriding onSucess does not suppress it.
                    ToastUtil.show(msg);
                    onSucess();
                }else if(code==2 || code==3 || code==401) {
                    // The dialog is closed here because the base onlogout does nothing.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    onlogout();
                }else {
                    onFail();
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onFail() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public void onSucess(){
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }


}
