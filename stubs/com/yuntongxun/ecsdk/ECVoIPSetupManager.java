// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.ECVoIPSetupManager (not on any registry).
package com.yuntongxun.ecsdk;

import android.view.SurfaceView;

import com.yuntongxun.ecsdk.voip.video.ECCaptureView;

/**
 * Audio and video settings. Values are only stored; there is no media engine behind them.
 */
public class ECVoIPSetupManager {
    private boolean mute, loudSpeaker, inRingEnabled, outRingEnabled;
    private int videoBitRates, cameraIndex, capabilityIndex, fps;
    private String inRingUrl, outRingUrl;
    private VoIPCallUserInfo callUserInfo;
    private Rotate rotate;
    private SurfaceView remoteView;
    private ECCaptureView localView;

    public enum AudioType {
        AUDIO_EC
    }

    public enum Rotate {
        ROTATE_0
    }

    ECVoIPSetupManager() {
    }

    public void getAudioConfig(AudioType type) {
    }

    public void setVideoBitRates(int bitRates) {
        videoBitRates = bitRates;
    }

    public void setVoIPCallUserInfo(VoIPCallUserInfo info) {
        callUserInfo = info;
    }

    public void setInComingRingUrl(boolean enabled, String url) {
        inRingEnabled = enabled;
        inRingUrl = url;
    }

    public void setOutGoingRingUrl(boolean enabled, String url) {
        outRingEnabled = enabled;
        outRingUrl = url;
    }

    /** One back camera (index 0) and one front camera (index 1), each 640x480 at 15 fps. */
    public CameraInfo[] getCameraInfos() {
        return new CameraInfo[] {camera(0), camera(1)};
    }

    private static CameraInfo camera(int index) {
        CameraCapability cap = new CameraCapability();
        cap.index = 0;
        cap.width = 640;
        cap.height = 480;
        cap.maxFPS = 15;
        CameraInfo info = new CameraInfo();
        info.index = index;
        info.caps = new CameraCapability[] {cap};
        return info;
    }

    public void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force) {
        this.cameraIndex = cameraIndex;
        this.capabilityIndex = capabilityIndex;
        this.fps = fps;
        this.rotate = rotate;
    }

    public void setVideoView(SurfaceView remoteView, ECCaptureView localView) {
        this.remoteView = remoteView;
        this.localView = localView;
    }

    public void enableLoudSpeaker(boolean enabled) {
        loudSpeaker = enabled;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean getMuteStatus() {
        return mute;
    }
}
