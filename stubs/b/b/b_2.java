/*
 * Stand-in for the view id helper of the obfuscated Processing for Android core.
 */
package b.b;

import android.view.View;

public class b_2 {

  /** A new view id, unique in this process. */
  public static int a() { return View.generateViewId(); }
}
