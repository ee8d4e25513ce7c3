/*
 * Binds a vertical list made of one header row, one editable card per inspection record held in
 * mDatas, and one footer row that shows a message list. Each record card is rebuilt on every bind:
 * its description is kept in sync with the record, its files become an image grid, its standard
 * list and its added stripe entries are merged into one list of standards, and its units go into
 * their own nested list. Deleting a card removes the record from the shared mDatas list and hands
 * that list to editdataBean. Button taps are passed on as numeric codes to clickListener or to the
 * ItemListener; the project button opens OffLineProjectListActivity directly.
 */
package com.galvalor.tong.offline;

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
import com.galvalor.tong.Adapter.EntyProCheckHolder;
import com.galvalor.tong.Adapter.FooterHolder;
import com.galvalor.tong.Adapter.HeaderHolder;
import com.galvalor.tong.Adapter.MonReMessageAdapter;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Adapter.ProCheckAdapter;
import com.galvalor.tong.Adapter.SuUnitAdapter;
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
import java.util.Set;

/**
 * Row positions are offset by one for the header, so content position p shows mDatas.get(p - 1).
 */
public class OffLineEntyProCheckAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.substance> {

    /**
     * When this is null, createViewHolderHolder builds an item-layout holder for position 0, which
     * showViewHolder still skips because its type is TYPE_HEADER.
     */
    private View mHeaderView = null;
    /**
     * Both counts stay at 1 and are read only by isHeaderView and isBottomView; getItemCount adds
     * its own fixed 2 for the same two rows.
     */
    private int mHeaderCount = 1;
    private int mBottomCount = 1;


