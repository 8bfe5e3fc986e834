// Stand-in for the AdMob SDK initialiser (adkit.admob.AdmobInitializer). The AdMob SDK is not
// available, so this only records the app id it was given.
package adkit.admob;

import android.app.Activity;
import android.util.Log;

public class AdmobInitializer {
    private static String appId;

    public static void initialize(Activity activity, String id) {
        appId = id;
        Log.i("AdmobInitializer", "no AdMob SDK in this build; app id " + id + " recorded");
    }
}
