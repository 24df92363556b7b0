package gardelix.validation;

import java.io.Serializable;
import java.util.regex.Pattern;

public class EmailImpl extends ValidatorImpl implements Serializable {

	private static final long serialVersionUID = 6520195810937120446L;

	// Something, an @, and a domain with at least one dot, with no spaces anywhere.
	private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");

	@Override
	public String isValid(String field, Object newValue) {
		if (newValue == null)
			return null;
		return ADDRESS.matcher(newValue.toString()).matches() ? null
				: "Value : \"" + newValue + "\" is not a valid e-mail address";
	}
}
