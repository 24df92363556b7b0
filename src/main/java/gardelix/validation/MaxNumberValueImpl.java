package gardelix.validation;

import java.io.Serializable;

public class MaxNumberValueImpl extends ValidatorImpl implements Serializable {

	private static final long serialVersionUID = 419018558750110736L;

	@Override
	public String isValid(String field, Object newValue) {
		String s;
		if (newValue == null)
			s = null;
		else {

			try {
				double nvDouble;
				// Strings are parsed as numbers, and text that is no number is an error. Any other
				// type is accepted without checking.
				if (newValue instanceof Number)
					nvDouble = ((Number) newValue).doubleValue();
				else if (newValue instanceof String)
					nvDouble = Double.parseDouble(newValue.toString());
				else
					return null;

				// Fails on the default "" constraint and returns the error text.
				Number cValue = ((Number) constraint);
				System.out.println("About to compare : " + cValue + " to : " + nvDouble);
				s = nvDouble > cValue.doubleValue() ? "Value : \"" + newValue + "\" is greater than maximum value allowed : "
						+ constraint : null;
			} catch (Exception ex) {
				s = "Error during validation : " + ex;
			}
		}
		return s;
	}
}
