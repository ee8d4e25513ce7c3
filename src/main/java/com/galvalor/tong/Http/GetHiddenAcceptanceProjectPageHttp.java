/*
 * Fetches one page of records for a user, filtered by status, two flag values and an optional
 * fuzzy search term. execute shows a loading dialog and posts the paging and filter values as form
 * fields. If fuzzySearch is null the field is left out, otherwise it is sent. Both branches handle
 * the reply the same way: code 0 builds a GetHiddenAcceptanceProjectPageModel from the whole body
 * for onSucess, 2, 3 or 401 close the dialog and call onlogout, and any other code calls onFail
 * and toasts the server message.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class GetHiddenAcceptanceProjectPageHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId;//	中间库用户ID
    private String token;//	登录成功后获得的token
    private String limit;//	每页显示条数
    private String current;//	当前页数
    private String fuzzySearch;//	模糊查询
    private String status;//	签证状态
    private String flag1;
    private String flag2;

    /**
     * Paging values arrive as strings and are posted unchanged, so callers convert numbers
     * themselves, for example String.valueOf(2) for current.
     */
    public GetHiddenAcceptanceProjectPageHttp(Context context, String userId, String token,String limit
    ,String current ,String fuzzySearch,String status,String flag1,String flag2){
        mContext = context ;
        this.userId= userId ;
        this.token = token ;
        this.limit = limit ;
        this.current = current ;
        this.fuzzySearch = fuzzySearch ;
        this.status = status ;
        this.flag1 = flag1 ;
        this.flag2 = flag2 ;
        loadingDialog = new LoadingDialog(context) ;
    }


    @Override
    public void execute() {
        // Avoids calling show twice when execute is repeated on this instance before the dialog
        // closes.
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }

        // Only null selects the shorter form; an empty string goes to the second branch and is
        // sent as an empty fuzzySearch field.
        if (fuzzySearch == null){
            // Apart from the fuzzySearch field, this request and its callback match the one in the
            // else branch, so a change to reply handling has to be made in both.
            OkHttpUtils.post()
                    .url(UrlCollection.getHiddenAcceptanceProjectPage())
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
                        public void onError(Call call, Exception e, int id) {
                            // Transport errors close the dialog without a toast.
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // 99 is the fallback when the body cannot be parsed or has no "code";
                            // it falls to the failure branch with message null.
                            int code=99;
                            String message=null;
                            try {
                                code = (int) new org.json.JSONObject(response).get("code");
                                // Parsed separately from code, so a body such as {"code":0} keeps
                                // code 0 while message stays null.
                                message = (String) new org.json.JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code==0){
                                // Deserialized only on code 0; the model receives the whole reply,
                                // not just a data field.
                                GetHiddenAcceptanceProjectPageModel getHiddenAcceptanceProjectPageModel = new Gson().fromJson(response,GetHiddenAcceptanceProjectPageModel.class);
                                onSucess(getHiddenAcceptanceProjectPageModel) ;
                            }else if (code == 2 ||  code ==3|| code==401){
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
        } else {
            // Same request as above with fuzzySearch added between current and status.
            OkHttpUtils.post()
                    .url(UrlCollection.getHiddenAcceptanceProjectPage())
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
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Same fallback as the other branch: an unreadable body keeps 99 and
                            // reaches onFail with a null message.
                            int code=99;
                            String message=null;
                            try {
                                code = (int) new org.json.JSONObject(response).get("code");
                                message = (String) new org.json.JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code==0){
                                GetHiddenAcceptanceProjectPageModel getHiddenAcceptanceProjectPageModel = new Gson().fromJson(response,GetHiddenAcceptanceProjectPageModel.class);
                                onSucess(getHiddenAcceptanceProjectPageModel) ;
                            }else if (code == 2 ||  code ==3|| code==401){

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

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }

    /**
     * The only effect here is closing the dialog; an override that reads the page model must call
     * super or the dialog stays visible.
     */
    public void onSucess(GetHiddenAcceptanceProjectPageModel getHiddenAcceptanceProjectPageModel){
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
