/*
 * Fetches a page of qualification details for a single unit, named by unitId, and parses a code-0
 * reply into a GetEnterpriseQualificationInfoModel. execute() shows a LoadingDialog and posts the
 * credentials, unitId and paging fields in a single request. The callback routes by code to
 * onSucess, the logout branch or onFail, and each of these dismisses the dialog.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetEnterpriseQualificationInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEnterpriseQualificationInfoHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    /**
     * Selects the unit whose qualifications are paged; it is sent as the unitId form field.
     */
    private String unitId;
    private String limit;
    private String current;
    private LoadingDialog loadingDialog;

    /**
     * Stores the query and creates the dialog from the given context; nothing is sent until
     * execute() is called.
     */
    public GetEnterpriseQualificationInfoHttp(Context mContext,
                                          String userId,
                                          String token,
                                          String unitId,
                                          String limit,
                                          String current){
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.unitId = unitId;
        this.limit = limit;
        this.current = current;
        loadingDialog = new LoadingDialog(mContext);
    }
    @Override
    public void execute() {
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getEnterpriseQualificationInfo())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("unitId",unitId)
                .addParams("limit",limit)
                .addParams("current",current)
                .build()
                .execute(new StringCallback() {
                    // Network errors close the dialog through onFail and show no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("qualInfo","--->" + response);
                        // Starts at 99 so a reply whose code cannot be read falls to the final
                        // failure branch. A missing message alone does not change the code already
                        // read.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {  //code-0成功  code-2、3、401需重新登录
                            GetEnterpriseQualificationInfoModel getEnterpriseQualificationInfoModel;
                            Gson gson = new Gson();
                            // Gson parses the full reply into the model only after code 0 has been
                            // confirmed.
                            getEnterpriseQualificationInfoModel = gson.fromJson(response,GetEnterpriseQualificationInfoModel.class);
                            onSucess(getEnterpriseQualificationInfoModel);
                        }else if(code == 2 | code == 3 | code == 401){
                            // Codes 2, 3 and 401 close the dialog here, then call onlogout, whose
                            // body is empty in this class.
                            if(loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        }else{
                            // Any other code, including the 99 sentinel, closes the dialog and
                            // toasts message, which is null after a parse failure.
                            onFail();
                            ToastUtil.show(message);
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
    @Override
    public void onlogout() {
    }
    /**
     * Receives the parsed model; here it only closes the dialog.
     */
    public void onSucess(GetEnterpriseQualificationInfoModel getEnterpriseQualificationInfoModel) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
