/*
 * Lets the user pick videos from the list in StorageSingleton, uploads each chosen file on its own
 * thread, and hands the combined upload results back to the caller as JSON. The caller passes
 * "flag", the number of items it already holds, and a batch is refused if it is empty or would
 * push the total above 8. Each upload callback, success or failure, increments position1, and the
 * one that reaches sposition calls finishWithUploads, which returns result code 1 with the
 * serialised ResultModel. Leaving through the back key or the back icon first clears every video's
 * selection flag.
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
import com.galvalor.tong.Adapter.MyVideoGvAdapter;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.FileInfo;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.StorageSingleton;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class VideoActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private GridView myGridView;
    private TextView tv_upload;
    private MyVideoGvAdapter myVideoGvAdapter;
    private ArrayList<FileInfo> fileInfos = new ArrayList<>();
    private ArrayList<FileInfo> selectFileInfos = new ArrayList<>();
    private ImageView iv_back;
    /**
     * Data beans from successful uploads, in callback order.
     */
    private ArrayList<UploadImageModel.Bean> beans = new ArrayList<>();
    private ResultModel bean1 = new ResultModel();
    /**
     * Files in the current batch; position1 counts callbacks, and the batch ends when they match.
     */
    private int sposition = 0;
    private int position1 = 0;
    private LoadingDialog loadingDialog;
    /**
     * Items the caller already holds, added to the batch size when checking the limit of 8.
     */
    private int flag1;
    @Override
    protected void init() {
        super.init();

        mContext = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        myGridView = (GridView)findViewById(R.id.myGridView);
        tv_upload = (TextView)findViewById(R.id.tv_up);
        flag1 = getIntent().getIntExtra("flag",0);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        iv_back.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        // Adds the singleton's own FileInfo objects, so flag changes made here are seen wherever
        // that list is used.
        for (int i = 0; i < StorageSingleton.getInstance().getAll_video_list().size(); i++) {
            fileInfos.add(StorageSingleton.getInstance().getAll_video_list().get(i));
        }
        // The adapter is only created once; the else branch runs only if this method is called
        // again.
        if (myVideoGvAdapter == null) {
            myVideoGvAdapter = new MyVideoGvAdapter(mContext, fileInfos);
            myGridView.setAdapter(myVideoGvAdapter);
        } else {
            myVideoGvAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void onBackPressed() {
        // The FileInfo objects are shared, so flags are cleared to keep videos from coming back
        // already selected.
        for (int i = 0; i < fileInfos.size(); i++) {
            fileInfos.get(i).setFlag(false);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                for (int i = 0; i < fileInfos.size(); i++) {
                    fileInfos.get(i).setFlag(false);
                }
                finish();
                break;
            case R.id.tv_up:
                // Cleared so repeated presses do not accumulate earlier selections.
                selectFileInfos.clear();
                for (int i = 0; i < fileInfos.size(); i++) {
                    if (fileInfos.get(i).getFlag()) {
                        selectFileInfos.add(fileInfos.get(i));
                    }
                    // Flags are reset while collecting, so the grid shows no selection after the
                    // press, even when validation then refuses the batch.
                    fileInfos.get(i).setFlag(false);
                    myVideoGvAdapter.notifyDataSetChanged();
                }
                sposition = selectFileInfos.size();

                // Both sides of | are evaluated. With flag1 5 and 4 selected, the sum 9 exceeds 8,
                // so a toast is shown and nothing is uploaded.
                if (sposition == 0 | sposition + flag1 > 8) {
                    if (sposition == 0) {
                        ToastUtil.show("请选择上传照片");
                        return;
                    }
                    if (sposition + flag1 > 8) {
                        ToastUtil.show("图片或视频最多上传8个");
                        return;
                    }
                    return;
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // One thread per file; finalI pins which entry of selectFileInfos each thread
                // sends.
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
    }
    private void uploadImage(String filepath) {
        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), filepath) {


            @Override
            public void onlogout() {
                super.onlogout();
                // Runs BaseActivity's logout when the request reports a logout.
                logout();
            }

            @Override
            public void onSucess(UploadImageModel model) {
                super.onSucess(model);
                // Counts this callback toward the batch before checking whether every file has
                // answered.
                position1++;
                beans.add(model.getData());
                bean1.setBean(beans);
                if (sposition == position1) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    finishWithUploads();
                }

            }

            @Override
            public void onFail() {
                super.onFail();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failure still counts toward sposition. Whichever callback reaches the total
                // finishes the screen.
                position1++;
                if (sposition == position1) {
                    finishWithUploads();
                }
            }
        }.execute();
    }

    /** Hands the files uploaded so far (none if all failed) back to the caller and closes. */
    private void finishWithUploads() {
        // Set again here because, when every upload fails, onSucess never ran; this gives the
        // result an empty list instead of leaving it unset.
        bean1.setBean(beans);
        Gson gson = new Gson();
        String finish = gson.toJson(bean1, ResultModel.class);

        Intent intent = new Intent(mContext, AddConstructionLogActivity.class);
        // Logs the exact JSON handed back under "result".
        DLog.i("finish", "--->" + finish);
        intent.putExtra("result", finish);
        setResult(1, intent);
        finish();
    }
}
