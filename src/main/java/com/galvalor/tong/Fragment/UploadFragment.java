/*
 * Shows a grid of picked or uploaded photos and videos and lets the user add more from a bottom
 * popup with four sources: album picker, video library, still camera and video recorder. Each
 * source is started for a result, and onActivityResult turns what comes back into
 * GridViewImageModel entries. That result is either returned JSON, a recorded model or a captured
 * file, and captured files are uploaded first through UploadImageHttp. The models list is shared
 * with MyGridViewAdapter, so every change is followed by notifyDataSetChanged. A host-supplied
 * LoadingOption is told when uploads start and end, and it decides whether the add popup may open.
 */
package com.galvalor.tong.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.util.ArrayList;

public class UploadFragment extends BaseFragment {
    /**
     * Live list backing the grid: the adapter receives this same instance, so entries added
     * anywhere here show up only after adapter.notifyDataSetChanged runs.
     */
    public ArrayList<GridViewImageModel> models = new ArrayList<>();//已选择
    private MyGridViewAdapter adapter;
    private MyGridView mGridView;
    /**
     * Upper bound on grid entries, read from the arguments; reaching it makes the add cell show a
     * toast instead of the popup.
     */
    private int maxSize;

    /**
     * Handed to the adapter together with models; this class never adds to it itself and only
     * joins it in getIdss.
     */
    private ArrayList<String> idss = new ArrayList<>();
    private String title;
    private TextView tv_title;
    /**
     * Absolute path the still camera is asked to write to; set in OpenCamera and read when the
     * PHOTO_REQUEST_CAMERA result arrives, so it is saved across recreation.
     */
    private String mFilePath;
    private LoadingDialog loadingDialog;

    /**
     * Lets the host redraw the grid after changing models from outside; does nothing before
     * onActivityCreated has built the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Falls back to "1" when no type was set or it is empty; the result handlers copy the raw
     * field into new models instead, so they store whatever setFileType last gave, possibly null.
     */
    public String getFileType() {
        return TextUtils.isEmpty(fileType) ? "1" : fileType;
    }

    private String fileType;

    /**
     * Snapshot of the entries passed to setModels, kept so getModels can tell them apart from ones
     * added later.
     */
    private ArrayList<GridViewImageModel> oldModels = new ArrayList<>();

