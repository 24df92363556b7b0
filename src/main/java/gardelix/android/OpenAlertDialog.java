/*
 * An AlertDialog whose dismiss() is ignored while stayOpen is true, so it only closes after
 * setStayOpen(false).
 */
package gardelix.android;

import android.app.AlertDialog;
import android.content.Context;

public class OpenAlertDialog extends AlertDialog {

  private boolean stayOpen;

  public OpenAlertDialog(Context ctx) {
    super(ctx);
  }

  @Override
  public void dismiss() {
    if (!stayOpen) {
      super.dismiss();
    }
  }

  public void setStayOpen(boolean status) {
    stayOpen = status;
  }

  public boolean isStayOpen() {
    return stayOpen;
  }
}
