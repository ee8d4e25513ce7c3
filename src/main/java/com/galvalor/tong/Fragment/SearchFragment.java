/*
 * Renders a search form with two modes: tapping a mode label sets `flag` (0 for person, 1 for
 * enterprise), changes the field label and hint, and clears the input. Submitting opens
 * `PersonnelcertificateActivity` or `EnterpriseActivity` with the typed text as the "info" extra.
 * The views are looked up through `getView()` in `onActivityCreated`, so the layout from
 * `getLayoutId` must already be inflated, and `onClick` depends on those fields being set.
 */
package com.galvalor.tong.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.tong.Activity.Search.EnterpriseActivity;
import com.galvalor.tong.Activity.Search.PersonnelcertificateActivity;
import com.galvalor.tong.R;

public class SearchFragment extends Base2Fragment implements View.OnClickListener {
    /**
     * Assigned from `getActivity()` in `onActivityCreated`; used only to build the launch intents.
     */
    private Context mContext;
    private TextView tv_people_search,tv_qiye_search;
    private TextView tv_type;
    private EditText et_search;
    private Button btn_submit;
    /**
     * 0 means search by phone or ID number (the default), 1 means search by enterprise name.
     */
    private int flag = 0;//查询人员标志

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        tv_people_search = (TextView)getView().findViewById(R.id.tv_people_search);
        tv_qiye_search = (TextView)getView().findViewById(R.id.tv_qiye_search);
        tv_type = (TextView)getView().findViewById(R.id.tv_type);
        et_search = (EditText)getView().findViewById(R.id.et_search);
        btn_submit = (Button)getView().findViewById(R.id.btn_submit);

        // The initial highlight matches the default `flag` of 0.
        tv_people_search.setTextColor(getResources().getColor(R.color.btn_blue));

        tv_people_search.setOnClickListener(this);
        tv_qiye_search.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_people_search:
                flag = 0;
                tv_type.setText("手机号/身份证号");
                tv_people_search.setTextColor(getResources().getColor(R.color.btn_blue));
                tv_qiye_search.setTextColor(getResources().getColor(R.color.textsearch));
                // Clearing the field on a mode switch keeps a query typed for one mode from being
                // submitted in the other.
                et_search.setText("");
                et_search.setHint("请输入手机号/身份证号");
                break;

            case R.id.tv_qiye_search:
                flag = 1;
                tv_type.setText("企业名称");
                tv_people_search.setTextColor(getResources().getColor(R.color.textsearch));
                tv_qiye_search.setTextColor(getResources().getColor(R.color.btn_blue));
                et_search.setHint("请输入企业名称");
                et_search.setText("");
                break;

            case R.id.btn_submit:
                // Empty input does nothing; text made only of spaces has a length above 0 and is
                // still submitted.
                if (et_search.getText().toString().length() > 0) {
                    if (flag == 0) {
                        Intent intent = new Intent(mContext, PersonnelcertificateActivity.class);
                        // The raw text is passed through, and the target activity decides how to
                        // read it.
                        intent.putExtra("info", et_search.getText().toString());
                        startActivity(intent);

                    } else if (flag == 1) {
                        Intent intent = new Intent(mContext, EnterpriseActivity.class);
                        intent.putExtra("info", et_search.getText().toString());
                        startActivity(intent);

                    }

                }
                break;
        }

    }
}
