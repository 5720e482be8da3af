// Stand-in for appcompat-v7's AppCompatActivity, which can't load here: a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike appcompat's class, which adds getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}
