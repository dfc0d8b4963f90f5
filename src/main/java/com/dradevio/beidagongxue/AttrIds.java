package com.dradevio.beidagongxue;

/**
 * Holds no attribute ids; the styleable arrays are in StyleableIds.
 */
public final class AttrIds
{
}
