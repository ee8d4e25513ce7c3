/*
 * Shows a grid of GridViewImageModel items inside the hosting activity's layout, opening a video
 * player for items without a thumbnail and a full image viewer for the rest. The grid and its root
 * are looked up in onActivityCreated, where the adapter is bound to the models list. Callers add
 * items with setModels and then call notifyDataSetChanged, which needs onActivityCreated to have
 * run because it uses the adapter and root view set there.
 */
package com.galvalor.tong.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Adapter.MyGridView1Adapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MyGridView;

import java.util.ArrayList;

/**
 * 功能描述：图片展示的fragment
 */

public class ImageGridFragment extends BaseFragment {

    private MyGridView mGridView;
    private MyGridView1Adapter adapter;
    private RelativeLayout rl_root;
    /**
     * Shared with the adapter, so items added here show up after notifyDataSetChanged.
     */
    private ArrayList<GridViewImageModel> models = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views come from the activity's hierarchy, not the fragment's own view, so they must
        // already be attached when this runs.
        rl_root = getActivity().findViewById(R.id.rl_root);
        mGridView = getActivity().findViewById(R.id.mGridView);
        adapter = new MyGridView1Adapter(getActivity(), models);
        mGridView.setAdapter(adapter);
        //GridView的条目点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //没有缩略图时按视频处理
                if (models.get(position).getThumbnailUrl() == null) {
                    //视频播放
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    // The video URL is UrlCollection.getBaseUrl1() joined to the item's relative
                    // file path; an empty thumbnail goes the same way, so a thumbnail of "" plays
                    // video while "a.jpg" opens the viewer.
                    intent.putExtra("url", UrlCollection.getBaseUrl1() + models.get(position)
                            .getProjectFileUrl());
                    startActivity(intent);
                } else if (models.get(position).getThumbnailUrl().length() == 0) {
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("url", UrlCollection.getBaseUrl1() + models.get(position)
                            .getProjectFileUrl());
                    startActivity(intent);
                } else {
                    //大图展示
                    Intent i = new Intent(mContext, BigImageViewActivity.class);
                    // The viewer gets the whole list, built by getArrayList, and the tapped index,
                    // so it opens at that image and can page through the others.
                    i.putExtra("urls", BigImageViewActivity.getArrayList(models));
                    i.putExtra("position", position);
                    startActivity(i);
                }
            }
        });
    }

    public void setModels(ArrayList<GridViewImageModel> models) {
        // Adds to the current items instead of replacing them, and does not refresh the grid by
        // itself.
        this.models.addAll(models);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grid;
    }

    public void notifyDataSetChanged() {
        // The whole root is hidden when there is nothing to show; the adapter is still notified.
        if (models == null || models.size() == 0) {
            rl_root.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
