/*
 * Lets the user look up a person or a unit from two text fields. The person button sends the typed
 * keyword to GetUserCertificateHttp together with the stored userId and token. On success, if
 * there is a non-empty result, it opens PersonalInfoActivity for the first match; otherwise it
 * shows a toast. The unit button makes no request and hands the typed text to EnterpriseActivity.
 */
package com.galvalor.tong.Activity.qualifications;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.widget.EditText;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.Search.EnterpriseActivity;
import com.galvalor.tong.Activity.Search.PersonalInfoActivity;
import com.galvalor.tong.Http.GetUserCertificateHttp;
import com.galvalor.tong.Model.GetUserCertificateModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class QualificationsActivity extends BaseActivity {

    private EditText edt_person, edt_unit;
    /**
     * Holds the latest person-search result; it is cleared and refilled on each successful
     * response, and only its first element is read.
     */
    private ArrayList<GetUserCertificateModel.Bean> lists = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualifications;
    }

    @Override
    protected void init() {
        super.init();

    }
   AppCompatButton btn_person,btn_unit;
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        edt_person= findViewById(R.id.edt_person);
        edt_unit=findViewById(R.id.edt_unit);
        btn_person=findViewById(R.id.btn_person);
        // Each click reads the field text at click time, so the latest input is sent; the unit
        // button below works the same way.
        btn_person.setOnClickListener(view -> getPerson(edt_person.getText().toString()));
        btn_unit=findViewById(R.id.btn_unit);
        btn_unit.setOnClickListener(view -> getUnit(edt_unit.getText().toString()));
    }

private void getPerson(String keyword){
  getUserCertificate(keyword);
}

    /**
     * 搜索电子证书(按关键字)
     */
    private void getUserCertificate(String keyword) {
        // userId and token are read from ConfigUtils on every search rather than cached, so a
        // value stored after this screen opened is still used.
        new GetUserCertificateHttp(mContext, keyword, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), "20", "1") {
            @Override
            public void onlogout() {
                super.onlogout();
                // Runs the base handler first, then this activity's logout().
                logout();
            }

            @Override
            public void onSucess(GetUserCertificateModel getUserCertificateModel) {
                super.onSucess(getUserCertificateModel);
                lists.clear();
                lists.addAll(getUserCertificateModel.getData());
                // Only the first match is used: with three results, the id of lists.get(0) is
                // turned into a String with + "" and passed as the "toUserId" extra.
                if (lists.size() > 0) {
                    Intent intent = new Intent(QualificationsActivity.this, PersonalInfoActivity.class);
                    intent.putExtra("toUserId", lists.get(0).getId() + "");
                    startActivity(intent);
                } else {
                    ToastUtil.show("未查询到相匹配人员");
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    private void getUnit(String info){
        // The typed text goes to EnterpriseActivity as the "info" extra exactly as entered, even
        // when it is empty.
        Intent intent = new Intent(mContext, EnterpriseActivity.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }
}
