/*
 * Click handler that leaves at most one video item started. It clears every start flag, then
 * either starts the clicked item and sends its module and action, or sends "close" for its module
 * if it was already running. interactionStarted follows that choice, and one refresh redraws the
 * icons.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.InteractionData;

class InteractionVideoClickListener implements View.OnClickListener {

    final InteractionVideoAdapter adapter;
    private final InteractionData data;

    InteractionVideoClickListener(InteractionVideoAdapter adapter, InteractionData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The flag must be read before the loop clears it. Otherwise a running item would always
        // look idle and could never be closed.
        boolean isStart = data.isStart();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).isStart()) {
                adapter.items.get(i).setStart(false);
            }
        }

        if (!isStart) {
            data.setStart(true);
            InteractionMove.interactionStarted = true;
            adapter.owner.sendInteractionMessage(data.getModuleString(), data.getActionString());
        } else {
            InteractionMove.interactionStarted = false;
            adapter.owner.sendInteractionMessage(data.getModuleString(), "close");
        }

        // A single refresh runs after all the flags have changed.
        adapter.notifyDataSetChanged();
    }
}
