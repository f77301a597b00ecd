/*
 * Robolectric tests of the ad banner over the sketch. The banner is found by walking the window's
 * view tree, and its height in pixels becomes the screen's scrollMax. The last rectangle of each
 * frame is the strip under the banner, from 0 to scrollMax. Its colour depends on the case: grey
 * normally, green on a device marked for Firebase Test Lab, and dark red in night mode.
 */
package com.Selrarel.WlanScanner;

import static com.Selrarel.WlanScanner.ScannerApp.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

  /**
   * One network, then run past the splash and the first scan.
   */
  private static ScannerApp start() {
    return new ScannerApp(network("Home", "00:00:00:00:00:01", -50, 2437, "[ESS]", 0, 0)).started();
  }

  /**
   * Depth-first search of the view tree; returns the first AdView found, or null.
   */
  private static AdView findBanner(View view) {
    if (view instanceof AdView) {
      return (AdView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        AdView found = findBanner(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The last rectangle of a frame: the strip under the banner. */
  private static ShadowCanvas.RectPaintHistoryEvent strip(ScannerApp app) {
    // Also asserts that the strip runs from 0 to scrollMax, so every caller checks its extent too.
    ShadowCanvas.RectPaintHistoryEvent strip = shadowOf(app.screen.canvas).getLastDrawnRect();
    assertEquals(0, strip.top, 0);
    assertEquals(app.screen.scrollMax, strip.bottom, 0);
    return strip;
  }

  @Test
  public void bannerLiesOverTheSketchAndSetsScrollMax() {
    for (String density : new String[] {"mdpi", "xhdpi"}) {
      // The "+" adds the density to the current qualifiers, and each pass starts a new app at that
      // density.
      RuntimeEnvironment.setQualifiers("+" + density);
      ScannerApp app = start();
      AdView banner = findBanner(app.activity.getWindow().getDecorView());
      assertNotNull(density, banner);
      assertEquals("ca-app-pub-0000000000000000/0000000000", banner.getAdUnitId());
      float scale = app.activity.getResources().getDisplayMetrics().density;
      // 50 dp at the display scale: 50 pixels at mdpi (scale 1) and 100 at xhdpi (scale 2).
      assertEquals(density, Math.round(50 * scale), banner.getHeight());
      assertEquals(density, banner.getHeight(), app.screen.scrollMax, 0);

      ViewGroup content = app.activity.findViewById(android.R.id.content);
      // The content view holds the sketch's frame first and, second and so drawn on top, the
      // layout that holds the banner.
      assertEquals(2, content.getChildCount());
      assertTrue(content.getChildAt(1) == banner.getParent());
      assertEquals(Color.rgb(50, 50, 50), strip(app).paint.getColor());
    }
  }

  @Test
  public void testLabDeviceGetsNoBannerAndAGreenStrip() {
    // Sets the system setting that marks a Firebase Test Lab device; with it set, the app adds no
    // banner.
    Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
            "firebase.test.lab", "true");
    ScannerApp app = start();

    assertNull(findBanner(app.activity.getWindow().getDecorView()));
    assertEquals(Color.GREEN, strip(app).paint.getColor());
  }

  @Test
  @Config(qualifiers = "night")
  public void nightModePaintsTheStripRed() {
    assertEquals(Color.rgb(100, 0, 0), strip(start()).paint.getColor());
  }
}
