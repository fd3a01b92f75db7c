/*
 * A Runnable that shows a short toast from the app context; ActionObserver posts it through
 * MainHandler.handler so that it runs on the main thread.
 */
package tips;

import android.widget.Toast;

import com.tordadex.aifeita.MyApp;

/**
 * Shows one string resource as a short toast.
 */
public final class TipTask implements Runnable {
    public final int stringRes;

    public TipTask(int stringRes) {
        this.stringRes = stringRes;
    }

    @Override
    public void run() {
        Toast.makeText(MyApp.context, stringRes, Toast.LENGTH_SHORT).show();
    }
}
