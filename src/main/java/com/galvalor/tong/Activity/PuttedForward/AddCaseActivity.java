/*
 * Screen that builds a case record and sends it to the server, either as a new record or, when the
 * launching intent carries an "id" extra, as an edit of the record that initCase fetches. The text
 * fields, the case type from request 400, the project categories from request 100 and two media
 * grids (jyModel and jcModel, filled by onActivityResult) are gathered and sent only after the
 * user confirms submit or save. Standard contents and stripes live in databean. onEventBusListener
 * and clicklisnter append or remove entries there, then regroup them by standard id into
 * standards2 for ProCheckAdapter. init must run before initAfterSetContentView, which reads the
 * flag and titleBuilder that init sets.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Adapter.ProCheckAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetPuttedForwardInfoHttp;
import com.galvalor.tong.Http.GetPuttedForwardInsertHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.GetPuttedForwardInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.Model.PutModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.StandardModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.Model.casestrip;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Implements three callbacks: View.OnClickListener for the type, submit and save buttons;
 * RefundListener, whose reund() logs out; and ItemListener, whose clicklisnter is handed to every
 * ProCheckAdapter created here so the adapter can call back into this activity.
 */
public class AddCaseActivity extends BaseActivity implements View.OnClickListener, RefundListener, ItemListener {
    private EditText et_name;
    private TextView tv_type, tv_submit, tv_save;
    private TextView tv_projectname, text_choose;
    private RecyclerView layout_recyclview;
    /**
     * Items of the first media grid. Entries with a non-empty thumbnail URL open in the image
     * viewer and the rest open in the video player. At submit every entry gets fileType "1".
     * Tapping the add slot shows a toast instead of the picker once 8 entries exist. initCase
     * swaps in a new list, so code must read the field each time rather than keep an older
     * reference.
     */
    private ArrayList<GridViewImageModel> jyModel;
    /**
     * Items of the second media grid, handled like jyModel but routed through the JC request
     * codes. add and modify set fileType "3" on every entry they send, which replaces the "2" that
     * some result branches assign.
     */
    private ArrayList<GridViewImageModel> jcModel;
    /**
     * One list instance handed to both MyGridViewAdapter objects. This class only reads it, in
     * modify, where its entries are joined with a comma after each one into the fileIds parameter,
     * so ["5", "9"] is sent as "5,9,".
     */
    private ArrayList<String> idss;
    private MyGridView myGridView, myGridView2;
    private MyGridViewAdapter jyAdapter, jcAdapter;
    private Context mContext;
    /**
     * Codes 1 to 4 serve the first grid and 5 to 8 the second, so onActivityResult can tell from
     * the request code alone which list a returned file belongs to. The literal codes 100 and 400
     * used for the category and type pickers stay clear of this range.
     */
    private static final int JY_PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    private static final int JY_PHOTO_REQUEST_VIDEO = 2; //视频库
    private static final int JY_PHOTO_REQUEST_CAMERA = 3;// 拍照
    private static final int JY_PHOTO_REQUEST_CAMERA_VIDEO = 4;
    private static final int JC_PHOTO_REQUEST_GALLERY = 5;// 从相册中选择
    private static final int JC_PHOTO_REQUEST_VIDEO = 6; //视频库
    private static final int JC_PHOTO_REQUEST_CAMERA = 7;// 拍照
    private static final int JC_PHOTO_REQUEST_CAMERA_VIDEO = 8;
    /**
     * Read from the "isSubmit" extra in init. When it is true the save button is hidden, which
     * leaves only submit.
     */
    private boolean isSubmit;
    /**
     * Case id from the "id" extra. Its presence sets flag to 2, makes initAfterSetContentView call
     * initCase, and is sent as the "id" parameter by modify. It stays null in add mode.
     */
    private String id;
    private EditText et_gz_content;
    private EditText et_reccontent, et_project_name, et_check_name;
    private List<CaseTypeModel.DataBean.StandardLibrariesBean> standardLibraries;
    /**
     * Ids of the project categories ticked in ProjectTypeActivity. The list is cleared and rebuilt
     * on each result code 200 for request 100, and add and modify join it with commas.
     */
    private List<String> categoryIds = new ArrayList<>();
    List<casestandard> standardList = new ArrayList<>();
    /**
     * Grouped rows shown by ProCheckAdapter, one per standard id. The event handlers and
     * clicklisnter clear and refill it, while initCase appends to it. The same instance is given
     * both to the adapter and to databean.setStandardList.
     */
    List<standard> standards2 = new ArrayList<>();
    private List<CaseTypeModel.DataBean.CaseTypesBean> caseTypes;
    /**
     * Category list filled by casetype and later replaced by the list that ProjectTypeActivity
     * returns. Until it is non-null, taps on the category label do nothing.
     */
    private List<CaseTypeModel.DataBean.ProjectCategoriesBean> projectCategories;
    private List<StripListModel.DataBean> stripeContents;
    private TextView tv_gz_number, tv_rec_number;
    private LoadingDialog loadingDialog;
    /**
     * Working copy of the case. In edit mode it is set by initCase, and event types 1 and 2 create
     * an empty one when it is still null. Its standard content list and stripe list are what add
     * and modify serialise, and each grouped rebuild starts from them.
     */
    private GetPuttedForwardInfoModel.DataBean databean;
    private String search;
    private String type;
    private String typeid;
    private CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean;
    /**
     * 1 means a new case sent by add, and 2 means editing the case named by id, sent by modify. It
     * is chosen in init and read by the title and by both confirm dialogs.
     */
    private int flag = 1;
    private ProCheckAdapter proCheckAdapter;
    /**
     * Last stripe delivered by event types 2 or 4. It is a separate field from databean despite
     * the similar name.
     */
    private StripListModel.DataBean dataBean;
    private RelativeLayout rel_checkname;
    /**
     * Value that submit passes to add or modify. It is null until the response to getButtonType
     * arrives, then "6" or "4". Save ignores it and passes "2".
     */
    private String status;
    private TitleBuilder titleBuilder;

