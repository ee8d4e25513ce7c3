/*
 * Uploads a file with its JSON payload as a multipart POST. It shows a LoadingDialog and sends
 * userId, token and strJson as form fields, plus the file at path under the form name "file" with
 * the given file name. A "code" of 0 toasts the server message and calls onSucess, which gets no
 * model. A code of 2, 3 or 401 closes the dialog and calls onlogout. Any other code calls onFail
 * and toasts the message. The dialog is dismissed only in onFail, onSucess or the logout branch,
 * so overrides must keep that.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 施工上传保存
 */
public class GetConstructLogIoSaveHttp implements MyHttp {
    private String userId;
    private String token;
    private LoadingDialog loadingDialog;
    private Context mContext;
    /**
     * Sent unchanged as the "strJson" form field.
     */
    private String strJson;
    /**
     * Local path of the file to upload. It must not be null, since new File(null) throws
     * NullPointerException.
     */
    private String path;
    /**
     * File name reported in the multipart part, independent of the name on disk.
     */
    private String name;
    /**
     * 上传
     */
    public GetConstructLogIoSaveHttp(Context context, String userId, String token, String strJson, String path, String name){
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.strJson = strJson;
        this.path = path;
        this.name = name;
        loadingDialog = new LoadingDialog(mContext);
    }



    @Override
    public void execute() {
        if(!loadingDialog.isShowing()){
            // Only shown when hidden, so calling execute again does not show it twice.
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getConstructLogIoSave())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("strJson",strJson)
                .addFile("file",name,new File(path))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail();
            }

            @Override
            public void onResponse(String response, int i) {
                DLog.i("LogIoSave","--->"+response);
                // 99 is the fallback code, so a body without a readable "code" counts as a
                // failure.
                int code = 99;
                String  message = null;
                try {
                    // Each field is parsed separately, so {"code":0} with no "message" still
                    // succeeds, with a null message.
                    code = (int)new JSONObject(response).get("code");
                    message = (String)new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    //请求成功
                    ToastUtil.show(message);
                    onSucess();
                }else if(code == 2||code ==3||code ==401){
                    //token过期
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // The default onlogout is empty, so the dialog is dismissed first.
                    onlogout();
                }else {
                    //异常情况
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    public void onFail() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    /**
     * Receives no data, because a successful save returns only code and message to this class.
     */
    public void onSucess() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }


}
