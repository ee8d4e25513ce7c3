/*
 * Sends one inspection-log save request as a form POST and maps the server's JSON reply onto the
 * loading dialog and user toasts. execute shows the dialog and replaces empty or null inputs. It
 * then picks one of four request shapes depending on whether id and ids are null, and posts to
 * UrlCollection.getInspectLogSave(). Each response handler reads "code" and "message" from the
 * body: 0 goes to onSucess, 2, 3 and 401 go to onlogout, and anything else goes to onFail. The
 * dialog is dismissed on every outcome.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries the fields of one save request and owns its own LoadingDialog, so one
 * instance is meant for one request and its dialog.
 */
public class GetInspectLogSaveHttp implements MyHttp {

    private Context mContext;
    /**
     * execute writes back into id, ids and fileJson, so after the first call these fields hold the
     * replaced values rather than the constructor arguments.
     */
    private String userId,token, inspectAddr, inspectContent, inspectStatus,id, projectId, supervisor, projectCategory,workContent, checkContent, inspectDate, ids,fileJson;
    private LoadingDialog loadingDialog;

    /**
     * The argument order differs from the field declaration: inspectStatus and id come before
     * projectId, and inspectAddr comes after supervisor, so callers must match this signature and
     * not the field list.
     */
    public GetInspectLogSaveHttp(Context mContext, String userId, String token, String inspectStatus,String id, String projectId, String supervisor, String inspectAddr, String projectCategory,String workContent, String inspectContent, String checkContent, String inspectDate, String ids,String fileJson) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.inspectAddr = inspectAddr;
        this.inspectContent=inspectContent;
        this.inspectStatus=inspectStatus;
        this.id=id;
        this.projectId = projectId;
        this.supervisor = supervisor;
        this.projectCategory = projectCategory;
        this.workContent = workContent;
        this.checkContent = checkContent;
        this.inspectDate = inspectDate;
        this.ids = ids;
        this.fileJson = fileJson;
        // The dialog is built from the same context that is passed in, so that context must be one
        // that can host a dialog.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // The check keeps show from being called on a dialog that is already visible when execute
        // runs again on the same instance.
        if (loadingDialog.isShowing()==false){
            loadingDialog.show();
        }

        // fileJson must not be null, because length() is called on it directly. A value shorter
        // than ten characters is sent as an empty string, so for example "[]" (length 2) becomes
        // "", while a longer JSON array is sent unchanged.
        if (fileJson.length() < 10) {
            fileJson = "";

        }
        // A null ids becomes "" so that the request always has a string value for it.
        if (ids == null) {
            ids = "";

        }
        // A null id becomes "" as well. Together with the line above, this decides which branch
        // below is taken.
        if (id == null) {
            id = "";
        }
        // The log line leaves out userId, token, id and fileJson.
        DLog.i("BEAN","--->"+inspectAddr+" "+ inspectContent+" "+ inspectStatus+" "+ projectId+" "+ supervisor+" "+ projectCategory+" "+workContent+" "+ checkContent+" "+ inspectDate+" "+ ids);

