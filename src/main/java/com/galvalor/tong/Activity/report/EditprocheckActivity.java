/*
 * Edits a saved check log and submits it again, in one of two modes picked by the type of the
 * WorkModel.DataBean passed in as "databean": type 9 edits a list of substances shown by
 * EntyProCheckAdapter, and type 8 edits check contents with their violations shown by
 * EditCheck_Adapter. onCreate builds the header, title buttons and submit handler for the chosen
 * mode, then calls loadData, which fetches the log into editdataBean, fetches the common list and
 * fills the header and the adapter's list. The adapters report taps through the two clicklisnter
 * methods, which store the tapped rows in setpositon and posi and then open pickers, media sources
 * or standard editors. Picker and media answers come back through onActivityResult, and standard
 * or stripe choices come back through onEventBusListener; both write into the rows those two
 * indexes name. Submitting turns the edited model into JSON with Gson and posts it through
 * EditLogUpdate.
 */
package com.galvalor.tong.Activity.report;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Activity.PuttedForward.ProBase2Activity;
import com.galvalor.tong.Activity.PuttedForward.ProBaseActivity;
import com.galvalor.tong.Adapter.EditCheck_Adapter;
import com.galvalor.tong.Adapter.EntyProCheckAdapter;
import com.galvalor.tong.Adapter.MonReMessageAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.CommonHttp;
import com.galvalor.tong.Http.EditLogUpdate;
import com.galvalor.tong.Http.EditprocheckHttp;
import com.galvalor.tong.Http.ReportAuitHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.Contents;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.EntySubtance;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.PutModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.SubProjectModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The adapters call back into this activity through BaseRecyclerAdapter.ClickListener and
 * ItemListener, which land in the clicklisnter overloads below. All editing state lives in fields,
 * because results from started activities and bus events arrive later and must find the row the
 * user tapped.
 */
public class EditprocheckActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener,ItemListener {
    private RecyclerView recyclerView;
    /**
     * The work item passed in the intent. Its type chooses the mode (9 or 8), and its formId
     * identifies the log both when it is loaded and when it is submitted. Its id is stored as the
     * project id on every media model built here.
     */
    private WorkModel.DataBean dataBean;
    /**
     * The loaded log, set only when checkupdate answers with code 0. Every edit goes into this
     * object or into lists it shares, and both submit handlers serialize from it.
     */
    private EditProModel.DataBean editdataBean;
    private View headerview;
    /**
     * Set to 0 in type 9 mode and to 1 in type 8 mode.
     */
    private int action;
    private TitleBuilder titleBuilder;
    private TextView project_name, son_name, qua_check, qua_pro, qua_sonqua, qua_checkperson, qua_protext, qua_sonquatext,
            qua_checktext, qua_pro_text, quasonquatext, qua_checkpersontext;
    private RecyclerView header_reycleview;
    private TextView text_ok;
    private TextView text_checkperson, text_son;
    private TextView check_text, pro_text;
    private String userid;
    private String token;
    /**
     * The subproject returned by SonReportActivity with result 200. It stays null until the user
     * picks one, and the submit handlers test for that before choosing a fallback.
     */
    private SubProjectModel.DataBean reportbean;
    private CheckUnitModel.DataBean unitsBean;
    /**
     * The list behind EntyProCheckAdapter in type 9 mode. loadData fills it from the loaded
     * substances. Once a template substance is added through result 800,
     * editdataBean.setSubstances makes it the model's own list, so both names then refer to one
     * list.
     */
    private List<EditProModel.DataBean.substance> entylist = new ArrayList<>();
    /**
     * The list behind EditCheck_Adapter in type 8 mode. After a content is added through result
     * 400, editdataBean.setContents makes this the model's list as well.
     */
    private List<EditProModel.DataBean.ContentsBean> contentBeanList = new ArrayList<>();
    private EntyProCheckAdapter entyProCheckAdapter;
    private EditCheck_Adapter editCheck_adapter;
    private LinearLayout layout_son, layout_checkname;
    /**
     * The unit returned by UnitActvity with result 300 in answer to the header unit picker. When
     * it is set, the type 8 submit sends its id as the unit id.
     */
    private CheckUnitModel.DataBean miitSubprojectsBean;
    /**
     * Read from the intent extra "isModify" (false when absent). It decides what happens after a
     * successful submit: false restarts MainActivity, true posts EventAction(6) to the bus; in
     * both cases the activity finishes.
     */
    private boolean isModify;
    /**
     * The row index stored by the three-argument clicklisnter: a content or substance row, or a
     * violation, depending on the kind. Media results, the kind -1 and -2 pruning and the type 8
     * bus events read it later.
     */
    private int setpositon;
    private LoadingDialog loadingDialog;
    /**
     * Media models for the row currently being edited. Before the picker opens, the click handlers
     * fill it with one placeholder per attached file, so its size is the current file count; that
     * count is passed to the pickers as "flag". For a preview it is rebuilt from the real files
     * and given to BigImageViewActivity.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();
    /**
     * Request codes 1 to 4 serve the files of a type 8 violation: their results go into photolist
     * and refresh EditCheck_Adapter. showpopwindowkf1(1) chooses this group.
     */
    private static final int JY_PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    private static final int JY_PHOTO_REQUEST_VIDEO = 2;// 从视频库中选择
    private static final int JY_PHOTO_REQUEST_CAMERA = 3;//拍照
    private static final int JY_PHOTO_REQUEST_CAMERA_VIDEO = 4;// 视频录制

    /**
     * Request codes 5 to 8 serve the files of a type 9 substance: their results go into
     * entyfilelist and refresh EntyProCheckAdapter. showpopwindowkf1(2) chooses this group.
     */
    private static final int JC_PHOTO_REQUEST_GALLERY = 5;// 从相册中选择
    private static final int JC_PHOTO_REQUEST_VIDEO = 6;// 从视频库中选择
    private static final int JC_PHOTO_REQUEST_CAMERA = 7;//拍照
    private static final int JC_PHOTO_REQUEST_CAMERA_VIDEO = 8;// 视频录制
    /**
     * The file list of the violation last tapped in type 8 mode. It is the same list object the
     * violation holds, so media results appended here appear in the model and in the submitted
     * JSON without copying.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> photolist;
    private EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBean;
    /**
     * The template last returned with result 800. A new substance is built from it.
     */
    private EditProModel.DataBean.substancetemplate substancetemplate;
    /**
     * The file list of the substance last tapped in type 9 mode. Like photolist, it is the model's
     * own list, so appends show up directly.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> entyfilelist;
    /**
     * The second row index. The two-argument clicklisnter sets it to the tapped row, and the
     * three-argument one sets it to the inner violation or file index. Results for requests 500
     * and 600 and the bus events use it to find their target.
     */
    private int posi;

