/*
 * Sends a station log record to the save endpoint as a form POST and reports the outcome through a
 * loading dialog and toasts. The constructor stores every form value and creates the dialog.
 * execute shows the dialog and then picks one of four request shapes, depending on whether id and
 * ids are null, so the "id" and "ids" keys are sent only when they have values. The callback reads
 * an integer "code" from the response: 0 ends in onSucess, 2, 3 and 401 close the dialog and go to
 * onlogout, and any other value goes to onFail with the server message as a toast. Every path in
 * this class closes the dialog, including a transport error.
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
 * Every form value is a String set once in the constructor. Only fileJson is rewritten later, in
 * execute, so a second execute on the same instance sends the already blanked value.
 */
public class GetStationLogSaveHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId;
    private String token;
    private String stationStatus;
    private String projectId;
    private String supervisor;
    private String constructionAddr;
    private String startTime;
    private String endTime;
    private String weatherCondition;
    private String workProcedure;
    private String constructionSituation;
    private String supervisorSituation;
    private String findSituation;
    private String handleSituation;
    /**
     * Record id, sent under the "id" key. When it is null the key is left out of the request
     * entirely rather than sent empty.
     */
    private String id;
    private String stationDate;
    private String remark;
    /**
     * Sent under "ids" only when non-null. execute branches on it together with id.
     */
    private String ids;
    /**
     * Payload sent as "fileJson". execute overwrites any value shorter than ten characters with an
     * empty string before sending.
     */
    private String fileJson;


    /**
     * The argument order differs from the field order: id comes fifth, right after stationStatus,
     * and stationDate, remark, ids and fileJson come last. Positional callers must follow this
     * parameter list, not the field list.
     */
    public GetStationLogSaveHttp(Context mContext, String userId, String token, String stationStatus, String id, String projectId, String supervisor, String constructionAddr, String startTime, String endTime, String weatherCondition, String workProcedure, String constructionSituation, String supervisorSituation, String findSituation, String handleSituation, String stationDate, String remark, String ids, String fileJson) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.stationStatus = stationStatus;
        this.projectId = projectId;
        this.supervisor = supervisor;
        this.constructionAddr = constructionAddr;
        this.startTime = startTime;
        this.endTime = endTime;
        this.weatherCondition = weatherCondition;
        this.workProcedure = workProcedure;
        this.constructionSituation = constructionSituation;
        this.supervisorSituation = supervisorSituation;
        this.findSituation = findSituation;
        this.handleSituation = handleSituation;
        this.stationDate = stationDate;
        this.remark = remark;
        this.id = id;
        this.ids = ids;
        this.fileJson = fileJson;
        // One dialog per instance, shared by execute and all three result handlers. It must exist
        // before execute runs, because every path calls isShowing on it.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // The isShowing check skips show when a repeated execute finds the dialog already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // A short payload is treated as no payload. For example, "[]" has length 2, so it is sent
        // as "". fileJson must be non-null here, since length is called on it.
        if (fileJson.length()< 10){
            fileJson = "";
        }
        DLog.i("sss","--->"+fileJson);
        // The four branches cover every combination of id and ids being null or set, so exactly
        // one request is sent. The branches differ only in whether the "id" and "ids" keys are
        // added.
        if (id != null&& ids != null){
            // Both keys are present here. The time and date values go out under keys with an S
            // suffix (startTimeS, endTimeS, stationDateS), not under their field names.
            OkHttpUtils.post().url(UrlCollection.getStationLogSave())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("stationStatus", stationStatus)
                .addParams("projectId", projectId)
                .addParams("supervisor", supervisor)
                .addParams("constructionAddr", constructionAddr)
                .addParams("startTimeS", startTime)
                .addParams("endTimeS", endTime)
                .addParams("stationDateS", stationDate)
                .addParams("weatherCondition", weatherCondition)
                .addParams("workProcedure", workProcedure)
                .addParams("constructionSituation", constructionSituation)
                .addParams("supervisorSituation", supervisorSituation)
                .addParams("findSituation", findSituation)
                .addParams("handleSituation", handleSituation)
                .addParams("remark", remark)
                .addParams("id", id)
                .addParams("ids", ids)
                .addParams("fileJson", fileJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only closes the dialog; no toast is shown on this
                        // path.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("LogSave","--->"+response);
                        // 99 is a fallback that matches none of 0, 2, 3 or 401. A body that is not
                        // JSON, or that lacks "code", therefore ends in the failure branch.
                        int code = 99;
                        String message = null;
                        try {
                            // The body is parsed once per field. A JSONException from either
                            // lookup leaves code and message at their fallbacks.
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Code 0 shows a fixed success toast before onSucess closes the dialog.
                        if (code == 0) {
                            ToastUtil.show("操作成功");
                            onSucess();
                        } else if (code == 2 || code == 3 || code == 401) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        } else {
                            // Any other code closes the dialog through onFail, then shows the
                            // server's message.
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }else if (id == null&& ids != null) {
            // The same request without the "id" key, used when only ids is set.
            OkHttpUtils.post().url(UrlCollection.getStationLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("stationStatus", stationStatus)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("constructionAddr", constructionAddr)
                    .addParams("startTimeS", startTime)
                    .addParams("endTimeS", endTime)
                    .addParams("stationDateS", stationDate)
                    .addParams("weatherCondition", weatherCondition)
                    .addParams("workProcedure", workProcedure)
                    .addParams("constructionSituation", constructionSituation)
                    .addParams("supervisorSituation", supervisorSituation)
                    .addParams("findSituation", findSituation)
                    .addParams("handleSituation", handleSituation)
                    .addParams("remark", remark)
                    .addParams("ids", ids)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("LogSave","--->"+response);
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
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else if (id != null&& ids == null){
            // The same request without the "ids" key, used when only id is set.
            OkHttpUtils.post().url(UrlCollection.getStationLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("stationStatus", stationStatus)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("constructionAddr", constructionAddr)
                    .addParams("startTimeS", startTime)
                    .addParams("endTimeS", endTime)
                    .addParams("stationDateS", stationDate)
                    .addParams("weatherCondition", weatherCondition)
                    .addParams("workProcedure", workProcedure)
                    .addParams("constructionSituation", constructionSituation)
                    .addParams("supervisorSituation", supervisorSituation)
                    .addParams("findSituation", findSituation)
                    .addParams("handleSituation", handleSituation)
                    .addParams("remark", remark)
                    .addParams("id", id)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("LogSave","--->"+response);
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
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else if (id == null&& ids == null){
            // Neither key is set, so only the shared form fields are sent. This branch's error
            // handler also logs the exception before closing the dialog.
            DLog.i("SSS","--->");
            OkHttpUtils.post().url(UrlCollection.getStationLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("stationStatus", stationStatus)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("constructionAddr", constructionAddr)
                    .addParams("startTimeS", startTime)
                    .addParams("endTimeS", endTime)
                    .addParams("stationDateS", stationDate)
                    .addParams("weatherCondition", weatherCondition)
                    .addParams("workProcedure", workProcedure)
                    .addParams("constructionSituation", constructionSituation)
                    .addParams("supervisorSituation", supervisorSituation)
                    .addParams("findSituation", findSituation)
                    .addParams("handleSituation", handleSituation)
                    .addParams("remark", remark)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DLog.i("ERROR","--->"+e);
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("LogSave","--->"+response);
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
                                if (loadingDialog.isShowing()) {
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

    @Override
    public void onFail() {
        // Shared by the transport-error path and the unknown-code path. The guard skips dismiss
        // when the dialog is already closed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Reached only for code 0. It only closes the dialog; nothing from the response is passed on.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {}
}
