/*
 * Builds the user profile screen: name, user name, avatar and app version, plus entries for
 * messages, password change, privacy, offline downloads, about and logout. onActivityCreated looks
 * up every view from the hosting activity, routes all seven clicks to one onClick switch, fetches
 * the profile with GetSysUserHttp and shows the version name from the package manager. Logout
 * sends the stored userId and token through GetLogoutHttp and, on success or failure, clears the
 * stored credentials and returns to LoginActivity. Either request reporting a logged-out session
 * calls MainActivity.logout().
 */
package com.galvalor.tong.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Activity.Login.SecretActivity;
import com.galvalor.tong.Activity.Search.PersonalInfoActivity;
import com.galvalor.tong.Activity.personal.AboutMeActivity;
import com.galvalor.tong.Activity.personal.ChangeSecretActivity;
import com.galvalor.tong.Activity.personal.MessageListActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetLogoutHttp;
import com.galvalor.tong.Http.GetSysUserHttp;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.GetSysUserModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.CustomImageView;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.offline.DownloadCheckActivity;

/**
 * 文件描述 用户详情的fragment
  */

public class PersonalFragment extends Base2Fragment implements View.OnClickListener {
    private RelativeLayout rl_message;
    private RelativeLayout rl_offline;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_change_secret;
    private ImageView iv_quit;
    private CustomImageView iv_touxiang;
    private TextView tv_name, tv_zhiwei, tv_version;
    private TextView text_secret;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before the listeners are set below, since every view field is null until
        // it looks them up.
        init();
        rl_message.setOnClickListener(this);
        rl_change_secret.setOnClickListener(this);
        iv_quit.setOnClickListener(this);
        iv_touxiang.setOnClickListener(this);
        text_secret.setOnClickListener(this);
        rl_offline.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        getSysUser();
        // getContext() is passed for the version lookup, which reads versionName from the package
        // manager.
        tv_version.setText(getLocalVersionName(getContext()));

    }

    private void init() {
        rl_message = getActivity().findViewById(R.id.rl_message);
        rl_change_secret = getActivity().findViewById(R.id.rl_change_secret);
        iv_touxiang = getActivity().findViewById(R.id.personal_touxiang);
        tv_name = getActivity().findViewById(R.id.personal_name);
        tv_zhiwei = getActivity().findViewById(R.id.personal_zhiwei);
        iv_quit = getActivity().findViewById(R.id.iv_quit);
        tv_version = getActivity().findViewById(R.id.tv_version);
        text_secret = getActivity().findViewById(R.id.user_secret);
        rl_offline = getActivity().findViewById(R.id.rl_offline);
        rl_about_us = getActivity().findViewById(R.id.rl_about_us);
    }

    /**
     * 条目点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about_us://关于我们
                startActivity(AboutMeActivity.class);
                break;
            case R.id.iv_quit://退出
                Logout();
                break;
            case R.id.rl_change_secret://修改密码
                startActivity(ChangeSecretActivity.class);
                break;
            case R.id.user_secret://隐私
                startActivity(new Intent(getActivity(), SecretActivity.class));
                break;
            case R.id.rl_message://消息
                startActivity(MessageListActivity.class);
                break;
            case R.id.personal_touxiang://个人资料
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.rl_offline://离线中心
                DownloadCheckActivity.startActivity(mContext);
                break;
        }
    }

    /**
     * 拿到版本号
     * @param context
     * @return
     */
    public static String getLocalVersionName(Context context) {
        String localVersion;
        try {
            // Flags 0 means only the basic package info is fetched, which is enough for
            // versionName.
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives "Unknown" instead of an exception, so the caller always gets
            // a string to show.
            localVersion = "Unknown";
        }
        return localVersion;
    }

    // 退出登录
    private void Logout() {
        // The logout request is built from the stored userId and token; its callbacks run after
        // execute() finishes.
        new GetLogoutHttp(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mContext) {
            @Override
            public void onlogout() {
                super.onlogout();
                ((MainActivity)getActivity()).logout();
            }
            @Override
            public void onSucess() {
                super.onSucess();
                // The outgoing userId is saved as last_user before it is cleared; swapping these
                // lines would store null.
                ConfigUtils.setString(mContext, "last_user", ConfigUtils.getString(mContext, "userId"));
                ConfigUtils.setString(mContext, "userId", null);
                ConfigUtils.setString(mContext, "token", null);
                // 退出时发送logout广播
                Intent i = new Intent();
                i.setAction("logout");
                // Sends a broadcast with action "logout" so any receiver listening for it can
                // react before the login screen opens.
                mContext.sendBroadcast(i);
                startActivity(LoginActivity.class);
            }
            @Override
            public void onFail() {
                super.onFail();
                // 退出登录，把用户登录ID和token设为null，再进行登录返回到登录界面
                ConfigUtils.setString(mContext, "last_user", ConfigUtils.getString(mContext, "userId"));
                ConfigUtils.setString(mContext, "userId", null);
                ConfigUtils.setString(mContext, "token", null);
                Intent intent = new Intent(mContext, LoginActivity.class);
                // On failure the local session is cleared anyway, and NEW_TASK with CLEAR_TASK
                // empties the back stack so the user cannot navigate back into logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // The host activity is finished as well, since the login screen now starts a new
                // task.
                getActivity().finish();
            }
        }.execute();
    }

    /**
     * 获取用户数据
     */
    public void getSysUser() {
        // The profile is fetched with the stored userId and token; the text views are filled only
        // if the response has data.
        new GetSysUserHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token")) {
            @Override
            public void onlogout() {
                super.onlogout();
                ((MainActivity)getActivity()).logout();
            }
            @Override
            public void onSucess(GetSysUserModel o) {
                super.onSucess(o);
                // With null data nothing on screen changes, and onFail does nothing beyond the
                // base class.
                if (o.getData() != null) {
                    tv_name.setText(o.getData().getTrueName());
                    tv_zhiwei.setText(o.getData().getUserName());
                    if (o.getData().getUfList() != null && o.getData().getUfList().size() > 0) {
                        for (int i = 0; i < o.getData().getUfList().size(); i++) {
                            // Only files whose type is "1" are loaded as the avatar; if several
                            // match, each one starts a load into the same view, and a list with no
                            // match leaves the avatar as it was.
                            if (TextUtils.equals(o.getData().getUfList().get(i).getFileType(), "1")) {
                                //相片
                                GlideUtils.loadImage(iv_touxiang, UrlCollection.getBaseUrl1() + o.getData().getUfList().get(i).getProjectFileUrl());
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
}
