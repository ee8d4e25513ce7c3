/*
 * Signs the user in, keeps every account that has logged in successfully together with its
 * password as JSON in ConfigUtils, and routes to the main screen, the offline check screen,
 * password reset or registration. On setup it loads the saved accounts and fills in the last used
 * account and its stored password. If a userId is already stored, it skips straight to
 * MainActivity and forwards the tag, roomid, username, headerUrl and userid extras it was started
 * with. A login needs the checked permissions and a network connection. A code-0 reply updates the
 * saved account list and writes the token, user id, permission string and flags for later screens.
 */
package com.galvalor.tong.Activity.Login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.register.RegisterActivity;
import com.galvalor.tong.Adapter.LoginAdapter;
import com.galvalor.tong.Http.GetLoginHttp;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.AccountModel;
import com.galvalor.tong.Model.LoginModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DropEditText;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.offline.DownloadCheckActivity;
import com.galvalor.tong.offline.OfflineHelper;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_login;

    private ImageView iv_register, iv_forget, iv_offline;
    private LoginAdapter loginAdapter;
    private DropEditText et_account;
    private EditText et_secret;
    private Context mContext;

    private String account, secret;
    private String st_account, st_secret;
    /**
     * Comma-joined menu identifiers, built up during a successful login. It starts empty and is
     * appended to rather than reassigned.
     */
    private String permission = "";
    /**
     * getAccountLists replaces this initial instance with the parsed JSON, which can be null when
     * no account JSON has been stored. That is why every use checks for null first.
     */
    private AccountModel accountModel = new AccountModel();
    /**
     * Controls whether stored passwords are copied into the password box. It is set to true in
     * initAfterSetContentView before init1 runs.
     */
    private boolean remember = false;

    /**
     * Read from the starting intent; they are forwarded to MainActivity only on the auto-skip
     * path.
     */
    private String tag, roomid, username, headerUrl;
    private int userid;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        mContext = this;

        et_account = (DropEditText) findViewById(R.id.et_account);
        et_secret = (EditText) findViewById(R.id.et_secret);

        btn_login = (Button) findViewById(R.id.btn_login);

        iv_forget = (ImageView) findViewById(R.id.iv_forget);
        iv_register = (ImageView) findViewById(R.id.iv_register);
        iv_offline = (ImageView) findViewById(R.id.iv_offline);

        btn_login.setOnClickListener(this);
        iv_register.setOnClickListener(this);
        iv_offline.setOnClickListener(this);
        iv_forget.setOnClickListener(this);
        // Must run before init1 and the text watcher read accountModel, because it replaces that
        // field.
        getAccountLists();

        tag = getIntent().getStringExtra("tag");
        roomid = getIntent().getStringExtra("roomid");
        username = getIntent().getStringExtra("username");
        headerUrl = getIntent().getStringExtra("headerUrl");
        userid = getIntent().getIntExtra("userid", 0);

        // Attached before init1 sets the account text, so init1's setText also passes through
        // afterTextChanged. Only an exact match with a saved account fills the password; a partial
        // match leaves the password box as it is.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                DLog.i("SSS", "--->" + s.toString());
                if (accountModel != null) {

                    for (int i = 0; i < accountModel.getData().size(); i++) {
                        if (s.toString().equals(accountModel.getData().get(i).getAccount())) {
                            if (remember) {
                                et_secret.setText(accountModel.getData().get(i).getSecret());
                            }
                        }
                    }

                }
            }
        });

        // Raised before init1 so both init1 and the watcher copy stored passwords.
        remember = true;
        if (accountModel != null) {
            DLog.i("111", "--->");
            init1();
        }
        // A stored userId bypasses the form entirely and closes this activity. The offline button
        // also writes userId.
        if(ConfigUtils.getString(this, "userId", null) != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("roomid", roomid);
            intent.putExtra("username", username);
            intent.putExtra("headerUrl", headerUrl);
            intent.putExtra("userid", userid);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Parses the "account" JSON into accountModel and overwrites whatever the field held before.
     */
    public void getAccountLists() {
        String json = ConfigUtils.getString(mContext, "account");
        accountModel = new Gson().fromJson(json, AccountModel.class);
    }

    /**
     * Binds the saved accounts to the drop-down and shows the last used account. With remember
     * set, the loop fills in the password of the saved entry whose account equals currentAccount.
     */
    private void init1() {
        loginAdapter = new LoginAdapter(mContext, accountModel);
        et_account.setAdapter(loginAdapter);
        String currentAccount = ConfigUtils.getString(mContext, "currentAccount");
        et_account.setText(currentAccount);
        if (remember) {
            for (int i = 0; i < accountModel.getData().size(); i++) {
                if (TextUtils.equals(accountModel.getData().get(i).getAccount(), currentAccount)) {
                    et_secret.setText(accountModel.getData().get(i).getSecret());
                }
            }
        }
    }

    /**
     * Does nothing but show a toast when offline. The saved entry is built from the account and
     * password boxes, not from the method's parameters.
     */
    private void Login(final String account, String secret) {

        if (OfflineHelper.isNetworkConnected(mContext)) {
            new GetLoginHttp(mContext, account, secret, "111") {

                @Override
                public void onFail() {
                    super.onFail();
                }

                @Override
                public void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    ToastUtil.show(errorMsg);
                }

                @Override
                public void onSucess(LoginModel loginModel) {
                    super.onSucess(loginModel);
                    if (loginModel.getCode() == 0) {
                        AccountModel.Bean bean = new AccountModel.Bean();
                        bean.setAccount(et_account.getText().toString());
                        bean.setSecret(et_secret.getText().toString());
                        ArrayList<AccountModel.Bean> list = new ArrayList<>();
                        list.add(bean);
                        //更新的数据
                        boolean isExist = false;
                        if (accountModel != null) {
                            for (int i = 0; i < accountModel.getData().size(); i++) {
                                if (accountModel.getData().get(i).getAccount().equals(et_account.getText().toString())) {
                                    accountModel.getData().get(i).setSecret(et_secret.getText().toString());
                                    isExist = true;
                                }
                            }
                            if (!isExist) {
                                accountModel.getData().add(bean);
                            }
                        } else {
                            // With no saved list at all, a new model holding only this account is
                            // created.
                            accountModel = new AccountModel();
                            accountModel.setData(list);//当为空时，第一个登陆添加
                        }

                        // Persisted after each successful login so that getAccountLists sees it on
                        // the next launch.
                        String bp = new Gson().toJson(accountModel, AccountModel.class);
                        ConfigUtils.setString(mContext, "account", bp);
                        ConfigUtils.setString(mContext, "currentAccount", bean.getAccount());
                        ConfigUtils.setString(mContext, "ministryFlag", "" + loginModel.getData().getMinistryFlag());

                        String token = loginModel.getData().getToken();
                        int userId = loginModel.getData().getUserId();

                        String trueName = loginModel.getData().getTrueName();

                        DLog.i("userIdssss", "--->" + userId);
                        // Each menu entry's getAndrIden value is appended followed by a comma, so
                        // entries A and B produce "A,B,".
                        for (int i = 0; i < loginModel.getData().getMenuList().size(); i++) {
                            permission = permission + loginModel.getData().getMenuList().get(i).getAndrIden() + ",";
                        }
                        DLog.i("PERMISSION", "--->" + userId + permission);
                        ConfigUtils.setString(mContext, "permission", permission);
                        ConfigUtils.setString(mContext, "userId", userId + "");
                        ConfigUtils.setString(mContext, "token", token);
                        ConfigUtils.setString(mContext, "trueName", trueName);
                        ConfigUtils.setString(mContext, "phone", bean.getAccount());
                        ConfigUtils.setString(mContext, "flag", loginModel.getData().getFlag() + "");
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // isExist is true when the account was already saved, and it is passed to
                        // MainActivity under "isfirst".
                        intent.putExtra("isfirst", isExist);
                        intent.putExtra("phone", bean.getAccount());
                        startActivity(intent);
                        finish();
                        // The admin message is shown after MainActivity has started, and only when
                        // getAdminFlag() returns 2.
                        if (loginModel.getData().getAdminFlag() == 2) {
                            ToastUtil.show(loginModel.getData().getAdminMessage());
                        }
                    } else {
                        ToastUtil.show(loginModel.getMessage());
                    }

                }

            }.execute();
        } else {
            ToastUtil.show("网络断开，无法登录！");
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {

            case R.id.btn_login:
                // Five permissions are checked, but the request also asks for
                // MOUNT_UNMOUNT_FILESYSTEMS, ACCESS_FINE_LOCATION and WRITE_SETTINGS. While any
                // checked permission is missing, the tap only requests them and returns, so the
                // user must tap again after granting.
                if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_SETTINGS},
                            1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                st_account = et_account.getText().toString();
                st_secret = et_secret.getText().toString();
                Login(st_account, st_secret);
                break;
            case R.id.iv_offline:
                // Offline entry needs a "last_user" value stored earlier. It is copied into
                // "userId", so the next time this screen starts it also takes the auto-skip path
                // to MainActivity.
                String user_phone = ConfigUtils.getString(this, "last_user", null);
                if (user_phone != null) {
                    ConfigUtils.setString(this, "userId", ConfigUtils.getString(this, "last_user"));
                    startActivity(DownloadCheckActivity.class);
                    finish();
                } else {
                    ToastUtil.show("请登录下载离线检查数据！");
                }

                break;
            case R.id.iv_forget:
                startActivity(ForgetActivity.class);
                break;
            case R.id.iv_register:
                intent = new Intent(this, RegisterActivity.class);
                // Request code 1 pairs with the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 fills the account box from the "phone" extra. Any
        // other combination is ignored.
        if (requestCode == 1 && resultCode == 2) {
            String phone = data.getStringExtra("phone");
            et_account.setText(phone);
        }
    }
}
