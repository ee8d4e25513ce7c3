/*
 * Submits one supervision record for a task and project as a single form POST. Before sending, it
 * blanks the problem fields when isProblem is "2" and the case fields when isCase is "2". Each
 * value comes from the constructor and is sent under its own name, except checkDate, which goes
 * out as checkDateS. The reply's JSON code sets the outcome. Code 0 shows a fixed success toast
 * and calls onSucess. Codes 2, 3 and 401 close the dialog and call onlogout. Any other code calls
 * onFail and shows the server message. No model is parsed from the body.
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
 * 巡检记录创建
 */
public class GetSupervisoryRecordCreateHttp implements MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    private String id;
    private String supervisor;//监管人
    private String isProblem;//是否存在工程质量问题，1为是，2为否
    private String existProblem;//当前存在问题
    private String result;//处理结果
    private String conclusion;//监理结论
    private String isCase;//	是否存在侵权案件，1为是，2为否
    private String caseName;//	案件名称
    private String caseType;//案件类型
    private String checkDate;//检查日期
    private String checkType;//检查类型
    private String userUnit;//在场单位负责人
    private String user;//被检查人
    private String content;//施工情况汇报及问题整改
    private String taskId;
    private String projectId;
    private String fileIds;//	附件文件id
    private String fileJson;//作废status的文件id
    /**
     * Created with the constructor's context and closed by every callback branch below.
     */
    private LoadingDialog loadingDialog;
    /**
     * The parameter order differs from the field order: userUnit, user and content follow
     * isProblem, and fileJson comes before fileIds. Callers must follow this signature, not the
     * field list.
     */
    public GetSupervisoryRecordCreateHttp(Context mContext, String userId, String token,
                                          String id,String supervisor,String isProblem,String userUnit,String user,
                                          String content,String existProblem,String result,String conclusion,
                                          String isCase,String caseName,String caseType,String checkDate,String checkType,
                                          String taskId,
                                          String projectId,String fileJson, String fileIds) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;

        this.id=id;
        this.supervisor=supervisor;
        this.isProblem=isProblem;
        this.userUnit=userUnit;
        this.user=user;
        this.content=content;
        this.existProblem=existProblem;
        this.result=result;
        this.conclusion=conclusion;
        this.isCase=isCase;
        this.caseName=caseName;
        this.caseType=caseType;
        this.checkDate=checkDate;
        this.checkType=checkType;
        this.taskId=taskId;
        this.projectId=projectId;
        this.fileJson=fileJson;
        this.fileIds = fileIds;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // The guard avoids a second show when execute runs again while the dialog is still
        // visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // isProblem must be non-null because equals is called on it. For example, isProblem "2"
        // with existProblem "crack" sends existProblem as an empty string. Only the exact string
        // "2" triggers this; "1" or any other value sends the three fields unchanged.
        if(isProblem.equals("2")){//不存在问题时，问题相关字段必须全部为空
            existProblem="";
            result="";
            conclusion="";
        }
        // isCase must also be non-null. The clearing changes the fields themselves, so a later
        // execute on the same instance still sends them blank.
        if(isCase.equals("2")){//不存在案件时，名称类型必须为空
            caseName="";
            caseType="";
        }
        // This log runs after the clearing, so it shows the values actually sent. It prints every
        // form field except userId, token, taskId, projectId and checkType.
        DLog.i("SSS","--->"+checkDate+"  "+id+" "+supervisor+" "+isProblem+" "+userUnit+" "+user+" "+content+" "+existProblem+" "+result+" "+conclusion+" "+isCase+" "+caseName+" "+caseType+" "+fileJson+" "+fileIds);

        // Parameters are added one by one from the fields, so any field that is null here reaches
        // the request builder as null.
        OkHttpUtils
                .post()
                .url(UrlCollection.getSupervisoryRecordCreate())
                .addParams("projectId", projectId)
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("id",id)
                .addParams("taskId",taskId)
                .addParams("checkDateS",checkDate)
                .addParams("supervisor",supervisor)
                .addParams("isProblem", isProblem)
                .addParams("userUnit",userUnit)
                .addParams("user",user)
                .addParams("content",content)
                .addParams("existProblem",existProblem)
                .addParams("result",result)
                .addParams("conclusion",conclusion)
                .addParams("isCase",isCase)
                .addParams("caseName",caseName)
                .addParams("caseType",caseType)
                .addParams("checkType",checkType)
                .addParams("fileJson",fileJson)
                .addParams("fileIds",fileIds)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is logged before onFail closes the dialog, so network
                        // failures leave a trace even though no toast is shown.
                        DLog.i("onFail", "--->" + e);
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // 99 is the fallback for a body that is not JSON: JSONException leaves 99,
                        // and the else branch runs onFail with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) (new JSONObject(response)).get("code");
                            message = (String) (new JSONObject(response)).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Success shows a fixed toast rather than the server message. onSucess
                        // takes no argument because nothing is read from the body.
                        if(code==0){
                            ToastUtil.show("操作成功");
                            onSucess();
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
     * Called only on code 0; an override that skips this body leaves the dialog open.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
