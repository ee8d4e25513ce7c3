/*
 * Activity screen that creates a new check record or edits an existing one, fills it with chosen
 * check ranges, a sub-project, a project unit, a tree of selected problems and attached photos or
 * videos, and then posts it to the server. init reads the launch extras and fixes add or edit
 * mode. initAfterSetContentView builds the views and sends one echo request; its success handler
 * stores the returned model, fills the screen and only then wires the remaining buttons through
 * initClickListener. Three lists carry the shared state: checkRangeList holds every category,
 * showRangeList holds the chosen ones, and checkContentList holds the problem tree that submit
 * serialises, while getIds turns the selections into comma-separated id strings before the
 * requests that need them. Picker screens report back through onActivityResult by request code,
 * and AddCheckEvent messages reach onImageEvent, which also fixes the file list that later media
 * results are appended to.
 */
package com.galvalor.tong.Activity.check;

import android.Manifest;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Activity.report.SonReportActivity;
import com.galvalor.tong.Activity.report.UnitActvity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.WorkFragment;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.Model.EditCheckEchoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.SearchCheckProjectModel;
import com.galvalor.tong.Model.SubProjectModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.CheckRange_Dialog;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.Unit_Dialog;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the listener of CheckContentListAdapter, whose onClick callback reports index
 * paths into checkContentList so this activity can drop groups that have become empty.
 */
public class AddCheckActivity extends BaseActivity implements CheckContentListAdapter.OnClickListener {

    RecyclerView list_content;//检查内容
    RecyclerView list_check_range;//检查范围的列表
    /**
     * Receives the checkContentList instance in initViews; that field is never reassigned, so the
     * tree is edited in place and each change is followed by notifyDataSetChanged.
     */
    CheckContentListAdapter checkContentAdapter;
    /**
     * Receives showRangeList in initViews; that field is never reassigned either, so the adapter
     * and the activity work on one shared list.
     */
    CheckRangeAdapter checkRangeAdapter;
    /**
     * Request code for the UnitActvity picker; onActivityResult reads its result only when
     * resultCode is 300.
     */
    public static final int CHOICE_PROJECT_UNIT = 200;

    public static final int CHOICE_SON_PROJECT = 100;//选择子工程

    /**
     * Request code for SearchSubstanceActivity; its result is handled whenever data is non-null,
     * without looking at resultCode.
     */
    public static final int CHOICE_SUBSTANCE = 300;//选择问题

    /**
     * 保存/提交 /提交审核
     */
    private String btnStatus;


    /**
     * 检查ID
     */
    private String formId;

    /**
     * Chooses add mode (true) or edit mode, which decides the launch extras that are read, the
     * echo endpoint that is called and the ids that submit sends. A missing extra counts as add
     * mode.
     */
    private boolean isAdd;
    /**
     * In add mode this comes from check.getType() == 1, and in edit mode from the launch extra. It
     * shows the ll_action block and switches submit between requiring a unit plus a site person
     * and requiring a user on every problem unit.
     */
    private boolean isAction;
    /**
     * When true the submit button reads "提交" whatever isCommit says, so a confirmed submit sends
     * status "4".
     */
    private boolean isAudit;
    /**
     * Hides the add-problem button and is also passed to CheckContentListAdapter.
     */
    private boolean cantAdd;

    /**
     * taskId and groupId are filled only in add mode; in edit mode submit takes both from the
     * loaded check log instead.
     */
    private String taskId;
    private String groupId;

    /***************
     * 添加二级问题参数的   model
     ****************/
    private AddCheckEchoModel currentAddModel;
    /****************
     * 编辑检查的 model
     ****************/
    private EditCheckEchoModel currentEditModel;
    /**
     * Both id strings stay null until getIds first runs, so the initial echo requests put null for
     * them; later requests get the values that getIds rebuilt.
     */
    private String categoryIds;//检查范围id，格式：3,4,2

    private String substancesIds;//选中的二级标题id；格式：2,3,4
    //检查内容list集合
    List<LevelOne> checkContentList = new ArrayList<>();
    //检查范围list集合
    List<AddCheckEchoModel.Category> checkRangeList = new ArrayList<>();
    //二级检查范围list集合
    List<AddCheckEchoModel.Category> showRangeList = new ArrayList<>();

    /**************
     * 选择的工程
     *******************/
    private SubProjectModel.DataBean currentSubProject;
    /**
     * Project unit picked in UnitActvity or restored from the check log in initEditEcho; submit
     * refuses to save an action check while it is null.
     */
    private CheckUnitModel.DataBean miitSubprojectsBean;

    private CheckProjectModel.DataBean dataBean;
    private String projectId;
    /**
     * Check template passed in add mode. Its id is sent as checkId, its type sets isAction and its
     * name is shown by initAddEcho, so add mode cannot run without it.
     */
    private SearchCheckProjectModel.Project check;
    /**
     * Shown while a range removal refreshes the tree and while camera or video uploads run; it is
     * dismissed in their success and failure callbacks.
     */
    private LoadingDialog loadingDialog;

    TextView tv_sub_project;
    TextView tv_project_unit;
    /**
     * Site person and phone text. It is sent as "user" for action checks, and submit requires it
     * there.
     */
    EditText edt_unit_person;

