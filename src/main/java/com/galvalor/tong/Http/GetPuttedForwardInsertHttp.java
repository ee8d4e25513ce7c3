/*
 * Submits a new case record by form POST and, separately, loads the list of case types. execute
 * shows the loading dialog and always puts userId, token, caseType, caseName, caseContent and
 * status. It adds unitName, projectName, feedback, categoryIds, stripes, standards (under the key
 * "standardContents") and fileJson only when they are non-empty. The integer "code" in the reply
 * decides the hook. Code 0 shows a fixed text and calls onSucess, 1 and unlisted codes call onFail
 * and toast the message, and 401, 2 and 3 dismiss the dialog and call onlogout. casetype runs on
 * its own, without the dialog, and passes a Gson-parsed CaseTypeModel to oncasetypemodel.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPuttedForwardInsertHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String caseType;
    private String caseName;
    private String caseContent;
    private String trueName;
    private String status;
    private String unitName;
    private String projectName;
    private String feedback;
    private String categoryIds;
    private String stripes;
    private String standards;
    private String fileJson;
    /**
     * Null when the no-argument constructor is used, so only instances built with the full
     * constructor may call execute, onSucess or onFail.
     */
    private LoadingDialog loadingDialog;


    /**
     * Leaves every field null. That is enough for casetype, which takes userId and token as
     * arguments and reads no field.
     */
    public GetPuttedForwardInsertHttp() {
    }

    /**
     * caseName comes before caseType in this parameter list, the reverse of the field order.
     * Callers must pass the name fourth and the type fifth.
     */
    public GetPuttedForwardInsertHttp(Context mContext, String userId, String token, String caseName, String caseType, String caseContent, String trueName, String status, String unitName, String projectName, String feedback, String categoryIds, String stripes, String standards, String fileJson) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.caseName = caseName;
        this.caseType = caseType;
        this.caseContent = caseContent;
        this.trueName = trueName;
        this.status = status;
        this.unitName = unitName;
        this.projectName = projectName;
        this.feedback = feedback;
        this.categoryIds = categoryIds;
        this.stripes = stripes;
        this.standards = standards;
        this.fileJson = fileJson;
        loadingDialog = new LoadingDialog(mContext);
    }

    /**
     * Uses its arguments rather than the fields and does not read "code". Any well-formed reply is
     * fed straight to Gson, so fields absent from the JSON stay at their defaults in the
     * CaseTypeModel.
     */
    public void casetype(String userId, String token) {
        OkHttpUtils
                .post()
                .url(UrlCollection.casetypes())
                .addParams("userId", userId)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged. oncasetypemodel is not called on this
                        // path.
                        Log.d("error", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        CaseTypeModel model = new Gson().fromJson(response, CaseTypeModel.class);
                        oncasetypemodel(model);

                    }
                });
    }

    /**
     * Empty hook that receives the parsed case types. A subclass overrides it to use them.
     */
    public void oncasetypemodel(CaseTypeModel model) {

    }


    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("caseType", caseType);
        params.put("caseName", caseName);
        params.put("caseContent", caseContent);
        params.put("status", status);
        // TextUtils.isEmpty is true for both null and "", so an unset optional field is left out
        // of the form rather than sent blank.
        if (!TextUtils.isEmpty(unitName)) {
            params.put("unitName", unitName);
        }
        if (!TextUtils.isEmpty(projectName)) {
            params.put("projectName", projectName);
        }
        if (!TextUtils.isEmpty(feedback)) {
            params.put("feedback", feedback);
        }
        if (!TextUtils.isEmpty(categoryIds)) {
            params.put("categoryIds", categoryIds);
        }
        if (!TextUtils.isEmpty(stripes)) {
            params.put("stripes", stripes);
        }
        if (!TextUtils.isEmpty(standards)) {
            // The stored field is named standards, but the server receives it as standardContents.
            params.put("standardContents", standards);
        }
        if (!TextUtils.isEmpty(fileJson)) {
            params.put("fileJson", fileJson);
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getPuttedForwardInsert())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the other request classes, a network error here both calls onFail
                        // and shows a fixed toast.
                        DLog.i("sss", "--->" + e.toString());
                        onFail();
                        ToastUtil.show("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("sss", "--->" + response);
                        // 99 means the body could not be read. It takes the default branch, which
                        // calls onFail.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        switch (code) {
                            case 0:
                                //成功
                                ToastUtil.show("操作成功！");
                                onSucess();
                                break;
                            case 1:
                                onFail();
                                ToastUtil.show(message);
                                break;
                            case 401:
                            case 2:
                            case 3:
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                                break;
                            default:
                                onFail();
                                ToastUtil.show(message);
                                break;
                        }
                    }
                });


    }

    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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


}
