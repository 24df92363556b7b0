/*
 * A CheckBox that exposes its checked state as a Boolean property value and reports clicks to
 * property listeners. Listeners are kept in a PropertyEventRelay built around this component. The
 * first addPropertyChangeListener call installs one click listener, and from then on each click
 * fires an "action" PropertyChangeEvent through the relay.
 */
package gardelix.android.component;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import java.util.IllegalFormatConversionException;

import gardelix.core.ErrorComponent;
import gardelix.core.PropertyComponent;
import gardelix.events.PropertyChangeEvent;
import gardelix.events.PropertyEventListener;
import gardelix.events.PropertyEventRelay;
import gardelix.model.FormModel;

public class CheckBoxComponent extends CheckBox implements PropertyComponent, AndroidComponentLayoutInfo {

	private static final String TAG = CheckBoxComponent.class.getSimpleName();

	private FormModel parent;
	
	private PropertyEventRelay propertyEventRelay = new PropertyEventRelay(this);
	
	private OnClickListener clickListener;

	public CheckBoxComponent(Context context) {
		super(context);
	}

	@Override
	public boolean useLabel() {
		return false;
	}

	@Override
	public Object getValue() {
		// The state is wrapped in a Boolean, so readers get true or false and never null.
		return new Boolean(isChecked());
	}

	@Override
	public void setValue(Object in) throws IllegalFormatConversionException {
		// Null clears the box. Any other value must be a Boolean, or the cast throws
		// ClassCastException rather than the declared IllegalFormatConversionException.
		if(in == null)
			setChecked(false);
		else {
			setChecked(((Boolean)in).booleanValue());
		}
	}

	@Override
	public void setComponentEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	@Override
	public boolean isComponentEnabled() {
		return isEnabled();
	}

	private void addEvents() {
		// The null check installs the click listener only once, so one click fires one event
		// however many listeners are added.
		if(clickListener == null) {
			clickListener = new OnClickListener() {
				public void onClick(View v) {
					if(propertyEventRelay != null) {
						propertyEventRelay.firePropertyEvent(new PropertyChangeEvent(CheckBoxComponent.this, "action"));
					}
				}
			};
			setOnClickListener(clickListener);
		}
	}
	
	@Override
	public void addPropertyChangeListener(PropertyEventListener l) {
		addEvents();
		propertyEventRelay.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyEventListener l) {
		// Removing a listener leaves the click listener in place, so later clicks still reach the
		// relay.
		propertyEventRelay.removePropertyChangeListener(l);
	}

	@Override
	public FormModel getFormModel() {
		return parent;
	}

	@Override
	public void setFormModel(FormModel parent) {
		this.parent = parent;
	}

	@Override
	public boolean fullWidthInLandscape() {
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
