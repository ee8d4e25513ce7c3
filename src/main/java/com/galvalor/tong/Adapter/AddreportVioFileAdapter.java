/*
 * Shows each violation as a row with its description and a grid of its attached files, converted
 * into GridViewImageModel entries and displayed with MyGridView1Adapter. Tapping a grid cell opens
 * PlayVideoActivity when the file's thumbnail URL is null or empty. Otherwise it opens
 * BigImageViewActivity with the grid's list and the tapped index. Rows are inflated from
 * item_viofile into AddreportFileHolder.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;

import java.util.ArrayList;
import java.util.List;

/*
 问题照片
*/
public class AddreportVioFileAdapter extends BaseRecyclerAdapter<AddReportModel.DataBean.violation> {
    public AddreportVioFileAdapter(Activity context, List<AddReportModel.DataBean.violation> mDatas) {
        super(context, mDatas);
    }
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        AddreportFileHolder addreportFileHolder=(AddreportFileHolder) holder;
        // mDatas comes from BaseRecyclerAdapter, and the adapter position indexes it directly.
        AddReportModel.DataBean.violation datas = mDatas.get(position);
        addreportFileHolder.text_content.setText("违规问题:"+datas.getDescr());
        List<AddReportModel.DataBean.violation.FilesBean> files = datas.getFiles();
        // The grid gets an adapter and click handler only when the violation has at least one
        // file. Null or empty file lists clear both.
        if(files!=null&&files.size()>0){
            // Final so that the click listener can read it; grid index i matches entry i here
            // because the grid adapter is built from this same list.
            final ArrayList<GridViewImageModel> lists=new ArrayList<>();
            for (AddReportModel.DataBean.violation.FilesBean fileBean:files){
                // Copies only the thumbnail, file URL and suffix of each file; a null thumbnail
                // carries through and later routes the tap to the video player.
                GridViewImageModel bean=new GridViewImageModel();
                bean.setThumbnailUrl(fileBean.getThumbnailUrl());
                bean.setProjectFileUrl(fileBean.getFileUrl());
                bean.setSuffixName(fileBean.getSuffixName());
                lists.add(bean);
            }
            MyGridView1Adapter myGridViewAdapter=new MyGridView1Adapter(mContext,lists);
            addreportFileHolder.myGridView.setAdapter(myGridViewAdapter);
            addreportFileHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Files without a thumbnail are videos
                    if (lists.get(i).getThumbnailUrl() == null) {
                        Intent mIntent = new Intent(mContext, PlayVideoActivity.class);
                        // The stored file URL is appended to UrlCollection's base URL before it is
                        // handed to the player.
                        mIntent.putExtra("url", UrlCollection.getBaseUrl1() + lists.get(i).getProjectFileUrl());
                        mContext.startActivity(mIntent);
                    } else if (lists.get(i).getThumbnailUrl().length() == 0) {
                        Intent mIntent = new Intent(mContext, PlayVideoActivity.class);
                        mIntent.putExtra("url", UrlCollection.getBaseUrl1() + lists.get(i).getProjectFileUrl());
                        mContext.startActivity(mIntent);
                    } else {
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        // The image viewer gets the whole grid list converted by
                        // BigImageViewActivity.getArrayList and opens at the tapped index.
                        intent.putExtra("urls", BigImageViewActivity.getArrayList(lists));
                        intent.putExtra("position",i);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // Holders are recycled, so without this reset a row with no files would keep the
            // previous violation's grid and click handler.
            addreportFileHolder.myGridView.setAdapter(null);
            addreportFileHolder.myGridView.setOnItemClickListener(null);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout params declared on the row's root are not
        // applied against the RecyclerView.
        View view=mInflater.inflate(R.layout.item_viofile,null,false);
        return new AddreportFileHolder(view);
    }

    /**
     * The base class's click listener is ignored; taps are handled only by the grid cells.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {
    }
}
