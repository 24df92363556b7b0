/*
 * Sends each prn.LogPrinter message to Android's info log under this class's name.
 */
package gardelix.android;

import android.util.Log;

import gardelix.utils.prn;

public class LogPlug implements prn.LogPrinter {
    @Override
    public void log(String string) {
        Log.i(LogPlug.class.getSimpleName(),string);
    }
}
