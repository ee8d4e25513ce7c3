/*
 * Lets the user pick pictures from the device album grid, uploads each chosen file, and returns
 * the upload results to the calling screen as JSON. init reads the caller's extras "flag" (how
 * many items the caller already holds), "type" and "maxSize". initAfterSetContentView then fills
 * the grid from every picture group in StorageSingleton, clearing each item's selection flag.
 * Pressing upload gathers the flagged items, checks the count against a limit, and starts one
 * thread per file that calls uploadImage. Each success or failure callback increments position1,
 * and the callback that brings it up to sposition finishes the screen with result code 1 and the
 * Gson-serialised ResultModel.
 */
package com.galvalor.tong.Activity.CustomActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.ConstructionLog.AddConstructionLogActivity;
import com.galvalor.tong.Adapter.MyPictureGvAdapter;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.FileInfo;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.StorageSingleton;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private GridView myGridView;
    private TextView tv_upload;
    private TextView text_upload;
    private MyPictureGvAdapter myPictureGvAdapter;
    private ArrayList<FileInfo> fileInfos = new ArrayList<>();
    /**
     * Rebuilt on each upload press from the items flagged in the grid; the upload threads read
     * their file paths from it by index.
     */
    private ArrayList<FileInfo> selectFileInfos = new ArrayList<>();
    private ImageView iv_back;
    /**
     * Never changed here, so the counter label always starts at zero selected.
     */
    private int flag = 0;
    /**
     * Data beans from successful uploads, in the order their callbacks arrive.
     */
    private ArrayList<UploadImageModel.Bean> beans = new ArrayList<>();
    private ResultModel bean1 = new ResultModel();
    /**
     * Number of files in the current batch; position1 counts the callbacks received so far, and
     * the batch ends when the two are equal.
     */
    private int sposition = 0;
    private int position1 = 0;
    private LoadingDialog loadingDialog;
    /**
     * Count already held by the caller, so maxSize - flag1 is how many more may be picked.
     */
    private int flag1;
    /**
     * 1 applies the caller's maxSize limit; any other value uses a fixed limit of 4.
     */
    private int type;
    private int maxSize = 8;

    @Override
    protected void init() {
        super.init();

        mContext = this;
        myGridView = (GridView) findViewById(R.id.myGridView);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        text_upload = (TextView) findViewById(R.id.text_upload);
        flag1 = getIntent().getIntExtra("flag", 0);
        type = getIntent().getIntExtra("type", 0);
        maxSize = getIntent().getIntExtra("maxSize", 8);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        findViewById(R.id.rl_upload).setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // With maxSize 8 and flag1 3, the label reads "(0/5)".
        tv_upload.setText("(" + flag + "/" + (maxSize - flag1) + ")");
        for (int i = 0; i < StorageSingleton.getInstance().getPicGroup().size(); i++) {
            for (int i1 = 0; i1 < StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().size(); i1++) {
                // The same FileInfo objects stay in the singleton, so clearing here stops
                // selections from an earlier visit from showing as already picked.
                StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().get(i1).setFlag(false);
                fileInfos.add(StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().get(i1));
            }
        }
        if (myPictureGvAdapter == null) {
            // The adapter is given the remaining count; the counter below is refreshed from its
            // selected count.
            myPictureGvAdapter = new MyPictureGvAdapter(mContext, fileInfos, (maxSize - flag1));
            myGridView.setAdapter(myPictureGvAdapter);
            myPictureGvAdapter.setOnSelectListener(new MyPictureGvAdapter.OnSelectListener() {
                @Override
                public void onClick() {
                    tv_upload.setText("(" + myPictureGvAdapter.getSelectedCount() + "/" + (maxSize - flag1) + ")");
                }
            });
        } else {
            myPictureGvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_album;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_upload:
                // Cleared first so a second press does not add the same items again.
                selectFileInfos.clear();
                for (int i = 0; i < fileInfos.size(); i++) {
                    if (fileInfos.get(i).getFlag()) {
                        selectFileInfos.add(fileInfos.get(i));
                    }
                    // Flags are reset while collecting, so after a press the grid shows no
                    // selection whether or not the upload goes ahead.
                    fileInfos.get(i).setFlag(false);
                    myPictureGvAdapter.notifyDataSetChanged();
                }

                sposition = selectFileInfos.size();


                if (type == 1) {
                    // The non-short-circuit | evaluates both tests. With maxSize 8, flag1 6 and 3
                    // selected, the sum 9 exceeds 8, so a toast appears and nothing is uploaded.
                    if (sposition == 0 | sposition + flag1 > maxSize) {
                        if (sposition == 0) {
                            ToastUtil.show("请选择上传照片");
                            return;
                        }
                        if (sposition + flag1 > maxSize) {
                            ToastUtil.show("照片或视频最多上传" + maxSize + "个");
                            return;
                        }
                        return;
                    }
                    // Checked so a second press does not show the dialog again.
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    // Each file gets its own thread, and finalI fixes which entry of
                    // selectFileInfos that thread uploads.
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
                    break;
                }
                // any other type is limited to 4 photos
                if (sposition == 0 | sposition + flag1 > 4) {
                    if (sposition == 0) {
                        ToastUtil.show("请选择上传照片");
                        return;
                    }
                    // For example, flag1 2 with 3 selected gives 5, which is over 4, so the batch
                    // is refused; maxSize has no effect on this path.
                    if (sposition + flag1 > 4) {
                        ToastUtil.show("照片最多上传4个");
                        return;
                    }
                    return;
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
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
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends one file with the userId and token stored in ConfigUtils; the outcome arrives in
     * onSucess or onFail, which share the batch counters.
     */
    private void uploadImage(String filepath) {
        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), filepath) {


            @Override
            public void onSucess(UploadImageModel model) {
                super.onSucess(model);
                // Counts this callback toward the batch; the result is only sent once every file
                // has answered.
                position1++;
                beans.add(model.getData());
                // Stores the list on the model after each success, so the model always holds every
                // success so far.
                bean1.setBean(beans);
                if (sposition == position1) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Gson gson = new Gson();
                    String finish = gson.toJson(bean1, ResultModel.class);
                    Intent intent = new Intent(mContext, AddConstructionLogActivity.class);
                    intent.putExtra("result", finish);
                    // The caller receives the JSON under "result" with result code 1.
                    setResult(1, intent);
                    finish();
                }

            }

            @Override
            public void onFail() {
                super.onFail();
                // Dismissed on any failure, even if other uploads in the batch are still pending.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                position1++;
                // A failure still counts toward the total, so the batch ends and returns only the
                // successful uploads.
                if (sposition == position1) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Gson gson = new Gson();
                    String finish = gson.toJson(bean1, ResultModel.class);

                    if (bean1 != null) {
                        Intent intent = new Intent(mContext, AddConstructionLogActivity.class);
                        intent.putExtra("result", finish);
                        setResult(1, intent);
                    }
                    finish();
                }
            }
        }.execute();
    }


}
