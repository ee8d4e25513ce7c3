/*
 * Saves a random-check record. The constructor stores every form field and creates a loading
 * dialog. execute(startDate, endDate) normalizes some fields, picks one of four form layouts,
 * posts it, and passes the reply's JSON "code" to onSucess, onlogout or onFail. The no-argument
 * execute required by MyHttp is empty, so only the two-date overload sends anything. The
 * normalization writes back into the fields, so a later call on the same instance sees the cleared
 * values.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.text.TextUtils;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRandomCheckCreateHttp implements MyHttp {
    /**
     * Log tag built from the class name; the response logging in all four branches uses it.
     */
    private static final String TAG = GetRandomCheckCreateHttp.class.getSimpleName();
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Every request value is held as a String and sent as a form parameter. id and projectId
     * decide which of the four layouts is used. isProblem and isCase must be non-null because
     * execute calls equals on them.
     */
    private String userId,token,id,status,projectName,province,city,county,qcheckId,projectId,supervisor,checkDate,isProblem,userUnit,
            user,content,existProblem,result,conclusion,isCase,caseName,caseType,unitAddress,fileJson,fileIds,unitJson,sumInvest;

    public GetRandomCheckCreateHttp(Context mContext, String userId, String token,String id,String status,String projectName,
                                    String province, String city, String county, String qcheckId,
                                    String projectId,String supervisor,String checkDate,String isProblem, String userUnit, String user,
                                    String content, String existProblem,String result,String conclusion,String isCase, String caseName,
                                    String caseType,String unitAddress,String fileJson, String fileIds, String unitJson,String sumInvest) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.id = id;
        this.status = status;
        this.projectName = projectName;
        this.province = province;
        this.city = city;
        this.county = county;
        this.qcheckId = qcheckId;
        this.projectId = projectId;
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
        this.unitAddress = unitAddress;
        this.fileJson = fileJson;
        this.fileIds = fileIds;
        this.unitJson = unitJson;
        this.sumInvest = sumInvest;
        loadingDialog = new LoadingDialog(mContext);
    }

    /**
     * Left empty, so calling it sends no request and shows no dialog; callers must use the
     * overload that takes the start and end dates.
     */
    @Override
    public void execute() {

    }

    /**
     * startDate and endDate are sent as "startDateS" and "endDateS" and are not kept in fields.
     * checkDate likewise goes out under "checkDateS".
     */
    public void execute(final String startDate, final String endDate) {
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        // When isProblem is "2", the three problem fields are blanked before sending, so the
        // server receives empty strings instead of whatever text the form held. The keys
        // themselves are still sent.
        if(isProblem.equals("2")){
            existProblem = "";
            result = "";
            conclusion = "";
        }

        // Likewise, isCase "2" blanks caseType and caseName, and both keys are still sent, with
        // empty values.
        if(isCase.equals("2")){
            caseType="";
            caseName="";
        }

        // Unlike projectId below, an empty or "null" qcheckId becomes an empty string, so the
        // "qcheckId" key is sent in every branch.
        if (TextUtils.isEmpty(qcheckId) || TextUtils.equals(qcheckId, "null")) {
            qcheckId = "";
        }
        // An empty projectId or the text "null" becomes null here, so the branches below send no
        // "projectId" key for a record without a project.
        if (TextUtils.isEmpty(projectId)||TextUtils.equals(projectId,"null")){
            projectId = null;
        }

        // Logged after normalization, so the two values shown decide the branch taken below.
        DLog.i("projectId","--->"+id+"  "+projectId);
        // The four branches differ only in whether "id" and "projectId" are added. "id" is sent
        // only when the id field is non-null, and "projectId" only when it is non-null after the
        // step above. id is not normalized, so an empty id string counts as present and is sent.
        // For example, id null with projectId "12" takes the second branch and sends projectId but
        // no id.
        if(id == null && projectId == null){
            DLog.i("111","--->"+projectName);
            // No id and no projectId: the form carries neither key.
            OkHttpUtils.post()
                    .url(UrlCollection.getRandomCheckCreate())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("status",status)
                    .addParams("projectName",projectName)
                    .addParams("province",province)
                    .addParams("city",city)
                    .addParams("county",county)
                    .addParams("qcheckId",qcheckId)
                    .addParams("supervisor",supervisor)
                    .addParams("checkDateS",checkDate)
                    .addParams("isProblem",isProblem)
                    .addParams("userUnit",userUnit)
                    .addParams("user",user)
                    .addParams("content",content)
                    .addParams("existProblem",existProblem)
                    .addParams("result",result)
                    .addParams("conclusion",conclusion)
                    .addParams("isCase",isCase)
                    .addParams("caseName",caseName)
                    .addParams("caseType",caseType)
                    .addParams("unitAddress",unitAddress)
                    .addParams("startDateS",startDate)
                    .addParams("endDateS",endDate)
                    .addParams("fileJson",fileJson)
                    .addParams("fileIds",fileIds)
                    .addParams("unitJson",unitJson)
                    .addParams("sumInvest",sumInvest)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network or transport failure only closes the dialog and logs the
                            // exception message; no toast is shown.
                            onFail();
                            DLog.i(TAG,"onFail:"+ e.getMessage());
                        }

                        // Inside these callbacks, id is the request number passed by the library,
                        // and it shadows the record's id field.
                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i(TAG, "onResponse:" + response);
                            // 99 is a sentinel that no handled branch uses. If the body is not
                            // JSON or lacks "code", the JSONException is logged and the reply
                            // falls to the failure branch. Only JSONException is caught, so the
                            // casts expect an integer "code" and a string "message".
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Code 0 shows a fixed success toast, and onSucess then closes the
                            // dialog.
                            if (code == 0){
                                ToastUtil.show("操作成功");
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else {
                                // Any other code, including the 99 sentinel, closes the dialog
                                // through onFail and then toasts the server's message. That
                                // message is null when parsing failed before it was read.
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else if(id == null && projectId != null){
            // No id but a projectId: the same form as the first branch, plus the "projectId" key.
            OkHttpUtils.post()
                    .url(UrlCollection.getRandomCheckCreate())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("status",status)
                    .addParams("projectName",projectName)
                    .addParams("province",province)
                    .addParams("city",city)
                    .addParams("county",county)
                    .addParams("qcheckId",qcheckId)
                    .addParams("projectId",projectId)
                    .addParams("supervisor",supervisor)
                    .addParams("checkDateS",checkDate)
                    .addParams("isProblem",isProblem)
                    .addParams("userUnit",userUnit)
                    .addParams("user",user)
                    .addParams("content",content)
                    .addParams("existProblem",existProblem)
                    .addParams("result",result)
                    .addParams("conclusion",conclusion)
                    .addParams("isCase",isCase)
                    .addParams("caseName",caseName)
                    .addParams("caseType",caseType)
                    .addParams("unitAddress",unitAddress)
                    .addParams("startDateS",startDate)
                    .addParams("endDateS",endDate)
                    .addParams("fileJson",fileJson)
                    .addParams("fileIds",fileIds)
                    .addParams("unitJson",unitJson)
                    .addParams("sumInvest",sumInvest)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Same handling as the first branch, except that the whole exception
                            // is logged rather than only its message.
                            onFail();
                            DLog.i("onFail","--->"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i(TAG, "onResponse:" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0){
                                ToastUtil.show("操作成功");
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else if(id != null && projectId == null){
            // An id with no projectId: "id" is added and "projectId" is left out.
            DLog.i("222","--->");
            OkHttpUtils.post()
                    .url(UrlCollection.getRandomCheckCreate())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("id",id)
                    .addParams("status",status)
                    .addParams("projectName",projectName)
                    .addParams("province",province)
                    .addParams("city",city)
                    .addParams("county",county)
                    .addParams("qcheckId",qcheckId)
                    .addParams("supervisor",supervisor)
                    .addParams("checkDateS",checkDate)
                    .addParams("isProblem",isProblem)
                    .addParams("userUnit",userUnit)
                    .addParams("user",user)
                    .addParams("content",content)
                    .addParams("existProblem",existProblem)
                    .addParams("result",result)
                    .addParams("conclusion",conclusion)
                    .addParams("isCase",isCase)
                    .addParams("caseName",caseName)
                    .addParams("caseType",caseType)
                    .addParams("unitAddress",unitAddress)
                    .addParams("startDateS",startDate)
                    .addParams("endDateS",endDate)
                    .addParams("fileJson",fileJson)
                    .addParams("fileIds",fileIds)
                    .addParams("unitJson",unitJson)
                    .addParams("sumInvest",sumInvest)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Error and reply handling repeat the earlier branches: failures close
                            // the dialog and log, and replies are sorted by code the same way.
                            onFail();
                            DLog.i("onFail","--->"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i(TAG, "onResponse:" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0){
                                ToastUtil.show("操作成功");
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else if(id != null && projectId != null){
            // Both present: the form carries both "id" and "projectId". The four conditions cover
            // every null/non-null pairing, so exactly one branch runs for each call.
            OkHttpUtils.post()
                    .url(UrlCollection.getRandomCheckCreate())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("id",id)
                    .addParams("status",status)
                    .addParams("projectName",projectName)
                    .addParams("province",province)
                    .addParams("city",city)
                    .addParams("county",county)
                    .addParams("qcheckId",qcheckId)
                    .addParams("projectId",projectId)
                    .addParams("supervisor",supervisor)
                    .addParams("checkDateS",checkDate)
                    .addParams("isProblem",isProblem)
                    .addParams("userUnit",userUnit)
                    .addParams("user",user)
                    .addParams("content",content)
                    .addParams("existProblem",existProblem)
                    .addParams("result",result)
                    .addParams("conclusion",conclusion)
                    .addParams("isCase",isCase)
                    .addParams("caseName",caseName)
                    .addParams("caseType",caseType)
                    .addParams("unitAddress",unitAddress)
                    .addParams("startDateS",startDate)
                    .addParams("endDateS",endDate)
                    .addParams("fileJson",fileJson)
                    .addParams("fileIds",fileIds)
                    .addParams("unitJson",unitJson)
                    .addParams("sumInvest",sumInvest)
                    .build()
                    .execute(new StringCallback() {
                        // Same callback logic as the other three branches. A change to reply
                        // handling has to be made in all four places.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            DLog.i("onFail","--->"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i(TAG, "onResponse:" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0){
                                ToastUtil.show("操作成功");
                                onSucess();
                            } else if (code == 2 || code == 3 || code == 401) {
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }
    }

    /**
     * Closes the dialog if it is up. Network errors and unhandled codes from all four branches
     * both come here.
     */
    @Override
    public void onFail() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs only for code 0, after the success toast. It only closes the dialog, so any further
     * reaction to a saved record needs an override.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty, so for codes 2, 3 and 401 the only effect is the dialog closing in the callback.
     */
    @Override
    public void onlogout() {

    }
}
