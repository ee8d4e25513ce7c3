/*
 * Fetches the project names for a task and hands them back as a GetProjectNameListModel. execute
 * shows a loading dialog and posts the user id, token and taskId. The callback parses the whole
 * body with Gson only when code is 0. Codes 2, 3 and 401 go to onlogout, and any other code goes
 * to onFail with a toast. The dialog is closed on every outcome: by onSucess, by onFail, or
 * directly before onlogout.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetProjectNameListModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProjectNameListHttp implements MyHttp {
    private Context mContext;
    private String userId, token, taskId;
    private LoadingDialog loadingDialog;

    public GetProjectNameListHttp(Context mContext, String userId,String token,String taskId) {
        this.mContext = mContext;
        this.token = token;
        this.userId = userId;
        this.taskId = taskId;
        loadingDialog = new LoadingDialog(mContext);
    }


    @Override
    public void execute() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        OkHttpUtils.post().url(UrlCollection.getProjectNameList())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("taskId", taskId)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception is logged so transport errors can be seen, since onFail shows no
                // message.
                DLog.i("onFail", "--->" + e);
                onFail();
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i("sssrep", "--->" + response);
                // With the default 99, a body that is not JSON skips both the success and logout
                // branches and ends in onFail, toasting a null message.
                int code = 99;
                String message = null;

                try {
                    code = (int) new JSONObject(response).get("code");
                    message = (String) new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code == 0) {
                    // Gson reads the same response string that was just parsed for code; model
                    // fields that the JSON lacks keep their default values.
                    GetProjectNameListModel gsy = new Gson().fromJson(response, GetProjectNameListModel.class);
                    onSucess(gsy);
                } else if (code == 2 | code == 3 | code == 401) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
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
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * An override that uses the list should still call super so the dialog closes.
     */
    public void onSucess(GetProjectNameListModel getProjectNameListModel) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onlogout() {
    }
}
