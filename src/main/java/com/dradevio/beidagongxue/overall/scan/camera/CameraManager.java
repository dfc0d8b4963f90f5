package com.dradevio.beidagongxue.overall.scan.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Owns the back camera for the portrait scan screen. Preview frames and focus results are
 * delivered as messages to the handler the caller names.
 */
public final class CameraManager {
    private static final long AUTO_FOCUS_INTERVAL = 1500L;
    private static CameraManager cameraManager;
    private final int screenWidth;
    private final int screenHeight;
    private Camera camera;
    private Camera.Size previewSize;
    private Rect framingRect;

    private CameraManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    /** Opens the camera if needed, shows its preview on the holder and starts the preview. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            previewSize = camera.getParameters().getPreviewSize();
            camera.startPreview();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Sends the next preview frame as message what (arg1 width, arg2 height, obj data). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
                }
            });
        }
    }

    /** Focuses once, then sends message what after a pause so the caller can focus again. */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    handler.sendEmptyMessageDelayed(what, AUTO_FOCUS_INTERVAL);
                }
            });
        }
    }

    /** The centred square, in screen pixels, where codes are read; null while no camera is open. */
    public Rect getFramingRect() {
        if (camera == null) {
            return null;
        }
        if (framingRect == null) {
            int size = Math.min(screenWidth, screenHeight) * 5 / 8;
            int left = (screenWidth - size) / 2;
            int top = (screenHeight - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * Crops an upright (already rotated to portrait) luminance frame to the framing rect, scaled
     * from screen to frame pixels.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        int left = rect.left * width / screenWidth;
        int top = rect.top * height / screenHeight;
        int cropWidth = rect.width() * width / screenWidth;
        int cropHeight = rect.height() * height / screenHeight;
        return new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
    }
}
