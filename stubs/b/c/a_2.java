/*
 * Stand-in for the sketch base class of the obfuscated Processing for Android core, which no
 * registry serves. It keeps the short names the project calls and draws with
 * android.graphics.Canvas onto the frame that its host, b.b.c, shows.
 */
package b.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.function.Consumer;

public class a_2 {

  /** Sketch width and height. */
  public int P;
  public int Q;
  /** Display width and height in pixels. */
  public int L;
  public int M;
  /** Touch x and y. */
  public int V;
  public int W;

  /** Set by the host before settings b() run. */
  public Activity hostActivity;
  /** The frame being drawn: the host binds a new canvas to its frame buffer every frame. */
  public Canvas canvas;
  /** Frames per second, set in c() with d(float). */
  public float frameRate = 60;

  private final long start = SystemClock.uptimeMillis();
  private final Random random = new Random();
  private float colorMax = 255;
  private int fillColor = Color.WHITE;
  private boolean fill = true;
  private int strokeColor = Color.BLACK;
  private boolean stroke = true;
  private float strokeWeight = 1;
  private float textSize = 12;
  private Paint.Align textAlign = Paint.Align.LEFT;

  //************** Lifecycle, overridden by the sketch and called by the host
  public void a(Bundle savedInstanceState) {}
  public void a() {}
  public void b() {}
  public void c() {}
  public void d() {}
  public void e() {}
  public void f() {}
  public void n() { hostActivity.finish(); }
  public void a(int requestCode, int resultCode, Intent data) {}
  public void a(Intent intent) {}
  public void a(int requestCode, String[] permissions, int[] grantResults) {}

  public Context h() { return hostActivity; }
  public Activity i() { return hostActivity; }
  public Window o() { return hostActivity.getWindow(); }

  //************** Settings
  public void a(int width, int height, String renderer) { P = width; Q = height; }

  public void a(int orientation) {
    hostActivity.setRequestedOrientation(orientation == 1
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

  public void d(float rate) { frameRate = rate; }

  /** Only RGB (mode 1) is drawn; max is the value that stands for full intensity. */
  public void a(int mode, float max) { colorMax = max; }

  public void b(String permission) {
    if (hostActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
      hostActivity.requestPermissions(new String[] {permission}, 1);
    }
  }

  public d f(String file) {
    try (InputStream in = hostActivity.getAssets().open(file)) {
      return new d(BitmapFactory.decodeStream(in));
    } catch (IOException ex) {
      e("Could not load " + file + ": " + ex.getMessage());
      return null;
    }
  }

  public void e(String text) { System.out.println(text); }

  //************** Time, random numbers and conversion
  public int V() { return (int) (SystemClock.uptimeMillis() - start); }
  public float b(float low, float high) { return low + random.nextFloat() * (high - low); }
  public float c(int value) { return value; }

  //************** Colour and style
  public int c(int r, int g, int b) { return c((float) r, (float) g, (float) b); }
  public int c(float r, float g, float b) { return Color.rgb(channel(r), channel(g), channel(b)); }

  private int channel(float value) {
    return Math.max(0, Math.min(255, (int) (value * 255 / colorMax)));
  }

  public void h(int grey) { canvas.drawColor(c(grey, grey, grey)); }
  public void g(int color) { fillColor = color; fill = true; }
  public void f(int color) { strokeColor = color; stroke = true; }
  public void Y() { stroke = false; }
  public void Z() { fill = false; }
  public void m(float weight) { strokeWeight = weight; }
  public void l(float size) { textSize = size; }

  public void e(int align) {
    textAlign = align == 21 ? Paint.Align.LEFT : align == 22 ? Paint.Align.RIGHT : Paint.Align.CENTER;
  }

  // A new paint for every call, so nothing drawn earlier changes with the style.
  private Paint paint(int color, Paint.Style style) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStyle(style);
    paint.setStrokeWidth(strokeWeight);
    paint.setTextSize(textSize);
    paint.setTextAlign(textAlign);
    return paint;
  }

  private void shape(Consumer<Paint> draw) {
    if (fill) { draw.accept(paint(fillColor, Paint.Style.FILL)); }
    if (stroke) { draw.accept(paint(strokeColor, Paint.Style.STROKE)); }
  }

  //************** Shapes, text and images
  public void c(float x, float y, float w, float h) {
    shape(paint -> canvas.drawRect(x, y, x + w, y + h, paint));
  }

  public void b(float x1, float y1, float x2, float y2) {
    if (stroke) { canvas.drawLine(x1, y1, x2, y2, paint(strokeColor, Paint.Style.STROKE)); }
  }

  public void d(float x, float y, float w, float h) {
    RectF oval = new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
    shape(paint -> canvas.drawOval(oval, paint));
  }

  public void a(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
    Path quad = new Path();
    quad.moveTo(x1, y1);
    quad.lineTo(x2, y2);
    quad.lineTo(x3, y3);
    quad.lineTo(x4, y4);
    quad.close();
    shape(paint -> canvas.drawPath(quad, paint));
  }

  public void a(String text, float x, float y) {
    canvas.drawText(text, x, y, paint(fillColor, Paint.Style.FILL));
  }

  public void a(int number, float x, float y) { a(String.valueOf(number), x, y); }

  public void a(d image, float x, float y, float w, float h) {
    canvas.drawBitmap(image.bitmap, null, new RectF(x, y, x + w, y + h), null);
  }
}
