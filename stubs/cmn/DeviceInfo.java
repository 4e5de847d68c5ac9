// Stand-in for the AppBrain SDK's device info: the store app (storeId 0 when installed, else -1)
// and its version code, from the package manager.
package cmn;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceInfo {
    // Shows ads whatever the device (a developer switch, off).
    public static boolean forceAds = false;

    public int storeId = -1;
    public int storeVersion;

    public static DeviceInfo get(Context context) {
        DeviceInfo info = new DeviceInfo();
        try {
            info.storeVersion = context.getPackageManager().getPackageInfo("com.android.vending", 0).versionCode;
            info.storeId = 0;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }
}
