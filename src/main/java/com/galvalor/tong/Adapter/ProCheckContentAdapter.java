/*
 * Binds rows of standard content entries in a recycler list. When a row or its delete icon is
 * tapped, it looks the row up in whichever of several bound report models is set. Both handlers
 * test the model fields in a fixed order and act only on the first non-null one. A row matches a
 * model entry when the ids are equal and the row title equals the entry's title, or a strip's
 * content. Delete taps edit the model lists and report through the ItemListener. Row taps start
 * StandardDetailActivity with either a standard group id or a strip payload.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.Standard.StandardDetailActivity;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.GetPuttedForwardInfoModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.Model.casestrip;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.Model.strips;
import com.galvalor.tong.R;

import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own ItemClickListener: each holder built in createViewHolderHolder calls back into
 * onItemClick with the tapped row's layout position.
 */
public class ProCheckContentAdapter extends BaseRecyclerAdapter<standard.standardlist> implements ItemClickListener {
    /**
     * Seven model shapes can be bound. Only onItemClick reads violationsBean, substances,
     * violation and substancesBean. Both handlers read violationsBeanX, substance and databean.
     */
    private MonRecordModel.DataBean.ContentsBean.ViolationsBean violationsBean;
    private MonRecordModel.DataBean.substance substances;
    /**
     * When true, rows are bound with the delete icon GONE. The flag is read only in
     * showViewHolder, so a change shows only on rows bound afterwards.
     */
    private boolean isvisible=false;
    private ItemListener itemListener;
    private GetPuttedForwardInfoModel.DataBean databean;
    private EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX;
    private EditProModel.DataBean.substance substance;
    /**
     * Both values are handed on unchanged as the second and third arguments of clicklisnter in the
     * violationsBeanX delete path. The substance and databean paths pass posi and the bound row's
     * position instead of positions.
     */
    private int posi,positions;
    private AddReportModel.DataBean.SubstancesBean substancesBean;
    AddReportModel.DataBean.violation  violation;
    public  ProCheckContentAdapter(Activity context, List<standard.standardlist> data) {
        super(context,data);

    }
    public void setisvisible(boolean isvisible){
        this.isvisible=isvisible;
    }
    public  void setViolationsBean(MonRecordModel.DataBean.ContentsBean.ViolationsBean violationsBean){
        this.violationsBean=violationsBean;
    }
    public  void setSubstances(MonRecordModel.DataBean.substance substances){
        this.substances=substances;
    }
    public  void   setaddsustance(AddReportModel.DataBean.SubstancesBean substancesBean){
        this.substancesBean=substancesBean;
    }
    public  void  setViolationsBeans(AddReportModel.DataBean.violation violation){
        this.violation=violation;
    }
    public  void setposi(int position){
        this.posi=position;
    }
    public  void  setposition(int position){
        this.positions=position;
    }
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final ProCheckContentHolder vh = (ProCheckContentHolder) holder;
        final standard.standardlist standardlist=mDatas.get(position);
        vh.img_del.setVisibility(isvisible?View.GONE:View.VISIBLE);
        // Removes the matching entry from the bound model; the listener gets -2 for a standard entry and -1 for a strip entry
        vh.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Models are tried in the order violationsBeanX, substance, databean, and only the
                // first non-null one is edited.
                if (violationsBeanX != null) {
                    List<standard> standards = violationsBeanX.getStandardList();
                    // bools records whether a standard-content entry was removed, which decides
                    // below whether the strip list is searched at all.
                    boolean bools=false;
                    if (standards!=null&&standards.size()>0) {
                        try {
                            // Every group is scanned and every match removed, with no early exit.
                            // Two entries with the same id and title are both removed, each firing
                            // its own -2 callback.
                            for (standard standard : standards) {
                                List<standard.standardlist> list = standard.getStandardContentList();
                                // Removal goes through the iterator rather than the list, so the
                                // scan continues past each removed entry.
                                Iterator<standard.standardlist> iterators = list.iterator();
                                while (iterators.hasNext()) {
                                    standard.standardlist standardlist1 = iterators.next();
                                    // A null title on a model entry throws here. The catch below
                                    // then logs it and ends the rest of the scan, leaving earlier
                                    // removals in place.
                                    if (standardlist1.getId() == standardlist.getId() && standardlist1.getTitle().equals(standardlist.getTitle())) {
                                        bools=true;
                                        iterators.remove();
                                        if (itemListener != null) {
                                            itemListener.clicklisnter(-2, posi, positions);
                                        }

                                    }
                                }
                            }

                        } catch (Exception e) {
                            // One try wraps the loop over all groups, so any exception stops the
                            // whole standard scan. The strip step still runs with bools as set so
                            // far.
                            e.printStackTrace();
                        }
                    }
                    // The strip list is searched for a project row, or when no standard entry
                    // matched. Example: a project row that just removed its standard twin also
                    // loses a strip twin. A non-project row that removed a standard entry skips
                    // this step.
                    if(standardlist.isIsproject()||!bools){
                        Iterator<strips> iterator = violationsBeanX.getStripeList().iterator();
                        try {
                            while (iterator.hasNext()) {
                                strips strips = iterator.next();
                                // Strips match on id and on their content equal to the row title,
                                // and every matching strip is removed.
                                if (strips.getId() == standardlist.getId() && strips.getContent().equals(standardlist.getTitle())) {
                                    iterator.remove();
                                    if (itemListener != null) {
                                        itemListener.clicklisnter(-1, posi, positions);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (substance != null) {
                    // Same two-step removal on the substance model, but the scan ends at the first
                    // standard removal. The callback's third argument is the bound row position
                    // rather than positions.
                    List<standard> standards = substance.getStandardList();
                    boolean bools=false;
                    if (standards!=null) {
                        // The scan stops after the first removal, whether or not a listener is set.
                        outer:
                        for (standard standard : standards) {
                            List<standard.standardlist> list = standard.getStandardContentList();
                            Iterator<standard.standardlist> iterators = list.iterator();
                            // This try sits inside the loop over groups. An exception in one group
                            // is logged and the next group is still scanned, unless a removal
                            // already broke out of the loop.
                            try {
                                while (iterators.hasNext()) {
                                    standard.standardlist standardlist1 = iterators.next();
                                    if (standardlist1.getId() == standardlist.getId() && standardlist1.getTitle().equals(standardlist.getTitle())) {
                                        bools=true;
                                        iterators.remove();
                                        if (itemListener != null) {
                                            itemListener.clicklisnter(-2, posi, position);
                                        }
                                        break outer;

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Same rule as the first branch: strips are searched for a project row or when
                    // nothing was removed above.
                    if(standardlist.isIsproject()||!bools){
                        Iterator<strips> iterator = substance.getStripeList().iterator();
                        try {
                            while (iterator.hasNext()) {
                                strips strips = iterator.next();
                                if (strips.getId() == standardlist.getId() && strips.getContent().equals(standardlist.getTitle())) {
                                    iterator.remove();
                                    if (itemListener != null) {
                                        itemListener.clicklisnter(-1, posi, position);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if(databean!=null){
                    // This model keeps a flat list of casestandard entries with no grouping. They
                    // match on id and title, and every match is removed with a -2 callback.
                    List<casestandard>  casestandards=databean.getStandardContentList();
                    boolean bools=false;
                    if(casestandards!=null) {
                        try {
                            Iterator<casestandard> iterator = casestandards.iterator();
                            while (iterator.hasNext()) {
                                casestandard casestandard = iterator.next();
                                if (casestandard.getId() == standardlist.getId() && casestandard.getTitle().equals(standardlist.getTitle())) {
                                    bools=true;
                                    iterator.remove();
                                    if (itemListener != null) {
                                        itemListener.clicklisnter(-2, posi, position);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // casestrip entries match on id and content. Each one removed fires a -1
                    // callback carrying posi and the bound row position.
                    if(standardlist.isIsproject()||!bools){
                        Iterator<casestrip> stripIterator = databean.getStripeList().iterator();
                        try {
                            while (stripIterator.hasNext()) {
                                casestrip casestrip = stripIterator.next();
                                if (casestrip.getId() == standardlist.getId() && casestrip.getContent().equals(standardlist.getTitle())) {
                                    stripIterator.remove();
                                    if (itemListener != null) {
                                        itemListener.clicklisnter(-1, posi, position);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
       // Project entries get one single-character label and all others another. Both cases set the
       // text, so a recycled holder never keeps the previous row's label.
       if( standardlist.isIsproject()){
           vh.tv_left.setText("强");
       }else {
           vh.tv_left.setText("标");
       }
        vh.text_content.setText(standardlist.getTitle());
    }
    /**
     * Has effect only while violationsBeanX and substance are null, since both handlers test those
     * first.
     */
    public  void setDatabean(GetPuttedForwardInfoModel.DataBean databean){
        this.databean=databean;
    }
    /**
     * Takes precedence over every other model in both the delete and tap handlers.
     */
    public  void  setViolationsBeanX( EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX){
        this.violationsBeanX=violationsBeanX;
    }
    /**
     * Consulted only when violationsBeanX is null.
     */
    public  void setsustance( EditProModel.DataBean.substance substance){
        this.substance=substance;
    }
    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the item layout's root are not
        // resolved against the RecyclerView. The RecyclerView attaches the view itself.
        View rootView = mInflater.inflate(R.layout.item_checkprojectcontent, null, false);
        // Passing this adapter routes every row tap to onItemClick.
        return new ProCheckContentHolder(rootView,this);
    }
    /**
     * With no listener set, deletions still edit the model, but no callback is made.
     */
    public  void setitemlistner(ItemListener itemListener){
        this.itemListener=itemListener;
    }

    // Opens the standard detail (type 0) for a standard entry, otherwise the strip detail (type 1)
    @Override
    public void onItemClick(View view, int pos) {
        // pos is the holder's layout position, used as an index into mDatas as currently laid out.
        standard.standardlist standardlist = mDatas.get(pos);
        // bools is set when any standard entry matches. bool is set only when a standard detail
        // screen was started, and that suppresses the strip detail.
        boolean bools = false, bool = false;
        if (violationsBeanX != null) {
            List<standard> standardList = violationsBeanX.getStandardList();
            if (standardList != null) {
                for (standard standard : standardList) {
                    for (standard.standardlist standardlist1 : standard.getStandardContentList()) {
                        if (standardlist1.getId() == standardlist.getId() && standardlist1.getTitle().equals(standardlist.getTitle())) {
                            // In this branch and the substance branch, the project flag tested is
                            // the matched model entry's, not the clicked row's.
                            if (!standardlist1.isIsproject()) {
                                Intent intent = new Intent(mContext, StandardDetailActivity.class);
                                intent.putExtra("type", 0);
                                // The detail receives the enclosing group's id as a String, not
                                // the matched entry's id. Each matching entry starts its own
                                // activity.
                                intent.putExtra("id", standard.getId() + "");
                                mContext.startActivity(intent);
                                bool = true;
                            }
                            bools = true;
                        }
                    }
                }
            }
            // Example: a row with isproject true and id 5 matches a project standard entry. bool
            // stays false and bools becomes true, and this step still runs, opening the strip
            // detail for a strip with id 5 whose content equals the row title.
            if (standardlist.isIsproject() || !bools) {
                List<strips> stripsList = violationsBeanX.getStripeList();
                for (strips strips : stripsList) {
                    if (strips.getId() == standardlist.getId() && strips.getContent().equals(standardlist.getTitle())) {
                        // A strip match opens its detail only if no standard detail was started
                        // during this tap.
                        if (bool == false) {
                            // The strip payload carries the row's id and the strip's standardId in
                            // a Serializable DataBean under the key dataBean, sent with type 1.
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setId(standardlist.getId());
                            dataBean.setStandardId(strips.getStandardId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataBean", dataBean);
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }

        } else if (substance != null) {
            // Same lookup as the violationsBeanX branch, reached only when violationsBeanX is
            // null.
            List<standard> standardList = substance.getStandardList();
            if (standardList != null) {
                for (standard standard : standardList) {
                    for (standard.standardlist standardlist1 : standard.getStandardContentList()) {
                        // This branch matches on id plus title, as the strip search below matches
                        // id plus content equal to the title.
                        if (standardlist1.getId() == standardlist.getId() && standardlist1.getTitle().equals(standardlist.getTitle())) {
                            if (!standardlist1.isIsproject()) {
                                Intent intent = new Intent(mContext, StandardDetailActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("id", standard.getId() + "");
                                mContext.startActivity(intent);
                                bool = true;
                            }
                            bools = true;
                        }

                    }
                }
            }
            if (standardlist.isIsproject() || !bools) {
                List<strips> stripsList = substance.getStripeList();
                for (strips strips : stripsList) {
                    if (strips.getId() == standardlist.getId() && strips.getContent().equals(standardlist.getTitle())) {
                        if (bool == false) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setId(standardlist.getId());
                            dataBean.setStandardId(strips.getStandardId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataBean", dataBean);
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        } else if (databean != null) {
            List<casestandard> casestandardList = databean.getStandardContentList();
            if (casestandardList != null) {
                for (casestandard casestandard : casestandardList) {
                    // Here the match is by id and title, and the project flag comes from the
                    // clicked row. The detail id sent is casestandard.getStandardId(), not the
                    // entry's id.
                    if (casestandard.getId() == standardlist.getId() && casestandard.getTitle().equals(standardlist.getTitle())) {
                        if (!standardlist.isIsproject()) {
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("id", casestandard.getStandardId() + "");
                            mContext.startActivity(intent);
                            bool = true;
                        }
                        bools = true;
                    }
                }
            }
            if (standardlist.isIsproject() || !bools) {
                // casestrip entries match on id and content. Each opens the type 1 detail with its
                // own standardId when no standard detail was started.
                List<casestrip> casestripList = databean.getStripeList();
                for (casestrip casestrip : casestripList) {
                    if (casestrip.getId() == standardlist.getId() && casestrip.getContent().equals(standardlist.getTitle())) {
                        if (bool == false) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setId(standardlist.getId());
                            dataBean.setStandardId(casestrip.getStandardId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataBean", dataBean);
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        } else if (violationsBean != null) {
            // From here on each branch tests the clicked row's project flag. So a non-project row
            // opens the standard detail for every matching entry, whatever that entry's own flag
            // is.
            List<standard> standardList = violationsBean.getStandardList();
            if (standardList != null) {
                for (standard standard : standardList) {
                    for (standard.standardlist standardlist1 : standard.getStandardContentList()) {
                        if (standardlist1.getId() == standardlist.getId() && standardlist1.getTitle().equals(standardlist.getTitle())) {
                            if (!standardlist.isIsproject()) {
                                Intent intent = new Intent(mContext, StandardDetailActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("id", standard.getId() + "");
                                mContext.startActivity(intent);
                                bool = true;
                            }
                            bools = true;
                        }
                    }
                }
            }
            if (standardlist.isIsproject() || !bools) {
                List<strips> stripsList = violationsBean.getStripeList();
                for (strips strips : stripsList) {
                    if (strips.getId() == standardlist.getId() && strips.getContent().equals(standardlist.getTitle())) {
                        if (bool == false) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setId(standardlist.getId());
                            dataBean.setStandardId(strips.getStandardId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataBean", dataBean);
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        } else if (substances != null) {
            // Same lookup against substances, reached only when the four models tested earlier are
            // all null.
            List<standard> standardList = substances.getStandardList();
            if (standardList != null) {
                for (standard standard : standardList) {
                    for (standard.standardlist standardlist1 : standard.getStandardContentList()) {
                        if (standardlist1.getId() == standardlist.getId() && standardlist1.getTitle().equals(standardlist.getTitle())) {
                            if (!standardlist.isIsproject()) {
                                Intent intent = new Intent(mContext, StandardDetailActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("id", standard.getId() + "");
                                mContext.startActivity(intent);
                                bool = true;
                            }
                            bools = true;
                        }
                    }
                }
            }
            if (standardlist.isIsproject() || !bools) {
                List<strips> stripsList = substances.getStripeList();
                for (strips strips : stripsList) {
                    if (strips.getId() == standardlist.getId() && strips.getContent().equals(standardlist.getTitle())) {
                        if (bool == false) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setId(standardlist.getId());
                            dataBean.setStandardId(strips.getStandardId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataBean", dataBean);
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        } else if (violation != null) {
            // Same lookup against violation, reached only when the five models tested earlier are
            // all null.
            List<standard> standardList = violation.getStandardList();
            if (standardList != null) {
                for (standard standard : standardList) {
                    for (standard.standardlist standardlist1 : standard.getStandardContentList()) {
                        if (standardlist1.getId() == standardlist.getId() && standardlist1.getTitle().equals(standardlist.getTitle())) {
                            if (!standardlist.isIsproject()) {
                                Intent intent = new Intent(mContext, StandardDetailActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("id", standard.getId() + "");
                                mContext.startActivity(intent);
                                bool = true;
                            }
                            bools = true;
                        }
                    }
                }
            }
            if (standardlist.isIsproject() || !bools) {
                List<strips> stripsList = violation.getStripeList();
                for (strips strips : stripsList) {
                    if (strips.getId() == standardlist.getId() && strips.getContent().equals(standardlist.getTitle())) {
                        if (bool == false) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setId(standardlist.getId());
                            dataBean.setStandardId(strips.getStandardId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataBean", dataBean);
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        } else if (substancesBean != null) {
            // Last model in the chain. If it is null too, the tap does nothing after reading the
            // row.
            List<standard> standardList = substancesBean.getStandardList();
            if (standardList != null) {
                for (standard standard : standardList) {
                    for (standard.standardlist standardlist1 : standard.getStandardContentList()) {
                        if (standardlist1.getId() == standardlist.getId() && standardlist1.getTitle().equals(standardlist.getTitle())) {
                            if (!standardlist.isIsproject()) {
                                Intent intent = new Intent(mContext, StandardDetailActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("id", standard.getId() + "");
                                mContext.startActivity(intent);
                                bool = true;
                            }
                            bools = true;
                        }
                    }
                }
            }
            if (standardlist.isIsproject() || !bools) {
                List<strips> stripsList = substancesBean.getStripeList();
                for (strips strips : stripsList) {
                    if (strips.getId() == standardlist.getId() && strips.getContent().equals(standardlist.getTitle())) {
                        if (bool == false) {
                            StripListModel.DataBean dataBean = new StripListModel.DataBean();
                            dataBean.setId(standardlist.getId());
                            dataBean.setStandardId(strips.getStandardId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataBean", dataBean);
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Never reached from ProCheckContentHolder, whose onLongClick returns false without calling
     * any listener.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * The listener passed in is not stored, so it has no effect on tap handling.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
