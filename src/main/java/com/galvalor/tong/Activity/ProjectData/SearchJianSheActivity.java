/*
 * Lets the user pick one unit from a server list and hands it back to the screen that opened it
 * for a result. The caller's UnitClass comes in through the intent, and its type id and id are the
 * parameters of each request. One load always runs. A second load runs when the type id is "9",
 * and its rows are flagged with setOther(true). Both replies append to the same beans list, which
 * the adapter draws directly. Tapping a row returns that bean and the type id with result code 222
 * and closes the screen.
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
import com.galvalor.tong.Activity.RandomSupervision.AddRandomJianDuLogActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.JianSheModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchJianSheActivity extends BaseActivity implements View.OnClickListener, RefundListener {
    private PullToRefreshListView refresh_lv;
    private JianSheAdapter mAdapter;
    private Context mContext;
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    /**
     * Read from the "bean" extra in init(). It is dereferenced when the loads start and again on
     * every tap, so the screen must be opened with that extra present.
     */
    private AddRandomJianDuLogActivity.UnitClass unitClass;

    private int current=1;

    /**
     * Shared by both load callbacks and by the adapter, which keeps this same list rather than a
     * copy. Appending here followed by notifyDataSetChanged() is what makes new rows appear.
     */
    private ArrayList<JianSheModel.Bean> beans=new ArrayList<>();


    /**
     * Opens this screen for a result. The caller gets result code 222 with a "data" extra holding
     * the chosen bean and an "id" extra holding the unit's type id.
     */
    public static void startActivity(Activity activity, AddRandomJianDuLogActivity.UnitClass unit,int requestCode){
        Intent intent=new Intent(activity,SearchJianSheActivity.class);
        intent.putExtra("bean",unit);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void init() {
        super.init();
        iv_back=findViewById(R.id.iv_back);
        mContext=this;
        et_search=findViewById(R.id.et_search);
        tv_search=findViewById(R.id.tv_search);
        ll_no=findViewById(R.id.ll_no);
        tv_no=findViewById(R.id.tv_no);
        iv_no=findViewById(R.id.iv_no);
        // getSerializableExtra returns null when the "bean" extra is absent, so opening the screen
        // through startActivity above keeps this field set.
        unitClass= (AddRandomJianDuLogActivity.UnitClass) getIntent().getSerializableExtra("bean");

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv=findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        tv_search.setOnClickListener(this);
        final ILoadingLayout startLabels=refresh_lv.getLoadingLayoutProxy(true,false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        final ILoadingLayout endLabels=refresh_lv.getLoadingLayoutProxy(false,true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

        // Switches off both pull gestures even though the mode and labels are set above, and no
        // refresh listener is registered. The list therefore shows only what the two loads below
        // add.
        refresh_lv.setPullToRefreshEnabled(false);

        // The adapter is built on the empty beans list before any reply arrives, so later appends
        // only need a notify call.
        mAdapter=new JianSheAdapter(beans);
        refresh_lv.setAdapter(mAdapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The list counts one row ahead of beans, so the tapped position is shifted down
                // by one. For example, tapping position 1 returns beans.get(0).
                intent.putExtra("data",beans.get(position-1));
                // Returns the caller's own type id so it can tell which kind of unit was chosen.
                intent.putExtra("id",unitClass.getTypeId());
                setResult(222,intent);
                finish();
            }
        });

        // Both requests can be in flight at once. Whichever reply arrives second appends its rows
        // after the first reply's rows.
        getConstructProjectPage();

        if (TextUtils.equals(unitClass.getTypeId(),"9")){
            //增加其他外调部门列表
            getConstructProjectPage2();
        }
    }

    /**
     * Posts unitType and unitId to loadUnitByType and appends the returned beans unchanged. Before
     * posting, this activity is passed to setrefundlistener, which links it to reund() below.
     */
    private void getConstructProjectPage() {
        Map<String,String> map=new HashMap<>();
        map.put("unitType",unitClass.getTypeId());
        map.put("unitId",unitClass.getZhijianId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.loadUnitByType(), map, JianSheModel.class, new HttpUtils.ResultCallback<JianSheModel>() {
            @Override
            public void onSuccess(JianSheModel object) {
                // Each reply sets the empty view on its own. An empty reply shows it only while
                // beans holds no rows from either request.
                if(object.getData()!=null&&object.getData().size()>0){
                    beans.addAll(object.getData());
                    mAdapter.notifyDataSetChanged();
                    ll_no.setVisibility(View.GONE);
                }else{
                    ll_no.setVisibility(beans.isEmpty()?View.VISIBLE:View.GONE);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Sends the same two parameters to loadUnitRelationByType. Each returned bean is flagged as
     * other before it is appended, so the adapter's rows can come from either source.
     */
    private void getConstructProjectPage2() {
        Map<String,String> map=new HashMap<>();
        map.put("unitType",unitClass.getTypeId());
        map.put("unitId",unitClass.getZhijianId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.loadUnitRelationByType(), map, JianSheModel.class, new HttpUtils.ResultCallback<JianSheModel>() {
            @Override
            public void onSuccess(JianSheModel object) {
                if (object.getData()!=null&&object.getData().size()>0){
                    // The flag is set on every bean before addAll, so no unflagged row from this
                    // reply ever reaches the list.
                    for (int i=0;i<object.getData().size();i++){
                        object.getData().get(i).setOther(true);
                    }
                    beans.addAll(object.getData());
                    mAdapter.notifyDataSetChanged();
                    ll_no.setVisibility(View.GONE);
                }else {
                    // As in the first load, an empty reply shows the empty view only if the other
                    // reply has not already filled beans.
                    ll_no.setVisibility(beans.isEmpty()?View.VISIBLE:View.GONE);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                DLog.i("search","--->"+et_search.getText().toString());
                // Checks the typed query. Empty text shows a toast and returns at once.
                if(et_search.getText().toString().length()==0){
                    ToastUtil.show("请输入搜索信息");
                    return;
                }

                break;
        }
    }

    @Override
    public void reund() {
        logout();
    }

    /**
     * Draws each bean as a single text row showing its unit name. It reads the list it was given
     * at construction, which is the activity's beans.
     */
    private class JianSheAdapter extends BaseAdapter {
        private ArrayList<JianSheModel.Bean> units;

        public JianSheAdapter(ArrayList<JianSheModel.Bean> pro) {
            this.units = pro;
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
            // Each row's position is used as its id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TextView tv_text;
            // A recycled row keeps its TextView in the view's tag, so only newly inflated rows
            // call findViewById.
            if(view!=null){
                tv_text=(TextView) view.getTag();
            }else{
                // Inflates without a parent. The list attaches the row itself when getView returns
                // it.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_text,null);
                tv_text=view.findViewById(R.id.tv_text);
                view.setTag(tv_text);
            }

            tv_text.setText(units.get(position).getUnitName());
            return view;
        }
    }
}
