/*
 * Shows one question's details, its attached files and its expert replies, and can let the user
 * add a reply. init reads the "id" and "flag" extras and creates the two backing lists, and
 * initViews binds adapters to those same list objects. getData posts the id, fills the text views,
 * appends into the lists and notifies the adapters. After AddDebatActivity returns RESULT_OK, both
 * lists are cleared and getData runs again.
 */
package com.galvalor.tong.Activity.discussion;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.HotDetailModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class HotDetailActivity extends BaseActivity {

    TextView tv_title,tv_desc,tv_features,tv_basis,tv_person,tv_expert,tv_desc_;
    RecyclerView rv_list;
    RecyclerView list_image;


    /**
     * id selects the question; flag 1 shows the add-reply button, and any other value hides it.
     */
    private int id,flag;
    private FileAdapter fileAdapter;
    /**
     * Owned by this activity and shared by reference with fileAdapter; it is never reassigned, so
     * adding to it and then notifying refreshes the grid.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> imageList;
    /**
     * Shared by reference with answerAdapter in the same way as imageList.
     */
    private List<HotDetailModel.Debat> answerList;
    private AnswerAdapter answerAdapter;

    @Override
    protected void init() {
        id=getIntent().getIntExtra("id",id);
        flag=getIntent().getIntExtra("flag",flag);
        imageList=new ArrayList<>();
        answerList=new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host_detail;
    }

    @Override
    protected void initAfterSetContentView() {
        final HotDetailActivity activity=this;
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        //flag为1时才显示添加意见按钮
        if(flag==1){
            findViewById(R.id.iv_search).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(mContext,AddDebatActivity.class);
                    intent.putExtra("id",id);
                    // Request code 100 is sent, but the result handler checks only resultCode.
                    activity.startActivityForResult(intent,100);
                }
            });
        }else{
            findViewById(R.id.iv_search).setVisibility(View.GONE);
        }
        initViews();
        getData();
    }

    private void initViews() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_desc=(TextView)findViewById(R.id.tv_desc);
        tv_desc_=(TextView)findViewById(R.id.tv_desc_);
        tv_features=(TextView)findViewById(R.id.tv_features);
        tv_basis=(TextView)findViewById(R.id.tv_basis);
        tv_person=(TextView)findViewById(R.id.tv_person);
        tv_expert=(TextView)findViewById(R.id.tv_expert);

        list_image=(RecyclerView)findViewById(R.id.list_image);
        // Four file thumbnails per row.
        list_image.setLayoutManager(new GridLayoutManager(HotDetailActivity.this, 4));
        fileAdapter = new FileAdapter(mActivity, imageList);
        list_image.setAdapter(fileAdapter);

        rv_list=(RecyclerView)findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        answerAdapter=new AnswerAdapter(mContext,answerList);
        rv_list.setAdapter(answerAdapter);
    }

    private void getData() {
        Map<String,String> param=new HashMap<>();
        param.put("id",String.valueOf(id));
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.post(mContext, UrlCollection.problemDoubtInfo(), param, HotDetailModel.class, new HttpUtils.ResultCallback<HotDetailModel>() {
            @Override
            public void onSuccess(HotDetailModel hotDetailModel) {
                // Only the first element of data is used; a missing or empty array leaves every
                // view as the layout defines it.
                if(hotDetailModel.getData()!=null&&hotDetailModel.getData().size()>0){
                    tv_title.setText(hotDetailModel.getData().get(0).getTitle());
                    if(TextUtils.isEmpty(hotDetailModel.getData().get(0).getDescrContent())){
                        tv_desc.setVisibility(View.GONE);
                    }else{
                        // Server text may contain HTML entities. For example, "&amp;" is shown as
                        // "&".
                        tv_desc.setText(StringEscapeUtils.unescapeHtml(hotDetailModel.getData().get(0).getDescrContent()));
                    }
                    // Each optional field hides its view when empty. Otherwise it gets a label
                    // prefix plus the same HTML unescaping as the main description.
                    if(TextUtils.isEmpty(hotDetailModel.getData().get(0).getDescr())){
                        tv_desc_.setVisibility(View.GONE);
                    }else{
                        tv_desc_.setText("描述：" + StringEscapeUtils.unescapeHtml(hotDetailModel.getData().get(0).getDescr()));
                    }
                    if(TextUtils.isEmpty(hotDetailModel.getData().get(0).getFeatures())){
                        tv_features.setVisibility(View.GONE);
                    }else{
                        tv_features.setText("特征：" + StringEscapeUtils.unescapeHtml(hotDetailModel.getData().get(0).getFeatures()));
                    }
                    if(TextUtils.isEmpty(hotDetailModel.getData().get(0).getProblemBasis())){
                        tv_basis.setVisibility(View.GONE);
                    }else{
                        tv_basis.setText("依据：" + StringEscapeUtils.unescapeHtml(hotDetailModel.getData().get(0).getProblemBasis()));
                    }
                    // createTime is taken as epoch milliseconds and formatted in the device's time
                    // zone.
                    tv_person.setText(TimeUtils.millis2String(hotDetailModel.getData().get(0).getCreateTime(), "yyyy-MM-dd HH:mm:ss")+"  来自："+hotDetailModel.getData().get(0).getTrueName());

                    tv_expert.setText("解答团队："+hotDetailModel.getData().get(0).getExpertNames());

                    // addAll appends, which is why onActivityResult clears both lists first;
                    // without that, each reload would repeat every file and reply.
                    imageList.addAll(hotDetailModel.getData().get(0).getFiles());
                    answerList.addAll(hotDetailModel.getData().get(0).getDebats());
                    fileAdapter.notifyDataSetChanged();
                    answerAdapter.notifyDataSetChanged();
                }
            }

            // A failed request keeps what was shown before, or empty lists after a reload that
            // cleared them.
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity with RESULT_OK triggers the reload, whatever its requestCode.
        if(resultCode==RESULT_OK){
            imageList.clear();
            answerList.clear();
           getData();
        }
    }

    /**
     * Binds each HotDetailModel.Debat to an item_debat_list row showing author, reply text and
     * time.
     */
    private class AnswerAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<HotDetailModel.Debat> list;

        public AnswerAdapter(Context context, List<HotDetailModel.Debat> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent the item root's layout_width and layout_height are not applied,
            // and the RecyclerView gives it default params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_debat_list,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            HotDetailModel.Debat check = list.get(position);
            viewHolder.tv_name.setText(check.getTrueName()+"：");

            viewHolder.tv_desc.setText(check.getReply());

            viewHolder.tv_time.setText(TimeUtils.millis2String(check.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        @Override
        public int getItemCount() {
            // Counts answerList, the same object passed in as list, so the count and list.get read
            // the same data.
            return answerList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_desc,tv_time;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }

    }
}
