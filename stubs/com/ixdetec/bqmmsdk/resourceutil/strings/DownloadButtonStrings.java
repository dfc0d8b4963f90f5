// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.resourceutil.strings.DownloadButtonStrings (not on any registry).
package com.ixdetec.bqmmsdk.resourceutil.strings;

/** The download button's labels and the offline message. */
public class DownloadButtonStrings {
    public static final String DOWNLOAD_LABEL = "下载";
    public static final String DOWNLOADING_LABEL = "下载中";
    public static final String DOWNLOADED_LABEL = "已下载";
    public static final String DOWNLOADED_STATUS_LABEL = "已下载";
    public static final String NETWORK_ERROR_MESSAGE = "网络不可用，请检查网络";
}
