/*
 * Stand-in for the host fragment of the obfuscated Processing for Android core. Added into the
 * activity's frame, it gives the sketch its view and lifecycle: settings b(), a(Bundle) on
 * creation, a() on resume, then c() once and d() every frame at the sketch's frame rate, on the
 * main looper. Each frame is drawn into a bitmap that the view shows; touches set V and W and
 * call e() (down) or f() (move).
 */
package b.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import b.c.a_2;

public class c extends Fragment implements Runnable {

  public final a_2 sketch;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Bitmap frame;
  private View view;
  private boolean setUp;

  public c(a_2 sketch) { this.sketch = sketch; }

  public void a(View frameView, Activity activity) {
    activity.getFragmentManager().beginTransaction().add(frameView.getId(), this).commit();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    sketch.hostActivity = getActivity();
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    sketch.L = metrics.widthPixels;
    sketch.M = metrics.heightPixels;
    sketch.b();
    frame = Bitmap.createBitmap(sketch.P, sketch.Q, Bitmap.Config.ARGB_8888);
    view = new SketchView(getActivity());
    sketch.a(savedInstanceState);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    sketch.a();
    handler.post(this);
  }

  @Override
  public void onPause() {
    handler.removeCallbacks(this);
    super.onPause();
  }

  /** Draws one frame and schedules the next. */
  @Override
  public void run() {
    sketch.canvas = new Canvas(frame);
    if (!setUp) {
      setUp = true;
      sketch.c();
    }
    sketch.d();
    view.invalidate();
    handler.postDelayed(this, (long) (1000 / sketch.frameRate));
  }

  private class SketchView extends View {

    SketchView(Context context) { super(context); }

    @Override
    protected void onDraw(Canvas canvas) { canvas.drawBitmap(frame, 0, 0, null); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      sketch.V = (int) event.getX();
      sketch.W = (int) event.getY();
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
        sketch.e();
      } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
        sketch.f();
      }
      return true;
    }
  }
}
