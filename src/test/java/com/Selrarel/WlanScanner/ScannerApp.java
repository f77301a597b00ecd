/*
 * Test harness around MainActivity under Robolectric. It grants location, feeds the Wi-Fi shadow
 * the scan results to return, starts the activity, and keeps the host fragment's sketch and view.
 * Tests use it to advance the main looper's clock, read the text the last frame drew and send
 * touches. Results must be served before the app scans; serve() can replace them later for the
 * scans that follow.
 */
package com.Selrarel.WlanScanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/** MainActivity started by Robolectric, with the Wi-Fi results it serves and the text it draws. */
class ScannerApp {

  final MainActivity activity;
  final ScanScreen screen;
  final View sketchView;

  ScannerApp(ScanResult... networks) {
    Application application = RuntimeEnvironment.getApplication();
    // Granted before setup, so the activity starts with the permission already held.
    shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    serve(networks);
    // setup() takes the activity through create, start and resume, which adds the host fragment.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The first fragment is taken as the sketch's host, and its sketch field is cast to
    // ScanScreen.
    b.b.c host = (b.b.c) activity.getFragmentManager().getFragments().get(0);
    screen = (ScanScreen) host.sketch;
    sketchView = host.getView();
  }

  /** Every scan from now on finds these networks. */
  static void serve(ScanResult... networks) {
    Context context = RuntimeEnvironment.getApplication();
    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // Replaces the results with a copy of the array; each later call changes what the following
    // scans return.
    shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(networks)));
  }

  static ScanResult network(String ssid, String bssid, int level, int frequency,
                            String capabilities, int channelWidth, int centerFreq0) {
    ScanResult result = new ScanResult();
    result.SSID = ssid;
    result.BSSID = bssid;
    result.level = level;
    result.frequency = frequency;
    result.capabilities = capabilities;
    result.channelWidth = channelWidth;
    result.centerFreq0 = centerFreq0;
    return result;
  }

  /** Networks Net0, Net1, ... on channel 1. */
  static ScanResult[] numbered(int count) {
    ScanResult[] networks = new ScanResult[count];
    for (int i = 0; i < count; i++) {
      // BSSID suffixes start at 10, so they all have two digits for counts up to 90.
      networks[i] = network("Net" + i, "00:00:00:00:01:" + (10 + i), -60, 2412, "[ESS]", 0, 0);
    }
    return networks;
  }

  /** Runs the sketch for the given milliseconds of Robolectric time. */
  void run(long millis) {
    // Advances the main looper's clock, which runs the frames the host posts as delayed messages,
    // one every 1000 / frameRate ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Runs past the splash screen and the first recorded scan. */
  ScannerApp started() {
    run(1000);
    return this;
  }

  /** What the last frame drew as text. */
  List<ShadowCanvas.TextHistoryEvent> texts() {
    // The host binds a new canvas every frame, so the latest canvas's history covers the last
    // frame only.
    ShadowCanvas canvas = shadowOf(screen.canvas);
    List<ShadowCanvas.TextHistoryEvent> texts = new ArrayList<>();
    for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
      texts.add(canvas.getDrawnTextEvent(i));
    }
    return texts;
  }

  /**
   * Returns the first text equal to the argument, or null.
   */
  ShadowCanvas.TextHistoryEvent text(String text) {
    for (ShadowCanvas.TextHistoryEvent event : texts()) {
      if (event.text.equals(text)) {
        return event;
      }
    }
    return null;
  }

  boolean drew(String text) {
    return text(text) != null;
  }

  void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are both now; meta state is 0.
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    sketchView.dispatchTouchEvent(event);
    event.recycle();
  }

  /** A press and release at x, y, then one more frame. */
  void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
    // 40 ms more, so a frame draws the tap's effect.
    run(40);
  }
}
