/*
 * Adds to the core Runtime a getter for the Android Activity used as context.
 */
package gardelix.android.core;

import android.app.Activity;

public interface AndroidRuntime extends gardelix.core.Runtime {
  Activity getActivityContext ();
}
