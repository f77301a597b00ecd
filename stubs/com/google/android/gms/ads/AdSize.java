/*
 * Stand-in for the ad service's AdSize, which is not served: a banner size in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

  /** The 320x50 dp banner. */
  public static final AdSize a = new AdSize(320, 50);

  final int width;
  final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** The height in pixels for the context's density. */
  public int a(Context context) {
    return Math.round(height * context.getResources().getDisplayMetrics().density);
  }
}
