// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.voip.video.ECCaptureView (not on any registry).
package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Local camera preview. There is no camera capture behind it, so it draws nothing.
 */
public class ECCaptureView extends View {
    public ECCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