    private MonReMessageAdapter monReMessageAdapter;
    private ArrayList<String> idss = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        text_ok = (TextView) findViewById(R.id.text_ok);
        recyclerView = (RecyclerView) findViewById(R.id.editprocheck_reycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A missing "databean" extra leaves dataBean null, and the type check just below then
        // throws.
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        isModify = getIntent().getBooleanExtra("isModify", false);
        // Both values come from stored preferences with null as the default. Every request made by
        // this screen sends them.
        userid = ConfigUtils.getString(this, "userId", null);
        token = ConfigUtils.getString(this, "token", null);
        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the back key cannot dismiss the dialog while an upload is still
        // running.
        loadingDialog.setCancelable(false);
        // Only types 9 and 8 get a title bar, header, adapter and submit handler. For any other
        // type nothing is built, but loadData still runs.
        if (dataBean.getType() == 9) {
            action = 0;
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText("编辑检查").setlTV("").setlIV(R.mipmap.back).setrTV("")
                    .setrIV(R.mipmap.add).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the substance template picker and passes it only the templates this
                    // log does not use yet. The picker answers to request 700 with result 800.
                    Intent intent = new Intent(EditprocheckActivity.this, CheckEntyListActivity.class);
                    Bundle bundle = new Bundle();
                    // Until loadData succeeds, editdataBean is null and tapping the add button
                    // does nothing.
                    if (editdataBean != null) {


                        try {
                            EditProModel.DataBean clone = editdataBean.clone();
                            // Templates are removed from the list returned by CloneTemp.depCopy,
                            // which is built from the clone's templates.
                            List<EditProModel.DataBean.substancetemplate> substancetemplates = CloneTemp.depCopy(clone.getSubstanceTemplate());

                            for (EditProModel.DataBean.substance substance : clone.getSubstances()) {

                                for (Iterator<EditProModel.DataBean.substancetemplate> iterator = substancetemplates.iterator(); iterator.hasNext(); ) {
                                    EditProModel.DataBean.substancetemplate substancenew = iterator.next();
                                    Log.d("log", substance.getDescr() + "---" + substancenew.getDescr());
                                    // A template is removed when either the substance's own id or
                                    // its substanceId equals the template id. For example,
                                    // substances with substanceId 5 and 8 hide templates 5 and 8
                                    // and leave template 6 in the picker.
                                    if (substance.getId() == substancenew.getId() || substance.getSubstanceId() == substancenew.getId()) {
                                        iterator.remove();
                                    }
                                }
                            }

                            bundle.putSerializable("list", (Serializable) substancetemplates);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 700);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            // The type 9 header shows the check name, project name, chosen subproject and check
            // person above the substance rows.
            headerview = LayoutInflater.from(this).inflate(R.layout.header_editreport, null
                    , false);
            check_text = (TextView) headerview.findViewById(R.id.qua_checktext);
            pro_text = (TextView) headerview.findViewById(R.id.qua_protext);
            text_son = (TextView) headerview.findViewById(R.id.qua_sonquatext);
            layout_son = (LinearLayout) headerview.findViewById(R.id.layout_son);
            text_checkperson = (TextView) headerview.findViewById(R.id.qua_checkpersontext);
            header_reycleview = (RecyclerView) headerview.findViewById(R.id.edit_headerrecycleview);
            // Tapping the subproject text opens SonReportActivity. It answers with result 200,
            // which fills reportbean and this text.
            text_son.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditprocheckActivity.this, SonReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("databean", dataBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });

            // The header is added before the adapter is attached, and this activity receives both
            // the click and the item callbacks. The adapter shows entylist, which is still empty
            // here and is filled by loadData.
            entyProCheckAdapter = new EntyProCheckAdapter(this, entylist);
            entyProCheckAdapter.setHeaderView(headerview);
            entyProCheckAdapter.setClickListener(this);
            entyProCheckAdapter.setitemlistener(this);
            recyclerView.setAdapter(entyProCheckAdapter);
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns every substance into an EntySubtance, checking as it goes, and stops
                    // at the first substance that fails a check. Nothing is sent unless every
                    // substance passes.
                    List<EntySubtance> entySubtanceList = new ArrayList<>();
                    if (editdataBean.getSubstances().size() > 0) {
                        int a = 0;
                        for (EditProModel.DataBean.substance substance : editdataBean.getSubstances()) {

                            a++;
                            // Every substance needs at least one responsible unit. The counter a
                            // is 1-based, so a missing unit on the second substance names item 2
                            // in the toast.
                            if (substance.getUnits() == null || substance.getUnits().size() == 0) {
                                ToastUtil.show("请选择检查信息" + a + "的责任单位");
                                return;
                            }
                            EntySubtance entySubtance = new EntySubtance();
                            // A substance that has not been saved has id 0 and is sent with the
                            // literal string "null" as its id. A saved one sends its numeric id as
                            // text.
                            if (substance.getId() != 0) {
                                entySubtance.setId(substance.getId() + "");
                            } else {
                                entySubtance.setId("null");
                            }

                            entySubtance.setDescr(substance.getDescr());
                            entySubtance.setFiles(substance.getFiles());
                            // isCommit 1 sends status "4" and any other value sends "5". The whole
                            // log uses the same rule, and the button label set in loadData follows
                            // the same values.
                            entySubtance.setStatus(editdataBean.getIsCommit() == 1 ? "4" : "5");
                            entySubtance.setSubstanceId(substance.getSubstanceId() + "");
                            String strip = "";
                            String standard = "";
                            entySubtance.setCases(substance.getCases());
                            List<standard> stundarlist = new ArrayList();
                            // Standard ids are joined with a trailing comma, so ids 3 and 7 give
                            // "3,7,". Each content entry not marked isIsproject becomes its own
                            // standard item, tagged with the id of the standard it came from.
                            if (substance.getStandardList() != null && substance.getStandardList().size() > 0) {
                                for (standard standard1 : substance.getStandardList()) {
                                    standard += standard1.getId() + ",";
                                    List<standard.standardlist> standardlists = standard1.getStandardContentList();
                                    for (standard.standardlist sl : standardlists) {
                                        if (!sl.isIsproject()) {
                                            standard standardItem = new standard();
                                            standardItem.setTitle(sl.getTitle());
                                            standardItem.setContent(sl.getContent());
                                            standardItem.setStandardid(standard1.getId());
                                            stundarlist.add(standardItem);
                                        }
                                    }

                                }
                            }
                            // Stripe ids are joined the same way, for example 11 and 12 give
                            // "11,12,". A null or empty stripe list sends an empty string.
                            if (substance.getStripeList() != null && substance.getStripeList().size() > 0) {
                                for (strips strips : substance.getStripeList()) {
                                    strip += strips.getId() + ",";
                                }
                            }
                            entySubtance.setStandards(standard);
                            entySubtance.setStripes(strip);
                            entySubtance.setStandardContentList(stundarlist);
                            List<EntySubtance.UnitBean> unitBeanList;
                            // The unit id sent is the unit's projectUnitId, not its own id. The
                            // earlier check guarantees this list is non-empty whenever this point
                            // is reached.
                            if (substance.getUnits() != null && substance.getUnits().size() > 0) {
                                unitBeanList = new ArrayList<>();
                                for (EditProModel.DataBean.substance.UnitsBean unit : substance.getUnits()) {
                                    EntySubtance.UnitBean unitBean = new EntySubtance.UnitBean();
                                    unitBean.setRemark(unit.getRemark());
                                    unitBean.setTypeId(unit.getTypeId() + "");
                                    unitBean.setUnitId(unit.getProjectUnitId() + "");
                                    unitBean.setUser(unit.getUser());
                                    unitBeanList.add(unitBean);
                                }
                                entySubtance.setUnits(unitBeanList);
                            }
                            entySubtanceList.add(entySubtance);
                        }
                    } else {
                        ToastUtil.show("请选择或添加问题");
                        return;
                    }

                    // serializeNulls keeps fields that are null as explicit null keys in the JSON
                    // instead of dropping them.
                    Gson gson = new GsonBuilder()
                            .serializeNulls()
                            .create();
                    String entysonstance = gson.toJson(entySubtanceList);
                    EditLogUpdate editLogUpdate = new EditLogUpdate() {
                        @Override
                        public void onactioneditlogupdate(SignModel signModel) {
                            super.onactioneditlogupdate(signModel);
                            try {
                                // Code 401 logs out, code 0 counts as success, and any other code
                                // shows the server message through onFail.
                                if (signModel.getCode() == 401) {
                                    logout();
                                } else if (signModel.getCode() == 0) {
                                    ToastUtil.show(signModel.getMessage());
                                    // When the screen was not opened to modify, success restarts
                                    // MainActivity with the "sign" extra. Otherwise it only tells
                                    // listeners through EventAction(6). The activity finishes in
                                    // both cases.
                                    if (!isModify) {
                                        Intent intent = new Intent(EditprocheckActivity.this, MainActivity.class);
                                        intent.putExtra("sign", "sign");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        startActivity(intent);
                                    } else {
                                        EventBusManager.post(new EventAction(6));
                                    }
                                    finish();
                                } else {
                                    onFail(signModel.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void onFail(String result) {
                            super.onFail(result);
                            ToastUtil.show(result);
                        }
                    };
                    // The subproject id sent here comes from the subproject chosen in
                    // SonReportActivity, or from the loaded check log when none was chosen, and the
                    // status uses the same isCommit rule as each substance.
                    editLogUpdate.entyeditlogupdate(userid, token, dataBean.getFormId() + "", reportbean != null ? reportbean.getId() + "" : editdataBean
                            .getMiitCheckLog().getSubprojectId() + "", editdataBean.getIsCommit() == 1 ? "4" : "5", entysonstance);
                }
            });
        } else if (dataBean.getType() == 8) {
            // Type 8 edits check contents, each with zero or more violations, instead of
            // substances.
            action = 1;
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText("编辑检查").setlTV("").setlIV(R.mipmap.back).setrTV("")
                    .setrIV(R.mipmap.add).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the content template picker with only the templates whose id is not
                    // used as a contentId by an existing content. It answers to request 300 with
                    // result 400.
                    Intent intent = new Intent(EditprocheckActivity.this, CheckListActivity.class);
                    Bundle bundle = new Bundle();
                    // Before loadData succeeds, editdataBean is null; the NullPointerException
                    // from clone() is caught here and only printed.
                    try {
                        EditProModel.DataBean clone = editdataBean.clone();
                        List<EditProModel.DataBean.ContentTemplateBean> contentTemplateBeanList = clone.getContentTemplate();
                        contentTemplateBeanList = CloneTemp.depCopy(contentTemplateBeanList);
                        for (EditProModel.DataBean.ContentsBean contentsBean : clone.getContents()) {
                            for (Iterator<EditProModel.DataBean.ContentTemplateBean> iterator = contentTemplateBeanList.iterator(); iterator.hasNext(); ) {
                                EditProModel.DataBean.ContentTemplateBean contentTemplateBean = iterator.next();
                                // A template is hidden when some content already has it as its
                                // contentId. For example, contents with contentId 2 and 4 leave
                                // templates 1 and 3 in the picker.
                                if (contentsBean.getContentId() == contentTemplateBean.getId()) {
                                    iterator.remove();
                                }
                            }
                        }
                        bundle.putSerializable("list", (Serializable) contentTemplateBeanList);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            // The type 8 header has six label and value pairs. loadData sets the labels and values
            // once the log and the common list have arrived.
            headerview = LayoutInflater.from(this).inflate(R.layout.header_editproreport, null
                    , false);
            layout_checkname = (LinearLayout) headerview.findViewById(R.id.checkname);
            project_name = (TextView) headerview.findViewById(R.id.projectname);
            son_name = (TextView) headerview.findViewById(R.id.projectsonname);
            qua_check = (TextView) headerview.findViewById(R.id.qua_check);
            qua_pro = (TextView) headerview.findViewById(R.id.qua_pro);
            qua_sonqua = (TextView) headerview.findViewById(R.id.qua_sonqua);
            qua_checkperson = (TextView) headerview.findViewById(R.id.qua_checkperson);
            // qua_protext and qua_pro_text are two different views: the first is bound to
            // R.id.quaprotext and shows the check name, the second to R.id.qua_protext and shows
            // the construction unit. qua_sonquatext and quasonquatext differ the same way.
            qua_protext = (TextView) headerview.findViewById(R.id.quaprotext);
            qua_sonquatext = (TextView) headerview.findViewById(R.id.quasonquatext);
            qua_checktext = (TextView) headerview.findViewById(R.id.qua_checktext);
            qua_pro_text = (TextView) headerview.findViewById(R.id.qua_protext);
            quasonquatext = (TextView) headerview.findViewById(R.id.qua_sonquatext);
            qua_checkpersontext = (TextView) headerview.findViewById(R.id.qua_checkpersontext);
            layout_son = (LinearLayout) headerview.findViewById(R.id.layout_son);

            // The chosen subproject comes back from SonReportActivity as result 200. It is shown
            // in qua_checktext, and its own id is used by the type 8 submit.
            layout_checkname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditprocheckActivity.this, SonReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("databean", dataBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
            // Opens the unit picker with the log's project units converted to CheckUnitModel
            // beans, including their people lists. It answers to request 200 with result 300,
            // which updates the unit and person texts.
            layout_son.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditprocheckActivity.this, UnitActvity.class);
                    Bundle bundle = new Bundle();

                    List<CheckUnitModel.DataBean> dataBeanList = new ArrayList<>();
                    if (editdataBean != null)
                    {
                        // Every field the picker may show is copied by hand, because the two bean
                        // types share no class.
                        for (EditProModel.DataBean.MiitProjectUnitsBean miitProjectUnitsBean : editdataBean.getMiitProjectUnits()) {
                            CheckUnitModel.DataBean databeanunit = new CheckUnitModel.DataBean();
                            databeanunit.setId(miitProjectUnitsBean.getId());
                            databeanunit.setAddress(miitProjectUnitsBean.getAddress());
                            databeanunit.setCity(miitProjectUnitsBean.getCity());
                            databeanunit.setUnitName(miitProjectUnitsBean.getUnitName());
                            databeanunit.setCounty(miitProjectUnitsBean.getCounty());
                            databeanunit.setCreater(miitProjectUnitsBean.getCreater());
                            databeanunit.setCreateTime(miitProjectUnitsBean.getCreateTime());
                            databeanunit.setTypeName(miitProjectUnitsBean.getTypeName());
                            databeanunit.setTypeId(miitProjectUnitsBean.getTypeId());
                            dataBeanList.add(databeanunit);
                            if (miitProjectUnitsBean.getList() != null && miitProjectUnitsBean.getList().size() > 0) {
                                List<CheckUnitModel.DataBean.ListBean> listBeans = new ArrayList<>();
                                for (EditProModel.DataBean.MiitProjectUnitsBean.ListBean listBean : miitProjectUnitsBean.getList()) {
                                    CheckUnitModel.DataBean.ListBean listBeandetail = new CheckUnitModel.DataBean.ListBean();
                                    listBeandetail.setCertificateValidity(listBean.getCertificateValidity());
                                    listBeandetail.setCreater(listBean.getCreater());
                                    listBeandetail.setCreateTime(listBean.getCreateTime());
                                    listBeandetail.setId(listBean.getId());
                                    listBeandetail.setIdNo(listBean.getIdNo());
                                    listBeandetail.setName(listBean.getName());
                                    listBeandetail.setProjectIunitId(listBean.getProjectIunitId());
                                    listBeandetail.setQuasiProject(listBean.getQuasiProject());
                                    listBeandetail.setSafetyCertificateNo(listBean.getSafetyCertificateNo());
                                    listBeandetail.setSpecialCertificateNo(listBean.getSpecialCertificateNo());
                                    listBeandetail.setTel(listBean.getTel());
                                    listBeandetail.setCertificateValidity(listBean.getCertificateValidity());
                                    listBeandetail.setUserType(listBean.getUserType());
                                    listBeans.add(listBeandetail);
                                }
                                databeanunit.setList(listBeans);
                            }
                        }

                        bundle.putSerializable("list", (Serializable) dataBeanList);
                    }
                    intent.putExtras(bundle);
                    // Before the log has loaded, the picker opens with no "list" extra.
                    startActivityForResult(intent, 200);
                }
            });
            //来自检查项目
            editCheck_adapter = new EditCheck_Adapter(this, contentBeanList);
            editCheck_adapter.setitemlistener(this);
            editCheck_adapter.setClickListener(this);
            editCheck_adapter.setHeaderView(headerview);
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns every content into a Contents object for the request, stopping at the
                    // first content that fails its check.
                    List<Contents> contentslist = new ArrayList<>();
                    List<EditProModel.DataBean.ContentsBean> beanList = editdataBean.getContents();
                    if (beanList != null && beanList.size() > 0) {
                        int a = 0;
                        for (EditProModel.DataBean.ContentsBean contentsBean : beanList) {
                            a++;
                            // Only a content whose isCompliance is 2 must have at least one
                            // violation. The counter a gives the 1-based position named in the
                            // toast.
                            if (contentsBean.getIsCompliance() == 2 && (contentsBean.getViolations() == null || contentsBean.getViolations().size() == 0))
                            {
                                ToastUtil.show("请选择检查信息" + a + "的违规问题");
                                return;
                            }
                            Contents contents = new Contents();
                            // An unsaved content has id 0 and is sent with the string "null" as
                            // its id.
                            if (contentsBean.getId() != 0) {
                                contents.setId(contentsBean.getId() + "");
                            } else {
                                contents.setId("null");
                            }
                            contents.setContentId(contentsBean.getContentId() + "");
                            contents.setCheckContent(contentsBean.getCheckContent());
                            // The compliance value sent comes from isIsvio ("2" when true, "1"
                            // when false), while the check above reads getIsCompliance.
                            contents.setIsCompliance(contentsBean.isIsvio() ? "2" : "1");
                            contents.setCases(contentsBean.getCases());
                            List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violations = contentsBean.getViolations();
                            if (violations != null && violations.size() > 0) {
                                List<Contents.violation> violationList = new ArrayList<>();
                                for (EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX : violations) {
                                    Contents.violation violation = new Contents.violation();
                                    violation.setDescr(violationsBeanX.getDescr());
                                    String string = "";
                                    String strip = "";
                                    List<standard> standardl = new ArrayList<>();
                                    // A violation with violationId 0 was not picked from a
                                    // template and is sent with violationId "null".
                                    if (violationsBeanX.getViolationId() != 0) {
                                        violation.setViolationId(violationsBeanX.getViolationId() + "");
                                    } else {
                                        violation.setViolationId("null");
                                    }
                                    violation.setStatus(violationsBeanX.getStatus() + "");
                                    // In this loop, string collects the stripe ids and strip
                                    // collects the standard ids. setStandards receives the
                                    // standard ids and setStripes the stripe ids, each
                                    // comma-terminated, such as "4,9,".
                                    if (violationsBeanX.getStripeList() != null && violationsBeanX.getStripeList().size() > 0) {
                                        for (strips strips : violationsBeanX.getStripeList()) {
                                            string += strips.getId() + ",";
                                        }
                                    }
                                    if (violationsBeanX.getStandardList() != null && violationsBeanX.getStandardList().size() > 0) {
                                        for (standard standardd : violationsBeanX.getStandardList()) {
                                            strip += standardd.getId() + ",";
                                            List<standard.standardlist> standardlists = standardd.getStandardContentList();
                                            for (standard.standardlist sl : standardlists) {
                                                // Only content entries not marked isIsproject are
                                                // sent as standard items, each tagged with the id of
                                                // its parent standard.
                                                if (!sl.isIsproject()) {
                                                    standard standard = new standard();
                                                    standard.setTitle(sl.getTitle());
                                                    standard.setContent(sl.getContent());
                                                    standard.setStandardid(standardd.getId());
                                                    standardl.add(standard);
                                                }
                                            }

                                        }
                                    }

                                    violation.setStandards(strip);
                                    violation.setFiles(violationsBeanX.getFiles());
                                    violation.setStripes(string);
                                    violation.setStandardContentList(standardl);
                                    violationList.add(violation);
                                }
                                contents.setViolations(violationList);
                            }
                            contentslist.add(contents);
                        }
                        // Nulls are kept in the JSON, as in the type 9 submit.
                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .create();
                        String contentstr = gson.toJson(contentslist);
                        EditLogUpdate editLogUpdate = new EditLogUpdate() {
                            @Override
                            public void onFail(String result) {
                                super.onFail(result);
                                ToastUtil.show(result);
                            }

                            @Override
                            public void onactioneditlogupdate(SignModel signModel) {
                                super.onactioneditlogupdate(signModel);
                                try {
                                    // Same outcomes as the type 9 callback: code 0 succeeds and
                                    // finishes, code 401 logs out, and any other code shows the
                                    // message.
                                    if (signModel.getCode() == 0) {
                                        ToastUtil.show(signModel.getMessage());
                                        if (!isModify) {
                                            Intent intent = new Intent(EditprocheckActivity.this, MainActivity.class);
                                            intent.putExtra("sign", "sign");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                            startActivity(intent);
                                        } else {
                                            EventBusManager.post(new EventAction(6));
                                        }
                                        finish();
                                    }else if (signModel.getCode()==401)
                                    {
                                        logout();
                                    } else {
                                        onFail(signModel.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // The subproject id comes from the one chosen in SonReportActivity, or
                        // is empty when none was chosen. The unit id comes from the unit chosen in
                        // UnitActvity and falls back to the loaded log's unitId. The person name
                        // is always the loaded log's trueName.
                        editLogUpdate.actioneditlogupdate(userid, token, dataBean.getFormId() + "",
                                reportbean != null ? reportbean.getId() + "" : "",
                                miitSubprojectsBean != null ? miitSubprojectsBean.getId() + "" : editdataBean.getMiitCheckLog().getUnitId() + ""
                                , editdataBean.getIsCommit() == 1 ? "4" : "5", editdataBean.getMiitCheckLog().getTrueName(), contentstr);
                    } else {
                        ToastUtil.show("请选择或添加检查内容");
                    }

                }
            });
        }
        // Runs after the mode-specific setup, so the adapters and header views already exist when
        // the callbacks fill them.
        loadData();
    }

    /**
     * Fetches the log with checkupdate and stores it in editdataBean. It then fetches the common
     * list with CommonHttp and, in that callback, fills the header and the adapter list for the
     * current mode. Without the log, the header and list are never filled and the submit button
     * stays as the layout sets it.
     */
    private void loadData() {
        new EditprocheckHttp() {
            @Override
            public void oncheckup(EditProModel editProModel) {
                super.oncheckup(editProModel);
                if (editProModel.getCode() == 0) {
                    editdataBean = editProModel.getData();
                    EditProModel.DataBean.MiitCheckLogBean miitCheckLogBean = editdataBean.getMiitCheckLog();
                    if (dataBean.getType() == 8) {
                        // The common list is fetched only after the log has loaded, because its
                        // callback reads miitCheckLogBean and editdataBean.
                        new CommonHttp(dataBean.getFormId() + "", "1", userid, token) {
                            @Override
                            public void oncheck(CheckModel checkModel) {
                                if (checkModel.getCode() == 0) {
                                    List<CommonModel> commonModelList = checkModel.getData();
                                    if (commonModelList != null && commonModelList.size() > 0) {
                                        // The first entry's applyUserUrl is copied onto its user,
                                        // and that user is inserted in front. A list [A, B]
                                        // therefore becomes [A's user, A, B] before it goes to the
                                        // adapter.
                                        CommonModel commonModel = commonModelList.get(0);
                                        commonModelList.get(0).getUser().setUrl(commonModelList.get(0).getApplyUserUrl());
                                        CommonModel userBean = commonModel.getUser();
                                        commonModelList.add(0, userBean);
                                        editCheck_adapter.setcommon(commonModelList);
                                    }
                                }
                                // The header is filled after super.oncheck whatever code came
                                // back, so a failed common list only leaves that list empty. If
                                // onFail runs instead, this never happens and the list is not
                                // attached.
                                super.oncheck(checkModel);
                                project_name.setText("检查表名:");
                                son_name.setText("项目名称:");
                                qua_check.setText("子项目名称:");
                                qua_pro.setText("建设单位:");
                                qua_sonqua.setText("责任单位:");
                                qua_checkperson.setText("责任人:");
                                qua_checktext.setHint("请选择子项目");
                                qua_protext.setText(miitCheckLogBean.getCheckName());
                                qua_sonquatext.setText(miitCheckLogBean.getProjectName());
                                // An empty subproject name leaves the text empty so the "choose
                                // subproject" hint shows.
                                if (!TextUtils.isEmpty(miitCheckLogBean.getSubprojectName())) {
                                    qua_checktext.setText(miitCheckLogBean.getSubprojectName());
                                }
                                qua_pro_text.setText(miitCheckLogBean.getConstructionUnit());
                                quasonquatext.setText(miitCheckLogBean.getUnitName());
                                qua_checkpersontext.setText(miitCheckLogBean.getTrueName());
                                // contentBeanList is the adapter's list and receives the loaded
                                // contents here. editdataBean.getContents() stays a separate list
                                // holding the same ContentsBean objects until a content is added
                                // through result 400. Handlers index both lists with the same
                                // position: clicklisnter kind -1 uses getContents(), while kind -3
                                // and the bus events use contentBeanList. The two lists must
                                // therefore stay in the same order.
                                contentBeanList.addAll(editdataBean.getContents());
                                // isCommit 1 labels the button as submit and 2 as submit for
                                // review. Any other value keeps the layout's text, and the button
                                // is made visible either way.
                                if (editdataBean.getIsCommit() == 1) {
                                    text_ok.setText("提交");
                                } else if (editdataBean.getIsCommit() == 2) {
                                    text_ok.setText("提交审核");
                                }
                                text_ok.setVisibility(View.VISIBLE);
                                editCheck_adapter.setEditdataBean(editdataBean);
                                // In type 8 mode the list only appears from here on. Before this
                                // callback runs, the RecyclerView has no adapter.
                                recyclerView.setAdapter(editCheck_adapter);
                            }

                            @Override
                            public void onFail(String result) {
                                super.onFail(result);
                            }
                        }.execute();
                    } else if (dataBean.getType() == 9) {
                        new CommonHttp(dataBean.getFormId() + "", "1", userid, token) {
                            @Override
                            public void oncheck(CheckModel checkModel) {
                                // Same common-list handling as type 8, but it goes to
                                // EntyProCheckAdapter, which was attached in onCreate.
                                if (checkModel.getCode() == 0) {
                                    List<CommonModel> commonModelList = checkModel.getData();
                                    if (commonModelList != null && commonModelList.size() > 0) {
                                        CommonModel commonModel = commonModelList.get(0);
                                        commonModelList.get(0).getUser().setUrl(commonModelList.get(0).getApplyUserUrl());
                                        CommonModel userBean = commonModel.getUser();
                                        commonModelList.add(0, userBean);
                                        entyProCheckAdapter.setcommon(commonModelList);
                                    }
                                }
                                super.oncheck(checkModel);
                                check_text.setText(miitCheckLogBean.getCheckName());
                                pro_text.setText(miitCheckLogBean.getProjectName());
                                text_son.setText(TextUtils.isEmpty(miitCheckLogBean.getSubprojectName()) ? "" : miitCheckLogBean.getSubprojectName());
                                // The person shown comes from getCheckUser(), not from the check
                                // log.
                                text_checkperson.setText(editdataBean.getCheckUser().getTrueName());
                                // The substances are added to entylist, which stays a separate
                                // list from getSubstances() until result 800 replaces the model's
                                // list with entylist. The type 9 handlers index both lists with
                                // the same row numbers, so the two must keep the same order.
                                entylist.addAll(editdataBean.getSubstances());
                                entyProCheckAdapter.setEditdataBean(editdataBean);
                                entyProCheckAdapter.notifyDataSetChanged();
                                if (editdataBean.getIsCommit() == 1) {
                                    text_ok.setText("提交");
                                } else if (editdataBean.getIsCommit() == 2) {
                                    text_ok.setText("提交审核");
                                }
                                text_ok.setVisibility(View.VISIBLE);
                            }
                        }.execute();
                    }
                } else if (editProModel.getCode() == 401) {
                    // A 401 code on the log request logs out. Any other non-zero code shows the
                    // message through onFail.
                    logout();
                } else {
                    onFail(editProModel.getMessage());
                }
            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                ToastUtil.show(result);
            }
        }.checkupdate(userid, token, dataBean.getFormId() + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100) {
            if (requestCode != 200) {
                if (requestCode != 300) {
                    if (requestCode != 500) {
                        if (requestCode != 600) {
                            if (requestCode != 700) {
                                // Each media case uses the list prepared by the last click. The JY
                                // cases need photolist from a type 8 file tap, and the JC cases
                                // need entyfilelist from a type 9 file tap.
                                switch (requestCode) {
                                    case JY_PHOTO_REQUEST_GALLERY:
                                        // The photo picker returns result code 1 with a JSON
                                        // "result" extra holding the chosen files.
                                        if (resultCode == 1) {
                                            String sb = data.getStringExtra("result");
                                            DLog.i("stbean", "--->" + sb);
                                            Gson gson = new Gson();
                                            ResultModel resultModel = gson.fromJson(sb, ResultModel.class);
                                            // A null result or a null bean list adds nothing, but
                                            // the adapter is still refreshed.
                                            if (resultModel != null) {
                                                if (resultModel.getBean() != null) {
                                                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                                                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                                                        // Each picked file is added both to jyModel, which
                                                        // keeps the count passed to the next picker, and as
                                                        // a FilesBean to photolist, which is what gets
                                                        // submitted.
                                                        gridViewImageModel.setFileType("1");
                                                        gridViewImageModel.setType(1);
                                                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                                                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                                                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                                                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                                                        gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                        DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());
                                                        jyModel.add(gridViewImageModel);
                                                        AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                        filesBean.setFileName(gridViewImageModel.getFileName());
                                                        filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                        filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                        filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                        // Integer.parseInt throws NumberFormatException when
                                                        // the size string is not a whole number, for example
                                                        // "12.5".
                                                        filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                        photolist.add(filesBean);
                                                    }
                                                }
                                            }
                                            editCheck_adapter.notifyDataSetChanged();
                                        }
                                        break;
                                    // The camera wrote the photo to mFilePath, which OpenCamera
                                    // set just before launching it. That file is uploaded, and the
                                    // server's answer becomes the new file entry.
                                    case JY_PHOTO_REQUEST_CAMERA:
                                        if (resultCode == RESULT_OK) {
                                            // The dialog is shown before the upload starts and
                                            // dismissed in both onSucess and onFail.
                                            if (!loadingDialog.isShowing()) {
                                                loadingDialog.show();
                                            }

                                            new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                                    ConfigUtils.getString(mContext, "token"), mFilePath) {
                                                @Override
                                                public void onSucess(UploadImageModel model) {
                                                    super.onSucess(model);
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
                                                    gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                    jyModel.add(gridViewImageModel);
                                                    AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                    filesBean.setFileName(gridViewImageModel.getFileName());
                                                    filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                    filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                    filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                    filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                    photolist.add(filesBean);
                                                    editCheck_adapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onFail() {
                                                    super.onFail();
                                                    if (loadingDialog.isShowing()) {
                                                        loadingDialog.dismiss();
                                                    }
                                                }

                                                // A logged-out answer during the upload logs the
                                                // user out.
                                                @Override
                                                public void onlogout() {
                                                    super.onlogout();
                                                    logout();
                                                }
                                            }.execute();
                                        }
                                        // no break: a result code of 1 continues into the gallery handling below
                                    case JC_PHOTO_REQUEST_GALLERY:
                                        // JC results go to entyfilelist, the files of the
                                        // substance tapped through kind -4, and refresh the
                                        // substance adapter.
                                        if (resultCode == 1) {
                                            String sb = data.getStringExtra("result");
                                            DLog.i("stbean", "--->" + sb);
                                            Gson gson = new Gson();
                                            ResultModel resultModel = gson.fromJson(sb, ResultModel.class);
                                            if (resultModel != null) {
                                                if (resultModel.getBean() != null) {
                                                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                                                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                                                        gridViewImageModel.setFileType("1");
                                                        gridViewImageModel.setType(1);
                                                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                                                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                                                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                                                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                                                        gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                        DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());
                                                        jyModel.add(gridViewImageModel);
                                                        AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                        filesBean.setFileName(gridViewImageModel.getFileName());
                                                        filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                        filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                        filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                        filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                        entyfilelist.add(filesBean);
                                                    }
                                                }
                                            }
                                            entyProCheckAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case JY_PHOTO_REQUEST_CAMERA_VIDEO:
                                        // The recorder returns its own model under "videoModel".
                                        // It is used as it is, with file type forced to "1", and
                                        // that type is also parsed into the FilesBean.
                                        if (data != null && data.hasExtra("videoModel")) {
                                            GridViewImageModel mUserModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                                            mUserModel.setFileType("1");
                                            jyModel.add(mUserModel);
                                            AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                            filesBean.setFileName(mUserModel.getFileName());
                                            filesBean.setSuffixName(mUserModel.getSuffixName());
                                            filesBean.setFileUrl(mUserModel.getProjectFileUrl());
                                            filesBean.setThumbnailUrl(mUserModel.getThumbnailUrl());
                                            filesBean.setFileSize(Integer.parseInt(mUserModel.getProjectFileSize()));
                                            filesBean.setFiletype(Integer.parseInt(mUserModel.getFileType()));
                                            photolist.add(filesBean);
                                            editCheck_adapter.notifyDataSetChanged();
                                            loadingDialog.dismiss();
                                        } else if (data != null && data.toString().length() > 15) {
                                            data.getExtras();
                                            loadingDialog.show();
                                            Uri uri = data.getData();
                                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                            Cursor cursor = mContext.getContentResolver().query(uri,
                                                    filePathColumn, null, null, null);
                                            cursor.moveToFirst();

                                            int columnIndex = cursor
                                                    .getColumnIndex(filePathColumn[0]);
                                            final String picturePath = cursor.getString(columnIndex);
                                            cursor.close();
                                            DLog.i("DATA", "--->" + picturePath);
                                            new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                                    ConfigUtils.getString(mContext, "token"), picturePath) {
                                                @Override
                                                public void onSucess(UploadImageModel model) {
                                                    super.onSucess(model);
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
                                                    // Unlike the photo camera path, no thumbnail URL is
                                                    // copied from the upload response here. The preview
                                                    // code plays a file whose thumbnail is null or empty
                                                    // as a video.
                                                    gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                    jyModel.add(gridViewImageModel);
                                                    AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                    filesBean.setFileName(gridViewImageModel.getFileName());
                                                    filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                    filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                    filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                    filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                    photolist.add(filesBean);
                                                    editCheck_adapter.notifyDataSetChanged();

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
                                        break;
                                    case JY_PHOTO_REQUEST_VIDEO:
                                        // The video library also answers with result code 1 and a
                                        // "result" JSON. Here the parsed model and its bean list
                                        // are used without null checks.
                                        if (resultCode == 1) {
                                            String sb = data.getStringExtra("result");
                                            DLog.i("stbean", "--->" + sb);
                                            Gson gson = new Gson();
                                            ResultModel resultModel = gson.fromJson(sb, ResultModel.class);
                                            for (int i = 0; i < resultModel.getBean().size(); i++) {
                                                GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                                gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                                                gridViewImageModel.setFileType("1");
                                                gridViewImageModel.setType(1);
                                                gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                                                gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                                                gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                                                gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                jyModel.add(gridViewImageModel);
                                                AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                filesBean.setFileName(gridViewImageModel.getFileName());
                                                filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                photolist.add(filesBean);
                                            }
                                            editCheck_adapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case JC_PHOTO_REQUEST_CAMERA:
                                        // Same upload as the JY camera case, but the file goes
                                        // into entyfilelist, and this case ends with a break.
                                        if (resultCode == RESULT_OK) {
                                            if (!loadingDialog.isShowing()) {
                                                loadingDialog.show();
                                            }

                                            new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                                    ConfigUtils.getString(mContext, "token"), mFilePath) {
                                                @Override
                                                public void onSucess(UploadImageModel model) {
                                                    super.onSucess(model);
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
                                                    gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                    jyModel.add(gridViewImageModel);
                                                    AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                    filesBean.setFileName(gridViewImageModel.getFileName());
                                                    filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                    filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                    filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                    filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                    entyfilelist.add(filesBean);
                                                    entyProCheckAdapter.notifyDataSetChanged();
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
                                        // Mirror of the JY recording case for substance files.
                                        if (data != null && data.hasExtra("videoModel")) {
                                            GridViewImageModel mUserModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                                            mUserModel.setFileType("1");
                                            jyModel.add(mUserModel);
                                            AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                            filesBean.setFileName(mUserModel.getFileName());
                                            filesBean.setSuffixName(mUserModel.getSuffixName());
                                            filesBean.setFileUrl(mUserModel.getProjectFileUrl());
                                            filesBean.setThumbnailUrl(mUserModel.getThumbnailUrl());
                                            filesBean.setFileSize(Integer.parseInt(mUserModel.getProjectFileSize()));
                                            filesBean.setFiletype(Integer.parseInt(mUserModel.getFileType()));
                                            entyfilelist.add(filesBean);
                                            entyProCheckAdapter.notifyDataSetChanged();
                                            loadingDialog.dismiss();
                                        } else if (data != null && data.toString().length() > 15) {
                                            data.getExtras();
                                            loadingDialog.show();
                                            Uri uri = data.getData();
                                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                            Cursor cursor = mContext.getContentResolver().query(uri,
                                                    filePathColumn, null, null, null);
                                            cursor.moveToFirst();

                                            int columnIndex = cursor
                                                    .getColumnIndex(filePathColumn[0]);
                                            final String picturePath = cursor.getString(columnIndex);
                                            cursor.close();
                                            DLog.i("DATA", "--->" + picturePath);
                                            new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                                    ConfigUtils.getString(mContext, "token"), picturePath) {
                                                @Override
                                                public void onSucess(UploadImageModel model) {
                                                    super.onSucess(model);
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
                                                    gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                    jyModel.add(gridViewImageModel);
                                                    AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                    filesBean.setFileName(gridViewImageModel.getFileName());
                                                    filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                    filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                    filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                    filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                    entyfilelist.add(filesBean);
                                                    entyProCheckAdapter.notifyDataSetChanged();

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
                                        break;
                                    case JC_PHOTO_REQUEST_VIDEO:
                                        // Mirror of the JY video library case for substance files.
                                        if (resultCode == 1) {
                                            String sb = data.getStringExtra("result");
                                            DLog.i("stbean", "--->" + sb);
                                            Gson gson = new Gson();
                                            ResultModel resultModel = gson.fromJson(sb, ResultModel.class);
                                            for (int i = 0; i < resultModel.getBean().size(); i++) {
                                                GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                                gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                                                gridViewImageModel.setFileType("1");
                                                gridViewImageModel.setType(1);
                                                gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                                                gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                                                gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                                                gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                jyModel.add(gridViewImageModel);
                                                AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                filesBean.setFileName(gridViewImageModel.getFileName());
                                                filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                entyfilelist.add(filesBean);
                                            }
                                            entyProCheckAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                }
                            } else {
                                // Builds a substance from the chosen template. Its substanceId is
                                // the template id, which hides the template from the picker next
                                // time and links the kind 4 branch of clicklisnter back to the
                                // template's standards and stripes. The description is
                                // HTML-unescaped, so "a &amp; b" becomes "a & b". Its id is not
                                // set here.
                                if (resultCode == 800) {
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
                                        substance.setSubstanceId(substancetemplate.getId());
                                        substance.setCaseList(substancetemplate.getCaseList());
                                        entylist.add(substance);
                                        editdataBean.setSubstances(entylist);
                                        entyProCheckAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Request 700 answered with result code 1 is handled like a photo
                                // picker result and goes into photolist, the type 8 violation
                                // files.
                                if (resultCode == 1) {
                                    String sb = data.getStringExtra("result");
                                    DLog.i("stbean", "--->" + sb);
                                    Gson gson = new Gson();
                                    ResultModel resultModel = gson.fromJson(sb, ResultModel.class);

                                    if (resultModel != null) {
                                        if (resultModel.getBean() != null) {
                                            for (int i = 0; i < resultModel.getBean().size(); i++) {
                                                GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                                gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                                                gridViewImageModel.setFileType("1");
                                                gridViewImageModel.setType(1);
                                                gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                                                gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                                                gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                                                gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                                                gridViewImageModel.setProjectId(dataBean.getId() + "");
                                                DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());
                                                jyModel.add(gridViewImageModel);
                                                AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                                filesBean.setFileName(gridViewImageModel.getFileName());
                                                filesBean.setSuffixName(gridViewImageModel.getSuffixName());
                                                filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());
                                                filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                                                filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                                                photolist.add(filesBean);
                                            }
                                        }
                                    }

                                    // Refreshes the content adapter even when the result held no
                                    // files.
                                    editCheck_adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (resultCode == 700) {
                            // The unit picker opened by kind -2 answers here. posi still holds the
                            // substance row from that click, and the unit is appended to that
                            // substance.
                            unitsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("unitsbean");
                            List<EditProModel.DataBean.substance.UnitsBean> unitsBeans = editdataBean.getSubstances().get(posi).getUnits();
                            // A substance with no unit list gets a new one, attached to the
                            // substance before the append so the unit is kept.
                            if (unitsBeans == null) {
                                unitsBeans = new ArrayList<>();
                                editdataBean.getSubstances().get(posi).setUnits(unitsBeans);
                            }
                            EditProModel.DataBean.substance.UnitsBean unitsBean1 = new EditProModel.DataBean.substance.UnitsBean();
                            unitsBean1.setProjectUnitId(unitsBean.getId());
                            unitsBean1.setUnitName(unitsBean.getUnitName());
                            unitsBean1.setCreater(unitsBean.getCreater());
                            unitsBean1.setCreateTime(unitsBean.getCreateTime());
                            // The remark is copied only for a saved substance (id not 0). A new
                            // substance gets its unit without a remark.
                            if (editdataBean.getSubstances().get(posi).getId() != 0) {
                                unitsBean1.setRemark(unitsBean.getRemark());
                            }
                            // A unit with typeId 9 is labelled as the construction unit. Any other
                            // type keeps the name the picker supplied.
                            if (unitsBean.getTypeId() == 9)
                            {
                                unitsBean1.setTypeName("建设单位");
                            }else {
                                unitsBean1.setTypeName(unitsBean.getTypeName());
                            }
                            unitsBean1.setTypeId(unitsBean.getTypeId());
                            unitsBeans.add(unitsBean1);
                            entyProCheckAdapter.notifyDataSetChanged();
                        } else if (resultCode == 300) {
                            unitsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("miitSubprojectsBean");
                            List<EditProModel.DataBean.substance.UnitsBean> unitsBeans = editdataBean.getSubstances().get(posi).getUnits();
                            if (unitsBeans == null) {
                                unitsBeans = new ArrayList<>();
                                editdataBean.getSubstances().get(posi).setUnits(unitsBeans);
                            }
                            EditProModel.DataBean.substance.UnitsBean unitsBean1 = new EditProModel.DataBean.substance.UnitsBean();
                            unitsBean1.setProjectUnitId(unitsBean.getId());
                            unitsBean1.setUnitName(unitsBean.getUnitName());
                            unitsBean1.setCreater(unitsBean.getCreater());
                            unitsBean1.setCreateTime(unitsBean.getCreateTime());
                            if (editdataBean.getSubstances().get(posi).getId() != 0) {
                                unitsBean1.setRemark(unitsBean.getRemark());
                            }
                            if (unitsBean.getTypeId() == 9)
                            {
                                unitsBean1.setTypeName("建设单位");
                            }else
                            {
                                unitsBean1.setTypeName(unitsBean.getTypeName());
                            }
                            unitsBean1.setTypeId(unitsBean.getTypeId());
                            unitsBeans.add(unitsBean1);
                            entyProCheckAdapter.notifyDataSetChanged();
                        }
                    } else if (resultCode == 600) {
                        // The violation picker opened by kind -1 answers here, and posi is the
                        // content row from that click.
                        violationsBean = (EditProModel.DataBean.ContentTemplateBean.ViolationsBean) data.getSerializableExtra("violationsBean");
                        if (violationsBean != null) {
                            // The violation is appended to the content's own list, so that list
                            // must already exist. The kind -1 click creates it only on its
                            // non-template path.
                            List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violationsBeanXList = editdataBean.getContents().get(posi).getViolations();
                            EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                            violationsBeanX.setEdit("");
                            violationsBeanX.setViolationId(violationsBean.getId());
                            violationsBeanX.setDescr(violationsBean.getDescr());
                            violationsBeanX.setFiles(violationsBean.getFiles());
                            violationsBeanX.setStripeList(violationsBean.getStripeList());
                            violationsBeanX.setStripes(violationsBean.getStripes());
                            // The new violation keeps the template's stripes string, but both its
                            // standard list and its stripe list end up null.
                            violationsBeanX.setStandardList(null);
                            violationsBeanX.setStripeList(null);
                            violationsBeanXList.add(violationsBeanX);
                            editdataBean.getContents().get(posi).setViolations(violationsBeanXList);
                            editCheck_adapter.notifyDataSetChanged();
                        } else {
                            // With no violation in the result, an empty one (id 0, violationId 0,
                            // empty description) is appended, which is sent later with violationId
                            // "null".
                            List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violationsBeanXList = editdataBean.getContents().get(posi).getViolations();
                            EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                            violationsBeanX.setEdit("");
                            violationsBeanX.setId(0);
                            violationsBeanX.setViolationId(0);
                            violationsBeanX.setDescr("");
                            violationsBeanXList.add(violationsBeanX);
                            editdataBean.getContents().get(posi).setViolations(violationsBeanXList);
                            editCheck_adapter.notifyDataSetChanged();
                        }
                    }
                } else if (resultCode == 400) {
                    // The content template picker answers here. The new content takes the template
                    // id as its contentId, which hides the template from the picker next time and
                    // lets kind -1 find the template's violations.
                    EditProModel.DataBean.ContentTemplateBean contentTemplateBean = (EditProModel.DataBean.ContentTemplateBean) data.getSerializableExtra("contentTemplateBean");
                    if (contentTemplateBean != null) {
                        EditProModel.DataBean.ContentsBean contentsBean = new EditProModel.DataBean.ContentsBean();
                        contentsBean.setCases(contentTemplateBean.getCases());
                        // HTML entities in the template text are unescaped, so "a &amp; b" is
                        // stored as "a & b". The content gets no id, so it is submitted with id
                        // "null".
                        contentsBean.setCheckContent(StringEscapeUtils.unescapeHtml(contentTemplateBean.getCheckContent()));
                        contentsBean.setCreater(contentTemplateBean.getCreater());
                        contentsBean.setCreateTime(contentTemplateBean.getCreateTime());
                        contentsBean.setStatus(contentTemplateBean.getStatus());
                        contentsBean.setIsCompliance(contentTemplateBean.getIsCompliance());
                        contentsBean.setContentId(contentTemplateBean.getId());
                        contentsBean.setTrueName(contentTemplateBean.getTrueName());
                        contentBeanList.add(contentsBean);
                        // From here on, the model's contents and the adapter's list are one list
                        // object.
                        editdataBean.setContents(contentBeanList);
                        editCheck_adapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == 300) {
                // The header unit picker answers here. The unit name goes in the unit text, and
                // its people's names become the person text.
                miitSubprojectsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("miitSubprojectsBean");
                quasonquatext.setText(miitSubprojectsBean.getUnitName());
                if (miitSubprojectsBean.getList() != null && miitSubprojectsBean.getList().size() > 0) {
                    String liststr = "";
                    for (CheckUnitModel.DataBean.ListBean listBean : miitSubprojectsBean.getList()) {
                        liststr += listBean.getName() + ",";
                    }
                    // Names are joined with a trailing comma and the last character is cut, so
                    // "Li,Wang," becomes "Li,Wang". An empty people list leaves the previous
                    // person text in place.
                    if (liststr.contains(",")) {
                        qua_checkpersontext.setText(liststr.substring(0, liststr.length() - 1));
                    }
                }
            }
        } else if (resultCode == 200) {
            // reportbean also supplies the subproject id for the type 8 submit.
            reportbean = (SubProjectModel.DataBean) data.getSerializableExtra("reportbean");
            if (dataBean.getType() == 9) {
                // Type 9 shows the subproject in text_son; type 8 shows it in the subproject text
                // of its own header.
                text_son.setText(reportbean.getProjectName());
            } else {
                qua_checktext.setText(reportbean.getProjectName());
            }
        }
    }


    @Override
    public void clicklisnter(int kind, int position) {
        posi = position;
        if (kind == -1) {
            posi = position;
            Intent intent = new Intent(mContext, Content_vivoActivity.class);
            Bundle bundle = new Bundle();
            int id = editdataBean.getContents().get(position).getContentId();
            // A content with no template (contentId 0 or less) has no template violations to
            // offer. An empty violation is appended directly, the list is created first if
            // missing, and no picker opens.
            if (id <= 0) {
                List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violationsBeanX = editdataBean.getContents().get(posi).getViolations();
                if (violationsBeanX == null) {
                    violationsBeanX = new ArrayList<>();
                }
                EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeans = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                violationsBeans.setEdit("");
                violationsBeans.setId(0);
                violationsBeans.setDescr("");
                violationsBeans.setFiles(new ArrayList<AddReportModel.DataBean.violation.FilesBean>());
                violationsBeans.setStripeList(null);
                violationsBeans.setStripes("");
                violationsBeanX.add(violationsBeans);
                editdataBean.getContents().get(posi).setViolations(violationsBeanX);
                editCheck_adapter.notifyDataSetChanged();
                return;
            }
            // Collects the violations of the content's own template, matched by contentId. The
            // first match wins.
            List<EditProModel.DataBean.ContentTemplateBean> contentTemplateBeanList = editdataBean.getContentTemplate();
            List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> violationsBeanList = new ArrayList<>();
            if (contentTemplateBeanList != null && contentTemplateBeanList.size() > 0) {
                for (EditProModel.DataBean.ContentTemplateBean contentTemplateBean : contentTemplateBeanList) {
                    if (id == contentTemplateBean.getId()) {
                        violationsBeanList.addAll(contentTemplateBean.getViolations());
                        break;
                    }
                }
            }
            // With no templates at all, the picker opens without a "list" extra.
            if (contentTemplateBeanList.size() <= 0) {
                intent.putExtras(bundle);
                startActivityForResult(intent, 500);
            } else {


                for (EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX : editdataBean.getContents().get(position).getViolations()) {

                    for (Iterator<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> iterator = violationsBeanList.iterator(); iterator.hasNext(); ) {
                        EditProModel.DataBean.ContentTemplateBean.ViolationsBean contentTemplateBean = iterator.next();
                        // Violations already used by this content are removed by violationId. For
                        // example, template violations 1, 2 and 3 with violation 2 in use leave 1
                        // and 3.
                        if (violationsBeanX.getViolationId() == contentTemplateBean.getId()) {
                            iterator.remove();
                        }
                    }
                }

                bundle.putSerializable("list", (Serializable) violationsBeanList);
                intent.putExtras(bundle);
                // Answers with result 600 to request 500.
                startActivityForResult(intent, 500);
            }
        } else if (kind == -2) {
            Intent intent = new Intent(mContext, UnitActvity.class);
            Bundle bundle = new Bundle();
            int substanceId = editdataBean.getSubstances().get(position).getSubstanceId();
            // Asks the server for the units that can serve this substance in this project, then
            // opens the unit picker with the units the substance already has removed.
            new ReportAuitHttp() {
                @Override
                public void oncheckunit(CheckUnitModel checkUnitModel) {
                    super.oncheckunit(checkUnitModel);
                    if (checkUnitModel.getCode() == 0) {
                        List<CheckUnitModel.DataBean> dataBeanList = checkUnitModel.getData();
                        List<EditProModel.DataBean.substance.UnitsBean> unitsBeanList;
                        if (editdataBean.getSubstances() != null && editdataBean.getSubstances().size() > 0) {
                            if (editdataBean.getSubstances().get(position).getUnits() != null && editdataBean.getSubstances().get(position).getUnits().size() > 0) {
                                unitsBeanList = editdataBean.getSubstances().get(position).getUnits();
                                for (EditProModel.DataBean.substance.UnitsBean unitsBean : unitsBeanList) {

                                    for (Iterator<CheckUnitModel.DataBean> iterator = dataBeanList.iterator(); iterator.hasNext(); ) {
                                        CheckUnitModel.DataBean unitsBean1 = iterator.next();
                                        // A unit is hidden when the substance already holds one
                                        // whose projectUnitId equals the unit id. For example,
                                        // server units 10, 11 and 12 with unit 11 attached leave
                                        // 10 and 12.
                                        if (unitsBean.getProjectUnitId() == unitsBean1.getId()) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            bundle.putSerializable("list", (Serializable) dataBeanList);
                            bundle.putSerializable("substanceId", substanceId);
                            intent.putExtras(bundle);
                            // Both branches pass the same extras and use request 600. The picker
                            // answers with result 700 or 300.
                            startActivityForResult(intent, 600);
                        } else {
                            bundle.putSerializable("list", (Serializable) dataBeanList);
                            bundle.putSerializable("substanceId", substanceId);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 600);
                        }
                    } else if (checkUnitModel.getCode() == 401) {
                        logout();
                    } else {
                        onFail(checkUnitModel.getMessage());
                    }
                }

                @Override
                public void onFail(String result) {
                    super.onFail(result);
                    ToastUtil.show(result);
                }
            }.projectunit(userid, token, substanceId + "", dataBean.getProjectId() + "");
        } else if (kind == 4) {

            Intent intent = new Intent(this, ProBaseActivity.class);
            Bundle bundle = new Bundle();
            List<CaseTypeModel.DataBean.StandardLibrariesBean> casestandards = new ArrayList<>();
            List<StripListModel.DataBean> casestrips = new ArrayList<>();
            List<casestandard> casestandardlist = new ArrayList<>();
            //编辑检查
            if (dataBean.getType() == 9) {
                EditProModel.DataBean.substance substance = entylist.get(posi);
                List<standard> standardl = substance.getStandardList();
                List<strips> stripsList = substance.getStripeList();
                //如果是在模板中选择的检库条法规的话
                if (substance.getSubstanceId() != 0) {
                    List<standard> standardbase = new ArrayList<>();
                    List<strips> stripsbasel = new ArrayList<>();
                    try {
                        EditProModel.DataBean clone = editdataBean.clone();
                        List<EditProModel.DataBean.substancetemplate> substancetemplates = clone.getSubstanceTemplate();
                        for (EditProModel.DataBean.substancetemplate substancetemplate : substancetemplates) {
                            Log.d("substance", substance.getSubstanceId() + "           " + substancetemplate.getId());
                            // Stops at the first template with this id and takes its standards and
                            // stripes.
                            if (substance.getSubstanceId() == substancetemplate.getId()) {
                                standardbase.addAll(substancetemplate.getStandardList());
                                stripsbasel.addAll(substancetemplate.getStripeList());
                                break;
                            }
                        }
                        // casestandards lists the template's standards by id and name only, as the
                        // choices offered.
                        for (standard standard : standardbase) {
                            CaseTypeModel.DataBean.StandardLibrariesBean casestandard = new CaseTypeModel.DataBean.StandardLibrariesBean();
                            casestandard.setId(standard.getId());
                            casestandard.setStandardName(standard.getStandardName());
                            casestandards.add(casestandard);
                        }

                        //未转移检库条法路
                        List<standard> cstandards = substance.getStandardList();
                        for (standard casestandards1 : cstandards) {
                            if (casestandards1.getStandardContentList() != null) {
                                for (standard.standardlist sl : casestandards1.getStandardContentList()) {
                                    casestandard casestandard = new casestandard();
                                    casestandard.setTitle(sl.getTitle());
                                    casestandard.setStandardName(casestandards1.getStandardName());
                                    casestandard.setId(casestandards1.getId());
                                    casestandardlist.add(casestandard);
                                }
                            }
                        }

                        //条文库
                        if (stripsbasel.size() > 0) {
                            List<strips> stripsbase = substance.getStripeList();
                            for (strips strips : stripsbase) {
                                StripListModel.DataBean dataBean = new StripListModel.DataBean();
                                dataBean.setContent(strips.getContent());
                                dataBean.setId(strips.getId());
                                dataBean.setStandardName(strips.getStandardName());
                                dataBean.setStandardId(strips.getStandardId());
                                dataBean.setCreater(strips.getCreater());
                                dataBean.setTypeId(strips.getTypeId());
                                dataBean.setTypeName(strips.getTypeName());
                                casestrips.add(dataBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putSerializable("casestandard", (Serializable) casestandardlist);

                    bundle.putSerializable("casestandards", (Serializable) casestandards);
                    List<StripListModel.DataBean> beseStripLists = new ArrayList<>();

                    // selectCasestrips lists the stripes the substance already has, so the editor
                    // can show them as selected.
                    if (stripsList != null && stripsList.size() > 0) {
                        for (strips strips : stripsList) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setContent(strips.getContent());
                            dataBean.setId(strips.getId());
                            dataBean.setStandardName(strips.getStandardName());
                            dataBean.setStandardId(strips.getStandardId());
                            dataBean.setCreater(strips.getCreater());
                            dataBean.setTypeId(strips.getTypeId());
                            dataBean.setTypeName(strips.getTypeName());
                            beseStripLists.add(dataBean);
                        }
                    }

                    bundle.putSerializable("selectCasestrips", (Serializable) beseStripLists);


                    List<casestandard> standardslectlist = new ArrayList<>();
                    // The template's stripes are appended to casestrips as well, after any of the
                    // substance's own. Every content entry of every template standard goes into
                    // selectInto with its standard id, content and title.
                    for (int i = 0; i < editdataBean.getSubstanceTemplate().size(); i++) {
                        if (editdataBean.getSubstanceTemplate().get(i).getId() == substance.getSubstanceId()) {
                            for (strips strips : editdataBean.getSubstanceTemplate().get(i).getStripeList()) {
                                StripListModel.DataBean dataBean = new StripListModel.DataBean();
                                dataBean.setContent(strips.getContent());
                                dataBean.setId(strips.getId());
                                dataBean.setStandardName(strips.getStandardName());
                                dataBean.setStandardId(strips.getStandardId());
                                dataBean.setCreater(strips.getCreater());
                                dataBean.setTypeId(strips.getTypeId());
                                dataBean.setTypeName(strips.getTypeName());
                                casestrips.add(dataBean);
                            }

                            for (int j = 0; j < editdataBean.getSubstanceTemplate().get(i).getStandardList().size(); j++) {
                                for (int k = 0; k < editdataBean.getSubstanceTemplate().get(i).getStandardList().get(j).getStandardContentList().size(); k++) {
                                    standard.standardlist standardlist1 = editdataBean.getSubstanceTemplate().get(i).getStandardList().get(j).getStandardContentList().get(k);
                                    casestandard casestandard = new casestandard();
                                    casestandard.setStandardId(standardlist1.getStandardId());
                                    casestandard.setContent(standardlist1.getContent());
                                    casestandard.setTitle(standardlist1.getTitle());
                                    standardslectlist.add(casestandard);
                                }
                            }
                        }
                    }
                    bundle.putSerializable("casestrips", (Serializable) casestrips);
                    bundle.putSerializable("selectInto", (Serializable) standardslectlist);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    casestandardlist.clear();
                    casestrips.clear();
                    if (standardl != null && standardl.size() > 0) {
                        for (standard casestandards1 : standardl) {
                            if (casestandards1.getStandardContentList() != null) {
                                for (standard.standardlist sl : casestandards1.getStandardContentList()) {
                                    casestandard casestandard = new casestandard();
                                    casestandard.setTitle(sl.getTitle());
                                    casestandard.setStandardName(casestandards1.getStandardName());
                                    casestandard.setId(casestandards1.getId());
                                    casestandardlist.add(casestandard);
                                }
                            }

                        }
                    }
                    //条文库
                    if (stripsList != null && stripsList.size() > 0) {
                        for (strips strips : stripsList) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setContent(strips.getContent());
                            dataBean.setId(strips.getId());
                            dataBean.setStandardName(strips.getStandardName());
                            dataBean.setStandardId(strips.getStandardId());
                            dataBean.setCreater(strips.getCreater());
                            dataBean.setTypeId(strips.getTypeId());
                            dataBean.setTypeName(strips.getTypeName());
                            casestrips.add(dataBean);
                        }
                    }
                    Intent intent1 = new Intent(this, ProBase2Activity.class);
                    Bundle b = new Bundle();
                    // The extras are built in bundle, which is attached to intent1. switchtype 1
                    // goes straight into the intent.
                    intent1.putExtra("switchtype", 1);
                    bundle.putSerializable("casestandard", (Serializable) casestandardlist);
                    bundle.putSerializable("casestrips", (Serializable) casestrips);

                    List<StripListModel.DataBean> beseStripLists = new ArrayList<>();
                    if (stripsList != null && stripsList.size() > 0) {
                        for (strips strips : stripsList) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setContent(strips.getContent());
                            dataBean.setId(strips.getId());
                            dataBean.setStandardName(strips.getStandardName());
                            dataBean.setStandardId(strips.getStandardId());
                            dataBean.setCreater(strips.getCreater());
                            dataBean.setTypeId(strips.getTypeId());
                            dataBean.setTypeName(strips.getTypeName());
                            beseStripLists.add(dataBean);
                        }
                    }

                    bundle.putSerializable("selectCasestrips", (Serializable) beseStripLists);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
            }
        }
    }

    /**
     * 修改检查
     * //判断当前是检查表还是检查项目
     */
    @Override
    public void clicklisnter(int kind, int setposittion, int positions) {
        // The arguments mean different things per kind. For -3, -1 and -2, setposittion is the
        // content or substance row and positions is the violation inside it. For -4, setposittion
        // is the substance and positions is the file. For kind >= 0, kind itself is the content
        // row, setposittion the violation and positions the file. Both values are stored before
        // branching because the media results and bus events use them later.
        setpositon = setposittion;
        // The kind -3 branch reads contentBeanList, while kind >= 0 reads
        // editdataBean.getContents(). Both assume the two lists stay in the same order.
        posi = positions;
        if (kind == -3) {
            // kind -3 opens the standard editor for one violation and does something only in type
            // 8 mode. Its choices come back as bus events 1 and 2, which use setpositon and posi
            // to find the violation again.
            if (dataBean.getType() == 8) {
                EditProModel.DataBean.ContentsBean contentsBean = contentBeanList.get(setpositon);
                EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX = contentBeanList.get(setpositon).getViolations().get(posi);
                // ProBaseActivity is used only when both the content and the violation come from
                // templates (both ids not 0), because only then is there a template violation to
                // offer standards from.
                if (contentsBean.getContentId() != 0 && violationsBeanX.getViolationId() != 0) {
                    Intent intent = new Intent(this, ProBaseActivity.class);
                    Bundle bundle = new Bundle();
                    List<CaseTypeModel.DataBean.StandardLibrariesBean> casestandards = new ArrayList<>();
                    List<StripListModel.DataBean> casestrips = new ArrayList<>();
                    List<casestandard> casestandardlist = new ArrayList<>();
                    List<standard> standardl = violationsBeanX.getStandardList();
                    List<strips> stripsList = violationsBeanX.getStripeList();
                    List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> violationsBeans = new ArrayList<>();
                    try {
                        EditProModel.DataBean clone = editdataBean.clone();
                        List<EditProModel.DataBean.ContentTemplateBean> contentTemplateBeanList = clone.getContentTemplate();
                        for (EditProModel.DataBean.ContentTemplateBean contentTemplateBean : contentTemplateBeanList) {
                            if (contentsBean.getContentId() == contentTemplateBean.getId()) {
                                Log.e("-===============", contentsBean.getContentId() + "" + contentTemplateBean.getId());
                                List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> violationsBeanList = contentTemplateBean.getViolations();
                                for (EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBean : violationsBeanList) {
                                    // Finds the template violation with the same id inside the
                                    // content's template, keeping the first match only.
                                    if (violationsBeanX.getViolationId() == violationsBean.getId()
                                            ) {
                                        Log.e("-------------", violationsBeanX.getViolationId() + "" + violationsBean.getId());
                                        violationsBeans.add(violationsBean);
                                        break;
                                    }
                                }
                            }
                        }
                        if (violationsBeans.size() > 0) {
                            EditProModel.DataBean.ContentTemplateBean.ViolationsBean statndardlist = violationsBeans.get(0);
                            standardl = statndardlist.getStandardList();
                            // casestandards offers the template violation's standards.
                            // casestandard lists the violation's current content entries and is
                            // filled only when the template violation has standards.
                            if (standardl != null && standardl.size() > 0) {
                                if (standardl != null) {
                                    for (standard standard : standardl) {
                                        CaseTypeModel.DataBean.StandardLibrariesBean casestandard = new CaseTypeModel.DataBean.StandardLibrariesBean();
                                        casestandard.setId(standard.getId());
                                        casestandard.setStandardName(standard.getStandardName());
                                        casestandards.add(casestandard);
                                    }
                                }
                                //检库条法的抽出
                                List<standard> selectstandards = violationsBeanX.getStandardList();
                                if (selectstandards != null && selectstandards.size() > 0) {
                                    for (standard casestandards1 : selectstandards) {
                                        if (casestandards1.getStandardContentList() != null) {
                                            for (standard.standardlist sl : casestandards1.getStandardContentList()) {
                                                casestandard casestandard = new casestandard();
                                                casestandard.setTitle(sl.getTitle());
                                                casestandard.setStandardName(casestandards1.getStandardName());
                                                casestandard.setId(casestandards1.getId());
                                                casestandardlist.add(casestandard);
                                            }
                                        }
                                    }
                                }
                            }
                            // casestrips offers the template violation's stripes.
                            if (statndardlist.getStripeList() != null && statndardlist.getStripeList().size() > 0) {
                                for (strips strips : statndardlist.getStripeList()) {
                                    StripListModel.DataBean dataBean = new StripListModel.DataBean();
                                    dataBean.setContent(strips.getContent());
                                    dataBean.setId(strips.getId());
                                    dataBean.setStandardName(strips.getStandardName());
                                    dataBean.setStandardId(strips.getStandardId());
                                    dataBean.setCreater(strips.getCreater());
                                    dataBean.setTypeId(strips.getTypeId());
                                    dataBean.setTypeName(strips.getTypeName());
                                    casestrips.add(dataBean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putSerializable("casestandard", (Serializable) casestandardlist);
                    bundle.putSerializable("casestandards", (Serializable) casestandards);
                    bundle.putSerializable("casestrips", (Serializable) casestrips);
                    List<StripListModel.DataBean> beseStripLists = new ArrayList<>();

                    // selectCasestrips gathers the stripes of every violation of this content, not
                    // just the tapped one. Two violations with 2 and 1 stripes give 3 entries.
                    if (contentsBean.getViolations() != null) {
                        for (int i = 0; i < contentsBean.getViolations().size(); i++) {
                            if (contentsBean.getViolations().get(i).getStripeList() != null && contentsBean.getViolations().get(i).
                                    getStripeList().size() > 0) {
                                for (strips strips : contentsBean.getViolations().get(i).getStripeList()) {
                                    StripListModel.DataBean dataBean = new StripListModel.DataBean();
                                    dataBean.setContent(strips.getContent());
                                    dataBean.setId(strips.getId());
                                    dataBean.setStandardName(strips.getStandardName());
                                    dataBean.setStandardId(strips.getStandardId());
                                    dataBean.setCreater(strips.getCreater());
                                    dataBean.setTypeId(strips.getTypeId());
                                    dataBean.setTypeName(strips.getTypeName());
                                    beseStripLists.add(dataBean);
                                }
                            }

                        }
                    }
                    bundle.putSerializable("selectCasestrips", (Serializable) beseStripLists);
                    //所选的规程
                    List<casestandard> standardslectlist = new ArrayList<>();
                    // selectInto holds every content entry of every standard of the matching
                    // template violation. The search stops after the first matching violation.
                    for (int i = 0; i < editdataBean.getContentTemplate().size(); i++) {
                        if (editdataBean.getContentTemplate().get(i).getId() == contentsBean.getContentId()) {
                            for (int j = 0; j < editdataBean.getContentTemplate().get(i).getViolations().size(); j++) {
                                if (editdataBean.getContentTemplate().get(i).getViolations().get(j).getId() == violationsBeanX.getViolationId()) {
                                    for (int j2 = 0; j2 < editdataBean.getContentTemplate().get(i).getViolations().get(j).getStandardList().size(); j2++) {
                                        for (int k = 0; k < editdataBean.getContentTemplate().get(i).getViolations().get(j).getStandardList().get(j2).getStandardContentList().size(); k++) {
                                            standard.standardlist standardlist1 = editdataBean.getContentTemplate().get(i).getViolations().get(j).getStandardList().get(j2).getStandardContentList().get(k);
                                            casestandard casestandard = new casestandard();
                                            casestandard.setStandardId(standardlist1.getStandardId());
                                            casestandard.setContent(standardlist1.getContent());
                                            casestandard.setTitle(standardlist1.getTitle());
                                            standardslectlist.add(casestandard);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    bundle.putSerializable("selectInto", (Serializable) standardslectlist);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    List<casestandard> standardslectlist = new ArrayList<>();
                    List<StripListModel.DataBean> dataBeans = new ArrayList<>();
                    if (violationsBeanX.getStandardList() != null && violationsBeanX.getStandardList().size() > 0) {
                        for (standard casestandards1 : violationsBeanX.getStandardList()) {
                            if (casestandards1.getStandardContentList() != null) {
                                for (standard.standardlist sl : casestandards1.getStandardContentList()) {
                                    casestandard casestandard = new casestandard();
                                    casestandard.setTitle(sl.getTitle());
                                    casestandard.setStandardName(casestandards1.getStandardName());
                                    casestandard.setId(casestandards1.getId());
                                    standardslectlist.add(casestandard);
                                }
                            }

                        }
                    }
                    if (violationsBeanX.getStripeList() != null && violationsBeanX.getStripeList().size() > 0) {
                        for (strips strips : violationsBeanX.getStripeList()) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setContent(strips.getContent());
                            dataBean.setId(strips.getId());
                            dataBean.setStandardName(strips.getStandardName());
                            dataBean.setStandardId(strips.getStandardId());
                            dataBean.setCreater(strips.getCreater());
                            dataBean.setTypeId(strips.getTypeId());
                            dataBean.setTypeName(strips.getTypeName());
                            dataBeans.add(dataBean);
                        }
                    }

                    Intent intent1 = new Intent(this, ProBase2Activity.class);
                    Bundle b = new Bundle();
                    intent1.putExtra("switchtype", 1);
                    b.putSerializable("casestandards", (Serializable) standardslectlist);
                    b.putSerializable("casestrips", (Serializable) dataBeans);

                    List<StripListModel.DataBean> beseStripLists = new ArrayList<>();
                    if (contentsBean.getViolations() != null) {

                        for (int i = 0; i < contentsBean.getViolations().size(); i++) {
                            if (contentsBean.getViolations().get(i).getStripeList() != null && contentsBean.getViolations().get(i).
                                    getStripeList().size() > 0) {
                                for (strips strips : contentsBean.getViolations().get(i).getStripeList()) {
                                    StripListModel.DataBean dataBean = new StripListModel.DataBean();
                                    dataBean.setContent(strips.getContent());
                                    dataBean.setId(strips.getId());
                                    dataBean.setStandardName(strips.getStandardName());
                                    dataBean.setStandardId(strips.getStandardId());
                                    dataBean.setCreater(strips.getCreater());
                                    dataBean.setTypeId(strips.getTypeId());
                                    dataBean.setTypeName(strips.getTypeName());
                                    beseStripLists.add(dataBean);
                                }
                            }
                        }
                    }
                    b.putSerializable("selectCasestrips", (Serializable) beseStripLists);
                    intent1.putExtras(b);
                    startActivity(intent1);
                }
            }
        } else if (kind == -2) {
            //删除编辑检查检查表问题缺陷
            if (dataBean.getType() == 9) {
                // Drops every standard with no content entries left, whether its list is null or
                // empty. For example, standards A with 2 entries, B with 0 and C with none leave
                // only A. The adapter is then refreshed.
                List<standard> standardl = entylist.get(setpositon).getStandardList();
                Iterator<standard> iterator = standardl.iterator();
                while (iterator.hasNext()) {
                    standard standard = iterator.next();
                    if (standard.getStandardContentList() != null) {
                        if (standard.getStandardContentList().size() == 0) {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }

                entyProCheckAdapter.notifyDataSetChanged();
            } else if (dataBean.getType() == 8) {
                // In type 8 mode the same pruning runs on the violation's standards, found through
                // contentBeanList at setpositon and posi.
                List<standard> standardl = contentBeanList.get(setpositon).getViolations().get(posi).getStandardList();
                Iterator<standard> iterator = standardl.iterator();
                while (iterator.hasNext()) {
                    standard standard = iterator.next();
                    if (standard.getStandardContentList() != null) {
                        if (standard.getStandardContentList().size() == 0) {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (kind == -1) {
            // kind -1 prunes in the same way as kind -2. In type 8 mode a null or empty standard
            // list is skipped here.
            if (dataBean.getType() == 9) {
                List<standard> standardl = entylist.get(setpositon).getStandardList();
                Iterator<standard> iterator = standardl.iterator();
                while (iterator.hasNext()) {
                    standard standard = iterator.next();
                    if (standard.getStandardContentList() != null) {
                        if (standard.getStandardContentList().size() == 0) {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }

                }
                entyProCheckAdapter.notifyDataSetChanged();
            } else {
                List<standard> standardList = contentBeanList.get(setpositon).getViolations().get(posi).getStandardList();

                if (standardList != null && standardList.size() > 0) {
                    Iterator<standard> iterator = standardList.iterator();
                    while (iterator.hasNext()) {
                        standard standard = iterator.next();
                        if (standard.getStandardContentList() != null) {
                            if (standard.getStandardContentList().size() == 0) {
                                iterator.remove();
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                }
                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (kind == -4) {
            // kind -4 is a tap on a substance's file grid. A substance without a file list gets a
            // new one, attached to it so later media results land in the model.
            if (editdataBean.getSubstances().get(setpositon) != null && editdataBean.getSubstances().get(setpositon).getFiles() != null) {
                entyfilelist = editdataBean.getSubstances().get(setpositon).getFiles();
            } else {
                entyfilelist = new ArrayList<>();
                editdataBean.getSubstances().get(setpositon).setFiles(entyfilelist);
            }
            // One placeholder per file makes jyModel.size() equal the file count that
            // showpopwindowkf1 passes to the pickers.
            jyModel.clear();
            if (entyfilelist != null) {
                for (int i = 0; i < entyfilelist.size(); i++) {
                    jyModel.add(new GridViewImageModel());
                }
                // A tap on the slot just past the last file means add; a tap on an existing file
                // means preview. With 3 files, position 3 opens the add menu and position 1
                // previews the second file.
                if (posi == entyfilelist.size()) {
                    // At most 8 files: with 8 already attached, the add slot only shows the limit
                    // toast.
                    if (entyfilelist.size() > 7) {
                        ToastUtil.show("上传图片视频上限8张");
                    } else {
                        showpopwindowkf1(2);
                    }
                } else {
                    if (entyfilelist != null && entyfilelist.size() > 0) {
                        jyModel.clear();
                        for (AddReportModel.DataBean.violation.FilesBean filesBean : entyfilelist) {
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(filesBean.getFileName());
                            gridViewImageModel.setSuffixName(filesBean.getSuffixName());
                            gridViewImageModel.setProjectFileUrl(filesBean.getFileUrl());
                            gridViewImageModel.setThumbnailUrl(filesBean.getThumbnailUrl());
                            gridViewImageModel.setProjectFileSize(filesBean.getFileSize() + "");
                            jyModel.add(gridViewImageModel);
                        }


                    }
                    // A file with no thumbnail (null or empty) is played as a video from the base
                    // URL plus its file URL. Otherwise all files open in the image viewer at the
                    // tapped position.
                    if (jyModel.get(posi).getThumbnailUrl() == null) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(posi).getProjectFileUrl());
                        startActivity(intent);
                    } else if (jyModel.get(posi).getThumbnailUrl().length() == 0) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(posi).getProjectFileUrl());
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
        } else if (kind >= 0) {
            photolist = editdataBean.getContents().get(kind).getViolations().get(setposittion).getFiles();
            jyModel.clear();
            if (photolist != null) {
                for (int i = 0; i < photolist.size(); i++) {
                    jyModel.add(new GridViewImageModel());
                }
                if (posi == photolist.size()) {

                    if (photolist.size() > 7) {
                        ToastUtil.show("上传图片视频上限8张");
                    } else {
                        showpopwindowkf1(1);
                    }
                } else {
                    // The rebuild checks contentBeanList.size() rather than the photo list, so it
                    // runs whenever any content exists.
                    if (photolist != null && contentBeanList.size() > 0) {
                        jyModel.clear();
                        for (AddReportModel.DataBean.violation.FilesBean filesBean : photolist) {
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(filesBean.getFileName());
                            gridViewImageModel.setSuffixName(filesBean.getSuffixName());
                            gridViewImageModel.setProjectFileUrl(filesBean.getFileUrl());
                            gridViewImageModel.setThumbnailUrl(filesBean.getThumbnailUrl());
                            gridViewImageModel.setProjectFileSize(filesBean.getFileSize() + "");
                            jyModel.add(gridViewImageModel);
                        }
                    }
                    DLog.i("type", "--->" + jyModel.get(posi).getFileType());
                    if (jyModel.get(posi).getThumbnailUrl() == null) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(posi).getProjectFileUrl());
                        startActivity(intent);
                    } else if (jyModel.get(posi).getThumbnailUrl().length() == 0) {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(posi).getProjectFileUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                        intent.putExtra("position", posi);
                        startActivity(intent);
                    }
                }
            } else {
                // A violation with no file list gets a new list attached before the add menu
                // opens.
                photolist = new ArrayList<>();
                editdataBean.getContents().get(kind).getViolations().get(setpositon).setFiles(photolist);
                showpopwindowkf1(1);
            }
        }
    }


    /**
     * Used only as the camera permission request code passed to requestPermissions.
     */
    private static final int RC_WRITE_CALL = 1;


    /**
     * Shows the bottom menu for adding media. Code 1 sends results to the type 8 violation files
     * (request codes 1 to 4), and code 2 sends them to the type 9 substance files (5 to 8).
     */
    private void showpopwindowkf1(final int Code) {
        View popView = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        TextView tv_album = (TextView) popView.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) popView.findViewById(R.id.tv_camera);
        TextView tv_shipinku = (TextView) popView.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video = (TextView) popView.findViewById(R.id.tv_camera_video);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is anchored to R.id.root_layout at the bottom, and the window is dimmed to 0.7
        // alpha while it is open.
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        tv_camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission, permission is requested and a toast shown, and
                // nothing is recorded; the user has to tap again after granting.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditprocheckActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            RC_WRITE_CALL);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (Code == 1) {
                    OpenCameraVideo(JY_PHOTO_REQUEST_CAMERA_VIDEO);
                } else if (Code == 2) {
                    OpenCameraVideo(JC_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                // The recording entry dismisses the popup even when it only asked for permission.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });
        tv_shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Code == 1) {
                    // jyModel.size() tells the picker how many files are already attached.
                    OpenVideoActivity(JY_PHOTO_REQUEST_VIDEO, jyModel.size());
                } else if (Code == 2) {
                    OpenVideoActivity(JC_PHOTO_REQUEST_VIDEO, jyModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Code == 1) {
                    OpenGallery(JY_PHOTO_REQUEST_GALLERY, jyModel.size());
                } else if (Code == 2) {
                    OpenGallery(JC_PHOTO_REQUEST_GALLERY, jyModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo entry dismisses the popup only when it launched the camera; after a
                // permission request the popup stays open.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditprocheckActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            RC_WRITE_CALL);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (Code == 1) {
                        OpenCamera(JY_PHOTO_REQUEST_CAMERA);
                    } else if (Code == 2) {
                        OpenCamera(JC_PHOTO_REQUEST_CAMERA);
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Dismissing restores full window alpha, however the popup was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Saves the photo to a new file named after the current time in milliseconds, such as
     * "12345.jpg" in the external storage root. The path is kept in mFilePath for the camera
     * result cases to upload.
     */
    public void OpenCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        Uri uriFile = Uri.fromFile(new File(mFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the video library with "flag" set to the number of files already attached.
     */
    public void OpenVideoActivity(final int requestCode, int number) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", number);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the photo album with the current file count as "flag" and "type" 1. The album answers
     * with result code 1 and a JSON "result" extra.
     */
    public void OpenGallery(final int requestCode, int number) {
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", number);
        intent.putExtra("type", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the whole window's alpha: 0.7 while the popup shows and 1 after it closes.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }


    /**
     * Records a video in CameraRecordActivity. The JY or JC recording case reads its "videoModel"
     * extra or its data URI.
     */
    public void OpenCameraVideo(int requestCode) {
        Intent intent = new Intent(
                this, CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.type) {
            case 2:
                StripListModel.DataBean dataBean1 = (StripListModel.DataBean) action.getData1();
                if (dataBean.getType() == 9) {
                    EditProModel.DataBean.substance substance = entylist.get(posi);
                    List<strips> stripsList = substance.getStripeList();
                    // A null stripe list is replaced by a new list, which is set back on the
                    // substance after the append.
                    if (stripsList == null) {
                        stripsList = new ArrayList<>();
                    }
                    strips stripe = new strips();
                    stripe.setContent(dataBean1.getContent());
                    stripe.setCreater(dataBean1.getCreater());
                    stripe.setCreateTime(dataBean1.getCreateTime());
                    stripe.setId(dataBean1.getId());
                    stripe.setStandardId(dataBean1.getStandardId());
                    stripe.setStandardName(dataBean1.getStandardName());
                    stripe.setTypeId(dataBean1.getTypeId());
                    stripe.setTypeName(dataBean1.getTypeName());
                    stripsList.add(stripe);
                    substance.setStripeList(stripsList);
                    entyProCheckAdapter.notifyDataSetChanged();
                } else if (dataBean.getType() == 8) {
                    // The target violation comes from the indexes kind -3 stored before the editor
                    // opened.
                    EditProModel.DataBean.ContentsBean contentsBean = contentBeanList.get(setpositon);
                    EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeans = contentsBean.getViolations().get(posi);
                    List<strips> stripsList = violationsBeans.getStripeList();
                    if (stripsList == null) {
                        stripsList = new ArrayList<>();
                    }
                    strips stripe = new strips();
                    stripe.setContent(dataBean1.getContent());
                    stripe.setCreater(dataBean1.getCreater());
                    stripe.setCreateTime(dataBean1.getCreateTime());
                    stripe.setId(dataBean1.getId());
                    stripe.setStandardId(dataBean1.getStandardId());
                    stripe.setStandardName(dataBean1.getStandardName());
                    stripe.setTypeId(dataBean1.getTypeId());
                    stripe.setTypeName(dataBean1.getTypeName());
                    stripsList.add(stripe);
                    violationsBeans.setStripeList(stripsList);
                    editCheck_adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                // data1 is the standard the entry belongs to and data2 is the entry itself.
                CaseTypeModel.DataBean.StandardLibrariesBean caseTdtandardData = (CaseTypeModel.DataBean.StandardLibrariesBean) action.getData1();
                PutModel putModel = (PutModel) action.getData2();
                if (dataBean.getType() == 9) {
                    EditProModel.DataBean.substance substance = entylist.get(posi);
                    List<standard> standardList = substance.getStandardList();
                    if (standardList == null) {
                        standardList = new ArrayList<>();
                    }
                    standard standard = new standard();
                    standard.setId(caseTdtandardData.getId());
                    standard.setStandardName(caseTdtandardData.getStandardName());
                    boolean isadd = false;
                    // If the substance already has a standard with this id, the entry is appended
                    // to that standard's entries. Otherwise a new standard holding just this entry
                    // is added. Entries already present are not checked, so the same entry sent
                    // twice is listed twice.
                    for (int i = 0; i < standardList.size(); i++) {
                        if (standardList.get(i).getId() == standard.getId()) {
                            isadd = true;
                            List<standard.standardlist> standardlists = standardList.get(i).getStandardContentList();
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setId(putModel.getId());
                            standardlist.setTitle(putModel.getTitle());
                            standardlist.setContent(putModel.getContent());
                            standardlists.add(standardlist);
                            substance.setStandardList(standardList);
                        }
                    }
                    if (!isadd) {
                        List<standard.standardlist> standardlists = new ArrayList<>();
                        standard.standardlist standardlist = new standard.standardlist();
                        standardlist.setId(putModel.getId());
                        standardlist.setTitle(putModel.getTitle());
                        standardlist.setContent(putModel.getContent());
                        standardlists.add(standardlist);
                        standard.setStandardContentList(standardlists);
                        standardList.add(standard);
                        substance.setStandardList(standardList);
                    }
                    entyProCheckAdapter.notifyDataSetChanged();
                } else if (dataBean.getType() == 8) {
                    EditProModel.DataBean.ContentsBean contentsBean = contentBeanList.get(setpositon);
                    EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeans = contentsBean.getViolations().get(posi);
                    // Same merge rule as type 9, applied to the violation's standard list, which
                    // is created when null.
                    List<standard> standardLists = violationsBeans.getStandardList();
                    if (standardLists == null) {
                        standardLists = new ArrayList<>();
                    }
                    standard standard = new standard();
                    standard.setId(caseTdtandardData.getId());
                    standard.setStandardName(caseTdtandardData.getStandardName());
                    boolean isadd = false;
                    for (int i = 0; i < standardLists.size(); i++) {
                        if (standardLists.get(i).getId() == standard.getId()) {
                            isadd = true;
                            List<standard.standardlist> standardlists = standardLists.get(i).getStandardContentList();
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setId(putModel.getId());
                            standardlist.setTitle(putModel.getTitle());
                            standardlist.setContent(putModel.getContent());
                            standardlists.add(standardlist);
                            violationsBeans.setStandardList(standardLists);
                        }
                    }
                    if (!isadd) {
                        List<standard.standardlist> standardlists = new ArrayList<>();
                        standard.standardlist standardlist = new standard.standardlist();
                        standardlist.setId(putModel.getId());
                        standardlist.setTitle(putModel.getTitle());
                        standardlist.setContent(putModel.getContent());

                        boolean isdd = false;
                        for (int kk = 0; kk < standardlists.size(); kk++) {
                            if (putModel.getId() == standardlists.get(kk).getId()) {
                                isdd = true;
                                break;
                            }
                        }
                        if (!isdd) {
                            standardlists.add(standardlist);
                        }
                        standard.setStandardContentList(standardlists);
                        standardLists.add(standard);
                        violationsBeans.setStandardList(standardLists);
                    }
                    editCheck_adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editprocheck;
    }
}
