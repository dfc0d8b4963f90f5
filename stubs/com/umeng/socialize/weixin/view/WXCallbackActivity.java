// Stand-in for Umeng U-Share 6.0.x com.umeng.socialize.weixin.view.WXCallbackActivity (SDK not served by any registry).
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Base of the app's wxapi.WXEntryActivity. With no WeChat SDK there is no callback to handle, so
 * the onCreate and onActivityResult that subclasses override are Activity's own.
 */
public class WXCallbackActivity extends Activity {
}
