/*
 * Rejects numbers, or strings parsed as numbers, that fall below the Number constraint, comparing
 * both as doubles; null and other types pass.
 */
package gardelix.validation;

import java.io.Serializable;

public class MinNumberValueImpl extends ValidatorImpl implements Serializable {

	private static final long serialVersionUID = -704300160663070990L;

	@Override
	public String isValid(String field, Object newValue) {

		// Returning here for null keeps the logging line below from calling getClass() on null.
		if (newValue == null)
			return null;

		System.out.println("About to compare : " + newValue + " of class  : " + newValue.getClass() + " for key : " + field
				+ " constraint : " + constraint);

		try {
			double nvDouble;
			// Strings are parsed as numbers, and text that is no number is an error. Other types
			// pass unchecked.
			if (newValue instanceof Number)
				nvDouble = ((Number) newValue).doubleValue();
			else if (newValue instanceof String)
				nvDouble = Double.parseDouble(newValue.toString());
			else
				return null;

			Number cValue = (Number) constraint;
			// With constraint 10, the string "7.5" is rejected, "10" passes, and "abc" makes
			// parseDouble throw so the error message is returned.
			return nvDouble < cValue.doubleValue() ? "Value : \"" + newValue + "\" is less than minimum value allowed : "
					+ constraint : null;
		} catch (Exception ex) {
			return "Error during validation : " + ex;
		}

	}
}
