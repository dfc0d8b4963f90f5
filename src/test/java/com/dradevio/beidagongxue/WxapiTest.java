package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.tap;
import static org.junit.Assert.assertEquals;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.wxapi.PricateDemo;
import com.dradevio.beidagongxue.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/**
 * J52: the share demo and the WeChat entry, built as the host starts them (nothing in the app
 * opens them).
 */
@RunWith(RobolectricTestRunner.class)
public class WxapiTest {
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        x.getDb(Apps.getDaoConfig()).dropDb();
    }

    @Test
    public void shareReportsDoneAndWeChatEntryStarts() {
        PricateDemo demo = Robolectric.buildActivity(PricateDemo.class).setup().get();
        tap(demo.findViewById(R.id.shareyoumeng));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        // Without WeChat the entry has no callback to handle: it only has to start.
        Robolectric.buildActivity(WXEntryActivity.class).setup();
    }
}
