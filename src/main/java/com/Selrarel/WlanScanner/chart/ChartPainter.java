/*
 * Renders the scanner's screens from state held on one shared ScanScreen. There is a timed splash,
 * a scrolling list of scan results, a signal-history chart, a channel chart split into a 2.4 GHz
 * and a 5 GHz panel, a countdown strip and a three-slot tab bar. Every method reads and writes
 * fields of the ScanScreen given to the constructor and keeps no state of its own. Positions come
 * from percentOfWidth, percentOfHeight and percentOfSize, shifted by scrollOffset and, on the
 * charts, chartExtraHeight. drawHeader moves viewMode to 1 after enough frames, the list and chart
 * methods each overwrite scrollMin, and drawTabBar picks its icons from viewMode 1, 2 or 3.
 */
package com.Selrarel.WlanScanner.chart;

import b.d.d;
import b.d.e;
import com.Selrarel.WlanScanner.ScanScreen;

public class ChartPainter {

    /**
     * Shared screen whose fields (scan results, color table, scroll values, mode) every method
     * reads or updates.
     */
    ScanScreen view;
    public ChartPainter(ScanScreen view) {
        this.view = view;
    }

    // draw the splash logo on the screen
    public void drawHeader() {
        // The same text is rendered twice with different RGB triples and size percentages, once at
        // 48% and once at 50% of the height, so the first pass sits two percent above the second.
        view.g(view.c(15, 15, 15));
        view.l(view.percentOfSize(13));
        view.e(3);
        view.a("Northbeam", view.percentOfWidth(50), view.percentOfHeight(48));
        view.g(view.c(70, 70, 70));
        view.l(view.percentOfSize(10));
        view.a("Northbeam", view.percentOfWidth(50), view.percentOfHeight(50));
        // splashFrames counts calls to this method and nothing here resets it, so on the 18th call
        // (count 18 > 17) viewMode becomes 1, the value drawTabBar treats as the list tab.
        view.splashFrames++;
        // after enough frames on the splash, go to the network list screen
        if (view.splashFrames > 17) {
            view.viewMode = 1;
        }
    }

