/*
 * Shows a list of units fetched from the server and returns the one the user taps to the activity
 * that opened this screen. onCreate builds the header, sends the admin-list request and installs
 * the row listener. The response callback stores the model in a field, and the click handler later
 * reads that field, so each tap resolves against the same list the adapter was built from. The
 * chosen unit goes back as a serialized "belong" extra with result code 2.
 */
package com.galvalor.tong.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.BelongAdapter;
import com.galvalor.tong.Http.GetMessageHttp;
import com.galvalor.tong.Model.BelongModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

public class BelongActivity extends BaseActivity {
    private TitleBuilder titleBuilder;//自定义头部
    private ListView listView;
    private BelongAdapter belongAdapter;
    private BelongModel belongModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_belong;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        listView = (ListView) findViewById(R.id.belong_listview);
        //自定义头部
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("选择通管局").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // Only a response with code 0 fills the list and sets the belongModel field. Code 401
        // calls onlogout, and any other code leaves the list empty.
        new GetMessageHttp(){
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onadminlist(BelongModel belongModel) {
                super.onadminlist(belongModel);
                if (belongModel.getCode()==0){
                    BelongActivity.this.belongModel=belongModel;
                    belongAdapter=new BelongAdapter(BelongActivity.this, belongModel.getData().getUnitList());
                    listView.setAdapter(belongAdapter);
                }else if (belongModel.getCode()==401){
                    onlogout();
                }
            }
        }.adminlist();

        // Rows exist only after a code-0 response has set belongModel and built the adapter from
        // the same unit list, so position indexes that list directly.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BelongModel.Belong belong= belongModel.getData().getUnitList().get(position);
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("belong",belong);
                intent.putExtras(bundle);
                setResult(2,intent);
                finish();
            }
        });
    }
}
