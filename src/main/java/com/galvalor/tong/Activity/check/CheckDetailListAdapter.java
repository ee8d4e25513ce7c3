/*
 * Renders a three-level, collapsible list of check results. Each top-level group (LevelOne) holds
 * a nested RecyclerView of second-level groups (LevelTwo), and each of those holds a nested list
 * of detailed items (LevelThree). Every bind builds a fresh child adapter and passes down the same
 * display flags along with its own position, so the innermost level knows which (group, subgroup)
 * it belongs to. Third-level rows write user edits, such as checkbox selection and appeal text,
 * back into their LevelThree objects. Unit appeal clicks and appeal-file clicks are posted on the
 * default EventBus as CheckDetailEvent and AddCheckEvent.
 */
package com.galvalor.tong.Activity.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.quality.SignMessageActivity;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckDetailListAdapter extends RecyclerView.Adapter{

    private Activity context;
    private List<LevelOne> list;
    /**
     * These flags are only stored here, so that each TwoLevelAdapter created in onBindViewHolder
     * receives them unchanged.
     */
    private boolean isAction;
    private boolean isCheck;
    private boolean isAppeal;      //是否能申诉
    private boolean appealDetail;  //申诉详情
    private boolean showAppealText;  //申诉状态文字

    /**
     * Call this before the list binds. Each bind copies the listener held at that moment into the
     * new child adapter, so setting it later reaches only rows bound afterwards.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener listener;

    public interface OnClickListener{
        void onClick(int position, int two, int position2, int position3, int index);
    }

    /**
     * The list is kept by reference, not copied, so getItemCount and binding read the caller's
     * list directly and it must not be null.
     */
    public CheckDetailListAdapter(Activity context, List<LevelOne> list, boolean isAction, boolean isCheck, boolean isAppeal,
            boolean appealDetail, boolean showAppealText){
        this.context = context;
        this.list = list;
        this.isAction = isAction;
        this.isCheck = isCheck;
        this.isAppeal = isAppeal;
        this.appealDetail = appealDetail;
        this.showAppealText = showAppealText;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_content_level_one,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(list.get(position).name);

        // A new second-level adapter is built on every bind, so the nested rows always come from
        // this LevelOne's own list. The row position is passed down so deeper levels can report
        // their group index.
        TwoLevelAdapter adapter = new TwoLevelAdapter(context,list.get(position).list,isAction,isCheck,isAppeal,appealDetail,showAppealText);
        adapter.setPosition(position);
        adapter.setListener(listener);
        // A layout manager is set on every bind because the nested RecyclerView shows nothing
        // without one.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recyclerView.setAdapter(adapter);

        // The expanded or collapsed state is read from the nested list's visibility and not from
        // the model. Nothing in LevelOne records whether a group is open, and the icon is switched
        // together with the visibility so the two stay in step.
        viewHolder.btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viewHolder.recyclerView.getVisibility() == View.VISIBLE){  //列表显示时
                    viewHolder.recyclerView.setVisibility(View.GONE);
                    viewHolder.btn_show.setImageResource(R.drawable.icon_check_close);
                }else{
                    viewHolder.recyclerView.setVisibility(View.VISIBLE);
                    viewHolder.btn_show.setImageResource(R.drawable.icon_check_open);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the toggle icon, the group title and the nested list, which are looked up once per
     * inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView btn_show;
        TextView tv_name;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            btn_show = (ImageView)itemView.findViewById(R.id.btn_show);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.rv_list);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Second level of the nesting. It mirrors the outer adapter but binds LevelTwo subgroups and
     * creates a ThreeLevelAdapter for each. setPosition must be called before binding, because the
     * stored group index is handed on to every third-level adapter.
     */
    public static class TwoLevelAdapter extends RecyclerView.Adapter{

        private Activity context;
        private List<LevelTwo> list;
        private boolean isAction;
        private boolean isCheck;
        private boolean isAppeal;      //是否能申诉
        private boolean appealDetail;  //申诉详情
        /**
         * Stays 0 until setPosition is called, so an adapter bound without it reports every item
         * as belonging to the first group.
         */
        private int oneLevelPosition;    //一级位置
        private boolean showAppealText;  //申诉状态文字
        private OnClickListener listener;

        public void setListener(OnClickListener listener){
            this.listener = listener;
        }

        public void setPosition(int oneLevelPosition){
            this.oneLevelPosition = oneLevelPosition;
        }

        public TwoLevelAdapter(Activity context, List<LevelTwo> list, boolean isAction, boolean isCheck,
                boolean isAppeal, boolean appealDetail, boolean showAppealText){
            this.context = context;
            this.list = list;
            this.isAction = isAction;
            this.isCheck = isCheck;
            this.isAppeal = isAppeal;
            this.appealDetail = appealDetail;
            this.showAppealText = showAppealText;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_check_content_level_two,null);
            return new TwoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TwoViewHolder viewHolder = (TwoViewHolder) holder;

            // Each bind creates a new third-level adapter over this subgroup's items. It receives
            // both indices: for example, the third subgroup of the second group gives
            // setPosition(1, 2).
            ThreeLevelAdapter adapter = new ThreeLevelAdapter(context,list.get(position).list,isAction,isCheck,isAppeal,appealDetail,showAppealText);
            viewHolder.tv_name.setText(list.get(position).name);
            adapter.setPosition(oneLevelPosition,position);
            adapter.setListener(listener);
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.recyclerView.setAdapter(adapter);

            viewHolder.btn_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (viewHolder.recyclerView.getVisibility() == View.VISIBLE){  //列表显示时
                        viewHolder.recyclerView.setVisibility(View.GONE);
                        viewHolder.btn_show.setImageResource(R.drawable.icon_check_close);
                    }else{
                        viewHolder.recyclerView.setVisibility(View.VISIBLE);
                        viewHolder.btn_show.setImageResource(R.drawable.icon_check_open);
                    }

                }
            });

            // In this adapter the add label and the case icon are hidden on every bind, whatever
            // the flags are.
            viewHolder.tv_add.setVisibility(View.GONE);
            viewHolder.iv_case.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the toggle, the nested item list, the subgroup title and the two views this
         * adapter always hides.
         */
        static class TwoViewHolder extends RecyclerView.ViewHolder{

            ImageView btn_show;
            RecyclerView recyclerView;
            TextView tv_add;
            TextView tv_name;
            ImageView iv_case;

            public TwoViewHolder(View itemView) {
                super(itemView);

                btn_show = (ImageView)itemView.findViewById(R.id.btn_show);
                recyclerView = (RecyclerView)itemView.findViewById(R.id.rv_list);
                tv_add = (TextView)itemView.findViewById(R.id.tv_add);
                tv_name = (TextView)itemView.findViewById(R.id.tv_name);
                iv_case = (ImageView)itemView.findViewById(R.id.iv_case);
            }
        }
    }

    /**
     * Innermost level: binds one detailed check item with its images, texts, compliance label,
     * responsible units, optional selection checkbox, signature link and appeal section. The flags
     * decide which parts appear. isCheck shows the checkbox. isAppeal shows the appeal area, and
     * appealDetail chooses between a read-only view and an editable submission.
     */
    public static class ThreeLevelAdapter extends RecyclerView.Adapter{

        private Activity context;
        private List<LevelThree> list;
        private boolean isAction;
        private boolean isCheck;
        private boolean isAppeal;      //是否能申诉
        private boolean appealDetail;  //申诉详情
        /**
         * Both indices stay 0 until setPosition runs. They are copied into every CheckDetailEvent
         * this adapter posts.
         */
        private int oneLevelPosition;    //一级位置
        private int twoLevelPosition;    //二级位置
        private boolean showAppealText;  //申诉状态文字
        private OnClickListener listener;

        public void setListener(OnClickListener listener){
            this.listener = listener;
        }

        public void setPosition(int oneLevelPosition, int twoLevelPosition){
            this.oneLevelPosition = oneLevelPosition;
            this.twoLevelPosition = twoLevelPosition;
        }

        public ThreeLevelAdapter(Activity context, List<LevelThree> list, boolean isAction, boolean isCheck,
        boolean isAppeal, boolean appealDetail, boolean showAppealText){
            this.context = context;
            this.list = list;
            this.isAction = isAction;
            this.isCheck = isCheck;
            this.isAppeal = isAppeal;
            this.appealDetail = appealDetail;
            this.showAppealText = showAppealText;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_check_cotent_detail,null);
            return new ThreeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThreeViewHolder viewHolder = (ThreeViewHolder) holder;

            final LevelThree levelThree = list.get(position);
            // These are the item's own image files, shown in a four-column grid through
            // FileAdapter.
            List<AddReportModel.DataBean.violation.FilesBean> files = levelThree.getFiles();

            FileAdapter adapter = new FileAdapter(context,files);
            // The displayed number is 1-based: position 0 shows "1", position 4 shows "5".
            viewHolder.tv_no.setText(position + 1 + "");
            viewHolder.list_image.setLayoutManager(new GridLayoutManager(context,4));
            viewHolder.list_image.setAdapter(adapter);
            // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
            // text instead of a blank field. The same rule is applied to features and basis below.
            String descr = TextUtils.isEmpty(levelThree.descr) ? "暂无" : levelThree.descr;
            viewHolder.tv_desc.setText(descr);
            String features = TextUtils.isEmpty(levelThree.features) ? "暂无" : levelThree.features;
            viewHolder.tv_features.setText(features);
            String problemBasis = TextUtils.isEmpty(levelThree.problemBasis) ? "暂无" : levelThree.problemBasis;
            viewHolder.tv_basis.setText(problemBasis);
            // The check content is set as is, with no placeholder for empty values.
            viewHolder.tv_check_content.setText(levelThree.checkContent);
            // Only a value of exactly 1 gives the compliant label. Every other value, including 0,
            // shows the violation label.
            if (levelThree.getIsCompliance() == 1)
                viewHolder.tv_weigui.setText("合规");
            else
                viewHolder.tv_weigui.setText("违规");

            // The unit list gets this item's units. showAppealText decides whether each unit may
            // show an appeal icon.
            AppealUnitAdapter appealUnitAdapter = new AppealUnitAdapter(context,levelThree.units,levelThree.unitName,showAppealText);
            viewHolder.rv_unit.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.rv_unit.setAdapter(appealUnitAdapter);

            // When a unit's appeal icon is tapped, this posts the item, its group and subgroup
            // indices and the unit's projectUnitId. A subscriber can therefore tell exactly which
            // item and unit the appeal concerns.
            appealUnitAdapter.setOnClickListener(new AppealUnitAdapter.OnClickListener() {
                @Override
                public void onClick(String projectUnitId) {
                    EventBus.getDefault().post(new CheckDetailEvent(levelThree,oneLevelPosition,twoLevelPosition,projectUnitId));
                }
            });


            // The checkbox appears only in check mode. In any other mode it is hidden and the
            // item's selected flag is left untouched.
            if (isCheck) {
                viewHolder.checkbox.setVisibility(View.VISIBLE);
                // The new listener is attached before setChecked restores this item's state. A
                // recycled holder's old listener is replaced first, so restoring the state cannot
                // overwrite the previous item's selected flag.
                viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        levelThree.selected = isChecked;
                    }
                });
                viewHolder.checkbox.setChecked(levelThree.selected);
            } else
                viewHolder.checkbox.setVisibility(View.GONE);

            // Signature files are copied into MiitFile objects for SignMessageActivity, with the
            // numeric file size turned into a string by concatenation. If signs is null, the loop
            // condition stops it at once and the list stays empty.
            final List<MonRecordModel.DataBean.MiitFile> miitFiles = new ArrayList<>();
            for (int i=0;levelThree.signs != null && i<levelThree.signs.size();i++){
                AddReportModel.DataBean.violation.FilesBean signsBean = levelThree.signs.get(i);
                MonRecordModel.DataBean.MiitFile myBean = new MonRecordModel.DataBean.MiitFile();
                myBean.setUnitName(signsBean.getUnitName());
                myBean.setFileName(signsBean.getFileName());
                myBean.setFileSize(signsBean.getFileSize() + "");
                myBean.setFileUrl(signsBean.getFileUrl());
                myBean.setSuffixName(signsBean.getSuffixName());
                miitFiles.add(myBean);
            }

            // The signature link is shown only when at least one signature exists. The copied list
            // is final so the click handler can pass it.
            if (miitFiles.size() > 0 ){
                viewHolder.tv_sign.setVisibility(View.VISIBLE);
                viewHolder.tv_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SignMessageActivity.class);
                        Bundle bundle = new Bundle();
                        // The list is passed as a Serializable extra under the key "miitFile". The
                        // cast works because it is an ArrayList.
                        bundle.putSerializable("miitFile",(Serializable)miitFiles);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }else
                viewHolder.tv_sign.setVisibility(View.GONE);


            // In appeal mode, appealDetail chooses a read-only view of an earlier appeal or an
            // editable form for submitting one. Without appeal mode the whole appeal area is
            // hidden.
            if (isAppeal){  //申诉
                viewHolder.rl_appeal.setVisibility(View.VISIBLE);

                if (appealDetail){ //申诉详情
                    // Read-only: the saved appeal text goes into a plain TextView and the editor
                    // is hidden.
                    viewHolder.tv_content.setText(levelThree.appealContent);
                    viewHolder.edt_content.setVisibility(View.GONE);

                    viewHolder.list_appeal.setLayoutManager(new GridLayoutManager(context,4));
                    List<AddReportModel.DataBean.violation.FilesBean> appeals = levelThree.appeals;
                    // A null appeal list is replaced with an empty one and stored back on the
                    // item. FileAdapter and later binds then all share the same non-null list.
                    if (appeals == null) {
                        appeals = new ArrayList<>();
                        levelThree.appeals = appeals;
                    }
                    FileAdapter adapter1 = new FileAdapter(context,appeals);
                    viewHolder.list_appeal.setAdapter(adapter1);
                }else{  //申诉提交
                    // Submission form: the previously typed text is restored into the editor.
                    viewHolder.edt_content.setText(levelThree.appealContent);

                    viewHolder.edt_content.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Each edit is written straight into the model, so the typed appeal
                            // survives scrolling and rebinding and can be read from LevelThree
                            // when submitting.
                            levelThree.appealContent = s.toString();
                        }
                    });

                    List<AddReportModel.DataBean.violation.FilesBean> appeals = levelThree.appeals;
                    if (appeals == null) {
                        appeals = new ArrayList<>();
                        levelThree.appeals = appeals;
                    }
                    // This is the same list object as levelThree.appeals, captured for the click
                    // handler. A subscriber to AddCheckEvent therefore works on the item's real
                    // appeal file list.
                    final List<AddReportModel.DataBean.violation.FilesBean> tmpList = appeals;
                    // This local list hides the adapter's list field. Inside this branch, "list"
                    // means the grid models built from the appeal files.
                    ArrayList<GridViewImageModel> list = new ArrayList<>();
                    ArrayList<String> filelist = new ArrayList<>();
                    // appeals is non-null here, so an empty appeal list simply leaves the grid
                    // model list empty.
                    if(appeals != null && appeals.size() > 0){
                        for(AddReportModel.DataBean.violation.FilesBean filesBean : appeals){
                            GridViewImageModel imageModel = new GridViewImageModel();
                            imageModel.setFileName(filesBean.getFileName());
                            imageModel.setSuffixName(filesBean.getSuffixName());
                            imageModel.setProjectFileUrl(filesBean.getFileUrl());
                            imageModel.setThumbnailUrl(filesBean.getThumbnailUrl());
                            // The offline flag is copied so the grid can tell locally held files
                            // apart from uploaded ones.
                            imageModel.setOffLine(filesBean.isOffLine());
                            list.add(imageModel);
                        }
                    }
                    MyGridViewAdapter gridAdapter = new MyGridViewAdapter(context,list,filelist);
                    gridAdapter.setFilelist(files);
                    viewHolder.gv_list.setAdapter(gridAdapter);

                    //设置GriView点击事件
                    viewHolder.gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Here position is the tapped grid cell, which hides the row position
                            // of onBindViewHolder. The event therefore carries the index of the
                            // tapped cell within the grid of appeal files.
                            EventBus.getDefault().post(new AddCheckEvent(tmpList,position));
                        }
                    });
                }
            }else  //不能申诉
                viewHolder.rl_appeal.setVisibility(View.GONE);
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches every view of a detailed item row so that binding needs no repeated lookups.
         */
        static class ThreeViewHolder extends RecyclerView.ViewHolder{

            RecyclerView list_image;
            TextView tv_desc;
            TextView tv_features;
            TextView tv_basis;
            TextView tv_check_content;
            TextView tv_weigui;
            TextView tv_no;
            CheckBox checkbox;
            RelativeLayout rl_appeal;
            EditText edt_content;
            MyGridView gv_list;
            RecyclerView rv_unit;
            TextView tv_sign;
            TextView tv_content;
            RecyclerView list_appeal;

            public ThreeViewHolder(View itemView) {
                super(itemView);

                list_image = (RecyclerView)itemView.findViewById(R.id.list_image);
                tv_desc = (TextView)itemView.findViewById(R.id.tv_desc);
                tv_features = (TextView)itemView.findViewById(R.id.tv_features);
                tv_basis = (TextView)itemView.findViewById(R.id.tv_basis);
                tv_check_content = (TextView)itemView.findViewById(R.id.tv_check_content);
                tv_weigui = (TextView)itemView.findViewById(R.id.tv_weigui);
                tv_no = (TextView)itemView.findViewById(R.id.tv_no);
                checkbox = (CheckBox)itemView.findViewById(R.id.checkbox);
                rl_appeal = (RelativeLayout)itemView.findViewById(R.id.rl_appeal);
                edt_content = (EditText)itemView.findViewById(R.id.edt_content);
                gv_list = (MyGridView)itemView.findViewById(R.id.gv_list);
                rv_unit = (RecyclerView)itemView.findViewById(R.id.rv_unit);
                tv_sign = (TextView)itemView.findViewById(R.id.tv_sign);
                tv_content = (TextView)itemView.findViewById(R.id.tv_content);
                list_appeal = (RecyclerView)itemView.findViewById(R.id.list_appeal);
            }
        }
    }

    /**
     * Lists the units responsible for one item, with a coloured status label, the unit description
     * and an optional appeal icon. The list is raw. Only elements that are AddCheckEchoModel.Unit
     * get bound, and any other element leaves its row as inflated.
     */
    public static class AppealUnitAdapter extends RecyclerView.Adapter{

        private Context context;
        private List list;
        private String unitName;
        private OnClickListener onClickListener;
        private boolean showAppealText;

        public void setOnClickListener(OnClickListener onClickListener){
            this.onClickListener = onClickListener;
        }

        public interface OnClickListener{
            void onClick(String projectUnitId);
        }

        /**
         * unitName is stored with the list. Only the list and showAppealText decide what a row
         * shows.
         */
        public AppealUnitAdapter(Context context, List list, String unitName, boolean showAppealText){
            this.context = context;
            this.list = list;
            this.unitName = unitName;
            this.showAppealText = showAppealText;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_appeal_unit,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ViewHolder viewHolder = (ViewHolder) holder;

            // Rows whose element is not a Unit are skipped entirely, with no text, colour or click
            // handler set.
            if (list.get(position) instanceof AddCheckEchoModel.Unit){

                final AddCheckEchoModel.Unit unit = (AddCheckEchoModel.Unit) list.get(position);
                String text = "";
                // Status codes map to labels and colours: 1 is confirmed, 9 is awaiting
                // confirmation, 10 is appeal in progress, 11 is appeal failed and 12 is appeal
                // succeeded. Any other code leaves the text empty and does not change the colour.
                if (unit.getStatus() == 1){
                    text = "已确认";
                    viewHolder.tv_left.setTextColor(context.getResources().getColor(R.color.appeal_submit));
                }
                else if (unit.getStatus() == 9){
                    text = "待确认";
                    viewHolder.tv_left.setTextColor(context.getResources().getColor(R.color.appeal_wait));
                }
                else if (unit.getStatus() == 10){
                    text = "申诉中";
                    viewHolder.tv_left.setTextColor(context.getResources().getColor(R.color.appeal_ing));
                }
                else if (unit.getStatus() == 11){
                    text = "申诉失败";
                    viewHolder.tv_left.setTextColor(context.getResources().getColor(R.color.appeal_fail));
                }
                else if (unit.getStatus() == 12){
                    text = "申诉成功";
                    viewHolder.tv_left.setTextColor(context.getResources().getColor(R.color.appeal_success));
                }

                viewHolder.tv_left.setText(text);

                // An isContractor value of 2 marks the unit as jointly liable. Every other value
                // shows the unit name together with its on-site person in charge from getUser.
                if (unit.getIsContractor() != 2)
                    viewHolder.tv_right.setText(unit.getUnitName() + "(" + "现场负责人：" + unit.getUser() + ")");
                else
                    viewHolder.tv_right.setText(unit.getUnitName() + "(" + "连带责任" + ")");


                // The appeal icon shows only when status text is enabled and the unit's isAppeal
                // is not 1. The null check makes taps before setOnClickListener do nothing, and a
                // tap reports only the unit's projectUnitId.
                if (showAppealText){
                    if (unit.getIsAppeal() == 1){
                        viewHolder.iv_appeal.setVisibility(View.GONE);
                    }else{
                        viewHolder.iv_appeal.setVisibility(View.VISIBLE);
                        viewHolder.iv_appeal.setOnClickListener(view -> {
                            if (onClickListener != null)
                                onClickListener.onClick(unit.getProjectUnitId());
                        });
                    }
                }else
                    viewHolder.iv_appeal.setVisibility(View.GONE);

            }
        }

        @Override
        public int getItemCount() {
            // An item recorded offline in an action check has no units of its own (its unit is the check's).
            return list == null ? 0 : list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder{

            TextView tv_left;
            TextView tv_right;
            ImageView iv_appeal;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_left = (TextView)itemView.findViewById(R.id.tv_left);
                tv_right = (TextView)itemView.findViewById(R.id.tv_right);
                iv_appeal = (ImageView)itemView.findViewById(R.id.iv_appeal);

            }
        }
    }
}
