/*
 * Hosts three tabbed lists of questions (all, awaiting reply, and the user's replies), each shown
 * as a HotListFragment in fl_content. A tab click records a status code, recolors the tabs and
 * swaps in a newly created fragment. The search icon passes the current status to
 * SearchHotListActivity. Activity results are passed on to the fragments so they can react to
 * screens they launched.
 */
package com.galvalor.tong.Activity.discussion;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;

public class HotListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_all,tv_wait,tv_my;
    private ImageView iv_back,iv_search;
    /**
     * Hides any context field inherited from BaseActivity; set to this in init, before the search
     * intent uses it.
     */
    private Context mContext;

    private HotListFragment hotListFragment1;//全部
    private HotListFragment hotListFragment2;//待回复
    private HotListFragment hotListFragment3;//我的
    /**
     * Stays null until a tab is clicked, because the first tab shown at startup is opened through
     * initFragment without setting it.
     */
    private String status;//查询条件 0，全部；1，待回复；2，我的回复

    @Override
    protected void init() {
        super.init();
        mContext=this;
        tv_all=(TextView)findViewById(R.id.tv_all);
        tv_wait=(TextView)findViewById(R.id.tv_wait);
        tv_my=(TextView)findViewById(R.id.tv_my);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_search=(ImageView)findViewById(R.id.iv_search);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_all.setOnClickListener(this);
        tv_wait.setOnClickListener(this);
        tv_my.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Opens the "all" tab by default.
        initFragment(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_all:
                // Search receives "0" for this tab, while the fragment below is created with an
                // empty string.
                status="0";
                initFragment(1);
                break;
            case R.id.tv_wait:
                status="1";
                initFragment(2);
                break;
            case R.id.tv_my:
                status="2";
                initFragment(3);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(mContext, SearchHotListActivity.class);
                intent.putExtra("status",status);
                startActivity(intent);
                break;
        }
    }
    /**
     * 初始化Fragment
     *
     * @param position
     */
    private void initFragment(int position) {
        // Each call builds a new fragment, so switching tabs reloads the list instead of reusing
        // an earlier instance; the matching field keeps the newest instance for result forwarding.
        refreshTab(position);
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (position) {
            case 1:
                hotListFragment1 = HotListFragment.startFragment("");
                transaction.replace(R.id.fl_content, hotListFragment1);
                break;
            case 2:
                hotListFragment2 = HotListFragment.startFragment("1");
                transaction.replace(R.id.fl_content, hotListFragment2);
                break;
            case 3:
                hotListFragment3 = HotListFragment.startFragment("2");
                transaction.replace(R.id.fl_content, hotListFragment3);
                break;
        }
        // Unlike commit, this does not throw when the activity state has already been saved, but
        // the change can then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void refreshTab(int position) {
        // All three are reset to gray first, so only the chosen tab is blue, or none for a
        // position outside 1 to 3.
        tv_all.setTextColor(getResources().getColor(R.color.text_gray));
        tv_wait.setTextColor(getResources().getColor(R.color.text_gray));
        tv_my.setTextColor(getResources().getColor(R.color.text_gray));
        switch (position) {
            case 1:
                tv_all.setTextColor(getResources().getColor(R.color.btn_blue));
                break;
            case 2:
                tv_wait.setTextColor(getResources().getColor(R.color.btn_blue));
                break;
            case 3:
                tv_my.setTextColor(getResources().getColor(R.color.btn_blue));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment created so far is notified, including ones already replaced in the
        // container, because each field keeps its old instance until that tab is clicked again.
        if(hotListFragment1!=null){
            hotListFragment1.onActivityResult(requestCode,resultCode,data);
        }
        if(hotListFragment2!=null){
            hotListFragment2.onActivityResult(requestCode,resultCode,data);
        }
        if(hotListFragment3!=null){
            hotListFragment3.onActivityResult(requestCode,resultCode,data);
        }
    }
}
