/*
 * Sends form POSTs to the server and downloads files from it. Each post variant adds the userId
 * and token read through ConfigUtils, then the caller's non-null parameters, logs the request and
 * passes the OkHttpUtils result to a ResultCallback. The typed variants read the JSON code: code 0
 * parses the body with Gson, codes 2, 3 and 401 go to the shared static RefundListener, and any
 * other code fails and may show a toast. Downloads build a fileDownload URL from a doubly encoded
 * file path and name and report through ProcessCallback, either via OkHttpUtils or via a raw
 * HttpURLConnection on a new thread that uses getStorageDir to prepare the target file.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.UrlCollection;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils<T> {

    private static final String TAG = "HttpUtils";
    /**
     * Static, so one listener serves every request from every typed post call; it is called for
     * codes 2, 3 and 401 in place of the request's own callback.
     */
    private static RefundListener listener;
    /**
     * Although this is an instance method, it writes the static field, so the last caller replaces
     * the listener for all users of HttpUtils.
     */
    public void setrefundlistener(RefundListener listener) {
        this.listener = listener;
    }



    /**
     * On code 0 with a non-null clazz, the whole response body is parsed into clazz, not just a
     * data field. With a null clazz, the message string goes through the unchecked (T) cast, so
     * the callback then has to accept a String. The caller's callback receives neither onSuccess
     * nor onFail for codes 2, 3 and 401.
     */
    public static <T> void post(final Context context, final String url, final Map<String, String> paramsMap, final Class<T> clazz, final ResultCallback<T> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.addParams("userId", ConfigUtils.getString(context, "userId"));
        postFormBuilder.addParams("token", ConfigUtils.getString(context, "token"));
        DLog.i(TAG,"http for params userId\t"+ConfigUtils.getString(context, "userId"));
        String params="";

        params+=" params=";
        // paramsMap must not be null because entrySet() is called on it. A null value is left out
        // of the form but still logged as key:null, and an empty map sends only userId and token.
        for (Map.Entry<String, String> map : paramsMap.entrySet()) {
            if (map.getValue() != null)
                postFormBuilder.addParams(map.getKey(), map.getValue());
            params+=map.getKey()+":"+map.getValue()+",\n";
        }
        Log.i(TAG,url+params);
        // OkHttpUtils runs the request asynchronously. onError covers transport failures, while
        // server-side error codes still arrive through onResponse.
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) callback.onFail();
                DLog.i(TAG,url+"\n"+"onfail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,url+"\n"+"onResponse:" + response);
                // 99 matches none of the handled codes, so a body that is not JSON, has no code,
                // or has a non-integer code (the cast then throws ClassCastException) ends in the
                // failure branch. If code parses but message is missing or not a string, code
                // keeps its value and message stays null.
                int code = 99;
                String message = null;
                try {
                    code = (int) new JSONObject(response).get("code");
                    message = (String) new JSONObject(response).get("message");
                } catch (JSONException | ClassCastException e) {
                    e.printStackTrace();
                }

                if (code == 0) {
                    if (clazz != null) {
                        Gson gson = new Gson();
                        T data = gson.fromJson(response, clazz);
                        if (callback != null) callback.onSuccess(data);
                    } else {
                        if (callback != null) callback.onSuccess((T) message);
                    }
                } else if (code == 2 || code == 3 || code ==401) {
                    if (listener != null) {
                        listener.reund();
                    }
                } else {
                    // Every other code, including the 99 fallback, reports onFail before any toast
                    // is shown. If the body is not JSON at all, the JSONException below is caught
                    // and no toast appears.
                    if (callback != null) callback.onFail();
                    try {
                        // optString returns an empty string when data is absent. data is shown
                        // only when it is plain text; for example, data "timeout" is shown, while
                        // data beginning with { or [ falls back to message.
                        String data = new JSONObject(response).optString("data");
                        // message 为“失败”时，失败原因可能在 data 中
                        if (TextUtils.equals(message, "失败") && !TextUtils.isEmpty(data)
                                && !data.startsWith("{") && !data.startsWith("[")) {
                            ToastUtil.show(data);
                        } else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the raw body to onSuccess without reading code, so code checks, listener calls and
     * toasts are left to the caller. onError checks callback for null, but onResponse calls it
     * directly, so callback must be non-null.
     */
    public static <T> void post(Context context, final String url, final Map<String, String> paramsMap, final ResultCallback<String> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.addParams("userId", ConfigUtils.getString(context, "userId"));
        postFormBuilder.addParams("token", ConfigUtils.getString(context, "token"));
        DLog.i(TAG,"http for params userId\t"+ConfigUtils.getString(context, "userId"));
        String params="";

        params+=" params=";
        for (Map.Entry<String, String> map : paramsMap.entrySet()) {
            if (map.getValue() != null)
                postFormBuilder.addParams(map.getKey(), map.getValue());
            params+=map.getKey()+":"+map.getValue()+",\n";
        }
        Log.i(TAG,url+params);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) callback.onFail();
                DLog.i(TAG,url+"\n"+"onfail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,url+"\n"+"onResponse:" + response);
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Works like the raw-string post but sets connect, read and write timeouts of 80*1000 = 80000
     * ms (80 s) in place of the library defaults.
     */
    public static <T> void postLongTime(Context context, final String url, final Map<String, String> paramsMap, final ResultCallback<String> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.addParams("userId", ConfigUtils.getString(context, "userId"));
        postFormBuilder.addParams("token", ConfigUtils.getString(context, "token"));
        DLog.i(TAG,"http for params userId\t"+ConfigUtils.getString(context, "userId"));
        String params="";

        params+=" params=";
        for (Map.Entry<String, String> map : paramsMap.entrySet()) {
            if (map.getValue() != null)
                postFormBuilder.addParams(map.getKey(), map.getValue());
            params+=map.getKey()+":"+map.getValue()+",\n";
        }
        Log.i(TAG,url+params);
        postFormBuilder.build().connTimeOut(80*1000).readTimeOut(80*1000).writeTimeOut(80*1000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) callback.onFail();
                DLog.i(TAG,url+"\n"+"onfail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,url+"\n"+"onResponse:" + response);
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Works like the first typed overload, with isShowToast deciding only whether the failure
     * branch shows a toast; onFail and the listener call happen either way. This overload does not
     * log the userId line.
     */
    public static <T> void post(Context context,final String url, final Map<String, String> paramsMap, final Class<T> clazz, final ResultCallback<T> callback, final boolean isShowToast) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.addParams("userId", ConfigUtils.getString(context, "userId"));
        postFormBuilder.addParams("token", ConfigUtils.getString(context, "token"));
        String params="";
        params+=" params=";

        for (Map.Entry<String, String> map : paramsMap.entrySet()) {
            if (map.getValue() != null)
                postFormBuilder.addParams(map.getKey(), map.getValue());
            params+=map.getKey()+":"+map.getValue()+",\n";
        }
        Log.i(TAG,url+params);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) callback.onFail();
                DLog.i(TAG,url+"\n"+"onfail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,url+"\n"+"onResponse:" + response);
                int code = 99;
                String message = null;
                try {
                    code = (int) new JSONObject(response).get("code");
                    message = (String) new JSONObject(response).get("message");
                } catch (JSONException | ClassCastException e) {
                    e.printStackTrace();
                }

                if (code == 0) {
                    if (clazz != null) {
                        Gson gson = new Gson();
                        T data = gson.fromJson(response, clazz);
                        if (callback != null) callback.onSuccess(data);
                    } else {
                        if (callback != null) callback.onSuccess((T) message);
                    }
                } else if (code == 2 | code == 3|code==401) {
                    if (listener != null) {
                        listener.reund();
                    }
                } else {
                    if (callback != null) callback.onFail();
                    try {
                        String data = new JSONObject(response).optString("data");
                        // message 为“失败”时，失败原因可能在 data 中
                        if (TextUtils.equals(message, "失败") && !TextUtils.isEmpty(data)
                                && !data.startsWith("{") && !data.startsWith("[")) {
                            if (isShowToast) ToastUtil.show(data);
                        } else {
                            if (isShowToast) ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Receives typed POST outcomes. onFail carries no reason, and in the typed overloads neither
     * method is called for codes 2, 3 and 401.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFail();
    }

    //创建目录并新建（覆盖）目标文件
    public static File getStorageDir(String localPath, String localName) throws IOException {
        // localPath must contain a '/'. The parent directory is cut at the last one, so
        // /sdcard/app/a.pdf gives /sdcard/app, while a path with no '/' makes substring(0, -1)
        // throw. mkdirs returns false when the directory already exists, and that case only skips
        // the log line.
        String dirTemp = localPath.substring(0, localPath.lastIndexOf("/"));
        File dirf = new File(dirTemp);
        if (dirf.mkdirs()) {
            Log.e(TAG, "Directory is created");
        }
        File storageDir = new File(localPath);
        if (storageDir.exists()) {
            Log.e(TAG, "File is exists");
            storageDir.delete();
        }
        storageDir.createNewFile();
        return storageDir;
    }

    /**
     * progress is a fraction from 0 to 1, not a percentage. httpDown passes id 0 in every call.
     */
    public interface ProcessCallback {
        void onSucess(File file, int id);
        void onFail(int id);
        void inProgress(float progress, long total, int id);
    }

    /**
     * filePath and fileName are each UTF-8 encoded and then encoded again with the charset-less
     * URLEncoder.encode, so 'a b' becomes 'a+b' and then 'a%2Bb'. The '=' and '&' separators stay
     * literal. If encoding throws, the unencoded params built first are used instead.
     */
    public static <T> void downloadFile(final String filePath, final String fileName, final String localPath, final String localName, final ProcessCallback callback) {
        String params = "filePath="+filePath+"&fileName="+fileName;
        try {
            params = "filePath=" + URLEncoder.encode(URLEncoder.encode(filePath,"utf-8"))+"&fileName="+ URLEncoder.encode(URLEncoder.encode(fileName, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String appUrl = UrlCollection.fileDownload() + params;
        // FileCallBack writes the body to localName inside localPath. Connect, read and write
        // timeouts are 120*1000 = 120 s each.
        OkHttpUtils.get().url(appUrl).build().connTimeOut(120*1000).readTimeOut(120*1000).writeTimeOut(120*1000).execute(new FileCallBack(localPath, localName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "downloadFile-onError :" + e.getMessage());
                if (callback!=null)callback.onFail(id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // The fraction is logged as a whole percent, so 0.427 appears as 42.
                Log.e(TAG, "downloadFile-inProgress" + (int) (100 * progress));
                if (callback!=null)callback.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(File file, int id) {
                Log.e(TAG, "downloadFile-onResponse :" + file.getAbsolutePath());
                if (callback!=null)callback.onSucess(file, id);
            }
        });

    }

    /**
     * The whole query string is encoded twice, separators included, so '=' becomes %3D and then
     * %253D, and '&' becomes %26 and then %2526. The download runs on a new plain thread, so every
     * ProcessCallback method is called on that thread rather than the UI thread, and this method
     * returns without waiting.
     */
    public static void httpDown(final String filePath, final String fileName, final String localPath, final String localName, final ProcessCallback callback) {

        String params = "filePath=" + filePath + "&fileName=" + fileName;
        try {
            params = URLEncoder.encode(params, "utf-8");
            params = URLEncoder.encode(params, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        final String appUrl = UrlCollection.fileDownload() + params;
        new Thread() {
            public void run() {
                HttpURLConnection conn = null;
                FileOutputStream output = null;
                InputStream inputStream = null;
                try {
                    URL url = new URL(appUrl);//设置连接地址
                    conn = (HttpURLConnection) url.openConnection();//打开连接
                    // Only a 50000 ms (50 s) connect timeout is set here; no read timeout is set.
                    conn.setConnectTimeout(50000);//设置连接超时
                    conn.setDoInput(true);//打开输入流
                    conn.setRequestMethod("GET");//设置请求方式
                    conn.setRequestProperty("Charset", "utf-8");
                    conn.connect();//连接
                    String urlFile = conn.getURL().getFile();//获取文件路径
                    urlFile.substring(urlFile.lastIndexOf(File.separatorChar) + 1);
                    // Any existing target file is deleted and an empty one created once the
                    // response code is 200. A non-200 reply calls onFail.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The target path is localPath joined with localName; getStorageDir
                        // creates any missing directories and replaces an existing file with an
                        // empty one.
                        output = new FileOutputStream(getStorageDir(new File(localPath, localName).getPath(), localName));//创建输出流
                        inputStream = conn.getInputStream();//获取输入流
                        int fileLength = conn.getContentLength();//获取文件总大小
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);//获取缓冲输入流
                        byte[] data = new byte[1024];//单次截获的数据长度
                        int len = 0;//单次读取长度
                        int key = 0;//已读总长度
                        // After each chunk of up to 1024 bytes, progress is the running total over
                        // the content length; for example, 512 bytes read of 2048 gives 0.25.
                        while ((len = bufferedInputStream.read(data)) != -1) {
                            key += len;
                            output.write(data, 0, len);//写数据
                            if (callback!=null)callback.inProgress((float) key/fileLength, fileLength, 0);
                        }
                        // onSucess fires before the streams are closed on this path; the finally
                        // block closes them again through closeQuietly.
                        if (callback!=null)callback.onSucess(new File(localPath,localName), 0);
                        Log.i(TAG,"file size is "+fileLength);
                        output.close();
                        inputStream.close();
                        bufferedInputStream.close();
                    } else {
                        if (callback!=null)callback.onFail(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback!=null)callback.onFail(0);
                } finally {
                    closeQuietly(output);
                    closeQuietly(inputStream);
                    if (conn != null) conn.disconnect();
                }
            }

            ;
        }.start();
    }

    /**
     * Closes c if it is not null and prints any IOException instead of throwing it, so cleanup in
     * a finally block cannot replace the outcome already reported.
     */
    static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
