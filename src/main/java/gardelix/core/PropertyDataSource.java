/*
 * Source of a single value for a property, read through value().
 */
package gardelix.core;

public interface PropertyDataSource {
	public Object value();
}
