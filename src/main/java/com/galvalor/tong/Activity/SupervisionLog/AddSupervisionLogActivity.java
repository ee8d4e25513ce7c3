package com.galvalor.tong.Activity.SupervisionLog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionLogInfoHttp;
import com.galvalor.tong.Http.GetSupervisionLogSaveHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GetSupervisionLogInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.UploadInfoListModel;
import com.galvalor.tong.Model.UploadInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.picker.JsonBean;
import com.galvalor.tong.picker.JsonFileReader;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;

/**
 * Implements View.OnClickListener so the save, submit and location views share the single onClick
 * switch below, while the grids and the title's back icon use their own anonymous listeners.
 */
public class AddSupervisionLogActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private Context mContext;
    /**
     * Log id from the "id" extra, or null for a new log. It picks the title text, decides whether
     * getSupervisionLogInfo runs, and is passed unchanged to the save request, so that request can
     * receive null.
     */
    private String supervisorLogId;
    private EditText et_name, et_gczb_content, et_ssjl_content, et_fcjl_content;
    private TextView tv_location, tv_gczb_number, tv_ssjl_number, tv_fcjl_number, tv_submit, tv_save;
    private EditText et_weather;
    private MyGridView mygrid_gczb, mygrid_ssjl, mygrid_fcjl;
    private MyGridViewAdapter gczbAdapter, ssjlAdapter, fcjlAdapter;
    private String projectId;
    /**
     * Media entries of the first section, with fileType "1". The same list object is handed to
     * gczbAdapter, so every add must be followed by gczbAdapter.notifyDataSetChanged() or the grid
     * will show stale content.
     */
    private ArrayList<GridViewImageModel> gczbModel = new ArrayList<>();
    /**
     * Media entries of the second section, with fileType "2". The list is shared with ssjlAdapter
     * in the same way as gczbModel.
     */
    private ArrayList<GridViewImageModel> ssjlModel = new ArrayList<>();
    /**
     * Media entries of the third section, with fileType "3". The list is shared with fcjlAdapter
     * in the same way as gczbModel.
     */
    private ArrayList<GridViewImageModel> fcjlModel = new ArrayList<>();
    /**
     * Wrapper that Gson serializes on each save or submit. Only the array inside it is cut out of
     * the JSON and sent.
     */
    private UploadInfoListModel uploadInfoListModel = new UploadInfoListModel();
    /**
     * Reused buffer for the type-1 entries of all three sections. toSave and toSubmit clear it
     * first, so entries from an earlier attempt are not sent twice.
     */
    private ArrayList<UploadInfoModel> uploadInfoModels = new ArrayList<>();
    /**
     * Shown while a camera photo uploads and dismissed by that upload's callbacks. It is made
     * non-cancelable in init.
     */
    private LoadingDialog loadingDialog;
    /**
     * Province level of the location picker, filled by initJsonData. options1Items[p],
     * options2Items[p][c] and options3Items[p][c][a] must stay index-aligned, or the picker
     * callback will index out of range.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private String province, city, county;
    /**
     * One list handed to all three grid adapters, so whatever ids they add go into a single pool.
     * toSave and toSubmit join the pool with commas into ids.
     */
    private ArrayList<String> idss = new ArrayList<>();
    /**
     * Comma-joined form of idss, rebuilt on each save or submit. It stays null when idss is empty,
     * and the request then receives null.
     */
    private String ids;
    private FileInputStream is = null;
    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen. It must contain root_layout, which showpopwindowkf1
        // uses as the popup anchor, and every view id looked up in init.
        return R.layout.activity_add_supervision_log;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;

        // Either extra may be missing. A missing "id" leaves supervisorLogId null, and the screen
        // then works as an add form.
        supervisorLogId = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
        et_name = (EditText) findViewById(R.id.et_name);
        et_gczb_content = (EditText) findViewById(R.id.et_gczb_content);
        et_ssjl_content = (EditText) findViewById(R.id.et_ssjl_content);
        et_fcjl_content = (EditText) findViewById(R.id.et_fcjl_content);
        tv_location = (TextView) findViewById(R.id.tv_location);
        et_weather = (EditText) findViewById(R.id.tv_weather);
        tv_gczb_number = (TextView) findViewById(R.id.tv_gczb_number);
        tv_ssjl_number = (TextView) findViewById(R.id.tv_ssjl_number);
        tv_fcjl_number = (TextView) findViewById(R.id.tv_fcjl_number);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        mygrid_gczb = (MyGridView) findViewById(R.id.mygrid_gczb);
        mygrid_ssjl = (MyGridView) findViewById(R.id.mygrid_ssjl);
        mygrid_fcjl = (MyGridView) findViewById(R.id.mygrid_fcjl);

        // A single dialog instance is reused for every upload; each show is guarded by isShowing
        // so repeated camera results don't stack dialogs.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // initJsonData must finish before the first tap on tv_location, because showPickerView
        // reads the three option lists it builds.
        tv_save.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        initJsonData();
        // TextUtils.isEmpty treats both null and "" as a new log for the title. The left icon
        // calls baocun, which asks for confirmation before closing instead of closing at once.
        titleBuilder
                .setTitleText(TextUtils.isEmpty(supervisorLogId) ? "添加监理日志" : "编辑监理日志")//设置主标题文字
                .setlTV("")//设置左边第一个TV文字
                .setlIV(R.mipmap.back)
                .setrTV("")//设置右边第一个TV文字
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baocun();
                    }
                });

        // Only a non-null id triggers the fetch. Its success callback overwrites the name, the
        // texts, location and weather, and adds server media to the three lists.
        if (supervisorLogId != null ) {
            getSupervisionLogInfo();
        }
        // Location and weather start from the last stored values. getSupervisionLogInfo's success
        // callback also sets both fields, so whichever runs later decides the final text.
        tv_location.setText(ConfigUtils.getString(mContext, "location"));
        et_weather.setText(ConfigUtils.getString(mContext, "weather"));

        // Each watcher updates its counter after every edit. For example, 25 characters show
        // "25/1000". The counters are also set directly once server text has been loaded.
        et_gczb_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_gczb_number.setText(editable.length() + "/1000");
            }
        });

        et_ssjl_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_ssjl_number.setText(editable.length() + "/1000");
            }
        });

        et_fcjl_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_fcjl_number.setText(editable.length() + "/1000");
            }
        });

        // All three adapters get the same idss list, so the ids collected from any grid end up in
        // the one comma list that is sent with the log.
        gczbAdapter = new MyGridViewAdapter(this, gczbModel,idss);
        mygrid_gczb.setAdapter(gczbAdapter);
        ssjlAdapter = new MyGridViewAdapter(this, ssjlModel,idss);
        mygrid_ssjl.setAdapter(ssjlAdapter);
        fcjlAdapter = new MyGridViewAdapter(this, fcjlModel,idss);
        mygrid_fcjl.setAdapter(fcjlAdapter);
        // A tap either opens the add popup or previews an existing entry, depending on whether the
        // position is past the last entry.
        mygrid_gczb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gczbModel != null) {
                    // A position equal to the list size is the slot after the last entry, which
                    // this code treats as the add button; for example, with 3 entries, position 3
                    // means add.
                    if (position == gczbModel.size()) {
                        // Adding is refused once the section holds 8 or more entries: at size 7
                        // the popup still opens, at size 8 only the toast appears. Pickers that
                        // return several files can still push the count past 8.
                        if (gczbModel.size() > 7) {
                            ToastUtil.show("上传图片视频上限8个");
                        } else {
                            showpopwindowkf1(1);
                        }


                    } else {
                        // An entry with no thumbnail is treated as a video. The base URL plus the
                        // entry's projectFileUrl is sent to PlayVideoActivity.
                        if (gczbModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + gczbModel.get(position).getProjectFileUrl());
                            startActivity(intent);

                        } else {
                            // An empty thumbnail string is handled the same as a null one, so
                            // entries whose thumbnail arrives as "" still play as video.
                            if (gczbModel.get(position).getThumbnailUrl().length() == 0) {
                                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                intent.putExtra("url", UrlCollection.getBaseUrl1() + gczbModel.get(position).getProjectFileUrl());
                                startActivity(intent);

                            } else {
                                // An entry with a thumbnail opens the image viewer. The whole
                                // section list goes in, together with the tapped position, so the
                                // viewer can start at that image.
                                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                intent.putExtra("urls", BigImageViewActivity.getArrayList(gczbModel));
                                intent.putExtra("position", position);
                                startActivity(intent);

                            }


                        }

                    }
                } else {
                    showpopwindowkf1(1);
                }

            }
        });

        // Same rules as the first grid, applied to ssjlModel, with popup code 2 so that results
        // land in the second section.
        mygrid_ssjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ssjlModel != null) {
                    if (position == ssjlModel.size()) {
                        if (ssjlModel.size() > 7) {
                            ToastUtil.show("上传照片视频上限8个");
                        } else {
                            showpopwindowkf1(2);
                        }
                    } else {
                        if (ssjlModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + ssjlModel.get(position).getProjectFileUrl());
                            startActivity(intent);

                        } else {
                            if (ssjlModel.get(position).getThumbnailUrl().length() == 0) {
                                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                intent.putExtra("url", UrlCollection.getBaseUrl1() + ssjlModel.get(position).getProjectFileUrl());
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                intent.putExtra("urls", BigImageViewActivity.getArrayList(ssjlModel));
                                intent.putExtra("position", position);
                                startActivity(intent);

                            }


                        }

                    }
                } else {
                    showpopwindowkf1(2);
                }
            }
        });

        // Same rules as the first grid, applied to fcjlModel, with popup code 3 so that results
        // land in the third section.
        mygrid_fcjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fcjlModel != null) {
                    if (position == fcjlModel.size()) {
                        if (fcjlModel.size() > 7) {
                            ToastUtil.show("上传照片视频上限8个");
                        } else {
                            showpopwindowkf1(3);
                        }
                    } else {
                        if (fcjlModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + fcjlModel.get(position).getProjectFileUrl());
                            startActivity(intent);

                        } else {
                            if (fcjlModel.get(position).getThumbnailUrl().length() == 0) {
                                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                intent.putExtra("url", UrlCollection.getBaseUrl1() + fcjlModel.get(position).getProjectFileUrl());
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                intent.putExtra("urls", BigImageViewActivity.getArrayList(fcjlModel));
                                intent.putExtra("position", position);
                                startActivity(intent);

                            }


                        }

                    }
                } else {
                    showpopwindowkf1(3);
                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        // Save and submit each go through a confirmation dialog; toSave or toSubmit runs only on
        // confirm, and cancelling leaves the form untouched.
        switch (v.getId()) {

            // Opens the three-level location picker. Its selection replaces the text of
            // tv_location.
            case R.id.tv_location:
                showPickerView();
                break;
            case R.id.tv_submit:
                new DialogNotify.Builder(AddSupervisionLogActivity.this).content("确定提交当前操作内容？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {

                                toSubmit();
                            }
                        }).build().show();

                break;
            case R.id.tv_save:
                new DialogNotify.Builder(AddSupervisionLogActivity.this).content("确定保存当前操作内容？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {

                                toSave();
                            }
                        }).build().show();

                break;

        }
    }

    /**
     * Builds and sends the log with action "2". It joins the ids, collects the type-1 media of all
     * three sections into JSON, checks the required fields, and either sends the request or shows
     * the first missing item.
     */
    private void toSubmit() {

        // Resetting to null first means that an empty idss sends null rather than a value left
        // over from an earlier call.
        ids = null;
        // Joins the ids with commas. For ["5","9"]: the first pass gives "5,", the second gives
        // "5,9,", and the substring removes the trailing comma, leaving "5,9".
        if(idss.size()>0) {
            for (int i = 0; i < idss.size(); i++) {
                ids = (ids == null ? "" : ids) + idss.get(i) + ",";
            }
            ids = ids.substring(0, ids.length() - 1);
        }
        // Clearing the shared buffer keeps a second submit from sending the entries of the first
        // one again.
        uploadInfoModels.clear();
        // Only type 1 entries, those added on this screen, become upload records. Server-loaded
        // entries have type 2 and are not resent. Entries are taken in section order: first,
        // second, then third.
        for (int i = 0; i < gczbModel.size(); i++) {
            if(gczbModel.get(i).getType()==1) {
                UploadInfoModel uploadInfoModel = new UploadInfoModel();
                uploadInfoModel.setProjectId(gczbModel.get(i).getProjectId());
                uploadInfoModel.setFileName(gczbModel.get(i).getFileName());
                // The thumbnail is copied only when present, so video entries without one leave
                // that field unset in the record.
                if(gczbModel.get(i).getThumbnailUrl()!=null) {
                    uploadInfoModel.setThumbnailUrl(gczbModel.get(i).getThumbnailUrl());
                }
                uploadInfoModel.setSuffixName(gczbModel.get(i).getSuffixName());
                uploadInfoModel.setProjectFileUrl(gczbModel.get(i).getProjectFileUrl());
                uploadInfoModel.setFileType(gczbModel.get(i).getFileType());
                uploadInfoModel.setProjectFileSize(gczbModel.get(i).getProjectFileSize());
                uploadInfoModels.add(uploadInfoModel);
            }

        }
        for (int i = 0; i < ssjlModel.size(); i++) {
            if(ssjlModel.get(i).getType()==1) {
                UploadInfoModel uploadInfoModel = new UploadInfoModel();
                uploadInfoModel.setProjectId(ssjlModel.get(i).getProjectId());
                uploadInfoModel.setFileName(ssjlModel.get(i).getFileName());
                if(ssjlModel.get(i).getThumbnailUrl()!=null) {
                    uploadInfoModel.setThumbnailUrl(ssjlModel.get(i).getThumbnailUrl());
                }
                uploadInfoModel.setSuffixName(ssjlModel.get(i).getSuffixName());
                uploadInfoModel.setProjectFileUrl(ssjlModel.get(i).getProjectFileUrl());
                uploadInfoModel.setFileType(ssjlModel.get(i).getFileType());
                uploadInfoModel.setProjectFileSize(ssjlModel.get(i).getProjectFileSize());
                uploadInfoModels.add(uploadInfoModel);
            }
        }
        for (int i = 0; i < fcjlModel.size(); i++) {
            if(fcjlModel.get(i).getType()==1) {
                UploadInfoModel uploadInfoModel = new UploadInfoModel();
                uploadInfoModel.setProjectId(fcjlModel.get(i).getProjectId());
                uploadInfoModel.setFileName(fcjlModel.get(i).getFileName());
                if(fcjlModel.get(i).getThumbnailUrl()!=null) {
                    uploadInfoModel.setThumbnailUrl(fcjlModel.get(i).getThumbnailUrl());
                }
                uploadInfoModel.setSuffixName(fcjlModel.get(i).getSuffixName());
                uploadInfoModel.setProjectFileUrl(fcjlModel.get(i).getProjectFileUrl());
                uploadInfoModel.setFileType(fcjlModel.get(i).getFileType());
                uploadInfoModel.setProjectFileSize(fcjlModel.get(i).getProjectFileSize());
                uploadInfoModels.add(uploadInfoModel);
            }
        }
        // The wrapper now holds the records of all three sections in one list, which Gson writes
        // as the single array that is cut out below.
        uploadInfoListModel.setBean(uploadInfoModels);

        Gson gson = new Gson();
        String json = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);
        // Gson writes the wrapper as an object that holds the array. This keeps text from the
        // first "[" on, and the next line cuts before the last "]". For {"x":[{"a":1}]} the
        // result is [{"a":1}, and the call appends the closing "]" again. An empty list gives "["
        // + "]", i.e. [].
        json = json.substring(json.indexOf("["));
        json = json.substring(0, json.lastIndexOf("]"));

        // The request goes out only when the name, all three record texts and all three media
        // lists are non-empty. Server-loaded entries count toward the media check even though they
        // are not resent.
        if (et_name.getText().toString().length() > 0 &&
                et_fcjl_content.getText().toString().length() > 0 &&
                et_gczb_content.getText().toString().length() > 0 &&
                et_ssjl_content.getText().toString().length() > 0 &&
                gczbModel.size() > 0 &&
                fcjlModel.size()>0 &&
                ssjlModel.size()>0) {
            // Arguments in order: stored userId and token, action "2", the log id (null for a new
            // log), stored projectId, form texts, the joined ids, and the JSON array with its
            // closing bracket restored by json + "]".
            new GetSupervisionLogSaveHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                    ConfigUtils.getString(mContext, "token"),
                    "2",
                    supervisorLogId,
                    ConfigUtils.getString(mContext, "projectId"),
                    et_name.getText().toString(),
                    tv_location.getText().toString(),
                    et_weather.getText().toString(),
                    et_gczb_content.getText().toString(),
                    et_ssjl_content.getText().toString(),
                    et_fcjl_content.getText().toString(),
                    ids,
                    json + "]") {
                @Override
                public void onlogout() {
                    super.onlogout();
                    logout();
                }

                @Override
                public void onSucess() {
                    super.onSucess();
                    finish();
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }.execute();
        } else {
            // Only the first failing check is reported, in this fixed order: name, weather, the
            // three texts, then the three media lists.
            if (et_name.getText().toString().length() == 0) {
                ToastUtil.show("现场监理员不可为空，请填写");
            } else if (et_weather.getText().toString().length() == 0) {
                ToastUtil.show("天气情况不可为空，请填写");
            } else if (et_gczb_content.getText().toString().length() == 0) {
                ToastUtil.show("工程准备检查记录不可为空，请填写");
            } else if (et_ssjl_content.getText().toString().length() == 0) {
                ToastUtil.show("工程实施检查记录不可为空，请填写");
            } else if (et_fcjl_content.getText().toString().length() == 0) {
                ToastUtil.show("复查问题检查记录不可为空，请填写");
            } else if (gczbModel.size() == 0) {
                ToastUtil.show("请上传工程准备检查记录图片或视频");
            } else if (ssjlModel.size() == 0) {
                ToastUtil.show("请上传工程实施检查记录图片或视频");
            } else if (fcjlModel.size() == 0) {
                ToastUtil.show("请上传复查问题检查记录图片或视频");
            }

        }
    }

    /**
     * Same steps and checks as toSubmit. The only difference is that action "1" goes to
     * GetSupervisionLogSaveHttp instead of "2".
     */
    private void toSave() {
        // Reset so that an empty idss sends null rather than an earlier list. The loop below
        // joins, for example, ["3","4"] into "3,4".
        ids = null;
        if(idss.size()>0) {
            for (int i = 0; i < idss.size(); i++) {
                ids = (ids == null ? "" : ids) + idss.get(i) + ",";
            }
            ids = ids.substring(0, ids.length() - 1);
        }

        // Cleared for the same reason as in toSubmit: the buffer is shared and would otherwise
        // grow with every save.
        uploadInfoModels.clear();
        // As in toSubmit, only type 1 entries are copied, so media loaded from the server is not
        // sent again.
        for (int i = 0; i < gczbModel.size(); i++) {
            if(gczbModel.get(i).getType()==1) {
                UploadInfoModel uploadInfoModel = new UploadInfoModel();
                uploadInfoModel.setProjectId(gczbModel.get(i).getProjectId());
                uploadInfoModel.setFileName(gczbModel.get(i).getFileName());
                if(gczbModel.get(i).getThumbnailUrl()!=null) {
                    uploadInfoModel.setThumbnailUrl(gczbModel.get(i).getThumbnailUrl());
                }
                uploadInfoModel.setSuffixName(gczbModel.get(i).getSuffixName());
                uploadInfoModel.setProjectFileUrl(gczbModel.get(i).getProjectFileUrl());
                uploadInfoModel.setFileType(gczbModel.get(i).getFileType());
                uploadInfoModel.setProjectFileSize(gczbModel.get(i).getProjectFileSize());
                uploadInfoModels.add(uploadInfoModel);
            }
        }
        for (int i = 0; i < ssjlModel.size(); i++) {
            if(ssjlModel.get(i).getType()==1) {
                UploadInfoModel uploadInfoModel = new UploadInfoModel();
                uploadInfoModel.setProjectId(ssjlModel.get(i).getProjectId());
                uploadInfoModel.setFileName(ssjlModel.get(i).getFileName());
                if(ssjlModel.get(i).getThumbnailUrl()!=null) {
                    uploadInfoModel.setThumbnailUrl(ssjlModel.get(i).getThumbnailUrl());
                }
                uploadInfoModel.setSuffixName(ssjlModel.get(i).getSuffixName());
                uploadInfoModel.setProjectFileUrl(ssjlModel.get(i).getProjectFileUrl());
                uploadInfoModel.setFileType(ssjlModel.get(i).getFileType());
                uploadInfoModel.setProjectFileSize(ssjlModel.get(i).getProjectFileSize());
                uploadInfoModels.add(uploadInfoModel);
            }
        }
        for (int i = 0; i < fcjlModel.size(); i++) {
            if(fcjlModel.get(i).getType()==1) {
                UploadInfoModel uploadInfoModel = new UploadInfoModel();
                uploadInfoModel.setProjectId(fcjlModel.get(i).getProjectId());
                uploadInfoModel.setFileName(fcjlModel.get(i).getFileName());
                if(fcjlModel.get(i).getThumbnailUrl()!=null) {
                    uploadInfoModel.setThumbnailUrl(fcjlModel.get(i).getThumbnailUrl());
                }
                uploadInfoModel.setSuffixName(fcjlModel.get(i).getSuffixName());
                uploadInfoModel.setProjectFileUrl(fcjlModel.get(i).getProjectFileUrl());
                uploadInfoModel.setFileType(fcjlModel.get(i).getFileType());
                uploadInfoModel.setProjectFileSize(fcjlModel.get(i).getProjectFileSize());
                uploadInfoModels.add(uploadInfoModel);
            }

        }
        // Hand the collected records to the wrapper that Gson serializes next.
        uploadInfoListModel.setBean(uploadInfoModels);

        // Same array extraction as in toSubmit: from the first "[" up to the last "]". The
        // closing bracket is added back in the call below.
        Gson gson = new Gson();
        String json = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);
        json = json.substring(json.indexOf("["));
        json = json.substring(0, json.lastIndexOf("]"));

        // Same gate as toSubmit: name, three texts and three non-empty media lists.
        if (et_name.getText().toString().length() > 0 &&
                et_fcjl_content.getText().toString().length() > 0 &&
                et_gczb_content.getText().toString().length() > 0 &&
                et_ssjl_content.getText().toString().length() > 0 &&
                gczbModel.size() > 0 &&
                fcjlModel.size()>0 &&
                ssjlModel.size()>0) {
            // Identical argument list to toSubmit except the action, which is "1".
            new GetSupervisionLogSaveHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                    ConfigUtils.getString(mContext, "token"),
                    "1",
                    supervisorLogId,
                    ConfigUtils.getString(mContext, "projectId"),
                    et_name.getText().toString(),
                    tv_location.getText().toString(),
                    et_weather.getText().toString(),
                    et_gczb_content.getText().toString(),
                    et_ssjl_content.getText().toString(),
                    et_fcjl_content.getText().toString(),
                    ids,
                    json + "]") {
                @Override
                public void onlogout() {
                    super.onlogout();
                    logout();
                }

                @Override
                public void onSucess() {
                    super.onSucess();
                    // A successful save closes the screen, just as a submit does.
                    finish();
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }.execute();
        } else {
            // Reports only the first missing item, in the same order as toSubmit.
            if (et_name.getText().toString().length() == 0) {
                ToastUtil.show("现场监理员不可为空，请填写");
            } else if (et_weather.getText().toString().length() == 0) {
                ToastUtil.show("天气情况不可为空，请填写");
            } else if (et_gczb_content.getText().toString().length() == 0) {
                ToastUtil.show("工程准备检查记录不可为空，请填写");
            } else if (et_ssjl_content.getText().toString().length() == 0) {
                ToastUtil.show("工程实施检查记录不可为空，请填写");
            } else if (et_fcjl_content.getText().toString().length() == 0) {
                ToastUtil.show("复查问题检查记录不可为空，请填写");
            } else if (gczbModel.size() == 0) {
                ToastUtil.show("请上传工程准备检查记录图片或视频");
            } else if (ssjlModel.size() == 0) {
                ToastUtil.show("请上传工程实施检查记录图片或视频");
            } else if (fcjlModel.size() == 0) {
                ToastUtil.show("请上传复查问题检查记录图片或视频");
            }
        }
    }


    /**
     * Loads an existing log and copies it into the form. Text fields are unescaped from HTML, the
     * counters are refreshed, and each server file is sorted into a section by its fileType.
     */
    private void getSupervisionLogInfo() {
        // Logs the id being fetched, which helps match a request to its response when debugging.
        DLog.i("LogId", "--->" + supervisorLogId);
        new GetSupervisionLogInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),
                supervisorLogId) {
            @Override
            public void onSucess(GetSupervisionLogInfoModel model) {
                super.onSucess(model);
                // Stored text comes back HTML-escaped and is unescaped before display, e.g. "A
                // &amp; B" shows as "A & B".
                et_name.setText(StringEscapeUtils.unescapeHtml(model.getData().getSupervisor()));
                // The three record texts and the address are unescaped the same way as the
                // supervisor name.
                et_gczb_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getWorkContent()));
                et_ssjl_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getInspectContent()));
                et_fcjl_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getCheckContent()));
                tv_location.setText(StringEscapeUtils.unescapeHtml(model.getData().getConstructionAddr()));
                et_weather.setText(StringEscapeUtils.unescapeHtml(model.getData().getWeatherCondition()));
                // Counters are set from the unescaped text lengths, so a stored "&amp;" counts as
                // one character once shown as "&".
                tv_gczb_number.setText(et_gczb_content.getText().length() + "/1000");
                tv_ssjl_number.setText(et_ssjl_content.getText().length() + "/1000");
                tv_fcjl_number.setText(et_fcjl_content.getText().length() + "/1000");

                // Each server file goes to the section its fileType names: 1 to the first, 2 to
                // the second, 3 to the third. Any other value is skipped. The entries are appended
                // to whatever the lists already hold.
                for (int i = 0; i < model.getData().getSupervisorFileList().size(); i++) {
                    if (model.getData().getSupervisorFileList().get(i).getFileType() == 1) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        // The display name comes from FileUtils.getFileName applied to the file
                        // URL.
                        gridViewImageModel.setFileName(FileUtils.getFileName(model.getData().getSupervisorFileList().get(i).getProjectFileUrl()));
                        gridViewImageModel.setFileType("1");
                        // Type 2 marks the entry as coming from the server; toSave and toSubmit
                        // copy only type 1 entries, so this one is not resent.
                        gridViewImageModel.setType(2);
                        // Appending "" turns the server id into the String the model stores.
                        gridViewImageModel.setId(model.getData().getSupervisorFileList().get(i).getId()+"");
                        gridViewImageModel.setThumbnailUrl(model.getData().getSupervisorFileList().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectFileUrl(model.getData().getSupervisorFileList().get(i).getProjectFileUrl());
                        gczbModel.add(gridViewImageModel);
                    }
                    if (model.getData().getSupervisorFileList().get(i).getFileType() == 2) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(FileUtils.getFileName(model.getData().getSupervisorFileList().get(i).getProjectFileUrl()));
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(2);
                        gridViewImageModel.setId(model.getData().getSupervisorFileList().get(i).getId()+"");
                        gridViewImageModel.setThumbnailUrl(model.getData().getSupervisorFileList().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectFileUrl(model.getData().getSupervisorFileList().get(i).getProjectFileUrl());
                        ssjlModel.add(gridViewImageModel);

                    }
                    if (model.getData().getSupervisorFileList().get(i).getFileType() == 3) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(FileUtils.getFileName(model.getData().getSupervisorFileList().get(i).getProjectFileUrl()));
                        gridViewImageModel.setFileType("3");
                        gridViewImageModel.setType(2);
                        gridViewImageModel.setId(model.getData().getSupervisorFileList().get(i).getId()+"");
                        gridViewImageModel.setThumbnailUrl(model.getData().getSupervisorFileList().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectFileUrl(model.getData().getSupervisorFileList().get(i).getProjectFileUrl());
                        fcjlModel.add(gridViewImageModel);

                    }

                }

                // All three adapters are refreshed after the loop, because any of the lists may
                // have changed.
                gczbAdapter.notifyDataSetChanged();
                ssjlAdapter.notifyDataSetChanged();
                fcjlAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Request codes: four per section, 1–4 for the first, 5–8 for the second and 9–12 for the
     * third. onActivityResult reads both the section and the source from this one number, so the
     * values must stay distinct.
     */
    private static final int GCZB_PHOTO_REQUEST_GALLERY = 1;
    private static final int GCZB_PHOTO_REQUEST_VIDEO = 2;
    private static final int GCZB_PHOTO_REQUEST_CAMERA = 3;
    private static final int GCZB_PHOTO_REQUEST_CAMERA_VIDEO = 4;
    private static final int SSJL_PHOTO_REQUEST_GALLERY = 5;
    private static final int SSJL_PHOTO_REQUEST_VIDEO = 6;
    private static final int SSJL_PHOTO_REQUEST_CAMERA = 7;
    private static final int SSJL_PHOTO_REQUEST_CAMERA_VIDEO = 8;
    private static final int FCJL_PHOTO_REQUEST_GALLERY = 9;
    private static final int FCJL_PHOTO_REQUEST_VIDEO = 10;
    private static final int FCJL_PHOTO_REQUEST_CAMERA = 11;
    private static final int FCJL_PHOTO_REQUEST_CAMERA_VIDEO = 12;



    /**
     * Shows the source-choice popup for one section: Code 1, 2 or 3 picks the request codes and
     * the list whose size is passed to the pickers. Any other code only dismisses or does nothing.
     */
    private void showpopwindowkf1(final int Code) {
        View penwindowview = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        TextView tv_album = penwindowview.findViewById(R.id.tv_album);
        TextView tv_camera = penwindowview.findViewById(R.id.tv_camera);
        TextView tv_shipinku = penwindowview.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video = penwindowview.findViewById(R.id.tv_camera_video);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; true makes the popup focusable,
        // so an outside touch dismisses it.
        final PopupWindow popupWindow = new PopupWindow(penwindowview, -1, -2, true);
        // The popup is anchored at the bottom of root_layout, so the layout must have that id.
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // The window is dimmed to alpha 0.7 while the popup is open. The dismiss listener below
        // restores it to 1.
        darkenBackgroud(0.7f);
        tv_camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording needs the CAMERA permission. Without it, the permission is requested
                // and a toast is shown, and the recorder is not opened on this tap.
                if (ContextCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddSupervisionLogActivity.this,
                            new String[]{android.Manifest.permission.CAMERA},
                            0x1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (Code == 1) {
                    OpenCameraVideo(GCZB_PHOTO_REQUEST_CAMERA_VIDEO);
                } else if (Code == 2) {
                    OpenCameraVideo(SSJL_PHOTO_REQUEST_CAMERA_VIDEO);
                } else if (Code == 3) {
                    OpenCameraVideo(FCJL_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                // Here the popup closes whether or not the permission was granted.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the video library for the chosen section, passing that section's current
                // entry count.
                if (Code == 1) {
                    OpenVideoActivity(GCZB_PHOTO_REQUEST_VIDEO, gczbModel.size());
                } else if (Code == 2) {
                    OpenVideoActivity(SSJL_PHOTO_REQUEST_VIDEO, ssjlModel.size());
                } else if (Code == 3) {
                    OpenVideoActivity(FCJL_PHOTO_REQUEST_VIDEO, fcjlModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the photo album for the chosen section, passing that section's current
                // entry count.
                if (Code == 1) {
                    OpenGallery(GCZB_PHOTO_REQUEST_GALLERY, gczbModel.size());
                } else if (Code == 2) {
                    OpenGallery(SSJL_PHOTO_REQUEST_GALLERY, ssjlModel.size());
                } else if (Code == 3) {
                    OpenGallery(FCJL_PHOTO_REQUEST_GALLERY, fcjlModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking a photo needs the CAMERA permission as well. Without it, the permission
                // is requested and the tap does nothing else.
                if (ContextCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddSupervisionLogActivity.this,
                            new String[]{android.Manifest.permission.CAMERA},
                            0x1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();

                } else {
                    if (Code == 1) {
                        OpenCamera(GCZB_PHOTO_REQUEST_CAMERA);
                    } else if (Code == 2) {
                        OpenCamera(SSJL_PHOTO_REQUEST_CAMERA);
                    } else if (Code == 3) {
                        OpenCamera(FCJL_PHOTO_REQUEST_CAMERA);
                    }
                    // Unlike the recording option, this popup closes only when the camera actually
                    // opens; after a permission request it stays open.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Any dismissal, whether by a choice or by an outside touch, returns the window to full
        // opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * 把屏幕变的黯淡起来
     *
     * @param bgcolor:1f为关闭黯淡效果
     */
    private void darkenBackgroud(Float bgcolor) {
        // Changes the alpha of the whole window through its layout params. 1f is fully opaque and
        // smaller values dim everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    // 打开图片库
    public void OpenGallery(int requestCode, int length) {
        // "flag" carries the number of entries the section already has, and "type" is fixed to 1.
        // The album's result comes back under the request code given here.
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", length);
        intent.putExtra("type", 1);
        startActivityForResult(intent, requestCode);
    }

    // 打开视频库
    public void OpenVideoActivity(int requestCode, int length) {
        // Like OpenGallery, but without the "type" extra; "flag" again carries the section's
        // current count.
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", length);
        startActivityForResult(intent, requestCode);
    }

    // 打开相机
    public void OpenCamera(int requestCode) {
        // The system camera writes the photo to the file URI given as EXTRA_OUTPUT, so the result
        // intent is not read for the image.
        Intent Camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //启动系统相机
        // The target path is the external storage root plus the current time in milliseconds, for
        // example <root>/1234567890.jpg. It is kept in mFilePath because the camera result cases
        // upload that file; a later OpenCamera call replaces it.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        Camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        startActivityForResult(Camera, requestCode);
    }

    // 打开录像
    public void OpenCameraVideo(int requestCode) {
        // The recorder returns either a ready "videoModel" extra or a content URI, and both forms
        // are handled in onActivityResult.
        Intent intent = new Intent(this, CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Routes each returned result by request code to its section and source. Album and library
     * results are parsed from JSON; camera photos and URI-based recordings are uploaded first and
     * added when the upload succeeds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
//工程准备检查记录
            case GCZB_PHOTO_REQUEST_GALLERY:
                // Album results count only with result code 1, and "result" holds JSON that is
                // parsed into a ResultModel.
                if (resultCode == 1) {
                    String stringExtra = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stringExtra);
                    ResultModel resultModel = new Gson().fromJson(stringExtra, ResultModel.class);
                    // Every returned file becomes a type 1 entry with fileType "1" and the stored
                    // projectId, so toSave and toSubmit will send it.
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        gczbModel.add(gridViewImageModel);
                    }
                    gczbAdapter.notifyDataSetChanged();
                }
                break;

            case GCZB_PHOTO_REQUEST_CAMERA: {
                // A cancelled or failed capture stops here, so mFilePath is uploaded only when the
                // camera reports RESULT_OK.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The dialog is shown before the upload starts and is dismissed in both callbacks
                // below.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Uploads the file the camera wrote to mFilePath. The entry is added only when the
                // upload succeeds, using the name, size, URL, suffix and thumbnail the server
                // returns.
                new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                        ConfigUtils.getString(mContext, "token"),
                        mFilePath) {
                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    @Override
                    public void onSucess(UploadImageModel model) {
                        super.onSucess(model);
                        // The dialog is dismissed before the list changes, so the grid refresh is
                        // not hidden behind it.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(model.getData().getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(model.getData().getFileSize());
                        gridViewImageModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                        gridViewImageModel.setSuffixName(model.getData().getSuffixName());
                        gridViewImageModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));

                        gczbModel.add(gridViewImageModel);
                        gczbAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        // On failure the dialog is dismissed and no entry is added.
                        super.onFail();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }.execute();
            }
            break;

            // Library results are parsed like album results, but no thumbnail is copied. The grid
            // click handler therefore takes these entries down its null-thumbnail path.
            case GCZB_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    String stringExtra = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stringExtra);
                    ResultModel resultModel = new Gson().fromJson(stringExtra, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));

                        gczbModel.add(gridViewImageModel);
                    }
                    gczbAdapter.notifyDataSetChanged();
                }
                break;

            case GCZB_PHOTO_REQUEST_CAMERA_VIDEO:
                // The recorder's own model is added as it arrives, with only fileType set to "1";
                // its type is whatever the recorder set, and only type 1 entries are sent with the
                // log.
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel videoModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    videoModel.setFileType("1");
                    gczbModel.add(videoModel);
                    gczbAdapter.notifyDataSetChanged();
                } else if (data != null && data.toString().length() > 15) {
                    data.getExtras();
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The query asks only for the DATA column, so the cursor's first row holds the
                    // file path in that column.
                    Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                    cursor.moveToFirst();
                    int actual_image_column_index = cursor.getColumnIndex(proj[0]);
                    String img_path = cursor.getString(actual_image_column_index);
                    // The cursor is closed once the path has been read, before the upload starts.
                    cursor.close();
                    DLog.i("DATA", "--->" + img_path);
                    // No loading dialog is shown on this path. On success a type 1 entry without a
                    // thumbnail is added; onFail dismisses the dialog only if another upload had
                    // opened it.
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"),
                            img_path) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model) {
                            super.onSucess(model);
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(model.getData().getFileName());
                            gridViewImageModel.setFileType("1");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(model.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(model.getData().getSuffixName());
                            gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                            gczbModel.add(gridViewImageModel);
                            gczbAdapter.notifyDataSetChanged();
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

//工程实施检查记录
            case SSJL_PHOTO_REQUEST_GALLERY:
                if (resultCode == 1) {
                    String stringExtra = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stringExtra);
                    ResultModel resultModel = new Gson().fromJson(stringExtra, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));

                        ssjlModel.add(gridViewImageModel);
                    }
                    ssjlAdapter.notifyDataSetChanged();
                }
                break;

            // Same camera-photo upload as the first section, adding to ssjlModel with fileType
            // "2". It uses the shared mFilePath.
            case SSJL_PHOTO_REQUEST_CAMERA: {
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                        ConfigUtils.getString(mContext, "token"),
                        mFilePath) {
                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    @Override
                    public void onSucess(UploadImageModel model) {
                        super.onSucess(model);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(model.getData().getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(model.getData().getFileSize());
                        gridViewImageModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                        gridViewImageModel.setSuffixName(model.getData().getSuffixName());
                        gridViewImageModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        ssjlModel.add(gridViewImageModel);
                        ssjlAdapter.notifyDataSetChanged();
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

            // Library results for the second section: fileType "2", and no thumbnail is copied.
            case SSJL_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    String stringExtra = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stringExtra);
                    ResultModel resultModel = new Gson().fromJson(stringExtra, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));

                        ssjlModel.add(gridViewImageModel);
                    }
                    ssjlAdapter.notifyDataSetChanged();
                }
                break;

            // Recorder result for the second section, in either form, with fileType "2".
            case SSJL_PHOTO_REQUEST_CAMERA_VIDEO:
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel videoModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    videoModel.setFileType("2");
                    ssjlModel.add(videoModel);
                    ssjlAdapter.notifyDataSetChanged();
                } else if (data != null && data.toString().length() > 15) {
                    data.getExtras();
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                    cursor.moveToFirst();
                    int actual_image_column_index = cursor.getColumnIndex(proj[0]);
                    String img_path = cursor.getString(actual_image_column_index);
                    cursor.close();
                    DLog.i("DATA", "--->" + img_path);
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"),
                            img_path) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model) {
                            super.onSucess(model);
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(model.getData().getFileName());
                            gridViewImageModel.setFileType("2");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(model.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(model.getData().getSuffixName());
                            gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));

                            ssjlModel.add(gridViewImageModel);
                            ssjlAdapter.notifyDataSetChanged();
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

