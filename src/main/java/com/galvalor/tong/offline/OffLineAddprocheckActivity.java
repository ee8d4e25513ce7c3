/*
 * Records one check against a project in one of two modes, chosen by check.getType(). Type 1 edits
 * check contents and their violations through OffLineEditCheck_Adapter, and type 2 edits
 * substances and their responsible units through OffLineEntyProCheckAdapter. Picker screens
 * started for a result, plus EventBus events 1 and 2 from the standard and stripe pickers, add
 * items to lists that the adapters and editdataBean share. Submitting turns the edited rows into
 * JSON. Online, EditLogUpdate sends it once no file is still marked offLine; offline,
 * OfflineHelper stores a PageCheckModel record. Upload completion arrives as event 5, whose
 * confirm button presses submit again.
 */
package com.galvalor.tong.offline;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.report.CheckEntyListActivity;
import com.galvalor.tong.Activity.report.CheckListActivity;
import com.galvalor.tong.Activity.report.Content_vivoActivity;
import com.galvalor.tong.Activity.report.UnitActvity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.MonReMessageAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.EditLogUpdate;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.Model.Contents;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.EntySubtance;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.PutModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.SearchCheckProjectModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.GroupDialog;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.galvalor.tong.offline.db.DBHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Implements both click callbacks. The two-argument clicklisnter from
 * BaseRecyclerAdapter.ClickListener handles row-level taps, and the three-argument one from
 * ItemListener handles taps inside a violation or substance row. Both adapters get this activity
 * as their click listener and their item listener, so every tap on either screen arrives here.
 */
public class OffLineAddprocheckActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener, ItemListener {
    /**
     * Codes 5 to 8 (JC_) start pickers for media on a substance, which is kind 2 in the popup, and
     * their results go into entyfilelist. Codes 1 to 4 (JY_) are for media on a content's
     * violation, which is kind 1, and their results go into photolist. onActivityResult tells the
     * two apart by these codes.
     */
    private static final int JC_PHOTO_REQUEST_CAMERA = 7;
    private static final int JC_PHOTO_REQUEST_CAMERA_VIDEO = 8;
    private static final int JC_PHOTO_REQUEST_GALLERY = 5;
    private static final int JC_PHOTO_REQUEST_VIDEO = 6;
    private static final int JY_PHOTO_REQUEST_CAMERA = 3;
    private static final int JY_PHOTO_REQUEST_CAMERA_VIDEO = 4;
    private static final int JY_PHOTO_REQUEST_GALLERY = 1;
    private static final int JY_PHOTO_REQUEST_VIDEO = 2;
    /**
     * Set to 0 in type 2 mode and to 1 in type 1 mode, in onCreate.
     */
    private int action;
    private String btnStatus;
    private TextView text_ok;
    private RecyclerView recyclerView;
    /**
     * Files list of the violation last tapped through the three-argument clicklisnter with setposi
     * 0 or more. It is the same list object that violation holds, so media results appended here
     * change editdataBean directly.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> photolist;
    private OffLineEditCheck_Adapter editCheck_adapter;
    private OffLineCheckTaskModel.Project checkDataBean;
    private OffLineEntyProCheckAdapter entyProCheckAdapter;
    /**
     * Files list of the substance last tapped with setposi -4. It is the same list object the
     * substance holds, so JC_ media results appended here land on that substance.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> entyfilelist;
    private MonReMessageAdapter monReMessageAdapter;
    private LinearLayout layout_son;
    private TextView text_son;
    /**
     * Sub-project chosen through request 100 or restored from nativeBean. While it is null,
     * submission sends an empty string for its id and the offline record gets no sub-project name.
     */
    private SonlistModel.DataBean reportbean;
    private CheckUnitModel.DataBean unitsBean;


    private View headerview;
    private TextView pro_text;
    private TextView check_text;
    private TextView text_checkperson;
    private SearchCheckProjectModel.Project check;
    private RecyclerView header_reycleview;

    private TitleBuilder titleBuilder;



    private String projectId;
    private String taskId;
    private String userid;
    /**
     * Row index shared between the click handlers and the result and event handlers. clicklisnter
     * stores the tapped row here before starting a picker. Result cases 500 and 600, and events 1
     * and 2 in type 2 mode, read it back to find the row to change.
     */
    private int posi;
    /**
     * Content row index from the three-argument clicklisnter. Events 1 and 2 in type 1 mode use it
     * with posi to reach contentBeanList[setpositon].getViolations()[posi].
     */
    private int setpositon;
    private EditProModel.DataBean.substancetemplate substancetemplate;
    /**
     * Substance rows shown in type 2 mode. loadNativeDB and the result of request 700 install this
     * list as editdataBean's substances, so the adapter and the submitted data see the same
     * objects.
     */
    private List<EditProModel.DataBean.substance> entylist = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * Read once in onCreate. It picks between online submission and local saving and sets the
     * button label; later changes in connectivity are not picked up.
     */
    private boolean isNetWork;
    /**
     * Content rows shown in type 1 mode. loadNativeDB and the result of request 300 install this
     * list as editdataBean's contents, so rows added here are submitted.
     */
    private List<EditProModel.DataBean.ContentsBean> contentBeanList = new ArrayList<>();

    /**
     * Responsible unit for type 1 mode, from request 200 or from nativeBean. Type 1 submission
     * stops with a toast while it is null.
     */
    private CheckUnitModel.DataBean checkUnitBean;

    private TextView project_name;

    private TextView son_name;

    private TextView qua_check;

    private TextView qua_pro;

    private TextView qua_sonqua;

    private TextView qua_protext;

    private TextView qua_sonquatext;

