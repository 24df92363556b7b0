/*
 * A table bound to a list of objects, configured from a class.
 */
package gardelix.core;

import java.util.List;

public interface Table {
	public void setData(List<Object> ref);
	public List<Object> getData();
	public Runtime getRuntime();
	void configure(Class moduleClass);
}
