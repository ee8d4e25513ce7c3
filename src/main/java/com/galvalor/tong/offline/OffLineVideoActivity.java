/*
 * Lets the user pick videos from the shared video list in StorageSingleton and returns the chosen
 * file paths to the caller as a JSON result. init finds the views and reads the intent's flag, and
 * initAfterSetContentView copies the shared list into the grid's adapter. The upload button
 * collects the items whose flag is set and passes each path to uploadImage on its own thread. The
 * last of those calls to arrive serializes the gathered beans, returns them under the extra
 * "result" with result code 1, and closes the screen. No file is sent over the network here.
 */
package com.galvalor.tong.offline;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.ConstructionLog.AddConstructionLogActivity;
import com.galvalor.tong.Adapter.MyVideoGvAdapter;
import com.galvalor.tong.Model.FileInfo;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.StorageSingleton;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class OffLineVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Grid data. It holds the same FileInfo objects as the shared video list, so a selection flag
     * set on one is set on the other.
     */
    private ArrayList<FileInfo> fileInfos = new ArrayList<>();
    private GridView myGridView;
    private ImageView iv_back;
    private MyVideoGvAdapter myVideoGvAdapter;
    private Context mContext;
    private TextView tv_upload;
    /**
     * Rebuilt on each upload press from the items whose flag was set.
     */
    private ArrayList<FileInfo> selectFileInfos = new ArrayList<>();
    /**
     * Filled by uploadImage; resultModel wraps it for the JSON result.
     */
    private ArrayList<UploadImageModel.Bean> beans = new ArrayList<>();
    private ResultModel resultModel = new ResultModel();

    /**
     * Read from the intent extra "flag" (0 if absent) and added to the selection size when the
     * limit of 8 is checked.
     */
    private int flag;
    /**
     * uploadCount counts the uploadImage calls that have run. When it equals selectedCount, the
     * result is sent.
     */
    private int selectedCount = 0;
    private int uploadCount = 0;

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        myGridView = (GridView) findViewById(R.id.myGridView);
        tv_upload = (TextView) findViewById(R.id.tv_up);
        flag = getIntent().getIntExtra("flag", 0);
        loadingDialog = new LoadingDialog(mContext);
        // Made non-cancelable, so the dialog stays up while the worker threads run.
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        iv_back.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        // Copies references, not FileInfo objects, from the singleton's list.
        for (int i = 0; i < StorageSingleton.getInstance().getAll_video_list().size(); i++) {
            fileInfos.add(StorageSingleton.getInstance().getAll_video_list().get(i));
        }
        if (myVideoGvAdapter == null) {
            myVideoGvAdapter = new MyVideoGvAdapter(mContext, fileInfos);
            myGridView.setAdapter(myVideoGvAdapter);
        } else {
            myVideoGvAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The FileInfo objects are shared with the singleton list, so their flags are
                // cleared before leaving. Otherwise the selection would stay set on them.
                for (int i = 0; i < fileInfos.size(); i++) {
                    fileInfos.get(i).setFlag(false);
                }
                finish();
                break;
            case R.id.tv_up:
                selectFileInfos.clear();
                // Collects the flagged items and resets every flag in the same pass, so the grid
                // shows nothing selected whether or not the upload goes ahead.
                for (int i = 0; i < fileInfos.size(); i++) {
                    if (fileInfos.get(i).getFlag()) {
                        selectFileInfos.add(fileInfos.get(i));
                    }
                    fileInfos.get(i).setFlag(false);
                    myVideoGvAdapter.notifyDataSetChanged();
                }
                selectedCount = selectFileInfos.size();
                // The selection must be non-empty, and selection plus flag may be at most 8.
                // Example: with flag 6, choosing 3 gives 9 > 8, so a toast is shown and nothing
                // starts.
                if (selectedCount == 0 | selectedCount + flag > 8) {
                    if (selectedCount == 0) {
                        ToastUtil.show("请选择上传照片");
                        return;
                    } else if (selectedCount + flag > 8) {
                        ToastUtil.show("图片或视频最多上传8个");
                        return;
                    }
                }else {

                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }

                    // One thread per selected path. finalI gives each Runnable its own fixed
                    // index.
                    for (int i = 0; i < selectFileInfos.size(); i++) {
                        final int finalI = i;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    uploadImage(selectFileInfos.get(finalI).getFilepath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                break;
        }

    }
    // called from several worker threads at once
    private synchronized void uploadImage(String path) {
        // The local path goes into projectFileUrl, and the thumbnail field is set to the fixed
        // marker "video".
        UploadImageModel.Bean bean = new UploadImageModel.Bean();
        bean.setProjectFileUrl(path);
        bean.setThumbnailUrl("video");
        uploadCount++;
        beans.add(bean);
        resultModel.setBean(beans);
        // Example: with 3 selected, the first two calls only append their beans, and the third
        // call sends all three.
        if (selectedCount == uploadCount) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            String resultJson = new Gson().toJson(resultModel, ResultModel.class);
            Intent intent = new Intent(mContext, AddConstructionLogActivity.class);
            DLog.i("finish", "--->" + resultJson);
            intent.putExtra("result", resultJson);
            // The caller receives result code 1 with the JSON under "result".
            setResult(1, intent);
            finish();
        }
    }

}
