/*
 * Requests one page of construction projects and parses a successful reply into a
 * GetConstructProjectPageModel. execute() shows a LoadingDialog and posts the paging, status and
 * flag fields, adding fuzzySearch only when it is non-null. Both request shapes share the same
 * reply handling: read code and message, then call onSucess with the parsed model, the logout
 * branch, or onFail. Every outcome dismisses the dialog.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetConstructProjectPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConstructProjectPageHttp implements MyHttp {
    private LoadingDialog loadingDialog;
    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    /**
     * Null leaves the fuzzySearch parameter out of the request entirely instead of sending it.
     */
    private String fuzzySearch;
    private String status;
    private String current;
    private String flag1;
    private String flag2;
    /**
     * The parameter order differs from the field order: current comes before fuzzySearch and
     * status. Callers must pass arguments in the constructor's order.
     */
    public GetConstructProjectPageHttp(Context mContext,String userId,String token,String limit,String current,String fuzzySearch,String status,String flag1,String flag2){
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.fuzzySearch = fuzzySearch;
        this.status = status;
        this.current = current;
        this.flag1 = flag1;
        this.flag2 = flag2;
        loadingDialog = new LoadingDialog(mContext);
    }
    @Override
    public void execute() {
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        // No search term: the request carries only credentials, limit, current, status and the two
        // flags.
        if(fuzzySearch == null){
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getConstructProjectPage())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("limit",limit)
                    .addParams("current",current)
                    .addParams("status",status)
                    .addParams("flag1",flag1)
                    .addParams("flag2",flag2)
                    .build()
                    .execute(new StringCallback() {
                        // Network errors dismiss the dialog through onFail, without a toast.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("construct","--->" + response);
                            // 99 stays if reading code throws, which sends the reply to the
                            // generic failure branch below.
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {  //code-0成功  code-2、3、401需重新登录
                                GetConstructProjectPageModel getConstructProjectPageModel;
                                Gson gson = new Gson();
                                // Runs only after code 0 was read. Gson maps the whole reply,
                                // including code and message, onto the model.
                                getConstructProjectPageModel = gson.fromJson(response,GetConstructProjectPageModel.class);
                                onSucess(getConstructProjectPageModel);
                            }else if(code == 2 | code == 3 | code == 401){
                                // Re-login codes dismiss the dialog here before calling onlogout,
                                // whose body is empty in this class.
                                if(loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else{
                                // Any other code, or a parse failure, dismisses the dialog and
                                // toasts message, which is null if parsing failed.
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else{
            // Same request with fuzzySearch added; the reply handling below matches the first
            // branch.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getConstructProjectPage())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("limit",limit)
                    .addParams("fuzzySearch",fuzzySearch)
                    .addParams("current",current)
                    .addParams("status",status)
                    .addParams("flag1",flag1)
                    .addParams("flag2",flag2)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("construct","--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {  //code-0成功  code-2、3、401需重新登录
                                GetConstructProjectPageModel getConstructProjectPageModel;
                                Gson gson = new Gson();
                                getConstructProjectPageModel = gson.fromJson(response,GetConstructProjectPageModel.class);
                                onSucess(getConstructProjectPageModel);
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
    @Override
    public void onFail() {
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onlogout() {
    }
    /**
     * Receives the parsed page. In this class it only dismisses the dialog and does not read the
     * model.
     */
    public void onSucess(GetConstructProjectPageModel getConstructProjectPageModel) {
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
