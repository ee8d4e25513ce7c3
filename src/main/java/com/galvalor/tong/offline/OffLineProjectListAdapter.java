/*
 * Binds offline cases to rows that show each case's name, and opens the case detail screen when a
 * row is tapped. Each holder is created with this adapter as its click listener, so a tap comes
 * back to onItemClick with the row's position.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.ItemClickListener;
import com.galvalor.tong.Adapter.ProjectListHolder;
import com.galvalor.tong.Model.cases;
import com.galvalor.tong.R;

import java.util.List;

public class OffLineProjectListAdapter extends BaseRecyclerAdapter<cases> implements ItemClickListener {

    public OffLineProjectListAdapter(Activity context, List<cases> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ProjectListHolder viewHolder = (ProjectListHolder) holder;
        cases bean = mDatas.get(position);
        viewHolder.text_content.setText(bean.getCaseName());
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the holder receives this adapter as its ItemClickListener, so
        // row taps reach onItemClick.
        View view = mInflater.inflate(R.layout.item_projectlist, null, false);
        return new ProjectListHolder(view, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        cases bean = mDatas.get(position);
        Intent it;
        it = new Intent(mContext, OffLineCaseDetailctivity.class);
        // Status and id go out as strings, e.g. id 42 becomes "42". The whole case object is also
        // sent, so it must be Serializable or Parcelable for putExtra to accept it.
        it.putExtra("status",bean.getStatus()+"");
        it.putExtra("id",bean.getId()+"");
        it.putExtra("case",bean);
        mContext.startActivity(it);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    @Override
    public void setClickListener(ClickListener RecyclerItemClick) {

    }
}
