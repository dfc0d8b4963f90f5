package com.dradevio.beidagongxue;

public final class StyleableIds
{
  public static final int GifView_gif = 0;
  public static final int GifView_paused = 1;
  public static final int[] GifView = { 2130771970, 2130771971 };
  /**
   * Indexes need not follow declaration order: ballRadius is position 1, borderRadius 0.
   */
  public static final int MySurfaceView_ballRadius = 1;
  public static final int MySurfaceView_borderRadius = 0;
  public static final int[] MySurfaceView = { 2130771968, 2130771969 };
}