    /**
     * Factory that stores title and maxSize as arguments; onActivityCreated reads getArguments
     * without a null check, so the fragment is expected to come from here.
     */
    public static UploadFragment startFragment(String title, int maxSize) {
        UploadFragment fragment = new UploadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("maxSize", maxSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, so the fragment's layout must already be
        // attached to it, which holds by onActivityCreated.
        mGridView = (MyGridView) getActivity().findViewById(R.id.mGridView);
        tv_title = (TextView) getActivity().findViewById(R.id.tv_title);
        title = getArguments().getString("title");
        maxSize = getArguments().getInt("maxSize");
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // The adapter and this fragment share the same models and idss lists rather than copies.
        adapter = new MyGridViewAdapter(getActivity(), models, idss);
        mGridView.setAdapter(adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (models != null) {
                    // A position equal to models.size() lies one past the last entry and is
                    // treated as the add cell; with maxSize 9 and 9 entries it toasts the limit
                    // instead of opening the popup.
                    if (position == models.size()) {
                        if (models.size() >= maxSize) {
                            ToastUtil.show("上传图片视频上限" + maxSize + "张");
                        } else {
                            // When no LoadingOption is set, or it reports canClick false, tapping
                            // the add cell does nothing.
                            if (option != null && option.canClick()) {
                                showpopwindowkf1(1);
                            }
                        }
                    } else {
                        DLog.i("type", "--->" + models.get(position).getFileType());

                        // A null or empty thumbnail URL marks the entry as a video, played from
                        // the base URL plus its file path; any other entry opens the image viewer
                        // over the whole list at this position.
                        if (models.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + models.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else if (models.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + models.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(models));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Only reached if models were null, which the field initializer and setModels
                    // keep from happening in the shown code.
                    showpopwindowkf1(1);
                }
            }
        });

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相册选择
            case PHOTO_REQUEST_GALLERY:

                // The album and video pickers report success with result code 1, not
                // Activity.RESULT_OK (which is -1), so a plain cancel skips this block.
                if (resultCode == 1) {
                    // The picker returns its selection as a JSON string under "result", parsed
                    // with Gson into a ResultModel whose bean list holds already uploaded files.
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson son = new Gson();
                    ResultModel resultModel = son.fromJson(stbean, ResultModel.class);
                    // Each returned bean becomes one grid entry with type 1, the current fileType
                    // and the projectId stored in ConfigUtils; three beans add three entries.
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setFileType(fileType);
                        model.setType(1);
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        model.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        model.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());
                        models.add(model);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            //拍照
            case PHOTO_REQUEST_CAMERA:
                // A cancelled capture still leaves mFilePath set, but nothing is uploaded.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // Tells the host an upload is starting; every callback below pairs it with onClose
                // except onlogout.
                if (option != null) {
                    option.onOpen();
                }
                // Uploads the file the camera wrote to mFilePath, authenticated with the stored
                // userId and token; the grid only changes once the server answers in onSucess.
                new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {
                    @Override
                    public void onlogout() {
                        super.onlogout();
                        ((BaseActivity) getActivity()).logout();
                    }

                    @Override
                    public void onSucess(UploadImageModel imageModel) {
                        super.onSucess(imageModel);
                        if (option != null) {
                            option.onClose();
                        }

                        // Builds the entry from the server's data, including the thumbnail URL, so
                        // the click handler treats it as an image unless that URL comes back null
                        // or empty.
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(imageModel.getData().getFileName());
                        model.setFileType(fileType);
                        model.setType(1);
                        model.setProjectFileSize(imageModel.getData().getFileSize());
                        model.setProjectFileUrl(imageModel.getData().getProjectFileUrl());
                        model.setSuffixName(imageModel.getData().getSuffixName());
                        model.setThumbnailUrl(imageModel.getData().getThumbnailUrl());
                        model.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        models.add(model);
                        UploadFragment.this.adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        if (option != null) {
                            option.onClose();
                        }
                    }
                }.execute();
                break;
            //视频选择
            case PHOTO_REQUEST_VIDEO:
                // onClose is called on every return from the video library, including a cancel,
                // before the result code is checked.
                if (option != null) {
                    option.onClose();
                }
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson son = new Gson();
                    ResultModel resultModel = son.fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setFileType(fileType);
                        model.setType(1);
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        // No thumbnail URL is copied here, unlike the album case; the click
                        // handler chooses video playback when the thumbnail is null or empty.
                        model.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        models.add(model);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            //拍摄
            case PHOTO_REQUEST_CAMERA_VIDEO:
                // Closes the loading state opened by OpenCameraVideo, whatever the recorder
                // returned.
                if (option != null) {
                    option.onClose();
                }
                // The recorder can return a ready GridViewImageModel under "videoModel"; it is
                // added as is, apart from taking the current fileType.
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    model.setFileType(fileType);
                    models.add(model);
                    adapter.notifyDataSetChanged();
                } else if (data != null && data.toString().length() > 15) {
                    Bundle extras = data.getExtras();
                    Uri uri = data.getData();
                    String[] proj = new String[]{
                        MediaStore.Images.Media.DATA
                    };
                    // 查询媒体库获取文件路径
                    Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                    // 获取数据列的索引值
                    int column_index = cursor.getColumnIndex(proj[0]);
                    // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                    cursor.moveToFirst();
                    // 最后根据索引值获取文件路径
                    String path = cursor.getString(column_index);
                    cursor.close();
                    DLog.i("DATA", "--->" + path);
                    // Reopens the loading state that was closed above, this time for the upload.
                    if (option != null) {
                        option.onOpen();
                    }
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), path) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            ((BaseActivity) getActivity()).logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel imageModel) {
                            super.onSucess(imageModel);
                            if (option != null) {
                                option.onClose();
                            }

                            // Like the video library case, no thumbnail is set, so the click
                            // handler routes the entry to playback when the thumbnail is null or
                            // empty.
                            GridViewImageModel model = new GridViewImageModel();
                            model.setFileName(imageModel.getData().getFileName());
                            model.setFileType(fileType);
                            model.setType(1);
                            model.setProjectFileSize(imageModel.getData().getFileSize());
                            model.setProjectFileUrl(imageModel.getData().getProjectFileUrl());
                            model.setSuffixName(imageModel.getData().getSuffixName());
                            model.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                            models.add(model);
                            UploadFragment.this.adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            if (option != null) {
                                option.onClose();
                            }
                        }
                    }.execute();


                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path across process or configuration recreation, since the
        // camera result can arrive in a new fragment instance.
        outState.putString("mFilePath", mFilePath);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the path only when state was saved; on a first start mFilePath stays null until
        // OpenCamera runs.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("mFilePath");
        }
    }

    /**
     * Distinct request codes route each started activity's answer to its own case in
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1111;//选照片
    private static final int PHOTO_REQUEST_VIDEO = 2222;//选视频
    private static final int PHOTO_REQUEST_CAMERA = 3333;//照片
    private static final int PHOTO_REQUEST_CAMERA_VIDEO = 4444;//视频
    /**
     * Builds the bottom popup offering four sources; every call shown passes Code 1, so each Code
     * == 1 check passes and the matching picker or camera starts.
     */
    private void showpopwindowkf1(final int Code) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop_album, null, false);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tvShipinku = (TextView) view.findViewById(R.id.tv_shipinku);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera_video);
        final PopupWindow pop = new PopupWindow(view,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // Dims the host window to 70 percent opacity while the popup is shown; the dismiss
        // listener restores full opacity.
        darkenBackgroud(0.7f);
        //拍摄视频
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the photo button, this one closes the popup even when the permission is
                // missing; it then only requests the permission.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限，申请权限。
                    ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (Code == 1) {
                    OpenCameraVideo(PHOTO_REQUEST_CAMERA_VIDEO);
                }

                if (pop != null) {
                    pop.dismiss();
                }
            }
        });

        //视频
        tvShipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Code == 1) {
                    // Passes the current entry count so the video library knows how many are
                    // already chosen.
                    OpenVideoActivity(PHOTO_REQUEST_VIDEO, (models.size()));
                }

                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
        //相册
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Code == 1) {
                    // Passes the current entry count; OpenGallery also sends maxSize so the album
                    // can limit the selection.
                    OpenGallery(PHOTO_REQUEST_GALLERY, (models.size()));
                }

                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
        //拍照
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When permission is missing the popup stays open here, so a second tap after
                // granting reaches OpenCamera.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限，申请权限。
                    ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (Code == 1) {
                        OpenCamera(PHOTO_REQUEST_CAMERA);
                    }

                    if (pop != null) {
                        pop.dismiss();
                    }
                }
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * 控制屏幕背景变暗
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;

        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 打开相册
     *
     * @param requestCode
     */
    public void OpenGallery(int requestCode, int flags) {
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", flags);
        intent.putExtra("maxSize", maxSize);
        intent.putExtra("type", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开视频图库
     *
     * @param requestCode
     */
    public void OpenVideoActivity(int requestCode, int flags) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", flags);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机
     *
     * @param requestCode
     */
    public void OpenCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target file sits in the external storage root, named after the current time in
        // milliseconds, as in <external root>/<millis>.jpg; it must be assigned before the capture
        // starts because the result handler uploads from it.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        // Passes a file URI as the output, so the camera writes the full image there and the
        // result intent carries no image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        startActivityForResult(intent, requestCode);
    }

    public void OpenCameraVideo(int requestCode) {
        // Opens the loading state before the recorder starts; the PHOTO_REQUEST_CAMERA_VIDEO case
        // closes it on return.
        if (option != null) {
            option.onOpen();
        }
        Intent intent = new Intent(getActivity(), CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Host-supplied hooks; when absent, uploads show no loading state and the add cell never opens
     * the popup.
     */
    private LoadingOption option;

    public void setOption(LoadingOption option) {
        this.option = option;
    }

    public interface LoadingOption {
        void onOpen();

        void onClose();

        /**
         * Checked before opening the add popup; returning false blocks it, for example while an
         * upload is still running.
         */
        boolean canClick();
    }


    /**
     * Seeds both the live list and the snapshot with existing entries; each call appends, so
     * calling it twice doubles the entries in both lists.
     */
    public void setModels(ArrayList<GridViewImageModel> models) {
        this.models.addAll(models);
        oldModels.addAll(models);
    }

    /**
     * Returns the entries of models whose id equals no id in oldModels, leaving models itself
     * unchanged; with old ids {A,B} and current ids {A,B,C}, only C is returned.
     */
    public ArrayList<GridViewImageModel> getModels() {
        ArrayList<GridViewImageModel> newListModel = new ArrayList<>();
        newListModel.addAll(models);
        for (int i = 0; i < oldModels.size(); i++) {
            for (int j = 0; j < models.size(); j++) {
                if (oldModels.get(i).getId().equals(models.get(j).getId())) {
                    // Removes by equals on the model object from the copy, so the original list
                    // and its order are left intact.
                    newListModel.remove(models.get(j));
                }
            }
        }
        return newListModel;
    }

    /**
     * Joins idss with a comma after every element, trailing one included: ["a","b"] gives "a,b,",
     * and an empty list gives "".
     */
    public String getIdss() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < idss.size(); i++) {
            builder.append(idss.get(i));
            builder.append(",");
        }
        return builder.toString();
    }
}
