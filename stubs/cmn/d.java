// Stand-in for the AppBrain SDK's entry points (obfuscated name) that the project calls: c(Context)
// starts the SDK, a() gives the ad service.
package cmn;

import android.content.Context;

import com.appbrain.InterstitialLauncher;
import com.appbrain.ads.SdkSettings;

public final class d {

    /**
     * Starts the AppBrain SDK and loads its server settings.
     */
    public static void c(Context context) {
        SdkSettings.getInstance().init(context, true);
    }

    /**
     * The AppBrain ad service; its a(Activity) shows the interstitial.
     */
    public static InterstitialLauncher a() {
        return new InterstitialLauncher();
    }
}
