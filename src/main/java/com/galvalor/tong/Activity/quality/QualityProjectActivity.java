/*
 * Lists quality-supervision projects page by page using `QualistHttp`, with pull-to-refresh,
 * load-more and a status filter popup. The fields `current` (page number), `checkStatus` (filter
 * code) and `qualityList` (the adapter's backing list) are read by `loadData`. Refresh, a filter
 * choice and event type 6 each reset them: they clear the list, set the page to 1 and request page
 * "1". Successful pages are appended to the list. Code 401 logs out, and any other non-zero code
 * goes through `onFail`, which shows a toast and rolls back a failed load-more page.
 */
package com.galvalor.tong.Activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Adapter.QualityAdapter;
import com.galvalor.tong.Http.QualistHttp;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.MenuPopupWindow;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.eventbus.EventAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class QualityProjectActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private String userid;
    private String token;
    /**
     * One-based page number. `onLoadMore` increments it before requesting, and `onFail` decrements
     * it when that page fails.
     */
    private int current = 1;
    /**
     * Filter codes sent to the server: 0 for all, then 1, 3 and 2 for the second, third and fourth
     * menu titles. The codes therefore do not follow menu order.
     */
    private int checkStatus = 0;
    private List<QuaListModel.DataBean> qualityList = new ArrayList<>();
    private QualityAdapter qualityAdapter;
    private List<PageCheckModel.DataBean> pagechecklist = new ArrayList<>();
    private MenuPopupWindow screenMenu;
    private CheckListModel.DataBean checkDataBean;

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        checkDataBean = (CheckListModel.DataBean) getIntent().getSerializableExtra("checkDataBean");

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
        ImageView iv_screen = (ImageView) findViewById(R.id.iv_screen);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The popup is rebuilt by `initScreen` on every tap, so `screenMenu` is a fresh instance
        // each time it is shown.
        iv_screen.setOnClickListener(v -> {
            initScreen();
            screenMenu.showPopupWindow(findViewById(R.id.iv_screen));
        });

        tv_title.setText("质监项目");
        iv_search.setOnClickListener(v -> {
            Intent intent =new Intent(mContext,SearchQualistActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        recyclerView = (RecyclerView) findViewById(R.id.qualist_recycleview);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.qualist_smart);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Credentials are read from stored config before the first `loadData` call below, because
        // every request sends them.
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");

        // The adapter is given this same list instance. Clearing or appending to `qualityList` and
        // then calling `notifyDataSetChanged` is how rows change, so reassigning the field would
        // detach the adapter.
        qualityAdapter = new QualityAdapter(this, qualityList);

        recyclerView.setAdapter(qualityAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after pages 1 and 2 have loaded, `current` becomes 3 and the string
                // "3" is requested.
                current++;
                loadData(current + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current = 1;
                // The list is cleared and the adapter notified before the request, so stale rows
                // disappear immediately rather than when the response arrives.
                qualityList.clear();
                qualityAdapter.notifyDataSetChanged();
                pagechecklist.clear();
                loadData(current + "");
            }
        });
        loadData(current + "");

        // Builds the popup once up front so `screenMenu` is not null before the filter button is
        // first tapped.
        initScreen();

    }

    private void initScreen(){
        String[] arr = new String[]{"全部","未检查","检查中","已检查"};
        List<MenuPopupWindow.Bean> list = new ArrayList<>();
        for(int i = 0;i < arr.length;i ++){
            MenuPopupWindow.Bean  bean = new MenuPopupWindow.Bean();
            bean.setText(arr[i]);
            list.add(bean);
        }
        screenMenu = new MenuPopupWindow(this, list, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean bean) {
                // A title with no matching case leaves `checkStatus` unchanged, but the list is
                // still cleared and reloaded.
                switch (bean.getText()){
                    case "全部":
                        checkStatus = 0;
                        break;
                    case "未检查":
                        checkStatus = 1;
                        break;
                    case "检查中":
                        checkStatus = 3;
                        break;
                    case "已检查":
                        checkStatus = 2;
                        break;
                }
                qualityList.clear();
                qualityAdapter.notifyDataSetChanged();

                screenMenu.dismiss();

                // The page resets to 1 so that a later load-more continues from page 2 of the
                // newly filtered results.
                current = 1;
                loadData("1");
            }
        });
    }

    /**
     * The parameter `current` shadows the field. Inside the callbacks, `current` is the requested
     * page as a string, and `QualityProjectActivity.this.current` is the live page counter.
     */
    private void loadData(String current) {
        new QualistHttp(current, userid, token, checkStatus + "") {
            @Override
            public void onqualist(QuaListModel model) {
                super.onqualist(model);
                if (model.getCode() == 0) {
                    qualityList.addAll(model.getData());
                // The string "1" is treated as a refresh and any other page as load-more. So after
                // a filter change it is the refresh indicator that gets finished.
                if (current.equals("1")){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                qualityAdapter.notifyDataSetChanged();
                // Shows the empty-state view when no rows remain after the merge, for example when
                // page 1 of a filter returns nothing.
                if (qualityList.size() == 0) {
                    findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_no).setVisibility(View.GONE);
                }
            } else if (model.getCode() == 401) {
                logout();
            } else {
                // Other server error codes reuse `onFail` with the server's message, so they get
                // the same toast and page rollback as a network failure.
                onFail(model.getMessage());
            }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
                if (current.equals("1")) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    // The counter is decremented only if it still equals the failed page, so a
                    // reset to 1 made since the request is left alone. For example, if "3" fails
                    // while `current` is 3, the counter returns to 2 and the next load-more
                    // retries page 3.
                    if (QualityProjectActivity.this.current == Integer.parseInt(current)) {
                        QualityProjectActivity.this.current--;
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onEventBusListener(EventAction event) {
        // Event type 6 triggers the same full reset and reload as pulling to refresh.
        if (event.getType() == 6){
            current = 1;
            qualityList.clear();
            qualityAdapter.notifyDataSetChanged();
            pagechecklist.clear();
            loadData(current + "");
        }
    }

    @Override
    public void clicklisnter(int type, int position) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualist;
    }
}
