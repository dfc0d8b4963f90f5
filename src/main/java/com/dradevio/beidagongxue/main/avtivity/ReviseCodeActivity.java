/*
 * Changes the logged-in user's password. onCreate reads the user from Apps, binds the views, then
 * attaches the text watcher, the show/hide toggle and the submit listener. submitNewPassword sends
 * the user's guid and the MD5 of the new password as a PUT, with ReviseCodeCallback getting the
 * reply. The view lookups reuse the register3 IDs, which must exist in activity_revise_code.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.Md5Util;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReviseCodeActivity extends BaseActivity {


    EditText passwordInput;
    Button submitButton;
    Context context;
    boolean showPassword = false;
    TextView showPasswordText;
    User user;

    /**
     * 提交新密码
     * @param password
     */
    final void submitNewPassword(String password){
        RequestParams params= AppHelper.buildRequestParams(ApiUrls.MODIFY_PASSWORD);
        params.addBodyParameter("userGuid",user.getUserGuid());
        // Same MD5 step as the register flow, so the server gets only the digest.
        params.addBodyParameter("userPassWord",Md5Util.md5(password));
        x.http().request(HttpMethod.PUT,params,new ReviseCodeCallback(this));
    }

    public void initView(){
        showPasswordText = (TextView) findViewById(R.id.register3_password_photo);
        passwordInput = (EditText) findViewById(R.id.register3_input);
        submitButton=(Button)findViewById(R.id.register3_button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_code);
        context=this;

        // Read before any listener is attached, since submitNewPassword calls user.getUserGuid()
        // and needs a non-null user.
        user= Apps.getInstance().getUserInfo();
        initView();

        passwordInput.addTextChangedListener(new ReviseCodeTextWatcher(this));
        showPasswordText.setOnClickListener(new ReviseCodePasswordToggleListener(this));
        submitButton.setOnClickListener(new ReviseCodeSubmitListener(this));

    }

}
