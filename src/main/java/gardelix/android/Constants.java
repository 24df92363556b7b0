/*
 * Intent extra keys for passing a cached object's hash and the edited property name between
 * activities.
 */
package gardelix.android;

public final class Constants {

	public static final String OBJECT_HASH_INTENT_ID = "OF_OBJECT_HASH";
	public static final String EDIT_OBJECT_PROPERTY_NAME_ID = "OF_EDIT_OBJECT_PROPERTY_NAME";

	private Constants() {
		// Not meant to be instantiated
	}

}
