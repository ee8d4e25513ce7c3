/*
 * Runs a search over quality items by project name, participating-unit name and a check status
 * picked from three header toggles, and shows paged results in a RecyclerView whose adapter
 * carries the search header. Pressing commit resets paging and calls loadData. Scrolling to the
 * last item asks for the next page. The page number, total, loading flag and result list are
 * shared by the scroll listener, the commit button and the HTTP callback. In the callback, code 0
 * fills the list, 401 logs the user out, and any other code goes to onFail, which shows a toast.
 */
package com.galvalor.tong.offline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SearchQualityAdapter;
import com.galvalor.tong.Http.QualistHttp;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OffLineSearchQualistActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    private SearchQualityAdapter searchQualistAdapter;
    /**
     * Backing list handed to the adapter, so every change here must be followed by a notify call
     * before it shows on screen.
     */
    private List<QuaListModel.DataBean> list = new ArrayList<>();
    /**
     * One-based page number sent with each request; commit resets it to 1 and scrolling to the end
     * raises it.
     */
    private int current = 1;
    private String userid, token;
    /**
     * Total count from the latest response; scrolling asks for another page only while this is
     * larger than the rows already loaded.
     */
    private int total;
    /**
     * True from the moment a request is sent until either callback runs; this stops repeated
     * scroll events from sending the same page request twice.
     */
    private boolean loading;
    private EditText edit_projectname, edit_unitname;
    /**
     * Stays 0 until a toggle is tapped, and loadData refuses to search while it is 0; the toggles
     * set it to 1, 2 or 3.
     */
    private int checkstatus;
    private TextView text_nocheck, text_checking, text_alchecked, text_commit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchqualist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("搜索").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.searchqualist_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The header is inflated without a parent, so its fields are looked up on this view; the
        // commit button is looked up on the activity layout instead.
        View view = LayoutInflater.from(this).inflate(R.layout.search_quaheader, null, false);
        edit_projectname = view.findViewById(R.id.edit_projectname);
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");
        edit_unitname = view.findViewById(R.id.edit_unitname);
        text_nocheck = view.findViewById(R.id.qua_notcheck);
        text_checking = view.findViewById(R.id.qua_checking);
        text_alchecked = view.findViewById(R.id.qua_alcheck);
        text_commit = findViewById(R.id.searchlist_commit);
        searchQualistAdapter = new SearchQualityAdapter(this, list);
        searchQualistAdapter.setHeaderView(view);
        recyclerView.setAdapter(searchQualistAdapter);
        // Each toggle turns itself blue with white text and the other two grey, so only one shows
        // as selected; it does not start a search.
        text_nocheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_nocheck.setTextColor(getResources().getColor(R.color.white));
                text_nocheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue));
                text_checking.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_grey));
                text_alchecked.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_grey));
                checkstatus = 1;
            }
        });
        text_checking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_checking.setTextColor(getResources().getColor(R.color.white));
                text_checking.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue));
                text_nocheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_grey));
                text_alchecked.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_grey));
                checkstatus = 2;
            }
        });
        text_alchecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_alchecked.setTextColor(getResources().getColor(R.color.white));
                text_alchecked.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue));
                text_nocheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_grey));
                text_checking.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_grey));
                checkstatus = 3;
            }
        });
        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts from page 1 with an empty list so a new query does not append to the
                // old results.
                current = 1;
                list.clear();
                loadData();
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last completely visible position equals the last adapter
                // position. For example, with total 25 and 10 rows loaded, current becomes 2 and
                // the next page is requested; once 25 rows are loaded, no more requests go out.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1)) {
                    if (total > list.size() && !loading) {
                        current++;
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * Reads both text fields on every call, so later pages use whatever text is in the fields now.
     * It stops with a toast if either field is empty, and stops silently if no status is chosen.
     * Status and page are sent as strings, for example "2" and "3".
     */
    private void loadData() {
        String projectName = edit_projectname.getText().toString();
        String unitName = edit_unitname.getText().toString();
        if (TextUtils.isEmpty(projectName)) {
            ToastUtil.show("请输入工程名称");
            return;
        }
        if (TextUtils.isEmpty(unitName)) {
            ToastUtil.show("请输入参建单位名称");
            return;
        }
        if (checkstatus == 0) {
            return;
        }
        // Set before the request goes out so scroll events during the request see it as busy.
        loading = true;
        new QualistHttp() {
            @Override
            public void onqualist(QuaListModel quaListModel) {
                super.onqualist(quaListModel);
                loading = false;
                // Total is stored before the code is checked, so it is updated even from an error
                // response.
                total = quaListModel.getTotal();
                // A first-page response replaces the list contents; later pages are appended.
                if (quaListModel.getCode() == 0) {
                    // The commit button already cleared the list, but the callback clears it again
                    // on page 1 so a first-page response always replaces the contents.
                    if (current == 1) {
                        list.clear();
                    }
                    list.addAll(quaListModel.getData());
                    searchQualistAdapter.notifyDataSetChanged();
                } else if (quaListModel.getCode() == 401) {
                    logout();
                } else {
                    // Reuses onFail so an error code also clears the loading flag and shows the
                    // server message.
                    onFail(quaListModel.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                loading = false;
                ToastUtil.show(msg);
            }
        }.searchqualist(projectName, unitName, checkstatus + "", current + "", userid, token);
    }
}
