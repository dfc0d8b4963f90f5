package com.dradevio.beidagongxue.main.avtivity;

/**
 * The four sides of a rectangle. Declaration order fixes each ordinal.
 */
public enum EdgeSide {
	LEFT,
	RIGHT,
	TOP,
	BOTTOM;
}
