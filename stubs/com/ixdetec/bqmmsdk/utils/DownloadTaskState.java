// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.utils.DownloadTaskState (not on any registry).
package com.ixdetec.bqmmsdk.utils;

public enum DownloadTaskState {
    DOWNLOADING
}
