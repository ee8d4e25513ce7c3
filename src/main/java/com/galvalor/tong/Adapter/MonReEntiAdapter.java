/*
 * Binds an optional header row followed by one card per MonRecordModel substance entry in a
 * RecyclerView. Each card shows a numbered label, a description, a grid of attached files, a
 * nested list of inspection standards and label/value rows for each unit. showViewHolder merges
 * the entry's stripe items into its standard list before handing the result to ProCheckAdapter,
 * and it edits the model's lists in place while doing so. getItemCount, getItemViewType and
 * createViewHolderHolder all decide the header by whether mHeaderView is set. Card binding reads
 * mDatas at position minus one, so the header must be set before cards are bound.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MonReEntiAdapter extends BaseRecyclerAdapter<MonRecordModel.DataBean.substance>{
    /**
     * View type codes returned by getItemViewType: the header is 0 and every data card is 1.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_NORMAL = 1;
    /**
     * Optional header placed at adapter position 0. While it is null, the adapter has no header
     * row and counts only mDatas.
     */
    private View mHeaderView = null;
    public MonReEntiAdapter(Activity context, List<MonRecordModel.DataBean.substance> datas) {
        super(context, datas);
    }
    /**
     * Stores the header and reports an insertion at position 0, so the RecyclerView shifts the
     * existing cards down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Overridden with an empty body, so a listener passed here is not kept.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    /**
     * Adds one slot for the header, e.g. 5 entries with a header give 6 rows.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView != null) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Position 0 is the header only when a header view is set; every other position is a normal
     * card.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Maps the holder's layout position to an index in mDatas by subtracting the header slot, e.g.
     * layout position 3 with a header gives index 2.
     */
    int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder convertViews, int position) {
        // The header view arrives complete through setHeaderView, so nothing is bound for it.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MonRecordHolder holder = (MonRecordHolder) convertViews;
        // The data index is position minus one because the header occupies position 0, which also
        // makes the label below number cards from 1.
        MonRecordModel.DataBean.substance substance = mDatas.get(position-1);
        // The card layout also carries a safety section, so each bind sets both visibilities
        // explicitly.
        holder.layout_item_progua.setVisibility(View.VISIBLE);
        holder.layout_item_prosafe.setVisibility(View.GONE);
        holder.text_item_check.setText("检查信息"+position);
        holder.text_item_prodes.setText("问题描述:"+substance.getDescr());
        // Files go in a 4-column grid. With no files the adapter is set to null, so a recycled
        // holder does not keep showing the previous entry's files.
        if (substance.getFiles()!=null&&substance.getFiles().size()>0){
            GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,4);
            holder.recycle_pro.setLayoutManager(gridLayoutManager);
            FileAdapter fileAdapter=new FileAdapter(mContext,substance.getFiles());
            holder.recycle_pro.setAdapter(fileAdapter);
        }else {
            holder.recycle_pro.setAdapter(null);
        }

        holder.text_check_unit.setVisibility(View.VISIBLE);
        // datas collects the standards passed to ProCheckAdapter: first the entry's own standards,
        // then groups built from stripes that match none of them.
        List<standard> datas=new ArrayList<>();
        if (substance.getStandardList()!=null&&substance.getStandardList().size()>0){
            // Removes content items flagged isproject before merging, because the merge below
            // appends such items into these same model lists; without this, binding the same entry
            // again would add its stripes a second time.
            for (standard standard:substance.getStandardList()){
                Iterator<standard.standardlist> it = standard.getStandardContentList().iterator();
                while(it.hasNext()){
                    standard.standardlist str = it.next();
                    if (str.isIsproject()){
                        it.remove();
                    }
                }
            }
            datas.addAll(substance.getStandardList());
        }
        if (substance.getStripeList()!=null&&substance.getStripeList().size()>0){
            List<standard> answer=new ArrayList<>();
            // Each stripe becomes a standard flagged isproject. If a standard in the list has an
            // id equal to the stripe's standardId, the stripe is appended as a content item of
            // that standard, and flag keeps it out of the grouping below.
            for (strips standardlist:substance.getStripeList()){
                standard standard=new standard();
                standard.setStandardid(standardlist.getStandardId());
                standard.setStandardName(standardlist.getStandardName());
                standard.setId(standardlist.getId());
                standard.setTitle(standardlist.getContent());
                standard.setIsproject(true);
                boolean flag=false;
                if (substance.getStandardList()!=null){
                    for (standard standard1:substance.getStandardList()){
                        if (standard.getStandardid()==standard1.getId()){
                            standard.standardlist standardlist1=new standard.standardlist();
                            standardlist1.setTitle(standard.getTitle());
                            standardlist1.setId(standard.getId());
                            standardlist1.setIsproject(standard.isIsproject());
                            // This is the same standard object already added to datas, so the
                            // appended item appears under that standard in the nested list.
                            standard1.getStandardContentList().add(standardlist1);
                            standard1.setStandardContentList(standard1.getStandardContentList());
                            flag=true;
                            break;
                        }
                    }
                }if (flag==false){
                    answer.add(standard);
                }
            }
            // Groups the unmatched stripes into content lists keyed by standardId as a string.
            // Example: stripes a and b with standardId 3 and c with standardId 5 give "3" → [a, b]
            // and "5" → [c].
            if (answer.size()>0){
                Map<String, List<standard.standardlist>> map=new HashMap<>();
                for (standard standard:answer){
                    if (map.get(""+standard.getStandardid())!=null){
                        standard.standardlist standardlist=new standard.standardlist();
                        standardlist.setId(standard.getId());
                        standardlist.setTitle(standard.getTitle());
                        standardlist.setIsproject(standard.isIsproject());
                        List<standard.standardlist> standardlists=map.get(""+standard.getStandardid());
                        standardlists.add(standardlist);
                        map.put(""+standard.getStandardid(),standardlists);
                    }else {
                        List<standard.standardlist> standardlists=new ArrayList<>();
                        standard.standardlist standardlist=new standard.standardlist();
                        standardlist.setId(standard.getId());
                        standardlist.setTitle(standard.getTitle());
                        standardlist.setIsproject(standard.isIsproject());
                        standardlists.add(standardlist);
                        map.put(""+standard.getStandardid(),standardlists);

                    }
                }
                // Picks the first unmatched stripe of each key as that group's representative
                // standard; in the example datas1 holds a and c. The order follows HashMap key
                // iteration, not stripe order.
                List<standard> datas1=new ArrayList<>();
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()){
                    String key = (String)iterator.next();
                    for (int i=0;i<answer.size();i++){
                        if(key.equals(String.valueOf(answer.get(i).getStandardid()))){
                            datas1.add(answer.get(i));
                            break;
                        }
                    }
                }
                // Attaches each key's content list to its representative, appending when it
                // already has a list and otherwise setting the map's list directly; in the example
                // a gets [a, b] and c gets [c].
                for (standard standard:datas1){
                    Iterator iterator1 = map.keySet().iterator();
                    while (iterator1.hasNext()){
                        String key = (String)iterator1.next();
                        if (key.equals(""+standard.getStandardid())){
                            List<standard.standardlist> standards=map.get(key);
                            if (standard.getStandardContentList()!=null){
                                standard.getStandardContentList().addAll(standards);
                            }else {
                                List<standard.standardlist> standardlist2=new ArrayList<>();
                                standardlist2.addAll(standards);
                                standard.setStandardContentList(standards);
                            }
                        }
                    }
                }
                // Only representatives that end up with content items are added for display.
                for (standard standard:datas1){
                    if (standard.getStandardContentList()!=null&& standard.getStandardContentList().size()>0){
                        datas.add(standard);
                    }
                }
            }
        }
        // With standards to show, a vertical ProCheckAdapter lists them with the entry attached,
        // and tv_question gets back the text stored in its tag, if any.
        if (datas.size()>0){
            LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.text_item_question.setLayoutManager(layoutManager);
            ProCheckAdapter checkAdapter=new ProCheckAdapter(mContext,datas);
            checkAdapter.setSubstances(substance);
            checkAdapter.setIsvisible(true);
            holder.text_item_question.setAdapter(checkAdapter);
            if (holder.tv_question.getTag()!=null){
                holder.tv_question.setText((CharSequence) holder.tv_question.getTag());
            }
        }else {
            holder.text_item_question.setAdapter(null);
            if (holder.tv_question.getTag()==null){
                holder.tv_question.setTag(holder.tv_question.getText());
            }
            holder.tv_question.setText("问题依据：\n\n暂无");
        }

        // Cleared first because holders are recycled and unit rows are only ever added here.
        holder.layout_unit.removeAllViews();
        // Each unit adds three rows inflated from header_layoutbuild: the unit's type name with
        // its unit name, the on-site responsible user, and the remark, which falls back to a
        // placeholder when empty.
        for (MonRecordModel.DataBean.substance.UnitsBean unitsBean:substance.getUnits()){
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View view = layoutInflater.inflate(R.layout.header_buildlayout, null, false);
            TextView type=(TextView) view.findViewById(R.id.text_build);
            LinearLayout layout_unit=(LinearLayout) view.findViewById(R.id.pro_buildunitlayout);
            type.setText(unitsBean.getTypeName());
            LayoutInflater layoutInflater1 = LayoutInflater.from(mContext);
            View view1 = layoutInflater1.inflate(R.layout.header_layoutbuild, null, false);
            TextView name1=(TextView) view1.findViewById(R.id.buildname);
            TextView content1=(TextView) view1.findViewById(R.id.build_name);
            name1.setText(unitsBean.getTypeName()+":");
            content1.setText(unitsBean.getUnitName());
            holder.layout_unit.addView(view1);
            LayoutInflater layoutInflater2 = LayoutInflater.from(mContext);
            View view2 = layoutInflater2.inflate(R.layout.header_layoutbuild, null, false);
            TextView name2=(TextView) view2.findViewById(R.id.buildname);
            TextView content2=(TextView) view2.findViewById(R.id.build_name);
            name2.setText("现场负责人:");
            content2.setText(unitsBean.getUser());
            holder.layout_unit.addView(view2);
            LayoutInflater layoutInflater3 = LayoutInflater.from(mContext);
            View view3 = layoutInflater3.inflate(R.layout.header_layoutbuild, null, false);
            TextView name3=(TextView) view3.findViewById(R.id.buildname);
            TextView content3=(TextView) view3.findViewById(R.id.build_name);
            name3.setText("备注:");
            content3.setText(TextUtils.isEmpty(unitsBean.getRemark())?"暂无":unitsBean.getRemark());
            holder.layout_unit.addView(view3);
        }
    }
    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The header type gets a holder wrapping the stored header view. Every other type inflates
        // a new item_monrecord card without attaching it to a parent.
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new HeaderHolder(mHeaderView);
        View rootView = mInflater.inflate(R.layout.item_monrecord, null, false);
        MonRecordHolder holder = new MonRecordHolder(rootView);
        return holder;
    }

}
