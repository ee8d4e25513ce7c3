/*
 * Lists the units involved in a check, with each row showing the unit's name and type. Tapping a
 * row's phone icon opens a Person_Dialog filled with that unit's getList() data. Only
 * AddCheckEchoModel.Unit elements are bound.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.Person_Dialog;

import java.util.List;

public class CheckDetailUnitAdapter extends RecyclerView.Adapter{

    private Context context;
    private List list;

    public CheckDetailUnitAdapter(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_detail_unit,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Object object = list.get(position);
        // Elements that are not a Unit are skipped, so their rows keep whatever the inflated
        // layout or a previous bind left.
        if(object instanceof AddCheckEchoModel.Unit){
            viewHolder.tv_name.setText(((AddCheckEchoModel.Unit) object).getUnitName());
            viewHolder.tv_type.setText(((AddCheckEchoModel.Unit) object).getTypeName());

            // Every tap creates and shows a new dialog, and the unit's list is handed to it after
            // show().
            viewHolder.iv_phone.setOnClickListener(view -> {
                Person_Dialog dialog = new Person_Dialog(CheckDetailUnitAdapter.this.context);
                dialog.show();
                dialog.setcontent(((AddCheckEchoModel.Unit) object).getList());

            });
        }
    }

    @Override
    public int getItemCount() {
        // Unlike AppealUnitAdapter, this does no null check, so the list passed to the constructor
        // must not be null.
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_type;
        TextView tv_name;
        ImageView iv_phone;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_phone = itemView.findViewById(R.id.iv_phone);
        }
    }
}
