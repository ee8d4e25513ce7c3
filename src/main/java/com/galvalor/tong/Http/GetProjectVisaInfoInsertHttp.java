/*
 * Creates or updates a visa info record by posting its item fields and file JSON to one endpoint,
 * using one of three request shapes. When trackId is null it sends only the item fields, parses
 * the reply into GetProjectVisaInfoInsertModel1 and passes the new record's id to onSucess. When
 * trackId is set it sends either id without trackId or trackId without id, and calls onSucess with
 * null. A loading dialog shown at the start is closed by onSucess, by onFail, or directly on
 * logout codes.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetProjectVisaInfoInsertModel1;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProjectVisaInfoInsertHttp implements MyHttp {
    private Context mContext;
    /**
     * Every field is set once in the constructor; only ids is changed later, by execute.
     */
    private String userId, token, projectId, trackId, itemName, unit, num, addr, ids, constructDescr, fileJson,id;
    private LoadingDialog loadingDialog;

    /**
     * The argument order differs from the field order: projectId comes after constructDescr, and
     * id, ids and fileJson come last. Swapping two of these string arguments still compiles.
     */
    public GetProjectVisaInfoInsertHttp(Context mContext, String userId, String token, String trackId, String itemName,
                                        String unit, String num, String addr, String constructDescr,String projectId, String id,String ids,String fileJson) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.trackId = trackId;
        this.itemName = itemName;
        this.unit = unit;
        this.num = num;
        this.addr = addr;
        this.constructDescr = constructDescr;
        this.id = id;
        this.ids = ids;
        this.fileJson = fileJson;
        this.projectId = projectId;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        DLog.i("111", "--->" + trackId);
        // A null ids becomes an empty string so that both trackId branches can send the parameter;
        // the branch without trackId never sends ids.
        if (ids == null) {
            ids = "";
        }
        // There are three cases. If trackId and id are both set, id is sent. If trackId is set and
        // id is null, trackId is sent. If trackId is null, neither is sent and the new id is
        // expected in the reply.
        if (trackId != null) {
            if (id != null) {
                // In this branch trackId is not sent even though it is non-null; only id is added.
                OkHttpUtils.post().url(UrlCollection.getProjectVisaInfoInsert())
                        .addParams("userId", userId)
                        .addParams("token", token)
                        .addParams("itemName", itemName)
                        .addParams("unit", unit)
                        .addParams("num", num)
                        .addParams("id", id)
                        .addParams("ids", ids)
                        .addParams("addr", addr)
                        .addParams("projectId", projectId)
                        .addParams("constructDescr", constructDescr)
                        .addParams("fileJson", fileJson)
                        .build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DLog.i("onfail", "--->" + e);
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // 99 is a fallback that no branch matches, so an unreadable body ends in
                        // onFail and toasts a null message.
                        int code = 99;
                        String message = null;

                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code == 0) {
                            // The success toast is a fixed string, not the server message, and
                            // null is passed because this path does not read an id from the reply.
                            ToastUtil.show("操作成功");
                            onSucess(null);
                        } else if (code == 2 | code == 3 | code == 401) {
                            // Logout is handled here rather than through onlogout. The stored
                            // userId and token are cleared, the login screen is started from
                            // mContext, and the dialog is closed, so an override of onlogout has
                            // no effect on this path.
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        } else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }

                });
            } else {
                // This is the same request as above, with trackId in place of id; the response
                // handling is identical.
                OkHttpUtils.post().url(UrlCollection.getProjectVisaInfoInsert())
                        .addParams("userId", userId)
                        .addParams("token", token)
                        .addParams("trackId", trackId)
                        .addParams("itemName", itemName)
                        .addParams("unit", unit)
                        .addParams("num", num)
                        .addParams("ids", ids)
                        .addParams("addr", addr)
                        .addParams("projectId", projectId)
                        .addParams("constructDescr", constructDescr)
                        .addParams("fileJson", fileJson)
                        .build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DLog.i("onfail", "--->" + e);
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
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
                            onSucess(null);
                        } else if (code == 2 | code == 3 | code == 401) {
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        } else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }

                });
            }
        } else {
            // This branch sends none of trackId, id or ids.
            OkHttpUtils.post().url(UrlCollection.getProjectVisaInfoInsert())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("itemName", itemName)
                    .addParams("unit", unit)
                    .addParams("num", num)
                    .addParams("addr", addr)
                    .addParams("projectId", projectId)
                    .addParams("constructDescr", constructDescr)
                    .addParams("fileJson", fileJson)
                    .build().execute(new StringCallback() {

                // Transport errors are logged and passed to onFail, which only closes the dialog
                // and shows no toast.
                @Override
                public void onError(Call call, Exception e, int id) {
                    DLog.i("onfail", "--->" + e);
                    onFail();
                }

                @Override
                public void onResponse(String response, int id) {
                    DLog.i("response", "--->" + response);

                    int code = 99;
                    String message = null;

                    try {
                        code = (int) new JSONObject(response).get("code");
                        message = (String) new JSONObject(response).get("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (code == 0) {
                        // Only this path maps the body to a model. For example, a reply whose data
                        // id is 57 ends in onSucess("57"), because + "" turns the value into a
                        // string.
                        GetProjectVisaInfoInsertModel1 gsy = new Gson().fromJson(response, GetProjectVisaInfoInsertModel1.class);
                        ToastUtil.show("操作成功");
                        onSucess(gsy.getData().getId() + "");
                    } else if (code == 2 | code == 3 | code == 401) {
                        // Unlike the trackId branches, this path leaves the stored credentials
                        // alone; it closes the dialog and then calls onlogout.
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        onlogout();
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }
                }

            });
        }
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * visaInfoId is null from both trackId branches and holds the server-assigned id from the
     * branch without trackId. Overrides should call super so the dialog closes.
     */
    public void onSucess(String visaInfoId) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onlogout() {
    }
}
