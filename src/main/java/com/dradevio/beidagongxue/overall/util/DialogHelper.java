package com.dradevio.beidagongxue.overall.util;

import android.app.AlertDialog;
import android.content.Context;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.network.NetworkUtils;

/**
 * Prompts shared by several screens.
 */
public class DialogHelper {
    /**
     * True when a robot is bound. Otherwise it asks the user to bind one first and returns false.
     */
    public static boolean checkAccount(Context context) {
        if (Apps.getInstance().hasBoundEquipment()) {
            return true;
        }
        new AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage("您还没有绑定安迪，请先绑定安迪")
                .setPositiveButton("确定", null)
                .create().show();
        return false;
    }

    /**
     * Tells the user the robot was reset to factory settings and they left its family.
     */
    public static void showMemberRemovedDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage("安迪已恢复出厂设置，您已被移出家庭")
                .setPositiveButton("确定", null)
                .create().show();
    }

    /**
     * Shows a toast when the phone is offline.
     */
    public static void checkMyNetConnect(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "请检查网络是否正常连接");
        }
    }
}
