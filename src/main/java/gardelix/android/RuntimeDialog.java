package gardelix.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import gardelix.core.CallableResultListener;

public class RuntimeDialog {

  /**
   * Static-only helper; never instantiated.
   */
  private RuntimeDialog() {
  }

  /**
   * Show a runtime dialog with the given message, buttons and callables
   * @param context the parent activity context
   * @param message the message to be shown
   * @param dismissLabel the text to be shown on the button to dismiss the dialog (null or empty for OK)
   * @param dismissListener the listener notified when the dismiss button is clicked, or null for none
   */
  public static void showRuntimeDialog(Context context, String message, String dismissLabel, final CallableResultListener dismissListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(message);
    // Back key or outside touch closes the dialog without calling the listener. Only the button
    // notifies it.
    builder.setCancelable(true);
    builder.setPositiveButton((dismissLabel != null && dismissLabel.length() > 0) ? dismissLabel : "OK",
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          // The listener always receives false, after the dialog is cancelled.
          dialog.cancel();
          if (dismissListener != null)
            dismissListener.callableExecuted(false);
        }
      });
    final AlertDialog alert = builder.create();
    alert.show();
  }
}