    // draw the network list screen
    public void drawNetworkList() {
        if (view.scanResults != null) {
            // Each result takes a 10% band of height starting at w * 10%. Within the band, text
            // sits at 2.5% and 5.5%, the bar at 7%, the dBm text at 9% and the separator at 9.5%,
            // all shifted by scrollOffset.
            for (int w = 0; w < view.scanResults.size(); w++) {
                // calculate power level float
                float wfpowerLevel = (view.scanResults.get(w).level+100)*1.8f;
                // Worked values: level -60 gives 40 * 1.8 = 72; level -44 gives 100.8, capped to
                // 100; level -100 or lower gives 0 or less, raised to 1. The clamp keeps the width
                // between 1% and 100% and the color terms between 2.5 and 250.
                if (wfpowerLevel>100) {
                    wfpowerLevel = 100;
                }
                if (wfpowerLevel<1) {
                    wfpowerLevel = 1;
                }
                // draw power level bar with calculated color
                view.g(view.c(255 - (wfpowerLevel*2.5f), (wfpowerLevel*2.5f), 0));
                // With wfpowerLevel 72 the RGB triple above is 75, 180, 0 and the bar spans
                // percentOfWidth(72). Weaker signals shift the triple toward red, stronger ones
                // toward green.
                view.c(view.percentOfWidth(1), view.scrollOffset + view.percentOfHeight(7.0f + w * 10f), view.percentOfWidth(wfpowerLevel), view.percentOfHeight(2.5f));
                view.l(view.percentOfSize(2));
               // draw SSID text on the network tile
               e net = view.networkColors.a(view.scanResults.get(w).SSID, "SSID");
               // The color row is looked up by this result's SSID; when the lookup yields null,
               // white (255, 255, 255) is passed instead, so SSIDs missing from networkColors
               // still render.
               if (net != null) {
                   view.g(net.a("Color"));
               } else {
                   view.g(view.c(255, 255, 255));
               }
                view.e(21);
                view.a("SSID: "+view.scanResults.get(w).SSID, view.percentOfWidth(1), view.scrollOffset + view.percentOfHeight(2.5f + w * 10f));

                // draw security info
                view.g(view.c(255, 255, 255));
                view.a("Security: "+view.securityParser.normalizeSecurity(view.scanResults.get(w).capabilities), view.percentOfWidth(1), view.scrollOffset + view.percentOfHeight(5.5f + w * 10f));

                view.e(22);

                // A zero channelWidth takes the single-channel path, labelling one channel from
                // the primary frequency. Any other value labels a channel range around
                // centerFreq0.
                if (view.scanResults.get(w).channelWidth==0){
                    // no channel width: derive the channel number from the primary frequency
                    view.a("Ch: "+view.infoView.channelFromFrequency(view.scanResults.get(w).frequency)+" / "+
                            view.scanResults.get(w).frequency+" MHz", view.percentOfWidth(99), view.scrollOffset + view.percentOfHeight(2.5f + w * 10f));
                } else {
                    // calculate the first and last channel in the width
                    int cWidth = view.infoView.channelWidthMhz(view.scanResults.get(w).channelWidth);
                    // The outer 20 MHz channels' centres lie half the width less 10 MHz either side
                    // of centerFreq0. If channelWidthMhz returns 80 and the centre is 5210, the
                    // range is 5180–5240 MHz.
                    int beginChannelFreq = view.scanResults.get(w).centerFreq0-(cWidth/2-10);
                    // The end frequency mirrors the begin frequency about centerFreq0, so the two
                    // channels printed are the outermost 20 MHz channels of the span.
                    int endChannelFreq = view.scanResults.get(w).centerFreq0+(cWidth/2-10);
                    view.a("Ch: "+view.infoView.channelFromFrequency(beginChannelFreq)+" - "+


                            view.infoView.channelFromFrequency(endChannelFreq)+
                    " / "+beginChannelFreq+" - "+endChannelFreq+" MHz", view.percentOfWidth(99), view.scrollOffset + view.percentOfHeight(2.5f + w * 10f));
                }
                // show the channel width
                view.a("Width: "+view.infoView.channelWidthMhz(view.scanResults.get(w).channelWidth)+" MHz", view.percentOfWidth(99), view.scrollOffset + view.percentOfHeight(5.5f + w * 10f));

                view.e(3);

                // show the frequency band
                if (view.scanResults.get(w).frequency>2400&&view.scanResults.get(w).frequency<2500){
                    // if 2,4 Ghz band
                    view.g(view.c(255, 255, 255));
                    // The 2.4 GHz test is exclusive at both ends, so only frequencies from 2401 to
                    // 2499 MHz get this label.
                    view.a("2.4 Ghz", view.percentOfWidth(50), view.scrollOffset + view.percentOfHeight(5.5f + w * 10f));
                }
                // These bounds are also exclusive: a result at 6000 MHz or above, or between 2500
                // and 4900 MHz, gets no band label at all.
                if (view.scanResults.get(w).frequency>4900&&view.scanResults.get(w).frequency<6000){
                    // if 5 Ghz band
                    view.g(view.c(255, 255, 255));
                    view.a("5 Ghz", view.percentOfWidth(50), view.scrollOffset + view.percentOfHeight(5.5f + w * 10f));
                }
                // Show the power level
                view.g(view.c(255, 255, 255));
                view.e(3);
                // The raw level is printed unclamped, unlike the bar above, so a -105 dBm result
                // still shows -105.
                view.a(view.scanResults.get(w).level + " dBm", view.percentOfWidth(50), view.scrollOffset + view.percentOfHeight(9+w * 10f));

                // draw separator strip
                view.g(view.c(255, 255, 255));
                // The scrollMin assignment after this strip is overwritten on every pass, so only
                // the last row's value remains. With 8 results, w ends at 7 and scrollMin is -(70%
                // - 50%) of the height, i.e. -20%.
                view.c(view.percentOfWidth(0), view.scrollOffset + view.percentOfHeight(9.5f + w * 10f), view.percentOfWidth(100), view.percentOfHeight(0.3f));

                // set the scroll target for the network list
                view.scrollMin = -1 * (view.percentOfHeight(w * 10f) - view.percentOfHeight(50));

            }
        }

    }

