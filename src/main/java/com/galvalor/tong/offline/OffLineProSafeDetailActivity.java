/*
 * Shows the details of one safety check while offline: a header with the check name, subproject,
 * inspecting unit, the comma-joined names of the units on the check and the checker sits above a
 * list of content rows. onCreate reads the WorkModel and PageCheckModel extras and hands both to
 * the adapter. It then fills the header through checkloginfo before wiring the sign button. A
 * WorkModel item opens the signature view. A PageCheckModel item with status 8 fetches a record
 * over MonRecordHttp, which a tap then passes to the signing screen, and any other status hides
 * the button.
 */
package com.galvalor.tong.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.quality.SignMessageActivity;
import com.galvalor.tong.Activity.report.SignViewActivity;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OffLineProSafeDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private OffLineMonRecordAdapter monRecordAdapter;
    /**
     * Content rows for the adapter; checkloginfo clears the list before attaching the adapter, so
     * it holds nothing when shown.
     */
    private List<EditProModel.DataBean.ContentsBean> contentslist = new ArrayList<>();
    private View headerview;
    private TextView text_check, text_son, text_safe, text_lia, text_checkperson;
    private PageCheckModel.DataBean databean;
    private WorkModel.DataBean dataBean;
    private TextView text_sign;
    private MonRecordModel.DataBean dataBeans;
    private String userid,token;
    private TitleBuilder titleBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prosafedetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The two keys differ only in case and carry different types; each read returns null when
        // its extra is absent.
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        databean = (PageCheckModel.DataBean) getIntent().getSerializableExtra("dataBean");
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("检查详情").setlTV("").setlIV(R.mipmap.back)

                .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.prosafe_recycleview);
        headerview = LayoutInflater.from(this).inflate(R.layout.header_prosafedetail, null, false);
        text_check = headerview.findViewById(R.id.safe_checktext);
        text_son = headerview.findViewById(R.id.safe_sonquatext);
        text_safe = headerview.findViewById(R.id.pro_safetext);
        text_lia = headerview.findViewById(R.id.safe_liatext);
        text_checkperson = headerview.findViewById(R.id.safe_checkpersontext);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        monRecordAdapter = new OffLineMonRecordAdapter(this, contentslist);
        // Both items are given to the adapter before it is attached, so its rows can see whichever
        // extra was supplied; either may be null.
        monRecordAdapter.setDataBean(dataBean);
        monRecordAdapter.setDatabean(databean);
        monRecordAdapter.setHeaderView(headerview);
        // Credentials are fetched before the status-8 request, which sends them with the check id.
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");
        // Runs after the header views are found and the adapter is built, because it writes to
        // those views and then attaches the adapter.
        checkloginfo();

        text_sign = findViewById(R.id.prosafe_sign);
        // The WorkModel item takes precedence, so the PageCheckModel branch is skipped even when
        // that extra also arrived.
        if (dataBean != null) {
            text_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OffLineProSafeDetailActivity.this, SignViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("databean", dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else if (databean != null) {
            // Status 8 is the only value that shows the button and starts the request; with
            // neither extra the button keeps its layout state and gets no listener.
            if (databean.getStatus() == 8) {
                text_sign.setText("查看签字");
                text_sign.setVisibility(View.VISIBLE);
                new MonRecordHttp() {
                    @Override
                    public void onMonRecordModel(MonRecordModel monRecordModel) {
                        // Runs when the response arrives; until then dataBeans is null and taps on
                        // the button are ignored.
                        dataBeans = monRecordModel.getData();
                    }
                }.checkloginfo(databean.getId() + "", userid, token);
                text_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against taps made before the request has returned.
                        if (OffLineProSafeDetailActivity.this.dataBeans != null) {
                            Intent intent = new Intent(OffLineProSafeDetailActivity.this, SignMessageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("miitFile", OffLineProSafeDetailActivity.this.dataBeans.getMiitFile());
                            intent.putExtra("confirmUser", OffLineProSafeDetailActivity.this.dataBeans.getConfirmUser());
                            intent.putExtra("confirmUnit", OffLineProSafeDetailActivity.this.dataBeans.getConfirmUnit());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }else {
                text_sign.setVisibility(View.GONE);
            }
        }
    }
    void checkloginfo() {
        text_checkperson = headerview.findViewById(R.id.safe_checkpersontext);
        // Each header field falls back to the placeholder text when its value is null or empty.
        text_check.setText(TextUtils.isEmpty(databean.getCheckName())?"暂无":databean.getCheckName());
        text_son.setText(TextUtils.isEmpty(databean.getSubprojectName())?"暂无":databean.getSubprojectName());
        text_safe.setText(TextUtils.isEmpty(databean.getCheckUnitBean().getUnitName())?"暂无":databean.getCheckUnitBean().getUnitName());
        String lia = "";
        // Appends each unit name followed by a comma, e.g. units "A" and "B" give "A,B,".
        for (CheckUnitModel.DataBean.ListBean safebean : databean.getCheckUnitBean().getList()) {
           lia +=safebean.getName()+",";
        }
        // Drop the trailing separator
        if (lia.contains(",")){
            // Cutting the last character turns "A,B," into "A,B"; with no units lia stays empty
            // and the text view keeps its layout text.
            text_lia.setText(lia.substring(0,lia.length()-1));
        }

        // Shows the stored display name of the logged-in user rather than a field of the check.
        text_checkperson.setText(ConfigUtils.getString(mContext, "trueName"));
        contentslist.clear();
        recyclerView.setAdapter(monRecordAdapter);
    }
}
