/*
 * Holds one attachment tile, a square image with a play mark. A tap anywhere on the row becomes an
 * ItemClickListener.onItemClick call with the holder's adapter position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.SquareImageView;

public class FileHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public SquareImageView squareImageView;
    public ImageView iv_play;
    private ItemClickListener itemClickListener;

    public FileHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        squareImageView = (SquareImageView) itemView.findViewById(R.id.iv_picture);
        iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Uses the adapter position, which is an index into the owning adapter's list.
        int position = getAdapterPosition();
        // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or updates
        // are pending. Such taps are dropped instead of passing -1 on to the listener.
        if (position < 0) {
            return;
        }
        itemClickListener.onItemClick(view, position);
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
