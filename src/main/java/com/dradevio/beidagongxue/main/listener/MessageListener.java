/*
 * Callback contract for incoming messages: one method for plain Msg objects and one for business
 * messages.
 */
package com.dradevio.beidagongxue.main.listener;

import com.dradevio.beidagongxue.main.bean.BuinessMessage;
import com.dradevio.beidagongxue.main.bean.Msg;

public interface MessageListener {
    public void onMessage(Msg message);

    public void onBusinessMessage(BuinessMessage message);
}