        // Once the replacements above have run, both id and ids are non-null here, so this branch
        // posts every field, including id and ids even when they are empty strings. inspectDate is
        // sent under the key "inspectDateS".
        if (ids != null && id != null) {
            OkHttpUtils.post()
                    .url(UrlCollection.getInspectLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("inspectAddr", inspectAddr)
                    .addParams("inspectContent", inspectContent)
                    .addParams("inspectStatus", inspectStatus)
                    .addParams("id", id)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("projectCategory", projectCategory)
                    .addParams("workContent", workContent)
                    .addParams("checkContent", checkContent)
                    .addParams("inspectDateS", inspectDate)
                    .addParams("ids", ids)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                        // A transport error only dismisses the dialog through onFail and logs the
                        // exception. No toast is shown.
                        @Override
                        public void onError(Call call, Exception e,int requestId) {
                            onFail();
                            DLog.i("onFail11","--->"+e);
                        }

                        @Override
                        public void onResponse(String response,int requestId) {

                            DLog.i("response", "--->" + response);
                            // code starts at 99 so that a body that cannot be parsed falls through
                            // to the failure branch. In that case message stays null and the toast
                            // receives null. For example, an HTML error page throws JSONException,
                            // code stays 99, and onFail runs.
                            int code = 99;
                            String message = null;
                            try {
                                // The body is parsed twice, once per field. "code" must be a JSON
                                // integer for the cast. If "code" parses but "message" is missing,
                                // the exception comes after code is set, so {"code":0} still takes
                                // the success path.
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // On code 0 the fixed success toast is shown before onSucess dismisses
                            // the dialog.
                            if (code == 0) {
                                ToastUtil.show("操作成功");
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                // Codes 2, 3 and 401 end the session. The dialog is dismissed here
                                // because onlogout in this class does nothing.
                                if (loadingDialog.isShowing()==true){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            } else {
                                // For any other code, onFail dismisses the dialog first and then
                                // the server's message is shown.
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        } else if (id == null && ids != null) {

            // This request shape leaves out the "id" field and otherwise matches the first branch.
            // Its response handling is the same.
            OkHttpUtils.post()
                    .url(UrlCollection.getInspectLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("inspectAddr", inspectAddr)
                    .addParams("inspectContent", inspectContent)
                    .addParams("inspectStatus", inspectStatus)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("projectCategory", projectCategory)
                    .addParams("workContent", workContent)
                    .addParams("checkContent", checkContent)
                    .addParams("inspectDateS", inspectDate)
                    .addParams("ids", ids)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e,int requestId) {
                            onFail();
                            DLog.i("onFail","--->"+e);
                        }

                        @Override
                        public void onResponse(String response,int requestId) {

                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                ToastUtil.show("操作成功");
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                if (loadingDialog.isShowing()==true){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });

        } else if (id != null && ids == null) {
            // This request shape leaves out the "ids" field and keeps "id". Its response handling
            // is the same as the first branch.
            OkHttpUtils.post()
                    .url(UrlCollection.getInspectLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("inspectAddr", inspectAddr)
                    .addParams("inspectContent", inspectContent)
                    .addParams("inspectStatus", inspectStatus)
                    .addParams("id", id)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("projectCategory", projectCategory)
                    .addParams("workContent", workContent)
                    .addParams("checkContent", checkContent)
                    .addParams("inspectDateS", inspectDate)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e,int requestId) {
                            onFail();
                            DLog.i("onFail","--->"+e);
                        }

                        @Override
                        public void onResponse(String response,int requestId) {

                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                ToastUtil.show("操作成功");
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                if (loadingDialog.isShowing()==true){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });

        } else if (id == null && ids == null) {
            // This request shape leaves out both "id" and "ids". Its response handling is the same
            // as the first branch.
            OkHttpUtils.post()
                    .url(UrlCollection.getInspectLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("inspectAddr", inspectAddr)
                    .addParams("inspectContent", inspectContent)
                    .addParams("inspectStatus", inspectStatus)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("projectCategory", projectCategory)
                    .addParams("workContent", workContent)
                    .addParams("checkContent", checkContent)
                    .addParams("inspectDateS", inspectDate)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e,int requestId) {
                            onFail();
                            DLog.i("onFail","--->"+e);
                        }

                        @Override
                        public void onResponse(String response,int requestId) {

                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                ToastUtil.show("操作成功");
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                if (loadingDialog.isShowing()==true){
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
    }



    /**
     * Every failure path funnels through here: transport errors and any code other than 0, 2, 3 or
     * 401. It only hides the dialog if it is still visible.
     */
    @Override
    public void onFail() {
        if (loadingDialog.isShowing()==true){
            loadingDialog.dismiss();
        }
    }

    /**
     * onSucess is not part of MyHttp. It is called only after code 0 and only dismisses the
     * dialog.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()==true){
            loadingDialog.dismiss();
        }
    };

    /**
     * This is empty here. The dialog is already dismissed before it is called, so an override only
     * needs to handle the session ending.
     */
    @Override
    public void onlogout() {

    }
}
