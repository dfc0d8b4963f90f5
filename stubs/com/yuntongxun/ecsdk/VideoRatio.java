// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.VideoRatio (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * Size of the remote video stream.
 */
public class VideoRatio {
    private final int width;
    private final int height;

    public VideoRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
