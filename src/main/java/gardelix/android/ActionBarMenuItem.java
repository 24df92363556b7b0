package gardelix.android;

import android.view.MenuItem;

/**
 * A MenuItem that names its icon by resource id, which ActionBar.addItem prefers over a drawable.
 */
public interface ActionBarMenuItem extends MenuItem {

	/**
	 * @return the icon's resource id, or -1 for none.
	 */
	public int getIconRes();
}
