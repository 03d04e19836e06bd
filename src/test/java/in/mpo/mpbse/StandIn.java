/*
 * Helpers shared by the screens' tests. server() starts the BoardServer on the configured or
 * default ports. waitFor idles the main looper in a loop, which lets results that background
 * threads posted reach the views. finishBackgroundWork, nextStarted and the tests' own waits all
 * rely on that loop. text, alertMessage and select read and set views by id, by dialog or by item
 * text.
 */
package in.mpo.mpbse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.BoardServer;

/** What the screens' tests share: the stand-in board server, and waiting for background work. */
public final class StandIn {
    private StandIn() {}

    /** The stand-in on the ports that the http and https proxy settings point the app at. */
    public static BoardServer server() throws Exception {
        // Integer.getInteger reads system properties, so the server listens on http.proxyPort and
        // https.proxyPort when those are set, and on BoardServer's default ports when they are
        // not.
        return BoardServer.start(Integer.getInteger("http.proxyPort", BoardServer.DEFAULT_PORT),
                Integer.getInteger("https.proxyPort", BoardServer.DEFAULT_TLS_PORT));
    }

    /** AsyncTasks work on real threads and post back: runs the main looper until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Twenty-second limit; each round idles the main looper before checking, so results posted
        // from other threads are delivered before done is asked.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            // Sleeps 20 ms between rounds so that background threads get time to run.
            Thread.sleep(20);
        }
    }

    /** AsyncTasks run one after another: a task queued behind them ends after their results are posted. */
    public static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        // The latch is counted down on an executor thread; waiting through waitFor also runs what
        // those earlier tasks posted to the main looper.
        waitFor(() -> queued.getCount() == 0);
    }

    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // The intent is only peeked at while waiting; getNextStartedActivity then takes it off the
        // queue, so each call returns the next one started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no AlertDialog has been shown.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    public static void select(Spinner spinner, String text) {
        // The loop does not stop at a match, so with duplicate texts the last one is selected, and
        // no match leaves the selection unchanged.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(text))
                spinner.setSelection(i);
    }
}
