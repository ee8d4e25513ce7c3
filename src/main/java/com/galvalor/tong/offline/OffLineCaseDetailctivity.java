/*
 * Shows one case's details and lets a reviewer approve or reject it. After the layout is set,
 * getPuttedForwardInfo fills the screen either from the server, when a network is available, or
 * from the serialized case passed in the intent. Both paths group the case's rule items by
 * standard into the shared standards2 list, which backs the ProCheckAdapter question list and is
 * also set on databean. The agree and disagree buttons call getPuttedForwardAudit with codes "2"
 * and "3", sending the audit id shid that only the online path fills, and close the screen once
 * the request succeeds.
 */
package com.galvalor.tong.offline;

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
import com.galvalor.tong.Http.GetPuttedForwardAuditHttp;
import com.galvalor.tong.Http.GetPuttedForwardInfoHttp;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.GetPuttedForwardInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.cases;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.Model.casestrip;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 案件详情
 */
public class OffLineCaseDetailctivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_agree;
    private RelativeLayout relativeLayout;
    private TextView tv_gz_conten, tv_agree, tv_unagree,text_projecttv_name, et_rec_content, et_project_name, et_check_name;
    private RecyclerView recyclerView, recyclerView2;
    private TextView tv_name;
    private TextView tv_type, text_question;
    private TitleBuilder titleBuilder;
    /**
     * Case id from the "id" intent extra; it keys the detail request and is sent again with the
     * audit request.
     */
    private String id;
    /**
     * Intent extra "status"; init calls equals on it, so the extra must be present, and only the
     * value "2" reveals the agree/disagree bar.
     */
    private String status;
    /**
     * Detail model handed to the question adapter: the server's data object online, a new empty
     * one offline; both paths set its standard list to standards2.
     */
    private GetPuttedForwardInfoModel.DataBean databean;
    private RecyclerView layout_question;
    /**
     * Id of the case's audit record, taken from getCaseAudit() on a successful online load;
     * otherwise it stays null and is passed as is to the audit request.
     */
    private String shid;
    private Context mContext;
    /**
     * Case passed as the "case" extra; the offline path reads every displayed value from it, so it
     * must be supplied whenever the device may be offline.
     */
    private cases currentCase;

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(OffLineCaseDetailctivity.this);
        id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        // getSerializableExtra returns null when the extra is absent, so currentCase is null
        // unless the caller put a cases object under "case".
        currentCase = (cases) getIntent().getSerializableExtra("case");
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
        // Pictures and videos each get a four-column grid, while the question list below uses a
        // vertical linear layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView = (RecyclerView) findViewById(R.id.mGridView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView2 = (RecyclerView) findViewById(R.id.mGridView2);
        layout_question = findViewById(R.id.layout_recycleview);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        recyclerView2.setLayoutManager(gridLayoutManager1);
        LinearLayoutManager linearLayoutManagerq = new LinearLayoutManager(this);
        linearLayoutManagerq.setOrientation(LinearLayoutManager.VERTICAL);
        layout_question.setLayoutManager(linearLayoutManagerq);
        relativeLayout = findViewById(R.id.rel_checkname);
        text_question = findViewById(R.id.text_question);
        // Any status other than "2" hides the bar, so the click listeners attached later cannot be
        // reached from the screen.
        if (status.equals("2")) {
            ll_agree.setVisibility(View.VISIBLE);
        } else {
            ll_agree.setVisibility(View.GONE);
        }
        // The check-unit row appears only when the stored "ministryFlag" setting equals "1".
        if (ConfigUtils.getString(OffLineCaseDetailctivity.this, "ministryFlag").equals("1")){
            relativeLayout.setVisibility(View.VISIBLE);
        }else {
            relativeLayout.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left icon finishes the activity; the empty text labels leave the title bar showing
        // only the title and back icon.
        titleBuilder.setTitleText("案例详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_agree.setOnClickListener(this);
        tv_unagree.setOnClickListener(this);
        // Loading starts only here, after init has bound the views and the listeners are set,
        // because both loading paths write straight into those views.
        getPuttedForwardInfo();
    }


    private void getPuttedForwardInfo() {
        // The network check alone picks the data source; a failed server request does not fall
        // back to the intent's case object.
        if (OfflineHelper.isNetworkConnected(mContext)) {
            // The request is made with the stored userId and token; execute() starts it and the
            // callbacks below fill the views.
            new GetPuttedForwardInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), id) {
                @Override
                public void onlogout() {
                    super.onlogout();
                    // A logout signal from the request is passed to the base activity's logout().
                    OffLineCaseDetailctivity.this.logout();
                }

                @Override
                public void onSucess(GetPuttedForwardInfoModel getPuttedForwardInfoModel) {
                    super.onSucess(getPuttedForwardInfoModel);
                    // Kept for the question adapter; its standard list is replaced with standards2
                    // further down.
                    databean = getPuttedForwardInfoModel.getData();
                    // Server text is HTML-unescaped before display, so "&amp;" shows as "&".
                    tv_name.setText(StringEscapeUtils.unescapeHtml(getPuttedForwardInfoModel.getData().getCaseName()));
                    // getCaseTypeObj() is dereferenced directly, so the server data must include a
                    // case type object.
                    tv_type.setText(StringEscapeUtils.unescapeHtml(getPuttedForwardInfoModel.getData().getCaseTypeObj().getCaseName()));
                    tv_gz_conten.setText(StringEscapeUtils.unescapeHtml(getPuttedForwardInfoModel.getData().getCaseContent()));
                    // Category names are joined with a trailing comma, e.g. names A and B give
                    // "A,B,"; with no categories the label keeps its layout text.
                    if (getPuttedForwardInfoModel.getData().getCategoryList() != null && getPuttedForwardInfoModel.getData().getCategoryList().size() > 0) {
                        String categoryTypeName="";
                        for (CaseTypeModel.DataBean.ProjectCategoriesBean caseTypeModel: getPuttedForwardInfoModel.getData().getCategoryList()){
                            categoryTypeName +=caseTypeModel.getCategoryName()+",";
                        }
                        text_projecttv_name.setText(TextUtils.isEmpty(categoryTypeName) ? "暂无" : categoryTypeName);
                    }
                    // Attachments are split by fileType: "1" goes to the picture grid, any other
                    // value, null included, goes to the video grid.
                    List<GridViewImageModel> selectgvdata = getPuttedForwardInfoModel.getData().getSfList();
                    List<AddReportModel.DataBean.violation.FilesBean> picdata = new ArrayList<>();
                    List<AddReportModel.DataBean.violation.FilesBean> videodata = new ArrayList<>();
                    if (selectgvdata != null && selectgvdata.size() > 0) {
                        for (GridViewImageModel model : selectgvdata) {
                            AddReportModel.DataBean.violation.FilesBean bean = new AddReportModel.DataBean.violation.FilesBean();
                            bean.setFileName(model.getFileName());
                            bean.setSuffixName(model.getSuffixName());
                            bean.setFileUrl(model.getProjectFileUrl());
                            bean.setThumbnailUrl(model.getThumbnailUrl());
                            // The size string must parse as a decimal int; Integer.parseInt throws
                            // NumberFormatException otherwise, e.g. for an empty or null size.
                            bean.setFileSize(Integer.parseInt(model.getProjectFileSize()));
                            if (TextUtils.equals(model.getFileType(), "1")) {
                                picdata.add(bean);
                            } else {
                                videodata.add(bean);
                            }
                        }
                        // Adapters are attached only when the attachment list has entries, so with
                        // no attachments both grids are left without an adapter.
                        FileAdapter adapter = new FileAdapter(OffLineCaseDetailctivity.this, picdata);
                        recyclerView.setAdapter(adapter);
                        FileAdapter adapter2 = new FileAdapter(OffLineCaseDetailctivity.this, videodata);
                        recyclerView2.setAdapter(adapter2);
                    }
                    // Stripe items are flat rows that each carry their standard's id; this block
                    // turns them into one standard per distinct standardId holding all of that
                    // id's rows.
                    if (getPuttedForwardInfoModel.getData().getStripeList() != null && getPuttedForwardInfoModel.getData().getStripeList().size() > 0) {
                        Map<String, List<standard.standardlist>> standardMap = new HashMap<>();
                        List<standard> standards = new ArrayList<>();
                        for (casestrip ca : getPuttedForwardInfoModel.getData().getStripeList()) {
                            // Each row first becomes a standard carrying its own id and title, so
                            // the grouping below can read the group key and the item fields from
                            // one object.
                            standard ss = new standard();
                            ss.setStandardid(ca.getStandardId());
                            ss.setStandardName(ca.getStandardName());
                            ss.setId(ca.getId());
                            ss.setTitle(ca.getContent());
                            standards.add(ss);
                        }
                        // Builds a map from standardId (as a string) to an ordered list of {id,
                        // title} entries; e.g. rows (7,a), (9,b), (7,c) give 7 -> [a, c] and 9 ->
                        // [b].
                        for (standard s : standards) {
                            if (standardMap.get(s.getStandardid() + "") != null) {
                                standard.standardlist list = new standard.standardlist();
                                list.setId(s.getId());
                                list.setTitle(s.getTitle());
                                List<standard.standardlist> listFromMap = standardMap.get(s.getStandardid() + "");
                                listFromMap.add(list);
                                standardMap.put(s.getStandardid() + "", listFromMap);
                            } else {
                                List<standard.standardlist> list = new ArrayList<>();
                                standard.standardlist list2 = new standard.standardlist();
                                list2.setId(s.getId());
                                list2.setTitle(s.getTitle());
                                list.add(list2);
                                standardMap.put(s.getStandardid() + "", list);
                            }
                        }
                        // Each map key goes to the first standard with that id and is then
                        // removed, so in the example only the first 7 and the 9 receive content
                        // lists; the later 7 finds no key and gains nothing.
                        for (standard s : standards) {
                            Iterator<String> it = standardMap.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                if (key.equals(s.getStandardid() + "")) {
                                    List<standard.standardlist> list = standardMap.get(key);
                                    it.remove();
                                    if (s.getStandardContentList() != null) {
                                        s.getStandardContentList().addAll(list);
                                    } else {
                                        List<standard.standardlist> standardlists = new ArrayList<>();
                                        standardlists.addAll(list);
                                        s.setStandardContentList(list);
                                    }
                                }
                            }
                        }
                        // Only standards that received entries are kept, which drops the repeated
                        // ids and leaves one per id in order of first appearance; they are
                        // appended to the standards2 field, not to a local list.
                        for (standard ss : standards) {
                            if (ss.getStandardContentList() != null && ss.getStandardContentList().size() > 0) {
                                standards2.add(ss);
                            }
                        }
                        // databean and the adapter created below share this same list object.
                        databean.setStandardList(standards2);
                        if (standards.size() <= 0) {
                            text_question.setText("问题依据:\n暂无");
                        }
                    }
                    // Standard content rows go through the same grouping with their own map, and
                    // their groups are appended after the stripe groups, so a standardId present
                    // in both sources appears twice in standards2.
                    if (getPuttedForwardInfoModel.getData().getStandardContentList() != null && getPuttedForwardInfoModel.getData().getStandardContentList().size() > 0) {
                        Map<String, List<standard.standardlist>> standardMap = new HashMap<>();
                        List<standard> standards = new ArrayList<>();
                        for (casestandard ca : getPuttedForwardInfoModel.getData().getStandardContentList()) {
                            standard ss = new standard();
                            ss.setStandardid(ca.getStandardId());
                            ss.setStandardName(ca.getStandardName());
                            ss.setId(ca.getId());
                            ss.setTitle(ca.getTitle());
                            standards.add(ss);
                        }
                        for (standard s : standards) {
                            if (standardMap.get(s.getStandardid() + "") != null) {
                                standard.standardlist list = new standard.standardlist();
                                list.setId(s.getId());
                                list.setTitle(s.getTitle());
                                List<standard.standardlist> listFromMap = standardMap.get(s.getStandardid() + "");
                                listFromMap.add(list);
                                standardMap.put(s.getStandardid() + "", listFromMap);
                            } else {
                                List<standard.standardlist> list = new ArrayList<>();
                                standard.standardlist list2 = new standard.standardlist();
                                list2.setId(s.getId());
                                list2.setTitle(s.getTitle());
                                list.add(list2);
                                standardMap.put(s.getStandardid() + "", list);
                            }
                        }
                        for (standard s : standards) {
                            Iterator<String> it = standardMap.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                if (key.equals(s.getStandardid() + "")) {
                                    List<standard.standardlist> list = standardMap.get(key);
                                    it.remove();
                                    if (s.getStandardContentList() != null) {
                                        s.getStandardContentList().addAll(list);
                                    } else {
                                        List<standard.standardlist> standardlists = new ArrayList<>();
                                        standardlists.addAll(list);
                                        s.setStandardContentList(list);
                                    }
                                }
                            }
                        }
                        for (standard ss : standards) {
                            if (ss.getStandardContentList() != null && ss.getStandardContentList().size() > 0) {
                                standards2.add(ss);
                            }
                        }
                        databean.setStandardList(standards2);
                    }
                    // The placeholder is set only when neither source produced a group.
                    if (standards2.size() == 0) {
                        text_question.setText("问题依据:\n暂无");
                    }
                    // The adapter shows standards2 and also receives databean; setIsvisible(true)
                    // is applied on both loading paths.
                    ProCheckAdapter proCheckAdapter = new ProCheckAdapter(OffLineCaseDetailctivity.this, standards2);
                    proCheckAdapter.setIsvisible(true);
                    proCheckAdapter.setDatabean(databean);
                    layout_question.setAdapter(proCheckAdapter);
                    // TextUtils.isEmpty treats null and "" alike, so missing feedback, project or
                    // unit names all show the "暂无" placeholder.
                    et_rec_content.setText(TextUtils.isEmpty(getPuttedForwardInfoModel.getData().getFeedback()) ? "暂无" : getPuttedForwardInfoModel.getData().getFeedback());
                    et_project_name.setText(TextUtils.isEmpty(getPuttedForwardInfoModel.getData().getProjectName()) ? "暂无" : getPuttedForwardInfoModel.getData().getProjectName());
                    et_check_name.setText(TextUtils.isEmpty(getPuttedForwardInfoModel.getData().getUnitName()) ? "暂无" : getPuttedForwardInfoModel.getData().getUnitName());
                    // Without an audit record shid is left unchanged, so a later approve or reject
                    // sends whatever it held, initially null.
                    if (getPuttedForwardInfoModel.getData().getCaseAudit() != null) {
                        shid = getPuttedForwardInfoModel.getData().getCaseAudit().getId() + "";
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }.execute();
        } else {
            // Offline, a new empty DataBean is created only to hold standards2 for the adapter;
            // every displayed value comes from currentCase, and no attachment grids are filled.
            databean = new GetPuttedForwardInfoModel.DataBean();
            tv_name.setText(StringEscapeUtils.unescapeHtml(currentCase.getCaseName()));
            tv_type.setText(StringEscapeUtils.unescapeHtml(currentCase.getTypeName()));
            tv_gz_conten.setText(StringEscapeUtils.unescapeHtml(currentCase.getContent()));
            // The category text is unescaped twice, once for the emptiness test and once for
            // display.
            text_projecttv_name.setText(TextUtils.isEmpty(StringEscapeUtils.unescapeHtml(currentCase.getCategoryTypeName())) ? "暂无" : StringEscapeUtils.unescapeHtml(currentCase.getCategoryTypeName()));
            // Local strip rows are grouped exactly like the server's stripe rows and are appended
            // to standards2 first.
            if (currentCase.getStripsList() != null && currentCase.getStripsList().size() > 0) {
                Map<String, List<standard.standardlist>> standardMap = new HashMap<>();
                List<standard> standards = new ArrayList<>();
                for (strips ca : currentCase.getStripsList()) {
                    standard ss = new standard();
                    ss.setStandardid(ca.getStandardId());
                    ss.setStandardName(ca.getStandardName());
                    ss.setId(ca.getId());
                    ss.setTitle(ca.getContent());
                    standards.add(ss);
                }
                for (standard s : standards) {
                    if (standardMap.get(s.getStandardid() + "") != null) {
                        standard.standardlist list = new standard.standardlist();
                        list.setId(s.getId());
                        list.setTitle(s.getTitle());
                        List<standard.standardlist> listFromMap = standardMap.get(s.getStandardid() + "");
                        listFromMap.add(list);
                        standardMap.put(s.getStandardid() + "", listFromMap);
                    } else {
                        List<standard.standardlist> list = new ArrayList<>();
                        standard.standardlist list2 = new standard.standardlist();
                        list2.setId(s.getId());
                        list2.setTitle(s.getTitle());
                        list.add(list2);
                        standardMap.put(s.getStandardid() + "", list);
                    }
                }
                for (standard s : standards) {
                    Iterator<String> it = standardMap.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (key.equals(s.getStandardid() + "")) {
                            List<standard.standardlist> list = standardMap.get(key);
                            it.remove();
                            if (s.getStandardContentList() != null) {
                                s.getStandardContentList().addAll(list);
                            } else {
                                List<standard.standardlist> standardlists = new ArrayList<>();
                                standardlists.addAll(list);
                                s.setStandardContentList(list);
                            }
                        }
                    }
                }
                for (standard ss : standards) {
                    if (ss.getStandardContentList() != null && ss.getStandardContentList().size() > 0) {
                        standards2.add(ss);
                    }
                }
                databean.setStandardList(standards2);
            }
            // Local standards are copied into new objects before grouping, so the content lists
            // are set on the copies and the standard objects inside currentCase are not modified.
            if (currentCase.getStandardList() != null && currentCase.getStandardList().size() > 0) {
                Map<String, List<standard.standardlist>> standardMap = new HashMap<>();
                List<standard> standards = new ArrayList<>();
                for (standard ca : currentCase.getStandardList()) {
                    standard ss = new standard();
                    ss.setStandardid(ca.getStandardid());
                    ss.setStandardName(ca.getStandardName());
                    ss.setId(ca.getId());
                    ss.setTitle(ca.getTitle());
                    standards.add(ss);
                }
                for (standard s : standards) {
                    if (standardMap.get(s.getStandardid() + "") != null) {
                        standard.standardlist list = new standard.standardlist();
                        list.setId(s.getId());
                        list.setTitle(s.getTitle());
                        List<standard.standardlist> listFromMap = standardMap.get(s.getStandardid() + "");
                        listFromMap.add(list);
                        standardMap.put(s.getStandardid() + "", listFromMap);
                    } else {
                        List<standard.standardlist> list = new ArrayList<>();
                        standard.standardlist list2 = new standard.standardlist();
                        list2.setId(s.getId());
                        list2.setTitle(s.getTitle());
                        list.add(list2);
                        standardMap.put(s.getStandardid() + "", list);
                    }
                }
                for (standard s : standards) {
                    Iterator<String> it = standardMap.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (key.equals(s.getStandardid() + "")) {
                            List<standard.standardlist> list = standardMap.get(key);
                            it.remove();
                            if (s.getStandardContentList() != null) {
                                s.getStandardContentList().addAll(list);
                            } else {
                                List<standard.standardlist> standardlists = new ArrayList<>();
                                standardlists.addAll(list);
                                s.setStandardContentList(list);
                            }
                        }
                    }
                }
                for (standard ss : standards) {
                    if (ss.getStandardContentList() != null && ss.getStandardContentList().size() > 0) {
                        standards2.add(ss);
                    }
                }
                databean.setStandardList(standards2);
            }

            // Unlike the online text, the offline placeholder has a blank line between the heading
            // and "暂无".
            if(standards2.size() == 0){
                text_question.setText("问题依据:\n\n暂无");
            }
            ProCheckAdapter proCheckAdapter = new ProCheckAdapter(OffLineCaseDetailctivity.this, standards2);
            proCheckAdapter.setIsvisible(true);
            proCheckAdapter.setDatabean(databean);
            layout_question.setAdapter(proCheckAdapter);

            et_rec_content.setText(TextUtils.isEmpty(currentCase.getFeedback()) ? "暂无" : currentCase.getFeedback());
            et_project_name.setText(TextUtils.isEmpty(currentCase.getProjectName()) ? "暂无" : currentCase.getProjectName());
            et_check_name.setText(TextUtils.isEmpty(currentCase.getUnitName()) ? "暂无" : currentCase.getUnitName());
        }
    }

    @Override
    public void onClick(View view) {
        // Approve sends audit code "2" and reject sends "3".
        switch (view.getId()) {
            case R.id.tv_agree:
                getPuttedForwardAudit("2");
                break;
            case R.id.tv_unagree:
                getPuttedForwardAudit("3");
                break;
        }
    }


    /**
     * Posts the decision together with shid and the case id, authenticated by the stored userId
     * and token; unlike the loader it does not check network state first.
     */
    private void getPuttedForwardAudit(String code) {
        new GetPuttedForwardAuditHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), shid, code, id) {
            @Override
            public void onlogout() {
                super.onlogout();
                OffLineCaseDetailctivity.this.logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                // The screen closes only after the request succeeds; on failure it stays open with
                // both buttons still active.
                OffLineCaseDetailctivity.this.finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Grouped standards from every source the loader processed, appended in order; it is the same
     * list object shown by ProCheckAdapter and set on databean, and nothing in this class clears
     * it.
     */
    List<standard> standards2 = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_detailctivity;
    }
}
