/*
 * Shows sign-off information for a record. The list of MiitFile entries arrives in the "miitFile"
 * serializable intent extra and, when it is not empty, is shown in rv_list through the nested
 * SignAdapter. Each row shows the unit name. If the entry has a file URL, the row also loads the
 * signature image from the base URL plus that path. An entry with no URL gets a suffix marking it
 * as confirmed by the system, and its image is hidden.
 */
package com.galvalor.tong.Activity.quality;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.List;

public class SignMessageActivity extends BaseActivity
{
    private TitleBuilder titleBuilder;
    private TextView text_build, text_checkperson;
    private ImageView image_sign;
    private List<MonRecordModel.DataBean.MiitFile> miitFiles;
    private List<AddCheckEchoModel.Unit> confirmUnits;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("签字信息").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        text_build = findViewById(R.id.build_name);
        // Raw cast of the serialized extra; if the extra is missing or the list is empty, no
        // adapter is attached and the screen shows no rows.
        miitFiles = (List) getIntent().getSerializableExtra("miitFile");

        if (miitFiles != null && miitFiles.size() > 0)
        {
            SignAdapter signAdapter = new SignAdapter(mContext, miitFiles);
            RecyclerView recyclerView = findViewById(R.id.rv_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(signAdapter);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_signmessage;
    }

    /**
     * Binds one MiitFile per row; it is given the list from the intent directly and reads it on
     * each bind.
     */
    public static class SignAdapter extends RecyclerView.Adapter
    {
        private List<MonRecordModel.DataBean.MiitFile> unitList;
        private Context context;

        public SignAdapter(Context context, List<MonRecordModel.DataBean.MiitFile> unitList)
        {
            this.context = context;
            this.unitList = unitList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {

            // The row is inflated with no parent.
            View v = LayoutInflater.from(context).inflate(R.layout.item_sign_message, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            ViewHolder myHolder = (ViewHolder) holder;
            MonRecordModel.DataBean.MiitFile confirmUnit = unitList.get(position);
            // A null or empty file URL means no signature image: the unit name gets the
            // automatic-confirmation suffix and the image view is hidden. Both branches set
            // visibility, so recycled rows never keep the state of an earlier row.
            if (TextUtils.isEmpty(confirmUnit.getFileUrl()))
            {
                myHolder.tv_build_name.setText(confirmUnit.getUnitName() + "（系统自动确认）");
                myHolder.iv_sign_image.setVisibility(View.GONE);
            } else
            {
                myHolder.tv_build_name.setText(confirmUnit.getUnitName());
                myHolder.iv_sign_image.setVisibility(View.VISIBLE);
                // The image address is the base URL from UrlCollection.getBaseUrl1() joined
                // directly to the entry's relative file path, with no separator added.
                GlideUtils.loadImage(myHolder.iv_sign_image, UrlCollection.getBaseUrl1() + confirmUnit.getFileUrl());
            }
        }

        @Override
        public int getItemCount()
        {
            // unitList must not be null; the activity creates this adapter only with a non-empty
            // list.
            return unitList.size();
        }

        /**
         * Holds the name label and signature image of one row, so binding does not look them up
         * again.
         */
        static class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView tv_build_name;
            ImageView iv_sign_image;


            public ViewHolder(View itemView)
            {
                super(itemView);
                tv_build_name = itemView.findViewById(R.id.tv_build_name);
                iv_sign_image = itemView.findViewById(R.id.iv_sign_image);
            }
        }
    }
}
