/*
 * Builds the home screen: a paged grid of feature entries filtered by permissions, a live weather
 * banner driven by the device location, a vertically scrolling strip of message titles, and the
 * user's name and avatar. initView drives everything. It fills the label list through initData,
 * then starts the location client, whose fix calls getWeather, whose asynchronous result arrives
 * in onWeatherLiveSearched and repaints the banner. The labels go to the page menu, where bindView
 * picks an icon for each label and a tap routes through select to the matching activity. The
 * stored user id and token go with the message and profile requests, and a logout reply is passed
 * to the host MainActivity.
 */
package com.galvalor.tong.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.galvalor.tong.Activity.ConstructionLog.ConstructionLogsActivity;
import com.galvalor.tong.Activity.DesignDisclose.DesignDiscloseActivity;
import com.galvalor.tong.Activity.OverEngineering.YinBiGongChengYanShouActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectDataActivity;
import com.galvalor.tong.Activity.PuttedForward.PuttedForwardLogsActivity;
import com.galvalor.tong.Activity.QualityManagement.QualityRecordListActivity;
import com.galvalor.tong.Activity.RandomSupervision.RandomSupervisonLogActivity;
import com.galvalor.tong.Activity.RoutineJianDu.JianDuLogsActivity;
import com.galvalor.tong.Activity.SafeCheck.SafeCheckActivity;
import com.galvalor.tong.Activity.Standard.StandardListActivity;
import com.galvalor.tong.Activity.SupervisionLog.SupervisionLogActivity;
import com.galvalor.tong.Activity.SupervisionRecord.SupervisionRecordActivity;
import com.galvalor.tong.Activity.check.CheckListActivity;
import com.galvalor.tong.Activity.discussion.HotListActivity;
import com.galvalor.tong.Activity.personal.MessageListActivity;
import com.galvalor.tong.Activity.qualifications.QualificationsActivity;
import com.galvalor.tong.Activity.quality.QualityProjectActivity;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSysUserHttp;
import com.galvalor.tong.Http.GetUserMessageJobHttp;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.GetSysUserModel;
import com.galvalor.tong.Model.GetUserMessageJobModel;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.OSUtil;
import com.galvalor.tong.Utils.VerticalTextView;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the weather listener, so every search started in getWeather reports back to
 * onWeatherLiveSearched or onWeatherForecastSearched on this instance.
 */
public class HomeFragment extends Base2Fragment implements WeatherSearch.OnWeatherSearchListener {


    /**
     * Replaced on every location fix, so they only ever hold the most recent query and searcher.
     */
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;

    /**
     * Menu labels in display order; initData fills it and the page menu reads it, and the label
     * text doubles as the key for both the icon choice and the navigation target.
     */
    private List<String> stname=new ArrayList<>();
    private TextView tv_temp,tv_weather,tv_city,tv_home_name;
    private VerticalTextView tv_message;
    private PageMenuLayout pageRecyclerView;


    private ImageView iv_home_head,pageIndicatorView;

    private int total;
    /**
     * Created in initView and released and set to null in onDestroyView, so it exists only while
     * the view does.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private LocalWeatherLive weatherlive;
    private TextView text_history;
    private RelativeLayout rl_all,rl_weather;
    /**
     * The host activity saved in onAttach; it supplies the screen width, the stored credentials
     * and the logout target.
     */
    private Activity activity;
    private View.OnClickListener onUserClick;
    private String userId,token;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Later code casts this to MainActivity when the server reports a logout, so the fragment
        // must be hosted by MainActivity or that cast throws ClassCastException.
        this.activity=activity;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        tv_temp=(TextView)view.findViewById(R.id.tv_temp);
        tv_weather=(TextView) view.findViewById(R.id.tv_weather);
        tv_city=(TextView)view.findViewById(R.id.tv_city);
        // Must run before setPageDatas below, which reads stname; called any later, the menu would
        // be built from an empty list.
        initData();

        //获取定位信息
        mlocationClient = new AMapLocationClient(mContext);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.setLocationListener(mAMapLocationListener);
        // Results arrive asynchronously in mAMapLocationListener; each successful fix triggers a
        // new weather search.
        mlocationClient.startLocation();
        rl_weather=(RelativeLayout)view.findViewById(R.id.rl_weather);

