/*
 * Offline support built from four parts: a cache folder on external storage, a download that
 * writes the server's SQL text into db.sql there, a connectivity check, and storage of the offline
 * check-task model as JSON in ConfigUtils, keyed by the current user id. getSqlFile posts userId
 * and token and passes the response to createSqlFile. createSqlFile overwrites the file and posts
 * EventAction(11) once the write succeeds. The save, update and lookup helpers each load the whole
 * model with getModel and walk tasks by id, then their projects by id. The writers persist the
 * whole model back with saveModel.
 */
package com.galvalor.tong.offline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.FileUtils;
import com.galvalor.tong.Utils.androidutils.LogUtils;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineHelper {



    private static final String MODEL_KEY = "_model_key";

    /**
     * File name of the downloaded SQL text inside the db folder.
     */
    public static final String localName = "db.sql";




    /**
     * Creates the folder on every call, so callers such as getLocalPath can write into it at once.
     */
    public static String getDBCachePath() {
        createOrExistsDir(getFileByPath(getApplicationRootPath() + "/db"));
        return getApplicationRootPath() + "/db";
    }

    /**
     * Examples: null, "" and "  " give true; " a " gives false.
     */
    public static boolean isSpace(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static File getFileByPath(String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    /**
     * 判断文件夹是否存在,如果不存在则创建文件夹
     */
    public static boolean createOrExistsDir(File file) {
        // True if the path already is a folder or mkdirs succeeds. False for null, or when a plain
        // file already sits at that path.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private static String getApplicationRootPath() {
        // The root is a tgt folder at the top of external storage; db lives beneath it.
        return Environment.getExternalStorageDirectory().getAbsolutePath()+"/tgt";
    }


    /*****************************************获取sql数据******************************************/




    public static void getSqlFile(final Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ConfigUtils.getString(context, "userId"));
        params.put("token", ConfigUtils.getString(context, "token"));
        // Uses the long-timeout post, with the user's id and token read from ConfigUtils.
        HttpUtils.postLongTime(context, UrlCollection.downloadSql(), params, new HttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                // The Handler is bound to the Looper of the thread that runs this callback, so
                // createSqlFile runs on that thread after the callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        createSqlFile(response);
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * 创建sql文件
     */
    public static void createSqlFile(String response) {
            FileOutputStream fileOutputStream = null;
            try {
                // Deletes any existing file and creates it again, so each download fully replaces
                // the previous contents.
                File file = new File(getLocalPath());
                if (!FileUtils.isFileExists(file)) {
                    file.createNewFile();
                } else {
                    file.delete();
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file);
                // Writes the response with the platform default charset.
                fileOutputStream.write(response.getBytes());
                fileOutputStream.close();
                LogUtils.d("SQLFile", "---------------------write file over");

                // Event 11 is posted only after a complete write. A failed write logs the error
                // and posts nothing.
                EventBusManager.post(new EventAction(11));
            } catch (IOException e) {
                LogUtils.d("SQLFile", "---------------------into exception");
                e.printStackTrace();
            }finally {
                // Closes the stream again when an exception skipped the close inside the try.
                // Closing an already closed stream does nothing.
                if (fileOutputStream != null)
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

    }


    public static String getLocalPath() {
        return getDBCachePath() + "/" + localName;
    }


    /**
     * 判断网络连接是否存在
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // False when the context is null or no network is active; otherwise it reports whether
            // the active network is available.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取模型
     */
    public static OffLineCheckTaskModel getModel(Context context) {
        // The storage key is the user id followed by "_offline_json", so each user keeps a
        // separate model.
        String json = ConfigUtils.getString(context, ConfigUtils.getString(context, "userId") + "_offline_json");
        Gson gson = new Gson();
        OffLineCheckTaskModel model = gson.fromJson(json, OffLineCheckTaskModel.class);
        return model;
    }

    /**
     * 保存模型
     */
    public static void saveModel(Context context, OffLineCheckTaskModel model) {
        Gson gson = new Gson();
        String json = gson.toJson(model);
        ConfigUtils.setString(context, ConfigUtils.getString(context, "userId") + "_offline_json", json);
    }

    /**
     * 保存隐患数据
     */
    public static void saveProCheck(Context context, PageCheckModel.DataBean dataBean, int taskId, int projectId) {
        // Read, change and write back the whole model. If no task or project matches, the model is
        // saved unchanged.
        OffLineCheckTaskModel model = getModel(context);
        for (int i = 0; i < model.getData().size(); i++) {
            if (model.getData().get(i).getId() == taskId) {
                for (int j = 0; j < model.getData().get(i).getProejcts().size(); j++) {
                    if (model.getData().get(i).getProejcts().get(j).getId() == projectId) {
                        List<PageCheckModel.DataBean> secendDataBeen = model.getData().get(i).getProejcts().get(j).getData();
                        if (secendDataBeen == null) {
                            secendDataBeen = new ArrayList<>();
                        }
                        // Inserted at index 0, so the newest record comes first. A project with no
                        // list yet gets a new one.
                        secendDataBeen.add(0, dataBean);
                        model.getData().get(i).getProejcts().get(j).setData(secendDataBeen);
                        saveModel(context, model);
                        return;
                    }
                }
            }
        }
        saveModel(context, model);
    }

    /**
     * 修改隐患数据
     */
    public static void updateProCheck(Context context, PageCheckModel.DataBean dataBean, int index,int taskId, int projectId) {
        OffLineCheckTaskModel model = getModel(context);
        for (int i = 0; i < model.getData().size(); i++) {
            if (model.getData().get(i).getId() == taskId) {
                for (int j = 0; j < model.getData().get(i).getProejcts().size(); j++) {
                    if (model.getData().get(i).getProejcts().get(j).getId() == projectId) {
                        List<PageCheckModel.DataBean> dataBeans = model.getData().get(i).getProejcts().get(j).getData();
                        // Replaces the entry at index, or deletes it when dataBean is null.
                        // Example: with 5 entries, index 2 is swapped in place; with null, 4
                        // entries remain. An index outside the list throws
                        // IndexOutOfBoundsException.
                        dataBeans.remove(index);
                        if(dataBean!=null)
                            dataBeans.add(index, dataBean);
                        model.getData().get(i).getProejcts().get(j).setData(dataBeans);
                        saveModel(context, model);
                        return;
                    }
                }
            }
        }
        saveModel(context, model);
    }

    /**
     * 获取子项目
     */
    public static OffLineCheckTaskModel.Project getProject(Context context, int taskId, int projectId){
        OffLineCheckTaskModel offLineCheckTaskModel  =getModel(context);
        OffLineCheckTaskModel.Project project = null;
        // The loops do not stop at a match, so the last matching project wins. Null is returned
        // when none matches.
        for(int i = 0;i<offLineCheckTaskModel.getData().size();i++){
            if(offLineCheckTaskModel.getData().get(i).getId() == taskId){
                for(int j = 0;j<offLineCheckTaskModel.getData().get(i).getProejcts().size();j++){
                    if(offLineCheckTaskModel.getData().get(i).getProejcts().get(j).getId()==projectId){
                        project = offLineCheckTaskModel.getData().get(i).getProejcts().get(j);
                    }
                }
            }
        }
        return project;
    }

    /**
     * 获取工程任务
     */
    public static OffLineCheckTaskModel.DataBean getTask(Context context, int taskId){
        OffLineCheckTaskModel offLineCheckTaskModel  =getModel(context);
        OffLineCheckTaskModel.DataBean dataBean = null;
        // As in getProject, the last task with the id wins, or null is returned.
        for(int i = 0;i<offLineCheckTaskModel.getData().size();i++){
            if(offLineCheckTaskModel.getData().get(i).getId() == taskId){
              dataBean = offLineCheckTaskModel.getData().get(i);
            }
        }
        return dataBean;
    }


}
