/*
 * Follows the app's start path. It resolves the launcher activity from the package's launch intent
 * and checks that no pro text is shown. It then advances the main looper by one second to catch
 * the intent for the chart list, and starts that activity. With native graphics, screenshot draws
 * each screen into a PNG. A second test creates the proversion file before start and checks the
 * pro label, Meta.PROVERSION and the crash handler.
 */
package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start as a user has it: the launcher activity from the manifest, its 1 s hand-over to the
 * chart list, and a PNG of each screen under target/screens (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsStartThenOpensChartlist() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("maker.piechart");
        // The class comes from the manifest's launch intent rather than being named directly, so
        // the test checks which activity the manifest actually launches.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(start instanceof Activity_Start);
        // Without a proversion file the pro label stays empty.
        assertEquals("", ((TextView) start.findViewById(R.id.activity_start_txt_pro)).getText().toString());
        screenshot(start, "start");

        // After one second on the looper, the start screen has handed over to the chart list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Activity_Chartlist.class.getName(), next.getComponent().getClassName());

        Activity_Chartlist list = Robolectric.buildActivity(Activity_Chartlist.class, next).setup().get();
        // Lets posted work finish before the list is drawn.
        ShadowLooper.idleMainLooper();
        screenshot(list, "chartlist");
    }

    @Test
    public void proFileShowsProAndCrashesRestartAtStart() throws Exception {
        // The file must exist before setup, since the start screen checks for it when it is
        // created.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        Activity start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        assertEquals("Pro", ((TextView) start.findViewById(R.id.activity_start_txt_pro)).getText().toString());
        assertTrue(Meta.PROVERSION);
        // Starting also installs the app's uncaught-exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof maker.piechart.Support.mExceptionHandler);
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The view is measured and laid out at exactly 1080 by 1920, so every picture has that
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory; mkdirs creates any missing parents and
        // does nothing if the directory exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
