/*
 * Manual run rather than an assertion. It reads networks from a CSV file and starts the app under
 * Robolectric with them. It runs the app for some seconds and optionally taps once. Then it prints
 * the sketch size, the view mode and every text of the last frame.
 */
package com.Selrarel.WlanScanner;

import android.net.wifi.ScanResult;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/**
 * Starts the app under Robolectric and prints what its last frame drew as text:
 * mvn -q test -Dtest=StartApp -Dnetworks=stubs/networks.csv -Dseconds=40 [-Dtap=X,Y]
 * Each line of the networks file is SSID,BSSID,level,frequency,capabilities,channelWidth,centerFreq0.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    List<ScanResult> networks = new ArrayList<>();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("networks", "stubs/networks.csv")))) {
      String[] f = line.split(",");
      // Lines without exactly seven fields are skipped, such as blank lines or SSIDs that hold a
      // comma.
      if (f.length == 7) {
        // Only the numeric fields are trimmed; SSID, BSSID and capabilities keep any spaces.
        networks.add(ScannerApp.network(f[0], f[1], Integer.parseInt(f[2].trim()),
                Integer.parseInt(f[3].trim()), f[4], Integer.parseInt(f[5].trim()), Integer.parseInt(f[6].trim())));
      }
    }
    ScannerApp app = new ScannerApp(networks.toArray(new ScanResult[0]));
    // The default of 40 seconds gives 40000 ms of looper time.
    app.run(Long.parseLong(System.getProperty("seconds", "40")) * 1000);
    String tap = System.getProperty("tap", "");
    if (!tap.isEmpty()) {
      String[] at = tap.split(",");
      app.tap(Float.parseFloat(at[0]), Float.parseFloat(at[1]));
      // A second more of frames after the tap.
      app.run(1000);
    }
    System.out.println("Screen " + app.screen.P + "x" + app.screen.Q + ", view " + app.screen.viewMode);
    for (ShadowCanvas.TextHistoryEvent text : app.texts()) {
      // Each text is padded to 40 columns, then followed by its position and its paint colour as
      // eight hex digits, ARGB.
      System.out.printf("%-40s at %6.1f,%6.1f colour #%08X%n", text.text, text.x, text.y, text.paint.getColor());
    }
  }
}
