/*
 * Decodes shared bitmaps into static fields on the first successful init. init must run before
 * MORE_ARROW is read, and a failed decode leaves inited false so the next call retries.
 */
package gardelix.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stores (globally) all the shared widgets/resources
 *
 */
public final class SharedResources {
    public static Bitmap MORE_ARROW;

    private static boolean inited = false;

    private SharedResources() {
    }

    public static void init(Context context) {
        if (!inited) {
            MORE_ARROW = BitmapFactory.decodeResource(context.getResources(), R.drawable.more);
            inited = MORE_ARROW != null;
        }
    }
}
