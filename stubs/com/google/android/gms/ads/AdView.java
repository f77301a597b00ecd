/*
 * Stand-in for the ad service's AdView, which is not served: a blank view of its ad size that
 * fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

  private AdSize adSize;
  private String adUnitId;

  public AdView(Context context) { super(context); }

  /**
   * Here a second call replaces the size, while the Mobile Ads AdView throws IllegalStateException
   * instead.
   */
  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
    requestLayout();
  }

  public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

  public String getAdUnitId() { return adUnitId; }

  /** No network here: the banner stays blank. */
  public void loadAd(AdRequest request) {}

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (adSize == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension(Math.round(adSize.width * density), adSize.a(getContext()));
  }
}
