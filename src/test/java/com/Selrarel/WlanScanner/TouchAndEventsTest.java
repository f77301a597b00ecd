/*
 * Robolectric tests of input. Taps in the tab strip pick a view by thirds, and drags scroll the
 * list between its lower limit and scrollMax. Activity callbacks pass to the sketch without ending
 * it, while back finishes the activity.
 */
package com.Selrarel.WlanScanner;

import static com.Selrarel.WlanScanner.ScannerApp.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchAndEventsTest {

  @Test
  public void tabBarPressShowsTheViewOfThatThird() {
    ScannerApp app = new ScannerApp(
            network("Home", "00:00:00:00:00:01", -50, 2437, "[ESS]", 0, 0)).started();
    ScanScreen s = app.screen;
    float bar = s.percentOfHeight(97);

    // The middle third gives the history view (its "min" label), the right third the channel
    // chart, and the left third the list.
    app.tap(s.percentOfWidth(50), bar);
    assertEquals(2, s.viewMode);
    assertTrue(app.drew("min"));
    app.tap(s.percentOfWidth(80), bar);
    assertEquals(3, s.viewMode);
    assertTrue(app.drew("2.4Ghz"));
    app.tap(s.percentOfWidth(10), bar);
    assertEquals(1, s.viewMode);
    assertTrue(app.drew("SSID: Home"));

    // 90 % is above the tab strip, so the mode stays 1.
    app.tap(s.percentOfWidth(80), s.percentOfHeight(90));
    assertEquals(1, s.viewMode);
    assertTrue(app.drew("SSID: Home"));
  }

  @Test
  public void dragScrollsBetweenTheViewsLimitAndScrollMax() {
    ScannerApp app = new ScannerApp(ScannerApp.numbered(8)).started();
    ScanScreen s = app.screen;
    // Scrolling starts at scrollMax, the banner's height.
    float top = s.scrollMax;
    float first = app.text("SSID: Net0").y;
    assertEquals(top, s.scrollOffset, 0);

    app.touch(MotionEvent.ACTION_DOWN, 100, 300);
    // The finger moves 30 px up, so scrollOffset and the drawn text both move up by 30.
    app.touch(MotionEvent.ACTION_MOVE, 100, 270);
    app.run(40);
    assertEquals(top - 30, s.scrollOffset, 0.01f);
    assertEquals(first - 30, app.text("SSID: Net0").y, 0.01f);

    // the list's limit: its last row of eight halfway up the screen
    app.touch(MotionEvent.ACTION_MOVE, 100, -400);
    assertEquals(-(s.percentOfHeight(70) - s.percentOfHeight(50)), s.scrollOffset, 0.01f);
    // A move far down clamps back at scrollMax.
    app.touch(MotionEvent.ACTION_MOVE, 100, 400);
    assertEquals(top, s.scrollOffset, 0);

    // a finger at or below 93 % of the height scrolls nothing
    app.touch(MotionEvent.ACTION_DOWN, 100, s.percentOfHeight(99));
    app.touch(MotionEvent.ACTION_MOVE, 100, s.percentOfHeight(94));
    assertEquals(top, s.scrollOffset, 0);
  }

  @Test
  public void activityEventsReachTheSketchAndBackFinishes() {
    ScannerApp app = new ScannerApp(
            network("Home", "00:00:00:00:00:01", -50, 2437, "[ESS]", 0, 0)).started();
    MainActivity activity = app.activity;

    activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
    activity.onNewIntent(new Intent(Intent.ACTION_MAIN));
    activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
            new int[] {PackageManager.PERMISSION_GRANTED});
    app.run(100);
    assertFalse(activity.isFinishing());
    assertTrue(app.drew("SSID: Home"));

    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
