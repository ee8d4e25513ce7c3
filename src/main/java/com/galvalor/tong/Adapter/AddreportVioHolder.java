/*
 * Holder for a checklist row that looks up its text, image and root views once. Every click on the
 * whole row is forwarded to the ItemClickListener given at construction, passing the clicked view
 * and the holder's layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

/*
 检查项item
*/
public class AddreportVioHolder extends BaseRecyclerViewHolder implements View.OnClickListener{
    private ItemClickListener itemClickListener;
    public TextView tv_charge,tv_name,tv_time,status,status2;
    public ImageView iv_status,iv_type,img_click,iv_edit;
    public RelativeLayout root;
    public AddreportVioHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        tv_name=(TextView)itemView.findViewById(R.id.tv_name);
        tv_time=(TextView)itemView.findViewById(R.id.tv_time);
        iv_status=(ImageView)itemView.findViewById(R.id.iv_status);
        iv_type=(ImageView)itemView.findViewById(R.id.iv_type);
        img_click=(ImageView)itemView.findViewById(R.id.img_click);
        status=(TextView)itemView.findViewById(R.id.status);
        status2=(TextView)itemView.findViewById(R.id.status2);
        iv_edit=(ImageView)itemView.findViewById(R.id.iv_edit);
        tv_charge=(TextView)itemView.findViewById(R.id.tv_charge);
        root=(RelativeLayout)itemView.findViewById(R.id.root);

        itemView.setOnClickListener(this);
        // The listener must not be null: onClick calls it without a check.
        this.itemClickListener=itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition gives the position as currently laid out, which can differ from the
        // adapter position while updates are pending.
        itemClickListener.onItemClick(view,getLayoutPosition());
    }
}
