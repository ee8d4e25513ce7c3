/*
 * Shows an approval flow as a vertical timeline of CommonModel entries, each row with the
 * auditor's avatar, name, formatted audit time, remark and a status icon. The first row always
 * shows the send icon. Later rows map status 5 to wait, 6 and 8 to not passed, and 7 to passed.
 * Two connector images, img_hline and image_line, are toggled so that a separator appears where
 * the category changes and the last row's trailing line is hidden.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.Login.CircleImageView;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

/*
 流程审批
*/
public class AuditListAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference, and getItemCount reads its size on each call, so the caller must notify
     * the adapter after changing it.
     */
    private List<CommonModel> commonModels;
    private Activity mContext;
    public AuditListAdapter(Activity activity, List<CommonModel> commonModels) {
        this.mContext=activity;
        this.commonModels=commonModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recdetail, null, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder) holder;
        final CommonModel commonModel = commonModels.get(position);
        // getUrl is appended to the base URL to form the avatar address.
        GlideUtils.loadImageHead(viewHolder.circleImageView,
                UrlCollection.getBaseUrl1()+commonModel.getUrl());
        // Connector visibility is set here only when there are two or more entries; a single entry
        // keeps the layout's defaults, apart from the last-row rule below.
        if (commonModels.size()>1){
         if(position>0){
             // Row 1 always gets the plain line, whatever the categories of rows 0 and 1.
             if(position==1){
                 viewHolder.img_hline.setVisibility(View.GONE);
                 viewHolder.image_line.setVisibility(View.VISIBLE);
             }else{
                 // Show the separator where the category changes from the previous entry
                 if(commonModel.getCategory()!=commonModels.get(position-1).getCategory()){
                     viewHolder.img_hline.setVisibility(View.VISIBLE);
                     viewHolder.image_line.setVisibility(View.GONE);
                 }else{
                     viewHolder.img_hline.setVisibility(View.GONE);
                     viewHolder.image_line.setVisibility(View.VISIBLE);
                 }
             }
         }else{
             viewHolder.img_hline.setVisibility(View.GONE);
             viewHolder.image_line.setVisibility(View.VISIBLE);
         }
        }

        if(position==0){
            viewHolder.img_type.setImageResource(R.drawable.send);
        }else {
            // Statuses outside 5 to 8 set no icon and leave whatever the view already shows.
            switch (commonModel.getStatus()) {
                case 5:
                    viewHolder.img_type.setImageResource(R.drawable.wait);
                    break;
                case 6:
                    viewHolder.img_type.setImageResource(R.drawable.notpass);
                    break;
                case 7:
                    viewHolder.img_type.setImageResource(R.drawable.pass);
                    break;
                case 8:
                    viewHolder.img_type.setImageResource(R.drawable.notpass);
                    break;
            }
        }
        viewHolder.text_name.setText(commonModel.getTrueName());
        viewHolder.text_time.setText(StringUtils.date2TimeStamp(commonModel.getAuditTime()+"",null));
        // Text is set only for a non-empty remark; otherwise the view is cleared.
        if(!TextUtils.isEmpty(commonModel.getAuditRemark())){
            StringUtils.addImage(mContext,
                    viewHolder.text_content,
                    commonModel.getAuditRemark(),
                    R.drawable.morecheck,2);
        }else{
            viewHolder.text_content.setText("");
        }
        // Runs after the branches above and overrides them, so the final row never shows the
        // trailing line.
        if(position==commonModels.size()-1){
            viewHolder.image_line.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return commonModels.size();
    }

    /**
     * Looks up each row view once so that binding only has to set content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView image_line;
        public CircleImageView circleImageView;
        public ImageView img_hline,img_type;
        public TextView text_name,text_time,text_content;
        public ViewHolder(View itemView) {
            super(itemView);
            circleImageView=(CircleImageView)itemView.findViewById(R.id.promessage_image);
            img_type=(ImageView)itemView.findViewById(R.id.promessage_type);
            text_name=(TextView)itemView.findViewById(R.id.promessage_name);
            text_time=(TextView)itemView.findViewById(R.id.promessage_time);
            text_content=(TextView)itemView.findViewById(R.id.promessage_content);
            image_line=(ImageView)itemView.findViewById(R.id.promessage_line);
            img_hline=(ImageView)itemView.findViewById(R.id.rec_himage);
        }
    }
}
