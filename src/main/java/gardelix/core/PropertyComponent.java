/*
 * One UI element for a single property: it holds a value, can be enabled or disabled, may expose
 * an ErrorComponent when supportErrors is true, notifies PropertyEventListener instances of
 * changes and keeps a reference to its FormModel.
 */
package gardelix.core;

import java.util.IllegalFormatConversionException;

import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;

public interface PropertyComponent {
	public Object getValue();
	
	public void setValue(Object value) throws IllegalFormatConversionException;
	
	public boolean supportErrors();
	
	public ErrorComponent getErrorComponent();
	
	public boolean isComponentEnabled();
	
	public void setComponentEnabled(boolean enabled);
	
    public void addPropertyChangeListener(PropertyEventListener listener);
    
    public void removePropertyChangeListener(PropertyEventListener listener);
    
    void setFormModel(FormModel formModel);
    
    FormModel getFormModel();
}