        pageRecyclerView = (PageMenuLayout) view.findViewById(R.id.pagemenu);
        pageIndicatorView = (ImageView) view.findViewById(R.id.indicator);
        pageIndicatorView.setBackgroundResource(R.drawable.presence_online);
        // The creator supplies three things: the item layout, a holder that binds each label, and
        // the click routing in select.
        pageRecyclerView.setPageDatas(stname, new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<String>(itemView) {

                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;

                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.item_workgrid_name_tv);
                        // Each cell's height is a quarter of the screen width, e.g. 1080 px wide
                        // gives 270 px tall cells.
                        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (OSUtil.getScreenWidth(activity)/4f)));
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final String data, int position) {

                        // The exact label string picks the icon; a label that matches none of the
                        // branches leaves the icon view as it was.
                        entranceNameTextView.setText(data);
                        if (data.equals("施工日志")){
                            entranceIconImageView.setImageResource(R.mipmap.constructionlog);
                        }else if (data.equals("监理日志")){
                            entranceIconImageView.setImageResource(R.mipmap.supervisionlog);
                        }else if (data.equals("监理记录")){
                            entranceIconImageView.setImageResource(R.mipmap.supervisionrecord);
                        }else if (data.equals("例行监督")){
                            entranceIconImageView.setImageResource(R.mipmap.monitoring);
                        }else if (data.equals("随机监督")){
                            entranceIconImageView.setImageResource(R.mipmap.randomcheck);
                        }else if (data.equals("质量管理")){
                            entranceIconImageView.setImageResource(R.mipmap.management);
                        }else if (data.equals("隐蔽工程验收")){
                            entranceIconImageView.setImageResource(R.mipmap.acceptance);
                        }else if (data.equals("工程资料")){
                            entranceIconImageView.setImageResource(R.mipmap.icon_project_data);
                        }else if (data.equals("安全生产检查")){
                            entranceIconImageView.setImageResource(R.mipmap.icon_safe_check);
                        }else if (data.equals("设计交底")){
                            entranceIconImageView.setImageResource(R.mipmap.icon_design_discolse);
                        }else if (data.equals("质监项目")){
                            entranceIconImageView.setImageResource(R.mipmap.check_project);
                        }else if (data.equals("质监检查")){
                            entranceIconImageView.setImageResource(R.mipmap.pro_check);
                        }else if (data.equals("资质查询")){
                            entranceIconImageView.setImageResource(R.mipmap.zizhichaxun);
                        }
                        // The listener captures the final data label, so a tap always opens the
                        // page for the label bound at that position.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                               select(data);
                            }
                        });
                    }
                };
            }

            // Maps a label to its activity through exact string matches; a label with no branch
            // does nothing when tapped.
            private void select(String name) {
                if (name.equals("施工日志")){
                    mContext.startActivity(new Intent(mContext, ConstructionLogsActivity.class));
                }else if (name.equals("监理日志")){
                    mContext.startActivity(new Intent(mContext, SupervisionLogActivity.class));
                }else if (name.equals("监理记录")) {
                    mContext.startActivity(new Intent(mContext, SupervisionRecordActivity.class));
                }else if (name.equals("例行监督")){
                    mContext.startActivity(new Intent(mContext, JianDuLogsActivity.class));
                }else if (name.equals("随机监督")){
                    mContext.startActivity(new Intent(mContext, RandomSupervisonLogActivity.class));
                }else if (name.equals("质量管理")){
                    mContext.startActivity(new Intent(mContext, QualityRecordListActivity.class));
                }else if (name.equals("隐蔽工程验收")){
                    mContext.startActivity(new Intent(mContext, YinBiGongChengYanShouActivity.class));
                }else if (name.equals("标准库")){
                    mContext.startActivity(new Intent(mContext, StandardListActivity.class));
                }else if (name.equals("案例库")){
                    mContext.startActivity(new Intent(mContext, PuttedForwardLogsActivity.class));
                }else if (name.equals("工程资料")){
                    mContext.startActivity(new Intent(mContext, ProjectDataActivity.class));
                }else if (name.equals("安全生产检查")){
                    mContext.startActivity(new Intent(mContext, SafeCheckActivity.class));
                }else if (name.equals("设计交底")){
                    mContext.startActivity(new Intent(mContext, DesignDiscloseActivity.class));
                }else if (name.equals("质监项目")) {
                    mContext.startActivity(new Intent(mContext, QualityProjectActivity.class));
                }else if (name.equals("质监检查")){
                    mContext.startActivity(new Intent(mContext, CheckListActivity.class));
                }else if (name.equals("专家热议")){
                    mContext.startActivity(new Intent(mContext, HotListActivity.class));
                }else if (name.equals("资质查询")){
                    mContext.startActivity(new Intent(mContext, QualificationsActivity.class));
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_workgrid;
            }
        });
        // With only one page there is nothing to switch between, so the page indicator is hidden.
        if (pageRecyclerView.getPageCount()==1){
            pageIndicatorView.setVisibility(View.GONE);
        }
        pageRecyclerView.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator has just two images: one for the first page and one shared by
                // every later page.
                if (position == 0){
                    pageIndicatorView.setBackgroundResource(R.drawable.presence_online);
                }else {
                    pageIndicatorView.setBackgroundResource(R.drawable.presence_invisible);
                }
            }
        });


        userId = ConfigUtils.getString(activity, "userId");
        token = ConfigUtils.getString(activity, "token");
        LinearLayoutManager llManage = new LinearLayoutManager(activity);
        llManage.setOrientation(LinearLayoutManager.VERTICAL);
        // The listener is read when the click happens, not when it is set, so setOnUserClick may
        // be called before or after initView; while it is null a tap is ignored.
        view.findViewById(R.id.iv_home_head).setOnClickListener(v -> {
            if (onUserClick != null)
                onUserClick.onClick(v);
        });
        tv_home_name = view.findViewById(R.id.tv_home_name);
        iv_home_head = view.findViewById(R.id.iv_home_head);
        tv_message = view.findViewById(R.id.tv_message);
        // The text list stays empty until the message request below succeeds, so the scroller
        // starts with nothing to show.
        tv_message.setText(14,1, R.color.colorPrimary);
        tv_message.setTextStillTime(3000);
        tv_message.setAnimTime(300);
        // current is a field initialised to 1 when the fragment is constructed, so this request
        // always asks for that page here.
        new GetUserMessageJobHttp(mContext, UrlCollection.isLimit() + "", ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), current + "") {
            @Override
            public void onSucess(GetUserMessageJobModel model) {
                super.onSucess(model);
                ArrayList<String> list = new ArrayList<>();
                // Collects at most five titles: the break runs after the fifth add (i == 4), so
                // eight messages give five titles and two messages give two.
                for (int i = 0; i < model.getData().size(); i++) {
                    list.add(model.getData().get(i).getTitl());
                    if (i==4){
                        break;
                    }
                }
                tv_message.setTextList(list);
            }
        }.execute();
        // The whole message strip opens the full message list; the scroller itself only shows the
        // short preview.
        view.findViewById(R.id.cl_message).setOnClickListener(v -> startActivity(new Intent(mContext, MessageListActivity.class)));
        // Runs after tv_home_name and iv_home_head are looked up above, because the success
        // callback writes into both.
        getSysUser();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopAutoScroll in onPause, so the strip scrolls only while the fragment is
        // in the foreground.
        tv_message.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        tv_message.stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        // The location client is created with the view, so it is released with it.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroyView();
    }
    /**
     * Lets the host react to taps on the avatar; passing null turns those taps off again.
     */
    public void setOnUserClick(View.OnClickListener listener) {
        onUserClick = listener;
    }
    public void getSysUser() {
        // Sends the stored id and token. A logout reply from the server is handed to the host
        // activity, and a failure only runs the base handling.
        new GetSysUserHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token")) {
            @Override
            public void onlogout() {
                super.onlogout();
                ((MainActivity) activity).logout();
            }

            @Override
            public void onSucess(GetSysUserModel model) {
                super.onSucess(model);
                // With no data nothing changes, and the name and avatar keep their layout
                // defaults.
                if (model.getData() != null) {
                    tv_home_name.setText(model.getData().getTrueName());
                    if (model.getData().getUfList() != null && model.getData().getUfList().size() > 0) {
                        for (int i = 0; i < model.getData().getUfList().size(); i++) {
                            // Only files whose type is the string "1" are treated as the avatar;
                            // each match starts a load into the same image view, with its relative
                            // path joined onto the base URL.
                            if (TextUtils.equals(model.getData().getUfList().get(i).getFileType(), "1")) {
                                GlideUtils.loadImage(iv_home_head, UrlCollection.getBaseUrl1() + model.getData().getUfList().get(i).getProjectFileUrl());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    List<WorkModel.DataBean> list=new ArrayList<>();
    List<HistoryModel.DataBean> list2=new ArrayList<>();

    /**
     * Page number for paged requests; loadData resets it to 1 before reloading.
     */
    public int current=1;
    /**
     * Starts over from the first page, clearing one of the two lists as isWork chooses before
     * loading that list again.
     */
    public void loadData(){

        current=1;

        if (isWork){
            list.clear();
            loadwork();
        }
        else {
            list2.clear();;

            loadhistory();
        }

    }



    private boolean isWork=true;

    private void loadhistory() {

    }
    private void loadwork() {

    }

    //监听地图定位信息的变化
    AMapLocationListener mAMapLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Error code 0 is the success case; any other code is only logged, and neither the
            // stored location nor the weather changes.
            if (null != loc) {
                //解析定位结果
                int errorCode = loc.getErrorCode();
                if (errorCode == 0) {
                    int locationType = loc.getLocationType();
                    double latitude = loc.getLatitude();
                    double longitude = loc.getLongitude();
                    float accuracy = loc.getAccuracy();
                    DLog.i("location","--->"+loc.getProvince()+loc.getCity()+loc.getCountry());
                    // Saves province, city and street joined with no separator under the key
                    // "location", overwriting the value from the last fix.
                    ConfigUtils.setString(mContext,"location",loc.getProvince()+loc.getCity()+loc.getStreet());
                    // Weather is searched by city name, so every successful fix starts a fresh
                    // live-weather search for that city.
                    getWeather(loc.getCity());

                    //定位时间
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long time = loc.getTime();
                    String date = format.format(new Date(time));
                } else {
                    //定位失败
                    String detail = loc.getErrorInfo();
                    Log.e("AmapError", "location Error, ErrCode:"
                            + errorCode + ", errInfo:"
                            + detail);
                }
            }



        }};

    //获取天气（此方法传递的参数为要获取天气的城市）
    private void getWeather(String city) {
        //对实时天气进行设置
        mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        //检索实例化
        mweathersearch = new WeatherSearch(mContext);
        // With this fragment as listener, the result arrives in onWeatherLiveSearched, where the
        // banner is repainted.
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }





    /**
     * Adds one entry per permission granted, in a fixed order that sets the menu layout; the last
     * label is added without a check, so the list is never empty.
     */
    private void initData() {
        if (Permission.Tong_Engineering_Data(mContext)){
            stname.add("工程资料");
        }
        if (Permission.Tong_Construction_Log(mContext)){
            stname.add("施工日志");
        }
        if (Permission.Tong_Supervision_Log(mContext)){
            stname.add("监理日志");
        }
        if (Permission.Tong_Supervision_Records(mContext)){
            stname.add("监理记录");
        }
        if (Permission.Tong_Supervis_Task(mContext)){
            stname.add("例行监督");
        }
        if (Permission.Tong_Random_Supervision(mContext)){
            stname.add("随机监督");
        }
        if (Permission.Tong_Quality_Management(mContext)){
            stname.add("质量管理");
        }
        if (Permission.Tong_Work_Acceptance(mContext)){
            stname.add("隐蔽工程验收");
        }
        if (Permission.Tong_Design_Disclosure(mContext)){
            stname.add("设计交底");
        }
        if (Permission.Tong_Safety_Production_Inspection(mContext)){
            stname.add("安全生产检查");
        }
        if (Permission.Tong_Monitoring_Items(mContext)){
            stname.add("质监项目");
        }
        if (Permission.Tong_Quality_Supervision_Inspectio(mContext)){
            stname.add("质监检查");
        }
        stname.add("资质查询");


    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        // Only status 1000 with a non-null live result updates anything; any other outcome leaves
        // the banner as it was.
        if (i==1000){
            if (localWeatherLiveResult!=null){
                if (localWeatherLiveResult.getLiveResult()!=null){
                    weatherlive = localWeatherLiveResult.getLiveResult();
                    DLog.i("weather","--->"+weatherlive.getWeather()+weatherlive.getTemperature());
                    tv_temp.setText(weatherlive.getTemperature()+"°");
                    tv_weather.setText(weatherlive.getWeather());
                    tv_city.setText(weatherlive.getCity());
                    // Keeps the latest weather text under the key "weather", overwriting the
                    // previous value.
                    ConfigUtils.setString(mContext,"weather",weatherlive.getWeather());

                    // The checks run in order and each match overwrites the background, so the
                    // last matching check wins: text containing both 雨 and 雪 first sets the rain
                    // image and then the mixed one, and any text containing 霾 ends on that image.
                    if (weatherlive.getWeather().indexOf("云")!=-1){
                        rl_weather.setBackgroundResource(R.mipmap.cloudy);
                    }
                    if (weatherlive.getWeather().indexOf("阴")!=-1){
                        rl_weather.setBackgroundResource(R.mipmap.yin);
                    }
                    if (weatherlive.getWeather().indexOf("晴")!=-1){
                        rl_weather.setBackgroundResource(R.mipmap.sunny);
                    }
                    if (weatherlive.getWeather().indexOf("雪")!=-1){
                        rl_weather.setBackgroundResource(R.mipmap.snow);
                    }
                    if (weatherlive.getWeather().indexOf("雨")!=-1){
                        rl_weather.setBackgroundResource(R.mipmap.yu);
                    }
                    // Needs both characters, so after the plain rain check it replaces the rain
                    // image whenever 雷 is also present.
                    if (weatherlive.getWeather().indexOf("雷")!=-1&&weatherlive.getWeather().indexOf("雨")!=-1){
                        rl_weather.setBackgroundResource(R.mipmap.thunder);
                    }
                    if (weatherlive.getWeather().indexOf("雪")!=-1&&weatherlive.getWeather().indexOf("雨")!=-1){
                        rl_weather.setBackgroundResource(R.mipmap.yujiaxue);
                    }
                    if (weatherlive.getWeather().indexOf("霾")!=-1){
                        rl_weather.setBackgroundResource(R.mipmap.mai);
                    }



                }
            }
        }
    }

    /**
     * Only live searches are started here, and forecast results are ignored.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }
}
