/*
 * Submits a project visa, identified by id, with a visaDateS date and a status, and reports the
 * result through empty hooks that a subclass can fill. No loading dialog is used. execute logs the
 * id, date and status, posts them with the token and user id, and reads "code" and "message" from
 * the JSON reply. Code 0 shows a fixed text instead of the server message. Code 1 and unknown
 * codes call onFail and toast the message, 401, 2 and 3 call onlogout, and a network error calls
 * onFail.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProjectVisaSubmitHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String id;
    private String visaDateS;
    private String status;

    public GetProjectVisaSubmitHttp(Context mContext, String userId, String token, String id, String visaDateS, String status) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.id = id;
        this.visaDateS = visaDateS;
        this.status = status;
    }

    @Override
    public void execute() {
        // The three values are joined with no separator. For example, id "12", an empty date and
        // status "3" log as "--->123".
        DLog.i("sss","--->"+id+visaDateS+status);
        OkHttpUtils
                .post()
                .url(UrlCollection.getProjectVisaSubmit())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("id", id)
                .addParams("visaDateS", visaDateS)
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("sssrep","--->"+response);
                        // Stays 99 when the reply cannot be parsed, which sends control to the
                        // default branch.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        switch (code) {
                            case 0:
                                //成功
                                ToastUtil.show("操作成功");
                                onSucess();
                                break;
                            case 1:
                                onFail();
                                ToastUtil.show(message);
                                break;
                            // This class has no dialog, so this branch only hands off to onlogout.
                            case 401:
                            case 2:
                            case 3:
                                onlogout();
                                break;
                            default:
                                onFail();
                                ToastUtil.show(message);
                                break;
                        }
                    }
                });


    }

    public void onSucess() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onlogout() {

    }


}
