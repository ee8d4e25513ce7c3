/*
 * Shows the subprojects of a project passed in the intent as "dataBeans", taken straight from that
 * serialized object rather than fetched. Deleting a row asks for confirmation and then calls the
 * server through SonlistHttp. The title bar shows an add button only when the add permission is
 * granted and modify is true. That button opens EditSonActivity with the project id and
 * coordinates, taken from "databean" when it is present and from "dataBeans" otherwise. The
 * adapter gets this activity as its ClickListener, and delete taps come back through clicklisnter.
 */
package com.galvalor.tong.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.quality.EditSonActivity;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Http.SonlistHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ExamDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OffLineSonListActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener {
    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    private OffLineSonListAdapter sonListAdapter;
    private int current = 1;
    private List<SonlistModel.DataBean> list = new ArrayList<>();
    private QuaListModel.DataBean dataBean;
    private String userid, token;
    /**
     * Defaults to true when the extra is absent; it decides both the add button and whether the
     * adapter shows each row's action area.
     */
    private boolean modify;
    private SmartRefreshLayout smartRefreshLayout;
    private OffLineCheckTaskModel.Project dataBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sonlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Read before the title bar is built, because it decides whether the add button is set up.
        modify = getIntent().getBooleanExtra("modify", true);
        titleBuilder = new TitleBuilder(this);
        if (Permission.Tong_Monitoring_Items_Add_Subproject(mContext) && modify) {
            titleBuilder.setTitleText("子项目列表").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.add)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only on a tap after onCreate has finished, so both project objects read
                    // here have already been taken from the intent. When both are present,
                    // "databean" wins.
                    Intent intent = new Intent(mContext, EditSonActivity.class);
                    intent.putExtra("tag", "add");
                    if (dataBean != null) {
                        intent.putExtra("projectId", dataBean.getId() + "");
                        intent.putExtra("projectLat", dataBean.getProjectLat() + "");
                        intent.putExtra("projectLng", dataBean.getProjectLng() + "");
                    } else {
                        intent.putExtra("projectId", dataBeans.getId() + "");
                        intent.putExtra("projectLat", dataBeans.getProjectLat() + "");
                        intent.putExtra("projectLng", dataBeans.getProjectLng() + "");
                    }
                    mContext.startActivity(intent);
                }
            });
        } else {
            titleBuilder.setTitleText("子项目列表").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
        // The "dataBeans" extra is required, since loadData reads its subprojects without a null
        // check.
        dataBeans = (OffLineCheckTaskModel.Project) getIntent().getSerializableExtra("dataBeans");

        recyclerView = findViewById(R.id.sonlist_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        dataBean = (QuaListModel.DataBean) getIntent().getSerializableExtra("databean");
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");
        smartRefreshLayout = findViewById(R.id.sonlist_smartlayout);
        // Pull-to-refresh is off because the rows come only from the intent and there is nothing
        // to reload.
        smartRefreshLayout.setEnableRefresh(false);
        sonListAdapter = new OffLineSonListAdapter(this, list);
        sonListAdapter.setClickListener(this);
        sonListAdapter.setModify(modify);
        recyclerView.setAdapter(sonListAdapter);
        loadData();
    }

    private void loadData() {
        // addAll appends, so this relies on being called once while the list is still empty; a
        // second call would show every subproject twice.
        list.addAll(dataBeans.getSubprojects());
        // The empty-state view ll_no appears only when the project has no subprojects.
        if (list.size() > 0) {
            findViewById(R.id.ll_no).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        }

        sonListAdapter.notifyDataSetChanged();

    }

    @Override
    public void clicklisnter(int type, final int position) {
        ExamDialog examDialog = new ExamDialog(this);
        examDialog.show();
        examDialog.setListener(new Listener() {
            @Override
            public void click(int type) {
                new SonlistHttp() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void ondelsonlist(SignModel signModel) {
                        super.ondelsonlist(signModel);
                        if (signModel.getCode() == 0) {
                            // Removes only the local row at the captured position; the subprojects
                            // held in dataBeans stay unchanged.
                            list.remove(position);
                            sonListAdapter.notifyDataSetChanged();
                        } else if (signModel.getCode() == 401) {
                            logout();
                        } else {
                            onFail(signModel.getMessage());
                        }
                    }
                }.delsonlist(list.get(position).getId() + "", userid, token);
            }
        });
        // A type above 0 picks the warning that the subproject already has check records.
        if (list.get(position).getType() > 0) {
            examDialog.setcontent("所选子项目已有检查记录，确定清除吗？");
        } else {
            examDialog.setcontent("确定删除所选子项目吗?");
        }

    }
}
