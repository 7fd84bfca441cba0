/*
 * Gives background work real time to finish and post back, then runs what it posted on the main
 * thread.
 */
package privinix.fast.internetwebexplorer.app63;

import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets worker threads, Picasso and the ad SDK answer: the paused main looper's clock moves only
 * when a test moves it.
 */
public final class Settle {
    public static void settle() {
        // Fifteen rounds of a 10 ms sleep and 100 ms of idling make about 150 ms of real time and
        // 1.5 s of looper time.
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
