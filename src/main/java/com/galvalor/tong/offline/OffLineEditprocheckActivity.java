/*
 * Edits a saved check report in one of two layouts, chosen by the type of the work item passed in
 * the intent: type 9 edits a list of supervision items (substances) that each need responsible
 * units, and type 8 edits check contents that carry violations. onCreate wires the title bar, the
 * list header, the adapter and the submit button for that type, then loadData fetches the report
 * and a second record list before filling the header and rows. Adapter callbacks store the tapped
 * row indices in posi and setpositon and start child screens. Those screens' results
 * (onActivityResult) and event-bus messages (onEventBusListener) then write new contents,
 * violations, units, standards, clauses and media files into the row at those indices. Submit
 * flattens editdataBean into request objects, serializes them with Gson and sends them through
 * EditLogUpdate.
 */
package com.galvalor.tong.offline;

import android.Manifest;
import android.app.Activity;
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
import com.galvalor.tong.Activity.report.CheckEntyListActivity;
import com.galvalor.tong.Activity.report.CheckListActivity;
import com.galvalor.tong.Activity.report.CloneTemp;
import com.galvalor.tong.Activity.report.Content_vivoActivity;
import com.galvalor.tong.Activity.report.SonReportActivity;
import com.galvalor.tong.Activity.report.UnitActvity;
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
 *  离线模式   编辑报告
 */
public class OffLineEditprocheckActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener, ItemListener {
    /**
     * Title bar built in onCreate for either type, with a back button that finishes and an add
     * button that opens a template picker.
     */
    private TitleBuilder titleBuilder;
    /**
     * List header, inflated from a different layout per type and handed to that type's adapter as
     * its header row, so the header scrolls with the list.
     */
    private View headerview;

    /**
     * Set to 0 for type 9 and to 1 for type 8 when onCreate picks its branch.
     */
    private int action;

    private RecyclerView recyclerView;

    private RecyclerView header_reycleview;

    /**
     * Report returned by loadData. It stays null until the first response arrives. Most handlers
     * below read it without a null check, so they rely on the load having finished.
     */
    private EditProModel.DataBean editdataBean;

    /**
     * Adapter for the type 9 screen. It is built over entylist and reports taps through both
     * listener interfaces of this activity.
     */
    private EntyProCheckAdapter entyProCheckAdapter;
    /**
     * Work item from the "databean" extra. Its type picks the screen layout, its formId identifies
     * the report in every request, its id tags uploaded files, and its projectId scopes the unit
     * query.
     */
    private WorkModel.DataBean dataBean;

    /**
     * Read from the "isModify" extra. After a successful submit it decides between restarting
     * MainActivity and posting EventAction(6).
     */
    private boolean isModify;
    /**
     * The user id and token come from ConfigUtils with a null default. They are passed as-is to
     * every network call started here.
     */
    private String userid;
    private String token;
    /**
     * The type 9 header uses check_text, pro_text, text_son and text_checkperson. The type 8
     * header uses the qua_* views plus project_name and son_name, and some of them are looked up
     * by the same ids in a different layout.
     */
    private TextView check_text, pro_text, qua_protext,
            qua_check, qua_pro, qua_checkperson, qua_sonqua, qua_checktext, qua_pro_text, qua_sonquatext,
            quasonquatext, qua_checkpersontext, text_son, son_name, text_checkperson, project_name;
    /**
     * In type 8, layout_checkname opens the sub-project picker and layout_son opens the unit
     * picker. Type 9 looks up layout_son but gives it no click action.
     */
    private LinearLayout layout_checkname, layout_son;
    /**
     * Rows of the type 8 screen. loadData copies the report's contents into it. Adding a template
     * content then sets this same list back into editdataBean, so from then on the adapter and the
     * report share one list.
     */
    private List<EditProModel.DataBean.ContentsBean> contentBeanList = new ArrayList<>();
    private TextView text_ok;
    /**
     * Sub-project returned under request 100. When it is set, its id replaces the report's stored
     * sub-project id on submit.
     */
    private SubProjectModel.DataBean reportbean;
    /**
     * Unit returned under request 200 in type 8. Its id replaces the check log's unit id on
     * submit.
     */
    private CheckUnitModel.DataBean miitSubprojectsBean;
    /**
     * Last unit returned under request 600. It is copied into a new UnitsBean for the substance at
     * posi.
     */
    private CheckUnitModel.DataBean unitsBean;
    /**
     * Row indices recorded by the two clicklisnter overloads and read back by result and event-bus
     * handlers. Their meaning depends on which overload and which tap type set them.
     */
    private int setpositon, posi;
    /**
     * Last violation template returned under request 500. A null value still appends a blank
     * violation.
     */
    private EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBean;
    /**
     * File list of the type 8 violation selected by the last file-cell tap. Media results for the
     * JY request codes append into it.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> photolist;
    /**
     * Rows of the type 9 screen, filled from the report's substances after loading. After a
     * template is added, this list is set back into editdataBean.
     */
    private List<EditProModel.DataBean.substance> entylist = new ArrayList<>();//监督信息列表
    /**
     * Last substance template returned under request 700.
     */
    private EditProModel.DataBean.substancetemplate substancetemplate;
    /**
     * File list of the type 9 substance selected by the last file-cell tap. It is the target for
     * media results under the JC request codes.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> entyfilelist;
    /**
     * Grid models mirroring the file list being viewed or extended. Its size is passed to the
     * album and video pickers as "flag", and it is the source of the image viewer's URLs.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();
    private ArrayList<String> idss = new ArrayList<>();
    /**
     * Adapter for the type 8 screen. It is attached to the RecyclerView only after the second
     * request in loadData responds.
     */
    private EditCheck_Adapter editCheck_adapter;
    private MonReMessageAdapter monReMessageAdapter;
    /**
     * Progress dialog shown while a picture is uploaded and dismissed by the upload callbacks.
     */
    private LoadingDialog loadingDialog;

