/*
 * Shows a project's quality declaration summary inside ProjectDataDetailActivity. startFragment
 * stores the project id in the arguments, and initOtherView finds the status image. getData posts
 * the id to the projectDeclareInfo endpoint. On success it sets a status icon, appends the date,
 * sharing and overview rows, and adds three tappable rows that open detail, declared-files and
 * supervision-log activities with lists from the same response. It then redraws the adapter. reund
 * hands logout to the host activity.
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
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.QualityModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QualityFragment extends BaseListFragment implements RefundListener {

    /**
     * The adapter is kept so the asynchronous success callback can redraw the adapter built in
     * getAdapter.
     */
    private DreamListAdapter adapter;
    /**
     * This field is set in initOtherView and used by initStatus, so the view must be looked up
     * before a successful response arrives.
     */
    private ImageView imageView;

    /**
     * 启动fragment
     */
    public static QualityFragment startFragment(String id){
        // The id goes into the arguments bundle under "id", the key getData reads. Create the
        // fragment through this method so that key is present.
        QualityFragment fragment = new QualityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseAdapter getAdapter() {
        // getAdapter replaces list with a new ArrayList and builds the adapter on it. The list the
        // callback appends to is therefore exactly the one the adapter shows.
        list = new ArrayList<>();
        adapter = new DreamListAdapter(list,mActivity);
        return adapter;
    }

    @Override
    protected void initOtherView(View mContext) {
        super.initOtherView(mContext);
        imageView = mContext.findViewById(R.id.iv_status);
    }

    @Override
    public void getData() {
        String id = getArguments().getString("id");
        Map<String,String> map = new HashMap<>();
        map.put("projectId",id);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(mContext, UrlCollection.projectDeclareInfo(), map, QualityModel.class, new HttpUtils.ResultCallback<QualityModel>() {
            @Override
            public void onSuccess(QualityModel response) {
                if (response.getData().getProjectDeclareInfo()!=null){
                    // The status icon is chosen before any rows are added; initStatus maps the
                    // status code to an image.
                    initStatus(response.getData().getStatus());

                    list.add(new DreamModel(11,"计划开工日期：", TimeUtils.millis2String(response.getData().getProjectDeclareInfo().getStartDate(),"yyyy-MM-dd")));
                    list.add(new DreamModel(11,"计划完工日期：", TimeUtils.millis2String(response.getData().getProjectDeclareInfo().getEndDate(),"yyyy-MM-dd")));
                    // TextUtils.equals accepts null, so only the exact string "1" shows 是. A null
                    // value or any other value shows 否.
                    list.add(new DreamModel(11,"共建共享：", TextUtils.equals(response.getData().getProjectDeclareInfo().getShare(),"1")?"是":"否"));
                    // The participating-unit row and the shared-project row appear only when their
                    // values are non-empty. TextUtils.isEmpty treats null and "" alike.
                    if (!TextUtils.isEmpty(response.getData().getProjectDeclareInfo().getSeeUnit())) {
                        list.add(new DreamModel(11, "参建单位：", response.getData().getProjectDeclareInfo().getSeeUnit()));
                    }
                    if (!TextUtils.isEmpty(response.getData().getProjectDeclareInfo().getSeeProject())) {
                        list.add(new DreamModel(11, "共享工程名称：", response.getData().getProjectDeclareInfo().getSeeProject()));
                    }
                    list.add(new DreamModel(11,"工程概况：",response.getData().getProjectDeclareInfo().getContent()));

                    list.add(new DreamModel(12));//空占位

                    // Each tappable row's listener captures this response. A later tap opens the
                    // target activity with lists from this same response, not from a newer load.
                    list.add(new DreamModel(9,"驻工地监理质量管理人员登记表",false,new DreamModel.OnClickListener() {
                        @Override
                        public void onClick() {
                            ProjectDetailListActivity.startActivity(mContext,response.getData().getProjectDetailInfoList(),response.getData().getProjectDetailFiles());
                        }
                    }));
                    list.add(new DreamModel(9,"呈报资料",false,new DreamModel.OnClickListener() {
                        @Override
                        public void onClick() {
                            DeclareFilesActivity.startActivity(mContext,response.getData().getDeclareFileList());
                        }
                    }));
                    list.add(new DreamModel(9,"监督记录",false,new DreamModel.OnClickListener() {
                        @Override
                        public void onClick() {
                            SupervisionLogActivity.startActivity(mContext,response.getData().getQtList());
                        }
                    }));
                    adapter.notifyDataSetChanged();
                }else {
                    showEmpty();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 显示状态
     */
    private void initStatus(int status) {
        // The image is made visible for every status. Only codes 2 through 6 set an icon, so any
        // other value leaves whatever image the layout already had.
        imageView.setVisibility(View.VISIBLE);
        switch (status){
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
                default:
                    break;
        }
    }

    /**
     * The cast requires the hosting activity to be ProjectDataDetailActivity; any other host would
     * throw ClassCastException when this callback fires.
     */
    @Override
    public void reund() {
        ((ProjectDataDetailActivity)getActivity()).logout();
    }

    @Override
    public boolean canRefresh() {
        // Refresh is disabled, so the summary shows only what getData loaded.
        return false;
    }
}
