/*
 * Shows a LoadingDialog, then posts userId, token, limit and current to the getCaseTypeEcho1
 * endpoint. The JSON "code" field decides the outcome: 0 maps the body onto the model and calls
 * onSucess; 2, 3 or 401 dismisses the dialog and calls onlogout; any other value calls onFail and
 * toasts the message. Network errors also call onFail. The dialog is closed only inside onFail,
 * onSucess or the logout branch, so an override of onFail or onSucess must call super or dismiss
 * the dialog itself.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetCaseTypeEcho1Model;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCaseTypeEcho1Http implements MyHttp {

    private String userId;
    private String token;
    private String current;
    private String limit;
    /**
     * Created once per instance and reused on every execute call.
     */
    private LoadingDialog loadingDialog;
    private Context mContext;
    /**
     * limit comes before current in the argument list, the reverse of the field order.
     */
    public GetCaseTypeEcho1Http(Context context, String userId, String token, String limit, String current){
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.current = current;
        this.limit = limit;
        loadingDialog = new LoadingDialog(mContext);
    }



    @Override
    public void execute() {
        // The isShowing check keeps a second execute call from showing the dialog again while it
        // is already visible.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getCaseTypeEcho1())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("limit",limit)
                .addParams("current",current)
                .build().execute(new StringCallback() {
            // A network error goes to onFail, which dismisses the dialog.
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail();
            }

            @Override
            public void onResponse(String response, int i) {

                // 99 is the fallback when the body cannot be read, so such bodies take the failure
                // branch.
                int code = 99;
                String  message = null;
                try {
                    // The body is parsed once for each field. For {"code":0} without "message",
                    // code is set to 0 before the second read throws, so the success branch still
                    // runs with message null.
                    code = (int)new JSONObject(response).get("code");
                    message = (String)new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    //请求成功
                    GetCaseTypeEcho1Model model = new Gson().fromJson(response,GetCaseTypeEcho1Model.class);
                    onSucess(model);
                }else if(code == 2||code ==3||code ==401){
                    //token过期
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // onlogout is empty here, which is why the dialog is dismissed just before it.
                    onlogout();
                }else {
                    //异常情况
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Shared by network errors and unexpected codes.
     */
    public void onFail() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    public void onSucess(GetCaseTypeEcho1Model model) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }


}
