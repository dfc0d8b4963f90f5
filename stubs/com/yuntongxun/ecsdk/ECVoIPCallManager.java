// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.ECVoIPCallManager (not on any registry).
package com.yuntongxun.ecsdk;

import java.util.UUID;

/**
 * Call control. No call reaches a network: makeCall reports that it is proceeding, that the
 * other side rings, and that it answers, as the robot does; acceptCall reports the answer of an
 * incoming call; rejectCall or releaseCall report the release. Events are posted to the main
 * thread; those of a call that has ended are dropped.
 */
public class ECVoIPCallManager {
    private volatile OnVoIPListener listener;
    private volatile String current;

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
        String callId = newCall();
        report(callId, ECCallState.ECCALL_PROCEEDING, 0, 0);
        report(callId, ECCallState.ECCALL_ALERTING, 0, 500);
        report(callId, ECCallState.ECCALL_ANSWERED, 0, 1500);
        return callId;
    }

    public void acceptCall(String callId) {
        report(callId, ECCallState.ECCALL_ANSWERED, 0, 0);
    }

    public void rejectCall(String callId, int reason) {
        report(callId, ECCallState.ECCALL_RELEASED, reason, 0);
    }

    public void releaseCall(String callId) {
        report(callId, ECCallState.ECCALL_RELEASED, 0, 0);
    }

    /** A new call, which ends any call before it. */
    String newCall() {
        current = UUID.randomUUID().toString();
        return current;
    }

    private void report(final String callId, final ECCallState state, int reason, long delayMs) {
        final VoIPCall call = new VoIPCall();
        call.callState = state;
        call.reason = reason;
        ECDevice.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callId == null || !callId.equals(current)) {
                    return;
                }
                if (state == ECCallState.ECCALL_RELEASED) {
                    current = null;
                }
                OnVoIPListener l = listener;
                if (l != null) {
                    l.onCallEvents(call);
                }
            }
        }, delayMs);
    }
}
