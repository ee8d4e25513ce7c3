/*
 * Shows the detail of one safety check record, drawing it from whichever of three serializable
 * extras the caller supplies. A header view carries the summary fields and is handed to
 * MonRecordAdapter, which lists the check contents below it. onCreate reads the extras, sets up
 * the sign button, then calls exactly one loader. checkloginfo fetches a live record when no
 * history extra is present; historyDetail parses an archived JSON snapshot when one is. Both
 * loaders store the record in dataBeans, which the sign-button click handlers read later. Both
 * fill the header with "暂无" for empty values and refill contentslist before attaching the adapter.
 */
package com.galvalor.tong.Activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.quality.SignMessageActivity;
import com.galvalor.tong.Adapter.MonRecordAdapter;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Model.HistoryDetailModel;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检查记录详情
 */

public class HistoryProSafeDetailActivity extends BaseActivity {

    private TitleBuilder titleBuilder;


    /**
     * Record from whichever loader ran last. It stays null until a response arrives, so the sign
     * click handlers check it before use.
     */
    private MonRecordModel.DataBean dataBeans;


    private TextView text_check, text_son, text_safe, text_lia, text_checkperson;


    /**
     * Passed to the adapter's constructor. The loaders clear and refill this same list instead of
     * assigning a new one.
     */
    private List<MonRecordModel.DataBean.ContentsBean> contentslist = new ArrayList<>();
    private RecyclerView recyclerView;
    private MonRecordAdapter monRecordAdapter;
    /**
     * Work record from the "databean" extra. When present, it takes priority for both the sign
     * button and the id sent by checkloginfo.
     */
    private WorkModel.DataBean dataBean;
    private View headerview;
    private TextView text_sign;
    private String userid;
    private String token;
    /**
     * Archived entry from the "history" extra. A non-null value switches loading from checkloginfo
     * to historyDetail.
     */
    private HistoryModel.DataBean history;
    /**
     * Page-check record from the "dataBean" extra. Its name and key differ from the work record's
     * only in letter case.
     */
    private PageCheckModel.DataBean databean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_prosafedetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The extra keys "databean" and "dataBean" differ only by case, so each must match what
        // the calling screen put in.
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        databean = (PageCheckModel.DataBean) getIntent().getSerializableExtra("dataBean");
        history = (HistoryModel.DataBean) getIntent().getSerializableExtra("history");
        titleBuilder = new TitleBuilder((this))
                .setTitleText("检查详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        recyclerView = (RecyclerView) findViewById(R.id.prosafe_recycleview);
        // The summary TextViews live inside this header, not the activity layout, so they are
        // looked up on headerview and the header is given to the adapter.
        headerview = LayoutInflater.from(this).inflate(R.layout.header_prosafedetail, null, false);
        text_check = (TextView) headerview.findViewById(R.id.safe_checktext);
        text_son = (TextView) headerview.findViewById(R.id.safe_sonquatext);
        text_safe = (TextView) headerview.findViewById(R.id.pro_safetext);
        text_lia = (TextView) headerview.findViewById(R.id.safe_liatext);
        text_checkperson = (TextView) headerview.findViewById(R.id.safe_checkpersontext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HistoryProSafeDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        monRecordAdapter = new MonRecordAdapter(HistoryProSafeDetailActivity.this, contentslist);
        monRecordAdapter.setDataBean(dataBean);
        monRecordAdapter.setDatabean(databean);
        monRecordAdapter.setHeaderView(headerview);
        userid = ConfigUtils.getString(HistoryProSafeDetailActivity.this, "userId");
        token = ConfigUtils.getString(this, "token");
        text_sign = (TextView) findViewById(R.id.prosafe_sign);
        // Sign button precedence: a work record opens SignViewActivity with that record. With only
        // a page-check record, the button shows only at status 8 and opens the signature viewer
        // from dataBeans. With neither, it is hidden.
        if (dataBean != null) {
            text_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HistoryProSafeDetailActivity.this, SignViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("databean", dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else if (databean != null) {
            // For example, status 8 shows "查看签字", while status 7 or any other value hides the
            // button.
            if (databean.getStatus() == 8) {
                text_sign.setText("查看签字");
                text_sign.setVisibility(View.VISIBLE);
                text_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap before checkloginfo's response has set dataBeans does nothing.
                        if (dataBeans != null) {
                            Intent intent = new Intent(HistoryProSafeDetailActivity.this, SignMessageActivity.class);
                            Bundle bd = new Bundle();
                            bd.putSerializable("miitFile", dataBeans.getMiitFile());
                            intent.putExtra("confirmUser", dataBeans.getConfirmUser());
                            intent.putExtra("confirmUnit", dataBeans.getConfirmUnit());
                            intent.putExtras(bd);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                text_sign.setVisibility(View.GONE);
            }
        } else {
            text_sign.setVisibility(View.GONE);
        }
        // historyDetail may later replace the sign-button setup above when the snapshot holds a
        // signature file.
        if (history == null) {
            checkloginfo();
        }else{
            historyDetail();
        }
    }

    /**
     * Requests the live record. Code 0 fills the header and list, code 401 logs out, and any other
     * code passes the server message to onFail, which shows it as a toast.
     */
    void checkloginfo() {
        new MonRecordHttp() {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onMonRecordModel(MonRecordModel monRecordModel) {
                super.onMonRecordModel(monRecordModel);
                if (monRecordModel.getCode() == 0) {
                    dataBeans = monRecordModel.getData();
                    MonRecordModel.DataBean.MiitCheckLogBean miitch = monRecordModel.getData().getMiitCheckLog();
                    text_checkperson = (TextView) headerview.findViewById(R.id.safe_checkpersontext);
                    text_check.setText(TextUtils.isEmpty(miitch.getCheckName()) ? "暂无" : miitch.getCheckName());
                    text_son.setText(TextUtils.isEmpty(miitch.getSubprojectName()) ? "暂无" : miitch.getSubprojectName());
                    text_safe.setText(TextUtils.isEmpty(miitch.getUnitName()) ? "暂无" : miitch.getUnitName());
                    text_lia.setText(TextUtils.isEmpty(miitch.getTrueName()) ? "暂无" : miitch.getTrueName());
                    text_checkperson.setText(TextUtils.isEmpty(monRecordModel.getData().getCheckUser().getTrueName()) ? "暂无" : monRecordModel.getData().getCheckUser().getTrueName());
                    // Clearing before adding makes a repeated response replace the rows instead of
                    // appending to them.
                    contentslist.clear();
                    contentslist.addAll(monRecordModel.getData().getContents());
                    // The adapter is attached only once data is present, so the list stays empty
                    // until the first successful response.
                    recyclerView.setAdapter(monRecordAdapter);
                } else if (monRecordModel.getCode() == 401) {
                    logout();
                } else {
                    onFail(monRecordModel.getMessage());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                ToastUtil.show(e);
            }
        }.checkloginfo(dataBean!=null?dataBean.getFormId() + "":databean.getId()+"", userid, token);
    }




    /**
     * Loads an archived record whose jsonInfo holds a serialized MonRecordModel.DataBean. Gson
     * turns it into the same shape checkloginfo receives, so the header and list code is the same.
     * No response code is checked here.
     */
    void historyDetail() {
        new MonRecordHttp() {
            @Override
            public void onHistory(HistoryDetailModel historyDetailModel) {
                Gson gson = new Gson();
                dataBeans = gson.fromJson(historyDetailModel.getData().getJsonInfo(), MonRecordModel.DataBean.class);
                MonRecordModel.DataBean.MiitCheckLogBean miitch = dataBeans.getMiitCheckLog();
                text_checkperson = (TextView) headerview.findViewById(R.id.safe_checkpersontext);
                text_check.setText(TextUtils.isEmpty(miitch.getCheckName()) ? "暂无" : miitch.getCheckName());
                text_son.setText(TextUtils.isEmpty(miitch.getSubprojectName()) ? "暂无" : miitch.getSubprojectName());
                text_safe.setText(TextUtils.isEmpty(miitch.getUnitName()) ? "暂无" : miitch.getUnitName());
                text_lia.setText(TextUtils.isEmpty(miitch.getTrueName()) ? "暂无" : miitch.getTrueName());
                text_checkperson.setText(TextUtils.isEmpty(dataBeans.getCheckUser().getTrueName()) ? "暂无" : dataBeans.getCheckUser().getTrueName());
                contentslist.clear();
                contentslist.addAll(dataBeans.getContents());
                recyclerView.setAdapter(monRecordAdapter);
                // Any snapshot with a signature file shows the view-signature button, whatever the
                // earlier branch in onCreate chose.
                if (dataBeans.getMiitFile() != null) {
                    text_sign.setText("查看签字");
                    text_sign.setVisibility(View.VISIBLE);
                    text_sign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dataBeans != null) {
                                Intent intent = new Intent(HistoryProSafeDetailActivity.this, SignMessageActivity.class);
                                Bundle bd = new Bundle();
                                bd.putSerializable("miitFile", dataBeans.getMiitFile());
                                intent.putExtra("confirmUser", dataBeans.getConfirmUser());
                                intent.putExtra("confirmUnit", dataBeans.getConfirmUnit());
                                intent.putExtras(bd);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }.history(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), String.valueOf(history.getId()));
    }
}
