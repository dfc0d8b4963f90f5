/*
 * Handles a tap on a PNG row of HorizontalEmojiAdapter. It reports the emoji at its stored
 * position to the selection listener and logs a clickPopupEmoji event with the package id and
 * emoji guid.
 */
package com.ixdetec.bqmmsdk.adapter;

import android.view.View;

import com.ixdetec.bqmmsdk.sdk.event.BQMMEventTracker;
import com.ixdetec.bqmmsdk.sdk.event.BQMMEventType;
import com.ixdetec.sop.api.models.open.forms.BQMMEventParam;

class PngEmojiClickListener implements View.OnClickListener {
    final HorizontalEmojiAdapter adapter;
    final int position;

    PngEmojiClickListener(HorizontalEmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no selection listener set, neither selection nor tracking happens.
        if (adapter.clickListener != null) {
            adapter.clickListener.onEmojiSelected(adapter.emojis.get(position));

            BQMMEventParam param = new BQMMEventParam();
            param.setPackageId(adapter.emojis.get(position).getPackageId());
            param.setEmojiId(adapter.emojis.get(position).getGuid());
            BQMMEventTracker.trackEvent(adapter.context, BQMMEventType.clickPopupEmoji.toString(), param);
        }
    }
}
