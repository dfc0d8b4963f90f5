/*
 * Callback for the SDK's set-person-info request that only logs whether the update succeeded.
 */
package com.dradevio.beidagongxue.video;

import android.util.Log;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;

class PersonInfoListener implements ECDevice.OnSetPersonInfoListener {

    final CcpHelper helper;

    PersonInfoListener(CcpHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSetPersonInfoComplete(ECError error, int version) {
        // Only error code 200 is treated as success. Any other code is logged with its number
        // before the failure message.
        if (200 == error.errorCode) {
            Log.i(helper.tag, "设置信息成功了");
        } else {
            Log.i(helper.tag, "e.errorCode = " + error.errorCode);
            Log.i(helper.tag, "设置信息失败了");
        }
    }
}
