/*
 * Click handler for the left face in a row of the two-per-row face grid, whose item index is
 * position * 2. It first clears the start flag on every other running face. It then toggles this
 * face: a running face is paused and "close" is sent, while an idle face animates and sends its
 * action string. The flag is flipped only after that branch has read the old state.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.InteractionData;
import com.dradevio.beidagongxue.overall.widget.GifView;

class InteractionFaceLeftClickListener implements View.OnClickListener {
    private final GifView gifView;
    final InteractionFacePairAdapter adapter;
    private final InteractionData data;
    private final int position;

    InteractionFaceLeftClickListener(InteractionFacePairAdapter adapter, int position, InteractionData data, GifView gifView) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
        this.gifView = gifView;
    }

    @Override
    public void onClick(View v) {

        // The loop skips this face's own index so that its current flag can still decide the
        // toggle below. The grid is refreshed once for each face that gets stopped.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).isStart() && i != position * 2) {
                adapter.items.get(i).setStart(false);
                adapter.notifyDataSetChanged();
            }
        }

        if (data.isStart()) {
            // The static closeOnDestroy is true only while a face is running, and false once one
            // has been closed.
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
