/*
 * Layout hints a component gives: landscape width, label use, and orientation.
 */
package gardelix.android.component;

public interface AndroidComponentLayoutInfo {

	public boolean fullWidthInLandscape();
	
	public boolean useLabel();
	
	public void setOrientation(boolean isPortrait);
}
