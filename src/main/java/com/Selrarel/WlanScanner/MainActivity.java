/*
 * Sets up the activity's screen and passes its events to a ScanScreen sketch. onCreate builds a
 * frame that fills the window, gives it an id from b_2.a(), makes it the content view, then
 * creates the sketch and hands it the frame and this activity through b.b.c. Back presses,
 * activity results, new intents and permission results are each forwarded to the sketch, and each
 * forward is skipped while screen is still null.
 */
package com.Selrarel.WlanScanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import b.b.b_2;
import b.c.a_2;

//*************************************************************************
//*************** Hosts the scanner sketch
public class MainActivity extends AppCompatActivity {

  //*************************************************************************
  //************** Sketch shown by this activity
  private a_2 screen;

  @Override
  //************** Prepare play field
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout frame = new FrameLayout(this);

    frame.setId(b_2.a());

    setContentView(
            frame,
            new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
    );

    // screen is set only here, before the hand-off, so the forwarding methods below see it once
    // onCreate has reached this line.
    screen = new ScanScreen();

    new b.b.c(screen).a(frame, this);
  }

  //*************************************************************************
  //************** Forward the back press to the sketch
  @Override
  public void onBackPressed() {
    // super is not called, so a back press does only what the sketch's n() does.
    if(screen != null)
    { screen.n(); }
  }

  //*************************************************************************
  //************** Forward activity results to the sketch
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(screen != null)
    { screen.a(requestCode, resultCode, data); }
  }

  //*************************************************************************
  //************** Forward new intents to the sketch
  @Override
  public void onNewIntent(Intent intent) {
    if(screen != null)
    { screen.a(intent); }
  }

  //*************************************************************************
  //************** Forward permission results to the sketch
  @Override
  public void onRequestPermissionsResult(
          int requestCode,
          String[] permissions,
          int[] grantResults
  )

  {
    if(screen != null)
    { screen.a(requestCode, permissions, grantResults); }
  }
}
