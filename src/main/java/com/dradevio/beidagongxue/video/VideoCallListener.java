/*
 * Handles VoIP SDK callbacks for an outgoing video call in VideoActivity. It drives the status
 * text, busy tone, chronometer, local preview layout and control panels through the proceeding,
 * alerting, answered, failed and released states. It has two display paths: isRemoteMode shows
 * status in a second text view and a hidden local preview, while the other mode shows a small
 * local preview and the video call controls. Some failure reasons end the call, and others restart
 * the SDK service and register again.
 */
package com.dradevio.beidagongxue.video;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.yuntongxun.ecsdk.ECClientService;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager.CallType;
import com.yuntongxun.ecsdk.ECVoIPCallManager.OnVoIPListener;
import com.yuntongxun.ecsdk.ECVoIPCallManager.VoIPCall;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;

class VideoCallListener implements OnVoIPListener {
    final VideoActivity videoActivity;

    VideoCallListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onVideoRatioChanged(VideoRatio videoRatio) {
        Log.i(videoActivity.logTag , "onVideoRatioChanged");
        // The incoming video resolution is logged next to the screen size for comparison, then
        // applied as the remote surface's fixed buffer size.
        int w = videoRatio.getWidth();
        int h = videoRatio.getHeight();
        Log.i(videoActivity.logTag , "width = "+w);
        Log.i(videoActivity.logTag , "height = "+h);
        Log.i(videoActivity.logTag , "screenWidth = "+videoActivity.screenWidth);
        Log.i(videoActivity.logTag , "screenHeight = "+videoActivity.screenHeight);

        		/**修改远端视频画面大小**/
        videoActivity.remoteSurfaceView.getHolder().setFixedSize(w,h);
    }

    @Override
    public void onSwitchCallMediaTypeRequest(String callId, CallType callType) {
        Log.i(videoActivity.logTag , "onSwitchCallMediaTypeRequest");
    }

    @Override
    public void onSwitchCallMediaTypeResponse(String callId, CallType callType) {
        Log.i(videoActivity.logTag , "onSwitchCallMediaTypeResponse");
    }

    @Override
    public void onMediaDestinationChanged(VoipMediaChangedInfo voipMediaChangedInfo) {

    }

    @Override
    public void onDtmfReceived(String callId, char dtmf) {
        Log.i(videoActivity.logTag , "onDtmfReceived");
    }

