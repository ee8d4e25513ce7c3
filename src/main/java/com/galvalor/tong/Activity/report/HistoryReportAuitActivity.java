/*
 * Shows a rectification-report audit history entry with two tabs: project information and check
 * details. onCreate binds the views, starts on the check tab with the project panel and check
 * layout hidden, and sends a history request. Tapping a tab label swaps colours and visibility.
 * The project tab fetches project info and rebuilds the unit rows on every tap, and the check tab
 * sends the history request again. All requests use ids from the "history" extra and the
 * userId/token stored in ConfigUtils.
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

/**
 * Acts as the click listener for the two tab labels, tv_monproject and tv_moncheck.
 */
public class HistoryReportAuitActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;

    private ReformSubstanceAdapter reformAdapter;

    private RecyclerView auit_recycleview;

    private List<AddCheckEchoModel.Substance> lists = new ArrayList<>();
    private LinearLayout layout_message;

    private TextView text_pro_enginename;
    private TextView text_pro_engineaddress;
    private TextView text_pro_applynum;
    private TextView text_pro_enginetype;
    private TextView text_pro_workday;
    private TextView text_pro_finishday;
    private TextView text_pro_buildunit;
    private TextView text_pro_chargeperson;
    private TextView text_pro_telphone;
    private TextView text_pro_cardnum;
    /**
     * Container rebuilt by loadmessage with one inflated group per unit type name, covering every
     * unit type except 9.
     */
    private LinearLayout pro_buildunitlayout;
    private TextView text_message;
    private TextView text_check;
    private String userid;
    private String token;
    /**
     * Archived entry from the "history" extra. loadmessage reads its project id and historyDetail
     * reads its id, so it must be present.
     */
    private HistoryModel.DataBean history;
    private LinearLayout check_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_reportauit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(HistoryReportAuitActivity.this)
                .setTitleText("整改报告审核历史")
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
        auit_recycleview = (RecyclerView) findViewById(R.id.mListView);
        layout_message = (LinearLayout) findViewById(R.id.message_layout);
        text_pro_enginename = (TextView) findViewById(R.id.pro_enginename);
        text_pro_engineaddress = (TextView) findViewById(R.id.pro_engineaddress);
        text_pro_applynum = (TextView) findViewById(R.id.pro_applynum);
        text_pro_enginetype = (TextView) findViewById(R.id.pro_enginetype);
        text_pro_workday = (TextView) findViewById(R.id.pro_workday);
        text_pro_finishday = (TextView) findViewById(R.id.pro_finishday);
        text_pro_buildunit = (TextView) findViewById(R.id.pro_buildunit);
        text_pro_chargeperson = (TextView) findViewById(R.id.pro_chargeperson);
        text_pro_telphone = (TextView) findViewById(R.id.pro_telphone);
        text_pro_cardnum = (TextView) findViewById(R.id.pro_cardnum);
        pro_buildunitlayout = (LinearLayout) findViewById(R.id.build_layout);
        text_message = (TextView) findViewById(R.id.tv_monproject);
        text_check = (TextView) findViewById(R.id.tv_moncheck);
        text_message.setOnClickListener(this);
        text_check.setOnClickListener(this);
        history = (HistoryModel.DataBean) getIntent().getSerializableExtra("history");
        // Both credentials fall back to null when nothing is stored.
        userid = ConfigUtils.getString(mContext, "userId", null);
        token = ConfigUtils.getString(mContext, "token", null);
        // Starting state: project panel hidden, list visible, matching the check tab.
        layout_message.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HistoryReportAuitActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        auit_recycleview.setLayoutManager(linearLayoutManager);
        auit_recycleview.setVisibility(View.VISIBLE);
        check_layout = (LinearLayout) findViewById(R.id.layout_check);
        check_layout.setVisibility(View.GONE);
        historyDetail();
    }

    @Override
    public void onClick(View view) {
        // The selected label gets the bar colour and the other gets textsearch, then the panels
        // swap visibility. Project info is fetched again on each tap, not cached.
        if (view.getId() == R.id.tv_monproject) {
            text_message.setTextColor(getResources().getColor(R.color.bar));
            text_check.setTextColor(getResources().getColor(R.color.textsearch));
            layout_message.setVisibility(View.VISIBLE);
            auit_recycleview.setVisibility(View.GONE);
            loadmessage();
        } else if (view.getId() == R.id.tv_moncheck) {
            text_message.setTextColor(getResources().getColor(R.color.textsearch));
            text_check.setTextColor(getResources().getColor(R.color.bar));
            layout_message.setVisibility(View.GONE);
            auit_recycleview.setVisibility(View.VISIBLE);
            historyDetail();
        }
    }

    /**
     * Fetches project info for the history entry's project and fills the project panel. Code 401
     * logs out; any code other than 0 or 401 leaves the panel unchanged.
     */
    private void loadmessage() {
        new MonRecordHttp() {

            @Override
            public void projectinfo(ProjectInfoModel p) {
                super.projectinfo(p);
                if (p.getCode() == 0) {
                    ProjectInfoModel.DataBean dataBeans = p.getData();
                    ProjectInfoModel.DataBean.MiitProjectBean miitpro = dataBeans.getMiitProject();
                    text_pro_enginename.setText(miitpro.getProjectName());
                    text_pro_engineaddress.setText(miitpro.getAddress());
                    text_pro_applynum.setText(TextUtils.isEmpty(miitpro.getCheckNo()) ? "暂无" : miitpro.getCheckNo());
                    text_pro_enginetype.setText(miitpro.getCategoryName());
                    // The start date is turned into a string and then formatted by
                    // timeStamp2Date3. A null end date shows "暂无" instead.
                    text_pro_workday.setText(StringUtils.timeStamp2Date3(miitpro.getStartDate() + "", null));
                    text_pro_finishday.setText(miitpro.getEndDate() != null ? StringUtils.timeStamp2Date3(miitpro.getEndDate().toString(), null) : "暂无");
                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> miitlist = dataBeans.getMiitProjectUnits();
                    // With a null or empty unit list, views built by an earlier tap are left in
                    // place.
                    if (miitlist != null && miitlist.size() > 0) {
                        // Clearing first keeps repeated taps from stacking duplicate groups.
                        pro_buildunitlayout.removeAllViews();
                        HashMap<String, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean>> hashMap = new HashMap<>();
                        for (ProjectInfoModel.DataBean.MiitProjectUnitsBean mis : miitlist) {
                            // The unit with type 9 fills the fixed build-unit fields, using its
                            // first contact for person, phone and id number. Every other unit is
                            // grouped by type name.
                            if (mis.getTypeId() == 9) {
                                text_pro_buildunit.setText(mis.getUnitName());
                                if (mis.getList() != null) {
                                    if (mis.getList().size() > 0) {
                                        ProjectInfoModel.DataBean.MiitProjectUnitsBean.ListBean listBean = mis.getList().get(0);
                                        text_pro_chargeperson.setText(TextUtils.isEmpty(listBean.getName()) ? "暂无" : listBean.getName());
                                        text_pro_telphone.setText(TextUtils.isEmpty(listBean.getTel()) ? "暂无" : listBean.getTel());
                                        text_pro_cardnum.setText(TextUtils.isEmpty(listBean.getIdNo()) ? "暂无" : listBean.getIdNo());
                                    }
                                }
                            } else {
                                // Example: units A (type X), B (type Y) and C (type X) give X →
                                // [A, C] and Y → [B].
                                if (hashMap.containsKey(mis.getTypeName())) {
                                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> list = hashMap.get(mis.getTypeName());
                                    list.add(mis);
                                    hashMap.put(mis.getTypeName(), list);
                                } else {
                                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> list = new ArrayList<>();
                                    list.add(mis);
                                    hashMap.put(mis.getTypeName(), list);
                                }
                            }
                        }
                        // HashMap iteration order is unspecified, so groups may appear in a
                        // different order from the response.
                        for (Map.Entry<String, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean>> entry : hashMap.entrySet()) {
                            String key = entry.getKey();
                            Log.d("keykeykeykeykeykey", String.valueOf(key));
                            List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> values = hashMap.get(key);
                            Log.d("keykeykeykeykeykey", values.size() + "");
                            // Each group inflates a titled block and adds one header_layoutbuild
                            // row per unit inside layout_unit.
                            View view = LayoutInflater.from(HistoryReportAuitActivity.this).inflate(R.layout.promessage_text, null, false);
                            TextView tv = (TextView) view.findViewById(R.id.promessage_text);
                            LinearLayout lyaout = (LinearLayout) view.findViewById(R.id.layout_unit);
                            tv.setText(key);
                            lyaout.removeAllViews();
                            int i = 0;
                            for (ProjectInfoModel.DataBean.MiitProjectUnitsBean mis : values) {
                                View newview = LayoutInflater.from(HistoryReportAuitActivity.this)
                                        .inflate(R.layout.header_layoutbuild, null, false);
                                TextView tv2 = (TextView) newview.findViewById(R.id.buildname);
                                TextView tv3 = (TextView) newview.findViewById(R.id.build_name);
                                tv2.setText("单位名称:");
                                Log.d("mis.getUnitName()", String.valueOf(mis.getUnitName()));
                                tv3.setText(mis.getUnitName());
                                // Only the last row of a group shows layoutbuild_image; in a group
                                // of 3 rows, that is when i is 2.
                                if (i == values.size() - 1) {
                                    ImageView imageView = (ImageView) newview.findViewById(R.id.layoutbuild_image);
                                    imageView.setVisibility(View.VISIBLE);
                                }
                                lyaout.addView(newview);
                                i++;
                            }
                            pro_buildunitlayout.addView(view);
                        }
                    }
                } else if (p.getCode() == 401) {
                    logout();
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                ToastUtil.show(e);
            }
        }.monrecordinfo(history.getProjectId() + "", userid, token);

    }

    /**
     * Sends the history request for the archived entry's id using the stored credentials.
     */
    void historyDetail() {
        new MonRecordHttp() {
            @Override
            public void onHistory(HistoryDetailModel historyDetailModel) {

            }
        }.history(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), String.valueOf(history.getId()));
    }

}
