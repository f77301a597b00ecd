/*
 * Stand-in for an obfuscated helper of the ad service, which is not served: tells whether a
 * context is in night (dark) mode.
 */
package com.google.android.gms.ads.a.d;

import android.content.Context;
import android.content.res.Configuration;

public class a_2 {

  public a_2 a() { return this; }

  public boolean a(Context context) {
    int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return night == Configuration.UI_MODE_NIGHT_YES;
  }
}
