/*
 * Lets the user pick photos from the image groups held in StorageSingleton and returns the chosen
 * file paths to the caller as JSON. Setup reads the limits from the launching intent, gathers
 * every group's images with their selection flags cleared, and shows them in a MyPictureGvAdapter
 * grid whose selection count drives the counter text. Tapping the upload area collects the flagged
 * images, checks the count, then starts one thread per image that calls the synchronized
 * uploadImage. Each call only records the path. The call that brings the processed count up to the
 * selected count serializes the list, sets result code 1 and finishes.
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
import com.galvalor.tong.Adapter.MyPictureGvAdapter;
import com.galvalor.tong.Model.FileInfo;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.StorageSingleton;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class OffLinePhotoAlbumActivity extends BaseActivity implements View.OnClickListener {
    private GridView myGridView;
    private MyPictureGvAdapter myPictureGvAdapter;
    /**
     * Every image from all groups, in group order. The upload handler reads each FileInfo's flag
     * to find the chosen ones.
     */
    private ArrayList<FileInfo> fileInfos = new ArrayList<>();
    private ArrayList<FileInfo> selectFileInfos = new ArrayList<>();
    private ImageView iv_back;
    private TextView tv_upload;
    /**
     * Used only for the counter text shown before the first selection, so the counter starts as
     * (0/limit).
     */
    private int flag = 0;
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Number of items the caller already holds, read from the "flag" extra. The free slots are
     * maxSize minus this value.
     */
    private int initialCount;
   /**
    * Paths recorded by uploadImage, wrapped in bean1 and returned as the result JSON.
    */
   private  ArrayList<UploadImageModel.Bean> beans = new ArrayList<>();
   private ResultModel bean1=new ResultModel();
    /**
     * sposition is the number of images selected for the current upload. uploadImage compares its
     * running count position1 against it to know when the last image is done.
     */
    private int sposition = 0;
    private int position1 = 0;//已处理的图片数

    private int maxSize = 8;//图片限制

    /**
     * Set from the "type" extra: 1 checks the total against maxSize, and any other value checks it
     * against a fixed 4.
     */
    private int type;

    private TextView text_upload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        myGridView = (GridView) findViewById(R.id.myGridView);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        text_upload = (TextView) findViewById(R.id.text_upload);
        // Missing extras fall back to 0 items held, type 0 and a limit of 8.
        initialCount = getIntent().getIntExtra("flag", 0);
        type = getIntent().getIntExtra("type", 0);
        maxSize = getIntent().getIntExtra("maxSize", 8);
        loadingDialog = new LoadingDialog(mContext);
        // Not cancelable, so the user cannot dismiss it while the paths are being recorded.
        loadingDialog.setCancelable(false);
        text_upload.setOnClickListener(this);


    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        findViewById(R.id.rl_upload).setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Example: maxSize 8 with 3 items already held shows (0/5).
        tv_upload.setText("(" + flag + "/" + (maxSize - initialCount) + ")");


        //        获取单例模式传递的图片组(图片组别列表分类)
        for (int i = 0; i < StorageSingleton.getInstance().getPicGroup().size(); i++) {
//            获取组里面的图片
            for (int l = 0; l < StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().size(); l++) {
                // The same FileInfo instances from the singleton are added to fileInfos, so a flag
                // left over from an earlier visit would count as selected unless it is cleared
                // here.
                StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().get(l).setFlag(false);
                fileInfos.add(StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().get(l));

            }

        }


        if (myPictureGvAdapter == null) {
            // The grid adapter receives the free-slot count, maxSize minus initialCount. Its
            // select callback refreshes the counter with the current selected count.
            myPictureGvAdapter = new MyPictureGvAdapter(mContext, fileInfos, maxSize - initialCount);
            myGridView.setAdapter(myPictureGvAdapter);
            myPictureGvAdapter.setOnSelectListener(new MyPictureGvAdapter.OnSelectListener() {
                @Override
                public void onClick() {

                    tv_upload.setText("(" + myPictureGvAdapter.getSelectedCount() + "/" + (maxSize - initialCount) + ")");
                }
            });
        } else {
            myPictureGvAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_upload://上传
                // The selection is rebuilt from the flags on each tap, and each flag is cleared
                // right after it is read, so the grid shows nothing selected after the tap.
                selectFileInfos.clear();
                for (int m = 0; m < fileInfos.size(); m++) {
                    if (fileInfos.get(m).getFlag()) {
                        selectFileInfos.add(fileInfos.get(m));
                    }
                    fileInfos.get(m).setFlag(false);
                    myPictureGvAdapter.notifyDataSetChanged();
                }
                // Set before any thread starts, so every uploadImage call compares against the
                // final target count.
                sposition = selectFileInfos.size();


                if (type == 1) {


                    // Rejects an empty selection, or one that would push the total past maxSize:
                    // with maxSize 8 and 3 held, picking 6 gives 9 > 8 and shows the limit toast.
                    // The single | evaluates both sides, which here only costs one extra
                    // comparison.
                    if (sposition == 0 | sposition + initialCount > maxSize) {
                        if (sposition == 0) {
                            ToastUtil.show("请选择上传照片");
                        } else if (sposition + initialCount > maxSize) {
                            ToastUtil.show("照片或视频最多上传" + maxSize + "个");
                        }
                        return;
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }

                    // Starts one background thread per selected image, each handing its file path
                    // to uploadImage. An exception is only printed.
                    for (int i = 0; i < selectFileInfos.size(); i++) {
                        int finalI = i;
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


                } else {
                    // Other types ignore maxSize and allow at most 4 in total: with 1 held,
                    // picking 4 gives 5 > 4 and is rejected.
                    if (sposition == 0 | sposition + initialCount > 4) {
                        if (sposition == 0) {
                            ToastUtil.show("请选择上传照片");
                        } else if (sposition + initialCount > 4) {
                            ToastUtil.show("照片最多上传" + 4 + "个");
                        }
                        return;
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }

                    for (int i = 0; i < selectFileInfos.size(); i++) {
                        int finalI = i;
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
            case R.id.iv_back:

                finish();
                break;
        }
    }

    /**
     * synchronized makes the threads run this one at a time, so the increment of position1 and the
     * add to beans never interleave. With N threads, exactly one call sees position1 reach N.
     */
    private synchronized void uploadImage(String filepath) {

        // No file is transferred here: each path is stored as projectFileUrl, with thumbnailUrl
        // set to "photo".
        UploadImageModel.Bean bean = new UploadImageModel.Bean();
        bean.setProjectFileUrl(filepath);

        bean.setThumbnailUrl("photo");
        position1++;
        beans.add(bean);
        bean1.setBean(beans);


        // 全部处理完后返回结果
        if (sposition == position1) {

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
            // The whole ResultModel with all recorded beans is serialized with Gson. It is
            // returned under the "result" extra with result code 1.
            String manifests = new Gson().toJson(bean1, ResultModel.class);
            Intent intents = new Intent(mContext, AddConstructionLogActivity.class);
            intents.putExtra("result", manifests);
            setResult(1, intents);
            finish();

        }


    }


}
