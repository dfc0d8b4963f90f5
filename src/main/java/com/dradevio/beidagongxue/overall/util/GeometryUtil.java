/*
 * Plane geometry for screen points. It finds the angle of the vector from one point to another and
 * sorts that angle into four direction codes. It also gives the integer distance between points
 * and the point a fixed length along the vector.
 */
package com.dradevio.beidagongxue.overall.util;

import android.graphics.Point;

/**
 * 几何计算工具
 * 
 */
public class GeometryUtil {
    /**
     * Reset to 0.785, about pi/4, on every getDirection call.
     */
    static float quarterPi;

    // 计算p1与p2之间的夹角
    public static float angleBetween(Point p1, Point p2) {
	float dx = p2.x - p1.x;
	float dy = p2.y - p1.y;
	// acos of dx over the length gives 0 to pi. The sign flips when p2 is above p1 in screen
	// coordinates, so the result spans -pi to pi. Equal points divide 0 by 0 and yield NaN.
	float angle = (float) Math.acos(dx / (float) Math.sqrt(dy * dy + dx * dx));
	return angle * ((p2.y < p1.y) ? -1 : 1);
    }

    /**
     * Quarter sectors centred on 0, pi, pi/2 and -pi/2 return 4, 3, 1 and 2; for example, 1.0 rad
     * lies in 0.785 to 2.355 and returns 1. NaN, and exact boundaries such as 0.785, match no
     * strict comparison and return -1.
     */
    public static int getDirection(float angle) {
	quarterPi = 0.785f;
	if (angle > -quarterPi && angle < quarterPi) {
	    return 4;// right
	} else if (angle > 3.14 - quarterPi || angle < -3.14 + quarterPi) {
	    return 3;// left
	} else if (angle > 1.57 - quarterPi && angle < 1.57 + quarterPi) {
	    return 1;// bottom
	} else if (angle > -1.57 - quarterPi && angle < -1.57 + quarterPi) {
	    return 2;// top
	}
	return -1;// default
    }

    // 计算两个坐标之间的距离
    public static int distance(float x1, float y1, float x2, float y2) {
	return (int) Math.sqrt(Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2));
    }

    /**
     * p1顺着p2的方向，移动间距d后的坐标
     * 
     * */
    public static Point movePoint(Point p1, Point p2, float d) {
	float angle = angleBetween(p1, p2);
	// Each offset is truncated to int: d of 10 at angle 0 moves x by 10, and at pi/4 moves each
	// axis by 7.
	int p3x = p1.x + (int) (d * Math.cos(angle));
	int p3y = p1.y + (int) (d * Math.sin(angle));
	return new Point(p3x, p3y);
    }
}
