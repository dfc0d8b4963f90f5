/*
 * Handles the reply to ContactFetchTask's contact-list request. When the JSON "code" parses to
 * 200, fastjson turns the "rows" array into FamilyContactBean objects. The list is posted as
 * message 3 to the FamilyContact handler, which builds the list view on the main thread. Other
 * codes leave the loading dialog up, and malformed JSON shows the reload prompt.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.bean.FamilyContactBean;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;

class ContactFetchCallback implements CommonCallback<String> {

	final ContactFetchTask task;

	ContactFetchCallback(ContactFetchTask task) {
		this.task = task;
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.i(isOnCallback + "");
		// Only errors from the request itself show the reload prompt; errors thrown inside a
		// callback are just logged.
		if (!isOnCallback) {
			LoadingDialog.getInstance().show(task.owner, "请重新加载");
		}
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	public void handleResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);

			int code = Integer.parseInt(json.getString("code"));

			if (code == 200) {

				task.owner.loadingManager.dismiss();
				JSONArray rows = json.optJSONArray("rows");
				LogUtil.i("网络访问成功" + rows.toString());
				List<FamilyContactBean> beans = JSON.parseArray(
						rows.toString(), FamilyContactBean.class);

				Message message = new Message();
				// 3 is the only case ContactListHandler handles.
				message.what = 3;
				message.obj = beans;
				task.owner.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			task.owner.loadingManager.show(task.owner, "请重新加载");
		}
	}
}
