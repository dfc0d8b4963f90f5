// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.utils.DownloadTask (not on any registry).
package com.ixdetec.bqmmsdk.utils;

import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;

/** One package download that DownloadManager runs. */
public class DownloadTask {
    public DownloadTaskState state;
    EmoticonPackage emoticonPackage;

    public void setPackage(EmoticonPackage emoticonPackage) {
        this.emoticonPackage = emoticonPackage;
    }

    public EmoticonPackage getPackage() {
        return emoticonPackage;
    }
}
