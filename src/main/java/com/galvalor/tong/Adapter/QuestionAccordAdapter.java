/*
 * Declares a RecyclerView adapter for strips items on top of the shared base adapter, passing the
 * activity and list to the base constructor; none of its overrides add behavior.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.strips;

import java.util.List;

public class QuestionAccordAdapter extends BaseRecyclerAdapter<strips> {

    public QuestionAccordAdapter(Activity context, List<strips> mdata) {
        super(context, mdata);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void setClickListener(ClickListener listener) {

    }
}
