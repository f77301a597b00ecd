/*
 * Plain JUnit tests of the scan conversion rules in InfoView and SecurityParser, built with a null
 * screen because these methods do not use it.
 */
package com.Selrarel.WlanScanner.scan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScanRulesTest {

  @Test
  public void channelNumbersFollow80211() {
    InfoView info = new InfoView(null);
    assertEquals(1, info.channelFromFrequency(2412));
    assertEquals(14, info.channelFromFrequency(2484));
    assertEquals(36, info.channelFromFrequency(5180));
    assertEquals(149, info.channelFromFrequency(5745));
  }

  @Test
  public void channelWidthCodesGiveMegahertz() {
    InfoView info = new InfoView(null);
    // The index is the width code; codes 3 and 4 both give 160.
    int[] mhz = {20, 40, 80, 160, 160, 320};
    for (int code = 0; code < mhz.length; code++) {
      assertEquals(mhz[code], info.channelWidthMhz(code));
    }
  }

  @Test
  public void securityIsReducedToItsMainType() {
    SecurityParser parser = new SecurityParser(null);
    // With both WPA and WPA2 listed, the result is WPA2-PSK; a string with neither WPA nor WEP
    // comes back unchanged.
    assertEquals("WPA2-PSK", parser.normalizeSecurity("[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]"));
    assertEquals("WPA-PSK", parser.normalizeSecurity("[WPA-PSK-TKIP][ESS]"));
    assertEquals("WEP", parser.normalizeSecurity("[WEP][ESS]"));
    assertEquals("[ESS]", parser.normalizeSecurity("[ESS]"));
  }
}
