/*
 * RecyclerView adapter base over a List<T>: it counts items from mDatas and hands view creation
 * and binding to the abstract createViewHolderHolder and showViewHolder. remove and add change the
 * list and send item-level notifications, so the RecyclerView animates single rows instead of
 * redrawing everything.
 */
package com.galvalor.tong.Activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * The constructor replaces this list with the caller's own instance, so changes made through
     * remove or add show up in the caller's list and the other way round.
     */
    public List<T> mDatas = new ArrayList<>();
    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected Glide glide = null;
    public int width;
    public BaseRecyclerAdapter(Activity mContext, List<T> mDatas) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mDatas = mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        showViewHolder(holder, position);
    }
    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, final int position);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderHolder(parent,viewType);
    }
    protected abstract BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType);

    public abstract void setClickListener(ClickListener clickListener);

    /**
     * position must be in range, and the list must be modifiable, or List.remove throws before any
     * notification is sent.
     */
    public void remove(int position){
        mDatas.remove(position);
        //删除动画
        notifyItemRemoved(position);
    }

    public void add(int position,T t){
        //指定位置插入数据
        mDatas.add(position, t);
        //插入动画
        notifyItemInserted(position);
    }

    /**
     * Callback for item clicks that passes the row position and a type code chosen by the
     * subclass.
     */
    public interface ClickListener{
        /**
         * 被点击的对象
         * @param position
         * @param type
         */
        void clicklisnter(int position,int type);
    }
}
