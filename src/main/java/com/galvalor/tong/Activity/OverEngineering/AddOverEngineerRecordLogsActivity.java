/*
 * Lets the user create or edit one work-acceptance visa: pick a date, add records through
 * AddTheRecordActivity, open each record for editing, then submit it or just leave. The visa id
 * (trackId) comes from the intent when editing. For a new visa it comes back from
 * AddTheRecordActivity after the first record is added. onResume reloads that visa's records into
 * beans, the list the adapter also holds. isAudit sets the submit button's label from the server's
 * audit state, and submit later reads that label to pick the status it sends. Deleting a record in
 * the adapter sets result 999 and closes the screen after a short delay, so the caller reloads.
 */
package com.galvalor.tong.Activity.OverEngineering;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.AddOverEngineerRecordLogsAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetHiddenAcceptanceProjectInfoHttp;
import com.galvalor.tong.Http.GetProjectVisaSubmitHttp;
import com.galvalor.tong.Http.IsAuditHttp;
import com.galvalor.tong.Model.GetHiddenAcceptanceProjectInfoModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.WrapContentListView;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 随工验收单位，添加记录
 */
public class AddOverEngineerRecordLogsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_back;
    private TextView tv_submit;
    private ImageView iv_add;
    private WrapContentListView mListView;
    private TextView tv_date;
    private TextView tv_save;
    private RelativeLayout rl_date;
    private AddOverEngineerRecordLogsAdapter mAdapter;
    /**
     * Rows of the visa being edited; the adapter holds this same list, so it is changed in place
     * and followed by notifyDataSetChanged rather than reassigned.
     */
    private ArrayList<GetHiddenAcceptanceProjectInfoModel.Bean.Bean1> beans = new ArrayList<>();
    /**
     * Visa id; null or empty for a new visa until AddTheRecordActivity returns one through
     * onActivityResult. It decides whether onResume loads anything, and it is sent with the
     * submit.
     */
    private String trackId;
    /**
     * Visa date from the caller, shown through DataUtils.timedate; the edit path from
     * OverEngineerRecordActivity passes it and the add path does not.
     */
    private String date;
    /**
     * Project the visa belongs to; used for the audit-state query and passed on to both record
     * screens.
     */
    private String projectId;
    private TextView tv_title;

    @Override
    protected void init() {
        super.init();
        mContext = this;
        mListView = (WrapContentListView) findViewById(R.id.mListView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_save = (TextView) findViewById(R.id.tv_save);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        tv_title = (TextView) findViewById(R.id.tv_title);
        //签证id，添加的单的id
        trackId = getIntent().getStringExtra("id");
        // An empty id means a new visa, so the title reads add rather than edit.
        if (TextUtils.isEmpty(trackId)){
            tv_title.setText("添加随工签证");
        }else{
            tv_title.setText("编辑随工签证");
        }
        date = getIntent().getStringExtra("date");
        //添加的项目
        projectId = getIntent().getStringExtra("projectId");
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // With no date, tv_date is left untouched until the user picks a day through rl_date.
        if(!TextUtils.isEmpty(date)){
            tv_date.setText(DataUtils.timedate(date));
        }

        rl_date.setOnClickListener(this);
        mAdapter = new AddOverEngineerRecordLogsAdapter(mContext, beans);
        // Called by the adapter after a record is deleted. Result 999 tells the caller to reload,
        // and OverEngineerRecordActivity reloads page 1 on any result. The loading dialog stays up
        // for 2000 ms and is dismissed before finish(), so it does not outlive the activity.
        mAdapter.setOnDeleteListener(new AddOverEngineerRecordLogsAdapter.OnDeleteListener() {
            @Override
            public void onDelete() {
                setResult(999);
                final LoadingDialog loadingDialog = new LoadingDialog(AddOverEngineerRecordLogsActivity.this);
                loadingDialog.show();
                //延时加载
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        finish();
                    }
                }, 2000);
            }
        });
        mListView.setAdapter(mAdapter);
        //判断是否审核
        isAudit();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions past the data rows, so only real records open the
                // editor; each passes its own id and its visa id as sgid.
                if(position<beans.size()){
                    Intent intent = new Intent(AddOverEngineerRecordLogsActivity.this,EdittheRecordActivity.class);
                    intent.putExtra("id",beans.get(position).getId()+"");
                    intent.putExtra("projectId",projectId);
                    intent.putExtra("sgid",beans.get(position).getTrackId()+"");
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.i("111","--->"+trackId);
        // Cleared (and notified) so no stale rows show while the reload is pending; onSucess
        // replaces the rows. With no trackId nothing is loaded and the list stays empty, which
        // blocks submit.
        beans.clear();
        mAdapter.notifyDataSetChanged();
        // onActivityResult runs before onResume, so a trackId just returned by the add screen is
        // used by this same reload; for example, a new visa's first added record makes this fetch
        // run.
        if(trackId!=null){
            getHiddenAcceptanceProjectInfo();
        }

    }

    /**
     * 提交隐蔽项目签证
     *
     * @param trackId
     */
    private void getProjectVisaSubmit(String trackId, String time, String status) {

        // time is the displayed date text and status is 4 or 3 from submit(). Both checks run
        // before any request: an empty date, or an empty beans list, shows a toast and returns.
        // beans is filled only by the server load.
        if (TextUtils.isEmpty(time)) {
            ToastUtil.show("请选择随工验收时间");
            return;
        }
        if (beans.size() == 0) {
            ToastUtil.show("请添加记录");
            return;
        }
        // A missing trackId is sent as an empty string rather than null; on success the screen
        // closes.
        new GetProjectVisaSubmitHttp(mContext, userId, token, TextUtils.isEmpty(trackId) ? "" : trackId, time, status) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();

            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 判断是否审核
     */
    private void isAudit() {
        // Asks for the audit state of projectId, passing the fixed argument 10027.
        new IsAuditHttp(mContext, userId, token, projectId, "10027") {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(int state) {
                super.onSucess(state);
                // States 1 and 2 set the two labels that submit() compares against; any other
                // state leaves the label unchanged.
                if (state == 1) {
                    //未审核
                    tv_submit.setText("提交审核");
                } else if (state == 2) {
                    //审核
                    tv_submit.setText("提交");
                }
            }

            @Override
            public void onFail() {
                super.onFail();

            }
        }.execute();
    }

    /**
     * 编辑随工信息
     */
    private void getHiddenAcceptanceProjectInfo() {
        // Loads the visa by trackId; onResume calls it only when trackId is non-null.
        new GetHiddenAcceptanceProjectInfoHttp(mContext, userId, token, trackId) {

            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetHiddenAcceptanceProjectInfoModel model) {
                super.onSucess(model);
                // This replaces the contents of beans with the loaded rows.
                beans.clear();
                // Copies pviList in order; an empty pviList leaves beans empty, and submit then
                // refuses to send.
                for (int i = 0; i < model.getData().getPviList().size(); i++) {
                    beans.add(model.getData().getPviList().get(i));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * 删除随工列表（隐蔽，竣工）
     */
    private void delete(String id) {
        // Posts the record id to the hidden-acceptance delete URL and shows a toast on success.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        new HttpUtils().post(this, UrlCollection.hiddenAcceptanceProjectDel(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {

            @Override
            public void onSuccess(NormalModel bean) {
                ToastUtil.show("删除成功");
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 1 pairs with onActivityResult, which takes a trackId back from the add
            // screen; trackId may still be null here for a new visa.
            case R.id.iv_add:
                Intent intent = new Intent(this, AddTheRecordActivity.class);
                intent.putExtra("trackId", trackId);
                intent.putExtra("projectId", projectId);
                startActivityForResult(intent, 1);
                break;
            // TimeUtils writes the picked day straight into tv_date, and submit() later sends that
            // text as the visa time.
            case R.id.rl_date:
                TimeUtils.setDayIntoView(this, tv_date);
                break;
            case R.id.iv_back:
                this.finish();
                break;
            // Save closes the screen after confirmation without sending any request.
            case R.id.tv_save:
                new DialogNotify.Builder(this)
                        .content("确定保存当前操作内容吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        })
                        .build()
                        .show();
                break;
            // Submit asks for confirmation before submit() sends the visa.
            case R.id.tv_submit:
                new DialogNotify.Builder(this)
                        .content("确定提交当前操作内容吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                submit();
                            }
                        })
                        .build()
                        .show();

                break;
        }
    }


    /**
     * submit提交（隐蔽，竣工）
     */
    private void submit() {
        // The label set by isAudit picks the status. For example, state 1 gives the label 提交审核 and
        // status 4, and state 2 gives 提交 and status 3. Any other label sends nothing.
        if (tv_submit.getText().toString().equals("提交审核")) {
            //提交审核的 状态为4
            getProjectVisaSubmit(trackId, tv_date.getText().toString(), "4");
        } else if (tv_submit.getText().toString().equals("提交")) {
            //提交的 状态为3
            getProjectVisaSubmit(trackId, tv_date.getText().toString(), "3");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_over_engineer_record_logs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 is taken; a non-null trackId extra becomes the visa id,
        // so a new visa is treated as existing after its first record.
        if (requestCode == 1 && resultCode == 1) {
            if(data.getStringExtra("trackId")!=null){
                trackId = data.getStringExtra("trackId");
                DLog.i("trackIdss","--->"+trackId);
            }
        }
    }
}
