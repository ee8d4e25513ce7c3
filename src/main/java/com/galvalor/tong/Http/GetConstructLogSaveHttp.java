/*
 * Saves a construction log by posting its fields to the construct-log-save endpoint and reporting
 * the server's reply. The constructor stores every field and creates a LoadingDialog. execute()
 * shows that dialog, empties a short fileJson, then picks one of four request shapes depending on
 * whether id and ids are null; the shapes differ only in which of id and ids they send. Each
 * callback reads code and message from the JSON reply and routes to onSucess, the logout branch or
 * onFail. Each of those dismisses the dialog, so it closes on every outcome.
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

public class GetConstructLogSaveHttp implements MyHttp {
    /**
     * Created in the constructor from the same context, shown at the start of execute() and
     * dismissed by whichever branch the reply reaches.
     */
    private LoadingDialog loadingDialog;
    private Context mContext;
    private String userId;
    private String token;
    /**
     * Must be non-null by the time a code-0 reply arrives, because the success branch calls equals
     * on it.
     */
    private String constructionStatus;
    /**
     * Null leaves the id form field out of the request; non-null adds it. Together with ids it
     * selects the branch in execute().
     */
    private String id;
    private String projectId;
    private String securityOfficer;
    private String attendance;
    private String constructionAddr;
    private String weatherCondition;
    private String workContent;
    private String inspectContent;
    private String checkContent;
    private String otherContent;
    /**
     * Null leaves the ids form field out of the request; non-null adds it.
     */
    private String ids;
    /**
     * Must be non-null when execute() runs, since its length is read before any null check. A
     * value shorter than 10 characters is overwritten in this field, so a later execute() on the
     * same instance sends the emptied value.
     */
    private String fileJson;
    /**
     * Only stores the arguments and builds the dialog; no request is sent until execute() is
     * called.
     */
    public GetConstructLogSaveHttp(Context mContext,
                                   String userId,
                                   String token,
                                   String constructionStatus,
                                   String id,
                                   String projectId,
                                   String securityOfficer,
                                   String attendance,
                                   String constructionAddr,
                                   String weatherCondition,
                                   String workContent,
                                   String inspectContent,
                                   String checkContent,
                                   String otherContent,String ids,String fileJson){
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.constructionStatus = constructionStatus;
        this.id = id;
        this.projectId = projectId;
        this.securityOfficer = securityOfficer;
        this.attendance = attendance;
        this.constructionAddr = constructionAddr;
        this.weatherCondition = weatherCondition;
        this.workContent = workContent;
        this.inspectContent = inspectContent;
        this.checkContent = checkContent;
        this.otherContent = otherContent;
        this.ids = ids;
        this.fileJson = fileJson;
        loadingDialog = new LoadingDialog(mContext);
    }
    @Override
    public void execute() {
        // The isShowing check keeps a repeated execute() on the same instance from calling show()
        // on a dialog that is already visible.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        DLog.i("null","--->" + id + ids);
        DLog.i("detail","--->" + id + " " + projectId + " " + securityOfficer + " " + attendance + " " + constructionAddr + " " + weatherCondition + " " + workContent + " " + inspectContent + " " + checkContent + " " + otherContent + ids + fileJson);
        // Any fileJson under 10 characters is sent as an empty string. For example "[]" (length 2)
        // becomes "", while a value of exactly 10 characters is kept as is.
        if(fileJson.length() < 10){
            fileJson = "";
        }
        // A new log that carries ids: the request sends ids and omits id.
        if(id == null && ids != null){
            DLog.i("SSS1","--->");
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getConstructLogSave())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("constructionStatus",constructionStatus)
                    .addParams("projectId",projectId)
                    .addParams("securityOfficer",securityOfficer)
                    .addParams("attendance",attendance)
                    .addParams("constructionAddr",constructionAddr)
                    .addParams("weatherCondition",weatherCondition)
                    .addParams("workContent",workContent)
                    .addParams("inspectContent",inspectContent)
                    .addParams("checkContent",checkContent)
                    .addParams("otherContent",otherContent)
                    .addParams("ids",ids)
                    .addParams("fileJson",fileJson)
                    .build()
                    .execute(new StringCallback() {
                        // Transport failures only dismiss the dialog through onFail; unlike the
                        // non-success branch below, they show no toast.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            DLog.i("fail","--->" + e);
                        }
                        // Inside this callback the int id parameter hides the String id field.
                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("GetConstructLogSave","--->" + response);
                            // 99 acts as a sentinel: if reading code throws, it stays 99 and the
                            // reply falls into the generic failure branch.
                            int code = 99;
                            String message = null;
                            try {
                                // Expects code to be a JSON integer. The reply is parsed
                                // separately for each key. If code is read but message is missing,
                                // the JSONException leaves code set, so a reply of {"code":0}
                                // still reaches the success branch, with message null.
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {  //code-0成功  code-2、3、401需重新登录
                                // onSucess dismisses the dialog before the success toast is shown.
                                onSucess();
                                if(constructionStatus.equals("1")){
                                    ToastUtil.show("操作成功！");
                                }else{
                                    ToastUtil.show("操作成功！");
                                }
                            }else if(code == 2 | code == 3 | code == 401){
                                // Session-expired codes dismiss the dialog here instead of going
                                // through onFail, then hand control to onlogout, whose body is
                                // empty in this class.
                                if(loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else{
                                // Any other code, including the 99 left after a parse failure,
                                // dismisses the dialog and toasts the server message. That message
                                // is null when parsing failed.
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else if(id != null && ids != null) {
            // An existing log that also carries ids: both id and ids are sent.
            DLog.i("SSS","--->");
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getConstructLogSave())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("constructionStatus",constructionStatus)
                    .addParams("id",id)
                    .addParams("projectId",projectId)
                    .addParams("securityOfficer",securityOfficer)
                    .addParams("attendance",attendance)
                    .addParams("constructionAddr",constructionAddr)
                    .addParams("weatherCondition",weatherCondition)
                    .addParams("workContent",workContent)
                    .addParams("inspectContent",inspectContent)
                    .addParams("checkContent",checkContent)
                    .addParams("otherContent",otherContent)
                    .addParams("ids",ids)
                    .addParams("fileJson",fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            DLog.i("fail","--->" + e);
                        }
                        // Reply handling here matches the first branch: code 0 leads to onSucess,
                        // codes 2, 3 and 401 to the logout branch, and anything else to onFail
                        // with the message toast.
                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("GetConstructLogSave","--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {  //code-0成功  code-2、3、401需重新登录
                                onSucess();
                                if(constructionStatus.equals("1")){
                                    ToastUtil.show("操作成功！");
                                }else{
                                    ToastUtil.show("操作成功！");
                                }
                            }else if(code == 2 | code == 3 | code == 401){
                                if(loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else{
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else if(id == null && ids == null){
            // Neither id nor ids is set: both parameters are left out, so only credentials, the
            // log fields and fileJson are sent.
            DLog.i("SS","--->");
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getConstructLogSave())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("constructionStatus",constructionStatus)
                    .addParams("projectId",projectId)
                    .addParams("securityOfficer",securityOfficer)
                    .addParams("attendance",attendance)
                    .addParams("constructionAddr",constructionAddr)
                    .addParams("weatherCondition",weatherCondition)
                    .addParams("workContent",workContent)
                    .addParams("inspectContent",inspectContent)
                    .addParams("checkContent",checkContent)
                    .addParams("otherContent",otherContent)
                    .addParams("fileJson",fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            DLog.i("fail","--->" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("GetConstructLogSave","--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {  //code-0成功  code-2、3、401需重新登录
                                onSucess();
                                if(constructionStatus.equals("1")){
                                    ToastUtil.show("操作成功！");
                                }else{
                                    ToastUtil.show("操作成功！");
                                }
                            }else if(code == 2 | code == 3 | code == 401){
                                if(loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else{
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else if(ids == null && id != null && fileJson != null){
            // Remaining case, id set and ids null: id is sent without ids. The fileJson test
            // always holds on reaching here, because fileJson.length() was already read above. As
            // a result every id/ids combination lands in one of the four branches.
            DLog.i("SSS2","--->" + id.length());
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getConstructLogSave())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("constructionStatus",constructionStatus)
                    .addParams("projectId",projectId)
                    .addParams("securityOfficer",securityOfficer)
                    .addParams("attendance",attendance)
                    .addParams("constructionAddr",constructionAddr)
                    .addParams("weatherCondition",weatherCondition)
                    .addParams("workContent",workContent)
                    .addParams("inspectContent",inspectContent)
                    .addParams("checkContent",checkContent)
                    .addParams("otherContent",otherContent)
                    .addParams("id",id)
                    .addParams("fileJson",fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            DLog.i("fail","--->" + e);
                        }
                        // Same code and message routing as the other three branches.
                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("GetConstructLogSave","--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {  //code-0成功  code-2、3、401需重新登录
                                onSucess();
                                if(constructionStatus.equals("1")){
                                    ToastUtil.show("操作成功！");
                                }else{
                                    ToastUtil.show("操作成功！");
                                }
                            }else if(code == 2 | code == 3 | code == 401){
                                if(loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else{
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }
    }
    /**
     * Shared by transport errors and non-success codes. The isShowing guard skips dismiss when the
     * dialog is already closed.
     */
    @Override
    public void onFail() {
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Called only for codes 2, 3 and 401, after the caller has already dismissed the dialog.
     */
    @Override
    public void onlogout() {
    }
    /**
     * Called only for code 0, just before the success toast. Unlike the success hooks of the
     * paging classes, it receives no reply data.
     */
    public void onSucess() {
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
