/*
 * Builds or edits one inspection record for a project, and works both offline and online. Range
 * categories, problem items, units and groups come from the local DBHelper database. init reads
 * the launch extras and initAfterSetContentView builds the views. It then loads either the add
 * echo or the edit echo, and both finish by wiring the click listeners. Pickers report back
 * through onActivityResult, and adapter actions arrive through onClick and EventBus events. Submit
 * either stores a PageCheckModel.DataBean snapshot through OfflineHelper, or first uploads any
 * local files and then posts the record to the server.
 */
package com.galvalor.tong.offline;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.check.AddCheckEvent;
import com.galvalor.tong.Activity.check.CheckContentListAdapter;
import com.galvalor.tong.Activity.check.CheckRangeAdapter;
import com.galvalor.tong.Activity.check.LevelOne;
import com.galvalor.tong.Activity.check.LevelThree;
import com.galvalor.tong.Activity.check.LevelTwo;
import com.galvalor.tong.Activity.check.SearchSubstanceActivity;
import com.galvalor.tong.Activity.report.UnitActvity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.SearchCheckProjectModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.CheckRange_Dialog;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.GroupDialog;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.Unit_Dialog;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.galvalor.tong.offline.db.DBHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The CheckContentListAdapter.OnClickListener implementation is how the problem list reports item
 * actions back to this screen; see onClick.
 */
public class OffLineAddCheckActivity extends BaseActivity implements CheckContentListAdapter.OnClickListener {

    /**
     * These come from intent extras; taskId and projectId are later passed to Integer.parseInt, so
     * they must hold numeric text whenever a record is saved or updated.
     */
    private String projectId, groupId, taskId;
    /**
     * Index of an already stored offline record; -1, the default when the extra is absent, means a
     * new record, and submit uses it to choose between save and update.
     */
    private int position;

    /**
     * Read from the "databean" extra; every DB lookup and the offline snapshot dereference it
     * without a null check, so the launching intent must carry it.
     */
    private OffLineCheckTaskModel.Project checkDataBean;
    /**
     * In add mode this comes from the "check" extra; in edit mode it is replaced by the check
     * stored in nativeBean. A type of 1 switches the screen into action mode.
     */
    private SearchCheckProjectModel.Project check;
    /**
     * DB echo kept after loading, so that substance ids returned by SearchSubstanceActivity can be
     * mapped back to full Substance rows, and so its unit list can feed the unit picker.
     */
    private AddCheckEchoModel currentAddModel;
    /**
     * Chosen sub-project and responsible unit; set from picker results or, in edit mode, restored
     * from nativeBean. submit requires the unit only in action mode.
     */
    private SonlistModel.DataBean currentSubProject;
    private CheckUnitModel.DataBean miitSubprojectsBean;

    /**
     * 检查内容--->检查项
     */
    RecyclerView list_content;
    /**
     * 检查范围
     */
    RecyclerView list_check_range;
    /**
     * checkContentList is the three-level tree of chosen problems shown by checkContentAdapter.
     * checkRangeList is the full two-level category tree. showRangeList holds the child categories
     * picked from it, which list_check_range displays.
     */
    CheckContentListAdapter checkContentAdapter;
    CheckRangeAdapter checkRangeAdapter;
    List<LevelOne> checkContentList = new ArrayList<>();
    List<AddCheckEchoModel.Category> checkRangeList = new ArrayList<>();
    List<AddCheckEchoModel.Category> showRangeList = new ArrayList<>();

    EditText edt_unit_person;
    GroupModel.DataBean selectGroup;
    /**
     * Status sent with the record: "3" from the save button, "4" or "5" from the submit button
     * depending on its label.
     */
    private String btnStatus;
    private String categoryIds;//检查范围 id多个 ,分割
    private String substancesIds;//检查内容id
    private boolean isAdd;//是添加检查 否则是编辑检查
    private boolean isAction;//是否是手机执法
    private PageCheckModel.DataBean nativeBean;//编辑进入携带数据
    /**
     * Filled from the local DB each time the group icon is tapped; the dialog index picks the
     * entry stored in selectGroup.
     */
    List<GroupModel.DataBean> groupList = new ArrayList<>();//检查小组信息
    GroupDialog groupDialog;

