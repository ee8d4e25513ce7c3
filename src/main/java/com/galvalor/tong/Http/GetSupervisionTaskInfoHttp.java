/*
 * Requests the detail of one supervision task by posting userId, token and taskId, with a loading
 * dialog shown for the length of the call. The callback reads the JSON "code" field. A code of 0
 * is parsed by Gson into GetSupervisionTaskInfoModel and passed to onSucess. Codes 2, 3 and 401
 * close the dialog and call onlogout. Any other value calls onFail and shows the server message as
 * a toast. The onFail, onSucess and onlogout hooks only close the dialog or do nothing in this
 * class.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSupervisionTaskInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监督任务详情接口
 */
public class GetSupervisionTaskInfoHttp implements MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    private String taskId;
    /**
     * Built in the constructor from the same context, so the object must be created where a dialog
     * can be shown; each callback branch below closes it.
     */
    private LoadingDialog loadingDialog;

    public GetSupervisionTaskInfoHttp(Context context, String userId, String token, String taskId){
        this.mContext=context;
        this.userId=userId;
        this.token=token;
        this.taskId=taskId;
        loadingDialog =new LoadingDialog(context);
    }

    @Override
    public void execute() {
        // The guard stops a second execute on the same instance from showing the dialog again
        // while it is still up.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getSupervisionTaskInfo())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("taskId",taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("TaskInfo", "--->" + response);
                        // 99 is the fallback when the body cannot be read. For example, a body of
                        // "<html>" throws JSONException, or a code sent as a string throws
                        // ClassCastException. Either way code stays 99, the else branch runs
                        // onFail, and message is null.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) (new JSONObject(response)).get("code");
                            // message is read after code, so a body like {"code":0} with no
                            // message still keeps code 0 and leaves only message null.
                            message = (String) (new JSONObject(response)).get("message");
                        } catch (JSONException | ClassCastException e) {
                            e.printStackTrace();
                        }
                        if(code==0){
                            Gson gson=new Gson();
                            GetSupervisionTaskInfoModel model=gson.fromJson(response, GetSupervisionTaskInfoModel.class);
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
     * Reached only with a parsed model on code 0; an override that skips this body leaves the
     * dialog on screen.
     */
    public void onSucess(GetSupervisionTaskInfoModel model){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
