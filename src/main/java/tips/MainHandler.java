/*
 * Provides one Handler on the main looper, created when the class loads; the private constructor
 * blocks instances.
 */
package tips;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
