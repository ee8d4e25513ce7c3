/*
 * Shows the detail of one safety check record and its content entries in a RecyclerView with a
 * header view. onCreate reads two serialized extras whose keys differ only by letter case and
 * passes both to MonRecordAdapter. It then calls checkloginfo, whose MonRecordHttp callback fills
 * the header, replaces contentslist and attaches the adapter when the reply code is 0. The sign
 * button either opens SignViewActivity or, for status 8, shows the stored signature data through
 * SignMessageActivity.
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

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.quality.SignMessageActivity;
import com.galvalor.tong.Adapter.MonRecordAdapter;
import com.galvalor.tong.Http.MonRecordHttp;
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

public class ProSafeDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private TextView text_check;
    private TextView text_son;
    private TextView text_safe;
    private TextView text_lia;
    private TextView text_checkperson;

    private RecyclerView recyclerView;
    private MonRecordAdapter monRecordAdapter;
    private String userid;
    private String token;
    /**
     * Shared with monRecordAdapter from construction, so replies clear and refill this instance
     * rather than replacing it.
     */
    private List<MonRecordModel.DataBean.ContentsBean> contentslist =new ArrayList<>();
    /**
     * From extra "databean". When present, it supplies the request id and drives the
     * SignViewActivity button.
     */
    private WorkModel.DataBean dataBean;
    private View headerview;
    /**
     * From extra "dataBean". It is used only when the "databean" extra is absent, for its id and
     * its status check.
     */
    private PageCheckModel.DataBean databean;
    /**
     * Null until a code-0 reply, which is why the signature click handler checks it before reading
     * the file and confirm fields.
     */
    private MonRecordModel.DataBean dataBeans;
    private TextView text_sign;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_prosafedetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        databean = (PageCheckModel.DataBean) getIntent().getSerializableExtra("dataBean");
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("检查详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        recyclerView = findViewById(R.id.prosafe_recycleview);

        // The header has no parent view; the adapter places it above the content rows, and its
        // five text views are found inside it.
        headerview = LayoutInflater.from(this).inflate(R.layout.header_prosafedetail, null, false);

        text_check = (TextView) headerview.findViewById(R.id.safe_checktext);
        text_son = (TextView) headerview.findViewById(R.id.safe_sonquatext);
        text_safe = (TextView) headerview.findViewById(R.id.pro_safetext);
        text_lia = (TextView) headerview.findViewById(R.id.safe_liatext);
        text_checkperson = (TextView) headerview.findViewById(R.id.safe_checkpersontext);



        //布局管理器设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //适配器设置
        monRecordAdapter = new MonRecordAdapter(this, contentslist);
        // The adapter receives both beans, either of which may be null, alongside the content
        // list.
        monRecordAdapter.setDataBean(dataBean);
        monRecordAdapter.setDatabean(databean);
        monRecordAdapter.setHeaderView(headerview);
        // Read before checkloginfo because the request sends them.
        userid = ConfigUtils.getString(this, "userId");
        token  = ConfigUtils.getString(this, "token");

        checkloginfo();

        text_sign= (TextView) findViewById(R.id.prosafe_sign);

        // With the "databean" extra, the button keeps its layout text and visibility. With only
        // "dataBean", status 8 relabels and shows it, and other statuses hide it. With neither
        // extra, no click listener is set.
        if(dataBean!=null){
            text_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ProSafeDetailActivity.this,SignViewActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("databean",dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }else if(databean!=null){
            if(databean.getStatus()==8){
                text_sign.setText("查看签字");
                text_sign.setVisibility(View.VISIBLE);
                text_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dataBeans!=null){
                            Intent intent=new Intent(ProSafeDetailActivity.this,SignMessageActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("miitFile",dataBeans.getMiitFile());
                            intent.putExtra("confirmUser",dataBeans.getConfirmUser());
                            intent.putExtra("confirmUnit",dataBeans.getConfirmUnit());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }else{
                text_sign.setVisibility(View.GONE);
            }

        }

    }


    /**
     * A reply with code 0 stores the data, writes the header and swaps the list contents. Code 401
     * logs out, and other codes pass the server message to onFail, which shows it as a toast.
     */
    void checkloginfo() {
        MonRecordHttp monRecordHttp = new MonRecordHttp(){
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onMonRecordModel(MonRecordModel monRecordModel) {
                super.onMonRecordModel(monRecordModel);
                if(monRecordModel.getCode()==0){
                    dataBeans = monRecordModel.getData();
                    MonRecordModel.DataBean.MiitCheckLogBean miitCheckLog = monRecordModel.getData().getMiitCheckLog();
                    text_checkperson = (TextView) headerview.findViewById(R.id.safe_checkpersontext);
                    // Each header field falls back to "暂无" when the returned text is null or
                    // empty, including the checking user's name below.
                    text_check.setText(TextUtils.isEmpty(miitCheckLog.getCheckName())?"暂无":miitCheckLog.getCheckName());  //头布局
                    text_son.setText(TextUtils.isEmpty(miitCheckLog.getSubprojectName())?"暂无": miitCheckLog.getSubprojectName());
                    text_safe.setText(TextUtils.isEmpty(miitCheckLog.getUnitName())?"暂无":miitCheckLog.getUnitName());
                    text_lia.setText(TextUtils.isEmpty(miitCheckLog.getTrueName())?"暂无":miitCheckLog.getTrueName());
                    text_checkperson.setText(TextUtils.isEmpty(monRecordModel.getData().getCheckUser().getTrueName())?"暂无":monRecordModel.getData().getCheckUser().getTrueName());

                    contentslist.clear();
                    contentslist.addAll(monRecordModel.getData().getContents());

                    // Setting the adapter only after data arrives keeps the list empty until the
                    // first successful reply.
                    recyclerView.setAdapter(monRecordAdapter);

                }else if(monRecordModel.getCode()==401){
                    logout();
                }else{
                    onFail(monRecordModel.getMessage());
                }


            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtil.show(message);


            }
        };
        // The id is the form id from "databean" when present, otherwise the id from "dataBean",
        // sent as text, for example 7 becomes "7". At least one of the two extras must be set.
        monRecordHttp.checkloginfo(dataBean!=null?dataBean.getFormId()+"":databean.getId()+"",userid,token);

    }



}
