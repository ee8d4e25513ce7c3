/*
 * Binds a RecyclerView of check entries with one header slot, one slot per substance in mDatas,
 * and one footer slot. Each entry row edits its substance in place: the description text, deletion
 * and attached files. It also hosts nested lists for the substance's standards and units. Button
 * taps go out through the ClickListener or ItemListener, or start ProjectListActivity. The footer
 * shows a message list built from the CommonModel list given to setcommon. The listeners, the data
 * bean and the category name must be set before the rows that use them are tapped.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.report.ProjectListActivity;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EntyProCheckAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.substance> {
    /**
     * View type codes returned by getItemViewType: 0 for the first position, 2 for the last, and 1
     * for every position between them.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_NORMAL = 1;
    private int TYPE_FOOTER = 2;
    private View mHeaderView = null;

    private List<CommonModel> list;
    /**
     * Both counts stay 1 in this class, so the list always has exactly one header slot and one
     * footer slot around the content. For 3 substances getItemCount is 5, with content at
     * positions 1 to 3 and the footer at 4.
     */
    private int mHeaderCount = 1;
    private int mBottomCount = 1;
    private ItemListener listener;
    private BaseRecyclerAdapter.ClickListener clickListener;
    private EditProModel.DataBean editdataBean;
    private List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> viotemlist;
    private String categoryName;
    /**
     * When true, the footer is visible and ProjectListActivity receives the substance's
     * substanceId. When false, the footer is hidden and it receives the substance's id instead.
     */
    private boolean hasFoot = true;

    public EntyProCheckAdapter(Activity context, List<EditProModel.DataBean.substance> mDatas) {
        super(context, mDatas);
    }

    /**
     * 设置HeaderView
     */
    public void setHeaderView(View headerView) {
        // The stored view is only used by createViewHolderHolder for the header type. While it is
        // null, position 0 gets an ordinary entry row that showViewHolder returns from without
        // binding.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Rows are marked non-recyclable so that a holder is not handed from the recycled pool to
        // a different row. Binding attaches a TextWatcher and click listeners to the holder's
        // views.
        holder.setIsRecyclable(false);
        super.onBindViewHolder(holder,position);
    }

    public void setviolist(List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> list){
        viotemlist = list;
    }

    public void setCategoryName(String categoryName){
        this.categoryName = categoryName;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setcommon(List<CommonModel> list) {
        this.list = list;
    }

    /**
     * @return item数量
     */
    //内容的数量
    public int getContentItemCount() {
        return mDatas.size();
    }

    /**
     * @param position
     * @return 是否为头部
     */
    public boolean isHeaderView(int position) {
        // With mHeaderCount fixed at 1, only position 0 counts as the header.
        return mHeaderCount != 0 && position < mHeaderCount;
    }


    public boolean isBottomView(int position) {
        // True for every position past the last content slot, that is position >= 1 +
        // mDatas.size().
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }


    @Override
    public int getItemCount() {
        return getContentItemCount() + mHeaderCount + mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by position alone. With an empty mDatas the count is 2, so position 0
        // is the header and position 1 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        }

        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public void setEditdataBean(EditProModel.DataBean dataBean) {
        editdataBean = dataBean;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            FooterHolder footerHolder = (FooterHolder) holder;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            footerHolder.footer_recycleview.setLayoutManager(linearLayoutManager);
            // The first entry's user, given the first entry's applyUserUrl as its URL, is inserted
            // at index 0 of the list passed to setcommon, which is changed in place before
            // MonReMessageAdapter gets it.
            if (list != null && list.size() > 0) {
                CommonModel userModel = list.get(0).getUser();
                if (userModel != null) {
                    userModel.setUrl(list.get(0).getApplyUserUrl());
                    list.add(0, userModel);
                }
                MonReMessageAdapter monReMessageAdapter = new MonReMessageAdapter(mContext, list);
                footerHolder.footer_recycleview.setAdapter(monReMessageAdapter);
            }
            if (hasFoot) {
                footerHolder.root.setVisibility(View.VISIBLE);
            } else {
                footerHolder.root.setVisibility(View.GONE);
            }
            return;
        }
        // Content rows are offset by the header: adapter position p maps to mDatas index p - 1,
        // and the label shows p. So the first substance, at position 1, is labelled 检查信息1.
        final EditProModel.DataBean.substance getsubstance = mDatas.get(position - 1);
        final EntyProCheckHolder entyProCheckHolder = (EntyProCheckHolder) holder;
        entyProCheckHolder.item_prochecktext.setText("检查信息" + position);
        entyProCheckHolder.procheck_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // row, so the remaining rows get fresh indices and labels. The shortened list is
                // then written back to editdataBean when one was set.
                mDatas.remove(position - 1);
                notifyDataSetChanged();
                if (editdataBean != null) {
                    editdataBean.setSubstances(mDatas);
                }
            }
        });
        entyProCheckHolder.procheck_edit.setText(getsubstance.getDescr());
        // Each edit is written straight into the bound substance object, so mDatas holds the
        // current text without a separate save step.
        entyProCheckHolder.procheck_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                getsubstance.setDescr(editable.toString());
            }
        });

        entyProCheckHolder.text_checkproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProjectListActivity.class);
                Bundle bundle = new Bundle();
                // The case list is cast to Serializable so it can travel in the Bundle.
                bundle.putSerializable("caselist", (Serializable) getsubstance.getCaseList());
                intent.putExtras(bundle);
                // When categoryName was never set or is empty, the name is read from editdataBean,
                // which must then have been set through setEditdataBean.
                intent.putExtra("categoryName", TextUtils.isEmpty(categoryName)?editdataBean.getMiitCheckLog().getCategoryName():categoryName);
                if (hasFoot) {
                    intent.putExtra("id", getsubstance.getSubstanceId());
                } else {
                    intent.putExtra("id", getsubstance.getId());
                }
                mContext.startActivity(intent);
            }
        });
        entyProCheckHolder.text_addunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickListener has no null check, so setClickListener must run before this button
                // or the question button is tapped. This one passes -2, the question button passes
                // 4, and both pass the mDatas index.
                clickListener.clicklisnter(-2, position - 1);
            }
        });
        entyProCheckHolder.text_choosequestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.clicklisnter(4, position - 1);
            }
        });
        // Each attached file becomes a GridViewImageModel tagged with the substance id as a
        // string. MyGridViewAdapter gets these models, an empty string list and the raw file list.
        List<AddReportModel.DataBean.violation.FilesBean> objects = getsubstance.getFiles();
        ArrayList<GridViewImageModel> images = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        GridViewImageModel model;
        if (objects != null && objects.size() > 0) {
            for (int m = 0; m < objects.size(); m++) {
                model = new GridViewImageModel();
                model.setProjectId("" + getsubstance.getId());
                model.setFileName(objects.get(m).getFileName());
                model.setSuffixName(objects.get(m).getSuffixName());
                model.setProjectFileUrl(objects.get(m).getFileUrl());
                model.setThumbnailUrl(objects.get(m).getThumbnailUrl());
                images.add(model);
            }
        }
        MyGridViewAdapter adapter = new MyGridViewAdapter(mContext, images, strings);
        adapter.setFilelist(objects);
        entyProCheckHolder.recyclerView.setAdapter(adapter);
        entyProCheckHolder.recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Grid taps are forwarded with -4, the mDatas index and the tapped grid position,
                // and only when an ItemListener has been set.
                if (listener != null) {
                    listener.clicklisnter(-4, position - 1, i);
                }
            }
        });

        //案例列表+关联库 （创建标准列表）
        List<standard> standardList = new ArrayList<standard>();
        // Children built from strips below are flagged isproject. Removing every flagged child
        // first undoes what the merge added on an earlier bind of the same substance, so rebinding
        // does not pile up copies. Each standard's content list must be non-null here.
        if (getsubstance.getStandardList() != null && getsubstance.getStandardList().size() > 0) {
            for (standard standared : getsubstance.getStandardList()) {
                Iterator<standard.standardlist> it = standared.getStandardContentList().iterator();
                while (it.hasNext()) {
                    if (it.next().isIsproject()) {
                        it.remove();
                    }
                }
            }
            // The same standard objects are added, so children appended to them below also show up
            // through standardList.
            standardList.addAll(getsubstance.getStandardList());
        }
        //将条款归入对应的标准
        if (getsubstance.getStripeList() != null && getsubstance.getStripeList().size() > 0) {
            List<standard> cahchilkilist = new ArrayList<standard>();
            // Each strip is wrapped as a standard flagged isproject. If a standard in the
            // substance's list has an id equal to the strip's standardId, the strip is appended to
            // that standard's children (first match only). Otherwise it is kept as an orphan in
            // cahchilkilist.
            for (strips temp : getsubstance.getStripeList()) {
                standard strip = new standard();
                strip.setStandardid(temp.getStandardId());
                strip.setStandardName(temp.getStandardName());
                strip.setId(temp.getId());
                strip.setTitle(temp.getContent());
                strip.setIsproject(true);
                boolean isdisplay = false;
                if (getsubstance.getStandardList() != null) {
                    for (standard main : getsubstance.getStandardList()) {
                        if (strip.getStandardid() == main.getId()) {
                            standard.standardlist chiliden = new standard.standardlist();
                            chiliden.setTitle(strip.getTitle());
                            chiliden.setId(strip.getId());
                            chiliden.setIsproject(strip.isIsproject());
                            main.getStandardContentList().add(chiliden);
                            main.setStandardContentList(main.getStandardContentList());
                            isdisplay = true;
                            break;
                        }
                    }
                }
                if (!isdisplay) {
                    cahchilkilist.add(strip);
                }
            }
            if (cahchilkilist.size() > 0) {
                // Orphans are grouped by their standardId as a string. For example, orphans a, b
                // and c with standardIds 5, 5 and 7 give {"5": [a, b], "7": [c]}.
                HashMap<String, List<standard.standardlist>> standlit = new HashMap<String, List<standard.standardlist>>();
                for (standard strip : cahchilkilist) {
                    if (standlit.get("" + strip.getStandardid()) != null) {
                        standard.standardlist standardlist = new standard.standardlist();
                        standardlist.setId(strip.getId());
                        standardlist.setTitle(strip.getTitle());
                        List<standard.standardlist> old = standlit.get("" + strip.getStandardid());
                        standardlist.setIsproject(strip.isIsproject());
                        old.add(standardlist);
                        standlit.put("" + strip.getStandardid(), old);
                    } else {
                        List<standard.standardlist> main = new ArrayList<standard.standardlist>();
                        standard.standardlist standardlist = new standard.standardlist();
                        standardlist.setId(strip.getId());
                        standardlist.setTitle(strip.getTitle());
                        standardlist.setIsproject(strip.isIsproject());
                        main.add(standardlist);
                        standlit.put("" + strip.getStandardid(), main);
                    }
                }
                // For each key, the first orphan with that standardId becomes the parent standard
                // shown for the group. Order follows HashMap iteration, which need not match input
                // order.
                List<standard> standardlist = new ArrayList<standard>();
                for (String key : standlit.keySet()) {
                    for (int i = 0; i < cahchilkilist.size(); i++) {
                        if (key.equals(cahchilkilist.get(i).getStandardid() + "")) {
                            standardlist.add(cahchilkilist.get(i));
                            break;
                        }
                    }
                }
                // Each group is attached to its parent: appended when the parent already has a
                // content list, and otherwise the group list itself becomes the content list. In
                // the example, a gets children a and b, and c gets child c.
                for (standard get : standardlist) {
                    for (String key : standlit.keySet()) {
                        if (key.equals(get.getStandardid() + "")) {
                            List<standard.standardlist> child = standlit.get(key);
                            if (get.getStandardContentList() != null) {
                                get.getStandardContentList().addAll(child);
                            } else {
                                new ArrayList<standard.standardlist>().addAll(child);
                                get.setStandardContentList(child);
                            }
                        }
                    }
                }
                // Only parents that ended up with at least one child are appended after the
                // substance's own standards.
                for (standard get : standardlist) {
                    if (get.getStandardContentList() != null && get.getStandardContentList().size() > 0) {
                        standardList.add(get);
                    }
                }
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        entyProCheckHolder.recycle_question.setLayoutManager(linearLayoutManager);
        Log.d("standardsize", "" + standardList.size());
        // The nested standards adapter receives the combined list, the item listener, this entry's
        // mDatas index and the substance itself.
        ProCheckAdapter enty_procheckAdapter = new ProCheckAdapter(mContext, standardList);
        enty_procheckAdapter.setitemlistner(listener);
        enty_procheckAdapter.setposi(position - 1);
        enty_procheckAdapter.setsustance(getsubstance);
        entyProCheckHolder.recycle_question.setAdapter(enty_procheckAdapter);
        LinearLayoutManager enty_procheck = new LinearLayoutManager(mContext);
        enty_procheck.setOrientation(LinearLayoutManager.VERTICAL);
        entyProCheckHolder.enty_procheck.setLayoutManager(enty_procheck);
        // The substance's units are listed by SuUnitAdapter, which also holds a reference to the
        // substance.
        SuUnitAdapter suunitApter = new SuUnitAdapter(mContext, getsubstance.getUnits());
        suunitApter.setsubstance(getsubstance);
        entyProCheckHolder.enty_procheck.setAdapter(suunitApter);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // A header holder is only made when a header view was set. The footer type inflates
        // footer_layout, and every other case gets an entry row from item_enty_procheck.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(mInflater.inflate(R.layout.footer_layout, null, false));
        }
        View view = mInflater.inflate(R.layout.item_enty_procheck, null, false);
        return new EntyProCheckHolder(view);
    }

    public void setitemlistener(ItemListener itemlistener) {
        this.listener = itemlistener;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The argument is stored directly in hasFoot. Passing false hides the footer and makes
     * ProjectListActivity receive the plain id.
     */
    public void setNoFoot(boolean hasFoot) {
        this.hasFoot = hasFoot;
    }
}