    private TextView qua_checktext;
    private TextView qua_pro_text;
    private EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBean;
    private int position;
    /**
     * Record saved earlier through OfflineHelper and passed as the "native" extra. When present,
     * the screen restores it instead of starting a new check, and its check replaces the "check"
     * extra.
     */
    private PageCheckModel.DataBean nativeBean;
    /**
     * Grid models for the media viewers and pickers. The three-argument clicklisnter rebuilds it
     * from the tapped files list, and its size goes to the gallery and video pickers as the "flag"
     * extra.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();
    private TextView qua_checkpersontext;
    private TextView qua_checkperson;
    /**
     * Set by a failed upload. Event 5 then offers only to leave the screen; within this class it
     * is only ever set to true.
     */
    private boolean hasFail;
    private TextView quasonquatext;
    private LinearLayout layout_checkname;
    /**
     * Working data that is edited and submitted. Its contents or substances list is replaced by
     * contentBeanList or entylist, so edits made through the adapters and result handlers land in
     * it.
     */
    private EditProModel.DataBean editdataBean;
    /**
     * Separate object parsed from a second checkLogAddEcho response by loadData2, so edits to
     * editdataBean never reach it. The handlers clone it to find the templates, violations,
     * standards and stripes the check came with, and they filter picker lists against it.
     */
    private EditProModel.DataBean oldEditdataBean;
    private String token;
    private ArrayList<String> idss=new ArrayList<>();
    private GroupDialog groupDialog;
    /**
     * Refilled from DBHelper each time a group row is tapped; the group dialog's callback indexes
     * into it.
     */
    private List<GroupModel.DataBean> groupList = new ArrayList<>();
    /**
     * Required by both submit paths. loadData and loadData2 also send its id as groupId, so it
     * must be set before either runs.
     */
    private GroupModel.DataBean selectGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editprocheck;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registers a callback on a new HttpUtils instance that calls logout() when reund() is
        // invoked.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(new RefundListener() {
            @Override
            public void reund() {
                logout();
            }
        });
        text_ok = (TextView) findViewById(R.id.text_ok);
        recyclerView = (RecyclerView) findViewById(R.id.editprocheck_reycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // checkDataBean is the project under check. The branch below reads check.getType() at
        // once, so either the "check" extra or a nativeBean that carries a check must be present.
        checkDataBean = (OffLineCheckTaskModel.Project) getIntent().getSerializableExtra("databean");
        check = (SearchCheckProjectModel.Project) getIntent().getSerializableExtra("check");
        // -1 means a new record. An index of 0 or more names a stored record, which both submit
        // paths update through OfflineHelper instead of saving a new one.
        position = getIntent().getIntExtra("position", -1);
        nativeBean = (PageCheckModel.DataBean) getIntent().getSerializableExtra("native");
        if (nativeBean != null) {
            check = nativeBean.getCheck();
        }
        projectId = getIntent().getStringExtra("projectId");
        taskId = getIntent().getStringExtra("taskId");
        // userid and token come from ConfigUtils and are sent with every request this screen
        // makes.
        userid = ConfigUtils.getString(this, "userId", null);
        token = ConfigUtils.getString(this, "token", null);

        // Not cancelable, so the user cannot dismiss it during uploads. Event 5 or a camera-video
        // result dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);

        isNetWork = OfflineHelper.isNetworkConnected(mContext);

        // Type 2 builds the substance screen here, and type 1 builds the content screen in the
        // next branch. Each branch gets its own header layout, view bindings, title button, group
        // picker and submit handler.
        if (check.getType() == 2) {
            action = 0;
            titleBuilder = new TitleBuilder(this);
            // The right title button opens CheckEntyListActivity with request 700, passing the
            // substance templates not yet on screen. The chosen one comes back with result code
            // 800.
            titleBuilder.setTitleText("添加检查").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.add).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OffLineAddprocheckActivity.this, CheckEntyListActivity.class);
                    Bundle bundle = new Bundle();
                    // Runs only when oldEditdataBean is set; otherwise the tap does nothing.
                    if(oldEditdataBean != null){
                        try {
                            // Works on a clone, so unescaping descriptions and building templates
                            // leaves oldEditdataBean untouched.
                            EditProModel.DataBean o = oldEditdataBean.clone();
                            List<EditProModel.DataBean.substancetemplate> substancetemplates = new ArrayList<>();
                            for (EditProModel.DataBean.substance substance:o.getSubstances()) {
                                EditProModel.DataBean.substancetemplate s = new EditProModel.DataBean.substancetemplate();
                                s.setCases(substance.getCases());
                                s.setCreater(substance.getCreater());
                                s.setCreateTime(substance.getCreateTime());
                                // Descriptions are HTML-unescaped for display. Example: "&amp;"
                                // becomes "&".
                                s.setDescr(StringEscapeUtils.unescapeHtml(substance.getDescr()));
                                s.setFiles(substance.getFiles());
                                s.setStandards(substance.getStandards());
                                s.setTrueName(substance.getTrueName());
                                s.setId(substance.getId());
                                substancetemplates.add(s);
                            }
                            // Drops templates whose id is already among the shown substances.
                            // Example: old substances 4, 5 and 6 with entylist holding 5 send
                            // templates 4 and 6. Ids are ints compared with ==.
                            for (EditProModel.DataBean.substance substance: entylist) {
                                Iterator<EditProModel.DataBean.substancetemplate> iterator = substancetemplates.iterator();
                                while(iterator.hasNext()){
                                    EditProModel.DataBean.substancetemplate next = iterator.next();
                                    Log.d("log",substance.getDescr()+"---"+next.getDescr());
                                    if(substance.getId() == next.getId()){
                                        iterator.remove();
                                    }
                                }
                            }
                            bundle.putSerializable("list", (Serializable) substancetemplates);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 700);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // The header is inflated without a parent and later handed to the adapter, which shows
            // it above the rows.
            headerview = LayoutInflater.from(this).inflate(R.layout.header_editreport_offline, null, false);

            check_text = (TextView) headerview.findViewById(R.id.qua_checktext);

            pro_text = (TextView) headerview.findViewById(R.id.qua_protext);

            text_son = (TextView) headerview.findViewById(R.id.qua_sonquatext);

            layout_son = (LinearLayout) headerview.findViewById(R.id.layout_son);


            text_checkperson = (TextView) headerview.findViewById(R.id.qua_checkpersontext);

            header_reycleview = (RecyclerView) headerview.findViewById(R.id.edit_headerrecycleview);

            // Opens OfflineSonReportActivity with the project as "dataBean" under request 100.
            // Result code 200 brings back "reportbean", which is shown in text_son.
            text_son.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OffLineAddprocheckActivity.this, OfflineSonReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dataBean", checkDataBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
            // Reads the groups stored for the current user and project on every tap. The dialog
            // callback's second argument is the index into groupList. With no stored groups only a
            // toast appears, and selectGroup keeps its earlier value.
            headerview.findViewById(R.id.layout_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DBHelper helper = new DBHelper(mContext);
                    groupList.clear();
                    // The project id is turned into a string for the database lookup, and
                    // ConfigUtils supplies the user id again instead of the userid field.
                    groupList.addAll(helper.getGroupList(ConfigUtils.getString(mContext, "userId"), String.valueOf(checkDataBean.getId()),helper.getReadableDatabase()));
                    if(groupList.size() > 0){
                        groupDialog = new GroupDialog(mContext);
                        groupDialog.show();
                        groupDialog.setcontent(groupList);
                        groupDialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                        groupDialog.setClickListener(new BaseRecyclerAdapter.ClickListener() {
                            @Override
                            public void clicklisnter(int posi1, int action) {

                                selectGroup = groupList.get(action);
                                ((TextView)headerview.findViewById(R.id.qua_group)).setText(selectGroup.getGroupName());

                                groupDialog.dismiss();
                            }
                        });
                    }else{
                        ToastUtil.show("未在同一检查小组中，无法检查此项目！");
                    }

                }
            });





            // The adapter's rows are entylist, which is still empty here. loadNativeDB or
            // useNativeBean fills it later and calls notifyDataSetChanged. setNoFoot(false) and
            // the header view are set before the adapter is attached.
            entyProCheckAdapter = new OffLineEntyProCheckAdapter(this, entylist);
            entyProCheckAdapter.setNoFoot(false);
            entyProCheckAdapter.setHeaderView(headerview);
            entyProCheckAdapter.setClickListener(this);
            entyProCheckAdapter.setitemlistener(this);
            recyclerView.setAdapter(entyProCheckAdapter);
            // Submit in type 2 mode needs a group and at least one substance, and every substance
            // needs a responsible unit. The first substance that fails is reported by its 1-based
            // position, so a third substance with no units gives the number 3.
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectGroup == null) {
                        ToastUtil.show("请选择检查小组");
                        return;
                    }
                    List<EntySubtance> data = new ArrayList<>();
                    if (editdataBean.getSubstances().size() > 0) {
                        int num = 0;
                        for (EditProModel.DataBean.substance substance : editdataBean.getSubstances()) {
                            num++;
                            if (substance.getUnits() == null || substance.getUnits().size() == 0) {
                                ToastUtil.show("请选择检查信息" + num + "的责任单位");
                                return;
                            }
                            EntySubtance subtance = new EntySubtance();
                            subtance.setDescr(substance.getDescr());
                            subtance.setFiles(substance.getFiles());
                            // Status is "4" when editdataBean.getIsCommit() is 1 and "5" for any
                            // other value, including on a bean that was never fetched with that
                            // flag set.
                            subtance.setStatus(editdataBean.getIsCommit() == 1 ? "4" : "5");
                            subtance.setSubstanceId(substance.getId() + "");
                            String strips = "";
                            String standards = "";
                            subtance.setCases(substance.getCases());
                            List<standard> standardlist = new ArrayList<>();
                            if (substance.getStandardList() != null && substance.getStandardList().size() > 0) {
                                for (standard standard : substance.getStandardList()) {
                                    // Standard ids are joined with a trailing comma, so standards
                                    // 3 and 7 give "3,7,". Stripe ids below use the same form, and
                                    // an empty or null list leaves "".
                                    standards += standard.getId() + ",";
                                    for (standard.standardlist standardlist1 : standard.getStandardContentList()) {
                                        // Only clauses whose isproject is false go into the flat
                                        // standardContentList, each tagged with the id of its
                                        // standard. Clauses marked isproject are sent only through
                                        // the id string.
                                        if (!standardlist1.isIsproject()) {
                                            com.galvalor.tong.Model.standard standard2 = new com.galvalor.tong.Model.standard();
                                            standard2.setTitle(standardlist1.getTitle());
                                            standard2.setContent(standardlist1.getContent());
                                            standard2.setStandardid(standard.getId());
                                            standardlist.add(standard2);
                                        }
                                    }
                                }

                            }
                            // Only stripe ids are sent, as one comma-terminated string; the stripe
                            // objects themselves are not part of the JSON.
                            if (substance.getStripeList() != null && substance.getStripeList().size() > 0) {
                                for (strips strips1 : substance.getStripeList()) {
                                    strips += strips1.getId() + ",";
                                }

                            }

                            subtance.setStandards(standards);
                            subtance.setStripes(strips);
                            subtance.setStandardContentList(standardlist);

                            // Always true here because units were checked at the top of the loop.
                            // Ids become strings, and projectUnitId is sent as unitId.
                            if (substance.getUnits() != null && substance.getUnits().size() > 0) {
                                List<EntySubtance.UnitBean> data1 = new ArrayList<>();
                                for (EditProModel.DataBean.substance.UnitsBean data2 : substance.getUnits()) {
                                    EntySubtance.UnitBean unitBean = new EntySubtance.UnitBean();
                                    unitBean.setRemark(data2.getRemark());
                                    unitBean.setTypeId(data2.getTypeId() + "");
                                    unitBean.setUnitId(data2.getProjectUnitId() + "");
                                    unitBean.setUser(data2.getUser());
                                    data1.add(unitBean);
                                }
                                subtance.setUnits(data1);
                            }
                            data.add(subtance);
                        }
                        // serializeNulls writes null fields into the JSON as explicit nulls
                        // instead of leaving them out.
                        String s = new GsonBuilder().serializeNulls().create().toJson(data);
                        if (isNetWork) {
                            // Files still marked offLine must be uploaded first. uploadImage swaps
                            // them for server files and posts event 5, whose confirm button clicks
                            // text_ok again, so this branch runs a second time with isImageUpload
                            // true.
                            if (isImageUpload()) {
                                // The substance JSON is the tenth argument of checkLogAdd, and the
                                // seventh (unit) and eleventh arguments are empty. The content
                                // mode call later puts its JSON in the eleventh argument instead.
                                new EditLogUpdate() {
                                    @Override
                                    public void onactioneditlogupdate(SignModel response) {
                                        super.onactioneditlogupdate(response);
                                        try {
                                            // 401 logs out. 0 shows the server message, and when
                                            // an existing record is being edited it also calls
                                            // OfflineHelper.updateProCheck with a null bean for
                                            // that record, then posts event 6 and closes. Any
                                            // other code goes to onFail, which shows the message.
                                            if (response.getCode() == 401) {
                                                logout();
                                            } else if (response.getCode() == 0) {
                                                ToastUtil.show(response.getMessage());

                                                // Checked so that updateProCheck runs only for a
                                                // screen opened on a stored record; new checks pass
                                                // -1 and skip it.
                                                if (position >= 0) {
                                                    OfflineHelper.updateProCheck(mContext, null, position, Integer.parseInt(taskId), Integer.parseInt(projectId));
                                                }
                                                EventBusManager.post(new EventAction(6));

                                                finish();
                                            } else {
                                                onFail(response.getMessage());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        super.onFail(msg);
                                        ToastUtil.show(msg);
                                    }
                                }.checkLogAdd(userid, token, taskId, check.getId(), projectId, reportbean == null ? "" : String.valueOf(reportbean.getId()), "", selectGroup.getId(), "4", s, "");
                            } else {
                                // Starts uploading the offline files; this tap sends nothing else.
                                // The request is sent after the user confirms event 5's dialog.
                                uploadImage();
                            }

                        } else {
                            // Offline, the check, project, sub-project, group and creation time
                            // are written into a PageCheckModel.DataBean instead of being sent.
                            PageCheckModel.DataBean bean = new PageCheckModel.DataBean();

                            // check.getId(), taskId and projectId are strings parsed with
                            // Integer.parseInt, so a non-numeric value throws
                            // NumberFormatException here.
                            bean.setCheckId(Integer.parseInt(check.getId()));
                            bean.setCheckName(check.getCheckName());
                            bean.setCheckCategory(check.getType());

                            bean.setProjectName(checkDataBean.getProjectName());
                            bean.setProjectId(checkDataBean.getId());
                            bean.setProjectTypeId(checkDataBean.getTypeId());
                            bean.setReportbean(reportbean);
                            if (reportbean != null) {
                                bean.setSubprojectName(reportbean.getProjectName());
                            }

                            bean.setCheck(check);
                            bean.setSelectGroup(selectGroup);

                            bean.setCreateTime(System.currentTimeMillis());

                            // position -1 saves a new record under the task and project, and any
                            // other value updates the record at that index.
                            if (position != -1) {
                                OfflineHelper.updateProCheck(mContext, bean, position, Integer.parseInt(taskId), Integer.parseInt(projectId));
                            } else {
                                OfflineHelper.saveProCheck(mContext, bean, Integer.parseInt(taskId), Integer.parseInt(projectId));
                            }

                            // Event 6 is posted in the online success path and both offline paths,
                            // right before finish().
                            EventBusManager.post(new EventAction(6));

                            finish();
                        }
                    } else {
                        // Shown when editdataBean has no substances, so nothing is submitted.
                        ToastUtil.show("请选择或添加问题");
                    }
                }
            });
        } else if (check.getType() == 1) {
            // Content mode. The title button, header, group picker, sub-project and unit pickers,
            // and the submit handler mirror the substance mode, but with contents and violations.
            action = 1;
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText("添加检查").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.add).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens CheckListActivity with request 300, passing content templates from
                    // oldEditdataBean that are not already in contentBeanList. The filtering
                    // matches ids the same way as the substance list. If oldEditdataBean is null,
                    // the NullPointerException is caught below and nothing opens.
                    Intent intent = new Intent(OffLineAddprocheckActivity.this, CheckListActivity.class);
                    Bundle bundle = new Bundle();
                    try {
                        EditProModel.DataBean o = oldEditdataBean.clone();
                        List<EditProModel.DataBean.ContentTemplateBean> contentTemplateBeans = new ArrayList<>();
                        for (EditProModel.DataBean.ContentsBean contentTemplateBean:o.getContents()) {
                            EditProModel.DataBean.ContentTemplateBean template = new EditProModel.DataBean.ContentTemplateBean();
                            template.setCases(contentTemplateBean.getCases());
                            template.setCheckContent(StringEscapeUtils.unescapeHtml(contentTemplateBean.getCheckContent()));
                            template.setCreater(contentTemplateBean.getCreater());
                            template.setCreateTime(contentTemplateBean.getCreateTime());
                            template.setStatus(contentTemplateBean.getStatus());
                            template.setIsCompliance(contentTemplateBean.getIsCompliance());
                            template.setId(contentTemplateBean.getId());
                            template.setTrueName(contentTemplateBean.getTrueName());
                            contentTemplateBeans.add(template);
                        }
                        for (EditProModel.DataBean.ContentsBean contentsBean: contentBeanList) {
                            Iterator<EditProModel.DataBean.ContentTemplateBean> iterator = contentTemplateBeans.iterator();
                            while(iterator.hasNext()){
                                EditProModel.DataBean.ContentTemplateBean next = iterator.next();
                                if(contentsBean.getId() == next.getId()){
                                    iterator.remove();
                                }
                            }
                        }
                        bundle.putSerializable("list", (Serializable) contentTemplateBeans);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Content mode uses a different header layout, so each of its views gets its own
            // field.
            headerview = LayoutInflater.from(this).inflate(R.layout.header_editproreport_offline, null, false);

            layout_checkname = (LinearLayout) headerview.findViewById(R.id.checkname);

            project_name = (TextView) headerview.findViewById(R.id.projectname);

            son_name = (TextView) headerview.findViewById(R.id.projectsonname);

            qua_check = (TextView) headerview.findViewById(R.id.qua_check);

            qua_pro = (TextView) headerview.findViewById(R.id.qua_pro);

            qua_sonqua = (TextView) headerview.findViewById(R.id.qua_sonqua);

            qua_checkperson = (TextView) headerview.findViewById(R.id.qua_checkperson);

            // qua_protext is bound to R.id.quaprotext and qua_pro_text to R.id.qua_protext. They
            // are different views, and the code writes different text into each.
            qua_protext = (TextView) headerview.findViewById(R.id.quaprotext);

            qua_sonquatext = (TextView) headerview.findViewById(R.id.quasonquatext);

            qua_checktext = (TextView) headerview.findViewById(R.id.qua_checktext);

            qua_pro_text = (TextView) headerview.findViewById(R.id.qua_protext);

            quasonquatext = (TextView) headerview.findViewById(R.id.qua_sonquatext);

            qua_checkpersontext = (TextView) headerview.findViewById(R.id.qua_checkpersontext);
            layout_son = (LinearLayout) headerview.findViewById(R.id.layout_son);


            // The same group picker as in substance mode, bound to this mode's header.
            headerview.findViewById(R.id.layout_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DBHelper helper = new DBHelper(mContext);
                    groupList.clear();
                    groupList.addAll(helper.getGroupList(ConfigUtils.getString(mContext, "userId"), String.valueOf(checkDataBean.getId()),helper.getReadableDatabase()));
                    if(groupList.size() > 0){
                        groupDialog = new GroupDialog(mContext);
                        groupDialog.show();
                        groupDialog.setcontent(groupList);
                        groupDialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                        groupDialog.setClickListener(new BaseRecyclerAdapter.ClickListener() {
                            @Override
                            public void clicklisnter(int posi1, int action) {

                                selectGroup = groupList.get(action);
                                ((TextView)headerview.findViewById(R.id.qua_group)).setText(selectGroup.getGroupName());

                                groupDialog.dismiss();
                            }
                        });
                    }else{
                        ToastUtil.show("未在同一检查小组中，无法检查此项目！");
                    }

                }
            });

            // In this mode the sub-project picker opens from layout_checkname with request 100.
            // Its result is shown in qua_checktext.
            layout_checkname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OffLineAddprocheckActivity.this, OfflineSonReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dataBean", checkDataBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
            // Opens UnitActvity with request 200, passing the project's units copied into
            // CheckUnitModel beans, with each unit's people list. Without checkDataBean the intent
            // carries no list. Result code 300 brings back the unit as "miitSubprojectsBean".
            layout_son.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OffLineAddprocheckActivity.this, UnitActvity.class);
                    Bundle bundle = new Bundle();

                    List<CheckUnitModel.DataBean> list = new ArrayList<>();
                    if (checkDataBean != null) {
                        for (CheckProjectModel.DataBean.UnitsBean unitsBean : checkDataBean.getUnits()) {
                            CheckUnitModel.DataBean unitsBean1 = new CheckUnitModel.DataBean();
                            unitsBean1.setId(unitsBean.getId());
                            unitsBean1.setAddress(unitsBean.getAddress());
                            unitsBean1.setCity(unitsBean.getCity());
                            unitsBean1.setUnitName(unitsBean.getUnitName());
                            unitsBean1.setCounty(unitsBean.getCounty());
                            unitsBean1.setCreater(unitsBean.getCreater());
                            unitsBean1.setCreateTime(unitsBean.getCreateTime());
                            unitsBean1.setTypeName(unitsBean.getTypeName());

                            unitsBean1.setTypeId(unitsBean.getTypeId());

                            list.add(unitsBean1);
                            if (unitsBean.getList() != null && unitsBean.getList().size() > 0) {
                                List<CheckUnitModel.DataBean.ListBean> data = new ArrayList<>();
                                for (CheckProjectModel.DataBean.UnitsBean.ListBean listBean : unitsBean.getList()) {
                                    CheckUnitModel.DataBean.ListBean data1 = new CheckUnitModel.DataBean.ListBean();
                                    data1.setCertificateValidity(listBean.getCertificateValidity());
                                    data1.setCreater(listBean.getCreater());
                                    data1.setCreateTime(listBean.getCreateTime());
                                    data1.setId(listBean.getId());
                                    data1.setIdNo(listBean.getIdNo());
                                    data1.setName(listBean.getName());
                                    data1.setProjectIunitId(listBean.getProjectIunitId());
                                    data1.setQuasiProject(listBean.getQuasiProject());
                                    data1.setSafetyCertificateNo(listBean.getSafetyCertificateNo());
                                    data1.setSpecialCertificateNo(listBean.getSpecialCertificateNo());
                                    data1.setTel(listBean.getTel());
                                    data1.setCertificateValidity(listBean.getCertificateValidity());
                                    data1.setUserType(listBean.getUserType());
                                    data.add(data1);
                                }
                                unitsBean1.setList(data);
                            }

                        }
                        bundle.putSerializable("list", (Serializable) list);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                }
            });


            // The adapter is created here but attached to recyclerView only later, in
            // loadNativeDB, useNativeBean or loadData, after setEditdataBean.
            editCheck_adapter = new OffLineEditCheck_Adapter(this, contentBeanList);
            editCheck_adapter.setNoFoot(false);
            editCheck_adapter.setitemlistener(this);
            editCheck_adapter.setClickListener(this);
            editCheck_adapter.setHeaderView(headerview);


            // Submit in content mode needs a group, a responsible unit and at least one content. A
            // content whose isCompliance is 2 needs at least one violation, and the first that
            // lacks one is reported by its 1-based position.
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectGroup == null) {
                        ToastUtil.show("请选择检查小组");
                        return;
                    }
                    if (checkUnitBean == null) {
                        ToastUtil.show("请选择责任单位");
                        return;
                    }
                    List<Contents> contentsList = new ArrayList<>();
                    List<EditProModel.DataBean.ContentsBean> editdata = editdataBean.getContents();
                    if (editdata != null && editdata.size() > 0) {
                        int num = 0;
                        for (EditProModel.DataBean.ContentsBean contentBean : editdata) {
                            num++;
                            if (contentBean.getIsCompliance() == 2 && (contentBean.getViolations() == null || contentBean.getViolations().size() == 0)) {
                                ToastUtil.show("请选择检查信息" + num + "的违规问题");
                                return;
                            }
                            Contents data = new Contents();

                            data.setContentId(contentBean.getId() + "");
                            data.setCheckContent(contentBean.getCheckContent());
                            // The isCompliance that is sent comes from isIsvio(), not from
                            // getIsCompliance(): "2" when true and "1" otherwise.
                            data.setIsCompliance(contentBean.isIsvio() ? "2" : "1");
                            data.setCases(contentBean.getCases());
                            List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violations = contentBean.getViolations();
                            if (violations != null && violations.size() > 0) {
                                List<Contents.violation> violationList = new ArrayList<>();
                                for (EditProModel.DataBean.ContentsBean.ViolationsBeanX violation : violations) {
                                    Contents.violation violationBean = new Contents.violation();
                                    violationBean.setDescr(violation.getDescr());
                                    List<standard> standarList = new ArrayList<>();
                                    // A violationId of 0, as on the blank violations added by
                                    // clicklisnter, is sent as the four-letter string "null", not
                                    // as a JSON null.
                                    if (violation.getViolationId() != 0) {
                                        violationBean.setViolationId(violation.getViolationId() + "");
                                    } else {
                                        violationBean.setViolationId("null");
                                    }
                                    violationBean.setStatus(violation.getStatus() + "");

                                    // Stripe and standard ids use the same comma-terminated form
                                    // as in substance mode, for example "3,7,".
                                    String strips = "";
                                    String standards = "";

                                    if (violation.getStripeList() != null && violation.getStripeList().size() > 0) {
                                        for (strips strips1 : violation.getStripeList()) {
                                            strips += strips1.getId() + ",";
                                        }
                                    }
                                    if (violation.getStandardList() != null && violation.getStandardList().size() > 0) {
                                        for (standard standard : violation.getStandardList()) {
                                            standards += standard.getId() + ",";
                                            for (standard.standardlist standardlist1 : standard.getStandardContentList()) {
                                                if (!standardlist1.isIsproject()) {
                                                    com.galvalor.tong.Model.standard standard2 = new com.galvalor.tong.Model.standard();
                                                    standard2.setTitle(standardlist1.getTitle());
                                                    standard2.setContent(standardlist1.getContent());
                                                    standard2.setStandardid(standard.getId());
                                                    standarList.add(standard2);
                                                }
                                            }
                                        }

                                    }
                                    violationBean.setStandards(standards);
                                    violationBean.setFiles(violation.getFiles());
                                    violationBean.setStripes(strips);

                                    violationBean.setStandardContentList(standarList);
                                    violationList.add(violationBean);
                                }

                                data.setViolations(violationList);
                            }
                            contentsList.add(data);
                        }
                        String s = new GsonBuilder().serializeNulls().create().toJson(contentsList);
                        if (isNetWork) {
                            if (isImageUpload()) {
                                // Sends the unit id as the seventh argument and the content JSON
                                // as the eleventh, leaving the tenth empty. Responses are handled
                                // as in substance mode, except that code 0 is tested before 401.
                                new EditLogUpdate() {
                                    @Override
                                    public void onactioneditlogupdate(SignModel response) {
                                        super.onactioneditlogupdate(response);
                                        try {
                                            if (response.getCode() == 0) {
                                                ToastUtil.show(response.getMessage());
                                                if (position >= 0) {
                                                    OfflineHelper.updateProCheck(mContext, null, position, Integer.parseInt(taskId), Integer.parseInt(projectId));
                                                }
                                                EventBusManager.post(new EventAction(6));

                                                finish();
                                            } else if (response.getCode() == 401) {
                                                logout();
                                            } else {
                                                onFail(response.getMessage());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        super.onFail(msg);
                                        ToastUtil.show(msg);
                                    }
                                }.checkLogAdd(userid, token, taskId, check.getId(), projectId,
                                        reportbean == null ? "" : String.valueOf(reportbean.getId()),
                                        String.valueOf(checkUnitBean.getId()), selectGroup.getId(), "4", "", s);

                            } else {
                                // Starts the upload round as in substance mode; the content JSON
                                // built above is rebuilt when event 5's dialog clicks submit
                                // again.
                                uploadImage();
                            }
                        } else {
                            // The same offline record as in substance mode, with checkUnitBean
                            // stored as well so that useNativeBean can restore the unit.
                            PageCheckModel.DataBean bean = new PageCheckModel.DataBean();

                            bean.setCheckId(Integer.parseInt(check.getId()));
                            bean.setCheckName(check.getCheckName());
                            bean.setCheckCategory(check.getType());

                            bean.setProjectName(checkDataBean.getProjectName());
                            bean.setProjectId(checkDataBean.getId());
                            bean.setProjectTypeId(checkDataBean.getTypeId());
                            bean.setReportbean(reportbean);
                            if (reportbean != null) {
                                bean.setSubprojectName(reportbean.getProjectName());
                            }

                            bean.setCheck(check);
                            bean.setSelectGroup(selectGroup);
                            bean.setCheckUnitBean(checkUnitBean);

                            bean.setCreateTime(System.currentTimeMillis());

                            if (position != -1) {
                                OfflineHelper.updateProCheck(mContext, bean, position, Integer.parseInt(taskId), Integer.parseInt(projectId));
                            } else {
                                OfflineHelper.saveProCheck(mContext, bean, Integer.parseInt(taskId), Integer.parseInt(projectId));
                            }

                            EventBusManager.post(new EventAction(6));

                            finish();
                        }
                    } else {
                        ToastUtil.show("请选择或添加检查内容");
                    }
                }
            });
        }

        // With a saved record, the screen is retitled and filled from nativeBean; otherwise
        // loadNativeDB sets up a new check.
        if (nativeBean == null) {
            loadNativeDB();
        } else {
            titleBuilder.setTitleText("编辑检查");
            useNativeBean();
        }

    }


    /**
     * Restores a saved record: group, sub-project, header text and rows, and in content mode also
     * the responsible unit and its people. nativeBean must carry a group, and in content mode a
     * unit, because both are dereferenced. editdataBean must already hold the rows.
     */
    private void useNativeBean() {

        selectGroup = nativeBean.getSelectGroup();
        ((TextView) headerview.findViewById(R.id.qua_group)).setText(selectGroup.getGroupName());

        reportbean = nativeBean.getReportbean();
        if (reportbean != null) {
            // Substance mode shows the sub-project in text_son and content mode shows it in
            // qua_checktext, as in the result of request 100.
            if (check.getType() == 2) {
                text_son.setText(reportbean.getProjectName());
            } else {
                qua_checktext.setText(reportbean.getProjectName());
            }
        }
        if (check.getType() == 1) {

            // Content mode writes its header labels in code. The same label block appears in
            // loadNativeDB and loadData.
            project_name.setText("检查表名:");
            son_name.setText("项目名称:");
            qua_check.setText("子项目名称:");
            qua_pro.setText("建设单位:");
            qua_sonqua.setText("责任单位:");
            qua_checkperson.setText("责任人:");
            quasonquatext.setHint("请选择责任单位");
            qua_checktext.setHint("请选择子项目");

            if (checkDataBean != null) {
                // Scans every unit. If several have typeId 9, the last one's name is the one left
                // showing.
                for (CheckProjectModel.DataBean.UnitsBean unit : checkDataBean.getUnits()) {
                    if (unit.getTypeId() == 9) {
                        qua_pro_text.setText(unit.getUnitName());
                    }
                }
            }

            qua_protext.setText(check.getCheckName());
            qua_sonquatext.setText(checkDataBean.getProjectName());

            // Rows are added from editdataBean's contents, so they stay the same objects the bean
            // holds.
            contentBeanList.addAll(editdataBean.getContents());

            if (isNetWork) {
                text_ok.setText("提交");
            } else {
                text_ok.setText("保存");
            }
            text_ok.setVisibility(View.VISIBLE);

            editCheck_adapter.setEditdataBean(editdataBean);
            editCheck_adapter.setCategoryName(String.valueOf(checkDataBean.getTypeId()));
            recyclerView.setAdapter(editCheck_adapter);
            checkUnitBean = nativeBean.getCheckUnitBean();
            quasonquatext.setText(checkUnitBean.getUnitName());

            // Names are joined with commas and the last comma is cut off, so people "A" and "B"
            // give "A,B,", shown as "A,B". With no people the earlier text stays.
            if (checkUnitBean.getList() != null && checkUnitBean.getList().size() > 0) {
                String s = "";
                for (CheckUnitModel.DataBean.ListBean listBean : checkUnitBean.getList()) {
                    s += listBean.getName() + ",";
                }
                if (s.contains(",")) {
                    qua_checkpersontext.setText(s.substring(0, s.length() - 1));
                }
            }

        } else if (check.getType() == 2) {
            if (checkDataBean != null) {
                for (CheckProjectModel.DataBean.UnitsBean unit : checkDataBean.getUnits()) {
                    if (unit.getTypeId() == 9) {
                        pro_text.setText(unit.getUnitName());
                    }
                }
            }

            text_son.setHint("请选择子项目");
            check_text.setText(check.getCheckName());
            pro_text.setText(checkDataBean.getProjectName());
            text_checkperson.setText(ConfigUtils.getString(mContext, "trueName"));
            // The substances are appended to entylist, and the adapter is redrawn after receiving
            // editdataBean.
            entylist.addAll(editdataBean.getSubstances());

            entyProCheckAdapter.setEditdataBean(editdataBean);
            entyProCheckAdapter.setCategoryName(String.valueOf(checkDataBean.getTypeId()));
            entyProCheckAdapter.notifyDataSetChanged();

            if (isNetWork) {
                text_ok.setText("提交");
            } else {
                text_ok.setText("保存");
            }
            text_ok.setVisibility(View.VISIBLE);
        }

        loadNativeDB2();
    }


    /**
     * Sets up a new check from editdataBean. Content mode keeps only the first content with its
     * violations cleared; substance mode keeps only the first substance with units, standards and
     * stripes cleared. Each mode then installs contentBeanList or entylist as the bean's list, so
     * later additions reach the submitted data.
     */
    private void loadNativeDB() {
        DBHelper helper = new DBHelper(mContext);

        loadNativeDB2();

        if (check.getType() == 1) {
            project_name.setText("检查表名:");
            son_name.setText("项目名称:");
            qua_check.setText("子项目名称:");
            qua_pro.setText("建设单位:");
            qua_sonqua.setText("责任单位:");
            qua_checkperson.setText("责任人:");
            quasonquatext.setHint("请选择责任单位");
            qua_checktext.setHint("请选择子项目");

            if (checkDataBean != null) {
                for (CheckProjectModel.DataBean.UnitsBean unit : checkDataBean.getUnits()) {
                    if (unit.getTypeId() == 9) {
                        qua_pro_text.setText(unit.getUnitName());
                    }
                }
            }

            qua_protext.setText(check.getCheckName());
            qua_sonquatext.setText(checkDataBean.getProjectName());

            // With no contents the screen starts empty, and rows come only from the title button.
            if (editdataBean.getContents().size() > 0) {
                editdataBean.getContents().get(0).setViolations(null);
                contentBeanList.add(editdataBean.getContents().get(0));
            }

            editdataBean.setContents(contentBeanList);

            if (isNetWork) {
                text_ok.setText("提交");
            } else {
                text_ok.setText("保存");
            }
            text_ok.setVisibility(View.VISIBLE);

            editCheck_adapter.setEditdataBean(editdataBean);
            editCheck_adapter.setCategoryName(String.valueOf(checkDataBean.getTypeId()));
            recyclerView.setAdapter(editCheck_adapter);

        } else if (check.getType() == 2) {
            if (checkDataBean != null) {
                for (CheckProjectModel.DataBean.UnitsBean unit : checkDataBean.getUnits()) {
                    if (unit.getTypeId() == 9) {
                        pro_text.setText(unit.getUnitName());
                    }
                }
            }

            text_son.setHint("请选择子项目");
            check_text.setText(check.getCheckName());
            pro_text.setText(checkDataBean.getProjectName());
            text_checkperson.setText(ConfigUtils.getString(mContext, "trueName"));

            // Clearing the first substance's units, standards and stripes means each has to be
            // picked again before submitting; units are required by the submit check.
            if (editdataBean.getSubstances().size() > 0) {
                editdataBean.getSubstances().get(0).setUnits(null);
                editdataBean.getSubstances().get(0).setStandardList(null);
                editdataBean.getSubstances().get(0).setStripeList(null);
                entylist.add(editdataBean.getSubstances().get(0));
            }

            editdataBean.setSubstances(entylist);

            entyProCheckAdapter.setEditdataBean(editdataBean);
            entyProCheckAdapter.setCategoryName(String.valueOf(checkDataBean.getTypeId()));
            entyProCheckAdapter.notifyDataSetChanged();

            if (isNetWork) {
                text_ok.setText("提交");
            } else {
                text_ok.setText("保存");
            }
            text_ok.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the group's data for this check and project from checkLogAddEcho and fills the
     * screen much like loadNativeDB. It keeps every content or substance, labels the button by
     * isCommit, and gives the adapter the project's category name instead of its type id.
     * loadData2 starts first to fetch oldEditdataBean separately.
     */
    private void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("userid", userid);
        param.put("token", token);
        param.put("groupId", selectGroup.getId());
        param.put("checkId", check.getId());
        param.put("projectId", projectId);
        HttpUtils.post(OffLineAddprocheckActivity.this, UrlCollection.checkLogAddEcho(), param, EditProModel.class, new HttpUtils.ResultCallback<EditProModel>() {
            @Override
            public void onSuccess(EditProModel response) {
                if (response.getCode() == 0) {

                    editdataBean = response.getData();
                    // oldEditdataBean is an empty bean until loadData2's response replaces it.
                    oldEditdataBean = new EditProModel.DataBean();
                    loadData2();

                    if (check.getType() == 1) {

                        project_name.setText("检查表名:");
                        son_name.setText("项目名称:");
                        qua_check.setText("子项目名称:");
                        qua_pro.setText("建设单位:");
                        qua_sonqua.setText("责任单位:");
                        qua_checkperson.setText("责任人:");
                        quasonquatext.setHint("请选择责任单位");
                        qua_checktext.setHint("请选择子项目");

                        if (checkDataBean != null) {
                            for (CheckProjectModel.DataBean.UnitsBean unit : checkDataBean.getUnits()) {
                                if (unit.getTypeId() == 9) {
                                    qua_pro_text.setText(unit.getUnitName());
                                }
                            }
                        }

                        qua_protext.setText(check.getCheckName());
                        qua_sonquatext.setText(checkDataBean.getProjectName());

                        contentBeanList.addAll(editdataBean.getContents());

                        // isCommit 1 and 2 give the button different labels; any other value keeps
                        // the layout's text.
                        if (editdataBean.getIsCommit() == 1) {
                            text_ok.setText("提交");
                        } else if (editdataBean.getIsCommit() == 2) {
                            text_ok.setText("提交审核");
                        }
                        text_ok.setVisibility(View.VISIBLE);

                        editCheck_adapter.setEditdataBean(editdataBean);
                        editCheck_adapter.setCategoryName(checkDataBean.getCategoryName());
                        recyclerView.setAdapter(editCheck_adapter);

                    } else if (check.getType() == 2) {
                        if (checkDataBean != null) {
                            for (CheckProjectModel.DataBean.UnitsBean unit : checkDataBean.getUnits()) {
                                if (unit.getTypeId() == 9) {
                                    pro_text.setText(unit.getUnitName());
                                }
                            }
                        }

                        text_son.setHint("请选择子项目");
                        check_text.setText(check.getCheckName());
                        pro_text.setText(checkDataBean.getProjectName());
                        text_checkperson.setText(ConfigUtils.getString(mContext, "trueName"));
                        // Units are cleared on every fetched substance. The submit check then
                        // makes the user pick units again for each one.
                        for (int i = 0; i < editdataBean.getSubstances().size(); i++) {
                            editdataBean.getSubstances().get(i).setUnits(null);
                        }

                        entylist.addAll(editdataBean.getSubstances());

                        entyProCheckAdapter.setEditdataBean(editdataBean);
                        entyProCheckAdapter.setCategoryName(checkDataBean.getCategoryName());
                        entyProCheckAdapter.notifyDataSetChanged();

                        if (editdataBean.getIsCommit() == 1) {
                            text_ok.setText("提交");
                        } else if (editdataBean.getIsCommit() == 2) {
                            text_ok.setText("提交审核");
                        }
                        text_ok.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Repeats loadData's request and keeps the result as oldEditdataBean. Because it is parsed
     * from a separate response, it shares no objects with editdataBean, and later edits leave it
     * as the server sent it.
     */
    private void loadData2() {
        Map<String, String> param = new HashMap<>();
        param.put("userid", userid);
        param.put("token", token);
        param.put("groupId", selectGroup.getId());
        param.put("checkId", check.getId());
        param.put("projectId", projectId);
        HttpUtils.post(OffLineAddprocheckActivity.this, UrlCollection.checkLogAddEcho(), param, EditProModel.class, new HttpUtils.ResultCallback<EditProModel>() {
            @Override
            public void onSuccess(EditProModel response) {
                if (response.getCode() == 0) {
                    oldEditdataBean = response.getData();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void loadNativeDB2() {
        DBHelper helper = new DBHelper(mContext);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests and results come in pairs: 100/200 sub-project, 200/300 unit for content mode,
        // 300/400 content template, 500/600 violation, 600 with 700 or 300 substance unit, and
        // 700/800 substance template. Media pickers answer with 1 and the system camera with
        // RESULT_OK. Camera-video requests only look for a "videoModel" extra.
        switch (requestCode) {
            case 100:
                // Any other result code, such as backing out of the picker, leaves reportbean
                // unchanged.
                if (resultCode == 200) {
                    reportbean = (SonlistModel.DataBean) data.getSerializableExtra("reportbean");
                    if (check.getType() == 2) {
                        text_son.setText(reportbean.getProjectName());
                    } else {
                        qua_checktext.setText(reportbean.getProjectName());
                    }
                }
                break;
            case 200:
                if (resultCode == 300) {
                    // Replaces the unit and rebuilds the people text the same way as in
                    // useNativeBean. When the new unit has no people, the previous unit's names
                    // stay shown.
                    checkUnitBean = (CheckUnitModel.DataBean) data.getSerializableExtra("miitSubprojectsBean");
                    quasonquatext.setText(checkUnitBean.getUnitName());

                    if (checkUnitBean.getList() != null && checkUnitBean.getList().size() > 0) {
                        String s = "";
                        for (CheckUnitModel.DataBean.ListBean listBean : checkUnitBean.getList()) {
                            s += listBean.getName() + ",";
                        }
                        if (s.contains(",")) {
                            qua_checkpersontext.setText(s.substring(0, s.length() - 1));
                        }
                    }
                }
                break;

            case 300:
                if (resultCode == 400) {
                    // The template is copied into a ContentsBean with its check content unescaped
                    // and appended. setContents is given the same list again, which keeps
                    // editdataBean pointing at contentBeanList.
                    EditProModel.DataBean.ContentTemplateBean contentTemplateBean = (EditProModel.DataBean.ContentTemplateBean) data.getSerializableExtra("contentTemplateBean");
                    if (contentTemplateBean != null) {
                        EditProModel.DataBean.ContentsBean bean = new EditProModel.DataBean.ContentsBean();
                        bean.setCases(contentTemplateBean.getCases());
                        bean.setCheckContent(StringEscapeUtils.unescapeHtml(contentTemplateBean.getCheckContent()));
                        bean.setCreater(contentTemplateBean.getCreater());
                        bean.setCreateTime(contentTemplateBean.getCreateTime());
                        bean.setStatus(contentTemplateBean.getStatus());
                        bean.setIsCompliance(contentTemplateBean.getIsCompliance());
                        bean.setId(contentTemplateBean.getId());
                        bean.setTrueName(contentTemplateBean.getTrueName());
                        contentBeanList.add(bean);
                        editdataBean.setContents(contentBeanList);
                        editCheck_adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 500:
                if (resultCode == 600) {
                    // posi holds the content row that the two-argument clicklisnter stored before
                    // starting request 500.
                    violationsBean = (EditProModel.DataBean.ContentTemplateBean.ViolationsBean) data.getSerializableExtra("violationsBean");
                    if(violationsBean!=null){
                        List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violationsBeenList = editdataBean.getContents().get(posi).getViolations();
                        if (violationsBeenList == null) {
                            violationsBeenList = new ArrayList<>();
                        }
                        EditProModel.DataBean.ContentsBean.ViolationsBeanX violations = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                        violations.setEdit("");
                        // The template's id becomes violationId, which the filter in clicklisnter
                        // and the submit path compare with old violation ids. Only the stripes
                        // string is kept; the stripe list and standard list are left null and are
                        // filled later through events 1 and 2.
                        violations.setViolationId(violationsBean.getId());
                        violations.setDescr(violationsBean.getDescr());
                        violations.setFiles(violationsBean.getFiles());
                        violations.setStripeList(violationsBean.getStripeList());
                        violations.setStripes(violationsBean.getStripes());
                        violations.setStandardList(null);
                        violations.setStripeList(null);
                        violationsBeenList.add(violations);
                        // Setting the list back is needed when the violation had none, because the
                        // new ArrayList above is not yet attached to it.
                        editdataBean.getContents().get(posi).setViolations(violationsBeenList);
                        editCheck_adapter.notifyDataSetChanged();
                    }else{
                        // With no template returned, a blank violation with id and violationId 0
                        // is appended instead; submission sends its violationId as "null".
                        List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violationsBeenList = editdataBean.getContents().get(posi).getViolations();
                        if (violationsBeenList == null) {
                            violationsBeenList = new ArrayList<>();
                        }
                        EditProModel.DataBean.ContentsBean.ViolationsBeanX violations = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                        violations.setEdit("");
                        violations.setId(0);
                        violations.setViolationId(0);
                        violations.setDescr("");
                        violationsBeenList.add(violations);
                        editdataBean.getContents().get(posi).setViolations(violationsBeenList);
                        editCheck_adapter.notifyDataSetChanged();
                    }

                }
                break;
            case 600:
                if (resultCode == 700) {
                    // posi is the substance row stored by clicklisnter with -2. The remark is
                    // copied only when the substance's id is nonzero, and a unit with typeId 9
                    // gets a fixed type name instead of its own.
                    unitsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("unitsbean");
                    List<EditProModel.DataBean.substance.UnitsBean> units = editdataBean.getSubstances().get(posi).getUnits();
                    if (units == null) {
                        units = new ArrayList<>();
                        editdataBean.getSubstances().get(posi).setUnits(units);
                    }
                    EditProModel.DataBean.substance.UnitsBean unitsBean1 = new EditProModel.DataBean.substance.UnitsBean();
                    unitsBean1.setProjectUnitId(unitsBean.getId());
                    unitsBean1.setUnitName(unitsBean.getUnitName());
                    unitsBean1.setCreater(unitsBean.getCreater());
                    unitsBean1.setCreateTime(unitsBean.getCreateTime());
                    // For a substance with id 0, the remark read from the database in clicklisnter
                    // is not carried over.
                    if (editdataBean.getSubstances().get(posi).getId() != 0) {
                        unitsBean1.setRemark(unitsBean.getRemark());
                    }
                    if (unitsBean.getTypeId() == 9) {
                        unitsBean1.setTypeName("建设单位");
                    } else {
                        unitsBean1.setTypeName(unitsBean.getTypeName());
                    }
                    unitsBean1.setTypeId(unitsBean.getTypeId());

                    units.add(unitsBean1);
                    entyProCheckAdapter.notifyDataSetChanged();
                } else if (resultCode == 300) {
                    unitsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("miitSubprojectsBean");
                    List<EditProModel.DataBean.substance.UnitsBean> units = editdataBean.getSubstances().get(posi).getUnits();
                    if (units == null) {
                        units = new ArrayList<>();
                        editdataBean.getSubstances().get(posi).setUnits(units);
                    }
                    EditProModel.DataBean.substance.UnitsBean unitsBean1 = new EditProModel.DataBean.substance.UnitsBean();
                    unitsBean1.setProjectUnitId(unitsBean.getId());
                    unitsBean1.setUnitName(unitsBean.getUnitName());
                    unitsBean1.setCreater(unitsBean.getCreater());
                    unitsBean1.setCreateTime(unitsBean.getCreateTime());

                    if (editdataBean.getSubstances().get(posi).getId() != 0) {
                        unitsBean1.setRemark(unitsBean.getRemark());
                    }
                    if (unitsBean.getTypeId() == 9) {
                        unitsBean1.setTypeName("建设单位");
                    } else {
                        unitsBean1.setTypeName(unitsBean.getTypeName());
                    }
                    unitsBean1.setTypeId(unitsBean.getTypeId());
                    units.add(unitsBean1);
                    entyProCheckAdapter.notifyDataSetChanged();
                }
                break;

            case 700:
                if (resultCode == 800) {
                    // The chosen template becomes a new substance with an empty feedback and an
                    // unescaped description. It is appended to entylist, which is also
                    // editdataBean's substance list.
                    substancetemplate = (EditProModel.DataBean.substancetemplate) data.getSerializableExtra("sustancetemplate");
                    if (substancetemplate != null) {
                        EditProModel.DataBean.substance substance = new EditProModel.DataBean.substance();
                        substance.setCases(substancetemplate.getCases());
                        substance.setCreater(substancetemplate.getCreater());
                        substance.setCreateTime(substancetemplate.getCreateTime());
                        substance.setDescr(StringEscapeUtils.unescapeHtml(substancetemplate.getDescr()));
                        substance.setFeedback("");
                        substance.setFiles(substancetemplate.getFiles());
                        substance.setStandards(substancetemplate.getStandards());
                        substance.setTrueName(substancetemplate.getTrueName());
                        substance.setId(substancetemplate.getId());
                        substance.setCaseList(substancetemplate.getCaseList());
                        entylist.add(substance);
                        editdataBean.setSubstances(entylist);
                        entyProCheckAdapter.notifyDataSetChanged();
                    }
                }
                // falls through to the gallery result handling
            case JY_PHOTO_REQUEST_GALLERY:
                // This case is entered for its own request and also by fall-through from 700. A
                // template result arrives with code 800, so this block runs only for a real
                // gallery result carrying code 1.
                if (resultCode == 1) {
                    // The picker returns its selection as a JSON string under "result". A null
                    // parse or null bean list adds nothing, but the adapter is still redrawn.
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson gson = new Gson();
                    ResultModel result = gson.fromJson(stbean, ResultModel.class);
                    if (result != null && result.getBean() != null) {
                        // Each picked item becomes a grid model in jyModel and a FilesBean copied
                        // from that model.
                        for (int i = 0; i < result.getBean().size(); i++) {
                            GridViewImageModel gModel = new GridViewImageModel();
                            gModel.setFileName(result.getBean().get(i).getFileName());
                            gModel.setFileType("1");
                            gModel.setType(1);
                            gModel.setProjectFileSize(result.getBean().get(i).getFileSize());
                            gModel.setProjectFileUrl(result.getBean().get(i).getProjectFileUrl());
                            gModel.setSuffixName(result.getBean().get(i).getSuffixName());
                            gModel.setThumbnailUrl(result.getBean().get(i).getThumbnailUrl());
                            gModel.setProjectId(checkDataBean.getId() + "");
                            DLog.i("111", "--->" + result.getBean().get(i).getThumbnailUrl());
                            jyModel.add(gModel);

                            AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                            bean.setFileName(gModel.getFileName());
                            bean.setSuffixName(gModel.getSuffixName());
                            bean.setFileUrl(gModel.getProjectFileUrl());
                            bean.setThumbnailUrl(gModel.getThumbnailUrl());
                            // offLine true marks the file for uploadImage, and isImageUpload keeps
                            // returning false until the file is uploaded.
                            bean.setOffLine(true);
                            // photolist is the tapped violation's own files list, so the file is
                            // added to that violation.
                            photolist.add(bean);
                        }
                    }
                    editCheck_adapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    //创建图片对象要素
                    GridViewImageModel model = new GridViewImageModel();
                    model.setFileType("1");
                    model.setType(1);
                    // mFilePath was set by OpenCamera before the camera started, and the picture
                    // is read back from that path.
                    model.setProjectFileUrl(mFilePath);
                    // Because "photo" is not empty, the grid click handler treats the item as an
                    // image; it opens the video player only for a null or empty thumbnail.
                    model.setThumbnailUrl("photo");
                    model.setProjectId(checkDataBean.getId() + "");
                    model.setOffLine(true);
                    jyModel.add(model);

                    AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                    bean.setFileName(model.getFileName());
                    bean.setSuffixName(model.getSuffixName());
                    bean.setFileUrl(model.getProjectFileUrl());
                    bean.setThumbnailUrl(model.getThumbnailUrl());
                    bean.setOffLine(true);
                    photolist.add(bean);

                    editCheck_adapter.notifyDataSetChanged();
                }
                // falls through
            case JC_PHOTO_REQUEST_GALLERY:
                // This case is entered for its own request and also by fall-through from
                // JY_PHOTO_REQUEST_CAMERA. A camera result is RESULT_OK, so this block runs only
                // for a gallery result carrying code 1.
                if (resultCode == 1) {
                    // Handles gallery results for a substance in the same way as the violation
                    // gallery case above.
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson gson = new Gson();
                    ResultModel result = gson.fromJson(stbean, ResultModel.class);
                    if (result != null && result.getBean() != null) {
                        for (int i = 0; i < result.getBean().size(); i++) {
                            GridViewImageModel gModel = new GridViewImageModel();
                            gModel.setFileName(result.getBean().get(i).getFileName());
                            gModel.setFileType("1");
                            gModel.setType(1);
                            gModel.setProjectFileSize(result.getBean().get(i).getFileSize());
                            gModel.setProjectFileUrl(result.getBean().get(i).getProjectFileUrl());
                            gModel.setSuffixName(result.getBean().get(i).getSuffixName());
                            gModel.setThumbnailUrl(result.getBean().get(i).getThumbnailUrl());
                            gModel.setProjectId(checkDataBean.getId() + "");
                            DLog.i("111", "--->" + result.getBean().get(i).getThumbnailUrl());
                            jyModel.add(gModel);

                            AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                            bean.setFileName(gModel.getFileName());
                            bean.setSuffixName(gModel.getSuffixName());
                            bean.setFileUrl(gModel.getProjectFileUrl());
                            bean.setThumbnailUrl(gModel.getThumbnailUrl());
                            bean.setOffLine(true);
                            // entyfilelist is the files list of the substance tapped with -4, so
                            // the file lands on that substance.
                            entyfilelist.add(bean);
                        }
                    }
                    entyProCheckAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    // Video picker result for a violation. No thumbnail is set on these items, so
                    // tapping one later opens PlayVideoActivity.
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson gson = new Gson();
                    ResultModel result = gson.fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < result.getBean().size(); i++) {
                        GridViewImageModel gModel = new GridViewImageModel();
                        gModel.setFileName(result.getBean().get(i).getFileName());
                        gModel.setFileType("1");
                        gModel.setType(1);
                        gModel.setProjectFileSize(result.getBean().get(i).getFileSize());
                        gModel.setProjectFileUrl(result.getBean().get(i).getProjectFileUrl());
                        gModel.setSuffixName(result.getBean().get(i).getSuffixName());
                        gModel.setProjectId(checkDataBean.getId() + "");
                        jyModel.add(gModel);

                        AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                        bean.setFileName(gModel.getFileName());
                        bean.setSuffixName(gModel.getSuffixName());
                        bean.setFileUrl(gModel.getProjectFileUrl());
                        bean.setThumbnailUrl(gModel.getThumbnailUrl());
                        // The size is parsed only when it is not empty; a non-numeric size throws
                        // NumberFormatException.
                        if (!TextUtils.isEmpty(gModel.getProjectFileSize())) {
                            bean.setFileSize(Integer.parseInt(gModel.getProjectFileSize()));
                        }
                        bean.setOffLine(true);
                        photolist.add(bean);

                    }
                    editCheck_adapter.notifyDataSetChanged();
                }
                break;
            case JC_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson gson = new Gson();
                    ResultModel result = gson.fromJson(stbean, ResultModel.class);
                    // The same as the violation video case, but the files go to the substance
                    // through entyfilelist.
                    for (int i = 0; i < result.getBean().size(); i++) {
                        GridViewImageModel gModel = new GridViewImageModel();
                        gModel.setFileName(result.getBean().get(i).getFileName());
                        gModel.setFileType("1");
                        gModel.setType(1);
                        gModel.setProjectFileSize(result.getBean().get(i).getFileSize());
                        gModel.setProjectFileUrl(result.getBean().get(i).getProjectFileUrl());
                        gModel.setSuffixName(result.getBean().get(i).getSuffixName());
                        gModel.setProjectId(checkDataBean.getId() + "");
                        jyModel.add(gModel);

                        AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                        bean.setFileName(gModel.getFileName());
                        bean.setSuffixName(gModel.getSuffixName());
                        bean.setFileUrl(gModel.getProjectFileUrl());
                        bean.setThumbnailUrl(gModel.getThumbnailUrl());
                        if (!TextUtils.isEmpty(gModel.getProjectFileSize())) {
                            bean.setFileSize(Integer.parseInt(gModel.getProjectFileSize()));
                        }
                        bean.setOffLine(true);
                        entyfilelist.add(bean);

                    }
                    entyProCheckAdapter.notifyDataSetChanged();
                }
                break;

            case JY_PHOTO_REQUEST_CAMERA_VIDEO:
                // Only the presence of the "videoModel" extra is checked, not resultCode. The
                // loading dialog is dismissed here as well.
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel gModel1 = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    gModel1.setFileType("1");
                    jyModel.add(gModel1);

                    AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                    bean.setFileName(gModel1.getFileName());
                    bean.setSuffixName(gModel1.getSuffixName());
                    bean.setFileUrl(gModel1.getProjectFileUrl());
                    bean.setThumbnailUrl(gModel1.getThumbnailUrl());
                    if (!TextUtils.isEmpty(gModel1.getProjectFileSize())) {
                        bean.setFileSize(Integer.parseInt(gModel1.getProjectFileSize()));
                    }
                    // fileType was set to "1" just above, so filetype always becomes 1 here.
                    if (!TextUtils.isEmpty(gModel1.getFileType())) {
                        bean.setFiletype(Integer.parseInt(gModel1.getFileType()));
                    }
                    bean.setOffLine(true);
                    photolist.add(bean);

                    editCheck_adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }
                break;

            // The same as the violation camera case, except the file goes into entyfilelist and
            // the substance adapter is redrawn.
            case JC_PHOTO_REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    //创建图片对象要素
                    GridViewImageModel model = new GridViewImageModel();
                    model.setFileType("1");
                    model.setType(1);
                    model.setProjectFileUrl(mFilePath);
                    model.setThumbnailUrl("photo");
                    model.setProjectId(checkDataBean.getId() + "");
                    model.setOffLine(true);
                    jyModel.add(model);

                    AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                    bean.setFileName(model.getFileName());
                    bean.setSuffixName(model.getSuffixName());
                    bean.setFileUrl(model.getProjectFileUrl());
                    bean.setThumbnailUrl(model.getThumbnailUrl());
                    bean.setOffLine(true);
                    entyfilelist.add(bean);

                    entyProCheckAdapter.notifyDataSetChanged();
                }
                break;
            case JC_PHOTO_REQUEST_CAMERA_VIDEO:
                // The same as the violation camera-video case, but the item is attached to the
                // substance.
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel gModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    gModel.setFileType("1");
                    jyModel.add(gModel);

                    AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                    bean.setFileName(gModel.getFileName());
                    bean.setSuffixName(gModel.getSuffixName());
                    bean.setFileUrl(gModel.getProjectFileUrl());
                    bean.setThumbnailUrl(gModel.getThumbnailUrl());
                    if (!TextUtils.isEmpty(gModel.getProjectFileSize())) {
                        bean.setFileSize(Integer.parseInt(gModel.getProjectFileSize()));
                    }
                    if (!TextUtils.isEmpty(gModel.getFileType())) {
                        bean.setFiletype(Integer.parseInt(gModel.getFileType()));
                    }
                    bean.setOffLine(true);
                    entyfilelist.add(bean);

                    entyProCheckAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void clicklisnter(int posi, int action) {
        // posi picks the action and action is the row index. -1 adds a violation to content row
        // action, -2 opens the unit picker for substance row action, and 4 opens standard and
        // stripe browsing for substance row action in substance mode. The row is stored in
        // this.posi first for the result and event handlers.
        this.posi = action;
        if (posi == -1) {
            this.posi = action;
            Intent intent = new Intent(mContext, Content_vivoActivity.class);
            Bundle bundle = new Bundle();
            int contentId = 0;
            // contentId stays 0 when the row index is past the end of the contents.
            if (editdataBean.getContents().size() > action) {
                contentId = editdataBean.getContents().get(action).getId();
            }
            // A content with id 0 has no template violations, so the else branch appends a blank
            // violation without opening a picker.
            if (contentId > 0) {
                List<EditProModel.DataBean.ContentsBean> oldcontentBeanList = oldEditdataBean.getContents();

                List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> oldviolationsBeenList = new ArrayList<>();
                List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> violationsBean = new ArrayList<>();
                if (oldcontentBeanList != null && oldcontentBeanList.size() > 0) {
                    // Collects the violations that this content had in oldEditdataBean. The first
                    // content with the same id is used.
                    for (EditProModel.DataBean.ContentsBean data : oldcontentBeanList) {
                        if (contentId == data.getId()) {
                            oldviolationsBeenList.addAll(data.getViolations());
                            break;
                        }
                    }
                }

                // With no old contents, the picker opens with no "list" extra.
                if (oldcontentBeanList.size() <= 0) {
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 500);
                } else {
                    List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violations = editdataBean.getContents().get(action).getViolations();
                    if (violations == null) {
                        violations = new ArrayList<>();
                    }
                    // Removes old violations that are already added, matching each row's
                    // violationId against the old violation's id. Example: old ids 11 and 12, with
                    // a row holding violationId 12, leave 11 to offer.
                    for (EditProModel.DataBean.ContentsBean.ViolationsBeanX template : violations) {
                        Iterator<EditProModel.DataBean.ContentsBean.ViolationsBeanX> iterator = oldviolationsBeenList.iterator();
                        while (iterator.hasNext()) {
                            EditProModel.DataBean.ContentsBean.ViolationsBeanX moudle = iterator.next();
                            if (template.getViolationId() == moudle.getId()) {
                                iterator.remove();
                            }
                        }
                    }
                    for (int i = 0; i < oldviolationsBeenList.size(); i++) {
                        EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX = oldviolationsBeenList.get(i);
                        EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBean1 = new EditProModel.DataBean.ContentTemplateBean.ViolationsBean();
                        violationsBean1.setId(violationsBeanX.getId());
                        violationsBean1.setDescr(violationsBeanX.getDescr());
                        violationsBean1.setFiles(violationsBeanX.getFiles());
                        violationsBean1.setStripeList(violationsBeanX.getStripeList());
                        violationsBean1.setStripes(violationsBeanX.getStripes());
                        violationsBean.add(violationsBean1);
                    }
                    // The remaining old violations are sent as "list"; the picker's choice returns
                    // through request 500 with result code 600.
                    bundle.putSerializable("list", (Serializable) violationsBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 500);
                }
            } else {
                List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violationsBeenList = editdataBean.getContents().get(this.posi).getViolations();
                if (violationsBeenList == null) {
                    violationsBeenList = new ArrayList<>();
                }
                EditProModel.DataBean.ContentsBean.ViolationsBeanX violations = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                violations.setEdit("");
                violations.setId(0);
                violations.setDescr("");
                // The blank violation gets an empty files list, so the media grid can attach to it
                // without creating one first.
                violations.setFiles(new ArrayList<>());
                violations.setStripeList(null);
                violations.setStripes("");
                violationsBeenList.add(violations);
                editdataBean.getContents().get(this.posi).setViolations(violationsBeenList);
                editCheck_adapter.notifyDataSetChanged();
            }


        } else if (posi == -2) {
            // Builds the unit list for substance row action from the project's units. Each unit
            // gets the remark stored in the database for this substance id and the unit's typeId.
            // Units the substance already has are removed, matched by projectUnitId against the
            // unit id.
            Intent intent = new Intent(mContext, UnitActvity.class);
            Bundle bundle = new Bundle();
            int substanceid = editdataBean.getSubstances().get(action).getId();
            List<CheckUnitModel.DataBean> list = new ArrayList<>();
            DBHelper helper = new DBHelper(mContext);
            for (int i = 0; i < checkDataBean.getUnits().size(); i++) {
                CheckProjectModel.DataBean.UnitsBean unitsBean = checkDataBean.getUnits().get(i);
                CheckUnitModel.DataBean unitsBean1 = new CheckUnitModel.DataBean();
                unitsBean1.setId(unitsBean.getId());
                unitsBean1.setTypeName(unitsBean.getTypeName());
                unitsBean1.setUnitName(unitsBean.getUnitName());
                unitsBean1.setNums(unitsBean.getNums());
                unitsBean1.setTypeId(unitsBean.getTypeId());
                unitsBean1.setRemark(helper.getUnitRemark(substanceid, unitsBean.getTypeId(), helper.getReadableDatabase()));
                list.add(unitsBean1);
            }
            if (editdataBean.getSubstances() != null && editdataBean.getSubstances().size() > 0 && editdataBean.getSubstances().get(action).getUnits() != null && editdataBean.getSubstances().get(action).getUnits().size() > 0) {
                for (EditProModel.DataBean.substance.UnitsBean subunitsBean : editdataBean.getSubstances().get(action).getUnits()) {
                    Iterator<CheckUnitModel.DataBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        CheckUnitModel.DataBean unitbeam = iterator.next();
                        if (subunitsBean.getProjectUnitId() == unitbeam.getId()) {
                            iterator.remove();
                        }
                    }
                }
            }
            bundle.putSerializable("list", (Serializable) list);
            // The int id is boxed to an Integer to fit putSerializable.
            bundle.putSerializable("substanceId", (Serializable) substanceid);
            intent.putExtras(bundle);
            startActivityForResult(intent, 600);
        } else if (posi == 4) {
            Intent intent = new Intent(this, OffLineProBaseActivity.class);
            Bundle bundle = new Bundle();
            List<CaseTypeModel.DataBean.StandardLibrariesBean> casestandards = new ArrayList<>();
            List<StripListModel.DataBean> casestrips = new ArrayList<>();
            List<casestandard> casestandardList = new ArrayList<>();
            if (check.getType() == 2) {
                // Substance mode only. this.posi, set above to the row index, selects the
                // substance.
                EditProModel.DataBean.substance subce = entylist.get(this.posi);
                List<standard> standardList = subce.getStandardList();
                List<strips> stripsList = subce.getStripeList();
                // A substance with a nonzero id is matched by id against the clone of
                // oldEditdataBean to recover its original standards and stripes. Id 0 takes the
                // else branch instead.
                if (subce.getId() != 0) {
                    List<standard> standardList1 = new ArrayList<>();
                    List<strips> stripsList1 = new ArrayList<>();
                    try {
                        EditProModel.DataBean o = oldEditdataBean.clone();
                        for (EditProModel.DataBean.substance substance : o.getSubstances()) {
                            Log.d("substance", subce.getSubstanceId() + "           " + substance.getId());
                            if (subce.getId() == substance.getId()) {
                                standardList1.addAll(substance.getStandardList());
                                stripsList1.addAll(substance.getStripeList());
                                break;
                            }
                        }
                        // casestandards lists the standard libraries (id and name) that the
                        // substance had originally.
                        for (standard data1 : standardList1) {
                            CaseTypeModel.DataBean.StandardLibrariesBean option = new CaseTypeModel.DataBean.StandardLibrariesBean();
                            option.setId(data1.getId());
                            option.setStandardName(data1.getStandardName());
                            casestandards.add(option);
                        }
                        // casestandardList holds one entry per clause the substance now has,
                        // tagged with its standard's id and name.
                        for (standard standard : subce.getStandardList()) {
                            if (standard.getStandardContentList() != null) {
                                for (standard.standardlist list : standard.getStandardContentList()) {
                                    casestandard data1 = new casestandard();
                                    data1.setTitle(list.getTitle());
                                    data1.setStandardName(standard.getStandardName());
                                    data1.setId(standard.getId());
                                    casestandardList.add(data1);
                                }
                            }
                        }
                        // The current stripes are copied into casestrips only when the old
                        // substance had at least one stripe.
                        if (stripsList1.size() > 0) {
                            for (strips list : subce.getStripeList()) {
                                StripListModel.DataBean option = new StripListModel.DataBean();
                                option.setContent(list.getContent());
                                option.setId(list.getId());
                                option.setStandardName(list.getStandardName());
                                option.setStandardId(list.getStandardId());
                                option.setCreater(list.getCreater());
                                option.setTypeId(list.getTypeId());
                                option.setTypeName(list.getTypeName());
                                casestrips.add(option);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putSerializable("casestandard", (Serializable) casestandardList);
                    bundle.putSerializable("casestandards", (Serializable) casestandards);
                    List<StripListModel.DataBean> ableselectStrips = new ArrayList<>();

                    if (stripsList != null && stripsList.size() > 0) {
                        for (strips list : stripsList) {
                            StripListModel.DataBean option = new StripListModel.DataBean();
                            option.setContent(list.getContent());
                            option.setId(list.getId());
                            option.setStandardName(list.getStandardName());
                            option.setStandardId(list.getStandardId());
                            option.setCreater(list.getCreater());
                            option.setTypeId(list.getTypeId());
                            option.setTypeName(list.getTypeName());
                            ableselectStrips.add(option);
                        }
                    }
                    // selectCasestrips carries the substance's current stripes.
                    bundle.putSerializable("selectCasestrips", (Serializable) ableselectStrips);

                    // selectInto lists every clause content of the matching old substance, each
                    // with its standard id, title and content.
                    List<casestandard> unableselectcasestandard = new ArrayList<>();
                    for (int i = 0; i < oldEditdataBean.getSubstances().size(); i++) {
                        if (oldEditdataBean.getSubstances().get(i).getId() == subce.getId()) {
                            for (strips data1 : oldEditdataBean.getSubstances().get(i).getStripeList()) {
                                StripListModel.DataBean option = new StripListModel.DataBean();
                                option.setContent(data1.getContent());
                                option.setId(data1.getId());
                                option.setStandardName(data1.getStandardName());
                                option.setStandardId(data1.getStandardId());
                                option.setCreater(data1.getCreater());
                                option.setTypeId(data1.getTypeId());
                                option.setTypeName(data1.getTypeName());
                                casestrips.add(option);
                            }
                            for (int m = 0; m < oldEditdataBean.getSubstances().get(i).getStandardList().size(); m++) {
                                for (int n = 0; n < oldEditdataBean.getSubstances().get(i).getStandardList().get(m).getStandardContentList().size(); n++) {
                                    standard.standardlist standardlist = oldEditdataBean.getSubstances().get(i).getStandardList().get(m).getStandardContentList().get(n);
                                    casestandard data1 = new casestandard();
                                    data1.setStandardId(standardlist.getStandardId());
                                    data1.setContent(standardlist.getContent());
                                    data1.setTitle(standardlist.getTitle());
                                    unableselectcasestandard.add(data1);
                                }
                            }
                        }
                    }
                    bundle.putSerializable("casestrips", (Serializable) casestrips);
                    bundle.putSerializable("selectInto", (Serializable) unableselectcasestandard);
                    intent.putExtras(bundle);
                    // Started without a result: the picker's choices come back as EventBus events
                    // 1 and 2, which use posi to find this substance.
                    startActivity(intent);
                } else {
                    // A substance with id 0 goes to OffLineProBase2Activity with switchtype 1 and
                    // its current clauses and stripes. casestrips and selectCasestrips there hold
                    // the same stripes.
                    casestandardList.clear();
                    casestrips.clear();
                    if (standardList != null && standardList.size() > 0) {
                        for (standard standard1 : standardList) {
                            if (standard1.getStandardContentList() != null) {
                                for (standard.standardlist standardlist2 : standard1.getStandardContentList()) {
                                    casestandard data1 = new casestandard();
                                    data1.setTitle(standardlist2.getTitle());
                                    data1.setStandardName(standard1.getStandardName());
                                    data1.setId(standard1.getId());
                                    casestandardList.add(data1);
                                }
                            }
                        }
                    }
                    if (stripsList != null && stripsList.size() > 0) {
                        for (strips strips : stripsList) {
                            StripListModel.DataBean option = new StripListModel.DataBean();
                            option.setContent(strips.getContent());
                            option.setId(strips.getId());
                            option.setStandardName(strips.getStandardName());
                            option.setStandardId(strips.getStandardId());
                            option.setCreater(strips.getCreater());
                            option.setTypeId(strips.getTypeId());
                            option.setTypeName(strips.getTypeName());
                            casestrips.add(option);
                        }
                    }
                    Intent intent1 = new Intent(this, OffLineProBase2Activity.class);
                    Bundle bundle1 = new Bundle();
                    intent1.putExtra("switchtype", 1);
                    bundle1.putSerializable("casestandard", (Serializable) casestandardList);
                    bundle1.putSerializable("casestrips", (Serializable) casestrips);

                    List<StripListModel.DataBean> ableselectStrips = new ArrayList<>();

                    if (stripsList != null && stripsList.size() > 0) {
                        for (strips strips : stripsList) {
                            StripListModel.DataBean option = new StripListModel.DataBean();
                            option.setContent(strips.getContent());
                            option.setId(strips.getId());
                            option.setStandardName(strips.getStandardName());
                            option.setStandardId(strips.getStandardId());
                            option.setCreater(strips.getCreater());
                            option.setTypeId(strips.getTypeId());
                            option.setTypeName(strips.getTypeName());
                            ableselectStrips.add(option);
                        }
                    }
                    bundle1.putSerializable("selectCasestrips", (Serializable) ableselectStrips);

                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                }
            }
        }
    }

    /**
     * Nested actions. For setposi -3, -1 and -2, setpositon is the row index and posi the
     * violation index. For -4, setpositon is the substance and posi the tapped grid cell. For
     * setposi 0 or more, setposi is the content, setpositon the violation and posi the cell.
     * setpositon and posi are stored for the event and result handlers.
     */
    @Override
    public void clicklisnter(int setposi, int setpositon, int posi) {
        // Both indexes are stored before branching, because events 1 and 2 and the media results
        // read them after the pickers return.
        this.setpositon = setpositon;
        this.posi = posi;
        // -3 is the content mode counterpart of action 4. When both the content id and the
        // violationId are nonzero it opens OffLineProBaseActivity with old and current data;
        // otherwise it opens OffLineProBase2Activity. Choices come back as events 1 and 2.
        if (setposi == -3) {
            if (check.getType() == 1) {
                EditProModel.DataBean.ContentsBean cocontent = contentBeanList.get(this.setpositon);
                EditProModel.DataBean.ContentsBean.ViolationsBeanX violations = contentBeanList.get(this.setpositon).getViolations().get(this.posi);
                if (cocontent.getId() != 0 && violations.getViolationId() != 0) {
                    Intent intent = new Intent(this, OffLineProBaseActivity.class);
                    Bundle bundle = new Bundle();
                    List<CaseTypeModel.DataBean.StandardLibrariesBean> casestandards = new ArrayList<>();
                    List<StripListModel.DataBean> casestrips = new ArrayList<>();
                    List<casestandard> casestandardList = new ArrayList<>();
                    List<standard> standardList = violations.getStandardList();
                    List<strips> stripsList = violations.getStripeList();
                    List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violationsBeenList1 = new ArrayList<>();
                    try {
                        EditProModel.DataBean o = oldEditdataBean.clone();
                        for (EditProModel.DataBean.ContentsBean contentsBean : o.getContents()) {
                            if (cocontent.getId() == contentsBean.getId()) {
                                Log.e("-===============", cocontent.getId() + "" + contentsBean.getId());
                                // Looks up the violation in the cloned old data by matching this
                                // row's violationId with the old violation's id.
                                for (EditProModel.DataBean.ContentsBean.ViolationsBeanX bean : contentsBean.getViolations()) {
                                    if (violations.getViolationId() == bean.getId()) {
                                        Log.e("-------------", violations.getViolationId() + "" + bean.getId());
                                        violationsBeenList1.add(bean);
                                        break;
                                    }
                                }
                            }

                        }
                        if (violationsBeenList1.size() > 0) {
                            List<standard> standardList1 = violationsBeenList1.get(0).getStandardList();
                            List<strips> stripsList1 = violationsBeenList1.get(0).getStripeList();
                            // Old libraries and current clauses are sent only when the old
                            // violation had standards; old stripes are sent whenever it had any.
                            if (standardList1 != null && standardList1.size() > 0) {
                                if (standardList1 != null) {
                                    for (standard standard1 : standardList1) {
                                        CaseTypeModel.DataBean.StandardLibrariesBean option = new CaseTypeModel.DataBean.StandardLibrariesBean();
                                        option.setId(standard1.getId());
                                        option.setStandardName(standard1.getStandardName());
                                        casestandards.add(option);
                                    }
                                }
                                if (violations.getStandardList() != null && violations.getStandardList().size() > 0) {
                                    for (standard standard1 : violations.getStandardList()) {
                                        if (standard1.getStandardContentList() != null) {
                                            for (standard.standardlist standardlist : standard1.getStandardContentList()) {
                                                casestandard data1 = new casestandard();
                                                data1.setTitle(standardlist.getTitle());
                                                data1.setStandardName(standard1.getStandardName());
                                                data1.setId(standard1.getId());
                                                casestandardList.add(data1);
                                            }
                                        }
                                    }
                                }
                            }
                            if (stripsList1 != null && stripsList1.size() > 0) {
                                for (strips list : stripsList1) {
                                    StripListModel.DataBean option = new StripListModel.DataBean();
                                    option.setContent(list.getContent());
                                    option.setId(list.getId());
                                    option.setStandardName(list.getStandardName());
                                    option.setStandardId(list.getStandardId());
                                    option.setCreater(list.getCreater());
                                    option.setTypeId(list.getTypeId());
                                    option.setTypeName(list.getTypeName());
                                    casestrips.add(option);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bundle.putSerializable("casestandard", (Serializable) casestandardList);
                    bundle.putSerializable("casestandards", (Serializable) casestandards);
                    bundle.putSerializable("casestrips", (Serializable) casestrips);
                    List<StripListModel.DataBean> ableselectStrips = new ArrayList<>();
                    // selectCasestrips gathers the stripes of every violation of this content, not
                    // only the tapped one.
                    for (int i = 0; cocontent.getViolations() != null && i < cocontent.getViolations().size(); i++) {
                        if (cocontent.getViolations().get(i).getStripeList() != null && cocontent.getViolations().get(i).getStripeList().size() > 0) {
                            for (strips list : cocontent.getViolations().get(i).getStripeList()) {
                                StripListModel.DataBean option = new StripListModel.DataBean();
                                option.setContent(list.getContent());
                                option.setId(list.getId());
                                option.setStandardName(list.getStandardName());
                                option.setStandardId(list.getStandardId());
                                option.setCreater(list.getCreater());
                                option.setTypeId(list.getTypeId());
                                option.setTypeName(list.getTypeName());
                                ableselectStrips.add(option);
                            }
                        }
                    }

                    bundle.putSerializable("selectCasestrips", (Serializable) ableselectStrips);

                    // selectInto lists every clause content of the matching old violation, and the
                    // search stops after the first match.
                    List<casestandard> unableselectcasestandard = new ArrayList<>();
                    for (int i = 0; i < oldEditdataBean.getContents().size(); i++) {
                        if (oldEditdataBean.getContents().get(i).getId() == cocontent.getId()) {
                            for (int m = 0; m < oldEditdataBean.getContents().get(i).getViolations().size(); m++) {
                                if (oldEditdataBean.getContents().get(i).getViolations().get(m).getId() == violations.getViolationId()) {
                                    for (int j = 0; j < oldEditdataBean.getContents().get(i).getViolations().get(m).getStandardList().size(); j++) {
                                        for (int k = 0; k < oldEditdataBean.getContents().get(i).getViolations().get(m).getStandardList().get(j).getStandardContentList().size(); k++) {
                                            standard.standardlist standardlist = oldEditdataBean.getContents().get(i).getViolations().get(m).getStandardList().get(j).getStandardContentList().get(k);
                                            casestandard data1 = new casestandard();
                                            data1.setStandardId(standardlist.getStandardId());
                                            data1.setContent(standardlist.getContent());
                                            data1.setTitle(standardlist.getTitle());
                                            unableselectcasestandard.add(data1);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    bundle.putSerializable("selectInto", (Serializable) unableselectcasestandard);

                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // For a content or violation with id 0, only the violation's current clauses
                    // and stripes are sent.
                    List<casestandard> casestandardList = new ArrayList<>();
                    List<StripListModel.DataBean> casestrips = new ArrayList<>();

                    if (violations.getStandardList() != null && violations.getStandardList().size() > 0) {
                        for (standard standard : violations.getStandardList()) {
                            if (standard.getStandardContentList() != null) {
                                for (standard.standardlist standardlist : standard.getStandardContentList()) {
                                    casestandard data1 = new casestandard();
                                    data1.setTitle(standardlist.getTitle());
                                    data1.setStandardName(standard.getStandardName());
                                    data1.setId(standard.getId());
                                    casestandardList.add(data1);
                                }
                            }
                        }
                    }
                    if (violations.getStripeList() != null && violations.getStripeList().size() > 0) {
                        for (strips strips : violations.getStripeList()) {
                            StripListModel.DataBean option = new StripListModel.DataBean();
                            option.setContent(strips.getContent());
                            option.setId(strips.getId());
                            option.setStandardName(strips.getStandardName());
                            option.setStandardId(strips.getStandardId());
                            option.setCreater(strips.getCreater());
                            option.setTypeId(strips.getTypeId());
                            option.setTypeName(strips.getTypeName());
                            casestrips.add(option);
                        }
                    }
                    Intent intent = new Intent(this, OffLineProBase2Activity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("switchtype", 1);
                    bundle.putSerializable("casestandards", (Serializable) casestandardList);
                    bundle.putSerializable("casestrips", (Serializable) casestrips);

                    List<StripListModel.DataBean> ableselectStrips = new ArrayList<>();
                    for (int i = 0; cocontent.getViolations() != null && i < cocontent.getViolations().size(); i++) {
                        if (cocontent.getViolations().get(i).getStripeList() != null && cocontent.getViolations().get(i).getStripeList().size() > 0) {
                            for (strips list : cocontent.getViolations().get(i).getStripeList()) {
                                StripListModel.DataBean option = new StripListModel.DataBean();
                                option.setContent(list.getContent());
                                option.setId(list.getId());
                                option.setStandardName(list.getStandardName());
                                option.setStandardId(list.getStandardId());
                                option.setCreater(list.getCreater());
                                option.setTypeId(list.getTypeId());
                                option.setTypeName(list.getTypeName());
                                ableselectStrips.add(option);
                            }
                        }
                    }

                    bundle.putSerializable("selectCasestrips", (Serializable) ableselectStrips);


                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else if (setposi == -2) {
            if (check.getType() == 2) {
                List<standard> standardList = entylist.get(this.setpositon).getStandardList();
                Iterator<standard> standardIterator = standardList.iterator();
                while (standardIterator.hasNext()) {
                    standard standard = standardIterator.next();
                    if (standard.getStandardContentList() != null) {
                        if (standard.getStandardContentList().size() == 0) {
                            standardIterator.remove();
                        }
                    } else {
                        standardIterator.remove();
                    }
                }
                entyProCheckAdapter.notifyDataSetChanged();
            } else if (check.getType() == 1) {
                List<standard> standardList = contentBeanList.get(this.setpositon).getViolations().get(this.posi).getStandardList();
                Iterator<standard> standardIterator = standardList.iterator();
                while (standardIterator.hasNext()) {
                    standard standard = standardIterator.next();
                    if (standard.getStandardContentList() != null) {
                        if (standard.getStandardContentList().size() == 0) {
                            standardIterator.remove();
                        }
                    } else {
                        standardIterator.remove();
                    }
                }
                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (setposi == -1) {
            if (check.getType() == 2) {
                List<standard> standardList = entylist.get(this.setpositon).getStandardList();
                if (standardList != null && standardList.size() > 0) {
                    Iterator<standard> standardIterator = standardList.iterator();
                    while (standardIterator.hasNext()) {
                        standard standard = standardIterator.next();
                        if (standard.getStandardContentList() != null) {
                            if (standard.getStandardContentList().size() == 0) {
                                standardIterator.remove();
                            }
                        } else {
                            standardIterator.remove();
                        }
                    }
                }
                entyProCheckAdapter.notifyDataSetChanged();
            } else {
                List<standard> standardList = contentBeanList.get(this.setpositon).getViolations().get(this.posi).getStandardList();
                if (standardList != null && standardList.size() > 0) {
                    Iterator<standard> standardIterator = standardList.iterator();
                    while (standardIterator.hasNext()) {
                        standard standard = standardIterator.next();
                        if (standard.getStandardContentList() != null) {
                            if (standard.getStandardContentList().size() == 0) {
                                standardIterator.remove();
                            }
                        } else {
                            standardIterator.remove();
                        }
                    }
                }
                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (setposi == -4) {
            // A substance without a files list gets a new one attached first, so entyfilelist is
            // always the substance's own list when media results arrive.
            if (editdataBean.getSubstances().get(this.setpositon) != null && editdataBean.getSubstances().get(this.setpositon).getFiles() != null) {
                entyfilelist = editdataBean.getSubstances().get(this.setpositon).getFiles();
            } else {
                List<AddReportModel.DataBean.violation.FilesBean> filesBeanList = new ArrayList<>();
                entyfilelist = filesBeanList;
                editdataBean.getSubstances().get(this.setpositon).setFiles(entyfilelist);
            }
            // jyModel is rebuilt from scratch for every tap.
            jyModel.clear();
            //根据图片数量显示不同的菜单
            if (entyfilelist != null) {
                // Example: a substance with 3 files and a tap on cell 3 puts 3 empty models in
                // jyModel and opens the popup; the gallery and video pickers then get 3 as their
                // flag. With 8 or more files a toast appears instead of the popup.
                if (posi == entyfilelist.size()) {  //说明图片数量等于网格中数量，则多添加一个选择图片的图标
                    for (int i = 0; i < entyfilelist.size(); i++) {
                        jyModel.add(new GridViewImageModel());
                    }
                    //超过7张图片就不添加了
                    if (entyfilelist.size() > 7) {
                        ToastUtil.show("上传图片视频上限8张");
                    } else {
                        showpopwindowkf1(2);
                    }
                } else {
                    // Copies each file into a grid model with its offLine flag, which decides
                    // between a local path and a server URL below.
                    if (entyfilelist != null && entyfilelist.size() > 0) {
                        for (AddReportModel.DataBean.violation.FilesBean list : entyfilelist) {
                            GridViewImageModel gModel = new GridViewImageModel();
                            gModel.setFileName(list.getFileName());
                            gModel.setSuffixName(list.getSuffixName());
                            gModel.setProjectFileUrl(list.getFileUrl());
                            gModel.setThumbnailUrl(list.getThumbnailUrl());
                            gModel.setProjectFileSize(list.getFileSize() + "");
                            gModel.setOffLine(list.isOffLine());
                            jyModel.add(gModel);

                        }
                    }
                    //进入全屏查看图片视频
                    if (jyModel.get(posi).getThumbnailUrl() == null) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        if(jyModel.get(posi).isOffLine()){
                            intent.putExtra("url", jyModel.get(posi).getProjectFileUrl());
                        }else{
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(posi).getProjectFileUrl());
                        }

                        startActivity(intent);
                    } else if (jyModel.get(posi).getThumbnailUrl().length() == 0) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        if(jyModel.get(posi).isOffLine()){
                            intent.putExtra("url", jyModel.get(posi).getProjectFileUrl());
                        }else{
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(posi).getProjectFileUrl());
                        }

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                        intent.putExtra("position", posi);
                        startActivity(intent);

                    }
                }
            } else {
                showpopwindowkf1(2);
            }
        } else if (setposi >= 0) {

            // setposi is the content index and setpositon the violation index; photolist now
            // refers to that violation's files list, which can be null.
            photolist = editdataBean.getContents().get(setposi).getViolations().get(setpositon).getFiles();

            jyModel.clear();
            //根据图片数量显示不同的菜单
            if (photolist != null) {
                // Same add-cell rule as for substances: a tap just past the last file opens the
                // popup with kind 1, and 8 or more files give the toast instead.
                if (posi == photolist.size()) {  //说明图片数量等于网格中数量，则多添加一个选择图片的图标
                    for (int i = 0; i < photolist.size(); i++) {
                        jyModel.add(new GridViewImageModel());
                    }
                    //超过7张图片就不添加了
                    if (photolist.size() > 7) {
                        ToastUtil.show("上传图片视频上限8张");
                    } else {
                        showpopwindowkf1(1);
                    }
                } else {
                    // Only files with a non-empty URL are copied into jyModel.
                    if (photolist != null && contentBeanList.size() > 0) {
                        for (AddReportModel.DataBean.violation.FilesBean list : photolist) {
                            GridViewImageModel gModel = new GridViewImageModel();
                            gModel.setFileName(list.getFileName());
                            gModel.setSuffixName(list.getSuffixName());
                            gModel.setProjectFileUrl(list.getFileUrl());
                            gModel.setThumbnailUrl(list.getThumbnailUrl());
                            gModel.setProjectFileSize(list.getFileSize() + "");
                            gModel.setOffLine(list.isOffLine());
                            if (!TextUtils.isEmpty(gModel.getProjectFileUrl())) {
                                jyModel.add(gModel);
                            }

                        }
                    }
                    //进入全屏查看图片视频
                    DLog.i("type","--->"+jyModel.get(posi).getFileType());
                    // The viewer choice works the same way as for substance files.
                    if (jyModel.get(posi).getThumbnailUrl() == null) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        if(jyModel.get(posi).isOffLine()){
                            intent.putExtra("url", jyModel.get(posi).getProjectFileUrl());
                        }else{
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(posi).getProjectFileUrl());
                        }
                        startActivity(intent);
                    } else if (jyModel.get(posi).getThumbnailUrl().length() == 0) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        if(jyModel.get(posi).isOffLine()){
                            intent.putExtra("url", jyModel.get(posi).getProjectFileUrl());
                        }else{
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(posi).getProjectFileUrl());
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                        intent.putExtra("position", posi);
                        startActivity(intent);

                    }
                }
            } else {

                // A violation without a files list gets a new one before the popup opens, so
                // picker results appended to photolist reach it.
                photolist = new ArrayList<>();
                editdataBean.getContents().get(setposi).getViolations().get(setpositon).setFiles(photolist);
                showpopwindowkf1(1);
            }
        }


    }

    /**
     * count is the number of uploads started by uploadImage, and subCount the number that have
     * finished, successfully or not. Event 5 is posted when they become equal.
     */
    private int count = 0;
    private int subCount = 0;

    /**
     * Uploads every file marked offLine. Each files list is replaced at once by a new list with
     * only the already-uploaded files, and the callbacks append uploaded files as they succeed;
     * failed files are left out. Example: A (uploaded) with B and C (offline) gives count 2 and
     * [A], later [A, B, C] or [A, C, B] by finish order.
     */
    private void uploadImage() {

        ToastUtil.show("正在上传图片");
        loadingDialog.show();
        // Both counters are reset so that a second round starts counting from zero.
        count = 0;
        subCount = 0;
        if (check.getType() == 1) {
            // Content mode walks contents, then violations, then files; null violation or file
            // lists are skipped by the loop conditions.
            for (int i = 0; i < editdataBean.getContents().size(); i++) {
                for (int j = 0; editdataBean.getContents().get(i).getViolations() != null && j < editdataBean.getContents().get(i).getViolations().size(); j++) {
                    List<AddReportModel.DataBean.violation.FilesBean> newList = new ArrayList<>();
                    for (int k = 0; editdataBean.getContents().get(i).getViolations().get(j).getFiles() != null && k < editdataBean.getContents().get(i).getViolations().get(j).getFiles().size(); k++) {
                        if (editdataBean.getContents().get(i).getViolations().get(j).getFiles().get(k).isOffLine()) {
                            count++;
                            upload(editdataBean.getContents().get(i).getViolations().get(j).getFiles().get(k).getFileUrl(), editdataBean.getContents().get(i).getViolations().get(j).getFiles().get(k), newList);
                        } else {
                            newList.add(editdataBean.getContents().get(i).getViolations().get(j).getFiles().get(k));
                        }
                    }
                    // The new list is installed before any upload finishes, so the callbacks add
                    // to the list the violation now holds.
                    editdataBean.getContents().get(i).getViolations().get(j).setFiles(newList);
                }
            }
        } else {

            // Substance mode walks substances, then their files, the same way.
            for (int j = 0; j < editdataBean.getSubstances().size(); j++) {
                List<AddReportModel.DataBean.violation.FilesBean> newList = new ArrayList<>();
                for (int k = 0; editdataBean.getSubstances().get(j).getFiles() != null && k < editdataBean.getSubstances().get(j).getFiles().size(); k++) {
                    if (editdataBean.getSubstances().get(j).getFiles().get(k).isOffLine()) {
                        count++;
                        upload(editdataBean.getSubstances().get(j).getFiles().get(k).getFileUrl(), editdataBean.getSubstances().get(j).getFiles().get(k), newList);
                    } else {
                        newList.add(editdataBean.getSubstances().get(j).getFiles().get(k));
                    }
                }
                editdataBean.getSubstances().get(j).setFiles(newList);
            }
        }
    }


    /**
     * On success the bean takes the server's values and offLine is cleared, so isImageUpload
     * passes on the next submit. Either callback increments subCount, and the one that makes it
     * equal to count posts event 5.
     */
    private void upload(String filepath, final AddReportModel.DataBean.violation.FilesBean tmpBean, final List<AddReportModel.DataBean.violation.FilesBean> list) {
        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), filepath) {
            @Override
            public void onSucess(UploadImageModel response) {
                super.onSucess(response);
                tmpBean.setOffLine(false);
                tmpBean.setFileName(response.getData().getFileName());
                // The server's file size string is parsed to an int; a non-numeric value throws
                // NumberFormatException.
                tmpBean.setFileSize(Integer.parseInt(response.getData().getFileSize()));
                tmpBean.setFileUrl(response.getData().getProjectFileUrl());
                tmpBean.setSuffixName(response.getData().getSuffixName());
                tmpBean.setThumbnailUrl(response.getData().getThumbnailUrl());
                list.add(tmpBean);
                subCount++;
                Log.i("upload", "count =" + count + "  subCount = " + subCount + " result = success");
                if (count == subCount) {
                    EventBusManager.post(new EventAction(5));
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // A failed file is not added back to list, so it leaves the check. hasFail makes
                // event 5 offer leaving instead of submitting.
                hasFail = true;
                subCount++;
                Log.i("upload", "count =" + count + "  subCount = " + subCount + " result = onFail");
                if (count == subCount) {
                    EventBusManager.post(new EventAction(5));
                }
            }
        }.execute();
    }

    /**
     * True only when no file anywhere in the current check still has offLine set. Type 1 walks
     * contents, then violations, then files; type 2 walks substances, then files. It returns on
     * the first offline file found. A null violation or file list counts as having no offline
     * files.
     */
    private boolean isImageUpload() {
        // Content mode checks contents, then violations, then files; substance mode checks
        // substances, then files. It returns false at the first offLine file, and null violation
        // or file lists count as having none.
        boolean isFlag = true;
        if (check.getType() == 1) {
            for (int i = 0; i < editdataBean.getContents().size(); i++) {
                for (int j = 0; editdataBean.getContents().get(i).getViolations() != null && j < editdataBean.getContents().get(i).getViolations().size(); j++) {
                    for (int k = 0; editdataBean.getContents().get(i).getViolations().get(j).getFiles() != null && k < editdataBean.getContents().get(i).getViolations().get(j).getFiles().size(); k++) {
                        if (editdataBean.getContents().get(i).getViolations().get(j).getFiles().get(k).isOffLine()) {
                            isFlag = false;
                            return isFlag;
                        }
                    }
                }
            }
        } else {

            for (int j = 0; j < editdataBean.getSubstances().size(); j++) {
                for (int k = 0; editdataBean.getSubstances().get(j).getFiles() != null && k < editdataBean.getSubstances().get(j).getFiles().size(); k++) {
                    if (editdataBean.getSubstances().get(j).getFiles().get(k).isOffLine()) {
                        isFlag = false;
                        return isFlag;
                    }
                }
            }

        }
        return isFlag;
    }

    /**
     * Bottom popup offering camera video, video library, photo album and camera. kind 1 starts the
     * JY_ requests for the tapped violation and kind 2 the JC_ requests for the tapped substance.
     * kind 3 has empty branches.
     */
    private void showpopwindowkf1(final int kind) {
        View contentview = LayoutInflater.from(OffLineAddprocheckActivity.this).inflate(R.layout.item_pop_album, null, false);
        TextView tv_album = (TextView) contentview.findViewById(R.id.tv_album);
        TextView tv_paizhao = (TextView) contentview.findViewById(R.id.tv_camera);
        TextView tv_shipinku = (TextView) contentview.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video = (TextView) contentview.findViewById(R.id.tv_camera_video);
        final PopupWindow popupWindow = new PopupWindow(contentview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The popup is anchored to root_layout at the bottom, and the window is dimmed to 0.7
        // alpha until the dismiss listener restores it.
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);

        tv_camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置权限
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OffLineAddprocheckActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (kind == 1) {
                    OpenCameraVideo(JY_PHOTO_REQUEST_CAMERA_VIDEO);
                } else if (kind == 2) {
                    OpenCameraVideo(JC_PHOTO_REQUEST_CAMERA_VIDEO);
                } else if (kind == 3) {

                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });
        tv_shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (kind == 1) {
                    // jyModel.size() passes the number of items already attached, because the
                    // click handler filled jyModel with one model per existing file.
                    OpenVideoActivity(JY_PHOTO_REQUEST_VIDEO, jyModel.size());
                } else if (kind == 2) {
                    OpenVideoActivity(JC_PHOTO_REQUEST_VIDEO, jyModel.size());
                } else if (kind == 3) {

                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // 相册
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kind == 1) {
                    OpenGallery(JY_PHOTO_REQUEST_GALLERY, jyModel.size());
                } else if (kind == 2) {
                    OpenGallery(JC_PHOTO_REQUEST_GALLERY, jyModel.size());
                } else if (kind == 3) {

                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // 照相
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the photo branch the popup is dismissed only when permission is already
                // granted; without it the popup stays open.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OffLineAddprocheckActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (kind == 1) {
                        OpenCamera(JY_PHOTO_REQUEST_CAMERA);
                    } else if (kind == 2) {
                        OpenCamera(JC_PHOTO_REQUEST_CAMERA);
                    } else if (kind == 3) {

                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    /**
     * Stores the path in mFilePath before starting the capture, and the JY_ and JC_ camera results
     * read it back. The file name is the current time in milliseconds plus ".jpg" under the
     * external storage root, passed to the camera as a file Uri.
     */
    public void OpenCamera(int request) {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        File out = new File(mFilePath);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        startActivityForResult(it, request);
    }

    /**
     * flag carries the number of items already attached to the tapped row.
     */
    public void OpenVideoActivity(int vedioRequestCode, int flag) {
        Intent intent = new Intent(mContext, OffLineVideoActivity.class);
        intent.putExtra("flag", flag);
        startActivityForResult(intent, vedioRequestCode);
    }

    /**
     * number is the count already attached, and type is 1 in every call from this class.
     */
    public void OpenGallery(int galleryRequestCode, int number) {
        Intent intent = new Intent(mContext, OffLinePhotoAlbumActivity.class);
        intent.putExtra("flag", number);
        intent.putExtra("type", 1);
        startActivityForResult(intent, galleryRequestCode);
    }

    /**
     * The recorder returns its item in the "videoModel" extra, which the camera-video result cases
     * read.
     */
    public void OpenCameraVideo(int vedioRequestCode) {
        Intent intent = new Intent(this, OffLineCameraRecordActivity.class);
        startActivityForResult(intent, vedioRequestCode);
    }


    /**
     * Changes the activity window's alpha: 0.7 while the popup is open and 1.0 after it is
     * dismissed.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * EventBus 接口
     *
     * @param eventAction
     */
    @Override
    public void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        // Event 1 adds a standard clause and event 2 a stripe to the row chosen before the picker
        // opened. Event 5 ends an upload round. Other types only reach the superclass.
        switch (eventAction.type) {
            case 1:

                // getData1 is the standard library and getData2 the clause that was picked.
                CaseTypeModel.DataBean.StandardLibrariesBean bean1 = (CaseTypeModel.DataBean.StandardLibrariesBean) eventAction.getData1();
                PutModel para = (PutModel) eventAction.getData2();
                // In substance mode the substance comes from posi. A clause joins an existing
                // standard with the same library id, or a new standard is created for it. Example:
                // a second clause from library 3 is appended to the existing standard 3 instead of
                // adding another standard.
                if (check.getType() == 2) {
                    boolean is = false;
                    EditProModel.DataBean.substance subce = entylist.get(posi);
                    List<standard> standardList = subce.getStandardList();
                    if (standardList == null) {
                        standardList = new ArrayList<>();
                    }
                    standard standard1 = new standard();
                    standard1.setId(bean1.getId());
                    standard1.setStandardName(bean1.getStandardName());
                    for (standard data1 : standardList) {
                        if (data1.getId() == standard1.getId()) {
                            List<standard.standardlist> standardlist = data1.getStandardContentList();
                            standard.standardlist data2 = new standard.standardlist();
                            data2.setId(para.getId());
                            data2.setTitle(para.getTitle());
                            data2.setContent(para.getContent());
                            standardlist.add(data2);
                            subce.setStandardList(standardList);
                            is = true;
                        }
                    }
                    // A null standard list was replaced by a new list above; setStandardList
                    // attaches that list to the substance here.
                    if (!is) {
                        List<standard.standardlist> standardlist = new ArrayList<>();
                        standard.standardlist data2 = new standard.standardlist();
                        data2.setId(para.getId());
                        data2.setTitle(para.getTitle());
                        data2.setContent(para.getContent());
                        standardlist.add(data2);
                        standard1.setStandardContentList(standardlist);
                        standardList.add(standard1);
                        subce.setStandardList(standardList);
                    }
                    entyProCheckAdapter.notifyDataSetChanged();
                } else if (check.getType() == 1) {

                    boolean is = false;
                    // In content mode the target is
                    // contentBeanList[setpositon].getViolations()[posi], set by the three-argument
                    // clicklisnter.
                    EditProModel.DataBean.ContentsBean templateBean = contentBeanList.get(this.setpositon);
                    List<standard> standardList = templateBean.getViolations().get(this.posi).getStandardList();
                    if (standardList == null) {
                        standardList = new ArrayList<>();
                    }
                    standard standard1 = new standard();
                    standard1.setId(bean1.getId());
                    standard1.setStandardName(bean1.getStandardName());
                    for (standard data1 : standardList) {
                        if (data1.getId() == standard1.getId()) {
                            List<standard.standardlist> standardlist = data1.getStandardContentList();
                            standard.standardlist data2 = new standard.standardlist();
                            data2.setId(para.getId());
                            data2.setTitle(para.getTitle());
                            data2.setContent(para.getContent());
                            standardlist.add(data2);
                            templateBean.getViolations().get(this.posi).setStandardList(standardList);
                            is = true;
                        }
                    }
                    if (!is) {
                        List<standard.standardlist> standardlist = new ArrayList<>();
                        final standard.standardlist data2 = new standard.standardlist();
                        data2.setId(para.getId());
                        data2.setTitle(para.getTitle());
                        data2.setContent(para.getContent());

                        boolean already = false;
                        for (int j = 0; j < standardlist.size(); j++) {
                            if (para.getId() == standardlist.get(j).getId()) {
                                already = true;
                                break;
                            }
                        }
                        if (!already) {
                            standardlist.add(data2);
                        }

                        standard1.setStandardContentList(standardlist);
                        standardList.add(standard1);
                        templateBean.getViolations().get(this.posi).setStandardList(standardList);
                    }
                    editCheck_adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // Stripes are appended without a duplicate check, so picking the same stripe twice
                // adds it twice.
                StripListModel.DataBean bean = (StripListModel.DataBean) eventAction.getData1();
                if (check.getType() == 2) {
                    // In substance mode the substance comes from posi, and a null stripe list is
                    // replaced by a new one that is then attached.
                    EditProModel.DataBean.substance subce = entylist.get(posi);
                    List<strips> stripsList = subce.getStripeList();
                    if (stripsList == null) {
                        stripsList = new ArrayList<>();
                    }
                    strips strips = new strips();
                    strips.setContent(bean.getContent());
                    strips.setCreater(bean.getCreater());
                    strips.setCreateTime(bean.getCreateTime());
                    strips.setId(bean.getId());
                    strips.setStandardId(bean.getStandardId());
                    strips.setStandardName(bean.getStandardName());
                    strips.setTypeId(bean.getTypeId());
                    strips.setTypeName(bean.getTypeName());
                    stripsList.add(strips);
                    subce.setStripeList(stripsList);
                    entyProCheckAdapter.notifyDataSetChanged();
                } else if (check.getType() == 1) {

                    // In content mode the violation comes from setpositon and posi, as in event 1.
                    EditProModel.DataBean.ContentsBean data = contentBeanList.get(this.setpositon);
                    List<strips> stripsList = data.getViolations().get(this.posi).getStripeList();

                    if (stripsList == null) {
                        stripsList = new ArrayList<>();
                    }
                    strips strips = new strips();
                    strips.setContent(bean.getContent());
                    strips.setCreater(bean.getCreater());
                    strips.setCreateTime(bean.getCreateTime());
                    strips.setId(bean.getId());
                    strips.setStandardId(bean.getStandardId());
                    strips.setStandardName(bean.getStandardName());
                    strips.setTypeId(bean.getTypeId());
                    strips.setTypeName(bean.getTypeName());
                    stripsList.add(strips);
                    data.getViolations().get(this.posi).setStripeList(stripsList);
                    editCheck_adapter.notifyDataSetChanged();
                }
                break;
            // Posted by upload when the last callback arrives. On confirm, a failure closes the
            // screen; otherwise text_ok is clicked to run the submit path again, which now finds
            // no offline files unless new ones were added meanwhile.
            case 5:
                loadingDialog.dismiss();
                String tip;
                if (hasFail) {
                    tip = "数据整合失败，请重新进入当前页面提交记录！";
                } else {
                    tip = "数据整合完成，确认提交当前记录吗？";
                }
                new DialogNotify.Builder(this).content(tip).btnCancleName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        if(hasFail){
                            finish();
                        }else{
                            text_ok.performClick();
                        }
                    }
                }).build().show();
                break;
            default:
                break;
        }
    }


}
