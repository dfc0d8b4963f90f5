/*
 * Final step of the phone flow: the user enters a password, and submitRegister posts it as an MD5
 * digest with the number from the "phone" extra and device details. The "type" extra picks the
 * endpoint. Typing, the show/hide toggle and submit are handled by the watcher and listener
 * classes built with this activity, which call back into its package-visible members.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.Md5Util;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class Register3Activity extends BaseActivity {
    EditText passwordInput;
    Button registerButton;
    TextView showPasswordText;
    Context context;
    boolean showPassword = false;
    private String phone; // 手机号

    int type; // 入口

/**
 * 提交密码,type为1时与其余情况调用不同的接口
 *
 * @param password
 */
final void submitRegister(String password){
    RequestParams params;
    // Only type 1 goes to REGISTER. For example, type 2 or a missing extra (read as 0) goes to
    // RESET_PASSWORD, and both requests carry the same four body fields.
    if (type == 1)
        params= AppHelper.buildRequestParams(ApiUrls.REGISTER);
        else
            params=AppHelper.buildRequestParams(ApiUrls.RESET_PASSWORD);
        params.addBodyParameter("userPhone",phone);
        // The password is sent only as the digest from Md5Util, never as typed.
        params.addBodyParameter("userPassWord", Md5Util.md5(password));
        TelephonyManager tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // phoneId is the TelephonyManager device ID, and phoneType is always the literal
        // "android".
        params.addBodyParameter("phoneId",tm.getDeviceId());
        params.addBodyParameter("phoneType","android");

        x.http().post(params,new Register3UserCallback(this));

}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register3_layout);
        context = this;

        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);//type为方式


        showPasswordText = (TextView) findViewById(R.id.register3_password_photo);
        passwordInput = (EditText) findViewById(R.id.register3_input);
        registerButton = (Button) findViewById(R.id.register3_button);
        passwordInput.addTextChangedListener(new Register3TextWatcher(this));
        showPasswordText.setOnClickListener(new Register3PasswordToggleListener(this));
        registerButton.setOnClickListener(new Register3SubmitListener(this));
    }
}
