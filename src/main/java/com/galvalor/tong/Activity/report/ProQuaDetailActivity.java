/*
 * Shows the detail of one check record and its list of substance entries. It reads one of two
 * serialized extras whose keys differ only by letter case, and inflates a header view that the
 * adapter places above the rows. checkloginfo asks MonRecordHttp for the record; a code-0 reply
 * fills the header and substanceList and attaches the adapter. The sign button opens
 * SignViewActivity when the "databean" extra came in. Otherwise it shows stored signatures through
 * SignMessageActivity, or is hidden, depending on the record status.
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
import com.galvalor.tong.Adapter.MonReEntiAdapter;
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

public class ProQuaDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;

    private TextView text_check;
    private TextView text_pro;
    private TextView text_son;
    private TextView text_checkperson;
    private RecyclerView recyclerView;
    private String userid;
    private String token;
    private MonReEntiAdapter monReEntiAdapter;
    /**
     * Read from extra key "databean". When non-null, its getFormId is the request id and the sign
     * button opens SignViewActivity with it.
     */
    private WorkModel.DataBean dataBean;   //typeplan
    /**
     * Read from extra key "dataBean" and consulted only when the "databean" extra is null, both
     * for the request id and for the status-8 sign check.
     */
    private PageCheckModel.DataBean databean;//typelog
    /**
     * The same list instance is handed to the adapter, so the response handler clears and refills
     * it instead of reassigning it.
     */
    private List<MonRecordModel.DataBean.substance> substanceList =new ArrayList<>();
    /**
     * Stays null until a code-0 response arrives, so the signature click does nothing before then.
     */
    private MonRecordModel.DataBean dataBeans ;
    private View headerview;
    private TextView text_sign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_proqua;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("检查详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        databean = (PageCheckModel.DataBean) getIntent().getSerializableExtra("dataBean");

        recyclerView = findViewById(R.id.proqua_recycleview);
        // Inflated without a parent and given to the adapter as its header, so the four text views
        // below are looked up in it rather than in the activity layout.
        headerview = LayoutInflater.from(this).inflate(R.layout.header_proqua, null, false);

        text_check = (TextView) headerview.findViewById(R.id.qua_checktext);         // checkName
        text_pro = (TextView) headerview.findViewById(R.id.qua_protext);             //projectName
        text_son = (TextView) headerview.findViewById(R.id.qua_sonquatext);         //subprojectName
        text_checkperson = (TextView) headerview.findViewById(R.id.qua_checkpersontext);         //checkUser

        //布局管理器设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //适配器设置
        monReEntiAdapter = new MonReEntiAdapter(this, substanceList);
        monReEntiAdapter.setHeaderView(headerview);
        // Both values default to null when not stored, and must be read before checkloginfo, which
        // sends them with the request.
        userid = ConfigUtils.getString(mContext,"userId",null);
        token= ConfigUtils.getString(mContext,"token",null);
        checkloginfo();

        text_sign= (TextView) findViewById(R.id.proqua_sign);

        // With the "databean" extra present, the sign view keeps its layout visibility and text.
        // With only "dataBean", status 8 shows it as "查看签字" and any other status hides it. With
        // neither extra, no listener is set.
        if(dataBean!=null){
            text_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ProQuaDetailActivity.this,SignViewActivity.class);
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
                            Intent intent=new Intent(ProQuaDetailActivity.this,SignMessageActivity.class);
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
     * Builds an anonymous MonRecordHttp whose overrides handle the reply, then sends the request.
     * Code 0 fills the header and list, 401 logs out, and any other code is routed to onFail,
     * which toasts the server message.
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

                    text_check.setText(miitCheckLog.getCheckName());  //头布局
                    text_pro.setText(miitCheckLog.getProjectName());
                    // An empty or null sub-project name is shown as "暂无"; the other header fields
                    // are set as returned.
                    text_son.setText(TextUtils.isEmpty(miitCheckLog.getSubprojectName())?"暂无": miitCheckLog.getSubprojectName());
                    text_checkperson.setText(monRecordModel.getData().getCheckUser().getTrueName());

                    substanceList.clear();
                    substanceList.addAll(monRecordModel.getData().getSubstances());
                    // The adapter is attached only here, so the screen shows no rows until the
                    // first successful reply.
                    recyclerView.setAdapter(monReEntiAdapter);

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
        // Picks the id, for example form id 12 becomes "12". One of the two extras must be
        // present, since the fallback branch dereferences databean.
        monRecordHttp.checkloginfo(dataBean!=null?dataBean.getFormId()+"":databean.getId()+"",userid,token);

    }

}
