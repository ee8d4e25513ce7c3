/*
 * Submits an inspection record form by posting every stored field to the record-save endpoint.
 * Before sending, execute blanks the problem fields when isProblem is "2" and the case fields when
 * isCase is "2", writing the blanks back into the fields. It then sends one of two requests,
 * chosen by whether id is null: the "id" parameter is included only when id is non-null. The
 * reply's code routes to onSucess (0), onlogout (2, 3, 401) or onFail with a toast, and each path
 * closes the loading dialog.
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
 * 用于保存巡检记录
 */
public class GetSupervisionRecordSaveHttp implements MyHttp {
    private Context mContext;
    /**
     * The fields are plain mutable strings. execute overwrites some of them, so a second call on
     * the same instance sends the already-cleared values.
     */
    private String userId, token, id, projectId, taskId, supervisor, checkDate, isProblem, userUnit, user,
            content, existProblem, result, conclusion, isCase, caseName, caseType, status, fileJson, fileIds;
    private LoadingDialog loadingDialog;

    /**
     * Every value is taken as a string and stored unchanged. Nothing is checked or sent until
     * execute is called.
     */
    public GetSupervisionRecordSaveHttp(Context mContext,
                                        String userId,
                                        String token,
                                        String id,
                                        String projectId,
                                        String taskId,
                                        String supervisor,
                                        String checkDate,
                                        String isProblem,
                                        String userUnit,
                                        String user,
                                        String content,
                                        String existProblem,
                                        String result,
                                        String conclusion,
                                        String isCase,
                                        String caseName,
                                        String caseType,
                                        String status,
                                        String fileJson,
                                        String fileIds) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.id = id;
        this.projectId = projectId;
        this.taskId = taskId;
        this.supervisor = supervisor;
        this.checkDate = checkDate;
        this.isProblem = isProblem;
        this.userUnit = userUnit;
        this.user = user;
        this.content = content;
        this.existProblem = existProblem;
        this.result = result;
        this.conclusion = conclusion;
        this.isCase = isCase;
        this.caseName = caseName;
        this.caseType = caseType;
        this.status = status;
        this.fileJson = fileJson;
        this.fileIds = fileIds;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // Shown before the field clearing and the request, so the dialog covers the whole
        // submission.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        DLog.i("isproblem", "--->" + isProblem);
        // isProblem must not be null, because equals is called on it. Example: isProblem = "2"
        // with conclusion = "ok" posts conclusion as "".
        if (isProblem.equals("2")) {
            existProblem = "";
            result = "";
            conclusion = "";
        }
        // Likewise, isCase must not be null. When it equals "2", caseName and caseType are sent as
        // empty strings.
        if (isCase.equals("2")) {
            caseName = "";
            caseType = "";
        }
        // Logged after the clearing above, so the output shows the values that are actually
        // posted. The token is not included.
        DLog.i("SSS", "--->id=" + id + "  projectId=" + projectId + "  taskId=" + taskId + "  supervisor=" +
                supervisor + " checkDate=" + checkDate + " isProblem=" + isProblem + " userUnit=" + userUnit
                + " user=" + user + " content=" + content + " existProblem=" + existProblem + " result=" + result + " conclusion=" + conclusion + " isCase=" + isCase
                + " caseName=" + caseName + " caseType=" + caseType + " status=" + status + " fileJson=" + fileJson + " fileIds=" + fileIds);
        // With no id, the request carries no "id" parameter at all. Otherwise the else branch adds
        // it before projectId.
        if (id == null) {
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionRecordSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("projectId", projectId)
                    .addParams("taskId", taskId)
                    .addParams("supervisor", supervisor)
                    .addParams("checkDateS", checkDate)
                    .addParams("isProblem", isProblem)
                    .addParams("userUnit", userUnit)
                    .addParams("user", user)
                    .addParams("content", content)
                    .addParams("existProblem", existProblem)
                    .addParams("result", result)
                    .addParams("conclusion", conclusion)
                    .addParams("isCase", isCase)
                    .addParams("caseName", caseName)
                    .addParams("caseType", caseType)
                    .addParams("status", status)
                    .addParams("fileJson", fileJson)
                    .addParams("fileIds", fileIds)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DLog.i("onFail", "--->" + e);
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                // Both JSONException and ClassCastException are caught here. So a
                                // "code" that is not an int, or a "message" that is not a string,
                                // leaves the defaults (code 99, message null) in place and routes
                                // to the failure branch.
                                code = (int) (new JSONObject(response).get("code"));
                                message = (String) (new JSONObject(response).get("message"));
                            } catch (JSONException | ClassCastException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                // In this branch success goes straight to onSucess with no toast.
                                // The branch with an id shows one first.
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                // Closed here because onlogout has an empty body in this class.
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
        } else {
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionRecordSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("id", id)
                    .addParams("projectId", projectId)
                    .addParams("taskId", taskId)
                    .addParams("supervisor", supervisor)
                    .addParams("checkDateS", checkDate)
                    .addParams("isProblem", isProblem)
                    .addParams("userUnit", userUnit)
                    .addParams("user", user)
                    .addParams("content", content)
                    .addParams("existProblem", existProblem)
                    .addParams("result", result)
                    .addParams("conclusion", conclusion)
                    .addParams("isCase", isCase)
                    .addParams("caseName", caseName)
                    .addParams("caseType", caseType)
                    .addParams("status", status)
                    .addParams("fileJson", fileJson)
                    .addParams("fileIds", fileIds)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DLog.i("onFail", "--->" + e);
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) (new JSONObject(response).get("code"));
                                message = (String) (new JSONObject(response).get("message"));
                            } catch (JSONException | ClassCastException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                // A fixed success toast is shown only when an existing id was
                                // sent.
                                ToastUtil.show("提交成功");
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

    /**
     * Shared by transport errors and unhandled codes. It closes the dialog, and the caller adds
     * the toast for server codes.
     */
    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty here. By the time it runs, the dialog has already been dismissed by the calling
     * branch.
     */
    @Override
    public void onlogout() {

    }

    /**
     * Takes no arguments, because nothing from the save reply is passed on. Its only job here is
     * closing the dialog.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
