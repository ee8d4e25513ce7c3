/*
 * Shows the signed-in user's messages in a pull-to-refresh list that pages through the server
 * using the current counter. A pull down resets to page 1 and clears beans, a pull up asks for the
 * next page, and each successful response appends its rows to beans. Tapping a row routes by the
 * row's menuIden: to a status check with CheckStatusHttp, straight to a notice screen, to a video
 * room join, or to a plain detail screen. A long press opens a confirm popup whose yes button
 * deletes that message on the server and then from beans. userid and token are read once in init
 * and reused for the video request, while the other requests read them from ConfigUtils again.
 */
package com.galvalor.tong.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.PuttedForward.AddCaseActivity;
import com.galvalor.tong.Activity.QualityManagement.QualityRectificationNoticeActivity;
import com.galvalor.tong.Activity.RoutineJianDu.TheRectificationNoticeActivity;
import com.galvalor.tong.Activity.trtc.GetVideoHttp;
import com.galvalor.tong.Adapter.MessageAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.CheckStatusHttp;
import com.galvalor.tong.Http.GetUserMessageDelHttp;
import com.galvalor.tong.Http.GetUserMessageJobHttp;
import com.galvalor.tong.Http.VideoHttp;
import com.galvalor.tong.Model.GetUserMessageJobModel;
import com.galvalor.tong.Model.ParameterModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.VideoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

/**
 *  消息列表
 */

