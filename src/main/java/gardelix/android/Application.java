/*
 * Keeps the instance the platform constructs in a static field and, at that moment, sends prn
 * output to a LogPlug.
 */
package gardelix.android;

import android.util.Log;

import gardelix.utils.prn;

public class Application extends android.app.Application
{
    private static final String TAG = Application.class.getSimpleName();

    private static Application instance;

    public Application()
    {
        instance = this;

        prn.setPrinter (new LogPlug());

    }

    public static Application get()
    {
        // Reached only if get() runs before the platform has built the application; the
        // constructor then stores the new instance itself.
        if (instance == null)
        {
           Log.i (TAG, "STRANGE ! Application instance not created at startup time");
           instance = new Application();
        }

        return instance;
    }

}
