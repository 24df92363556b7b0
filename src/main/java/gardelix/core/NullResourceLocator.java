package gardelix.core;

/**
 * ResourceLocator that returns null from every get() call.
 */
public class NullResourceLocator implements ResourceLocator {

	@Override
	public Object get() {
		return null;
	}
}
