// Stand-in for the AppBrain SDK's density helper: dp to pixels by the display's density.
package cmn;

import android.content.res.Resources;

public final class Density {
    public static float toPixels(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int toPixelsInt(int dp) {
        return Math.round(toPixels(dp));
    }
}
