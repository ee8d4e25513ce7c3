/*
 * Shows one inspection record: a header with check name, project, sub-project and inspector above
 * a list of inspection items, plus a button that opens signature screens. onCreate reads up to
 * three intent extras and sets up the sign button from the work item or page-check entry. It then
 * loads the record either from the live check-log request or, when a history entry is given, from
 * the history request, whose JSON payload is parsed into the same model. Both load paths store the
 * result in dataBeans, which the sign click handlers read.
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
import com.galvalor.tong.Adapter.MonReEntiAdapter;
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

//检查历史详情
public class HistoryProQuaDetailActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private TitleBuilder titleBuilder;
    /**
     * Work item passed under "databean"; its form id selects the check log and opens
     * SignViewActivity.
     */
    private WorkModel.DataBean dataBean;
    private HistoryModel.DataBean history;
    /**
     * Page-check entry passed under "dataBean" (capital B, unlike the work item key); its id
     * selects the check log and its status decides the sign button.
     */
    private PageCheckModel.DataBean databean;
    /**
     * Header inflated once and given to the adapter, so the four header text views are filled in
     * place when data arrives.
     */
    private View headerview;
    /**
     * Backing list shared with monReEntiAdapter; each load clears it and refills it before the
     * adapter is attached.
     */
    private List<MonRecordModel.DataBean.substance> substanceList = new ArrayList<>();
    private String userid;
    private String token;
    private MonReEntiAdapter monReEntiAdapter;
    private TextView text_check;
    private TextView text_pro;
    private TextView text_son;
    private TextView text_checkperson;
    /**
     * Loaded record; stays null until a response is parsed, which is why the sign click handlers
     * check it.
     */
    private MonRecordModel.DataBean dataBeans;
    private TextView text_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("检查详情")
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
        dataBean= (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        databean=(PageCheckModel.DataBean)getIntent().getSerializableExtra("dataBean");
        history= (HistoryModel.DataBean) getIntent().getSerializableExtra("history");
        recyclerView=(RecyclerView) findViewById(R.id.proqua_recycleview);
        headerview=LayoutInflater.from(this).inflate(R.layout.header_proqua,null,false);
        text_check=(TextView) headerview.findViewById(R.id.qua_checktext);
        text_pro=(TextView) headerview.findViewById(R.id.qua_protext);
        text_son=(TextView) headerview.findViewById(R.id.qua_sonquatext);
        text_checkperson=(TextView) headerview.findViewById(R.id.qua_checkpersontext);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached to the RecyclerView only after data arrives, so
        // the header appears together with the items.
        monReEntiAdapter=new MonReEntiAdapter(this,substanceList);
        monReEntiAdapter.setHeaderView(headerview);
        // Both values fall back to null when nothing is stored under these keys.
        userid=ConfigUtils.getString(mContext,"userId",null);
        token=ConfigUtils.getString(mContext,"token",null);
        text_sign=(TextView)findViewById(R.id.proqua_sign);


        // The work item takes priority over the page-check entry; for it, the button keeps its
        // layout text and visibility and only gets a click handler.
        if(dataBean!=null){
            text_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(HistoryProQuaDetailActivity.this, SignViewActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("databean",dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }else if(databean!=null)
        {
            // Only a page-check entry whose status is 8 gets a visible "查看签字" button; any other
            // status hides it.
            if(databean.getStatus()==8){
                text_sign.setText("查看签字");
                text_sign.setVisibility(View.VISIBLE);
                text_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap before the check log has loaded does nothing.
                        if(dataBeans!=null) {
                            Intent intent = new Intent(HistoryProQuaDetailActivity.this, SignMessageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("miitFile", dataBeans.getMiitFile());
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
        }else {
            text_sign.setVisibility(View.GONE);
        }

        // A history entry switches loading from the live check log to the stored history snapshot.
        if(history==null){
            checkloginfo();
        }else{
            historyDetail();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_proqua;
    }

    /**
     * Loads the live check log; on code 0 it fills the header and the list, on 401 it logs out,
     * and any other code is passed to onFail, which shows the message as a toast.
     */
    void checkloginfo(){
        MonRecordHttp monRecordHttp=new MonRecordHttp(){

            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onMonRecordModel(MonRecordModel monRecordModel) {
                super.onMonRecordModel(monRecordModel);
                if(monRecordModel.getCode()==0){
                    dataBeans=monRecordModel.getData();
                    MonRecordModel.DataBean.MiitCheckLogBean monRecordBean=monRecordModel.getData().getMiitCheckLog();
                    text_check.setText(monRecordBean.getCheckName());
                    text_pro.setText(monRecordBean.getProjectName());
                    text_son.setText(TextUtils.isEmpty(monRecordBean.getSubprojectName())?"暂无":monRecordBean.getSubprojectName());
                    text_checkperson.setText(monRecordModel.getData().getCheckUser().getTrueName());
                    // Clearing before addAll keeps the shared list from accumulating items across
                    // loads.
                    substanceList.clear();
                    substanceList.addAll(monRecordModel.getData().getSubstances());
                    recyclerView.setAdapter(monReEntiAdapter);
                }else if(monRecordModel.getCode()==401){
                    logout();
                }else{
                    // Non-success codes reuse the failure path so the user sees the server's
                    // message.
                    onFail(monRecordModel.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }
        };
        // Uses the work item's form id when one was passed, otherwise the page-check entry's id.
        if(dataBean!=null){
             monRecordHttp.checkloginfo(dataBean.getFormId()+"",userid,token);
        }else{
             monRecordHttp.checkloginfo(databean.getId()+"",userid,token);
        }
    }

    /**
     * Loads a stored snapshot for the history entry's id and renders it like the live check log.
     */
    void historyDetail() {
        new MonRecordHttp() {
            @Override
            public void onHistory(HistoryDetailModel data) {
                Gson gson=new Gson();
                // The snapshot's jsonInfo string holds the same shape as MonRecordModel.DataBean,
                // so Gson parses it into the model used by the live path.
                dataBeans=gson.fromJson(data.getData().getJsonInfo(),MonRecordModel.DataBean.class);

                MonRecordModel.DataBean.MiitCheckLogBean monRecordBean=dataBeans.getMiitCheckLog();
                text_check.setText(monRecordBean.getCheckName());
                text_pro.setText(monRecordBean.getProjectName());
                text_son.setText(TextUtils.isEmpty(monRecordBean.getSubprojectName())?"暂无":monRecordBean.getSubprojectName());
                text_checkperson.setText(dataBeans.getCheckUser().getTrueName());
                substanceList.clear();
                substanceList.addAll(dataBeans.getSubstances());
                recyclerView.setAdapter(monReEntiAdapter);
                 // Here the sign button depends only on whether the snapshot has a signature file,
                 // and it replaces any handler set in onCreate.
                 if(dataBeans.getMiitFile()!=null){
                     text_sign.setText("查看签字");
                     text_sign.setVisibility(View.VISIBLE);
                     text_sign.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             if(dataBeans!=null) {
                                 Intent intent = new Intent(HistoryProQuaDetailActivity.this, SignMessageActivity.class);
                                 Bundle bundle = new Bundle();
                                 bundle.putSerializable("miitFile", dataBeans.getMiitFile());
                                 intent.putExtra("confirmUser",dataBeans.getConfirmUser());
                                 intent.putExtra("confirmUnit",dataBeans.getConfirmUnit());
                                 intent.putExtras(bundle);
                                 startActivity(intent);
                             }
                         }
                     });
                 }
            }
        }.history(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), String.valueOf(history.getId()));

    }
}
