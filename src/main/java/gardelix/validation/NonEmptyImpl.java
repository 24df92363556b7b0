/*
 * Rejects null and the empty string with one fixed message; any other value, even a string of
 * spaces, passes.
 */
package gardelix.validation;

import java.io.Serializable;

public class NonEmptyImpl extends ValidatorImpl implements Serializable {

	private static final String ERR_MESSAGE = "Value is required here";
	private static final long serialVersionUID = -7932508834449555082L;

	@Override
	public String isValid(String field, Object newValue) {

		if (newValue == null)
			return ERR_MESSAGE;
		else if (newValue instanceof String) {
			String nvs = (String) newValue;
			return nvs.length() > 0 ? null : ERR_MESSAGE;
		}
		return null;
	}
}
