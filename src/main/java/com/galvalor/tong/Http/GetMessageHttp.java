/*
 * Groups several independent form POSTs for the registration and profile screens: the unit list, a
 * unit search, avatar upload, and two profile submissions. No dialog and no code check are used.
 * Each method parses the whole body with Gson and hands the model to a matching hook method, which
 * is empty here, and transport errors go to onFail(String). The MyHttp-style methods execute,
 * onFail() and onlogout have empty bodies, so requests start only through the named methods.
 */
package com.galvalor.tong.Http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.Login.MyMessage;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.BelongModel;
import com.galvalor.tong.Model.Build_UnitModel;
import com.galvalor.tong.Model.LoginModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Utils.androidutils.FileUtils;
import com.galvalor.tong.Utils.picture.BitmapDegreeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 消息
 */
public class GetMessageHttp implements ErrorfailHttp {


    /**
     * Empty. Nothing is sent through execute; callers use the named request methods.
     */
    @Override
    public void execute() {

    }


    @Override
    public void onFail() {

    }


    /**
     * Every onError in this class ends here, and it is empty, so transport errors are dropped
     * unless this is overridden.
     */
    @Override
    public void onFail(String message) {
    }


    @Override
    public void onlogout() {
    }
    //获取单位、部门名称
    public void onadminlist(BelongModel data) {

    }

    public void adminlist() {
        // No parameters are sent. The reply is parsed into BelongModel without a try block, so a
        // malformed body throws inside the callback.
        OkHttpUtils.post()
                .url(UrlCollection.adminlist())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int requestId) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response,int requestId) {
                        Log.d("response", response);
                        BelongModel model = new Gson().fromJson(response, BelongModel.class);
                        onadminlist(model);

                    }
                });
    }


    public void onbuildunit(Build_UnitModel data){
    }

    //查找参建单位名称
    public void seletCJUnitList(String selectStr) {
        // The search text is sent as "unitName", and the parsed Build_UnitModel goes to
        // onbuildunit.
        OkHttpUtils.post()
                .url(UrlCollection.junitlist())
                .addParams("unitName", selectStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int requestId) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response,int requestId) {
                        Log.d("response", response);
                        Build_UnitModel model = new Gson().fromJson(response, Build_UnitModel.class);
                        onbuildunit(model);
                    }
                });
    }
    public void onuploadhead(UploadImageModel data){
    }

    //上传文件到服务器
    public void uploadhead(String file) {

        // compressPath starts as the original path. Only names ending exactly in ".png" or ".jpg"
        // pass through BitmapDegreeUtils.degreeImage, so "a.JPG" is sent unchanged.
        String compressPath = file;
        if (file.endsWith(".png") || file.endsWith(".jpg")) {
            compressPath = BitmapDegreeUtils.degreeImage(file);
        }

        // The log shows the original file's name, while the request below uses the processed file.
        Log.i("UploadImageHttp", "url = " + UrlCollection.uploadImage() + "   file = " + FileUtils.getFileName(file));
        String filename = FileUtils.getFileName(compressPath);
        // The suffix runs from the last dot to the end, including the dot, so "/x/p.jpg" gives
        // ".jpg". A path with no dot makes lastIndexOf return -1, and substring then throws.
        String suffixName = compressPath.substring(compressPath.lastIndexOf("."), compressPath.length());
        String filesize = FileUtils.getFileSize(new File(compressPath));
        // The processed file goes out as "projectFileUrl" and the original file as "thumbnailUrl".
        // Both parts carry the processed file's name, and the size sent is that of the processed
        // file.
        OkHttpUtils.post()
                .url(UrlCollection.uploadhead())
                .addParams("filename", filename)
                .addParams("suffixName", suffixName)
                .addParams("fileSize", filesize)
                .addFile("projectFileUrl", FileUtils.getFileName(compressPath), new File(compressPath))
                .addFile("thumbnailUrl", FileUtils.getFileName(compressPath), new File(file))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int requestId) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response,int requestId) {
                        Log.d("response", response);
                        UploadImageModel model = new Gson().fromJson(response, UploadImageModel.class);
                        onuploadhead(model);
                    }
                });
    }
/**
 * Receives the LoginModel from commit or confirmmessage. It is empty here.
 */
public void onmessage(LoginModel data){

}
    //消息提交
    public void commit(MyMessage myMessage, String chageToken, String changeHead) {
        // The form is built in a map so that optional fields can be left out. "filetype" is always
        // "1", and workUnit and jsUnitStr are added only when non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("fileName", myMessage.getFileName());
        params.put("filetype", "1");
        params.put("suffixName", myMessage.getSuffixName());
        params.put("thumbnailUrl", myMessage.getThumbnailUrl());
        params.put("projectFileUrl", myMessage.getProjectFileUrl());
        params.put("projectfilesize", myMessage.getProjectfilesize());
        params.put("trueName", myMessage.getTrueName());
        params.put("idNumber", myMessage.getIdNumber());
        if (!TextUtils.isEmpty(myMessage.getWorkUnit())){
            params.put("workUnit", myMessage.getWorkUnit());
        }
        params.put("unitAttribute", myMessage.getUnitAttribute());
        params.put("userName", myMessage.getUserName());
        params.put("userId", myMessage.getUserId());
        params.put("token", myMessage.getToken());
        // changeHead is sent as "userFileId". This is the one field that confirmmessage does not
        // send.
        params.put("userFileId", changeHead);
        if (!TextUtils.isEmpty(myMessage.getAdminStr())) {
            params.put("jsUnitStr", myMessage.getAdminStr());
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(UrlCollection.uploadmessage())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int requestId) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response,int requestId) {
                        Log.d("response", "" + response);
                        // The Gson parse is wrapped here, so a malformed body goes to the
                        // no-argument onFail, which is empty in this class, instead of throwing
                        // from the callback.
                        try {
                            LoginModel model = new Gson().fromJson(response, LoginModel.class);
                            onmessage(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFail();
                        }
                    }
                });
    }
    //确定注册消息提交
    public void confirmmessage(MyMessage myMessage) {
        // This builds the same form as commit, minus "userFileId", and posts it to the same
        // uploadmessage URL.
        Map<String, String> params = new HashMap<>();
        params.put("fileName", myMessage.getFileName());
        params.put("filetype", "1");
        params.put("suffixName", myMessage.getSuffixName());
        params.put("thumbnailUrl", myMessage.getThumbnailUrl());
        params.put("projectFileUrl", myMessage.getProjectFileUrl());
        params.put("projectfilesize", myMessage.getProjectfilesize());
        params.put("trueName", myMessage.getTrueName());
        params.put("idNumber", myMessage.getIdNumber());
        if (!TextUtils.isEmpty(myMessage.getWorkUnit())){
            params.put("workUnit", myMessage.getWorkUnit());
        }
        params.put("unitAttribute", myMessage.getUnitAttribute());
        params.put("userName", myMessage.getUserName());
        params.put("userId", myMessage.getUserId());
        params.put("token", myMessage.getToken());
        if (!TextUtils.isEmpty(myMessage.getAdminStr())) {
            params.put("jsUnitStr", myMessage.getAdminStr());
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(UrlCollection.uploadmessage())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int requestId) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response,int requestId) {
                        Log.d("response", "" + response);
                        // Unlike commit, this parse is not wrapped in a try block, so a body that
                        // does not match LoginModel throws inside the callback.
                        LoginModel model = new Gson().fromJson(response, LoginModel.class);
                        onmessage(model);
                    }
                });
    }
}
