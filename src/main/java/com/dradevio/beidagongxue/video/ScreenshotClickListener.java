/*
 * Captures the video container as a JPEG in the public DCIM/robotApp folder and makes it visible
 * to the media library. It is only active while the call is connected.
 */
package com.dradevio.beidagongxue.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.dradevio.beidagongxue.overall.util.BitmapUtils;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import java.io.IOException;

/**
 * 截屏
 */
class ScreenshotClickListener implements View.OnClickListener {

    final VideoActivity videoActivity;

    ScreenshotClickListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        // Before the call connects, a click does nothing.
        if (!videoActivity.isCallConnected) return;
        // The bitmap matches the container's current pixel size. draw renders the container and
        // all its child views into it.
        Bitmap bitmap = Bitmap.createBitmap(videoActivity.videoViewContainer.getWidth(), videoActivity.videoViewContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        videoActivity.videoViewContainer.draw(canvas);
        // Files go to a robotApp folder under the public DCIM directory. The trailing slash lets
        // path and name be joined directly.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/robotApp/";
        // A millisecond timestamp name gives each capture its own file, for example
        // 1700000000000.jpg.
        String name = System.currentTimeMillis() + ".jpg";
        try {
            BitmapUtils.saveBitmap(path, name, bitmap);
            // Scanning the new file makes it appear in gallery apps without waiting for a full
            // media scan.
            MediaScannerConnection.scanFile(videoActivity.context, new String[]{path + name}, null, null);
            ToastUtil.showToast(videoActivity.context,"截屏成功");
        } catch (IOException e) {
            // On a write failure, the stack trace is printed and no toast is shown.
            e.printStackTrace();
        }
    }
}
