// Stand-in for the AppBrain SDK's main thread helper: runs a task on the main looper.
package cmn;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
