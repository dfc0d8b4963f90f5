// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.CameraInfo (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * One camera: its index and the capture formats it offers.
 */
public class CameraInfo {
    public int index;
    public CameraCapability[] caps;
}
