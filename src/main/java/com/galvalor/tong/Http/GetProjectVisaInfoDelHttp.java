/*
 * Deletes visa info on the server by posting the token, user id and infoId, and also id when one
 * was given. execute chooses between two nearly identical requests depending on whether id is
 * null, because only the first one calls addParams for id. Both callbacks read "code" and
 * "message". They call onSucess for 0, onlogout for 2, 3 or 401, and onFail with a toast for any
 * other code. No dialog is used, and the three outcome methods are empty, so results reach only
 * code that overrides them.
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

public class GetProjectVisaInfoDelHttp implements MyHttp {
    private Context mContext;
    /**
     * Inside onError and onResponse, the callback parameter also named id hides this field;
     * neither body reads either one.
     */
    private String id, userId, token, infoId;

    public GetProjectVisaInfoDelHttp(Context mContext, String userId, String token, String id, String infoId) {
        this.mContext = mContext;
        this.token = token;
        this.userId = userId;
        this.id = id;
        this.infoId = infoId;
    }


    @Override
    public void execute() {
        // When id is null, the request leaves out the id parameter entirely instead of sending an
        // empty value.
        if (id != null) {
            OkHttpUtils.post().url(UrlCollection.getProjectVisaInfoDel())
                    .addParams("token", token)
                    .addParams("userId", userId)
                    .addParams("id", id)
                    .addParams("infoId", infoId)
                    .build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                }

                @Override
                public void onResponse(String response, int id) {
                    DLog.i("sssrep", "--->" + response);
                    // 99 matches no branch, so a body whose code cannot be read ends in onFail.
                    int code = 99;
                    String message = null;

                    try {
                        code = (int) new JSONObject(response).get("code");
                        message = (String) new JSONObject(response).get("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (code == 0) {
                        onSucess();
                    } else if (code == 2 | code == 3 | code == 401) {
                        onlogout();
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }
                }
            });
        } else {
            OkHttpUtils.post().url(UrlCollection.getProjectVisaInfoDel())
                    .addParams("token", token)
                    .addParams("userId", userId)
                    .addParams("infoId", infoId)
                    .build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                }

                @Override
                public void onResponse(String response, int id) {
                    DLog.i("sssrep", "--->" + response);
                    int code = 99;
                    String message = null;

                    try {
                        code = (int) new JSONObject(response).get("code");
                        message = (String) new JSONObject(response).get("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (code == 0) {
                        onSucess();
                    } else if (code == 2 | code == 3 | code == 401) {
                        // Unlike the branch that sends an id, a logout code here calls onFail
                        // before onlogout, so an override of onFail also runs on logout when no id
                        // was sent.
                        onFail();
                        onlogout();
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }
                }
            });
        }
    }

    @Override
    public void onFail() {

    }

    public void onSucess() {

    }

    @Override
    public void onlogout() {

    }
}
