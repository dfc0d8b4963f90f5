// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.CameraCapability (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * One capture format of a camera.
 */
public class CameraCapability {
    public int index;
    public int width;
    public int height;
    public int maxFPS;
}
