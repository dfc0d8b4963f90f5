// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.ECVoIPCallManager (not on any registry).
package com.yuntongxun.ecsdk;

import java.util.UUID;

/**
 * Call control. No call reaches a network: makeCall reports that it is proceeding, and
 * rejectCall or releaseCall report the release. Events are posted to the main thread.
 */
public class ECVoIPCallManager {
    private volatile OnVoIPListener listener;

    public enum CallType {
        VIDEO
    }

    public enum ECCallState {
        ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_RELEASED
    }

    /** One call event. */
    public static class VoIPCall {
        public ECCallState callState;
        public int reason;
    }

    public interface OnVoIPListener {
        void onCallEvents(VoIPCall call);

        void onSwitchCallMediaTypeRequest(String callId, CallType type);

        void onSwitchCallMediaTypeResponse(String callId, CallType type);

        void onVideoRatioChanged(VideoRatio ratio);

        void onMediaDestinationChanged(VoipMediaChangedInfo info);

        void onDtmfReceived(String callId, char dtmf);
    }

    ECVoIPCallManager() {
    }

    public void setOnVoIPCallListener(OnVoIPListener listener) {
        this.listener = listener;
    }

    public String makeCall(CallType type, String called) {
        report(ECCallState.ECCALL_PROCEEDING, 0);
        return UUID.randomUUID().toString();
    }

    public void acceptCall(String callId) {
    }

    public void rejectCall(String callId, int reason) {
        report(ECCallState.ECCALL_RELEASED, reason);
    }

    public void releaseCall(String callId) {
        report(ECCallState.ECCALL_RELEASED, 0);
    }

    private void report(ECCallState state, int reason) {
        final OnVoIPListener l = listener;
        if (l == null) {
            return;
        }
        final VoIPCall call = new VoIPCall();
        call.callState = state;
        call.reason = reason;
        ECDevice.runOnMain(new Runnable() {
            @Override
            public void run() {
                l.onCallEvents(call);
            }
        });
    }
}
