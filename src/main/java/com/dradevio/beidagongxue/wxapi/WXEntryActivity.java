/*
 * Activity built on the SDK's WXCallbackActivity, which handles the WeChat callback. Returned
 * activity results also run the UmengTool WeChat check; creation only delegates.
 */
package com.dradevio.beidagongxue.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UmengTool;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengTool.checkWx(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
