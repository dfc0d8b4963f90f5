/*
 * Runnable that FamilyContact runs on its worker thread. It sends a GET to the given url with the
 * owner's equipGuid and flag as body parameters. The reply goes to ContactFetchCallback, which
 * uses the owner field to reach the activity's handler and dialog.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import com.dradevio.beidagongxue.overall.util.AppHelper;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

class ContactFetchTask implements Runnable {

	final FamilyContact owner;
	private String url;

	public ContactFetchTask(FamilyContact owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		RequestParams params = AppHelper.buildRequestParams(url);
		params.addBodyParameter("equipGuid", owner.equipGuid); // 加入参数
		params.addBodyParameter("flag", owner.flag); // 加入参数

		x.http().request(HttpMethod.GET, // 请求方式
				params, // 其他参数
				new ContactFetchCallback(this)); // 回调对象
	}
}
