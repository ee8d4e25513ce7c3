/*
 * Posts user id, token, project id and file codes to the audit endpoint. On a reply code of 0 it
 * reads the integer "data" field and hands it to onSucess. Codes 2, 3 or 401 call onlogout. Other
 * codes call onFail and toast the server message. Transport errors are logged and then go to
 * onFail. All hooks are empty, so callers subclass to act on the result.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IsAuditHttp implements MyHttp{

    private Context mContext;
    private String userId;
    private String token;
    private String projectId;
    /**
     * Sent under the singular parameter name "fileCode", so the server sees one field however many
     * codes the string holds.
     */
    private String fileCodes;

    public IsAuditHttp(Context mContext, String userId, String token, String projectId, String fileCodes) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.projectId = projectId;
        this.fileCodes = fileCodes;
    }

    @Override
    public void execute() {
        // Debug log; project id and file codes are joined with no separator between them.
        DLog.i("sss", "--->"+userId+"  "+projectId+fileCodes);
        OkHttpUtils
                .post()
                .url(UrlCollection.isAudit())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("projectId", projectId)
                .addParams("fileCode", fileCodes)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DLog.i("onFail", "--->"+e);
                        onFail();
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        DLog.i("response", "--->"+s);
                        // If the body cannot be parsed, code stays 99 and the reply is handled as
                        // a failure.
                        int code =99;
                        String msg = null;
                        try {
                            code = (int)new JSONObject(s).get("code");
                            msg = (String)new JSONObject(s).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            try {
                                // The body is parsed again just for "data". If that field is
                                // missing or not an integer, the exception is only printed, so
                                // neither onSucess nor onFail runs.
                                int data = (int) new JSONObject(s).get("data");
                                onSucess(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else if(code==2 || code==3 || code==401) {
                             // Codes 2, 3 and 401 are all treated as a lost session.
                             onlogout();
                         }else {
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    @Override
    public void onFail() {

    }

    /**
     * Receives the integer "data" value of a successful reply; it is empty here.
     */
    public void onSucess(int data){

    }

    @Override
    public void onlogout() {

    }
}
