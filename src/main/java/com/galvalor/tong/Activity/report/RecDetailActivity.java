/*
 * Shows the rectification details of one inspection record and lets the reviewer approve or reject
 * it. The record arrives through the starting intent either as a sub-project substance
 * ("substancebean", form type "3") or as a project violation ("violation", form type "2"), and
 * that choice decides which header layout is inflated and filled. onCreate restores any saved
 * audit draft, builds the header, merges the record's stripe entries into its grouped standard
 * list, and starts a CommonHttp request whose callback fills the message list and attaches the
 * RecyclerView adapter. The two buttons call recauit, which validates the case fields, saves the
 * decision as JSON under a key built from the record id, and returns the id and status to the
 * caller. onActivityResult fills the case-type and project-category fields that recauit later
 * reads.
 */
package com.galvalor.tong.Activity.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.PuttedForward.ProjectTypeActivity;
import com.galvalor.tong.Activity.PuttedForward.SelectCaseType1Activity;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Adapter.MonReMessageAdapter;
import com.galvalor.tong.Adapter.ProCheckAdapter;
import com.galvalor.tong.Adapter.ProCheckContentAdapter;
import com.galvalor.tong.Http.CommonHttp;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.RecDeModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.NoScrollListView;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Screen for one rectification record; its state lives in fields set in onCreate and
 * onActivityResult and read back by recauit.
 */
public class RecDetailActivity extends BaseActivity {
    private RecyclerView item_prorecycleview,recycleview_file;//项目附件
    public TextView text_item_procheck,check_notice;//检查
    public TextView text_item_procheckcontent;//检查内容
    public TextView text_item_prodes;//问题描述
    private TextView qua_check,qua_pro,qua_sonqua,qua_checkperson;//项目名称,子项目.责任单位,责任人
    public TextView text_item_prosafeviola;//安全
    private TextView text_qua_check,text_qua_pro,text_qua_sonqua,text_qua_checkperson;//项目名称,子项目.责任单位,责任人
    private TextView text_check_unit,text_checkcontent;//文件label;整改措施
    public LinearLayout layout_unit;
    private RecyclerView layout_quest;//检查项与检查内容
    public RecyclerView recycle_pro;//文件
    private EditText edit_;//审核内容
    private RecyclerView recyclerView;
    private TextView text_ok,text_cancel;
    private LinearLayout layout_son;//子分类
    private ImageView img_son;//大于号
    private LinearLayout layout_check;//整改差处理
    private RecyclerView grid_check;//整改措施
    private MonReMessageAdapter monReMessageAdapter;
    private EditText et_name;//案例名称
    private TextView et_type;//案例类别
    /**
     * Display text from a request-100 result; the form type used for the network call is a
     * separate local in onCreate.
     */
    private String type;
    /**
     * typeids is the case-type id from the request-400 result and is what recauit sends as the
     * case type; type2 is the matching display name.
     */
    private String typeid, typeids, type2;
    private String userid,token;
    /**
     * Comma-joined ids of the selected project categories, rebuilt in onActivityResult with a
     * trailing comma that recauit strips.
     */
    private String categoryIds;//分类标签id

    private List<CaseTypeModel.DataBean.ProjectCategoriesBean> projectCategories;//项目分类

    /**
     * Set when the caller passed a sub-project substance; when non-null it takes priority over
     * violation everywhere in this class.
     */
    private AddReportModel.DataBean.SubstancesBean substancesBean;
    /**
     * Set when the caller passed a project violation; used only when substancesBean is null.
     */
    private AddReportModel.DataBean.violation violation;
    private TitleBuilder titleBuilder;

    /**
     * Backing list shared with monReMessageAdapter; the network callback clears and refills it in
     * place so the adapter sees the new rows.
     */
    private List<CommonModel> monmessagelist=new ArrayList<>();

