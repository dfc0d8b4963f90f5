/*
 * Applies one business message to BatteryActivity's views. An action ending in power_info carries
 * a power level and a charge flag. The action charging_status carries a status string. Either one
 * decides which of three layouts is visible: charging, finding the charger, or the button.
 * Malformed JSON is printed, and the views keep their state.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

import com.dradevio.beidagongxue.main.bean.BuinessMessage;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BatteryStatusRunnable implements Runnable {

    final BatteryMessageListener outer;
    private final BuinessMessage message;

    BatteryStatusRunnable(BatteryMessageListener parent, BuinessMessage msg) {
        outer = parent;
        message = msg;
    }

    @Override
    public void run() {
        if (message.getAction().endsWith("power_info")) {
            try {
                JSONObject object = new JSONObject(message.getParameters());
                // optInt gives 0 when power_data is missing or not numeric. The raw value goes
                // into the activity's shared count field and into the percentage text.
                outer.activity.count = object.optInt("power_data");
                // only the wave height is clamped, the text shows the raw value
                int level = outer.activity.count;
                // Clamping holds the wave between levels 3 and 98. A level of 120 gives 1.7 * 98 =
                // 166.6, cast to 166 dp. A level of 0 gives 1.7 * 3 = 5.1, cast to 5 dp.
                if (level > 98) {

                    level = 98;
                }
                if (level < 3) {
                    level = 3;
                }
                outer.activity.waveView.setViewHeight(RobotUtils.dpToPx(outer.activity.context, (int) (1.7 * level)));
                outer.activity.numberText.setText(outer.activity.count + "%");

                // A missing charge_status reads as false, so the button layout is shown.
                if (object.optBoolean("charge_status")) {
                    outer.activity.chargingLayout.setVisibility(View.VISIBLE);
                    outer.activity.findChargingLayout.setVisibility(View.GONE);
                    outer.activity.buttonLayout.setVisibility(View.GONE);
                } else {
                    outer.activity.chargingLayout.setVisibility(View.GONE);
                    outer.activity.findChargingLayout.setVisibility(View.GONE);
                    outer.activity.buttonLayout.setVisibility(View.VISIBLE);
                    // Listeners are bound again every time this branch or charging_no shows the
                    // button layout.
                    outer.activity.bindListeners();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.getAction().equals("charging_status")) {
            try {
                JSONObject object = new JSONObject(message.getParameters());
                String status = object.optString("status");
                if (status.equals("charging")) {
                    outer.activity.chargingLayout.setVisibility(View.VISIBLE);
                    outer.activity.findChargingLayout.setVisibility(View.GONE);
                    outer.activity.buttonLayout.setVisibility(View.GONE);
                } else if (status.equals("charging_no")) {
                    outer.activity.chargingLayout.setVisibility(View.GONE);
                    outer.activity.findChargingLayout.setVisibility(View.GONE);
                    outer.activity.buttonLayout.setVisibility(View.VISIBLE);
                    outer.activity.bindListeners();
                } else if (status.equals("home_fail")) {
                    // home_fail shows the button layout again without calling bindListeners.
                    ToastUtil.showToast(outer.activity.context, "回家充电失败");
                    outer.activity.chargingLayout.setVisibility(View.GONE);
                    outer.activity.findChargingLayout.setVisibility(View.GONE);
                    outer.activity.buttonLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