    @Override
    public void onCallEvents(VoIPCall call) {
        // A null call is logged and ignored, so no UI state changes.
        if (call == null) {			//固定写法
            Log.e("SDKCoreHelper", "handle call event error , voipCall null");
            return;
        }
        // Each callback carries a single state, and only the branch for that state runs.
        ECVoIPCallManager.ECCallState callState = call.callState;
        switch (callState) {		//通话事件通知

            case ECCALL_PROCEEDING:
                videoActivity.infoShowView.setText(videoActivity.getString(R.string.ec_voip_call_connect));
                // In remote mode the status is mirrored into the control-panel text view. The
                // early return ends the callback just as the break would.
                if(videoActivity.isRemoteMode){
                    videoActivity.infoShowControlView.setText(videoActivity.getString(R.string.ec_voip_call_connect));
                    videoActivity.infoShowControlView.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case ECCALL_FAILED:
                Log.i(videoActivity.logTag , "本次呼叫失败，根据失败原因播放提示音");
                Log.i(videoActivity.logTag , "通话失败 = "+call.reason);
                // In remote mode, a failure brings back the top call layout and hides the
                // switch-to-video control.
                if(videoActivity.isRemoteMode){
                    videoActivity.callinTopLayout.setVisibility(View.VISIBLE);
                    videoActivity.changeToVideoView.setVisibility(View.GONE);
                }
                // The failure reason is turned into a message through CallErrorStrings. Unknown
                // reasons show the generic failure text.
                videoActivity.infoShowView.setText(CallErrorStrings.getErrorString(call.reason));		//通话失败
                if(videoActivity.isRemoteMode){
                    videoActivity.infoShowControlView.setText(CallErrorStrings.getErrorString(call.reason));		//通话失败
                    videoActivity.infoShowControlView.setVisibility(View.VISIBLE);
                }
                // 播放忙音
                if (null != videoActivity.ringtonePlayer){
                    // reset puts the player back into the idle state, which MediaPlayer requires
                    // before setDataSource can be called again.
                    videoActivity.ringtonePlayer.reset();
                    // The completion listener gets this listener as its argument.
                    videoActivity.ringtonePlayer.setOnCompletionListener(new BusyAudioListener(this));
                    try {
                        // The busy tone is read from the app's assets through a file descriptor,
                        // using its offset and length within the APK.
                        AssetFileDescriptor afd = videoActivity.getAssets().openFd("busy_robot.ogg");
                        videoActivity.ringtonePlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                        // Closing the descriptor after setDataSource is done because the player
                        // has already taken the data source.
                        afd.close();
                        // prepare is synchronous and blocks this callback until the player is
                        // ready.
                        videoActivity.ringtonePlayer.prepare();
                        videoActivity.ringtonePlayer.start();
                    } catch (Exception e) {
                        // Any failure to load or play the tone is only printed, and the rest of
                        // the failure handling still runs.
                        e.printStackTrace();
                    }
                }
                // The local preview is hidden on every failure, whatever the reason.
                videoActivity.localVideoView.setVisibility(View.GONE);
                // Only the two timeout reasons, 175480 and 175408, end the call here. Other
                // failures leave the screen open with the message shown.
                if (call.reason == 175480 || call.reason == 175408){//本次呼叫超时系统自动结束或超时
                    videoActivity.endCall();
                }
                //重新连接sdk
                if(call.reason == 171506||call.reason == 170003||call.reason == 171140||call.reason == 171032){
                    // For these four reasons, the SDK client service is started again and
                    // registration is redone with forceLogin false.
                    videoActivity.startService(new Intent(videoActivity.context,ECClientService.class));
                    CcpHelper.getInstance().register(videoActivity.context, false);
                }
                break;
            case ECCALL_ALERTING:
                Log.i(videoActivity.logTag , "呼叫到达对方客户端，对方正在振铃");
                videoActivity.infoShowView.setText(videoActivity.getString(R.string.str_tips_wait_invited));
                if(videoActivity.isRemoteMode){
                    videoActivity.infoShowControlView.setText(videoActivity.getString(R.string.str_tips_wait_invited));
                    videoActivity.infoShowControlView.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case ECCALL_ANSWERED:
                Log.i(videoActivity.logTag , "对方接听本次呼叫");
                // This flag enables the screenshot and camera-switch buttons.
                videoActivity.isCallConnected = true;
                videoActivity.video_bg.setVisibility(View.GONE);
                videoActivity.infoShowControlView.setVisibility(View.GONE);
                videoActivity.remoteSurfaceView.setVisibility(View.VISIBLE);

                videoActivity.tempLayout.setVisibility(View.GONE);
                // Starts the call duration from zero at the moment of answer.
                videoActivity.chronometer.setBase(SystemClock.elapsedRealtime());
                videoActivity.chronometer.setVisibility(View.VISIBLE);//显示通话计时器控件
                videoActivity.chronometer.start();
                // In the non-remote mode, the local preview is a 110 by 70 dp box with 10 dp
                // margins on every side, and the video call controls are shown.
                if (!videoActivity.isRemoteMode){
                    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(RobotUtils.dpToPx(videoActivity.context,110.0F),RobotUtils.dpToPx(videoActivity.context,70.0F));
                    int margin = RobotUtils.dpToPx(videoActivity.context,10.0F);
                    p.setMargins(margin,margin,margin,margin);
                    videoActivity.localVideoView.setLayoutParams(p);

                    videoActivity.callinTopLayout.setVisibility(View.VISIBLE);
                    videoActivity.bottomShowVideoLayout.setVisibility(View.VISIBLE);
                    videoActivity.switchCameraLayout.setVisibility(View.VISIBLE);
                    videoActivity.bottomShowControlLayout.setVisibility(View.GONE);
                    videoActivity.changeToControlView.setVisibility(View.VISIBLE);
                    videoActivity.switchCameraLayout.setVisibility(View.VISIBLE);
                    videoActivity.muteVideoLayout.setVisibility(View.VISIBLE);
                    // Reports call action 1 for this mode through the activity.
                    videoActivity.sendCallAction(1);
                }else {
                    // In remote mode the local preview is shrunk to 1 by 1 pixel instead of being
                    // hidden, and the control panel is shown.
                    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(1,1);
                    int margin = RobotUtils.dpToPx(videoActivity.context,10.0F);
                    p.setMargins(margin,margin,margin,margin);
                    videoActivity.localVideoView.setLayoutParams(p);
                    videoActivity.callinTopLayout.setVisibility(View.GONE);
                    videoActivity.callinBottomShowLayout.setVisibility(View.VISIBLE);
                    videoActivity.bottomShowControlLayout.setVisibility(View.VISIBLE);
                    videoActivity.changeToVideoView.setVisibility(View.GONE);
                    // Reports call action 3 for this mode.
                    videoActivity.sendCallAction(3);
                }
                break;
            case ECCALL_RELEASED:
                Log.i(videoActivity.logTag , "通话释放[完成一次呼叫]");
                videoActivity.infoShowView.setText(videoActivity.getString(R.string.voip_calling_finish));
                // The chronometer is stopped before endCall so the final duration stays on screen.
                videoActivity.chronometer.stop();
                videoActivity.endCall();
                break;
            // Any other state is only logged, along with the reason code.
            default:
                Log.i(videoActivity.logTag , "通话失败 = "+call.reason);
                Log.i("SDKCoreHelper", "handle call event error , callState " + callState);
                break;

        }
    }

}
