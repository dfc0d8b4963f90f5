/*
 * Stateless static helpers over Android and xUtils APIs. Each method stands alone except
 * buildRequestParams, which reads the cached version text from Apps and so needs Apps.onCreate to
 * have run.
 */
package com.dradevio.beidagongxue.overall.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.overall.conf.Apps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

public class AppHelper {
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Needs the phone state permission; what comes back is decided by TelephonyManager.
        return tm.getDeviceId();
    }

    public static String saveBitmap(Context context, Bitmap bitmap, File saveFile) {
        String savePictureAddress = null;
        // Returns saveFile's path only when storage is mounted and compression succeeds; otherwise
        // it returns null.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) // 检查sdcard是否存在

        {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(saveFile);

                // PNG is lossless, so the quality value 100 has no effect.
                if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                    savePictureAddress = saveFile.getPath();
                }

            } catch (FileNotFoundException e) {
                // A failed open or write deletes the file, so no partial image remains.
                saveFile.delete();
                e.printStackTrace();
            } catch (IOException ex) {
                saveFile.delete();
                ex.printStackTrace();

            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return savePictureAddress;

    }

    public static RequestParams buildRequestParams(String url) {
        RequestParams params = new RequestParams(url);
        // The version header carries the numeric version code as text, cached in Apps; type is
        // always androidmobile.
        params.addHeader("version", Apps.getInstance().getVersionCodeText());
        params.addHeader("type", "androidmobile");
        return params;
    }

    public static ImageOptions buildImageOptions(int size) {
        // Radius is half the size using integer dp, so the square crop renders as a circle. For
        // example, size 40 gives radius 20 dp, and size 41 also gives 20 dp.
        return new ImageOptions.Builder().setSize(DensityUtil.dip2px(size), DensityUtil.dip2px(size))
                .setRadius(DensityUtil.dip2px(size / 2)).setCrop(true).setLoadingDrawableId(R.drawable.photo_default)
                .setFailureDrawableId(R.drawable.photo_default).build();
    }

    public static boolean isServiceRunning(Context c, String serviceClassName) {
        boolean isRunning = false;
        ActivityManager actManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services are scanned, so a match beyond that count returns
        // false.
        List<RunningServiceInfo> runningServiceInfos = actManager.getRunningServices(40);
        if (runningServiceInfos.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            if (runningServiceInfos.get(i).service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return isRunning;
    }
}
