/*
 * Binds each violation row of a RecyclerView: its description, a four-column grid of attached
 * files, a 1-based index, and a nested list of the standards the violation rests on. The nested
 * list merges the violation's own standard list with its stripe list. A stripe whose standard id
 * matches an existing standard is appended to that standard's contents, and the other stripes are
 * grouped by standard id into new standards. Stripe-derived entries carry the project flag, which
 * lets the next bind strip them out before merging again. When nothing remains to show, the nested
 * list is cleared and the question label is replaced, with its original text kept in the view's
 * tag.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Adapter.ProCheckAdapter;
import com.galvalor.tong.Adapter.ViolProHolder;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OffLineViolProAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.ContentsBean.ViolationsBeanX> {

    public OffLineViolProAdapter(Activity context, List<EditProModel.DataBean.ContentsBean.ViolationsBeanX> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        EditProModel.DataBean.ContentsBean.ViolationsBeanX dataBean = mDatas.get(position);
        ViolProHolder violProHolder = (ViolProHolder) holder;
        violProHolder.text_des.setText("违规问题:" + dataBean.getDescr());
        // The file grid is hidden when the list is null or empty. A fresh FileAdapter is built on
        // each bind.
        if (dataBean.getFiles() != null && dataBean.getFiles().size() > 0) {
            violProHolder.recycle_file.setVisibility(View.VISIBLE);
            violProHolder.recycle_file.setLayoutManager(new GridLayoutManager(mContext, 4));
            FileAdapter fileAdapter = new FileAdapter(mContext, dataBean.getFiles());
            violProHolder.recycle_file.setAdapter(fileAdapter);
        } else {
            violProHolder.recycle_file.setVisibility(View.GONE);
        }
        // position + 1 is added before the string concatenation, so position 0 shows "1".
        violProHolder.text_back.setText(position + 1 + "");
        List<standard> standards = new ArrayList<>();
        // Project-flagged items were added into these same lists by an earlier bind (see the
        // stripe merge below). Removing them first keeps a rebind of the same row from listing a
        // stripe twice.
        if (dataBean.getStandardList() != null && dataBean.getStandardList().size() > 0) {
            for (standard standard : dataBean.getStandardList()) {
                Iterator<standard.standardlist> it = standard.getStandardContentList().iterator();
                while (it.hasNext()) {
                    standard.standardlist standardlist1 = it.next();
                    if (standardlist1.isIsproject()) {
                        it.remove();
                    }
                }
            }
            // Adds the standard objects themselves, so the merge below changes dataBean's own
            // content lists.
            standards.addAll(dataBean.getStandardList());
        }
        if (dataBean.getStripeList() != null && dataBean.getStripeList().size() > 0) {
            List<standard> standardList = new ArrayList<standard>();
            // Each stripe becomes a standard-shaped record flagged as project, taking its standard
            // id, name, id and content as title.
            for (strips s : dataBean.getStripeList()) {
                boolean isIsEqual = false;
                standard standard1 = new standard();
                standard1.setStandardid(s.getStandardId());
                standard1.setStandardName(s.getStandardName());
                standard1.setId(s.getId());
                standard1.setTitle(s.getContent());
                standard1.setIsproject(true);
                if (dataBean.getStandardList() != null) {
                    // The first standard whose id equals the stripe's standard id receives the
                    // stripe as a content item, and the search stops there.
                    for (standard standard : dataBean.getStandardList()) {
                        if (standard1.getStandardid() == standard.getId()) {
                            isIsEqual = true;
                            standard.standardlist standardlist = new standard.standardlist();
                            standardlist.setTitle(standard1.getTitle());
                            standardlist.setId(standard1.getId());
                            standardlist.setIsproject(standard1.isIsproject());
                            standard.getStandardContentList().add(standardlist);
                            standard.setStandardContentList(standard.getStandardContentList());
                            break;
                        }
                    }
                }
                // Stripes that no existing standard matched are handled as new standards below.
                if (!isIsEqual) {
                    standardList.add(standard1);
                }
            }

            if (standardList.size() > 0) {
                // Groups the unmatched stripes by the string form of their standard id. Each group
                // is a list of content items built from those stripes.
                Map<String, List<standard.standardlist>> standardMap = new HashMap<>();
                for (standard standard1 : standardList) {
                    if (standardMap.get(standard1.getStandardid() + "") != null) {
                        standard.standardlist standardlist = new standard.standardlist();
                        standardlist.setTitle(standard1.getTitle());
                        standardlist.setId(standard1.getId());
                        standardlist.setIsproject(standard1.isIsproject());
                        List<standard.standardlist> subStandardList = standardMap.get(standard1.getStandardid() + "");
                        subStandardList.add(standardlist);
                        standardMap.put(standard1.getStandardid() + "", subStandardList);
                    } else {
                        List<standard.standardlist> subStandardList = new ArrayList<standard.standardlist>();
                        standard.standardlist standardlist = new standard.standardlist();
                        standardlist.setId(standard1.getId());
                        standardlist.setTitle(standard1.getTitle());
                        standardlist.setIsproject(standard1.isIsproject());
                        subStandardList.add(standardlist);
                        standardMap.put(standard1.getStandardid() + "", subStandardList);
                    }
                }
                // Hands each group to the first standard in standardList with that id. The key is
                // removed on use, so a later stripe with the same id finds no group. Example:
                // stripes A and B with id 5 and C with id 7 give {"5":[A,B],"7":[C]}. A receives
                // [A,B], C receives [C], and B receives nothing.
                for (standard standard1 : standardList) {
                    Iterator<String> iterator = standardMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key.equals(standard1.getStandardid() + "")) {
                            List<standard.standardlist> standardlists = standardMap.get(key);
                            iterator.remove();
                            if (standard1.getStandardContentList() != null) {
                                standard1.getStandardContentList().addAll(standardlists);
                            } else {
                                List<standard.standardlist> standardlists1 = new ArrayList<>();
                                standardlists1.addAll(standardlists);
                                standard1.setStandardContentList(standardlists);
                            }
                        }
                    }
                }
                // Only standards that ended up with contents are shown. In the example above, B,
                // which received nothing, is dropped, leaving one entry per unmatched standard id.
                for (standard standard1 : standardList) {
                    if (standard1.getStandardContentList() != null && standard1.getStandardContentList().size() > 0) {
                        standards.add(standard1);
                    }

                }
            }
        }
        if (standards.size() > 0) {
            // A vertical nested list, with ProCheckAdapter told about the current violation and
            // set visible.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            violProHolder.recyclerView.setLayoutManager(linearLayoutManager);
            ProCheckAdapter proCheckAdapter = new ProCheckAdapter(mContext, standards);
            proCheckAdapter.setViolationsBeanX(dataBean);
            proCheckAdapter.setIsvisible(true);
            violProHolder.recyclerView.setAdapter(proCheckAdapter);
            // Holders are recycled, so a label replaced by the empty branch of an earlier bind is
            // restored from the tag.
            if (violProHolder.question.getTag() != null) {
                violProHolder.question.setText((CharSequence) violProHolder.question.getTag());
            }
        } else {
            violProHolder.recyclerView.setAdapter(null);
            // The label is stored only once, so its original text survives the overwrite below and
            // can be restored in the branch above.
            if (violProHolder.question.getTag() == null) {
                violProHolder.question.setTag(violProHolder.question.getText());
            }
            violProHolder.question.setText("问题依据：\n\n暂无");
        }

    }


    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row view is created detached and then wrapped in a
        // ViolProHolder.
        View view = mInflater.inflate(R.layout.item_violpro, null, false);
        return new ViolProHolder(view);
    }
}
