/*
 * Shows the acceptance state of the project whose id is stored in the fragment arguments. getData
 * posts that id to the acceptInfo address and branches on the returned type. Type 0 shows the
 * empty view. Type 1 lists the acceptance method and date, then four file groups picked by
 * fileType "1" to "4". Type 2 lists four entries, and each one opens its own activity with the
 * whole response data. Any other type, or a failed request, adds nothing. reund casts the host to
 * ProjectDataDetailActivity, so the fragment must be shown inside that activity.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseListFragment;
import com.galvalor.tong.Model.AcceptModel;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcceptFragment extends BaseListFragment implements RefundListener {

    /**
     * The "id" argument set here is the one getData reads, so getArguments() is non-null only for
     * fragments built through this method.
     */
    public static AcceptFragment startFragment(String id) {
        AcceptFragment fragment = new AcceptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        // Replaces list with a fresh ArrayList before wrapping it, so anything already in it is
        // dropped, and the adapter and getData then share this new list.
        list = new ArrayList<>();
        adapter = new DreamListAdapter(list, getActivity());
        return adapter;
    }

    @Override
    public void getData() {
        String projectId = getArguments().getString("id");
        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", projectId);
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(mContext, UrlCollection.acceptInfo(),
                params, AcceptModel.class, new HttpUtils.ResultCallback<AcceptModel>() {
                    @Override
                    public void onSuccess(AcceptModel response) {
                        // Type is compared with ==, so it has to be a primitive number, or the
                        // comparison is made between boxed objects.
                        if (response.getData().getType()==0){
                            showEmpty();
                        }else if (response.getData().getType()==1){
                            list.add(new DreamModel(1));
                            // With no info object both rows show "暂无". When info is present the
                            // method text is always "一次验收" and only the date comes from the
                            // response.
                            if (response.getData().getInfo()!=null){
                                list.add(new DreamModel(11, "验收方式：", "一次验收"));
                                list.add(new DreamModel(11, "验收日期：", TimeUtils.millis2String(response.getData().getInfo().getAcceptDate(),"yyyy-MM-dd")));
                            }else {
                                list.add(new DreamModel(11, "验收方式：","暂无"));
                                list.add(new DreamModel(11, "验收日期：","暂无"));
                            }
                            // The file list is scanned four times, once per fileType.
                            // TextUtils.equals accepts null, so a file with a null type falls into
                            // no group. For example, types "2","4","2" give group 1 none, group 2
                            // two files, group 3 none and group 4 one.
                            List<GridViewImageModel> list_wt=new ArrayList<>();
                            // A null or empty file list only leaves the group empty; the heading
                            // and grid row are still added, as they are for the other three
                            // groups.
                            if (response.getData().getFiles()!=null&&response.getData().getFiles().size()>0){
                                for (int i=0;i<response.getData().getFiles().size();i++){
                                    GridViewImageModel bean=response.getData().getFiles().get(i);
                                    if (TextUtils.equals(bean.getFileType(),"1")){
                                        list_wt.add(bean);
                                    }
                                }
                            }
                            list.add(new DreamModel(7, "通信工程验收组织方案",false));
                            list.add(new DreamModel(10, list_wt));

                            List<GridViewImageModel> list_yszs=new ArrayList<>();
                            if (response.getData().getFiles()!=null&&response.getData().getFiles().size()>0){
                                for (int i=0;i<response.getData().getFiles().size();i++){
                                    GridViewImageModel bean=response.getData().getFiles().get(i);
                                    if (TextUtils.equals(bean.getFileType(),"2")){
                                        list_yszs.add(bean);
                                    }
                                }
                            }
                            list.add(new DreamModel(7, "验收证书",false));
                            list.add(new DreamModel(10, list_yszs));

                            List<GridViewImageModel> list_gcyszz=new ArrayList<>();
                            if (response.getData().getFiles()!=null&&response.getData().getFiles().size()>0){
                                for (int i=0;i<response.getData().getFiles().size();i++){
                                    GridViewImageModel bean=response.getData().getFiles().get(i);
                                    if (TextUtils.equals(bean.getFileType(),"3")){
                                        list_gcyszz.add(bean);
                                    }
                                }
                            }
                            list.add(new DreamModel(7, "工程验收组织计划表",false));
                            list.add(new DreamModel(10, list_gcyszz));

                            List<GridViewImageModel> list_fj=new ArrayList<>();
                            if (response.getData().getFiles()!=null&&response.getData().getFiles().size()>0){
                                for (int i=0;i<response.getData().getFiles().size();i++){
                                    GridViewImageModel bean=response.getData().getFiles().get(i);
                                    if (TextUtils.equals(bean.getFileType(),"4")){
                                        list_fj.add(bean);
                                    }
                                }
                            }
                            list.add(new DreamModel(7, "附件",false));
                            list.add(new DreamModel(10, list_fj));
                            list.add(new DreamModel(2));
                            adapter.notifyDataSetChanged();
                        }else if (response.getData().getType()==2){
                            list.add(new DreamModel(1));
                            list.add(new DreamModel(9, "初步验收通知", false, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    FirstAcceptActivity.startActivity(mContext,response.getData());
                                }
                            }));
                            list.add(new DreamModel(9, "试运行通知", false, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    TestRunNotifyActivity.startActivity(mContext,response.getData());
                                }
                            }));
                            list.add(new DreamModel(9, "试运行报告", false, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    TestRunReportActivity.startActivity(mContext,response.getData());
                                }
                            }));

                            // Only this last entry passes true as the third argument; the first
                            // three pass false.
                            list.add(new DreamModel(9, "竣工验收通知", true, new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    CompleteAcceptActivity.startActivity(mContext,response.getData());
                                }
                            }));
                            list.add(new DreamModel(2));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Unlike the activities, a failure here leaves the list as it is and shows no
                    // empty view.
                    @Override
                    public void onFail() {

                    }

                });
    }


    @Override
    public boolean canRefresh() {
        // getData appends without clearing, so refreshing would repeat the rows.
        return false;
    }

    @Override
    public void reund() {
        ((ProjectDataDetailActivity)getActivity()).logout();
    }
}
