/*
 * Runs the Wi-Fi scan as a small state machine kept in scanScreen.scanState, advancing at most one
 * state per step() call. State -1 builds the tables, 0 starts a scan, 1 polls until results
 * arrive, 2 records them and sets a deadline, and 3 waits until V() passes it before returning to
 * 0. Recorded rows go into scanTable, one per result, and each SSID seen for the first time gets a
 * colour in networkColors from nextColor.
 */
package com.Selrarel.WlanScanner.scan;

import android.os.Build;

import b.d.d;
import b.d.e;

import com.Selrarel.WlanScanner.ScanScreen;

public class ScanController {

    ScanScreen scanScreen;

    public ScanController(ScanScreen scanScreen)
    { this.scanScreen = scanScreen; }


    //*************************************************************************
    //************** Serialize wifi initializations
    public void step()
    {
        switch (scanScreen.scanState)
        {
            // createTables replaces both tables, so this state is entered only once, from the
            // initial -1.
            case -1: createTables(); scanScreen.scanState = 0; break;

            case 0: scanScreen.wifiManager.startScan(); scanScreen.scanState = 1; break;

            case 1:

                scanScreen.scanResults = scanScreen.wifiManager.getScanResults();

                //Detect if we have a scanResults count and should store
                if(scanScreen.scanResults.size() > 0) {
                    // An empty list keeps the state at 1, so getScanResults is called again on the
                    // next frame.
                    scanScreen.scanState = 2;
                }
                break;

            case 2:
                recordResults();
                scanScreen.scanState = 3;
                //Wait before the next scan
                scanScreen.scanDeadline = scanScreen.V() + 30100;
                break;

            case 3:
                // Strict comparison: recording at V() = 1000 gives a deadline of 31100, and a new
                // scan starts on the first step where V() exceeds 31100.
                if(scanScreen.V() > scanScreen.scanDeadline)
                { scanScreen.scanState = 0; }
                break;
        }
    }

    //*************************************************************************
    //************** Format scan tables. called by scanstate initialize
    public void createTables()
    {
        // These column names are the keys recordResults writes, and every row fills all seven.
        scanScreen.scanTable = new d();

        scanScreen.scanTable.a("ScanTime");
        scanScreen.scanTable.a("SSID");
        scanScreen.scanTable.a("BSSID");
        scanScreen.scanTable.a("Level");
        scanScreen.scanTable.a("Frequency");
        scanScreen.scanTable.a("Capabilities");
        scanScreen.scanTable.a("ChannelWidth");

        scanScreen.networkColors = new d();
        // networkColors keeps one row per SSID, looked up by the SSID column.
        scanScreen.networkColors.a("SSID");
        scanScreen.networkColors.a("Color");
    }

    public void recordResults()
    {
        //Proceed if there are scan results
        if(scanScreen.scanResults != null)
        {
            //scan for SSIDs and record to scan table
            for (int i = 0; i < scanScreen.scanResults.size(); i++)
            {
                //Link network scan table and network summary table
                e newScan = scanScreen.scanTable.d();
                // Every row from one call gets the same scanIndex, which rises by one afterwards,
                // so ScanTime groups rows by scan.
                newScan.a("ScanTime", scanScreen.scanIndex);
                newScan.a("SSID", scanScreen.scanResults.get(i).SSID);
                newScan.a("BSSID", scanScreen.scanResults.get(i).BSSID);
                newScan.a("Level", scanScreen.scanResults.get(i).level);
                newScan.a("Frequency", scanScreen.scanResults.get(i).frequency);
                newScan.a("Capabilities", scanScreen.scanResults.get(i).capabilities);

                //Channel width new to API 23, marshmallow
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    newScan.a("ChannelWidth", scanScreen.scanResults.get(i).channelWidth);
                } else {
                    // Older devices get 0 so every row still has a ChannelWidth value.
                    newScan.a("ChannelWidth", 0);
                }

                //Check color table for SSID
                e colorMap = scanScreen.networkColors.a(scanScreen.scanResults.get(i).SSID, "SSID");

                //If not found add to network table
                if(colorMap == null)
                {
                    colorMap = scanScreen.networkColors.d();
                    colorMap.a("SSID", scanScreen.scanResults.get(i).SSID);
                    // nextColor runs only for new SSIDs, so colours follow the order in which
                    // SSIDs were first seen.
                    colorMap.a("Color", nextColor());
                }
            }

            scanScreen.scanIndex++;
        }
    }

    //Color tools
    int colorIndex = 0;
    public int nextColor()
    {
        // colorIndex is advanced before use, so the first call returns palette entry 1 and the
        // twenty-first call gets a random colour.
        colorIndex++;

        //Random colors once the fixed palette is used up
        if(colorIndex > 20)
        {
            return scanScreen.c
                    (
                            scanScreen.b(0.0F, 255.0F),
                            scanScreen.b(0.0F, 255.0F),
                            scanScreen.b(0.0F, 255.0F)
                    );
        }


        switch(colorIndex)
        {
            case 1: return scanScreen.c(255, 0, 0);
            case 2: return scanScreen.c(0, 255, 0);
            case 3: return scanScreen.c(0, 0, 255);
            case 4: return scanScreen.c(255, 255, 0);
            case 5: return scanScreen.c(0, 255, 255);
            case 6: return scanScreen.c(255, 0, 255);
            case 7: return scanScreen.c(255, 255, 255);
            case 8: return scanScreen.c(128, 255, 0);
            case 9: return scanScreen.c(128, 255, 255);
            case 10: return scanScreen.c(255, 0, 128);
            case 11: return scanScreen.c(255, 128, 0);
            case 12: return scanScreen.c(128, 128, 0);
            case 13: return scanScreen.c(255, 128, 255);
            case 14: return scanScreen.c(255, 255, 128);
            case 15: return scanScreen.c(128, 128, 255);
            case 16: return scanScreen.c(0, 128, 128);
            case 17: return scanScreen.c(255, 128, 128);
            case 18: return scanScreen.c(128, 0, 128);
            case 19: return scanScreen.c(128, 255, 128);
            case 20: return scanScreen.c(100, 255, 255);
        }

        return scanScreen.c(255, 255, 255);
    }
}
