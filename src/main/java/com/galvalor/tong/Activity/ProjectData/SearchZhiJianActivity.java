/*
 * Lets the user pick one unit from a list the caller passes in, optionally narrowed by a name
 * search. The units arrive as a serializable `ArrayList` under "bean". Each call to
 * `getConstructProjectPage` builds a fresh filtered list, a new adapter and a new click handler
 * over that list, so positions always match what is on screen. The first call runs with an empty
 * box and shows every unit; the search button re-runs the filter when text is present. Tapping a
 * row returns that unit with result code 111.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.galvalor.tong.Model.GetUnitQcheckNameEchoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchZhiJianActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private EditText et_search;
    private Context mContext;
    private TextView tv_no, tv_search;
    private ImageView iv_no;
    private LinearLayout ll_no;
    private PullToRefreshListView refresh_lv;
    private ZhiJianAdapter mAdapter;
    private String status;
    private int current = 1;
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Replaced in `init` by the caller's list; if the "bean" extra is missing this becomes null
     * and the first `addAll` in `getConstructProjectPage` throws a `NullPointerException`.
     */
    private ArrayList<GetUnitQcheckNameEchoModel.Unit> units = new ArrayList<>();

    /**
     * `type` becomes the request code; the chosen unit comes back under "data" with result code
     * 111.
     */
    public static void startActivity(Activity activity, ArrayList<GetUnitQcheckNameEchoModel.Unit> bean, int type) {
        Intent intent = new Intent(activity, SearchZhiJianActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, type);
    }

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView)findViewById(R.id.iv_back);
        mContext = this;
        status = getIntent().getStringExtra("status");
        units = (ArrayList<GetUnitQcheckNameEchoModel.Unit>) getIntent().getSerializableExtra("bean");
        DLog.i("status", "--->" + status);
        et_search = (EditText)findViewById(R.id.et_search);
        tv_search = (TextView)findViewById(R.id.tv_search);
        ll_no = (LinearLayout)findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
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
        // Labels are set for both pull directions, but pulling is disabled below; the list changes
        // only through the search button.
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

        getConstructProjectPage();
    }

    /**
     * Rebuilds the visible list from `units` using the current search text, then swaps in a new
     * adapter and a new row-click handler.
     */
    private void getConstructProjectPage() {

        // A local list, captured by the click handler below, so each search gets its own list and
        // tapped positions index the list now shown.
        ArrayList<GetUnitQcheckNameEchoModel.Unit> templist = new ArrayList<>();
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            templist.addAll(units);
        } else {
            String name = et_search.getText().toString();
            for (int i = 0; i < units.size(); i++) {
                // Case-sensitive substring match: with "建" typed, every unit whose name contains
                // that character is kept in its original order. A unit with a null name would
                // throw here.
                if (units.get(i).getUnitName().contains(name)) {
                    templist.add(units.get(i));
                }
            }
        }
        mAdapter = new ZhiJianAdapter(templist);
        refresh_lv.setAdapter(mAdapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The pull-to-refresh header takes position 0, so i = 1 is the first filtered
                // unit, `templist.get(0)`.
                intent.putExtra("data", (Serializable) templist.get(i - 1));
                // 111 is the result code the caller reads for a chosen unit.
                setResult(111, intent);
                finish();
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
                // Empty text only warns. To show the full list again after a search, the caller
                // has to reopen the screen, because this branch never calls
                // `getConstructProjectPage`.
                if (et_search.getText().toString().length() == 0) {
                    ToastUtil.show("请输入搜索信息");
                } else {
                    getConstructProjectPage();
                }
                break;

        }
    }

    /**
     * Shows each unit's name in a single `TextView` row, reusing recycled rows through the view's
     * tag.
     */
    private class ZhiJianAdapter extends BaseAdapter {
        private ArrayList<GetUnitQcheckNameEchoModel.Unit> units;

        public ZhiJianAdapter(ArrayList<GetUnitQcheckNameEchoModel.Unit> units) {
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

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
                textView = (TextView) convertView.findViewById(R.id.tv_text);
                convertView.setTag(textView);
            }else {
                textView = (TextView) convertView.getTag();
            }

            textView.setText(units.get(position).getUnitName());

            return convertView;
        }
    }



}
