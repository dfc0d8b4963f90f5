package com.dradevio.beidagongxue.overall.scan.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradevio.beidagongxue.main.avtivity.MipcaActivityCapture;
import com.dradevio.beidagongxue.overall.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan on the UI thread: it feeds preview frames to a decode thread, keeps the camera
 * focusing, and hands the first decoded code to the activity.
 */
public final class CaptureActivityHandler extends Handler {
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    private static final int AUTO_FOCUS = 4;
    private final MipcaActivityCapture activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private boolean previewing;

    /** Null formats or charset leave that hint out, so every format is tried. */
    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> formats, String charset) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (formats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (charset != null) {
            hints.put(DecodeHintType.CHARACTER_SET, charset);
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        previewing = true;
        CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
        CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case DECODE_SUCCEEDED:
            previewing = false;
            activity.handleDecodeResult((Result) message.obj);
            break;
        case DECODE_FAILED:
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
            break;
        case AUTO_FOCUS:
            if (previewing) {
                CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
            }
            break;
        default:
            break;
        }
    }

    /** Stops the decode thread and drops any result still queued. */
    public void quit() {
        previewing = false;
        decodeThread.quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // the thread is already told to stop
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }
}