    private LoadingDialog loadingDialog;
    /**
     * Rebuilt on every image event; its size is passed to the gallery and video pickers as the
     * current file count, and it feeds the image viewer.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();//用于整合gridview的数据
    /**
     * Points at the file list of the problem item whose image grid was tapped, so picker results
     * appended here land directly in that item.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> stepFileBean;//用于第一步的实体类
    TextView tv_sub_project;
    TextView tv_project_unit;
    TitleBuilder titleBuilder;

    /**
     * Add-mode launcher. The check's type decides action mode in init, so no action flag is
     * passed.
     */
    public static void startActivity(Context context, String projectId, String groupId, String taskId,
                                     SearchCheckProjectModel.Project check, boolean isAdd) {
        Intent intent = new Intent(context, OffLineAddCheckActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("check", check);
        intent.putExtra("isAdd", isAdd);
        context.startActivity(intent);
    }

    /**
     * Edit-mode launcher; action mode is passed explicitly because in edit mode the check is taken
     * from the stored record.
     */
    public static void startActivity(Context context, String formId, String projectId, boolean isAdd, boolean isAction, boolean isAudit) {
        Intent intent = new Intent(context, OffLineAddCheckActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("isAction", isAction);
        intent.putExtra("isAudit", isAudit);

        intent.putExtra("isAdd", isAdd);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_check_offline;
    }

    @Override
    protected void init() {
        // Defaults to true, so an intent without the extra opens in add mode.
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        if (isAdd) {
            projectId = getIntent().getStringExtra("projectId");
            groupId = getIntent().getStringExtra("groupId");
            taskId = getIntent().getStringExtra("taskId");
            check = (SearchCheckProjectModel.Project) getIntent().getSerializableExtra("check");
            // Type 1 means action mode: one responsible unit and one on-site person for the whole
            // record, with the ll_action block visible.
            if (check.getType() == 1) {
                isAction = true;
            } else {
                isAction = false;
            }
        } else {
            projectId = getIntent().getStringExtra("projectId");
            // Falls back to the field's current value, which is still false at this point.
            isAction = getIntent().getBooleanExtra("isAction", isAction);
            taskId = getIntent().getStringExtra("taskId");
        }
        checkDataBean = (OffLineCheckTaskModel.Project) getIntent().getSerializableExtra("databean");
        nativeBean = (PageCheckModel.DataBean) getIntent().getSerializableExtra("nativeBean");
        // A stored record, when present, overrides any check extra, so edits always reuse the
        // check the record was saved with.
        if (nativeBean != null) {
            check = nativeBean.getCheck();
        }
        position = getIntent().getIntExtra("position", -1);

        loadingDialog = new LoadingDialog(this);
        // Evaluated once at start-up. A screen opened without network keeps storing locally even
        // if the connection returns, and the submit label follows the same flag.
        save = !OfflineHelper.isNetworkConnected(mContext);
    }

    @Override
    protected void initAfterSetContentView() {
        initViews();
        if (isAdd) {
            getAddEcho();
        } else {
            getModifyEcho();
        }
    }

    private void initViews() {
        titleBuilder = new TitleBuilder(this);
        // The right icon opens the problem picker. It refuses while no range is chosen, because
        // the DB query filters substances by the chosen categories.
        titleBuilder.setTitleText(isAdd ? "添加检查" : "编辑检查")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(R.mipmap.add)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showRangeList.size() == 0) {
                    ToastUtil.show("请选择检查范围后添加二级问题");
                    return;
                }
                getAddList();
            }
        });
        list_content = (RecyclerView) findViewById(R.id.list_content);
        list_content.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds a reference to checkContentList; getModifyEcho replaces that list and
        // therefore builds a new adapter.
        checkContentAdapter = new CheckContentListAdapter(this, checkContentList, isAction, false);
        checkContentAdapter.setListener(this);
        list_content.setAdapter(checkContentAdapter);
        list_check_range = (RecyclerView) findViewById(R.id.list_check_range);
        list_check_range.setLayoutManager(new LinearLayoutManager(this));
        checkRangeAdapter = new CheckRangeAdapter(this, showRangeList);
        // Removing a range chip clears the selected flag on every child with that id in the full
        // tree. getIds then leaves it out of categoryIds, and refreshModels drops problems that no
        // longer fall in any chosen range.
        checkRangeAdapter.setListener(category -> {
            for (int i = 0; i < checkRangeList.size(); i++) {
                AddCheckEchoModel.Category category1 = checkRangeList.get(i);
                for (int j = 0; j < category1.getCategoryList().size(); j++) {
                    AddCheckEchoModel.Category category2 = category1.getCategoryList().get(j);
                    if (category2.getId() == category.getId()) {
                        category2.setSelected(false);
                    }
                }
            }
            getIds();
            refreshModels();
        });
        list_check_range.setAdapter(checkRangeAdapter);

        tv_sub_project = (TextView) findViewById(R.id.tv_sub_project);
        tv_project_unit = (TextView) findViewById(R.id.tv_project_unit);
        edt_unit_person = (EditText) findViewById(R.id.edt_unit_person);


        // Outside action mode the units and on-site persons are kept per problem item instead, so
        // the shared unit and person inputs are hidden.
        if (!isAction) {
            findViewById(R.id.ll_action).setVisibility(View.GONE);
        }
    }

    /**
     * Called only at the end of initAddEcho or initEditEcho, after the DB data is loaded, so no
     * picker can open against an empty model.
     */
    private void initClickListener() {
        ((ImageView) findViewById(R.id.iv_sub_project)).setOnClickListener(v -> {
            // The sub-project picker answers with result code 200 and a "reportbean" extra, which
            // onActivityResult handles.
            Intent intent = new Intent(this, OfflineSonReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataBean", checkDataBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, CHOICE_SON_PROJECT);
        });
        ((ImageView) findViewById(R.id.iv_choice_range)).setOnClickListener(v -> {
            // On confirm, each child the dialog flagged as willSelected becomes selected and
            // receives its parent's id and name. It is then appended to showRangeList, whose
            // adapter is refreshed.
            final CheckRange_Dialog check_dialog = new CheckRange_Dialog(mContext);
            check_dialog.show();
            check_dialog.setcontent(checkRangeList);
            check_dialog.setOnClickListener(v1 -> {
                for (int i = 0; i < checkRangeList.size(); i++) {
                    AddCheckEchoModel.Category category1 = checkRangeList.get(i);
                    for (int j = 0; j < category1.getCategoryList().size(); j++) {
                        AddCheckEchoModel.Category category2 = category1.getCategoryList().get(j);
                        if (category2.isWillSelected()) {
                            category2.setFatherId(category1.getFatherId());
                            category2.setFatherName(category1.getCategoryName());
                            category2.setWillSelected(false);
                            category2.setSelected(true);
                            showRangeList.add(category2);
                        }
                    }
                }
                checkRangeAdapter.notifyDataSetChanged();
            });
        });

        ((ImageView) findViewById(R.id.iv_choice_unit)).setOnClickListener(v -> {
            // Unit list for the picker is built from the DB echo units. Names are then overwritten
            // from checkDataBean units with the same id. Without a loaded echo the bundle carries
            // no list. The picker answers with result code 300.
            Intent intent = new Intent(this, UnitActvity.class);
            Bundle bundle = new Bundle();
            List<CheckUnitModel.DataBean> list = new ArrayList<>();
            if (currentAddModel != null) {
                for (AddCheckEchoModel.Unit unit : currentAddModel.getData().getMiitProjectUnits()) {
                    CheckUnitModel.DataBean dataBean = new CheckUnitModel.DataBean();
                    dataBean.setId(unit.getId());
                    dataBean.setUnitName(unit.getUnitName());
                    dataBean.setTypeName(unit.getTypeName());
                    dataBean.setTypeId(unit.getTypeId());
                    list.add(dataBean);
                }

                for (CheckUnitModel.DataBean unit : list) {
                    for (CheckProjectModel.DataBean.UnitsBean project : checkDataBean.getUnits()) {
                        if (unit.getId() == project.getId()) {
                            unit.setUnitName(project.getUnitName());
                            unit.setTypeName(project.getTypeName());
                        }
                    }
                }


                bundle.putSerializable("list", (Serializable) list);
            }

            intent.putExtras(bundle);
            startActivityForResult(intent, CHOICE_PROJECT_UNIT);
        });

        ((ImageView) findViewById(R.id.iv_group)).setOnClickListener(v -> {
            // Groups are read from the local database for the stored user and this project. An
            // empty result only shows a toast, and submit then stops because no group is selected.
            DBHelper dbHelper = new DBHelper(mContext);
            groupList.clear();
            groupList.addAll(dbHelper.getGroupList(ConfigUtils.getString(mContext, "userId"), projectId, dbHelper.getReadableDatabase()));
            dbHelper.close();

            if (groupList.size() > 0) {
                groupDialog = new GroupDialog(mContext);
                groupDialog.show();
                groupDialog.setcontent(groupList);
                Window dialogWindow = groupDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                groupDialog.setClickListener(new BaseRecyclerAdapter.ClickListener() {
                    @Override
                    public void clicklisnter(int pos, int vid) {
                        // The second callback argument is used as the index into groupList.
                        selectGroup = groupList.get(vid);
                        ((TextView) findViewById(R.id.tv_group)).setText(selectGroup.getGroupName());
                        groupDialog.dismiss();
                    }
                });
            } else {

                ToastUtil.show("未在同一检查小组中，无法检查此项目！");
            }

        });
        ((TextView) findViewById(R.id.tv_save)).setOnClickListener(v -> {
            btnStatus = "3";
            submit();
        });
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(v -> {
            // The status is chosen from the button's current label. Under the label set for
            // offline saving, neither branch matches and btnStatus keeps its previous value.
            if (TextUtils.equals(tv_submit.getText().toString(), "提交")) {
                btnStatus = "4";
            } else if (TextUtils.equals(tv_submit.getText().toString(), "提交审核")) {
                btnStatus = "5";//提交审核
            }
            submit();
        });
    }


    /**
     * 检查范围已选id集合(多个逗号分隔) 以及检查内容勾选id集合
     */
    private void getIds() {
        //检查范围已选id集合(多个逗号分隔)

        categoryIds = "";
        // Only entries still flagged selected count; for selected ids 3 and 7 the loop builds
        // "3,7," and the trim below gives "3,7". With nothing selected the result stays an empty
        // string.
        for (int i = 0; i < showRangeList.size(); i++) {
            if (showRangeList.get(i).isSelected()) {
                categoryIds += showRangeList.get(i).getId() + ",";
            }
        }
        if (categoryIds.endsWith(",")) {
            categoryIds = categoryIds.substring(0, categoryIds.length() - 1);
        }

        //检查内容勾选id集合（多个逗号分隔）
        substancesIds = "";
        for (int i = 0; i < checkContentList.size(); i++) {
            LevelOne levelOne = checkContentList.get(i);
            for (int j = 0; j < levelOne.list.size(); j++) {
                LevelTwo levelTwo = levelOne.list.get(j);
                for (int k = 0; k < levelTwo.list.size(); k++) {
                    LevelThree levelThree = levelTwo.list.get(k);
                    // A substanceId of 0 is treated as unset and skipped.
                    if (levelThree.substanceId != 0) {
                        substancesIds += levelThree.substanceId + ",";
                    }
                }
            }
        }
        if (substancesIds.endsWith(",")) {
            substancesIds = substancesIds.substring(0, substancesIds.length() - 1);
        }
    }

    /**
     * True when the screen opened without network (set in init); decides between local storage and
     * upload in submit.
     */
    private boolean save;

    private void submit() {
        String user = edt_unit_person.getText().toString();

        // Checks run in a fixed order: on-site person (action mode), group, unit (action mode),
        // per-item units and persons (other mode), then the presence of at least one problem.
        if (isAction) {
            if (TextUtils.isEmpty(user)) {
                ToastUtil.show("请填写现场负责人及电话");
                return;
            }
        }
        if (selectGroup == null) {
            ToastUtil.show("请选择小组");
            return;
        }
        if (isAction) {
            if (miitSubprojectsBean == null) {
                ToastUtil.show("请选择责任单位");
                return;
            }
        }
        // Flattens every leaf of the problem tree; these leaves are what gets serialized and sent.
        List<LevelThree> selectList = new ArrayList<>();
        for (int i = 0; i < checkContentList.size(); i++) {
            for (int j = 0; j < checkContentList.get(i).list.size(); j++) {
                selectList.addAll(checkContentList.get(i).list.get(j).list);
            }
        }

        // Outside action mode each leaf needs at least one unit, and every unit needs a person.
        // With zero leaves these checks pass and the empty check below stops the submit.
        if (!isAction) {
            for (int i = 0; i < selectList.size(); i++) {
                LevelThree model = selectList.get(i);
                if (model.getUnits() == null || model.getUnits().size() == 0) {
                    ToastUtil.show("请选择责任单位");
                    return;
                }
                for (int j = 0; j < model.units.size(); j++) {
                    if (TextUtils.isEmpty(model.units.get(j).getUser())) {
                        ToastUtil.show("请输入现场负责人及联系电话（必填）");
                        return;
                    }
                }
            }
        }

        if (selectList.size() == 0) {
            ToastUtil.show("请选择问题");
            return;
        }

        Gson gson = new Gson();
        // Leaves are serialized with Gson, including their attached file lists and units.
        String substances = gson.toJson(selectList);

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("taskId", taskId);
        params.put("groupId", selectGroup.getId());
        params.put("checkId", String.valueOf(check.getId()));
        params.put("projectId", projectId);
        if (currentSubProject != null) {
            params.put("subprojectId", String.valueOf(currentSubProject.getId()));
        }
        if (isAction) {
            params.put("unitId", String.valueOf(miitSubprojectsBean.getId()));
            params.put("user", user);
        }
        params.put("status", btnStatus);
        params.put("categoryIds", categoryIds);
        params.put("substances", substances);


        // Online path: if any file is still only on the device, uploadImage starts and submit
        // returns. When all uploads report back, onEventBus shows a dialog whose confirm presses
        // the submit button again. By then isImageUpload holds, and the post goes ahead.
        if (!save) {
            if (!isImageUpload()) {
                uploadImage();
                return;
            }

            HttpUtils.post(OffLineAddCheckActivity.this, UrlCollection.checkLogAdd(), params, NormalModel.class,
                    new HttpUtils.ResultCallback<NormalModel>() {
                        @Override
                        public void onSuccess(NormalModel response) {
                            ToastUtil.show(response.getMessage());
                            // When the screen was opened from a stored offline record,
                            // OfflineHelper is called with a null bean for that position once the
                            // server accepts the post.
                            if (position >= 0) {
                                OfflineHelper.updateProCheck(mContext, null, position, Integer.parseInt(taskId), Integer.parseInt(projectId));
                            }
                            // EventAction type 6 is posted before the screen closes, in both the
                            // online and offline paths.
                            EventBusManager.post(new EventAction(6));
                            finish();
                            finish();
                        }

                        @Override
                        public void onFail() {

                        }
                    });

        } else {
            // Offline path: the snapshot keeps the whole range tree, problem tree, group, unit,
            // sub-project and person. These are the same getters getModifyEcho reads back when the
            // record is reopened.
            PageCheckModel.DataBean bean = new PageCheckModel.DataBean();
            // The check id is parsed as an int here, so it must be numeric text.
            bean.setCheckId(Integer.parseInt(check.getId()));
            bean.setCheckName(check.getCheckName());
            bean.setCheckCategory(check.getType());
            bean.setCheckUnitBean(miitSubprojectsBean);
            bean.setReportbean(currentSubProject);
            bean.setProjectName(checkDataBean.getProjectName());
            bean.setProjectId(checkDataBean.getId());
            bean.setProjectTypeId(checkDataBean.getTypeId());

            if (currentSubProject != null) {
                bean.setSubprojectName(currentSubProject.getProjectName());
            }

            bean.setCheck(check);
            bean.setSelectGroup(selectGroup);
            bean.setCreateTime(System.currentTimeMillis());
            bean.setCheckContentList(checkContentList);
            bean.setUser(user);
            bean.setCheckRangeList(checkRangeList);
            // position -1 stores a new record; any other value overwrites the record at that
            // index.
            if (position != -1) {
                OfflineHelper.updateProCheck(mContext, bean, position, Integer.parseInt(taskId), Integer.parseInt(projectId));
            } else {
                OfflineHelper.saveProCheck(mContext, bean, Integer.parseInt(taskId), Integer.parseInt(projectId));
            }
            EventBusManager.post(new EventAction(6));
            finish();
        }


    }

    /**
     * Recomputes the id strings first so the DB query sees the current ranges and chosen
     * substances. It then groups the result into the tree SearchSubstanceActivity displays. The
     * picker returns a list of Integer ids under CHOICE_SUBSTANCE.
     */
    private void getAddList() {
        getIds();
        DBHelper dbHelper = new DBHelper(mContext);
        AddCheckEchoModel model = new AddCheckEchoModel();
        model.setData(dbHelper.getAddEcho(isAction, String.valueOf(check.getId()), String.valueOf(checkDataBean.getTypeId()), projectId,
                substancesIds, categoryIds, String.valueOf(check.getTypeId()), dbHelper.getReadableDatabase()));
        dbHelper.close();

        List<LevelOne> list = new ArrayList<LevelOne>();
        modelListToListData(model.getData().getSubstances(), list, checkDataBean.getContractorUnit(), model.getData().getMiitProjectUnits());
        Intent intent = new Intent(mContext, SearchSubstanceActivity.class);

        intent.putExtra("isAction", isAction);
        intent.putExtra("list", (Serializable) list);
        startActivityForResult(intent, CHOICE_SUBSTANCE);
    }


    /**
     * In a fresh add screen substancesIds and categoryIds are still null when this query runs. The
     * category tree it returns replaces checkRangeList, and the echo is kept in currentAddModel.
     */
    private void getAddEcho() {
        DBHelper dbHelper = new DBHelper(mContext);
        AddCheckEchoModel model = new AddCheckEchoModel();
        model.setData(dbHelper.getAddEcho(isAction, String.valueOf(check.getId()), String.valueOf(checkDataBean.getTypeId()), projectId,
                substancesIds, categoryIds, String.valueOf(check.getTypeId()), dbHelper.getReadableDatabase()));
        dbHelper.close();
        currentAddModel = model;
        checkRangeList = model.getData().getCateorys();


        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        if (save) {
            tv_submit.setText("保存");
        } else {
            tv_submit.setText("提交");
        }

        initAddEcho();

    }

    /**
     * Leaf items whose substanceId is not in the DB lookup are dropped. A second level left
     * empty is removed, and then a first level left empty. This also dismisses the loading dialog.
     */
    private void refreshModels() {
        DBHelper dbHelper = new DBHelper(mContext);
        AddCheckEchoModel model = new AddCheckEchoModel();
        AddCheckEchoModel.Bean modelBean = dbHelper.getAddEcho(isAction, String.valueOf(check.getId()), String.valueOf(checkDataBean.getTypeId()), projectId,
                null, categoryIds, String.valueOf(check.getTypeId()), dbHelper.getReadableDatabase());
        dbHelper.close();
        modelBean.setContractorUnit(checkDataBean.getContractorUnit());
        model.setData(modelBean);

        // Walks every level backwards so that removing an element does not shift the indices still
        // to be visited. With leaves [100, 101] where only 101 is in the DB result, k starts at 1,
        // keeps 101, then removes 100 at index 0.
        for (int i = checkContentList.size() - 1; i >= 0; i--) {
            LevelOne levelOne = checkContentList.get(i);
            for (int j = levelOne.list.size() - 1; j >= 0; j--) {
                LevelTwo levelTwo = levelOne.list.get(j);
                for (int k = levelTwo.list.size() - 1; k >= 0; k--) {
                    LevelThree levelThree = levelTwo.list.get(k);
                    boolean isRemove = true;
                    // Linear search of the DB substances for each leaf, so the cost grows with
                    // leaves times substances.
                    for (int l = 0; l < model.getData().getSubstances().size(); l++) {
                        if (model.getData().getSubstances().get(l).getId() == levelThree.substanceId) {
                            isRemove = false;
                            break;
                        }
                    }
                    if (isRemove) {
                        levelTwo.list.remove(levelThree);
                    }
                }
                if (levelTwo.list.size() == 0) {
                    levelOne.list.remove(levelTwo);
                }
            }
            if (levelOne.list.size() == 0) {
                checkContentList.remove(levelOne);
            }
        }

        checkContentAdapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }

    /**
     * Restores a stored record: the DB echo is loaded for the pickers, while the range tree,
     * problem tree, group, unit, sub-project and person come from nativeBean.
     */
    private void getModifyEcho() {
        DBHelper dbHelper = new DBHelper(mContext);
        AddCheckEchoModel model = new AddCheckEchoModel();
        AddCheckEchoModel.Bean modelBean = dbHelper.getAddEcho(isAction, String.valueOf(check.getId()), String.valueOf(checkDataBean.getTypeId()), projectId,
                substancesIds, categoryIds, String.valueOf(check.getTypeId()), dbHelper.getReadableDatabase());
        dbHelper.close();
        modelBean.setContractorUnit(checkDataBean.getContractorUnit());
        model.setData(modelBean);
        currentAddModel = model;
        checkRangeList = nativeBean.getCheckRangeList();

        for (int i = 0; i < model.getData().getCateorys().size(); i++) {
            for (int j = 0; j < model.getData().getCateorys().get(i).getCategoryList().size(); j++) {
                AddCheckEchoModel.Category echoSonCategory = model.getData().getCateorys().get(i).getCategoryList().get(j);
                //区分获取的范围是属于哪一个大范围内
                for (int k = 0; k < checkRangeList.size(); k++) {
                    for (int l = 0; l < checkRangeList.get(k).getCategoryList().size(); l++) {
                        AddCheckEchoModel.Category localCategory = model.getData().getCateorys().get(k).getCategoryList().get(l);
                        if (localCategory.getId() == echoSonCategory.getId()) {
                            localCategory.setSelected(true);
                        }
                    }
                }
            }
        }

        // Rebuilds showRangeList from the stored tree's selected flags, copying the parent id and
        // name the same way the range dialog does.
        for (int i = 0; i < checkRangeList.size(); i++) {
            AddCheckEchoModel.Category category1 = checkRangeList.get(i);
            for (int j = 0; j < category1.getCategoryList().size(); j++) {
                AddCheckEchoModel.Category category2 = category1.getCategoryList().get(j);
                if (category2.isSelected()) {
                    category2.setFatherId(category1.getFatherId());
                    category2.setFatherName(category1.getCategoryName());
                    category2.setWillSelected(false);
                    category2.setSelected(true);
                    showRangeList.add(category2);
                }
            }
        }
        // categoryIds is derived here from the rebuilt showRangeList.
        getIds();

        // The stored tree replaces the list, so a new adapter is built, because the old one still
        // holds the previous list.
        checkContentList = nativeBean.getCheckContentList();

        checkContentAdapter = new CheckContentListAdapter(this, checkContentList, isAction, false);
        checkContentAdapter.setListener(this);
        list_content.setAdapter(checkContentAdapter);
        checkContentAdapter.notifyDataSetChanged();
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        if (save) {
            tv_submit.setText("保存");
        } else {
            tv_submit.setText("提交");
        }
        initEditEcho();
    }

    /**
     * Groups flat Substance rows into a tree keyed by content id, then violation id, then
     * substance id. It merges into an existing list, so repeated calls add no duplicate nodes.
     * Rows (content 1, violation 10, id 100) and (1, 10, 101) give one LevelOne 1 with one
     * LevelTwo 10 holding leaves 100 and 101.
     */
    public static void modelListToListData(List<AddCheckEchoModel.Substance> data, List<LevelOne> list,
                                           String contractorUnit, List<AddCheckEchoModel.Unit> miitProjectUnits) {
        for (int i = 0; i < data.size(); i++) {
            AddCheckEchoModel.Substance substance = data.get(i);
            LevelOne levelOne = null;
            for (int j = 0; j < list.size(); j++) {
                LevelOne temp = list.get(j);
                if (temp.id == substance.getContentId()) {
                    levelOne = temp;
                    break;
                }
            }
            if (levelOne == null) {
                levelOne = new LevelOne();
                levelOne.id = substance.getContentId();
                levelOne.name = substance.getCheckContent();
                list.add(levelOne);
            }

            LevelTwo levelTwo = null;
            for (int j = 0; j < levelOne.list.size(); j++) {
                LevelTwo temp = levelOne.list.get(j);
                if (temp.id == substance.getViolationId()) {
                    levelTwo = temp;
                    break;
                }
            }
            if (levelTwo == null) {
                levelTwo = new LevelTwo();
                levelTwo.id = substance.getViolationId();
                // The second-level name uses getOneDesr and falls back to getOneDescr when the
                // first is empty.
                if (!TextUtils.isEmpty(substance.getOneDesr())) {
                    levelTwo.name = substance.getOneDesr();
                } else {
                    levelTwo.name = substance.getOneDescr();
                }

                levelOne.list.add(levelTwo);
            }
            // These are reassigned on every row, including for an existing second level, so the
            // last row for that violation decides them.
            levelTwo.contractorUnit = contractorUnit;
            levelTwo.levelOneId = levelOne.id;
            levelTwo.onCaseList = substance.getOneCaseList();

            LevelThree levelThree = null;
            for (int j = 0; j < levelTwo.list.size(); j++) {
                LevelThree temp = levelTwo.list.get(j);
                if (temp.id == substance.getId()) {
                    levelThree = temp;
                    break;
                }
            }

            if (levelThree == null) {
                levelThree = new LevelThree();
                levelThree.type = substance.getType();
                levelThree.contentId = levelOne.id;
                levelThree.violationId = levelTwo.id;
                levelThree.substanceId = substance.getId();
                levelThree.descr = substance.getDescr();
                levelThree.features = substance.getFeatures();
                levelThree.problemBasis = substance.getProblemBasis();
                levelThree.caseList = substance.getCaseList();
                levelThree.typeNames = substance.getTypeNames();
                levelThree.problemTypeNames = substance.getProblemTypeNames();
                levelThree.categoryNames = substance.getCategoryNames();
                levelThree.contractorUnit = contractorUnit;
                levelThree.unitName = substance.getUnitName();
                // The units list is attached to the second level only when a new leaf is created,
                // and it is the same list object passed in, shared by every second level it is set
                // on.
                levelTwo.units = miitProjectUnits;
                levelTwo.list.add(levelThree);
            }
        }
    }


    private void initAddEcho() {
        ((TextView) findViewById(R.id.tv_name)).setText(check.getCheckName());

        initClickListener();
    }

    /**
     * Fills the header fields from the stored record. selectGroup is dereferenced without a null
     * check, so a stored record always needs a group.
     */
    private void initEditEcho() {
        ((TextView) findViewById(R.id.tv_name)).setText(nativeBean.getCheck().getCheckName());
        currentSubProject = nativeBean.getReportbean();

        if (currentSubProject != null) {
            tv_sub_project.setText(currentSubProject.getProjectName());
        }

        miitSubprojectsBean = nativeBean.getCheckUnitBean();
        if (miitSubprojectsBean != null) {
            tv_project_unit.setText(miitSubprojectsBean.getUnitName());
        }

        edt_unit_person.setText(nativeBean.getUser());

        TextView tv_group = ((TextView) findViewById(R.id.tv_group));
        selectGroup = nativeBean.getSelectGroup();

        groupId = selectGroup.getId();

        tv_group.setText(nativeBean.getSelectGroup().getGroupName());

        initClickListener();
    }

    /**
     * Request codes for the three pickers; the sub-project and unit pickers answer with result
     * codes 200 and 300 respectively.
     */
    public static final int CHOICE_SON_PROJECT = 100;
    public static final int CHOICE_PROJECT_UNIT = 200;
    public static final int CHOICE_SUBSTANCE = 300;

    /**
     * Type 1 only shows the four indices. Type 2 follows an item removal in the adapter: an
     * emptied second level at index1 is dropped first, which may empty its first level at index,
     * and that is dropped next.
     */
    @Override
    public void onClick(int type, int index, int index1, int index2, int index3) {
        if (type == 1) {
            ToastUtil.show(index + "-" + index1 + "-" + index2 + "-" + index3);
        } else if (type == 2) {
            if (checkContentList.get(index).list.get(index1).list.size() == 0) {
                checkContentList.get(index).list.remove(index1);
            }
            if (checkContentList.get(index).list.size() == 0) {
                checkContentList.remove(index);
            }
            checkContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Code 0 comes from an item's image grid, and code 1 asks for responsible units of one problem
     * item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEvent(AddCheckEvent event) {
        if (event.code == 0) {//图片查看选择
            stepFileBean = event.filesBeans;
            jyModel.clear();//注意这里一定要先清空
            // A position equal to the file count means the add tile was tapped. jyModel gets one
            // blank entry per existing file so its size tells the pickers how many are already
            // attached.
            if (event.position == stepFileBean.size()) {//点击的是添加按钮
                for (int i = 0; i < stepFileBean.size(); i++) {
                    jyModel.add(new GridViewImageModel());
                }
                // More than 7 files means the limit of 8 is reached; for example 8 existing files
                // give the toast and no picker.
                if (stepFileBean.size() > 7) {
                    ToastUtil.show("上传图片视频上限8张");
                } else {
                    showpopwindowkf1();
                }
            } else {
                if (stepFileBean.size() > 0) {
                    for (AddReportModel.DataBean.violation.FilesBean filesBean : stepFileBean) {
                        GridViewImageModel imageModel = new GridViewImageModel();
                        imageModel.setFileName(filesBean.getFileName());
                        imageModel.setSuffixName(filesBean.getSuffixName());
                        imageModel.setProjectFileUrl(filesBean.getFileUrl());
                        imageModel.setThumbnailUrl(filesBean.getThumbnailUrl());
                        imageModel.setProjectFileSize("" + filesBean.getFileSize());
                        imageModel.setOffLine(true);
                        jyModel.add(imageModel);
                    }
                }
                // A null thumbnail is treated as a server video and played with the base URL
                // prefix. An empty thumbnail is also a video, and because every model built above
                // is flagged offline, that branch passes the raw path. Any other thumbnail opens
                // the image viewer over all entries.
                if (jyModel.get(event.position).getThumbnailUrl() == null) {
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(event.position).getProjectFileUrl());
                    startActivity(intent);
                } else if (jyModel.get(event.position).getThumbnailUrl().length() == 0) {
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    if (jyModel.get(event.position).isOffLine()) {
                        intent.putExtra("url", jyModel.get(event.position).getProjectFileUrl());
                    } else {
                        intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(event.position).getProjectFileUrl());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                    intent.putExtra("position", event.position);
                    startActivity(intent);
                }
            }
        } else if (event.code == 1) {//通知责任单位
            // unitList is the item's own list from the event, so units added in the dialog change
            // that item directly. Add mode skips units whose id is already present, and edit mode
            // compares projectUnitId text instead. isNoContain is true when the unit is already
            // there.
            unitList = event.unitList;
            Unit_Dialog unit_dialog = new Unit_Dialog(mContext, String.valueOf(event.substanceId), projectId);
            unit_dialog.setCheckDataBean(checkDataBean);
            unit_dialog.setOffline(true);
            unit_dialog.show();
            unit_dialog.setOnClickListener(view -> {
                for (int i = 0; i < unit_dialog.list.size(); i++) {
                    AddCheckEchoModel.Unit model = unit_dialog.list.get(i);
                    if (model.isSelected()) {
                        if (isAdd) {
                            boolean isNoContain = false;
                            for (int j = 0; j < unitList.size(); j++) {
                                if (unitList.get(j).getId() == model.getId()) {
                                    isNoContain = true;
                                }
                            }
                            if (!isNoContain) {
                                model.setProjectUnitId(String.valueOf(model.getId()));
                                unitList.add(model);
                            }
                        } else {
                            boolean isNoContain = false;
                            for (int j = 0; j < unitList.size(); j++) {
                                if (unitList.get(j).getProjectUnitId().equals(String.valueOf(model.getId()))) {
                                    isNoContain = true;
                                }
                            }
                            if (!isNoContain) {
                                model.setProjectUnitId(String.valueOf(model.getId()));
                                unitList.add(model);
                            }
                        }
                    }
                }
                checkContentAdapter.notifyDataSetChanged();
            });

        }
    }

    private List<AddCheckEchoModel.Unit> unitList;

    /**
     * Type 5 is posted by upload once every started upload has reported back. Confirming after a
     * failure closes the screen. Otherwise it clicks submit again, which now passes the upload
     * check.
     */
    @Override
    public void onEventBus(EventAction event) {
        if (event.type == 5) {
            loadingDialog.dismiss();
            String dialogTips;
            if (hasFail) {
                dialogTips = "数据整合失败，请重新进入当前页面提交记录！";
            } else {
                dialogTips = "数据整合完成，确认提交当前记录吗？";
            }

            new DialogNotify.Builder(this).content(dialogTips)
                    .btnCancleName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                @Override
                public void onClick() {
                    if (hasFail) {
                        finish();
                    } else {
                        ((TextView) findViewById(R.id.tv_submit)).performClick();
                    }
                }
            }).build().show();
        }
    }

    private static final int PHOTO_REQUEST_GALLERY = 1111;// 从相册中选择
    private static final int PHOTO_REQUEST_VIDEO = 2222;// 从视频库中选择
    private static final int PHOTO_REQUEST_CAMERA = 3333;// 拍照
    private static final int PHOTO_REQUEST_CAMERA_VIDEO = 4444;// 拍视频

    /**
     * 相册 相机 popwindow的布局
     */
    private void showpopwindowkf1() {
        // Shows a bottom sheet with four sources and dims the window to 0.7 alpha; the dismiss
        // listener restores full alpha.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.item_pop_album, null, false);
        TextView album = (TextView) view.findViewById(R.id.tv_album);
        TextView camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView shipinku = (TextView) view.findViewById(R.id.tv_shipinku);
        TextView shipinqiehuan = (TextView) view
                .findViewById(R.id.tv_camera_video);

        // 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的width
        // 参数3:height 指定PopupWindow的height
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.showAtLocation((View) findViewById(R.id.root_layout),
                Gravity.BOTTOM, 0, 0);

        darkenBackgroud(0.7f);
        // The video recorder is opened right after the permission request, whether or not CAMERA
        // is already granted.
        shipinqiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍摄视频
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OffLineAddCheckActivity.this, new String[]{Manifest.permission.CAMERA}, 1);

                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT)
                            .show();
                }
                OpenCameraVideo(PHOTO_REQUEST_CAMERA_VIDEO);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转视频库
                OpenVideoActivity(PHOTO_REQUEST_VIDEO, jyModel.size());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开相册
                OpenGallery(PHOTO_REQUEST_GALLERY, jyModel.size());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera only opens when CAMERA is already granted; otherwise it asks for
                // permission and leaves the sheet open.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OffLineAddCheckActivity.this, new String[]{Manifest.permission.CAMERA}, 1);

                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    OpenCamera(PHOTO_REQUEST_CAMERA);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // 关闭时恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    // 拍照

    public void OpenCamera(int tag) {

        // The photo is written to a millisecond-named .jpg at the external storage root. mFilePath
        // remembers that path for the RESULT_OK branch of onActivityResult.
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        String path = Environment.getExternalStorageDirectory()
                .getPath() + "/";
        mFilePath = path + System.currentTimeMillis() + ".jpg";
        File file = new File(mFilePath);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));

        startActivityForResult(intentFromCapture, tag);
    }

    public void OpenVideoActivity(int tag, int selectNumber) {
        // The current file count is passed as "flag" to the video picker; the gallery picker below
        // gets it the same way.
        Intent intentFromGallery = new Intent(mContext, OffLineVideoActivity.class);
        intentFromGallery.putExtra("flag", selectNumber);
        startActivityForResult(intentFromGallery, tag);
    }

    //打开相册 选取图片
    public void OpenGallery(int tag, int selectNumber) {
        Intent intentFromGallery = new Intent(mContext, OffLinePhotoAlbumActivity.class);
        intentFromGallery.putExtra("flag", selectNumber);
        intentFromGallery.putExtra("type", 1);//1 添加附件-图片
        startActivityForResult(intentFromGallery, tag);
    }

    /**
     * Sets the alpha of the whole window to dim or restore it behind the popup.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    public void OpenCameraVideo(int tag) {
        Intent intent1 = new Intent(this, OffLineCameraRecordActivity.class);
        startActivityForResult(intent1, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY: {
                // The gallery and video pickers report success with result code 1 and a JSON
                // "result" extra that parses into ResultModel.
                if (resultCode == 1) {
                    String fileUrl = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + fileUrl);
                    ResultModel resultModel = new Gson().fromJson(fileUrl, ResultModel.class);
                    if (resultModel != null && resultModel.getBean() != null) {
                        for (int i = 0; i < resultModel.getBean().size(); i++) {
                            GridViewImageModel imageModel = new GridViewImageModel();
                            imageModel.setFileName(resultModel.getBean().get(i).getFileName());
                            imageModel.setFileType("1");
                            imageModel.setType(1);
                            imageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                            imageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                            imageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                            imageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                            imageModel.setOffLine(true);
                            DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());

                            // Each picked file goes both into jyModel for display and into
                            // stepFileBean. The latter is the tapped item's file list, so the item
                            // now carries it, flagged offline until uploaded.
                            jyModel.add(imageModel);

                            AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                            filesBean.setFileName(imageModel.getFileName());
                            filesBean.setSuffixName(imageModel.getSuffixName());
                            filesBean.setFileUrl(imageModel.getProjectFileUrl());
                            filesBean.setThumbnailUrl(imageModel.getThumbnailUrl());
                            // Size is parsed only when present, so an empty size leaves the file
                            // bean's size unset instead of throwing.
                            if (!TextUtils.isEmpty(imageModel.getProjectFileSize())) {
                                filesBean.setFileSize(Integer.parseInt(imageModel.getProjectFileSize()));
                            }
                            filesBean.setOffLine(true);
                            stepFileBean.add(filesBean);
                        }
                    }
                    checkContentAdapter.notifyDataSetChanged();//更新相册
                }
                break;
            }
            case PHOTO_REQUEST_VIDEO: {//上传视频
                if (resultCode == 1) {
                    String fileUrl = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + fileUrl);
                    ResultModel resultModel = new Gson().fromJson(fileUrl, ResultModel.class);
                    // Unlike the gallery branch, this loop reads getBean() without checking the
                    // parsed model first.
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel imageModel = new GridViewImageModel();
                        imageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        imageModel.setFileType("1");
                        imageModel.setType(1);
                        imageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        imageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        imageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        imageModel.setOffLine(true);
                        jyModel.add(imageModel);
                        AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                        filesBean.setFileName(imageModel.getFileName());
                        filesBean.setSuffixName(imageModel.getSuffixName());
                        filesBean.setFileUrl(imageModel.getProjectFileUrl());
                        filesBean.setThumbnailUrl(imageModel.getThumbnailUrl());
                        if (!TextUtils.isEmpty(imageModel.getProjectFileSize())) {
                            filesBean.setFileSize(Integer.parseInt(imageModel.getProjectFileSize()));
                        }
                        filesBean.setOffLine(true);
                        stepFileBean.add(filesBean);
                    }
                    checkContentAdapter.notifyDataSetChanged();
                }
                break;
            }

            case PHOTO_REQUEST_CAMERA: {//相机
                if (resultCode == Activity.RESULT_OK) {
                    GridViewImageModel imageModel = new GridViewImageModel();
                    imageModel.setFileType("1");
                    imageModel.setType(1);
                    imageModel.setProjectFileUrl(mFilePath);
                    // The non-empty "photo" thumbnail makes the image-event viewer treat this
                    // entry as a picture, not a video.
                    imageModel.setThumbnailUrl("photo");
                    imageModel.setProjectId(checkDataBean.getId() + "");
                    imageModel.setOffLine(true);
                    jyModel.add(imageModel);
                    AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();

                    filesBean.setFileName(imageModel.getFileName());
                    filesBean.setSuffixName(imageModel.getSuffixName());
                    filesBean.setFileUrl(imageModel.getProjectFileUrl());
                    filesBean.setThumbnailUrl(imageModel.getThumbnailUrl());
                    filesBean.setOffLine(true);
                    stepFileBean.add(filesBean);
                    checkContentAdapter.notifyDataSetChanged();//更新相册
                }
                break;
            }
            case PHOTO_REQUEST_CAMERA_VIDEO: {//视频拍摄
                // The recorder hands back a ready GridViewImageModel, whose file type, forced to
                // "1", is also copied as an int into the file bean.
                if (data != null) {
                    if (data.hasExtra("videoModel")) {
                        GridViewImageModel imageModel = (GridViewImageModel) data.getSerializableExtra("videoModel");
                        imageModel.setFileType("1");
                        jyModel.add(imageModel);
                        AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                        filesBean.setFileName(imageModel.getFileName());
                        filesBean.setSuffixName(imageModel.getSuffixName());
                        filesBean.setFileUrl(imageModel.getProjectFileUrl());
                        filesBean.setThumbnailUrl(imageModel.getThumbnailUrl());
                        if (!TextUtils.isEmpty(imageModel.getProjectFileSize())) {
                            filesBean.setFileSize(Integer.parseInt(imageModel.getProjectFileSize()));
                        }
                        filesBean.setFiletype(Integer.parseInt(imageModel.getFileType()));
                        filesBean.setOffLine(true);
                        stepFileBean.add(filesBean);
                        checkContentAdapter.notifyDataSetChanged();//更新相册
                        loadingDialog.dismiss();
                    }
                }
                break;
            }
            case CHOICE_SUBSTANCE://选择问题
                if (data != null) {
                    List<AddCheckEchoModel.Substance> list = new ArrayList<>();
                    // The picker returns substance ids. Each is matched against currentAddModel's
                    // substances, and the matches are merged into checkContentList through
                    // modelListToListData, so already present nodes are not duplicated.
                    List<Integer> selects = (List<Integer>) data.getSerializableExtra("list");
                    for (int i = 0; i < selects.size(); i++) {
                        List<AddCheckEchoModel.Substance> models = currentAddModel.getData().getSubstances();
                        for (int j = 0; j < models.size(); j++) {
                            if (selects.get(i) == models.get(j).getId()) {
                                list.add(models.get(j));
                            }
                        }
                    }
                    modelListToListData(list, checkContentList,
                            checkDataBean.getContractorUnit(), currentAddModel.getData().getMiitProjectUnits());
                    checkContentAdapter.notifyDataSetChanged();
                }
                break;
            case CHOICE_SON_PROJECT://选择子项目
                if (resultCode == 200) {
                    currentSubProject = (SonlistModel.DataBean) data.getSerializableExtra("reportbean");
                    tv_sub_project.setText(currentSubProject.getProjectName());
                }
                break;
            case CHOICE_PROJECT_UNIT://选择责任单位
                if (resultCode == 300) {
                    miitSubprojectsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("miitSubprojectsBean");
                    tv_project_unit.setText(miitSubprojectsBean.getUnitName());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Each leaf's file list is rebuilt at once: files already online are kept, and files flagged
     * offline start an upload. They are appended later by the success callback, so a file whose
     * upload fails disappears from the list. count grows as uploads start, and subCount as they
     * finish.
     */
    private void uploadImage() {
        ToastUtil.show("正在上传图片");
        loadingDialog.show();
        count = 0;
        subCount = 0;
        List<LevelThree> selectList = new ArrayList<>();
        for (int i = 0; i < checkContentList.size(); i++) {
            for (int j = 0; j < checkContentList.get(i).list.size(); j++) {
                selectList.addAll(checkContentList.get(i).list.get(j).list);
            }
        }

        for (int i = 0; i < selectList.size(); i++) {
            LevelThree model = selectList.get(i);
            List<AddReportModel.DataBean.violation.FilesBean> list = new ArrayList<>();
            for (int j = 0; j < model.getFiles().size(); j++) {
                AddReportModel.DataBean.violation.FilesBean model1 = model.getFiles().get(j);
                if (model1.isOffLine()) {
                    count++;
                    upload(model1.getFileUrl(), model1, list);
                } else {
                    list.add(model1);
                }
            }
            model.setFiles(list);
        }

    }

    /**
     * count is the number of uploads started, subCount the number finished either way, and hasFail
     * records that at least one failed; uploadImage resets the first two.
     */
    private int count;
    private int subCount;
    private boolean hasFail;

    /**
     * On success the bean's local fields are replaced by the server's name, size, URL, suffix and
     * thumbnail, and it is marked online. Success and failure both advance subCount, and when it
     * reaches count a type 5 event is posted.
     */
    private void upload(String fileUrl, AddReportModel.DataBean.violation.FilesBean tmpBean, List<AddReportModel.DataBean.violation.FilesBean> list) {
        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), fileUrl) {
            @Override
            public void onSucess(UploadImageModel uploadImageModel) {
                super.onSucess(uploadImageModel);
                tmpBean.setOffLine(false);
                tmpBean.setFileName(uploadImageModel.getData().getFileName());
                tmpBean.setFileSize(Integer.parseInt(uploadImageModel.getData().getFileSize()));
                tmpBean.setFileUrl(uploadImageModel.getData().getProjectFileUrl());
                tmpBean.setSuffixName(uploadImageModel.getData().getSuffixName());
                tmpBean.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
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
     * Returns true only when no leaf holds a file still flagged offline; the inner break stops
     * scanning a leaf after its first local file.
     */
    private boolean isImageUpload() {
        boolean isUpload = true;
        List<LevelThree> selectList = new ArrayList<>();
        for (int i = 0; i < checkContentList.size(); i++) {
            for (int j = 0; j < checkContentList.get(i).list.size(); j++) {
                selectList.addAll(checkContentList.get(i).list.get(j).list);
            }
        }
        for (int i = 0; i < selectList.size(); i++) {
            LevelThree model = selectList.get(i);
            for (int j = 0; j < model.getFiles().size(); j++) {
                if (model.getFiles().get(j).isOffLine()) {
                    isUpload = false;
                    break;
                }
            }
        }
        return isUpload;
    }
}
