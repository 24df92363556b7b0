/*
 * An AnalogClock fitted to the PropertyComponent and AndroidComponentLayoutInfo contracts so it
 * can stand among form components. It holds no value and no form model: getValue, getFormModel and
 * getErrorComponent return null, and the setters and listener methods do nothing. It reports
 * itself as disabled, unlabelled, without error support and not full width in landscape.
 */
package gardelix.android.component;

import android.content.Context;
import android.widget.AnalogClock;

import java.util.IllegalFormatConversionException;

import gardelix.core.ErrorComponent;
import gardelix.core.PropertyComponent;
import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;

public class AnalogClockComponent extends AnalogClock implements PropertyComponent, AndroidComponentLayoutInfo {

	public AnalogClockComponent(Context context) {
		super(context);
	}

	@Override
	public void addPropertyChangeListener(PropertyEventListener l) {
	}

	@Override
	public FormModel getFormModel() {
		return null;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public boolean isComponentEnabled() {
		return false;
	}

	@Override
	public void removePropertyChangeListener(PropertyEventListener l) {
	}

	public void setComponentEnabled(boolean b) {
	}

	@Override
	public void setFormModel(FormModel parent) {
	}

	@Override
	public void setValue(Object in) throws IllegalFormatConversionException {
	}

	@Override
	public boolean fullWidthInLandscape() {
		return false;
	}

	@Override
	public boolean useLabel() {
		return false;
	}

	@Override
	public boolean supportErrors() {
		return false;
	}

	@Override
	public ErrorComponent getErrorComponent() {
		return null;
	}

	@Override
	public void setOrientation(boolean isPortrait) {
	}
}
