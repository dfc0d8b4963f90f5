/*
 * Starts a package download from a shop row's button. Without a network connection it only shows a
 * toast. Otherwise it queues a DownloadTask with DownloadManager and marks the package's downstate
 * as "2". It then finds the row through the id set by PackageExpandableAdapter.getChildView,
 * switches that row's button to its downloading look at once, and tracks a
 * downloadPackageOnShopPage event.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ixdetec.bqmmsdk.download.DownloadManager;
import com.ixdetec.bqmmsdk.resourceutil.strings.DownloadButtonStrings;
import com.ixdetec.bqmmsdk.sdk.event.BQMMEventTracker;
import com.ixdetec.bqmmsdk.sdk.event.BQMMEventType;
import com.ixdetec.bqmmsdk.utils.DownloadTask;
import com.ixdetec.bqmmsdk.utils.DownloadTaskState;
import com.ixdetec.bqmmsdk.utils.ToastUtils;
import com.ixdetec.bqmmsdk.widget.DownloadButton;
import com.ixdetec.bqmmsdk.widget.ResourceUtils;
import com.ixdetec.baseframe.utils.NetworkUtils;
import com.ixdetec.sop.api.models.open.forms.BQMMEventParam;

class PackageDownloadClickListener implements View.OnClickListener {
    final PackageExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;
    final ViewGroup parent;

    PackageDownloadClickListener(PackageExpandableAdapter adapter, int groupPosition, int childPosition, ViewGroup parent) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            // No task is created and no state changes in this branch, so the button stays as it
            // was.
            ToastUtils.showToast(adapter.context, DownloadButtonStrings.NETWORK_ERROR_MESSAGE);
        } else {
            DownloadTask downloadTask = new DownloadTask();
            // The task is marked DOWNLOADING before it is handed to the manager.
            downloadTask.state = DownloadTaskState.DOWNLOADING;
            downloadTask.setPackage(adapter.categories.get(groupPosition).getEmoticonPackages().get(childPosition));
            DownloadManager.getInstance().addTask(downloadTask);

            // Setting downstate to "2" on the shared model makes getChildView draw the downloading
            // style whenever the row is bound again.
            adapter.categories.get(groupPosition).getEmoticonPackages().get(childPosition).setDownstate("2");

            // getChildView gave each row view this same flat position as its id, so
            // parent.findViewById can locate the row.
            int id = adapter.getFlatPosition(groupPosition, childPosition);
            View fetchedView = parent.findViewById(id);
            // id of the download button inside the package item view
            View innerButton = fetchedView.findViewById(570425348);
            // If the found view is absent or not a DownloadButton, the immediate update is skipped
            // and the row shows the new state on its next bind.
            if (innerButton != null && innerButton instanceof DownloadButton) {
                ((DownloadButton) innerButton).setProgressTextColor(ResourceUtils.getColorResource(adapter.context, "bqmm_download_button_text_color_downloading", 0xffffffff));
                ((DownloadButton) innerButton).setButtonStyle(1);
                ((DownloadButton) innerButton).setEnabled(false);
                ((DownloadButton) innerButton).setLabelAndProgress(DownloadButtonStrings.DOWNLOADING_LABEL, -1f);
            }

            BQMMEventParam param = new BQMMEventParam();
            param.setCategoryId(adapter.categories.get(groupPosition).getGuid());
            param.setPackageId(adapter.categories.get(groupPosition).getEmoticonPackages().get(childPosition).getGuid());
            // This index is the raw zero-based child position.
            param.setIndex(childPosition);
            param.setPromotion(adapter.categories.get(groupPosition).getEmoticonPackages().get(childPosition).getPromotion());
            BQMMEventTracker.trackEvent(adapter.context, BQMMEventType.downloadPackageOnShopPage.toString(), param);
        }
    }
}
