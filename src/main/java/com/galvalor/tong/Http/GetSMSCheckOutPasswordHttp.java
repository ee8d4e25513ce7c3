/*
 * Requests an SMS for the given phone number and shows a loading dialog from execute until an
 * outcome hook runs. The reply's code field picks the path. A code of 0 parses the whole body with
 * Gson into the model for onSucess. Codes 2, 3 or 401 dismiss the dialog and call onlogout. Any
 * other code calls onFail and toasts the server message, and network errors go straight to onFail.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSMSCheckOutPasswordModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSMSCheckOutPasswordHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;

    private String tel;

    public GetSMSCheckOutPasswordHttp(Context mContext, String tel) {

        this.mContext = mContext;
        this.tel = tel;
        // Created once per instance, so execute shows the same dialog that whichever hook ends the
        // call dismisses.
        loadingDialog = new LoadingDialog(mContext);

    }
     @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Only dismisses the dialog, so an override that skips the super call leaves the dialog
     * showing.
     */
    public void onSucess(GetSMSCheckOutPasswordModel model) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }


    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getSMSCheckOutPassword()).addParams("tel", tel).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
               onFail();
            }
            @Override
            public void onResponse(String response, int id) {
                com.galvalor.tong.Utils.DLog.i("outPass","--->"+response);
                // 99 is the fallback: if the body is not JSON or lacks code, code keeps 99 and the
                // else branch runs onFail, toasting whatever message holds, possibly null.
                Integer code = 99 ;
                String message = null ;

                try {
                    code = (Integer) new JSONObject(response).get("code");
                    message = (String) new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code==0) {
                    GetSMSCheckOutPasswordModel resultModel = new Gson().fromJson(response, GetSMSCheckOutPasswordModel.class);
                    onSucess(resultModel);

                }else if(code==2||code==3||code==401){
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // The dialog is closed here directly because onlogout does nothing unless
                    // overridden.
                    onlogout();
                }else{
                    onFail();
                    ToastUtil.show(message);
                }

            }
        });

    }
}
