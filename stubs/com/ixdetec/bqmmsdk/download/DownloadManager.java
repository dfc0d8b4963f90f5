// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.download.DownloadManager (not on any registry).
package com.ixdetec.bqmmsdk.download;

import android.os.Build;

import com.ixdetec.bqmmsdk.utils.DownloadTask;
import com.ixdetec.sop.api.core.ApiCallback;
import com.ixdetec.sop.api.endpoints.CallbackApi;
import com.ixdetec.sop.api.models.ApiResponse;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;

/**
 * Runs package downloads: the emoticon server is asked for the package (CallbackApi
 * reportPackageAction "download", /callback/package/&lt;id&gt;); when it grants it the package is
 * marked downloaded ("1"), otherwise it is offered for download again ("0"). Its images are
 * loaded from their links when shown.
 */
public class DownloadManager {
    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addTask(final DownloadTask task) {
        final EmoticonPackage pkg = task.getPackage();
        new CallbackApi().reportPackageAction(pkg.getGuid(), "download", "android", Build.SERIAL, null, new ApiCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                pkg.setDownstate("1");
            }

            @Override
            public void onError(String message) {
                pkg.setDownstate("0");
            }
        });
    }
}
