/*
 * Shows one check record for review and lets the reviewer pass or reject it with a written
 * opinion. The form id from the arguments is posted to load the record detail. On success the
 * detail views and two lists are filled, and only then is the audit trail requested with the same
 * id. Tapping pass or reject stores the opinion text and opens a dialog whose choice comes back
 * through click, which sends the log entry. A successful log posts a WorkFragment.Event and closes
 * the host activity.
 */
package com.galvalor.tong.Activity.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Adapter.AuditListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Fragment.WorkFragment;
import com.galvalor.tong.Http.CommonHttp;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.EditCheckEchoModel;
import com.galvalor.tong.Model.MonReMessModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ExamDialog;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.RejectDialog;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CheckRecordFragment extends BaseFragment implements View.OnClickListener, Listener {

    private String formId;
    private String checkId;
    /**
     * Read from the arguments. When false, the responsible-unit section is hidden; the value is
     * also passed to the detail adapter.
     */
    private boolean isAction;
    /**
     * Starts true and is only read in initAudit, where false would hide the audit list.
     */
    private boolean isAudit = true;
    private EditText editText;
    private TextView mon_pass;
    private TextView mon_cancel;
    /**
     * Opinion text captured when pass or reject is tapped, then sent by addLog once the dialog
     * reports a choice, so later edits to the field are not sent.
     */
    private String text_edit;

    /**
     * Packs the form id, checkId and isAction into the arguments Bundle, which initView reads
     * back; Android restores arguments when it recreates the fragment, while plain fields would be
     * lost.
     */
    public static CheckRecordFragment startFragment(String id, String checkId, boolean isAction) {
        CheckRecordFragment checkInfoFragment = new CheckRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("checkId", checkId);
        bundle.putBoolean("isAction", isAction);
        checkInfoFragment.setArguments(bundle);
        return checkInfoFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_record;
    }

    @Override
    protected void initView(View mView) {
        formId = getArguments().getString("id");
        checkId = getArguments().getString("checkId");
        isAction = getArguments().getBoolean("isAction");
        editText = mView.findViewById(R.id.monre_edit);
        mon_pass = mView.findViewById(R.id.mon_pass);
        mon_pass.setOnClickListener(this);
        mon_cancel = mView.findViewById(R.id.mon_cancel);
        mon_cancel.setOnClickListener(this);
        // The fetch runs last, after the buttons are bound; the views it fills are looked up later
        // from mView inside the callback.
        getData(mView);
    }

    /**
     * Called only from the detail request's success callback. The adapters are attached to empty
     * lists first and told to redraw after those same list objects are filled below.
     */
    private void initCheckDetail(EditCheckEchoModel mData, View mView) {
        ArrayList<LevelOne> list = new ArrayList<>();
        List unitList = new ArrayList<>();
        RecyclerView list_content = mView.findViewById(R.id.list_content);
        list_content.setLayoutManager(new LinearLayoutManager(mContext));
        CheckDetailListAdapter listAdapter = new CheckDetailListAdapter(mActivity, list, isAction, false, false, false, false);
        list_content.setAdapter(listAdapter);
        //责任单位
        RecyclerView list_unit = mView.findViewById(R.id.list_unit);
        list_unit.setLayoutManager(new LinearLayoutManager(mActivity));
        CheckDetailUnitAdapter unitAdapter = new CheckDetailUnitAdapter(mActivity, unitList);
        list_unit.setAdapter(unitAdapter);

        RelativeLayout rl_unit = mView.findViewById(R.id.rl_unit);
        if (!isAction) {
            rl_unit.setVisibility(View.GONE);
        }

        TextView tv_name = mView.findViewById(R.id.tv_name);
        tv_name.setText(mData.getData().getCheckName());
        TextView tv_project = mView.findViewById(R.id.tv_project);
        tv_project.setText(mData.getData().getMiitCheckLog().getProjectName());
        TextView tv_subproject = mView.findViewById(R.id.tv_subproject);
        String subprojectName = mData.getData().getMiitCheckLog().getSubprojectName();
        // An empty or null subproject name shows the placeholder text instead of a blank.
        tv_subproject.setText(TextUtils.isEmpty(subprojectName) ? "暂无" : subprojectName);
        TextView tv_unit = mView.findViewById(R.id.tv_unit);
        tv_unit.setText(mData.getData().getMiitCheckLog().getUnitName());
        TextView tv_person = (TextView) mView.findViewById(R.id.tv_person);
        // Name and phone are joined with a hyphen; a null part appears as the text null through
        // string concatenation.
        tv_person.setText(mData.getData().getCheckUser().getTrueName() + "-" + mData.getData().getCheckUser().getTel());

        CheckDetailFragment.modelListToListData(mData.getData().getSubstances(), list, mData);
        listAdapter.notifyDataSetChanged();
        unitList.addAll(mData.getData().getDutyUnits());
        unitAdapter.notifyDataSetChanged();

        // The audit trail is only requested after the detail has loaded, so a failed detail
        // request leaves it empty as well.
        initAudit(mView);

    }

    private void initAudit(View mView) {
        // Passes formId as a string together with a fixed "1" and the stored user id and token.
        new CommonHttp(formId + "", "1", ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token")) {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtil.show(message);
            }

            @Override
            public void oncheck(CheckModel checkModel) {
                super.oncheck(checkModel);
                if (checkModel.getCode() == 0) {
                    List<CommonModel> list = new ArrayList<>();
                    list.clear();
                    list.addAll(checkModel.getData());
                    // When records exist, the first record's user is given the applicant URL and
                    // inserted at the head, so two records give three rows: the applicant, then
                    // both records.
                    if (checkModel.getData().size() > 0) {
                        checkModel.getData().get(0).getUser().setUrl(checkModel.getData().get(0).getApplyUserUrl());
                        list.add(0, checkModel.getData().get(0).getUser());
                    }
                    RecyclerView list_audit = mView.findViewById(R.id.list_audit);
                    list_audit.setLayoutManager(new LinearLayoutManager(mActivity));
                    AuditListAdapter violationListAdapter = new AuditListAdapter(mActivity, list);
                    list_audit.setAdapter(violationListAdapter);
                    if (!isAudit) {
                        list_audit.setVisibility(View.GONE);
                    }
                } else if (checkModel.getCode() != 401) {
                    onFail(checkModel.getMessage());
                }
            }
        }.execute();
    }

    /**
     * Posts the form id to the check-log info URL; on failure nothing is shown and no later step
     * runs.
     */
    private void getData(final View mView) {
        Map<String, String> params = new HashMap<>();
        params.put("id", formId);
        HttpUtils.post(mContext, UrlCollection.checkloginfo(), params, EditCheckEchoModel.class,
                new HttpUtils.ResultCallback<EditCheckEchoModel>() {
                    @Override
                    public void onSuccess(EditCheckEchoModel mEditCheckEchoModel) {
                        initCheckDetail(mEditCheckEchoModel, mView);
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mon_pass:
                text_edit = editText.getText().toString();
                // Both buttons refuse to open a dialog until an opinion is entered, and the toast
                // asks for one.
                if (TextUtils.isEmpty(text_edit)) {
                    ToastUtil.show("请填写审核意见");
                    return;
                }
                ExamDialog mExamDialog = new ExamDialog(mActivity);
                // The fragment is the dialog's Listener, so the user's choice arrives in click.
                mExamDialog.setListener(this);
                mExamDialog.show();
                break;
            case R.id.mon_cancel:
                text_edit = editText.getText().toString();
                if (TextUtils.isEmpty(text_edit)) {
                    ToastUtil.show("请填写审核意见");
                    return;
                }
                RejectDialog mRejectDialog = new RejectDialog(mActivity);
                mRejectDialog.setListener(this);
                mRejectDialog.show();
                break;
        }
    }

    /**
     * Sends the log for formId with the given type and remark. Code 0 toasts success, posts
     * WorkFragment.Event to EventBus subscribers and finishes the host activity; 401 calls
     * onlogout; anything else is shown as a toast via onFail.
     */
    private void addLog(String type, String remark) {
        new MonRecordHttp() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtil.show(message);
            }

            @Override
            public void onMonRemessage(MonReMessModel monReMessModel) {
                super.onMonRemessage(monReMessModel);
                if (monReMessModel.getCode() == 0) {
                    ToastUtil.show("操作成功");
                    EventBus.getDefault().post(new WorkFragment.Event());
                    mActivity.finish();
                } else if (monReMessModel.getCode() == 401) {
                    onlogout();
                } else {
                    onFail(monReMessModel.getMessage());
                }
            }
        }.checklog(formId, type, remark, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"));
    }

    @Override
    public void click(int postion) {
        switch (postion) {
            case 3:
                addLog("7", text_edit);
                break;
            case 2:
                addLog("6", text_edit);
                break;
        }
    }
}
