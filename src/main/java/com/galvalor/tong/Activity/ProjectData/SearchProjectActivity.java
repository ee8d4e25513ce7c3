/*
 * Shows paged project search results for the SearchValue passed in the intent. Every page request
 * sends the filters in that value, including a JSON array of unit entries, to pageProject with 20
 * rows per page. Each reply appends project ids and beans to two lists kept in step. After each
 * reply the adapter is rebuilt, and for pages after the first the scroll position is restored.
 * Pulling down reloads from page 1, pulling up asks for the next page, and a failure rolls the
 * page number back. Tapping a row opens ProjectDataDetailActivity with that project's id.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.ProjectDataAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.ProjectDataModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchProjectActivity extends BaseActivity implements View.OnClickListener, RefundListener {
    private ProjectDataAdapter mAdapter;
    private Context mContext;
    private ImageView iv_back;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    private PullToRefreshListView refresh_lv;
    private SearchValue searchValue;

    /**
     * Page number sent as "current", starting at 1. initData() and pull-down reset it to 1,
     * pull-up adds one before its request, and onFail takes one back off.
     */
    private int current=1;

    /**
     * Kept parallel to beans: ids.get(i) is the id of beans.get(i). The two lists are cleared and
     * appended together, and the row tap relies on this pairing.
     */
    private ArrayList<String> ids=new ArrayList<>();
    private ArrayList<ProjectDataModel.Project>beans=new ArrayList<>();


    /**
     * Starts the screen normally, without expecting a result.
     */
    public static void startActivity(Activity activity,SearchValue searchValue){
        Intent intent=new Intent(activity,SearchProjectActivity.class);
        intent.putExtra("searchValue",searchValue);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        iv_back=findViewById(R.id.iv_back);
        mContext=this;
        ll_no=findViewById(R.id.ll_no);
        tv_no=findViewById(R.id.tv_no);
        iv_no=findViewById(R.id.iv_no);

        searchValue= (SearchValue) getIntent().getSerializableExtra("searchValue");

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv=findViewById(R.id.mListView);
        iv_back.setOnClickListener(this);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        final ILoadingLayout startLabels=refresh_lv.getLoadingLayoutProxy(true,false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        final ILoadingLayout endLabels=refresh_lv.getLoadingLayoutProxy(false,true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The lists are emptied and the current adapter notified before the request, so
                // the old rows disappear while page 1 loads.
                current=1;
                beans.clear();
                ids.clear();
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                getProjectDataPage(searchValue);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. If the request fails, onFail undoes the
                // increment.
                current++;
                getProjectDataPage(searchValue);
            }
        });

        initData();
    }

    /**
     * Builds the form for the current page from searchValue and posts it. searchValue.getUnits()
     * must be non-null, because the loop reads its size.
     */
    private void getProjectDataPage(SearchValue searchValue) {
        Map<String,String> map=new HashMap<>();
        map.put("status",searchValue.getStatus());
        map.put("limit","20");
        map.put("current",current+"");
        map.put("projectName",searchValue.getProjectName());

        // Each unit whose platform is not "7" becomes an entry with its own id as typeId and the
        // typed unit text as unitName. For example, units with platforms "1" and "7" give one
        // entry here.
        ArrayList<Unit> list = new ArrayList<>();
        for (int i = 0; i < searchValue.getUnits().size(); i++) {
            if (!TextUtils.equals(searchValue.getUnits().get(i).getPlatform(), "7")) {
                Unit bean = new Unit();
                bean.setTypeId(searchValue.getUnits().get(i).getId());
                bean.setUnitName(searchValue.getProjectUnit());
                list.add(bean);
            }
        }

        // A fixed entry with typeId "9" is always added after the loop, so the array has at least
        // one element. The example above sends two entries.
        Unit bean=new Unit();
        bean.setTypeId("9");
        bean.setUnitName(searchValue.getProjectUnit());
        list.add(bean);

        // Gson writes each Unit's fields under their field names, for example
        // [{"typeId":"3","unitName":"x"},{"typeId":"9","unitName":"x"}].
        map.put("projectUnits", new Gson().toJson(list));

        // These three values are null when no address was chosen on the search form.
        map.put("province",searchValue.getProvinceIndex());
        map.put("city",searchValue.getCityIndex());
        map.put("county",searchValue.getCountyIndex());
        map.put("flag1","1");
        map.put("flag2","");

        HttpUtils httpUtils=new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.pageProject(), map, ProjectDataModel.class, new HttpUtils.ResultCallback<ProjectDataModel>() {
            @Override
            public void onSuccess(ProjectDataModel object) {
                // Ends the pull indicator before the rows are processed, for pages that were
                // triggered by a pull.
                refresh_lv.onRefreshComplete();
                for(int i=0;i<object.getData().size();i++){
                    ids.add(object.getData().get(i).getId()+"");
                    beans.add(object.getData().get(i));
                }
                // Checks the whole accumulated list, not just this page. An empty third page after
                // two full pages keeps the empty view hidden.
                if(ids.size()==0){
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                }else{
                    ll_no.setVisibility(View.GONE);
                }
                // The visible position is read before the adapter is replaced, because setAdapter
                // returns the list to the top. Only pages after the first jump back, so a newly
                // appended page keeps the user's place.
                int first=refresh_lv.getRefreshableView().getFirstVisiblePosition();
                mAdapter=new ProjectDataAdapter(mContext,beans);
                refresh_lv.setAdapter(mAdapter);
                if(current>1){
                    refresh_lv.getRefreshableView().setSelection(first);
                }
                // The listener is set again on every reply. Tapping position p opens ids.get(p -
                // 1), because the list counts one row before the first project.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(mContext,ProjectDataDetailActivity.class);
                        intent.putExtra("id",ids.get(position-1));
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onFail() {
                refresh_lv.onRefreshComplete();
                // Undoes the pull-up increment so the same page is requested again next time. Page
                // 1 is never taken below 1. The network message is shown even when rows are
                // already loaded.
                if(current>1){
                    current--;
                }
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Reloads from page 1 with the same searchValue.
                initData();
                break;
        }
    }

    /**
     * Resets to page 1 and empties both lists before requesting. The adapter is notified first so
     * it never draws rows that were just cleared.
     */
    private void initData() {
        current=1;
        beans.clear();
        ids.clear();
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        getProjectDataPage(searchValue);
    }

    @Override
    public void reund() {
        logout();
    }

    /**
     * Carries the search filters from SearchProjectHelpActivity through the intent as a
     * Serializable extra. The address fields are set only when an address was picked.
     */
    public static class SearchValue implements Serializable{
        private String provinceIndex;
        private String cityIndex;
        private String countyIndex;

        private String status;
        private String projectName;
        private String projectUnit;
        private ArrayList<ProjectDataModel.Unit> units;

        public ArrayList<ProjectDataModel.Unit> getUnits() {
            return units;
        }

        public void setUnits(ArrayList<ProjectDataModel.Unit> units) {
            this.units = units;
        }

        public String getProvinceIndex() {
            return provinceIndex;
        }

        public void setProvinceIndex(String provinceIndex) {
            this.provinceIndex = provinceIndex;
        }

        public String getCityIndex() {
            return cityIndex;
        }

        public void setCityIndex(String cityIndex) {
            this.cityIndex = cityIndex;
        }

        public String getCountyIndex() {
            return countyIndex;
        }

        public void setCountyIndex(String countyIndex) {
            this.countyIndex = countyIndex;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectUnit() {
            return projectUnit;
        }

        public void setProjectUnit(String projectUnit) {
            this.projectUnit = projectUnit;
        }
    }

    /**
     * Used only as the Gson model for the projectUnits parameter. Its field names become the JSON
     * keys, so renaming a field changes the request.
     */
    private class Unit {
        private String typeId;
        private String unitName;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
