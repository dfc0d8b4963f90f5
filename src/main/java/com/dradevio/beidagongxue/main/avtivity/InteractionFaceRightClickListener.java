/*
 * Click handler for the right face in a row of the face grid, at item index position * 2 + 1. It
 * clears the start flag on every other running face, refreshing once for each one it stops. It
 * then either pauses this face and sends "close", or animates it and sends its action string. Its
 * start flag is flipped last.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.InteractionData;
import com.dradevio.beidagongxue.overall.widget.GifView;

class InteractionFaceRightClickListener implements View.OnClickListener {
    private final GifView gifView;
    final InteractionFacePairAdapter adapter;
    private final InteractionData data;
    private final int position;

    InteractionFaceRightClickListener(InteractionFacePairAdapter adapter, int position, InteractionData data, GifView gifView) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
        this.gifView = gifView;
    }

    @Override
    public void onClick(View v) {

        // The own index is skipped so that this face's flag is still intact when the toggle reads
        // it.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).isStart() && i != position * 2 + 1) {
                adapter.items.get(i).setStart(false);
                adapter.notifyDataSetChanged();
            }
        }

        if (data.isStart()) {
            // The static closeOnDestroy is true only while a face is running.
            InteractionFace.closeOnDestroy = false;
            gifView.setPaused(true);
            adapter.face.sendFaceAction("close");
        } else {
            InteractionFace.closeOnDestroy = true;
            gifView.setPaused(false);
            adapter.face.sendFaceAction(data.getActionString());
        }

        data.setStart(!data.isStart());
    }
}
