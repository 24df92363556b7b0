/*
 * Converts density-independent values to pixels by multiplying by the display density and adding
 * 0.5. The density is read once from the Application context on first use.
 */
package gardelix.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import gardelix.android.Application;

/**
 * Utility class to provide aid for working with Android Pixels.
 */
public final class dip {
  private static final String TAG = dip.class.getSimpleName();

  /**
   * -1 marks that the density has not been read yet.
   */
  private static float scale = -1f;

  private dip () {
  }

  public static void init (final Context context) {
    Resources res = context.getResources();
    scale = res.getDisplayMetrics().density;
  }

  public static float fit (final float pixelValue) {
    if (scale == -1f) {
      init(Application.get().getApplicationContext());
    }

    Log.i(TAG, "Dip conversion (scale: " + scale + ") : " + pixelValue
        + " into : " + (scale * pixelValue + 0.5f));

    return scale * pixelValue + 0.5f;
  }

  public static int it (final float pixelValue) {
    if (scale == -1f) {
      init(Application.get().getApplicationContext());
    }

    // The int cast truncates, so the added 0.5 rounds positive results; density 1.5 and 11 give
    // 17.
    return (int) (scale * pixelValue + 0.5f);
  }
}
