/*
 * Lists check records by name and, on tap, opens CheckDetailActivity. The intent carries the
 * record's ids, status and category flag, plus the bean and task id stored earlier through
 * setDataBean and setTaskId. Those two stored values are read only at click time, so they must be
 * set before a row is tapped; otherwise null is sent for them. ProQuaHolder routes each tap back
 * to onItemClick with the row position.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.check.CheckDetailActivity;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.R;

import java.util.List;

public class ProQuaAdapter extends BaseRecyclerAdapter<PageCheckModel.DataBean> implements ItemClickListener{
    private CheckProjectModel.DataBean bean;
    private ClickListener clickListener;
    private String taskId;

    public void setDataBean(CheckProjectModel.DataBean bean){
        this.bean = bean;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public ProQuaAdapter(Activity context, List<PageCheckModel.DataBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ProQuaHolder h = (ProQuaHolder) holder;
        PageCheckModel.DataBean dataBean = mDatas.get(position);
        h.tv_content.setText(dataBean.getCheckName());
        // The summary line is fixed text, identical on every row.
        h.tv_desc.setText("0个质监记录 | 0个整改通知 | 0个子项目");
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pro_qua_list,null,false);
        ProQuaHolder holder =new ProQuaHolder(view,this);
        return holder;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        PageCheckModel.DataBean bea = mDatas.get(position);
        Intent intent = new Intent();
        intent.setClass(mContext, CheckDetailActivity.class);
        // Numeric fields are turned into strings by concatenating "", so the detail screen
        // receives them as String extras.
        intent.putExtra("checkId",bea.getId()+"");
        intent.putExtra("confirm",bea.getStatus() +"");
        intent.putExtra("projectId",bea.getProjectId()+"" );
        intent.putExtra("bean",bean);
        intent.putExtra("taskId",taskId);
        // Category 2 sends isAction as false and category 1 sends true. Any other category adds no
        // isAction extra at all, so the receiver finds no such key.
        if (bea.getCheckCategory()==2){
            intent.putExtra("isAction",false);
        }else if (bea.getCheckCategory()==1){
            intent.putExtra("isAction",true);
        }
        Bundle bundle = new Bundle();
        // The record is also passed whole under "dataBean", alongside the separate id fields.
        bundle.putSerializable("dataBean",bea);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
