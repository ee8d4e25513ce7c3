/*
 * Shows the detail of one check record as a three-level tree of problems, with lists of duty units
 * and audit entries, and lets the user select problems to sign or appeal for a chosen unit.
 * initView reads the arguments and calls getData. getData loads either the live check log or a
 * stored history record; a history record's JSON is converted into the same EditCheckEchoModel
 * shape, so initCheckDetail serves both paths. Selection state lives only in the LevelThree leaves
 * of list, which the select, collect and validate methods walk. Picking a unit in UnitActvity
 * returns through onActivityResult, which stores the unit and runs getData again.
 */
package com.galvalor.tong.Activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.report.SignViewActivity;
import com.galvalor.tong.Activity.report.UnitActvity;
import com.galvalor.tong.Adapter.AuditListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.EditCheckEchoModel;
import com.galvalor.tong.Model.HistoryDetailModel;
import com.galvalor.tong.Model.HistoryEditCheckEchoModel;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckDetailFragment extends BaseFragment {

    private String checkId;
    private String confirm;
    private boolean isAudit;
    private boolean isAction;
    private boolean sign;
    /**
     * Data of the check currently shown; both getData branches set it before initCheckDetail, and
     * getSelectSubstance and initAppeal read from it.
     */
    EditCheckEchoModel.Bean dataBean;
    RecyclerView list_content;
    RecyclerView list_unit;
    RecyclerView list_audit;
    TextView tv_unit_top;

    /**
     * Root of the problem tree built by modelListToListData; every selection method walks it, and
     * each initCheckDetail call replaces it.
     */
    List<LevelOne> list;
    CheckDetailListAdapter adapter;
    List unitList;
    CheckDetailUnitAdapter detailUnitAdapter;
    List<CommonModel> commonModelList;
    AuditListAdapter auditListAdapter;
    private HistoryModel.DataBean history;
    /**
     * Records the last bulk action of selectedAll(), not the real state, so selecting leaves one
     * by one does not change it.
     */
    public boolean selectedAll = false;
    /**
     * Id of the unit the actions apply to, as a string; selectSubstance compares it with each
     * unit's project unit id, and the sign and appeal screens receive it.
     */
    public String unitId;
    /**
     * Only onActivityResult sets this; until then getData puts a null value into its parameter map
     * when the sign condition holds.
     */
    private String projectUnitId;
    private String unitName;
    private CheckUnitModel.DataBean miitSubprojectsBean;

    /**
     * A non-null history makes getData load from the history endpoint instead of the live check
     * log; history must be Serializable to go into the Bundle.
     */
    public static CheckDetailFragment startFragment(String checkId, String confirm ,boolean isAction ,boolean sign ,HistoryModel.DataBean history) {
        CheckDetailFragment fragment = new CheckDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("checkId", checkId);
        bundle.putString("confirm", confirm);
        bundle.putBoolean("isAction", isAction);
        bundle.putBoolean("sign", sign);
        bundle.putSerializable("history",history);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_details;
    }

    @Override
    protected void initView(View view) {
        checkId = getArguments().getString("checkId");
        confirm = getArguments().getString("confirm");
        isAction = getArguments().getBoolean("isAction");
        // Defaults to false when the argument is absent.
        sign = getArguments().getBoolean("sign", false);
        history = (HistoryModel.DataBean) getArguments().getSerializable("history");

        // initSign depends only on confirm and sign, so it can run without waiting for the fetched
        // data.
        getData(view);
        initSign(view);

    }

    private void initCheckDetail(View rootView, EditCheckEchoModel model) {

        // Fresh lists and adapters on each call, so the refetch after a unit pick rebuilds the
        // screen instead of appending to the earlier rows.
        list = new ArrayList<>();
        unitList = new ArrayList<>();
        commonModelList = new ArrayList();

        list_content = rootView.findViewById(R.id.list_content);
        list_content.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new CheckDetailListAdapter(mActivity, list, isAction, sign, false, false,true);
        list_content.setAdapter(adapter);
        list_unit = rootView.findViewById(R.id.list_unit);
        list_unit.setLayoutManager(new LinearLayoutManager(mActivity));
        detailUnitAdapter = new CheckDetailUnitAdapter(mActivity, unitList);
        list_unit.setAdapter(detailUnitAdapter);
        list_audit = rootView.findViewById(R.id.list_audit);
        list_audit.setLayoutManager(new LinearLayoutManager(mActivity));
        auditListAdapter = new AuditListAdapter(mActivity, commonModelList);
        list_audit.setAdapter(auditListAdapter);
        // The audit list shows only when isAudit is true.
        if (!isAudit) list_audit.setVisibility(View.GONE);
        RelativeLayout rl_unit = rootView.findViewById(R.id.rl_unit);
        // initAppeal also hides this row when sign is set.
        if (!isAction) {
            rl_unit.setVisibility(View.GONE);
        }

        ((TextView) rootView.findViewById(R.id.tv_name)).setText(model.getData().getCheckName());
        ((TextView) rootView.findViewById(R.id.tv_project)).setText(model.getData().getMiitCheckLog().getProjectName());
        TextView tv_subproject = rootView.findViewById(R.id.tv_subproject);
        String subprojectName = model.getData().getMiitCheckLog().getSubprojectName();
        // Falls back to a placeholder text when the subproject name is null or empty.
        tv_subproject.setText(TextUtils.isEmpty(subprojectName) ? "暂无" : subprojectName);
        ((TextView) rootView.findViewById(R.id.tv_unit)).setText(model.getData().getMiitCheckLog().getUnitName());
        // Guards against a missing check user, leaving the person field unset.
        if (model.getData().getCheckUser() != null) {
            ((TextView) rootView.findViewById(R.id.tv_person)).setText(model.getData().getCheckUser().getTrueName() + "-" + model.getData().getCheckUser().getTel());
        }

        // Groups the flat substance list into the LevelOne/LevelTwo/LevelThree tree that the list
        // adapter shows.
        modelListToListData(model.getData().getSubstances(), list, model);
        adapter.notifyDataSetChanged();

        unitList.addAll(model.getData().getDutyUnits());
        detailUnitAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles selection of every leaf. If selectedAll is true, every LevelThree is cleared;
     * otherwise every one is selected, and then the flag flips. The first call selects all, the
     * second clears all. Only leaves change; the upper levels hold no selection.
     */
    public void selectedAll() {
        if (selectedAll) {
            for (int i = 0; i < list.size(); i++) {
                LevelOne levelOne = list.get(i);
                for (int j = 0; j < levelOne.list.size(); j++) {
                    LevelTwo levelTwo = levelOne.list.get(j);
                    for (int k = 0; k < levelTwo.list.size(); k++) {
                        levelTwo.list.get(k).selected = false;
                    }
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                LevelOne levelOne = list.get(i);
                for (int j = 0; j < levelOne.list.size(); j++) {
                    LevelTwo levelTwo = levelOne.list.get(j);
                    for (int k = 0; k < levelTwo.list.size(); k++) {
                        levelTwo.list.get(k).selected = true;
                    }
                }
            }
        }
        selectedAll = !selectedAll;
        adapter.notifyDataSetChanged();
    }

    /**
     * For each selected leaf in tree order, scans dataBean's substances for entries with the same
     * id and adds them, so the result follows tree order, not server order. An id that appears
     * twice in dataBean is added twice.
     */
    public List<AddCheckEchoModel.Substance> getSelectSubstance() {
        List<AddCheckEchoModel.Substance> allList = dataBean.getSubstances();
        List<AddCheckEchoModel.Substance> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LevelOne levelOne = list.get(i);
            for (int j = 0; j < levelOne.list.size(); j++) {
                LevelTwo levelTwo = levelOne.list.get(j);
                for (int k = 0; k < levelTwo.list.size(); k++) {
                    LevelThree levelThree = levelTwo.list.get(k);
                    if (levelThree.selected) {
                        for (int m = 0; m < allList.size(); m++) {
                            if (allList.get(m).getId() == levelThree.id) {
                                data.add(allList.get(m));
                            }
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * Joins the ids of the selected leaves with commas in tree order. With leaves 3 and 7
     * selected, the loop builds "3,7," and the trim below gives "3,7". With nothing selected, it
     * returns an empty string.
     */
    public String getSelectSubstanceIds() {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            LevelOne levelOne = list.get(i);
            for (int j = 0; j < levelOne.list.size(); j++) {
                LevelTwo levelTwo = levelOne.list.get(j);
                for (int k = 0; k < levelTwo.list.size(); k++) {
                    LevelThree levelThree = levelTwo.list.get(k);
                    if (levelThree.selected) {
                        ids += levelThree.id + ",";
                    }
                }
            }
        }
        // Drops the trailing separator that the loop leaves after the last id.
        if(ids.endsWith(",")){
            ids = ids.substring(0,ids.length() - 1);
        }
        return ids;
    }

    /**
     * Checks the selection before an action; initAppeal passes kind 1 and initSign passes kind 2.
     * For each selected leaf, it looks at the units whose project unit id equals unitId and whose
     * status is neither 1 nor 9. It returns false with a toast at the first blocking status;
     * otherwise it returns whether any leaf was selected.
     */
    public boolean selectSubstance(int kind) {

        boolean select = false;

        for (int i = 0; i < list.size(); i++) {
            LevelOne levelOne = list.get(i);
            for (int j = 0; j < levelOne.list.size(); j++) {
                LevelTwo levelTwo = levelOne.list.get(j);
                for (int k = 0; k < levelTwo.list.size(); k++) {
                    LevelThree levelThree = levelTwo.list.get(k);
                    if (levelThree.selected) {
                        for (int m = 0; m < levelThree.getUnits().size(); m++) {
                            AddCheckEchoModel.Unit unit = levelThree.getUnits().get(m);
                            // unitId must be set before this runs, since equals is called on it.
                            if (unitId.equals(unit.getProjectUnitId()) && unit.getStatus() != 1 && unit.getStatus() != 9) {

                                // Status 10 blocks both kinds. Statuses 11 and 12 block only kind
                                // 1, so a leaf with status 11 passes for kind 2 but fails for kind
                                // 1.
                                if (unit.getStatus() == 10) {
                                    if(kind == 1){
                                        ToastUtil.show("申诉中的问题不可继续申诉");
                                        return false;
                                    }else if(kind == 2){
                                        ToastUtil.show("申诉中的问题不可进行确认");
                                        return false;
                                    }
                                } else if (unit.getStatus() == 11) {
                                    if (kind == 1) {
                                        ToastUtil.show("申诉失败的问题不可继续申诉");
                                        return false;
                                    }
                                } else if (unit.getStatus() == 12) {
                                    if (kind == 1) {
                                        ToastUtil.show("申诉成功的问题不再进行申诉");
                                        return false;
                                    }

                                }
                            }
                        }
                        // Reached only when no early return happened for this leaf.
                        select = true;
                    }
                }
            }
        }
        // The toast for an empty selection is shown here, apart from the status toasts above.
        if (!select) {
            ToastUtil.show("请选择一个问题");
        }
        return select;
    }

    /**
     * Live branch: posts the check id, plus a status value and projectUnitId under the sign
     * condition, then shows the detail and the appeal controls. History branch: posts the history
     * id, parses the stored JSON and shows it. Both failure callbacks do nothing, so the screen
     * stays unfilled.
     */
    private void getData(final View rootView) {
        if(history == null){
            Map<String, String> paramsAnswers = new HashMap<>();
            paramsAnswers.put("userId", userId);
            paramsAnswers.put("token", token);
            paramsAnswers.put("id", checkId);
            // Same condition that initSign uses to enable the sign button.
            if ((TextUtils.equals(confirm, "6") || TextUtils.equals(confirm, "7")) && sign) {
                paramsAnswers.put("status", "9");
                paramsAnswers.put("projectUnitId", projectUnitId);
            }

            HttpUtils.post(mActivity, UrlCollection.checkloginfo(), paramsAnswers, EditCheckEchoModel.class, new HttpUtils.ResultCallback<EditCheckEchoModel>() {
                @Override
                public void onSuccess(EditCheckEchoModel response) {
                    // Must be assigned before initAppeal, which reads the confirm units from
                    // dataBean.
                    dataBean = response.getData();
                    initCheckDetail(rootView, response);
                    // Only the live branch sets up the appeal controls; the history branch leaves
                    // tv_appeal as the layout defines it.
                    initAppeal(rootView);
                }

                @Override
                public void onFail() {

                }
            });
        }else{
            Map<String, String> paramsAnswers = new HashMap<>();
            paramsAnswers.put("userId", userId);
            paramsAnswers.put("token", token);
            paramsAnswers.put("id",String.valueOf(history.getId()));
            HttpUtils.post(mActivity, UrlCollection.workHistoryInfo(), paramsAnswers, HistoryDetailModel.class, new HttpUtils.ResultCallback<HistoryDetailModel>() {
                @Override
                public void onSuccess(HistoryDetailModel response) {
                    Gson gson = new Gson();
                    // The history record carries the whole check as a JSON string, which Gson
                    // turns into the history bean.
                    HistoryEditCheckEchoModel.Bean newModel = gson.fromJson(response.getData().getJsonInfo(), HistoryEditCheckEchoModel.Bean.class);
                    // Marks the record as history; later initSign calls treat "8" as the case that
                    // hides the sign button.
                    confirm = "8";

                    // Copies the history bean into an EditCheckEchoModel so initCheckDetail and
                    // modelListToListData handle history the same way as live data.
                    EditCheckEchoModel editCheckEchoModel = new EditCheckEchoModel();
                    EditCheckEchoModel.Bean data = new EditCheckEchoModel.Bean();
                    editCheckEchoModel.setData(data);
                    data.setCateoryAll(newModel.getCateoryAll());
                    data.setCateorys(newModel.getCateorys());
                    data.setCheckName(newModel.getCheckName());
                    data.setConfirmUnits(newModel.getConfirmUnits());
                    data.setContractorUnit(newModel.getContractorUnit());
                    data.setDutyUnits(newModel.getDutyUnits());
                    data.setIsCommit(newModel.getIsCommit());
                    data.setMiitCheckLog(newModel.getMiitCheckLog());

                    // Substance2 and Substance are separate types, so each item is converted field
                    // by field.
                    List<AddCheckEchoModel.Substance> substances = new ArrayList<>();
                    for(int i = 0 ;i < newModel.getSubstance2s().size() ;i++){
                        AddCheckEchoModel.Substance2 substance2 = newModel.getSubstance2s().get(i);
                        AddCheckEchoModel.Substance substance = new AddCheckEchoModel.Substance();
                        substance.setAuditStatus(substance2.getAuditStatus());
                        substance.setCaseList(substance2.getCaseList());
                        substance.setCategoryNames(substance2.getCategoryNames());
                        substance.setCheckContent(substance2.getCheckContent());
                        substance.setCheckDesr(substance2.getCheckDesr());
                        substance.setContentId(substance2.getContentId());
                        substance.setFeatures(substance2.getFeatures());
                        substance.setType(substance2.getType());
                        substance.setFeedback(substance2.getFeedback());
                        substance.setSubstanceId(substance2.getSubstanceId());
                        substance.setDescr(substance2.getDescr());
                        substance.setFiles(substance2.getFiles());
                        substance.setId(substance2.getId());
                        substance.setIsAssociate(substance2.getIsAssociate());
                        substance.setIsCompliance(substance2.getIsCompliance());
                        substance.setIsedit(substance2.isIsedit());
                        substance.setLogId(substance2.getLogId());
                        substance.setOneCaseList(substance2.getOneCaseList());
                        substance.setOneDescr(substance2.getOneDescr());
                        substance.setOneDesr(substance2.getOneDesr());
                        substance.setProblemBasis(substance2.getProblemBasis());
                        substance.setProblemTypeNames(substance2.getProblemTypeNames());
                        // The end date arrives as an object whose getTime() gives a string;
                        // TimeUtils.string2Millis converts that string to milliseconds.
                        substance.setRectificationEnd(TimeUtils.string2Millis(substance2.getRectificationEnd().getTime()));
                        substance.setRectificationFiles(substance2.getRectificationFiles());
                        substance.setStatus(substance2.getStatus());
                        substance.setSubprojectName(substance2.getSubprojectName());
                        substance.setTrueName(substance2.getTrueName());
                        substance.setTypeNames(substance2.getTypeNames());
                        substance.setUnitId(substance2.getUnitId());
                        substance.setUnitName(substance2.getUnitName());
                        substance.setUnits(substance2.getUnits());
                        substance.setUseLimit(substance2.getUseLimit());
                        substance.setViolationId(substance2.getViolationId());
                        substances.add(substance);
                    }
                    editCheckEchoModel.getData().setSubstances(substances);

                    // Points dataBean at the converted data, so getSelectSubstance works on
                    // history too.
                    dataBean = data;
                    initCheckDetail(rootView, editCheckEchoModel);

                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    /**
     * Groups substances by contentId into LevelOne, then by violationId into LevelTwo, then by id
     * into LevelThree, using a linear search at each level. Existing nodes are reused, so a
     * non-empty list is merged into. For example, items (content 1, violation 5, id 10), (1, 5,
     * 11) and (2, 6, 12) give two LevelOne nodes; the first holds one LevelTwo with leaves 10 and
     * 11. A null model skips the contractor and unit fields.
     */
    public static void modelListToListData(List<AddCheckEchoModel.Substance> substances, List<LevelOne> list, EditCheckEchoModel model) {
        for (int i = 0; i < substances.size(); i++) {
            //层级1
            AddCheckEchoModel.Substance substance = substances.get(i);
            LevelOne levelOne = null;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).id == substance.getContentId()) {
                    levelOne = list.get(j);
                    break;
                }
            }
            if (levelOne == null) {
                levelOne = new LevelOne();
                levelOne.id = substance.getContentId();
                levelOne.name = substance.getCheckDesr();
                list.add(levelOne);
            }

            //层级2
            LevelTwo levelTwo = null;
            for (int j = 0; j < levelOne.list.size(); j++) {
                if (levelOne.list.get(j).id == substance.getViolationId()) {
                    levelTwo = levelOne.list.get(j);
                    break;
                }
            }
            if (levelTwo == null) {
                levelTwo = new LevelTwo();
                levelTwo.id = substance.getViolationId();
                // Uses oneDesr when it is non-empty and falls back to oneDescr.
                if (!TextUtils.isEmpty(substance.getOneDesr())) {
                    levelTwo.name = substance.getOneDesr();
                } else {
                    levelTwo.name = substance.getOneDescr();
                }
                levelOne.list.add(levelTwo);
            }
            // These fields are overwritten by every substance that reaches this node, so the last
            // one wins.
            if (model != null) {
                levelTwo.contractorUnit = model.getData().getContractorUnit();
            }
            levelTwo.onCaseList = substance.getOneCaseList();
            levelTwo.levelOneId = levelOne.id;

            //层级3
            LevelThree levelThree = null;
            for (int k = 0; k < levelTwo.list.size(); k++) {
                if (levelTwo.list.get(k).id == substance.getId()) {
                    levelThree = levelTwo.list.get(k);
                    break;
                }
            }
            // A leaf is built only the first time its id appears under this LevelTwo; later
            // substances with the same id are ignored.
            if (levelThree == null) {
                levelThree = new LevelThree();
                levelThree.id = substance.getId();

                levelThree.type = substance.getType();
                levelThree.contentId = levelOne.id;
                levelThree.violationId = levelTwo.id;
                levelThree.substanceId = substance.getSubstanceId();
                levelThree.descr = substance.getDescr();
                levelThree.features = substance.getFeatures();
                levelThree.problemBasis = substance.getProblemBasis();
                levelThree.caseList = substance.getCaseList();
                levelThree.typeNames = substance.getTypeNames();
                levelThree.problemTypeNames = substance.getProblemTypeNames();
                levelThree.categoryNames = substance.getCategoryNames();
                levelThree.isAssociate = substance.getIsAssociate();
                levelThree.unitId = substance.getUnitId();
                levelThree.files = substance.getFiles();
                levelThree.checkContent = substance.getCheckContent();

                if (model != null) {
                    levelThree.contractorUnit = model.getData().getContractorUnit();
                }
                levelThree.signs = substance.getRectificationFiles();

                levelThree.appealContent = substance.getFeedback();
                levelThree.unitName = substance.getUnitName();
                levelThree.units = substance.getUnits();

                levelThree.setIsCompliance(substance.getIsCompliance());

                // Assigned each time a new leaf is added, always from the same model field.
                if (model != null) {
                    levelTwo.units = model.getData().getMiitProjectUnits();
                }

                levelTwo.list.add(levelThree);

                // Sorts after every insert using LevelThree's ordering, so the leaves stay ordered
                // whatever the input order.
                Collections.sort(levelTwo.list);
            }

        }
    }

    /**
     * Enables the sign button only when confirm is "6" or "7" and sign is set; in every other
     * case, including "8", the button is hidden.
     */
    private void initSign(View rootView) {
        TextView tv_sign = rootView.findViewById(R.id.tv_sign);
        if ((TextUtils.equals(confirm, "6") || TextUtils.equals(confirm, "7")) && sign) {
            tv_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Validates with kind 2, so appeal-related statuses block signing only where
                    // selectSubstance allows it.
                    if (!selectSubstance(2)) return;
                    Intent intent = new Intent(mContext, SignViewActivity.class);
                    intent.putExtra("unitName", unitName);
                    // The sign screen receives the selected leaves as one comma-separated id
                    // string.
                    intent.putExtra("ids", getSelectSubstanceIds());
                    intent.putExtra("unitId", unitId);
                    startActivity(intent);
                }
            });
        } else if (TextUtils.equals(confirm, "8")) {
            tv_sign.setVisibility(View.GONE);
        } else {
            tv_sign.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when sign is set: enables the appeal button and the top unit picker and hides the
     * lower unit row. The first confirm unit is the default, so dataBean must hold at least one
     * confirm unit. Called again after each refetch.
     */
    private void initAppeal(View rootView) {
        TextView tv_appeal = rootView.findViewById(R.id.tv_appeal);
        if (sign) {
            tv_appeal.setVisibility(View.VISIBLE);
            tv_appeal.setOnClickListener(view -> {
                if (!selectSubstance(1)) return;
                Intent intent = new Intent(mContext, AddAppealActivity.class);
                intent.putExtra("unitId", unitId);
                // Sends the selected Substance objects themselves; the list is cast to
                // Serializable for the extra.
                intent.putExtra("substances", (Serializable) getSelectSubstance());
                startActivity(intent);
            });
            rootView.findViewById(R.id.rl_unit_top).setVisibility(View.VISIBLE);
            tv_unit_top = rootView.findViewById(R.id.tv_unit_top);
            rootView.findViewById(R.id.rl_unit_top).setOnClickListener(view -> {
                Intent intent = new Intent(mContext, UnitActvity.class);
                Bundle bundle = new Bundle();

                // Converts the confirm units into the picker's model, copying only id, name and
                // type fields.
                List<CheckUnitModel.DataBean> list = new ArrayList<>();
                for (AddCheckEchoModel.Unit unit : dataBean.getConfirmUnits()) {
                    CheckUnitModel.DataBean dataBean = new CheckUnitModel.DataBean();
                    dataBean.setId(unit.getId());
                    dataBean.setUnitName(unit.getUnitName());
                    dataBean.setTypeName(unit.getTypeName());
                    dataBean.setTypeId(unit.getTypeId());
                    list.add(dataBean);
                }
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);

                // Request code 200 is the one onActivityResult checks.
                startActivityForResult(intent, 200);
            });
            rootView.findViewById(R.id.rl_unit).setVisibility(View.GONE);

            // Fills the defaults only when empty, so a unit picked earlier survives the refetch
            // that follows the pick.
            if (TextUtils.isEmpty(unitName)) {
                unitName = dataBean.getConfirmUnits().get(0).getUnitName();
            }
            if (TextUtils.isEmpty(unitId)) {
                unitId = dataBean.getConfirmUnits().get(0).getId() + "";
            }
            tv_unit_top.setText(unitName);
        } else {
            tv_appeal.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only request 200 with result 300. It stores the picked unit, sets unitId and
     * projectUnitId to its id and reloads; the reload rebuilds the lists and reruns initAppeal
     * with the new unit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200 && resultCode == 300) {
            miitSubprojectsBean = (CheckUnitModel.DataBean) data.getSerializableExtra("miitSubprojectsBean");
            tv_unit_top.setText(miitSubprojectsBean.getUnitName());
            unitName = miitSubprojectsBean.getUnitName();
            unitId = miitSubprojectsBean.getId() + "";
            // getData sends this id in the request only under the sign condition.
            projectUnitId = unitId;

            getData(mRootView);
        }
    }
}
