/*
 * Login screen that checks the phone number and password, then posts them to ApiUrls.LOGIN_URL
 * with the password MD5-hashed and LoginCallback handling the reply. onCreate fills in the saved
 * phone number and goes straight to MainActivity when the stored user already has a GUID.
 * navigateAfterLogin is also reached from onNewIntent after registration or a password reset. It
 * connects services and opens MainActivity or AddRobotActivity, depending on whether the user has
 * an equipment serial. The text watchers and the callback are each given this activity.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.UpdateActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.util.AccountValidator;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.Md5Util;
import com.dradevio.beidagongxue.overall.util.ToastUtil;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginInActivity extends UpdateActivity implements View.OnClickListener{

    /**
     * Trimmed phone input, read again on every login click; it starts empty.
     */
    private String phoneNumber = "";
    private String password = "";
    Button loginButton;
    private Button registerButton;
    Button clearNameButton;
    private Button forgetPasswordButton;
    EditText userNameInput;
    EditText passwordInput;
    /**
     * Reloaded from Apps in onCreate and again in navigateAfterLogin, so it holds the latest
     * stored user.
     */
    User currentUser;

    private LinearLayout notifyLayout;
    private Context context;

    @Override
    protected void onNewIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        // A type of register or forger_password leads to navigateAfterLogin. Any other value, or
        // no value, only reaches super.onNewIntent.
        if (type != null) {
            if (type.equals("register")) {
                navigateAfterLogin();
            } else if (type.equals("forger_password")) {
                navigateAfterLogin();
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_in);
        context = this;
        loginButton = (Button) findViewById(R.id.login);
        registerButton = (Button) findViewById(R.id.register);
        clearNameButton = (Button) findViewById(R.id.deleteName);
        userNameInput = (EditText) findViewById(R.id.userName);
        passwordInput = (EditText) findViewById(R.id.user_password);
        forgetPasswordButton = (Button) findViewById(R.id.forget_password);
        notifyLayout = (LinearLayout) findViewById(R.id.login_notify_layout);

        // The forget-password button gets the same listener further down, so onClick tells all
        // five views apart by their ids.
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);


        // Fills in the saved phone with the cursor at its end and shows the clear button. When no
        // phone is saved, the clear button keeps the visibility set in the layout.
        String userPhone = ((Apps) LoginInActivity.this.getApplication()).getUserPhone();
        if (!TextUtils.isEmpty(userPhone)) {
            userNameInput.setText(userPhone);
            userNameInput.setSelection(userPhone.length());
            clearNameButton.setVisibility(View.VISIBLE);
        }
        // 监听忘记密码的点击事件
        forgetPasswordButton.setOnClickListener(this);
        // 监听输入内容的改变
        userNameInput.addTextChangedListener(new LoginInputWatcher(this));
        // Password changes go to their own watcher, not the one on the name field.
        passwordInput.addTextChangedListener(new LoginButtonWatcher(this));

        currentUser = ((Apps) getApplication()).getUserInfo();
        // A non-empty GUID means a user is already logged in, so the screen hands off to
        // MainActivity and finishes. This check runs only after all the views have been wired.
        if (!TextUtils.isEmpty(currentUser.getUserGuid())) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reloads the user and connects services with a true flag. It then opens MainActivity when an
     * equipment serial is present, or AddRobotActivity otherwise, both with the extra type set to
     * true, and finishes so that Back does not return to the login screen.
     */
    final void navigateAfterLogin() {
        currentUser = ((Apps) getApplication()).getUserInfo();
        Apps.getInstance().connectServices(currentUser, true);
        Intent intent;
        if (!TextUtils.isEmpty(currentUser.getEquipSerial())) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("type", true);
        } else {
            intent = new Intent(context, AddRobotActivity.class);
            intent.putExtra("type", true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                phoneNumber = userNameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // Checks run in order: empty phone, phone rejected by AccountValidator, empty
                // password, then network. Only the first one that fails shows a toast, and nothing
                // is sent.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast(LoginInActivity.this, "主人，您还没有告诉我手机号呢");
                } else if (!AccountValidator.isValid(phoneNumber)) {
                    ToastUtil.showToast(LoginInActivity.this, "主人，手机号错了哦，我们再输一次试试吧");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(LoginInActivity.this, "主人,要输入密码才能继续哦");
                } else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Disabled so that more taps cannot start another post while this one is
                        // pending; the loading dialog can be cancelled by the user.
                        loginButton.setEnabled(false);
                        LoadingDialog.getInstance().showCancelable(context, "登录中...", true);
                        RequestParams params = AppHelper.buildRequestParams(ApiUrls.LOGIN_URL);
                        params.addBodyParameter("userPhone", phoneNumber);
                        // Only the MD5 of the trimmed password is sent; the request also carries
                        // the device id and the phone type android.
                        params.addBodyParameter("userPassWord", Md5Util.md5(password));
                        params.addBodyParameter("phoneId", AppHelper.getDeviceId(LoginInActivity.this));
                        params.addBodyParameter("phoneType", "android");
                        x.http().post(params, new LoginCallback(LoginInActivity.this));
                    } else {
                        ToastUtil.showToast(LoginInActivity.this, "请检查网络是否正常连接");
                    }
                }
                break;
            case R.id.deleteName:
                userNameInput.setText("");
                userNameInput.requestFocus();
                // INVISIBLE, not GONE, so the button keeps its space in the layout.
                clearNameButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.login_notify_layout:
                startActivity(new Intent(LoginInActivity.this, WebViewActivity.class));
                break;
            case R.id.forget_password:
                Intent intent = new Intent(LoginInActivity.this, Register1Activity.class);
                // The forget-password button sends type 0 and the register button sends type 1 to
                // the same Register1Activity. The register case reuses this intent variable,
                // because both cases share the switch's scope.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.register:
                intent = new Intent(LoginInActivity.this, Register1Activity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
