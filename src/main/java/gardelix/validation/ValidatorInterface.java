package gardelix.validation;

import java.lang.annotation.Annotation;

/**
 * A null result from isValid means valid. Any other string is the message shown to the user.
 */
public interface ValidatorInterface {
	/**
	 * Validates a value
	 * 
	 * @param field
	 * @param newValue
	 * @return error message, or null if the value is valid
	 */
	public String isValid(String field, Object newValue);

	/**
	 * Should set the constraint value
	 * 
	 * @param object
	 */
	public void setConstraint(Object object);

	/**
	 * Should get the constraint value
	 */
	public Object getConstraint();

	/**
	 * RegExImpl reads desc from this instance, so it must be set before isValid runs.
	 */
	public Annotation getAnnotation();

	/**
	 * Returns method constraint is to be read from default "constraint" but it
	 * can be modified by a particular annotation provider(like RegEx
	 * "pattern") Value of the method has to be able to generate a toString() to
	 * give us a constraint value
	 */
	public String constraintMethodName();

	public void setAnnotation(Annotation annotation);

}
