/*
 * Shows the LevelOne, LevelTwo, LevelThree tree as nested lists: each first-level row holds a
 * RecyclerView with a TwoLevelAdapter, whose rows hold a RecyclerView with a ThreeLevelAdapter.
 * Child adapters are created anew on every bind over the same LevelTwo and LevelThree objects, so
 * ticking a leaf checkbox changes the shared data that SearchSubstanceActivity reads on commit.
 * Each first- and second-level row starts collapsed when bound and opens or closes its child list
 * with its arrow button. Leaf rows can also open a detail screen or a case list.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.R;

import java.util.List;

public class SearchSubstanceAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LevelOne> list;
    private boolean isAction;

    /**
     * The listener reaches the deeper adapters only when rows are bound, so it has to be set
     * before binding to reach them.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener listener;

    public SearchSubstanceAdapter(Context context, List<LevelOne> list, boolean isAction) {
        this.context = context;
        this.list = list;
        this.isAction = isAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_content_level_one, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A fresh child adapter on each bind means the nested list always shows the current
        // LevelTwo list at this position.
        TwoLevelAdapter adapter = new TwoLevelAdapter(context, list.get(position).list, isAction);
        viewHolder.tv_name.setText(list.get(position).name);
        // Stores this row's index so the deeper adapters know which first-level entry they belong
        // to.
        adapter.setPosition(position);
        adapter.setListener(listener);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recyclerView.setAdapter(adapter);
        /**
         * 点击事件展开和收缩列表
         */
        viewHolder.btn_show.setOnClickListener(new View.OnClickListener() {
            // The child list's visibility is itself the expanded state, with no flag in the data:
            // a collapsed row becomes VISIBLE with the open icon, and tapping again hides it with
            // the close icon.
            @Override
            public void onClick(View view) {
                //判断是否扩展状态，否：扩展
                if (viewHolder.recyclerView.getVisibility() == View.VISIBLE) {
                    viewHolder.recyclerView.setVisibility(View.GONE);
                    viewHolder.btn_show.setImageResource(R.drawable.icon_check_close);
                } else {
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.btn_show.setImageResource(R.drawable.icon_check_open);
                }
            }
        });
        // Binding always collapses the row, so a row scrolled away and back, or rebound after a
        // data change, shows closed again.
        viewHolder.recyclerView.setVisibility(View.GONE);
        viewHolder.btn_show.setImageResource(R.drawable.icon_check_close);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Second-level adapter with the same expand and collapse behaviour as the first level and its
     * add button and case icon hidden.
     */
    public static class TwoLevelAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<LevelTwo> list;
        private int oneLevelPosition;
        private OnClickListener listener;
        private boolean isAction;

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        public void setPosition(int oneLevelPosition) {
            this.oneLevelPosition = oneLevelPosition;
        }

        public TwoLevelAdapter(Context context, List<LevelTwo> list, boolean isAction) {
            this.context = context;
            this.list = list;
            this.isAction = isAction;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_check_content_level_two, null);
            return new TwoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TwoViewHolder viewHolder = (TwoViewHolder) holder;
            ThreeLevelAdapter adapter = new ThreeLevelAdapter(context, list.get(position).list, isAction);
            viewHolder.tv_name.setText(list.get(position).name);
            // Passes both the first-level index from setPosition and this row's index, so each
            // leaf adapter knows its place as (one, two).
            adapter.setPosition(oneLevelPosition, position);
            adapter.setListener(listener);
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.recyclerView.setAdapter(adapter);
            /**
             * 点击事件展开和收缩列表
             */
            viewHolder.btn_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否扩展状态，否：扩展
                    if (viewHolder.recyclerView.getVisibility() == View.VISIBLE) {
                        viewHolder.recyclerView.setVisibility(View.GONE);
                        viewHolder.btn_show.setImageResource(R.drawable.icon_check_close);
                    } else {
                        viewHolder.recyclerView.setVisibility(View.VISIBLE);
                        viewHolder.btn_show.setImageResource(R.drawable.icon_check_open);
                    }
                }
            });
            // The add text and case icon in the level-two layout are not used on this screen.
            viewHolder.tv_add.setVisibility(View.GONE);
            viewHolder.iv_case.setVisibility(View.GONE);
            viewHolder.recyclerView.setVisibility(View.GONE);
            viewHolder.btn_show.setImageResource(R.drawable.icon_check_close);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class TwoViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            ImageView btn_show;
            TextView tv_add;
            ImageView iv_case;
            TextView tv_name;

            public TwoViewHolder(View itemView) {
                super(itemView);
                btn_show = itemView.findViewById(R.id.btn_show);
                recyclerView = itemView.findViewById(R.id.rv_list);
                tv_add = itemView.findViewById(R.id.tv_add);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_case = itemView.findViewById(R.id.iv_case);
            }
        }
    }

    /**
     * Leaf adapter: each row shows a LevelThree description with a checkbox bound to its selected
     * flag.
     */
    public static class ThreeLevelAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<LevelThree> list;
        private int oneLevelPosition;
        private int twoLevelPosition;
        private OnClickListener listener;
        private boolean isAction;

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        public void setPosition(int oneLevelPosition, int twoLevelPosition) {
            this.oneLevelPosition = oneLevelPosition;
            this.twoLevelPosition = twoLevelPosition;
        }

        public ThreeLevelAdapter(Context context, List<LevelThree> list, boolean isAction) {
            this.context = context;
            this.list = list;
            this.isAction = isAction;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_substance_choice, null);
            return new ThreeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThreeViewHolder viewHolder = (ThreeViewHolder) holder;
            LevelThree three = list.get(position);
            viewHolder.tv_type.setText(three.descr);
            // The old listener is removed before setChecked; otherwise a recycled holder would
            // write the restored value into the LevelThree it showed before.
            viewHolder.check.setOnCheckedChangeListener(null);
            viewHolder.check.setChecked(three.selected);
            // Checking writes straight into the LevelThree, the same object getSelectedList later
            // reads.
            viewHolder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                three.selected = isChecked;
            });
            // Tapping the text opens the detail screen for this item.
            viewHolder.tv_type.setOnClickListener(view -> {
                //跳转至清单详情
                CheckRangeDetailActivity.startActivity(context, three);
            });
            viewHolder.ll_case.setOnClickListener(view -> {
                // The case area does nothing when the item has no caseList.
                if (three.caseList != null) {
                    //跳转至执法案例
                    CaseListActivity.startActivity(context, three.caseList);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ThreeViewHolder extends RecyclerView.ViewHolder {
            TextView tv_type;
            CheckBox check;
            RelativeLayout ll_case;

            public ThreeViewHolder(View itemView) {
                super(itemView);
                tv_type = itemView.findViewById(R.id.tv_type);
                check = itemView.findViewById(R.id.check);
                ll_case = itemView.findViewById(R.id.ll_case);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ImageView btn_show;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            btn_show = itemView.findViewById(R.id.btn_show);
            recyclerView = itemView.findViewById(R.id.rv_list);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnClickListener {
        void onClick(int oneLevelPosition, int twoLevelPosition, int threeLevelPosition, int checkType, int caseId);
    }
}
