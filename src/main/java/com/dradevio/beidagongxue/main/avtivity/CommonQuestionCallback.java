/*
 * Network callback for the common-question request. On success it rewrites the response text,
 * parses it, stores the question list on CommonQuestionActivity and posts message 1 to the
 * activity's handler, which builds the list view. Errors not raised from inside a callback show a
 * network-check toast; cancel and finish do nothing.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.bean.CommonQuestion;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 获取常见问题的Callback
 * 
 */
class CommonQuestionCallback implements org.xutils.common.Callback.CommonCallback<String> {
	private final CommonQuestionActivity activity;

	CommonQuestionCallback(CommonQuestionActivity activity) {
		this.activity = activity;
	}

	public void parseResponse(String result) {
		Log.e("CommonQuestionActivity", "result = " + result);
		if (result != null) {
			// Replaces the longer name first; with the order reversed, 雷大白 would become 雷安迪
			// instead of 安迪.
			result = result.replace("雷大白", "安迪").replace("大白", "安迪");
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("code");
			// Any other code leaves questions unchanged and sends no message, so the list is not
			// rebuilt.
			if (Integer.parseInt(code) == 200) {
				JSONArray array = jsonObject.optJSONArray("rows");
				activity.questions = JSON.parseArray(array.toString(), CommonQuestion.class);
				activity.handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Log.i("CommonQuestionActivity", String.valueOf(isOnCallback));
		if (!isOnCallback) {
			ToastUtil.showToast(activity, "检查网络");
		}
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String result) {
		parseResponse(result);
	}

}
