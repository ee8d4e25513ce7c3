/*
 * Shows the items of one standard library and lets the user send the edited ones back. On create
 * it reads the library bean, the standards already attached and the current selection from the
 * intent, then requests the library's specification. The response's content code has its HTML tags
 * removed, is parsed as a JSON array into selectList, and is given to PutforWardDetailAdapter
 * together with the two intent lists. selectList is shared with the adapter. The submit button
 * later reads each item's edit flag from it, posts the new edited items on the event bus and
 * closes with result code 2.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.PutforWardDetailAdapter;
import com.galvalor.tong.Http.GetStandardSpecificationInfoHttp;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.GetStandardSpecificationInfoModel;
import com.galvalor.tong.Model.PutModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.Constant;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PutforWardDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TitleBuilder titleBuilder;
    /**
     * Standards already attached by the caller, read from the intent. Submit skips any edited item
     * whose title matches one of these, and the adapter receives the list too.
     */
    private List<casestandard> casestandards;
    /**
     * Items parsed from the server's content code. The list is empty until the response has been
     * parsed and is cleared again if parsing fails, so submit does nothing in either case.
     */
    private List<PutModel>selectList=new ArrayList<>();
    private List<casestandard>selectInto;
    private TextView tv_submit;
    CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must be read before getStandardSpecificationInfo runs, because the request takes its id
        // from this bean.
        standardLibrariesBean= (CaseTypeModel.DataBean.StandardLibrariesBean) getIntent().getSerializableExtra("standardLibrariesBean");

        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("标准详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_submit= (TextView) findViewById(R.id.tv_submit);
        casestandards= (List<casestandard>) getIntent().getSerializableExtra("casestandards");
        selectInto= (List<casestandard>) getIntent().getSerializableExtra("selectInto");
        recyclerView=(RecyclerView) findViewById(R.id.putforwarddetail_reycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        getStandardSpecificationInfo();
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty selectList the click does nothing at all: no event is posted, no
                // result is set and the screen stays open.
                if (selectList != null && selectList.size() > 0) {
                    List<PutModel>list=new ArrayList<>();
                    boolean isContain=false;
                    for (PutModel bean : selectList) {
                        // Only items flagged as edited can be sent. isContain is reset for each
                        // item, so a match found for one item does not carry over to the next.
                        if (bean.isIsedit()) {
                            isContain=false;
                            for(int i=0;casestandards!=null&&i<casestandards.size();i++){
                                // Both titles have carriage returns and line feeds removed before
                                // comparing. For example, an edited "Wall\r\n" matches an attached
                                // "Wall", so that item is not posted.
                                if(casestandards.get(i).getTitle().replaceAll("\r|\n*","").equals(bean.getTitle().replaceAll("\r|\n*",""))
                                ){
                                    isContain=true;
                                    break;
                                }
                            }
                            if(!isContain){
                                list.add(bean);
                            }
                        }
                    }
                    // Each new item is posted on its own with code 1 and the library bean, so a
                    // receiver gets one event per item.
                    for(int i=0;i<list.size();i++){
                        //提交数据为更改
                        EventBusManager.post(1, standardLibrariesBean, list.get(i));
                    }
                    Intent intent = new Intent();
                    // Result code 2 is set whenever selectList was non-empty, even if no item
                    // passed the filters and nothing was posted.
                    setResult(2, intent);
                    finish();
                }
            }
        });

    }


    private void getStandardSpecificationInfo() {
        // The library id is turned into a string by appending it to "". The user id and token are
        // read from ConfigUtils.
        new GetStandardSpecificationInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"),  standardLibrariesBean.getId() + "") {
            @Override
            public void onlogout() {
                super.onlogout();
            }

            @Override
            public void onSucess(final GetStandardSpecificationInfoModel info) {
                super.onSucess(info);
                info.getData().getStandardLevelList();
                String contentCode = info.getData().getContentCode();
                // Tags are stripped so that the remaining text can be parsed as a JSON array. If
                // the result is empty, no adapter is set and the list stays empty.
                contentCode = Constant.delHTMLTag(contentCode);
                Log.d("string-----------------", contentCode);
                if (!TextUtils.isEmpty(contentCode)) {
                    try {
                        JSONArray jsonStringList = new JSONArray(contentCode);
                        for (int i = 0; i < jsonStringList.length(); i++) {
                            PutModel putModel=new PutModel();
                            JSONObject jsonObject= jsonStringList.getJSONObject(i);
                            // Each key is optional. A missing key leaves that PutModel field
                            // unset.
                            if(jsonObject.has("title")){
                                putModel.setTitle(jsonObject.getString("title"));
                            }
                            if(jsonObject.has("content")){
                                putModel.setContent(jsonObject.getString("content"));
                            }
                            if(jsonObject.has("id")){
                                putModel.setId(jsonObject.getInt("id"));
                            }
                            selectList.add(putModel);
                        }
                        // The adapter gets the same selectList instance that submit reads later,
                        // not a copy.
                        PutforWardDetailAdapter putforWardDetailAdapter = new PutforWardDetailAdapter(PutforWardDetailActivity.this, selectList);
                        putforWardDetailAdapter.setstandardLibrariesBean(standardLibrariesBean);
                        putforWardDetailAdapter.setstandard(casestandards);
                        putforWardDetailAdapter.setSelectInto(selectInto);
                        recyclerView.setAdapter(putforWardDetailAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Items already added before the failure are discarded, so submit cannot
                        // send a partly parsed list.
                        selectList.clear();
                        Toast.makeText(mContext, "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putwordwarddetail;
    }
}
