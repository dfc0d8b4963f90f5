/*
 * Positive-button handler for the password dialog in UserInfoActivity. If the typed password is
 * non-empty, it posts the user's GUID and the MD5 of the password to the VERIFY_PASSWORD endpoint.
 * The reply and the dialog go to VerifyPasswordCallback. An empty entry closes the dialog and
 * shows a toast instead.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.Md5Util;
import com.dradevio.beidagongxue.overall.util.ToastUtil;
import com.dradevio.beidagongxue.overall.widget.CommonDialog;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;
    private final CommonDialog dialogView;
    /**
     * Params of the latest verify request; they are rebuilt on each confirm.
     */
    private RequestParams request;

    PasswordConfirmListener(UserInfoActivity act, CommonDialog view) {
        activity = act;
        dialogView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        String pass = dialogView.getEditText().getText().toString();  //和以前密码比较的是pass，
        //判断是否为空,
        if (!TextUtils.isEmpty(pass)) {
            // 从服务器上去做一次验证,
            request = AppHelper.buildRequestParams(ApiUrls.VERIFY_PASSWORD);  //键值对传参
            request.addBodyParameter("userGuid", activity.currentUser.getUserGuid());
            // The request carries only the Md5Util digest of the typed text, not the plain
            // password.
            request.addBodyParameter("userPassWord", Md5Util.md5(pass));

            // The dialog stays open here; VerifyPasswordCallback dismisses it only on a 200 reply.
            x.http().request(HttpMethod.POST, request, new VerifyPasswordCallback(this, dialog));
        } else {
            dialog.dismiss();
            ToastUtil.showToast(activity, "密码不能为空");
        }
    }

}
