/*
 * Stand-in for androidx.appcompat's AppCompatActivity, served only as an AAR whose resources need
 * Gradle's merging: the project uses nothing of it beyond android.app.Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the real class, there is no FragmentActivity or AppCompat delegate underneath.
 */
public class AppCompatActivity extends Activity {}
