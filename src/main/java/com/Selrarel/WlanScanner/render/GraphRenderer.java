/*
 * Draws the background: it picks a colour from darkMode, grey or dark red, and the test-lab check
 * runs second so green wins whenever isTestLab is set. It then draws a full-width rectangle from
 * the top down to scrollMax.
 */
package com.Selrarel.WlanScanner.render;

import com.Selrarel.WlanScanner.ScanScreen;

public class GraphRenderer {

    ScanScreen scanScreen;

    public GraphRenderer(ScanScreen scanScreen)
    { this.scanScreen = scanScreen; }

    public void render()
    {
        //Calculate background color
        if(!scanScreen.darkMode)
        { scanScreen.g(scanScreen.c(50, 50, 50)); }
        else
        { scanScreen.g(scanScreen.c(100, 0, 0)); }

        //Special background color for tests on remote devices
        if(scanScreen.isTestLab)
        { scanScreen.g(scanScreen.c(0, 255, 0)); }

        //background rectangle
        scanScreen.c
                (
                        scanScreen.percentOfWidth(0),
                        0.0F,
                        scanScreen.percentOfWidth(100),
                        scanScreen.scrollMax
                );
    }
}
