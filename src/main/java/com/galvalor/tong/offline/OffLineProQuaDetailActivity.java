/*
 * Shows the details of one quality check while offline: a header with the check name, project,
 * subproject and checker's name sits above a list, with a sign button below. onCreate reads two
 * extras whose keys differ only in case. It builds the header and adapter, fills the header
 * through checkloginfo, then wires the sign button. A WorkModel item takes precedence and opens
 * the signature view directly. Otherwise a PageCheckModel item with status 8 starts a
 * MonRecordHttp request, and its callback stores the record that a later tap forwards to the
 * signing screen.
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
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OffLineProQuaDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private OffLineMonReEntiAdapter monReEntiAdapter;
    /**
     * Backs the adapter's rows; it starts empty and checkloginfo clears it again, so no substance
     * entries are added here.
     */
    private List<EditProModel.DataBean.substance> substanceList=new ArrayList<>();;
    private View headerview;
    private TextView text_check,text_pro,text_son,text_checkperson;
    private PageCheckModel.DataBean databean;
    private WorkModel.DataBean dataBean;
    private TextView text_sign;
    /**
     * Filled asynchronously by the MonRecordHttp callback and stays null until the response
     * arrives.
     */
    private MonRecordModel.DataBean dataBeans;
    private String userid,token;
    private TitleBuilder titleBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_proqua;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("检查详情").setlTV("").setlIV(R.mipmap.back)

                .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
         // Key "databean" carries a WorkModel item and key "dataBean" a PageCheckModel item;
         // either read returns null when its extra is absent.
         dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        databean = (PageCheckModel.DataBean) getIntent().getSerializableExtra("dataBean");

 recyclerView = findViewById(R.id.proqua_recycleview);
        // Inflated without a parent so it can be handed to the adapter as its header row instead
        // of being attached to the layout.
        headerview = LayoutInflater.from(this).inflate(R.layout.header_proqua, null, false);

          text_check = headerview.findViewById(R.id.qua_checktext);
        text_pro = headerview.findViewById(R.id.qua_protext);
        text_son = headerview.findViewById(R.id.qua_sonquatext);
        text_checkperson = headerview.findViewById(R.id.qua_checkpersontext);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        monReEntiAdapter = new OffLineMonReEntiAdapter(this, substanceList);
        monReEntiAdapter.setHeaderView(headerview);
        // Both credentials are read before the request below, which sends them along with the
        // check id; a missing key yields null.
        userid = ConfigUtils.getString(mContext, "userId", null);
        token = ConfigUtils.getString(mContext, "token", null);
        // Must run after the header views and adapter exist, because it writes to those TextViews
        // and then attaches the adapter; it reads its values from databean.
        checkloginfo();

        text_sign = findViewById(R.id.proqua_sign);
        // The WorkModel item wins when both extras are present, and in that branch text_sign keeps
        // its layout text and visibility.
        if (dataBean != null){
            text_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OffLineProQuaDetailActivity.this,  SignViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("databean", dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }else if (databean != null){
            // Only status 8 shows the button with view-signature text and fetches the record; any
            // other status hides it, and with neither extra the button stays as laid out with no
            // listener.
            if (databean.getStatus()==8){
                text_sign.setText("查看签字");
                text_sign.setVisibility(View.VISIBLE);
                new MonRecordHttp(){
                    @Override
                    public void onMonRecordModel(MonRecordModel monRecordModel) {
                        dataBeans = monRecordModel.getData();
                    }
                }.checkloginfo(databean.getId()+"",userid,token);
                text_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap before the response has arrived does nothing, since dataBeans is
                        // still null.
                        if (OffLineProQuaDetailActivity.this.dataBeans != null) {
                            Intent intent = new Intent(OffLineProQuaDetailActivity.this,  SignMessageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("miitFile",OffLineProQuaDetailActivity.this.dataBeans.getMiitFile());
                            intent.putExtra("confirmUser",OffLineProQuaDetailActivity.this.dataBeans.getConfirmUser());
                            intent.putExtra("confirmUnit",OffLineProQuaDetailActivity.this.dataBeans.getConfirmUnit());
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
    void checkloginfo(){
        text_check.setText(databean.getCheckName());
        text_pro.setText(databean.getProjectName());
        // A null or empty subproject name shows the placeholder text instead.
        text_son.setText(TextUtils.isEmpty(databean.getSubprojectName())?"暂无":databean.getSubprojectName());
        // The checker shown is the stored display name of the logged-in user, not a field of the
        // check item.
        text_checkperson.setText(ConfigUtils.getString(mContext, "trueName"));
        substanceList.clear();
        recyclerView.setAdapter(monReEntiAdapter);
    }
}
