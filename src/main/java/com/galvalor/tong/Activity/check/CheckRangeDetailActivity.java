/*
 * Read-only detail page for one LevelThree item. Callers use startActivity, which puts the item in
 * the intent under "bean". init reads it back, and initAfterSetContentView copies six of its text
 * fields into labelled views, hiding the unit row when the item's type is 1.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;

public class CheckRangeDetailActivity extends BaseActivity{

    private TextView tv_desc,tv_features,tv_unit,tv_range,tv_type,tv_basis;
    private TitleBuilder titleBuilder;
    private LevelThree levelThree;
    public static void startActivity(Context context, LevelThree levelThree){
        Intent intent = new Intent(context, CheckRangeDetailActivity.class);
        // Read back with getSerializableExtra under the same "bean" key in init.
        intent.putExtra("bean",levelThree);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        // Fills levelThree, which initAfterSetContentView and setData dereference, so it must
        // already be set when they run.
        levelThree = (LevelThree) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void initAfterSetContentView() {
        // Views are looked up first because setData writes to them and would hit null fields
        // otherwise.
        initViews();
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("问题详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // For type 1 the unit row is removed from the layout; tv_unit is still filled by setData
        // but stays hidden.
        if(levelThree.type==1){
            findViewById(R.id.rl_unit).setVisibility(View.GONE);
        }
        setData();

    }

    private void setData() {
        tv_desc.setText(levelThree.descr);
        tv_features.setText(levelThree.features);
        tv_unit.setText(levelThree.typeNames);
        tv_range.setText(levelThree.categoryNames);
        tv_type.setText(levelThree.problemTypeNames);
        tv_basis.setText(levelThree.problemBasis);
    }


    private void initViews() {
        tv_desc = findViewById(R.id.tv_desc);
        tv_features = findViewById(R.id.tv_features);
        tv_unit = findViewById(R.id.tv_unit);
        tv_range = findViewById(R.id.tv_range);
        tv_type = findViewById(R.id.tv_type);
        tv_basis = findViewById(R.id.tv_basis);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_range_detail;
    }
}