    // draw graph of signal history
    public void drawSignalHistory() {
        // draw background
        view.g(view.c(20, 20, 20));
        // The background runs from scrollOffset down 60% of the height plus chartExtraHeight. The
        // border and grid below use the same top and bottom so they line up with it.
        view.c(view.percentOfWidth(0.1f), view.scrollOffset, view.percentOfWidth(99.8f), view.percentOfHeight(60) + view.chartExtraHeight);
        // draw border

        view.f(view.c(150, 150, 150));
        view.b(1, view.scrollOffset + 0, 1, view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(60));
        view.b(view.P - 1, view.scrollOffset + 0, view.P - 1, view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(60));
        view.b(0, view.scrollOffset + 2, view.P, view.scrollOffset + 2);
        view.b(0, view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(60), view.P, view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(60));

        // draw vertical grid lines
        view.f(view.c(40, 40, 40));
        // Nine columns at 10%..90% are labelled 9 down to 1. Plotted points sit 5% of width per
        // ScanTime unit from the right edge, so one grid column spans two ScanTime units.
        int minuteLabel = 9;
        view.g(view.c(40, 40, 40));
        view.l(view.percentOfSize(2));
        view.e(3);
        for (int g=10;g<=90;g+=10) {
            view.b(view.percentOfWidth(g), view.scrollOffset, view.percentOfWidth(g), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(56));
            view.a(minuteLabel, view.percentOfWidth(g), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(58.3f));
            view.a("min", view.percentOfWidth(g), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(59.8f));
            minuteLabel--;
        }

        // draw horizontal grid lines
        view.e(21);
        // Rows at 0%..50% are labelled -40 to -90 dBm, matching the plot mapping below. For
        // example, a Level of -70 becomes 70 - 40 = 30 and lands on the 30% row labelled -70.
        int dbmLabel = -40;
        for (int h=0;h<=50;h+=10) {
            view.b(view.percentOfWidth(0), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(h), view.percentOfWidth(100), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(h));
            view.a(dbmLabel+"dBm", view.percentOfWidth(1), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(h-0.1f));
            dbmLabel=dbmLabel-10;
        }
        view.Y();


        // draw graph
        view.l(view.percentOfSize(2));
        if (view.scanResults!=null) {

            // go through every distinct SSID in the color table
            d ssids = new d();
            ssids.a("SSID");
            // The bound is networkColors' row count minus one, so the loop visits every color row
            // once, including any rows that repeat an SSID.
            int lastColorRow = view.networkColors.c() - 1;
            int ssidNum = 0;

            // The bound is inclusive. If networkColors.c() returns 0, lastColorRow is -1 and no
            // legend or line is drawn.
            for (int a = 0; a <= lastColorRow; a++) {
                String currSSID = view.networkColors.b(a, "SSID");
                // The null check against ssids, together with the insert that follows it, keeps a
                // repeated SSID row from drawing a second legend entry and a second line.
                e foundSSID = ssids.a(currSSID, "SSID");
                if (foundSSID == null) {

                    ssids.d().a("SSID", currSSID);

                    // draw ssid in legend with color
                    e net = view.networkColors.a(currSSID, "SSID");
                    if (net != null) {
                        view.g(net.a("Color"));
                        view.f(net.a("Color"));
                    } else {
                        view.g(view.c(255, 255, 255));
                        view.f(view.c(255, 255, 255));
                    }
                    view.e(21);

                    // Legend entries stack below the 60% chart area, starting at 62% and adding
                    // 2.5% per distinct SSID.
                    view.a(currSSID, view.percentOfWidth(2), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(62 + (ssidNum * 2.5f)));
                    ssidNum++;

                    // scrollMin grows with the legend: after 4 distinct SSIDs it is -10% of the
                    // height.
                    view.scrollMin = -1 * view.percentOfHeight(ssidNum * 2.5f);

                    // draw graph

                    int lastRow = view.scanTable.c() - 1;
                    // ScanTime of the last scanTable row is the reference point at the right edge.
                    // Rows are then walked from last to first, and each matching row is placed by
                    // its age relative to this time.
                    int scanTime = view.scanTable.a(lastRow, "ScanTime");
                    float previousX;
                    float previousY;
                    view.m(2);
                    previousX = 0;
                    previousY = 0;
                    // The loop runs backwards, so each SSID's line is built from the newest row to
                    // the oldest and each segment joins a point to the one just before it in that
                    // order.
                    for (int t = lastRow; t >= 0; t--) {
                        if (view.scanTable.b(t, "SSID").equals(currSSID)) {
                            int curScan = view.scanTable.a(t, "ScanTime");
                            // Worked value: a Level of -55 becomes 55, then 15, placing the point
                            // 15% of the height below the chart top. Levels of -40 or stronger
                            // clamp to the top edge, and -100 or weaker clamp to 60%.
                            int rssidbm = view.scanTable.a(t, "Level") * -1;
                            rssidbm = rssidbm - 40; // bring down to 0 base
                            if (rssidbm < 0) {
                                rssidbm = 0;
                            }
                            if (rssidbm > 60) {
                                rssidbm = 60;
                            }
                            // A row 3 ScanTime units older than the newest gets XPoint 15 and sits
                            // at 85% of width. Rows more than 20 units old give negative
                            // percentages, past the left edge.
                            float XPoint = (scanTime - curScan) * 5;
                            float YPoint = rssidbm;
                            YPoint = (view.scrollOffset + view.chartExtraHeight) + view.percentOfHeight(YPoint);
                            view.d(view.percentOfWidth(100 - XPoint), YPoint, view.percentOfWidth(1), view.percentOfWidth(1));
                            // previousX of 0 marks that no point for this SSID has been placed
                            // yet, so the first segment starts and ends at the same point. A point
                            // whose x works out to exactly 0 is treated the same way by the next
                            // point.
                            if (previousX == 0) {
                                previousX = view.percentOfWidth(100 - XPoint);
                                previousY = YPoint;
                            }
                            view.b(previousX, previousY, view.percentOfWidth(100 - XPoint), YPoint);
                            previousX = view.percentOfWidth(100 - XPoint);
                            previousY = YPoint;
                        }
                    }
                }
            }
            view.Y();
        }


    }

