/*
 * Applies one business message to VideoActivity's views. A "fall" module with action "fall_info"
 * shows the fall animation once and schedules FallResetRunnable to clear it. "ultrasonic_info"
 * messages toggle four obstacle markers, but only in remote mode. BusinessMessageListener creates
 * this handler and posts it to the activity's handler.
 */
package com.dradevio.beidagongxue.video;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.BuinessMessage;

import org.json.JSONObject;

class BusinessMessageHandler implements Runnable {

    final BusinessMessageListener listener;
    private final BuinessMessage message;

    BusinessMessageHandler(BusinessMessageListener businessMessageListener, BuinessMessage buinessMessage) {
        listener = businessMessageListener;
        message = buinessMessage;
    }

    @Override
    public void run() {
        if (message != null) {
            if ("fall_info".equals(message.getAction()) && "fall".equals(message.getModule())) {
                // fallAlertShowing stops repeated fall messages from restarting the animation; it
                // stays true until FallResetRunnable clears it 2000 ms later.
                if(!listener.activity.fallAlertShowing) {
                    listener.activity.dropGifView.setVisibility(View.VISIBLE);
                    listener.activity.dropGifView.setMovieResource(R.raw.gif_drop);
                    listener.activity.dropGifView.setPaused(false);
                    new Handler().postDelayed(new FallResetRunnable(this), 2000);
                    listener.activity.fallAlertShowing = true;
                }
            } else if("ultrasonic_info".equals(message.getModule())){
                try {
                    if(listener.activity.isRemoteMode) {
                        // The parameters are JSON whose "ultrasonic_data" holds "#"-separated
                        // integers; a message with fewer than six values changes nothing.
                        JSONObject json = new JSONObject(message.getParameters());
                        String data = json.optString("ultrasonic_data");
                        if(!TextUtils.isEmpty(data)) {
                            String[] d = data.split("#");
                            // each side's marker is shown while its readings are under 180
                            if(d!=null && d.length>=6){
                                // The first value drives the left marker, the second and third the
                                // top, the fourth the right, and the fifth and sixth the bottom.
                                // For "200#90#90#50#150#50" the left marker is hidden and the top,
                                // right and bottom markers are shown.
                                if (Integer.valueOf(d[0]) >= 180) {
                                    listener.activity.bizhangLeft.setVisibility(View.GONE);
                                }else{
                                    listener.activity.bizhangLeft.setVisibility(View.VISIBLE);
                                }
                                if (Integer.valueOf(d[1]) >= 180 || Integer.valueOf(d[2]) >= 180){
                                    listener.activity.bizhangTop.setVisibility(View.GONE);
                                }else{
                                    listener.activity.bizhangTop.setVisibility(View.VISIBLE);
                                }
                                if (Integer.valueOf(d[3]) >= 180){
                                    listener.activity.bizhangRight.setVisibility(View.GONE);
                                }else{
                                    listener.activity.bizhangRight.setVisibility(View.VISIBLE);
                                }
                                // The bottom marker shows only when the fifth value is from 100 to
                                // 179 and the sixth is below 100; with a sixth value of 120 it is
                                // hidden.
                                if (Integer.valueOf(d[4]) >= 180
                                        || Integer.valueOf(d[5]) >= 180 || Integer.valueOf(d[4]) < 100 || Integer.valueOf(d[5]) >= 100){
                                    listener.activity.bizhangBottom.setVisibility(View.GONE);
                                }else{
                                    listener.activity.bizhangBottom.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a non-numeric value ends the update at that point; markers
                    // already set keep their new state and the rest stay as they were.
                    e.printStackTrace();
                }
            }
        }

    }
}
