/*
 * Shows the detail screen of a past rectification report, with a notification tab and a
 * project-information tab. onCreate reads the history entry from the intent, sets up the title bar
 * and views, then sends two MonRecordHttp requests: a history-detail request for the entry's id
 * and a project-info request for its project id. The project-info callback fills fixed text fields
 * and builds grouped unit rows inside the build-unit layout. The two tab labels switch between the
 * project scroll view and the recycler view and swap their colours. initProjectInfo must run
 * before loadmessage, because the callback writes into the views it looks up.
 */
package com.galvalor.tong.Activity.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ReformSubstanceAdapter;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.HistoryDetailModel;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//整改报告历史详情
public class HistoryEditReportActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    private List<AddCheckEchoModel.Substance> lists = new ArrayList<>();
    private ReformSubstanceAdapter reformAdapter;
    /**
     * Entry passed under the "history" extra; its getId and getProjectId values key both requests,
     * so onCreate needs it present.
     */
    private HistoryModel.DataBean history;
    /**
     * Read from ConfigUtils in onCreate and passed as credentials to the project-info request.
     */
    private String userid;
    private String token;
    private TextView tv_notify;
    private TextView tv_projectInfo;
    private TextView text_pro_enginename;             //工程名称
    private TextView text_pro_engineaddress;          //项目地点
    private TextView text_pro_applynum;               //施工许可证号
    private TextView text_pro_enginetype;             //所属项目
    private TextView text_pro_workday;                //开工日期
    private TextView text_pro_finishday;              //竣工日期
    private TextView text_pro_buildunit;              //开发单位
    private TextView text_pro_chargeperson;           //负责人
    private TextView text_pro_telphone;               //电话
    private TextView text_pro_cardnum;                //身份证号
    private LinearLayout pro_buildunitlayout;         //工程单位布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("整改报告历史")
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
        // Read before historyDetail and loadmessage run, since both requests dereference it.
        history = (HistoryModel.DataBean) getIntent().getSerializableExtra("history");
        recyclerView = (RecyclerView) findViewById(R.id.addedit_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");
        tv_notify = (TextView) findViewById(R.id.tv_notify);
        tv_projectInfo = (TextView) findViewById(R.id.tv_projectInfo);

        // Views are looked up first so the asynchronous project-info callback has non-null fields
        // to fill.
        initProjectInfo();
        historyDetail();
        loadmessage();
        //通知
        tv_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notification tab: hides the project scroll view, shows the list and highlights
                // this label with the bar colour.
                findViewById(R.id.sl_projectInfo).setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tv_notify.setTextColor(getResources().getColor(R.color.bar));
                tv_projectInfo.setTextColor(getResources().getColor(R.color.textsearch));
            }
        });

        //工程信息
        tv_projectInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Project tab: the reverse of the notification tab, so exactly one of the two
                // panes is visible after each tap.
                findViewById(R.id.sl_projectInfo).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tv_projectInfo.setTextColor(getResources().getColor(R.color.bar));
                tv_notify.setTextColor(getResources().getColor(R.color.textsearch));
            }
        });
        //隐藏底部
        findViewById(R.id.layout_check).setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_edit;
    }

    /**
     * Sends the history-detail request for this entry, reading userId and token from ConfigUtils
     * again rather than from the fields.
     */
    void historyDetail() {
        new MonRecordHttp() {
            @Override
            public void onHistory(HistoryDetailModel data) {
            }
        }.history(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), String.valueOf(history.getId()));
    }
    /**
     * Looks up every project-info view once; loadmessage's callback only sets text on these
     * references.
     */
    private void initProjectInfo() {
            text_pro_enginename=(TextView)findViewById(R.id.pro_enginename);
            text_pro_engineaddress=(TextView)findViewById(R.id.pro_engineaddress);
            text_pro_applynum=(TextView)findViewById(R.id.pro_applynum);
            text_pro_enginetype=(TextView)findViewById(R.id.pro_enginetype);
            text_pro_workday=(TextView)findViewById(R.id.pro_workday);
            text_pro_finishday=(TextView)findViewById(R.id.pro_finishday);
            text_pro_buildunit=(TextView)findViewById(R.id.pro_buildunit);
            text_pro_chargeperson=(TextView)findViewById(R.id.pro_chargeperson);
            text_pro_telphone=(TextView)findViewById(R.id.pro_telphone);
            text_pro_cardnum=(TextView)findViewById(R.id.pro_cardnum);
            pro_buildunitlayout=(LinearLayout)findViewById(R.id.build_layout);
        }

        /**
         * Requests project info for the history entry's project; on code 0 it fills the fixed
         * fields and rebuilds the unit groups, on 401 it logs out, and any other code leaves the
         * views unchanged.
         */
        private void loadmessage() {
            // The request is sent by the monrecordinfo call with the project id, userid and token.
            new MonRecordHttp(){
                @Override
                public void projectinfo(ProjectInfoModel projectInfoModel) {
                    super.projectinfo(projectInfoModel);
                    if(projectInfoModel.getCode()==0){

                        ProjectInfoModel.DataBean data=projectInfoModel.getData();
                        ProjectInfoModel.DataBean.MiitProjectBean miitProjectBean=data.getMiitProject();
                        text_pro_enginename.setText(miitProjectBean.getProjectName());
                        text_pro_engineaddress.setText(miitProjectBean.getAddress());
                        // An empty check number is shown as the "暂无" placeholder instead of a
                        // blank field.
                        text_pro_applynum.setText(TextUtils.isEmpty(miitProjectBean.getCheckNo())?"暂无":miitProjectBean.getCheckNo());
                        text_pro_enginetype.setText(miitProjectBean.getCategoryName());
                        text_pro_workday.setText(StringUtils.timeStamp2Date3(miitProjectBean.getStartDate()+"",null));
                        // The end date is formatted only when present; a missing end date shows
                        // the placeholder.
                        text_pro_finishday.setText(miitProjectBean.getEndDate()!=null?StringUtils.timeStamp2Date3(miitProjectBean.getEndDate().toString(),null):"暂无");
                        List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> miitProjectUnitsBeanList=data.getMiitProjectUnits();
                        // Units are rebuilt only when the list is non-empty, so an empty or null
                        // list leaves whatever rows the layout already holds.
                        if(miitProjectUnitsBeanList!=null&&miitProjectUnitsBeanList.size()>0){
                            // Clears earlier rows so a repeated load does not duplicate groups.
                            pro_buildunitlayout.removeAllViews();
                            // Groups the remaining units by type name, each key mapping to the
                            // units of that type in response order.
                            Map<String, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean>> map = new HashMap<>();
                            for (final ProjectInfoModel.DataBean.MiitProjectUnitsBean mis : miitProjectUnitsBeanList) {

                                // Units with typeId 9 fill the fixed unit, person, phone and ID
                                // fields instead of joining a group; if several match, the last
                                // one's values stay. Contact data comes only from the first entry
                                // of that unit's list.
                                if (mis.getTypeId() == 9) {
                                    text_pro_buildunit.setText(mis.getUnitName());
                                    if (mis.getList() != null && mis.getList().size() > 0) {
                                        ProjectInfoModel.DataBean.MiitProjectUnitsBean.ListBean listBean = mis.getList().get(0);
                                        text_pro_chargeperson.setText(TextUtils.isEmpty(listBean.getName())?"暂无":listBean.getName());
                                        text_pro_telphone.setText(TextUtils.isEmpty(listBean.getTel())?"暂无":listBean.getTel());
                                        text_pro_cardnum.setText(TextUtils.isEmpty(listBean.getIdNo())?"暂无":listBean.getIdNo());
                                    }
                                } else {
                                    // Example: units A and B with type name X and C with type name
                                    // Y give X→[A, B] and Y→[C].
                                    if (map.containsKey(mis.getTypeName())) {
                                        //存在这个key
                                        List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> unitsBeanList = map.get(mis.getTypeName());
                                        unitsBeanList.add(mis);
                                        map.put(mis.getTypeName(), unitsBeanList);
                                    } else {//不存在这个key
                                        List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> unitsBeanList = new ArrayList<>();
                                        unitsBeanList.add(mis);
                                        map.put(mis.getTypeName(), unitsBeanList);
                                    }
                                }
                            }
                            // Groups are added in HashMap iteration order, which need not match
                            // the order the types arrived in.
                            for (Map.Entry<String, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean>> entry : map.entrySet()) {
                                String key = entry.getKey();
                                Log.d("keykeykeykeykeykey", String.valueOf(key));
                                List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> unisBeanLists = map.get(key);
                                Log.d("keykeykeykeykeykey", unisBeanLists.size() + "");
                                // One inflated promessage_text view per group: its label holds the
                                // type name and its inner layout holds one row per unit.
                                View view = LayoutInflater.from(HistoryEditReportActivity.this).inflate(R.layout.promessage_text, null, false);
                                TextView textView = (TextView) view.findViewById(R.id.promessage_text);
                                LinearLayout unitLayot = (LinearLayout) view.findViewById(R.id.layout_unit);
                                textView.setText(key);
                                unitLayot.removeAllViews();
                                // Row index within the group, used to mark the last row.
                                int i = 0;
                                for (ProjectInfoModel.DataBean.MiitProjectUnitsBean mis : unisBeanLists) {
                                    View view1 = LayoutInflater.from(HistoryEditReportActivity.this).inflate(R.layout.header_layoutbuild, null, false);
                                    TextView builname = (TextView) view1.findViewById(R.id.buildname);
                                    TextView buildname = (TextView) view1.findViewById(R.id.build_name);
                                    builname.setText("单位名称:");
                                    Log.d("mis.getUnitName()", String.valueOf(mis.getUnitName()));
                                    buildname.setText(mis.getUnitName());
                                    // Only the last row of each group shows layoutbuild_image;
                                    // with X→[A, B], B shows it and A does not.
                                    if (i == unisBeanLists.size() - 1) {
                                        ImageView iv = (ImageView) view1.findViewById(R.id.layoutbuild_image);
                                        iv.setVisibility(View.VISIBLE);
                                    }
                                    unitLayot.addView(view1);

                                    i++;
                                }
                                // The finished group view is attached to pro_buildunitlayout after
                                // all its rows are added.
                                pro_buildunitlayout.addView(view);
                            }
                        }
                    }else if(projectInfoModel.getCode()==401){
                        // Code 401 ends the session through BaseActivity's logout.
                        logout();
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    // Request failures are shown to the user as a toast with the failure message.
                    ToastUtil.show(msg);
                }
            }.monrecordinfo(String.valueOf(history.getProjectId()),userid,token);
        }
}