    /**
     * Layout used by onCreate for both report types.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_editprocheck;
    }

    /**
     * Initial setup: reads the extras and credentials, builds the type-specific UI, and finishes
     * with loadData. A type other than 8 or 9 gets no title bar or buttons, but the report is
     * still requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        text_ok = (TextView) findViewById(R.id.text_ok);
        recyclerView = (RecyclerView) findViewById(R.id.editprocheck_reycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // getType is called on this value right after this, so the "databean" extra must be
        // present.
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        isModify = getIntent().getBooleanExtra("isModify", false);
        userid = ConfigUtils.getString(this, "userId", null);
        token = ConfigUtils.getString(this, "token", null);
        loadingDialog = new LoadingDialog(this);
        // A non-cancelable dialog stays up until an upload callback dismisses it.
        loadingDialog.setCancelable(false);
        // Type 9 layout: a header with check, project, sub-project and checker fields above a list
        // of substances.
        if (dataBean.getType() == 9) {
            action = 0;
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText("编辑检查")
                    .setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("")
                    .setrIV(R.mipmap.add)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add button. It opens CheckEntyListActivity for request 700 with the
                    // substance templates that no row uses yet.
                    Intent intent = new Intent(OffLineEditprocheckActivity.this, CheckEntyListActivity.class);
                    Bundle bundle = new Bundle();
                    // Before the report has loaded, tapping the add button does nothing.
                    if (editdataBean != null) {
                        EditProModel.DataBean editProModel = null;
                        try {
                            // The report is cloned and its template list passed through
                            // CloneTemp.depCopy, so the removals below act on the returned list
                            // rather than on the list held by editdataBean.
                            editProModel = editdataBean.clone();
                            List<EditProModel.DataBean.substancetemplate> list = CloneTemp.depCopy(editProModel.getSubstanceTemplate());

                            // A template is dropped when its id matches a row's id or the row's
                            // substanceId. For example, rows with substanceId 3 and 5 over
                            // templates 1, 3, 5 and 7 leave templates 1 and 7 to offer.
                            for (EditProModel.DataBean.substance substance : editProModel.getSubstances()) {
                                Iterator<EditProModel.DataBean.substancetemplate> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    EditProModel.DataBean.substancetemplate sustancetemplate = iterator.next();
                                    Log.d("log", substance.getDescr() + "---" + sustancetemplate.getDescr());
                                    if (substance.getId() == sustancetemplate.getId() || substance.getSubstanceId() == sustancetemplate.getId()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // The copied list is handed over as a Serializable extra under "list".
                            bundle.putSerializable("list", (Serializable) list);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 700);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            // The header is inflated without a parent and is attached to the adapter a few lines
            // below.
            headerview = LayoutInflater.from(this).inflate(R.layout.header_editreport, null, false);
            check_text = (TextView) headerview.findViewById(R.id.qua_checktext);
            pro_text = (TextView) headerview.findViewById(R.id.qua_protext);
            text_son = (TextView) headerview.findViewById(R.id.qua_sonquatext);
            layout_son = (LinearLayout) headerview.findViewById(R.id.layout_son);
            text_checkperson = (TextView) headerview.findViewById(R.id.qua_checkpersontext);
            header_reycleview = (RecyclerView) headerview.findViewById(R.id.edit_headerrecycleview);
            // Request 100. Result 200 returns "reportbean", the subproject sent on submit.
            text_son.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OffLineEditprocheckActivity.this, SonReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("databean", dataBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
            // The adapter shares entylist, which stays empty until loadData's second callback adds
            // the report's substances.
            entyProCheckAdapter = new EntyProCheckAdapter(this, entylist);
            entyProCheckAdapter.setHeaderView(headerview);
            entyProCheckAdapter.setClickListener(this);
            entyProCheckAdapter.setitemlistener(this);
            recyclerView.setAdapter(entyProCheckAdapter);
            // Submit for type 9. It validates the substances, converts each one into an
            // EntySubtance, and posts them as a JSON array.
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<EntySubtance> list = new ArrayList<>();
                    // An empty substance list shows a prompt to choose or add an issue and sends
                    // nothing.
                    if (editdataBean.getSubstances().size() > 0) {
                        // k is the 1-based row number used in the message. If the third substance
                        // has no units, the toast names item 3 and the whole submit stops.
                        int k = 0;
                        for (EditProModel.DataBean.substance substance : editdataBean.getSubstances()) {
                            k++;
                            if (substance.getUnits() == null || substance.getUnits().size() == 0) {
                                ToastUtil.show("请选择检查信息" + k + "的责任单位");
                                return;
                            }
                            EntySubtance entySubtance = new EntySubtance();
                            // A row not yet saved has id 0 and is sent with the literal text
                            // "null" as its id. A saved row with id 12 sends "12".
                            if (substance.getId() != 0) {
                                entySubtance.setId(substance.getId() + "");
                            } else {
                                entySubtance.setId("null");
                            }
                            entySubtance.setDescr(substance.getDescr());
                            entySubtance.setFiles(substance.getFiles());
                            // The status is "4" when the report's isCommit is 1 and "5" for any
                            // other value. The same rule sets a separate request argument.
                            entySubtance.setStatus(editdataBean.getIsCommit() == 1 ? "4" : "5");
                            entySubtance.setSubstanceId(substance.getSubstanceId() + "");
                            // Standard and clause ids are concatenated with a trailing comma each.
                            // For example, clauses 4 and 9 give "4,9," and no clauses give "".
                            String strips = "";
                            String standardId = "";
                            entySubtance.setCases(substance.getCases());
                            // Collects the chosen content entries whose isproject flag is false.
                            // Each copies its title and content and records the id of the standard
                            // it sits under.
                            List<standard> list1 = new ArrayList<>();
                            if (substance.getStandardList() != null && substance.getStandardList().size() > 0) {
                                for (standard standard : substance.getStandardList()) {
                                    standardId += (standard.getId() + ",");
                                    for (standard.standardlist s : standard.getStandardContentList()) {
                                        if (!s.isIsproject()) {
                                            standard standard1 = new standard();
                                            standard1.setTitle(s.getTitle());
                                            standard1.setContent(s.getContent());
                                            standard1.setStandardid(standard.getId());
                                            list1.add(standard1);
                                        }
                                    }
                                }
                            }
                            if (substance.getStripeList() != null && substance.getStripeList().size() > 0) {
                                for (strips strip : substance.getStripeList()) {
                                    strips += (strip.getId() + ",");

                                }
                            }
                            entySubtance.setStandards(standardId);
                            entySubtance.setStripes(strips);
                            entySubtance.setStandardContentList(list1);
                            // Units are always present at this point because of the check above.
                            // Each maps projectUnitId to unitId and typeId to text, and keeps the
                            // remark and user.
                            if (substance.getUnits() != null && substance.getUnits().size() > 0) {
                                List<EntySubtance.UnitBean> unitBeans = new ArrayList<>();
                                for (EditProModel.DataBean.substance.UnitsBean unitsBean : substance.getUnits()) {
                                    EntySubtance.UnitBean unitBean = new EntySubtance.UnitBean();
                                    unitBean.setRemark(unitsBean.getRemark());
                                    unitBean.setTypeId(unitsBean.getTypeId() + "");
                                    unitBean.setUnitId(unitsBean.getProjectUnitId() + "");
                                    unitBean.setUser(unitsBean.getUser());
                                    unitBeans.add(unitBean);
                                }
                                entySubtance.setUnits(unitBeans);
                            }
                            list.add(entySubtance);
                        }
                    } else {
                        ToastUtil.show("请选择或添加问题");
                        return;
                    }
                    // serializeNulls writes null fields as JSON null instead of leaving them out,
                    // so the server sees every key.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    String json = gson.toJson(list);

                    // Code 401 logs out. Code 0 shows the server message and leaves the screen.
                    // Any other code goes to onFail, which shows the message. Exceptions thrown
                    // while handling are only printed. The sub-project id sent comes from
                    // reportbean, or from the loaded check log when none was chosen.
                    new EditLogUpdate() {
                        @Override
                        public void onactioneditlogupdate(SignModel signModel) {
                            super.onactioneditlogupdate(signModel);
                            try {
                                if (signModel.getCode() == 401) {
                                    logout();
                                } else if (signModel.getCode() == 0) {
                                    ToastUtil.show(signModel.getMessage());
                                    // Outside modify mode, success restarts MainActivity with the
                                    // "sign" extra. In modify mode it posts EventAction(6) to
                                    // listeners instead. Both paths then close this screen.
                                    if (!isModify) {
                                        Intent intent = new Intent(OffLineEditprocheckActivity.this, MainActivity.class);
                                        intent.putExtra("sign", "sign");
                                        // NEW_TASK with RESET_TASK_IF_NEEDED starts MainActivity
                                        // at the root of its task rather than stacking it above
                                        // this screen.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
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
                        public void onFail(String fail) {
                            super.onFail(fail);
                            ToastUtil.show(fail);
                        }
                    }.entyeditlogupdate(userid, token, dataBean.getFormId() + "", reportbean != null ? reportbean.getId() + "" : editdataBean.getMiitCheckLog().getSubprojectId() + "", "" + (editdataBean.getIsCommit() == 1 ? "4" : "5"), json);
                }
            });

        } else if (dataBean.getType() == 8) {
            // Type 8 layout: a header with check-table, project, sub-project, construction unit,
            // unit and person fields above a list of check contents.
            action = 1;
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText("编辑检查")
                    .setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("")
                    .setrIV(R.mipmap.add)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add button. It opens CheckListActivity for request 300 with the content
                    // templates whose id matches no row's contentId.
                    Intent intent = new Intent(OffLineEditprocheckActivity.this, CheckListActivity.class);
                    Bundle bundle = new Bundle();
                    try {
                        // Before the report loads, editdataBean is null. The resulting exception
                        // is caught below, so nothing opens.
                        EditProModel.DataBean editProModel = editdataBean.clone();
                        ArrayList<EditProModel.DataBean.ContentTemplateBean> list = (ArrayList<EditProModel.DataBean.ContentTemplateBean>) CloneTemp.depCopy(editProModel.getContentTemplate());
                        // For example, templates 1, 2 and 3 with rows using contentId 2 leave
                        // templates 1 and 3 in the list.
                        for (EditProModel.DataBean.ContentsBean contentsBean : editProModel.getContents()) {
                            Iterator<EditProModel.DataBean.ContentTemplateBean> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                EditProModel.DataBean.ContentTemplateBean contentTemplateBean = iterator.next();

                                if (contentsBean.getContentId() == contentTemplateBean.getId()) {
                                    iterator.remove();
                                }
                            }
                        }
                        bundle.putSerializable("list", list);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The type 8 header layout. Its label texts are overwritten in loadData once the data
            // arrives.
            headerview = LayoutInflater.from(this).inflate(R.layout.header_editproreport, null, false);
            layout_checkname = (LinearLayout) headerview.findViewById(R.id.checkname);
            project_name = (TextView) headerview.findViewById(R.id.projectname);
            son_name = (TextView) headerview.findViewById(R.id.projectsonname);
            qua_check = (TextView) headerview.findViewById(R.id.qua_check);
            qua_pro = (TextView) headerview.findViewById(R.id.qua_pro);
            qua_sonqua = (TextView) headerview.findViewById(R.id.qua_sonqua);
            qua_checkperson = (TextView) headerview.findViewById(R.id.qua_checkperson);
            qua_protext = (TextView) headerview.findViewById(R.id.quaprotext);
            qua_sonquatext = (TextView) headerview.findViewById(R.id.quasonquatext);
            // qua_checktext shows the chosen sub-project, and onActivityResult writes a new name
            // into it after request 100.
            qua_checktext = (TextView) headerview.findViewById(R.id.qua_checktext);
            qua_pro_text = (TextView) headerview.findViewById(R.id.qua_protext);
            quasonquatext = (TextView) headerview.findViewById(R.id.qua_sonquatext);
            qua_checkpersontext = (TextView) headerview.findViewById(R.id.qua_checkpersontext);
            layout_son = (LinearLayout) headerview.findViewById(R.id.layout_son);
            // Request 100. The chosen sub-project's own id becomes the subproject argument of the
            // type 8 submit.
            layout_checkname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OffLineEditprocheckActivity.this, SonReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("databean", dataBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });

            // Opens UnitActvity for request 200. The report's project units are converted into
            // CheckUnitModel beans, together with each unit's people, and sent as "list".
            layout_son.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OffLineEditprocheckActivity.this, UnitActvity.class);
                    Bundle bundle = new Bundle();
                    List<CheckUnitModel.DataBean> list = new ArrayList<>();
                    // Without a loaded report, the picker opens with no "list" extra.
                    if (editdataBean != null) {
                        for (EditProModel.DataBean.MiitProjectUnitsBean miitProjectUnitsBean : editdataBean.getMiitProjectUnits()) {
                            // This local dataBean shadows the work-item field inside the loop.
                            CheckUnitModel.DataBean dataBean = new CheckUnitModel.DataBean();
                            dataBean.setId(miitProjectUnitsBean.getId());
                            dataBean.setAddress(miitProjectUnitsBean.getAddress());
                            dataBean.setCity(miitProjectUnitsBean.getCity());
                            dataBean.setUnitName(miitProjectUnitsBean.getUnitName());
                            dataBean.setCounty(miitProjectUnitsBean.getCounty());
                            dataBean.setCreater(miitProjectUnitsBean.getCreater());
                            dataBean.setCreateTime(miitProjectUnitsBean.getCreateTime());
                            dataBean.setTypeName(miitProjectUnitsBean.getTypeName());
                            dataBean.setTypeId(miitProjectUnitsBean.getTypeId());
                            list.add(dataBean);
                            // People are copied only when the unit has a non-empty list. Otherwise
                            // the converted unit carries no person list.
                            if (miitProjectUnitsBean.getList() != null && miitProjectUnitsBean.getList().size() > 0) {
                                List<CheckUnitModel.DataBean.ListBean> lists = new ArrayList<>();
                                for (EditProModel.DataBean.MiitProjectUnitsBean.ListBean listBean : miitProjectUnitsBean.getList()) {
                                    CheckUnitModel.DataBean.ListBean bean = new CheckUnitModel.DataBean.ListBean();
                                    bean.setCertificateValidity(listBean.getCertificateValidity());
                                    bean.setCreater(listBean.getCreater());
                                    bean.setCreateTime(listBean.getCreateTime());
                                    bean.setId(listBean.getId());
                                    bean.setIdNo(listBean.getIdNo());
                                    bean.setName(listBean.getName());
                                    bean.setProjectIunitId(listBean.getProjectIunitId());
                                    bean.setQuasiProject(listBean.getQuasiProject());
                                    bean.setSafetyCertificateNo(listBean.getSafetyCertificateNo());
                                    bean.setSpecialCertificateNo(listBean.getSpecialCertificateNo());
                                    bean.setTel(listBean.getTel());
                                    bean.setCertificateValidity(listBean.getCertificateValidity());
                                    bean.setUserType(listBean.getUserType());
                                    lists.add(bean);
                                }
                                dataBean.setList(lists);
                            }
                        }
                        bundle.putSerializable("list", (Serializable) list);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                }
            });
            // The adapter is created now but attached to the RecyclerView only in loadData, after
            // the header texts are filled.
            editCheck_adapter = new EditCheck_Adapter(this, contentBeanList);
            editCheck_adapter.setitemlistener(this);
            editCheck_adapter.setClickListener(this);
            editCheck_adapter.setHeaderView(headerview);
            // Submit for type 8. It validates the contents, converts each one with its violations
            // into Contents objects, and posts them as a JSON array.
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Contents> list = new ArrayList<>();
                    List<EditProModel.DataBean.ContentsBean> contentsBeans = editdataBean.getContents();
                    // No contents, or a null list, shows a prompt to choose or add check content
                    // and sends nothing.
                    if (contentsBeans == null || contentsBeans.size() <= 0) {
                        ToastUtil.show("请选择或添加检查内容");
                        return;
                    } else {
                        int k = 0;
                        for (EditProModel.DataBean.ContentsBean contentsBean : contentsBeans) {
                            k++;
                            // A content marked non-compliant (isCompliance 2) needs at least one
                            // violation. If the second content has none, the toast names item 2
                            // and the submit stops.
                            if (contentsBean.getIsCompliance() == 2 && (contentsBean.getViolations() == null || contentsBean.getViolations().size() == 0)) {
                                ToastUtil.show("请选择检查信息" + k + "的违规问题");
                                return;
                            }
                            Contents contents = new Contents();
                            // An unsaved content has id 0 and is sent as "null". A saved one sends
                            // its number as text.
                            if (contentsBean.getId() != 0) {
                                contents.setId(contentsBean.getId() + "");
                            } else {
                                contents.setId("null");
                            }
                            contents.setContentId(contentsBean.getContentId() + "");
                            contents.setCheckContent(contentsBean.getCheckContent());
                            // The compliance value sent is taken from the isIsvio flag, giving "2"
                            // for true and "1" for false, not from getIsCompliance used in the
                            // check above.
                            contents.setIsCompliance(contentsBean.isIsvio() ? "2" : "1");
                            contents.setCases(contentsBean.getCases());
                            List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violationsBeanXES = contentsBean.getViolations();
                            if (violationsBeanXES != null && violationsBeanXES.size() > 0) {
                                List<Contents.violation> list1 = new ArrayList<>();
                                for (EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX : violationsBeanXES) {
                                    Contents.violation violation = new Contents.violation();
                                    violation.setDescr(violationsBeanX.getDescr());
                                    List<standard> standards = new ArrayList<>();
                                    // A violation entered by hand has violationId 0 and is sent as
                                    // "null".
                                    if (violationsBeanX.getViolationId() != 0) {
                                        violation.setViolationId(violationsBeanX.getViolationId() + "");
                                    } else {
                                        violation.setViolationId("null");
                                    }
                                    violation.setStatus(violationsBeanX.getStatus() + "");
                                    String stripes = "";
                                    String standardId = "";
                                    // Clause and standard ids are joined with a trailing comma
                                    // each, exactly as in the type 9 submit. For example,
                                    // standards 5 and 8 give "5,8,".
                                    if (violationsBeanX.getStripeList() != null && violationsBeanX.getStripeList().size() > 0) {
                                        for (strips strip : violationsBeanX.getStripeList()) {
                                            stripes += (strip.getId() + ",");
                                        }
                                    }
                                    if (violationsBeanX.getStandardList() != null && violationsBeanX.getStandardList().size() > 0) {
                                        for (standard standard : violationsBeanX.getStandardList()) {
                                            standardId += (standard.getId() + ",");
                                            // Only standard entries whose isproject flag is false
                                            // are sent in the content list, each tagged with its
                                            // parent standard's id.
                                            for (standard.standardlist s : standard.getStandardContentList()) {
                                                if (!s.isIsproject()) {
                                                    standard standard1 = new standard();
                                                    standard1.setTitle(s.getTitle());
                                                    standard1.setContent(s.getContent());
                                                    standard1.setStandardid(standard.getId());
                                                    standards.add(standard1);
                                                }
                                            }
                                        }
                                    }
                                    violation.setStandards(standardId);
                                    violation.setFiles(violationsBeanX.getFiles());
                                    violation.setStripes(stripes);
                                    violation.setStandardContentList(standards);
                                    list1.add(violation);
                                }
                                contents.setViolations(list1);
                            }
                            list.add(contents);
                        }
                    }
                    // serializeNulls keeps null fields as explicit JSON nulls in the posted array.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    String json = gson.toJson(list);
                    // Same response handling as in type 9. The request sends the subproject id from
                    // reportbean, or an empty string when none was chosen. It sends the unit id
                    // from miitSubprojectsBean, or else from the check log.
                    new EditLogUpdate() {
                        @Override
                        public void onFail(String fail) {
                            super.onFail(fail);
                            ToastUtil.show(fail);
                        }

                        @Override
                        public void onactioneditlogupdate(SignModel signModel) {
                            super.onactioneditlogupdate(signModel);
                            try {
                                // Code 0 is tested before 401 here, in the reverse order of type
                                // 9, but each code takes the same action in both.
                                if (signModel.getCode() == 0) {
                                    ToastUtil.show(signModel.getMessage());
                                    if (!isModify) {
                                        Intent intent = new Intent(OffLineEditprocheckActivity.this, MainActivity.class);
                                        intent.putExtra("sign", "sign");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        startActivity(intent);
                                    } else {
                                        EventBusManager.post(new EventAction(6));
                                    }
                                    finish();
                                } else if (signModel.getCode() == 401) {
                                    logout();
                                } else {
                                    onFail(signModel.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.actioneditlogupdate(userid, token, dataBean.getFormId() + "", reportbean != null ? ("" + reportbean.getId()) : "", miitSubprojectsBean != null ? (miitSubprojectsBean.getId() + "") : (editdataBean.getMiitCheckLog().getUnitId() + ""), editdataBean.getIsCommit() == 1 ? "4" : "5", editdataBean.getMiitCheckLog().getTrueName(), json);
                }
            });
        }
        // Runs for every type once the listeners are set, so the handlers exist before any data
        // arrives.
        loadData();
    }

    /**
     * Fetches the report by formId. On code 0 it stores editdataBean, then makes a second
     * CommonHttp request for the same form before filling the header and list of the current type.
     * A 401 response logs out, and other codes show their message as a toast.
     */
    private void loadData() {
        new EditprocheckHttp() {
            @Override
            public void oncheckup(EditProModel editProModel) {
                super.oncheckup(editProModel);
                if (editProModel.getCode() == 0) {
                    // Later handlers read this report object, and the list rows are filled from
                    // it.
                    editdataBean = editProModel.getData();
                    // The check log is kept in a local variable so the nested callback can read it
                    // when the second request returns.
                    EditProModel.DataBean.MiitCheckLogBean miitCheckLog = editdataBean.getMiitCheckLog();
                    if (dataBean.getType() == 8) {
                        // The second request passes the form id with "1". Its records go to the
                        // adapter as its common list.
                        new CommonHttp(dataBean.getFormId() + "", "1", userid, token) {
                            @Override
                            public void oncheck(CheckModel model) {
                                if (model.getCode() == 0) {
                                    List<CommonModel> commonModel = model.getData();
                                    if (commonModel != null && commonModel.size() > 0) {
                                        // The first record's user gets the first record's
                                        // apply-user URL and is inserted at the head. For example,
                                        // records [A, B] become [A's user, A, B].
                                        commonModel.get(0).getUser().setUrl(commonModel.get(0).getApplyUserUrl());
                                        commonModel.add(0, commonModel.get(0).getUser());
                                        editCheck_adapter.setcommon(commonModel);
                                    }
                                }
                                // The header and list are filled after super.oncheck, whatever
                                // code the second request returned.
                                super.oncheck(model);
                                // Label texts for this header are set in code rather than read
                                // from the layout.
                                project_name.setText("检查表名:");
                                son_name.setText("项目名称:");
                                qua_check.setText("子项目名称:");
                                qua_pro.setText("建设单位:");
                                qua_sonqua.setText("责任单位:");
                                qua_checkperson.setText("责任人:");
                                qua_checktext.setHint("请选择子项目");

                                qua_protext.setText(miitCheckLog.getCheckName());
                                qua_sonquatext.setText(miitCheckLog.getProjectName());
                                // An empty sub-project name leaves the hint in place, asking the
                                // user to choose one.
                                if (!TextUtils.isEmpty(miitCheckLog.getSubprojectName())) {
                                    qua_checktext.setText(miitCheckLog.getSubprojectName());
                                }
                                qua_pro_text.setText(miitCheckLog.getConstructionUnit());
                                quasonquatext.setText(miitCheckLog.getUnitName());
                                qua_checkpersontext.setText(miitCheckLog.getTrueName());
                                // The same bean objects now sit in both contentBeanList and the
                                // report's contents. Edits to a bean show through either list,
                                // even before the lists themselves are shared.
                                contentBeanList.addAll(editdataBean.getContents());
                                // isCommit 1 and 2 get different submit labels. Any other value
                                // keeps the layout's text.
                                if (editdataBean.getIsCommit() == 1) {
                                    text_ok.setText("提交");
                                } else if (editdataBean.getIsCommit() == 2) {
                                    text_ok.setText("提交审核");
                                }
                                text_ok.setVisibility(View.VISIBLE);
                                editCheck_adapter.setEditdataBean(editdataBean);
                                // The type 8 adapter is attached only here, after its report,
                                // common list and header texts are set.
                                recyclerView.setAdapter(editCheck_adapter);
                            }

                            // A failure of the second request only calls super. No toast is shown
                            // and the list is not attached.
                            @Override
                            public void onFail(String fail) {
                                super.onFail(fail);
                            }
                        }.execute();
                    } else if (dataBean.getType() == 9) {
                        // Type 9 second request. It has no onFail override, so on failure the
                        // header and substance list stay empty.
                        new CommonHttp(dataBean.getFormId() + "", "1", userid, token) {
                            @Override
                            public void oncheck(CheckModel model) {
                                if (model.getCode() == 0) {
                                    List<CommonModel> commonModel = model.getData();
                                    if (commonModel != null && commonModel.size() > 0) {
                                        commonModel.get(0).getUser().setUrl(commonModel.get(0).getApplyUserUrl());
                                        commonModel.add(0, commonModel.get(0).getUser());
                                        entyProCheckAdapter.setcommon(commonModel);
                                    }
                                }
                                super.oncheck(model);
                                check_text.setText(miitCheckLog.getCheckName());
                                pro_text.setText(miitCheckLog.getProjectName());
                                text_son.setText(TextUtils.isEmpty(miitCheckLog.getSubprojectName()) ? "" : miitCheckLog.getSubprojectName());
                                // The checker's name comes from the report's check user, not from
                                // the check log used for the other fields.
                                text_checkperson.setText(editdataBean.getCheckUser().getTrueName());
                                // entylist is filled here, and notifyDataSetChanged below makes
                                // the already-attached adapter draw the rows.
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
                    logout();
                } else {
                    // Other codes are routed through onFail, which shows the message as a toast.
                    onFail(editProModel.getMessage());
                }
            }

            @Override
            public void onFail(String fail) {
                super.onFail(fail);
                ToastUtil.show(fail);
            }
        }.checkupdate(userid, token, dataBean.getFormId() + "");
    }

    /**
     * Dispatches child-screen results by request code. Each branch also checks the child's own
     * result code and writes the returned data into editdataBean at the indices stored by the last
     * tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the sub-project picker, which either header opens.
        if (requestCode == 100) {
            if (resultCode == 200) {
                // Kept for the submit, which sends its subproject id.
                reportbean = (SubProjectModel.DataBean) data.getSerializableExtra("reportbean");
                // The chosen name goes to text_son on a type 9 screen and to qua_checktext on a
                // type 8 screen.
                if (dataBean.getType() == 9) {
                    text_son.setText(reportbean.getProjectName());
                } else {
                    qua_checktext.setText(reportbean.getProjectName());
                }

            }
        } else if (requestCode == 200) {
            if (resultCode == 300) {
                miitSubprojectsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("miitSubprojectsBean");
                quasonquatext.setText(miitSubprojectsBean.getUnitName());
                if (miitSubprojectsBean.getList() != null && miitSubprojectsBean.getList().size() > 0) {
                    // Person names are joined with trailing commas and the last comma cut. For
                    // example, names A and B give "A,B,", shown as "A,B". With no people, the
                    // person text is left unchanged.
                    String s = "";
                    for (CheckUnitModel.DataBean.ListBean listBean : miitSubprojectsBean.getList()) {
                        s += listBean.getName() + ",";
                    }
                    if (s.contains(",")) {
                        qua_checkpersontext.setText(s.substring(0, s.length() - 1));
                    }
                }
            }
        } else if (requestCode == 300) {
            if (resultCode == 400) {
                EditProModel.DataBean.ContentTemplateBean contentTemplateBean = (EditProModel.DataBean.ContentTemplateBean) data.getSerializableExtra("contentTemplateBean");
                if (contentTemplateBean != null) {
                    // The new bean gets no id, while contentId holds the template id. A later
                    // violation tap therefore treats it as template-backed.
                    EditProModel.DataBean.ContentsBean contentsBean = new EditProModel.DataBean.ContentsBean();
                    contentsBean.setCases(contentTemplateBean.getCases());
                    // Template text arrives HTML-escaped; unescapeHtml turns, for example, "&amp;"
                    // into "&".
                    contentsBean.setCheckContent(StringEscapeUtils.unescapeHtml(contentTemplateBean.getCheckContent()));
                    contentsBean.setCreater(contentTemplateBean.getCreater());
                    contentsBean.setCreateTime(contentTemplateBean.getCreateTime());
                    contentsBean.setStatus(contentTemplateBean.getStatus());
                    contentsBean.setIsCompliance(contentTemplateBean.getIsCompliance());
                    contentsBean.setContentId(contentTemplateBean.getId());
                    contentsBean.setTrueName(contentTemplateBean.getTrueName());
                    // Setting contentBeanList as the report's contents makes the adapter list and
                    // the submitted list the same object.
                    contentBeanList.add(contentsBean);
                    editdataBean.setContents(contentBeanList);
                    editCheck_adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 500) {
            if (resultCode == 600) {
                violationsBean = (EditProModel.DataBean.ContentTemplateBean.ViolationsBean) data.getSerializableExtra("violationsBean");
                if (violationsBean != null) {
                    // The content's existing violation list is extended in place and then set back
                    // on the same content.
                    List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violations = editdataBean.getContents().get(posi).getViolations();
                    EditProModel.DataBean.ContentsBean.ViolationsBeanX violation = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                    violation.setEdit("");
                    violation.setViolationId(violationsBean.getId());
                    violation.setDescr(violationsBean.getDescr());
                    violation.setFiles(violationsBean.getFiles());
                    // The new violation ends up with null standard and clause lists, so it starts
                    // with nothing chosen, although the template's clause string and files are
                    // copied.
                    violation.setStripeList(violationsBean.getStripeList());
                    violation.setStripes(violationsBean.getStripes());
                    violation.setStandardList(null);
                    violation.setStripeList(null);
                    violations.add(violation);
                    editdataBean.getContents().get(posi).setViolations(violations);
                    editCheck_adapter.notifyDataSetChanged();
                } else {
                    List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violations = editdataBean.getContents().get(posi).getViolations();
                    EditProModel.DataBean.ContentsBean.ViolationsBeanX violation = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                    violation.setEdit("");
                    violation.setId(0);
                    violation.setViolationId(0);
                    violation.setDescr("");
                    violations.add(violation);
                    editdataBean.getContents().get(posi).setViolations(violations);
                    editCheck_adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 600) {
            if (resultCode == 700) {
                unitsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("unitsbean");
                List<EditProModel.DataBean.substance.UnitsBean> unitsBeans = editdataBean.getSubstances().get(posi).getUnits();
                // A substance without a unit list gets a new one, which is attached before the
                // unit is added.
                if (unitsBeans == null) {
                    unitsBeans = new ArrayList<>();
                    editdataBean.getSubstances().get(posi).setUnits(unitsBeans);
                }
                EditProModel.DataBean.substance.UnitsBean unitsBean1 = new EditProModel.DataBean.substance.UnitsBean();
                unitsBean1.setProjectUnitId(unitsBean.getId());
                unitsBean1.setUnitName(unitsBean.getUnitName());
                unitsBean1.setCreater(unitsBean.getCreater());
                unitsBean1.setCreateTime(unitsBean.getCreateTime());
                // The remark is copied only for a substance already saved (id not 0). New
                // substances get no remark.
                if (editdataBean.getSubstances().get(posi).getId() != 0) {
                    unitsBean1.setRemark(unitsBean.getRemark());
                }
                // A unit of type 9 gets a fixed label, the same text used for the
                // construction-unit heading. Other types keep the name the picker sent.
                if (unitsBean.getTypeId() == 9) {
                    unitsBean1.setTypeName("建设单位");
                } else {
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
                if (unitsBean.getTypeId() == 9) {
                    unitsBean1.setTypeName("建设单位");
                } else {
                    unitsBean1.setTypeName(unitsBean.getTypeName());
                }
                unitsBean1.setTypeId(unitsBean.getTypeId());
                unitsBeans.add(unitsBean1);
                entyProCheckAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 700 || requestCode == JY_PHOTO_REQUEST_GALLERY) {
            // Result 800 of request 700 appends a new substance built from the chosen template.
            // The template id goes into substanceId and no id is set.
            if (requestCode == 700 && resultCode == 800) {
                substancetemplate = (EditProModel.DataBean.substancetemplate) data.getSerializableExtra("sustancetemplate");
                if (substancetemplate != null) {
                    EditProModel.DataBean.substance substance = new EditProModel.DataBean.substance();
                    substance.setCases(substancetemplate.getCases());
                    substance.setCreater(substancetemplate.getCreater());
                    substance.setCreateTime(substancetemplate.getCreateTime());
                    // The description arrives HTML-escaped and is unescaped before it is shown and
                    // sent.
                    substance.setDescr(StringEscapeUtils.unescapeHtml(substancetemplate.getDescr()));
                    substance.setFeedback("");
                    substance.setFiles(substancetemplate.getFiles());
                    substance.setStandards(substancetemplate.getStandards());
                    substance.setTrueName(substancetemplate.getTrueName());
                    substance.setSubstanceId(substancetemplate.getId());
                    substance.setCaseList(substancetemplate.getCaseList());
                    // After setSubstances, entylist and the report's substances are one list, so
                    // later edits reach the submit.
                    entylist.add(substance);
                    editdataBean.setSubstances(entylist);
                    entyProCheckAdapter.notifyDataSetChanged();
                }

            }

            // Result code 1 means the album returned a JSON "result". Each picked file becomes a
            // grid model and a file bean appended to photolist, the current type 8 violation's
            // files.
            if (resultCode == 1) {
                String result = data.getStringExtra("result");
                DLog.i("stbean", "--->" + result);
                ResultModel resultModel = new Gson().fromJson(result, ResultModel.class);
                if (resultModel != null && resultModel.getBean() != null) {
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
                        AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                        entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                        entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                        entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                        entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                        // The file size arrives as text and is parsed with Integer.parseInt. For
                        // example, "20480" becomes 20480.
                        entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                        photolist.add(entyfilesbean1);
                    }
                }
                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (requestCode == JY_PHOTO_REQUEST_VIDEO) {
            if (resultCode == 1) {
                String result = data.getStringExtra("result");
                DLog.i("stbean", "--->" + result);
                ResultModel resultModel = new Gson().fromJson(result, ResultModel.class);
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
                    AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                    entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                    entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                    entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                    entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                    entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                    photolist.add(entyfilesbean1);
                }
                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (requestCode == JY_PHOTO_REQUEST_CAMERA || requestCode == JC_PHOTO_REQUEST_GALLERY) {
            //打开照相机
            if (requestCode == JY_PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {

                    @Override
                    public void onSucess(UploadImageModel model) {
                        // On success the dialog closes and the uploaded file is appended both to
                        // jyModel and to the violation's file list.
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
                        AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                        entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                        entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                        entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                        entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                        entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                        photolist.add(entyfilesbean1);
                        editCheck_adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    // On failure only the dialog is closed, and no file is added.
                    @Override
                    public void onFail() {
                        super.onFail();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }.execute();
            }
            // Album result for a type 9 substance. The picked files go into entyfilelist and the
            // substance adapter is refreshed.
            if (resultCode == 1) {
                String result = data.getStringExtra("result");
                DLog.i("stbean", "--->" + result);
                ResultModel resultModel = new Gson().fromJson(result, ResultModel.class);
                if (resultModel != null && resultModel.getBean() != null) {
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

                        AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                        entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                        entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                        entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                        entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                        entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                        entyfilelist.add(entyfilesbean1);
                    }
                }
                entyProCheckAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == JY_PHOTO_REQUEST_CAMERA_VIDEO) {
            if (data != null && data.hasExtra("videoModel")) {
                GridViewImageModel gridViewImageModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                gridViewImageModel.setFileType("1");
                jyModel.add(gridViewImageModel);

                AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                entyfilesbean1.setFiletype(Integer.parseInt(gridViewImageModel.getFileType()));
                photolist.add(entyfilesbean1);
                editCheck_adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            } else if (data != null && data.toString().length() > 15) {
                data.getExtras();
                loadingDialog.show();
                Uri PhoUri = data.getData();

                String[] pojo = {MediaStore.Images.Media.DATA};
                Cursor cursor = mContext.getContentResolver()
                        .query(PhoUri, pojo, null, null, null);

                // Only the first row of the query is read for the path.
                cursor.moveToFirst();
                String PhoPath = cursor.getString(cursor
                        .getColumnIndex(pojo[0]));
                cursor.close();
                DLog.i("DATA", "--->" + PhoPath);
                new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), PhoPath) {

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
                        AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                        entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                        entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                        entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                        entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                        entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                        photolist.add(entyfilesbean1);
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
        } else if (requestCode == JC_PHOTO_REQUEST_CAMERA) {
            //打开照相机
            if (resultCode == Activity.RESULT_OK) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {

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
                        AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                        entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                        entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                        entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                        entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                        entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                        entyfilelist.add(entyfilesbean1);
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
        } else if (requestCode == JC_PHOTO_REQUEST_VIDEO) {
            if (resultCode == 1) {
                String result = data.getStringExtra("result");
                DLog.i("stbean", "--->" + result);
                ResultModel resultModel = new Gson().fromJson(result, ResultModel.class);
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
                    AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                    entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                    entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                    entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                    entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                    entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                    entyfilelist.add(entyfilesbean1);
                }
                entyProCheckAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == JC_PHOTO_REQUEST_CAMERA_VIDEO) {
            if (data != null && data.hasExtra("videoModel")) {
                GridViewImageModel gridViewImageModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                gridViewImageModel.setFileType("1");
                jyModel.add(gridViewImageModel);

                AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                entyfilesbean1.setFiletype(Integer.parseInt(gridViewImageModel.getFileType()));
                entyfilelist.add(entyfilesbean1);
                entyProCheckAdapter.notifyDataSetChanged();
                loadingDialog.dismiss();

            } else if (data != null && data.toString().length() > 15) {
                data.getExtras();
                loadingDialog.show();
                Uri PhoUri = data.getData();

                String[] pojo = {MediaStore.Images.Media.DATA};
                Cursor cursor = mContext.getContentResolver()
                        .query(PhoUri, pojo, null, null, null);

                cursor.moveToFirst();
                String PhoPath = cursor.getString(cursor
                        .getColumnIndex(pojo[0]));
                cursor.close();
                DLog.i("DATA", "--->" + PhoPath);
                new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), PhoPath) {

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
                        AddReportModel.DataBean.violation.FilesBean entyfilesbean1 = new AddReportModel.DataBean.violation.FilesBean();
                        entyfilesbean1.setFileName(gridViewImageModel.getFileName());
                        entyfilesbean1.setSuffixName(gridViewImageModel.getSuffixName());
                        entyfilesbean1.setFileUrl(gridViewImageModel.getProjectFileUrl());
                        entyfilesbean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));
                        entyfilesbean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                        entyfilelist.add(entyfilesbean1);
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
        }
    }


    /**
     * Row taps reported with two values. -1 adds a violation to type 8 content position, -2 picks
     * a unit for type 9 substance position, and 4 opens the standards screen for the type 9
     * substance at posi.
     */
    @Override
    public void clicklisnter(int i, int position) {
        // Stored first so the result handlers for requests 500 and 600 and the event-bus handler
        // reach this row.
        posi = position;
        if (i == -1) {
            posi = position;
            Intent intent = new Intent(mContext, Content_vivoActivity.class);
            Bundle bundle = new Bundle();
            // A contentId above 0 means the content came from a template, so its unused template
            // violations are offered in a picker. A hand-made content gets a blank violation right
            // away.
            int templateId = editdataBean.getContents().get(position).getContentId();
            if (templateId > 0) {
                List<EditProModel.DataBean.ContentTemplateBean> contentTemplateBeans = editdataBean.getContentTemplate();
                List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> violationsBeans = new ArrayList<>();
                if (contentTemplateBeans != null && contentTemplateBeans.size() > 0) {
                    for (EditProModel.DataBean.ContentTemplateBean contentTemplateBean : contentTemplateBeans) {
                        // Only the first template whose id matches contributes its violations.
                        if (templateId == contentTemplateBean.getId()) {
                            violationsBeans.addAll(contentTemplateBean.getViolations());
                            break;
                        }
                    }
                }
                // When the report has no content templates, the picker opens without a list.
                if (contentTemplateBeans.size() <= 0) {
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 500);
                } else {
                    // Violations already on the content are removed from the offer. For example,
                    // template violations 11, 12 and 13 with 12 present leave 11 and 13.
                    for (EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX : editdataBean.getContents().get(position).getViolations()) {
                        Iterator<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> iterator = violationsBeans.iterator();
                        while (iterator.hasNext()) {
                            EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBean = iterator.next();
                            if (violationsBeanX.getViolationId() == violationsBean.getId()) {
                                iterator.remove();
                            }
                        }
                    }
                    bundle.putSerializable("list", (Serializable) violationsBeans);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 500);
                }
            } else {
                // A hand-made content gets an empty violation with no files. A null violation list
                // is replaced first.
                List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> violations = editdataBean.getContents().get(posi).getViolations();
                if (violations == null) {
                    violations = new ArrayList<>();
                }
                EditProModel.DataBean.ContentsBean.ViolationsBeanX violation = new EditProModel.DataBean.ContentsBean.ViolationsBeanX();
                violation.setEdit("");
                violation.setId(0);
                violation.setDescr("");
                violation.setFiles(new ArrayList<>());
                violation.setStripeList(null);
                violation.setStripes("");
                violations.add(violation);
                editdataBean.getContents().get(posi).setViolations(violations);
                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (i == -2) {
            // Fetches the project's units for this substance's substanceId and removes those
            // already assigned, matching projectUnitId to unit id. It then opens UnitActvity for
            // request 600.
            Intent intent = new Intent(mContext, UnitActvity.class);
            Bundle bundle = new Bundle();
            int typeId = editdataBean.getSubstances().get(position).getSubstanceId();
            // This copy of the substance id is read inside the callback and sent as "substanceId".
            int finalTypeId = typeId;
            new ReportAuitHttp() {
                @Override
                public void oncheckunit(CheckUnitModel unitModel) {
                    super.oncheckunit(unitModel);
                    if (unitModel.getCode() == 0) {
                        List<CheckUnitModel.DataBean> dataBeans = unitModel.getData();
                        if (editdataBean.getSubstances() != null && editdataBean.getSubstances().size() > 0) {
                            List<EditProModel.DataBean.substance.UnitsBean> unitsBean = editdataBean.getSubstances().get(position).getUnits();
                            if (unitsBean != null && unitsBean.size() > 0) {
                                for (EditProModel.DataBean.substance.UnitsBean unitsBean1 : unitsBean) {
                                    Iterator<CheckUnitModel.DataBean> iterator = dataBeans.iterator();
                                    while (iterator.hasNext()) {
                                        CheckUnitModel.DataBean dataBean = iterator.next();
                                        if (unitsBean1.getProjectUnitId() == dataBean.getId()) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                        bundle.putSerializable("list", (Serializable) dataBeans);
                        bundle.putSerializable("substanceId", finalTypeId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 600);
                    } else if (unitModel.getCode() == 401) {
                        logout();
                    } else {
                        // Codes other than 0 and 401 show their message as a toast through onFail.
                        onFail(unitModel.getMessage());
                    }

                }

                @Override
                public void onFail(String fail) {
                    super.onFail(fail);
                    ToastUtil.show(fail);
                }
            }.projectunit(userid, token, typeId + "", dataBean.getProjectId() + "");
        } else if (i == 4) {
            Intent intent = new Intent(this, ProBaseActivity.class);
            Bundle bundle = new Bundle();
            List<CaseTypeModel.DataBean.StandardLibrariesBean> standardbeans = new ArrayList<>();
            List<StripListModel.DataBean> bean = new ArrayList<>();
            List<casestandard> casestandards = new ArrayList<>();

            if (dataBean.getType() == 9) {
                EditProModel.DataBean.substance substance = entylist.get(posi);
                List<standard> standards = substance.getStandardList();//已经选择的标准规范信息
                List<strips> stripBeans = substance.getStripeList();//已经选择的条款信息

                // A substance built from a template (substanceId not 0) opens ProBaseActivity with
                // the template's standards and clauses. A hand-made one opens ProBase2Activity
                // with only what it already holds.
                if (substance.getSubstanceId() != 0) {
                    List<standard> standards1 = new ArrayList<>();
                    List<strips> stripBeans1 = new ArrayList<>();

                    try {
                        // Templates are read from a clone of the report, and the first one whose
                        // id equals substanceId supplies the standards and clauses.
                        List<EditProModel.DataBean.substancetemplate> substancetemplates = editdataBean.clone().getSubstanceTemplate();
                        for (EditProModel.DataBean.substancetemplate substancetemplate : substancetemplates) {
                            Log.d("substance", substance.getSubstanceId() + "           " + substancetemplate.getId());
                            if (substance.getSubstanceId() == substancetemplate.getId()) {
                                standards1.addAll(substancetemplate.getStandardList());
                                stripBeans1.addAll(substancetemplate.getStripeList());
                                break;
                            }
                        }
                        for (standard violationbean : standards1) {
                            CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean = new CaseTypeModel.DataBean.StandardLibrariesBean();
                            standardLibrariesBean.setId(violationbean.getId());
                            standardLibrariesBean.setStandardName(violationbean.getStandardName());
                            standardbeans.add(standardLibrariesBean);
                        }
                        // "casestandard" receives one entry per content item already chosen, each
                        // carrying its standard's id and name.
                        for (standard standard : substance.getStandardList())

                        {
                            if (standard.getStandardContentList() != null) {
                                for (standard.standardlist standardContentListBean : standard.getStandardContentList()) {
                                    casestandard casestandard = new casestandard();
                                    casestandard.setTitle(standardContentListBean.getTitle());
                                    casestandard.setStandardName(standard.getStandardName());
                                    casestandard.setId(standard.getId());
                                    casestandards.add(casestandard);
                                }
                            }
                        }
                        // The substance's own clauses go into "casestrips" only when the matching
                        // template has clauses. The template's clauses are appended after them
                        // further down.
                        if (stripBeans1 != null && stripBeans1.size() > 0) {
                            for (strips stripBean : substance.getStripeList()) {
                                StripListModel.DataBean bean1 = new StripListModel.DataBean();
                                bean1.setContent(stripBean.getContent());
                                bean1.setId(stripBean.getId());
                                bean1.setStandardName(stripBean.getStandardName());
                                bean1.setStandardId(stripBean.getStandardId());
                                bean1.setCreater(stripBean.getCreater());
                                bean1.setTypeId(stripBean.getTypeId());
                                bean1.setTypeName(stripBean.getTypeName());
                                bean.add(bean1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putSerializable("casestandard", (Serializable) casestandards);
                    bundle.putSerializable("casestandards", (Serializable) standardbeans);
                    List<StripListModel.DataBean> bean1 = new ArrayList<>();
                    if (stripBeans != null && stripBeans.size() > 0) {
                        for (strips stripBean : stripBeans) {
                            StripListModel.DataBean bean2 = new StripListModel.DataBean();
                            bean2.setContent(stripBean.getContent());
                            bean2.setId(stripBean.getId());
                            bean2.setStandardName(stripBean.getStandardName());
                            bean2.setStandardId(stripBean.getStandardId());
                            bean2.setCreater(stripBean.getCreater());
                            bean2.setTypeId(stripBean.getTypeId());
                            bean2.setTypeName(stripBean.getTypeName());
                            bean1.add(bean2);
                        }
                    }
                    bundle.putSerializable("selectCasestrips", (Serializable) bean1);
                    List<casestandard> standards2 = new ArrayList<>();
                    // Every template whose id matches substanceId adds its clauses to "casestrips"
                    // and its content entries to "selectInto". The loop does not stop at the first
                    // match.
                    for (int n = 0; n < editdataBean.getSubstanceTemplate().size(); n++) {
                        if (editdataBean.getSubstanceTemplate().get(n).getId() == substance.getSubstanceId()) {
                            for (strips stripBean : editdataBean.getSubstanceTemplate().get(n).getStripeList()) {
                                StripListModel.DataBean bean2 = new StripListModel.DataBean();
                                bean2.setContent(stripBean.getContent());
                                bean2.setId(stripBean.getId());
                                bean2.setStandardName(stripBean.getStandardName());
                                bean2.setStandardId(stripBean.getStandardId());
                                bean2.setCreater(stripBean.getCreater());
                                bean2.setTypeId(stripBean.getTypeId());
                                bean2.setTypeName(stripBean.getTypeName());
                                bean.add(bean2);
                            }
                            for (int j = 0; j < editdataBean.getSubstanceTemplate().get(n).getStandardList().size(); j++) {
                                for (int k = 0; k < editdataBean.getSubstanceTemplate().get(n).getStandardList().get(j).getStandardContentList().size(); k++) {
                                    standard.standardlist standardListBean = editdataBean.getSubstanceTemplate().get(n).getStandardList().get(j).getStandardContentList().get(k);
                                    casestandard standard = new casestandard();
                                    standard.setStandardId(standardListBean.getStandardId());
                                    standard.setContent(standardListBean.getContent());
                                    standard.setTitle(standardListBean.getTitle());
                                    standards2.add(standard);
                                }
                            }
                        }
                    }
                    bundle.putSerializable("casestrips", (Serializable) bean);
                    bundle.putSerializable("selectInto", (Serializable) standards2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // A hand-made substance sends only its own chosen standards and clauses. The
                    // lists are cleared first so nothing from a template mixes in.
                    casestandards.clear();
                    bean.clear();

                    if (standards != null && standards.size() > 0) {
                        for (standard standard : standards) {
                            if (standard.getStandardContentList() != null) {
                                for (standard.standardlist standardContentListBean : standard.getStandardContentList()) {
                                    casestandard casestandard = new casestandard();
                                    casestandard.setTitle(standardContentListBean.getTitle());
                                    casestandard.setStandardName(standard.getStandardName());
                                    casestandard.setId(standard.getId());
                                    casestandards.add(casestandard);
                                }
                            }
                        }
                    }
                    if (stripBeans != null && stripBeans.size() > 0) {
                        for (strips stripBean : stripBeans) {
                            StripListModel.DataBean bean1 = new StripListModel.DataBean();
                            bean1.setContent(stripBean.getContent());
                            bean1.setId(stripBean.getId());
                            bean1.setStandardName(stripBean.getStandardName());
                            bean1.setStandardId(stripBean.getStandardId());
                            bean1.setCreater(stripBean.getCreater());
                            bean1.setTypeId(stripBean.getTypeId());
                            bean1.setTypeName(stripBean.getTypeName());
                            bean.add(bean1);
                        }
                    }
                    Intent intent1 = new Intent(this, ProBase2Activity.class);
                    Bundle bundle1 = new Bundle();
                    // switchtype 1 is set on intent1, and the lists built from the substance's
                    // selections travel in bundle.
                    intent1.putExtra("switchtype", 1);
                    bundle.putSerializable("casestandard", (Serializable) casestandards);
                    bundle.putSerializable("casestrips", (Serializable) bean);
                    List<StripListModel.DataBean> bean1 = new ArrayList<>();
                    if (stripBeans != null && stripBeans.size() > 0) {
                        for (strips stripBean : stripBeans) {
                            StripListModel.DataBean bean2 = new StripListModel.DataBean();
                            bean2.setContent(stripBean.getContent());
                            bean2.setId(stripBean.getId());
                            bean2.setStandardName(stripBean.getStandardName());
                            bean2.setStandardId(stripBean.getStandardId());
                            bean2.setCreater(stripBean.getCreater());
                            bean2.setTypeId(stripBean.getTypeId());
                            bean2.setTypeName(stripBean.getTypeName());
                            bean1.add(bean2);
                        }
                    }
                    bundle.putSerializable("selectCasestrips", (Serializable) bean1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
            }
        }
    }

    /**
     * Applies picks posted from the standards screens. Type 1 adds a standard content item and
     * type 2 adds a clause, written to the type 9 substance at posi or to violation posi of type 8
     * content setpositon.
     */
    @Override
    public void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.type) {
            case 1://标准规范条款
                CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean = (CaseTypeModel.DataBean.StandardLibrariesBean) action.getData1();
                PutModel putModel = (PutModel) action.getData2();
                if (dataBean.getType() == 9) {
                    List<standard> standards1 = entylist.get(posi).getStandardList();
                    // A row without a standard list gets a new one, which is stored back through
                    // setStandardList.
                    if (standards1 == null) standards1 = new ArrayList<>();
                    standard std = new standard();
                    std.setId(standardLibrariesBean.getId());
                    std.setStandardName(standardLibrariesBean.getStandardName());
                    boolean b = false;
                    // If the picked standard is already listed, the content item is appended under
                    // it. Otherwise a new standard holding that single item is added. For example,
                    // picking from standard 5, which holds 2 items, gives 3 items, while picking
                    // from standard 8 adds a new entry.
                    for (standard byStandard : standards1) {
                        if (byStandard.getId() == std.getId()) {
                            List<standard.standardlist> standardContentListBeans = byStandard.getStandardContentList();
                            standard.standardlist contentListBean = new standard.standardlist();
                            contentListBean.setId(putModel.getId());
                            contentListBean.setTitle(putModel.getTitle());
                            contentListBean.setContent(putModel.getContent());
                            standardContentListBeans.add(contentListBean);
                            entylist.get(posi).setStandardList(standards1);
                            b = true;
                        }
                    }
                    if (!b) {
                        List<standard.standardlist> standardContentListBeans = new ArrayList<>();
                        standard.standardlist contentListBean = new standard.standardlist();
                        contentListBean.setId(putModel.getId());
                        contentListBean.setTitle(putModel.getTitle());
                        contentListBean.setContent(putModel.getContent());
                        standardContentListBeans.add(contentListBean);
                        std.setStandardContentList(standardContentListBeans);
                        standards1.add(std);

                        entylist.get(posi).setStandardList(standards1);
                    }
                    entyProCheckAdapter.notifyDataSetChanged();
                } else if (dataBean.getType() == 8) {
                    // For type 8, setpositon selects the content and posi the violation, as set by
                    // the three-argument clicklisnter.
                    List<standard> standards1 = contentBeanList.get(setpositon).getViolations().get(posi).getStandardList();
                    if (standards1 == null) standards1 = new ArrayList<>();
                    standard std = new standard();
                    std.setId(standardLibrariesBean.getId());
                    std.setStandardName(standardLibrariesBean.getStandardName());
                    boolean b = false;
                    for (standard byStandard : standards1) {
                        if (byStandard.getId() == std.getId()) {
                            List<standard.standardlist> standardContentListBeans = byStandard.getStandardContentList();
                            standard.standardlist contentListBean = new standard.standardlist();
                            contentListBean.setId(putModel.getId());
                            contentListBean.setTitle(putModel.getTitle());
                            contentListBean.setContent(putModel.getContent());
                            standardContentListBeans.add(contentListBean);
                            contentBeanList.get(setpositon).getViolations().get(posi).setStandardList(standards1);
                            b = true;
                        }
                    }
                    if (!b) {
                        List<standard.standardlist> standardContentListBeans = new ArrayList<>();
                        standard.standardlist contentListBean = new standard.standardlist();
                        contentListBean.setId(putModel.getId());
                        contentListBean.setTitle(putModel.getTitle());
                        contentListBean.setContent(putModel.getContent());
                        boolean v = false;
                        for (int u = 0; u < standardContentListBeans.size(); u++) {
                            if (putModel.getId() == standardContentListBeans.get(u).getId()) {
                                v = true;
                                break;
                            }
                        }
                        if (!v) {
                            standardContentListBeans.add(contentListBean);
                        }
                        std.setStandardContentList(standardContentListBeans);
                        standards1.add(std);
                        contentBeanList.get(setpositon).getViolations().get(posi).setStandardList(standards1);
                    }


                    editCheck_adapter.notifyDataSetChanged();

                }

                break;
            // The picked clause is copied into a strips bean and appended to the row's clause
            // list, which is created when absent.
            case 2://条款
                StripListModel.DataBean stripListBean = (StripListModel.DataBean) action.getData1();
                if (dataBean.getType() == 9) {
                    List<strips> stripBeans = entylist.get(posi).getStripeList();
                    if (stripBeans == null) stripBeans = new ArrayList<>();
                    strips stripBean = new strips();
                    stripBean.setContent(stripListBean.getContent());
                    stripBean.setCreater(stripListBean.getCreater());
                    stripBean.setCreateTime(stripListBean.getCreateTime());
                    stripBean.setId(stripListBean.getId());
                    stripBean.setStandardId(stripListBean.getStandardId());
                    stripBean.setStandardName(stripListBean.getStandardName());
                    stripBean.setTypeId(stripListBean.getTypeId());
                    stripBean.setTypeName(stripListBean.getTypeName());
                    stripBeans.add(stripBean);
                    entylist.get(posi).setStripeList(stripBeans);
                    entyProCheckAdapter.notifyDataSetChanged();
                } else if (dataBean.getType() == 8) {
                    List<strips> stripBeans = contentBeanList.get(setpositon).getViolations().get(posi).getStripeList();
                    if (stripBeans == null) stripBeans = new ArrayList<>();
                    strips stripBean = new strips();
                    stripBean.setContent(stripListBean.getContent());
                    stripBean.setCreater(stripListBean.getCreater());
                    stripBean.setCreateTime(stripListBean.getCreateTime());
                    stripBean.setId(stripListBean.getId());
                    stripBean.setStandardId(stripListBean.getStandardId());
                    stripBean.setStandardName(stripListBean.getStandardName());
                    stripBean.setTypeId(stripListBean.getTypeId());
                    stripBean.setTypeName(stripListBean.getTypeName());
                    stripBeans.add(stripBean);
                    contentBeanList.get(setpositon).getViolations().get(posi).setStripeList(stripBeans);
                    editCheck_adapter.notifyDataSetChanged();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Taps inside a row reported with three values. The first index lands in setpositon and the
     * second in posi, and result and event handlers read them back later.
     */
    @Override
    public void clicklisnter(int type, int position, int setposition) {
        setpositon = position;
        posi = setposition;
        // A type of -3 is the standards button; 0 or more is the content row of a file cell.
        if (type == -3) {
            if (dataBean.getType() == 8) {
                EditProModel.DataBean.ContentsBean contentsBean = contentBeanList.get(setpositon);
                EditProModel.DataBean.ContentsBean.ViolationsBeanX violation = contentBeanList.get(setpositon).getViolations().get(posi);
                // A violation from a template (both contentId and violationId non-zero) opens
                // ProBaseActivity with that template's standards and clauses. A hand-entered
                // violation opens ProBase2Activity with its own selections.
                if (contentsBean.getContentId() != 0 && violation.getViolationId() != 0) {
                    Intent intent = new Intent(this, ProBaseActivity.class);
                    Bundle bundle = new Bundle();
                    List<CaseTypeModel.DataBean.StandardLibrariesBean> standardbeans = new ArrayList<>();
                    List<StripListModel.DataBean> bean = new ArrayList<>();
                    List<casestandard> casestandards = new ArrayList<>();


                    List<standard> standardList = violation.getStandardList();//已经选择的标准规范信息
                    List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> violationsBeans = new ArrayList<>();
                    List<strips> stripsList = violation.getStripeList();//已经选择的条款信息
                    try {
                        List<EditProModel.DataBean.ContentTemplateBean> templateBeans = editdataBean.clone().getContentTemplate();
                        for (EditProModel.DataBean.ContentTemplateBean contentTemplateBean : templateBeans) {
                            // Only the first template violation matching this violation's id is
                            // collected for each matching content template.
                            if (contentsBean.getContentId() == contentTemplateBean.getId()) {
                                Log.e("-===============", contentsBean.getContentId() + "" + contentTemplateBean.getId());
                                for (EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBeans1 : contentTemplateBean.getViolations()) {
                                    if (violation.getViolationId() == violationsBeans1.getId()) {
                                        Log.e("-------------", violation.getViolationId() + "" + violationsBeans1.getId());
                                        violationsBeans.add(violationsBeans1);
                                        break;
                                    }
                                }

                            }
                        }
                        if (violationsBeans.size() > 0) {
                            EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBean2 = violationsBeans.get(0);
                            List<standard> standardListBeans1 = violationsBean2.getStandardList();
                            // Library entries and the chosen content items are sent only when the
                            // template violation has standards. Otherwise "casestandard" and
                            // "casestandards" go out empty.
                            if (standardListBeans1 != null && standardListBeans1.size() > 0) {
                                if (standardListBeans1 != null) {
                                    for (standard standardListBean : standardListBeans1) {
                                        CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean = new CaseTypeModel.DataBean.StandardLibrariesBean();
                                        standardLibrariesBean.setId(standardListBean.getId());
                                        standardLibrariesBean.setStandardName(standardListBean.getStandardName());
                                        standardbeans.add(standardLibrariesBean);
                                    }
                                }
                                if (violation.getStandardList() != null && violation.getStandardList().size() > 0) {
                                    for (standard standard : violation.getStandardList()) {
                                        if (standard.getStandardContentList() != null) {
                                            for (standard.standardlist standardContentListBean : standard.getStandardContentList()) {
                                                casestandard casestandard = new casestandard();
                                                casestandard.setTitle(standardContentListBean.getTitle());
                                                casestandard.setStandardName(standard.getStandardName());
                                                casestandard.setId(standard.getId());
                                                casestandards.add(casestandard);
                                            }
                                        }
                                    }
                                }
                            }
                            if (violationsBean2.getStripeList() != null && violationsBean2.getStripeList().size() > 0) {
                                for (strips stripBean : violationsBean2.getStripeList()) {
                                    StripListModel.DataBean bean1 = new StripListModel.DataBean();
                                    bean1.setContent(stripBean.getContent());
                                    bean1.setId(stripBean.getId());
                                    bean1.setStandardName(stripBean.getStandardName());
                                    bean1.setStandardId(stripBean.getStandardId());
                                    bean1.setCreater(stripBean.getCreater());
                                    bean1.setTypeId(stripBean.getTypeId());
                                    bean1.setTypeName(stripBean.getTypeName());
                                    bean.add(bean1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putSerializable("casestandard", (Serializable) casestandards);
                    bundle.putSerializable("casestandards", (Serializable) standardbeans);
                    bundle.putSerializable("casestrips", (Serializable) bean);
                    List<StripListModel.DataBean> bean1 = new ArrayList<>();
                    // "selectCasestrips" gathers the clauses of every violation under this
                    // content, not only the tapped one. For example, violations holding clauses
                    // {2} and {5, 6} send 2, 5 and 6.
                    for (int i = 0; contentsBean.getViolations() != null && i < contentsBean.getViolations().size(); i++) {
                        if (contentsBean.getViolations().get(i).getStripeList() != null && contentsBean.getViolations().get(i).getStripeList().size() > 0) {
                            for (strips stripBean : contentsBean.getViolations().get(i).getStripeList()) {
                                StripListModel.DataBean bean2 = new StripListModel.DataBean();
                                bean2.setContent(stripBean.getContent());
                                bean2.setId(stripBean.getId());
                                bean2.setStandardName(stripBean.getStandardName());
                                bean2.setStandardId(stripBean.getStandardId());
                                bean2.setCreater(stripBean.getCreater());
                                bean2.setTypeId(stripBean.getTypeId());
                                bean2.setTypeName(stripBean.getTypeName());
                                bean1.add(bean2);
                            }
                        }
                    }
                    bundle.putSerializable("selectCasestrips", (Serializable) bean1);
                    List<casestandard> standards2 = new ArrayList<>();
                    // "selectInto" receives the standard content entries of the matching template
                    // violation. The search stops at the first violation match.
                    for (int i = 0; i < editdataBean.getContentTemplate().size(); i++) {
                        if (editdataBean.getContentTemplate().get(i).getId() == contentsBean.getContentId()) {
                            for (int k = 0; k < editdataBean.getContentTemplate().get(i).getViolations().size(); k++) {
                                if (editdataBean.getContentTemplate().get(i).getViolations().get(k).getId() == violation.getViolationId()) {
                                    for (int j = 0; j < editdataBean.getContentTemplate().get(i).getViolations().get(k).getStandardList().size(); j++) {
                                        for (int k1 = 0; k1 < editdataBean.getContentTemplate().get(i).getViolations().get(k).getStandardList().get(j).getStandardContentList().size(); k1++) {
                                            standard.standardlist standardListBean = editdataBean.getContentTemplate().get(i).getViolations().get(k).getStandardList().get(j).getStandardContentList().get(k1);
                                            casestandard standard = new casestandard();
                                            standard.setStandardId(standardListBean.getStandardId());
                                            standard.setContent(standardListBean.getContent());
                                            standard.setTitle(standardListBean.getTitle());
                                            standards2.add(standard);
                                        }
                                    }
                                    break;
                                }
                            }


                        }
                    }
                    bundle.putSerializable("selectInto", (Serializable) standards2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    List<casestandard> casestandards = new ArrayList<>();
                    List<StripListModel.DataBean> bean = new ArrayList<>();
                    if (violation.getStandardList() != null && violation.getStandardList().size() > 0) {
                        for (standard standard : violation.getStandardList()) {
                            if (standard.getStandardContentList() != null) {
                                for (standard.standardlist standardContentListBean : standard.getStandardContentList()) {
                                    casestandard casestandard = new casestandard();
                                    casestandard.setTitle(standardContentListBean.getTitle());
                                    casestandard.setStandardName(standard.getStandardName());
                                    casestandard.setId(standard.getId());
                                    casestandards.add(casestandard);
                                }
                            }
                        }
                    }
                    if (violation.getStripeList() != null && violation.getStripeList().size() > 0) {
                        for (strips stripBean : violation.getStripeList()) {
                            StripListModel.DataBean bean1 = new StripListModel.DataBean();
                            bean1.setContent(stripBean.getContent());
                            bean1.setId(stripBean.getId());
                            bean1.setStandardName(stripBean.getStandardName());
                            bean1.setStandardId(stripBean.getStandardId());
                            bean1.setCreater(stripBean.getCreater());
                            bean1.setTypeId(stripBean.getTypeId());
                            bean1.setTypeName(stripBean.getTypeName());
                            bean.add(bean1);
                        }
                    }
                    Intent intent = new Intent(this, ProBase2Activity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("switchtype", 1);
                    // In this branch the chosen content items travel under "casestandards", while
                    // the template branch puts them under "casestandard".
                    bundle.putSerializable("casestandards", (Serializable) casestandards);
                    bundle.putSerializable("casestrips", (Serializable) bean);
                    List<StripListModel.DataBean> bean1 = new ArrayList<>();
                    for (int i = 0; contentsBean.getViolations() != null && i < contentsBean.getViolations().size(); i++) {
                        if (contentsBean.getViolations().get(i).getStripeList() != null && contentsBean.getViolations().get(i).getStripeList().size() > 0) {
                            for (strips stripBean : contentsBean.getViolations().get(i).getStripeList()) {
                                StripListModel.DataBean bean2 = new StripListModel.DataBean();
                                bean2.setContent(stripBean.getContent());
                                bean2.setId(stripBean.getId());
                                bean2.setStandardName(stripBean.getStandardName());
                                bean2.setStandardId(stripBean.getStandardId());
                                bean2.setCreater(stripBean.getCreater());
                                bean2.setTypeId(stripBean.getTypeId());
                                bean2.setTypeName(stripBean.getTypeName());
                                bean1.add(bean2);
                            }
                        }
                    }
                    bundle.putSerializable("selectCasestrips", (Serializable) bean1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        } else if (type == -2) {
            if (dataBean.getType() == 9) {
                Iterator<standard> standardIterator = entylist.get(setpositon).getStandardList().iterator();
                while (standardIterator.hasNext()) {
                    standard violationbean1 = standardIterator.next();
                    if (violationbean1.getStandardContentList() != null) {
                        if (violationbean1.getStandardContentList().size() == 0) {
                            standardIterator.remove();
                        }
                    } else {
                        standardIterator.remove();
                    }
                }
                entyProCheckAdapter.notifyDataSetChanged();
            } else if (dataBean.getType() == 8) {
                Iterator<standard> standardIterator = contentBeanList.get(setpositon).getViolations().get(posi).getStandardList().iterator();
                while (standardIterator.hasNext()) {
                    standard violationbean = standardIterator.next();
                    if (violationbean.getStandardContentList() != null) {
                        if (violationbean.getStandardContentList().size() == 0) {
                            standardIterator.remove();
                        }
                    } else {
                        standardIterator.remove();
                    }
                }
                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (type == -1) {
            if (dataBean.getType() == 9) {
                Iterator<standard> standardIterator = entylist.get(setpositon).getStandardList().iterator();
                while (standardIterator.hasNext()) {
                    standard violationbean = standardIterator.next();
                    if (violationbean.getStandardContentList() != null) {
                        if (violationbean.getStandardContentList().size() == 0) {
                            standardIterator.remove();
                        }
                    } else {
                        standardIterator.remove();
                    }
                }
                entyProCheckAdapter.notifyDataSetChanged();
            } else {
                List<standard> standardList = contentBeanList.get(setpositon).getViolations().get(posi).getStandardList();
                if (standardList != null && standardList.size() > 0) {
                    Iterator<standard> standardIterator = standardList.iterator();
                    while (standardIterator.hasNext()) {
                        standard violationbean = standardIterator.next();
                        if (violationbean.getStandardContentList() != null) {
                            if (violationbean.getStandardContentList().size() == 0) {
                                standardIterator.remove();
                            }
                        } else {
                            standardIterator.remove();
                        }
                    }
                }

                editCheck_adapter.notifyDataSetChanged();
            }
        } else if (type == -4) {
            if (editdataBean.getSubstances().get(setpositon) != null && editdataBean.getSubstances().get(setpositon).getFiles() != null) {
                entyfilelist = editdataBean.getSubstances().get(setpositon).getFiles();
            } else {
                entyfilelist = new ArrayList<>();
                editdataBean.getSubstances().get(setpositon).setFiles(entyfilelist);
            }
            jyModel.clear();
            // jyModel is first filled with empty placeholders matching the file count, so a picker
            // opened next receives that count as "flag".
            if (entyfilelist != null) {
                for (int i = 0; i < entyfilelist.size(); i++) {
                    GridViewImageModel gridViewImageModel = new GridViewImageModel();
                    jyModel.add(gridViewImageModel);
                }
                // posi equal to the file count is the add cell after the last file. With 0 to 7
                // files the media chooser opens, and with 8 the upload-limit toast shows instead.
                if (posi == entyfilelist.size()) {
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
                    // A null or empty thumbnail marks a video, which plays from the base URL plus
                    // the file URL. Anything else opens the image viewer at posi over all entries.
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
        } else if (type >= 0) {

            photolist = editdataBean.getContents().get(type).getViolations().get(setpositon).getFiles();
            jyModel.clear();
            if (photolist != null) {
                for (int i = 0; i < photolist.size(); i++) {
                    GridViewImageModel gridViewImageModel = new GridViewImageModel();
                    jyModel.add(gridViewImageModel);
                }
                if (posi == photolist.size()) {
                    // The same 8-file limit as for substances: with 8 files already attached, the
                    // add cell only shows the limit toast.
                    if (photolist.size() > 7) {
                        ToastUtil.show("上传图片视频上限8张");
                    } else {
                        showpopwindowkf1(1);
                    }
                } else {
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
                photolist = new ArrayList<>();
                editdataBean.getContents().get(type).getViolations().get(setpositon).setFiles(photolist);
                showpopwindowkf1(1);
            }

        }
    }


    /**
     * The JY codes (1 to 4) deliver media into photolist for type 8 violations. The JC codes (5 to
     * 8) deliver into entyfilelist for type 9 substances.
     */
    private static final int JY_PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    private static final int JY_PHOTO_REQUEST_VIDEO = 2;// 从视频中选择
    private static final int JY_PHOTO_REQUEST_CAMERA = 3;// 拍照
    private static final int JY_PHOTO_REQUEST_CAMERA_VIDEO = 4;//拍摄视频

    private static final int JC_PHOTO_REQUEST_GALLERY = 5;// 从相册中选择
    private static final int JC_PHOTO_REQUEST_VIDEO = 6;// 从视频中选择
    private static final int JC_PHOTO_REQUEST_CAMERA = 7;// 拍照
    private static final int JC_PHOTO_REQUEST_CAMERA_VIDEO = 8;//拍摄视频


    /**
     * Shows the media chooser at the bottom of root_layout and dims the window while it is open.
     * Code 1 routes every choice to the JY request codes and Code 2 to the JC codes.
     */
    private void showpopwindowkf1(int Code) {
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        final TextView tv_album = (TextView) popupWindow_view.findViewById(R.id.tv_album);
        final TextView tv_camera = (TextView) popupWindow_view.findViewById(R.id.tv_camera);
        final TextView tv_shipinku = (TextView) popupWindow_view.findViewById(R.id.tv_shipinku);
        final TextView tv_camera_video = (TextView) popupWindow_view.findViewById(R.id.tv_camera_video);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // The window is dimmed to alpha 0.7 here, and the dismiss listener below restores 1.
        darkenBackgroud(0.7f);

        tv_camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without camera permission, the permission is requested with request code 1 and a
                // toast is shown. The recorder does not start on this tap, but the popup still
                // closes.
                if (ContextCompat.checkSelfPermission(OffLineEditprocheckActivity.this.mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OffLineEditprocheckActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(OffLineEditprocheckActivity.this.mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (Code == 1) {
                    // 拍摄视频
                    OpenCameraVideo(JY_PHOTO_REQUEST_CAMERA_VIDEO);
                } else if (Code == 2) {
                    // 拍摄视频
                    OpenCameraVideo(JC_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        tv_shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Code == 1) {
                    // 选择视频
                    OpenVideoActivity(JY_PHOTO_REQUEST_VIDEO, jyModel.size());
                } else if (Code == 2) {
                    // 选择视频
                    OpenVideoActivity(JC_PHOTO_REQUEST_VIDEO, jyModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Code == 1) {
                    // 在相册中选取
                    OpenGallery(JY_PHOTO_REQUEST_GALLERY, jyModel.size());
                } else if (Code == 2) {
                    // 在相册中选取
                    OpenGallery(JC_PHOTO_REQUEST_GALLERY, jyModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For the photo option, the popup stays open when permission is missing and closes
                // only after the camera has been launched.
                if (ContextCompat.checkSelfPermission(OffLineEditprocheckActivity.this.mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OffLineEditprocheckActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(OffLineEditprocheckActivity.this.mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (Code == 1) {
                        // 拍摄照片
                        OpenCamera(JY_PHOTO_REQUEST_CAMERA);
                    } else if (Code == 2) {
                        // 拍摄照片
                        OpenCamera(JC_PHOTO_REQUEST_CAMERA);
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
                darkenBackgroud(1f);
            }
        });
    }

    // 拍照文件路径，在 onActivityResult 中上传

    public void OpenCamera(int requestCode) {
        // The photo path is the external storage root plus the current time in milliseconds and
        // ".jpg", for example root/<millis>.jpg. It is stored in mFilePath so the result handler
        // can upload that file.
        Intent intents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";

        // The file URI is passed as EXTRA_OUTPUT, so the camera writes the full image to that path
        // instead of returning it in the result intent.
        Uri uri = Uri.fromFile(new File(mFilePath));
        intents.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intents, requestCode);
    }

    public void OpenVideoActivity(int requestCode, int size) {
        // The current file count travels as "flag". The result comes back to onActivityResult
        // under the given request code with result code 1 and a JSON "result".
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", size);
        startActivityForResult(intent, requestCode);
    }


    public void OpenGallery(int requestCode, int size) {
        // Like the video picker, but it also sets "type" to 1. Picks return as result code 1 with
        // a JSON "result".
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", size);
        intent.putExtra("type", 1);
        startActivityForResult(intent, requestCode);
    }

    private void darkenBackgroud(Float bgcolor) {
        // Sets the window's alpha to the given value. The chooser popup uses 0.7 while shown and 1
        // after dismissal.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    public void OpenCameraVideo(int requestCode) {
        // Recording returns under the given code, and the result handler reads the recorded file
        // from the "videoModel" extra.
        Intent intent = new Intent(this, CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }
}
