/*
 * Sends the text typed in NotifyEditName back to its caller. Empty input shows a toast and keeps
 * the screen open. Otherwise the text goes back under the "data" extra with RESULT_OK, and the
 * screen closes.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dradevio.beidagongxue.overall.util.ToastUtil;

class NameConfirmClickListener implements View.OnClickListener {
    final NotifyEditName activity;

    NameConfirmClickListener(NotifyEditName activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        String data = activity.nameInput.getText().toString();

        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast(activity, "内容不能为空");
            return;
        }

        //save result and finish
        Intent result = new Intent();
        result.putExtra("data", data);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
