/*
 * Base for form components that wrap a single Android View. Enable state is read from and written
 * to that view; with no view, the component reports disabled and ignores enable changes. Listeners
 * are kept in a PropertyEventRelay, and adding one lazily builds a click listener that fires an
 * "action" property event through it. By default a label is used, errors are not supported and the
 * component is not full width in landscape, while subclasses supply getValue and setValue.
 */
package gardelix.android.component;

import android.content.Context;
import android.view.View;

import java.util.IllegalFormatConversionException;

import gardelix.core.ErrorComponent;
import gardelix.events.PropertyChangeEvent;
import gardelix.events.PropertyEventListener;
import gardelix.events.PropertyEventRelay;
import gardelix.model.FormModel;

public abstract class GenericAndroidComponent implements AndroidComponent, AndroidComponentLayoutInfo 
{
	protected FormModel parent;

	protected Context context;
	protected View view;

	@Override
	public void setComponentEnabled(boolean enabled) 
	{
		if ( view != null )
			view.setEnabled( enabled );
	}

	@Override
	public boolean isComponentEnabled() 
	{
		return view != null ? view.isEnabled() : false;
	}

	protected PropertyEventRelay propertyEventRelay = new PropertyEventRelay( this );
	protected View.OnClickListener clickListener;

	/**
	 * Builds the click listener at most once, so repeated registrations reuse one instance; each
	 * click fires an event with this component as source to whatever listeners the relay holds at
	 * that moment.
	 */
	protected void addEvents() 
	{
		if ( clickListener == null )
		{
			clickListener = new View.OnClickListener() 
			{				
				@Override
				public void onClick(View v) 
				{
					if ( propertyEventRelay != null )
						propertyEventRelay.firePropertyEvent( new PropertyChangeEvent( GenericAndroidComponent.this, "action" ) );
				}
			};
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyEventListener listener) 
	{
		addEvents();
		propertyEventRelay.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyEventListener listener) 
	{
		propertyEventRelay.removePropertyChangeListener(listener);
	}

	@Override
	public void setFormModel(FormModel parent) 
	{
		this.parent = parent;
	}

	@Override
	public FormModel getFormModel() 
	{
		return parent;
	}

	@Override
	public View getComponentView() 
	{
		return view;
	}
	
	@Override
	public boolean useLabel()
	{
		return true;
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
	public boolean fullWidthInLandscape()
	{
		return false;
	}
	
	@Override
	public abstract Object getValue();
	@Override
	public abstract void setValue(Object in) throws IllegalFormatConversionException;
}
