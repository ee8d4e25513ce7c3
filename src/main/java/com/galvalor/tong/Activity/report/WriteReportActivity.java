/*
 * Shows a form for writing a rectification report on one checked item: a violation when type is 1,
 * or a substance item otherwise, both read from intent extras. onCreate builds a header with the
 * item's details and its standards merged with its stripe entries. It then fills the shared
 * jyModel file list from server files or a saved JSON draft. A popup opens gallery, video, camera
 * or recorder screens, and onActivityResult appends their results to jyModel, uploading camera
 * captures first. Confirming stores the text and files as a draft keyed by the item id and returns
 * that id, while loadData fetches check records into the record list.
 */
package com.galvalor.tong.Activity.report;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Adapter.MonReMessageAdapter;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Adapter.ProCheckAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.CommonHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.Model.WriteReportModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 填写整改报告
 */
public class WriteReportActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private TextView qua_check, qua_pro, qua_sonqua, qua_checkperson;
    private TextView text_qua_check, text_qua_pro, text_qua_sonqua, text_qua_checkperson;
    /**
     * Public fields. text_item_check and text_item_prodes are bound only in the substance branch
     * of onCreate, so in the violation branch they stay null.
     */
    public TextView text_item_check, text_item_prodes;
    /**
     * recycle_pro is bound only in the substance branch and item_prorecycleview only in the
     * violation branch; the other one stays null.
     */
    public RecyclerView recycle_pro, item_prorecycleview;
    /**
     * Standards handed to ProCheckAdapter: the item's own standard list, or a new empty list when
     * that is null, extended with standards built from stripe entries that matched none of them.
     */
    private List<standard> standards;//标准
    private List<strips> stripslist;
    /**
     * Records shown by MonReMessageAdapter below its header view, which carries the whole form;
     * loadData clears and refills this same list object.
     */
    private List<CommonModel> list = new ArrayList<>();
    private RecyclerView recyclerView;//评论的列表
    /**
     * Read from the extras "databean" and "dataBean". loadData uses the first one's form id, or
     * the second one's id when the first is null, unless the item has status 6.
     */
    private WorkModel.DataBean dataBean;
    private CheckProjectModel.DataBean dataBeans;
    private MonReMessageAdapter writeReportAdapter;
    /**
     * 1 selects the violation header and request type "2"; 2 selects the substance header and
     * request type "3"; any other value still uses the substance header but sends an empty request
     * type.
     */
    private int type = 1;
    private String userid, token;
    private EditText edit_;
    private LinearLayout layout_check, layout_son;
    public LinearLayout layout_unit;
    private TextView check_unit;
    /**
     * Wherever both beans could apply (draft key, result id, project id of new files),
     * substancesBean is used when it is non-null and violation otherwise; only the header branch
     * in onCreate follows type instead.
     */
    private AddReportModel.DataBean.SubstancesBean substancesBean;
    private AddReportModel.DataBean.violation violation;
    private ImageView img_son;
    /**
     * Shown while a camera photo or recorded video uploads; each upload callback dismisses it.
     */
    private LoadingDialog loadingDialog;
    private RecyclerView recycleview_file, layout_quest;
    private TextView text_choosequestion;
    private MyGridView my_files;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The runtime
     * permission request also uses 1, but its answer goes to the permission callback, not
     * onActivityResult.
     */
    private static final int JY_PHOTO_REQUEST_GALLERY = 1; // 相册图片
    private static final int JY_PHOTO_REQUEST_VIDEO = 2; // 视频
    private static final int JY_PHOTO_REQUEST_CAMERA = 3; //拍照
    private static final int JY_PHOTO_REQUEST_CAMERA_VIDEO = 4; //拍摄
    /**
     * Rectification files, both existing and newly added. The grid adapter, the click handler that
     * caps it at 8, onActivityResult which appends to it and the confirm handler which saves it
     * all share this one list.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();//查看安全整改照片对象的集合
    private MyGridViewAdapter jyAdapter;
    public TextView text_item_prosafeviola, text_item_procheck, text_item_procheckcontent;
    /**
     * Nothing is ever added to this list here; it is only passed as the third argument of
     * MyGridViewAdapter.
     */
    private ArrayList<String> idss = new ArrayList<>();
    private TextView text_ok;

    /**
     * Also passed to setContentView in onCreate.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_writereport;
    }

    /**
     * Reads extras and preferences, builds the type-specific header, restores a draft or server
     * feedback, attaches the record list and finally calls loadData. The header branch reads
     * violation when type is 1 and substancesBean otherwise, so the matching extra must be
     * present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        // The back icon only finishes; the confirm button is the only place that writes a draft or
        // sets a result, so unconfirmed edits are not kept.
        titleBuilder.setTitleText("填写整改报告").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WriteReportActivity.this.finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.write_reycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(WriteReportActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Falls back to the field's initial value 1 when the extra is absent.
        type = getIntent().getIntExtra("type", type);
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        dataBeans = (CheckProjectModel.DataBean) getIntent().getSerializableExtra("dataBean");
        // Both default to null when not stored and are used only by loadData; the upload calls
        // read userId and token from ConfigUtils again themselves.
        userid = ConfigUtils.getString(mContext, "userId", null);
        token = ConfigUtils.getString(mContext, "token", null);
        substancesBean = (AddReportModel.DataBean.SubstancesBean) getIntent().getSerializableExtra("substancesBean");
        violation = (AddReportModel.DataBean.violation) getIntent().getSerializableExtra("violation");
        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the user cannot close it by hand while an upload runs.
        loadingDialog.setCancelable(false);
        text_ok = (TextView) findViewById(R.id.text_ok);
        // Confirm needs non-empty text and at least one file in jyModel; otherwise a toast asks
        // for the missing part and the screen stays open.
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = edit_.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    if (jyModel != null && jyModel.size() > 0) {
                        WriteReportModel writeReportModel = new WriteReportModel();
                        writeReportModel.setEdit(s);
                        ArrayList<GridViewImageModel> list = new ArrayList<>();
                        for (int i = 0; i < jyModel.size(); i++) {
                            GridViewImageModel cf = jyModel.get(i);
                            // Only files with an empty id go into the draft; files carrying an id
                            // are left out. Example: three files, one with id "7", save two.
                            if (TextUtils.isEmpty(cf.getId()))
                                list.add(cf);
                        }
                        writeReportModel.setList(list);
                        // The draft key is the substance id plus "_substances" when substancesBean
                        // is present, else the violation id plus "_violation", e.g. id 12 gives
                        // "12_substances". onCreate reads the same key to restore the draft, so
                        // both must be built the same way.
                        Gson gson = new Gson();
                        String s1 = gson.toJson(writeReportModel);
                        ConfigUtils.setString(WriteReportActivity.this, (substancesBean != null ? substancesBean.getId() + "_substances" : violation.getId() + "_violation"), s1);
                        Intent intent = new Intent();
                        // The caller gets the item id and result "4" with RESULT_OK; this handler
                        // only stores the draft locally and sends nothing to the server.
                        intent.putExtra("id", (substancesBean != null ? substancesBean.getId() : violation.getId()));
                        intent.putExtra("result", "4");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(" 请上传整改完成的照片或视频！");
                    }
                } else {
                    ToastUtil.show("请填写整改情况");
                }
            }
        });

        // Violation branch: violation must be non-null here, since its lists, names and content
        // are read without null checks.
        if (type == 1) {
            // Inflated without a parent because it becomes the header view of writeReportAdapter
            // rather than part of the activity layout.
            View inflate = LayoutInflater.from(WriteReportActivity.this).inflate(R.layout.header_report, null, false);
            qua_check = (TextView) inflate.findViewById(R.id.qua_check);
            qua_pro = (TextView) inflate.findViewById(R.id.qua_pro);
            qua_sonqua = (TextView) inflate.findViewById(R.id.qua_sonqua);
            qua_checkperson = (TextView) inflate.findViewById(R.id.qua_checkperson);
            text_qua_check = (TextView) inflate.findViewById(R.id.qua_checktext);
            text_qua_pro = (TextView) inflate.findViewById(R.id.qua_protext);
            text_qua_sonqua = (TextView) inflate.findViewById(R.id.qua_sonquatext);
            text_qua_checkperson = (TextView) inflate.findViewById(R.id.qua_checkpersontext);
            text_item_procheck = (TextView) inflate.findViewById(R.id.item_prosafe_check);
            text_item_procheckcontent = (TextView) inflate.findViewById(R.id.item_procheckcontent);
            text_item_prosafeviola = (TextView) inflate.findViewById(R.id.item_prosafeviola);
            item_prorecycleview = (RecyclerView) inflate.findViewById(R.id.item_prorecycleview);
            recycleview_file = (RecyclerView) inflate.findViewById(R.id.item_reportfile);
            text_choosequestion = (TextView) inflate.findViewById(R.id.header_choose_question);
            // The question chooser in this header is always hidden in this branch.
            text_choosequestion.setVisibility(View.GONE);
            // A null standard list is replaced by an empty one so the stripe merge below can
            // append to it.
            standards = violation.getStandardList();//标准
            if (standards == null)
                standards = new ArrayList<>();
            stripslist = violation.getStripeList();
            layout_quest = (RecyclerView) inflate.findViewById(R.id.item_question);
            // Merge step, run only when there are stripe entries; with none, standards is just the
            // item's own list.
            if (stripslist != null && stripslist.size() > 0) {
                List<standard> tempstand = new ArrayList<>();
                // Each stripe entry becomes a standard keyed by its standard id. If a listed
                // standard's id equals that key, the entry joins that standard's content list with
                // its isproject flag and is done; otherwise it waits in tempstand. Example:
                // entries A and B under standard 5 and C under standard 9, with standard 9 listed:
                // C joins 9, while A and B go to tempstand.
                for (strips bb : stripslist) {
                    standard standard = new standard();
                    standard.setStandardid(bb.getStandardId());
                    standard.setStandardName(bb.getStandardName());
                    standard.setId(bb.getId());
                    standard.setIsproject(true);
                    standard.setTitle(bb.getContent());
                    boolean temp = false;
                    if (violation.getStandardList() != null) {
                        for (standard standard2 : violation.getStandardList()) {
                            if (standard.getStandardid() == standard2.getId()) {
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard.getTitle());
                                standardlist.setId(standard.getId());
                                standardlist.setIsproject(standard.isIsproject());
                                // Assumes the matched standard already has a non-null content
                                // list; the following set call stores the same list back.
                                standard2.getStandardContentList().add(standardlist);
                                standard2.setStandardContentList(standard2.getStandardContentList());
                                temp = true;
                                // Stops at the first standard with a matching id, so each entry is
                                // appended at most once.
                                break;
                            }
                        }
                    }
                    if (!temp) {
                        tempstand.add(standard);
                    }
                }
                // Groups the leftover entries by standard id, using the id as a string key; each
                // group keeps stripe order, e.g. "5" -> [A, B]. Entries in these groups get a
                // title and id but no isproject flag.
                if (tempstand.size() > 0) {
                    Map<String, List<standard.standardlist>> stringListMap = new HashMap();
                    for (standard standard : tempstand) {
                        if (stringListMap.get("" + standard.getStandardid()) != null) {
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setTitle(standard.getTitle());
                            standardlist.setId(standard.getId());
                            List<standard.standardlist> list = stringListMap.get("" + standard.getStandardid());
                            list.add(standardlist);
                            stringListMap.put("" + standard.getStandardid(), list);
                        } else {
                            List<standard.standardlist> list = new ArrayList<>();
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setId(standard.getId());
                            standardlist.setTitle(standard.getTitle());
                            list.add(standardlist);
                            stringListMap.put("" + standard.getStandardid(), list);
                        }
                    }
                    // A key iterator is created for each standard in tempstand, and each key is used once.
                    for (standard standard : tempstand) {
                        Iterator<String> iterator = stringListMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String string = iterator.next();//标准id
                            // The first standard in tempstand with a given id takes that whole
                            // group and removes the key, so later standards sharing the id get
                            // nothing. In the example, A's standard holds [A, B] and B's standard
                            // gets no group.
                            if (string.equals("" + standard.getStandardid())) {
                                List<standard.standardlist> list = stringListMap.get(string);
                                iterator.remove();
                                // Either branch leaves the group's entries in this standard's
                                // content list.
                                if (standard.getStandardContentList() != null) {
                                    standard.getStandardContentList().addAll(list);
                                } else {
                                    List<standard.standardlist> standardlists = new ArrayList<>();
                                    standardlists.addAll(list);
                                    standard.setStandardContentList(list);
                                }
                            }
                        }
                    }
                    // Only standards holding a non-empty content list are appended, so each new
                    // standard id appears once, after the item's own standards. In the example one
                    // standard for 5 with two entries is added.
                    for (standard standard : tempstand) {
                        if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                            standards.add(standard);
                        }
                    }
                }
            }
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            layout_quest.setLayoutManager(layoutManager2);
            // The adapter shows the merged standards and also gets the violation itself.
            ProCheckAdapter proCheckAdapter = new ProCheckAdapter(WriteReportActivity.this, standards);
            proCheckAdapter.setIsvisible(true);
            proCheckAdapter.setViolationsBeans(violation);
            layout_quest.setAdapter(proCheckAdapter);

            // edit_ and my_files live inside the header view, so they exist only after this
            // inflate; the confirm handler and the draft restore below rely on them.
            edit_ = (EditText) inflate.findViewById(R.id.report_edit);
            my_files = (MyGridView) inflate.findViewById(R.id.header_report);
            writeReportAdapter = new MonReMessageAdapter(this, list);
            writeReportAdapter.setHeaderView(inflate);
            qua_check.setText("项目名称:");
            qua_pro.setText("子项目名称:");
            qua_sonqua.setText("责任单位:");
            qua_checkperson.setText("责任人:");
            // Empty subproject, unit or user names show "暂无". getContent() must be non-null, as it
            // is read without a check.
            text_qua_check.setText(violation.getProjectName());
            text_qua_pro.setText(TextUtils.isEmpty(violation.getSubprojectName()) ? "暂无" : violation.getSubprojectName());
            text_qua_sonqua.setText(TextUtils.isEmpty(violation.getContent().getUnitName()) ? "暂无" : violation.getContent().getUnitName());
            text_qua_checkperson.setText(TextUtils.isEmpty(violation.getContent().getUserNames()) ? "暂无" : violation.getContent().getUserNames());
            text_item_procheck.setText("检查信息:" + violation.getContent().getCheckContent());
            // An isCompliance of 1 shows compliant; any other value, 0 included, shows violation.
            if (violation.getContent().getIsCompliance() == 1) {
                text_item_procheckcontent.setText("是否违规:合规");
            } else {
                text_item_procheckcontent.setText("是否违规:违规");
            }
            text_item_prosafeviola.setText("违规问题：" + violation.getDescr());
            violation.getFiles();
            // The original inspection files appear in a 4-column grid for viewing only; they never
            // enter jyModel and are not saved.
            recycleview_file.setLayoutManager(new GridLayoutManager(WriteReportActivity.this, 4));
            FileAdapter fileAdapter = new FileAdapter(WriteReportActivity.this, violation.getFiles());
            recycleview_file.setAdapter(fileAdapter);

            // Rectification files already on the server seed jyModel; no file type is set on them.
            // A saved draft found later replaces them.
            List<AddReportModel.DataBean.violation.FilesBean> rectificationFiles = violation.getRectificationFiles();
            if (rectificationFiles != null && rectificationFiles.size() >= 0) {
                ArrayList<String> listStrings = new ArrayList<>();
                for (AddReportModel.DataBean.violation.FilesBean bean : rectificationFiles) {
                    GridViewImageModel imageModel = new GridViewImageModel();
                    imageModel.setThumbnailUrl(bean.getThumbnailUrl());
                    imageModel.setProjectFileUrl(bean.getFileUrl());
                    imageModel.setSuffixName(bean.getSuffixName());
                    imageModel.setFileName(bean.getFileName());
                    imageModel.setProjectFileSize("" + bean.getFileSize());
                    jyModel.add(imageModel);
                }
                // After the branch, a new adapter over the same jyModel list, with idss as the
                // third argument, replaces this one on every path.
                jyAdapter = new MyGridViewAdapter(mContext, jyModel, listStrings);
                my_files.setAdapter(jyAdapter);
            }
            // A click at index jyModel.size() is the add action. With 8 or more files it refuses,
            // otherwise it opens the source popup. Example: with 8 files, a click at index 8 shows
            // the limit toast; with 5 files, index 5 opens the popup.
            my_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (jyModel != null) {
                        if (i == jyModel.size()) {
                            if (jyModel.size() > 7) {
                                ToastUtil.show("上传图片视频上限8张");
                            } else {
                                showpopwindowkf1(1);
                            }
                        } else {
                            DLog.i("type", "--->" + jyModel.get(i).getFileType());
                            // A null or empty thumbnail marks a video, played from the base URL
                            // joined with the file URL. Otherwise the image viewer opens with
                            // every jyModel item and the clicked position.
                            if (jyModel.get(i).getThumbnailUrl() == null) {
                                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(i).getProjectFileUrl());
                                startActivity(intent);
                            } else if (jyModel.get(i).getThumbnailUrl().length() == 0) {
                                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(i).getProjectFileUrl());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                                intent.putExtra("position", i);
                                startActivity(intent);
                            }
                        }
                    } else {
                        showpopwindowkf1(1);
                    }
                }
            });
        } else {
            // Substance branch, taken for any type other than 1: substancesBean must be non-null,
            // since it is read without checks.
            View inflate = LayoutInflater.from(WriteReportActivity.this).inflate(R.layout.header_entyreport, null, false);
            qua_check = (TextView) inflate.findViewById(R.id.qua_check);
            qua_pro = (TextView) inflate.findViewById(R.id.qua_pro);
            qua_sonqua = (TextView) inflate.findViewById(R.id.qua_sonqua);
            qua_checkperson = (TextView) inflate.findViewById(R.id.qua_checkperson);
            text_qua_check = (TextView) inflate.findViewById(R.id.qua_checktext);
            text_qua_pro = (TextView) inflate.findViewById(R.id.qua_protext);
            text_qua_sonqua = (TextView) inflate.findViewById(R.id.qua_sonquatext);
            text_item_check = (TextView) inflate.findViewById(R.id.item_procheck);
            text_item_prodes = (TextView) inflate.findViewById(R.id.item_prodes);
            recycle_pro = (RecyclerView) inflate.findViewById(R.id.item_files);
            layout_unit = (LinearLayout) inflate.findViewById(R.id.layout_unit);
            check_unit = (TextView) inflate.findViewById(R.id.check_unit);
            // The unit label is always shown in this layout.
            check_unit.setVisibility(View.VISIBLE);

            layout_son = (LinearLayout) inflate.findViewById(R.id.layout_son);
            layout_check = (LinearLayout) inflate.findViewById(R.id.layout_check);
            img_son = (ImageView) inflate.findViewById(R.id.image_son);
            // Same stripe merge as the violation branch, applied to substancesBean's standards and
            // stripe entries.
            standards = substancesBean.getStandardList();//标准
            if (standards == null)
                standards = new ArrayList<>();
            stripslist = substancesBean.getStripeList();
            layout_quest = (RecyclerView) inflate.findViewById(R.id.item_question);
            if (stripslist != null && stripslist.size() > 0) {
                List<standard> tempstand = new ArrayList<>();
                for (strips bb : stripslist) {
                    standard standard = new standard();
                    standard.setStandardid(bb.getStandardId());
                    standard.setStandardName(bb.getStandardName());
                    standard.setId(bb.getId());
                    standard.setIsproject(true);
                    standard.setTitle(bb.getContent());
                    boolean temp = false;
                    if (substancesBean.getStandardList() != null) {
                        for (standard standard2 : substancesBean.getStandardList()) {
                            if (standard.getStandardid() == standard2.getId()) {
                                standard.standardlist standardlist = new standard.standardlist();
                                standardlist.setTitle(standard.getTitle());
                                standardlist.setId(standard.getId());
                                standardlist.setIsproject(standard.isIsproject());
                                standard2.getStandardContentList().add(standardlist);
                                standard2.setStandardContentList(standard2.getStandardContentList());
                                temp = true;
                                break;
                            }
                        }
                    }
                    if (!temp) {
                        tempstand.add(standard);
                    }
                }
                if (tempstand.size() > 0) {
                    Map<String, List<standard.standardlist>> stringListMap = new HashMap();
                    for (standard standard : tempstand) {
                        if (stringListMap.get("" + standard.getStandardid()) != null) {
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setTitle(standard.getTitle());
                            standardlist.setId(standard.getId());
                            List<standard.standardlist> list = stringListMap.get("" + standard.getStandardid());
                            list.add(standardlist);
                            stringListMap.put("" + standard.getStandardid(), list);
                        } else {
                            List<standard.standardlist> list = new ArrayList<>();
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setId(standard.getId());
                            standardlist.setTitle(standard.getTitle());
                            list.add(standardlist);
                            stringListMap.put("" + standard.getStandardid(), list);
                        }
                    }
                    for (standard standard : tempstand) {
                        Iterator<String> iterator = stringListMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String string = iterator.next();//标准id
                            if (string.equals("" + standard.getStandardid())) {
                                List<standard.standardlist> list = stringListMap.get(string);
                                iterator.remove();
                                if (standard.getStandardContentList() != null) {
                                    standard.getStandardContentList().addAll(list);
                                } else {
                                    List<standard.standardlist> standardlists = new ArrayList<>();
                                    standardlists.addAll(list);
                                    standard.setStandardContentList(list);
                                }
                            }
                        }
                    }
                    for (standard standard : tempstand) {
                        if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                            standards.add(standard);
                        }
                    }
                }
            }
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            layout_quest.setLayoutManager(layoutManager2);
            // The adapter gets the substance bean here instead of a violation.
            ProCheckAdapter proCheckAdapter = new ProCheckAdapter(WriteReportActivity.this, standards);
            proCheckAdapter.setIsvisible(true);
            proCheckAdapter.setaddsustance(substancesBean);
            layout_quest.setAdapter(proCheckAdapter);
            // The check row, the sub-item row and its image are always hidden in this layout.
            layout_check.setVisibility(View.GONE);
            layout_son.setVisibility(View.GONE);
            img_son.setVisibility(View.GONE);

            writeReportAdapter = new MonReMessageAdapter(this, list);
            writeReportAdapter.setHeaderView(inflate);
            qua_check.setText("项目名称:");
            qua_pro.setText("子项目名称:");
            // Same "暂无" fallback as the violation branch, but only for the subproject name.
            text_qua_check.setText(substancesBean.getProjectName());
            text_qua_pro.setText(TextUtils.isEmpty(substancesBean.getSubprojectName()) ? "暂无" : substancesBean.getSubprojectName());
            my_files = (MyGridView) inflate.findViewById(R.id.header_report);
            // This branch shows only the check-info label, with no check content after it.
            text_item_check.setText("检查信息:");
            text_item_prodes.setText("问题描述:" + substancesBean.getDescr());
            edit_ = (EditText) inflate.findViewById(R.id.report_edit);
            // Original files of the substance item, shown in a 4-column grid for viewing only.
            recycle_pro.setLayoutManager(new GridLayoutManager(WriteReportActivity.this, 4));
            FileAdapter fileAdapter = new FileAdapter(WriteReportActivity.this, substancesBean.getFiles());
            recycle_pro.setAdapter(fileAdapter);
            // Server rectification files seed jyModel the same way as in the violation branch.
            List<AddReportModel.DataBean.violation.FilesBean> rectificationFiles = substancesBean.getRectificationFiles();
            if (rectificationFiles != null && rectificationFiles.size() >= 0) {
                ArrayList<String> listStrings = new ArrayList<>();
                for (AddReportModel.DataBean.violation.FilesBean bean : rectificationFiles) {
                    GridViewImageModel imageModel = new GridViewImageModel();
                    imageModel.setThumbnailUrl(bean.getThumbnailUrl());
                    imageModel.setProjectFileUrl(bean.getFileUrl());
                    imageModel.setSuffixName(bean.getSuffixName());
                    imageModel.setFileName(bean.getFileName());
                    imageModel.setProjectFileSize("" + bean.getFileSize());
                    jyModel.add(imageModel);
                }
                jyAdapter = new MyGridViewAdapter(mContext, jyModel, listStrings);
                my_files.setAdapter(jyAdapter);
            }
            // Same add-or-view handler as the violation branch, with the same 8-file limit.
            my_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (jyModel != null) {
                        if (i == jyModel.size()) {
                            if (jyModel.size() > 7) {
                                ToastUtil.show("上传图片视频上限8张");
                            } else {
                                showpopwindowkf1(1);
                            }
                        } else {
                            DLog.i("type", "--->" + jyModel.get(i).getFileType());
                            if (jyModel.get(i).getThumbnailUrl() == null) {
                                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(i).getProjectFileUrl());
                                startActivity(intent);
                            } else if (jyModel.get(i).getThumbnailUrl().length() == 0) {
                                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(i).getProjectFileUrl());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                                intent.putExtra("position", i);
                                startActivity(intent);
                            }
                        }
                    } else {
                        showpopwindowkf1(1);
                    }
                }
            });
            // Each unit adds three header_layoutbuild rows to layout_unit, in order: its type name
            // with its unit name, the site leader with the unit's user, and the remark with the
            // row's image made visible. Two units give six rows. The unit list must be non-null.
            List<AddReportModel.DataBean.SubstancesBean.UnitsBean> units = substancesBean.getUnits();
            for (AddReportModel.DataBean.SubstancesBean.UnitsBean bb : units) {
                View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
                TextView intent = (TextView) inflate1.findViewById(R.id.buildname);
                TextView name = (TextView) inflate1.findViewById(R.id.build_name);
                intent.setText(bb.getTypeName() + ":");
                name.setText(bb.getUnitName());
                layout_unit.addView(inflate1);

                View inflate2 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
                TextView intent2 = (TextView) inflate2.findViewById(R.id.buildname);
                TextView name2 = (TextView) inflate2.findViewById(R.id.build_name);
                intent2.setText("现场负责人:");
                name2.setText(bb.getUser());
                layout_unit.addView(inflate2);

                View inflate3 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
                TextView intent3 = (TextView) inflate3.findViewById(R.id.buildname);
                TextView name3 = (TextView) inflate3.findViewById(R.id.build_name);
                intent3.setText("备注:");
                name3.setText(bb.getRemark());
                ImageView layoutbuild_image = (ImageView) inflate3.findViewById(R.id.layoutbuild_image);
                layoutbuild_image.setVisibility(View.VISIBLE);
                layout_unit.addView(inflate3);
            }
        }
        // A saved draft takes priority over server feedback. Its files replace the rectification
        // files already in jyModel, which the draft also holds, and its text replaces the edit box. With no
        // draft, violation feedback is shown, and substance feedback overrides it when both are
        // present.
        String s = ConfigUtils.getString(this,  (substancesBean != null ? substancesBean.getId() + "_substances" : violation.getId() + "_violation"));
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            // The draft's list replaces jyModel's contents in place, so the click handler and
            // confirm handler keep working on the same list object.
            WriteReportModel writeReportModel = gson.fromJson(s, WriteReportModel.class);
            jyModel.clear();
            jyModel.addAll(writeReportModel.getList());
            edit_.setText(writeReportModel.getEdit());
            jyAdapter = new MyGridViewAdapter(WriteReportActivity.this, jyModel, idss);
            my_files.setAdapter(jyAdapter);
            edit_.setText(writeReportModel.getEdit());
        } else {
            if (violation != null) {
                if (!TextUtils.isEmpty(violation.getFeedback())) {
                    edit_.setText(violation.getFeedback());
                }
            }
            if (substancesBean != null) {
                if (!TextUtils.isEmpty(substancesBean.getFeedback())) {
                    edit_.setText(substancesBean.getFeedback());
                }
            }
            // Built on every non-draft path, even when the branch already made an adapter, so the
            // grid always ends up bound to jyModel with idss.
            jyAdapter = new MyGridViewAdapter(WriteReportActivity.this, jyModel, idss);
            my_files.setAdapter(jyAdapter);
        }

        // Attached before loadData so the header form shows at once; loadData attaches the adapter
        // again after records arrive.
        recyclerView.setAdapter(writeReportAdapter);
        loadData();
    }

    /**
     * Shows a popup with four media sources at the bottom of the screen and dims the window until
     * it closes. Each option acts only when Code is 1, the value every shown caller passes. The
     * album and video options pass jyModel.size() as the current file count.
     */
    private void showpopwindowkf1(final int Code) {
        View view = LayoutInflater.from(WriteReportActivity.this).inflate(R.layout.item_pop_album, null, false);
        TextView album = (TextView) view.findViewById(R.id.tv_album);
        TextView camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView shipinku = (TextView) view.findViewById(R.id.tv_shipinku);
        TextView camera_video = (TextView) view.findViewById(R.id.tv_camera_video);
        final PopupWindow popupWindow = new PopupWindow(view, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        // Anchored at the bottom of root_layout, so that view id must exist in the activity
        // layout.
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f); // 设置屏幕透明度
        // Recording needs CAMERA permission. When it is missing, the tap only requests it with
        // code 1 and the recorder does not open; the popup closes either way.
        camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(WriteReportActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (Code == 1) {
                    OpenCameraVideo(JY_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Code == 1) {
                    OpenVideoActivity(JY_PHOTO_REQUEST_VIDEO, jyModel.size());
                }
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Code == 1) {
                    OpenGallery(JY_PHOTO_REQUEST_GALLERY, jyModel.size());
                }

                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // Unlike the recorder option, a missing permission here leaves the popup open after the
        // request; it closes only after the camera is launched.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(WriteReportActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (Code == 1) {
                        OpenCamera(JY_PHOTO_REQUEST_CAMERA);
                    }
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
            }
        });
        // Restores full window alpha however the popup closes, whether by an option or by a tap
        // outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f); // 设置屏幕透明度
            }
        });
    }


    /**
     * Asks the system camera to save the photo as <current millis>.jpg in the external storage
     * root. mFilePath keeps that path until onActivityResult uploads it, so only one capture can
     * be pending at a time.
     */
    public void OpenCamera(int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        startActivityForResult(intent, code);
    }

    /**
     * Opens VideoActivity with the current file count as "flag"; its result arrives under
     * JY_PHOTO_REQUEST_VIDEO with resultCode 1.
     */
    public void OpenVideoActivity(int code, int tsize) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", tsize);
        startActivityForResult(intent, code);
    }

    /**
     * Opens PhotoAlbumActivity with the current file count as "flag" and type 1; its result
     * arrives under JY_PHOTO_REQUEST_GALLERY with resultCode 1.
     */
    public void OpenGallery(int code, int size) {
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", size);
        intent.putExtra("type", 1);
        startActivityForResult(intent, code);
    }

    /**
     * Sets the whole window's alpha: 0.7 dims it behind the popup and 1 restores it.
     */
    private void darkenBackgroud(Float bgcolor) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgcolor;

        getWindow().setAttributes(lp);

    }

    /**
     * The recorder either returns a ready model under "videoModel" or data whose URI is resolved
     * and uploaded in onActivityResult.
     */
    public void OpenCameraVideo(int code) {
        Intent intent = new Intent(WriteReportActivity.this, CameraRecordActivity.class);
        startActivityForResult(intent, code);
    }

    /**
     * Picks the request type from type ("2" for 1, "3" for 2, else empty) and an id: the item's
     * own id when it has status 6, else dataBean's form id, or dataBeans' id when dataBean is
     * null. Example: a violation with status 6 and id 31 under type 1 sends review "31" and type
     * "2".
     */
    private void loadData() {
        String type1 = "";
        String review = "";
        // && binds tighter than ||, so either bean having status 6 selects the item-id path, and
        // the substance id wins when both beans exist.
        if (violation != null && violation.getStatus() == 6 || substancesBean != null && substancesBean.getStatus() == 6) {
            if (type == 1) {
                type1 = "2";
            } else if (type == 2) {
                type1 = "3";
            }
            review = (substancesBean != null ? (substancesBean.getId() + "") : (violation.getId() + ""));
        } else {
            if (type == 1) {
                type1 = "2";
            } else if (type == 2) {
                type1 = "3";
            }
            // Outside status 6, dataBean or dataBeans must be non-null.
            review = (dataBean != null ? dataBean.getFormId() : dataBeans.getId()) + "";
        }
        // The request runs with the review id, request type, user id and token, and answers in
        // oncheck or onFail.
        new CommonHttp(review, type1, userid, token) {
            @Override
            public void oncheck(CheckModel checkModel) {
                super.oncheck(checkModel);
                // Code 0 refills the list and puts the first record's user at index 0, ahead of
                // the records. The adapter, whose header holds the whole form, is attached again
                // once this answer arrives. Code 401 ends the session, and any other code shows
                // the server message.
                if (checkModel.getCode() == 0) {
                    list.clear();
                    list.addAll(checkModel.getData());
                    if (checkModel.getData().size() > 0) {
                        list.add(0, checkModel.getData().get(0).getUser());
                    }
                    recyclerView.setAdapter(writeReportAdapter);
                } else if (checkModel.getCode() == 401) {
                    logout();
                } else {
                    onFail(checkModel.getMessage());
                }
            }

            // Also reached from oncheck for any code other than 0 or 401, so server messages end
            // up as toasts too.
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtil.show(message);
            }
        }.execute();
    }


    /**
     * Appends chosen or captured media to jyModel. The gallery and video pickers report success
     * with resultCode 1 rather than RESULT_OK, the camera uses RESULT_OK, and the recorder branch
     * checks only the returned data. Items built here get file type "1", type 1 and the item id as
     * project id; a ready recorder model gets only the file type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case JY_PHOTO_REQUEST_GALLERY:
                //选择相册
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    if (resultModel != null) {
                        if (resultModel.getBean() != null) {
                            for (int i = 0; i < resultModel.getBean().size(); i++) {
                                GridViewImageModel imageModel = new GridViewImageModel();
                                imageModel.setFileName(resultModel.getBean().get(i).getFileName());
                                imageModel.setFileType("1");
                                imageModel.setType(1);
                                imageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                                imageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                                imageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                                imageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                                imageModel.setProjectId((substancesBean != null ? (substancesBean.getId() + "") : (violation.getId() + "")));
                                DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());
                                jyModel.add(imageModel);
                            }
                        }
                    }
                    jyAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_VIDEO:
                // Same as the gallery case, except no thumbnail is set, and the parsed model and
                // its bean list must be non-null because they are not checked.
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel imageModel = new GridViewImageModel();
                        imageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        imageModel.setFileType("1");
                        imageModel.setType(1);
                        imageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        imageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        imageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        imageModel.setProjectId((substancesBean != null ? (substancesBean.getId() + "") : (violation.getId() + "")));
                        jyModel.add(imageModel);
                    }
                    jyAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_CAMERA:
                //选择相机
                if (resultCode == Activity.RESULT_OK) {
                    if (!loadingDialog.isShowing())
                        loadingDialog.show();
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {
                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            GridViewImageModel imageModel = new GridViewImageModel();
                            imageModel.setFileName(uploadImageModel.getData().getFileName());
                            imageModel.setFileType("1");
                            imageModel.setType(1);
                            imageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            imageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            imageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            imageModel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                            imageModel.setProjectId((substancesBean != null ? (substancesBean.getId() + "") : (violation.getId() + "")));
                            jyModel.add(imageModel);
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
                // A ready model returned under "videoModel" is added as is, with no upload.
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel videoModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    videoModel.setFileType("1");
                    jyModel.add(videoModel);
                    jyAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                } else if (data != null && data.toString().length() > 15) {
                    Bundle extras = data.getExtras();
                    loadingDialog.show();
                    Uri dat = data.getData();
                    String[] colums = {MediaStore.MediaColumns.DATA};
                    ContentResolver contentResolver = mContext.getContentResolver();
                    Cursor cursor = contentResolver.query(dat, colums, null, null, null);
                    // The query must return a row with the DATA column for this path lookup to
                    // work.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(colums[0]);
                    String filepath = cursor.getString(columnIndex);
                    cursor.close();
                    DLog.i("DATA", "--->" + filepath);
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), filepath) {
                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel imageModel = new GridViewImageModel();
                            imageModel.setFileName(uploadImageModel.getData().getFileName());
                            imageModel.setFileType("1");
                            imageModel.setType(1);
                            imageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            imageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            imageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            imageModel.setProjectId((substancesBean != null ? (substancesBean.getId() + "") : (violation.getId() + "")));
                            jyModel.add(imageModel);
                            jyAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            // On failure only the dialog closes; the video is not added.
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
                break;
        }
    }

}
