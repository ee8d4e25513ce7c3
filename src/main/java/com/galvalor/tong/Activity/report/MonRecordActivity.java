/*
 * Shows one check record for review in two tabs, project details with a sign-off list and the
 * check contents, and sends the reviewer's pass or reject decision. The work item from the Intent
 * drives everything: its type (1 or 2) picks which header layouts and adapters onCreate prepares,
 * its project id feeds the project request and its form id feeds the record, sign-off and decision
 * requests. Each tab tap reloads that tab through two chained requests, a record request and then
 * a CommonHttp sign-off request. Views are filled and the adapter attached only after both
 * succeed. The pass and reject buttons need a non-empty opinion and open a confirmation dialog,
 * which calls back into click to send the decision and return to MainActivity on success.
 */
package com.galvalor.tong.Activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.MonReEntiAdapter;
import com.galvalor.tong.Adapter.MonReMessageAdapter;
import com.galvalor.tong.Adapter.MonRecordAdapter;
import com.galvalor.tong.Http.CommonHttp;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.Model.MonReMessModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ExamDialog;
import com.galvalor.tong.Utils.RejectDialog;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the two tab labels and the two decision buttons, and as the
 * Listener through which the confirmation dialogs call back into click(int).
 */
public class MonRecordActivity extends BaseActivity implements View.OnClickListener ,Listener{
    private TitleBuilder titleBuilder;
    /**
     * Work item read from the Intent in onCreate; every request and every type check reads it, so
     * the caller must supply the databean extra.
     */
    private WorkModel.DataBean workDataBean;
    private RecyclerView messagerecycleview;
    private RecyclerView recyclerView;
    /**
     * Tab labels; the selected one shows the bar colour and the other the textsearch colour.
     */
    private TextView text_pro;
    private TextView text_check;
    /**
     * Reused for each inflated header: after onCreate it holds the check header of the work item's
     * type, which checkloginfo reads again for type 1.
     */
    private View headerview;
    private TextView text_pro_enginename,text_pro_engineaddress,text_pro_applynum,text_pro_enginetype,text_pro_workday;
    private TextView text_pro_finishday,text_pro_buildunit,text_pro_chargeperson,text_pro_telphone,text_pro_cardnum;
    private LinearLayout build_layout;
    /**
     * Rows of the project tab's sign-off list, owned by monReMessageAdapter; both loaders clear
     * and refill this same list object rather than replacing it, so the adapter keeps pointing at
     * it.
     */
    private List<CommonModel> monmessagelist=new ArrayList<>();
    private MonReMessageAdapter monReMessageAdapter;

    //检查记录信息头布局页面以及数据
    private TextView check_text,text_son,text_safe,text_lia,text_checkperson;
    private TextView pro_text;
    /**
     * Filled from the check record response for type 1 and shown through monRecordAdapter;
     * substanceList plays the same role for type 2 with monReEntiAdapter.
     */
    private List<MonRecordModel.DataBean.ContentsBean> contentslist=new ArrayList<>();
    private List<MonRecordModel.DataBean.substance> substanceList=new ArrayList<>();
    private MonRecordAdapter monRecordAdapter;//质量安全检查用
    private MonReEntiAdapter monReEntiAdapter;//工程材料检查用
    private EditText editText;
    private LinearLayout layout_edit;
    private TextView text_pass,text_cancel;
    private HistoryModel.DataBean historyBean;
    /**
     * Captured when a decision button is tapped and read later in click, so text typed after the
     * dialog opens is not what gets sent.
     */
    private String text_edit;//审核意见
    private String userid;
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monrecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder=new TitleBuilder(this);
        // The left back icon closes the screen; no right-side action is set.
        titleBuilder.setTitleText("检查记录审核").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // getType is called on workDataBean a few lines below with no null check, so the databean
        // extra has to be present when this screen starts.
        workDataBean=(WorkModel.DataBean)getIntent().getSerializableExtra("databean");
        historyBean=(HistoryModel.DataBean)getIntent().getSerializableExtra("history");
        messagerecycleview=(RecyclerView)findViewById(R.id.monrecord_promessage);
        recyclerView=(RecyclerView)findViewById(R.id.mListView);
        text_pro=(TextView) findViewById(R.id.tv_monproject);
        text_check=(TextView)findViewById(R.id.tv_moncheck);
        text_pro.setOnClickListener(this);
        text_check.setOnClickListener(this);
        // The project tab starts selected: its label gets the bar colour, the check label the
        // textsearch colour, and the list visibilities set below match that state; onClick swaps
        // the same pairs.
        text_pro.setTextColor(getResources().getColor(R.color.bar));
        text_check.setTextColor(getResources().getColor(R.color.textsearch));
        //项目信息界面
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager manager1=new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        messagerecycleview.setLayoutManager(manager1);
        messagerecycleview.setVisibility(View.VISIBLE);
        editText=(EditText)findViewById(R.id.monre_edit);
        layout_edit=(LinearLayout)findViewById(R.id.layout_edit);
        text_pass=(TextView)findViewById(R.id.mon_pass);
        text_cancel=(TextView)findViewById(R.id.mon_cancel);
        // Stored login credentials, null when absent; they are passed unchanged as the last two
        // arguments of every request in this class.
        userid= ConfigUtils.getString(mContext,"userId",null);
        token=ConfigUtils.getString(mContext,"token",null);
        text_pass.setOnClickListener(this);
        text_cancel.setOnClickListener(this);

