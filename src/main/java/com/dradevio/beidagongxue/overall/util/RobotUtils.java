/*
 * Lookup helpers for robot control screens. They convert dp to pixels, turn numeric direction and
 * repeat codes into names, turn a repeat name back into its code, and translate a status message
 * into a display sentence. Unknown codes fall back to stop or the first repeat label.
 * repeatTypeName and repeatCode map the same six labels in both directions.
 */
package com.dradevio.beidagongxue.overall.util;

import android.content.Context;

import com.dradevio.beidagongxue.main.bean.BuinessMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotUtils {
    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
	final float scale = context.getResources().getDisplayMetrics().density;
	// Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density 1.5
	// gives 15.5, which becomes 15.
	return (int) (dp * scale + 0.5f);
    }

    /**
     * Codes 1 and 2 give backward and forward here, while moveDirectionName gives down and up; any
     * other code gives stop.
     */
    public static String directionName(int index) {
	String name = "stop";
	switch (index) {
	case 0:
	    name = "stop";
	    break;
	case 1:
	    name = "backward";
	    break;
	case 2:
	    name = "forward";
	    break;
	case 3:
	    name = "left";
	    break;
	case 4:
	    name = "right";
	    break;
	}
	return name;
    }

    /**
     * Uses the same numbering as GeometryUtil.getDirection's results: 1 down, 2 up, 3 left, 4
     * right.
     */
    public static String moveDirectionName(int index) {
	String name = "stop";
	switch (index) {
	case 0:
	    name = "stop";
	    break;
	case 1:
	    name = "down";
	    break;
	case 2:
	    name = "up";
	    break;
	case 3:
	    name = "left";
	    break;
	case 4:
	    name = "right";
	    break;
	}
	return name;
    }

    public static String repeatTypeName(int index) {
	String name = "不重复";
	switch (index) {
	// 1:不重复, 2:工作日, 3:每天, 4:每周, 5:每月, 6:每年
	case 1:
	    name = "不重复";
	    break;
	case 2:
	    name = "工作日";
	    break;
	case 3:
	    name = "每天";
	    break;
	case 4:
	    name = "每周";
	    break;
	case 5:
	    name = "每月";
	    break;
	case 6:
	    name = "每年";
	    break;
	}
	return name;
    }

    public static int repeatCode(String timeStyle) {
	// Every label is checked in turn with no else, so the last match wins; an unknown label keeps
	// code 1, and a null timeStyle throws NullPointerException.
	int code = 1;

	if (timeStyle.equals("不重复")) {
	    code = 1;
	}
	if (timeStyle.equals("工作日")) {
	    code = 2;
	}
	if (timeStyle.equals("每天")) {
	    code = 3;
	}
	if (timeStyle.equals("每周")) {
	    code = 4;
	}
	if (timeStyle.equals("每月")) {
	    code = 5;
	}
	if (timeStyle.equals("每年")) {
	    code = 6;
	}
	return code;
    }

    public static String robotStatusText(BuinessMessage buinessMessage) {
	// The waiting text is kept when parameters are not valid JSON, when the message is not a
	// system robot_status, or when status_type is unknown.
	String statusText = "安迪正在等待主人";
	String statusType = "";
	try {
	    // Bad JSON leaves statusType empty, which matches no branch below.
	    JSONObject jo_parameters = new JSONObject(buinessMessage.getParameters());
	    statusType = jo_parameters.optString("status_type");
	    statusType.equals("video_call");
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	// getAction and getModule must be non-null, since equals is called on their results.
	if (buinessMessage.getAction().equals("robot_status") && buinessMessage.getModule().equals("system")) {
	    if (statusType.equals("standby")) {
		statusText = "安迪正在等待主人";
	    } else if (statusType.equals("remote")) {
		statusText = "安迪正在被遥控";
	    } else if (statusType.equals("video_call")) {
		statusText = "安迪正在视频通话";
	    } else if (statusType.equals("explore_map")) {
		statusText = "安迪正在探索地图";
	    } else if (statusType.equals("cruise")) {
		statusText = "安迪正在自动巡航";
	    } else if (statusType.equals("face")) {
		statusText = "安迪正在表情互动";
	    } else if (statusType.equals("video")) {
		statusText = "安迪正在播动画片";
	    } else if (statusType.equals("command") || statusType.equals("dance") || statusType.equals("effort")) {
		statusText = "安迪正在被指挥";
	    } else if (statusType.equals("music")) {
		statusText = "安迪正在播放唱歌";
	    } else if (statusType.equals("story")) {
		statusText = "安迪正在讲故事";
	    } else if (statusType.equals("follow")) {
		statusText = "安迪正在跟随";
	    } else if (statusType.equals("habit") || statusType.equals("encyclopedia") || statusType.equals("poetry")) {
		statusText = "安迪正在跟小朋友玩";
	    } else if (statusType.equals("current_power")) {
		statusText = "安迪正在充电";
	    } else if (statusType.equals("news")) {
		statusText = "安迪正在播新闻";
	    } else if (statusType.equals("traditional_opera")) {
		statusText = "安迪正在播戏曲";
	    } else if (statusType.equals("crosstalk")) {
		statusText = "安迪正在播相声";
	    } else if (statusType.equals("storytelling")) {
		statusText = "安迪正在播评书";
	    } else if (statusType.equals("game")) {
		statusText = "安迪正在玩游戏";
	    } else if (statusType.equals("安迪电量太低")) {
		statusText = "安迪电量低";
	    } else {
		statusText = "安迪正在等待主人";
	    }
	}
	return statusText;
    }
}
