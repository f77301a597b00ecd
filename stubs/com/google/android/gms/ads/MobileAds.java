/*
 * Stand-in for the ad service's MobileAds, which is not served: there is no ad service to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

  /** Initialises the ad service; this stand-in has none to reach. */
  public static void a(Context context) {}
}
