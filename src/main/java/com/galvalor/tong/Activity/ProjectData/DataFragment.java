/*
 * Shows a project's document forms as rows in three lists, loaded once each time the view is set
 * up. The fragment is built by startFragment with a project id in its arguments. initView binds
 * each list view to an adapter over its own ArrayList and then calls getData, which posts that id
 * to the files endpoint. On success, each returned bean is routed by its file code into one of the
 * three lists as a DreamModel whose click listener opens the matching screen, and then all three
 * adapters are refreshed together. The fragment also registers itself as the refund listener, and
 * its reund callback asks the hosting activity to log out.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvalor.tong.Activity.ConstructionLog.ConstructionLogListActivity;
import com.galvalor.tong.Activity.OverEngineering.OverEngineerRecordActivity;
import com.galvalor.tong.Activity.SupervisionLog.SupervisionLogListActivity;
import com.galvalor.tong.Activity.SupervisionRecord.SupervisionRecordListsActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements RefundListener so that getData can pass this fragment to HttpUtils.setrefundlistener;
 * the one callback, reund, is at the end of the class.
 */
public class DataFragment extends BaseFragment implements RefundListener {

    /**
     * Each view has a fixed role: mListView1 shows the rows routed to list1, mListView2 those
     * routed to list2 and mListView3 those routed to list3. Which file code lands in which list is
     * decided only by the switch in getData.
     */
    private NoScrollListView mListView1, mListView2, mListView3;

    /**
     * Each adapter is built in initView from the list with the same number, and getData calls
     * notifyDataSetChanged on all three after it has added rows to those lists.
     */
    private DreamListAdapter adapter1, adapter2, adapter3;
    /**
     * These lists start empty in initView and are only appended to, inside the onSuccess callback
     * of getData.
     */
    private ArrayList<DreamModel> list1, list2, list3;

    /**
     * Stores the project id in the arguments bundle under the key "id", which getData reads back
     * through getArguments(). The fragment must be created through this method, because a fragment
     * made with the bare constructor has no arguments bundle, and getArguments() returns null for
     * it.
     */
    public static DataFragment startFragment(String id) {
        DataFragment fragment = new DataFragment();
        Bundle bundle = new Bundle();
        // The key "id" must stay the same as the key read in getData, or the request is sent with
        // a null projectId.
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the three views with ids mListView1, mListView2 and mListView3,
        // which initView looks up.
        return R.layout.fragment_list_data;
    }

    @Override
    protected void initView(View view) {
        // The order of steps here matters: find the views, create the lists, build the adapters
        // over the lists, attach the adapters, and only then call getData. The success callback
        // writes into list1 to list3 and notifies adapter1 to adapter3, so all of them must
        // already exist.
        mListView1 = view.findViewById(R.id.mListView1);
        mListView2 = view.findViewById(R.id.mListView2);
        mListView3 = view.findViewById(R.id.mListView3);

        // New lists are created each time initView runs, together with new adapters, so a
        // recreated view starts from empty rows and does not add duplicates to rows from an
        // earlier load.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();

        adapter1 = new DreamListAdapter(list1, mContext);
        adapter2 = new DreamListAdapter(list2, mContext);
        adapter3 = new DreamListAdapter(list3, mContext);

        mListView1.setAdapter(adapter1);
        mListView2.setAdapter(adapter2);
        mListView3.setAdapter(adapter3);

        // The request is started after the adapters are attached, so the three lists show empty
        // until onSuccess fills them.
        getData();
    }

