/*
 * Shows a searchable list of experts with a side drawer of majors to filter by. Each search posts
 * the entered name and the chosen major id to the expert list endpoint and refills both lists from
 * the reply. expertList and majorList belong to the activity and are handed to ExpertAdapter and
 * MajorAdapter by reference, so getData only has to replace their contents and notify the
 * adapters. MajorAdapter reports a tapped position back to the activity, which turns it into
 * majorId, and the submit button copies the search text into trueName before fetching.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.ExpertListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchExpertActivity extends BaseActivity {

    TitleBuilder titleBuilder;
    DrawerLayout drawerLayout;
    RelativeLayout drawer;
    RecyclerView rv_list;
    RecyclerView gv_list;
    /**
     * Id of the chosen major as a string, or null when none is chosen; it is sent only when
     * non-empty.
     */
    private String majorId;
    /**
     * Raw list shared with ExpertAdapter; getData fills it, and the adapter casts each entry to
     * ExpertListModel.Expert.
     */
    private List expertList = new ArrayList();
    /**
     * Shared with MajorAdapter; each Major's selected flag is the highlight state drawn in the
     * grid.
     */
    private List majorList = new ArrayList();
    /**
     * Text taken from et_search at submit time; null or empty means the name filter is left out of
     * the request.
     */
    private String trueName;
    EditText et_search;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_expert;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initAfterSetContentView() {
        titleBuilder = new TitleBuilder(this);
        // The right icon opens the filter drawer; drawerLayout is only assigned later in
        // initViews, but the lambda reads it only when tapped.
        titleBuilder.setTitleText("查找专家")
                .setlIV(R.mipmap.back)
                .setLeftOnClickListener(view -> finish())
                .setrIV(R.mipmap.icon_expert_select)
                .setRightOnClickListener(view -> drawerLayout.openDrawer(drawer));

        initViews();
    }

    private void initViews() {
        drawerLayout = findViewById(R.id.root_layout);
        drawer = findViewById(R.id.drawer);

        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        ExpertAdapter expertAdapter = new ExpertAdapter(this, expertList);
        rv_list.setAdapter(expertAdapter);

        gv_list = findViewById(R.id.gv_list);
        // Majors are laid out two per row.
        gv_list.setLayoutManager(new GridLayoutManager(mContext, 2));
        MajorAdapter majorAdapter = new MajorAdapter(this, majorList);
        gv_list.setAdapter(majorAdapter);
        // The adapter has already marked the tapped item selected; here its numeric id becomes the
        // string sent with the next request, e.g. id 7 becomes "7".
        majorAdapter.setOnClickListener(position -> {
            Object o = majorList.get(position);
            if (o instanceof ExpertListModel.Major) {
                majorId = ((ExpertListModel.Major) o).getId() + "";
            }
        });

        // This listener is replaced by the one set further down on the same view, since a view
        // keeps only one click listener.
        findViewById(R.id.tv_submit).setOnClickListener(view -> drawerLayout.closeDrawer(drawer));

        et_search = findViewById(R.id.et_search);
        // Reset drops the major filter and clears the text field and every highlight, but does not
        // fetch again; the list changes on the next submit.
        findViewById(R.id.tv_reset).setOnClickListener(view -> {
            majorId = null;
            clearSearch();
        });
        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            // The text is read before the drawer closes because onDrawerClosed calls clearSearch,
            // which empties et_search.
            trueName = et_search.getText().toString();
            getData();
            drawerLayout.closeDrawer(drawer);
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            // Every close, whether by submit, back gesture or tapping outside, wipes the search
            // text and highlights; majorId is left as is, so the last chosen major still applies
            // to the next submit unless reset was pressed.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                clearSearch();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The first load runs with trueName and majorId both null, so the request body is empty.
        getData();
    }

    /**
     * Adds each filter key only when its value is non-empty; with name "abc" and no major the map
     * holds just trueName=abc.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(trueName)) {
            map.put("trueName", trueName);
        }
        if (!TextUtils.isEmpty(majorId)) {
            map.put("majorId", majorId);
        }
        HttpUtils.post(this, UrlCollection.listExpert(), map, ExpertListModel.class, new HttpUtils.ResultCallback<ExpertListModel>() {
            @Override
            public void onSuccess(ExpertListModel expertListModel) {
                // Only code 0 updates the lists; any other code, and onFail, leave what is shown
                // unchanged.
                if (expertListModel.getCode() == 0) {
                    // Both lists are cleared and refilled in place rather than replaced, because
                    // the adapters hold these same list objects.
                    expertList.clear();
                    majorList.clear();
                    expertList.addAll(expertListModel.getData().getExperts());
                    majorList.addAll(expertListModel.getData().getMajors());
                    rv_list.getAdapter().notifyDataSetChanged();
                    gv_list.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Clears the visible filter inputs, the text field and every major's selected flag, then
     * redraws the grid.
     */
    private void clearSearch() {
        et_search.setText("");
        // Each entry is cast to Major, the type getData puts into this list.
        for (int i = 0; i < majorList.size(); i++) {
            ((ExpertListModel.Major) majorList.get(i)).selected = false;
        }
        gv_list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Grid adapter for majors that draws the selected one in red and lets only one be selected at
     * a time.
     */
    public static class MajorAdapter extends RecyclerView.Adapter {
        private Context context;
        private List majorList;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        private OnClickListener onClickListener;

        public MajorAdapter(Context context, List majorList) {
            this.context = context;
            this.majorList = majorList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_major, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Object o = majorList.get(position);
            if (o instanceof ExpertListModel.Major) {
                ExpertListModel.Major major = ((ExpertListModel.Major) o);
                // Selected majors get the red background and text colour; all others get the gray
                // background and black text.
                if (major.selected) {
                    viewHolder.tv_text.setBackgroundResource(R.drawable.edit_red_bg);
                    viewHolder.tv_text.setTextColor(context.getResources().getColor(R.color.register_xing));
                } else {
                    viewHolder.tv_text.setBackgroundResource(R.drawable.edit_gray_bg);
                    viewHolder.tv_text.setTextColor(context.getResources().getColor(R.color.text_black));
                }
                viewHolder.tv_text.setText(major.getDomainName());
                // Tapping clears every flag and then flips this one, so it always ends up
                // selected, even when it was already selected; the whole grid is redrawn so the
                // old highlight disappears.
                viewHolder.tv_text.setOnClickListener(view -> {
                    for (int i = 0; i < majorList.size(); i++) {
                        ((ExpertListModel.Major) majorList.get(i)).selected = false;
                    }
                    ((ExpertListModel.Major) o).selected = !((ExpertListModel.Major) o).selected;
                    notifyDataSetChanged();
                    // Without a listener the highlight still changes, but the activity records no
                    // majorId.
                    if (onClickListener != null) {
                        onClickListener.onClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return majorList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_text;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_text = itemView.findViewById(R.id.tv_text);
            }
        }

        public interface OnClickListener {
            void onClick(int position);
        }
    }

    /**
     * Adapter for expert rows; it casts each list entry to ExpertListModel.Expert and labels each
     * field with a fixed Chinese prefix.
     */
    public static class ExpertAdapter extends RecyclerView.Adapter {
        private List expertList;
        private Context context;

        public ExpertAdapter(Context context, List expertList) {
            this.expertList = expertList;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_expert, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ExpertListModel.Expert expert = (ExpertListModel.Expert) expertList.get(position);
            viewHolder.tv_name.setText("姓名：" + expert.getTrueName());
            viewHolder.tv_work.setText("工作年限：" + expert.getMajorWork());
            viewHolder.tv_phone.setText("联系电话：" + expert.getTel());
            viewHolder.tv_expert.setText("专业领域：" + expert.getMajorName());
            // The head image path from the reply is appended to the base url from
            // UrlCollection.getBaseUrl1().
            GlideUtils.loadImage(viewHolder.iv_head, UrlCollection.getBaseUrl1() + expert.getHeadUrl());

            // Tapping anywhere on the row opens the dialer with the number filled in from a tel:
            // uri; ACTION_DIAL does not place the call by itself.
            viewHolder.root_layout.setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + expert.getTel()));
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return expertList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_work;
            TextView tv_phone;
            TextView tv_expert;
            ImageView iv_head;
            RelativeLayout root_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_work = itemView.findViewById(R.id.tv_work);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_expert = itemView.findViewById(R.id.tv_expert);
                iv_head = itemView.findViewById(R.id.iv_head);
                root_layout = itemView.findViewById(R.id.root_layout);
            }
        }
    }
}