public class MessageListActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private PullToRefreshListView refresh_lv;
    private Context mContext;
    private MessageAdapter messageAdapter;
    /**
     * Page number sent with each list request. It starts at 1, a pull down resets it to 1, a pull
     * up raises it by one, and a failed request lowers it by one if it is above 1.
     */
    private int current = 1;
    private LinearLayout rl_no;
    /**
     * Read once in init; the video room check uses these, while the other requests fetch the
     * stored values again.
     */
    private String userid, token;
    /**
     * Set by the checkStatus callbacks: true when the check succeeds, false when it fails.
     */
    private Boolean status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void init() {
        super.init();
        // Binds views and reads the stored user id and token from ConfigUtils.
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        rl_no=findViewById(R.id.rl_no);
        refresh_lv = findViewById(R.id.mListView);
        userid = ConfigUtils.getString(mContext, "userId");
        token = ConfigUtils.getString(mContext, "token");
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("消息列表")
                .setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(AddCaseActivity.class);
                    }
                });
        refresh_lv = findViewById(R.id.mListView);
        // BOTH mode lets the list be pulled from the top to reload and from the bottom to load the
        // next page.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) affects only the top indicator; the (false, true)
        // call below affects only the bottom one.
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        // The first load runs with current = 1, so beans starts from the first page.
        getUserMessage();
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing beans and notifying before the request keeps old rows from mixing with
                // the reloaded page 1.
                current = 1;
                beans.clear();
                if (messageAdapter != null) messageAdapter.notifyDataSetChanged();
                getUserMessage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page's rows are appended to beans on success, and onFail undoes this
                // increment.
                current ++;
                getUserMessage();
            }
        });
    }

    /**
     * Backing list shared with MessageAdapter. Responses append to it, a pull down clears it,
     * deletes remove from it, and the click handlers index into it.
     */
    private ArrayList<GetUserMessageJobModel.Bean> beans=new ArrayList<>();
    //获取消息数据
    private void getUserMessage() {
        // Sends the value of UrlCollection.isLimit() as text, the user id, the token and the
        // current page; the outcome arrives in one of the callbacks below.
        new GetUserMessageJobHttp(mContext, UrlCollection.isLimit()+"",ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),current+""){
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetUserMessageJobModel model) {
                super.onSucess(model);
                // Stops the spinner at whichever end started the refresh, before the rows are
                // added.
                refresh_lv.onRefreshComplete();
                // Rows are appended in server order, so page 2's rows follow page 1's in beans.
                for (int i = 0; i <model.getData().size() ; i++) {
                    beans.add(model.getData().get(i));
                }
                // The adapter is built over the beans list on the first response and notified
                // on later ones.
                if (messageAdapter == null) {
                    messageAdapter = new MessageAdapter(mContext,beans);
                    refresh_lv.setAdapter(messageAdapter);
                } else {
                    messageAdapter.notifyDataSetChanged();
                }
                // The listeners are set again on each response, each replacing the previous one.
                // They read beans at click time, so they see the latest rows.
                refresh_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // position - 1 maps the list row to beans because the pull-to-refresh
                        // ListView puts its header first; for example, row 1 is beans[0].
                        showpopwindowkf(beans.get(position-1).getId()+"");
                        return true;
                    }
                });
                refresh_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DLog.i("1111","--->"+beans.get(position-1).getMenuIden());
                        // to_do, to_audit and no_pass go through checkStatus with qualityTestId
                        // parsed from the JSON parameter; pass opens the notice screen directly;
                        // video_notice joins a call; any other value opens MessageDetailActivity.
                        if (beans.get(position-1).getMenuIden().equals("10044_to_do")){
                            DLog.i("1111","--->"+beans.get(position-1).getParameter()+"  "+beans.get(position-1).getMenuIden());
                            ParameterModel model=new Gson().fromJson(beans.get(position-1).getParameter(),ParameterModel.class);
                            // Both the raw parameter JSON and the parsed qualityTestId are passed,
                            // because checkStatus sends the former to the server and puts the
                            // latter in the Intent.
                            checkStatus(beans.get(position-1).getMenuIden(),beans.get(position-1).getParameter(),model.getQualityTestId()+"");
                        }else if (beans.get(position-1).getMenuIden().equals("10044_to_audit")){
                            ParameterModel model=new Gson().fromJson(beans.get(position-1).getParameter(),ParameterModel.class);
                            checkStatus(beans.get(position-1).getMenuIden(),beans.get(position-1).getParameter(),model.getQualityTestId()+"");
                        }else if (beans.get(position-1).getMenuIden().equals("10044_pass")){
                            DLog.i("3333","--->");
                            ParameterModel model=new Gson().fromJson(beans.get(position-1).getParameter(),ParameterModel.class);
                            // No status check is made for this code; the notice screen opens
                            // directly with flag 6.
                            Intent intent=new Intent(mContext, QualityRectificationNoticeActivity.class);
                            intent.putExtra("id",model.getQualityTestId()+"");
                            intent.putExtra("type","2");
                            intent.putExtra("isProblem",1);
                            intent.putExtra("flag",6);
                            startActivity(intent);
                        }else if (beans.get(position-1).getMenuIden().equals("10044_no_pass")){
                            DLog.i("4444","--->");
                            ParameterModel model=new Gson().fromJson(beans.get(position-1).getParameter(),ParameterModel.class);
                            checkStatus(beans.get(position-1).getMenuIden(),beans.get(position-1).getParameter(),model.getQualityTestId()+"");
                        } else if(beans.get(position-1).getMenuIden().equals("video_notice")){
                            // The server is asked whether the room exists before joining. Code 0
                            // fetches the user's signature and joins, 401 logs out, and any other
                            // code shows the server message.
                            VideoModel videoModel=new Gson().fromJson(beans.get(position-1).getParameter(),VideoModel.class);
                            new VideoHttp() {
                                @Override
                                public void onexits(SignModel model) {
                                    super.onexits(model);
                                    if (model.getCode()==0){
                                        // The room id, caller name, avatar URL and caller id all
                                        // come from the parameter JSON parsed into videoModel.
                                        new GetVideoHttp(MessageListActivity.this,ConfigUtils.getString(MessageListActivity.this,"userId"),ConfigUtils.getString(MessageListActivity.this,"token"),videoModel.getRoomId()+"",videoModel.getFromName(),videoModel.getHeadUrl(),videoModel.getUserId()).execute();
                                    }else if (model.getCode()==401){
                                        logout();
                                    }else {
                                        // Routed through this object's onFail so the server
                                        // message appears as a toast.
                                        onFail(model.getMessage());
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    super.onFail(error);
                                    ToastUtil.show(error);
                                }
                            }.exisitroom(userid,token,videoModel.getUserId()+"",videoModel.getRoomId());
                        } else {
                            // Fallback for any other menuIden; only the content text is handed to
                            // the detail screen.
                            Intent intent = new Intent(mContext, MessageDetailActivity.class);
                            intent.putExtra("content", beans.get(position-1).getContent());
                            startActivity(intent);
                        }
                    }
                });
                // rl_no is shown only when beans is still empty after this response, for example
                // an empty first page. An empty later page with earlier rows kept leaves it
                // hidden.
                if (beans.size()==0){
                    rl_no.setVisibility(View.VISIBLE);
                }else {
                    rl_no.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // Undoes the pull-up increment so a retry asks for the same page; page 1 is never
                // lowered to 0.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
            }
        }.execute();
    }

    //删除确认弹窗
    private void showpopwindowkf(String id) {
        // Builds a focusable popup centred on root_layout and dims the window to alpha 0.3. Yes
        // deletes and closes, no only closes, and either way onDismiss restores full alpha.
        final View popupView = LayoutInflater.from(this).inflate(R.layout.item_delete_popwindow, null, false);
        TextView tv_content=popupView.findViewById(R.id.tv_content);
        TextView tv_yes=popupView.findViewById(R.id.tv_yes);
        TextView tv_no =popupView.findViewById(R.id.tv_no);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        darkenBackgroud(0.3f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DLog.i("yes","--->");
                // The delete request starts before the popup closes; the row leaves the list only
                // when the server reports success.
                getUserMessageDel(id);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Runs on every dismissal, so the yes and no paths both undo the dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }
    /**
     * Sets the activity window's alpha: 0.3 dims it behind the popup and 1 restores it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
    //删除消息
    private void getUserMessageDel(String id) {
        // Asks the server to delete message id; rows are removed from beans and the adapter is
        // notified only in onSucess.
        new GetUserMessageDelHttp(mContext, id,ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token")){
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                for (int i = 0; i <beans.size() ; i++) {
                    // Ids are compared as text because the popup passed the id as a string.
                    if ((beans.get(i).getId()+"").equals(id)){
                        beans.remove(i);
                    }
                }
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Asks CheckStatusHttp about the item given by menuIden and parameter. On success it opens the
     * screen for that code; on failure it only sets status to false. The request runs through
     * execute and reports in the callbacks, so the returned true does not reflect the check.
     */
    private Boolean checkStatus(String menuIden,String parameter,String id) {
        new CheckStatusHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),menuIden,parameter) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                status=true;
                // The flag differs by code: 1 for to_do, 7 for to_audit and 5 for no_pass, each
                // with type "2" and isProblem 1.
                if (menuIden.equals("10044_to_do")){
                    Intent intent=new Intent(mContext, QualityRectificationNoticeActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type","2");
                    intent.putExtra("isProblem",1);
                    intent.putExtra("flag",1);
                    startActivity(intent);
                }else if (menuIden.equals("10044_to_audit")){
                    ParameterModel model=new Gson().fromJson(parameter,ParameterModel.class);
                    Intent intent=new Intent(mContext, TheRectificationNoticeActivity.class);
                    intent.putExtra("id",id);
                    // auditId from the parameter JSON is saved in ConfigUtils under "auditId"
                    // rather than put in the Intent.
                    ConfigUtils.setString(mContext, "auditId", model.getAuditId()+"");
                    intent.putExtra("type","2");
                    intent.putExtra("isProblem",1);
                    intent.putExtra("flag",7);
                    startActivity(intent);
                }else if (menuIden.equals("10044_no_pass")){
                    Intent intent=new Intent(mContext, QualityRectificationNoticeActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type","2");
                    intent.putExtra("isProblem",1);
                    intent.putExtra("flag",5);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                status=false;
            }
        }.execute();
        return true;
    }
}
