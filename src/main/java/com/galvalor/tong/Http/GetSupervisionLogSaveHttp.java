/*
 * Sends one POST to the supervision-log save endpoint, using the values handed to the constructor,
 * and shows a loading dialog while the request runs. execute picks one of four request shapes
 * according to which of id and ids are null, and every shape sends the log's text fields and
 * fileJson. The JSON "code" in the reply picks the next step: 0 goes to onSucess, 2, 3 or 401 go
 * to onlogout, and anything else goes to onFail, including a reply that cannot be read. Each of
 * these routes closes the dialog. The constructor must run first, because it creates the dialog
 * that execute shows and the callbacks dismiss.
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

//监理日志新增/修改
public class GetSupervisionLogSaveHttp implements MyHttp {
    private Context mContext;
    private String userId;//用户id
    private String token;
    private String supervisorStatus;//状态
    /**
     * Decides the request shape together with ids: a non-null value is added as the "id"
     * parameter, and null leaves that parameter out of the request.
     */
    private String id;//修改必填
    private String projectId;//项目ID
    private String supervisor;//巡查人
    private String constructionAddr;//施工地址
    private String weatherCondition;//天气状况
    private String workContent;//工作内容
    private String inspectContent;//巡视内容
    private String checkContent;//检查内容
    /**
     * Added as the "ids" parameter only when non-null; together with id it selects one of the four
     * branches in execute.
     */
    private String ids;
    /**
     * Sent in every branch; execute reads its length before sending, so it must be non-null, and
     * any value shorter than five characters is replaced with an empty string.
     */
    private String fileJson;
    /**
     * Created in the constructor from mContext and shared by execute, the response callbacks,
     * onFail and onSucess, which show it and dismiss it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Only stores the arguments; no request is made until execute is called, and id or ids may be
     * passed as null to choose the request shape.
     */
    public GetSupervisionLogSaveHttp(Context mContext, String userId, String token, String supervisorStatus, String id,
                                     String projectId, String supervisor, String constructionAddr, String weatherCondition, String workContent,
                                     String inspectContent, String checkContent, String ids, String fileJson) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.supervisorStatus = supervisorStatus;
        this.id = id;
        this.projectId = projectId;
        this.supervisor = supervisor;
        this.constructionAddr = constructionAddr;
        this.weatherCondition = weatherCondition;
        this.workContent = workContent;
        this.inspectContent = inspectContent;
        this.checkContent = checkContent;
        this.ids = ids;
        this.fileJson = fileJson;
        // Built here so the dialog is tied to the caller's Context, and it already exists when
        // execute first calls isShowing.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {

        // The isShowing guard means a second execute on the same object does not try to show a
        // dialog that is already up.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Short values collapse to empty: for example, a two-character value "[]" has length 2,
        // which is below 5, so the server receives fileJson as "".
        if(fileJson.length()<5) {
            fileJson = "";
        }
        // Logged after the length check, so the log shows the value that is actually sent.
        DLog.i("fileJson","--->"+fileJson);
        // The four conditions cover every null combination of id and ids, so exactly one request
        // is sent: ids only here, id only in the next branch, neither after that, and both in the
        // last branch.
        if(id == null && ids != null)    {
            // All branches post to the same URL with the same content fields; they differ only in
            // whether "id" and "ids" are added.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("supervisorStatus", supervisorStatus)
                    .addParams("ids", ids)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("constructionAddr", constructionAddr)
                    .addParams("weatherCondition", weatherCondition)
                    .addParams("workContent", workContent)
                    .addParams("inspectContent", inspectContent)
                    .addParams("checkContent", checkContent)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                                 // Transport errors go straight to onFail, which only closes the
                                 // dialog, so no toast is shown on this path.
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     onFail();
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     // Inside this callback, the name id refers to the callback's
                                     // int parameter, not the log id field.
                                     DLog.i("response1","--->"+response);
                                     // 99 is a fallback that matches none of the handled codes, so
                                     // a body that is not JSON ends in the failure branch.
                                     int code = 99;
                                     String message = null;
                                     try {
                                         // The cast needs the JSON code to be an integer; a value
                                         // of another type throws ClassCastException, which is
                                         // caught here and leaves code at 99.
                                         code = (int) (new JSONObject(response)).get("code");
                                         // Read after code, so if message is missing or is not a
                                         // string, the code already read still decides the branch
                                         // and message stays null.
                                         message = (String) (new JSONObject(response)).get("message");
                                     } catch (JSONException | ClassCastException e) {
                                         e.printStackTrace();
                                     }
                                     // Example: a reply with "code":0 shows the success toast, and
                                     // then onSucess dismisses the dialog.
                                     if (code == 0) {
                                         ToastUtil.show("操作成功");
                                         onSucess();
                                     } else if (code == 2 || code == 3 || code == 401) {
                                         // The dialog is closed here directly because onlogout has
                                         // an empty body in this class.
                                         if (loadingDialog.isShowing()) {
                                             loadingDialog.dismiss();
                                         }
                                         onlogout();
                                     } else {
                                         // onFail closes the dialog first, and then the toast
                                         // shows the server's message, which is null if it could
                                         // not be read.
                                         onFail();
                                         ToastUtil.show(message);
                                     }
                                 }
                             }
                    );

        } else if(id != null && ids == null)    {
            // Edit shape: sends id and leaves out ids; the handler follows the first branch except
            // for its log tag.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("supervisorStatus", supervisorStatus)
                    .addParams("id", id)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("constructionAddr", constructionAddr)
                    .addParams("weatherCondition", weatherCondition)
                    .addParams("workContent", workContent)
                    .addParams("inspectContent", inspectContent)
                    .addParams("checkContent", checkContent)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     onFail();
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     DLog.i("response2","--->"+response);
                                     int code = 99;
                                     String message = null;
                                     try {
                                         code = (int) (new JSONObject(response)).get("code");
                                         message = (String) (new JSONObject(response)).get("message");
                                     } catch (JSONException | ClassCastException e) {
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
                             }
                    );
        } else if(id == null && ids == null)    {
            // Neither id nor ids is sent, so the request carries only the user, project and log
            // content fields plus fileJson.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("supervisorStatus", supervisorStatus)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("constructionAddr", constructionAddr)
                    .addParams("weatherCondition", weatherCondition)
                    .addParams("workContent", workContent)
                    .addParams("inspectContent", inspectContent)
                    .addParams("checkContent", checkContent)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     onFail();
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     DLog.i("response3","--->"+response);
                                     int code = 99;
                                     String message = null;
                                     try {
                                         code = (int) (new JSONObject(response)).get("code");
                                         message = (String) (new JSONObject(response)).get("message");
                                     } catch (JSONException | ClassCastException e) {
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
                             }
                    );
        } else if(id != null && ids != null)    {
            // Both id and ids are sent; the reply handling is the same as in the other three
            // branches.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionLogSave())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("supervisorStatus", supervisorStatus)
                    .addParams("id", id)
                    .addParams("projectId", projectId)
                    .addParams("supervisor", supervisor)
                    .addParams("constructionAddr", constructionAddr)
                    .addParams("weatherCondition", weatherCondition)
                    .addParams("workContent", workContent)
                    .addParams("inspectContent", inspectContent)
                    .addParams("checkContent", checkContent)
                    .addParams("ids", ids)
                    .addParams("fileJson", fileJson)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     onFail();
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     DLog.i("response","--->"+response);
                                     int code = 99;
                                     String message = null;
                                     try {
                                         code = (int) (new JSONObject(response)).get("code");
                                         message = (String) (new JSONObject(response)).get("message");
                                     } catch (JSONException | ClassCastException e) {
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
                             }
                    );
        }



    }

    /**
     * Reached from transport errors and from codes other than 0, 2, 3 and 401; it dismisses the
     * dialog only while it is showing, so repeated calls do nothing extra.
     */
    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called only after a code 0 reply and the success toast; it only closes the dialog.
     */
    public void onSucess (){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty in this class, so for codes 2, 3 and 401 the only visible effect is the dialog
     * dismissal done in the callback before this call, unless a subclass overrides it.
     */
    @Override
    public void onlogout() {

    }
}
