/*
 * Builds a three-level nested list for filling in a check. Each LevelOne row hosts a
 * TwoLevelAdapter over its LevelTwo items, each of those hosts a ThreeLevelAdapter over editable
 * LevelThree entries, and each entry holds a UnitListAdapter for responsible units. Every bind
 * creates fresh child adapters and hands down the shared OnClickListener plus the row indices, so
 * a delete deep down is reported with its full index path. Edits go straight into the beans of the
 * list passed in, so the caller reads results from that list. Image taps and unit selection are
 * posted as AddCheckEvent on the default EventBus instead.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckContentListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LevelOne> list;
    /**
     * Optional. It is copied into each child adapter at bind time, so a listener set after rows
     * are bound reaches only rows bound later.
     */
    private OnClickListener listener;
    /**
     * isAction is handed down to the third level, where true hides ll_entry and the unit editing.
     * cantAdd goes to the second level, where true hides the add button.
     */
    private boolean isAction;
    private boolean cantAdd;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public CheckContentListAdapter(Context context, List<LevelOne> list, boolean isAction, boolean cantAdd) {
        this.context = context;
        this.list = list;
        this.isAction = isAction;
        this.cantAdd = cantAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_content_level_one, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(list.get(position).name);

        // A new child adapter is built on every bind and works on this LevelOne's own list, so
        // changes made below land in the caller's data.
        TwoLevelAdapter adapter = new TwoLevelAdapter(context, list.get(position).list, isAction, cantAdd);
        // The index is stored so the third level can report which LevelOne row a delete came from.
        adapter.setPosition(position);
        adapter.setListener(listener);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recyclerView.setAdapter(adapter);
        // The toggle flips only the child list's visibility and the icon; the open or closed state
        // is not stored in the data.
        viewHolder.btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.recyclerView.getVisibility() == View.VISIBLE) {
                    viewHolder.recyclerView.setVisibility(View.GONE);
                    viewHolder.btn_show.setImageResource(R.drawable.icon_check_close);
                } else {
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.btn_show.setImageResource(R.drawable.icon_check_open);
                }

            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView btn_show;
        RecyclerView recyclerView;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            btn_show = (ImageView) itemView.findViewById(R.id.btn_show);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Shows the LevelTwo items under one LevelOne row. Each item has its own collapsible list of
     * entries, an add button and a case link.
     */
    public static class TwoLevelAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<LevelTwo> list;
        private OnClickListener listener;
        private boolean isAction;
        private boolean cantAdd;
        private int oneLevelPosition;

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Must be called before this adapter binds, since each bind copies oneLevelPosition into
         * the third level.
         */
        public void setPosition(int oneLevelPosition) {
            this.oneLevelPosition = oneLevelPosition;
        }

        public TwoLevelAdapter(Context context, List<LevelTwo> list, boolean isAction, boolean cantAdd) {
            this.context = context;
            this.list = list;
            this.isAction = isAction;
            this.cantAdd = cantAdd;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_check_content_level_two, null);
            return new TwoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TwoViewHolder viewHolder = (TwoViewHolder) holder;
            // The third-level adapter gets both indices so its delete callback can carry the whole
            // path.
            ThreeLevelAdapter adapter = new ThreeLevelAdapter(context, list.get(position).list, isAction);
            viewHolder.tv_name.setText(list.get(position).name);

            adapter.setPosition(oneLevelPosition, position);
            adapter.setListener(listener);
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.recyclerView.setAdapter(adapter);

            viewHolder.btn_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.recyclerView.getVisibility() == View.VISIBLE) {
                        viewHolder.recyclerView.setVisibility(View.GONE);
                        viewHolder.btn_show.setImageResource(R.drawable.icon_check_close);
                    } else {
                        viewHolder.recyclerView.setVisibility(View.VISIBLE);
                        viewHolder.btn_show.setImageResource(R.drawable.icon_check_open);

                    }
                }
            });
            // When cantAdd is true, no entries can be added from this level.
            if (cantAdd) {
                viewHolder.tv_add.setVisibility(View.GONE);
            } else {
                viewHolder.tv_add.setVisibility(View.VISIBLE);
                // Adds a blank LevelThree marked new, filled from this LevelTwo: levelOneId
                // becomes contentId, id becomes violationId, and contractorUnit is copied.
                // notifyDataSetChanged rebinds every LevelTwo row, which builds a new third-level
                // adapter that includes the added entry.
                viewHolder.tv_add.setOnClickListener(view -> {
                    LevelThree bean = new LevelThree();
                    bean.setNew(true);
                    bean.contentId = list.get(position).levelOneId;
                    bean.violationId = list.get(position).id;
                    bean.contractorUnit = list.get(position).contractorUnit;
                    list.get(position).list.add(bean);
                    notifyDataSetChanged();
                });
            }
            viewHolder.iv_case.setOnClickListener(view -> {
                // A null or empty case list only shows a toast. Otherwise the list goes to
                // CaseListActivity as a Serializable extra.
                if (list.get(position).onCaseList == null || list.get(position).onCaseList.size() == 0) {
                    ToastUtil.show("案例暂无数据");
                } else {
                    CaseListActivity.startActivity(context, list.get(position).onCaseList);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class TwoViewHolder extends RecyclerView.ViewHolder {
            ImageView btn_show;
            RecyclerView recyclerView;
            TextView tv_add;
            TextView tv_name;
            ImageView iv_case;

            public TwoViewHolder(View itemView) {
                super(itemView);
                btn_show = (ImageView) itemView.findViewById(R.id.btn_show);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_list);
                tv_add = itemView.findViewById(R.id.tv_add);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_case = itemView.findViewById(R.id.iv_case);
            }
        }
    }

    /**
     * flag tells the receiver what happened. The only call in this file passes 2 after a
     * third-level delete, with num set to -1.
     */
    public interface OnClickListener {
        void onClick(int flag, int oneLevePosition, int twoLevePosition, int position, int num);
    }

    /**
     * Shows the editable LevelThree entries of one LevelTwo item. Each edit is written into the
     * entry bean at once.
     */
    public static class ThreeLevelAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<LevelThree> list;
        private int twoLevelPosition;
        private int oneLevelPosition;
        private OnClickListener listener;
        private boolean isAction;

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        public void setPosition(int oneLevelPosition, int twoLevelPosition) {
            this.twoLevelPosition = twoLevelPosition;
            this.oneLevelPosition = oneLevelPosition;
        }

        public ThreeLevelAdapter(Context context, List<LevelThree> list, boolean isAction) {
            this.context = context;
            this.list = list;
            this.isAction = isAction;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_check_cotent, null);
            // This is decided once per created view. Since isAction is fixed for the adapter,
            // every holder it makes gets the same ll_entry visibility.
            if (isAction) {
                view.findViewById(R.id.ll_entry).setVisibility(View.GONE);
            }
            return new ThreeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThreeViewHolder viewHolder = (ThreeViewHolder) holder;
            LevelThree bean = list.get(position);
            // Entries added with the add button have no description block. Other entries show
            // descr, features and problemBasis, each with a placeholder when empty.
            if (bean.isNew()) {
                viewHolder.ll_desc.setVisibility(View.GONE);
            } else {
                viewHolder.ll_desc.setVisibility(View.VISIBLE);
                viewHolder.tv_desc.setText(TextUtils.isEmpty(bean.descr) ? "暂无" : bean.descr);
                viewHolder.tv_features.setText(TextUtils.isEmpty(bean.features) ? "暂无" : bean.features);
                viewHolder.tv_basis.setText(TextUtils.isEmpty(bean.problemBasis) ? "暂无" : bean.problemBasis);
            }
            // Numbering is 1-based: the entry at position 0 shows 1.
            viewHolder.tv_no.setText(String.valueOf(position + 1));
            // Removes by the position captured at bind time, then reports it. For example,
            // deleting index 1 from [a, b, c] leaves [a, c]. The listener receives (2, one, two,
            // 1, -1) with the list already shortened, and the full rebind renumbers the rows 1 and
            // 2.
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list.remove(position);
                    if (listener != null) {
                        listener.onClick(2, oneLevelPosition, twoLevelPosition, position, -1);
                    }
                    notifyDataSetChanged();
                }
            });
            // A missing file list is created and stored on the bean, so the grid adapter and the
            // bean share one list object.
            List<AddReportModel.DataBean.violation.FilesBean> fileList = bean.getFiles();
            if (fileList == null) {
                fileList = new ArrayList<>();
                bean.setFiles(fileList);
            }
            List<AddReportModel.DataBean.violation.FilesBean> finalFileList = fileList;
            // Each FilesBean is mapped to a GridViewImageModel for display, with fileUrl becoming
            // projectFileUrl.
            ArrayList<GridViewImageModel> modelList = new ArrayList<>();
            ArrayList<String> list1 = new ArrayList<>();
            if (finalFileList != null && finalFileList.size() > 0) {
                for (AddReportModel.DataBean.violation.FilesBean filesBean : finalFileList) {
                    GridViewImageModel model = new GridViewImageModel();
                    model.setFileName(filesBean.getFileName());
                    model.setSuffixName(filesBean.getSuffixName());
                    model.setProjectFileUrl(filesBean.getFileUrl());
                    model.setThumbnailUrl(filesBean.getThumbnailUrl());
                    model.setOffLine(filesBean.isOffLine());
                    modelList.add(model);
                }
            }
            // The grid receives the display models, an empty string list, and, through
            // setFilelist, the bean's own file list.
            MyGridViewAdapter adapter = new MyGridViewAdapter(context, modelList, list1);
            adapter.setFilelist(fileList);
            viewHolder.list_image.setAdapter(adapter);
            viewHolder.list_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Here position is the tapped cell's index in the grid, not the row index; the
                    // event carries the bean's file list with it.
                    EventBus.getDefault().post(new AddCheckEvent(finalFileList, position));
                }
            });

            // isCompliance 2 gets the same pair of backgrounds that the violation tap sets. Any
            // other value, including 1, gets the pair that the compliance tap sets. The taps below
            // store 1 or 2 on the bean and redraw only these two backgrounds.
            if (bean.getIsCompliance() == 2) {
                viewHolder.text_compliance.setBackgroundResource(R.drawable.complianceleft);
                viewHolder.text_violiance.setBackgroundResource(R.drawable.violiance);
            } else {
                viewHolder.text_compliance.setBackgroundResource(R.drawable.violianceleft);
                viewHolder.text_violiance.setBackgroundResource(R.drawable.compliance);
            }
            viewHolder.text_compliance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.setIsCompliance(1);
                    viewHolder.text_compliance.setBackgroundResource(R.drawable.violianceleft);
                    viewHolder.text_violiance.setBackgroundResource(R.drawable.compliance);
                }
            });
            viewHolder.text_violiance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.setIsCompliance(2);
                    viewHolder.text_compliance.setBackgroundResource(R.drawable.complianceleft);
                    viewHolder.text_violiance.setBackgroundResource(R.drawable.violiance);
                }
            });


            // On a recycled holder, the old watcher would write this bean's text into the
            // previously bound bean, so it is detached before setText. The new watcher is attached
            // after setText so the initial fill is not echoed back.
            if (viewHolder.contentWatcher != null) {
                viewHolder.edt_content.removeTextChangedListener(viewHolder.contentWatcher);
            }
            viewHolder.edt_content.setText(bean.checkContent);
            viewHolder.contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    bean.checkContent = editable.toString();
                }
            };
            viewHolder.edt_content.addTextChangedListener(viewHolder.contentWatcher);
            viewHolder.iv_case.setOnClickListener(view -> {
                // The same rule as the second level's case link, using this entry's caseList.
                if (list.get(position).caseList == null || list.get(position).caseList.size() == 0) {
                    ToastUtil.show("案例暂无数据");
                } else {
                    CaseListActivity.startActivity(context, list.get(position).caseList);
                }
            });
            // Unit editing is set up only when isAction is false.
            if (!isAction) {

                // A null unit list is replaced by an empty one kept on the bean, so the adapter
                // and the selection event share it.
                if (bean.units == null) {
                    bean.units = new ArrayList<>();
                }
                UnitListAdapter adapter1 = new UnitListAdapter(context, bean.units);
                // Removes at most one unit, the first whose isContractor is 2, from bean.units
                // itself, so the data changes on each bind. For example, [A(1), B(2), C(2)]
                // becomes [A, C] after one bind and [A] after the next. adapter1 shares this list,
                // so it shows the result.
                for (int i=0;i<bean.units.size();i++){
                    if (bean.units.get(i).getIsContractor()==2){
                        bean.units.remove(i);
                        break;
                    }
                }
                viewHolder.rv_unit_list.setLayoutManager(new LinearLayoutManager(context));
                viewHolder.rv_unit_list.setAdapter(adapter1);
                // Posts type 1 with the bean's own unit list and substanceId, so the receiver can
                // change the list this row displays.
                viewHolder.iv_select_unit.setOnClickListener(view -> EventBus.getDefault().post(new AddCheckEvent(1, bean.units, bean.substanceId)));
                // rl_zeren is shown only when contractorUnit is non-empty; its checkbox mirrors
                // isAssociate.
                if (!TextUtils.isEmpty(bean.contractorUnit)) {
                    viewHolder.rl_zeren.setVisibility(View.VISIBLE);
                    viewHolder.tv_zongdanwei.setText(bean.contractorUnit);
                    // The listener is attached after the initial setChecked, so that call leaves
                    // isAssociate as it is.
                    viewHolder.cb_zeren.setOnCheckedChangeListener(null);
                    // Any isAssociate other than 1 shows as unchecked.
                    if (bean.isAssociate == 1) {
                        viewHolder.cb_zeren.setChecked(true);
                    } else {
                        viewHolder.cb_zeren.setChecked(false);
                    }
                    // A user toggle writes 1 when checked and 2 when unchecked.
                    viewHolder.cb_zeren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                bean.isAssociate = 1;
                            } else {
                                bean.isAssociate = 2;
                            }
                        }
                    });
                } else {
                    viewHolder.rl_zeren.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ThreeViewHolder extends RecyclerView.ViewHolder {
            MyGridView list_image;
            RecyclerView rv_unit_list;
            TextView text_compliance;
            TextView text_violiance;
            LinearLayout ll_desc;
            TextView tv_no;
            ImageView iv_delete;
            EditText edt_content;
            TextView tv_desc;
            TextView tv_features;
            TextView tv_basis;
            ImageView iv_select_unit;
            TextView tv_zongdanwei;
            CheckBox cb_zeren;
            RelativeLayout rl_zeren;
            TextView iv_case;
            TextWatcher contentWatcher;

            public ThreeViewHolder(View itemView) {
                super(itemView);
                list_image = itemView.findViewById(R.id.list_image);
                rv_unit_list = itemView.findViewById(R.id.rv_unit_list);
                text_compliance = itemView.findViewById(R.id.text_compliance);
                text_violiance = itemView.findViewById(R.id.text_violiance);
                ll_desc = itemView.findViewById(R.id.ll_desc);
                tv_no = itemView.findViewById(R.id.tv_no);
                iv_delete = itemView.findViewById(R.id.iv_delete);
                edt_content = itemView.findViewById(R.id.edt_content);
                tv_desc = itemView.findViewById(R.id.tv_desc);
                tv_features = itemView.findViewById(R.id.tv_features);
                tv_basis = itemView.findViewById(R.id.tv_basis);
                iv_select_unit = itemView.findViewById(R.id.iv_select_unit);
                tv_zongdanwei = itemView.findViewById(R.id.tv_zongdanwei);
                cb_zeren = itemView.findViewById(R.id.cb_zeren);
                rl_zeren = itemView.findViewById(R.id.rl_zeren);
                iv_case = itemView.findViewById(R.id.iv_case);
            }
        }
    }

    /**
     * Lists an entry's units, each with an editable user field. It edits the list and Unit objects
     * it was given, so changes show up in bean.units.
     */
    public static class UnitListAdapter extends RecyclerView.Adapter {
        private Context context;
        private List list;

        public UnitListAdapter(Context context, List list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_check_unit, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Object bean = list.get(position);
            // Items that are not AddCheckEchoModel.Unit are left unbound.
            if (bean instanceof AddCheckEchoModel.Unit) {
                AddCheckEchoModel.Unit unit = (AddCheckEchoModel.Unit) bean;

                // Uses the same watcher swap as edt_content: detach before setText so the
                // previously bound unit is not overwritten with this one's user.
                if (viewHolder.nameWatcher != null) {
                    viewHolder.tv_name.removeTextChangedListener(viewHolder.nameWatcher);
                }
                viewHolder.tv_type.setText(unit.getUnitName());
                viewHolder.tv_name.setText(unit.getUser());
                // Deletes from the shared list by bind position. It then rebinds everything so the
                // positions captured by the remaining rows are current.
                viewHolder.iv_delete.setOnClickListener(view -> {
                    list.remove(position);
                    notifyDataSetChanged();
                });
                viewHolder.nameWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each edit stores the field's full text as the unit's user.
                        unit.setUser(editable.toString());
                    }
                };
                viewHolder.tv_name.addTextChangedListener(viewHolder.nameWatcher);

            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_type;
            EditText tv_name;
            ImageView iv_delete;
            TextWatcher nameWatcher;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_type = itemView.findViewById(R.id.tv_type);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_delete = itemView.findViewById(R.id.iv_delete);
            }
        }
    }

}
