/*
 * Shows project categories as rows that can be toggled on and off. Each row displays the category
 * name, with a blue background when the category's isedit flag is set and white otherwise. The
 * adapter passes itself to each ProjectTypeHolder as the click callback, so a tap flips that
 * category's flag in the data list and redraws the list. The selection state lives in the data
 * beans, not in the views, so it survives view recycling.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.R;

import java.util.List;

public class ProjectTypeAdapter extends BaseRecyclerAdapter<CaseTypeModel.DataBean.ProjectCategoriesBean> implements ItemClickListener
{
    public ProjectTypeAdapter(Activity context, List<CaseTypeModel.DataBean.ProjectCategoriesBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position)
    {
            CaseTypeModel.DataBean.ProjectCategoriesBean ProjectCategoriesBean = mDatas.get(position);
            ProjectTypeHolder recyclerViewHolder=(ProjectTypeHolder) holder;
            recyclerViewHolder.text_content.setText(ProjectCategoriesBean.getCategoryName());
            recyclerViewHolder.image_line.setVisibility(View.VISIBLE);
        // Both branches set the background, so a recycled row never keeps the blue of a previously
        // selected category.
        if (ProjectCategoriesBean.isIsedit()) {
            recyclerViewHolder.case_layout.setBackgroundResource(R.color.btn_blue);
        }else{
            recyclerViewHolder.case_layout.setBackgroundResource(R.color.white);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_select_case, null, false);
        ProjectTypeHolder recyclerViewHolder = new ProjectTypeHolder(view,this);
        return recyclerViewHolder;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {
        CaseTypeModel.DataBean.ProjectCategoriesBean ProjectCategoriesBean = mDatas.get(position);
        if (ProjectCategoriesBean.isIsedit()) {
            ProjectCategoriesBean.setIsedit(false);
        }else{
            ProjectCategoriesBean.setIsedit(true);
        }
        // A full refresh rebinds every row from the flags, since rows hold no selection state of
        // their own.
        notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
