/*
 * Shows a project's completion acceptance record inside a host activity, in a fragment created
 * with the project id in its arguments. getData posts that id to the completion record endpoint.
 * When the response has info, initStatus sets the status badge that initOtherView looked up. The
 * callback then appends labelled value rows, followed by three attachment grids split by file
 * type. The adapter from getAdapter shares the list the rows go into, and a logout request is
 * forwarded to the host activity.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseListFragment;
import com.galvalor.tong.Model.CompleteModel;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteFragment extends BaseListFragment implements RefundListener {
    private DreamListAdapter adapter;

    /**
     * The id is stored in the arguments bundle under "id", the key getData reads. Because it lives
     * in the arguments, it is still there if the system recreates the fragment.
     */
    public static CompleteFragment startFragment(String id) {
        CompleteFragment completeFragment = new CompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        completeFragment.setArguments(bundle);
        return completeFragment;
    }

    @Override
    public BaseAdapter getAdapter() {
        // A new list is created here and handed to the adapter, so the rows getData appends to
        // list are the ones this adapter shows.
        list = new ArrayList<>();
        adapter = new DreamListAdapter(list, getActivity());
        return adapter;
    }

    private ImageView imageView;

    @Override
    protected void initOtherView(View view) {
        super.initOtherView(view);
        // initStatus writes to this view, so it must be found here before a successful response is
        // handled.
        imageView = view.findViewById(R.id.iv_status);

    }

    @Override
    public void getData() {
        String id = getArguments().getString("id");
        Map<String, String> mMap = new HashMap<>();
        mMap.put("projectId", id);
        final HttpUtils<CompleteModel> httpUtils = new HttpUtils<>();
        httpUtils.setrefundlistener(this);
        httpUtils.post(mContext, UrlCollection.crecordInfo(),
                mMap, CompleteModel.class, new HttpUtils.ResultCallback<CompleteModel>() {
                    @Override
                    public void onSuccess(CompleteModel model) {
                        // Rows are built only when info is present. checkNo, the two dates,
                        // safeAmount and status come from data itself; the cost figures, content
                        // and attachments come from info.
                        if (model.getData().getInfo() != null) {
                            initStatus(model.getData().getStatus());
                            list.add(new DreamModel(11, "监督申报号：",
                                    model.getData().getCheckNo()));
                            list.add(new DreamModel(11, "初步验收日期：",
                                    TimeUtils.millis2String(model.getData().getFirstDate(), "yyyy-MM-dd")));
                            list.add(new DreamModel(11, "竣工验收日期：",
                                    TimeUtils.millis2String(model.getData().getFishWorkDate(),
                                            "yyyy-MM-dd")));
                            // Amounts get the 万元 (ten thousand yuan) unit by plain concatenation,
                            // so a value of 12.5 shows as "12.5万元".
                            list.add(new DreamModel(11, "安全生产费：",
                                    model.getData().getSafeAmount() + "万元"));
                            list.add(new DreamModel(11, "工程实际总投资：",
                                    model.getData().getInfo().getInvest() + "万元"));
                            list.add(new DreamModel(11, "概预算金额：",
                                    model.getData().getInfo().getBudgetaryAmount() + "万元"));
                            list.add(new DreamModel(11, "建筑安装费决算值：",
                                    model.getData().getInfo().getInstall() + "万元"));
                            list.add(new DreamModel(11, "监理费：",
                                    model.getData().getInfo().getSupervisor() + "万元"));
                            list.add(new DreamModel(11, "设计费：",
                                    model.getData().getInfo().getDesign() + "万元"));
                            list.add(new DreamModel(11, "验收组织形式概述：",
                                    model.getData().getInfo().getContent()));
                            // Attachments are split into three grids by fileType, and each pass
                            // scans the whole list. For types [1, 3, 1], the first grid gets two
                            // items, the second none and the third one. Items of any other type
                            // appear in no grid, and a null or empty list gives three empty grids.
                            List<GridViewImageModel> selectList = new ArrayList<>();
                            if (model.getData().getInfo().getList() != null &&
                                    model.getData().getInfo().getList().size() > 0) {
                                for (int i = 0; i < model.getData().getInfo().getList().size(); i++) {
                                    GridViewImageModel imageModel = model.getData().getInfo().getList().get(i);
                                    if (TextUtils.equals(imageModel.getFileType(), "1"))
                                        selectList.add(imageModel);
                                }
                            }
                            // Each header row is followed by its grid, so the order of the three
                            // passes sets the order on screen.
                            list.add(new DreamModel(7, "初验报告", false));
                            list.add(new DreamModel(10, selectList));
                            // A new list is made for the next grid instead of clearing this one,
                            // which has already been passed to the previous grid row.
                            selectList = new ArrayList<>();
                            if (model.getData().getInfo().getList() != null &&
                                    model.getData().getInfo().getList().size() > 0) {
                                for (int i = 0; i < model.getData().getInfo().getList().size(); i++) {
                                    GridViewImageModel imageModel = model.getData().getInfo().getList().get(i);
                                    if (TextUtils.equals(imageModel.getFileType(), "2"))
                                        selectList.add(imageModel);
                                }
                            }
                            list.add(new DreamModel(7, "竣工验收报告", false));
                            list.add(new DreamModel(10, selectList));
                            selectList = new ArrayList<>();
                            if (model.getData().getInfo().getList() != null &&
                                    model.getData().getInfo().getList().size() > 0) {
                                for (int i = 0; i < model.getData().getInfo().getList().size(); i++) {
                                    GridViewImageModel imageModel = model.getData().getInfo().getList().get(i);
                                    if (TextUtils.equals(imageModel.getFileType(), "3"))
                                        selectList.add(imageModel);
                                }
                            }
                            list.add(new DreamModel(7, "验收证书", false));
                            list.add(new DreamModel(10, selectList));
                            list.add(new DreamModel(2));
                            // All rows are appended before one notify, so the list redraws once
                            // per response.
                            adapter.notifyDataSetChanged();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

    }

    /**
     * Makes the badge visible and picks one icon for each status from 2 to 6. Any other status
     * leaves the view visible with whatever image it already had.
     */
    private void initStatus(int status) {
        imageView.setVisibility(View.VISIBLE);
        switch (status) {
            case 2:
                imageView.setImageResource(R.mipmap.icon_r_yes_save);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.icon_r_yes_over);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.icon_r_will_pass);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.icon_r_no_pass);
                break;
            case 6:
                imageView.setImageResource(R.mipmap.icon_r_yes_pass);
                break;
        }
    }

    /**
     * The cast assumes the host is ProjectDataDetailActivity; in any other host this throws
     * ClassCastException.
     */
    @Override
    public void reund() {
        ((ProjectDataDetailActivity) getActivity()).logout();
    }

    /**
     * No refresh is offered; getData only appends to list, so the rows are built once per load.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }

}
