/*
 * Shows the entries of one standard stored offline and lets the user send its editable entries
 * back to the caller. onCreate reads the standard, the existing casestandards and the selectInto
 * list from the intent. getStandardSpecificationInfo then loads the standard's content from
 * SQLite, parses it as a JSON array into selectList and binds the list to a
 * PutforWardDetailAdapter. On submit, each editable row whose title matches no existing
 * casestandard is posted on the event bus with type 1 and the standard, and the activity finishes
 * with result code 2.
 */
package com.galvalor.tong.offline;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.PutforWardDetailAdapter;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.PutModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.Constant;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.eventbus.EventBusManager;
import com.galvalor.tong.offline.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffLinePutforWardDetailActivity extends BaseActivity {
    CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean;

    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    private TextView tv_submit;

    /**
     * Filled by getStandardSpecificationInfo; the same list instance goes to the adapter, so the
     * submit handler reads the rows the adapter shows.
     */
    List<PutModel> selectList = new ArrayList<>();
    /**
     * Standards already on the caller's side; used to skip duplicates on submit and also handed to
     * the adapter.
     */
    private List<casestandard> casestandards;
    private List<casestandard> selectInto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putwordwarddetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must be non-null: getStandardSpecificationInfo dereferences it for its id.
        standardLibrariesBean = (CaseTypeModel.DataBean.StandardLibrariesBean) getIntent().getSerializableExtra("standardLibrariesBean");
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("标准详情")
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
        tv_submit=(TextView)findViewById(R.id.tv_submit);
        casestandards = (List<casestandard>) getIntent().getSerializableExtra("casestandards");
        selectInto = (List<casestandard>) getIntent().getSerializableExtra("selectInto");

        recyclerView = findViewById(R.id.putforwarddetail_reycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Runs after the layout manager is set and after casestandards and selectInto are read,
        // because it hands both lists to the adapter.
        getStandardSpecificationInfo();

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows, for example when the stored content was empty or failed to parse,
                // the tap does nothing and the screen stays open.
                if (selectList == null || selectList.size() <= 0) {
                    return;
                }
                List<PutModel> infostring = new ArrayList<>();
                for (PutModel str : selectList) {
                    boolean isadd = false;
                    // Only rows flagged editable can be sent; the others are ignored whatever
                    // their title.
                    if (str.isIsedit()) {//判断可编辑的需要塞入进去
                        if (casestandards != null) {
                            for (int i = 0; i < casestandards.size(); i++) {
                                casestandard temp = casestandards.get(i);
                                // Carriage returns and line feeds are stripped from both titles
                                // before comparing, so "Item\r\n" equals "Item"; the match is
                                // otherwise exact and case-sensitive.
                                if (temp.getTitle().replaceAll("\r|\n*", "").equals(str.getTitle().replaceAll("\r|\n*", ""))) {
                                    //找到一样的无需构成
                                    isadd = true;
                                    break;
                                }
                            }
                        }
                        if (!isadd) {
                            infostring.add(str);
                        }

                    }

                }
                // One event per new row, each carrying the same standard, so the receiver can add
                // rows one at a time.
                for (int i = 0; i < infostring.size(); i++) {
                    EventBusManager.post(1, standardLibrariesBean, infostring.get(i));
                }

                Intent intent = new Intent();

                // The result intent carries no data; the rows reach the caller only through the
                // event-bus posts made just above.
                setResult(2, intent);
                finish();


            }
        });

    }

    /**
     * Reads the standard's content by id, passes it through Constant.delHTMLTag and parses it as a
     * JSON array of objects. The database is closed before parsing, since the content is already
     * held in a string. An empty string leaves the list empty and no adapter is set. A parse error
     * is caught and printed; rows parsed before the bad element stay in selectList, but the
     * adapter is never attached.
     */
    private void getStandardSpecificationInfo() {

        //选择数据库中
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String str = Constant.delHTMLTag(dbHelper.getAllStandardContentList(standardLibrariesBean.getId(), db).getContentCode());
        db.close();
        dbHelper.close();
        Log.d("string-----------------", str);
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONArray jsonArray = new JSONArray(str);

                for (int i = 0; i < jsonArray.length(); i++) {
                    PutModel bean = new PutModel();
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // Missing keys leave the corresponding PutModel field at its default rather
                    // than failing.
                    if (jo.has("title")) {
                        bean.setTitle(jo.getString("title"));
                    }
                    if (jo.has("content")) {
                        bean.setContent(jo.getString("content"));
                    }

                    if (jo.has("id")) {
                        bean.setId(jo.getInt("id"));
                    }

                    selectList.add(bean);
                }
                PutforWardDetailAdapter casesAdapter = new PutforWardDetailAdapter(this, selectList);
                casesAdapter.setstandardLibrariesBean(standardLibrariesBean);

                casesAdapter.setstandard(casestandards);

                casesAdapter.setSelectInto(selectInto);
                recyclerView.setAdapter(casesAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

}
