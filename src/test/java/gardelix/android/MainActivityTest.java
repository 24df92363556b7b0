/*
 * Robolectric tests that drive MainActivity and ExamplesActivity on a simulated 480x800 dp screen
 * with native graphics, checking which view each activity shows. content() returns the root view
 * the activity placed in its content frame, and most assertions read that view's children by
 * index, so they depend on the order in which each screen adds its children. crossroads() builds
 * MainActivity with the splash flag set and drains the main looper, giving a ready start screen
 * that several tests begin from. Tests hand one screen to the next through the intent that
 * shadowOf(...).getNextStartedActivity() captures, then build the next activity from that intent.
 */
package gardelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import gardelix.core.test.SimpleTextInput;
import gardelix.model.impl.ObjectCache;

/**
 * The app from its start: MainActivity as Android launches it, the start screen and the examples list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class MainActivityTest {

    /**
     * Returns the first child of the framework content frame; callers cast it to the screen type
     * they expect, so a ClassCastException means a different screen is showing.
     */
    static View content(android.app.Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Draws what the activity shows into a PNG under target/. */
    static void screenshot(android.app.Activity activity, String name) throws Exception {
        // Draws the whole decor view rather than only the content; the view must already be laid
        // out, because createBitmap rejects a zero width or height.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target directory makes
        // FileOutputStream throw and fails the test.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static ActivityController<MainActivity> crossroads() {
        // NO_SPLASH_FLAG skips the splash, so the start screen is the first content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.NO_SPLASH_FLAG, true);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and measured before the tests read sizes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs tasks posted to the main looper during setup so they finish before the caller
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The start: the launcher intent from the manifest, the splash, then the start screen after 2.5 s. */
    @Test
    public void launcherShowsSplashThenStartScreen() throws Exception {
        // Uses the intent the package manager builds from the manifest's launcher entry, so the
        // test fails if MainActivity stops being the launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("gardelix.android");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(content(activity) instanceof SplashScreen);
        screenshot(activity, "splash");
        // Advances the paused main looper clock by 2 s; the splash must still be showing, which
        // proves the switch comes later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(content(activity) instanceof SplashScreen);
        // One more second brings the total to 3 s, past the 2.5 s switch, so the start screen is
        // now the content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MainCrossroads crossroads = (MainCrossroads) content(activity);
        assertEquals(3, crossroads.getChildCount());
        for (int i = 0; i < 3; i++) {
            View button = crossroads.getChildAt(i);
            // Each button must be larger than 100x80 px and lie inside the start screen's bounds,
            // which catches layouts that overflow the configured screen size.
            assertTrue(button.getWidth() > 100 && button.getHeight() > 80);
            assertTrue(button.getRight() <= crossroads.getWidth() && button.getBottom() <= crossroads.getHeight());
        }
        screenshot(activity, "start-screen");
    }

    @Test
    public void noSplashGoesStraightToStartScreen() {
        assertTrue(content(crossroads().get()) instanceof MainCrossroads);
    }

    @Test
    public void orientationSwapsButtonImagesWithoutRecreating() {
        ActivityController<MainActivity> controller = crossroads();
        MainActivity activity = controller.get();
        ViewGroup crossroads = (ViewGroup) content(activity);
        // The intrinsic drawable width tells which image set is loaded: 140 px in portrait, 180 px
        // in landscape.
        assertEquals(140, ((ImageButton) crossroads.getChildAt(0)).getDrawable().getIntrinsicWidth());
        // Copies the current configuration so that orientation is the only value that changes.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange either delivers onConfigurationChanged or recreates the activity,
        // depending on the manifest; the assertSame checks below prove both the activity and its
        // content view were kept.
        controller.configurationChange(config);
        assertSame(activity, controller.get());
        assertSame(crossroads, content(activity));
        for (int i = 0; i < 3; i++) {
            assertEquals(180, ((ImageButton) crossroads.getChildAt(i)).getDrawable().getIntrinsicWidth());
        }
        config = new Configuration(config);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        // Returning to portrait restores the 140 px images; only the third button is checked here.
        assertEquals(140, ((ImageButton) crossroads.getChildAt(2)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void helpAndIntroOpenTheirPagesInTheBrowser() {
        MainActivity activity = crossroads().get();
        ViewGroup crossroads = (ViewGroup) content(activity);
        // Child 1 is the help button and child 2 the intro button; each click starts an
        // ACTION_VIEW intent, which the shadow records instead of opening a browser.
        crossroads.getChildAt(1).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://www.demo-site.example/demohelp.html", help.getDataString());
        crossroads.getChildAt(2).performClick();
        assertEquals("http://www.demo-site.example/intro.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void examplesListsTheTwelveObjectsUnderItsBar() {
        MainActivity main = crossroads().get();
        ((ViewGroup) content(main)).getChildAt(0).performClick();
        // Child 0 opens the examples list; the intent it started is replayed to build a real
        // ExamplesActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ExamplesActivity examples = Robolectric.buildActivity(ExamplesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup table = (ViewGroup) content(examples);
        ActionBar bar = (ActionBar) table.getChildAt(0);
        // The title is the bar's third child, and the bar must span the full width of the screen
        // below it.
        assertEquals("GardeLix Examples", ((TextView) bar.getChildAt(2)).getText().toString());
        assertEquals(table.getWidth(), bar.getWidth());
        ListView list = (ListView) table.getChildAt(1);
        assertEquals(12, list.getCount());
        assertTrue(list.getWidth() > 400);
        TableItem first = (TableItem) list.getChildAt(0);
        assertEquals("SimpleTextInput", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("String field converted into EditText", ((TextView) first.getChildAt(1)).getText().toString());
        assertNotNull(SharedResources.MORE_ARROW);
        // Every row's arrow must reuse the one shared bitmap rather than load its own copy.
        assertSame(SharedResources.MORE_ARROW, ((BitmapDrawable) ((ImageView) first.getChildAt(2)).getDrawable()).getBitmap());
        // The bar's second child acts as the back control and finishes the activity.
        bar.getChildAt(1).performClick();
        assertTrue(examples.isFinishing());
    }

    @Test
    public void tappingARowOpensItsFormThroughTheCache() {
        // Built without an intent, ExamplesActivity still lists its objects.
        ExamplesActivity examples = Robolectric.buildActivity(ExamplesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ((ViewGroup) content(examples)).getChildAt(1);
        // performItemClick goes through the list's item click listener just as a tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent edit = shadowOf(examples).getNextStartedActivity();
        // The form intent carries only an int key; ObjectCache maps it back to the exact listed
        // object, with -1 returned when the extra is absent.
        Object edited = ObjectCache.get().getObject(edit.getIntExtra(Constants.OBJECT_HASH_INTENT_ID, -1));
        assertSame(list.getItemAtPosition(0), edited);
        assertTrue(edited instanceof SimpleTextInput);
        FormActivity form = Robolectric.buildActivity(FormActivity.class, edit).setup().get();
        assertTrue(content(form) instanceof AndroidForm);
        assertSame(edited, ((AndroidForm) content(form)).getDataObject());
    }
}
