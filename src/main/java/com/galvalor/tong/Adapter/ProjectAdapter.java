/*
 * Shows a project's property rows, each as a "name：value unit" line, with a category header above
 * a row only when that row starts a new type group. The header decision compares each row with the
 * one before it. The list must therefore be ordered by type for each header to appear once per
 * type. ProjectHolder supplies the header and value text views, and the adapter sets no click
 * handling.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.picker.AddressPicker;

import java.util.List;

public class ProjectAdapter extends BaseRecyclerAdapter<ProjectInfoModel.DataBean.MiiContent> {

    public ProjectAdapter(Activity context, List<ProjectInfoModel.DataBean.MiiContent> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
      ProjectHolder h = (ProjectHolder) holder;
      ProjectInfoModel.DataBean.MiiContent miiContent = mDatas.get(position);
        h.project_name.setText(miiContent.getCategoryName());
        // Show the category header only on the first item of each type group
        if (position==0){
            h.project_name.setVisibility(View.VISIBLE);
        }else if (position>0){
           ProjectInfoModel.DataBean.MiiContent minContentIem = mDatas.get(position-1);
            if (miiContent.getTypeId()==minContentIem.getTypeId()){
                h.project_name.setVisibility(View.GONE);
            }else{
                h.project_name.setVisibility(View.VISIBLE);
            }
        }
        // A property of type 7 has its stored value passed through AddressPicker.getAddressString,
        // while other types show the stored value as it is. In both cases the unit is appended
        // directly after the value with no space.
        if (miiContent.getPropertyType()==7){
            // A new AddressPicker is created on each bind of such a row.
            AddressPicker data = new AddressPicker(mContext);
            h.item_projectname.setText(StringUtils.getText(miiContent.getPropertyName()+"：",data.getAddressString(miiContent.getDatavalue())+miiContent.getDataUnit()));
        } else {
            h.item_projectname.setText(StringUtils.getText(miiContent.getPropertyName()+"：",miiContent.getDatavalue()+miiContent.getDataUnit()));
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
      View view = mInflater.inflate(R.layout.layout_project,null,false);
        ProjectHolder holder = new ProjectHolder(view);
        return holder;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {
    }
}
