/*
 * Rejects a value whose toString length exceeds the Integer constraint; null passes, and a
 * non-Integer constraint yields the error-message result.
 */
package gardelix.validation;

import java.io.Serializable;

public class MaxLengthImpl extends ValidatorImpl implements Serializable {

	private static final long serialVersionUID = 324096512312169576L;

	@Override
	public String isValid(String field, Object newValue) {
		String s;
		if (newValue == null)
			s = null;
		else
			try {
				int maxLength = ((Integer) constraint).intValue();
				int valLength = newValue.toString().length();
				// With constraint 5, "abcdef" (length 6) is rejected while "abcde" passes.
				s = maxLength < valLength ? "Value : \"" + newValue + "\" is longer than maximum allowed length : " + constraint
						: null;
			} catch (Exception ex) {
				s = "Error during validation : " + ex;
			}
		return s;
	}
}
