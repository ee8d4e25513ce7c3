/*
 * Lists inspection standards. Each row shows the standard's name above a nested RecyclerView that
 * a fresh ProCheckContentAdapter fills with that standard's content list. The outer adapter only
 * stores settings passed in through its setters and hands all of them to each inner adapter at
 * bind time. A setter called after a row is bound affects only rows bound later, unless the caller
 * refreshes the adapter.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Listener.ItemListener;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.GetPuttedForwardInfoModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;

import java.util.List;

public class ProCheckAdapter extends BaseRecyclerAdapter<standard>{

    /**
     * Beans from the GetPuttedForwardInfo, EditPro, MonRecord and AddReport models. All of them
     * are forwarded as they are, null included, to every inner adapter.
     */
    private GetPuttedForwardInfoModel.DataBean databean;
    private boolean isvisible;

    private EditProModel.DataBean.substance substance;
    private MonRecordModel.DataBean.substance substances;
    private AddReportModel.DataBean.SubstancesBean substancesBean;

    private EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX;
    private MonRecordModel.DataBean.ContentsBean.ViolationsBean violationsBean;
    AddReportModel.DataBean.violation violation;

    private ItemListener itemListener;

    /**
     * positions and posi are not used here; they are only passed on to the inner adapters through
     * setposition and setposi.
     */
    int positions;
    int posi;

    public void setposi(int posi){
        this.posi = posi;
    }

    public void setposition(int position){
        this.positions = position;
    }



    public ProCheckAdapter(Activity context, List<standard> datas) {
        super(context, datas);
    }

    public void setitemlistner(ItemListener listener){
        this.itemListener = listener;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ProCheckHolder proCheckHolder = (ProCheckHolder) holder;
        standard standard = mDatas.get(position);
        proCheckHolder.text_content.setText(standard.getStandardName());
        // A new LinearLayoutManager is made per bind, because RecyclerView refuses a layout
        // manager that is already attached to another RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        proCheckHolder.recyclerView.setLayoutManager(manager);
        // A new inner adapter is built on every bind, so recycled rows never keep content from a
        // previous standard.
        ProCheckContentAdapter proCheckContentAdapter = new ProCheckContentAdapter(mContext,standard.getStandardContentList());
        // Every stored value is pushed before setAdapter so that the inner adapter has its full
        // state before it binds its first item.
        proCheckContentAdapter.setDatabean(databean);
        proCheckContentAdapter.setsustance(substance);
        proCheckContentAdapter.setSubstances(substances);
        proCheckContentAdapter.setisvisible(isvisible);
        proCheckContentAdapter.setitemlistner(itemListener);
        proCheckContentAdapter.setViolationsBeanX(violationsBeanX);
        proCheckContentAdapter.setViolationsBean(violationsBean);
        proCheckContentAdapter.setViolationsBeans(violation);
        proCheckContentAdapter.setaddsustance(substancesBean);
        proCheckContentAdapter.setposition(positions);
        proCheckContentAdapter.setposi(posi);
        proCheckHolder.recyclerView.setAdapter(proCheckContentAdapter);
    }

    public void setDatabean(GetPuttedForwardInfoModel.DataBean databean){
        this.databean = databean;
    }

    public void setViolationsBeanX(EditProModel.DataBean.ContentsBean.ViolationsBeanX violationsBeanX){
        this.violationsBeanX = violationsBeanX;
    }

    public void setIsvisible(boolean b){
        this.isvisible = b;
    }

    public void setViolationsBeans(AddReportModel.DataBean.violation violation){
        this.violation = violation;
    }

    public void setsustance(EditProModel.DataBean.substance substance){
        this.substance = substance;
    }

    public void setViolationsBean(MonRecordModel.DataBean.ContentsBean.ViolationsBean violationsBean){
        this.violationsBean = violationsBean;
    }

    public void setSubstances(MonRecordModel.DataBean.substance substance){
        this.substances = substance;
    }

    public void setaddsustance(AddReportModel.DataBean.SubstancesBean substances){
        this.substancesBean = substances;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes in item_checkproject are not
        // applied.
        View view = mInflater.inflate(R.layout.item_checkproject, null, false);
        ProCheckHolder proCheckHolder = new ProCheckHolder(view);
        return proCheckHolder;
    }

    /**
     * Left empty: row clicks are not handled here. Item events come from the ItemListener passed
     * to the inner adapters.
     */
    @Override
    public void setClickListener(ClickListener listener) {

    }
}
