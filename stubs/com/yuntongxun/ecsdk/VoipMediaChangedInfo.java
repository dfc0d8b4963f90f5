// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.VoipMediaChangedInfo (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * Media destination change event; callers only receive the type.
 */
public class VoipMediaChangedInfo {
}
