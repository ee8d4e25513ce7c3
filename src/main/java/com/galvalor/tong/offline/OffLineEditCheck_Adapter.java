/*
 * Turns an editable list of check content items into rows framed by one header row and one footer
 * row. Position 0 is the header, the last position is the footer, and each position between maps
 * to mDatas at position minus one. Each content row binds its text, a compliant/violation toggle,
 * a nested violation list, and buttons to delete the item, open the project list or request a new
 * violation. The footer shows a message list built from the list given to setcommon, and hasFoot
 * both hides that footer and switches which id the project button sends. The listener, edit bean
 * and category setters should run before binding, since rows read those values at bind and click
 * time.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.EditCheck_Holder;
import com.galvalor.tong.Adapter.EditCheck_ViolAdapter;
import com.galvalor.tong.Adapter.FooterHolder;
import com.galvalor.tong.Adapter.HeaderHolder;
import com.galvalor.tong.Adapter.MonReMessageAdapter;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OffLineEditCheck_Adapter extends BaseRecyclerAdapter<EditProModel.DataBean.ContentsBean> {

    /**
     * View type codes; getItemViewType returns these and createViewHolderHolder branches on them.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_NORMAL = 1;
    private int TYPE_FOOTER = 2;
    private View mHeaderView = null;
    /**
     * Both counts stay 1, so there is always exactly one header and one footer position; 3 items
     * give 5 rows.
     */
    private int mHeaderCount = 1;
    private int mBottomCount = 1;
    private ItemListener listener;
    private List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> viotemlist;
    /**
     * Message list for the footer; binding the footer inserts the first entry's user at the front
     * of this same list.
     */
    private List<CommonModel> list;
    /**
     * Edit record whose contents are set to mDatas after a delete; also the fallback source of the
     * category name.
     */
    private EditProModel.DataBean editdataBean;
    /**
     * True by default; false hides the footer and makes the project button send getId instead of
     * getContentId.
     */
    private boolean hasFoot = true;
    private String categoryName;
    /**
     * Receives add-violation taps, called with type -1 and the item's data index.
     */
    private ClickListener clickListener;

    public OffLineEditCheck_Adapter(Activity context, List<EditProModel.DataBean.ContentsBean>
            datas) {
        super(context, datas);
    }

    /**
     * Stores the view that createViewHolderHolder wraps in a HeaderHolder for position 0.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        // Holders are kept out of recycling because each bind adds another TextWatcher and
        // listeners that capture this row's bean and position; a reused holder would carry them
        // into another row.
        viewHolder.setIsRecyclable(false);
        super.onBindViewHolder(viewHolder, position);
    }

    public void setviolist(List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> viotemlist) {
        this.viotemlist = viotemlist;

    }

    public void setEditdataBean(EditProModel.DataBean editdataBean) {
        this.editdataBean = editdataBean;
    }

    public void setcommon(List<CommonModel> list) {
        this.list = list;

    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    /**
     * True only for position 0, since mHeaderCount is 1.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * True from header count plus item count onward, which is the last row; with 3 items that is
     * position 4.
     */
    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        return getContentItemCount() + mHeaderCount + mBottomCount;
    }

    public int getContentItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // The type is chosen by position alone: the first row is the header, the last is the
        // footer, and the rest are normal.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // Header rows carry no data to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (holder instanceof FooterHolder) {

            // The footer gets a fresh vertical layout manager on each bind; its message adapter is
            // built only when list has entries.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            ((FooterHolder) holder).footer_recycleview.setLayoutManager(linearLayoutManager);
            if (list != null && list.size() > 0) {
                // The first message's user gets that message's apply-user URL and is inserted at
                // index 0, ahead of the messages, so 2 messages show 3 entries after this bind.
                CommonModel commonModel = list.get(0).getUser();
                if (commonModel != null) {

                    commonModel.setUrl(list.get(0).getApplyUserUrl());
                    list.add(0, commonModel);
                }
                MonReMessageAdapter reMessageAdapter = new MonReMessageAdapter(mContext,
                        list);
                ((FooterHolder) holder).footer_recycleview.setAdapter(reMessageAdapter);
            }

            if (hasFoot) {
                ((FooterHolder) holder).root.setVisibility(View.VISIBLE);
            } else {
                ((FooterHolder) holder).root.setVisibility(View.GONE);
            }
            return;
        }

        final EditCheck_Holder editCheck_holder = (EditCheck_Holder) holder;
        // Row positions are one past the data index because of the header, so row 1 shows
        // mDatas[0] and is titled 检查信息1.
        final EditProModel.DataBean.ContentsBean contentsBean = mDatas.get(position - 1);
        editCheck_holder.item_prochecktext.setText("检查信息" + (position));
        editCheck_holder.procheck_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index captured at bind time; notifyDataSetChanged rebinds every
                // row so later rows pick up their new indices, and the edit bean's contents are
                // set to this same mDatas list.
                mDatas.remove(position - 1);
                notifyDataSetChanged();
                if (editdataBean != null) {

                    editdataBean.setContents(mDatas);
                }
            }
        });
        editCheck_holder.action_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, OffLineProjectListActivity.class);
                Bundle bundle = new Bundle();
                if (hasFoot) {
                    intent.putExtra("id", contentsBean.getContentId());
                } else {

                    intent.putExtra("id", contentsBean.getId());
                }
                // When categoryName was never set or is empty, this falls back to the edit bean's
                // check log category, which then needs editdataBean to be set.
                intent.putExtra("categoryName", TextUtils.isEmpty(categoryName) ? editdataBean.getMiitCheckLog().getCategoryName() : categoryName);
                // The case list is cast to Serializable for the Bundle, so its concrete list type
                // must be serializable.
                bundle.putSerializable("caselist", (Serializable) contentsBean
                        .getCaseList());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        editCheck_holder.procheck_edit.setText(contentsBean.getCheckContent());
        // Each edit writes the full text back into this row's bean, so mDatas holds what is typed.
        editCheck_holder.procheck_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                contentsBean.setCheckContent(s.toString());
            }
        });

        // isCompliance 2 means a violation, and the violation list and its add button are shown;
        // any other value counts as compliant, and the bean's violations are replaced by an empty
        // list at bind time.
        if (contentsBean.getIsCompliance() == 2) {
            contentsBean.setIsvio(true);
            editCheck_holder.text_compliance.setBackgroundDrawable(mContext.getDrawable(R.drawable
                    .complianceleft));
            editCheck_holder.text_violiance.setBackgroundDrawable(mContext.getDrawable
                    (R.drawable.violiance));
            editCheck_holder.maxRecyelview.setVisibility(View.VISIBLE);
            editCheck_holder.item_action_addvio.setVisibility(View.VISIBLE);
        } else {
            contentsBean.setIsvio(false);
            editCheck_holder.text_compliance.setBackgroundDrawable(mContext.getDrawable(R.drawable
                    .violianceleft));
            editCheck_holder.text_violiance.setBackgroundDrawable(mContext.getDrawable
                    (R.drawable.compliance));
            editCheck_holder.maxRecyelview.setVisibility(View.GONE);
            editCheck_holder.item_action_addvio.setVisibility(View.GONE);
            contentsBean.setViolations(new ArrayList<>());
        }
        editCheck_holder.text_compliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping compliant sets isCompliance to 1 and discards the violations, the same
                // state the else branch above binds.
                contentsBean.setIsvio(false);
                contentsBean.setIsCompliance(1);
                editCheck_holder.text_compliance.setBackgroundDrawable(mContext.getDrawable
                        (R.drawable.violianceleft));
                editCheck_holder.text_violiance.setBackgroundDrawable(mContext.getDrawable
                        (R.drawable.compliance));
                editCheck_holder.maxRecyelview.setVisibility(View.GONE);
                editCheck_holder.item_action_addvio.setVisibility(View.GONE);
                contentsBean.setViolations(new ArrayList<>());

            }
        });
        editCheck_holder.text_violiance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping violation sets isCompliance to 2 and rebuilds the nested adapter over
                // the bean's current violations, which the compliant state left empty.
                contentsBean.setIsvio(true);
                contentsBean.setIsCompliance(2);
                editCheck_holder.text_compliance.setBackgroundDrawable(mContext.getDrawable
                        (R.drawable.complianceleft));
                editCheck_holder.text_violiance.setBackgroundDrawable(mContext.getDrawable(R
                        .drawable.violiance));
                editCheck_holder.maxRecyelview.setVisibility(View.VISIBLE);
                editCheck_holder.item_action_addvio.setVisibility(View.VISIBLE);
                EditCheck_ViolAdapter editCheck_violAdapter = new EditCheck_ViolAdapter
                        (mContext,
                                contentsBean.getViolations());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                editCheck_holder.maxRecyelview.setLayoutManager(linearLayoutManager);
                editCheck_violAdapter.setitemlistener(listener);
                editCheck_violAdapter.setpostion(position - 1);
                editCheck_violAdapter.setcontentbean(contentsBean);
                editCheck_holder.maxRecyelview.setAdapter(editCheck_violAdapter);
            }
        });
        editCheck_holder.item_action_addvio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the owner to add a violation for this item; nothing happens if
                // setClickListener was never called.
                if (clickListener != null) {
                    clickListener.clicklisnter(-1, position - 1);
                }
            }
        });

        // Built on every bind so the nested list shows this bean's violations with this row's
        // listener and data index.
        EditCheck_ViolAdapter editCheck_violAdapter = new EditCheck_ViolAdapter(mContext,
                contentsBean.getViolations());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        editCheck_holder.maxRecyelview.setLayoutManager(linearLayoutManager);
        editCheck_violAdapter.setitemlistener(listener);
        editCheck_violAdapter.setpostion(position - 1);
        editCheck_violAdapter.setcontentbean(contentsBean);
        editCheck_holder.maxRecyelview.setAdapter(editCheck_violAdapter);

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int
            baseViewType) {
        // A header holder is made only when a header view was set; the footer type inflates
        // footer_layout, and every other type, including a header with no view, gets an
        // item_action_procheck holder.
        if (mHeaderView != null && baseViewType == TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        }
        if (baseViewType == TYPE_FOOTER) {
            return new FooterHolder(mInflater.inflate(R.layout.footer_layout, null, false));
        }
        View view = mInflater.inflate(R.layout.item_action_procheck, null, false);
        return new EditCheck_Holder(view);
    }

    public void setitemlistener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void setClickListener(ClickListener event) {
        // Kept in this class for the add-violation button instead of being handed to the base
        // adapter.
        clickListener = event;
    }

    public void setNoFoot(boolean hasFoot) {
        // Passing false hides the footer and switches the project button to send getId.
        this.hasFoot = hasFoot;

    }
}