    /**
     * Opens this screen in add mode, because no "id" extra is set. On success the screen sets
     * result code 111 before finishing, and the caller receives that under its requestCode.
     */
    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddCaseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Layout resource for this screen. init looks up all of its views by id, and showpopwindowkf1
     * also needs root_layout from it as the popup anchor.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_case2;
    }

    /**
     * Binds views and reads the launching intent. It sets flag, id and titleBuilder, which
     * initAfterSetContentView reads afterwards, so it has to run first. It also wires the category
     * label and the standards picker.
     */
    @Override
    protected void init() {
        super.init();
        mContext = this;
        // The lists exist before any adapter or tap handler touches them. initCase later replaces
        // jyModel and jcModel but keeps idss.
        jyModel = new ArrayList<>();
        jcModel = new ArrayList<>();
        idss = new ArrayList<>();
        titleBuilder = new TitleBuilder(this);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_save = (TextView) findViewById(R.id.tv_save);
        layout_recyclview = (RecyclerView) findViewById(R.id.layout_recycleview);
        // Vertical list for the grouped standard rows. An adapter is attached to it only after
        // rows are built, by initCase, the event handler or clicklisnter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layout_recyclview.setLayoutManager(layoutManager);
        myGridView = (MyGridView) findViewById(R.id.mGridView);
        et_gz_content = (EditText) findViewById(R.id.et_gz_contents);
        tv_gz_number = (TextView) findViewById(R.id.tv_gz_number);
        tv_rec_number = (TextView) findViewById(R.id.tv_rec_number);
        isSubmit = getIntent().getBooleanExtra("isSubmit", false);
        tv_projectname = (TextView) findViewById(R.id.tv_name);
        text_choose = (TextView) findViewById(R.id.choose_question);
        et_reccontent = (EditText) findViewById(R.id.et_rec_contents);
        myGridView2 = (MyGridView) findViewById(R.id.mGridView2);
        et_project_name = (EditText) findViewById(R.id.et_project_names);
        et_check_name = (EditText) findViewById(R.id.et_check_names);
        rel_checkname = (RelativeLayout) findViewById(R.id.rel_checkname);
        // The unit name row and field are shown only when the stored "ministryFlag" is exactly
        // "1". Hiding them does not stop add and modify from reading et_check_name, which initCase
        // can still fill.
        if (ConfigUtils.getString(AddCaseActivity.this, "ministryFlag").equals("1")) {
            rel_checkname.setVisibility(View.VISIBLE);
            et_check_name.setVisibility(View.VISIBLE);
        } else {
            rel_checkname.setVisibility(View.GONE);
            et_check_name.setVisibility(View.GONE);
        }

        if (isSubmit) {
            tv_save.setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
            flag = 2;
        }
        tv_projectname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // projectCategories arrives later from casetype, so taps before that response are
                // ignored. The whole list is sent with its current selection flags, and the edited
                // list comes back under request code 100.
                if (projectCategories != null) {
                    Intent intent = new Intent(AddCaseActivity.this, ProjectTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("projectlist", (Serializable) projectCategories);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            }
        });
        text_choose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // ProBase2Activity is started without a request code, so nothing from it reaches
                // onActivityResult. The standard and stripe lists of this screen change only
                // through onEventBusListener and clicklisnter.
                Intent intent = new Intent(AddCaseActivity.this, ProBase2Activity.class);
                Bundle bundle = new Bundle();
                List<casestandard> sst = new ArrayList<>();
                List<casestrip> mst = new ArrayList<>();
                // Without a databean, empty lists are passed instead of the current contents and
                // stripes.
                if (databean != null) {
                    sst = databean.getStandardContentList();
                    mst = databean.getStripeList();
                }
                bundle.putSerializable("casestandards", (Serializable) sst);
                bundle.putSerializable("casestrips", (Serializable) mst);
                intent.putExtras(bundle);
                intent.putExtra("switchtype", 1);
                startActivity(intent);

            }
        });
        // Non-cancelable dialog shown while a camera photo or recorded video uploads. The upload
        // success and failure callbacks dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
    }

    /**
     * Sets the title, attaches button listeners and character counters, starts the network loads,
     * and binds the two media grids together with their tap handlers.
     */
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        // flag was set in init from the "id" extra, so the title switches to the edit wording only
        // if init ran first. The left icon finishes the screen without asking for confirmation.
        titleBuilder.setTitleText(flag == 2 ? "编辑案例" : "添加案例").setlTV("")
                .setlIV(R.mipmap.back).setrTV("")
                .setrIV(-1).setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });


        tv_type.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        et_gz_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over the limit, so 12 characters display
                // "12/3000". The toast fires only when the length is exactly 3000, not at any
                // other length.
                tv_gz_number.setText(s.length() + "/3000");
                if (s.length() == 3000) {
                    ToastUtil.show("你输入的字数已到达3000");
                }
            }
        });
        et_reccontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter for the feedback field with a limit of 1000. At 999 characters it
                // shows "999/1000" with no toast, and at 1000 it shows the toast.
                tv_rec_number.setText(s.length() + "/1000");
                if (s.length() == 1000) {
                    ToastUtil.show("你输入的字数已到达1000");
                }
            }
        });
        // Only edit mode loads the stored case. The request completes later, so the adapters
        // created below are shown first and are then replaced when the response to initCase
        // arrives.
        if (!TextUtils.isEmpty(id)) {
            initCase();
        }
        // Both requests complete later. getButtonType sets status and the submit label, and
        // casetype fills the category list. A submit confirmed before getButtonType answers passes
        // a null status.
        getButtonType();
        casetype();
        // Both adapters get the same idss list. Each one is bound to the list instance current at
        // this moment, which is why initCase creates new adapters after it replaces the lists.
        jyAdapter = new MyGridViewAdapter(this, jyModel, idss);
        myGridView.setAdapter(jyAdapter);
        jcAdapter = new MyGridViewAdapter(this, jcModel, idss);
        myGridView2.setAdapter(jcAdapter);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {
                if (jyModel != null) {
                    // A tap at the index equal to the item count is treated as the add slot. With
                    // 8 or more items (size > 7) a toast refuses further files. With 0 to 7 items
                    // the source popup opens for grid 1.
                    if (position == jyModel.size()) {
                        if (jyModel.size() > 7) {
                            ToastUtil.show("上传图片视频上限8张");
                        } else {
                            showpopwindowkf1(1);
                        }
                    } else {
                        DLog.i("type", "--->" + jyModel.get(position).getFileType());
                        // A missing or empty thumbnail marks the entry as a video, which opens in
                        // PlayVideoActivity with the base URL placed before projectFileUrl.
                        // Entries added here from the video library are not given a thumbnail.
                        if (jyModel.get(position).getThumbnailUrl() == null) {
                            Intent playVideoIntent = new Intent(mContext, PlayVideoActivity.class);
                            playVideoIntent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(position).getProjectFileUrl());
                            startActivity(playVideoIntent);
                        } else if (jyModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent playVideoIntent = new Intent(mContext, PlayVideoActivity.class);
                            playVideoIntent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(position).getProjectFileUrl());
                            startActivity(playVideoIntent);
                        } else {
                            // Any entry with a thumbnail opens the image viewer. The viewer gets
                            // every URL of the grid, built by BigImageViewActivity.getArrayList,
                            // and starts at the tapped position.
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                } else {
                    // This branch runs only when jyModel is null, and it opens the popup without
                    // any count check.
                    showpopwindowkf1(1);
                }
            }
        });
        myGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {
                if (jcModel != null) {
                    // Mirror of the first grid's handler: the add slot opens the popup for grid 2,
                    // and the same 8-item cap applies.
                    if (position == jcModel.size()) {
                        if (jcModel.size() > 7) {
                            ToastUtil.show("上传照片上限8张");
                        } else {
                            showpopwindowkf1(2);
                        }
                    } else {
                        if (jcModel.get(position).getThumbnailUrl() == null) {
                            Intent playVideoIntent = new Intent(mContext, PlayVideoActivity.class);
                            playVideoIntent.putExtra("url", UrlCollection.getBaseUrl1() + jcModel.get(position).getProjectFileUrl());
                            startActivity(playVideoIntent);
                        } else if (jcModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent playVideoIntent = new Intent(mContext, PlayVideoActivity.class);
                            playVideoIntent.putExtra("url", UrlCollection.getBaseUrl1() + jcModel.get(position).getProjectFileUrl());
                            startActivity(playVideoIntent);
                        } else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jcModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                } else {
                    showpopwindowkf1(2);
                }
            }
        });
    }


    /**
     * Bottom popup offering four sources. popupType 1 routes each choice to the JY request codes
     * and 2 routes it to the JC codes, so the result lands in the matching list. The window is
     * created focusable through the last constructor argument, anchored at the bottom of
     * root_layout, and dims the activity to 0.7 alpha until it is dismissed.
     */
    private void showpopwindowkf1(final int popupType) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        TextView album = (TextView) contentView.findViewById(R.id.tv_album);
        TextView camera = (TextView) contentView.findViewById(R.id.tv_camera);
        TextView tv_shipinku = (TextView) contentView.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video = (TextView) contentView.findViewById(R.id.tv_camera_video);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity when the popup closes, whichever option closed it.
                darkenBackgroud(1f);
            }
        });
        tv_camera_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Permission request code 1 is answered through onRequestPermissionsResult, not
                // onActivityResult, so it does not clash with JY_PHOTO_REQUEST_GALLERY.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without CAMERA permission nothing is recorded on this tap, and the user has
                    // to tap again after granting. The popup is dismissed in both cases.
                    ActivityCompat.requestPermissions(AddCaseActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (popupType == 1) {
                    OpenCameraVideo(JY_PHOTO_REQUEST_CAMERA_VIDEO);
                } else if (popupType == 2) {
                    OpenCameraVideo(JC_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_shipinku.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (popupType == 1) {
                    // The grid's current item count goes into the "flag" extra for the picker.
                    // Only popupType 1 or 2 opens anything.
                    OpenVideoActivity(JY_PHOTO_REQUEST_VIDEO, jyModel.size());
                } else if (popupType == 2) {
                    OpenVideoActivity(JC_PHOTO_REQUEST_VIDEO, jcModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (popupType == 1) {
                    OpenGallery(JY_PHOTO_REQUEST_GALLERY, jyModel.size());
                } else if (popupType == 2) {
                    OpenGallery(JC_PHOTO_REQUEST_GALLERY, jcModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Unlike the recorder option, this one keeps the popup open when permission is
                // missing. It is dismissed only after the camera has been launched.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddCaseActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (popupType == 1) {
                        OpenCamera(JY_PHOTO_REQUEST_CAMERA);
                    } else if (popupType == 2) {
                        OpenCamera(JC_PHOTO_REQUEST_CAMERA);
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.7f while a popup is up and 1f to restore it.
     * The boxed Float argument is unboxed into the float field.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the in-app album picker with the current item count as "flag" and "type" set to 1.
     * onActivityResult reads its reply only when the result code is 1, taking a JSON string from
     * the "result" extra.
     */
    public void OpenGallery(int requestCode, int count) {
        // 打开手机中的相册
        Intent innerIntent = new Intent(mContext, PhotoAlbumActivity.class);
        innerIntent.putExtra("flag", count);
        innerIntent.putExtra("type", 1);
        startActivityForResult(innerIntent, requestCode);
    }

    /**
     * Same pattern for the in-app video library. Its reply is parsed by the same JSON path as the
     * album's, but no thumbnail is copied.
     */
    public void OpenVideoActivity(int requestCode, int count) {
        // 打开手机中的视频库
        Intent innerIntent = new Intent(mContext, VideoActivity.class);
        innerIntent.putExtra("flag", count);
        startActivityForResult(innerIntent, requestCode);
    }


    /**
     * Asks a camera app to write a JPEG to the root of external storage, named after the current
     * time in milliseconds (for example "<millis>.jpg"), and keeps that path in mFilePath. Only
     * the newest path is held, and the camera result branches upload whatever mFilePath contains
     * when they run.
     */
    public void OpenCamera(int requestCode) {
        Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        startActivityForResult(intent2, requestCode);
    }

    /**
     * Launches the in-app recorder. Its result is read either as a serialised "videoModel" extra
     * or as a content URI.
     */
    public void OpenCameraVideo(int requestCode) {
        Intent intent2 = new Intent(AddCaseActivity.this, CameraRecordActivity.class);
        startActivityForResult(intent2, requestCode);
    }

    /**
     * Loads the lists used by the pickers. Response code 0 stores them, 401 ends the session
     * through logout(), and any other code shows the server message as a toast.
     */
    private void casetype() {
        new GetPuttedForwardInsertHttp() {
            @Override
            public void oncasetypemodel(CaseTypeModel caseTypeModel) {
                super.oncasetypemodel(caseTypeModel);
                if (caseTypeModel.getCode() == 0) {
                    standardLibraries = caseTypeModel.getData().getStandardLibraries();
                    caseTypes = caseTypeModel.getData().getCaseTypes();
                    projectCategories = caseTypeModel.getData().getProjectCategories();
                    stripeContents = caseTypeModel.getData().getStripeContents();
                } else if (caseTypeModel.getCode() == 401) {
                    logout();
                } else {
                    ToastUtil.show(caseTypeModel.getMessage());
                }
            }
        }.casetype(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"));

    }

    /**
     * Asks the server which submit flow applies. Data "1" gives status "6" and the plain submit
     * label. Any other value, null included, gives "4" and the review label. On failure status
     * stays null.
     */
    private void getButtonType() {
        HashMap<String, String> map = new HashMap<>();
        // Registers this activity as the RefundListener before the static post. reund() is the
        // method of that listener, and it logs out.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(mContext, UrlCollection.getButtonStatus(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                status = response.getData();
                if (TextUtils.equals(status, "1")) {
                    status = "6";
                    tv_submit.setText("提交");
                } else {
                    status = "4";
                    tv_submit.setText("提交审核");
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                startActivityForResult(new Intent(mContext, SelectCaseType1Activity.class), 400);
                break;
            case R.id.tv_submit:
                // The outer test is true when the name, the description or the type is missing.
                // The inner checks then report only the first gap, in the order name, type,
                // description, and return, so a single toast appears per tap.
                if (et_name.getText().toString().length() <= 0
                        || et_gz_content.getText().toString().length() <= 0
                        || typeid == null) {
                    if (et_name.getText().toString().length() == 0) {
                        ToastUtil.show("案例名称不可为空，请填写");
                        return;
                    }
                    if (typeid == null) {
                        ToastUtil.show("案例类型不可为空，请选择");
                        return;
                    }
                    if (et_gz_content.getText().toString().length() == 0) {
                        ToastUtil.show("请填写案例描述");
                        return;
                    }
                } else {
                    // When all three are present, submit also needs a category label. In edit mode
                    // initCase fills that label while categoryIds stays empty until the category
                    // picker returns, so an edit that leaves the categories unchanged sends no
                    // categoryIds.
                    if (!TextUtils.isEmpty(tv_projectname.getText().toString())) {
                        new DialogNotify.Builder(this).content("确定提交当前操作内容吗？").btnCancleName("取消").btnConfirmName("确定")
                                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The network call starts only after the user confirms.
                                        // add creates the case and modify updates it, both with
                                        // the status chosen by getButtonType.
                                        if (flag == 1) {
                                            add(status);
                                        } else if (flag == 2) {
                                            modify(status);
                                        }
                                    }
                                }).build().show();
                    } else {
                        ToastUtil.show("请选择工程类别");
                    }


                }
                break;
            case R.id.tv_save:
                // Save runs the same checks and the same category requirement as submit, but
                // passes the fixed status "2".
                if (et_name.getText().toString().length() <= 0
                        || et_gz_content.getText().toString().length() <= 0
                        || typeid == null) {
                    if (et_name.getText().toString().length() == 0) {
                        ToastUtil.show("案例名称不可为空，请填写");
                        return;
                    }
                    if (typeid == null) {
                        ToastUtil.show("案例类型不可为空，请选择");
                        return;
                    }
                    if (et_gz_content.getText().toString().length() == 0) {
                        ToastUtil.show("请填写案例描述");
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(tv_projectname.getText().toString())) {
                        new DialogNotify.Builder(this).content("确定保存当前操作内容吗？").btnCancleName("取消").btnConfirmName("确定")
                                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                    @Override
                                    public void onClick() {
                                        if (flag == 1) {
                                            add("2");
                                        } else if (flag == 2) {
                                            modify("2");
                                        }
                                    }
                                }).build().show();
                    } else {
                        ToastUtil.show("请选择工程类别");
                    }


                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies picker changes delivered as events. Types 1 and 2 append a standard content or a
     * stripe to databean, and types 3 and 4 remove one by id. Each path then regroups the two
     * lists of databean by standard id into standards2 and binds a new ProCheckAdapter. Any other
     * type is ignored.
     */
    @Override
    public void onEventBusListener(EventAction event) {
        switch (event.type) {
            case 1:
                // data1 is the standard library the item belongs to and data2 is the chosen item.
                // Nothing happens when the library is null.
                standardLibrariesBean = ((CaseTypeModel.DataBean.StandardLibrariesBean) event.getData1());
                PutModel model = (PutModel) event.getData2();
                if (standardLibrariesBean != null) {
                    standards2.clear();

                    List<casestandard> list;
                    if (databean != null) {
                        list = databean.getStandardContentList();
                    } else {
                        // A new case has no databean yet, so one is created here, and add later
                        // serialises it.
                        databean = new GetPuttedForwardInfoModel.DataBean();
                        list = databean.getStandardContentList();
                    }
                    List<standard> list7 = new ArrayList<>();
                    // A fresh DataBean may return a null list, so an empty one is used instead and
                    // stored back below.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The new entry keeps the item's id and title together with the library's id
                    // and name. There is no duplicate check, so choosing the same item twice adds
                    // it twice.
                    casestandard casestandard1 = new casestandard();
                    casestandard1.setId(model.getId());
                    casestandard1.setStandardName(standardLibrariesBean.getStandardName());
                    casestandard1.setStandardId(standardLibrariesBean.getId());
                    casestandard1.setTitle(model.getTitle());
                    list.add(casestandard1);
                    databean.setStandardContentList(list);
                    // Flattens both lists into one list of standard objects. Contents come first
                    // with isproject false, then stripes with isproject true and the stripe text
                    // used as the title.
                    for (casestandard casestandard : list) {
                        standard standard1 = new standard();
                        standard1.setStandardid(casestandard.getStandardId());
                        standard1.setStandardName(casestandard.getStandardName());
                        standard1.setId(casestandard.getId());
                        standard1.setIsproject(false);
                        standard1.setTitle(casestandard.getTitle());
                        list7.add(standard1);
                    }
                    List<casestrip> list3 = databean.getStripeList();
                    if (list3 != null) {
                        for (casestrip caseStrip : list3) {
                            standard standard1 = new standard();
                            standard1.setStandardid(caseStrip.getStandardId());
                            standard1.setStandardName(caseStrip.getStandardName());
                            standard1.setId(caseStrip.getId());
                            standard1.setIsproject(true);
                            standard1.setTitle(caseStrip.getContent());
                            list7.add(standard1);
                        }

                    }


                    // Groups by standard id, using the id turned into a string as the map key, so
                    // a null id becomes "null". Example: content A (standard 7), stripe B
                    // (standard 7) and content C (standard 9) give "7" -> [A, B] and "9" -> [C].
                    // The next loop attaches each group to the first flat entry with that id and
                    // breaks, so A carries the [A, B] items and C carries [C], while B receives
                    // nothing and the size check below drops it. The rows keep list7 order.
                    if (list7.size() > 0) {
                        Map<String, List<standard.standardlist>> stringListMap = new HashMap<>();
                        for (standard standard2 : list7) {
                            if (stringListMap.get("" + standard2.getStandardid()) != null) {
                                List<standard.standardlist> lists2 = stringListMap.get("" + standard2.getStandardid());
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setContent(standard2.getContent());
                                standardlist.setId(standard2.getId());
                                standardlist.setTitle(standard2.getTitle());
                                standardlist.setIsproject(standard2.isIsproject());
                                lists2.add(standardlist);
                                stringListMap.put("" + standard2.getStandardid(), lists2);
                            } else {
                                List<standard.standardlist> listnew = new ArrayList<>();
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard2.getTitle());
                                standardlist.setId(standard2.getId());
                                standardlist.setIsproject(standard2.isIsproject());
                                listnew.add(standardlist);
                                stringListMap.put("" + standard2.getStandardid(), listnew);
                            }
                        }
                        Set<String> set = stringListMap.keySet();
                        for (String key : set) {
                            for (standard standard : list7) {
                                if (key.equals("" + standard.getStandardid())) {
                                    List<standard.standardlist> lists2 = stringListMap.get(key);
                                    if (standard.getStandardContentList() != null) {
                                        standard.getStandardContentList().addAll(lists2);
                                    } else {
                                        List<standard.standardlist> lists3 = new ArrayList<>();
                                        lists3.addAll(lists2);
                                        standard.setStandardContentList(lists2);
                                    }
                                    break;
                                }
                            }
                        }
                        for (standard standard : list7) {
                            if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                                standards2.add(standard);
                            }
                        }
                        databean.setStandardList(standards2);
                    }
                    // A new adapter is built on every change instead of notifying the old one. It
                    // receives the whole databean as well as the rows, and this activity as its
                    // ItemListener.
                    proCheckAdapter = new ProCheckAdapter(this, standards2);
                    proCheckAdapter.setDatabean(databean);
                    proCheckAdapter.setitemlistner(this);
                    layout_recyclview.setAdapter(proCheckAdapter);

                }
                break;
            case 2:
                // A null stripe only rebinds an adapter over the standards2 list that was just
                // cleared, so the adapter is given no rows.
                dataBean = (StripListModel.DataBean) event.getData1();
                standards2.clear();
                if (dataBean == null) {
                    proCheckAdapter = new ProCheckAdapter(this, standards2);
                    proCheckAdapter.setDatabean(databean);
                    proCheckAdapter.setitemlistner(this);
                    layout_recyclview.setAdapter(proCheckAdapter);
                } else {
                    List<standard> all = new ArrayList<>();
                    List<casestrip> list;
                    if (databean != null) {
                        list = databean.getStripeList();
                    } else {
                        databean = new GetPuttedForwardInfoModel.DataBean();
                        list = databean.getStripeList();
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    casestrip casestrip = new casestrip();
                    casestrip.setStandardId(dataBean.getStandardId());
                    casestrip.setStandardName(dataBean.getStandardName());
                    casestrip.setId(dataBean.getId());
                    casestrip.setContent(dataBean.getContent());
                    list.add(casestrip);
                    databean.setStripeList(list);
                    // Here stripes are flattened first and contents second, the reverse of type 1.
                    // When a stripe and a content share a standard id, the stripe's entry heads
                    // the group and its standard name labels the row.
                    for (casestrip strip : list) {
                        standard standard1 = new standard();
                        standard1.setStandardid(strip.getStandardId());
                        standard1.setStandardName(strip.getStandardName());
                        standard1.setId(strip.getId());
                        standard1.setIsproject(true);
                        standard1.setTitle(strip.getContent());
                        all.add(standard1);
                    }

                    List<casestandard> list4 = databean.getStandardContentList();
                    if (list4 != null) {
                        for (casestandard standard : list4) {
                            standard standard1 = new standard();
                            standard1.setStandardid(standard.getStandardId());
                            standard1.setStandardName(standard.getStandardName());
                            standard1.setId(standard.getId());
                            standard1.setIsproject(false);
                            standard1.setTitle(standard.getTitle());
                            all.add(standard1);
                        }

                    }
                    if (all.size() > 0) {
                        Map<String, List<standard.standardlist>> map = new HashMap<>();
                        for (standard standard1 : all) {
                            if (map.get("" + standard1.getStandardid()) != null) {
                                List<standard.standardlist> lists2 = map.get("" + standard1.getStandardid());
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard1.getTitle());
                                standardlist.setId(standard1.getId());
                                standardlist.setIsproject(standard1.isIsproject());
                                lists2.add(standardlist);
                                map.put("" + standard1.getStandardid(), lists2);
                            } else {
                                List<standard.standardlist> lists3 = new ArrayList<>();
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard1.getTitle());
                                standardlist.setId(standard1.getId());
                                standardlist.setIsproject(standard1.isIsproject());
                                lists3.add(standardlist);
                                map.put("" + standard1.getStandardid(), lists3);
                            }
                        }
                        Set<String> set2 = map.keySet();
                        for (String key : set2) {
                            for (standard standard : all) {
                                if (key.equals("" + standard.getStandardid())) {
                                    List<standard.standardlist> lists = map.get(key);
                                    if (standard.getStandardContentList() != null) {
                                        standard.getStandardContentList().addAll(lists);
                                    } else {
                                        List<standard.standardlist> standardlists = new ArrayList<>();
                                        standardlists.addAll(lists);
                                        standard.setStandardContentList(lists);
                                    }
                                    break;
                                }
                            }
                        }
                        for (standard standard : all) {
                            if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                                standards2.add(standard);
                            }
                        }
                        databean.setStandardList(standards2);
                    }
                    proCheckAdapter = new ProCheckAdapter(this, standards2);
                    proCheckAdapter.setDatabean(databean);
                    proCheckAdapter.setitemlistner(this);
                    layout_recyclview.setAdapter(proCheckAdapter);
                }

                break;
            case 3:
                // Removal of a standard content. Without a databean nothing changes and the
                // adapter is not rebound.
                if (databean != null) {
                    standardLibrariesBean = ((CaseTypeModel.DataBean.StandardLibrariesBean) event.getData1());
                    PutModel model1 = (PutModel) event.getData2();
                    List<casestandard> list = databean.getStandardContentList();
                    if (list != null && list.size() > 0) {
                        for (Iterator<casestandard> iterator = list.iterator(); iterator.hasNext(); ) {
                            casestandard item = iterator.next();
                            // Each entry whose id matches the item's id is removed through the
                            // iterator, which allows deleting during the loop without a
                            // ConcurrentModificationException.
                            if (item.getId() == model1.getId()) {
                                iterator.remove();
                            }
                        }
                    }
                    List<casestandard> list2 = databean.getStandardContentList();
                    // The flat list is rebuilt from the shortened contents followed by the
                    // stripes, in the same order as type 1.
                    List<standard> list7 = new ArrayList<>();
                    standards2.clear();
                    if (list2 != null && list2.size() > 0) {
                        for (casestandard standard : list2) {
                            standard standard1 = new standard();
                            standard1.setStandardid(standard.getStandardId());
                            standard1.setStandardName(standard.getStandardName());
                            standard1.setId(standard.getId());
                            standard1.setIsproject(false);
                            // Here the flat entry's title is taken from title.
                            standard1.setTitle(standard.getTitle());
                            list7.add(standard1);
                        }

                    }
                    List<casestrip> list3 = databean.getStripeList();
                    if (list3 != null && list3.size() > 0) {
                        for (casestrip caseStrip : list3) {
                            standard standard1 = new standard();
                            standard1.setStandardid(caseStrip.getStandardId());
                            standard1.setStandardName(caseStrip.getStandardName());
                            standard1.setId(caseStrip.getId());
                            standard1.setTitle(caseStrip.getContent());
                            standard1.setIsproject(true);
                            list7.add(standard1);
                        }

                    }

                    if (list7.size() > 0) {
                        Map<String, List<standard.standardlist>> stringListMap = new HashMap<>();
                        for (standard standard2 : list7) {
                            if (stringListMap.get("" + standard2.getStandardid()) != null) {
                                List<standard.standardlist> lists2 = stringListMap.get("" + standard2.getStandardid());
                                standard.standardlist standardList = new standard.standardlist();
                                standardList.setTitle(standard2.getTitle());
                                standardList.setId(standard2.getId());
                                standardList.setIsproject(standard2.isIsproject());
                                lists2.add(standardList);
                                stringListMap.put("" + standard2.getStandardid(), lists2);
                            } else {
                                List<standard.standardlist> listnew = new ArrayList<>();
                                standard.standardlist standardList = new standard.standardlist();
                                standardList.setTitle(standard2.getTitle());
                                standardList.setId(standard2.getId());
                                standardList.setIsproject(standard2.isIsproject());
                                listnew.add(standardList);
                                stringListMap.put("" + standard2.getStandardid(), listnew);
                            }
                        }
                        Set<String> set = stringListMap.keySet();
                        for (String key : set) {
                            for (standard standard : list7) {
                                if (key.equals("" + standard.getStandardid())) {
                                    List<standard.standardlist> lists2 = stringListMap.get(key);
                                    if (standard.getStandardContentList() != null) {
                                        standard.getStandardContentList().addAll(lists2);
                                    } else {
                                        List<standard.standardlist> lists3 = new ArrayList<>();
                                        lists3.addAll(lists2);
                                        standard.setStandardContentList(lists2);
                                    }
                                    break;
                                }
                            }
                        }
                        for (standard standard : list7) {
                            if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                                standards2.add(standard);
                            }

                        }
                        databean.setStandardList(standards2);
                    }
                    proCheckAdapter = new ProCheckAdapter(this, standards2);
                    proCheckAdapter.setDatabean(databean);
                    proCheckAdapter.setitemlistner(this);
                    layout_recyclview.setAdapter(proCheckAdapter);
                }
                break;

            case 4:
                // Removal of a stripe. data1 is the stripe, matched by id against the stripe list
                // of databean.
                dataBean = (StripListModel.DataBean) event.getData1();
                standards2.clear();
                // Unlike type 3, the adapter below is rebound even when databean is null, showing
                // the cleared rows.
                if (databean != null) {
                    if (databean.getStripeList() != null && databean.getStripeList().size() > 0) {
                        for (Iterator<casestrip> iterator = databean.getStripeList().iterator(); iterator.hasNext(); ) {
                            casestrip item = iterator.next();
                            if (item.getId() == dataBean.getId()) {
                                iterator.remove();
                            }
                        }
                    }
                    // The flat list follows the stripes-first order of type 2.
                    List<casestrip> list3 = databean.getStripeList();
                    List<standard> list8 = new ArrayList<>();
                    if (list3 != null && list3.size() > 0) {
                        for (casestrip caseStrip : list3) {
                            standard standard1 = new standard();
                            standard1.setStandardid(caseStrip.getStandardId());
                            standard1.setStandardName(caseStrip.getStandardName());
                            standard1.setId(caseStrip.getId());
                            standard1.setIsproject(true);
                            standard1.setTitle(caseStrip.getContent());
                            list8.add(standard1);
                        }
                    }
                    List<casestandard> list7 = databean.getStandardContentList();
                    if (list7 != null && list7.size() > 0) {
                        for (casestandard caseStandard : list7) {
                            standard standard1 = new standard();
                            standard1.setStandardid(caseStandard.getStandardId());
                            standard1.setStandardName(caseStandard.getStandardName());
                            standard1.setId(caseStandard.getId());
                            standard1.setIsproject(false);
                            standard1.setTitle(caseStandard.getTitle());
                            list8.add(standard1);
                        }
                    }
                    // When the last entry of a standard id is removed, that key no longer appears
                    // in the map, so its row disappears. For example, removing the only stripe of
                    // standard 4 leaves no "4" group.
                    if (list8.size() > 0) {
                        Map<String, List<standard.standardlist>> stringListMap = new HashMap<>();
                        for (standard standard2 : list8) {
                            if (stringListMap.get("" + standard2.getStandardid()) != null) {
                                List<standard.standardlist> lists2 = stringListMap.get("" + standard2.getStandardid());
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard2.getTitle());
                                standardlist.setId(standard2.getId());
                                standardlist.setIsproject(standard2.isIsproject());
                                lists2.add(standardlist);
                                stringListMap.put("" + standard2.getStandardid(), lists2);
                            } else {
                                List<standard.standardlist> listnew = new ArrayList<>();
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard2.getTitle());
                                standardlist.setId(standard2.getId());
                                standardlist.setIsproject(standard2.isIsproject());
                                listnew.add(standardlist);
                                stringListMap.put("" + standard2.getStandardid(), listnew);
                            }
                        }
                        Set<String> set = stringListMap.keySet();
                        for (String key : set) {
                            for (standard standard : list8) {
                                if (key.equals("" + standard.getStandardid())) {
                                    List<standard.standardlist> lists2 = stringListMap.get(key);
                                    if (standard.getStandardContentList() != null) {
                                        standard.getStandardContentList().addAll(lists2);
                                    } else {
                                        List<standard.standardlist> lists3 = new ArrayList<>();
                                        lists3.addAll(lists2);
                                        standard.setStandardContentList(lists2);
                                    }
                                    break;
                                }
                            }
                        }
                        for (standard standard : list8) {
                            if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                                standards2.add(standard);
                            }
                        }
                        databean.setStandardList(standards2);
                    }
                }
                proCheckAdapter = new ProCheckAdapter(this, standards2);
                proCheckAdapter.setDatabean(databean);
                proCheckAdapter.setitemlistner(this);
                layout_recyclview.setAdapter(proCheckAdapter);
                break;
            default:
                break;
        }
    }




    /**
     * 图片、视频、拍照
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // The super call runs first. The switch then routes on the request code alone, so each
        // source needs its own code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case JY_PHOTO_REQUEST_GALLERY:
                // The in-app pickers answer with result code 1 rather than RESULT_OK. The "result"
                // extra holds JSON that Gson maps onto ResultModel, and each bean is copied into a
                // GridViewImageModel with an empty projectId.
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    ResultModel resultModel = new Gson().fromJson(stbean, ResultModel.class);
                    if (resultModel != null && resultModel.getBean() != null) {
                        // Files are appended after the existing ones and keep their thumbnail, so
                        // tapping them opens the image viewer.
                        for (int i = 0; i < resultModel.getBean().size(); i++) {
                            GridViewImageModel model = new GridViewImageModel();
                            model.setFileName(resultModel.getBean().get(i).getFileName());
                            model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                            model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                            model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                            model.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                            model.setProjectId("");
                            DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());
                            jyModel.add(model);
                        }
                    }
                    jyAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    ResultModel resultModel = new Gson().fromJson(stbean, ResultModel.class);
                    // Videos from the library are copied without a thumbnail, so the grid's tap
                    // handler plays them.
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        model.setProjectId("");
                        jyModel.add(model);

                    }
                    jyAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_CAMERA:// 如果是直接从相机获取
                // The camera writes to mFilePath and reports RESULT_OK. That file is uploaded, and
                // the server's reply, not the local path, becomes the grid entry.
                if (resultCode == RESULT_OK) {
                    if (!loadingDialog.isShowing()) {
                        // Shown before the upload starts, and dismissed by both the onSucess and
                        // onFail callbacks.
                        loadingDialog.show();
                    }
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {
                        @Override
                        public void onSucess(UploadImageModel imgModel) {
                            super.onSucess(imgModel);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel model = new GridViewImageModel();
                            model.setFileName(imgModel.getData().getFileName());
                            model.setProjectFileSize(imgModel.getData().getFileSize());
                            model.setProjectFileUrl(imgModel.getData().getProjectFileUrl());
                            model.setSuffixName(imgModel.getData().getSuffixName());
                            model.setThumbnailUrl(imgModel.getData().getThumbnailUrl());
                            model.setProjectId("");
                            jyModel.add(model);
                            jyAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }.execute();

                }
                break;

            case JY_PHOTO_REQUEST_CAMERA_VIDEO:
                // The recorder's own result is a serialised GridViewImageModel, which is marked
                // fileType "1" and appended as it is.
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    model.setFileType("1");
                    jyModel.add(model);
                    jyAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                } else {
                    if (data == null || data.toString().length() <= 15) {

                    } else {
                        data.getExtras();
                        loadingDialog.show();
                        // Otherwise the intent carries a content URI. Its DATA column gives a file
                        // path, which is uploaded like a camera photo except that no thumbnail URL
                        // is copied from the reply.
                        Uri localuri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = mContext.getContentResolver().query(localuri, filePathColumn, null, null, null);
                        // 游标从第一条记录开始
                        cursor.moveToFirst();

                        String filepath = cursor.getString(cursor
                                .getColumnIndex(filePathColumn[0]));
                        cursor.close();
                        DLog.i("DATA", "--->" + filepath);
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), filepath) {
                            @Override
                            public void onSucess(UploadImageModel imgModel) {
                                super.onSucess(imgModel);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel model = new GridViewImageModel();
                                model.setFileName(imgModel.getData().getFileName());
                                model.setProjectFileSize(imgModel.getData().getFileSize());
                                model.setProjectFileUrl(imgModel.getData().getProjectFileUrl());
                                model.setSuffixName(imgModel.getData().getSuffixName());
                                model.setProjectId("");
                                jyModel.add(model);
                                jyAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }
                        }.execute();
                    }
                }
                break;
            case 400:
                // Type picker reply: the display name goes to the label and the id goes to typeid,
                // which both submit and save require.
                if (resultCode == 1) {
                    type = data.getStringExtra("caseName");
                    typeid = data.getStringExtra("id");
                    tv_type.setText(type);
                }
                break;
            case JC_PHOTO_REQUEST_GALLERY:
                // Same handling as the first grid's album branch, but appending to jcModel.
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    ResultModel resultModel = new Gson().fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        model.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        model.setProjectId("");
                        jcModel.add(model);

                    }
                    jcAdapter.notifyDataSetChanged();
                }
                break;
            case JC_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    ResultModel resultModel = new Gson().fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        model.setProjectId("");
                        jcModel.add(model);

                    }
                    jcAdapter.notifyDataSetChanged();
                }
                break;
            case JC_PHOTO_REQUEST_CAMERA:// 如果是直接从相机获取
                if (resultCode == RESULT_OK) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {
                        @Override
                        public void onSucess(UploadImageModel imgModel) {
                            super.onSucess(imgModel);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel model = new GridViewImageModel();
                            model.setFileName(imgModel.getData().getFileName());
                            // The fileType "2" set here lasts only until add or modify replace it
                            // with "3". setType(1) is passed on unchanged.
                            model.setFileType("2");
                            model.setType(1);
                            model.setProjectFileSize(imgModel.getData().getFileSize());
                            model.setProjectFileUrl(imgModel.getData().getProjectFileUrl());
                            model.setSuffixName(imgModel.getData().getSuffixName());
                            model.setThumbnailUrl(imgModel.getData().getThumbnailUrl());
                            model.setProjectId("");
                            jcModel.add(model);
                            jcAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }.execute();
                }

                break;
            case JC_PHOTO_REQUEST_CAMERA_VIDEO:
                // A recorded video for the second grid is marked fileType "2" and appended as it
                // is.
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    model.setFileType("2");
                    jcModel.add(model);
                    jcAdapter.notifyDataSetChanged();
                } else {
                    if (data == null || data.toString().length() <= 15) {

                    } else {
                        data.getExtras();

                        Uri localuri = data.getData();

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = mContext.getContentResolver().query(localuri, filePathColumn, null, null, null);
                        // 游标从第一条记录开始
                        cursor.moveToFirst();

                        String filepath = cursor.getString(cursor
                                .getColumnIndex(filePathColumn[0]));
                        cursor.close();
                        DLog.i("DATA", "--->" + filepath);
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), filepath) {
                            @Override
                            public void onSucess(UploadImageModel imgModel) {
                                super.onSucess(imgModel);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel model = new GridViewImageModel();
                                model.setFileName(imgModel.getData().getFileName());
                                model.setFileType("2");
                                model.setType(1);
                                model.setProjectFileSize(imgModel.getData().getFileSize());
                                model.setProjectFileUrl(imgModel.getData().getProjectFileUrl());
                                model.setSuffixName(imgModel.getData().getSuffixName());
                                model.setProjectId("");
                                jcModel.add(model);
                                jcAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }.execute();
                    }
                }
                break;
            case 100:
                // ProjectTypeActivity answers with result code 200 and the whole edited list.
                if (resultCode == 200) {
                    projectCategories = (List<CaseTypeModel.DataBean.ProjectCategoriesBean>) data.getSerializableExtra("projectlist");
                    String projectname = "";
                    if (projectCategories != null) {
                        // the returned list holds the whole current selection
                        categoryIds.clear();
                        for (CaseTypeModel.DataBean.ProjectCategoriesBean caseProjectCategory : projectCategories) {
                            // Only entries flagged by isIsedit count. Their names are joined with
                            // a trailing comma that is then cut off, so "A" and "B" give "A,B",
                            // and their ids become categoryIds. With nothing selected, the label
                            // keeps its previous text while categoryIds stays empty.
                            if (caseProjectCategory.isIsedit()) {
                                projectname += caseProjectCategory.getCategoryName() + ",";
                                categoryIds.add("" + caseProjectCategory.getId());
                            }
                        }
                        if (projectname.contains(",")) {
                            tv_projectname.setText(projectname.substring(0, projectname.length() - 1));
                        }
                    }
                }
                break;
        }
    }


    /**
     * Loads the case named by id and copies it into the form, the two media grids and the grouped
     * standard rows. A logout callback ends the session, and a failed call leaves the form as it
     * is.
     */
    private void initCase() {
        new GetPuttedForwardInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), id) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetPuttedForwardInfoModel infoModel) {
                super.onSucess(infoModel);
                if (infoModel.getData() != null) {
                    // databean becomes the server's object, so later events edit its lists in
                    // place and modify sends them.
                    databean = infoModel.getData();
                    // Server text arrives HTML-escaped, so "a &amp; b" is shown as "a & b".
                    et_name.setText(StringEscapeUtils.unescapeHtml(infoModel.getData().getCaseName()));
                    tv_type.setText(infoModel.getData().getCaseTypeObj().getCaseName());
                    et_gz_content.setText(StringEscapeUtils.unescapeHtml(infoModel.getData().getCaseContent()));
                    // typeid is the case type turned into a string, so the typeid check in submit
                    // passes for a loaded case.
                    typeid = infoModel.getData().getCaseType() + "";


                    if ((infoModel.getData().getCategoryList() != null) && (infoModel.getData().getCategoryList().size() > 0)) {
                        String projectname = "";
                        // Unlike the category picker result, this label keeps its trailing comma
                        // (for example "A,B,"), and categoryIds is not filled here.
                        for (CaseTypeModel.DataBean.ProjectCategoriesBean bean2 : infoModel.getData().getCategoryList()) {
                            projectname += (bean2.getCategoryName() + ",");
                        }
                        tv_projectname.setText(projectname);
                    }
                    List<GridViewImageModel> models = infoModel.getData().getSfList();
                    // jyModel and jcModel are replaced by new lists. The adapters created in
                    // initAfterSetContentView were built on the earlier list instances, which is
                    // why the grids are bound again below. That binding happens whether or not the
                    // server returned files.
                    jyModel = new ArrayList<>();
                    jcModel = new ArrayList<>();
                    if (models == null || models.size() <= 0) {

                    } else {
                        for (GridViewImageModel model : models) {
                            // Files with fileType "1" go to the first grid and all others go to
                            // the second. The server id is copied so that modify can tell stored
                            // files (non-empty id) from new ones, and the size is turned into a
                            // string.
                            if (TextUtils.equals(model.getFileType(), "1")) {
                                GridViewImageModel model2 = new GridViewImageModel();
                                model2.setProjectFileSize(model.getProjectFileSize() + "");
                                model2.setSuffixName(model.getSuffixName());
                                model2.setProjectFileUrl(model.getProjectFileUrl());
                                model2.setThumbnailUrl(model.getThumbnailUrl());
                                model2.setFileName(model.getFileName());
                                model2.setId(model.getId());
                                jyModel.add(model2);
                            } else {
                                GridViewImageModel model2 = new GridViewImageModel();
                                model2.setProjectFileSize(model.getProjectFileSize() + "");
                                model2.setSuffixName(model.getSuffixName());
                                model2.setProjectFileUrl(model.getProjectFileUrl());
                                model2.setThumbnailUrl(model.getThumbnailUrl());
                                model2.setFileName(model.getFileName());
                                model2.setId(model.getId());
                                jcModel.add(model2);
                            }
                        }
                    }
                    jyAdapter = new MyGridViewAdapter(AddCaseActivity.this, jyModel, idss);
                    myGridView.setAdapter(jyAdapter);
                    jcAdapter = new MyGridViewAdapter(AddCaseActivity.this, jcModel, idss);
                    myGridView2.setAdapter(jcAdapter);

                    // Stripes come first, then contents, and each flat entry also carries its
                    // content text. Grouping then follows the same key scheme as
                    // onEventBusListener.
                    List<standard> list8 = new ArrayList<>();
                    if (infoModel.getData().getStripeList() != null && infoModel.getData().getStripeList().size() > 0) {
                        for (casestrip caseStrip : infoModel.getData().getStripeList()) {
                            standard standard1 = new standard();
                            standard1.setStandardid(caseStrip.getStandardId());
                            standard1.setStandardName(caseStrip.getStandardName());
                            standard1.setId(caseStrip.getId());
                            standard1.setIsproject(true);
                            standard1.setTitle(caseStrip.getContent());
                            standard1.setContent(caseStrip.getContent());
                            list8.add(standard1);
                        }
                    }
                    if (infoModel.getData().getStandardContentList() != null && infoModel.getData().getStandardContentList().size() > 0) {
                        for (casestandard caseStandard : infoModel.getData().getStandardContentList()) {
                            standard standard1 = new standard();
                            standard1.setStandardid(caseStandard.getStandardId());
                            standard1.setStandardName(caseStandard.getStandardName());
                            standard1.setContent(caseStandard.getContent());
                            standard1.setId(caseStandard.getId());
                            standard1.setIsproject(false);
                            standard1.setTitle(caseStandard.getTitle());
                            list8.add(standard1);
                        }
                    }

                    if (list8.size() > 0) {
                        Map<String, List<standard.standardlist>> stringListMap = new HashMap<>();
                        for (standard standard2 : list8) {
                            if (stringListMap.get("" + standard2.getStandardid()) != null) {
                                List<standard.standardlist> lists2 = stringListMap.get("" + standard2.getStandardid());
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setId(standard2.getId());
                                standardlist.setTitle(standard2.getTitle());
                                standardlist.setIsproject(standard2.isIsproject());
                                lists2.add(standardlist);
                                stringListMap.put("" + standard2.getStandardid(), lists2);
                            } else {
                                List<standard.standardlist> listnew = new ArrayList<>();
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setId(standard2.getId());
                                standardlist.setIsproject(standard2.isIsproject());
                                standardlist.setTitle(standard2.getTitle());
                                listnew.add(standardlist);
                                stringListMap.put("" + standard2.getStandardid(), listnew);
                            }
                        }
                        Set<String> set = stringListMap.keySet();
                        for (String key : set) {
                            for (standard standard : list8) {
                                if (key.equals("" + standard.getStandardid())) {
                                    List<standard.standardlist> lists2 = stringListMap.get(key);
                                    if (standard.getStandardContentList() != null) {
                                        standard.getStandardContentList().addAll(lists2);
                                    } else {
                                        List<standard.standardlist> lists3 = new ArrayList<>();
                                        lists3.addAll(lists2);
                                        standard.setStandardContentList(lists2);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    for (standard standard : list8) {
                        if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                            standards2.add(standard);
                        }
                    }
                    // standards2 is both the row list handed to the adapter below and the list
                    // stored in databean.
                    databean.setStandardList(standards2);


                    proCheckAdapter = new ProCheckAdapter(AddCaseActivity.this, standards2);
                    proCheckAdapter.setDatabean(databean);
                    proCheckAdapter.setitemlistner(AddCaseActivity.this);
                    layout_recyclview.setAdapter(proCheckAdapter);

                    // Optional fields are filled only when the server sent text for them, and they
                    // are unescaped like the name and the description.
                    if (!TextUtils.isEmpty(infoModel.getData().getFeedback())) {
                        et_reccontent.setText(StringEscapeUtils.unescapeHtml(infoModel.getData().getFeedback()));
                    }

                    if (!TextUtils.isEmpty(infoModel.getData().getProjectName())) {
                        et_project_name.setText(StringEscapeUtils.unescapeHtml(infoModel.getData().getProjectName()));
                    }
                    if (!TextUtils.isEmpty(infoModel.getData().getUnitName())) {
                        et_check_name.setText(StringEscapeUtils.unescapeHtml(infoModel.getData().getUnitName()));
                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();

            }
        }.execute();
    }

    /**
     * Sends a new case. Category ids are joined without a trailing comma ("3,5") and stripe ids
     * with one ("11,12,"). Standard contents become a JSON array of StandardModel (name, title,
     * standard id as a string), and files become a JSON array covering both grids. With no
     * databean, the stripe and content strings stay empty.
     */
    private void add(String status) {
        String project = "";
        String stripe = "";
        if (categoryIds != null && categoryIds.size() > 0) {
            for (String id : categoryIds) {
                project += id + ",";
            }
            if (project.endsWith(",")) {
                project = project.substring(0, project.length() - 1);
            }
        }
        String list = "";
        if (databean != null) {
            if (databean.getStripeList() != null && databean.getStripeList().size() > 0) {
                for (casestrip caseStrip : databean.getStripeList()) {
                    stripe += caseStrip.getId() + ",";
                }
            }
            List<StandardModel> caseStandards = new ArrayList<>();
            if (databean.getStandardContentList() != null && databean.getStandardContentList().size() > 0) {
                for (casestandard caseStandard : databean.getStandardContentList()) {
                    StandardModel caseStandard1 = new StandardModel(caseStandard.getStandardName(), caseStandard.getTitle(), caseStandard.getStandardId() + "");
                    caseStandards.add(caseStandard1);
                }
                list = new Gson().toJson(caseStandards);
            }
        }
        List<GridViewImageModel> models = new ArrayList<>();
        if (jyModel != null && jyModel.size() > 0) {
            for (GridViewImageModel model : jyModel) {
                // The fileType is written into the grid entries themselves: every first-grid file
                // is sent as "1" and every second-grid file as "3".
                model.setFileType("1");
                models.add(model);
            }
        }
        if (jcModel != null && jcModel.size() > 0) {
            for (GridViewImageModel model : jcModel) {
                model.setFileType("3");
                models.add(model);
            }
        }
        String json = new Gson().toJson(models);
        // Each text field is passed even when empty. Success sets result code 111 and closes the
        // screen, and failure leaves it open for another try.
        new GetPuttedForwardInsertHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"),
                et_name.getText().toString(), typeid, et_gz_content.getText().toString(), "", status, et_check_name.getText().toString(), et_project_name.getText().toString(), et_reccontent.getText().toString(), project, stripe, list, json) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                setResult(111);
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();

    }

    /**
     * Sends the edited case as a form map. Only files with an empty id go into fileJson, since
     * initCase copies ids only for stored files. Optional values are put only when non-empty,
     * while id, caseName, caseType, caseContent, editFlag and fileIds are always put.
     */
    private void modify(String status) {
        String project = "";
        String stripe = "";
        String list = "";
        if (categoryIds != null && categoryIds.size() > 0) {
            for (String id : categoryIds) {
                project += id + ",";
            }
            if (project.endsWith(",")) {
                project = project.substring(0, project.length() - 1);
            }
        }
        if (databean != null) {
            if (databean.getStripeList() != null && databean.getStripeList().size() > 0) {
                for (casestrip caseStrip : databean.getStripeList()) {
                    stripe += caseStrip.getId() + ",";
                }
            }
            List<StandardModel> caseStandards = new ArrayList<>();
            if (databean.getStandardContentList() != null && databean.getStandardContentList().size() > 0) {
                for (casestandard caseStandard : databean.getStandardContentList()) {
                    StandardModel caseStandard1 = new StandardModel(caseStandard.getStandardName(), caseStandard.getTitle(), caseStandard.getStandardId() + "");
                    caseStandards.add(caseStandard1);
                }
                list = new Gson().toJson(caseStandards);
            }
        }

        List<GridViewImageModel> models = new ArrayList<>();
        if (jyModel != null && jyModel.size() > 0) {
            for (GridViewImageModel model : jyModel) {
                if (TextUtils.isEmpty(model.getId())) {
                    model.setFileType("1");
                    models.add(model);
                }

            }
        }
        if (jcModel != null && jcModel.size() > 0) {
            for (GridViewImageModel model : jcModel) {
                if (TextUtils.isEmpty(model.getId())) {
                    model.setFileType("3");
                    models.add(model);
                }
            }
        }
        // An empty file list serialises to "[]", so the non-empty check below always lets fileJson
        // through.
        String json = new Gson().toJson(models);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id", id);
        stringMap.put("caseName", et_name.getText().toString());
        stringMap.put("caseType", typeid);
        stringMap.put("caseContent", et_gz_content.getText().toString());
        stringMap.put("editFlag", status);
        if (!TextUtils.isEmpty(et_check_name.getText().toString())) {
            stringMap.put("unitName", et_check_name.getText().toString());
        }
        if (!TextUtils.isEmpty(et_project_name.getText().toString())) {
            stringMap.put("projectName", et_project_name.getText().toString());
        }
        if (!TextUtils.isEmpty(et_reccontent.getText().toString())) {
            stringMap.put("feedback", et_reccontent.getText().toString());
        }
        if (!TextUtils.isEmpty(project)) {
            stringMap.put("categoryIds", project);
        }
        if (!TextUtils.isEmpty(stripe)) {
            stringMap.put("stripes", stripe);
        }
        if (!TextUtils.isEmpty(list)) {
            stringMap.put("standardContents", list);
        }
        if (!TextUtils.isEmpty(json)) {
            stringMap.put("fileJson", json);
        }
        String jcid = "";
        // idss is joined with a comma after every entry, so an empty list sends "" and ["5"] sends
        // "5,".
        for (int i = 0; i < idss.size(); i++) {
            jcid += idss.get(i) + ",";
        }
        stringMap.put("fileIds", jcid);
        new HttpUtils().setrefundlistener(this);
        // Success shows a toast, sets result 111 and finishes. The empty onFail keeps the screen
        // open.
        HttpUtils.post(mContext, UrlCollection.updateCaseLibrary(), stringMap, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                ToastUtil.show("编辑成功");
                setResult(111);
                finish();
            }

            @Override
            public void onFail() {
            }
        });

    }


    /**
     * Asks for confirmation before leaving with unsaved input. The screen finishes only when the
     * user confirms.
     */
    private void baocun() {
        new DialogNotify.Builder(this).content("未保存记录，是否退出？").btnCancleName("取消").btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).build().show();

    }

    /**
     * RefundListener callback registered through HttpUtils. It ends the session with logout().
     */
    @Override
    public void reund() {
        logout();
    }

    /**
     * Callback from ProCheckAdapter, which was given this same databean. For types -2 and -1 the
     * rows are rebuilt from the current lists of databean, contents first, and a new adapter is
     * bound. Other types do nothing.
     */
    @Override
    public void clicklisnter(int type, int Id, int fileId) {
        if (type == -2) {
            if (databean != null) {
                List<casestandard> list2 = databean.getStandardContentList();
                List<casestrip> list3 = databean.getStripeList();
                standards2.clear();
                // Grouping runs only when there are standard contents. With stripes alone,
                // standards2 stays cleared.
                if (list2 != null && list2.size() > 0) {
                    List<standard> list7 = new ArrayList<>();
                    for (casestandard standard : list2) {
                        standard standard1 = new standard();
                        standard1.setStandardid(standard.getStandardId());
                        standard1.setStandardName(standard.getStandardName());
                        standard1.setId(standard.getId());
                        standard1.setIsproject(false);
                        standard1.setTitle(standard.getTitle());
                        list7.add(standard1);
                    }
                    if (list3 != null && list3.size() > 0) {
                        for (casestrip caseStrip : list3) {
                            standard standard1 = new standard();
                            standard1.setStandardid(caseStrip.getStandardId());
                            standard1.setStandardName(caseStrip.getStandardName());
                            standard1.setId(caseStrip.getId());
                            standard1.setIsproject(true);
                            standard1.setTitle(caseStrip.getContent());
                            list7.add(standard1);
                        }
                    }
                    if (list7.size() > 0) {
                        Map<String, List<standard.standardlist>> stringListMap = new HashMap<>();
                        for (standard standard2 : list7) {
                            if (stringListMap.get("" + standard2.getStandardid()) != null) {
                                List<standard.standardlist> lists2 = stringListMap.get("" + standard2.getStandardid());
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard2.getTitle());
                                standardlist.setId(standard2.getId());
                                standardlist.setIsproject(standard2.isIsproject());
                                lists2.add(standardlist);
                                stringListMap.put("" + standard2.getStandardid(), lists2);
                            } else {
                                List<standard.standardlist> listnew = new ArrayList<>();
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard2.getTitle());
                                standardlist.setId(standard2.getId());
                                standardlist.setIsproject(standard2.isIsproject());
                                listnew.add(standardlist);
                                stringListMap.put("" + standard2.getStandardid(), listnew);
                            }
                        }
                        Set<String> set = stringListMap.keySet();
                        for (String key : set) {
                            for (standard standard : list7) {
                                if (key.equals("" + standard.getStandardid())) {
                                    List<standard.standardlist> lists2 = stringListMap.get(key);
                                    if (standard.getStandardContentList() != null) {
                                        standard.getStandardContentList().addAll(lists2);
                                    } else {
                                        List<standard.standardlist> lists3 = new ArrayList<>();
                                        lists3.addAll(lists2);
                                        standard.setStandardContentList(lists2);
                                    }
                                    break;
                                }
                            }
                        }
                        for (standard standard : list7) {
                            if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                                standards2.add(standard);
                            }
                        }
                        databean.setStandardList(standards2);
                    }
                }
                // For type -2, rebinding happens whenever a databean exists, even if no rows were
                // built.
                proCheckAdapter = new ProCheckAdapter(this, standards2);
                proCheckAdapter.setDatabean(databean);
                proCheckAdapter.setitemlistner(this);
                layout_recyclview.setAdapter(proCheckAdapter);

            }
        } else if (type == -1) {
            List<casestrip> list3 = databean.getStripeList();
            List<casestandard> list2 = databean.getStandardContentList();
            // Same rebuild as type -2, grouping contents and stripes by standard id into
            // standards2.
            standards2.clear();
            if (list2 != null && list2.size() > 0) {
                List<standard> list7 = new ArrayList<>();
                for (casestandard standard : list2) {
                    standard standard1 = new standard();
                    standard1.setStandardid(standard.getStandardId());
                    standard1.setStandardName(standard.getStandardName());
                    standard1.setId(standard.getId());
                    standard1.setIsproject(false);
                    standard1.setTitle(standard.getTitle());
                    list7.add(standard1);
                }
                if (list3 != null && list3.size() > 0) {
                    for (casestrip caseStrip : list3) {
                        standard standard1 = new standard();
                        standard1.setStandardid(caseStrip.getStandardId());
                        standard1.setStandardName(caseStrip.getStandardName());
                        standard1.setId(caseStrip.getId());
                        standard1.setIsproject(true);
                        standard1.setTitle(caseStrip.getContent());
                        list7.add(standard1);
                    }
                }
                if (list7.size() > 0) {
                    Map<String, List<standard.standardlist>> stringListMap = new HashMap<>();
                    for (standard standard2 : list7) {
                        if (stringListMap.get("" + standard2.getStandardid()) != null) {
                            List<standard.standardlist> lists2 = stringListMap.get("" + standard2.getStandardid());
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setTitle(standard2.getTitle());
                            standardlist.setId(standard2.getId());
                            standardlist.setIsproject(standard2.isIsproject());
                            lists2.add(standardlist);
                            stringListMap.put("" + standard2.getStandardid(), lists2);
                        } else {
                            List<standard.standardlist> listnew = new ArrayList<>();
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setId(standard2.getId());
                            standardlist.setTitle(standard2.getTitle());
                            standardlist.setIsproject(standard2.isIsproject());
                            listnew.add(standardlist);
                            stringListMap.put("" + standard2.getStandardid(), listnew);
                        }
                    }
                    Set<String> set = stringListMap.keySet();
                    for (String key : set) {
                        for (standard standard : list7) {
                            if (key.equals("" + standard.getStandardid())) {
                                List<standard.standardlist> lists2 = stringListMap.get(key);
                                if (standard.getStandardContentList() != null) {
                                    standard.getStandardContentList().addAll(lists2);
                                } else {
                                    List<standard.standardlist> lists3 = new ArrayList<>();
                                    lists3.addAll(lists2);
                                    standard.setStandardContentList(lists2);
                                }
                                break;
                            }
                        }
                    }
                    for (standard standard : list7) {
                        if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                            standards2.add(standard);
                        }
                    }
                    databean.setStandardList(standards2);
                }
            }
            proCheckAdapter = new ProCheckAdapter(this, standards2);
            proCheckAdapter.setDatabean(databean);
            proCheckAdapter.setitemlistner(this);
            layout_recyclview.setAdapter(proCheckAdapter);
        }

    }
}
