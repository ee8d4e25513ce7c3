/*
 * Lists auxiliary users, optionally headed by a header view at position 0. While a header is set,
 * the item count is one higher and every data index is the adapter position minus one. Each user
 * row shows the first uploaded file as an avatar, then the name, phone and unit name.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.List;

public class EditSonAdapter extends BaseRecyclerAdapter<EditSonModel.DataBean.AuxiliaryUserBean>{
    private int TYPE_HEADER = 0;  //说明是带有Header的
    private int TYPE_NORMAL = 1;
    private View mHeaderView = null;
    public EditSonAdapter(Activity context, List<EditSonModel.DataBean.AuxiliaryUserBean> list) {
        super(context,list);
    }
    //我们将获取到的View传递给Adapter即可
    public void setHeaderView(View headerView){
        mHeaderView = headerView;
        // The header takes slot 0, so existing rows are reported as shifted down by one.
        notifyItemInserted(0);
    }



    @Override

    public int getItemCount()
    {
        if(mHeaderView == null)
        {
            return super.getItemCount();
        }
        else
        {
            return super.getItemCount() + 1;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal row.
        if(mHeaderView == null) return TYPE_NORMAL;

        if(position == 0)
        {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        //头部条目不绑定数据
        int viewtype=getItemViewType(position);
        if (viewtype==TYPE_HEADER){
            return;
        }
        EditSonModel.DataBean.AuxiliaryUserBean mData=null;
        if (mHeaderView != null) {
            // With a header, position 3 shows mDatas index 2.
            mData=mDatas.get(position-1);
        }
        else {
            mData=mDatas.get(position);
        }
        EditSonHolder son=(EditSonHolder)holder;
        if (mData!=null){
            if (mData.getUfList()!=null&&mData.getUfList().size()>0){
                // The avatar URL is the base URL followed by the first file's path.
                GlideUtils.loadImageHead(son.circleImageView,UrlCollection.getBaseUrl1()+mData.getUfList().get(0).getProjectFileUrl());


            }else {
                // Cancels any pending load and clears the image, so a recycled row does not keep
                // the previous user's avatar. The placeholder background then shows instead.
                Glide.clear(son.circleImageView);
                son.circleImageView.setImageDrawable(null);
                son.circleImageView.setBackgroundResource(R.drawable.send_image);
            }
            son.text_name.setText(mData.getTrueName());
            son.text_tel.setText(mData.getTel());
            son.text_work.setText("单位："+mData.getUnit().getUnitName());

        }else {
            son.circleImageView.setBackgroundResource(R.drawable.send_image);

        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single view given to setHeaderView.
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new HeaderHolder(mHeaderView);
        }
        View itemview = mInflater.inflate(R.layout.item_editson, null, false);
        return new EditSonHolder(itemview);
    }

    @Override
    public void setClickListener(ClickListener listener) {

    }
}
