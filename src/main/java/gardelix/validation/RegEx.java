package gardelix.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The pattern is read through constraintMethodName "pattern" rather than "constraint".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@ValidatorProvider(RegExImpl.class)
public @interface RegEx {
	/**
	 * Pattern to use
	 */
	public String pattern();

	/**
	 * Optional description to be rendered in case of error
	 */
	public String desc() default "";
}
