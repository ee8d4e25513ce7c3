/*
 * Shows a read-only detail view of one offline check record, built from a record bean and its
 * project passed in the Intent. After the layout is set, getData joins every nested substanceId
 * into a comma list and asks DBHelper for the stored echo of that record. It then fills each duty
 * unit's type, name and contact people from the project's unit with a matching id. initCheckDetail
 * binds the record fields and those units into the content and unit lists, keeping the audit list
 * and signature hidden. isAction decides whether the checked-unit row is shown, and it is also
 * passed to the DB lookup and the content adapter.
 */
package com.galvalor.tong.offline;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.check.CheckDetailListAdapter;
import com.galvalor.tong.Activity.check.CheckDetailUnitAdapter;
import com.galvalor.tong.Activity.check.LevelOne;
import com.galvalor.tong.Adapter.AuditListAdapter;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.EditCheckEchoModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.offline.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class OffLineCheckRecordDetailActivity extends BaseActivity {

    /**
     * Record being shown, from the "nativeBean" extra; getData and initCheckDetail dereference it
     * without null checks, so the extra is required.
     */
    private PageCheckModel.DataBean dataBean;
    /**
     * From the "isAction" extra, defaulting to true when absent; false hides the unit row.
     */
    private boolean isAction;
    /**
     * Project from the "dataBean" extra; its units supply the names and contact people copied onto
     * each duty unit in getData.
     */
    private OffLineCheckTaskModel.Project checkDataBean;
    TitleBuilder titleBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_record_offline;
    }

    @Override
    protected void init() {
        isAction = getIntent().getBooleanExtra("isAction", true);
        dataBean = (PageCheckModel.DataBean) getIntent().getSerializableExtra("nativeBean");
        checkDataBean = (OffLineCheckTaskModel.Project) getIntent().getSerializableExtra("dataBean");

    }

    @Override
    protected void initAfterSetContentView() {
        // initViews runs first so the title bar exists; getData then reads the database and ends
        // by calling initCheckDetail to fill the views.
        initViews();
        getData();
    }

    private void initViews() {
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("检查详情").setlIV(R.mipmap.back).setrTV("").setLeftOnClickListener(v -> onBackPressed());

    }

    /**
     * Each RecyclerView gets its adapter over an empty list first; the lists are filled at the end
     * and notifyDataSetChanged tells the adapters to redraw.
     */
    private void initCheckDetail(List<AddCheckEchoModel.Unit> unit) {
        List<LevelOne> checkDetailSuperList = new ArrayList<>();
        List mlist = new ArrayList<>();
        ArrayList<CommonModel> listcomm = new ArrayList<>();
        RecyclerView rcy_checkdetail = (RecyclerView) findViewById(R.id.list_content);
        rcy_checkdetail.setLayoutManager(new LinearLayoutManager(this));
        CheckDetailListAdapter checkDetailListAdapter = new CheckDetailListAdapter(this, checkDetailSuperList, isAction, false, false, false, false);
        rcy_checkdetail.setAdapter(checkDetailListAdapter);


        RecyclerView rcy_unit = (RecyclerView) findViewById(R.id.list_unit);
        rcy_unit.setLayoutManager(new LinearLayoutManager(this));
        CheckDetailUnitAdapter checkDetailUnitAdapter = new CheckDetailUnitAdapter(this, mlist);
        rcy_unit.setAdapter(checkDetailUnitAdapter);

        // The audit list and signature text are created but always hidden here, and listcomm is
        // never filled.
        RecyclerView rcy_audit = (RecyclerView) findViewById(R.id.list_audit);
        rcy_audit.setLayoutManager(new LinearLayoutManager(this));
        AuditListAdapter auditListAdapter = new AuditListAdapter(this, listcomm);
        rcy_audit.setAdapter(auditListAdapter);
        rcy_audit.setVisibility(View.GONE);

        TextView tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_sign.setVisibility(View.GONE);


        RelativeLayout rl_unit = (RelativeLayout) findViewById(R.id.rl_unit);
        // When isAction is false the whole unit row is hidden and dataBean.getCheckUnitBean() is
        // never read.
        if (!isAction) {
            rl_unit.setVisibility(View.GONE);
        } else {
            TextView tv_unit = (TextView) findViewById(R.id.tv_unit);
            tv_unit.setText(dataBean.getCheckUnitBean().getUnitName());
        }


        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(dataBean.getCheck().getCheckName());
        TextView tv_project = (TextView) findViewById(R.id.tv_project);
        tv_project.setText(dataBean.getProjectName());

        TextView tv_subproject = (TextView) findViewById(R.id.tv_subproject);
        String subprojectName = dataBean.getSubprojectName();
        // A null or empty subproject name shows the placeholder 暂无 instead.
        tv_subproject.setText(TextUtils.isEmpty(subprojectName)?"暂无":subprojectName);

        TextView tv_person = (TextView) findViewById(R.id.tv_person);
        // The inspector line comes from stored config values, shown as trueName and phone joined
        // by one hyphen.
        tv_person.setText(ConfigUtils.getString(mContext, "trueName")+ "-"+ ConfigUtils.getString(mContext, "phone"));

        checkDetailSuperList.addAll(dataBean.getCheckContentList());
        checkDetailListAdapter.notifyDataSetChanged();

        mlist.addAll(unit);
        checkDetailUnitAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the record's substance ids, loads the stored echo from the database and merges unit
     * details from the project before handing the duty units to initCheckDetail.
     */
    private void getData() {

        String substanceId = "";
        // Walks the three nesting levels of checkContentList and appends each leaf substanceId
        // with a trailing comma; leaves 4, 7 and 9 give "4,7,9,".
        for (int i = 0; i < dataBean.getCheckContentList().size(); i++) {

            for (int j = 0; j < dataBean.getCheckContentList().get(i).list.size(); j++) {

                for (int k = 0; k < dataBean.getCheckContentList().get(i).list.get(j).list.size(); k++) {

                    substanceId += dataBean.getCheckContentList().get(i).list.get(j).list.get(k).substanceId + ",";
                }
            }
        }

        // Drops the final comma, so "4,7,9," becomes "4,7,9"; with no leaves nothing was appended
        // and nothing is cut.
        if (substanceId.endsWith(",")) {
            substanceId = substanceId.substring(0, substanceId.length() - 1);
        }

        // The database is opened only for the getEditEcho lookup and is closed with its helper
        // right after, before any view work.
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        EditCheckEchoModel.Bean checklogBean = dbHelper.getEditEcho(isAction, String.valueOf(dataBean.getProjectId()), String.valueOf(dataBean.getCheckId()), substanceId, db);
        db.close();
        dbHelper.close();
        // Every duty unit starts with an empty people list; only units whose id matches a project
        // unit get type, name and people copied in, and if several project units share an id the
        // last match wins.
        for (int i = 0; i < checklogBean.getDutyUnits().size(); i++) {
            checklogBean.getDutyUnits().get(i).setList(new ArrayList<>());
            for (int j = 0; j < checkDataBean.getUnits().size(); j++) {
                if (checkDataBean.getUnits().get(j).getId() == checklogBean.getDutyUnits().get(i).getId()) {
                    checklogBean.getDutyUnits().get(i).setTypeName(checkDataBean.getUnits().get(j).getTypeName());
                    checklogBean.getDutyUnits().get(i).setUnitName(checkDataBean.getUnits().get(j).getUnitName());
                    // People are rebuilt as new Person objects that hold only name and tel.
                    List<AddCheckEchoModel.Person> persons = new ArrayList<>();
                    for (int k = 0; k < checkDataBean.getUnits().get(j).getList().size(); k++) {
                        AddCheckEchoModel.Person person = new AddCheckEchoModel.Person();
                        person.setName(checkDataBean.getUnits().get(j).getList().get(k).getName());
                        person.setTel(checkDataBean.getUnits().get(j).getList().get(k).getTel());
                        persons.add(person);
                    }
                    checklogBean.getDutyUnits().get(i).setList(persons);
                }

            }

        }
        initCheckDetail(checklogBean.getDutyUnits());
    }
}
