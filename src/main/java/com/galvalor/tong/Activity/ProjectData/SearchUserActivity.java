/*
 * Lets the user pick one person from the unit passed in by the caller. `init` reads the
 * `UnitClass` extra, and `initAfterSetContentView` sets up a list whose pulling is switched off,
 * then makes a single request. That request posts the unit's id to `loadByUnitId` and fills the
 * list with each person's true name. Tapping a row returns that person and the unit's type id with
 * result code 222 and closes the screen. The search button only logs the typed text and warns when
 * it is empty; it does not filter the list.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.RandomSupervision.AddRandomJianDuLogActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.UserModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener, RefundListener{
    private ImageView iv_back;
    private EditText et_search;
    private Context mContext;
    private TextView tv_no, tv_search;
    private ImageView iv_no;
    private LinearLayout ll_no;
    private PullToRefreshListView refresh_lv;
    private UserAdapter mAdapter;
    private int current = 1;
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Filled from the server reply; the adapter and the row-click handler both read this same list
     * object, so a tapped position maps straight back to an entry here.
     */
    private ArrayList<UserModel.Bean> beans = new ArrayList<>();
    /**
     * Read from the "bean" extra in `init`; supplies `unitId` for the request and `typeId` for the
     * returned result, so the request fails with a `NullPointerException` if the extra is missing.
     */
    private AddRandomJianDuLogActivity.UnitClass unitClass;

    /**
     * `type` becomes the request code, and the caller gets back result code 222 with the extras
     * "data" and "id".
     */
    public static void startActivity(Activity activity, AddRandomJianDuLogActivity.UnitClass bean, int type) {
        Intent intent = new Intent(activity, SearchUserActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, type);
    }

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView)findViewById(R.id.iv_back);
        mContext = this;
        et_search = (EditText)findViewById(R.id.et_search);
        tv_search = (TextView)findViewById(R.id.tv_search);
        ll_no = (LinearLayout)findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
        unitClass = (AddRandomJianDuLogActivity.UnitClass) getIntent().getSerializableExtra("bean");
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Header and footer labels are set for both directions, but pulling is disabled further
        // down, so the whole list comes from one request.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        tv_search.setOnClickListener(this);
        ILoadingLayout headerLayout = refresh_lv.getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        headerLayout.setRefreshingLabel("正在玩命加载中...");// 刷新时
        headerLayout.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout footerLayout = refresh_lv.getLoadingLayoutProxy(false, true);
        footerLayout.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        footerLayout.setRefreshingLabel("正在玩命加载中...");// 刷新时
        footerLayout.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setPullToRefreshEnabled(false);

        // Runs once per screen; nothing else in this class reloads the list.
        getConstructProjectPage();
    }

    private void getConstructProjectPage() {

        Map<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("unitId", unitClass.getUnitId());
        // Hands this activity to `HttpUtils` as its `RefundListener`, whose `reund` callback below
        // logs the user out.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(SearchUserActivity.this, UrlCollection.loadByUnitId(), stringObjectHashMap, UserModel .class, new HttpUtils.ResultCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel t) {
                // A null or empty data list shows the `ll_no` empty view instead of a list.
                if (t.getData() != null && t.getData().size() > 0) {
                    // Appends rather than replaces, so rows would pile up if this load ran a
                    // second time.
                    beans.addAll(t.getData());

                    // The adapter wraps `beans` itself, not a copy, so it is built only once data
                    // exists.
                    mAdapter = new UserAdapter(beans);
                    mAdapter.notifyDataSetChanged();
                    refresh_lv.setAdapter(mAdapter);
                    refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent();
                            // The pull-to-refresh list counts its header row as position 0, so
                            // tapping the first name gives i = 1 and reads `beans.get(0)`.
                            intent.putExtra("data", (Serializable) beans.get(i - 1));
                            intent.putExtra("id", unitClass.getTypeId());
                            // 222 is the result code the caller checks for a chosen person;
                            // `typeId` goes back with it so the caller knows which slot to fill.
                            setResult(222, intent);
                            finish();
                        }
                    });
                    ll_no.setVisibility(View.GONE);
                } else {
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            // On failure nothing changes: the list stays empty and the empty view keeps whatever
            // visibility the layout gave it.
            @Override
            public void onFail() {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                //搜索数据
                DLog.i("search", "--->" + et_search.getText().toString());
                // Empty input only raises a toast; text that is not empty is logged above and
                // nothing more happens.
                if (et_search.getText().toString().length() == 0) {
                    ToastUtil.show("请输入搜索信息");
                }
                break;

        }
    }

    @Override
    public void reund() {
        logout();
    }


    /**
     * Shows each person's true name in a single `TextView` row.
     */
    private class UserAdapter extends BaseAdapter {
        private ArrayList<UserModel.Bean> units;

        public UserAdapter(ArrayList<UserModel.Bean> units) {
            this.units = units;
        }

        @Override
        public int getCount() {
            return units.size();
        }

        @Override
        public Object getItem(int position) {
            return units.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;

            if (convertView == null) {

                // The row is inflated without a parent, and its `TextView` is stored as the tag so
                // recycled rows skip `findViewById`.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
                textView = (TextView) convertView.findViewById(R.id.tv_text);
                convertView.setTag(textView);
            }else {
                textView = (TextView) convertView.getTag();
            }

            textView.setText(units.get(position).getTrueName());

            return convertView;
        }
    }



}
