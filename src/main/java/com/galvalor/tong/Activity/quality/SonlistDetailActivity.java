/*
 * Read-only detail screen for one subproject, named by the "dataBean" extra. onCreate builds a
 * header holding a field container, a hidden choose button and a list section, gives it to the
 * adapter, then calls loadData. loadData fetches the subproject with EditsonHttp behind a loading
 * dialog. On code 0 each returned field becomes one inflated label row inside the header, and the
 * auxiliary user, if present, becomes the adapter's single item. When there is no auxiliary user,
 * the list section is hidden.
 */
package com.galvalor.tong.Activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.EditSonAdapter;
import com.galvalor.tong.Http.EditsonHttp;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.picker.AddressPicker;

import java.util.ArrayList;
import java.util.List;

public class SonlistDetailActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    /**
     * Adapter data, filled by loadData with at most the one auxiliary user from the reply.
     */
    private List<EditSonModel.DataBean.AuxiliaryUserBean> auxilist=new ArrayList<>();
    private EditSonAdapter editSonAdapter;
    private LinearLayout layout_header;
    private SonlistModel.DataBean dataBean;
    private String userid;
    private String token;
    private LoadingDialog loadingDialog;
    private TextView text_choose;
    private RelativeLayout rl_list;
    private EditSonModel.DataBean dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("子项目详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        loadingDialog=new LoadingDialog(mContext);

        recyclerView=findViewById(R.id.sonlistdetail_recycleview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);



        // Inflated without a parent and set as the adapter header, so rows added to layout_header
        // later show inside the adapter's header.
        View headerview= LayoutInflater.from(this).inflate(R.layout.header_editson,null,false);
        layout_header=headerview.findViewById(R.id.header_editsonlayout);
        text_choose=headerview.findViewById(R.id.editson_choose);
        rl_list = headerview.findViewById(R.id.rl_list);

        dataBean= (SonlistModel.DataBean) getIntent().getSerializableExtra("dataBean");
        userid= ConfigUtils.getString(this,"userId");
        token=ConfigUtils.getString(this,"token");

        editSonAdapter=new EditSonAdapter(this,auxilist);
        editSonAdapter.setHeaderView(headerview);
        recyclerView.setAdapter(editSonAdapter);
        // The choose button stays hidden; its listener would start AuxiListActivity for a result
        // with request code 1.
        text_choose.setVisibility(View.GONE);
        text_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SonlistDetailActivity.this,AuxiListActivity.class);
                startActivityForResult(intent,1);
            }
        });
        // Called last because the reply callback writes into layout_header, rl_list and auxilist,
        // which must exist by then.
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sonlistdetail;
    }

    private void loadData() {
        loadingDialog.show();
        // The request is keyed by the subproject id turned into a string.
        new EditsonHttp(dataBean.getId()+"",userid,token){
            @Override
            public void oneditson(EditSonModel model) {
                super.oneditson(model);
                // Only code 0 updates the views; other codes just close the dialog and show no
                // message.
                if (model.getCode()==0){
                    dataBeans=model.getData();
                    EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUser = dataBeans.getAuxiliaryUser();

                    EditSonModel.DataBean.MiitSubprojectBean miitSubproject = dataBeans.getMiitSubproject();
                    List<EditSonModel.DataBean.FieldsBean> fields = dataBeans.getFields();
                    // Fields are rendered in reply order, and the counter i decides where each
                    // row's value comes from.
                    if (fields!=null&&fields.size()>0){
                        int i = 0;
                        for (EditSonModel.DataBean.FieldsBean bean:fields){
                            View headerview= LayoutInflater.from(SonlistDetailActivity.this).inflate(R.layout.header_itemsonedit,null,false);
                            TextView itemson_sonname=headerview.findViewById(R.id.itemson_sonname);
                            TextView xing=headerview.findViewById(R.id.itemson_xing);
                            EditText itemson_sonedit=headerview.findViewById(R.id.itemson_sonedit);
                            itemson_sonname.setText(bean.getPropertyName()+":");
                            // The edit box is hidden because this screen shows each value as text
                            // appended to the label.
                            itemson_sonedit.setVisibility(View.GONE);
                            // Values are filled in only when there are at least three fields; with
                            // fewer, each row shows just the property name and colon.
                            if (fields.size()>=3){
                                // The first three rows take their values from miitSubproject
                                // rather than from the field. For example, five fields show
                                // project name, location, address, then the datavalue of fields
                                // four and five.
                                if (i == 0){
                                    itemson_sonname.setText(StringUtils.getText(itemson_sonname.getText().toString(),TextUtils.isEmpty(miitSubproject.getProjectName())?"暂无":miitSubproject.getProjectName()));
                                }else if (i == 1){
                                    // Location goes through AddressPicker.getAddressString before
                                    // display; an empty location shows the fallback string
                                    // instead.
                                    itemson_sonname.setText(StringUtils.getText(itemson_sonname.getText().toString(),TextUtils.isEmpty(miitSubproject.getLocation())?"暂无": new AddressPicker(SonlistDetailActivity.this).getAddressString(miitSubproject.getLocation())));
                                }else if (i == 2){
                                    itemson_sonname.setText(StringUtils.getText(itemson_sonname.getText().toString(),TextUtils.isEmpty(miitSubproject.getAddress())?"暂无":miitSubproject.getAddress()));
                                }else if (bean.getPropertyType() == 7){
                                    // From the fourth field on, property type 7 gets the same
                                    // address conversion, and other types show datavalue as it is.
                                    itemson_sonname.setText(StringUtils.getText(itemson_sonname.getText().toString(),TextUtils.isEmpty(bean.getDatavalue())?"暂无": new AddressPicker(SonlistDetailActivity.this).getAddressString(bean.getDatavalue())));
                                }else {
                                    itemson_sonname.setText(StringUtils.getText(itemson_sonname.getText().toString(),TextUtils.isEmpty(bean.getDatavalue())?"暂无":bean.getDatavalue()));
                                }
                            }
                            // Each row is added to the header container in the same order as the
                            // fields.
                            layout_header.addView(headerview);
                            i++;
                        }
                    }

                    // The auxiliary user becomes the only list item; without one, the header's
                    // list section is hidden.
                    if (auxiliaryUser!=null){
                        auxilist.add(auxiliaryUser);
                    }else {
                        rl_list.setVisibility(View.GONE);
                    }

                    editSonAdapter.notifyDataSetChanged();

                }
                // Dismissed whatever the code, so the dialog closes after every reply as well as
                // after onFail.
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                ToastUtil.show(s);
                loadingDialog.dismiss();
            }
        }.execute();
    }
}