    // Draw the Channel Chart screen
    public void drawChannelChart() {
        view.Y();

        // draw background panel of 2.4 Ghz band
        view.g(view.c(20, 20, 20));
        // The 2.4 GHz panel spans 35% of the height plus chartExtraHeight from scrollOffset.
        view.c(view.percentOfWidth(0.1f), view.scrollOffset, view.percentOfWidth(99.8f), view.percentOfHeight(35) + view.chartExtraHeight);
        // draw border
        view.f(view.c(150, 150, 150));
        view.b(1, view.scrollOffset + 0, 1, view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35));
        view.b(view.P - 1, view.scrollOffset + 0, view.P - 1, view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35));

        view.b(0, view.scrollOffset + 2, view.P, view.scrollOffset + 2);
        view.b(0, view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35), view.P, view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35));

        view.Y();

        // draw background panel of 5 Ghz band
        view.g(view.c(20, 20, 20));
        // The 5 GHz panel starts at 36% plus one chartExtraHeight and is itself 35% plus
        // chartExtraHeight tall. That is why its bottom edge and the shapes' bases below add
        // chartExtraHeight twice.
        view.c(view.percentOfWidth(0.1f), view.percentOfHeight(36f) + view.scrollOffset+ view.chartExtraHeight, view.percentOfWidth(99.8f), view.percentOfHeight(35)+view.chartExtraHeight);
        // draw border
        view.f(view.c(150, 150, 150));
        view.b(1, view.scrollOffset + view.percentOfHeight(36f) + view.chartExtraHeight, 1, view.scrollOffset + view.percentOfHeight(36f + 35f) + view.chartExtraHeight*2f);
        view.b(view.P - 1, view.scrollOffset + view.percentOfHeight(36f) + view.chartExtraHeight, view.P - 1, view.scrollOffset + view.percentOfHeight(36f + 35f) + view.chartExtraHeight*2f);

        view.b(0, view.scrollOffset + 2+ view.percentOfHeight(36f) + view.chartExtraHeight, view.P, view.scrollOffset + 2+ view.percentOfHeight(36f) + view.chartExtraHeight);
        view.b(0, view.scrollOffset + 2+ view.percentOfHeight(36f + 35f)+view.chartExtraHeight*2f, view.P, view.scrollOffset + 2+ view.percentOfHeight(36f + 35f)+view.chartExtraHeight*2f);

        // draw band labels
        view.f(view.c(60,60,60));
        view.g(view.c(60,60,60));
        view.l(view.percentOfSize(2));
        view.e(21);
        view.a("2.4Ghz", view.percentOfWidth(0.5f), view.scrollOffset+view.percentOfHeight(2f));
        view.a("5.8Ghz", view.percentOfWidth(0.5f), view.percentOfHeight(36+2) + view.scrollOffset + view.chartExtraHeight);

        // draw 2.4 Ghz channel labels
        for (int ch=1;ch<15;ch++) {
            // The 2.4 GHz scale is 5% of width per channel from a 10% origin: channel 1 sits at
            // 15% and channel 13 at 75%. Channel 14 is pushed 3 points further, to 83%, leaving a
            // gap before it.
            int labelX = 10+ch*5;
            if (ch == 14) {
                labelX = 13+ch*5;
            }
            view.a(ch, view.percentOfWidth(labelX), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(36 - 1.5f));
        }

        // draw 5 Ghz channel labels
        for (int ch1=7;ch1<143;ch1+=15) {
            // Labels run every 15 channel numbers from 7 to 142 on a 0.5%-per-channel scale.
            // Channel 7 sits at 13.5% and 142 at 81%, matching the shapes' x formula below.
            float labelX = 10+ch1*0.5f;
            view.a(ch1, view.percentOfWidth(labelX), view.scrollOffset + view.chartExtraHeight*2 + view.percentOfHeight(71+0.5f));
        }

        // draw the chart

       for (int w = 0; view.scanResults != null && w < view.scanResults.size(); w++) {
           // The same SSID color lookup as the list, with white used when no row matches.
           e net = view.networkColors.a(view.scanResults.get(w).SSID, "SSID");
           if (net != null) {
               view.g(net.a("Color"));
               view.f(net.a("Color"));
           } else {
               view.g(view.c(255, 255, 255));
               view.f(view.c(255, 255, 255));
           }

           int WifiStrength = view.scanResults.get(w).level;
           int beginChannel = 0;
           int endChannel = 0;
           int middleChannel = 0;

           // A zero channelWidth makes begin, end and middle the same channel. Otherwise they are
           // derived from centerFreq0 as in the list.
           if (view.scanResults.get(w).channelWidth==0) {
               // no channel width: derive the channel number from the primary frequency
               beginChannel = view.infoView.channelFromFrequency(view.scanResults.get(w).frequency);
               endChannel = beginChannel;
               middleChannel = (beginChannel + endChannel) / 2;
           } else {
               // calculate the first and last channel in the width
               int cWidth = view.infoView.channelWidthMhz(view.scanResults.get(w).channelWidth);
               // The middle channel is an integer average: a span from channel 36 to 48 gives 42.
               int beginChannelFreq = view.scanResults.get(w).centerFreq0-(cWidth/2-10);
               int endChannelFreq = view.scanResults.get(w).centerFreq0+(cWidth/2-10);
               endChannel = view.infoView.channelFromFrequency(endChannelFreq);
               beginChannel = view.infoView.channelFromFrequency(beginChannelFreq);
               // Calculate the middle channel of the frequency band
               middleChannel = (beginChannel + endChannel) / 2;
           }

           // Calculate bar height
           WifiStrength = (WifiStrength*-1) -50;
           // Worked value: level -60 gives 60 - 50 = 10, then 10 / 1.1 ≈ 9.09. Levels of -50 or
           // stronger clamp to 0 at the panel top, and about -87.4 or weaker clamp to 34, one
           // below the 35% base. A stronger signal therefore puts the peak nearer the top.
           float barHeightPercentage = WifiStrength/1.1f;
           if (barHeightPercentage<0) {
               barHeightPercentage = 0;
           }
           if (barHeightPercentage>34) {
               barHeightPercentage = 34;
           }

           // if this is in the 2,4 band then add it here
           view.l(view.percentOfSize(1.5f));
           view.e(3);
           // The two band tests, <= 14 and >= 15, cover every integer, so each result is placed in
           // exactly one panel.
           if (beginChannel <= 14) {

               // The SSID text sits 1% below a peak whose value is above 15, and 5% below any
               // higher peak.
               if (barHeightPercentage>15) {
                   view.a(view.scanResults.get(w).SSID, view.percentOfWidth(10+(middleChannel*5)), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(barHeightPercentage+1));
               } else {
                   view.a(view.scanResults.get(w).SSID, view.percentOfWidth(10+(middleChannel*5)), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(barHeightPercentage+5));
               }

               view.Z();
               // Four points form a trapezoid: base corners 2.1 channels outside begin and end,
               // and a flat top half a channel either side of middle. For channel 6 alone the x
               // percentages are 29.5, 37.5, 42.5 and 50.5.
               view.a(
                       view.percentOfWidth(10 + ((beginChannel - 2.1f) * 5)), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35),
                       view.percentOfWidth(10 + (middleChannel * 5)-2.5f), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(barHeightPercentage),
                       view.percentOfWidth(10 + (middleChannel * 5)+2.5f), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(barHeightPercentage),
                       view.percentOfWidth(10 + ((endChannel + 2.1f) * 5)), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35));
           }

           // if this is in the 5 band then add it here

           if (beginChannel >= 15) {

               if (barHeightPercentage>15) {
                   view.a(view.scanResults.get(w).SSID, view.percentOfWidth(10+(middleChannel*0.5f)), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35+barHeightPercentage));
               } else {
                   view.a(view.scanResults.get(w).SSID, view.percentOfWidth(10+(middleChannel*0.5f)), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35+5+barHeightPercentage));
               }

                view.Z();

                // Same trapezoid on the 0.5%-per-channel scale with narrower offsets. For channels
                // 36 to 48 with middle 42, the x percentages are about 27.9, 31.0, 31.0 and 34.1.
                // The base sits at 71% plus two chartExtraHeights.
                view.a(
                    view.percentOfWidth(10 + ((beginChannel - 0.21f) * 0.5f)), view.scrollOffset + view.chartExtraHeight * 2 + view.percentOfHeight(71),
                    view.percentOfWidth(10 + ((middleChannel - 0.05f) * 0.5f)), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35+barHeightPercentage),
                    view.percentOfWidth(10 + ((middleChannel + 0.05f) * 0.5f)), view.scrollOffset + view.chartExtraHeight + view.percentOfHeight(35+barHeightPercentage),
                    view.percentOfWidth(10 + ((endChannel + 0.21f) * 0.5f)), view.scrollOffset + view.chartExtraHeight*2 + view.percentOfHeight(71));
           }

       }
        // Unlike the other screens, scrollMin here is fixed at -10% of the height, whatever the
        // number of results.
        view.scrollMin = view.percentOfHeight(-10);
    }

    // Draw the progress bar that shows the time until the next scan
    public void drawProgressBar() {

        view.Y();
        view.g(view.c(80, 80, 80));
        // A 0.5%-high track from 93.5% of the height, ending where the tab bar begins at 94%.
        view.c(view.percentOfWidth(0), view.percentOfHeight(93.5f), view.percentOfWidth(100), view.percentOfHeight(0.5f));

        // When scanDeadline exceeds view.V() by 15050, elapsedShare is 0.5 and the green fill
        // covers half the width. Nothing clamps the value, so a difference above 30100 gives a
        // negative width and a negative difference gives more than 100%.
        float elapsedShare = 1-((view.scanDeadline - view.V()))/30100f;

        view.g(view.c(0, 200, 0));
        view.c(view.percentOfWidth(0), view.percentOfHeight(93.5f), view.percentOfWidth(100*elapsedShare), view.percentOfHeight(0.5f));

    }

    // draw the bottom tab bar

    public void drawTabBar() {
        view.Y();
        view.g(view.c(50, 50, 50));
        view.c(view.percentOfWidth(0), view.percentOfHeight(94), view.percentOfWidth(100), view.percentOfHeight(6));

        // Each of the three slots shows its selected icon only when viewMode equals its number (1,
        // 2 or 3); any other mode shows all three unselected. Slots are 9.2% wide and centred at
        // 16.5%, 50% and 82.5%.
        if (view.viewMode == 1) {
            view.a(view.listSelectedIcon, view.percentOfWidth(11.9f), view.percentOfHeight(94.5f), view.percentOfWidth(9.2f), view.percentOfHeight(5));
        } else {
            view.a(view.listIcon, view.percentOfWidth(11.9f), view.percentOfHeight(94.5f), view.percentOfWidth(9.2f), view.percentOfHeight(5));
        }

        if (view.viewMode == 2) {
            view.a(view.graphSelectedIcon, view.percentOfWidth(45.4f), view.percentOfHeight(94.5f), view.percentOfWidth(9.2f), view.percentOfHeight(5));
        } else {
            view.a(view.graphIcon, view.percentOfWidth(45.4f), view.percentOfHeight(94.5f), view.percentOfWidth(9.2f), view.percentOfHeight(5));
        }

        if (view.viewMode == 3) {
            view.a(view.barsSelectedIcon, view.percentOfWidth(77.9f), view.percentOfHeight(94.5f), view.percentOfWidth(9.2f), view.percentOfHeight(5));
        } else {
            view.a(view.barsIcon, view.percentOfWidth(77.9f), view.percentOfHeight(94.5f), view.percentOfWidth(9.2f), view.percentOfHeight(5));
        }


        view.g(view.c(20, 20, 20));

        // Two 0.1%-wide strips at 33% and 66% split the 6%-high bar into the three icon slots.
        view.c(view.percentOfWidth(33), view.percentOfHeight(94), view.percentOfWidth(0.1f), view.percentOfHeight(6));
        view.c(view.percentOfWidth(66), view.percentOfHeight(94), view.percentOfWidth(0.1f), view.percentOfHeight(6));
    }
}
