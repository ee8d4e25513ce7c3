/*
 * Lists cases by name and, when a row is tapped, opens CaseDetailActivity with that case's status
 * and id as string extras. Each ProjectListHolder is given this adapter as its ItemClickListener.
 * The tap therefore comes back to onItemClick with the row position, which indexes the same list
 * used for binding.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.PuttedForward.CaseDetailActivity;
import com.galvalor.tong.Model.cases;
import com.galvalor.tong.R;

import java.util.List;

public class ProjectListAdapter extends BaseRecyclerAdapter<cases> implements ItemClickListener{

    public ProjectListAdapter(Activity context, List<cases> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ProjectListHolder h = (ProjectListHolder) holder;
        cases cases = mDatas.get(position);
        h.text_content.setText(cases.getCaseName());
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
      View view = mInflater.inflate(R.layout.item_projectlist,null,false);
        ProjectListHolder proList = new ProjectListHolder(view,this);
        return proList;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {
        cases cases = mDatas.get(position);
        Intent intent = new Intent(mContext,CaseDetailActivity.class);
        // Status and id are converted to text by concatenating "", so the detail screen must read
        // them as strings.
        intent.putExtra("status",cases.getStatus()+"");
        intent.putExtra("id",cases.getId()+"");
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
