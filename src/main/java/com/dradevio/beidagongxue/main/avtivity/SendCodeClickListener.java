/*
 * Runs when the user asks for a code. It checks that the phone field is filled, that it passes
 * AccountValidator and that a network is available. Each failure shows its own toast and stops.
 * Only after all three pass does it disable the next button and open the confirm dialog for that
 * number.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.TextUtils;
import android.view.View;

import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.util.AccountValidator;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

class SendCodeClickListener implements View.OnClickListener {
    final Register1Activity activity;

    SendCodeClickListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //check phone
        String phone = activity.phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(activity.context, "主人，您还没有告诉我手机号呢");
            return;
        }
        // Emptiness is checked first, so a blank field gets its own message instead of the
        // invalid-number one.
        if (! AccountValidator.isValid(phone)) {
            ToastUtil.showToast(activity.context, "主人，手机号错了哦，我们再输一次试试吧");
            return;
        }

        //check network
        if (! NetworkUtils.isNetworkAvailable(activity.context)) {
            ToastUtil.showToast(activity.context, "请检查网络是否正常连接");
            return;
        }

        //disable button
        activity.nextButton.setEnabled(false);

        //show confirm
        activity.showConfirmPhoneDialog(phone);
    }
}
