/*
 * Checks a value's toString against the regex held as the constraint, reporting the pattern, or
 * the annotation's desc, on failure; null passes.
 */
package gardelix.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExImpl extends ValidatorImpl {
	
	@Override
	public String isValid(String field, Object newValue) {
		if (newValue == null)
			return null;
		String patternStr = constraint.toString();
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(newValue.toString());
		String s;
		// find accepts a match anywhere, so pattern "[0-9]" accepts "a1b"; anchors are needed to
		// demand a full match.
		if (matcher.find()) {
			s = null;
		} else {
			if (getAnnotation() instanceof RegEx) {
				RegEx re = (RegEx) getAnnotation();
				if (re.desc() != null && re.desc().length() > 0)
					patternStr = re.desc();
			}
			s = "Value : " + newValue + " doesn't match pattern : " + patternStr;
		}
		return s;
	}

	@Override
	public String constraintMethodName() {
		return "pattern";
	}
}
