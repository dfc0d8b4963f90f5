/*
 * First step of the phone flow: the user enters a phone number and a click listener built with
 * this activity handles the button. showConfirmPhoneDialog asks the user to confirm the number,
 * and its positive button gets a ConfirmPhoneClickListener carrying that number. sendSmsCode shows
 * a loading dialog and sends the number with a GET, handing it to Register1Callback. Fields are
 * package-visible so these helper classes can reach them.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class Register1Activity extends BaseActivity {
    EditText phoneInput;
    Button nextButton;
    Context context;
    int type;

    /**
     * 提示发送短信对话框
     */
    final void showConfirmPhoneDialog(final String phone) {
        new AlertDialog.Builder(context).setTitle("确认手机号码")
                .setMessage("我们将发送验证码到这个号码:" + phone)
                .setNegativeButton("取消", new DialogDismissListener(this))
                .setPositiveButton("确定", new ConfirmPhoneClickListener(this, phone))
                .create().show();
    }

    final void sendSmsCode(final String phone) {
        // The loading dialog is shown before the request starts, and nothing in this class hides
        // it.
        LoadingDialog.getInstance().show(context, "上传中...", true);
        RequestParams params = AppHelper.buildRequestParams(ApiUrls.SEND_SMS_CODE);
        params.addBodyParameter("userPhone",phone);
        x.http().get(params,new Register1Callback(this,phone));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register1_layout);
        context = this;
        phoneInput = (EditText) findViewById(R.id.register1_input);
        nextButton = (Button) findViewById(R.id.register1_button);
        // Defaults to 0 when the extra is absent. It is kept on the activity for the helper
        // classes to read.
        type = getIntent().getIntExtra("type", 0);//type为方式
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        nextButton.setOnClickListener(new SendCodeClickListener(this));


    }
}