    /**
     * Shows a loading dialog, posts the project id and, on success, turns every returned bean with
     * a known file code into one clickable row in list1, list2 or list3. Beans with an unknown
     * code produce no row.
     */
    private void getData() {
        // Declared final so that both callbacks can reach the dialog. It is dismissed in
        // onSuccess, after the refresh, and in onFail, so either outcome of the request closes it.
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        // Final so that the anonymous callback can capture it. This is the value startFragment
        // stored in the arguments.
        final String id = getArguments().getString("id");

        // The request body holds a single pair, projectId mapped to the id from the arguments.
        Map<String, String> map = new HashMap<>();
        map.put("projectId", id);
        // A separate HttpUtils instance is created here only to register this fragment as its
        // refund listener, while the request itself goes through the static post method.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        // The response is parsed into ProjectFilesModel and handed to the ResultCallback, which
        // gets onSuccess with the model or onFail.
        HttpUtils.post(mContext, UrlCollection.files(), map, ProjectFilesModel.class, new HttpUtils.ResultCallback<ProjectFilesModel>() {
            @Override
            public void onSuccess(ProjectFilesModel response) {
                // Beans are handled in response order, so the order of rows within each list
                // follows the server's order and not the order of the case labels. For example, if
                // the response lists 10024 before 10023, the row for 10024 comes first in list1.
                for (int i = 0; i < response.getData().size(); i++) {

                    // Declared final inside the loop so that each anonymous listener captures its
                    // own bean, not whichever bean the loop reached last.
                    final ProjectFilesModel.Bean bean = response.getData().get(i);
                    // The project id is written into the bean before the row is built, so every
                    // screen that receives the bean gets the requested project id. The listeners
                    // for 10027, 10047, 10048 and 10049 read only this id back through
                    // getProjectId.
                    bean.setProjectId(id);
                    // The switch on the String compares whole strings with equals, so "10010" and
                    // "1001" are different codes. A code with no case, such as "10043", is skipped
                    // without a row, and a null file code makes the switch throw a
                    // NullPointerException.
                    switch (bean.getFileCode()) {
                        // Codes 1002 to 10017 all go to list1, use 1 as the fifth DreamModel
                        // argument and open a screen through that screen's static startActivity
                        // with the context and the bean.
                        case "1002"://工程说明
                            // The DreamModel arguments are 9, the row label, a flag, the form
                            // status from the bean, 1 or 2, and the click listener. In this file
                            // the fifth argument is 1 for rows that open a screen of their own and
                            // 2 for rows that open AuditHistoryActivity,
                            // OverEngineerRecordActivity or one of the log and record lists. The
                            // flag is true only for codes 10047 and 10049.
                            list1.add(new DreamModel(9, "工程说明", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    ProjectExplainActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "1003"://开工报告
                            list1.add(new DreamModel(9, "开工报告", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    StartReportActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "1004"://工程量总表
                            list1.add(new DreamModel(9, "工程量总表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    WorksFormActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "1005"://已安装设备明细表
                            list1.add(new DreamModel(9, "已安装设备明细表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    InstallEquipmentActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "1006"://重大工程质量事故表
                            list1.add(new DreamModel(9, "重大工程质量事故表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    MajorProjectActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "1007"://初验申请
                            list1.add(new DreamModel(9, "初验申请", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    CheckApplyActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "1008"://交接书
                            list1.add(new DreamModel(9, "交接书", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    HandoverActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "1009"://初步验收纪要
                            list1.add(new DreamModel(9, "初步验收纪要", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    EarlyAcceptActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        // After "1009" the codes continue as "10010", "10011" and so on, not as
                        // "1010", so a new case must use the exact string the server sends.
                        case "10010"://竣工验收申请
                            list1.add(new DreamModel(9, "竣工验收申请", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    CompleteApplyActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10011"://竣工验收纪要
                            list1.add(new DreamModel(9, "竣工验收纪要", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    CompleteSummaryActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10012"://验收证书
                            list1.add(new DreamModel(9, "验收证书", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AcceptCertificateActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10013"://保修证书
                            list1.add(new DreamModel(9, "保修证书", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    GuaranteeCertificateActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10014"://竣工图纸
                            list1.add(new DreamModel(9, "竣工图纸", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    CompleteDrawingActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10015"://工程测试资料
                            list1.add(new DreamModel(9, "工程测试资料", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    ProjectTestActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10016"://竣工技术文件分发表
                            list1.add(new DreamModel(9, "竣工技术文件分发表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    CompleteFileActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10017"://工程结算定案文件
                            list1.add(new DreamModel(9, "工程结算定案文件", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    ProjectSettlementActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        // From 10018 on, list1 rows use 2 as the fifth argument and open
                        // AuditHistoryActivity, passing a title string along with the bean.
                        case "10018"://安全交底记录
                            list1.add(new DreamModel(9, "安全交底记录", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    // The title given to AuditHistoryActivity is its own literal
                                    // and is separate from the row label, so editing the label
                                    // does not change what the history screen receives.
                                    AuditHistoryActivity.startActivity(mContext, "安全交底记录", bean);
                                }
                            }));
                            break;
                        case "10019"://安全培训记录
                            list1.add(new DreamModel(9, "安全培训记录", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "安全培训记录", bean);
                                }
                            }));
                            break;
                        case "10020"://工程款支付申请表
                            list1.add(new DreamModel(9, "工程款支付申请表", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "工程款支付申请表", bean);
                                }
                            }));
                            break;
                        case "10021"://进场主要器材，设备检验表
                            list1.add(new DreamModel(9, "进场主要器材，设备检验表", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "进场主要器材、设备检查表", bean);
                                }
                            }));
                            break;
                        case "10022"://人员变更申请(审批)表
                            list1.add(new DreamModel(9, "人员变更申请(审批)表", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    // The "(施工)" suffix separates this form from codes 10039 and
                                    // 10042. Those share the same row label but pass "(监理)" and
                                    // "(设计)" instead, so the three are told apart only by this
                                    // argument.
                                    AuditHistoryActivity.startActivity(mContext, "人员变更申请(审批)表(施工)", bean);
                                }
                            }));
                            break;
                        // Case 10026 comes before 10024 and 10023 in the switch, but a String
                        // switch picks a case by equality, so the order of the cases changes
                        // neither which rows are built nor their order.
                        case "10026"://安全生产检查记录表
                            list1.add(new DreamModel(9, "安全生产检查记录表", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "安全生产检查记录表", bean);
                                }
                            }));
                            break;
                        case "10024"://复工报告
                            list1.add(new DreamModel(9, "复工报告", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "复工报告", bean);
                                }
                            }));
                            break;
                        case "10023"://停工报告
                            list1.add(new DreamModel(9, "停工报告", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "停工报告", bean);
                                }
                            }));
                            break;
                        case "10025"://设计变更
                            list1.add(new DreamModel(9, "设计变更", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "设计变更", bean);
                                }
                            }));
                            break;
                        // Code 10027 has no static starter. It builds an Intent carrying the
                        // project id under "id" and the string "2" under "isModify", and starts it
                        // with the fragment's own startActivity.
                        case "10027":
                            list1.add(new DreamModel(9,"隐蔽工程随工验收签证", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    Intent intent = new Intent(mContext, OverEngineerRecordActivity.class);
                                    intent.putExtra("id", bean.getProjectId());
                                    intent.putExtra("isModify", "2");
                                    startActivity(intent);
                                }
                            }));
                            break;
                        // Code 10046 is the first routed to list2. Together with 10028 to 10040,
                        // 10048 and 10049 it makes up everything mListView2 shows.
                        case "10046"://监理周报
                            list2.add(new DreamModel(9, "监理周报", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "监理周报", bean);
                                }
                            }));
                            break;
                        // Codes 10028 to 10035 switch back to 1 as the fifth argument and open
                        // screens of their own with the bean, like the 1002 to 10017 rows in
                        // list1.
                        case "10028"://监理技术文件分发表
                            list2.add(new DreamModel(9, "监理技术文件分发表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    SupervisorFileActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10029"://监理细则
                            list2.add(new DreamModel(9, "监理细则", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    SupervisorDetailedActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10030"://工程竣工文件审查意见表
                            list2.add(new DreamModel(9, "工程竣工文件审查意见表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    CompleteFileCheckActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10031"://工程预(结)算监理工程师审查意见表
                            list2.add(new DreamModel(9, "工程预(结)算监理工程师审查意见表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    ProjectEngineerActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10032"://工程遗留问题跟踪表
                            list2.add(new DreamModel(9, "工程遗留问题跟踪表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    ProjectProblemTrackActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10033"://工程交工文件审查意见表
                            list2.add(new DreamModel(9, "工程交工文件审查意见表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    ProjectFileAuditActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10034"://监理总结
                            list2.add(new DreamModel(9, "监理总结", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    SupervisorSummaryActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        case "10035"://保修期质量跟踪记录表
                            list2.add(new DreamModel(9, "保修期质量跟踪记录表", false, bean.getFormStatus(), 1, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    GuaranteeTrackActivity.startActivity(mContext, bean);
                                }
                            }));
                            break;
                        // Codes 10036 to 10040 return to list2 rows with 2 as the fifth argument
                        // that open AuditHistoryActivity with a title.
                        case "10036"://工地会议记录
                            list2.add(new DreamModel(9, "工地会议记录", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "工地会议记录", bean);
                                }
                            }));
                            break;
                        case "10037"://工程款支付证书
                            list2.add(new DreamModel(9, "工程款支付证书", false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "工程款支付证书", bean);
                                }
                            }));
                            break;
                        case "10038":
                            list2.add(new DreamModel(9, "监理工程师通知单",
                                    false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "监理工程师通知单", bean);
                                }
                            }));
                            break;
                        case "10039":
                            list2.add(new DreamModel(9, "人员变更申请(审批)表",
                                    false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "人员变更申请(审批)表(监理)", bean);
                                }
                            }));
                            break;
                        case "10040":
                            list2.add(new DreamModel(9, "施工单位资质资格审查意见表",
                                    false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "施工单位资质资格审查意见表", bean);
                                }
                            }));
                            break;
                        // Only codes 10041 and 10042 feed list3, so mListView3 stays empty when
                        // the response contains neither.
                        case "10041":
                            list3.add(new DreamModel(9, "设计交底",
                                    false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "设计交底", bean);
                                }
                            }));
                            break;
                        case "10042"://人员变更申请(审批)表
                            list3.add(new DreamModel(9, "人员变更申请(审批)表",
                                    false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    AuditHistoryActivity.startActivity(mContext, "人员变更申请(审批)表(设计)", bean);
                                }
                            }));
                            break;
                        // Codes 10049 and 10048 go to list2 but open list screens. They pass the
                        // project id and the literal "2" rather than the bean, so no other field
                        // of the bean reaches those screens.
                        case "10049":
                            list2.add(new DreamModel(9, "监理日志",
                                    true, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    SupervisionLogListActivity.startActivity(mContext, bean.getProjectId(), "2");
                                }
                            }));
                            break;
                        case "10048":
                            list2.add(new DreamModel(9, "监理记录",
                                    false, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    SupervisionRecordListsActivity.startActivity(mContext, bean.getProjectId(), "2");
                                }
                            }));
                            break;
                        // Code 10047 is the only code after 10027 that is routed to list1. Like
                        // 10049, it is built with the flag true and opens a list screen with the
                        // project id and "2".
                        case "10047":
                            list1.add(new DreamModel(9, "施工日志",
                                    true, bean.getFormStatus(), 2, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    ConstructionLogListActivity.startActivity(mContext, bean.getProjectId(), "2");
                                }
                            }));
                            break;
                    }

                }
                // Each adapter is notified once, after the whole loop, rather than once per added
                // row. All three are refreshed even if some lists received no rows.
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                // The dialog is closed only after the rows have been handed to the adapters, so it
                // covers both the parsing and the refresh.
                loadingDialog.dismiss();
            }

            @Override
            public void onFail() {
                // Failure only closes the dialog. The lists keep what they held, which is nothing
                // on a first load, and this callback shows no message.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Casts the hosting activity to ProjectDataDetailActivity and calls its logout. The fragment
     * therefore must be hosted by that activity, or the cast throws a ClassCastException.
     */
    @Override
    public void reund() {
        ((ProjectDataDetailActivity) getActivity()).logout();
    }
}
