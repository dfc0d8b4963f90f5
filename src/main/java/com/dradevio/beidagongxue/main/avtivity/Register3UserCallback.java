/*
 * Handles the reply to the registration or password-reset submission from Register3Activity. On
 * code 200 it builds a User from the reply and saves it in the Apps application object. It then
 * opens LoginInActivity with a "type" extra that says which flow it came from. Other codes show
 * msg. registerButton is re-enabled at the start of handling and again in cancel, error and
 * finish.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class Register3UserCallback implements Callback.CommonCallback<String> {

	final Register3Activity activity;

	Register3UserCallback(Register3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		handleResponse(response);
	}

	/**
	 * On code 200, the first entry of "rows" becomes the saved user. Without "rows" or with an
	 * empty one, an empty User is saved.
	 */
	public void handleResponse(String response) {
		activity.registerButton.setEnabled(true);
		try {
			JSONObject object = new JSONObject(response);
			// A missing or non-numeric code throws into the catch, which prints the trace and
			// leaves the screen as it is.
			int code = Integer.parseInt(object.getString("code"));
			String msg = object.getString("msg");
			if(code == 200){
				
				// json转换为对象
				User user = new User();
				// After parsing, only a non-empty avatar path is prefixed. For example, "a.png"
				// becomes ApiUrls.baseUrl followed by "a.png". A null or empty avatar is left
				// unchanged.
				JSONArray rowArray = object.optJSONArray("rows");
				if(rowArray != null){
					// An empty "rows" array makes rowObj null and keeps the empty User.
					JSONObject rowObj = rowArray.optJSONObject(0);
					if(rowObj != null)
						user = JSON.parseObject(rowObj.toString(), User.class);
				}
				
				// 将用户头像路径补全并保存到application中
				if(!TextUtils.isEmpty(user.getUserAvatar()))
					user.setUserAvatar(ApiUrls.baseUrl + user.getUserAvatar());
				((Apps)activity.getApplication()).saveUser(user);
				
				// activity.type 1 marks the registration flow. Any other value is treated as the
				// password-change flow.
				Intent intent = new Intent(activity, LoginInActivity.class);
				// 跳转页面的时候区分到底是什么时候跳转过来的
				if(activity.type == 1){
					intent.putExtra("type", "register");// 表示注册页面跳转
				}else{
					intent.putExtra("type", "forger_password");// 表示修改密码页面跳转
				}
				activity.startActivity(intent);
			}else{
				ToastUtil.showToast(activity.context, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		activity.registerButton.setEnabled(true);
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		// Uses the same type rule as the success path: 1 shows the registration failure toast, any
		// other value shows the change failure toast.
		if(activity.type == 1){
			ToastUtil.showToast(activity.context, "注册失败");
		}else{
			ToastUtil.showToast(activity.context, "修改失败");
		}
		activity.registerButton.setEnabled(true);
	}

	@Override
	public void onFinished() {
		activity.registerButton.setEnabled(true);
	}
}
