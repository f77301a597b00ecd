/*
 * Robolectric tests of start-up. The splash shows before any time passes and gives way to the
 * network list once the app has run for a second. Creating the activity asks for fine location.
 */
package com.Selrarel.WlanScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void showsTheSplashThenTheNetworkList() {
    ScannerApp app = new ScannerApp(
            ScannerApp.network("Home", "00:11:22:33:44:55", -50, 2437, "[WPA2-PSK-CCMP][ESS]", 0, 0));
    // No looper time has passed yet: view mode 0, the splash text, and no list.
    assertEquals(0, app.screen.viewMode);
    assertTrue(app.drew("Northbeam"));
    assertFalse(app.drew("SSID: Home"));

    // After 1000 ms the mode is 1 and the list shows Home.
    app.started();

    assertEquals(1, app.screen.viewMode);
    assertFalse(app.drew("Northbeam"));
    assertTrue(app.drew("SSID: Home"));
  }

  @Test
  public void asksForTheLocationPermission() {
    // Built without ScannerApp, so location is not granted beforehand and the request is made.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
            .contains(Manifest.permission.ACCESS_FINE_LOCATION));
  }
}
