/*
 * Requests one page of supervision logs awaiting review and passes the parsed page to onSucess.
 * execute always sends current, limit and checkType, and adds fuzzySearch only when it is
 * non-null. The reply's JSON code then picks the step: 0 is parsed with Gson into
 * GetSupervisionProjectAuditPageModel, 2, 3 and 401 go to onlogout, and other codes go to onFail
 * with a toast. No dialog is shown, and all three result methods are empty in this class, so the
 * outcome is visible only through an override of them.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSupervisionProjectAuditPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//根据条件查询需要审核的监理日志列表
public class GetSupervisionProjectAuditPageHttp implements MyHttp {
    private Context mContext;
    private String userId;//用户id
    private String token;
    /**
     * Page number and page size are passed on as strings unchanged, with no parsing or range check
     * here.
     */
    private String current;//当前页
    private String limit;//每页条数
    /**
     * When null, the fuzzySearch parameter is left out of the request instead of being sent.
     */
    private String fuzzySearch;//项目名称
    private String checkType;//审核类型

    /**
     * Stores the arguments only; the request starts when execute is called.
     */
    public GetSupervisionProjectAuditPageHttp(Context mContext, String userId, String token, String current,
                                              String limit, String fuzzySearch, String checkType) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.current = current;
        this.limit = limit;
        this.fuzzySearch = fuzzySearch;
        this.checkType = checkType;
    }

    @Override
    public void execute() {
        // Only fuzzySearch decides the branch; both branches post the other parameters to the same
        // URL.
        if (fuzzySearch == null) {
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionProjectAuditPage())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("current", current)
                    .addParams("checkType", checkType)
                    .addParams("limit", limit)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     // Logs the exception before calling onFail, which has no body
                                     // here.
                                     DLog.i("onFail","--->"+e);
                                     onFail();
                                 }
                                 @Override
                                 public void onResponse(String response, int id) {
                                     DLog.i("SupervisionProjectPage","--->"+response);
                                     // Fallback code: if the body is not JSON, the lookup throws,
                                     // code stays 99, and the reply is handled as a failure.
                                     int code = 99;
                                     try {
                                         // The whole body is parsed with JSONObject; the cast
                                         // needs an integer code value to succeed.
                                         code = (int) (new JSONObject(response)).get("code");
                                         String message = (String) (new JSONObject(response)).get("message");
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                     if (code == 0) {
                                         Gson gson = new Gson();
                                         // Gson maps the full response body onto the model, not
                                         // just one field of it.
                                         GetSupervisionProjectAuditPageModel model = gson.fromJson(response, GetSupervisionProjectAuditPageModel.class);
                                         onSucess(model);
                                     } else if (code == 2 || code == 3 || code == 401) {
                                         onlogout();
                                     } else {
                                         onFail();
                                         String message = null;
                                         try {
                                             // The failure toast shows the "data" field rather
                                             // than "message"; if data is missing or is not a
                                             // string, the catch skips the toast.
                                             message = (String) (new JSONObject(response)).get("data");
                                             ToastUtil.show(message );
                                         } catch (JSONException | ClassCastException e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 }

                             }
                    );
        } else  {
            // Same request as the first branch, with fuzzySearch added.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionProjectAuditPage())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("current", current)
                    .addParams("limit", limit)
                    .addParams("fuzzySearch", fuzzySearch)
                    .addParams("checkType", checkType)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     DLog.i("onFail","--->"+e);
                                     onFail();
                                 }
                                 @Override
                                 public void onResponse(String response, int id) {
                                     DLog.i("SupervisionProjectPage","--->"+response);
                                     int code = 99;
                                     try {
                                         code = (int) (new JSONObject(response)).get("code");
                                         String message = (String) (new JSONObject(response)).get("message");
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                     if (code == 0) {
                                         Gson gson = new Gson();
                                         GetSupervisionProjectAuditPageModel model = gson.fromJson(response, GetSupervisionProjectAuditPageModel.class);
                                         onSucess(model);
                                     } else if (code == 2 || code == 3 || code == 401) {
                                         onlogout();
                                     } else {
                                         onFail();
                                         String message = null;
                                         try {
                                             message = (String) (new JSONObject(response)).get("data");
                                             ToastUtil.show(message );
                                         } catch (JSONException | ClassCastException e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 }

                             }
                    );
        }

    }

    /**
     * Called from transport errors and from unhandled codes; it has no body in this class.
     */
    @Override
    public void onFail() {

    }

    /**
     * Receives the parsed model only after a code 0 reply; it does nothing in this class.
     */
    public void onSucess (GetSupervisionProjectAuditPageModel model){

    }



    /**
     * Reached for codes 2, 3 and 401; it is empty in this class, so those replies have no visible
     * effect unless it is overridden.
     */
    @Override
    public void onlogout() {

    }
}
