/*
 * Binds one data object to a form described by a FormModel, configured from an entity class,
 * copying values between object and form either way.
 */
package gardelix.core;

import gardelix.model.FormModel;

public interface Form {
	public Object getDataObject();
	
	public void setDataObject(Object dataObject, final OperationListener operationListener);
	
	public Runtime getRuntime();
	
	public FormModel getFormModel();
	
    public void configure(Class entityClass);

    public void update();

    public void finish(OperationListener operationListener);

    public void updateFormFromObject();
    
    public void updateObjectFromForm();
    
    public void finishNow();
}
