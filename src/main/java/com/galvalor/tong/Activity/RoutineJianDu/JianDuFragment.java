/*
 * Shows the projects and experts of one supervision task in two vertical lists. startFragment
 * stores the task id in the arguments. initView reads it, wires each RecyclerView to an adapter
 * holding a reference to the fragment's own list, and only then calls getData. On success, the
 * response's project and user lists are appended to those same lists and both adapters are
 * notified, so the views refresh without new adapters.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.GetSupervisionTaskInfoHttp;
import com.galvalor.tong.Model.GetSupervisionTaskInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

import java.util.ArrayList;

public class JianDuFragment extends BaseFragment {
    /**
     * Shared with ProjectAdapter by reference: items added here appear in rv_project after
     * notifyDataSetChanged.
     */
    private ArrayList<GetSupervisionTaskInfoModel.Bean.Bean1> projectList=new ArrayList<>();
    /**
     * Shared with ExpertAdapter the same way; each entry supplies a name, an age and a list of
     * majors.
     */
    private ArrayList<GetSupervisionTaskInfoModel.Bean.Bean2> expertList=new ArrayList<>();
    private ProjectAdapter projectAdapter;
    private ExpertAdapter expertAdapter;
    private String taskId;
    private RecyclerView rv_project,rv_expert;

    public static JianDuFragment startFragment(String id){
        JianDuFragment jianDuFragment = new JianDuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        jianDuFragment.setArguments(bundle);
        return jianDuFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jian_du_task_details;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        taskId=getArguments().getString("id");
        rv_project = (RecyclerView) view.findViewById(R.id.rv_project);
        rv_project.setLayoutManager(new LinearLayoutManager(mContext));
        projectAdapter = new ProjectAdapter(mContext, projectList);
        rv_project.setAdapter(projectAdapter);

        rv_expert = (RecyclerView) view.findViewById(R.id.rv_expert);
        rv_expert.setLayoutManager(new LinearLayoutManager(mContext));
        expertAdapter = new ExpertAdapter(mContext, expertList);
        rv_expert.setAdapter(expertAdapter);
        // Called last, so projectAdapter and expertAdapter exist before onSucess notifies them.
        getData();
    }

    private void getData() {
        // User id and token are read from stored config on each call rather than held in fields.
        new GetSupervisionTaskInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),taskId){
            @Override
            public void onlogout() {
                super.onlogout();
                mActivity.logout();
            }

            @Override
            public void onSucess(GetSupervisionTaskInfoModel getSupervisionTaskInfoModel) {
                super.onSucess(getSupervisionTaskInfoModel);
                // Appends without clearing, so each successful call adds to whatever the lists
                // already hold; getData is called only from initView.
                projectList.addAll(getSupervisionTaskInfoModel.getData().getProjectVOList());
                expertList.addAll(getSupervisionTaskInfoModel.getData().getUserVOList());
                projectAdapter.notifyDataSetChanged();
                expertAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Binds each project to a row showing only its name. getItemCount reads the shared list, so
     * the row count follows the fragment's additions.
     */
    private static class ProjectAdapter extends RecyclerView.Adapter{
        private Context context;
        private ArrayList<GetSupervisionTaskInfoModel.Bean.Bean1> projectList;

        public ProjectAdapter(Context context, ArrayList<GetSupervisionTaskInfoModel.Bean.Bean1> projectList){
            this.context = context;
            this.projectList = projectList;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_jiandu_project,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
            ViewHolder viewHolder = (ViewHolder) holder;
            GetSupervisionTaskInfoModel.Bean.Bean1 bean1 = projectList.get(position);
            viewHolder.tv_name.setText(bean1.getProjectName());
        }

        @Override
        public int getItemCount() {
            return projectList.size();
        }

        /**
         * Looks up the name view once per inflated row, so binding does not repeat findViewById.
         */
        private static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView)itemView.findViewById(R.id.tv_name);

            }
        }
    }

    /**
     * Binds each expert to a row with a name-and-age line and a majors line.
     */
    private static class ExpertAdapter extends RecyclerView.Adapter{
        private Context context;
        private ArrayList<GetSupervisionTaskInfoModel.Bean.Bean2> expertList;

        public ExpertAdapter(Context context, ArrayList<GetSupervisionTaskInfoModel.Bean.Bean2> expertList){
            this.context = context;
            this.expertList = expertList;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_jiandu_expert,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            GetSupervisionTaskInfoModel.Bean.Bean2 bean2 = expertList.get(position);
            // Joins the name, a " | " separator and the age, then the literal suffix. With name A
            // and age 45, the text is "A | 45" followed by that suffix.
            viewHolder.tv_name.setText(bean2.getTrueName()+" | "+bean2.getAge()+"岁");
            // Join the expert's majors with "、" and drop the trailing separator
            String s = "专家专业：";
            for(int i=0;i<bean2.getExpertMajorList().size();i++){
                s += bean2.getExpertMajorList().get(i).getMajorName()+"、";
            }
            // With majors A and B, the loop leaves the prefix followed by "A、B、", and this trims
            // it to "A、B". With no majors only the prefix remains; it does not end in the
            // separator, so nothing is cut.
            if(s.endsWith("、")){
                s = s.substring(0,s.length()-1);
            }
            viewHolder.tv_type.setText(s);
        }

        @Override
        public int getItemCount() {
            return expertList.size();
        }

        private static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView)itemView.findViewById(R.id.tv_name);
                tv_type = (TextView)itemView.findViewById(R.id.tv_type);
            }
        }
    }
}
