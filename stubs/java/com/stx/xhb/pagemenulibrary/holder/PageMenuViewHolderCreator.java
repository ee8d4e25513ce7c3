// Stand-in for the PageMenuLayout library (com.stx.xhb.pagemenulibrary): small replacement written from this app's calls.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

/** Gives the cell layout and makes a holder for each inflated cell. */
public interface PageMenuViewHolderCreator {
    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}