        // Type 1 uses the safety-and-quality check header with MonRecordAdapter, type 2 the
        // material check header with MonReEntiAdapter. Any other type builds no adapters and loads
        // nothing, so both tabs then only change colours when tapped.
        if (workDataBean.getType()==1){
            //项目信息
            headerview= LayoutInflater.from(this).inflate(R.layout.header_promessage,null,false);
            text_pro_enginename=(TextView)headerview.findViewById(R.id.pro_enginename);
            text_pro_engineaddress=(TextView)headerview.findViewById(R.id.pro_engineaddress);
            text_pro_applynum=(TextView)headerview.findViewById(R.id.pro_applynum);
            text_pro_enginetype=(TextView)headerview.findViewById(R.id.pro_enginetype);
            text_pro_workday=(TextView)headerview.findViewById(R.id.pro_workday);
            text_pro_finishday=(TextView)headerview.findViewById(R.id.pro_finishday);
            text_pro_buildunit=(TextView)headerview.findViewById(R.id.pro_buildunit);
            text_pro_chargeperson=(TextView)headerview.findViewById(R.id.pro_chargeperson);
            text_pro_telphone=(TextView)headerview.findViewById(R.id.pro_telphone);
            text_pro_cardnum=(TextView)headerview.findViewById(R.id.pro_cardnum);
            build_layout=(LinearLayout)headerview.findViewById(R.id.build_layout);//动态添加布局专用
            monReMessageAdapter=new MonReMessageAdapter(this,monmessagelist);
            // The text_pro views were already looked up from this header, so reassigning
            // headerview for the check header afterwards does not affect them.
            monReMessageAdapter.setHeaderView(headerview);
            // Starts loading the project tab at once, since it is the tab shown first; the
            // text_pro views must be found before this call because its callback writes to them.
            projectinfo();//项目信息

            //检查记录安全质量检查单头部信息
            headerview= LayoutInflater.from(this).inflate(R.layout.header_prosafedetail,null,false);
            check_text=(TextView)headerview.findViewById(R.id.safe_checktext);
            text_son=(TextView)headerview.findViewById(R.id.safe_sonquatext);
            text_safe=(TextView)headerview.findViewById(R.id.pro_safetext);
            text_lia=(TextView)headerview.findViewById(R.id.safe_liatext);
            text_checkperson=(TextView)headerview.findViewById(R.id.safe_checkpersontext);
            monRecordAdapter=new MonRecordAdapter(this,contentslist);
            // This adapter also receives the whole work item, not just the contents list.
            monRecordAdapter.setDataBean(workDataBean);
            monRecordAdapter.setHeaderView(headerview);

        }else if (workDataBean.getType()==2){
            //项目信息
            headerview= LayoutInflater.from(this).inflate(R.layout.header_promessage,null,false);
            text_pro_enginename=(TextView)headerview.findViewById(R.id.pro_enginename);
            text_pro_engineaddress=(TextView)headerview.findViewById(R.id.pro_engineaddress);
            text_pro_applynum=(TextView)headerview.findViewById(R.id.pro_applynum);
            text_pro_enginetype=(TextView)headerview.findViewById(R.id.pro_enginetype);
            text_pro_workday=(TextView)headerview.findViewById(R.id.pro_workday);
            text_pro_finishday=(TextView)headerview.findViewById(R.id.pro_finishday);
            text_pro_buildunit=(TextView)headerview.findViewById(R.id.pro_buildunit);
            text_pro_chargeperson=(TextView)headerview.findViewById(R.id.pro_chargeperson);
            text_pro_telphone=(TextView)headerview.findViewById(R.id.pro_telphone);
            text_pro_cardnum=(TextView)headerview.findViewById(R.id.pro_cardnum);
            build_layout=(LinearLayout)headerview.findViewById(R.id.build_layout);//动态添加布局专用
            monReMessageAdapter=new MonReMessageAdapter(this,monmessagelist);
            monReMessageAdapter.setHeaderView(headerview);
            projectinfo();
            //添加检查记录质量头部布局
            headerview= LayoutInflater.from(this).inflate(R.layout.header_proqua,null,false);
            // The type 2 header has no responsible-unit or liable-person fields, so text_safe and
            // text_lia stay null for this type; checkloginfo writes them only when the type is 1,
            // while pro_text is written only for type 2.
            check_text=(TextView)headerview.findViewById(R.id.qua_checktext);
            pro_text=(TextView)headerview.findViewById(R.id.qua_protext);
            text_son=(TextView)headerview.findViewById(R.id.qua_sonquatext);
            text_checkperson=(TextView)headerview.findViewById(R.id.qua_checkpersontext);
            monReEntiAdapter=new MonReEntiAdapter(this,substanceList);
            monReEntiAdapter.setHeaderView(headerview);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab switch: colours and visibility change at once, but rows change only when the reload
        // finishes, so a failed request leaves the previously loaded rows on screen.
        if (v.getId()==R.id.tv_monproject){
            text_pro.setTextColor(getResources().getColor(R.color.bar));
            text_check.setTextColor(getResources().getColor(R.color.textsearch));
            // Both type branches do the same here; the type only matters inside the loaders.
            if (workDataBean.getType()==1){
                messagerecycleview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                //项目信息
                projectinfo();
            }else if (workDataBean.getType()==2){
                messagerecycleview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                //项目信息
                projectinfo();
            }
        }else if (v.getId()==R.id.tv_moncheck){
            text_pro.setTextColor(getResources().getColor(R.color.textsearch));
            text_check.setTextColor(getResources().getColor(R.color.bar));
            if (workDataBean.getType()==1){
                messagerecycleview.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                //检查记录
                checkloginfo();
            }else if (workDataBean.getType()==2){
                messagerecycleview.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                //检查记录
                checkloginfo();
            }
        }else if (v.getId()==R.id.mon_pass){
            // Pass and reject share one rule: the opinion must not be empty. TextUtils.isEmpty
            // only rejects null or zero length, so whitespace-only text still passes. Otherwise
            // only a toast appears and no dialog opens.
            text_edit=editText.getText().toString();
            if (!TextUtils.isEmpty(text_edit)){
                ExamDialog examDialog=new ExamDialog(this);
                examDialog.setListener(this);
                examDialog.show();
            }else {
                ToastUtil.show("请填写审核意见");
            }
        }else if (v.getId()==R.id.mon_cancel){
            text_edit=editText.getText().toString();
            if (!TextUtils.isEmpty(text_edit)){
                RejectDialog rejectDialog=new RejectDialog(this);
                rejectDialog.setListener(this);
                rejectDialog.show();
            }else {
                ToastUtil.show("请填写审核意见");
            }
        }
    }
    //驳回和通过
    void checklog(final String state,String text_edit){
        // Sends the decision for this form: state is the status code chosen in click and text_edit
        // the opinion captured when the button was tapped. Code 0 confirms with a toast, starts
        // MainActivity with the sign extra and closes this screen. 401 goes to the request
        // object's own onlogout, which this anonymous class does not override, unlike the one in
        // checkloginfo. Any other code reaches onFail and is shown as a toast.
        new MonRecordHttp(){
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }

            @Override
            public void onMonRemessage(MonReMessModel monReMessModel) {
                super.onMonRemessage(monReMessModel);
                if (monReMessModel.getCode()==0){
                    ToastUtil.show("操作成功");
                    Intent intent=new Intent(MonRecordActivity.this, MainActivity.class);
                    intent.putExtra("sign","sign");
                    // Starts MainActivity as a new task; finish() then removes this screen so Back
                    // does not lead to the record just decided.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                    finish();
                }else if (monReMessModel.getCode()==401){
                    onlogout();
                }else {
                    // Goes through the overridden onFail above, so server messages and request
                    // errors are shown the same way.
                    onFail(monReMessModel.getMessage());
                }
            }
        }.checklog(workDataBean.getFormId()+"",state,text_edit,userid,token);
    }
    //项目信息
    void projectinfo(){
        // Loads the project tab in two steps: the project request by project id, then, only if it
        // returns code 0, the CommonHttp sign-off request by form id with "1" as its second
        // argument. Views are filled inside the inner callback, so both responses must succeed
        // before anything on the tab changes; a 401 body from either step ends in logout().
        new MonRecordHttp(){
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }

            @Override
            public void onMonRemessage(final MonReMessModel monReMessModel) {
                super.onMonRemessage(monReMessModel);
                if (monReMessModel.getCode()==0){
                    //签名
                    new CommonHttp(workDataBean.getFormId()+"","1",userid,token){
                        // Failures of the sign-off step only reach the base handler here; unlike
                        // the outer request, this override adds no toast.
                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                        }

                        @Override
                        public void oncheck(CheckModel checkModel) {
                            super.oncheck(checkModel);
                            if (checkModel.getCode()==0){
                                // Rebuilds the list in place: clear, append every entry, then
                                // insert the first entry's user at index 0 with its url taken from
                                // applyUserUrl. For three entries the list ends with four rows,
                                // the applicant first and the three entries after it; an empty
                                // response leaves the list empty.
                                monmessagelist.clear();
                                monmessagelist.addAll(checkModel.getData());
                                if (checkModel.getData().size()>0){
                                    checkModel.getData().get(0).getUser().setUrl(checkModel.getData().get(0).getApplyUserUrl());
                                    monmessagelist.add(0,checkModel.getData().get(0).getUser());
                                }
                                MonReMessModel.DataBean.MiitProjectBean miitProject=monReMessModel.getData().getMiitProject();
                                // Each text field falls back to the placeholder 暂无 when the value
                                // is null or empty.
                                text_pro_enginename.setText(TextUtils.isEmpty(miitProject.getProjectName())?"暂无":miitProject.getProjectName());//工程名称
                                text_pro_engineaddress.setText(TextUtils.isEmpty(miitProject.getAddress())?"暂无":miitProject.getAddress());//工程地址
                                text_pro_applynum.setText(TextUtils.isEmpty(miitProject.getCheckNo())?"暂无":miitProject.getCheckNo());//质量安全施工编号
                                text_pro_enginetype.setText(TextUtils.isEmpty(miitProject.getCategoryName())?"暂无":miitProject.getCategoryName());//工程类别
                                // Dates arrive as timestamps, are turned into text with
                                // timeStamp2Date3 with a null second argument, and a null
                                // timestamp shows the placeholder instead.
                                if (miitProject.getCreateTime()!=null){
                                    text_pro_workday.setText(StringUtils.timeStamp2Date3(miitProject.getCreateTime()+"",null));//开工日期
                                }else {
                                    text_pro_workday.setText("暂无");
                                }
                                if (miitProject.getEndDate()!=null){
                                    text_pro_finishday.setText(StringUtils.timeStamp2Date3(miitProject.getEndDate()+"",null));//竣工日期
                                }else {
                                    text_pro_finishday.setText("暂无");
                                }

                                //建设单位信息
                                List<MonReMessModel.DataBean.MiitProjectUnitsBean> miitProjectUnits=monReMessModel.getData().getMiitProjectUnits();
                                // Maps each unit type name to the unit names of that type, kept in
                                // response order within the type. Because it is a HashMap, the
                                // order of the type groups on screen need not match the response.
                                Map<String,List<String>> maplist=new HashMap<>();
                                if (miitProjectUnits!=null&&miitProjectUnits.size()>0){
                                    for (MonReMessModel.DataBean.MiitProjectUnitsBean bean:miitProjectUnits){
                                        // Units with typeId 9 fill the fixed build-unit, contact,
                                        // phone and ID fields from the first person in their list.
                                        // If several such units have non-empty lists, the last one
                                        // processed wins. A typeId 9 unit with an empty list
                                        // writes none of those fields.
                                        if (bean.getTypeId()==9){
                                            List<MonReMessModel.DataBean.MiitProjectUnitsBean.ListBean> list=bean.getList();
                                            if (list!=null&&list.size()>0){
                                                text_pro_chargeperson.setText(TextUtils.isEmpty(list.get(0).getName())?"暂无":list.get(0).getName());
                                                text_pro_telphone.setText(TextUtils.isEmpty(list.get(0).getTel())?"暂无":list.get(0).getTel());
                                                text_pro_cardnum.setText(TextUtils.isEmpty(list.get(0).getIdNo())?"暂无":list.get(0).getIdNo());
                                                text_pro_buildunit.setText(TextUtils.isEmpty(bean.getUnitName())?"暂无":bean.getUnitName());
                                            }
                                        }
                                        // Units of typeId 9 never enter the grouped section, even
                                        // when their person list is empty.
                                        if (bean.getTypeId()==9){
                                            continue;
                                        }
                                        // Appends to an existing group or starts a new one.
                                        // Example: units A and B of type X and C of type Y give X
                                        // mapped to [A, B] and Y to [C]; repeated unit names are
                                        // kept as separate rows.
                                        if (maplist.get(bean.getTypeName())!=null&&maplist.get(bean.getTypeName()).size()>0){
                                            List<String> unitlist=maplist.get(bean.getTypeName());
                                            unitlist.add(bean.getUnitName());
                                            maplist.put(bean.getTypeName(),unitlist);
                                        }else {
                                            List<String> unitlist=new ArrayList<>();
                                            unitlist.add(bean.getUnitName());
                                            maplist.put(bean.getTypeName(),unitlist);
                                        }
                                    }
                                    // Clears rows from an earlier load before adding new ones, so
                                    // repeated taps on the project tab do not stack groups; this
                                    // happens only when the unit list is non-empty.
                                    build_layout.removeAllViews();
                                    // Builds one header_buildlayout block per type name, holding
                                    // one header_layoutbuild row per unit name.
                                    for (Map.Entry<String,List<String>> map:maplist.entrySet()){
                                        String typename=map.getKey();
                                        List<String> unitlist=map.getValue();
                                        View view= LayoutInflater.from(MonRecordActivity.this).inflate(R.layout.header_buildlayout,null,false);
                                        TextView text_unit=(TextView)view.findViewById(R.id.text_build);
                                        LinearLayout unitlayout=(LinearLayout)view.findViewById(R.id.pro_buildunitlayout);
                                        text_unit.setText(typename);
                                        if (unitlist!=null&&unitlist.size()>0){
                                            for (String unitname:unitlist){
                                                View viewunit=LayoutInflater.from(MonRecordActivity.this).inflate(R.layout.header_layoutbuild,null,false);
                                                TextView textView=(TextView)viewunit.findViewById(R.id.build_name);
                                                textView.setText(unitname);
                                                unitlayout.addView(viewunit);
                                            }
                                        }
                                        build_layout.addView(view);
                                    }
                                }
                                // Setting the adapter again after the shared list changed makes
                                // the RecyclerView bind every row afresh. No notify call is made,
                                // so this line is what shows the new rows, including on the first
                                // load.
                                messagerecycleview.setAdapter(monReMessageAdapter);
                            }else if (checkModel.getCode()==401){
                                logout();
                            }else {
                                onFail(checkModel.getMessage());
                            }
                        }
                    }.execute();
                }else if (monReMessModel.getCode()==401){
                    logout();
                }else{
                    onFail(monReMessModel.getMessage());
                }
            }
        }.projectinfo(workDataBean.getProjectId()+"",userid,token);
    }
    //检查记录
    void checkloginfo(){
        // Loads the check tab like projectinfo: the check record request by form id, then the
        // CommonHttp sign-off request, with views filled only after both return code 0. It also
        // rebuilds monmessagelist, the list behind the project tab's adapter, then fills the
        // header and list that belong to the work item's type.
        new MonRecordHttp(){
            @Override
            public void onMonRecordModel(final MonRecordModel monRecordModel) {
                super.onMonRecordModel(monRecordModel);
                if (monRecordModel.getCode()==0){
                    //签名
                    new CommonHttp(workDataBean.getFormId()+"","1",userid,token){
                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            ToastUtil.show(msg);
                        }

                        @Override
                        public void oncheck(CheckModel checkModel) {
                            super.oncheck(checkModel);
                            if (checkModel.getCode()==0){
                                // Same in-place rebuild as in projectinfo, with the applicant row
                                // first; this list is shared with the project tab's adapter.
                                monmessagelist.clear();
                                monmessagelist.addAll(checkModel.getData());
                                if (checkModel.getData().size()>0){
                                    checkModel.getData().get(0).getUser().setUrl(checkModel.getData().get(0).getApplyUserUrl());
                                    monmessagelist.add(0,checkModel.getData().get(0).getUser());
                                }
                                //检查记录
                                MonRecordModel.DataBean.MiitCheckLogBean miitCheckLog=monRecordModel.getData().getMiitCheckLog();
                                if (workDataBean.getType()==1){
                                    // For type 1, headerview still holds the safety header
                                    // inflated last in onCreate, so this lookup returns the same
                                    // view the field already refers to.
                                    text_checkperson=(TextView)headerview.findViewById(R.id.safe_checkpersontext);
                                    check_text.setText(TextUtils.isEmpty(miitCheckLog.getCheckName())?"暂无":miitCheckLog.getCheckName());//安全检查表类型
                                    text_son.setText(TextUtils.isEmpty(miitCheckLog.getSubprojectName())?"暂无":miitCheckLog.getSubprojectName());//分部分项
                                    text_safe.setText(TextUtils.isEmpty(miitCheckLog.getUnitName())?"暂无":miitCheckLog.getUnitName());//责任单位
                                    text_lia.setText(TextUtils.isEmpty(miitCheckLog.getTrueName())?"暂无":miitCheckLog.getTrueName());
                                    text_checkperson.setText(TextUtils.isEmpty(monRecordModel.getData().getCheckUser().getTrueName())?"暂无":monRecordModel.getData().getCheckUser().getTrueName());
                                    // Contents replace the previous list in place before the
                                    // adapter is set again, which rebinds the rows.
                                    contentslist.clear();
                                    contentslist.addAll(monRecordModel.getData().getContents());
                                    recyclerView.setAdapter(monRecordAdapter);
                                }else if (workDataBean.getType()==2){
                                    check_text.setText(TextUtils.isEmpty(miitCheckLog.getCheckName())?"暂无":miitCheckLog.getCheckName());//原材料检查表类型
                                    pro_text.setText(TextUtils.isEmpty(miitCheckLog.getProjectName())?"暂无":miitCheckLog.getProjectName());//分部工程
                                    text_son.setText(TextUtils.isEmpty(miitCheckLog.getSubprojectName())?"暂无":miitCheckLog.getSubprojectName());//分项工程
                                    text_checkperson.setText(TextUtils.isEmpty(monRecordModel.getData().getCheckUser().getTrueName())?"暂无":monRecordModel.getData().getCheckUser().getTrueName());//检查人
                                    // Type 2 draws its rows from the substances list instead of
                                    // the contents list.
                                    substanceList.clear();
                                    substanceList.addAll(monRecordModel.getData().getSubstances());
                                    recyclerView.setAdapter(monReEntiAdapter);
                                }
                            }else if (checkModel.getCode()==401){
                                logout();
                            }else {
                                onFail(checkModel.getMessage());
                            }
                        }
                    }.execute();
                }else if (monRecordModel.getCode()==401){
                    logout();
                }else {
                    onFail(monRecordModel.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }

            // Runs the base handling first, then the activity's logout().
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }
        }.checkloginfo(workDataBean.getFormId()+"",userid,token);
    }

    @Override
    public void click(int flag) {
        // Called back by the confirmation dialogs: flag 3 sends state "7" and flag 2 sends state
        // "6", each with the opinion saved in onClick; any other flag sends nothing.
        if (flag==3){
            //通过
            checklog("7",text_edit);
        }else if (flag==2){
            //驳回
            checklog("6",text_edit);
        }
    }
}
