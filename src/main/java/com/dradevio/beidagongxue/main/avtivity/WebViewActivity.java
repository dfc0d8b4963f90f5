package com.dradevio.beidagongxue.main.avtivity;

import android.os.Bundle;
import android.webkit.WebView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;

/**
 * Shows the notice page from the server. LoginInActivity opens it from the notice strip, with no
 * extras.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(ApiUrls.SERVER + "/notice.html");
	}
}
