/*
 * Shows one project's supervision records as a paged pull-to-refresh list and opens detail, edit
 * or create screens for three record categories. Loading starts in onResume or from a pull
 * gesture, and both paths go through getSupervisionRecordPage. That method requests page current
 * and appends the result to beans, which is handed to the adapter once and afterwards only
 * followed by notifyDataSetChanged. A reset sets current to 1 and clears beans before fetching,
 * and load-more increments current and undoes the increment if the request fails. Category values
 * 1, 2 and 3 pick the target screen in toDetail, toModify and toAdd.
 */
package com.galvalor.tong.Activity.SupervisionRecord;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SupervisionRecordListsAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionRecordPageHttp;
import com.galvalor.tong.Model.AdapterModel;
import com.galvalor.tong.Model.GetSupervisionRecordPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.MenuPopupWindow;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/***
 * 监理记录列表
 */

public class SupervisionRecordListsActivity extends BaseActivity {
    //标题
    private TitleBuilder titleBuilder;

    //列表
    private PullToRefreshListView refresh_lv;
    //无网络,无项目
    private LinearLayout ll_no;
    //无网络,无项目
    private ImageView iv_no;
    //无网络,无项目
    private TextView tv_no;
    //当前页
    private int current = 1;
    //状态
    private int status = 0;
    /**
     * Set to this activity in init and used as the Context for requests, intents, the adapter and
     * ConfigUtils lookups.
     */
    private Context mContext;
    //接收传递
    private String projectId;
    //页面值
    private ArrayList<AdapterModel> beans = new ArrayList<>();
    /**
     * Created on the first successful page with beans; later pages only notify it, because beans
     * is changed in place and never reassigned.
     */
    private SupervisionRecordListsAdapter mAdapter;
    private ArrayList<String> companys = new ArrayList<>();
    //筛选
    private MenuPopupWindow screenMenu;
    private String id;

    /**
     * The default "1" is overwritten in init by the intent extra, so a caller that omits the extra
     * leaves this null.
     */
    private String showModify = "1";//跳转修改
    private String showEdit = "2";

