/*
 * Smoke run that starts the app from its manifest launch intent and lets it settle. It then
 * renders the window to a PNG and prints the texts that are visible. The launch intent picks the
 * activity class, so the launcher activity can change without touching this code. Rendering uses a
 * fixed frame of 720 by 1280 pixels, and printTexts walks the same decor view afterwards.
 */
package privinix.fast.internetwebexplorer.app63;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, under Robolectric: MyApplication, then the manifest's
 * launcher activity, with -Durl=... handed to it as url_opens. Writes a screenshot of the screen
 * to -Dscreenshot (target/screenshot.png) and prints the texts on it. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The host's part that Robolectric leaves out: it creates no provider of the manifest
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; the lines below dereference it, so an app
        // without one fails here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("url") != null) {
            // Added only when -Durl is given, so a plain run starts the activity with no url_opens
            // extra.
            launch.putExtra("url_opens", System.getProperty("url"));
        }
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Twenty rounds of a 10 ms sleep and 50 ms of idling give startup 200 ms of real time and
        // 1 s of looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at the xhdpi factor of 2, so the
        // frame matches the screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // Layout must follow measure before draw; without it the views have no bounds and the
        // bitmap stays blank.
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(app.getClass().getSimpleName() + " started " + screen.getSimpleName() + "; screenshot: " + file);
        printTexts(root);
    }

    /**
     * Walks depth-first in child order. A view that is not shown, whether through itself or an
     * ancestor, is skipped with its whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
