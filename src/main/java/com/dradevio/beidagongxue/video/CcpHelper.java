/*
 * Logs the current user into the ECDevice VoIP SDK and reacts to the resulting connection state,
 * through one shared helper. getInstance creates that helper lazily. register stores a context and
 * starts a RegisterRunnable on a new thread. login copies the user's VoIP id and password from the
 * Apps user record into SDK init params, registers a PendingIntent for CallInActivity plus this
 * helper as connect listener, and then calls the SDK login. onConnectState records the outcome in
 * the static connected flag. On success it also pushes caller display info, person info and ring
 * tones to the SDK.
 */
package com.dradevio.beidagongxue.video;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDevice.OnECDeviceConnectListener;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;

public class CcpHelper implements OnECDeviceConnectListener {
    /**
     * Created on the first getInstance call, with the application object from Apps as its context,
     * and reused afterwards.
     */
    private static CcpHelper instance;
    /**
     * Package-visible and shared by every user of the class. It is false until a CONNECT_SUCCESS
     * arrives and is reset to false on any CONNECT_FAILED.
     */
    static boolean connected = false;
    String tag = "CCPHelper";
    /**
     * Starts as the application object. register overwrites it with the context passed in, and
     * login builds its PendingIntent from whichever context is stored at that moment.
     */
    private Context context;
    /**
     * Created on the first login that has a non-empty VoIP id, then kept. login calls reset on it
     * before filling it again.
     */
    private ECInitParams initParams;

    private CcpHelper(Context context) {
        this.context = context;
    }

    public static CcpHelper getInstance() {
        if (instance == null) {
            instance = new CcpHelper(Apps.getInstance());
        }
        return instance;
    }

    /**
     * force selects FORCE_LOGIN, otherwise AUTO mode. When the user's VoIP id is empty, nothing is
     * set up and no login happens. When validate fails, listener and PendingIntent are still
     * installed but the SDK login is skipped. The result arrives later through onConnectState,
     * because this helper is registered as the connect listener.
     */
    final void login(boolean force) {
        Log.i(tag, "ECDevice  Login  11111111");
        // CallInfo is only a carrier here. The VoIP id is stored as company and its password as
        // job, and only those two are read back below.
        CallInfo callinfo = new CallInfo();
        User user = Apps.getInstance().getUserInfo();
        callinfo.setEmail(user.getUserSubAccount());
        callinfo.setAddress(user.getUserSubAccountPwd());
        callinfo.setCompany(user.getUserVoip());
        callinfo.setJob(user.getUserVoipPasswd());
        callinfo.setPhone(user.getUserPhone());
        callinfo.setAccount(user.getUserPhone());

        Log.i(tag, "账号 = " + callinfo.getEmail());
        Log.i(tag, "密码 = ******");
        String uid = callinfo.getCompany();
        if (!TextUtils.isEmpty(uid)) {
            if (initParams == null)
                initParams = ECInitParams.createParams();
            // Clears values from an earlier login so that no stale field survives into this one.
            initParams.reset();
            initParams.setUserid(uid);
            String pwd = callinfo.getJob();
            initParams.setPwd(pwd);
            initParams.setAppKey("YOUR_APP_KEY");
            initParams.setToken("YOUR_APP_TOKEN");
            initParams.setAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);

            if (force) {
                initParams.setMode(ECInitParams.LoginMode.FORCE_LOGIN);
            } else {
                initParams.setMode(ECInitParams.LoginMode.AUTO);
            }
            Intent intent = new Intent(context, CallInActivity.class);
            // FLAG_UPDATE_CURRENT keeps an existing PendingIntent with request code 0 but replaces
            // its extras with this intent's.
            PendingIntent piIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ECDevice.setPendingIntent(piIntent);
            // Must be set before ECDevice.login so that the connect result reaches onConnectState.
            ECDevice.setOnDeviceConnectListener(this);
            ECDevice.getECVoIPSetupManager().getAudioConfig(ECVoIPSetupManager.AudioType.AUDIO_EC);
            ECDevice.getECVoIPSetupManager().setVideoBitRates(300);
            if (initParams.validate()) {
                ECDevice.login(initParams);
            }
        }
    }

    /**
     * 注册通讯模块
     */
    public void register(Context context, final boolean force) {
        // The context is replaced before the thread starts, so any later login builds its
        // PendingIntent from this context. The call returns at once and the work runs on the new
        // thread.
        this.context = context;
        Log.i(tag, "registerCCP");
        new Thread(new RegisterRunnable(this, force, context)).start();
    }

    public void logout() {
        // The logout result is handed to a LogoutListener bound to this helper; connected is not
        // changed here.
        ECDevice.logout(new LogoutListener(this));
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // Only failure and success are handled; any other state leaves connected as it was.
        if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
            // Error code 175004 gets its own log message and every other code the generic one.
            // Both cases mark the helper as disconnected.
            if (error.errorCode == 175004) {
                Log.i(tag, "帐号异地登陆");
            } else {
                Log.i(tag, "其他登录失败,错误码：" + error.errorCode);
            }
            connected = false;
        } else if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            User user = Apps.getInstance().getUserInfo();
            Log.i(tag, "登陆成功");
            connected = true;
            VoIPCallUserInfo info = new VoIPCallUserInfo();
            // The nickname falls back to the phone number when empty. For example, a user with an
            // empty nickname is shown by their phone number.
            info.setNickName(TextUtils.isEmpty(user.getUserNickName()) ? user.getUserPhone() : user.getUserNickName());
            info.setPhoneNumber(user.getUserPhone());
            ECDevice.getECVoIPSetupManager().setVoIPCallUserInfo(info);
            PersonInfo per = new PersonInfo();
            // Birth, sex and sign are fixed values, not taken from the user record. Only the
            // nickname follows the same fallback as above.
            per.setBirth("2016-5-13");
            per.setNickName(TextUtils.isEmpty(user.getUserNickName()) ? user.getUserPhone() : user.getUserNickName());
            per.setSex(PersonInfo.Sex.MALE);
            per.setSign("android");
            ECDevice.setPersonInfo(per, new PersonInfoListener(this));
            ECVoIPSetupManager ecVoIPSetup = ECDevice.getECVoIPSetupManager();
            // The setup manager is null-checked only here, although the call at the top of this
            // branch already used it.
            if (ecVoIPSetup != null) {
                ecVoIPSetup.setInComingRingUrl(true, "assets://" + "phonering.mp3");
                ecVoIPSetup.setOutGoingRingUrl(true, "assets://" + "phonering.mp3");
            }
        }
    }

    @Override
    public void onDisconnect(ECError error) {
    }
}
