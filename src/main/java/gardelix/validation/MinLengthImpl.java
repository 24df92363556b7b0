/*
 * Rejects a value whose toString length is below the Integer constraint; null passes, and a
 * non-Integer constraint yields the error message.
 */
package gardelix.validation;

import java.io.Serializable;

public class MinLengthImpl extends ValidatorImpl implements Serializable {

	private static final long serialVersionUID = 324096512312169576L;

	@Override
	public String isValid(String field, Object newValue) {
		String s;
		if (newValue == null)
			s = null;
		else
			try {
				int minLength = ((Integer) constraint).intValue();
				int valLength = newValue.toString().length();
				// With constraint 3, "ab" is rejected and "abc" passes, since equal length is
				// allowed.
				s = minLength > valLength ? "Value : \"" + newValue + "\" is shorter than minimum allowed length : " + constraint
						: null;
			} catch (Exception ex) {
				s = "Error during validation : " + ex;
			}
		return s;
	}
}
