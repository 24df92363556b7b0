/*
 * A transparent, read-only TextView that fills a form row on its own: it takes no label, spans the
 * full width in landscape, reports disabled, and ignores listeners, form models and orientation.
 */
package gardelix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import java.util.IllegalFormatConversionException;

import gardelix.core.ErrorComponent;
import gardelix.core.PropertyComponent;
import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;

/**
 * Used to detect missing component registrations. When a property is found which is
 * unknown to the component factory this component is used.
 */
public class LabelComponent extends TextView implements PropertyComponent, AndroidComponentLayoutInfo 
{
	public LabelComponent(Context context) 
	{
		super(context);
		
		setBackgroundColor( Color.TRANSPARENT );
	}

	@Override
	public void addPropertyChangeListener(PropertyEventListener listener) 
	{
	}

	@Override
	public FormModel getFormModel() 
	{
		return null;
	}

	@Override
	public Object getValue() 
	{
		// Returns the displayed CharSequence, which is not necessarily a String.
		return getText();
	}

	@Override
	public boolean isComponentEnabled() 
	{
		return false;
	}

	@Override
	public void removePropertyChangeListener(PropertyEventListener listener) 
	{
	}

	@Override
	public void setComponentEnabled(boolean enabled) 
	{
	}

	@Override
	public void setFormModel(FormModel parent) 
	{
	}

	@Override
	public void setValue(Object inValue) throws IllegalFormatConversionException 
	{
		// Non-String input, including null, leaves the current text unchanged;
		// ObjectPanelComponent sets "n/a" with setText directly instead.
		if ( inValue instanceof String )
			setText( (String)inValue );
	}

	@Override
	public boolean fullWidthInLandscape()
	{
		return true;
	}

	@Override
	public boolean useLabel()
	{
		// False, so the panel's configureForm adds no separate key label in front of it.
		return false;
	}

	@Override
	public boolean supportErrors() 
	{
		return false;
	}
	
	@Override
	public ErrorComponent getErrorComponent() 
	{
		return null;
	}

	@Override
	public void setOrientation(boolean portrait)
	{
	}
}
