/*
 * Fetches one page of supervision-log projects and passes the parsed page to onSucess, showing a
 * loading dialog while the request runs. execute always sends the paging fields and the three
 * flags, and adds fuzzySearch only when it is non-null. The reply's JSON code picks the route: 0
 * is parsed with Gson into GetSupervisionProjectPageModel, 2, 3 and 401 close the dialog and call
 * onlogout, and other codes call onFail and show the server message. The dialog is created in the
 * constructor and shared by execute, the callbacks, onFail and onSucess.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSupervisionProjectPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//分页查询监理日志(项目)
public class GetSupervisionProjectPageHttp implements MyHttp {
    private Context mContext;
    private String userId;//用户id
    private String token;
    private String limit;//分页查询条数
    private String current;//当前页
    private String fuzzySearch;//模糊查询关键字(项目名称)
    /**
     * status, flag1 and flag2 are passed through unchanged in both request branches.
     */
    private String status;//是否施工
    private String flag1;//是否完工
    private String flag2;//是否竣工

    /**
     * Shown by execute and dismissed by whichever route the reply or error takes.
     */
    private LoadingDialog loadingDialog;

    /**
     * The argument order differs from the field order: status comes between limit and current, so
     * callers pass limit, status, current, fuzzySearch, flag1 and flag2 in that order.
     */
    public GetSupervisionProjectPageHttp(Context mContext, String userId, String token, String limit,String status,
                                         String current, String fuzzySearch,String flag1,String flag2) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.fuzzySearch = fuzzySearch;
        this.status = status;
        this.current = current;
        this.flag1 = flag1;
        this.flag2 = flag2;
        // Created here from the caller's Context so it exists before execute calls isShowing.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {

        // The guard keeps a repeated execute from showing the dialog again while it is already up.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Only fuzzySearch chooses the branch; a null value leaves the parameter out of the
        // request entirely.
        if (fuzzySearch == null) {
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionProjectPage())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("limit", limit)
                    .addParams("current", current)
                    .addParams("status", status)
                    .addParams("flag1", flag1)
                    .addParams("flag2", flag2)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     // Transport errors only close the dialog through onFail; no
                                     // toast is shown.
                                     onFail();
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     DLog.i("SupervisionProjectPage","--->"+response);
                                     // 99 matches no handled code, so a body that is not JSON
                                     // leaves code at 99 and falls into the failure branch.
                                     int code = 99;
                                     String message = null;
                                     try {
                                         // The code must be an integer in the JSON for this cast
                                         // to work, and message is read after it, so a bad message
                                         // does not undo a code already read.
                                         code = (int) (new JSONObject(response)).get("code");
                                         message = (String) (new JSONObject(response)).get("message");
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                     if (code == 0) {
                                         Gson gson = new Gson();
                                         // Gson maps the whole response body onto the model, and
                                         // onSucess then closes the dialog.
                                         GetSupervisionProjectPageModel model = gson.fromJson(response, GetSupervisionProjectPageModel.class);
                                         onSucess(model);
                                     } else if (code == 2 || code == 3 || code == 401) {
                                         // Dismissed here because onlogout is empty in this class
                                         // and would otherwise leave the dialog open.
                                         if (loadingDialog.isShowing()) {
                                             loadingDialog.dismiss();
                                         }
                                         onlogout();
                                     } else {
                                         // onFail closes the dialog, and the toast then shows the
                                         // server's message, which is null if it could not be
                                         // read.
                                         onFail();
                                         ToastUtil.show(message );
                                     }
                                 }

                             }
                    );
        } else  {
            // Same request as the first branch, with fuzzySearch added.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionProjectPage())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("limit", limit)
                    .addParams("current", current)
                    .addParams("fuzzySearch", fuzzySearch)
                    .addParams("status", status)
                    .addParams("flag1", flag1)
                    .addParams("flag2", flag2)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int i) {
                                     onFail();
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     DLog.i("SupervisionProjectPage","--->"+response);
                                     int code = 99;
                                     String message = null;
                                     try {
                                         code = (int) (new JSONObject(response)).get("code");
                                         message = (String) (new JSONObject(response)).get("message");
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                     if (code == 0) {
                                         Gson gson = new Gson();
                                         GetSupervisionProjectPageModel model = gson.fromJson(response, GetSupervisionProjectPageModel.class);
                                         onSucess(model);
                                     } else if (code == 2 || code == 3 || code == 401) {
                                         if (loadingDialog.isShowing()) {
                                             loadingDialog.dismiss();
                                         }
                                         onlogout();
                                     } else {
                                         onFail();
                                         ToastUtil.show(message );
                                     }
                                 }

                             }
                    );
        }


    }

    @Override
    public void onFail() {
        // Checks isShowing first, so it can follow other dismissals without further effect.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs only for code 0; it closes the dialog and does nothing with the model in this class.
     */
    public void onSucess (GetSupervisionProjectPageModel model){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }



    /**
     * Empty here; for codes 2, 3 and 401 the callback has already dismissed the dialog before
     * calling it.
     */
    @Override
    public void onlogout() {

    }
}
