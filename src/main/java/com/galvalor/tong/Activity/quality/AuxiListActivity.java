/*
 * Screen for picking auxiliary staff by searching with a phone number. A tap on tv_search empties
 * the shared list and checks the input for emptiness. If text is present, it posts userId, token
 * and the text to the setEchoUsers URL. Returned AuxiListModel rows are appended to the list that
 * backs AuxiListAdapter, and the ll_no empty view is shown or hidden to match. onCreate sets the
 * content view itself from getLayoutId() and then wires the views.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.AuxiListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AuxiListModel;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description :辅助人员选择
 */
public class AuxiListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_search;
    private EditText et_search;
    /**
     * The adapter is built over this list; every change made here is followed by
     * notifyDataSetChanged so the rows stay in step.
     */
    private ArrayList<EditSonModel.DataBean.AuxiliaryUserBean> list=new ArrayList<>();
    private LinearLayout layout_finish;
  private RecyclerView recyclerView;
    //辅助人员
    private AuxiListAdapter auxiListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        layout_finish = findViewById(R.id.layout_finish);
        // The finish bar from activity_checklist is hidden on this screen.
        layout_finish.setVisibility(View.GONE);
        recyclerView=findViewById(R.id.sonreport_recycleview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        et_search = findViewById(R.id.et_search);
        // The hint asks for 11 digits, but onClick only checks that the text is non-empty; the
        // text is sent as typed.
        et_search.setHint("请输入11位手机号进行搜索");
         tv_search = findViewById(R.id.tv_search);
         tv_search.setOnClickListener(this);
         iv_back = findViewById(R.id.iv_back);
         iv_back.setOnClickListener(this);
        auxiListAdapter=new AuxiListAdapter(this,list);
        recyclerView.setAdapter(auxiListAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checklist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The backing list is cleared on every click, even when the input is empty. The
                // adapter is notified right away, so rows already shown are removed at once.
                list.clear();
                auxiListAdapter.notifyDataSetChanged();
                String search=et_search.getText().toString();
                if (!TextUtils.isEmpty(search)){
                    search(search);
                }else {
                    ToastUtil.show("请输入搜索内容");
                }
                break;
                default:
                    break;
        }
    }

    private void search(String key){
        // Credentials come from ConfigUtils on each search, and the raw search text is sent under
        // the "search" key.
        Map<String, String> map = new HashMap<>();
        map.put("userId", ConfigUtils.getString(mContext, "userId"));
        map.put("token", ConfigUtils.getString(mContext, "token"));
        map.put("search", key);
        // Registers a listener on a new HttpUtils instance whose reund callback logs this screen
        // out; it is set before the post below.
        new HttpUtils().setrefundlistener(new RefundListener() {
            @Override
            public void reund() {
                logout();
            }
        });
        HttpUtils.post(this, UrlCollection.setEchoUsers(), map, AuxiListModel.class, new HttpUtils.ResultCallback<AuxiListModel>() {
            @Override
            public void onSuccess(AuxiListModel response) {
                // Rows are appended only when data is non-null and non-empty. Because the list was
                // cleared before the search, it ends up equal to the response: two rows give a
                // list of size 2 and hide ll_no, while null data leaves size 0 and shows ll_no.
                if (response.getData() != null&&response.getData().size()>0){
                    list.addAll(response.getData());
                    auxiListAdapter.notifyDataSetChanged();
                }
                if (list.size()==0){
                    findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.ll_no).setVisibility(View.GONE);
                }
            }

            // A failed request leaves the list empty, as onClick left it, and does not change
            // ll_no.
            @Override
            public void onFail() {

            }
        });
    }
}