    /**
     * 项目违章
     */
    private TextView tv_project_type;//项目分类
    private LinearLayout layout_vio;
    private TextView text_vio;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("整改详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // If "substancebean" is absent, "violation" must be present, because the draft key and the
        // later branches call violation.getId() without a null check.
        substancesBean= (AddReportModel.DataBean.SubstancesBean) getIntent().getSerializableExtra("substancebean");//子项目检查
        violation= (AddReportModel.DataBean.violation) getIntent().getSerializableExtra("violation");//项目检查
        // userid and token are read from stored config and passed to CommonHttp; either may be
        // null if nothing was stored.
        userid= ConfigUtils.getString(mContext,"userId",null);
        token= ConfigUtils.getString(mContext,"token",null);
        text_ok=(TextView)findViewById(R.id.recdetail_ok);
        text_cancel=(TextView)findViewById(R.id.recdetail_cancel);
        edit_=(EditText)findViewById(R.id.recdetail_edit);
        // Approve sends status "7" and accepts an empty audit remark.
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  string=edit_.getText().toString();
                recauit(string,"7");
            }
        });
        // Reject sends status "6" and is only allowed with a non-empty remark; otherwise a toast
        // asks for the audit content.
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  string=edit_.getText().toString();
                if (!TextUtils.isEmpty(string)){
                    recauit(string,"6");
                }else {
                    ToastUtil.show("请输入审核内容");
                }

            }
        });

        /**
         * 读取editview
         */
        String result=ConfigUtils.getString(this,substancesBean!=null?(substancesBean.getId()+"_substances"):(violation.getId()+"_violation"));
        // The saved string is the RecDeModel JSON that recauit stored under the same key, so
        // reopening a record puts back only its previous audit remark.
        if (!TextUtils.isEmpty(result)){
            RecDeModel recDeModel=new Gson().fromJson(result,RecDeModel.class);
            if (recDeModel!=null){
                edit_.setText(recDeModel.getAuditRemark());
            }

        }
        // Substance mode: inflates header_checkenty, which becomes the header row of
        // monReMessageAdapter rather than part of this activity's layout.
        if (substancesBean!=null){


            View header = LayoutInflater.from(this).inflate(R.layout.header_checkenty, null, false);
            text_item_procheck=(TextView)header.findViewById(R.id.item_procheck);
            qua_check=(TextView)header.findViewById(R.id.qua_check);
            qua_pro=(TextView)header.findViewById(R.id.qua_pro);
            qua_sonqua=(TextView)header.findViewById(R.id.qua_sonqua);
            qua_checkperson=(TextView)header.findViewById(R.id.qua_checkperson);
            text_qua_check=(TextView)header.findViewById(R.id.qua_checktext);
            text_qua_pro=(TextView)header.findViewById(R.id.qua_protext);
            text_qua_sonqua=(TextView)header.findViewById(R.id.qua_sonquatext);
            text_qua_checkperson=(TextView)header.findViewById(R.id.qua_checkpersontext);
            text_item_prodes=(TextView)header.findViewById(R.id.item_prodes);
            recycleview_file=(RecyclerView)header.findViewById(R.id.item_files);
            // Original attachments show as a four-column grid.
            recycleview_file.setLayoutManager(new GridLayoutManager(this,4));
            layout_unit=(LinearLayout)header.findViewById(R.id.layout_unit) ;
            text_check_unit=(TextView)header.findViewById(R.id.check_unit);
            // The unit label is forced visible because this mode lists responsible units below it.
            text_check_unit.setVisibility(View.VISIBLE);
            layout_quest=(RecyclerView)header.findViewById(R.id.item_question);
            grid_check=(RecyclerView)header.findViewById(R.id.check_grid);
            grid_check.setLayoutManager(new GridLayoutManager(this,4));
            layout_son=(LinearLayout)header.findViewById(R.id.layout_son);
            layout_check=(LinearLayout)header.findViewById(R.id.layout_check);
            img_son=(ImageView)header.findViewById(R.id.image_son);
            text_checkcontent=(TextView)header.findViewById(R.id.checkcontent);
            et_name=(EditText)header.findViewById(R.id.et_name);
            et_type=(TextView)header.findViewById(R.id.tv_type);
            // Case type is picked in another screen; request code 400 is handled in
            // onActivityResult.
            et_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SelectCaseType1Activity.class);
                    startActivityForResult(intent, 400);
                }
            });
            tv_project_type=(TextView)header.findViewById(R.id.tv_project_type);
            // Project categories are picked in another screen; request code 200 is handled in
            // onActivityResult.
            tv_project_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(RecDetailActivity.this,ProjectTypeActivity.class);
                    startActivityForResult(intent,200);
                }
            });
            // ltds starts as the record's own standards; stripe entries are then merged into it,
            // either as children of an existing standard or as new groups.
            List<standard> ltds=new ArrayList<>();
            //添加标准集合
            if (substancesBean.getStandardList()!=null&&substancesBean.getStandardList().size()>0){
                ltds.addAll(substancesBean.getStandardList());
            }

            // Each stripe becomes a standard flagged as a project entry, with the stripe's
            // standardId as its parent id and its content as title.
            if (substancesBean.getStripeList()!=null&&substancesBean.getStripeList().size()>0){//分类标准

                List<standard> otherslist=new ArrayList<>();
                for (strips strips:substancesBean.getStripeList()){
                    standard standard=new standard();
                    standard.setStandardid(strips.getStandardId());
                    standard.setStandardName(strips.getStandardName());
                    standard.setId(strips.getId());
                    standard.setTitle(strips.getContent());
                    standard.setIsproject(true);
                    boolean fon=false;
                    if (substancesBean.getStandardList()!=null){
                        for (standard standard1:substancesBean.getStandardList()){
                            // A stripe whose standardId equals a listed standard's id is appended
                            // as a child of that standard; the comparison uses ==.
                            if (standard.getStandardid()==standard1.getId()){
                                //添加到子集合
                                standard.standardlist standardlsit=new standard.standardlist();
                                standardlsit.setTitle(standard.getTitle());
                                standardlsit.setId(standard.getId());
                                standardlsit.setIsproject(standard.isIsproject());
                                // Requires the matched standard's content list to be non-null; the
                                // setter call stores the same list back.
                                standard1.getStandardContentList().add(standardlsit);
                                standard1.setStandardContentList(standard1.getStandardContentList());
                                fon=true;
                                break;
                            }
                        }
                    }

                    // Stripes whose parent standard is not in the list are collected so they can
                    // be grouped by parent id.
                    if (fon==false) {//没有二级分类
                        otherslist.add(standard);
                    }
                }
                //查询到二级分类
                if (otherslist.size()>0){
                    // Groups the leftover stripes by their standardId turned into a string key,
                    // each key holding the children in stripe order.
                    HashMap<String,List<standard.standardlist>> hashMap=new HashMap<String,List<standard.standardlist>>();
                    for (standard standard:otherslist){
                        //判断hashmap是否存在当前key
                        if (hashMap.get(standard.getStandardid()+"")!=null){//当前二级分类存在
                            standard.standardlist standard1=new standard.standardlist();
                            standard1.setId(standard.getId());
                            standard1.setTitle(standard.getTitle());
                            standard1.setIsproject(standard.isIsproject());
                            List<standard.standardlist> standardlists= hashMap.get(standard.getStandardid()+"");
                            standardlists.add(standard1);
                            hashMap.put(standard.getStandardid()+"",standardlists);

                        }else{//当前二级分类不存在
                            List<standard.standardlist> stards=new ArrayList<standard.standardlist>();
                            standard.standardlist standard1=new standard.standardlist();
                            standard1.setId(standard.getId());
                            standard1.setTitle(standard.getTitle());
                            standard1.setIsproject(standard.isIsproject());
                            stards.add(standard1);
                            hashMap.put(standard.getStandardid()+"",stards);
                        }
                    }

                    for (standard standard:otherslist){
                        // Each key is removed when first matched, so only the first leftover
                        // standard with a given parent id receives the group; later ones keep a
                        // null content list.
                        Iterator<String> iterable=hashMap.keySet().iterator();
                        while (iterable.hasNext()){
                            String key=iterable.next();
                            if (key.equals(standard.getStandardid()+"")){//如果相同就注入数据

                                List<standard.standardlist> standardlistsslit= hashMap.get(key);
                                iterable.remove();
                                if (standard.getStandardContentList()!=null){
                                    standard.getStandardContentList().addAll(standardlistsslit);
                                }else{
                                    List<standard.standardlist> lista=new ArrayList<>();
                                    lista.addAll(standardlistsslit);
                                    standard.setStandardContentList(standardlistsslit);
                                }
                            }
                        }

                    }


                    // Example: stripes A and B with parent 5 and C with parent 9, where standard 9
                    // is listed. C joins standard 9; the map holds "5"→[A,B]; A's entry takes
                    // [A,B] and B's stays empty. ltds ends as the listed standards plus one group
                    // for parent 5.
                    for (standard standard:otherslist){
                        if (standard.getStandardContentList()!=null&&standard.getStandardContentList().size()>0){
                            ltds.add(standard);
                        }
                    }
                }

            }
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layout_quest.setLayoutManager(linearLayoutManager);
            // Substance mode shows the merged standards in a RecyclerView through ProCheckAdapter,
            // which also receives the substance itself.
            ProCheckAdapter adapter=new ProCheckAdapter(this,ltds);
            layout_quest.setAdapter(adapter);
            adapter.setIsvisible(true);
            adapter.setaddsustance(substancesBean);
            // The adapter is created with the header here but attached to the RecyclerView only
            // when the network call succeeds, so nothing shows until then.
            monReMessageAdapter=new MonReMessageAdapter(this,monmessagelist);
            monReMessageAdapter.setHeaderView(header);
        }else if (violation!=null){
            // Violation mode: inflates header_check and shows its violation row.
            View header = LayoutInflater.from(this).inflate(R.layout.header_check, null, false);
            text_item_procheck=(TextView)header.findViewById(R.id.item_prosafe_check);
            text_item_procheckcontent=(TextView)header.findViewById(R.id.item_procheckcontent);//检查内容
            layout_vio=(LinearLayout)header.findViewById(R.id.vio_layout) ;
            layout_vio.setVisibility(View.VISIBLE);
            text_vio=(TextView)header.findViewById(R.id.vio_text);
            text_item_prosafeviola=(TextView)header.findViewById(R.id.item_prosafeviola);
            item_prorecycleview=(RecyclerView)header.findViewById(R.id.item_prorecycleview);
            qua_check=(TextView)header.findViewById(R.id.qua_check);
            qua_pro=(TextView)header.findViewById(R.id.qua_pro);
            qua_sonqua=(TextView)header.findViewById(R.id.qua_sonqua);
            qua_checkperson=(TextView)header.findViewById(R.id.qua_checkperson);
            text_qua_check=(TextView)header.findViewById(R.id.qua_checktext);
            text_qua_pro=(TextView)header.findViewById(R.id.qua_protext);
            text_qua_sonqua=(TextView)header.findViewById(R.id.qua_sonquatext);
            text_qua_checkperson=(TextView)header.findViewById(R.id.qua_checkpersontext);
            layout_quest=(RecyclerView)header.findViewById(R.id.item_question_list);
            check_notice=(TextView)header.findViewById(R.id.check_notice);//整改通知
            grid_check=(RecyclerView)header.findViewById(R.id.check_grid);//整改措施
            text_checkcontent=(TextView)header.findViewById(R.id.checkcontent);
            et_name=(EditText)header.findViewById(R.id.et_name);
            et_type=(TextView)header.findViewById(R.id.tv_type);
            et_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SelectCaseType1Activity.class);
                    startActivityForResult(intent, 400);
                }
            });
            tv_project_type=(TextView)header.findViewById(R.id.tv_project_type);
            tv_project_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(RecDetailActivity.this,ProjectTypeActivity.class);
                    startActivityForResult(intent,200);
                }
            });


           // Builds ltds from the violation with the same merge used in substance mode: match
           // stripes to listed standards, group the rest by parent id, keep only groups with
           // children.
           List<standard> ltds=new ArrayList<>();
            //添加标准集合
            if (violation.getStandardList()!=null&&violation.getStandardList().size()>0){
                ltds.addAll(violation.getStandardList());
            }
            if (violation.getStripeList()!=null&&violation.getStripeList().size()>0){//分类标准

                List<standard> otherslist=new ArrayList<>();
                for (strips strips:violation.getStripeList()){
                    standard standard=new standard();
                    standard.setStandardid(strips.getStandardId());
                    standard.setStandardName(strips.getStandardName());
                    standard.setId(strips.getId());
                    standard.setTitle(strips.getContent());
                    standard.setIsproject(true);
                    boolean fon=false;
                    if (violation.getStandardList()!=null){

                        for (standard standard1:violation.getStandardList()){
                            if (standard.getStandardid()==standard1.getId()){
                                //添加到子集合
                                standard.standardlist standardlsit=new standard.standardlist();
                                standardlsit.setTitle(standard.getTitle());
                                standardlsit.setId(standard.getId());
                                standardlsit.setIsproject(standard.isIsproject());
                                standard1.getStandardContentList().add(standardlsit);
                                standard1.setStandardContentList(standard1.getStandardContentList());
                                fon=true;
                                break;
                            }
                        }
                    }

                    if (fon==false) {//没有二级分类
                        otherslist.add(standard);
                    }
                }
                //查询到二级分类
                if (otherslist.size()>0){
                    HashMap<String,List<standard.standardlist>> hashMap=new HashMap<String,List<standard.standardlist>>();
                    for (standard standard:otherslist){
                        //判断hashmap是否存在当前key
                        if (hashMap.get(standard.getStandardid()+"")!=null){//当前二级分类存在
                            standard.standardlist standard1=new standard.standardlist();
                            standard1.setId(standard.getId());
                            standard1.setTitle(standard.getTitle());
                            standard1.setIsproject(standard.isIsproject());
                            List<standard.standardlist> standardlists= hashMap.get(standard.getStandardid()+"");
                            standardlists.add(standard1);
                            hashMap.put(standard.getStandardid()+"",standardlists);

                        }else{//当前二级分类不存在
                            List<standard.standardlist> stards=new ArrayList<standard.standardlist>();
                            standard.standardlist standard1=new standard.standardlist();
                            standard1.setId(standard.getId());
                            standard1.setTitle(standard.getTitle());
                            standard1.setIsproject(standard.isIsproject());
                            stards.add(standard1);
                            hashMap.put(standard.getStandardid()+"",stards);
                        }
                    }

                    for (standard standard:otherslist){
                        Iterator<String> iterable=hashMap.keySet().iterator();
                        while (iterable.hasNext()){
                            String key=iterable.next();
                            if (key.equals(standard.getStandardid()+"")){//如果相同就注入数据

                                List<standard.standardlist> standardlistsslit= hashMap.get(key);
                                iterable.remove();
                                if (standard.getStandardContentList()!=null){
                                    standard.getStandardContentList().addAll(standardlistsslit);
                                }else{
                                    List<standard.standardlist> lista=new ArrayList<>();
                                    lista.addAll(standardlistsslit);
                                    standard.setStandardContentList(standardlistsslit);
                                }
                            }
                        }

                    }


                    for (standard standard:otherslist){
                        if (standard.getStandardContentList()!=null&&standard.getStandardContentList().size()>0){
                            ltds.add(standard);
                        }
                    }
                }

            }


            // Violation mode shows the merged standards in a list view through ThisAdapter instead
            // of ProCheckAdapter.
            NoScrollListView listView=(NoScrollListView)header.findViewById(R.id.item_question);
            ThisAdapter adapter=new ThisAdapter(ltds,this);
            listView.setAdapter(adapter);

            monReMessageAdapter=new MonReMessageAdapter(this,monmessagelist);
            monReMessageAdapter.setHeaderView(header);
        }


        // Main list; it receives monReMessageAdapter, whose header is the view built above.
        recyclerView=(RecyclerView)findViewById(R.id.recdetail_recycleview);
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
       recyclerView.setLayoutManager(linearLayoutManager1);




        // Form type for the CommonHttp request: "2" for a violation, "3" for a substance, empty if
        // neither extra was set.
        String type="";
