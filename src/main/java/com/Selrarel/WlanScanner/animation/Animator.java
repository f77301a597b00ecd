/*
 * Turns a press on the bottom tab strip of the scan screen into a view mode by testing the touch
 * position against fractions of the screen size.
 */
package com.Selrarel.WlanScanner.animation;

import com.Selrarel.WlanScanner.ScanScreen;

public class Animator {

    ScanScreen scanScreen;

    public Animator(ScanScreen scanScreen)
    { this.scanScreen = scanScreen; }

    //A press on the tab bar picks the view of the third it falls in: list, graph or bars
    public void handlePress()
    {
        // Returns with the mode untouched when W is below the percentOfHeight(94) value; the tests
        // switch views by tapping at 97 % and keep the list when tapping at 90 %.
        if (scanScreen.W < scanScreen.percentOfHeight(94)) {
            return;
        }
        // The comparisons are strict, so a press exactly on the 33 % line picks mode 2 and one on
        // the 66 % line picks mode 3.
        if (scanScreen.V < scanScreen.percentOfWidth(33)) {
            scanScreen.viewMode = 1;
        } else if (scanScreen.V < scanScreen.percentOfWidth(66)) {
            scanScreen.viewMode = 2;
        } else {
            scanScreen.viewMode = 3;
        }
    }
}
