/*
 * Checks the server for a newer build of the running app and, if there is one, downloads and
 * installs it. checkVersion posts the stored userId and token and compares the returned integer
 * with the installed versionCode. When the server's number is higher, it builds the download
 * address and shows a full-screen popup. Tapping the update button starts a downloadApk thread,
 * which writes external storage download/tgt.apk and posts progress percentages to mHandler. On
 * message 110 the handler calls installApk, which checks that the file's package name and
 * signatures match the installed app before launching the installer. The popup must be shown
 * before the download starts, because the handler reads progressBar and popupWindow1.
 */
package com.galvalor.tong.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.VersionModel;
import com.galvalor.tong.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VersionUtil {
    /**
     * The Activity that drives everything here: package manager queries, inflating the popup,
     * finding root_layout as the anchor, and serving as the FileProvider context.
     */
    private Activity mContext;
    /**
     * Content length reported by the server, or -1 when the server does not send it.
     */
    private int length;
    /**
     * Set by the download thread and read later by installApk, so installApk finds no file unless
     * a download has already run.
     */
    private String mySavePath;
    /**
     * Whole-number percentage used as a Message.what; for example, 3,000,000 of 6,000,000 bytes
     * gives 50.
     */
    private double progress;
    /**
     * Base URL plus the path from the server; set in onSuccess before the popup can start a
     * download.
     */
    private String address;
    /**
     * Last accepted response; showPopWindowKF reads its version parts, type and content from it.
     */
    private VersionModel versionModel;
    public MyPopupWindow popupWindow1;
    /**
     * Bound in showPopWindowKF; handler messages dereference it, so they must only arrive after
     * the popup exists.
     */
    ProgressBar progressBar;

    public VersionUtil(Activity context) {
        this.mContext = context;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the bar reads 100, later progress messages are ignored, but 110 and 120 are
            // still handled below.
            if (progressBar.getProgress() < 100) {
                if (msg.what < 100) {
                    progressBar.setProgress(msg.what);
                } else if (msg.what == 100) {
                    progressBar.setProgress(100);
                }
            }
            if (msg.what == 110) {
                installApk();
            }
            if (msg.what == 120) {
                // On failure the progress area is swapped back for the buttons so the user can tap
                // update again.
                View content = popupWindow1.getContentView();
                content.findViewById(R.id.ll_progress).setVisibility(View.GONE);
                content.findViewById(R.id.ll_middle).setVisibility(View.VISIBLE);
                ToastUtil.show("下载失败，请重试");
            }
        }
    };

    /**
     * isShowToast only decides whether the up-to-date case shows a toast; failures and empty
     * responses stay silent either way.
     */
    public void checkVersion(final boolean isShowToast) {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packInfo.versionName;
        final int versionCode = packInfo.versionCode;
        DLog.i("versionName", "--->" + versionName);
        DLog.i("versionCode", "--->" + versionCode);

        // Credentials come from ConfigUtils and are sent as a form map to the version endpoint.
        String userId = ConfigUtils.getString(mContext, "userId");
        String token = ConfigUtils.getString(mContext, "token");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        HttpUtils.post(mContext, UrlCollection.appVersion(), map, VersionModel.class, new HttpUtils.ResultCallback<VersionModel>() {
            @Override
            public void onSuccess(VersionModel response) {
                // A null body or null data is dropped without feedback, just as onFail does
                // nothing.
                if (null != response && null != response.getData()) {
                    versionModel = response;
                    try {
                        // For example, installed 12 and recognit "13" opens the popup, while "12"
                        // counts as up to date. A non-numeric value throws and lands in the catch
                        // below, as does any exception thrown while building the popup.
                        if (versionCode < Integer.parseInt(response.getData().getRecognit())) {
                            address = UrlCollection.getBaseUrl1() + response.getData().getUrl();
                            showPopWindowKF();
                        } else {
                            if (isShowToast) {
                                ToastUtil.show("当前是最新版本");
                            }
                        }
                    }catch (Exception e){
                        ToastUtil.show("版本标识信息有误");
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Runs off the main thread and talks to the UI only through mHandler. It reads address, so
     * checkVersion must have succeeded first.
     */
    public class downloadApk extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                int count = 0;
                //判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获取存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mySavePath = sdpath + "download";
                    URL url = new URL(address);

                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        // 创建连接
                        conn = (HttpURLConnection) url.openConnection();
                        conn.connect();

                        // 获取文件大小
                        length = conn.getContentLength();
                        // 创建输入流
                        is = conn.getInputStream();

                        // mkdir creates only the last directory level, under the external storage
                        // root.
                        File file = new File(mySavePath);
                        // 判断文件目录是否存在
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // The fixed name overwrites any earlier download; installApk looks for the
                        // same name.
                        File apkFile = new File(mySavePath, "tgt.apk");
                        fos = new FileOutputStream(apkFile);
                        int len = 0;
                        byte[] buf = new byte[1024];
                        // 写入到文件中
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            count += len;
                            // 计算进度条位置
                            if (length > 0) {
                                // Casting count to long before multiplying keeps count*100 from
                                // overflowing int for files over about 21 MB. When length is -1,
                                // progress keeps its last value.
                                progress = (long) count * 100 / length;
                            }
                            DLog.i("progress", "--->" + progress + "  " + count + "  " + length);
                            // Each chunk posts a message delayed by 500 ms, so the bar lags the
                            // real transfer and many messages queue up.
                            mHandler.sendEmptyMessageDelayed((int) progress, 500);
                        }
                        fos.flush();
                        // 关闭流
                        fos.close();
                        // The file is flushed and closed before 110 is sent, so the installer
                        // reads a complete file. Because 110 is sent without delay, it can arrive
                        // before the delayed progress messages.
                        mHandler.sendEmptyMessage(110);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any IOException from connecting, reading or writing switches the popup
                        // back to its buttons via message 120.
                        mHandler.sendEmptyMessage(120);
                    } finally {
                        // The finally block closes both streams and the connection whether the
                        // copy succeeded or not; fos is closed a second time on success.
                        HttpUtils.closeQuietly(fos);
                        HttpUtils.closeQuietly(is);
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on the handler's thread after message 110. It returns silently when the file is missing
     * and deletes it when it does not match the installed app.
     */
    private void installApk() {
        File apkfile = new File(mySavePath, "tgt.apk");  //外置sdcard路径
        if (!apkfile.exists()) {  // 如果文件不存在
            return;
        }
        if (!isSignedAsInstalledApp(apkfile)) {
            apkfile.delete();
            return;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // setFlags replaces all flags with the read grant, so the installer can open the content
        // URI; NEW_TASK is then added on top.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 参数1 上下文, 参数2 Provider主机地址; 和配置文件中保持一致; 参数3 共享的文件,即apk包的File对象;
            Uri uri = FileProvider.getUriForFile(mContext, "com.galvalor.tong.fileprovider", apkfile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // On Android 8 and later, permission to install from this source is requested with
            // code 6666 when it is not yet granted. The intent below is started either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean installAllowed = mContext.getPackageManager().canRequestPackageInstalls();
                if (!installAllowed) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6666);
                }
            }
        } else {
            // Before Android 7 a plain file URI is passed to the installer.
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        }

        // The intent is started only when some activity resolves it, so a device with no installer
        // gets no crash and no feedback.
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList.size() > 0)
            mContext.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    private boolean isSignedAsInstalledApp(File apkFile) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0 || installedSigs.length == 0) {
                return false;
            }
            // Comparing as sets ignores order: {A} against {A} matches, while {A,B} against {A}
            // does not.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public MyPopupWindow getPopupWindow1() {
        return popupWindow1;
    }

    /**
     * PopupWindow whose dismiss is ignored while needShow is true. Outside touches and back
     * presses cannot close it, so a caller must call setNeedShow(false) before dismiss.
     */
    public class MyPopupWindow extends PopupWindow {
        private boolean needShow;

        public boolean isNeedShow() {
            return needShow;
        }

        public void setNeedShow(boolean needShow) {
            this.needShow = needShow;
        }

        public MyPopupWindow(Context context) {
            super(context);
        }

        public MyPopupWindow(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public MyPopupWindow(View contentView) {
            super(contentView);
        }

        public MyPopupWindow(int width, int height) {
            super(width, height);
        }

        public MyPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void dismiss() {
            if (!needShow) {
                super.dismiss();
            }
        }
    }


    /**
     * Requires versionModel to be set and the activity to contain root_layout. It also assigns
     * progressBar and popupWindow1, which the handler later reads.
     */
    private void showPopWindowKF() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_version, null, false);
        TextView tvDec = view.findViewById(R.id.tv_dec);
        TextView tvDelay = view.findViewById(R.id.tv_delay);
        TextView tvNow = view.findViewById(R.id.tv_now);
        TextView tvVersionName = view.findViewById(R.id.tv_version_name);
        RelativeLayout layout = view.findViewById(R.id.root);
        ImageView iv_title = view.findViewById(R.id.iv_title);
        LinearLayout ll_middle = view.findViewById(R.id.ll_middle);
        LinearLayout ll_progress = view.findViewById(R.id.ll_progress);
        progressBar = view.findViewById(R.id.progress);

        popupWindow1 = new MyPopupWindow(view,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow1.showAtLocation((View) mContext.findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        // Set right after showing, so from this point any dismiss is blocked until the delay
        // button clears it.
        popupWindow1.setNeedShow(true);
        popupWindow1.setFocusable(false);
        popupWindow1.setOutsideTouchable(false);

        // For example, parts 1, 2 and 3 give "V1.2.3".
        tvVersionName.setText("V" + versionModel.getData().getVersionOne() + "." + versionModel.getData().getVersionTwo() + "." + versionModel.getData().getVersionThree());
        // Only appType 1 offers the delay button. Any other type hides it, and since dismiss is
        // blocked, the popup then stays until the app is updated.
        if (versionModel.getData().getAppType() == 1) {
            tvDelay.setVisibility(View.VISIBLE);
        } else {
            tvDelay.setVisibility(View.GONE);
        }
        tvDec.setText(versionModel.getData().getContent());
        tvNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DLog.i("yes", "--->");
                // Hiding the buttons prevents a second download thread until a failure shows them
                // again.
                ll_middle.setVisibility(View.GONE);
                ll_progress.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.icon_new_downing).into(iv_title);
                new downloadApk().start();
            }
        });

        tvDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity's static updateCode is set to 1, and needShow is cleared before
                // dismiss, since dismiss does nothing while it is true.
                MainActivity.updateCode = 1;
                popupWindow1.setNeedShow(false);
                popupWindow1.dismiss();
            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Writes the activity window's alpha; 1.0f leaves the window opaque and 0.5f makes it half
     * transparent.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgcolor;
        mContext.getWindow().setAttributes(lp);
    }
}
