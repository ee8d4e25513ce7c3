/*
 * Lists the records of one acceptance entry in a ListView, each row showing the record's item
 * name, a numbered title and a delete icon. Tapping delete sends a delete request through
 * GetProjectVisaInfoDelHttp, removes the bean from the shared list and refreshes the rows. When
 * only one record remains, a confirmation dialog comes first. After confirmation, the request also
 * carries the track id, and the registered OnDeleteListener is told before the row is removed.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Http.GetProjectVisaInfoDelHttp;
import com.galvalor.tong.Model.GetHiddenAcceptanceProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;

import java.util.ArrayList;

public class AddOverEngineerRecordLogsAdapter extends BaseAdapter {
    private Context mContext;
    private OnDeleteListener onDeleteListener;
    /**
     * Backing list, held by reference: deletes remove beans from it directly, so the caller that
     * passed it in sees the same removals.
     */
    private ArrayList<GetHiddenAcceptanceProjectInfoModel.Bean.Bean1> beans;
    public AddOverEngineerRecordLogsAdapter(Context context, ArrayList<GetHiddenAcceptanceProjectInfoModel.Bean.Bean1> beans){
        this.mContext=context;
        this.beans=beans;
    }
    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so no views are recycled and
        // the ViewHolder only groups this row's views locally.
        convertView=View.inflate(mContext, R.layout.item_over_record_logs,null);
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.iv_delete=convertView.findViewById(R.id.iv_delete);
        viewHolder.tv_over_name=convertView.findViewById(R.id.tv_over_name);
        viewHolder.tv_title=convertView.findViewById(R.id.tv_title);
        viewHolder.root=convertView.findViewById(R.id.root);

        viewHolder.iv_delete.setVisibility(View.VISIBLE);

        viewHolder.tv_over_name.setText(beans.get(position).getItemName());
        // Titles are 1-based: position 0 shows "记录1" and position 2 shows "记录3".
        viewHolder.tv_title.setText("记录"+(position+1));
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DLog.i("trackId","--->"+beans.get(position).getTrackId()+"  "+beans.get(position).getId());

                // With two or more records, only this record is deleted, so the request sends a
                // null trackId.
                if (beans.size()!=1) {
                    getProjectVisaInfoDel(null,beans.get(position).getId()+"");
                    beans.remove(position);
                    notifyDataSetChanged();
                }else {
                    // Deleting the last record removes the whole acceptance entry, so ask first
                    new DialogNotify.Builder(mContext)
                            .content("当前操作将删除整条验收记录，确定删除吗？")
                            .btnCancleName("取消")
                            .btnConfirmName("确定")
                            .onConformClickListener(new DialogNotify.ConfirmClickListener(){
                                @Override
                                public void onClick() {
                                    getProjectVisaInfoDel(beans.get(position).getTrackId()+"",beans.get(position).getId()+"");
                                    // The listener is optional and runs before the row leaves the
                                    // list, while beans still holds it.
                                    if(onDeleteListener!=null){
                                        onDeleteListener.onDelete();
                                    }
                                    beans.remove(position);
                                    notifyDataSetChanged();
                                }
                            })
                            .build()
                            .show();
                }

            }
        });

        // Alternates row backgrounds: even positions are white and odd positions are gray.
        if(position%2==0){
            viewHolder.root.setBackgroundResource(R.color.white);
        }else {
            viewHolder.root.setBackgroundResource(R.color.back_gray);
        }
        return convertView;
    }

    /**
     * Registers the callback that runs when the last remaining record is deleted through the
     * confirmation dialog.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener{
        void onDelete();
    }

    /**
     * Sends the delete request with the stored userId and token. The success and fail overrides
     * only call the superclass, so the list is changed locally whatever the request's outcome.
     */
    private void getProjectVisaInfoDel(String trackId,String id) {

        new GetProjectVisaInfoDelHttp(mContext, ConfigUtils.getString(mContext,"userId"),
                ConfigUtils.getString(mContext,"token"),trackId,id){
            @Override
            public void onSucess() {
                super.onSucess();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();

    }


    private static class ViewHolder{
        ImageView iv_delete;
        TextView tv_over_name;
        TextView tv_title;
        LinearLayout root;
    }
}