    /**
     * Launcher for add mode. init reads these extras only when isAdd is true, and it dereferences
     * the check template at once, so the template must not be null.
     */
    public static void startActivity(Context context, String projectId, String groupId, String
            taskId, SearchCheckProjectModel.Project checkproject, boolean isAdd, CheckProjectModel.DataBean dataBean) {
        Intent intent = new Intent(context, AddCheckActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("check", checkproject);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("checkDataBean", dataBean);
        context.startActivity(intent);
    }


    /**
     * Launcher for edit mode. Only the form id, the project id and the flags travel, so taskId,
     * groupId and checkId are later taken from the server's check log.
     */
    public static void startActivity(Context context, String formId, String projectId, boolean
            isAdd, boolean isAction, boolean isAudit, boolean cantAdd) {
        Intent intent = new Intent(context, AddCheckActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("isAction", isAction);
        intent.putExtra("isAudit", isAudit);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("cantAdd", cantAdd);
        context.startActivity(intent);
    }


    /**
     * Runs before the layout is set, so it only reads extras and creates the loading dialog; views
     * are touched later, in initAfterSetContentView.
     */
    @Override
    protected void init() {
        // The default of true means a launch without the flag takes the add path, which needs the
        // "check" extra.
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        if (isAdd) {
            projectId = getIntent().getStringExtra("projectId");
            groupId = getIntent().getStringExtra("groupId");
            taskId = getIntent().getStringExtra("taskId");
            // A missing extra leaves check null, and the getType() call just below then throws.
            check = (SearchCheckProjectModel.Project) getIntent().getSerializableExtra("check");
            dataBean = (CheckProjectModel.DataBean) getIntent().getSerializableExtra("dataBean");
            //行为和环境的界面不同
            if (check.getType() == 1) {
                isAction = true;
            } else {
                isAction = false;
            }
        } else {
            // Edit mode leaves taskId, groupId and check null; every later use of them sits behind
            // an isAdd check.
            formId = getIntent().getStringExtra("formId");
            projectId = getIntent().getStringExtra("projectId");
            // The current field value, false, serves as the default for each missing flag.
            isAction = getIntent().getBooleanExtra("isAction", isAction);
            isAudit = getIntent().getBooleanExtra("isAudit", isAudit);
            cantAdd = getIntent().getBooleanExtra("cantAdd", cantAdd);
        }
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initAfterSetContentView() {
        // Views must exist before the echo request is sent, because its callback writes to
        // tv_submit and notifies both adapters.
        initViews();
        if (isAdd) {
            getAddEcho();
        } else {
            getModifyEcho();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_check;
    }

    /**
     * Builds the static parts of the screen and both lists; buttons that depend on loaded data are
     * wired later, in initClickListener.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(isAdd ? "添加检查" : "编辑检查");
        // The lambdas below read fields through this reference, which is the same object as this.
        AddCheckActivity mInstance = this;
        findViewById(R.id.iv_back).setOnClickListener(v -> mInstance.onBackPressed());

        ImageView ivAdd = findViewById(R.id.iv_add);
        if (cantAdd) {
            ivAdd.setVisibility(View.GONE);
        }
        ivAdd.setOnClickListener(view -> {
            // Candidate problems are requested by categoryIds, so nothing is fetched until at
            // least one range is in showRangeList.
            if (mInstance.showRangeList.size() == 0) {
                ToastUtil.show("请选择检查范围后添加二级问题");
            } else {

                // Add mode asks checkLogAddEcho with the template and group, while edit mode asks
                // checkupdate with the form id.
                if (mInstance.isAdd) {
                    //添加安全检查
                    getAddList();
                } else {
                    //修改安全检查
                    getModifyList();
                }
            }

        });

        // Expert search opens without extras, and its result is not read.
        findViewById(R.id.iv_expert).setOnClickListener(v -> {
            startActivity(new Intent(mContext, SearchExpertActivity.class));
        });

        list_content = findViewById(R.id.list_content);
        list_content.setLayoutManager(new LinearLayoutManager(this));
        // isAction and cantAdd are read here only once, so init must have settled them before
        // initViews runs.
        checkContentAdapter = new CheckContentListAdapter(this, checkContentList, isAction, cantAdd);
        checkContentAdapter.setListener(this);
        list_content.setAdapter(checkContentAdapter);

        list_check_range = findViewById(R.id.list_check_range);
        list_check_range.setLayoutManager(new LinearLayoutManager(this));
        checkRangeAdapter = new CheckRangeAdapter(this, showRangeList);
        // Removal works through the selected flag. Every child in checkRangeList with the same id
        // is cleared, and getIds skips unselected entries of showRangeList, which hold those same
        // objects. refreshModels then rebuilds the ids and prunes problems that no longer fit the
        // remaining ranges.
        checkRangeAdapter.setListener(category -> {
            for (int i = 0; i < checkRangeList.size(); i++) {
                AddCheckEchoModel.Category category1 = checkRangeList.get(i);
                for (int j = 0; j < category1.getCategoryList().size(); j++) {
                    AddCheckEchoModel.Category cate_cate = category1.getCategoryList().get(j);
                    if (cate_cate.getId() == category.getId()) {
                        cate_cate.setSelected(false);
                    }
                }
            }
            mInstance.refreshModels();
        });

        list_check_range.setAdapter(checkRangeAdapter);

        tv_sub_project = findViewById(R.id.tv_sub_project);
        tv_project_unit = findViewById(R.id.tv_project_unit);
        edt_unit_person = findViewById(R.id.edt_unit_person);

        // Non-action checks hide the unit and site-person block; submit then checks the user on
        // each problem unit instead.
        if (!isAction) {
            findViewById(R.id.ll_action).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        // Called only from initAddEcho and initEditEcho, so these handlers can run only after an
        // echo request has succeeded and currentAddModel or currentEditModel has been set.
        AddCheckActivity mInstance = this;
        findViewById(R.id.iv_sub_project).setOnClickListener(view -> {
            Intent intent = new Intent(mInstance, SonReportActivity.class);
            Bundle bundle = new Bundle();
            // Only projectId is handed over; the chosen sub-project comes back under "reportbean".
            bundle.putSerializable("projectId", projectId);
            intent.putExtras(bundle);
            // The picked sub-project is read in onActivityResult only when resultCode is 200.
            startActivityForResult(intent, CHOICE_SON_PROJECT);
        });

        // The dialog receives checkRangeList, which the latest echo replaced. On confirm, every
        // child marked willSelected becomes selected, takes fatherId from its parent's fatherId
        // and fatherName from its parent's categoryName, and is appended to showRangeList.
        // categoryIds is not rebuilt here but on the next getIds call.
        findViewById(R.id.iv_choice_range).setOnClickListener(view -> {
            CheckRange_Dialog check_range_dialog = new CheckRange_Dialog(mContext);
            check_range_dialog.show();
            check_range_dialog.setcontent(checkRangeList);
            check_range_dialog.setOnClickListener(view12 -> {
                for (int i = 0; i < checkRangeList.size(); i++) {
                    AddCheckEchoModel.Category category = checkRangeList.get(i);
                    for (int j = 0; j < category.getCategoryList().size(); j++) {
                        AddCheckEchoModel.Category cate_cate = category.getCategoryList().get(j);
                        if (cate_cate.isWillSelected()) {
                            cate_cate.setFatherId(category.getFatherId());
                            cate_cate.setFatherName(category.getCategoryName());
                            cate_cate.setWillSelected(false);
                            cate_cate.setSelected(true);
                            showRangeList.add(cate_cate);
                        }
                    }
                }
                checkRangeAdapter.notifyDataSetChanged();
            });
        });

        // Unit choices are copied from the loaded model into CheckUnitModel.DataBean entries under
        // "list"; when no model is loaded, the picker starts without that extra. The pick comes
        // back with resultCode 300.
        findViewById(R.id.iv_choice_unit).setOnClickListener(view -> {
            Intent intent = new Intent(mInstance, UnitActvity.class);
            Bundle bundle = new Bundle();
            List<CheckUnitModel.DataBean> dataBeans = new ArrayList<>();
            if (mInstance.isAdd) {
                if (mInstance.currentAddModel != null) {
                    for (AddCheckEchoModel.Unit unit : mInstance.currentAddModel.getData().getMiitProjectUnits()) {
                        CheckUnitModel.DataBean dataBean1 = new CheckUnitModel.DataBean();
                        dataBean1.setId(unit.getId());
                        dataBean1.setUnitName(unit.getUnitName());
                        dataBean1.setTypeName(unit.getTypeName());
                        dataBean1.setTypeId(unit.getTypeId());
                        dataBeans.add(dataBean1);
                    }
                    bundle.putSerializable("list", (Serializable) dataBeans);
                }
            } else {
                if (mInstance.currentEditModel != null) {
                    for (AddCheckEchoModel.Unit unit : mInstance.currentEditModel.getData().getMiitProjectUnits()) {
                        CheckUnitModel.DataBean dataBean1 = new CheckUnitModel.DataBean();
                        dataBean1.setId(unit.getId());
                        dataBean1.setUnitName(unit.getUnitName());
                        dataBean1.setTypeName(unit.getTypeName());
                        dataBean1.setTypeId(unit.getTypeId());
                        dataBeans.add(dataBean1);
                    }
                    bundle.putSerializable("list", (Serializable) dataBeans);
                }
            }

            intent.putExtras(bundle);
            startActivityForResult(intent, CHOICE_PROJECT_UNIT);
        });

        //保存
        findViewById(R.id.tv_save).setOnClickListener(view -> {
            // Save sends status "3" at once, with no confirmation dialog.
            btnStatus = "3";
            submit();
        });

        TextView textView = findViewById(R.id.tv_submit);
        textView.setOnClickListener(view -> {
            // The label set by the echo callbacks decides the status: "提交" gives "4" and "提交审核"
            // gives "5". Any other label leaves btnStatus as it was and shows the dialog with
            // empty text.
            String str = textView.getText().toString();
            String info = "";
            if (TextUtils.equals(str, "提交")) {
                btnStatus = "4";
                info = "确定提交当前操作内容吗？";
            } else if (TextUtils.equals(str, "提交审核")) {
                btnStatus = "5";
                info = "确定提交审核当前操作内容吗？";
            }
            // submit runs only after the user confirms in this dialog.
            DialogNotify.Builder builder = new DialogNotify.Builder(mInstance);
            DialogNotify dialog = builder.content(info).btnCancleName("取消").btnConfirmName
                    ("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                @Override
                public void onClick() {
                    submit();
                }
            }).build();
            dialog.show();
        });
    }


    /**
     * 获取选中的问题的二级标题的id 、检查范围id，皆以字符串形式存储
     */
    private void getIds() {
        // Rebuilds categoryIds and substancesIds from scratch. Example: selected ranges with ids 3
        // and 4 give "3,4,", and the trailing comma is cut to leave "3,4"; no selection gives "".
        // Level-three items whose substanceId is 0 are left out of substancesIds.
        categoryIds = "";
        for (int i = 0; i < showRangeList.size(); i++) {//获取选中的检查范围id，格式：3,4,5
            if (showRangeList.get(i).isSelected()) {
                categoryIds += showRangeList.get(i).getId() + "" + ",";
            }
        }
        if (categoryIds.endsWith(",")) {
            categoryIds = categoryIds.substring(0, categoryIds.length() - 1);
        }

        substancesIds = "";
        for (int i = 0; i < checkContentList.size(); i++) {//获取选中的二级标题id，格式：3,4,5
            LevelOne level_One = checkContentList.get(i);
            for (int j = 0; j < level_One.list.size(); j++) {
                LevelTwo level_Two = level_One.list.get(j);
                for (int k = 0; k < level_Two.list.size(); k++) {
                    LevelThree level_Three = level_Two.list.get(k);
                    if (level_Three.substanceId != 0) {
                        substancesIds += level_Three.substanceId + "" + ",";
                    }
                }
            }
        }
        if (substancesIds.endsWith(",")) {
            substancesIds = substancesIds.substring(0, substancesIds.length() - 1);
        }
    }


    /**
     * 提交安全检查
     */
    final void submit() {
        // Validates the form, then posts the whole record to checkLogAdd in both modes; edit mode
        // is told apart by the extra "id" parameter. The checks run in order: site person for
        // action checks, a user on every problem unit for other checks, at least one problem, then
        // a unit for action checks. Any failed check shows a toast and returns without a request.
        String unitPerson = edt_unit_person.getText().toString();
        if (isAction && TextUtils.isEmpty(unitPerson)) {
            ToastUtil.show("请填写现场负责人及电话");
            return;
        }

        // Every level-three item in the tree counts as chosen; there is no separate selection
        // flag.
        List<LevelThree> had_selected_list = new ArrayList<>();

        for (int i = 0; i < checkContentList.size(); i++) {
            for (int j = 0; j < checkContentList.get(i).list.size(); j++) {
                had_selected_list.addAll(checkContentList.get(i).list.get(j).list);
            }
        }
        if (!isAction) {
            // Example: a problem with two units, the second with an empty user, stops the submit
            // at that second unit.
            for (int i = 0; i < had_selected_list.size(); i++) {
                LevelThree levelThree = had_selected_list.get(i);
                for (int j = 0; j < levelThree.units.size(); j++) {
                    if (TextUtils.isEmpty(levelThree.units.get(j).getUser())) {
                        ToastUtil.show("请输入现场负责人及联系电话（必填）");
                        return;
                    }
                }

            }
        }

        if (had_selected_list.size() == 0) {
            ToastUtil.show("请选择问题");
            return;
        }

        // Gson writes the LevelThree objects field by field by default, so their field names
        // become the JSON keys of the substances parameter.
        String substances = new Gson().toJson(had_selected_list);

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        if (isAdd) {
            params.put("taskId", taskId);
            params.put("groupId", groupId);
            params.put("checkId", check.getId() + "");
        } else {
            // currentEditModel is set at this point, because in edit mode the submit buttons are
            // wired only after getModifyEcho succeeds.
            params.put("taskId", currentEditModel.getData().getMiitCheckLog().getTaskId() + "");
            params.put("groupId", currentEditModel.getData().getMiitCheckLog().getGroupId() + "");
            params.put("id", currentEditModel.getData().getMiitCheckLog().getId() + "");
            params.put("checkId", currentEditModel.getData().getMiitCheckLog().getCheckId() + "");
        }
        params.put("projectId", projectId);
        // subprojectId is optional; it is sent when a sub-project was picked, or restored in edit
        // mode.
        if (currentSubProject != null) {
            params.put("subprojectId", currentSubProject.getId() + "");
        }
        // For action checks a unit must already be set, either picked through UnitActvity or
        // restored by initEditEcho, otherwise the save is refused.
        if (isAction) {
            if (miitSubprojectsBean == null) {
                ToastUtil.show("请选择项目单位");
                return;
            }
            params.put("unitId", miitSubprojectsBean.getId() + "");
            params.put("user", unitPerson);
        }

        // categoryIds is not rebuilt here; it holds what the last getIds call produced, from an
        // add tap, a range removal or the edit echo.
        params.put("status", btnStatus);
        params.put("categoryIds", categoryIds);
        params.put("substances", substances);

        //提交
        HttpUtils.post(this, UrlCollection.checkLogAdd(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel bean) {
                // Other screens are notified through both EventBusManager and the default EventBus
                // before this one closes; onFail does nothing, so the screen stays open with its
                // data.
                EventBusManager.post(new EventAction(6));
                EventBus.getDefault().post(new WorkFragment.Event());
                ToastUtil.show("添加成功");
                finish();
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 添加时 获取可选的二级问题
     */
    private void getAddList() {
        // Rebuilds the id strings so the server sees the current ranges and the problems already
        // chosen, then turns the returned substances into a fresh LevelOne tree for
        // SearchSubstanceActivity. The picker returns only substance ids, and onActivityResult
        // resolves them against the substances in currentAddModel.
        getIds();

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("groupId", groupId);
        params.put("checkId", check.getId());
        params.put("projectId", projectId);
        params.put("substancesIds", substancesIds);
        params.put("categoryIds", categoryIds);
        //post
        HttpUtils.post(this, UrlCollection.checkLogAddEcho(), params, AddCheckEchoModel.class, new HttpUtils.ResultCallback<AddCheckEchoModel>() {
            @Override
            public void onSuccess(AddCheckEchoModel bean) {
                if (bean.getCode() == 0) {
                    List<LevelOne> mlist = new ArrayList<>();
                    // A new list is filled here instead of checkContentList, so the picker shows
                    // candidates without touching the chosen tree.
                    modelListToListData(bean.getData().getSubstances(), mlist, bean.getData().getContractorUnit(), bean.getData().getMiitProjectUnits());
                    Intent intent = new Intent(mContext, SearchSubstanceActivity.class);
                    intent.putExtra("isAction", isAction);
                    intent.putExtra("list", (Serializable) mlist);
                    startActivityForResult(intent, CHOICE_SUBSTANCE);
                }
            }

            @Override
            public void onFail() {
            }
        });

    }


    /**
     * 获取回显数据  添加时
     */
    private void getAddEcho() {
        // Initial add-mode load. On code 0 it keeps the model for later unit and substance
        // lookups, replaces checkRangeList, sets the submit label and calls initAddEcho to wire
        // the buttons. Any other code, or a failure, leaves those buttons unwired.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("groupId", groupId);
        params.put("checkId", check.getId());
        params.put("projectId", projectId);
        params.put("substancesIds", substancesIds);
        params.put("categoryIds", categoryIds);

        //post
        HttpUtils.post(this, UrlCollection.checkLogAddEcho(), params, AddCheckEchoModel.class,
                new HttpUtils.ResultCallback<AddCheckEchoModel>() {
                    @Override
                    public void onSuccess(AddCheckEchoModel bean) {
                        if (bean.getCode() == 0) {

                            currentAddModel = bean;
                            // The range dialog reads this list later, so it must hold the server
                            // categories before initClickListener runs.
                            checkRangeList = bean.getData().getCateorys();

                            TextView tv_submit = findViewById(R.id.tv_submit);
                            // isCommit 1 selects the direct-submit label and any other value the
                            // submit-for-audit label; the click handler maps these labels to
                            // statuses 4 and 5.
                            if (bean.getData().getIsCommit() == 1) {
                                tv_submit.setText("提交");
                            } else {
                                tv_submit.setText("提交审核");
                            }

                            // isAudit overrides the server's choice of label.
                            if (isAudit) {
                                tv_submit.setText("提交");
                            }

                            initAddEcho();
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }


    /**
     * 移除检查范围后 刷新已选的问题
     */
    private void refreshModels() {
        // Called after a range is removed. It rebuilds the ids, asks the server which problems are
        // still valid for the remaining ranges, and prunes the local tree to match. Add mode asks
        // checkLogAddEcho and matches on substanceId; edit mode asks checkupdate and matches on
        // the level-three id field.
        getIds();
        loadingDialog.show();
        if (isAdd) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("token", token);
            params.put("groupId", groupId);
            params.put("checkId", check.getId());
            params.put("projectId", projectId);
            params.put("substancesIds", substancesIds);
            params.put("categoryIds", categoryIds);

            //post
            HttpUtils.post(this, UrlCollection.checkLogAddEcho(), params, AddCheckEchoModel.class,
                    new HttpUtils.ResultCallback<AddCheckEchoModel>() {
                        @Override
                        public void onSuccess(AddCheckEchoModel bean) {
                            // The loops run backwards, so removing an item does not shift the
                            // indexes still to visit. Example: group B holds items 5 and 7 and the
                            // server returns only 5, so item 7 is removed and B stays. If nothing
                            // matches, B is emptied and removed, and its level-one parent goes too
                            // once it is empty.
                            for (int i = checkContentList.size() - 1; i >= 0; i--) {
                                LevelOne level_One = checkContentList.get(i);
                                for (int j = level_One.list.size() - 1; j >= 0; j--) {
                                    LevelTwo level_Two = level_One.list.get(j);
                                    for (int k = level_Two.list.size() - 1; k >= 0; k--) {
                                        LevelThree level_Three = level_Two.list.get(k);
                                        // A level-three item survives only if its substanceId equals
                                        // the id of some returned substance.
                                        boolean isExist = false;
                                        for (int m = 0; m < bean.getData().getSubstances().size(); m++) {
                                            if (bean.getData().getSubstances().get(m).getId() == level_Three.substanceId) {
                                                isExist = true;
                                                break;
                                            }
                                        }

                                        if (!isExist) {//子标签不存在了 删除
                                            level_Two.list.remove(level_Three);
                                        }
                                    }
                                    // Empty level-two groups are removed first, then empty
                                    // level-one groups, so no header is left without problems.
                                    if (level_Two.list.size() == 0) {
                                        level_One.list.remove(level_Two);
                                    }
                                }

                                if (level_One.list.size() == 0) {
                                    checkContentList.remove(level_One);
                                }

                            }
                            checkContentAdapter.notifyDataSetChanged();
                            // The loading dialog is closed on success here and on failure below.
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFail() {
                            loadingDialog.dismiss();
                        }
                    });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("token", token);
            params.put("id", formId);
            params.put("substancesIds", substancesIds);
            params.put("categoryIds", categoryIds);

            HttpUtils.post(this, UrlCollection.checkupdate(), params, EditCheckEchoModel.class,
                    new HttpUtils.ResultCallback<EditCheckEchoModel>() {
                        @Override
                        public void onSuccess(EditCheckEchoModel bean) {
                            for (int i = checkContentList.size() - 1; i >= 0; i--) {
                                LevelOne level_One = checkContentList.get(i);
                                for (int j = level_One.list.size() - 1; j >= 0; j--) {
                                    LevelTwo level_Two = level_One.list.get(j);
                                    for (int k = level_Two.list.size() - 1; k >= 0; k--) {
                                        LevelThree level_Three = level_Two.list.get(k);
                                        boolean isExist = false;
                                        for (int m = 0; m < bean.getData().getSubstances().size(); m++) {
                                            // Unlike the add branch, this one compares against the
                                            // level-three id field, not substanceId.
                                            if (bean.getData().getSubstances().get(m).getId() == level_Three.id) {
                                                isExist = true;
                                                break;
                                            }
                                        }

                                        if (!isExist) {//子标签不存在了 删除
                                            level_Two.list.remove(level_Three);
                                        }
                                    }
                                    if (level_Two.list.size() == 0) {
                                        level_One.list.remove(level_Two);
                                    }
                                }

                                if (level_One.list.size() == 0) {
                                    checkContentList.remove(level_One);
                                }

                            }
                            checkContentAdapter.notifyDataSetChanged();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFail() {
                            loadingDialog.dismiss();
                        }
                    });

        }

    }

    /**
     * 获取回显数据  修改时
     */
    private void getModifyEcho() {
        // Initial edit-mode load. It marks the record's saved ranges inside the full category tree
        // and copies them into showRangeList. It then fills checkContentList with the saved
        // problems through CheckDetailFragment.modelListToListData, sets the submit label, and
        // finally restores the form fields and wires the buttons through initEditEcho.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("id", formId);
        params.put("substancesIds", substancesIds);
        params.put("categoryIds", categoryIds);

        //post
        HttpUtils.post(this, UrlCollection.checkupdate(), params, EditCheckEchoModel.class,
                new HttpUtils.ResultCallback<EditCheckEchoModel>() {
                    @Override
                    public void onSuccess(EditCheckEchoModel bean) {
                        if (bean.getCode() == 0) {
                            currentEditModel = bean;
                            // checkRangeList becomes the full category tree, so the range dialog
                            // can offer every category, while getCateorys holds only those saved
                            // on this record.
                            checkRangeList = bean.getData().getCateoryAll();
                            // Matching is by id across the whole tree: each saved child marks
                            // every child with the same id in getCateoryAll, which is the list
                            // just stored in checkRangeList. Example: a saved child with id 4 sets
                            // selected on the id-4 entry of the full tree.
                            for (int i = 0; i < bean.getData().getCateorys().size(); i++) {
                                for (int j = 0; j < bean.getData().getCateorys().get(i).getCategoryList().size(); j++) {
                                    AddCheckEchoModel.Category category = bean.getData().getCateorys().get(i).getCategoryList().get(j);
                                    for (int k = 0; k < checkRangeList.size(); k++) {
                                        for (int t = 0; t < checkRangeList.get(k).getCategoryList().size(); t++) {
                                            AddCheckEchoModel.Category category1 = bean.getData().getCateoryAll().get(k).getCategoryList().get(t);
                                            if (category1.getId() == category.getId()) {
                                                category1.setSelected(true);
                                            }
                                        }
                                    }
                                }
                            }


                            // Same promotion as in the add dialog, except that it keys on
                            // selected, which the loop above has just set.
                            for (int i = 0; i < checkRangeList.size(); i++) {
                                AddCheckEchoModel.Category category4 = checkRangeList.get(i);
                                for (int j = 0; j < category4.getCategoryList().size(); j++) {
                                    AddCheckEchoModel.Category cate_cate = category4.getCategoryList().get(j);
                                    if (cate_cate.isSelected()) {//修改时数据
                                        cate_cate.setFatherId(category4.getFatherId());
                                        cate_cate.setFatherName(category4.getCategoryName());
                                        cate_cate.setWillSelected(false);
                                        cate_cate.setSelected(true);
                                        showRangeList.add(cate_cate);
                                    }
                                }
                            }

                            // Fills categoryIds before the user acts, so a save without changes
                            // sends the record's existing ranges.
                            getIds();
                            checkRangeAdapter.notifyDataSetChanged();


                            // Fills checkContentList itself, so the adapter bound to it shows the
                            // saved problems after the notify below.
                            CheckDetailFragment.modelListToListData(bean.getData().getSubstances(), checkContentList, bean);
                            checkContentAdapter.notifyDataSetChanged();

                            TextView tv_submit = findViewById(R.id.tv_submit);
                            if (bean.getData().getIsCommit() == 1) {
                                tv_submit.setText("提交");
                            } else {
                                tv_submit.setText("提交审核");
                            }

                            if (isAudit) {
                                tv_submit.setText("提交");
                            }

                            initEditEcho();
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * 修改时 获取可选的二级问题
     */
    private void getModifyList() {
        // Edit-mode counterpart of getAddList: it posts to checkupdate with the form id and offers
        // getSubstanceTemplate as candidates. The ids that the picker returns are resolved against
        // the template in currentEditModel, which getModifyEcho stored.
        getIds();
        Map<String, String> params = new HashMap<>();

        params.put("userId", userId);
        params.put("token", token);
        params.put("id", formId);//安全检查id，编辑时有
        params.put("substancesIds", substancesIds);
        params.put("categoryIds", categoryIds);

        //post
        HttpUtils.post(this, UrlCollection.checkupdate(), params, EditCheckEchoModel.class,
                new HttpUtils.ResultCallback<EditCheckEchoModel>() {
                    @Override
                    public void onSuccess(EditCheckEchoModel bean) {
                        if (bean.getCode() == 0) {
                            List<LevelOne> mlist = new ArrayList<>();
                            modelListToListData(bean.getData().getSubstanceTemplate(), mlist, bean.getData().getContractorUnit(), bean.getData().getMiitProjectUnits());
                            Intent intent = new Intent(mContext, SearchSubstanceActivity.class);
                            intent.putExtra("isAction", isAction);
                            intent.putExtra("list", (Serializable) mlist);
                            startActivityForResult(intent, CHOICE_SUBSTANCE);
                        }

                    }

                    @Override
                    public void onFail() {

                    }
                });

    }


    /**
     * Merges a flat substance list into the three-level tree: level one is keyed by contentId,
     * level two by violationId and level three by the substance id. Existing nodes are reused, so
     * merging into checkContentList adds no duplicate groups. Example: substances (content 1,
     * violation 10, id 100), (1, 10, 101) and (2, 20, 200) give two level-one nodes, the first
     * holding one level-two node with two items.
     */
    static public void modelListToListData(List<AddCheckEchoModel.Substance> modelList, List<LevelOne> list, String contractorUnit, List<AddCheckEchoModel.Unit> units) {
        for (int i = 0; i < modelList.size(); i++) {
            AddCheckEchoModel.Substance substance = modelList.get(i);
            LevelOne levelOne = null;
            for (int j = 0; j < list.size(); j++) {
                LevelOne levelOne1 = list.get(j);
                if (levelOne1.id == substance.getContentId()) {
                    levelOne = levelOne1;
                    break;
                }
            }
            if (levelOne == null) {
                levelOne = new LevelOne();
                levelOne.id = substance.getContentId();
                levelOne.name = substance.getCheckContent();
                list.add(levelOne);
            }

            LevelTwo level_Two = null;
            for (int j = 0; j < levelOne.list.size(); j++) {
                LevelTwo level_Two1 = levelOne.list.get(j);
                if (level_Two1.id == substance.getViolationId()) {
                    level_Two = level_Two1;
                    break;
                }
            }


            if (level_Two == null) {
                level_Two = new LevelTwo();
                level_Two.id = substance.getViolationId();

                // The level-two name prefers oneDesr and falls back to oneDescr when oneDesr is
                // null or empty.
                if (!TextUtils.isEmpty(substance.getOneDesr())) {
                    level_Two.name = substance.getOneDesr();
                } else {
                    level_Two.name = substance.getOneDescr();
                }
                levelOne.list.add(level_Two);
            }

            // contractorUnit, levelOneId and onCaseList are overwritten by every substance in the
            // group, so the last one processed wins.
            level_Two.contractorUnit = contractorUnit;

            level_Two.levelOneId = levelOne.id;
            level_Two.onCaseList = substance.getOneCaseList();

            LevelThree levelThree = null;
            for (int j = 0; j < level_Two.list.size(); j++) {
                LevelThree levelThree1 = level_Two.list.get(j);
                // An existing level-three entry is reused when its id equals the substance id.
                if (levelThree1.id == substance.getId()) {
                    levelThree = levelThree1;
                    break;
                }
            }

            if (levelThree == null) {
                // A new level-three item copies the substance fields that submit later serialises;
                // contentId and violationId come from its parents.
                levelThree = new LevelThree();
                //数据添加
                levelThree.type = substance.getType();
                levelThree.contentId = levelOne.id;
                levelThree.violationId = level_Two.id;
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
                // The group's unit list is set only when a new level-three item is created, and it
                // is the same list object that was passed in.
                level_Two.units = units;

                level_Two.list.add(levelThree);
                // Sorting after each insertion keeps the group in LevelThree's natural order,
                // which Collections.sort needs LevelThree to be Comparable for.
                Collections.sort(level_Two.list);
            }


        }
    }

    /**
     * 数据回显
     */
    private void initAddEcho() {
        ((TextView) findViewById(R.id.tv_name)).setText(check.getCheckName());//检查名称
        if (isAction) {
        }
        // Wiring the buttons here means they become active only after a successful add echo.
        initClickListener();
    }


    /**
     * 数据回显
     */
    private void initEditEcho() {

        ((TextView) findViewById(R.id.tv_name)).setText(currentEditModel.getData().getCheckName());//检查名称

        // The sub-project and the unit are rebuilt from the check log, so submit resends them
        // unchanged unless the user picks new ones.
        currentSubProject = new SubProjectModel.DataBean();
        currentSubProject.setId(currentEditModel.getData().getMiitCheckLog().getSubprojectId());
        currentSubProject.setProjectName(currentEditModel.getData().getMiitCheckLog().getSubprojectName());
        tv_sub_project.setText(currentSubProject.getProjectName());

        miitSubprojectsBean = new CheckUnitModel.DataBean();
        miitSubprojectsBean.setId(currentEditModel.getData().getMiitCheckLog().getUnitId());
        miitSubprojectsBean.setUnitName(currentEditModel.getData().getMiitCheckLog().getUnitName());
        tv_project_unit.setText(miitSubprojectsBean.getUnitName());

        // Restores the saved site-person text, which submit sends as "user" for action checks.
        edt_unit_person.setText(currentEditModel.getData().getMiitCheckLog().getUser());

        if (isAction) {

        }
        initClickListener();
    }


    /**
     * Adapter callback with an index path into checkContentList. Type 1 only shows the indices.
     * Type 2 removes the level-two group at twoIndex if it has no items left, then the level-one
     * group if it is empty, so the indices must point at existing groups.
     */
    @Override
    public void onClick(int type, int oneIndex, int twoIndex, int threeIndex, int fourIndex) {
        if (type == 1) {
            ToastUtil.show(oneIndex + "-" + twoIndex + "-" + threeIndex + "-" + fourIndex);
        } else if (type == 2) {
            if (checkContentList.get(oneIndex).list.get(twoIndex).list.size() == 0) {
                checkContentList.get(oneIndex).list.remove(twoIndex);
            }


            if (checkContentList.get(oneIndex).list.size() == 0) {
                checkContentList.remove(oneIndex);
            }


            checkContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加图片视频的一些集合和参数
     */
    private List<AddReportModel.DataBean.violation.FilesBean> stepFileBean;

    /**
     * Preview models for the files of the problem named by the last image event. The list is
     * rebuilt from each event, grown by each new media result, and its size is passed to the album
     * and video pickers as "flag". stepFileBean, declared above, refers to the list object carried
     * by that event, so new files are appended to that very list.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<GridViewImageModel>();


    /**
     * *******相机，相册，视频库
     * *********图片和视频用到的一些参数
     **/

    private static final int PHOTO_REQUEST_GALLERY = 1111;// 从相册中选择
    private static final int PHOTO_REQUEST_VIDEO = 2222;// 从视频库中选择
    private static final int PHOTO_REQUEST_CAMERA = 3333;// 拍照
    private static final int PHOTO_REQUEST_CAMERA_VIDEO = 4444;// 录制视频

    /**
     * Unit list carried by the last code-1 event; the Unit_Dialog confirm appends to it in place.
     */
    private List<AddCheckEchoModel.Unit> unitList;

    /**
     * Runs on the main thread. Code 0 concerns a problem's attached files and code 1 its units.
     * For code 0, a position equal to the file count, one past the last file, fills jyModel with
     * one placeholder per existing file and opens the source menu unless 8 files are already
     * attached. Example: 7 files show the menu, 8 show the limit toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEvent(AddCheckEvent event) {

        if (event.code == 0) {
            stepFileBean = event.filesBeans;
            jyModel.clear();
            if (event.position == stepFileBean.size()) {
                for (int i = 0; i < stepFileBean.size(); i++) {
                    GridViewImageModel gridViewImageModel = new GridViewImageModel();
                    jyModel.add(gridViewImageModel);
                }
                if (stepFileBean.size() > 7) {
                    ToastUtil.show("上传图片视频上限8张");
                } else {
                    showpopwindowkf1();
                }
            } else {
                // Any other position previews a file, and jyModel is rebuilt from the real files
                // so that the position points at the same entry. A missing or empty thumbnail URL
                // is played as a video from the base URL plus the file path; otherwise every file
                // opens in the image viewer at that position.
                if (stepFileBean.size() > 0) {
                    for (AddReportModel.DataBean.violation.FilesBean filesBean : stepFileBean) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(filesBean.getFileName());//文件名称
                        gridViewImageModel.setSuffixName(filesBean.getSuffixName());//文件后缀
                        gridViewImageModel.setProjectFileUrl(filesBean.getFileUrl());   //文件URL
                        gridViewImageModel.setThumbnailUrl(filesBean.getThumbnailUrl());   //文件的缩略图
                        gridViewImageModel.setProjectFileSize(filesBean.getFileSize() + "");   //文件的大小

                        jyModel.add(gridViewImageModel);
                    }
                }
                //  跳转到预览界面
                if (jyModel.get(event.position).getThumbnailUrl() == null) {
                    //传递数据
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(event.position).getProjectFileUrl());
                    startActivity(intent);
                } else if (jyModel.get(event.position).getThumbnailUrl().length() == 0) {
                    //传递数据
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(event.position).getProjectFileUrl());
                    startActivity(intent);
                } else {
                    Intent bigImageViewIntent = new Intent(mContext, BigImageViewActivity.class);
                    bigImageViewIntent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                    bigImageViewIntent.putExtra("position", event.position);
                    startActivity(bigImageViewIntent);
                }
            }

        } else if (event.code == 1) {
            //选择单位
            unitList = event.unitList;
            // The dialog is built for this substance and project. On confirm, each selected unit
            // not already present is appended with projectUnitId set to its id as a string.
            Unit_Dialog dlg = new Unit_Dialog(mContext, event.substanceId + "", projectId);
            dlg.show();
            dlg.setOnClickListener(v -> {
                //在当前界面上  增加一行单位
                for (int i = 0; i < dlg.list.size(); i++) {
                    AddCheckEchoModel.Unit unit_new = dlg.list.get(i);
                    if (unit_new.isSelected()) {
                        // Add mode detects duplicates by unit id, and edit mode by comparing
                        // projectUnitId strings. Example: in edit mode, an entry with
                        // projectUnitId "12" blocks a newly selected unit with id 12.
                        if (isAdd) {//添加
                            boolean have = false;
                            for (int j = 0; j < unitList.size(); j++) {
                                AddCheckEchoModel.Unit unit = unitList.get(j);
                                if (unit.getId() == unit_new.getId()) {
                                    have = true;
                                }
                            }
                            if (!have) {
                                unit_new.setProjectUnitId(unit_new.getId() + "");
                                unitList.add(unit_new);
                            }
                        } else {
                            boolean have = false;
                            for (int j = 0; j < unitList.size(); j++) {
                                AddCheckEchoModel.Unit unit = unitList.get(j);
                                if (unit.getProjectUnitId().equals(unit_new.getId() + "")) {
                                    have = true;
                                }
                            }
                            if (!have) {
                                unit_new.setProjectUnitId(unit_new.getId() + "");
                                unitList.add(unit_new);
                            }
                        }
                    }
                }
                checkContentAdapter.notifyDataSetChanged();
            });
        }
    }

    /****
     * 选择图片/视频来源的弹出菜单
     ****/
    private void showpopwindowkf1() {
        // Bottom popup offering album, photo, video library and video recording; each choice
        // starts a picker whose result lands in onActivityResult under its own request code.
        View popView = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        TextView tv_album = popView.findViewById(R.id.tv_album);
        TextView tv_camera = popView.findViewById(R.id.tv_camera);
        TextView shipinku = popView.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video = popView.findViewById(R.id.tv_camera_video);
        final PopupWindow popupWindow1 = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // The window is dimmed to alpha 0.7 while the popup shows; the dismiss listener restores
        // 1.
        darkenBackgroud(0.7f);
        tv_camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission, the permission is requested and nothing is opened, so
                // the user has to choose again after granting it. This option closes the popup in
                // both cases.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager
                        .PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddCheckActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    OpenCameraVideo(PHOTO_REQUEST_CAMERA_VIDEO);
                }
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }

        });

        shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current file count goes to the picker as "flag".
                OpenVideoActivity(PHOTO_REQUEST_VIDEO, jyModel.size());
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }

        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGallery(PHOTO_REQUEST_GALLERY, jyModel.size());
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission handling as for recording, but here the popup stays open while
                // permission is missing.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager
                        .PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddCheckActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    OpenCamera(PHOTO_REQUEST_CAMERA);
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                }
            }

        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });


    }

    /**
     * *******打开相机拍照
     **/

    public void OpenCamera(int what) {
        // The photo is written to a file in external storage named after the current time;
        // mFilePath keeps that path so the PHOTO_REQUEST_CAMERA result can upload the same file.
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = Uri.fromFile(new File(mFilePath));
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(imageCaptureIntent, what);
    }

    /**
     * 打开 视频库
     **/
    public void OpenVideoActivity(int what, int size) {
        // Passes the current file count as "flag"; the result comes back with resultCode 1 and a
        // JSON "result" string.
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", size);
        startActivityForResult(intent, what);
    }

    /**
     * *******打开相册
     **/
    public void OpenGallery(int what, int size) {
        // Passes the file count as "flag" and type 1 to PhotoAlbumActivity; the reply is read with
        // resultCode 1 under "result".
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", size);
        intent.putExtra("type", 1);
        startActivityForResult(intent, what);
    }

    /****
     * 弹出菜单显示时，改变背景透明度
     *************/
    private void darkenBackgroud(Float bgcolor) {
        // Alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole activity window.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = bgcolor;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * *******打开相机录制视频
     **/
    public void OpenCameraVideo(int what) {
        // The recorder returns a GridViewImageModel under "videoModel".
        Intent imageCaptureIntent = new Intent(AddCheckActivity.this, CameraRecordActivity.class);
        startActivityForResult(imageCaptureIntent, what);
    }

    /**
     * Routes each picker result by request code. The media cases append to both jyModel and
     * stepFileBean, so they expect an image event to have set stepFileBean first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOICE_SUBSTANCE:
                if (data != null) {
                    List<AddCheckEchoModel.Substance> mlist = new ArrayList<>();
                    // The picker returns substance ids only; each is looked up in the loaded
                    // model, and the matches are merged into checkContentList, reusing existing
                    // groups. Example: a returned [100], with a substance of id 100 in the model,
                    // adds that substance under its content and violation groups.
                    List<Integer> substanceIds = (List<Integer>) data.getSerializableExtra("list");
                    if (isAdd) {
                        for (int i = 0; i < substanceIds.size(); i++) {
                            List<AddCheckEchoModel.Substance> modelList = currentAddModel.getData().getSubstances();
                            for (int j = 0; j < modelList.size(); j++) {
                                if (substanceIds.get(i) == modelList.get(j).getId()) {
                                    mlist.add(modelList.get(j));
                                }
                            }
                        }
                        modelListToListData(mlist, checkContentList, currentAddModel.getData().getContractorUnit(), currentAddModel.getData().getMiitProjectUnits());
                    } else {
                        for (int i = 0; i < substanceIds.size(); i++) {
                            List<AddCheckEchoModel.Substance> modelList = currentEditModel.getData().getSubstanceTemplate();
                            for (int j = 0; j < modelList.size(); j++) {
                                if (substanceIds.get(i) == modelList.get(j).getId()) {
                                    mlist.add(modelList.get(j));
                                }
                            }
                        }
                        modelListToListData(mlist, checkContentList, currentEditModel.getData().getContractorUnit(), currentEditModel.getData().getMiitProjectUnits());
                    }
                    checkContentAdapter.notifyDataSetChanged();
                }
                break;
            case CHOICE_SON_PROJECT:

                // data is read only for resultCode 200, the code the sub-project picker replies
                // with.
                if (resultCode == 200) {
                    currentSubProject = (SubProjectModel.DataBean) data.getSerializableExtra("reportbean");
                    tv_sub_project.setText(currentSubProject.getProjectName());
                }

                break;
            case CHOICE_PROJECT_UNIT:
                // In the same way, resultCode 300 marks a chosen unit.
                if (resultCode == 300) {
                    miitSubprojectsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("miitSubprojectsBean");
                    tv_project_unit.setText(miitSubprojectsBean.getUnitName());
                }
                break;

            /**
             * 从相册中选择
             */
            case PHOTO_REQUEST_GALLERY:
                // resultCode 1 carries a JSON string under "result", which Gson maps to
                // ResultModel; each file becomes a preview model and a FilesBean. The file size
                // goes through Integer.parseInt, so a size that is not a whole number throws
                // NumberFormatException.
                if (resultCode == 1) {
                    String ibean1 = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + ibean1);
                    ResultModel reultModel = new Gson().fromJson(ibean1, ResultModel.class);
                    if (reultModel != null) {
                        if (reultModel.getBean() != null) {
                            for (int i = 0; i < reultModel.getBean().size(); i++) {
                                GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                gridViewImageModel.setFileName(reultModel.getBean().get(i).getFileName());//文件名称
                                gridViewImageModel.setFileType("1");
                                gridViewImageModel.setType(1);
                                gridViewImageModel.setProjectFileSize(reultModel.getBean().get(i).getFileSize());   //文件的大小
                                gridViewImageModel.setProjectFileUrl(reultModel.getBean().get(i).getProjectFileUrl());   //文件URL
                                gridViewImageModel.setSuffixName(reultModel.getBean().get(i).getSuffixName());  //文件后缀
                                gridViewImageModel.setThumbnailUrl(reultModel.getBean().get(i).getThumbnailUrl());   //文件的缩略图
                                DLog.i("111", "--->" + reultModel.getBean().get(i).getThumbnailUrl());

                                jyModel.add(gridViewImageModel);
                                AddReportModel.DataBean.violation.FilesBean filesBean1 = new AddReportModel.DataBean.violation.FilesBean();
                                filesBean1.setFileName(gridViewImageModel.getFileName());//文件名称
                                filesBean1.setSuffixName(gridViewImageModel.getSuffixName());//文件后缀
                                filesBean1.setFileUrl(gridViewImageModel.getProjectFileUrl());   //文件URL
                                filesBean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());   //文件的缩略图
                                filesBean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));   //文件的大小
                                stepFileBean.add(filesBean1);
                            }
                        }
                    }
                    checkContentAdapter.notifyDataSetChanged();
                }

                break;

            /**
             * 从视频库中选择
             */
            case PHOTO_REQUEST_VIDEO:
                // Same conversion as in the album case, except that no thumbnail URL is copied.
                if (resultCode == 1) {//得到数据  添加进集合

                    String ibean1 = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + ibean1);
                    ResultModel reultModel = new Gson().fromJson(ibean1, ResultModel.class);
                    for (int i = 0; i < reultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(reultModel.getBean().get(i).getFileName());//文件名称
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(reultModel.getBean().get(i).getFileSize());   //文件的大小
                        gridViewImageModel.setProjectFileUrl(reultModel.getBean().get(i).getProjectFileUrl());   //文件URL
                        gridViewImageModel.setSuffixName(reultModel.getBean().get(i).getSuffixName());  //文件后缀


                        jyModel.add(gridViewImageModel);
                        AddReportModel.DataBean.violation.FilesBean filesBean1 = new AddReportModel.DataBean.violation.FilesBean();
                        filesBean1.setFileName(gridViewImageModel.getFileName());//文件名称
                        filesBean1.setSuffixName(gridViewImageModel.getSuffixName());//文件后缀
                        filesBean1.setFileUrl(gridViewImageModel.getProjectFileUrl());   //文件URL
                        filesBean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());   //文件的缩略图
                        filesBean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));   //文件的大小
                        stepFileBean.add(filesBean1);
                    }
                    checkContentAdapter.notifyDataSetChanged();
                }
                break;
            /**
             * 拍照
             */
            case PHOTO_REQUEST_CAMERA:

                // The captured file at mFilePath is uploaded. The loading dialog covers the upload
                // and is closed on success or failure.
                if (resultCode == RESULT_OK) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {

                        @Override
                        public void onSucess(UploadImageModel bean) {
                            super.onSucess(bean);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(bean.getData().getFileName());//文件名称
                            gridViewImageModel.setFileType("1");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(bean.getData().getFileSize());   //文件的大小
                            gridViewImageModel.setProjectFileUrl(bean.getData().getProjectFileUrl());   //文件URL
                            gridViewImageModel.setSuffixName(bean.getData().getSuffixName());  //文件后缀



                            gridViewImageModel.setThumbnailUrl(bean.getData().getThumbnailUrl());

                            jyModel.add(gridViewImageModel);

                            AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                            filesBean.setFileName(gridViewImageModel.getFileName());//文件名称
                            filesBean.setSuffixName(gridViewImageModel.getSuffixName());//文件后缀
                            filesBean.setFileUrl(gridViewImageModel.getProjectFileUrl());   //文件URL
                            filesBean.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());   //文件的缩略图
                            filesBean.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));   //文件的大小
                            stepFileBean.add(filesBean);
                            checkContentAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onlogout() {
                            super.onlogout();
                            // A logged-out reply is passed on to logout().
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
            /**
             * 录制视频
             */
            case PHOTO_REQUEST_CAMERA_VIDEO:
                // A recorded video arrives as a ready-made model; its file type is set to "1" and
                // then parsed into the FilesBean's filetype.
                if (data != null && data.hasExtra("videoModel")) {
                    //  录制结束，返回
                    GridViewImageModel model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    model.setFileType("1");
                    jyModel.add(model);
                    AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                    filesBean.setFileName(model.getFileName());//文件名称
                    filesBean.setSuffixName(model.getSuffixName());//文件后缀
                    filesBean.setFileUrl(model.getProjectFileUrl());   //文件URL
                    filesBean.setThumbnailUrl(model.getThumbnailUrl());   //文件的缩略图
                    filesBean.setFileSize(Integer.parseInt(model.getProjectFileSize()));   //文件的大小
                    filesBean.setFiletype(Integer.parseInt(model.getFileType()));
                    stepFileBean.add(filesBean);
                    checkContentAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                } else if (data != null && data.toString().length() > 15) {//从视频库中选择
                    data.getExtras();
                    loadingDialog.show();
                    Uri uriVideo = data.getData();
                    String[] filePathColumnVideo = {MediaStore.Images.Media.DATA};
                    Cursor cursorVideo = mContext.getContentResolver().query(uriVideo, filePathColumnVideo, null, null, null);
                    cursorVideo.moveToFirst();
                    String videoPath = cursorVideo.getString(cursorVideo.getColumnIndex(filePathColumnVideo[0]));
                    cursorVideo.close();

                    DLog.i("DATA", "--->" + videoPath);
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), videoPath) {

                        @Override
                        public void onSucess(UploadImageModel bean) {
                            super.onSucess(bean);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(bean.getData().getFileName());//文件名称
                            gridViewImageModel.setFileType("1");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(bean.getData().getFileSize());   //文件的大小
                            gridViewImageModel.setProjectFileUrl(bean.getData().getProjectFileUrl());   //文件URL
                            gridViewImageModel.setSuffixName(bean.getData().getSuffixName());  //文件后缀

                            jyModel.add(gridViewImageModel);
                            AddReportModel.DataBean.violation.FilesBean filesBean1 = new AddReportModel.DataBean.violation.FilesBean();
                            filesBean1.setFileName(gridViewImageModel.getFileName());//文件名称
                            filesBean1.setSuffixName(gridViewImageModel.getSuffixName());//文件后缀
                            filesBean1.setFileUrl(gridViewImageModel.getProjectFileUrl());   //文件URL
                            filesBean1.setFileSize(Integer.parseInt(gridViewImageModel.getProjectFileSize()));   //文件的大小
                            filesBean1.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());   //文件的缩略图
                            stepFileBean.add(filesBean1);
                            checkContentAdapter.notifyDataSetChanged();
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
        }
    }

}
