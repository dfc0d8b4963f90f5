package com.dradevio.beidagongxue.main.avtivity;

/**
 * The four directions: left, right, top and bottom. Declaration order fixes each ordinal.
 */
public enum Direction {

    /**
     * 左
     */
    LEFT,

    /**
     * 右
     */
    RIGHT,

    /**
     * 上
     */
    TOP,

    /**
     * 下
     */
    BOTTOM;
}
