/*
 * Fetches the user list by posting only userId and token, with a loading dialog shown until the
 * reply is handled. A code of 0 is parsed by Gson into GetSysUserModel and passed to onSucess.
 * Codes 2, 3 and 401 close the dialog and call the empty onlogout. Any other code calls onFail and
 * shows the server message, including the fallback 99 used when the JSON cannot be read.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSysUserModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员列表接口
 */
public class GetSysUserHttp implements MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    /**
     * Created with the constructor's context; each branch of the callback closes it again.
     */
    private LoadingDialog loadingDialog;

    public GetSysUserHttp(Context context,String userId,String token){
        this.mContext=context;
        this.userId=userId;
        this.token=token;
        loadingDialog =new LoadingDialog(context);
    }

    @Override
    public void execute() {
        // The dialog is shown only if it is not already visible, so a repeated execute does not
        // open a second one.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getSysUser())
                .addParams("userId",userId)
                .addParams("token",token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("GetSysUserHttp", "--->" + response);
                        // 99 is kept when the body is not valid JSON, which sends control to
                        // onFail; message then stays null.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) (new JSONObject(response)).get("code");
                            message = (String) (new JSONObject(response)).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Gson parses the whole body only after code 0 has been confirmed.
                        if(code==0){
                            Gson gson=new Gson();
                            GetSysUserModel model=gson.fromJson(response, GetSysUserModel.class);
                            onSucess(model);
                        }else if(code==2||code==3||code==401){
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            onlogout();
                        }else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onlogout() {

    }
    /**
     * Receives the parsed model on code 0; an override must close the dialog itself or call this
     * body.
     */
    public void onSucess(GetSysUserModel model){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
