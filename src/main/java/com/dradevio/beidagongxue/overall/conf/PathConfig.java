package com.dradevio.beidagongxue.overall.conf;

import android.os.Environment;

/**
 * Paths are fixed when the class loads, from the external storage root at that time. Crash logs go
 * under dradevioApp/crash, outside the app data folder.
 */
public class PathConfig {
    public static final String imagePath = Environment.getExternalStorageDirectory() + "/Android/data/com.dradevio.beidagongxue/image";
    public static final String downloadPath = Environment.getExternalStorageDirectory() + "/Android/data/com.dradevio.beidagongxue/download";
    public static final String audioPath = Environment.getExternalStorageDirectory() + "/Android/data/com.dradevio.beidagongxue/audio";
    public static final String crashPath = Environment.getExternalStorageDirectory() + "/dradevioApp/crash";
    public static final String apkPath = Environment.getExternalStorageDirectory() + "/Android/data/com.dradevio.beidagongxue/dradevio.apk";
    public static final String appDataPath = Environment.getExternalStorageDirectory() + "/Android/data/com.dradevio.beidagongxue";
}