//复查问题记录图片或视频
            case FCJL_PHOTO_REQUEST_GALLERY:
                if (resultCode == 1) {
                    String stringExtra = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stringExtra);
                    ResultModel resultModel = new Gson().fromJson(stringExtra, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("3");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));

                        fcjlModel.add(gridViewImageModel);
                    }
                    fcjlAdapter.notifyDataSetChanged();
                }
                break;

            // Camera-photo upload for the third section, with fileType "3" and the loading dialog
            // handled as in the first section.
            case FCJL_PHOTO_REQUEST_CAMERA: {
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                        ConfigUtils.getString(mContext, "token"),
                        mFilePath) {
                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    @Override
                    public void onSucess(UploadImageModel model) {
                        super.onSucess(model);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(model.getData().getFileName());
                        gridViewImageModel.setFileType("3");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(model.getData().getFileSize());
                        gridViewImageModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                        gridViewImageModel.setSuffixName(model.getData().getSuffixName());
                        gridViewImageModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        fcjlModel.add(gridViewImageModel);
                        fcjlAdapter.notifyDataSetChanged();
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

            // Library results for the third section, with fileType "3", and again no thumbnail is
            // copied.
            case FCJL_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    String stringExtra = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stringExtra);
                    ResultModel resultModel = new Gson().fromJson(stringExtra, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("3");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        fcjlModel.add(gridViewImageModel);
                    }
                    fcjlAdapter.notifyDataSetChanged();
                }
                break;

            // Recorder result for the third section, with fileType "3".
            case FCJL_PHOTO_REQUEST_CAMERA_VIDEO:
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel videoModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    videoModel.setFileType("3");
                    fcjlModel.add(videoModel);
                    fcjlAdapter.notifyDataSetChanged();
                } else if (data != null && data.toString().length() > 15) {
                    data.getExtras();
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                    cursor.moveToFirst();
                    int actual_image_column_index = cursor.getColumnIndex(proj[0]);
                    String img_path = cursor.getString(actual_image_column_index);
                    cursor.close();
                    DLog.i("DATA", "--->" + img_path);
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"),
                            img_path) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model) {
                            super.onSucess(model);
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(model.getData().getFileName());
                            gridViewImageModel.setFileType("3");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(model.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(model.getData().getSuffixName());
                            gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                            fcjlModel.add(gridViewImageModel);
                            fcjlAdapter.notifyDataSetChanged();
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
        }

    }


    /**
     * Returns the text after the last '/'. "a/b/c.jpg" gives "c.jpg", "a/" gives "", and a string
     * with no '/' gives null. A null url throws.
     */
    public String getFileName(String url) {
        int start = url.lastIndexOf("/");
        if (start != -1) {
            return url.substring(start + 1);
        } else {
            return null;
        }
    }

    private void uploadImage(String filePath) {
        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),
                filePath) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(UploadImageModel model) {
                super.onSucess(model);

            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Builds a three-level picker over the lists from initJsonData. On selection it writes the
     * combined location into tv_location, which is then sent with the log.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                // options1 also picks the city and area sublists, because options2Items and
                // options3Items hold one entry per province in the same order.
                city = options2Items.get(options1).get(options2);
                county = options3Items.get(options1).get(options2).get(options3);

                // The names are joined with no separator; for example, province "A", city "B" and
                // area "C" give "ABC". A city without areas adds "" as its third part.
                String location = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                tv_location.setText(location);
            }
        })

                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        // All three lists are passed together so the picker can link each level to the one above
        // it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void setListener() {
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    /**
     * Fills the picker lists from the assets JSON. options1Items is replaced, but options2Items
     * and options3Items are appended to, so this runs once per activity, from
     * initAfterSetContentView.
     */
    private void initJsonData() {//解析数据

        // If the asset can't be parsed, parseData returns an empty list and the picker has no
        // provinces to show.
        String JsonData = JsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据
        DLog.i("json", "--->" + JsonData);
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province, builds its city-name list and a matching list of area lists, one per
        // city, so that [p][c][a] lines up across levels.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // With this placeholder, a city that has no areas still has one third-level
                    // entry, so the picker always finds an index 0 there.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // Added in city order, so Province_AreaList.get(c) belongs to CityList.get(c).
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses a JSON array of province objects into JsonBean entries, one object at a time with
     * Gson.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that isn't an object, and the
                // following toString then throws. The catch below stops the loop there.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // Any parse failure is only printed. Entries parsed before it are kept, and invalid
            // JSON from the start yields an empty list.
            e.printStackTrace();
        }
        // Never returns null, so callers can loop over the result without a null check.
        return detail;
    }

    /**
     * Back from the title bar asks before leaving, because the form's contents are not kept.
     * Confirm finishes the activity; cancel keeps the form open.
     */
    private void baocun() {
        new DialogNotify.Builder(this).content("未保存记录，是否退出？")
                .btnCancleName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();

                    }
                })
                .build()
                .show();
    }


    private void getSupervisionLogIoSave() {

    }
}
