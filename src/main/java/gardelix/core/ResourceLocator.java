/*
 * Locates one resource object, returned by get().
 */
package gardelix.core;

public interface ResourceLocator {
	public Object get();
}
