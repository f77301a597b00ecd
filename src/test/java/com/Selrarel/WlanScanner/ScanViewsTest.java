/*
 * Robolectric tests of what the scan screen records and draws. Each scan appends one row per
 * network to the scan table, colours are kept per SSID, and the next scan follows 30100 ms after
 * the previous one. The list, signal history and channel views draw values worked out from each
 * network's frequency, width and capabilities.
 */
package com.Selrarel.WlanScanner;

import static com.Selrarel.WlanScanner.ScannerApp.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ScanViewsTest {

  static final String WPA2 = "[WPA2-PSK-CCMP][ESS]";

  @Test
  public void recordsEveryScanOnceAndScansAgainAfter30100ms() {
    ScannerApp app = new ScannerApp(
            network("Home", "00:00:00:00:00:01", -50, 2437, WPA2, 0, 0),
            network("Home", "00:00:00:00:00:02", -70, 5180, WPA2, 1, 5190),
            network("Cafe", "00:00:00:00:00:03", -60, 2412, "[ESS]", 0, 0)).started();
    ScanScreen screen = app.screen;
    b.d.d scans = screen.scanTable;

    // Three networks give 3 after the first scan, with ScanTime 0 on every row of it.
    assertEquals(3, scans.c());
    assertEquals(0, scans.a(2, "ScanTime"));
    assertEquals("Home", scans.b(1, "SSID"));
    assertEquals("00:00:00:00:00:02", scans.b(1, "BSSID"));
    assertEquals(-70, scans.a(1, "Level"));
    assertEquals(5180, scans.a(1, "Frequency"));
    assertEquals(WPA2, scans.b(1, "Capabilities"));
    assertEquals(1, scans.a(1, "ChannelWidth"));
    // one colour for both BSSIDs of Home
    assertEquals(2, screen.networkColors.c());
    assertEquals(Color.RED, screen.networkColors.a("Home", "SSID").a("Color"));
    assertEquals(Color.GREEN, screen.networkColors.a("Cafe", "SSID").a("Color"));

    // halfway through the wait the progress bar is half full
    app.run(screen.scanDeadline - screen.V() - 15050);
    // The host gives the sketch a new canvas each frame, so this history holds only the last
    // frame's drawing.
    ShadowCanvas canvas = shadowOf(screen.canvas);
    float filled = -1;
    // Keeps the last rectangle of that colour in the frame.
    for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
      if (canvas.getDrawnRect(i).paint.getColor() == Color.rgb(0, 200, 0)) {
        filled = canvas.getDrawnRect(i).rect.width();
      }
    }
    assertEquals(screen.percentOfWidth(50), filled, screen.percentOfWidth(1));

    // 50 ms before the deadline, no second scan has run yet.
    app.run(screen.scanDeadline - screen.V() - 50);
    assertEquals(3, scans.c());
    // 300 ms later the deadline has passed. The second scan adds the same three networks with
    // ScanTime 1, and adds no new colours because both SSIDs are already known.
    app.run(300);
    assertEquals(6, scans.c());
    assertEquals(1, scans.a(5, "ScanTime"));
    assertEquals(2, screen.networkColors.c());
  }

  @Test
  public void givesTwentyFixedColoursThenMore() {
    ScannerApp app = new ScannerApp(ScannerApp.numbered(22)).started();

    assertEquals(22, app.screen.networkColors.c());
    Set<Integer> fixed = new HashSet<>();
    for (int i = 0; i < 20; i++) {
      fixed.add(app.screen.networkColors.a(i, "Color"));
    }
    // The first 20 colours all differ, and the twenty-second is still fully opaque.
    assertEquals(20, fixed.size());
    assertEquals(0xFF, Color.alpha(app.screen.networkColors.a(21, "Color")));
  }

  @Test
  public void listDrawsEachNetworksDetails() {
    ScannerApp app = new ScannerApp(
            network("Home", "00:00:00:00:00:01", -50, 2437, WPA2, 0, 0),
            network("Lab", "00:00:00:00:00:02", -60, 5180, "[WPA-PSK-TKIP][ESS]", 1, 5190),
            network("Wide", "00:00:00:00:00:03", -70, 5180, "[WEP][ESS]", 2, 5210)).started();

    assertEquals(Color.RED, app.text("SSID: Home").paint.getColor());
    assertEquals(Color.GREEN, app.text("SSID: Lab").paint.getColor());
    // 2437 is channel 6. A 40 MHz network centred at 5190 spans channel centres 5180 to 5200,
    // channels 36 to 40. An 80 MHz network centred at 5210 spans 5180 to 5240, channels 36 to 48.
    // In both, the range runs from centre minus half the width plus 10 up to centre plus half the
    // width minus 10.
    for (String text : new String[] {
            "Security: WPA2-PSK", "Ch: 6 / 2437 MHz", "Width: 20 MHz", "2.4 Ghz", "-50 dBm",
            "Security: WPA-PSK", "Ch: 36 - 40 / 5180 - 5200 MHz", "Width: 40 MHz", "5 Ghz",
            "Security: WEP", "Ch: 36 - 48 / 5180 - 5240 MHz", "Width: 80 MHz", "-70 dBm"}) {
      assertTrue(text, app.drew(text));
    }
  }

  @Test
  public void signalHistoryDrawsOneLegendEntryAndAPointPerScanForEachSsid() {
    ScannerApp app = new ScannerApp(
            network("Home", "00:00:00:00:00:01", -50, 2437, WPA2, 0, 0),
            network("Home", "00:00:00:00:00:02", -55, 5180, WPA2, 0, 0),
            network("Cafe", "00:00:00:00:00:03", -60, 2412, "[ESS]", 0, 0)).started();
    // The second scan finds Home on one BSSID only, and Cafe at a lower level.
    ScannerApp.serve(network("Home", "00:00:00:00:00:01", -65, 2437, WPA2, 0, 0),
            network("Cafe", "00:00:00:00:00:03", -75, 2412, "[ESS]", 0, 0));
    // 31000 ms passes the 30100 ms deadline, so the second scan runs before the view changes.
    app.run(31000);
    app.screen.viewMode = 2;
    // One more frame, so the history view is drawn.
    app.run(40);

    // Home has two BSSIDs but only one legend entry.
    assertEquals(1, app.texts().stream().filter(t -> t.text.equals("Home")).count());
    assertEquals(1, app.texts().stream().filter(t -> t.text.equals("Cafe")).count());
    // Cafe at -60 dBm one scan ago (95 % across, 20 % down), at -75 dBm now (right edge, 35 % down)
    ScanScreen s = app.screen;
    // The two Cafe points differ by 15 dB and by 15 % of the height: -60 dBm at 20 % and -75 dBm
    // at 35 %, both shifted by scrollOffset.
    assertNotNull(point(app, s.percentOfWidth(95), s.scrollOffset + s.percentOfHeight(20), Color.GREEN));
    assertNotNull(point(app, s.percentOfWidth(100), s.scrollOffset + s.percentOfHeight(35), Color.GREEN));
  }

  /**
   * Returns the first oval of the given colour centred within half a pixel of x, y, or null.
   */
  private static ShadowCanvas.OvalPaintHistoryEvent point(ScannerApp app, float x, float y, int color) {
    ShadowCanvas canvas = shadowOf(app.screen.canvas);
    for (int i = 0; i < canvas.getOvalPaintHistoryCount(); i++) {
      ShadowCanvas.OvalPaintHistoryEvent oval = canvas.getDrawnOval(i);
      if (Math.abs(oval.oval.centerX() - x) < 0.5f && Math.abs(oval.oval.centerY() - y) < 0.5f
              && oval.paint.getColor() == color) {
        return oval;
      }
    }
    return null;
  }

  @Test
  public void channelChartPlacesEachNetworkOnItsBandByChannel() {
    ScannerApp app = new ScannerApp(
            network("Home", "00:00:00:00:00:01", -50, 2437, WPA2, 0, 0),
            network("Lab", "00:00:00:00:00:02", -60, 5180, WPA2, 0, 0));
    ScanScreen s = app.screen;
    // chosen before the first scan has any results
    app.tap(s.percentOfWidth(80), s.percentOfHeight(97));
    assertTrue(app.drew("2.4Ghz"));
    app.started();

    ShadowCanvas.TextHistoryEvent home = app.text("Home");
    // Home on channel 6 sits at 10 + 6 × 5 = 40 % of the width in the 2.4 GHz chart, above 35 % of
    // the height.
    assertEquals(s.percentOfWidth(10 + 6 * 5), home.x, 0.01f);
    assertTrue(home.y < s.scrollOffset + s.percentOfHeight(35));
    ShadowCanvas.TextHistoryEvent lab = app.text("Lab");
    // Lab on channel 36 sits at 10 + 36 × 0.5 = 28 % of the width, in the 5 GHz chart below 36 %
    // of the height.
    assertEquals(s.percentOfWidth(10 + 36 * 0.5f), lab.x, 0.01f);
    assertTrue(lab.y > s.scrollOffset + s.percentOfHeight(36));
  }
}
