/*
 * Shows the chosen check categories as removable rows, each labelled with its parent name and
 * category name joined by a hyphen. The list belongs to the caller, is held by reference and is
 * untyped. Only AddCheckEchoModel.Category items get text and a delete handler. Deleting removes
 * the item from that list, tells the optional OnDeleteListener, then redraws all rows.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.R;

import java.util.List;

public class CheckRangeAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Raw list owned by the caller, so removals made here change the caller's list as well.
     */
    private List list;
    private OnDeleteListener listener;

    public void setListener(OnDeleteListener onDeletListener) {
        this.listener = onDeletListener;
    }

    /**
     * Receives the removed category after it has already left the list.
     */
    public interface OnDeleteListener{
        void onDelete(AddCheckEchoModel.Category category);
    }

    public CheckRangeAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_check_range, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh= (ViewHolder) holder;
        Object obj = list.get(position);
        if(obj instanceof AddCheckEchoModel.Category){
            AddCheckEchoModel.Category category= (AddCheckEchoModel.Category) obj;
            // A category whose parent name is "A" and own name is "B" shows as "A-B".
            vh.tv_type.setText(category.getFatherName()+"-"+category.getCategoryName());
            vh.iv_delete.setOnClickListener((v)->{
                // Removes the object captured at bind time rather than a position, so the right
                // item goes even after earlier deletes have shifted positions. remove(Object)
                // drops the first equal element.
                list.remove(obj);
                if(listener!=null){
                    listener.onDelete((AddCheckEchoModel.Category) obj);
                }
                // A full refresh is used because every row after the removed one moves up by one
                // position.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout root;
        TextView tv_type;
        ImageView iv_delete;
        CheckBox check;
        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            tv_type = itemView.findViewById(R.id.tv_type);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            check = itemView.findViewById(R.id.check);
        }
    }
}
