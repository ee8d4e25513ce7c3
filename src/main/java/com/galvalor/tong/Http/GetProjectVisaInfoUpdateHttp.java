/*
 * Sends an edit of one project visa item (item name, unit, quantity, address and construction
 * description) as a form POST, and reports the server's answer through three hooks. execute shows
 * the loading dialog, posts the ten fields along with the user id and token, then reads the
 * integer "code" and the "message" from the JSON reply. Code 0 toasts the message and calls
 * onSucess. Code 1 and any unlisted code call onFail and toast the message. Codes 401, 2 and 3
 * dismiss the dialog and call onlogout, and a network error also ends in onFail.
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

public class GetProjectVisaInfoUpdateHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String trackId;
    private String id;
    private String itemName;
    private String unit;
    private String num;
    private String addr;
    private String constructDescr;
    /**
     * Built once from the constructor's context. execute shows it, and onSucess, onFail and the
     * logout branch each dismiss it, so every way a request ends closes the dialog.
     */
    private LoadingDialog loadingDialog;

    public GetProjectVisaInfoUpdateHttp(Context mContext, String userId, String token, String trackId, String id, String itemName, String unit, String num, String addr, String constructDescr) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.trackId = trackId;
        this.id = id;
        this.itemName = itemName;
        this.unit = unit;
        this.num = num;
        this.addr = addr;
        this.constructDescr = constructDescr;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // The guard stops a second execute on the same object from calling show on a dialog that
        // is already on screen.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getProjectVisaInfoUpdate())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("trackId", trackId)
                .addParams("id", id)
                .addParams("itemName", itemName)
                .addParams("unit", unit)
                .addParams("num", num)
                .addParams("addr", addr)
                .addParams("constructDescr", constructDescr)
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
                        // 99 is the fallback: if the body is not JSON or has no "code", the switch
                        // falls to default. If "code" is read but "message" is missing, the code
                        // that was read still picks the branch and message stays null.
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
                                ToastUtil.show(message);
                                onSucess();
                                break;
                            case 1:
                                onFail();
                                ToastUtil.show(message);
                                break;
                            case 401:
                            case 2:
                            case 3:
                                // onlogout does nothing in this class, so the dialog is closed
                                // here rather than in a hook that a subclass may replace.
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

    /**
     * Only closes the dialog. An override should call super so the dialog shown by execute does
     * not stay on screen.
     */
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
