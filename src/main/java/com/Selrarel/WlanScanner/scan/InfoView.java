/*
 * Converts Wi-Fi scan numbers for display: a centre frequency in MHz to its channel number, and a
 * channel width code to MHz. Neither method reads the held screen, so tests build it with null.
 */
package com.Selrarel.WlanScanner.scan;

import com.Selrarel.WlanScanner.ScanScreen;

public class InfoView {

    ScanScreen scanScreen;

    public InfoView(ScanScreen scanScreen)
    { this.scanScreen = scanScreen; }

    //802.11 channel number of a frequency in MHz: 2484 is channel 14, the rest step by 5 MHz
    public int channelFromFrequency(int mhz)
    {
        if (mhz == 2484) {
            return 14;
        }
        if (mhz < 5000) {
            // Example: 2437 gives (2437 - 2407) / 5 = 6 and 2412 gives 1; integer division drops
            // any remainder off the 5 MHz grid.
            return (mhz - 2407) / 5;
        }
        // From 5000 MHz up the count starts at 5000: 5180 gives 36 and 5745 gives 149.
        return (mhz - 5000) / 5;
    }

    //Width in MHz of a ScanResult.CHANNEL_WIDTH_* code; 80+80 counts as 160
    public int channelWidthMhz(int code)
    {
        switch (code)
        {
            case 1: return 40;
            case 2: return 80;
            case 3: return 160;
            case 4: return 160;
            case 5: return 320;
        }
        // Code 0 and any code not listed fall through to 20 MHz.
        return 20;
    }
}
