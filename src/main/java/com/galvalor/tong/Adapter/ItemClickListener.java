/*
 * Callback pair an adapter can invoke with a tapped row view and its position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;

//定义接口，让外部可以实现
public interface ItemClickListener {
    void onItemClick(View itemView, int position);
    void onItemLongClick(View itemView, int position);
}
