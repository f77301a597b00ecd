/*
 * A sketch that scans for Wi-Fi networks and draws the results, holding the state its helpers
 * share. The constructor creates each helper with this sketch, and they read and write its public
 * fields: ScanController fills scanResults, scanTable and networkColors, while ChartPainter and
 * GraphRenderer draw from them. a() sets up the window, a(Bundle) adds an ad banner unless running
 * in the test lab and sets scrollMax, and c() gets the WifiManager, passes the fine location
 * permission name to b() and loads the tab icons. Each d() call advances the scan by one step and
 * then draws, while e() and f() turn touch drags into scrollOffset.
 */
package com.Selrarel.WlanScanner;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import b.c.a_2;
import b.c.d;

import com.Selrarel.WlanScanner.animation.Animator;
import com.Selrarel.WlanScanner.chart.ChartPainter;
import com.Selrarel.WlanScanner.render.GraphRenderer;
import com.Selrarel.WlanScanner.scan.InfoView;
import com.Selrarel.WlanScanner.scan.ScanController;
import com.Selrarel.WlanScanner.scan.SecurityParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

//*************************************************************************
//*************** Sketch that scans for networks and draws the charts
public class ScanScreen extends a_2 {

  public ChartPainter viewRenderer;
  public ScanController scanController;
  public GraphRenderer graphRenderer;
  Activity activity;
  View decorView;
  int uiVisibility;
  public Animator animator;
  public InfoView infoView;
  Context context;
  public WifiManager wifiManager;
  public List<ScanResult> scanResults;
  /**
   * Stays -1 until ScanController.step() builds the tables, and after that cycles through 0 to 3.
   */
  public int scanState = -1;
  public int scanIndex = 0;
  /**
   * Compared against V() in scan state 3, and set to V() plus 30100 when results are recorded.
   */
  public int scanDeadline = 0;
  /**
   * Chooses the view drawn in d(): 0 header, 1 network list, 2 signal history, 3 channel chart.
   */
  public int viewMode = 0;
  public int splashFrames = 0;
  public b.d.d scanTable;
  public b.d.d networkColors;
  public SecurityParser securityParser;

  public d graphIcon;
  public d listIcon;
  public d barsIcon;
  public d graphSelectedIcon;
  public d listSelectedIcon;
  public d barsSelectedIcon;

  /**
   * f() keeps scrollOffset between scrollMin and scrollMax; scrollMax is taken from AdSize.a in
   * a(Bundle), and c() starts scrollOffset at scrollMax. previousScroll holds the W of the last
   * touch event.
   */
  public float scrollMax;
  public float scrollOffset;
  public float previousScroll;
  public float scrollMin;
  public float chartExtraHeight;

  public boolean darkMode;

  public boolean isTestLab;

  public int counter;

  public ScanScreen() {

    scanController = new ScanController(this);
    infoView = new InfoView(this);
    viewRenderer = new ChartPainter(this);
    securityParser = new SecurityParser(this);
    animator = new Animator(this);
    graphRenderer = new GraphRenderer(this);

    scrollMax = 0;
    previousScroll = 0;
    scrollOffset = 0;
    scrollMin = 0;

    darkMode = false;

    isTestLab = false;

    counter = 0;
  }

  //Percentages of the screen size
  public float percentOfWidth(float value) { return c(P) * (value / 100); }
  /**
   * Arguments are percentages of c(Q): percentOfHeight(50) is half of it and percentOfHeight(100)
   * all of it; percentOfWidth does the same with c(P).
   */
  public float percentOfHeight(float value) { return c(Q) * (value / 100); }
  /**
   * Also scales c(Q), so it returns the same as percentOfHeight for the same argument.
   */
  public float percentOfSize(float value) { return c(Q) * (value / 100); }

  public int rowLimit = 10;


  //*************************************************************************
  //************** Prepare hardware
  @Override
  public void a() {
    super.a();
    activity = i();

    activity.setVisible(true);
    uiVisibility = 0;

    decorView = activity.getWindow().getDecorView();

    // The fullscreen flag is cleared and the visibility flags are set to 0, which asks for the
    // default, visible system UI.
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    decorView.setSystemUiVisibility(uiVisibility);
  }

