/*
 * A component that collects ErrorItem entries and exposes its PropertyComponent.
 */
package gardelix.core;

import java.util.List;

public interface ErrorComponent {
	public boolean isErrorSet();
	
	public void setError(ErrorItem error);
	
	public void clearErrors();
	
	public List<ErrorItem> getErrors();
	
	public PropertyComponent getPropertyComponent();
}
