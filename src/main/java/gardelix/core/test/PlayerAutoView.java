/*
 * View group that exposes the player name and the two handedness checkbox states through plain
 * getters.
 */
package gardelix.core.test;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import gardelix.android.layoututils.AutoViewGroup;

/**
 * View holding the player input fields; the entered values can be read back
 * through its getters.
 */
public class PlayerAutoView extends AutoViewGroup {
  /**
   * The getters read these widgets directly, so each call returns the current on-screen value
   * rather than a stored copy.
   */
  private EditText playerName;
  private TextView jerseyLabel;
  private EditText jerseyNumber;
  private TextView playerLabel;
  private TextView throwsLabel;
  private CheckBox throwsLefthanded;
  private TextView batsLabel;
  private CheckBox batsLefthanded;
  
  public PlayerAutoView(Context context) {
    super(context);
  }
  
  public String getName() {
    return playerName.getText().toString();
  }

  public boolean throwsLefthanded() {
    return throwsLefthanded.isChecked();
  }

  public boolean batsLefthanded() {
    return batsLefthanded.isChecked();
  }
}
