package gardelix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

/**
 * Entry activity. It shows an optional splash and then the crossroads view, and swaps that view's
 * orientation on configuration changes.
 */
public class MainActivity extends Activity {

    /**
     * Set on every onCreate, so the last created activity wins. A second set is only logged, and
     * onDestroy clears it.
     */
    private static MainActivity instance;
    private Handler handler;

    /**
     * Pass this to the intent to skip the splash screen.
     */
    public static final String NO_SPLASH_FLAG = "no_splash";

    private static final String TAG = MainActivity.class.getSimpleName();
    private MainCrossroads crossroads;
    private AndroidForm form;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        // init shared resources.
        SharedResources.init(this);

        // check for splash skip flag if we need to show splash.
        boolean showSplash = true;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(NO_SPLASH_FLAG)) {
            // hasExtra has just passed, so the extras are present. A true value skips the splash,
            // and a false value still shows it.
            showSplash = !intent.getExtras().getBoolean(NO_SPLASH_FLAG);
        }

        // look and feel settings.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the window title.

        // requestWindowFeature above must run before any setContentView, which is why it comes
        // before both branches.
        if (showSplash) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            final SplashScreen splashScreen = new SplashScreen(this);
            setContentView(splashScreen);

            // The handler was created on the UI thread, so after 2500 ms showCrossroads replaces
            // the splash on that thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCrossroads();
                }
            }, 2500);
        }
        else {
            showCrossroads();
        }

        if (instance != null) Log.i(TAG, "Instance was already set !!!!");
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // A splash still pending does not outlive the activity.
        handler.removeCallbacksAndMessages(null);
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public void showCrossroads() {
        // Undoes the fullscreen flag that only the splash sets.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        createCrossroads();
        setContentView(crossroads);
        int orientation = getScreenOrientation();
        Log.i(TAG,"Got orientation at init : "+orientation);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            crossroads.landscapeFadeIn();
        }
        else {
            crossroads.portraitFadeIn();
        }
    }

    public void createCrossroads() {
        // Created once, so showCrossroads and onConfigurationChanged share one instance. Its
        // orientation is set here only on first creation.
        if (crossroads == null) {
            crossroads = new MainCrossroads(this);
            crossroads.setCrossroadsOrientation(getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * Get current orientation.
     * @return Get the current orientation.
     */
    public int getScreenOrientation(){
        // Compares the display's width and height. A square display gives ORIENTATION_SQUARE,
        // which showCrossroads treats as portrait.
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        if(getOrient.getWidth() == getOrient.getHeight()){
            orientation = Configuration.ORIENTATION_SQUARE;
        } else{
            if(getOrient.getWidth() < getOrient.getHeight()){
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        createCrossroads();

        // first we'll fade out the old one.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            crossroads.portraitFadeOut();
        }
        else {
            crossroads.landscapeFadeOut();
        }

        // switch orientation for the crossroads view.
        crossroads.setCrossroadsOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);

        // last fade in the correct orientation view.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            crossroads.landscapeFadeIn();
        }
        else {
            crossroads.portraitFadeIn();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu shortcuts use alphabetic keys.
        menu.setQwertyMode(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Our own choices are tried first, and only unhandled items reach the superclass.
        return applyMenuChoice(item) ||  super.onOptionsItemSelected(item);
    }

    /**
     * Apply button presses from the options menu.
     *
     * @param item Item selected.
     * @return Return true if we can handle this choice.
     */
    public boolean applyMenuChoice(MenuItem item) {
        boolean success = false;
        switch (item.getItemId())
        {
            // Item 2 is consumed with no action. Every other id returns false.
            case 2:
            {
                success = true;
            } break;
        }

        return success;
    }

}
