/*
 * Click handler that switches an incoming-call screen between two camera indices and asks the VoIP
 * SDK to reselect the capture camera.
 */
package com.dradevio.beidagongxue.video;

import android.view.View;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;

class CallInCameraSwitchListener implements View.OnClickListener {
    final CallInActivity callInActivity;

    CallInCameraSwitchListener(CallInActivity callInActivity) {
        this.callInActivity = callInActivity;
    }

    @Override
    public void onClick(View v) {
        // Flips between 0 and 1. Any other stored value resets to 0.
        if(callInActivity.cameraIndex == 0) {
            callInActivity.cameraIndex = 1;
        } else {
            callInActivity.cameraIndex = 0;
        }
        // Passes the new index along with the activity's captureIndex and applies no rotation.
        ECDevice.getECVoIPSetupManager().selectCamera(callInActivity.cameraIndex, callInActivity.captureIndex, 15, ECVoIPSetupManager.Rotate.ROTATE_0, true);
    }
}
