/*
 * Fetches the details of one standard library entry. execute shows a loading dialog and posts
 * userId, token, standardLibraryId and a fixed flag of 1. It then routes by the reply's code
 * field: 0 parses into the model for onSucess, 2, 3 or 401 end in onlogout, and other codes call
 * onFail and toast the message. getstrips posts the same form plus stripeBarId, shows no dialog,
 * and passes every body to onSucess without reading code. The outcome hooks only close the dialog,
 * so results reach callers by overriding them.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetStandardSpecificationInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStandardSpecificationInfoHttp implements MyHttp {
    private String userId;
    private String token;
    private String standardLibraryId;

    private Context mContext;
    private LoadingDialog loadingDialog;

    /**
     * Leaves mContext and loadingDialog null; execute and onFail dereference the dialog, so only
     * getstrips, which reaches it through the null-checked onSucess, works from this form.
     */
    public GetStandardSpecificationInfoHttp() {
    }

    public GetStandardSpecificationInfoHttp(Context mContext, String userId, String token, String standardLibraryId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.standardLibraryId = standardLibraryId;
        loadingDialog = new LoadingDialog(mContext);

    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * The null check lets getstrips deliver results on an instance built with the no-arg
     * constructor.
     */
    public void onSucess(GetStandardSpecificationInfoModel model) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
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
        OkHttpUtils.post().url(UrlCollection.getStandardSpecificationInfo()).addParams("userId", userId).addParams("token", token).addParams("standardLibraryId", standardLibraryId).addParams("flag", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
            }

            @Override
            public void onResponse(String response, int id) {

                // Starts at 99 so a body that fails JSON parsing falls through to the else branch;
                // for example an HTML error page leaves code at 99, calls onFail and toasts a null
                // message.
                Integer code = 99 ;
                String message = null ;

                DLog.i("sss1","--->"+response);

                try {
                    code = (Integer) new JSONObject(response).get("code");
                    message = (String) new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    GetStandardSpecificationInfoModel Model = new Gson().fromJson(response, GetStandardSpecificationInfoModel.class);
                    onSucess(Model);

                }else if(code==2||code==3||code==401){
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    onlogout();
                } else {
                    onFail();
                    ToastUtil.show(message);

                }
            }
        });
    }

    /**
     * Uses its own arguments rather than the fields, so it can run on any instance; failures are
     * only logged, leaving onFail and the dialog untouched.
     */
    public void getstrips(String userId,String token,String standardLibraryId,String stripeBarId){
        OkHttpUtils.post().url(UrlCollection.getStandardSpecificationInfo())
                .addParams("userId",userId)
                .addParams("token",token).addParams("standardLibraryId",standardLibraryId).
                addParams("flag","1").addParams("stripeBarId",stripeBarId).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("e",e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response",response);
                        // Parsed whatever the code field says, so a logout or error reply also
                        // arrives at onSucess as a model.
                        GetStandardSpecificationInfoModel Model = new Gson().fromJson(response, GetStandardSpecificationInfoModel.class);
                        onSucess(Model);

                    }
                });
    }
}
