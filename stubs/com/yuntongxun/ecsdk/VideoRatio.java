// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.VideoRatio (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * Size of the remote video stream.
 */
public class VideoRatio {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