// A violation is only used when no substance was passed; if both are present the substance branch
// below wins, matching the header chosen above.
if (violation!=null&&substancesBean==null){

      type="2";
     qua_check.setText("项目名称:");
     qua_pro.setText("子项目名称:");
     text_qua_check.setText(violation.getProjectName());
     // A blank sub-project name is shown as "暂无".
     text_qua_pro.setText(TextUtils.isEmpty(violation.getSubprojectName())?"暂无":violation.getSubprojectName());
     qua_sonqua.setText("责任单位:");
     qua_checkperson.setText("责任人:");
     // Requires violation.getContent() to be non-null; unit, users, check content and compliance
     // all come from it.
     text_qua_sonqua.setText(violation.getContent().getUnitName());
     text_qua_checkperson.setText(violation.getContent().getUserNames());
    text_item_procheck.setText("检查信息:");
    text_item_procheckcontent.setText("检查内容:"+violation.getContent().getCheckContent());
 // Compliance value 1 shows "合规"; any other value, including 0, shows "违规".
 if (violation.getContent().getIsCompliance()==1){

    text_item_prosafeviola.setText("是否违规:合规");
 }else{
     text_item_prosafeviola.setText("是否违规:违规");
 }
 text_vio.setText("违规问题:"+violation.getDescr());

    GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
    item_prorecycleview.setLayoutManager(gridLayoutManager);
    // Original violation attachments in a four-column grid.
    FileAdapter fileAdapter=new FileAdapter(this,violation.getFiles());
    item_prorecycleview.setAdapter(fileAdapter);



    // The question list is hidden when the violation has no stripe entries, even if it has plain
    // standards.
    if (violation.getStripeList()==null||violation.getStripeList().size()<=0){
         layout_quest.setVisibility(View.GONE);
     }
    check_notice.setText(violation.getFeedback());


    // The rectification attachment grid gets a layout manager and adapter only when there are
    // files; otherwise it stays empty.
    if (violation.getRectificationFiles()!=null&&violation.getRectificationFiles().size()>0){
        grid_check.setLayoutManager(new GridLayoutManager(this,4));
        FileAdapter fileAdapter1=new FileAdapter(this,violation.getRectificationFiles());
        grid_check.setAdapter(fileAdapter1);
    }

}else if (substancesBean!=null){//整改
    // Substance mode hides the sub-category row, its arrow and the rectification-handling block.
    type="3";
  layout_son.setVisibility(View.GONE);
  img_son.setVisibility(View.GONE);
  layout_check.setVisibility(View.GONE);

 qua_check.setText("项目名称:");
 qua_pro.setText("子项目名称:");
 text_qua_check.setText(substancesBean.getProjectName());
 // A blank sub-project name is shown as "暂无".
 text_qua_pro.setText(TextUtils.isEmpty(substancesBean.getSubprojectName())?"暂无":substancesBean.getSubprojectName());


text_item_procheck.setText("检查信息");
text_item_prodes.setText("问题描述:"+substancesBean.getDescr());


// Original attachments and rectification attachments each get their own FileAdapter; grid_check
// already has its layout manager from the header setup.
FileAdapter fileAdapter=new FileAdapter(this,substancesBean.getFiles());
recycleview_file.setAdapter(fileAdapter);
FileAdapter fileAdapter1=new FileAdapter(this,substancesBean.getRectificationFiles());//整改附件
grid_check.setAdapter(fileAdapter1);
//责任单位

    for (AddReportModel.DataBean.SubstancesBean.UnitsBean unitsBean:substancesBean.getUnits()){
        // For each responsible unit, three label rows are appended to layout_unit: unit type with
        // unit name, on-site person, and remark; getUnits() must be non-null for the loop to run.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_buildlayout, null,false);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
        TextView textType=(TextView)view1.findViewById(R.id.buildname);
        TextView name=(TextView)view1.findViewById(R.id.build_name);
        textType.setText(unitsBean.getTypeName()+":");
       name.setText(unitsBean.getUnitName());
        layout_unit.addView(view1);

        View view2 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
        TextView textType2=(TextView)view2.findViewById(R.id.buildname);
        TextView name2=(TextView)view2.findViewById(R.id.build_name);
         textType2.setText("现场负责人:");
        name2.setText(unitsBean.getUser());
        layout_unit.addView(view2);

        View view3 = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
        TextView textType3=(TextView)view3.findViewById(R.id.buildname);
        TextView name3=(TextView)view3.findViewById(R.id.build_name);
        textType3.setText("备注:");
        name3.setText(unitsBean.getRemark());
        layout_unit.addView(view3);




    }
// The rectification measures text is the substance's feedback.
text_checkcontent.setText(substancesBean.getFeedback());//整改措施
}

        // Loads the audit messages for this record, passing the record id, the form type chosen
        // above, and the stored user id and token.
        if (substancesBean!=null){//子项目
            new CommonHttp(substancesBean.getId()+"",type,userid,token){
                @Override
                public void oncheck(CheckModel checkModel) {
                    super.oncheck(checkModel);
                    // Code 0 replaces the shared list with the returned entries.
                    if (checkModel.getCode()==0){
                        monmessagelist.clear();
                        monmessagelist.addAll(checkModel.getData());
                        if (checkModel.getData().size()>0){
                            // The first entry's applicant photo URL is copied onto its user, and
                            // that user is inserted at index 0 so the applicant appears before all
                            // messages; with two entries the list holds three rows.
                            checkModel.getData().get(0).getUser().setUrl(checkModel.getData().get(0).getApplyUserUrl());
                           monmessagelist.add(0,checkModel.getData().get(0).getUser());
                        }

                        // Attaching the adapter here is what makes the header and messages appear
                        // at all.
                        recyclerView.setAdapter(monReMessageAdapter);
                    }else if (checkModel.getCode()==401){
                        logout();
                    }else{
                        onFail(checkModel.getMessage());
                    }
                }

                @Override
                public void onFail(String error) {
                    super.onFail(error);
                    ToastUtil.show(error);
                }
            }.execute();
        }else if (violation!=null){
            // Same request and callback handling as the substance branch, keyed by the violation
            // id.
            new CommonHttp(violation.getId()+"",type,userid,token){
                @Override
                public void oncheck(CheckModel checkModel) {
                    super.oncheck(checkModel);
                    if (checkModel.getCode()==0){
                        monmessagelist.clear();
                        monmessagelist.addAll(checkModel.getData());
                        if (checkModel.getData().size()>0){
                            checkModel.getData().get(0).getUser().setUrl(checkModel.getData().get(0).getApplyUserUrl());
                            monmessagelist.add(0,checkModel.getData().get(0).getUser());
                        }

                        recyclerView.setAdapter(monReMessageAdapter);
                    }else if (checkModel.getCode()==401){
                        logout();
                    }else{
                        onFail(checkModel.getMessage());
                    }
                }

                @Override
                public void onFail(String error) {
                    super.onFail(error);
                    ToastUtil.show(error);
                }
            }.execute();
        }
}

    /**
     * List adapter for violation mode: one row per merged standard, each with a nested list of its
     * children.
     */
    public class ThisAdapter extends BaseAdapter {
        private List<standard> list;
        private Activity context;

        public ThisAdapter(List<standard> list, Activity context) {
            this.list = list;
            this.context = context;
        }

        public List<standard> getList() {
            return list;
        }

        public void setList(List<standard> list) {
            this.list = list;
        }

        public Activity getContext() {
            return context;
        }

        public void setContext(Activity context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Requires a non-null list; ltds from onCreate is never null.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since standards carry no id usable by this view.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so rows are rebuilt each
            // time they are shown.
            View view = LayoutInflater.from(context).inflate(R.layout.item_checkproject, null);
            standard standard=list.get(position);
            TextView content=(TextView)view.findViewById(R.id.checkproject_content);
            RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.checkproject_recycleview);

            // The row title is the parent standard's name; stripe-built groups carry the name
            // taken from their first stripe.
            content.setText(standard.getStandardName());

            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Child rows come from the standard's content list; for stripe-built groups this is
            // the grouped list created in onCreate.
            ProCheckContentAdapter adapter1=new ProCheckContentAdapter(context,standard.getStandardContentList());
            adapter1.setisvisible(true);

                // The violation is passed to every child adapter; this adapter is only created in
                // violation mode, so it is non-null there.
                adapter1.setViolationsBeans(violation);

            recyclerView.setAdapter(adapter1);
            return view;
        }
    }
