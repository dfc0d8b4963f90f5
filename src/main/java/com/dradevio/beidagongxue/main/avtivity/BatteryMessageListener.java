/*
 * Posts each business message to BatteryActivity's handler inside a BatteryStatusRunnable, so the
 * view changes run on that handler's thread. Plain Msg messages are ignored.
 */
package com.dradevio.beidagongxue.main.avtivity;

import com.dradevio.beidagongxue.main.bean.BuinessMessage;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.listener.MessageListener;

class BatteryMessageListener implements MessageListener {

    final BatteryActivity activity;

    BatteryMessageListener(BatteryActivity act) {
        activity = act;
    }

    @Override
    public void onMessage(Msg message) {
    }

    @Override
    public void onBusinessMessage(BuinessMessage message) {
        activity.handler.post(new BatteryStatusRunnable(this, message));
    }
}
