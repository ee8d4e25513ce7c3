/*
 * Shows one acceptance visa read-only: its date and its record rows, each of which opens
 * TheRecordActivity. onResume clears the rows and fetches them again by the id extra, so the
 * screen refreshes each time it comes back. The adapter is created on the first successful load
 * and reused after that.
 */
package com.galvalor.tong.Activity.OverEngineering;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.OverEngineerRecordAdapter;
import com.galvalor.tong.Http.GetHiddenAcceptanceProjectInfoHttp;
import com.galvalor.tong.Model.GetHiddenAcceptanceProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DataUtils;

import java.util.ArrayList;

public class OverEngineerRecordLogsActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private OverEngineerRecordAdapter mAdapter;
    private ImageView iv_back;
    private TextView tv_date;
    private ListView mListView;
    private ArrayList<GetHiddenAcceptanceProjectInfoModel.Bean.Bean1> beans = new ArrayList<>();
    /**
     * Visa id from the intent; used to fetch the visa and passed to TheRecordActivity as sgid.
     */
    private String id1;

    @Override
    protected void init() {
        super.init();
        mContext = this;
        id1 = getIntent().getStringExtra("id");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_date = (TextView) findViewById(R.id.tv_date);
        mListView = (ListView) findViewById(R.id.mListView);
    }



    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // mAdapter is still null here; the list gets its adapter on the first successful load.
        mListView.setAdapter(mAdapter);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.i("sss","--->");
        // Clearing first matters because onSucess appends rather than replaces; the notify is
        // skipped while no adapter exists yet.
        beans.clear();
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        getHiddenAcceptanceProjectInfo();
    }

    /**
     * 获取随工信息
     */
    private void getHiddenAcceptanceProjectInfo() {
        new GetHiddenAcceptanceProjectInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),id1) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetHiddenAcceptanceProjectInfoModel model) {
                super.onSucess(model);
                // The visa date is formatted through DataUtils.timedate, as the edit screen does.
                tv_date.setText(DataUtils.timedate(model.getData().getVisaDate()));
                for (int i = 0; i < model.getData().getPviList().size(); i++) {
                    beans.add(model.getData().getPviList().get(i));

                }
                // The first load creates the adapter over beans; later loads only notify it, since
                // it holds the same list.
                if(mAdapter==null){
                    mAdapter = new OverEngineerRecordAdapter(mContext,beans);
                    mListView.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                // Set again on every load; position is used directly as the beans index because
                // this plain ListView has no header row added.
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext,TheRecordActivity.class);
                        intent.putExtra("sgid",id1);
                        intent.putExtra("id",beans.get(position).getId()+"");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();

            }
        }.execute();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_over_engineer_record_logs;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
