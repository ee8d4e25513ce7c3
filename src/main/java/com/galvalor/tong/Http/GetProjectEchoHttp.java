/*
 * Posts the user id, token and project id to the project-echo endpoint and turns the JSON reply
 * into one of three outcomes. execute sends the request, and the anonymous StringCallback reads
 * "code" and "message" from the reply. When code is 0 it parses the full body into
 * GetProjectEchoModel; otherwise it routes to onlogout or onFail. All three outcome methods are
 * empty here, so overriding them is the only way a caller learns the result.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetProjectEchoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProjectEchoHttp implements MyHttp {
    private Context mContext;
    private String userId, token, projectId;

    public GetProjectEchoHttp(Context mContext, String userId, String token, String projectId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.projectId = projectId;
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.getProjectEcho())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("projectId", projectId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i("response", "--->" + response);

                // 99 is a fallback that no branch tests for, so a body that is not JSON ends in
                // onFail and toasts a null message.
                int code = 99;
                String message = null;

                try {
                    // Code is read before message, so a body like {"code":401} with no message
                    // still keeps code 401 and reaches onlogout.
                    code = (int) new JSONObject(response).get("code");
                    message = (String) new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code == 0) {
                    GetProjectEchoModel gsy = new Gson().fromJson(response, GetProjectEchoModel.class);
                    onSucess(gsy);
                } else if (code == 2 | code == 3 | code == 401) {
                    onlogout();
                } else {
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    @Override
    public void onFail() {

    }

    public void onSucess(GetProjectEchoModel getProjectEchoModel) {

    }

    @Override
    public void onlogout() {

    }
}
