/*
 * Loads the home's user list and rebuilds MyHomeActivity's two lists from it: homePeople, the
 * displayed people, and needSureUsers, which is filled only when the viewer is an admin. Each row
 * is sorted by role code. Trailing entries of type 3, and of type 4 for an admin viewer, are then
 * appended, and the activity's three show and update methods redraw the screen. Errors and non-200
 * codes only show a toast; a parse failure is only logged.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.bean.MyHomePeople;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class MyHomeDataCallback implements Callback.CommonCallback<String> {
	final MyHomeActivity activity;

	MyHomeDataCallback(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		handleMyHomeResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LoadingDialog.getInstance().dismiss();
		ToastUtil.showToast(activity.context, "请求失败");
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		LoadingDialog.getInstance().dismiss();
	}

	@Override
	public void onFinished() {
		LoadingDialog.getInstance().dismiss();
	}

	public void handleMyHomeResponse(String response) {
		Log.i("MyHomeGetData == ", response);
		LoadingDialog.getInstance().dismiss();
		try {
			JSONObject job = new JSONObject(response);
			int code = Integer.parseInt(job.getString("code"));
			String message = job.getString("msg");

			if (code == 200) {
				JSONArray rows = job.optJSONArray("rows");
				List<User> users = JSON
						.parseArray(rows.toString(), User.class);
				// Both lists are replaced only after the rows parse, so an earlier failure leaves
				// the previous lists in place.
				activity.homePeople = new ArrayList<MyHomePeople>();
				activity.needSureUsers = new ArrayList<User>();
				for (User user : users) {
					// type 1 管理员
					if (user.getUserRole().equals("211")
							|| user.getUserRole().equals("111")) {
						MyHomePeople someone = new MyHomePeople();
						someone.setPhone(user.getUserPhone());
						someone.setUserGuid(user.getUserGuid());
						someone.setPhotoUrl(ApiUrls.IMAGE_BASE_URL + user.getUserAvatar());
						someone.setUser(user);
						if (user.getUserRole().equals("111")) {
							someone.setType(1);
							// Admins go to the front and members to the back. Rows [member A,
							// admin B, member C] become [B, A, C], and with two admins the later
							// one ends up first.
							activity.homePeople.add(0, someone);
						} else if (user.getUserRole().equals("211")) {
							someone.setType(2);
							activity.homePeople.add(someone);
						}
					} else {
						// Rows with any other role are kept only for an admin viewer, and only
						// when the role is 000 or the relation status is false.
						if (activity.currentUser.getUserRole().equals("111")) {
							if (user.getUserRole().equals("000")
									|| !user.isRelationStatus()) {
								user.setUserAvatar(ApiUrls.IMAGE_BASE_URL
										+ user.getUserAvatar());
								activity.needSureUsers.add(user);
							}
						}
					}
				}
				MyHomePeople someone = new MyHomePeople();
				someone.setPhone("");
				someone.setType(3);
				activity.homePeople.add(someone);

				if (activity.currentUser.getUserRole().equals("111")) {
					MyHomePeople someone2 = new MyHomePeople();
					someone2.setPhone("");
					someone2.setType(4);
					activity.homePeople.add(someone2);
				}
				// Both lists are complete before these three calls read them.
				activity.showNeedSureUsers();
				activity.showPeopleList();
				activity.updateChangePowerText();

			} else {
				ToastUtil.showToast(activity.context, message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
