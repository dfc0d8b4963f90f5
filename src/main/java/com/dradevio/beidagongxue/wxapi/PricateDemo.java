/*
 * Demo activity whose button starts a WeChat text share through the Umeng social SDK. The share
 * callback is a ShareResultListener held in a field, and the click handler reads that field.
 * Activity results go to the SDK so it can finish the share, after two UmengTool diagnostic calls.
 */
package com.dradevio.beidagongxue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dradevio.beidagongxue.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.UmengTool;
import com.umeng.socialize.utils.Log;

public class PricateDemo extends Activity {
    /**
     * Created with the activity and package-visible so ShareClickListener can pass the same
     * listener as the share callback.
     */
    UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengTool.checkWx(this);
        UmengTool.getSignature(this);
        // Forwarding the result lets the SDK complete the pending share and fire shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricatedemo);
        findViewById(R.id.shareyoumeng).setOnClickListener(new ShareClickListener(this));
    }
}