    private ItemListener listener;
    /**
     * Footer messages; the footer binding can insert the first message's user at index 0 of this
     * same list.
     */
    private List<CommonModel> list;
    private String categoryName;
    /**
     * Receives the trimmed record list after a delete and supplies the category name when
     * categoryName is empty.
     */
    private EditProModel.DataBean editdataBean;
    private List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> viotemlist;

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Every bind attaches a new TextWatcher, new click listeners and new nested adapters to
        // the holder, so holders are kept out of reuse and none of these carry over to another
        // record.
        holder.setIsRecyclable(false);
        super.onBindViewHolder(holder, position);
    }

    public void setviolist(List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> list) {
        this.viotemlist = list;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setcommon(List<CommonModel> list) {
        this.list = list;
    }

    public int getContentItemCount() {
        return mDatas.size();
    }

    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // With 3 records the rows are 0 header, 1 to 3 content and 4 footer, so isBottomView(4) is
        // true because 4 >= 1 + 3.
        return mBottomCount != 0 && position >= mHeaderCount + getContentItemCount();
    }

    @Override
    public int getItemCount() {

        // Header plus footer; an empty mDatas still yields two rows.
        return getContentItemCount() + 2;
    }

    private int TYPE_HEADER = 0;
    private int TYPE_NORMAL = 1;
    private int TYPE_FOOTER = 2;

    @Override
    public int getItemViewType(int position) {

        // The last position is always the footer, so a single-row list cannot occur because
        // getItemCount is never below 2.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public void setEditdataBean(EditProModel.DataBean dataBean) {
        this.editdataBean = dataBean;

    }

    /**
     * 返回布局中item显示内容
     */
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FooterHolder footerHolder = (FooterHolder) holder;
            LinearLayoutManager message_manage = new LinearLayoutManager(mContext);
            message_manage.setOrientation(LinearLayoutManager.VERTICAL);
            footerHolder.footer_recycleview.setLayoutManager(message_manage);
            if (list != null && list.size() > 0) {
                // The first message's user is copied in front of the messages, carrying the apply
                // user's URL.
                CommonModel commonModel = list.get(0).getUser();
                if (commonModel != null) {
                    commonModel.setUrl(list.get(0).getApplyUserUrl());
                    list.add(0, commonModel);
                }
                MonReMessageAdapter monReMessageAdapter = new MonReMessageAdapter(mContext, list);
                footerHolder.footer_recycleview.setAdapter(monReMessageAdapter);
            }
            // hasFoot is set through setNoFoot and defaults to true.
            if (hasFoot) {
                footerHolder.root.setVisibility(View.VISIBLE);
            } else {
                footerHolder.root.setVisibility(View.GONE);
            }

            return;
        } else {
            List<EditProModel.DataBean.substance> mDatas = this.mDatas;
            // posi is the record index; position counts the header, so position 1 maps to
            // mDatas[0].
            final int posi = position - 1;
            final EditProModel.DataBean.substance miitSubprojectsBean = mDatas.get(posi);
            EntyProCheckHolder entyProCheckHolder = (EntyProCheckHolder) holder;
            // The label numbers cards from 1, so the first record reads "检查信息1".
            entyProCheckHolder.item_prochecktext.setText("检查信息" + position);
            entyProCheckHolder.procheck_dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the record for this bind's position, then rebinds every row so later
                    // cards get new positions and labels.
                    mDatas.remove(position - 1);
                    notifyDataSetChanged();
                    if (editdataBean != null) {
                        // Passes the adapter's own list to editdataBean, so both refer to the
                        // trimmed records.
                        editdataBean.setSubstances(mDatas);
                    }
                }
            });
            entyProCheckHolder.procheck_edit.setText(miitSubprojectsBean.getDescr());
            // Each keystroke writes the full text back into this record's description, so the
            // record stays current without a save step.
            entyProCheckHolder.procheck_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    miitSubprojectsBean.setDescr(s.toString());
                }
            });
            entyProCheckHolder.text_checkproject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent project = new Intent(mContext, OffLineProjectListActivity.class);
                    Bundle bundle = new Bundle();
                    // The record's case list goes into the Bundle as a Serializable under
                    // "caselist".
                    bundle.putSerializable("caselist", (Serializable) miitSubprojectsBean.getCaseList());
                    project.putExtras(bundle);
                    // Falls back to the check log's category when categoryName is null or empty,
                    // which requires editdataBean to be set.
                    project.putExtra("categoryName", TextUtils.isEmpty(categoryName) ? editdataBean.getMiitCheckLog().getCategoryName() : categoryName);
                    // With the footer shown, the substance id is sent; otherwise the record's own
                    // id is sent.
                    if (hasFoot) {
                        project.putExtra("id", miitSubprojectsBean.getSubstanceId());
                    } else {
                        project.putExtra("id", miitSubprojectsBean.getId());
                    }

                    mContext.startActivity(project);
                }
            });
            entyProCheckHolder.text_addunit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code -2 (add unit) and code 4 (choose question) both pass the record index.
                    clickListener.clicklisnter(-2, position - 1);
                }
            });
            entyProCheckHolder.text_choosequestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.clicklisnter(4, position - 1);
                }
            });
            // This local list shadows the footer field and holds one grid model per attached file.
            ArrayList<GridViewImageModel> list = new ArrayList<>();
            List<AddReportModel.DataBean.violation.FilesBean> files = miitSubprojectsBean.getFiles();
            ArrayList<String> ids = new ArrayList<>();
            if (files != null && files.size() > 0) {
                for (AddReportModel.DataBean.violation.FilesBean bean : files) {


                    GridViewImageModel gridViewImageModel = new GridViewImageModel();
                    // Every grid model takes its project id from the record's id, in string form.
                    gridViewImageModel.setProjectId("" + miitSubprojectsBean.getId());
                    gridViewImageModel.setFileName(bean.getFileName());
                    gridViewImageModel.setSuffixName(bean.getSuffixName());
                    gridViewImageModel.setProjectFileUrl(bean.getFileUrl());
                    gridViewImageModel.setThumbnailUrl(bean.getThumbnailUrl());
                    gridViewImageModel.setOffLine(bean.isOffLine());
                    list.add(gridViewImageModel);


                }

            }
            // The ids list is passed empty; the file beans themselves are handed over through
            // setFilelist.
            MyGridViewAdapter gridViewAdapter = new MyGridViewAdapter(mContext, list, ids);
            gridViewAdapter.setFilelist(files);
            entyProCheckHolder.recyclerView.setAdapter(gridViewAdapter);
            entyProCheckHolder.recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int posit, long id) {
                    if (listener != null) {
                        // Reports code -4 with the record index and the tapped image's index in
                        // the grid.
                        listener.clicklisnter(-4, position - 1, posit);
                    }
                }
            });
            //用来存储所有的标准信息
            List<standard> standard_content = new ArrayList<standard>();
            // Entries flagged isproject are the ones the stripe merge below adds to these
            // standards; removing them first keeps repeated binds from adding the same stripe
            // entries twice.
            if (miitSubprojectsBean.getStandardList() != null && miitSubprojectsBean.getStandardList().size() > 0) {

                for (standard standard1 : miitSubprojectsBean.getStandardList()) {
                    Iterator<standard.standardlist> iterator = standard1.getStandardContentList().iterator();
                    while (iterator.hasNext()) {
                        standard.standardlist standardlist = iterator.next();
                        if (standardlist.isIsproject()) {
                            iterator.remove();
                        }
                    }

                }
                // The standards in standard_content are the record's own objects, so the stripe
                // entries merged into them below also show up here.
                standard_content.addAll(miitSubprojectsBean.getStandardList());
            }
            //将临时添加的违法条文合并起来
            if (miitSubprojectsBean.getStripeList() != null && miitSubprojectsBean.getStripeList().size() > 0) {
                // Collects stripes whose standard id matches no standard in the record's list.
                List<standard> strip_standard = new ArrayList<standard>();
                for (strips strips1 : miitSubprojectsBean.getStripeList()) {
                    standard standard1 = new standard();
                    standard1.setStandardid(strips1.getStandardId());
                    standard1.setStandardName(strips1.getStandardName());
                    standard1.setId(strips1.getId());
                    standard1.setTitle(strips1.getContent());
                    standard1.setIsproject(true);
                    // is_in is set when a stripe's standard id equals some standard's id; that
                    // stripe is then appended as an isproject entry to that standard's content
                    // list.
                    boolean is_in = false;
                    if (miitSubprojectsBean.getStandardList() != null) {
                        for (standard standard2 : miitSubprojectsBean.getStandardList()) {
                            if (standard1.getStandardid() == standard2.getId()) {
                                is_in = true;
                            } else {
                                continue;
                            }
                            standard.standardlist standardlist1 = new standard.standardlist();
                            standardlist1.setTitle(standard1.getTitle());
                            standardlist1.setId(standard1.getId());
                            standardlist1.setIsproject(standard1.isIsproject());
                            standard2.getStandardContentList().add(standardlist1);
                            standard2.setStandardContentList(standard2.getStandardContentList());
                            break;
                        }
                    }
                    if (!is_in) {
                        strip_standard.add(standard1);
                    }
                }
                if (strip_standard.size() > 0) {
                    // Unmatched stripes are grouped by their standard id as a string key. For
                    // example, stripes A and B with standard id 3 and C with id 5, where the
                    // record's standards have id 5: C joins standard 5, while A and B end up under
                    // key "3".
                    HashMap<String, List<standard.standardlist>> hashMap = new HashMap<String, List<standard.standardlist>>();
                    for (standard standard1 : strip_standard) {
                        if (hashMap.get("" + standard1.getStandardid()) != null) {
                            standard.standardlist standardlist1 = new standard.standardlist();
                            standardlist1.setId(standard1.getId());
                            standardlist1.setTitle(standard1.getTitle());
                            standardlist1.setIsproject(standard1.isIsproject());
                            List standardlist = hashMap.get("" + standard1.getStandardid());
                            standardlist.add(standardlist1);
                            hashMap.put("" + standard1.getStandardid(), standardlist);

                        } else {
                            List<standard.standardlist> standardlists = new ArrayList<standard.standardlist>();
                            standard.standardlist standardlist1 = new standard.standardlist();
                            standardlist1.setId(standard1.getId());
                            standardlist1.setTitle(standard1.getTitle());
                            standardlist1.setIsproject(standard1.isIsproject());
                            standardlists.add(standardlist1);
                            hashMap.put("" + standard1.getStandardid(), standardlists);
                        }
                    }
                    // Keeps the first stripe-built standard for each key as that group's
                    // representative; the group order follows the HashMap key order, not the
                    // stripe order.
                    List<standard> new_standard = new ArrayList<standard>();
                    Set<String> strings = hashMap.keySet();
                    for (String s : strings) {
                        for (int i = 0; i < strip_standard.size(); i++) {
                            if (s.equals(String.valueOf(strip_standard.get(i).getStandardid()))) {
                                new_standard.add(strip_standard.get(i));
                                break;
                            }
                        }
                    }
                    // Each representative's content list receives every entry grouped under its
                    // key, so the standard for id 3 lists both A and B.
                    for (standard standard1 : new_standard) {
                        for (String s : strings) {
                            if (s.equals("" + standard1.getStandardid())) {
                                List standardlist = hashMap.get(s);
                                if (standard1.getStandardContentList() != null) {
                                    standard1.getStandardContentList().addAll(standardlist);
                                } else {
                                    List<standard.standardlist> standardlist2 = new ArrayList<standard.standardlist>();
                                    standardlist2.addAll(standardlist);
                                    standard1.setStandardContentList(standardlist);
                                }

                            }
                        }
                    }
                    // Only grouped standards whose content list is not empty are shown after the
                    // record's own standards.
                    for (standard standard : new_standard) {
                        if (standard.getStandardContentList() != null && standard.getStandardContentList().size() > 0) {
                            standard_content.add(standard);
                        }
                    }


                }
            }
            LinearLayoutManager recycle_question_manager = new LinearLayoutManager(mContext);
            recycle_question_manager.setOrientation(LinearLayoutManager.VERTICAL);
            entyProCheckHolder.recycle_question.setLayoutManager(recycle_question_manager);

            Log.d("standardsize", standard_content.size() + "");


            // The question list also gets the item listener, the record index and the record, so
            // its taps can refer back to this card.
            ProCheckAdapter proCheckAdapter = new ProCheckAdapter(mContext, standard_content);


            proCheckAdapter.setitemlistner(listener);
            proCheckAdapter.setposi(posi);
            proCheckAdapter.setsustance(miitSubprojectsBean);
            entyProCheckHolder.recycle_question.setAdapter(proCheckAdapter);
            LinearLayoutManager procheck_manage = new LinearLayoutManager(mContext);
            procheck_manage.setOrientation(LinearLayoutManager.VERTICAL);
            entyProCheckHolder.enty_procheck.setLayoutManager(procheck_manage);

            // The units list works directly on the record's unit list and the record itself.
            SuUnitAdapter suUnitAdapter = new SuUnitAdapter(mContext, miitSubprojectsBean.getUnits());
            suUnitAdapter.setsubstance(miitSubprojectsBean);

            entyProCheckHolder.enty_procheck.setAdapter(suUnitAdapter);
        }

    }

    /**
     * 得到适配器的holder
     */
    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int object) {
        // The header holder wraps the supplied view itself, so only one header view exists for
        // this adapter.
        if (mHeaderView != null && object == TYPE_HEADER) {
            HeaderHolder headerHolder = new HeaderHolder(mHeaderView);
            return headerHolder;
        } else if (object == TYPE_FOOTER) {
            // Inflated with a null parent, so the root layout parameters in the footer and item
            // layouts are not applied.
            FooterHolder footerHolder = new FooterHolder(mInflater.inflate(R.layout.footer_layout, null, false));
            return footerHolder;
        }
        View view = mInflater.inflate(R.layout.item_enty_procheck, null, false);
        return new EntyProCheckHolder(view);
    }

    public void setitemlistener(ItemListener listener2) {
        this.listener = listener2;
    }

    private BaseRecyclerAdapter.ClickListener clickListener;

    @Override
    public void setClickListener(BaseRecyclerAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Passing true shows the footer and sends the substance id from the project button; passing
     * false hides the footer and sends the record id.
     */
    public void setNoFoot(boolean hasFoot) {
        this.hasFoot = hasFoot;
    }

    /**
     * Read by both the footer binding and the project button, so changing it affects rows only
     * when they are next bound.
     */
    private boolean hasFoot = true;

    public OffLineEntyProCheckAdapter(Activity mContext, List<EditProModel.DataBean.substance> mDatas) {
        super(mContext, mDatas);
    }
}
