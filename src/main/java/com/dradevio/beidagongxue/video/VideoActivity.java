/*
 * Runs an outgoing ECDevice video call, either as a plain video call or in remote mode, which adds
 * two rudder controls. onCreate reads mode, callee and call type from the intent extras, binds
 * views, chooses a camera, installs VideoCallListener, places the call and starts a ringback tone
 * in video mode. onResume and onPause take and drop a wake lock and a keyguard lock, and onResume
 * reselects the camera. Listener classes in the package read or change package-visible fields such
 * as isCallConnected, isRemoteMode and senderJid and call applyLayoutMode or toggleBottomBar.
 * endCall releases or rejects the call, sends a close order over MessageSender and schedules
 * FinishTask after one second, and hangupDone lets it run once.
 */
package com.dradevio.beidagongxue.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.main.im.XmppManager;
import com.dradevio.beidagongxue.main.listener.MessageListener;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.widget.GifView;
import com.dradevio.beidagongxue.overall.widget.MyRudder;
import com.dradevio.beidagongxue.overall.widget.MyRudderHead;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoActivity extends Activity {
    String logTag = "VideoActivity";
    /**
     * 摄像头index
     */
    int cameraIndex;
    /**
     * 兼容列表的某条index
     */
    int capabilityIndex;
    /**
     * Set to this activity in onCreate, and used for MessageSender and dp conversions.
     */
    Context context;
    /**
     * 通话类型
     */
    protected ECVoIPCallManager.CallType callType;
    /**
     * 当前通话ID
     */
    private String callId;
    /**
     * 被叫号码.
     */
    private String calleeNumber;

    /**
     * 显示呼叫界面顶部显示文字
     */
    TextView infoShowView;
    TextView infoShowControlView;

    /**
     * 主叫昵称用户名View
     */
    private TextView callinNameView;
    /**
     * 电话接听时间
     */
    Chronometer chronometer;
    /**
     * 视频顶部显示布局
     */
    LinearLayout callinTopLayout;
    /**
     * 视频底部显示布局
     */
    RelativeLayout callinBottomShowLayout;
    /**
     * 底部显示详细布局包括挂断通话，静音，视频通话，其他
     */
    LinearLayout bottomShowVideoLayout;
    /**
     * 底部控制车头布局
     */
    LinearLayout bottomShowControlLayout;
    /**
     * 切换到车头控制
     */
    LinearLayout changeToControlView;
    /**
     * 切换前后摄像头
     */
    LinearLayout switchCameraLayout;
    /**
     * 车头控制布局
     */
    private LinearLayout videoControlLayout;
    /**
     * 静音切换视频布局
     */
    LinearLayout muteVideoLayout;
    /**
     * 静音控件
     */
    private ImageView muteImage;
    /**
     * Kept in step with muteImage: setMuteUI gives both the same drawable.
     */
    private ImageView muteVideoImage;
    /**
     * 切换到视频通话
     */
    ImageView changeToVideoView;
    /**
     * 截屏测试
     */
    private ImageView jieping;
    /**
     * 对端图像显示view
     */
    SurfaceView remoteSurfaceView;
    /**
     * 本地摄像头view
     */
    ECCaptureView localVideoView;

    /**
     * handleCallIntent shows it in remote mode and hides it in video mode; the video branch of
     * applyLayoutMode also hides it.
     */
    ProgressBar loadingView;

    FrameLayout videoViewContainer;

    RelativeLayout tempLayout;
    /**
     * Visible in remote mode. toggleBottomBar shows and hides it together with the bottom bar.
     */
    LinearLayout callOutExitLayout;

    /**
     * 响铃.
     */
    MediaPlayer ringtonePlayer = new MediaPlayer();

    /**
     * After every toggle in setMuteUI this is read back from the SDK, so it holds the SDK's
     * reported state rather than only the requested one.
     */
    public boolean isMuted = false;

    /**
     * 通话的Chronometer 已经停止
     */
    public boolean callEnded = false;

    boolean fallAlertShowing = false;

    /**
     * UI刷新
     */
    Handler handler = new Handler();
    /**
     * 判断是否拨号结束
     */
    private boolean hangupDone = false;

    /**
     * KeyguardLock.
     */
    private android.app.KeyguardManager.KeyguardLock keyguardLock = null;
    /**
     * Set in initSystemServices; keepScreenAwake calls into it, so that must have run first.
     */
    private android.app.KeyguardManager keyguardManager = null;
    /**
     * 引导页面
     */
    ImageView video_bg;
    GifView dropGifView;
    /**
     * 监听主叫的挂断和接通后的结束指令
     */
    String senderJid;
    Msg headOrderMsg;
    Msg wheelOrderMsg;
    /**
     * 是否是控制模式
     */
    boolean isRemoteMode = false;
    /**
     * Looked up only in remote mode, either in handleCallIntent or lazily in applyLayoutMode. In a
     * call that starts as plain video it stays null until then.
     */
    private MyRudder rightRudder;
    private MyRudderHead leftRudder;
    /**
     * Shown by showDirectionNotice(true), which also posts a HideViewRunnable one second later.
     */
    RelativeLayout noticeLayout;
    TextView bizhangLeft, bizhangRight, bizhangTop, bizhangBottom;
    /**
     * 对端接听的昵称和头像
     */
    private String userPhotoUrl;
    /**
     * Never assigned in this class, so it stays null unless set elsewhere; onDestroy recycles it
     * only if it is set and not yet recycled.
     */
    private Bitmap avatarBitmap;
    /**
     * Registered with XmppManager at the end of onCreate and removed in onDestroy.
     */
    private MessageListener imListener;
    /**
     * 设备参数
     */
    int screenWidth;// 屏幕宽度
    /**
     * Screen width and height are only logged and feed no other logic here.
     */
    int screenHeight;// 屏幕高度
    int busyTonePlays = 0;

    /**
     * 读取屏幕尺寸和摄像头能力，选定摄像头及分辨率
     */
    public void initCameraInfo() {
        // Screen size is only logged. cameraIndex and capabilityIndex stay 0 unless a camera with
        // index 1 is reported; then that camera and an index from its own list are chosen.
        // onResume passes them to selectCamera.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the default display's size in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Log.i(logTag, "screenWidth = " + screenWidth);
        Log.i(logTag, "screenHeight = " + screenHeight);
        // A null result leaves cameraIndex and capabilityIndex at 0.
        CameraInfo[] info = ECDevice.getECVoIPSetupManager().getCameraInfos();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                CameraCapability[] caps = info[i].caps;
                Log.i("11111111111111", "info[i].index = " + info[i].index);
                // Assumes caps is non-null for each reported camera; every capability is only
                // logged.
                for (int j = 0; j < caps.length; j++) {
                    CameraCapability c = caps[j];
                    Log.i("11111111111111", "index = " + c.index);
                    Log.i("11111111111111", "maxFPS = " + c.maxFPS);
                    Log.i("11111111111111", "width = " + c.width);
                    Log.i("11111111111111", "height = " + c.height);
                    Log.i("11111111111111", "-------------------------------");
                }
                // Only a camera reporting index 1 changes the choice. Its minimum area is 640 ×
                // 480 × 3 = 921600 pixels, three times VGA.
                if (info[i].index == 1) {
                    cameraIndex = 1;
                    capabilityIndex = findCapabilityIndex(
                            info[i].caps, 640 * 480 * 3);
                }
            }
        }

    }

    /**
     * 根据宽高寻找合适的视频分辨率（一般寻找的视频分辨率要比返回分辨率要大一些，这样在进行旋转的时候清晰度不会太差）
     */
    private int findCapabilityIndex(CameraCapability[] caps, int wh) {
        // Starts at 0, which is also the result for null caps or when no capability reaches wh.
        int index = 0;
        if (caps != null) {
            int[] lens = new int[caps.length];
            int[] lensclone = new int[caps.length];
            for (CameraCapability cap : caps) {
                if (cap.index < lens.length) {
                    // lens is indexed by each capability's own index, not by array position.
                    // Entries whose index falls outside the array are skipped and keep area 0.
                    lens[cap.index] = cap.width * cap.height;
                }
            }
            System.arraycopy(lens, 0, lensclone, 0, caps.length);
            Arrays.sort(lensclone);
            for (int i = 0; i < caps.length; i++) {
                // Returns the first slot in index order whose area is at least wh, which is not
                // necessarily the smallest such area. For example, areas [307200, 2073600, 921600]
                // with wh = 921600 give 1.
                if (lens[i] >= wh) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 挂断通话（hangupDone = true）.
     */
    public void endCall() {
        // The guard makes repeated calls no-ops, such as onDestroy after a back press or button
        // hangup.
        if (hangupDone) {
            return;
        }
        infoShowView.setText(R.string.voip_calling_finish);

        // Nulling after release lets onDestroy skip its own release of the player.
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
            ringtonePlayer = null;
        }

        if (!TextUtils.isEmpty(callId)) {
            // A connected call is released, while one not yet connected is rejected with code
            // 175486. callId is then cleared so that neither runs twice.
            if (isCallConnected) {
                ECDevice.getECVoIPCallManager().releaseCall(callId);
            } else {
                ECDevice.getECVoIPCallManager().rejectCall(callId, 175486);
            }
            callId = null;
        }

        // FinishTask runs on a Timer thread 1000 ms later, so the close message below is sent
        // before it runs.
        new Timer().schedule(new FinishTask(this), 1000L);

        // 发送挂断的消息
        Msg msg = new Msg();
        // The close message takes the module and features of the mode current at hangup: remote
        // when isRemoteMode is set, otherwise video_call.
        if (isRemoteMode) {
            msg.setModule("remote");
            msg.setFeatures("remote");
        } else {
            msg.setModule("video_call");
            msg.setFeatures("video_call");
        }
        msg.setAction("close");
        msg.setSender(senderJid);
        msg.setProperty("order");
        MessageSender.getInstance().sendViaService(msg, context);
        // Set only after the message has been handed to MessageSender.
        hangupDone = true;
    }

    /**
     * Needs initSystemServices to have run; onCreate does that before the first onResume. A
     * non-reference-counted lock is dropped by a single release, however often acquire ran. A new
     * keyguard lock is taken on every resume; onPause releases both.
     */
    protected void keepScreenAwake() {
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.setReferenceCounted(false);
            this.wakeLock.acquire();
        }

        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();
    }

    /**
     * Ignores the view and ends the call.
     */
    public void callout_reject(View view) {

        Log.i(logTag, "点击挂断");
        endCall();
    }

    protected void initSystemServices() {
        // SCREEN_DIM_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen on at least dimmed and
        // turns it on when acquired. The tag ends with the runtime class name, since getClass is
        // not affected by super.
        this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "CALL_ACTIVITY#" + super.getClass().getName());

        keyguardManager = (android.app.KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Saves the window's root view as a PNG at quality 100 in the external storage root, named by
     * local time as yyyy-MM-dd_HH-mm-ss.png. A null drawing cache writes nothing, and any write
     * error is only printed.
     */
    @SuppressLint("SdCardPath")
    public void jietu(View view) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
                Locale.US);
        String filePath = Environment.getExternalStorageDirectory() + "/" +
                format.format(new Date()) + ".png";
        View rootView = view.getRootView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap bitmap = rootView.getDrawingCache();
        if (bitmap != null) {
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * super.onBackPressed is not called: back only ends the call, and closing is left to
     * FinishTask.
     */
    @Override
    public void onBackPressed() {
        endCall();
    }

    /**
     * False until changed elsewhere. It chooses release over reject in endCall and gates the bar
     * toggles and the change-video click.
     */
    boolean isCallConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown, in addition to the wake lock taken in
        // onResume.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters. wakeLock and keyguardManager must exist before onResume. Views must be
        // bound before handleCallIntent changes their visibility. callType and calleeNumber must
        // be read before makeCall.
        setContentView(R.layout.layout_call_out);
        context = this;
        // The equipment's JID with the /Smack resource appended; endCall and
        // ChangeVideoClickListener put it in order messages.
        senderJid = Apps.getInstance().getUserInfo().getEquipOpenfireJid()
                + "/Smack";
        initSystemServices();
        bindViews();
        handleCallIntent(getIntent());
        // Runs after handleCallIntent and before the first onResume, which passes the chosen
        // camera to selectCamera.
        initCameraInfo();

        ECVoIPCallManager callManager = ECDevice.getECVoIPCallManager();
        if (callManager != null) {
            // Call events go to VideoCallListener, which holds this activity.
            callManager.setOnVoIPCallListener(new VideoCallListener(this));
        }
        // The remote image is drawn into the SurfaceView and the local camera into the capture
        // view; both are set before makeCall.
        ECDevice.getECVoIPSetupManager().setVideoView(remoteSurfaceView,
                localVideoView);
        // The returned id is what endCall later releases or rejects.
        callId = ECDevice.getECVoIPCallManager()
                .makeCall(callType, calleeNumber);
        // Routes audio to the loudspeaker with the microphone unmuted. Volume keys adjust the
        // music stream, and the audio mode is set to in-communication.
        ECDevice.getECVoIPSetupManager().enableLoudSpeaker(true);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Ringback plays only for a plain video call. If loading or starting fails, the exception
        // is printed and the call goes on without a tone.
        if (!isRemoteMode) {
            try {
                AssetFileDescriptor assetFileDescriptor = getAssets()
                        .openFd("outgoing.ogg");
                ringtonePlayer.setDataSource(
                        assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                // The descriptor can be closed once setDataSource has taken the file descriptor,
                // offset and length.
                assetFileDescriptor.close();
                ringtonePlayer.prepare();
                ringtonePlayer.start();
                ECDevice.getECVoIPSetupManager().setMute(false);
                isMuted = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imListener = new BusinessMessageListener(this);
        // The listener is added last, after the call has been placed.
        XmppManager.addListener(imListener);
    }

    /**
     * Only finds views and wires click listeners. handleCallIntent then sets the visibility for
     * the chosen mode, so this must run first.
     */
    private void bindViews() {
        videoViewContainer = (FrameLayout) findViewById(R.id.vidioView);
        tempLayout = (RelativeLayout) findViewById(R.id.tempLayout);
        callOutExitLayout = (LinearLayout) findViewById(R.id.call_out_exit);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        infoShowView = (TextView) findViewById(R.id.infoShow);
        infoShowControlView = (TextView) findViewById(R.id.infoShowControl);
        callinNameView = (TextView) findViewById(R.id.layout_callin_name);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        callinBottomShowLayout = (RelativeLayout) findViewById(R.id.layout_callin_bottom_show);
        callinTopLayout = (LinearLayout) findViewById(R.id.layout_callin_top);
        // Hidden from the start; it is shown again by applyLayoutMode's video branch or by
        // setJietingUiVisible.
        callinTopLayout.setVisibility(View.GONE);
        muteImage = (ImageView) findViewById(R.id.layout_callin_mute);
        muteVideoImage = (ImageView) findViewById(R.id.layout_callin_mute_video);
        remoteSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        localVideoView = (ECCaptureView) findViewById(R.id.localvideo_view);
        bottomShowVideoLayout = (LinearLayout) findViewById(R.id.layout_callin_bottom_show_video);
        bottomShowControlLayout = (LinearLayout) findViewById(R.id.layout_callin_bottom_show_control);
        videoControlLayout = (LinearLayout) findViewById(R.id.video_control_layout);
        changeToControlView = (LinearLayout) findViewById(R.id.change_to_control);
        switchCameraLayout = (LinearLayout) findViewById(R.id.qiehuan_camer);
        muteVideoLayout = (LinearLayout) findViewById(R.id.layout_callin_mute_video_layout);
        changeToVideoView = (ImageView) findViewById(R.id.change_to_videbo);
        jieping = (ImageView) findViewById(R.id.jieping);
        video_bg = (ImageView) findViewById(R.id.video_bg);
        dropGifView = (GifView) findViewById(R.id.video_drop_gif);
        noticeLayout = (RelativeLayout) findViewById(R.id.video_fangxiang_notice_layout);
        bizhangLeft = (TextView) findViewById(R.id.bizhang_left);
        bizhangRight = (TextView) findViewById(R.id.bizhang_right);
        bizhangTop = (TextView) findViewById(R.id.bizhang_top);
        bizhangBottom = (TextView) findViewById(R.id.bizhang_bottom);
        changeToControlView.setOnClickListener(new VideoCallClickListener(this));
        changeToVideoView.setOnClickListener(new ChangeVideoClickListener(this));
        switchCameraLayout.setOnClickListener(new VideoCameraSwitchListener(
                this));
        jieping.setOnClickListener(new ScreenshotClickListener(this));
        findViewById(R.id.head_reset).setOnClickListener(
                new ResetClickListener(this));
    }

    /**
     * With no extras the activity finishes. Otherwise the callee number, call type, photo URL and
     * mode come from the extras, and "type" defaults to false, a plain video call.
     */
    private void handleCallIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        calleeNumber = bundle.getString("com.ccp.phone.caller");
        callType = (ECVoIPCallManager.CallType) bundle.get("com.ccp.phone.call_type");
        userPhotoUrl = bundle.getString("UserPhoto");
        isRemoteMode = bundle.getBoolean("type", false);
        if (isRemoteMode) {
            // The rudders are bound only in this branch, so in video mode they stay null until
            // applyLayoutMode needs them.
            rightRudder = (MyRudder) findViewById(R.id.rudder_right);
            leftRudder = (MyRudderHead) findViewById(R.id.rudder_left);
            videoControlLayout.setVisibility(View.VISIBLE);
            tempLayout.setVisibility(View.GONE);
            callOutExitLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            bottomShowVideoLayout.setVisibility(View.GONE);
            switchCameraLayout.setVisibility(View.GONE);
            chronometer.setVisibility(View.GONE);
            showDirectionNotice(true);
            localVideoView.setVisibility(View.VISIBLE);
            rightRudder
                    .setOnActionListener(new WheelControlListener(this));
            leftRudder.setOnActionListener(new HeadControlListener(this));
            rightRudder.setOnClickListener(new VideoHideListener(this));
            leftRudder.setOnClickListener(new VideoExitListener(this));
        } else {
            // switchCameraLayout is set to VISIBLE and then GONE below, so the later call decides
            // and it ends hidden.
            tempLayout.setVisibility(View.VISIBLE);
            callOutExitLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            bottomShowVideoLayout.setVisibility(View.VISIBLE);
            switchCameraLayout.setVisibility(View.VISIBLE);
            changeToControlView.setVisibility(View.GONE);
            callinTopLayout.setVisibility(View.GONE);
            switchCameraLayout.setVisibility(View.GONE);
            muteVideoLayout.setVisibility(View.GONE);
            chronometer.setVisibility(View.VISIBLE);
            showDirectionNotice(false);
        }
    }

    /**
     * Each show posts a new HideViewRunnable 1000 ms later on the UI handler. Hiding is immediate
     * and cancels nothing already posted.
     */
    private void showDirectionNotice(boolean show) {
        if (show) {
            noticeLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(new HideViewRunnable(this), 1000L);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends a GET to CALL_ACTION with the user and equipment GUIDs and the action as a string; for
     * example, action 3 is sent as "3". NoticeCallback handles the reply.
     */
    void sendCallAction(int action) {
        User user = Apps.getInstance().getUserInfo();
        RequestParams params = AppHelper
                .buildRequestParams(ApiUrls.CALL_ACTION);
        params.addBodyParameter("userGuid", user.getUserGuid());
        params.addBodyParameter("equipGuid", user.getEquipGuid());
        params.addBodyParameter("action", String.valueOf(action));
        x.http().get(params, new NoticeCallback(VideoActivity.this));
    }

    @Override
    protected void onDestroy() {
        Log.e(logTag, "onDestroy---");
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
        // If the player is still present here, it is released before endCall, which then sees null
        // and skips its own release.
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        // Returns at once if the call was already hung up; otherwise it hangs up and sends the
        // close message.
        endCall();
        XmppManager.removeListener(imListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with keepScreenAwake in onResume.
        wakeLock.release();
        // Re-enables the keyguard lock created in the matching keepScreenAwake.
        keyguardLock.reenableKeyguard();
    }

    @Override
    protected void onResume() {
        // Needs initSystemServices, which onCreate has run. A new keyguard lock is taken on each
        // resume.
        keepScreenAwake();
        if (ECDevice.getECVoIPSetupManager() != null) {
            // Reapplies the camera and capability chosen in initCameraInfo on every resume, with
            // no rotation.
            ECDevice.getECVoIPSetupManager().selectCamera(cameraIndex,
                    capabilityIndex, 15, ECVoIPSetupManager.Rotate.ROTATE_0,
                    true);
        }
        super.onResume();
    }

    /**
     * 显示或者移除通话详细信息的界面
     */
    public void setJietingUiVisible(View view) {
        // Does nothing before the call connects. The top bar follows the bottom bar's current
        // visibility, so both flip together.
        if (isCallConnected) {
            if (callinBottomShowLayout.getVisibility() == View.VISIBLE) {
                callinBottomShowLayout.setVisibility(View.GONE);
                callinTopLayout.setVisibility(View.GONE);
            } else {
                callinBottomShowLayout.setVisibility(View.VISIBLE);
                callinTopLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMuteUI(View view) {
        try {
            // Asks for the opposite of isMuted, then reads the actual status back from the SDK.
            // Both mute icons follow that status, and any exception is printed.
            ECDevice.getECVoIPSetupManager().setMute(!isMuted);
            this.isMuted = ECDevice.getECVoIPSetupManager().getMuteStatus();
            if (isMuted) {
                muteImage.setImageResource(R.drawable.jingyindown);
            } else {
                muteImage.setImageResource(R.drawable.jingyin);
            }
            if (isMuted) {
                muteVideoImage.setImageResource(R.drawable.jingyindown);
            } else {
                muteVideoImage.setImageResource(R.drawable.jingyin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reshapes the screen for the current isRemoteMode, so callers set the flag first. Remote mode
     * shrinks the local preview and shows the control bars with a new set of rudder listeners.
     * Video mode shows a 110×70 dp preview, the video controls and the top bar, and hides the
     * control and notice views.
     */
    final void applyLayoutMode() {
        if (isRemoteMode) {
            // Binds the rudders lazily for a call that started in video mode, where
            // handleCallIntent never looked them up.
            if (null == rightRudder) {
                rightRudder = (MyRudder) findViewById(R.id.rudder_right);
                leftRudder = (MyRudderHead) findViewById(R.id.rudder_left);
            }
            bottomShowVideoLayout.setVisibility(View.GONE);
            switchCameraLayout.setVisibility(View.GONE);

            // A 1×1 pixel size with 10 dp margins leaves the local preview in the layout but
            // effectively invisible.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
            int marginPx = RobotUtils.dpToPx(context, 10.0f);
            params.setMargins(marginPx, marginPx, marginPx, marginPx);
            localVideoView.setLayoutParams(params);

            bottomShowControlLayout.setVisibility(View.VISIBLE);
            videoControlLayout.setVisibility(View.VISIBLE);
            callOutExitLayout.setVisibility(View.VISIBLE);
            callinTopLayout.setVisibility(View.GONE);
            showDirectionNotice(true);
            rightRudder.setOnActionListener(new WheelDistanceListener(this));
            leftRudder.setOnActionListener(new HeadListener(this));
            rightRudder.setOnClickListener(new VideoFinishListener(this));
            leftRudder.setOnClickListener(new VideoBackListener(this));
        } else {
            // The local preview becomes 110 × 70 dp with 10 dp margins on all sides.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    RobotUtils.dpToPx(context, 110.0f),
                    RobotUtils.dpToPx(context, 70.0f));
            int marginPx = RobotUtils.dpToPx(context, 10.0f);
            params.setMargins(marginPx, marginPx, marginPx, marginPx);
            localVideoView.setLayoutParams(params);

            videoControlLayout.setVisibility(View.GONE);
            bottomShowVideoLayout.setVisibility(View.VISIBLE);
            switchCameraLayout.setVisibility(View.VISIBLE);
            bottomShowControlLayout.setVisibility(View.GONE);
            changeToControlView.setVisibility(View.VISIBLE);
            callinTopLayout.setVisibility(View.VISIBLE);
            switchCameraLayout.setVisibility(View.VISIBLE);
            muteVideoLayout.setVisibility(View.VISIBLE);
            callOutExitLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            // All four bizhang labels are hidden when returning to video mode.
            bizhangLeft.setVisibility(View.GONE);
            bizhangTop.setVisibility(View.GONE);
            bizhangRight.setVisibility(View.GONE);
            bizhangBottom.setVisibility(View.GONE);
            showDirectionNotice(false);
        }
    }

    /**
     * Does nothing before the call connects. The exit layout follows the bottom bar's current
     * visibility, so both flip together.
     */
    final void toggleBottomBar() {
        if (isCallConnected) {
            if (callinBottomShowLayout.getVisibility() == View.VISIBLE) {
                callinBottomShowLayout.setVisibility(View.GONE);
                callOutExitLayout.setVisibility(View.GONE);
            } else {
                callinBottomShowLayout.setVisibility(View.VISIBLE);
                callOutExitLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created in initSystemServices, acquired in keepScreenAwake and released in onPause.
     */
    private android.os.PowerManager.WakeLock wakeLock;
}
