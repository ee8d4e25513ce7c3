/*
 * Sends a talk-log record as a form POST to the URL from UrlCollection.getTalkLogSave(). The same
 * class serves both editing and first submission: which identifiers are sent depends on whether id
 * and ids are null. The constructor stores every form value plus the session userId and token, and
 * builds a LoadingDialog. execute() shows that dialog, shortens fileJson to an empty string when
 * it is very short, picks one of four request shapes and posts it. Each response callback reads
 * code and message from the JSON body and routes to onSucess, onlogout or onFail; every one of
 * those paths ends with the dialog closed.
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

//谈话记录修改及提交
public class GetTalkLogSaveHttp implements MyHttp {

    private Context mContext;
    private String userId;
    private String token;

    /**
     * Form values posted without any change, except that talkDate goes out under the parameter
     * name talkDateS rather than talkDate.
     */
    private String talkStatus;
    private String id;
    private String projectId;
    private String talkAddr;
    private String talkDate;
    private String talkContent;
    private String supervisorContent;
    private String buildContent;
    /**
     * Optional: when null, execute() leaves the ids parameter out of the request entirely instead
     * of sending an empty value.
     */
    private String ids;
    /**
     * Must be non-null before execute(), which calls length() on it; execute() may overwrite this
     * field with an empty string, and the change stays on the instance.
     */
    private String fileJson;


    /**
     * Built once from the constructor's context and shared by execute() and all the callbacks;
     * every outcome path dismisses it, either through onSucess or onFail or through an explicit
     * dismiss before onlogout().
     */
    private LoadingDialog loadingDialog;

    /**
     * Only stores its arguments and creates the dialog; nothing is sent until execute() is called.
     */
    public GetTalkLogSaveHttp(Context context, String userId, String token, String talkStatus, String id,
                              String projectId,String talkAddr, String talkDate, String talkContent,
                              String supervisorContent, String buildContent,String ids,String fileJson) {
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.talkStatus= talkStatus;
        this.id = id;
        this.projectId = projectId;
        this.talkAddr = talkAddr;
        this.talkDate = talkDate;
        this.talkContent = talkContent;
        this.supervisorContent = supervisorContent;
        this.buildContent = buildContent;
        this.ids = ids;
        this.fileJson = fileJson;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void execute() {
        // The isShowing check stops a repeated execute() from calling show() on a dialog that is
        // already on screen.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Any value shorter than ten characters is sent as an empty string. For example, "[]" has
        // length 2 and becomes "", while a 40-character JSON array is sent unchanged.
        if(fileJson.length()<10){
            fileJson="";
        }
        // Debug log of the form values before sending; userId and token are not part of this line.
        DLog.i("sss", "--->"+talkStatus+"  "+id+"  "+projectId+"  "+talkAddr+"  "+talkDate+"  "+talkContent+"  "
                +supervisorContent+"  "+buildContent+"  "+ids+"  "+fileJson );
        // "id" and "ids" are only sent when present
        if(id!=null&&ids !=null){
            // Both id and ids are set, so this branch posts the full parameter set, including both
            // identifiers.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getTalkLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("talkStatus",talkStatus)
                    .addParams("id", id)
                    .addParams("projectId", projectId)
                    .addParams("talkAddr", talkAddr)
                    .addParams("talkDateS", talkDate)
                    .addParams("talkContent", talkContent)
                    .addParams("supervisorContent", supervisorContent)
                    .addParams("buildContent", buildContent)
                    .addParams("ids", ids)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(

                            new StringCallback() {
                                // Inside these callbacks, the int parameter named id hides the id
                                // field, so id here is the request id passed in by the library,
                                // not the talk-log id.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DLog.i("111", "--->"+e);
                                    onFail();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    DLog.i("response", "--->"+response);
                                    // 99 is a fallback. If the body is not JSON or has no code
                                    // key, the JSONException leaves code at 99, which falls
                                    // through to the final else branch; message is then null,
                                    // because it is read after code.
                                    int code = 99;
                                    String message = null;
                                    try {
                                        // The body is parsed once for each key. The cast needs
                                        // code to be a JSON integer, and if only message is
                                        // missing, code has already been set when the exception is
                                        // caught.
                                        code = (int) new JSONObject(response).get("code");
                                        message = (String) new JSONObject(response).get("message");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Code 0 means the save went through: a fixed success toast is
                                    // shown first, then onSucess closes the dialog.
                                    if (code == 0) {
                                        ToastUtil.show("操作成功");
                                        onSucess();
                                    } else if(code == 2||code == 3||code == 401){
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        onlogout();
                                    }else {
                                        // Any other code, including the 99 fallback, closes the
                                        // dialog through onFail and then shows the server's
                                        // message.
                                        onFail();
                                        ToastUtil.show(message);
                                    }
                                }

                            }
                    );
        }
        else if(id ==null&& ids !=null){
            // id is null and ids is set: the same request as the first branch, but without the id
            // parameter.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getTalkLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("talkStatus",talkStatus)
                    .addParams("projectId", projectId)
                    .addParams("talkAddr", talkAddr)
                    .addParams("talkDateS", talkDate)
                    .addParams("talkContent", talkContent)
                    .addParams("supervisorContent", supervisorContent)
                    .addParams("buildContent", buildContent)
                    .addParams("ids", ids)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(

                            new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DLog.i("111", "--->"+e);
                                    onFail();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    DLog.i("response", "--->"+response);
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
                                    } else if(code == 2||code == 3||code == 401){
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        onlogout();
                                    }else {
                                        onFail();
                                        ToastUtil.show(message);
                                    }
                                }

                            }
                    );
        }
        else if(id !=null&& ids ==null){
            // id is set and ids is null: id is sent and ids is left out. Here onFail runs before
            // the error is logged, which has the same effect as the order used above.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getTalkLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("talkStatus",talkStatus)
                    .addParams("id", id)
                    .addParams("projectId", projectId)
                    .addParams("talkAddr", talkAddr)
                    .addParams("talkDateS", talkDate)
                    .addParams("talkContent", talkContent)
                    .addParams("supervisorContent", supervisorContent)
                    .addParams("buildContent", buildContent)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(

                            new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    onFail();
                                    DLog.i("111", "--->"+e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    DLog.i("response", "--->"+response);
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
                                    } else if(code == 2||code == 3||code == 401){
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        onlogout();
                                    }else {
                                        onFail();
                                        ToastUtil.show(message);
                                    }
                                }

                            }
                    );
        }
        else if(id ==null&& ids ==null){
            // Neither identifier is set, so both are left out, and talkDate is logged under its
            // own tag first. The four conditions cover every null combination of id and ids, so
            // exactly one request is posted per execute().
            DLog.i("QQQ", "--->"+talkDate);
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getTalkLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("talkStatus",talkStatus)
                    .addParams("projectId", projectId)
                    .addParams("talkAddr", talkAddr)
                    .addParams("talkDateS", talkDate)
                    .addParams("talkContent", talkContent)
                    .addParams("supervisorContent", supervisorContent)
                    .addParams("buildContent", buildContent)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(

                            new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    onFail();
                                    DLog.i("111", "--->"+e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    DLog.i("response", "--->"+response);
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
                                    } else if(code == 2||code == 3||code == 401){
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        onlogout();
                                    }else {
                                        onFail();
                                        ToastUtil.show(message);
                                    }
                                }

                            }
                    );
        }


    }


    /**
     * Called on network errors and on non-success codes. The dismiss happens only while the dialog
     * is visible, so a second call does nothing.
     */
    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Has an empty body here, so for codes 2, 3 and 401 the only visible effect is the dialog
     * dismissal done just before this call.
     */
    @Override
    public void onlogout() {

    }
}
