/*
 * Switches between camera indices 0 and 1 during a connected video call and asks the VoIP SDK to
 * capture from the chosen camera.
 */
package com.dradevio.beidagongxue.video;

import android.view.View;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;

/**
 * 切换前后摄像头
 */
class VideoCameraSwitchListener implements View.OnClickListener {

    final VideoActivity videoActivity;

    VideoCameraSwitchListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        // Before the call connects, clicks do nothing and cameraIndex is left unchanged.
        if (!videoActivity.isCallConnected) {
            return;
        }
        // Any value other than 0 becomes 0, so the index only takes the values 0 and 1 after the
        // first click.
        if (videoActivity.cameraIndex == 0) {
            videoActivity.cameraIndex = 1;
        } else {
            videoActivity.cameraIndex = 0;
        }
        // Passes the activity's capabilityIndex with the new camera index and applies no rotation.
        ECDevice.getECVoIPSetupManager().selectCamera(videoActivity.cameraIndex, videoActivity.capabilityIndex, 15, ECVoIPSetupManager.Rotate.ROTATE_0, true);
    }
}
