/*
 * Form screen for adding or editing one design disclose record of a project. It opens through
 * either startActivity overload, and an id extra switches it into edit mode. init reads the
 * extras, wires the widgets and asks IsAuditHttp which status and label the submit button should
 * use. initAfterSetContentView loads the existing record in edit mode and attaches an
 * UploadFragment that holds the attachments. Save and Submit each confirm in a dialog and then
 * call add, which checks the input, posts it and returns the caller's requestCode as the result
 * before closing.
 */
package com.galvalor.tong.Activity.DesignDisclose;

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
import com.galvalor.tong.Model.FileCode10042Model;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class AddDesignDiscloseActivity extends BaseActivity implements RefundListener {
    private TitleBuilder titleBuilder;
    private TextView tv_check_time;
    private EditText et_check_content;
    private TextView tv_check_content;
    private TextView tv_save;
    private TextView tv_submit;
    private String id;
    private String projectId;
    private String status;
    private String submitStatus;
    private int requestCode;
    private LoadingDialog loadingDialog;

    private UploadFragment uploadFragment;

    /**
     * Opens the screen in add mode: no id extra is set, so init sees an empty id and add sends no
     * id.
     */
    public static void startActivity(Activity activity, String projectId, int requestCode) {
        Intent intent = new Intent(activity, AddDesignDiscloseActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen in edit mode: the id extra makes init use the edit title and makes
     * initAfterSetContentView load the record through modify.
     */
    public static void startActivity(Activity activity, String projectId, String id, int requestCode) {
        Intent intent = new Intent(activity, AddDesignDiscloseActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_design_disclose;
    }

    @Override
    protected void init() {
        super.init();
        id = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
        // The request code is kept so that add can return it to the caller as the result code.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText(TextUtils.isEmpty(id) ? "添加设计交底记录" : "编辑设计交底记录").setlIV(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_check_time = (TextView) findViewById(R.id.tv_check_time);
        tv_check_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date picker writes straight into tv_check_time, and add later reads that
                // text as discloseDateS.
                TimeUtils.setDayIntoView(mContext, tv_check_time);
            }
        });
        et_check_content = (EditText) findViewById(R.id.et_check_content);
        tv_check_content = (TextView) findViewById(R.id.tv_check_content);
        et_check_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows only the length against 3000; this watcher neither blocks nor trims longer
                // input.
                tv_check_content.setText(editable.length() + "/3000");
            }
        });
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save always sends status "2". Submit sets the status that getButtonType
                // determined before sending.
                status = "2";
                new DialogNotify.Builder(AddDesignDiscloseActivity.this)
                        .content("确定保存当前操作内容吗").btnCancleName("取消").btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                add();
                            }
                        }).build().show();
            }
        });
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogNotify.Builder(AddDesignDiscloseActivity.this)
                        .content("确定提交当前操作内容吗").btnCancleName("取消").btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // submitStatus is filled only once the getButtonType callback
                                // returns type 1 or 2.
                                status = submitStatus;
                                add();
                            }
                        }).build().show();
            }
        });
        getButtonType();
    }

    /**
     * Fetches the saved record by formId and fills the date, the content and the attachment list;
     * if the response has no obj, the form stays empty.
     */
    private void modify() {
        Map<String, String> map = new HashMap<>();
        map.put("formId", id);
        map.put("fileCode", "10041");
        map.put("projectId", projectId);
        // Registers this activity as the RefundListener before posting; reund below responds by
        // logging out.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10042Model.class, new HttpUtils.ResultCallback<FileCode10042Model>() {
            @Override
            public void onSuccess(FileCode10042Model model) {
                if (model.getData().getObj() != null) {
                    // The stored date is in milliseconds and is shown as yyyy-MM-dd, the same text
                    // add later sends back.
                    tv_check_time.setText(TimeUtils.millis2String(model.getData().getObj().getDiscloseDate(), "yyyy-MM-dd"));
                    et_check_content.setText(model.getData().getObj().getDiscloseContent());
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
     * Asks whether this project and form code need an audit: type 1 sets submitStatus "4", type 2
     * sets "3", and any other type leaves the button text and submitStatus unchanged.
     */
    private void getButtonType() {
        new IsAuditHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), projectId, "10041") {
            @Override
            public void onlogout() {
                super.onlogout();
                // A logout reported by the audit check also ends the session here.
                logout();
            }

            @Override
            public void onSucess(int type) {
                super.onSucess(type);
                if (type == 1) {
                    submitStatus = "4";//审核提交
                    tv_submit.setText("提交审核");
                } else if (type == 2) {
                    submitStatus = "3";//提交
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
        if (!TextUtils.isEmpty(id)) {
            modify();
        }

        loadingDialog = new LoadingDialog(this);
        uploadFragment = UploadFragment.startFragment("附件（必填）", 9);
        uploadFragment.setOption(new UploadFragment.LoadingOption() {
            @Override
            public void onOpen() {
                loadingDialog.show();
            }

            @Override
            public void onClose() {
                loadingDialog.dismiss();
            }

            // Attachments can always be added or removed on this screen.
            @Override
            public boolean canClick() {
                return true;
            }
        });
        // commitAllowingStateLoss lets the fragment be attached even when the activity state was
        // already saved, which would make commit throw.
        getFragmentManager().beginTransaction().replace(R.id.fl_content, uploadFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        new DialogNotify.Builder(this)
                .content("确定取消当前操作吗").btnCancleName("取消").btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).build().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the fragment gets its picker or camera results; the activity
        // needs none itself.
        uploadFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks in order: date, then content, then at least one attachment, stopping with a toast at
     * the first gap; only then does it build and post the request.
     */
    private void add() {
        String discloseDate = tv_check_time.getText().toString();
        String discloseContent = et_check_content.getText().toString();
        if (TextUtils.isEmpty(discloseDate)) {
            ToastUtil.show("请选择交底时间");
            return;
        }
        if (TextUtils.isEmpty(discloseContent)) {
            ToastUtil.show("请填写交底内容");
            return;
        }
        if (uploadFragment.models.size() == 0) {
            ToastUtil.show("请上传附件");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // In add mode no id is sent, so the server treats the request as a new record.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("projectId", projectId);
        map.put("discloseDateS", discloseDate);
        map.put("discloseContent", discloseContent);
        map.put("status", status);
        // The attachment ids and a Gson JSON of the fragment's models are both taken from
        // UploadFragment at send time.
        map.put("ids", uploadFragment.getIdss());
        map.put("fileJson", new Gson().toJson(uploadFragment.getModels()));
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.discloseSave(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel model) {
                // The result code equals the request code, so the caller can match it against the
                // code it started with.
                setResult(AddDesignDiscloseActivity.this.requestCode);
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
