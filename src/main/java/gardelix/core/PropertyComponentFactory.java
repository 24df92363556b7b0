/*
 * Builds a component for one property; PropertyComponentFactoryCenter tries the next factory on
 * null.
 */
package gardelix.core;

public interface PropertyComponentFactory {
	public PropertyComponent getComponent(String propertyName, Class objectClass);
}
