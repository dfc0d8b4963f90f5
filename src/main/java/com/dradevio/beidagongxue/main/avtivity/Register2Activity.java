/*
 * Second step: shows the number from the "phone" extra and lets the user enter the SMS code.
 * verifyCode sends the phone and code by GET to the verify endpoint, with Register2Callback
 * getting the reply. resendCode posts the phone to the send-code endpoint again, and the resend
 * text gets a Register2ResendClickListener. A countdown timer starts in onCreate and is cancelled
 * in onDestroy. Fields are package-visible so the watcher, listener, timer and callback classes
 * built with this activity can use them.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.AppHelper;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class Register2Activity extends BaseActivity {
    private TextView phoneText;
    EditText codeInput;
    TextView resendText;
    CodeCountDownTimer countDownTimer;
    Button verifyButton;
    String phone;
    Context context;
    int type;

    /**
     * 重新发送短信验证码
     */
    final void resendCode() {
        RequestParams params = AppHelper.buildRequestParams(ApiUrls.SEND_SMS_CODE);
        params.addBodyParameter("userPhone",phone);
        // Resend uses POST, while Register1Activity calls the same endpoint with GET.
        x.http().post(params,new SendCodeCallback(this));
    }

    /**
     * 提交短信验证码
     *
     * @param code
     */
    final void verifyCode(String code) {
        RequestParams params = AppHelper.buildRequestParams(ApiUrls.VERIFY_SMS_CODE);
        params.addBodyParameter("userPhone",phone);
        params.addBodyParameter("smsCode",code);
        x.http().get(params,new Register2Callback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register2_layout);
        context = this;
        phoneText = (TextView) findViewById(R.id.register2_phone);
        resendText = (TextView) findViewById(R.id.register2_not_getcode);
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);//type为方式
        phoneText.setText(phone);
        codeInput = (EditText) findViewById(R.id.register2_input);
        verifyButton = (Button) findViewById(R.id.register2_button);

        codeInput.addTextChangedListener(new Register2TextWatcher(this));
        verifyButton.setOnClickListener(new Register2NextClickListener(this));
        // 60 * 1000 gives 60000 ms in total, ticking every 1000 ms, so about 60 ticks.
        countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
        resendText.setOnClickListener(new Register2ResendClickListener(this));

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from ticking into an activity that is being destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
