/*
 * Stand-in for the image class of the obfuscated Processing for Android core: holds the Bitmap
 * that a_2.f(String) loads from the assets.
 */
package b.c;

import android.graphics.Bitmap;

public class d {

  public final Bitmap bitmap;

  public d(Bitmap bitmap) { this.bitmap = bitmap; }
}
