/*
 * Hosts the app's main screen, where a bottom radio group switches among five fragments kept in
 * one container and a side drawer shows the signed-in user's profile and account actions. On
 * create it reads the stored user id and token, starts high-accuracy location updates, and
 * schedules a single timer task that uploads the latest coordinates five seconds later. It then
 * either finds the fragments the system restored, by tag, or adds only the home fragment. The
 * selected tab index lives in type, is saved with the instance state and picks which restored
 * fragment is shown. A session-expired reply on any request path leads to the logout dialog, while
 * the drawer's logout button calls the server and a "logout" broadcast finishes the activity;
 * onDestroy releases what onCreate and onStart set up.
 */
package com.galvalor.tong;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Activity.Login.SecretActivity;
import com.galvalor.tong.Activity.Search.PersonalInfoActivity;
import com.galvalor.tong.Activity.personal.AboutMeActivity;
import com.galvalor.tong.Activity.personal.ChangeSecretActivity;
import com.galvalor.tong.Activity.personal.MessageListActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.CaseFragment;
import com.galvalor.tong.Fragment.HomeFragment;
import com.galvalor.tong.Fragment.HotFragment;
import com.galvalor.tong.Fragment.PolicyFragment;
import com.galvalor.tong.Fragment.WorkFragment;
import com.galvalor.tong.Http.GetLoginHttp;
import com.galvalor.tong.Http.GetLogoutHttp;
import com.galvalor.tong.Http.GetSysUserHttp;
import com.galvalor.tong.Http.GetUserPositionHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.Model.GetSysUserModel;
import com.galvalor.tong.Model.JsonModel1;
import com.galvalor.tong.Model.LoginModel;
import com.galvalor.tong.Service.StorageService;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.LogoutDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.UserAgree_Dialog;
import com.galvalor.tong.Utils.UserMessage_Dialog;
import com.galvalor.tong.Utils.VersionUtil;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.eventbus.EventBusManager;
import com.galvalor.tong.offline.DownloadCheckActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    public static int updateCode;
    private HomeFragment homeFragment;
    private PolicyFragment policyFragment;
    private WorkFragment workFragment;
    private CaseFragment caseFragment;
    private HotFragment hotFragment;
    private RadioGroup rgGroup;
    private FragmentManager manager = null;
    private FragmentTransaction transaction = null;
    private ArrayList<JsonModel1> jsonModel1s = new ArrayList<>();
    /**
     * Taken from the launching intent's "isfirst" extra, defaulting to true; true fetches the
     * department info once, false shows the user agreement dialog instead.
     */
    private boolean isfirst = true;
    private String phone;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;
    /**
     * Latest coordinates as text, replaced by each successful fix and read by the delayed position
     * upload.
     */
    private String lng = "";
    private String lat = "";
    private Context mContext;
    private String userid, token;
    private TextView tv_home_name, tv_left_name, tv_left_phone, tv_left_unit;
    private ImageView iv_home_head, iv_left_head;
    /**
     * Holds the single delayed position upload; cancelled in onDestroy so the task cannot fire
     * after the activity is gone.
     */
    private Timer mTimer;
    //右上角标
    private QBadgeView badgeView;

    /**
     * Registered once in onStart and unregistered in onDestroy; finishes this activity when a
     * "logout" broadcast arrives.
     */
    private MyBroadcastReceiver myBroadCastReceiver;
    private DrawerLayout drawerLayout;
    VersionUtil versionUtil;//版本更新类

    private String KEY_INDEX = "key_index";   //保存MainActivity所要用到的共享信息的key
    /**
     * Index 0 to 4 of the visible tab, in the same order as tags TAG1 to TAG5; written by
     * onCheckedChanged and saved under KEY_INDEX.
     */
    private int type = 0;

    /**
     * An error code of 0 means a valid fix, so only then are lat and lng replaced; on an error the
     * previous values stay and the code and message are logged.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    lat = amapLocation.getLatitude() + "";//获取纬度
                    lng = amapLocation.getLongitude() + "";//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    DLog.i("location", "--->" + amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getCountry());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Shows a non-cancellable dialog whose confirmation clears the stored userId and token and
     * opens LoginActivity, finishing this activity. A dialog already held in logoutDialog is
     * dismissed first, so repeated session-expired callbacks leave only the newest one on screen.
     */
    public void logout() {
        if (logoutDialog != null)
            logoutDialog.dismiss();
        logoutDialog = new LogoutDialog(this);
        logoutDialog.setListener(new Listener() {
            @Override
            public void click(int type) {
                ConfigUtils.setString(MainActivity.this, "userId", null);
                ConfigUtils.setString(MainActivity.this, "token", null);
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot
                // return to screens of the signed-out user.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        logoutDialog.setCancelable(false);
        logoutDialog.show();
    }

    /**
     * 在eventbus中转化主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventAction eventAction) {
        onEventBusListener(eventAction);
    }

    /**
     * Type 20 carries the unread count in data1 and the cast expects an Integer there; the count
     * becomes the badge on the work tab. Other types are ignored.
     */
    public void onEventBusListener(EventAction eventAction) {
        if (eventAction.type == 20) {
            int num = (int) eventAction.data1;
            badgeView.setBadgeNumber(num);
        }
    }

    private LogoutDialog logoutDialog;

    /**
     * Colors the status bar with the primary color and light icons, the same look the home tab
     * uses, since home is shown first.
     */
    private void addStatusViewWithColor(Activity activity) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)           // 状态栏颜色，不写默认透明色
                .statusBarDarkFont(false)
                .init();

    }

    /**
     * Looks up the platform dimension named status_bar_height in the android package and returns
     * its size in pixels.
     */
    protected int getStatusBarHeight(Activity activity) {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + height);
        return height;
    }

    //初始化角标
    private void initBadgeView() {
        // Must run after setContentView because it binds to the rb2 button of the inflated layout.
        // Tapping the badge checks rb2, which reaches onCheckedChanged and switches to the work
        // tab.
        badgeView = new QBadgeView(this);
        //Target View
        badgeView.bindTarget(findViewById(R.id.rb2));
        badgeView.setOnClickListener(e -> {
            //点击栏目事件处理
            rgGroup.check(R.id.rb2);
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Subscribes this activity to EventBus so onEventBus receives badge updates; undone in
        // onDestroy.
        EventBusManager.register(this);
        initBadgeView();
        addStatusViewWithColor(this);

        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        mContext = this;
        mTimer = new Timer();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        DLog.i("width", "--->" + width);

        // Credentials saved at login, used by the position upload and the department info request.
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");
        isfirst = getIntent().getBooleanExtra("isfirst", true); //由是否是已经登录过
        phone = getIntent().getStringExtra("phone");

        if (!isfirst) {
            UserAgree_Dialog userAgree_dialog = new UserAgree_Dialog(this);
            userAgree_dialog.setListener(new Listener() {
                @Override
                public void click(int type) {

                }
            });
            userAgree_dialog.show();
        } else {
            //isfirst为true时,获取一次用户部门信息
            getusermessage();
        }

        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mlocationClient.setLocationListener(mAMapLocationListener);
        // Updates begin here and each result goes to mAMapLocationListener until onDestroy stops
        // the client.
        mlocationClient.startLocation();


        //Timer
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread and sends whatever coordinates the
                // listener has stored by then; if no fix has arrived yet, the initial values go
                // out.
                new GetUserPositionHttp(MainActivity.this, userid, lng, lat, token).execute();
            }
        };
        // Scheduled once after 5000 ms with no period, so the position is uploaded once per
        // activity instance.
        mTimer.schedule(task, 5000);

        manager = getSupportFragmentManager();
        // Set before any fragment is shown, but the first display in both branches below does not
        // pass through this listener, so type keeps its current value until the user picks a tab.
        rgGroup.setOnCheckedChangeListener(this); //这里设置this,需要在本类中设置判断参数

        // After recreation the FragmentManager has already re-added the fragments, so they are
        // found by tag rather than created again, which would stack duplicates in the container.
        // The home fragment's click callback is not part of the saved state and is set again here.
        if (savedInstanceState != null) {
            //恢复已经存在的fragment
            homeFragment = (HomeFragment) manager.findFragmentByTag("TAG1");
            if (homeFragment != null) {
                homeFragment.setOnUserClick(e -> {
                    //打开左侧边栏
                    drawerLayout.openDrawer(Gravity.START);
                });
            }
            if (manager.findFragmentByTag("TAG2") != null) {
                workFragment = (WorkFragment) manager.findFragmentByTag("TAG2");
            }
            if (manager.findFragmentByTag("TAG3") != null) {
                policyFragment = (PolicyFragment) manager.findFragmentByTag("TAG3");
            }
            if (manager.findFragmentByTag("TAG4") != null) {
                caseFragment = (CaseFragment) manager.findFragmentByTag("TAG4");
            }
            if (manager.findFragmentByTag("TAG5") != null) {
                hotFragment = (HotFragment) manager.findFragmentByTag("TAG5");
            }
            // Defaults to 0, the home tab, when the key is absent. Example: a saved index of 3
            // hides every restored fragment and shows only caseFragment.
            int index = savedInstanceState.getInt(KEY_INDEX);
            FragmentTransaction transaction = manager.beginTransaction();
            switch (index) {
                case 0:
                    hideAll(transaction);
                    if (homeFragment != null) {
                        transaction.show(homeFragment);
                    }
                    break;
                case 1:
                    hideAll(transaction);
                    if (workFragment != null) {
                        transaction.show(workFragment);
                    }
                    break;
                case 2:
                    hideAll(transaction);
                    if (policyFragment != null) {
                        transaction.show(policyFragment);
                    }
                    break;
                case 3:
                    hideAll(transaction);
                    if (caseFragment != null) {
                        transaction.show(caseFragment);
                    }
                    break;
                case 4:
                    hideAll(transaction);
                    if (hotFragment != null) {
                        transaction.show(hotFragment);
                    }
                    break;
            }
            transaction.commit();
        } else {
            // On a fresh start only the home fragment is added; the other tabs are created when
            // first selected.
            initFragment();
        }
        //初始化左侧边栏
        initLeftMenu();


    }

    /**
     * Binds the drawer views, points each row at its screen or action, then requests the profile
     * that fills them.
     */
    private void initLeftMenu() {
        tv_home_name = findViewById(R.id.tv_home_name);
        tv_left_name = findViewById(R.id.tv_left_name);
        tv_left_phone = findViewById(R.id.tv_left_phone);
        tv_left_unit = findViewById(R.id.tv_left_unit);
        iv_home_head = findViewById(R.id.iv_home_head);
        iv_left_head = findViewById(R.id.iv_left_head);

        findViewById(R.id.cl_message).setOnClickListener(e -> {
            startActivity(new Intent(this, MessageListActivity.class));
        });
        findViewById(R.id.cl_password).setOnClickListener(e -> {
            startActivity(new Intent(this, ChangeSecretActivity.class));
        });
        findViewById(R.id.cl_about).setOnClickListener(e -> {
            startActivity(new Intent(this, AboutMeActivity.class));
        });
        //离线
        findViewById(R.id.cl_offline).setOnClickListener(e -> {
            DownloadCheckActivity.startActivity(mContext);
        });
        findViewById(R.id.tv_secret).setOnClickListener(e -> {
            startActivity(new Intent(this, SecretActivity.class));
        });
        findViewById(R.id.tv_logout).setOnClickListener(e -> {
            // Logs out on the server, unlike logout(), which only clears local credentials after
            // its dialog is confirmed.
            Logout();
        });
        findViewById(R.id.iv_left_head).setOnClickListener(e -> {
            startActivity(new Intent(this, PersonalInfoActivity.class));
        });
        getSysUser();
    }

    /**
     * Sends the logout request with the stored credentials. On success and on failure it first
     * copies userId to last_user, then clears userId and token, so the outgoing id is kept.
     * Success broadcasts "logout", which MyBroadcastReceiver turns into finish(), and opens
     * LoginActivity; failure opens it in a cleared task and finishes directly. A session-expired
     * reply shows the logout dialog instead.
     */
    private void Logout() {
        new GetLogoutHttp(ConfigUtils.getString(mContext
                , "userId"), ConfigUtils.getString(mContext, "token"
                ), mContext) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                ConfigUtils.setString(mContext, "last_user", ConfigUtils.getString(mContext, "userId"));
                ConfigUtils.setString(mContext, "userId", null);
                ConfigUtils.setString(mContext, "token", null);
                Intent intent = new Intent();
                intent.setAction("logout");
                mContext.sendBroadcast(intent);
                startActivity(new Intent(mContext, LoginActivity.class));
            }

            @Override
            public void onFail() {
                super.onFail();
                ConfigUtils.setString(mContext, "last_user", ConfigUtils.getString(mContext, "userId"));
                ConfigUtils.setString(mContext, "userId", null);
                ConfigUtils.setString(mContext, "token", null);
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to caseFragment.
        caseFragment.onActivityResult(requestCode, resultCode, data);
    }

    //当退到后台时,会执行这个方法,在被回收之前保存此时的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible tab index so onCreate can show the same tab after recreation.
        outState.putInt(KEY_INDEX, type);
    }

    /**
     * 获取个人信息
     */
    public void getSysUser() {
        new GetSysUserHttp(mContext
                , ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"
        )) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetSysUserModel getSysUserModel) {
                super.onSucess(getSysUserModel);
                // Profile data may be absent in the reply; then the drawer keeps its layout
                // defaults.
                if (getSysUserModel.getData() != null) {
                    tv_left_name.setText(getSysUserModel.getData().getTrueName());
                    tv_left_phone.setText(getSysUserModel.getData().getUserName());
                    tv_left_unit.setText(getSysUserModel.getData().getWorkUnit());
                    // Every attachment whose file type equals "1" is loaded into the drawer
                    // avatar, its relative URL prefixed with the base URL; TextUtils.equals
                    // handles a null type, so such entries are just skipped.
                    if (getSysUserModel.getData().getUfList() != null && getSysUserModel.getData().getUfList().size() > 0) {
                        for (int i = 0; i < getSysUserModel.getData().getUfList().size(); i++) {
                            if (TextUtils.equals(getSysUserModel.getData().getUfList().get(i).getFileType(), "1")) {
                                GlideUtils.loadImage(iv_left_head, UrlCollection.getBaseUrl1() + getSysUserModel.getData().getUfList().get(i).getProjectFileUrl());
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

    /**
     * Hides each fragment created so far in the given transaction without committing; fragments
     * never created are skipped and a null transaction does nothing. Callers then show one
     * fragment and commit.
     */
    void hideAll(FragmentTransaction transaction) {
        if (transaction == null) {
            return;
        }
        if (null != homeFragment) {
            transaction.hide(homeFragment);
        }
        if (null != workFragment) {
            transaction.hide(workFragment);
        }
        if (null != policyFragment) {
            transaction.hide(policyFragment);
        }
        if (null != caseFragment) {
            transaction.hide(caseFragment);
        }

        if (null != hotFragment) {
            transaction.hide(hotFragment);
        }
    }


    /**
     * Adds the home fragment under TAG1, the tag onCreate looks it up by after recreation; its
     * user click opens the left drawer.
     */
    void initFragment() {
        transaction = manager.beginTransaction();
        homeFragment = new HomeFragment();
        homeFragment.setOnUserClick(e -> {
            //打开左侧边栏
            drawerLayout.openDrawer(Gravity.START);
        });
        transaction.add(R.id.fl_container, homeFragment, "TAG1");
        transaction.commit();
    }

    /**
     * Sets the alpha of the whole window: 1 is fully opaque and lower values dim it.
     */
    private void darkenBackground(Float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * On Lollipop and later, content is laid out behind a transparent status bar with stable
     * insets; on KitKat the translucent status flag is set instead; below KitKat nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
// 2.两个值一起用
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check makes the version check run only on the first resume of this activity
        // instance, not on each return to the foreground.
        if (versionUtil == null) {
            versionUtil = new VersionUtil(this);
            versionUtil.checkVersion(false);
        }

    }

    /**
     * 获取用户部门信息
     */
    private void getusermessage() {

        new GetLoginHttp(this, "", "", "") {
            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtil.show(error);
            }

            @Override
            public void oncheckmessage(LoginModel loginModel) {
                super.oncheckmessage(loginModel);
                if (loginModel.getCode() != 0) {
                    if (loginModel.getCode() == 401) {
                        logout();
                    } else {
                        UserMessage_Dialog userMessage_dialog = new UserMessage_Dialog(MainActivity.this);
                        userMessage_dialog.setListener(new Listener() {
                            @Override
                            public void click(int type) {
                                //重新获取用户部门信息
                                getusermessage();
                            }
                        });
                        userMessage_dialog.show();
                    }
                }
            }
        }.PersonalLetter(userid, token);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        FragmentTransaction transaction = manager.beginTransaction();
        switch (i) {
            case R.id.rb1:
                //隐藏所有,添加需要布局
                hideAll(transaction);
                type = 0;
                if (null != homeFragment) {
                    transaction.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    homeFragment.setOnUserClick(e -> {
                        drawerLayout.openDrawer(Gravity.END);
                    });
                    transaction.add(R.id.fl_container, homeFragment, "TAG1");
                }
                transaction.commit();
                ImmersionBar.with(this)
                        .statusBarColor(R.color.colorPrimary)           // 状态栏颜色，不写默认透明色
                        .statusBarDarkFont(false)
                        .init();
                break;
            case R.id.rb2:
                //隐藏所有,添加需要布局
                hideAll(transaction);
                type = 1;
                // This tab is created and added under "TAG2" when first selected, then reused.
                if (null != workFragment) {
                    transaction.show(workFragment);
                } else {
                    workFragment = new WorkFragment();
                    transaction.add(R.id.fl_container, workFragment, "TAG2");
                }
                transaction.commit();
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)           // 状态栏颜色，不写默认透明色
                        .statusBarDarkFont(true)
                        .init();
                break;

            case R.id.rb3:
                //隐藏所有,添加需要布局
                hideAll(transaction);
                type = 2;
                if (null != policyFragment) {
                    transaction.show(policyFragment);
                } else {
                    policyFragment = new PolicyFragment();
                    transaction.add(R.id.fl_container, policyFragment, "TAG3");
                }
                transaction.commit();
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)           // 状态栏颜色，不写默认透明色
                        .statusBarDarkFont(true)
                        .init();
                break;

            case R.id.rb4:
                //隐藏所有,添加需要布局
                hideAll(transaction);
                type = 3;
                if (null != caseFragment) {
                    transaction.show(caseFragment);
                } else {
                    caseFragment = new CaseFragment();
                    transaction.add(R.id.fl_container, caseFragment, "TAG4");
                }
                transaction.commit();
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)           // 状态栏颜色，不写默认透明色
                        .statusBarDarkFont(true)
                        .init();
                break;

            case R.id.rb5:
                //隐藏所有,添加需要布局
                hideAll(transaction);
                type = 4;
                if (null != hotFragment) {
                    transaction.show(hotFragment);
                } else {
                    hotFragment = new HotFragment();
                    transaction.add(R.id.fl_container, hotFragment, "TAG5");
                }
                transaction.commit();
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)           // 状态栏颜色，不写默认透明色
                        .statusBarDarkFont(true)
                        .init();
                break;
        }
    }

    /*注册广播*/
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the null check registers the receiver
        // only once.
        if (myBroadCastReceiver == null) {
            myBroadCastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter("logout");
            registerReceiver(myBroadCastReceiver, filter);
        }
        // Runs on every onStart; starting a service that is already running only delivers another
        // start command to it.
        startService(new Intent(this, StorageService.class));
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and onStart set up: the receiver, the EventBus subscription, the
        // pending timer task and the location client, which is stopped before it is destroyed.
        unregisterReceiver(myBroadCastReceiver);
        EventBusManager.unregister(this);
        mTimer.cancel();
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        super.onDestroy();
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("logout"))
                MainActivity.this.finish();
        }
    }
}
