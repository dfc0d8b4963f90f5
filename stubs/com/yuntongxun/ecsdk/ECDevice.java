// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.ECDevice (ships as jar + native .so, not on any registry).
package com.yuntongxun.ecsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * SDK entry point with process-wide state. No server is contacted: init, login (of an account
 * with an id) and logout succeed at once and report through the given listeners. A call from
 * another account (the robot) is placed with receiveCall, which fires the app's PendingIntent.
 */
public class ECDevice {
    private static volatile boolean initialized;
    private static volatile OnECDeviceConnectListener connectListener;
    private static PendingIntent pendingIntent;
    private static final ECVoIPCallManager callManager = new ECVoIPCallManager();
    private static final ECVoIPSetupManager setupManager = new ECVoIPSetupManager();

    public enum ECConnectState {
        CONNECT_FAILED, CONNECT_SUCCESS
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public interface OnSetPersonInfoListener {
        void onSetPersonInfoComplete(ECError error, int version);
    }

    public interface OnECDeviceConnectListener {
        void onConnect();

        void onDisconnect(ECError error);

        void onConnectState(ECConnectState state, ECError error);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initial(Context context, InitListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitialized();
        }
    }

    public static void unInitial() {
        initialized = false;
    }

    public static void login(ECInitParams params) {
        final OnECDeviceConnectListener listener = connectListener;
        if (listener != null && params.validate()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(200));
                }
            });
        }
    }

    public static void logout(OnLogoutListener listener) {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public static void setPendingIntent(PendingIntent intent) {
        pendingIntent = intent;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void setPersonInfo(PersonInfo info, OnSetPersonInfoListener listener) {
        if (listener != null) {
            listener.onSetPersonInfoComplete(new ECError(200), 0);
        }
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return callManager;
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return setupManager;
    }

    /**
     * Not in the SDK: the SDK's server delivering a video call from the account {@code caller}
     * (the robot's VoIP id) to the logged-in app on this device ({@code context}). Fires the
     * PendingIntent given at login with the call's extras and returns the call id, or null when
     * no login gave a PendingIntent.
     */
    public static String receiveCall(Context context, String caller, String nickname, String tel) throws PendingIntent.CanceledException {
        if (pendingIntent == null) {
            return null;
        }
        String callId = callManager.newCall();
        Intent call = new Intent();
        call.putExtra("com.ccp.phone.caller", caller);
        call.putExtra("com.ccp.phone.callId", callId);
        call.putExtra("com.ccp.phone.call_type", ECVoIPCallManager.CallType.VIDEO);
        call.putExtra("com.ccp.phone.remote", new String[] {"tel=" + tel, "nickname=" + nickname});
        pendingIntent.send(context, 0, call);
        return callId;
    }

    /** Posts to the main thread when there is one, so callbacks never re-enter the caller. */
    static void runOnMain(Runnable r) {
        runOnMain(r, 0);
    }

    static void runOnMain(Runnable r, long delayMs) {
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).postDelayed(r, delayMs);
        } else {
            r.run();
        }
    }
}
