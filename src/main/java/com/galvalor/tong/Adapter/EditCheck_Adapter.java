/*
 * Backs a RecyclerView of editable check entries laid out as one header slot, one entry per
 * ContentsBean, then one footer, so the item count is always the bean count plus two. In each
 * entry row the user can edit the check text, switch between compliant and violation, delete the
 * entry, open ProjectListActivity or ask to add a violation. Edits to the text and compliance
 * state go straight into the bean in mDatas, and a delete is copied to editdataBean. A nested
 * EditCheck_ViolAdapter, given the item listener, the bean and its index, lists the violations,
 * and the footer lists CommonModel messages through MonReMessageAdapter. The setters for
 * listeners, messages, edit data and category name take effect only at the next bind, so they
 * belong before the list is shown.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.report.ProjectListActivity;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditCheck_Adapter extends BaseRecyclerAdapter<EditProModel.DataBean.ContentsBean> {
    /**
     * View type ids returned by getItemViewType and matched in createViewHolderHolder and
     * showViewHolder.
     */
    private int TYPE_HEADER = 0;  //说明是带有Header的
    private int TYPE_NORMAL = 1;
    private int TYPE_FOOTER = 2;  //说明是带有Footer的
    private View mHeaderView = null;
    /**
     * Both counts stay at 1, so a header slot and a footer slot are counted even before
     * setHeaderView is called and even when setNoFoot hides the footer.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;
    private ItemListener listener;
    /**
     * Edit data that receives the bean list after a delete; its check-log category name is the
     * fallback when categoryName is empty.
     */
    private EditProModel.DataBean editdataBean = null;
    private List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> viotemlist = null;
    private List<CommonModel> list;
    private ClickListener clickListener;
    /**
     * True by default; false hides the footer root and makes the project button send the bean's id
     * instead of its contentId.
     */
    private boolean hasFoot = true;
    private String categoryName;
    public EditCheck_Adapter(Activity context, List<EditProModel.DataBean.ContentsBean> l) {
        super(context, l);
    }
    /**
     * Until a header view is set, position 0 gets a plain entry holder from
     * createViewHolderHolder, which showViewHolder then leaves unbound.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Holders are never recycled because showViewHolder adds a TextWatcher on every bind, and
        // addTextChangedListener keeps earlier watchers; with reuse, old watchers would go on
        // writing into another position's bean.
        holder.setIsRecyclable(false);
        super.onBindViewHolder(holder, position);
    }
    public void setviolist(List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean>
                                   viotemlist){
        this.viotemlist=viotemlist;
    }
    public void setEditdataBean(EditProModel.DataBean editdataBean){
        this.editdataBean=editdataBean;
    }
    public void setcommon(List<CommonModel> list){
        this.list=list;
    }
    public void setCategoryName(String categoryName)
    {
        this.categoryName=categoryName;
    }
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }
    public boolean isBottomView(int position) {
        // True for every position past the entries; with 3 beans that is position 4 and up.
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }
    public View getHeaderView() {
        return mHeaderView;
    }
    @Override
    public int getItemCount() {
        return mHeaderCount +  getContentItemCount() + mBottomCount;
    }
    public int getContentItemCount() {
        return mDatas.size();
    }
    /**
     * 第一项为Header，最后一项为Footer，其余为检查信息
     */
    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // With 3 beans the count is 5: position 0 is the header, 4 is the footer, and 1–3 map to
        // beans 0–2.
        if(position ==0){
            return TYPE_HEADER;
        }
        if(position ==getItemCount() -1){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int rawPosition) {
        int holderPosition = rawPosition ;
        int viewType = getItemViewType(holderPosition);
        if(viewType == TYPE_HEADER){
            return ;
        }
        // Takes the user of the first message, gives it that message's apply-user URL and inserts
        // it at the front of the shared list on each bind, then shows the list with
        // MonReMessageAdapter; a null or empty list leaves the footer list without an adapter.
        if(holder instanceof FooterHolder){
            FooterHolder footerHolder = (FooterHolder) holder;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            footerHolder.footer_recycleview.setLayoutManager(linearLayoutManager);
            if (list!=null){
                if (list.size()>0) {
                    CommonModel commons=list.get(0).getUser();
                    if (commons!=null) {
                        commons.setUrl(list.get(0).getApplyUserUrl());
                        list.add(0, commons);
                    }
                    MonReMessageAdapter messageAdapter =new MonReMessageAdapter(mContext,list);
                    footerHolder.footer_recycleview.setAdapter(messageAdapter);
                }
            }
            if (hasFoot){
                footerHolder.root.setVisibility(View.VISIBLE);
            }else {
                footerHolder.root.setVisibility(View.GONE);
            }
            return;
        }
        EditCheck_Holder myViewHolder = (EditCheck_Holder) holder;
        // Entries are offset by the header slot, so position p binds bean p-1, and the label uses
        // p itself, numbering entries from 1.
        final EditProModel.DataBean.ContentsBean contentsBean = mDatas.get(rawPosition-1);
        myViewHolder.item_prochecktext.setText("检查信息"+rawPosition); //更新默认生成检查信息1的item
        //删除
        int index=rawPosition-1;
        // Removes this entry's bean and rebinds everything, so later entries move up and are
        // renumbered; the shorter list is then set back on the edit data when it exists.
        myViewHolder.procheck_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除当前选中item
                int postion=rawPosition-1;
                mDatas.remove(postion);
                notifyDataSetChanged();
                if (editdataBean!=null){
                    editdataBean.setContents(mDatas);
                }
            }
        });
        // A non-empty categoryName wins; otherwise editdataBean and its check log must be
        // non-null. The bean's case list goes in as a Serializable extra under "caselist".
        myViewHolder.action_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ProjectListActivity.class);
                Bundle mBundle = new Bundle();
                if (hasFoot){
                    intent.putExtra("id",contentsBean.getContentId());
                }else {
                    intent.putExtra("id", contentsBean.getId());
                }
                intent.putExtra("categoryName",TextUtils.isEmpty(categoryName)?editdataBean.getMiitCheckLog().getCategoryName():categoryName);
                mBundle.putSerializable("caselist", (Serializable) contentsBean.getCaseList());
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            }
});
        //检查文本信息
        myViewHolder.procheck_edit.setText(contentsBean.getCheckContent().replaceAll("&nbsp", "\r"));
        // Every edit is copied into the bean, so the shown text, where each "&nbsp" became a
        // carriage return ("a&nbspb" shows as "a\rb"), is what gets saved; getCheckContent must
        // not be null for the setText above.
        myViewHolder.procheck_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                contentsBean.setCheckContent(s.toString()); //修改默认检查内容
            }
        });

        // An isCompliance of 2 marks a violation entry; any other value is shown as compliant and
        // its violations are replaced with an empty list, so binding such a bean discards them.
        if (contentsBean.getIsCompliance()==2) {
            contentsBean.setIsvio(true);
            myViewHolder.text_compliance.setBackgroundDrawable(mContext.getDrawable(R.drawable.complianceleft));
            myViewHolder.text_violiance.setBackgroundDrawable(mContext.getDrawable(R.drawable.violiance));
            myViewHolder.maxRecyelview.setVisibility(View.VISIBLE);
            myViewHolder.item_action_addvio.setVisibility(View.VISIBLE);
        }else {
            contentsBean.setIsvio(false);
            myViewHolder.text_compliance.setBackgroundDrawable(mContext.getDrawable(R.drawable.violianceleft));
            myViewHolder.text_violiance.setBackgroundDrawable(mContext.getDrawable(R.drawable.compliance));
            myViewHolder.maxRecyelview.setVisibility(View.GONE);
            myViewHolder.item_action_addvio.setVisibility(View.GONE);
            contentsBean.setViolations(new ArrayList<>());
        }
        //切换为合规时清空违规信息
        myViewHolder.text_compliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentsBean.setIsvio(false);
                contentsBean.setIsCompliance(1);
                myViewHolder.text_compliance.setBackgroundDrawable(mContext.getDrawable(R.drawable.violianceleft));
                myViewHolder.text_violiance.setBackgroundDrawable(mContext.getDrawable(R.drawable.compliance));
                myViewHolder.maxRecyelview.setVisibility(View.GONE);
                myViewHolder.item_action_addvio.setVisibility(View.GONE);
                contentsBean.setViolations(new ArrayList<>());
            }
        });
        // Switching to violation rebuilds the nested list with a new EditCheck_ViolAdapter over
        // the bean's current violations, which after a switch from compliant is the empty list set
        // there.
        myViewHolder.text_violiance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentsBean.setIsvio(true);
                contentsBean.setIsCompliance(2);
                myViewHolder.text_compliance.setBackgroundDrawable(mContext.getDrawable(R.drawable.complianceleft));
                myViewHolder.text_violiance.setBackgroundDrawable(mContext.getDrawable(R.drawable.violiance));
                myViewHolder.maxRecyelview.setVisibility(View.VISIBLE);
                myViewHolder.item_action_addvio.setVisibility(View.VISIBLE);
                EditCheck_ViolAdapter editCheck_violAdapter = new EditCheck_ViolAdapter(mContext,contentsBean.getViolations());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                myViewHolder.maxRecyelview.setLayoutManager(linearLayoutManager);
                editCheck_violAdapter.setitemlistener(listener);
                editCheck_violAdapter.setpostion(rawPosition-1);
                editCheck_violAdapter.setcontentbean(contentsBean);
                myViewHolder.maxRecyelview.setAdapter(editCheck_violAdapter);
            }
        });
        myViewHolder.item_action_addvio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the owner to add a violation, passing -1 together with the bean index;
                // nothing happens when no click listener was set.
                if (clickListener!= null) {
                    clickListener.clicklisnter(-1, rawPosition - 1);
                }
            }
        });
        // Initial violation list for this bind, set up the same way as in the violation toggle;
        // index is the bean's position in mDatas.
        final EditCheck_ViolAdapter editcheck_violAdapter = new EditCheck_ViolAdapter(mContext,contentsBean.getViolations());
        LinearLayoutManager linearlayoutmanger = new LinearLayoutManager(mContext);
        linearlayoutmanger.setOrientation(LinearLayoutManager.VERTICAL);
        myViewHolder.maxRecyelview.setLayoutManager(linearlayoutmanger);
        editcheck_violAdapter.setitemlistener(listener);
        editcheck_violAdapter.setpostion(index); //传递 工程选项卡位置

        //contentsBean是检查信息信息
        editcheck_violAdapter.setcontentbean(contentsBean); //传递 违规相关选项卡
        myViewHolder.maxRecyelview.setAdapter(editcheck_violAdapter);

    }
    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // A header holder needs mHeaderView; without it the header slot falls through to an entry
        // holder.
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new HeaderHolder(mHeaderView);
        }
        if(viewType == TYPE_FOOTER){
            return new FooterHolder(mInflater.inflate(R.layout.footer_layout, null, false));
        }
        View itemView = mInflater.inflate(R.layout.item_action_procheck, null, false);
        return new EditCheck_Holder(itemView);
    }
    public void setitemlistener(ItemListener listener){
        this.listener=listener;
    }
    @Override
    public void setClickListener(ClickListener clicklistener) {
        this.clickListener = clicklistener;
    }
    /**
     * Passing false hides the footer root, though its slot is still counted, and makes the project
     * button send the bean's id.
     */
    public void setNoFoot(boolean hasFoot) {
        this.hasFoot = hasFoot;
    }
}
