// Stand-in for androidx.appcompat's AppCompatActivity: the real AAR's resources are written for
// aapt2, which this build does not have, so the app's screens run on the framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