    /**
     * Static entry point; passing "1" as showModify lets the add menu appear, if permission also
     * allows it, and the value is forwarded to the adapter.
     */
    public static void startActivity(Context mContext, String projectId, String showModify) {
        Intent intent = new Intent(mContext, SupervisionRecordListsActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("showModify", showModify);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervision_record_lists;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        //接收传递
        projectId = getIntent().getStringExtra("projectId");
        // getStringExtra returns null when the extra is absent, and TextUtils.equals(null, "1") is
        // false, so the add button is then hidden.
        showModify = getIntent().getStringExtra("showModify");
        DLog.i("id", "--->" + projectId);

        ll_no = findViewById(R.id.ll_no);
        tv_no = findViewById(R.id.tv_no);
        iv_no = findViewById(R.id.iv_no);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        //标题
        if (Permission.Tong_Supervision_Records_Add(mContext) && TextUtils.equals(showModify, "1")) {
            // The add icon and its popup appear only when the user has the add permission and
            // showModify equals "1"; both conditions must hold.
            titleBuilder.setTitleText("监理记录列表").setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("").setrIV(R.mipmap.add)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加菜单
                    screenMenu.showPopupWindow(findViewById(R.id.title_riv));
                }
            });
        } else {
            // setrIV(-1) is used here to leave the right icon empty, and no right click listener
            // is set.
            titleBuilder.setTitleText("监理记录列表").setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("").setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });

        }
        //列表
        refresh_lv = findViewById(R.id.mListView);
        // BOTH enables both gestures: pulling down reloads from page 1 and pulling up requests the
        // next page.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout startlabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startlabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startlabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startlabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                current = 1;
                // The list is emptied before the request so page 1 replaces the old rows instead
                // of being appended after them, and the adapter is notified so it does not show
                // rows that were removed.
                beans.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getSupervisionRecordPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                current = current + 1;
                // The page is advanced before the request; onFail steps it back. For example, on
                // page 2 a pull-up asks for page 3, and a failure returns current to 2 so the next
                // pull asks for 3 again.
                getSupervisionRecordPage();
            }
        });

        //添加菜单
        initScreen();
    }

    /**
     * @des 添加菜单
     */
    private void initScreen() {
        // Menu order matches categories 1 to 3, but the click handler matches on the text, so
        // these strings must stay identical to the case labels below.
        String[] t_titles = {"洽商记录", "旁站记录", "巡检记录"};
        List<MenuPopupWindow.Bean> datas = new ArrayList<>();
        for (int i = 0; i < t_titles.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(t_titles[i]);
            datas.add(bean);
        }
        // Built at the end of initAfterSetContentView, so screenMenu exists before the add icon's
        // click listener can run.
        screenMenu = new MenuPopupWindow(this, datas,
                new MenuPopupWindow.OnItemClickListener() {
                    @Override
                    public void onClick(int position, MenuPopupWindow.Bean item) {
                        switch (item.getText()) {
                            case "洽商记录":
                                toAdd(1);
                                break;
                            case "旁站记录":
                                toAdd(2);
                                break;
                            case "巡检记录":
                                toAdd(3);
                                break;
                        }
                        // The popup closes after any item click, including text that matches no
                        // case.
                        screenMenu.dismiss();
                    }
                }, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1, for example after an add or edit
        // screen finishes, so changes made there appear in the list.
        current = 1;
        beans.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        getSupervisionRecordPage();
    }

    /**
     * @des 列表
     */
    private void getSupervisionRecordPage() {
        // Sends the stored userId and token, the limit flag, the project id, status (always 0
        // here) and the page number, all as strings.
        new GetSupervisionRecordPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), UrlCollection.isLimit() + "", projectId, status + "", current + "") {
            //登录失效
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetSupervisionRecordPageModel model) {
                super.onSucess(model);
                // Stops the header or footer spinner whichever gesture started the request.
                refresh_lv.onRefreshComplete();
                if (null != model.getDataOthers()) {
                    // Taken from the response's extra object on every success and set to null when
                    // that object is absent.
                    id = model.getDataOthers().getId() + "";
                } else {
                    id = null;
                }
                // Appends rather than replaces; page 1 arrives after beans was cleared, so only
                // later pages accumulate. An empty later page leaves the list unchanged.
                beans.addAll(model.getData());

                // The empty panel depends on the total row count, so it shows only when no page
                // has produced any rows, not when a later page comes back empty.
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无记录");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                if (mAdapter == null) {
                    // showModify is passed on to the adapter, and edit requests come back through
                    // onModify with a position that toModify uses as an index into beans.
                    mAdapter = new SupervisionRecordListsAdapter(mContext, beans, showModify);
                    mAdapter.setOnModifyListener(new SupervisionRecordListsAdapter.OnModifyListener() {
                        @Override
                        public void onModify(int postion) {
                            toModify(postion);
                        }
                    });
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Row taps are wired only after a successful load and go to toDetail with the
                // ListView position.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toDetail(position);
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // A failed first page keeps current at 1; only a failed load-more is undone.
                if (current > 1) {
                    current = current - 1;
                }
                // The network-lost panel is shown on any failure, whether or not rows were already
                // loaded.
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();
    }

    /**
     * @des 详情
     */
    private void toDetail(int postion) {
        // 列表头部占一个位置
        int type = beans.get(postion - 1).getProjectCategory();
        // Example: tapping the first record gives position 1, which reads beans[0]. A category
        // other than 1, 2 or 3 opens nothing.
        if (type == 1) {
            //洽商记录
            Intent intent = new Intent(mContext, NegotiationRecordsDetailActivity.class);
            // The form id is sent as a string under "id", with the project id, for the detail
            // screen to load.
            intent.putExtra("id", beans.get(postion - 1).getFormId() + "");
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        } else if (type == 2) {
            //旁站记录
            Intent intent = new Intent(mContext, ByPassRecordsDetailActivity.class);
            intent.putExtra("id", beans.get(postion - 1).getFormId() + "");
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        } else if (type == 3) {
            //巡检记录
            Intent intent = new Intent(mContext, InspectionRecordDetailsActivity.class);
            intent.putExtra("id", beans.get(postion - 1).getFormId() + "");
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        }
    }

    /**
     * @des 修改
     */
    private void toModify(int postion) {
        // Unlike toDetail there is no header offset here, so the adapter callback must report the
        // index within beans itself.
        int type = beans.get(postion).getProjectCategory();
        if (type == 1) {
            //洽商记录
            Intent intent = new Intent(mContext, AddNegotiationRecordsActivity.class);
            // Opens the same screen toAdd uses for this category, but with the record's form id
            // added under "id".
            intent.putExtra("id", beans.get(postion).getFormId() + "");
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        } else if (type == 2) {
            //旁站记录
            Intent intent = new Intent(mContext, AddByBassRecordsActivity.class);
            intent.putExtra("id", beans.get(postion).getFormId() + "");
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        } else if (type == 3) {
            //巡检记录
            Intent intent = new Intent(mContext, AddInspectionRecordsActivity.class);
            intent.putExtra("id", beans.get(postion).getFormId() + "");
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        }
    }


    /**
     * @des 添加
     */
    private void toAdd(int type) {
        // type is the category number chosen in the popup menu; only projectId is sent, with no
        // "id" extra, and any other value opens nothing.
        if (type == 1) {
            //洽商记录
            Intent intent = new Intent(mContext, AddNegotiationRecordsActivity.class);
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        } else if (type == 2) {
            //旁站记录
            Intent intent = new Intent(mContext, AddByBassRecordsActivity.class);
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        } else if (type == 3) {
            //巡检记录
            Intent intent = new Intent(mContext, AddInspectionRecordsActivity.class);
            intent.putExtra("projectId", projectId);
            startActivity(intent);
        }
    }

}
