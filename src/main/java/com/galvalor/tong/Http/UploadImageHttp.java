/*
 * Uploads one local file with the user's id and token and turns the reply into a callback. execute
 * may first pass png or jpg files through BitmapDegreeUtils.degreeImage and upload the path that
 * call returns. Whenever that path differs from the original, it is deleted once the request ends,
 * on error or on response. The reply's code then selects onSucess with a parsed UploadImageModel,
 * onlogout, or onFail with a toast of the server message.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.FileUtils;
import com.galvalor.tong.Utils.picture.BitmapDegreeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageHttp implements MyHttp {

    private Context mContext;
    private String filePath;
    private String token;
    private String userId;

    public UploadImageHttp(Context mContext,String userId,String token,String filePath) {
        this.mContext = mContext;
        this.filePath = filePath;
        this.token = token;
        this.userId = userId;
    }

    @Override
    public void execute() {
        // Declared final so that both callbacks can read it when deciding whether to delete the
        // processed file.
        final String newFile;
        // The suffix test is case-sensitive, so a name ending in .JPG is uploaded as it is.
        if (filePath.endsWith(".png") || filePath.endsWith(".jpg")) {
            newFile = BitmapDegreeUtils.degreeImage(filePath);
        } else {
            newFile = filePath;
        }
        Log.i("UploadImageHttp","url = "+UrlCollection.uploadImage()+"   file = "+FileUtils.getFileName(filePath));
        OkHttpUtils.post()
                .url(UrlCollection.uploadImage())
                .addParams("token", token)
                .addParams("userId", userId)
                .addFile("file",FileUtils.getFileName(filePath),new File(newFile))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        // Deleting here as well as in onResponse removes the processed file
                        // whichever way the request ends.
                        if (! TextUtils.equals(filePath, newFile)) {
                            Log.i("UploadImageHttp", "delete file:"+newFile + " - result:"+FileUtils.deleteFile(newFile));
                        }
                        DLog.i("UploadImageHttp", "--->" + e);

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // 上传进度
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("UploadImageHttp", "--->" + response);
                        if (! TextUtils.equals(filePath, newFile)) {
                            Log.i("UploadImageHttp", "delete file:"+newFile + " - result:"+FileUtils.deleteFile(newFile));
                         }
                        // 99 stands for an unreadable reply and falls through to onFail. A code
                        // sent as text, for example "0", makes the int cast throw
                        // ClassCastException and also leaves 99. A missing message leaves message
                        // null but keeps the parsed code.
                        int code = 99;
                        String message=null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException | ClassCastException e1) {
                            e1.printStackTrace();
                        }
                        if (code== 0) {
                            Gson gson=new Gson();
                            UploadImageModel loginModel = gson.fromJson(response, UploadImageModel.class);
                            // The server message is toasted before onSucess is called with the
                            // parsed model.
                            ToastUtil.show(message);
                            onSucess(loginModel);
                        } else if (code == 2|| code == 3||code==401) {
                            onlogout();
                        }else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onlogout() {

    }

    /**
     * Success hook; it does nothing here, so the uploaded result reaches only an override.
     */
    public void onSucess(UploadImageModel model){

    }
}
