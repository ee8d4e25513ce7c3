/*
 * Shows one project's details under six tabs that the user picks from a horizontal title strip;
 * the project id comes from the intent. onCreate binds every view and then calls loadData, which
 * fetches the project record once and keeps its project, unit and content parts in fields. Tabs 0
 * to 3 redraw from those fields, while tabs 4 and 5 each send their own request on every tap. All
 * tabs share one content list, one base-info panel and one empty view (ll_no), switching their
 * visibility. currentState lets a late response be dropped when its tab is no longer selected.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.CheckMessageAdapter;
import com.galvalor.tong.Adapter.ParUnitAdapter;
import com.galvalor.tong.Adapter.ProPersonAdapter;
import com.galvalor.tong.Adapter.ProjectAdapter;
import com.galvalor.tong.Adapter.QuaTitleAdapter;
import com.galvalor.tong.Adapter.ReformSubstanceAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Http.PageCheckHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModelNew;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.Model.QuaTitleBean;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.picker.AddressPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tab taps from QuaTitleAdapter arrive through clicklisnter, because onCreate registers this
 * activity as the adapter's click listener.
 */
public class QualistDetailactivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener {

    private TitleBuilder titleBuilder;
    private RecyclerView title_recycleview;
    private QuaTitleAdapter quaTitleAdapter;
    private String userid,token;
    /**
     * The list item passed in the intent under "databean"; its getId() is the project id that
     * loadData and tabs 4 and 5 send, so the extra must be present before any of them run.
     */
    private QuaListModel.DataBean dataBean;
    private RecyclerView recyclerView;
    private LinearLayout layout_base;
    //加载适配器
    private ProjectAdapter projectAdapter;
    //加载项目单位适配器
    private ParUnitAdapter parUnitAdapter;
    //加载项目人员适配器
    private ProPersonAdapter proPersonAdapter;
    /**
     * These three fields stay null until loadData gets a response with code 0, so every tab method
     * that reads them checks for null first.
     */
    private ProjectInfoModel.DataBean.MiitProjectBean miitProject;
    private List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> miitProjectUnits;
    private List<ProjectInfoModel.DataBean.MiiContent> miitContents;
    /**
     * Extra sections of the base panel that setbasemessage hides, so tab 0 shows only project and
     * unit details.
     */
    private LinearLayout build_layout,check_layout;
    /**
     * Label views shared by the base panel; setbasemessage rewrites their captions each time tab 0
     * is drawn.
     */
    private TextView pro_enginena,pro_engineadd,pro_applynu,pro_enginety,pro_workda,
            pro_finish,pro_build,pro_charge,pro_tel,pro_card;
    private CheckMessageAdapter checkMessageAdapter;
    private ReformSubstanceAdapter reformAdapter;
    /**
     * Reused by tab 5: it is cleared and refilled on each successful response, and the same
     * instance goes to each new ReformSubstanceAdapter.
     */
    private List<AddCheckEchoModel.Substance>lists=new ArrayList<>();
    // Index of the tab currently selected, used to ignore responses for tabs no longer shown.
    private int currentState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualistdetail;
    }
    /**
     * Value views of the base panel, filled by setbasemessage from miitProject and the unit with
     * type id 9.
     */
    private TextView text_pro_enginename,
            text_pro_engineadd,
            text_pro_applynu,
            text_pro_enginetype,
            text_pro_workday,
            text_pro_finishday,
            text_pro_buildunit,
            text_pro_chargeperson,
            text_pro_telphone,
            text_pro_cardnum,
            text_pro_unitcode,
            text_pro_checkperson,
            text_pro_linktel,
            text_pro_cardnumber,
            text_pro_chooseproname,
            text_choosecardno,
            text_pro_serproname,
            text_pro_invit_proname,
            text_pro_desiproname,
            text_pro_designname,
            text_pro_consproname,
            text_pro_conproname,
            text_pro_suser_proname,
            text_pro_supronum,
            text_pro_unitstate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //标题栏标题设置
        titleBuilder = new TitleBuilder(this);
        titleBuilder
                .setTitleText("项目详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        //标题栏RecycleView设置
        title_recycleview = findViewById(R.id.title_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置横向或纵向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //加载layoutmanager
        title_recycleview.setLayoutManager(linearLayoutManager);
        // The order of this list sets the tab index that clicklisnter switches on (0 basic info
        // through 5 rectification notices); only the first entry starts selected.
        List<QuaTitleBean> titlelist = new ArrayList<>();
        titlelist.add(new QuaTitleBean("基本信息", true));
        titlelist.add(new QuaTitleBean("工程概况", false));
        titlelist.add(new QuaTitleBean("参建单位", false));
        titlelist.add(new QuaTitleBean("参建人员", false));
        titlelist.add(new QuaTitleBean("检查记录", false));
        titlelist.add(new QuaTitleBean("整改通知", false));
        //获取userid token Dataabean
        userid= ConfigUtils.getString(this,"userId");
        token=ConfigUtils.getString(this,"token");
        dataBean = (QuaListModel.DataBean) getIntent().getSerializableExtra("databean");
        //加载适配器
        quaTitleAdapter = new QuaTitleAdapter(this, titlelist);
        quaTitleAdapter.setClickListener(this);
        title_recycleview.setAdapter(quaTitleAdapter);
        recyclerView = findViewById(R.id.qualistdetail_recycle);
        layout_base = findViewById(R.id.baselayout);
        //汇总
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        //设置横向或纵向
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Hidden at start because tab 0 draws into layout_base, not into the shared list.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(linearLayoutManager1);
        //基础信息
        pro_enginena=(TextView)findViewById(R.id.pro_enginena);
        pro_engineadd=(TextView)findViewById(R.id.pro_engineadd);
        pro_applynu=(TextView)findViewById(R.id.pro_applynu);
        pro_enginety=(TextView)findViewById(R.id.pro_enginety);
        pro_workda=(TextView)findViewById(R.id.pro_workda);
        pro_finish=(TextView)findViewById(R.id.pro_finish);
        pro_build=(TextView)findViewById(R.id.pro_build);
        pro_charge=(TextView)findViewById(R.id.pro_charge);
        pro_tel=(TextView)findViewById(R.id.pro_tel);
        pro_card=(TextView)findViewById(R.id.pro_card);

        text_pro_enginename = (TextView) findViewById(R.id.pro_enginename);
        text_pro_engineadd = (TextView) findViewById(R.id.pro_engineaddress);
        text_pro_applynu = (TextView) findViewById(R.id.pro_applynum);
        text_pro_enginetype = (TextView) findViewById(R.id.pro_enginetype);
        text_pro_workday = (TextView) findViewById(R.id.pro_workday);
        text_pro_finishday = (TextView) findViewById(R.id.pro_finishday);
        text_pro_buildunit = (TextView) findViewById(R.id.pro_buildunit);
        text_pro_chargeperson = (TextView) findViewById(R.id.pro_chargeperson);
        text_pro_telphone = (TextView) findViewById(R.id.pro_telphone);
        text_pro_cardnum = (TextView) findViewById(R.id.pro_cardnum);
        text_pro_unitcode = (TextView) findViewById(R.id.pro_unitcode);
        text_pro_checkperson = (TextView) findViewById(R.id.pro_checkperson);
        text_pro_linktel = (TextView) findViewById(R.id.pro_linktel);
        text_pro_cardnumber = (TextView) findViewById(R.id.pro_cardnumber);
        text_pro_chooseproname = (TextView) findViewById(R.id.pro_chooseproname);
        text_pro_serproname = (TextView) findViewById(R.id.pro_serproname);
        text_pro_invit_proname = (TextView) findViewById(R.id.pro_invit_proname);
        text_pro_desiproname = (TextView) findViewById(R.id.pro_desiproname);
        text_pro_designname = (TextView) findViewById(R.id.pro_designname);
        text_pro_consproname = (TextView) findViewById(R.id.pro_consproname);
        text_pro_conproname = (TextView) findViewById(R.id.pro_conproname);
        text_pro_suser_proname = (TextView) findViewById(R.id.pro_suser_proname);
        text_pro_supronum = (TextView) findViewById(R.id.pro_supronum);
        text_pro_unitstate = (TextView) findViewById(R.id.pro_unitstate);
        text_choosecardno = (TextView)findViewById(R.id.pro_choosecardno);

        build_layout=(LinearLayout)findViewById(R.id.build_layout);
        check_layout=(LinearLayout)findViewById(R.id.layout_check);
        //加载数据
        loadData();
    }
/**
 * Draws tab 0: hides the shared list and fills the base panel from miitProject, or shows the empty
 * view when the project has not loaded yet.
 */
private void setbasemessage(){
    recyclerView.setVisibility(View.GONE);
    if(  miitProject != null){
        layout_base.setVisibility(View.VISIBLE);
        build_layout.setVisibility(View.GONE);
        check_layout.setVisibility(View.GONE);
        pro_enginena.setText("工程名称:");
        pro_engineadd.setText("工程地点:");
        pro_applynu.setText("质监申报号:");
        pro_enginety.setText("工程类型:");
        pro_workda.setText("计划开工日期:");
        pro_finish.setText("计划竣工日期:");
        pro_build.setText("立项批复投资额:");
        findViewById(R.id.pro_buildunit_unit).setVisibility(View.VISIBLE);
        pro_charge.setText("设计批复预算造价:");
        findViewById(R.id.pro_charge_unit).setVisibility(View.VISIBLE);
        pro_tel.setText("建设单位名称:");
        pro_card.setText("建设单位地址:");

        // Empty strings and nulls show the placeholder "暂无" here; the engine type, the amounts and
        // the unit fields are set without that fallback.
        text_pro_enginename.setText(TextUtils.isEmpty(miitProject.getProjectName()) ? "暂无" : miitProject.getProjectName());
        text_pro_engineadd.setText(TextUtils.isEmpty(miitProject.getAddress()) ? "暂无" : miitProject.getAddress());
        text_pro_applynu.setText(TextUtils.isEmpty(miitProject.getCheckNo()) ? "暂无" : miitProject.getCheckNo());
        text_pro_enginetype.setText(miitProject.getCategoryName());
        // Dates are passed to StringUtils.timeStamp2Date3 as a string, and only a null date falls
        // back to the placeholder.
        text_pro_workday.setText(miitProject.getStartDate()!=null? StringUtils.timeStamp2Date3(miitProject.getStartDate()+"",null):"暂无");
        text_pro_finishday.setText(miitProject.getEndDate()!=null?StringUtils.timeStamp2Date3(miitProject.getEndDate()+"",null):"暂无");
        text_pro_buildunit.setText(miitProject.getApprovalAmount() + "");
        text_pro_chargeperson.setText(miitProject.getApprovalBudget() + "");
        // Looks for the unit with type id 9, the one shown in the base panel and left out of tabs
        // 2 and 3.
        if(miitProjectUnits!=null) for(ProjectInfoModel.DataBean.MiitProjectUnitsBean bean:miitProjectUnits){
            if(bean.getTypeId()==9){
                text_pro_telphone.setText(bean.getUnitName());
                // Joins the region parts with dashes, for example province "A", city "B", county
                // "C" gives "A-B-C". AddressPicker turns this into its display form, and the
                // street address is then added after one more dash.
                String address= bean.getProvince()+"-"+bean.getCity()+"-"+bean.getCounty();
                AddressPicker addressPicker = new AddressPicker(mContext);
                text_pro_cardnum.setText(addressPicker.getAddressString(address)+"-"+bean.getAddress());
                text_pro_unitcode.setText(bean.getSocialCredit());
                // The loop stops only at a type-9 unit that has at least one contact; a type-9
                // unit without contacts sets name, address and credit code, and a later type-9
                // unit may overwrite them.
                if(bean.getList()!=null && bean.getList().size()>0){
                    text_pro_checkperson.setText(bean.getList().get(0).getName());
                    text_pro_linktel.setText(bean.getList().get(0).getTel());
                    text_pro_cardnumber.setText(TextUtils.isEmpty(bean.getList().get(0).getIdNo())?"暂无":bean.getList().get(0).getIdNo());
                    break;
                }
            }
        }
        text_pro_chooseproname.setText(TextUtils.isEmpty(miitProject.getContractorProjectName())?"暂无":miitProject.getContractorProjectName());
        text_choosecardno.setText(TextUtils.isEmpty(miitProject.getContractorProjectNo())?"暂无":miitProject.getContractorProjectNo());
        text_pro_serproname.setText(TextUtils.isEmpty(miitProject.getSurveyProjectName())?"暂无":miitProject.getSurveyProjectName());
        text_pro_invit_proname.setText(TextUtils.isEmpty(miitProject.getSurveyProjectNo())?"暂无":miitProject.getSurveyProjectNo());
        text_pro_desiproname.setText(TextUtils.isEmpty(miitProject.getDesignProjectName())?"暂无":miitProject.getDesignProjectName());
        text_pro_designname.setText(TextUtils.isEmpty(miitProject.getDesignProjectNo())?"暂无":miitProject.getDesignProjectNo());
        text_pro_consproname.setText(TextUtils.isEmpty(miitProject.getConstructionProjectName())?"暂无":miitProject.getConstructionProjectName());
        text_pro_conproname.setText(TextUtils.isEmpty(miitProject.getConstructionProjectNo())?"暂无":miitProject.getConstructionProjectNo());
        text_pro_suser_proname.setText(TextUtils.isEmpty(miitProject.getSupervisorProjectName())?"暂无":miitProject.getSupervisorProjectName());
        text_pro_supronum.setText(TextUtils.isEmpty(miitProject.getSupervisorProjectNo())?"暂无":miitProject.getSupervisorProjectNo());
        // Shows "是" when the project has a contractor unit set and "否" when it is empty or null.
        text_pro_unitstate.setText(TextUtils.isEmpty(miitProject.getContractorUnit())?"否":"是");
        findViewById(R.id.ll_no).setVisibility(View.GONE);
    }else{
        layout_base.setVisibility(View.GONE);
        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
    }
}
/**
 * Draws tab 1 from miitContents, creating a new ProjectAdapter on each tap, or shows the empty
 * view when there are no contents.
 */
private void project(){
    layout_base.setVisibility(View.GONE);
    if(miitContents!=null && miitContents.size()>0){
        projectAdapter= new ProjectAdapter(this, miitContents);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(projectAdapter);
        findViewById(R.id.ll_no).setVisibility(View.GONE);
    }else {
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
    }

}
/**
 * Draws tab 2 from every unit except type id 9, which tab 0 already shows.
 */
private void parunit(){
    layout_base.setVisibility(View.GONE);
    if(miitProjectUnits!=null && miitProjectUnits.size()>0){
        recyclerView.setVisibility(View.VISIBLE);
        Iterator<ProjectInfoModel.DataBean.MiitProjectUnitsBean> it = miitProjectUnits.iterator();
        List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> list=new ArrayList<>();
        while (it.hasNext()) {
            ProjectInfoModel.DataBean.MiitProjectUnitsBean student = it.next();
            if (student.getTypeId()==9) {
                continue;
            }else{
                list.add(student);
            }
        }
        parUnitAdapter = new ParUnitAdapter(this,list);
        // Unlike tab 3, this adapter also receives the project record.
        parUnitAdapter.setmiproject(miitProject);
        recyclerView.setAdapter(parUnitAdapter);
        // If every unit had type id 9, the list stays visible with an empty adapter and the empty
        // view is shown on top.
        if(list.size()>0){
            findViewById(R.id.ll_no).setVisibility(View.GONE);
        }else{
            findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        }
    }else{
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
    }
}
/**
 * Draws tab 3 with the same type-9 filter as parunit, written as an index loop, and hands the
 * units to ProPersonAdapter.
 */
private void properson(){
    layout_base.setVisibility(View.GONE);
    if(miitProjectUnits!=null && miitProjectUnits.size()>0){
        recyclerView.setVisibility(View.VISIBLE);
        List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> lists=new ArrayList<>();
        for(int i=0;i<miitProjectUnits.size();i++){
            if(miitProjectUnits.get(i).getTypeId()==9){
                continue;
            }else{
                lists.add(miitProjectUnits.get(i));
            }
        }
        proPersonAdapter = new ProPersonAdapter(this, lists);
        recyclerView.setAdapter(proPersonAdapter);
        if(lists.size()>0){
            findViewById(R.id.ll_no).setVisibility(View.GONE);
        }else{
            findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        }

    }else{
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
    }
}
    /**
     * Tab 5's failure path: hides both content areas, shows the empty view and a toast with msg.
     */
    private void showRectiFail(String msg) {
        layout_base.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        ToastUtil.show(msg);
    }

    /**
     * 获取项目信息
     */
    private void loadData() {
        // The request goes out once per activity; tabs 0 to 3 read its stored result when tapped,
        // so a tab tapped before the response keeps its empty view until tapped again.
        new MonRecordHttp() {
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }
            @Override
            public void projectinfo(ProjectInfoModel projectInfoModel) {
                super.projectinfo(projectInfoModel);
                // Code 0 means success, 401 logs the user out, and any other code shows the server
                // message through this class's onFail.
                if(projectInfoModel.getCode()==0){
                    miitProject = projectInfoModel.getData().getMiitProject();
                    miitProjectUnits = projectInfoModel.getData().getMiitProjectUnits();
                    miitContents = projectInfoModel.getData().getMiitContents();
                    // Only redraws when tab 0 is still selected, so the response does not
                    // overwrite another tab's content.
                    if (currentState == 0) setbasemessage();
                }else if(projectInfoModel.getCode()==401){
                    logout();
                }else{
                    // Calls the overridden onFail above, which runs the base handler and then
                    // shows a toast.
                    onFail(projectInfoModel.getMessage());
                }

            }
        }.monrecordinfo(dataBean.getId()+"",userid,token);
    }

    /**
     * The switch uses state, the tab index set by the order of titlelist. Tabs 0 to 3 redraw from
     * data already loaded. Tabs 4 and 5 send a new request on every tap. Responses fill the list
     * only if their tab is still selected when they arrive.
     */
    @Override
    public void clicklisnter(int Position, int state) {
        currentState = state;
        switch (state) {
            case 0:
                setbasemessage();
                break;
            case 1:
                project();
                break;
            case 2:
                parunit();
                break;
            case 3:
                properson();
                break;
            case 4:
                //检查记录
                new PageCheckHttp(userid, token, dataBean.getId() + "", "", "40", "1") {
                    @Override
                    public void onpagemodel(PageCheckModel pageCheckModel) {
                        super.onpagemodel(pageCheckModel);
                        // Drops the response if the user has switched to another tab while it was
                        // loading.
                        if (currentState != 4) return;
                        layout_base.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // On code 0 a new CheckMessageAdapter replaces whatever the shared list
                        // showed, and the empty view tracks whether any records came back.
                        if (pageCheckModel.getCode() == 0) {
                            List<PageCheckModel.DataBean> dataBeans = pageCheckModel.getData();
                            checkMessageAdapter = new CheckMessageAdapter(QualistDetailactivity.this, dataBeans);
                            recyclerView.setAdapter(checkMessageAdapter);
                            if(dataBeans.size()==0){
                                findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                            }else{
                                findViewById(R.id.ll_no).setVisibility(View.GONE);
                            }

                        } else if (pageCheckModel.getCode() == 401) {
                            logout();
                        } else {
                            // Other codes go to this class's onFail, which shows the message as a
                            // toast.
                            onFail(pageCheckModel.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtil.show(msg);
                    }
                }.execute();
                break;
            case 5:
                //整改记录
                Map<String, String> infomap = new HashMap<String, String>();
                infomap.put("userId", userId);
                infomap.put("token", token);
                infomap.put("projectId", dataBean.getId() + "");
                infomap.put("status", "6");
                // Registers a RefundListener on a new HttpUtils instance whose reund callback logs
                // the user out.
                new HttpUtils().setrefundlistener(new RefundListener() {
                    @Override
                    public void reund() {
                        logout();
                    }
                });
                // Posts to UrlCollection.recti() and parses the reply as AddReportModelNew; the
                // callbacks below draw only while tab 5 is selected.
                HttpUtils.post(this, UrlCollection.recti(), infomap, AddReportModelNew.class, new HttpUtils.ResultCallback<AddReportModelNew>() {
                    @Override
                    public void onSuccess(AddReportModelNew addReportModelNew) {
                        // Ignores a reply that arrives after the user has left tab 5; a non-zero
                        // code changes nothing on screen here.
                        if (currentState != 5) return;
                        if (addReportModelNew.getCode() == 0) {
                            layout_base.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Cleared first so that repeated taps on tab 5 do not keep items from
                            // an earlier response.
                            lists.clear();
                                for(int i=0;i<addReportModelNew.getData().getSubstances().size();i++){
                                    // Items with status 1 are left out; for example statuses 1, 2,
                                    // 1, 3 leave two items in the list.
                                    if (addReportModelNew.getData().getSubstances().get(i).getStatus() == 1) {
                                        continue;
                                    }else {
                                        lists.add(addReportModelNew.getData().getSubstances().get(i));
                                    }
                                }
                                if(lists.size()==0){
                                    findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                                }else{
                                    findViewById(R.id.ll_no).setVisibility(View.GONE);
                                }
                                // A new adapter is built on the shared lists field after the empty
                                // view has been set from its size.
                                reformAdapter = new ReformSubstanceAdapter(mActivity, lists);
                                recyclerView.setAdapter(reformAdapter);

                        }
                    }

                    @Override
                    public void onFail() {
                        // Like onSuccess, shows the failure only while tab 5 is still selected,
                        // through showRectiFail.
                        if (currentState == 5) showRectiFail("网络请求失败");
                    }
                });
                break;
        }
    }
}
