/*
 * Receives VoIP SDK callbacks for an incoming call and updates the call screen's status text, call
 * timer and remote video surface. Media-type switch requests, their responses and media
 * destination changes are ignored, and DTMF tones are only logged. When the call is released, it
 * stops the timer and hands off to the activity's endCall.
 */
package com.dradevio.beidagongxue.video;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager.CallType;
import com.yuntongxun.ecsdk.ECVoIPCallManager.OnVoIPListener;
import com.yuntongxun.ecsdk.ECVoIPCallManager.VoIPCall;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;

class CallInListener implements OnVoIPListener {

    final CallInActivity callInActivity;

    CallInListener(CallInActivity callInActivity) {
        this.callInActivity = callInActivity;
    }

    @Override
    public void onVideoRatioChanged(VideoRatio videoRatio) {
        // The reported width and height become the fixed buffer size of the remote surface, so the
        // decoded frame keeps its own resolution.
        int w = videoRatio.getWidth();
        int h = videoRatio.getHeight();

        /**修改远端视频画面大小**/
        callInActivity.remoteSurface.getHolder().setFixedSize(w, h);
    }

    @Override
    public void onSwitchCallMediaTypeRequest(String callId, CallType callType) {
    }

    @Override
    public void onSwitchCallMediaTypeResponse(String callId, CallType callType) {
    }

    @Override
    public void onMediaDestinationChanged(VoipMediaChangedInfo voipMediaChangedInfo) {
    }

    @Override
    public void onDtmfReceived(String callId, char dtmf) {
        Log.i(callInActivity.logTag, "onDtmfReceived");
    }

    @Override
    public void onCallEvents(VoIPCall call) {
        // The SDK may deliver a null call, and the event is then dropped without any screen
        // change.
        if (call == null) {			//固定写法
            return;
        }
        ECVoIPCallManager.ECCallState callState = call.callState;
        switch (callState) {		//通话事件通知
            case ECCALL_PROCEEDING:
                callInActivity.durationText.setText("正在呼叫");
                break;
            case ECCALL_ALERTING:
                callInActivity.durationText.setText("等待对方接听");
                break;
            // Resetting the chronometer base to the current elapsed realtime makes the displayed
            // duration count from 00:00 at the moment of answer.
            case ECCALL_ANSWERED:
                callInActivity.durationText.setText("开始计时");
                callInActivity.callTimer.setBase(SystemClock.elapsedRealtime());
                callInActivity.callTimer.setVisibility(View.VISIBLE);	//显示通话计时器控件
                callInActivity.callTimer.start();
                break;
            // The timer is stopped before endCall so the final duration stays frozen on screen.
            // States not listed in the switch leave the screen unchanged.
            case ECCALL_RELEASED:
                callInActivity.durationText.setText("通话结束");
                callInActivity.callTimer.stop();
                callInActivity.endCall();
                break;
        }
    }
}
