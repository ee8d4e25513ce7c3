/*
 * Shows the details of one case, identified by the "id" intent extra, and lets the user approve or
 * reject it. init reads the "id" and "status" extras, binds the views and sets up grids and a
 * vertical list, and initAfterSetContentView wires the title bar and buttons before starting the
 * info request. The success callback fills the text fields, splits the case files into two grids,
 * and merges stripe and standard-content entries into standards grouped by standard id for
 * ProCheckAdapter. The audit request sent on a button click uses shid, which is stored only by
 * that same callback, so approving depends on the info request having succeeded first.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Adapter.ProCheckAdapter;
import com.galvalor.tong.Fragment.WorkFragment;
import com.galvalor.tong.Http.GetPuttedForwardAuditHttp;
import com.galvalor.tong.Http.GetPuttedForwardInfoHttp;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.GetPuttedForwardInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.Model.casestrip;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;

public class CaseDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TitleBuilder titleBuilder;
    private TextView et_rec_content;
    private TextView et_project_name;
    private TextView et_check_name;

    private TextView tv_name;
    private TextView tv_type;
    private TextView tv_gz_conten;
    private TextView tv_agree;
    private TextView tv_unagree;
    private LinearLayout ll_agree;
    /**
     * Copied from the "status" extra; only "2" shows the agree and disagree buttons.
     */
    private String status;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    /**
     * Holds only those standards that end up with a non-empty content list; it is handed to
     * ProCheckAdapter and stored in databean.
     */
    List<standard> standards2 = new ArrayList<standard>();
    private GetPuttedForwardInfoModel.DataBean databean;
    private TextView text_projecttv_name;
    private RelativeLayout relativeLayout;
    private RecyclerView layout_question;
    private TextView text_question;
    /**
     * Case id from the intent, sent with both the info and the audit request.
     */
    private String id;
    /**
     * Audit record id taken from the case's caseAudit in the info response; it remains null if
     * that object is absent.
     */
    private String shid;

    @Override
    protected int getLayoutId()

    {
        return R.layout.activity_case_detailctivity;
    }
    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_gz_conten = (TextView) findViewById(R.id.tv_gz_content);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_unagree = (TextView) findViewById(R.id.tv_unagree);
        ll_agree = (LinearLayout) findViewById(R.id.ll_agree);
        text_projecttv_name = (TextView) findViewById(R.id.projecttv_name);
        et_rec_content = (TextView) findViewById(R.id.et_rec_content);
        et_project_name = (TextView) findViewById(R.id.et_project_name);
        et_check_name = (TextView) findViewById(R.id.et_check_name);
        // Both file grids use four columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        recyclerView = (RecyclerView) findViewById(R.id.mGridView);

        recyclerView.setLayoutManager(gridLayoutManager);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);

        recyclerView2 = (RecyclerView) findViewById(R.id.mGridView2);

        recyclerView2.setLayoutManager(gridLayoutManager2);
        layout_question = (RecyclerView) findViewById(R.id.layout_recycleview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layout_question.setLayoutManager(mLayoutManager);
        relativeLayout = (RelativeLayout) findViewById(R.id.rel_checkname);
        text_question = (TextView) findViewById(R.id.text_question);
        // The "status" extra must be present, since equals is called on it directly.
        if (status.equals("2")) {
            ll_agree.setVisibility(View.VISIBLE);
        } else {
            ll_agree.setVisibility(View.GONE);
        }
        // The stored flag "1" shows the rel_checkname block; any other stored value hides it.
        if (ConfigUtils.getString(this, "ministryFlag").equals("1")) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("案例详情")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_agree.setOnClickListener(this);
        tv_unagree.setOnClickListener(this);
        // The case is fetched only after the click listeners and title are set, so it loads once
        // per creation of the activity.
        getPuttedForwardInfo();
    }
    private void getPuttedForwardInfo() {
        new GetPuttedForwardInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), id) {
            @Override
            public void onlogout() {
                super.onlogout();
                // A logout signal from the request ends the session through the base activity's
                // logout.
                logout();
            }

            @Override
            public void onSucess(GetPuttedForwardInfoModel model) {
                super.onSucess(model);
                // Kept so the grouped standards can be set on it and passed to ProCheckAdapter
                // below.
                databean = model.getData();
                // Server text is HTML-unescaped before it is shown, so entities such as &amp;
                // appear as plain characters.
                tv_name.setText(StringUtils.getText("案例名称：", StringEscapeUtils.unescapeHtml(model.getData().getCaseName())));
                tv_type.setText(StringUtils.getText("案例类型：", StringEscapeUtils.unescapeHtml(model.getData().getCaseTypeObj().getCaseName())));
                tv_gz_conten.setText(StringUtils.getText("案例描述：", StringEscapeUtils.unescapeHtml(model.getData().getCaseContent())));
                if (model.getData().getCategoryList() != null && model.getData().getCategoryList().size() > 0) {
                    String categoryname = "";
                    for (CaseTypeModel.DataBean.ProjectCategoriesBean listbean : model.getData().getCategoryList()) {
                        // Names are joined with a comma after each one, so categories A and B show
                        // as "A,B,". The label is left untouched when the list is null or empty.
                        categoryname += listbean.getCategoryName() + ",";
                    }
                    text_projecttv_name.setText(StringUtils.getText("工程类别：", categoryname));
                }
                List<GridViewImageModel> sfList = model.getData().getSfList();
                List<AddReportModel.DataBean.violation.FilesBean> list = new ArrayList<>();
                List<AddReportModel.DataBean.violation.FilesBean> list2 = new ArrayList<>();
                if (sfList != null && sfList.size() > 0) {
                    for (GridViewImageModel newModel : sfList) {
                        AddReportModel.DataBean.violation.FilesBean newModels = new AddReportModel.DataBean.violation.FilesBean();
                        newModels.setFileName(newModel.getFileName());
                        newModels.setSuffixName(newModel.getSuffixName());
                        newModels.setFileUrl(newModel.getProjectFileUrl());
                        newModels.setThumbnailUrl(newModel.getThumbnailUrl());
                        // projectFileSize must be a decimal integer string, since parseInt throws
                        // NumberFormatException otherwise.
                        newModels.setFileSize(Integer.parseInt(newModel.getProjectFileSize()));
                        // Files with fileType "1" go to the first grid and every other type, null
                        // included, goes to the second. Neither grid gets an adapter when sfList
                        // is null or empty.
                        if (TextUtils.equals(newModel.getFileType(), "1")) {
                            list.add(newModels);
                        } else {
                            list2.add(newModels);
                        }
                    }
                    FileAdapter adapter = new FileAdapter(CaseDetailActivity.this, list);
                    recyclerView.setAdapter(adapter);
                    FileAdapter adapter2 = new FileAdapter(CaseDetailActivity.this, list2);
                    recyclerView2.setAdapter(adapter2);
                }
                // Stripe entries and standard-content entries are flattened into one list of
                // standard objects so they can be grouped together by standard id.
                List<standard> standards = new ArrayList<standard>();
                if (model.getData().getStripeList() != null && model.getData().getStripeList().size() > 0) {
                    for (casestrip casestrip : model.getData().getStripeList()) {
                        standard standard = new standard();
                        standard.setStandardid(casestrip.getStandardId());
                        standard.setStandardName(casestrip.getStandardName());
                        standard.setId(casestrip.getId());
                        // Stripe entries have no separate title, so their content is used as the
                        // title too.
                        standard.setTitle(casestrip.getContent());
                        standard.setContent(casestrip.getContent());
                        standards.add(standard);
                    }
                }
                if (model.getData().getStandardContentList() != null && model.getData().getStandardContentList().size() > 0) {
                    for (casestandard casestandard : model.getData().getStandardContentList()) {
                        standard standard = new standard();
                        standard.setStandardid(casestandard.getStandardId());
                        standard.setStandardName(casestandard.getStandardName());
                        standard.setId(casestandard.getId());
                        standard.setContent(casestandard.getContent());
                        standard.setTitle(casestandard.getTitle());
                        standards.add(standard);
                    }
                }
                // Groups rule items by standard id as a string key; each standard adds one item
                // holding its id and title. With ids 5, 5 and 7 in entries a, b and c, the map
                // becomes "5" to [a, b] and "7" to [c].
                Map<String, List<standard.standardlist>> map = new HashMap<String, List<standard.standardlist>>();
                for (standard s : standards) {
                    if (map.get("" + s.getStandardid()) != null) {
                        //存在
                        standard.standardlist standardlist = new standard.standardlist();
                        standardlist.setId(s.getId());
                        standardlist.setTitle(s.getTitle());
                        List<standard.standardlist> standardrules = map.get("" + s.getStandardid());
                        standardrules.add(standardlist);
                        map.put("" + s.getStandardid(), standardrules);
                    } else {
                        //不存在
                        List<standard.standardlist> standardrules = new ArrayList<standard.standardlist>();
                        standard.standardlist standardlist = new standard.standardlist();
                        standardlist.setId(s.getId());
                        standardlist.setTitle(s.getTitle());
                        standardrules.add(standardlist);
                        map.put("" + s.getStandardid(), standardrules);
                    }
                }
                // For each id, only the first standard in list order with that id receives the
                // whole group, and the break stops later matches, so ids 5, 5 and 7 attach [a, b]
                // to the first 5 entry and [c] to the 7 entry.
                for (String key : map.keySet()) {
                    for (standard s : standards) {
                        if (key.equals("" + s.getStandardid())) {
                            List<standard.standardlist> standardrules = map.get(key);
                            if (s.getStandardContentList() != null) {
                                s.getStandardContentList().addAll(standardrules);
                            } else {
                                List<standard.standardlist> lists = new ArrayList<standard.standardlist>();
                                lists.addAll(standardrules);
                                s.setStandardContentList(standardrules);
                            }
                            break;
                        }
                    }
                }
                // Filters out standards whose content list is null or empty, which includes
                // entries that shared an id with an earlier standard and got no group.
                for (standard ss : standards) {
                    if (ss.getStandardContentList() != null && ss.getStandardContentList().size() > 0) {
                        standards2.add(ss);
                    }
                }
                databean.setStandardList(standards2);
                if (standards.size() > 0) {

                }
                // With no grouped standards, the question label shows a placeholder instead.
                if (databean.getStandardList() == null || databean.getStandardList().size() == 0) {
                    text_question.setText("问题依据：\n\n暂无");
                }
                ProCheckAdapter proCheckAdapter = new ProCheckAdapter(CaseDetailActivity.this, standards2);
                // The adapter also receives databean, which now carries the filtered standards
                // list.
                proCheckAdapter.setIsvisible(true);
                proCheckAdapter.setDatabean(databean);
                layout_question.setAdapter(proCheckAdapter);
                // Empty or null feedback, project name and unit name each show the placeholder
                // "暂无".
                et_rec_content.setText(StringUtils.getText("整改情况：", TextUtils.isEmpty(model.getData().getFeedback()) ? "暂无" : model.getData().getFeedback()));
                et_project_name.setText(StringUtils.getText("项目名称：", TextUtils.isEmpty(model.getData().getProjectName()) ? "暂无" : model.getData().getProjectName()));
                et_check_name.setText(StringUtils.getText("责任单位：", TextUtils.isEmpty(model.getData().getUnitName()) ? "暂无" : model.getData().getUnitName()));
                // shid is stored only when the response carries a caseAudit; the audit buttons
                // pass whatever shid holds.
                if(model.getData().getCaseAudit()!=null){
                    shid = model.getData().getCaseAudit().getId() + "";
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }
    @Override
    public void onClick(View v) {
        // Agree sends audit type "2" and disagree sends "3"; both use the same request.
        switch (v.getId()) {
            case R.id.tv_agree:
                getPuttedForwardAudit("2");
                break;
            case R.id.tv_unagree:
                getPuttedForwardAudit("3");
                break;
        }
    }
    private void getPuttedForwardAudit(String type) {
        // Sends shid, the chosen type and the case id with the stored user credentials.
        new GetPuttedForwardAuditHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), shid, type, id) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                ToastUtil.show("提交成功");
                // After a successful audit, a WorkFragment.Event is posted to EventBus subscribers
                // and the screen closes.
                EventBus.getDefault().post(new WorkFragment.Event());
                finish();
            }

            @Override
            public void onFail() {
                // Failure only runs the base handling; the screen stays open so the user can try
                // again.
                super.onFail();
            }
        }.execute();
    }
}
