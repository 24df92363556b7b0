/*
 * A do-nothing PropertyComponent shared as one lazily created instance. Reads return null; writes,
 * enable changes and listeners are discarded; and it reports disabled with no form model or error
 * support. ObjectPanelComponent.setUpEntryField turns a registry result of this type into null, so
 * the property gets no row at all.
 */
package gardelix.android.component;

import java.util.IllegalFormatConversionException;

import gardelix.core.ErrorComponent;
import gardelix.core.PropertyComponent;
import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;

public class IgnoreComponent implements PropertyComponent 
{
	private static IgnoreComponent instance;

	/**
	 * Private, so getInstance is the only way to obtain one.
	 */
	private IgnoreComponent()
	{
		
	}
	
	public static IgnoreComponent getInstance()
	{
		if ( instance == null )
			instance = new IgnoreComponent();
		
		return instance;
	}
	
	@Override
	public Object getValue() 
	{
		return null;
	}

	@Override
	public void setValue(Object in) throws IllegalFormatConversionException 
	{
	}

	@Override
	public void setComponentEnabled(boolean enabled) 
	{
	}

	@Override
	public boolean isComponentEnabled() 
	{
		return false;
	}

	@Override
	public void addPropertyChangeListener(PropertyEventListener listener) 
	{
	}

	@Override
	public void removePropertyChangeListener(PropertyEventListener listener) 
	{
	}

	@Override
	public FormModel getFormModel() 
	{
		return null;
	}

	@Override
	public void setFormModel(FormModel parent) 
	{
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
}
