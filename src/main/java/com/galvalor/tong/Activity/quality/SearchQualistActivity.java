/*
 * Lets the user search a paged list of quality records by project name, unit name and any mix of
 * three status toggles, and shows the results below a header view in a RecyclerView. The toggles
 * in the header add or remove the status codes 1, 3 and 2 in integerSet and restyle themselves.
 * The commit button resets paging, clears the results and calls loadData. loadData joins the
 * selected codes with commas and requests one page with the saved userId and token, then appends
 * that page to the list. Scrolling to the last row requests the next page while total exceeds the
 * loaded count and no request is in flight.
 */
package com.galvalor.tong.Activity.quality;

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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchQualistActivity extends BaseActivity
{
    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    private EditText edit_projectname, edit_unitname;
    private String userid, token;
    /**
     * Holds every page loaded so far and is shared with the adapter, so it is changed in place and
     * each change is followed by notifyDataSetChanged instead of replacing the list.
     */
    private List<QuaListModel.DataBean> list = new ArrayList<>();
    private SearchQualityAdapter searchQualistAdapter;
    /**
     * One-based page number sent with each request: commit resets it to 1, the scroll listener
     * increments it, and a failed request decrements it.
     */
    private int current = 1;
    /**
     * Comma-joined status codes that loadData rebuilds from integerSet before each request; it is
     * empty when no toggle is selected.
     */
    private String checkstatus;
    private TextView text_nocheck, text_checking, text_alchecked, text_commit;
    /**
     * Selected status codes; as a HashSet it holds each code at most once, and its iteration
     * order, which sets the order of codes in checkstatus, is not guaranteed.
     */
    private Set<Integer> integerSet = new HashSet<>();
    /**
     * Record count reported by the last response; compared with list.size() to decide whether
     * another page exists.
     */
    private int total;
    /**
     * True from the start of a request until its success or failure callback, so the scroll
     * listener cannot start a second page request while one is pending.
     */
    private boolean loading;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_searchqualist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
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
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The header is inflated without a parent and given to the adapter, so the search fields
        // and toggles are looked up in this view and not in the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.search_quaheader, null, false);
        edit_projectname = view.findViewById(R.id.edit_projectname);
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");
        edit_unitname = view.findViewById(R.id.edit_unitname);
        text_nocheck = view.findViewById(R.id.qua_notcheck);
        text_checking = view.findViewById(R.id.qua_checking);
        text_alchecked = view.findViewById(R.id.qua_alcheck);

        // The commit button lives in the activity layout, not in the header, so it is found on the
        // activity.
        text_commit = findViewById(R.id.searchlist_commit);

        searchQualistAdapter = new SearchQualityAdapter(this, list);
        searchQualistAdapter.setHeaderView(view);

        recyclerView.setAdapter(searchQualistAdapter);

        // Each tap flips whether code 1 is in integerSet; selected shows white text on the blue
        // shape, unselected shows black text on the grey shape.
        text_nocheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (integerSet.contains(1))
                {
                    text_nocheck.setTextColor(getResources().getColor(R.color.text_black));
                    text_nocheck.setBackgroundResource(R.drawable.shape_grey);
                    integerSet.remove(1);
                } else {
                    text_nocheck.setTextColor(getResources().getColor(R.color.white));
                    text_nocheck.setBackgroundResource(R.drawable.shape_blue);
                    integerSet.add(1);
                }
            }
        });

        // Same toggle as above, but for status code 3.
        text_checking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (integerSet.contains(3))
                {
                    text_checking.setTextColor(getResources().getColor(R.color.text_black));
                    text_checking.setBackgroundResource(R.drawable.shape_grey);
                    integerSet.remove(3);
                } else {
                    text_checking.setTextColor(getResources().getColor(R.color.white));
                    text_checking.setBackgroundResource(R.drawable.shape_blue);
                    integerSet.add(3);
                }
            }
        });

        // Same toggle as above, but for status code 2.
        text_alchecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (integerSet.contains(2))
                {
                    text_alchecked.setTextColor(getResources().getColor(R.color.text_black));
                    text_alchecked.setBackgroundResource(R.drawable.shape_grey);
                    integerSet.remove(2);
                } else {
                    text_alchecked.setTextColor(getResources().getColor(R.color.white));
                    text_alchecked.setBackgroundResource(R.drawable.shape_blue);
                    integerSet.add(2);
                }
            }
        });

        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the page and clearing the list before loadData keeps the new first
                // page from being appended to results from an earlier search.
                current = 1;
                list.clear();
                searchQualistAdapter.notifyDataSetChanged();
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
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Fires only when the last adapter item is fully visible; for example, with total
                // 25, 20 rows loaded and loading false, current goes from 1 to 2 and page 2 is
                // fetched.
                if (lastVisibleItemPosition == totalItemCount - 1) {
                    //最后一个完全可见，可以做下拉加载更多
                    if (total > list.size() && !loading) {
                        current++;
                        loadData();
                    }
                }
            }
        });
    }

    private void loadData()
    {
        String proname = edit_projectname.getText().toString();
        String unitname = edit_unitname.getText().toString();
        // With codes {1, 2} the loop builds "1,2," and the trim below makes it "1,2"; an empty set
        // leaves "" and the trim is skipped.
        Iterator<Integer> iterator = integerSet.iterator();
        checkstatus = "";
        while (iterator.hasNext()) {
            int element = iterator.next();
            checkstatus += element + ",";
        }
        if (!TextUtils.isEmpty(checkstatus) && checkstatus.endsWith(",")) {
            checkstatus = checkstatus.substring(0, checkstatus.length() - 1);
        }

        // Set before the request is sent, so scroll events during the request do not queue more
        // pages.
        loading = true;
        new QualistHttp()
        {
            @Override
            public void onqualist(QuaListModel model)
            {
                super.onqualist(model);
                loading = false;
                // total is read before the code check, so an error response also updates it.
                total = model.getTotal();
                if (model.getCode() == 0)
                {
                    // New rows are appended, not swapped in, so pages build up; the empty view
                    // ll_no is shown only when nothing at all has loaded.
                    list.addAll(model.getData());
                    searchQualistAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.ll_no).setVisibility(View.GONE);
                    }
                } else {
                    // 401 logs the user out; other non-zero codes go through onFail so they are
                    // handled the same way as transport errors.
                    if (model.getCode() == 401) {
                        logout();
                    } else
                        onFail(model.getMessage());
                }
            }

            @Override
            public void onFail(String err)
            {
                super.onFail(err);
                loading = false;
                // Rolls the page back so the next scroll to the bottom retries it; for example, if
                // page 3 fails, current returns to 2 and the next scroll asks for 3 again, and
                // page 1 is never pushed below 1.
                if (current > 1) {
                    current--;
                }
                ToastUtil.show(err);
            }
        }.searchqualist(proname, unitname, checkstatus, current + "", userid, token);
    }
}
