/*
 * Opens the package detail screen when a shop row is tapped. The listener reads the chosen package
 * from the adapter's categories by group and child position and passes it as a Serializable extra.
 * It then tracks a clickPackageItemOnShopPage event.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdetec.bqmmsdk.sdk.event.BQMMEventTracker;
import com.ixdetec.bqmmsdk.sdk.event.BQMMEventType;
import com.ixdetec.bqmmsdk.ui.store.EmojiPackageDetail;
import com.ixdetec.sop.api.models.open.forms.BQMMEventParam;

class PackageDetailClickListener implements View.OnClickListener {
    final PackageExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;

    PackageDetailClickListener(PackageExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context,
                EmojiPackageDetail.class);
        Bundle bundle = new Bundle();
        // The whole EmoticonPackage object travels in the bundle under the key EmoticionPackages,
        // spelled as written.
        bundle.putSerializable("EmoticionPackages",
                adapter.categories.get(groupPosition).getEmoticonPackages()
                        .get(childPosition));
        intent.putExtras(bundle);
        // The activity is started from the adapter's context, whatever kind of Context that is.
        adapter.context.startActivity(intent);

        BQMMEventParam param = new BQMMEventParam();
        param.setCategoryId(adapter.categories.get(groupPosition).getGuid());
        param.setPackageId(adapter.categories.get(groupPosition).getEmoticonPackages().get(childPosition).getGuid());
        // The tracked index is one-based: the first package in a category, child 0, reports index
        // 1.
        param.setIndex(childPosition+1);
        param.setPromotion(adapter.categories.get(groupPosition).getEmoticonPackages().get(childPosition).getPromotion());
        BQMMEventTracker.trackEvent(adapter.context, BQMMEventType.clickPackageItemOnShopPage.toString(), param);
    }
}
