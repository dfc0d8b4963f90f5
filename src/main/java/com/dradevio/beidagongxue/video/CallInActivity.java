/*
 * Shows an incoming video call and drives it through the ECDevice VoIP managers. onCreate wakes
 * and unlocks the screen, reads the caller from the launch intent, binds the views, registers a
 * CallInReceiver and installs a CallInListener, then picks the camera that onResume selects. The
 * public View handlers accept, reject or cancel the call and toggle mute and the controls, sharing
 * the call id and the accepted flag. Each exit path shown (reject, cancel, back, a "close" intent,
 * destruction) reaches endCall, which acts once: it releases the call, sends a close message and
 * schedules a CallInFinishTask one second later.
 */
package com.dradevio.beidagongxue.video;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.AppPrefs;
import com.dradevio.beidagongxue.overall.util.ToastUtil;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;

import org.xutils.x;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class CallInActivity extends Activity
{
  String logTag = "CallInActivitys";
  private TextView nameText;
  private TextView numberText;
  TextView durationText;
  Chronometer callTimer;
  private ImageView muteButton;
  public boolean muted = false;

  public boolean inCallFlag = false;
  SurfaceView remoteSurface;
  private ECCaptureView localVideoView;
  private int selectedCameraIndex = -1;

  /**
   * Camera and capture index passed to selectCamera in onResume; both stay 0 unless onCreate finds
   * a camera whose index is 1.
   */
  int cameraIndex = 0; int captureIndex = 0;
  private int connectTimeoutMs = 5000;
  private int ringTimeoutMs = 5000;

  private boolean accepted = false;

  private boolean backPressed = false;
  private Bitmap screenshot;
  private WebView webView;
  private double maxCallSeconds = 3600.0D;
  protected ECVoIPCallManager.CallType callType;
  /**
   * The SDK call being shown; it is set to null once the call has been rejected or released.
   */
  private String callId;
  private LinearLayout bottomLayout;
  private LinearLayout acceptLayout;
  private RelativeLayout tempLayout;
  private ImageView avatarImage;
  private TextView nameShowText;
  private LinearLayout topLayout;
  /**
   * Set at the end of the first endCall; every later call returns without doing anything.
   */
  private boolean callEnded = false;
  private int screenWidth;
  private int screenHeight;
  private FrameLayout videoContainer;
  private TextView journalText;
  private PowerManager powerManager;
  private ScrollView scrollView;
  private User user;
  private String callerId;
  private String callerNumber;
  private String callerNickname;
  private CallInReceiver callReceiver;
  private LinearLayout switchCameraButton;
  private KeyguardManager.KeyguardLock keyguardLock;

  // Returns the first capability index whose pixel count reaches the given resolution, or 0.
  private int findCaptureIndex(CameraCapability[] caps, int resolution)
  {
    // Returned when caps is null or when no capability reaches the threshold.
    int index = 0;

    if (null == caps) {
      return index;
    }

    int[] tmpCaps = new int[caps.length];
    int[] tmpSortCaps = new int[caps.length];

    // tmpCaps is filled by each capability's own index field, not by its array position; an index
    // at or beyond caps.length is dropped and its slot stays 0.
    for (CameraCapability c : caps) {
      if (c.index < tmpCaps.length) {
        tmpCaps[c.index] = (c.width * c.height);
      }
    }

    System.arraycopy(tmpCaps, 0, tmpSortCaps, 0, caps.length);
    Arrays.sort(tmpSortCaps);
    // Scans the slots in index order and returns the first whose pixel count meets the threshold.
    // Example: slots 0 and 1 holding 320x240 (76800) and 800x600 (480000) with a threshold of
    // 400000 return 1; a threshold above 480000 falls through to 0.
    for (int i = 0; i < caps.length; i++) {
      if (tmpCaps[i] >= resolution) {
        return i;
      }
    }

    return index;
  }

  private void parseCallExtras(Intent intent)
  {
    // With no extras there is no call to show, so the screen finishes; onCreate checks isFinishing
    // right after and skips the rest of setup.
    Bundle extras = intent.getExtras();
    if (extras == null) {
      finish();
    } else {
      this.callerId = extras.getString("com.ccp.phone.caller");
      this.user = Apps.getInstance().getUserInfo();
      this.callId = extras.getString("com.ccp.phone.callId");
      this.callType = ((ECVoIPCallManager.CallType)extras.get("com.ccp.phone.call_type"));

      String[] remotes = extras.getStringArray("com.ccp.phone.remote");
      // Each remote entry is a key=value string. The text after the first '=' becomes the number
      // for entries starting with "tel" and the nickname for entries starting with "nickname", so
      // "nickname=abc" gives "abc". An entry without '=' keeps the whole string, since indexOf
      // returns -1. A later entry with the same prefix overwrites an earlier one.
      if ((remotes != null) && (remotes.length > 0))
        for (String remote : remotes)
          if (remote.startsWith("tel")) {
            this.callerNumber = remote.substring(remote.indexOf("=") + 1, remote.length());
          } else if (remote.startsWith("nickname")) {
            this.callerNickname = remote.substring(remote.indexOf("=") + 1, remote.length());
          }
    }
  }

  private void bindViews()
  {
    this.tempLayout = ((RelativeLayout)findViewById(R.id.tempLayout));
    this.avatarImage = ((ImageView)findViewById(R.id.CircleImage));
    this.nameShowText = ((TextView)findViewById(R.id.nameShow));
    this.nameText = ((TextView)findViewById(R.id.layout_callin_name));
    this.journalText = ((TextView)findViewById(R.id.journal));
    this.videoContainer = ((FrameLayout)findViewById(R.id.vidioView));
    this.nameText = ((TextView)findViewById(R.id.layout_callin_name));
    this.numberText = ((TextView)findViewById(R.id.layout_callin_number));
    this.durationText = ((TextView)findViewById(R.id.layout_callin_duration));
    this.callTimer = ((Chronometer)findViewById(R.id.chronometer));
    this.muteButton = ((ImageView)findViewById(R.id.layout_callin_mute));

    this.bottomLayout = ((LinearLayout)findViewById(R.id.layout_callin_bottom_show));
    this.acceptLayout = ((LinearLayout)findViewById(R.id.layout_callin_acceptCall));
    this.topLayout = ((LinearLayout)findViewById(R.id.layout_callin_top));
    this.remoteSurface = ((SurfaceView)findViewById(R.id.surfaceView));
    this.localVideoView = ((ECCaptureView)findViewById(R.id.localvideo_view));
    this.scrollView = ((ScrollView)findViewById(R.id.scroll));
    this.webView = ((WebView)findViewById(R.id.webView));
    // Video stays hidden and the accept controls shown until the call
    // is accepted.
    this.videoContainer.setVisibility(View.GONE);

    this.switchCameraButton = ((LinearLayout)findViewById(R.id.qiehuan_camer));
    // Clicks go to CallInCameraSwitchListener, which is constructed with this activity.
    this.switchCameraButton.setOnClickListener(new CallInCameraSwitchListener(this));

    this.bottomLayout.setVisibility(View.GONE);
    this.acceptLayout.setVisibility(View.VISIBLE);
  }

  private void setupCallInfo() {
    // Registered here and unregistered in onDestroy; a non-null callReceiver is how onDestroy
    // knows that setup got this far.
    this.callReceiver = new CallInReceiver(this);
    IntentFilter filter = new IntentFilter("com.dradevio.pad.main.broadcase.CLIENT_DATA");
    registerReceiver(this.callReceiver, filter);
    // The avatar shown is the signed-in user's own, taken from Apps in parseCallExtras, not the
    // caller's.
    x.image().bind(this.avatarImage, this.user.getUserAvatar(), AppHelper.buildImageOptions(110));
    // Without a nickname, the name, prompt and title views keep the text the layout gives them.
    if (!TextUtils.isEmpty(this.callerNickname)) {
      this.nameText.setText(this.callerNickname);
      this.durationText.setText(this.callerNickname + "请求视频通话,是否接受");
      this.nameShowText.setText(this.callerNickname + "请求与您视频通话");
    }
    if (!TextUtils.isEmpty(this.callerNumber))
      this.numberText.setText(this.callerNumber);
  }

  public void readScreenSize()
  {
    DisplayMetrics dm = new DisplayMetrics();

    getWindowManager().getDefaultDisplay().getMetrics(dm);
    this.screenWidth = dm.widthPixels;
    this.screenHeight = dm.heightPixels;

    Log.i(this.logTag, this.screenWidth + "");
    Log.i(this.logTag, this.screenHeight + "");
  }

  public void endCall()
  {
    // Because of callEnded, a back press followed by onDestroy, or a cancel followed by onDestroy,
    // releases the call and sends the close message only once.
    if (!this.callEnded) {
      this.durationText.setText(R.string.voip_calling_finish);
      // callin_cancel sets callId to null after rejecting, so a rejected call is not also released
      // here.
      if (!TextUtils.isEmpty(this.callId)) {
        ECDevice.getECVoIPCallManager().releaseCall(this.callId);
        this.callId = null;
      }
      // The delayed step runs in CallInFinishTask one second later on a Timer thread, after the
      // finished text has been set.
      new Timer().schedule(new CallInFinishTask(this), 1000L);
      // A close order is sent through MessageSender, with the user's equipment JID plus "/Smack"
      // as sender.
      Msg msg = new Msg();
      msg.setModule("video_call");
      msg.setFeatures("video_call");
      msg.setAction("close");
      msg.setSender(Apps.getInstance().getUserInfo().getEquipOpenfireJid() + "/Smack");
      msg.setProperty("order");
      MessageSender.getInstance().sendViaService(msg, this);

      this.callEnded = true;
    }
  }

  public void callin_accept(View view)
  {
    // Once accepted is true, setJietingUiVisible starts toggling the controls; before that, its
    // taps do nothing.
    this.accepted = true;
    ECDevice.getECVoIPCallManager().acceptCall(this.callId);
    this.bottomLayout.setVisibility(View.VISIBLE);
    this.acceptLayout.setVisibility(View.GONE);
    this.videoContainer.setVisibility(View.VISIBLE);
    this.switchCameraButton.setVisibility(View.VISIBLE);
    this.tempLayout.setVisibility(View.GONE);
  }

  public void callin_cancel(View view)
  {
    ECDevice.getECVoIPCallManager().rejectCall(this.callId, 175486);
    // Clearing the id after rejecting keeps endCall from also releasing the same call.
    this.callId = null;
    endCall();
  }

  public void callin_reject(View view)
  {
    Log.i(this.logTag, "点击挂断");
    endCall();
  }

  // Saves a PNG of the current window to external storage.
  public void jietu(View view)
  {
    // Locale.US keeps the file name's digits ASCII whatever the device locale. The name changes
    // only once per second, so two shots in the same second write to the same path.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    String path = Environment.getExternalStorageDirectory() + "/" + format.format(new Date()) + ".png";
    View rootView = view.getRootView();
    // The root view's drawing cache covers the whole window; when getDrawingCache returns null,
    // nothing is written.
    rootView.setDrawingCacheEnabled(true);
    rootView.buildDrawingCache();
    Bitmap drawingCache = rootView.getDrawingCache();
    if (drawingCache != null) {
      try {
        // A failure to open or write the file is printed and otherwise ignored.
        FileOutputStream out = new FileOutputStream(path);
        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (!TextUtils.isEmpty(this.callerNumber)) {
      Log.i(this.logTag, "点击截图按钮,发送4路摄像头");
    }
  }

  @Override
  public void onBackPressed()
  {
    // endCall runs before super, which finishes the activity, so onDestroy later finds callEnded
    // set and does not repeat it.
    this.backPressed = true;
    endCall();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Keeps the display on while this window is shown.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.layout_callin);
    // Re-enabled in onDestroy.
    this.keyguardLock = ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("unLock");
    this.keyguardLock.disableKeyguard();
    this.powerManager = ((PowerManager)getSystemService(Context.POWER_SERVICE));
    // Acquiring turns the screen on,
    // and the lock is dropped at once because the window flag keeps it on.
    PowerManager.WakeLock wakeLock = this.powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "SimpleTimer");
    wakeLock.acquire();
    wakeLock.release();
    // parseCallExtras may call finish(). The early return then skips view binding and receiver
    // registration, which onDestroy detects through callReceiver being null.
    parseCallExtras(getIntent());
    if (isFinishing()) {
      return;
    }
    readScreenSize();
    bindViews();
    setupCallInfo();
    ECVoIPCallManager mgr = ECDevice.getECVoIPCallManager();
    if (mgr != null) {
      // CallInListener is built with this activity and receives the SDK's call events.
      mgr.setOnVoIPCallListener(new CallInListener(this));
    }

    if (ECDevice.getECVoIPSetupManager() != null) {
      CameraInfo[] cameras = ECDevice.getECVoIPSetupManager().getCameraInfos();
      if (cameras != null) {
        // If any camera reports index 1, the camera index switches to it and its capture index is
        // chosen with a 921600-pixel threshold; otherwise camera 0 with capture 0 is kept.
        for (int i = 0; i < cameras.length; i++) {
          if (cameras[i].index == 1) {
            this.cameraIndex = 1;
            this.captureIndex = findCaptureIndex(cameras[i].caps, 921600);
          }
        }
      }
      // The loudspeaker and both video surfaces are handed to the SDK before the call is accepted.
      ECDevice.getECVoIPSetupManager().enableLoudSpeaker(true);
      ECDevice.getECVoIPSetupManager().setVideoView(this.remoteSurface, this.localVideoView);
    }

    AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    audioManager.setMicrophoneMute(false);
    audioManager.setSpeakerphoneOn(true);

    // Volume keys control the music stream during the call.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    // This only shows a toast: the call goes on even off Wi-Fi when the only_wifi_show_mv
    // preference is true.
    if ((!NetworkUtils.isWifiConnected(this)) && (AppPrefs.getBoolean(this, "only_wifi_show_mv", false)))
      ToastUtil.showToast(this, "当前不是wifi环境");
  }

  @Override
  protected void onDestroy()
  {
    Log.e(this.logTag, "onDestroy---");
    if ((this.screenshot != null) && (!this.screenshot.isRecycled())) {
      this.screenshot.recycle();
      this.screenshot = null;
    }
    // keyguardLock is created in onCreate before any early return, so it is set here even when the
    // screen finished for lack of extras.
    this.keyguardLock.reenableKeyguard();
    // Paired with registerReceiver in setupCallInfo; unregistering a receiver that was never
    // registered throws IllegalArgumentException. A screen finished for lack of extras never
    // registered it and has no call to end.
    if (this.callReceiver != null) {
      unregisterReceiver(this.callReceiver);
      endCall();
    }
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    String flag = intent.getStringExtra("flag");
    // A new launch carrying flag "close" finishes this screen, and onDestroy then ends the call.
    if ("close".equals(flag))
      finish();
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // The indices chosen in onCreate are applied again on every resume.
    if (ECDevice.getECVoIPSetupManager() != null)
      ECDevice.getECVoIPSetupManager().selectCamera(this.cameraIndex, this.captureIndex, 15, ECVoIPSetupManager.Rotate.ROTATE_0, true);
  }

  public void setJietingUiVisible(View v)
  {
    // Before accept, taps are ignored. After it, the bottom bar, top bar and switch-camera button
    // are shown or hidden together, based on the bottom bar's current visibility.
    if (this.accepted) {
      if (this.bottomLayout.getVisibility() == View.VISIBLE) {
        this.bottomLayout.setVisibility(View.GONE);
        this.topLayout.setVisibility(View.GONE);
        this.switchCameraButton.setVisibility(View.GONE);
      } else {
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.switchCameraButton.setVisibility(View.VISIBLE);
        this.topLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  public void setMuteUI(View view)
  {
    try
    {
      // The new state is read back from the SDK rather than assumed, so muted and the icon follow
      // what the SDK reports; any exception leaves both unchanged.
      ECDevice.getECVoIPSetupManager().setMute(!this.muted);

      this.muted = ECDevice.getECVoIPSetupManager().getMuteStatus();

      if (this.muted)
        this.muteButton.setImageResource(R.drawable.jingyindown);
      else
        this.muteButton.setImageResource(R.drawable.jingyin);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