  //*************************************************************************
  //************** Initialize software
  @Override
  public void a(Bundle savedInstanceState) {

    context = h();

    super.a(savedInstanceState);

    MobileAds.a(context);

    darkMode = new com.google.android.gms.ads.a.d.a_2().a().a(context);

    //---------------------------------------------
    //If the App is running under firebase shutdown the ads banner
    isTestLab =
            Boolean.valueOf(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));

    // Boolean.valueOf gives true only for the text true in any letter case, so a missing setting
    // (null) leaves isTestLab false and the banner is added.
    if(!isTestLab)
    {

      Window window = o();

      //Build the view
      RelativeLayout bannerLayout = new RelativeLayout(context);

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
              (
                      ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.MATCH_PARENT
              );

      bannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

      AdView adView = new AdView(context);

      adView.setAdSize(AdSize.a);
      adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

      bannerLayout.addView(adView);

      AdRequest adRequest =
              new AdRequest.Builder().build();

      adView.loadAd(adRequest);

      // The banner layout fills the window on top of the sketch's content and centres the ad
      // horizontally.
      window.addContentView(bannerLayout, params);
    }
    //------------------------------------------

    scrollMax = AdSize.a.a(context);
  }

  //*************************************************************************
  //***** Preprocesses 2d sketch
  @Override
  public void b() { a(L, M, "processing.core.PGraphicsAndroid2D"); }

  //************** Initialize processing
  @Override
  public void c() {

    a(1);
    d(30.0F);

    a(1, 255.0F);
    h(255);

    // The application context replaces the one stored in a(Bundle) and is the one used to get the
    // WifiManager.
    context = activity.getApplicationContext();
    wifiManager =
            (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    b("android.permission.ACCESS_FINE_LOCATION");

    // Starting at scrollMax puts the view at its upper scroll limit.
    scrollOffset = scrollMax;

    graphIcon = f("Icon_Graph.png");
    listIcon = f("Icon_List.png");
    barsIcon = f("Icon_Bars.png");
    graphSelectedIcon = f("Icon_Graph_Selected.png");
    listSelectedIcon = f("Icon_List_Selected.png");
    barsSelectedIcon = f("Icon_Bars_Selected.png");

    e("API LEVEL: " + Build.VERSION.SDK_INT);
  }

  //*************************************************************************
  //************** Process, Plot, Peel
  @Override
  public void d() {

    h(0);

    // The scan advances one state per frame before drawing, so the views below read the results of
    // this step.
    scanController.step();

    // A viewMode outside 0 to 3 draws no view, but progress bar, tab bar and background still run.
    switch(viewMode)
    {
      case 0: viewRenderer.drawHeader(); break;
      case 1: viewRenderer.drawNetworkList(); break;
      case 2: viewRenderer.drawSignalHistory(); break;
      case 3: viewRenderer.drawChannelChart(); break;
    }

    viewRenderer.drawProgressBar();

    viewRenderer.drawTabBar();

    // Runs after every view, the progress bar and the tab bar.
    graphRenderer.render();
  }

  //*************************************************************************
  //************** Touch press reacts
  @Override
  public void e() { previousScroll = W; animator.handlePress(); }

  //*************************************************************************
  //************** Drag scrolls the view within its limits
  @Override
  public void f() {

    if(W != previousScroll)
    {
      // At or past percentOfHeight(93) nothing scrolls, yet previousScroll still follows W, so
      // coming back below it adds no jump.
      if(W < percentOfHeight(93))
      {
        // Example: previousScroll 400, W 420 and scrollOffset 50 give 70, which is cut back to 60
        // if scrollMax is 60.
        scrollOffset += W - previousScroll;
        if(scrollOffset > scrollMax)
        { scrollOffset = scrollMax; }
        if(scrollOffset < scrollMin)
        { scrollOffset = scrollMin; }
      }
    }
    previousScroll = W;
  }
}
