/*
 * Maps a scan result's capabilities text to WPA2-PSK, WPA-PSK or WEP, checked in that order so the
 * first match wins.
 */
package com.Selrarel.WlanScanner.scan;

import com.Selrarel.WlanScanner.ScanScreen;

public class SecurityParser {

    ScanScreen scanScreen;

    public SecurityParser(ScanScreen scanScreen)
    { this.scanScreen = scanScreen; }

    //Reduce a capabilities string to its main security type, else return it unchanged
    public String normalizeSecurity(String capabilities)
    {
        String baseSecurity = capabilities;

        // indexOf > 0 ignores a match at the very start; "[WPA2-PSK-CCMP][ESS]" gives WPA2-PSK,
        // and a null argument throws NullPointerException.
        if (capabilities.indexOf("WPA2-PSK") > 0) {
            baseSecurity = "WPA2-PSK";
        } else if (capabilities.indexOf("WPA-PSK") > 0) {
            baseSecurity = "WPA-PSK";
        } else if (capabilities.indexOf("WEP") > 0) {
            baseSecurity = "WEP";
        }

        return baseSecurity;
    }
}
