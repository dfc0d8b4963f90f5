// Stand-in for Umeng U-Share 6.0.x com.umeng.socialize.bean.SHARE_MEDIA (SDK not served by any registry).
package com.umeng.socialize.bean;

/**
 * Share platforms. Callers compare them by name().
 */
public enum SHARE_MEDIA {
    WEIXIN, QQ, SMS
}