/**
 * Validates the case fields, saves the audit decision locally, and returns it to the caller;
 * string is the audit remark and result is the status ("7" approve, "6" reject).
 */
void recauit(String string,String result){
        /**
         * 案例
         */
    String caseName = et_name.getText().toString();
    String caseType = et_type.getText().toString();
    // Case name and case type must be filled together: name without type or type without name
    // shows a toast and stops; both empty is accepted.
    if (!TextUtils.isEmpty(caseName)) {
        if (TextUtils.isEmpty(caseType)) {
            ToastUtil.show("请选择案例类别");
            return;
        }
    } else if (!TextUtils.isEmpty(caseType) && TextUtils.isEmpty(caseName)) {
        ToastUtil.show("请输入案例名称");
        return;
    }
        // The model is built from the current screen state and becomes both the saved draft and
        // the source for the restored remark.
        RecDeModel recDeModel=new RecDeModel();

    // The form id and type follow the same choice as onCreate: the substance wins when present,
    // otherwise the violation.
    recDeModel.setFormId(substancesBean!=null?substancesBean.getId()+"":violation.getId()+"");
    recDeModel.setType(substancesBean!=null?"3":"2");

    recDeModel.setStatus(result);
    recDeModel.setAuditRemark(string);
    recDeModel.setCaseName(caseName);
    // The case type sent is the id from the request-400 result, not the displayed text checked
    // above.
    recDeModel.setCaseType(typeids);


    // Strips the single trailing comma left by onActivityResult, for example "3,8," becomes "3,8";
    // null or empty values are left as they are.
    if (!TextUtils.isEmpty(categoryIds)&&categoryIds.endsWith(",")){
        categoryIds=categoryIds.substring(0,categoryIds.length()-1);
    }

    recDeModel.setCategoryIds(categoryIds);
    String result1=new Gson().toJson(recDeModel);
            // Stored under the same key onCreate reads, so the remark reappears if this record is
            // opened again.
            ConfigUtils.setString(this,substancesBean!=null?(substancesBean.getId()+"_substances"):(violation.getId()+"_violation"),result1);
     Intent intent=new Intent();
    // The caller receives the record id and the status string; no network request is sent here.
    intent.putExtra("id",substancesBean!=null?substancesBean.getId():violation.getId());
    intent.putExtra("result",result);
    setResult(RESULT_OK,intent);
    finish();
}
    @Override
    protected int getLayoutId() {
        // Layout for the main screen, used by setContentView in onCreate.
        return R.layout.activity_recdetail;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 fills the case-type text and typeid; its display text is also what recauit
        // checks for emptiness.
        if (requestCode == 100 && resultCode == 1) {
            type = data.getStringExtra("type");
            et_type.setText(type);
            typeid = data.getStringExtra("typeId");
        } else if (requestCode == 400 && resultCode == 1) {
            type2 = data.getStringExtra("caseName");
            typeids = data.getStringExtra("id");
            et_type.setText(type2);
        }else if (requestCode==200&&resultCode==200){//项目分类
            projectCategories= (List<CaseTypeModel.DataBean.ProjectCategoriesBean>) data.getSerializableExtra("projectlist");
            if (projectCategories!=null){

                String categories="";
                // Clears previous ids so only the current selection is kept; with no selected
                // items it stays null.
                categoryIds=null;
                for (CaseTypeModel.DataBean.ProjectCategoriesBean projectCategoriesBean:projectCategories){
                    if (projectCategoriesBean.isIsedit()){
                        categories+=projectCategoriesBean.getCategoryName()+",";
                        // Example: selected categories with ids 3 and 8 give categoryIds "3,8,";
                        // the trailing comma is removed later in recauit.
                        categoryIds=(categoryIds==null?"":categoryIds)+projectCategoriesBean.getId()+",";
                    }
                }

                // The display text drops its trailing comma; when nothing was selected the
                // previous text stays on screen.
                if (categories.contains(",")){
                    tv_project_type.setText(categories.substring(0,categories.length()-1));
                }

            }
        }

    }
}
