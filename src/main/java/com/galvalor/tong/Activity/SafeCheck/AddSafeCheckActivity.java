/*
 * Form for adding or editing one safe-production check record: a check date, two text fields with
 * 3000-character counters, and attachments held by an embedded UploadFragment. An id extra
 * switches to edit mode, where modify() loads the stored record and its files, and saving sends
 * that id back. At startup, getButtonType asks whether file code 10026 needs review and sets both
 * the submit label and the status that submit sends. Save sends status "2" and submit sends the
 * looked-up status. Both go through a confirm dialog and then add(), which validates, posts, and
 * on success returns requestCode as the result code and finishes.
 */
package com.galvalor.tong.Activity.SafeCheck;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.UploadFragment;
import com.galvalor.tong.Http.IsAuditHttp;
import com.galvalor.tong.Model.FileCode10026Model;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AddSafeCheckActivity extends BaseActivity implements RefundListener {

    private TextView tv_check_time;
    private EditText et_check_content;
    private EditText et_problem_idea;
    private TextView tv_save;
    private TextView tv_submit;
    private TextView tv_check_content;
    private TextView tv_problem_idea;
    private UploadFragment uploadFragment;
    private String projectId;
    /**
     * Read from the launch intent and reused as the result code in setResult, so callers get their
     * own request code back on success.
     */
    private int requestCode;
    /**
     * Sent as "status" by add(): "2" after save, submitStatus after submit.
     */
    private String status;
    /**
     * "4" when the project needs review, "3" when it does not. It stays null until the IsAuditHttp
     * response arrives with type 1 or 2.
     */
    private String submitStatus;
    private TitleBuilder titleBuilder;
    private String id;
    private LoadingDialog loadingDialog;

    /**
     * Add mode: no id extra, so the title reads 添加 and add() sends no id.
     */
    public static void startActivity(Activity activity, String projectId, int requestCode){
        Intent intent = new Intent(activity,AddSafeCheckActivity.class);
        intent.putExtra("projectId",projectId);
        intent.putExtra("requestCode",requestCode);
        activity.startActivityForResult(intent,requestCode);

    }

    /**
     * Edit mode: the id is used as formId when loading and as id when saving.
     */
    public static void startActivity(Activity activity, String projectId, String id, int requestCode){
        Intent intent = new Intent(activity,AddSafeCheckActivity.class);
        intent.putExtra("projectId",projectId);
        intent.putExtra("id",id);
        intent.putExtra("requestCode",requestCode);
        activity.startActivityForResult(intent,requestCode);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_safe_check;
    }

    @Override
    protected void init() {
        super.init();
        id = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
        requestCode = getIntent().getIntExtra("requestCode",0);
        titleBuilder = new TitleBuilder(this);
        // The back arrow goes through onBackPressed, so it asks for confirmation just like the
        // system back key.
        titleBuilder.setTitleText(TextUtils.isEmpty(id)?"添加安全生产检查记录":"编辑安全生产检查记录").setlIV(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_check_time = findViewById(R.id.tv_check_time);
        tv_check_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar.getInstance(Locale.CHINA);
                // TimeUtils opens a day picker that writes the chosen date into this view; add()
                // sends that text as checkDateS.
                TimeUtils.setDayIntoView(mContext,tv_check_time);
            }
        });
        et_check_content = findViewById(R.id.et_check_content);
        et_problem_idea = findViewById(R.id.et_problem_idea);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens, so status is "2" even if the save is cancelled. A
                // later confirmed submit overwrites it with submitStatus.
                status = "2";
                new DialogNotify.Builder(AddSafeCheckActivity.this)
                        .content("确定保存当前操作内容吗")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                add();
                            }
                        })
                        .build().show();
            }
        });
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNotify.Builder(AddSafeCheckActivity.this)
                        .content("确定提交当前操作内容吗")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // Copied only on confirm, so the latest review lookup is used.
                                status = submitStatus;
                                add();
                            }
                        })
                        .build().show();
            }
        });
        tv_check_content = findViewById(R.id.tv_check_content);
        et_check_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 3000, e.g. 120 characters give "120/3000".
                tv_check_content.setText(s.length()+"/3000");
            }
        });
        tv_problem_idea = findViewById(R.id.tv_problem_idea);
        et_problem_idea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_problem_idea.setText(s.length()+"/3000");
            }
        });
        getButtonType();
    }


    /**
     * Loads an existing record by posting formId, file code 10026 and projectId. On success it
     * fills the date (milliseconds formatted as yyyy-MM-dd), content, opinion and the attachment
     * list. A response with no obj leaves the form empty, and failure does nothing.
     */
    private void modify(){
        Map<String ,String> map = new HashMap<>();
        map.put("formId",id);
        map.put("fileCode","10026");
        map.put("projectId",projectId);
        // Registers this activity as the listener; its reund() below logs the user out.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10026Model.class, new HttpUtils.ResultCallback<FileCode10026Model>() {
            @Override
            public void onSuccess(FileCode10026Model model) {
                if (model.getData().getObj()!=null) {
                    tv_check_time.setText(TimeUtils.millis2String(model.getData().getObj().getCheckDate(),"yyyy-MM-dd"));
                    et_check_content.setText(model.getData().getObj().getContent());
                    et_problem_idea.setText(model.getData().getObj().getOpinion());
                    uploadFragment.setModels(model.getData().getSelectList());
                    uploadFragment.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Type 1 labels the button 提交审核 and sets status "4". Type 2 labels it 提交 and sets "3". Any
     * other type leaves the label and both fields as they were.
     */
    private void getButtonType() {
        //type 1 送审     2 不送审
        new IsAuditHttp(mContext, ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),projectId,"10026"){
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(int type) {
                super.onSucess(type);
                if (type==1){
                    status = submitStatus = "4";
                    tv_submit.setText("提交审核");
                }else if (type==2){
                    status = submitStatus = "3";
                    tv_submit.setText("提交");
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Only edit mode loads the stored record.
        if (!TextUtils.isEmpty(id)){
            modify();
        }
        loadingDialog = new LoadingDialog(this);
        // Attachment picker. onOpen and onClose show and dismiss the shared LoadingDialog, and
        // canClick always allows picking.
        uploadFragment = UploadFragment.startFragment("附件（必填）",9);
        uploadFragment.setOption(new UploadFragment.LoadingOption() {
            @Override
            public void onOpen() {
                loadingDialog.show();
            }

            @Override
            public void onClose() {
                loadingDialog.dismiss();
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });
        // commitAllowingStateLoss attaches the fragment even if the activity state has already
        // been saved.
        getFragmentManager().beginTransaction().replace(R.id.fl_content,uploadFragment).commitAllowingStateLoss();
    }

    /**
     * Every exit asks first; finish runs only on confirm.
     */
    @Override
    public void onBackPressed() {
        new DialogNotify.Builder(AddSafeCheckActivity.this)
                .content("确定取消当前操作吗")
                .btnCancleName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, so files returned to this activity
        // reach the upload fragment.
        uploadFragment.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Checks date, content, opinion and attachments in that order and stops at the first empty one
     * with a toast. For example, a blank date shows 请选择检查日期 and nothing is sent.
     */
    private void add(){
        String s = tv_check_time.getText().toString();
        if (TextUtils.isEmpty(s)){
            ToastUtil.show("请选择检查日期");
            return;
        }
        String s1 = et_check_content.getText().toString();
        if (TextUtils.isEmpty(s1)){
            ToastUtil.show("请填写检查内容");
            return;
        }
        String s2 = et_problem_idea.getText().toString();
        if (TextUtils.isEmpty(s2)){
            ToastUtil.show("请填写问题及处理意见");
            return;
        }
        if (uploadFragment.models.size() == 0) {
            ToastUtil.show("请上传附件");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // id is sent only in edit mode; in add mode the map has no id key.
        if (!TextUtils.isEmpty(id)){
            map.put("id",id);
        }
        map.put("projectId", projectId);
        map.put("checkDateS", s);
        map.put("content", s1);
        map.put("opinion", s2);
        map.put("status", status);
        // Attachments are sent twice: as the id string from getIdss, and as the full model list
        // serialized to JSON.
        map.put("ids", uploadFragment.getIdss());
        map.put("fileJson", new Gson().toJson(uploadFragment.getModels()));
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.securityCheckSave(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel model) {
                // On failure nothing happens, so the form stays open with its input.
                setResult(AddSafeCheckActivity.this.requestCode);
                finish();
            }

            @Override
            public void onFail() {

            }
        });
    }
    @Override
    public void reund() {
        logout();
    }
}
