/*
 * A property component that can supply the Android view to display.
 */
package gardelix.android.component;

import android.view.View;

import gardelix.core.PropertyComponent;

public interface AndroidComponent extends PropertyComponent {

	public View getComponentView();
}
