package gardelix.core;

/**
 * PropertyDataSource that returns null from every value() call.
 */
public class NullPropertyDataSource implements PropertyDataSource {
	@Override
	public Object value() {
		return null;
	}
}
