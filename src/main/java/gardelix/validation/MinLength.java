/*
 * Runtime-retained lower bound on the text length of a method or field value, checked by
 * MinLengthImpl.
 */
package gardelix.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@ValidatorProvider(MinLengthImpl.class)
public @interface MinLength {
	public int constraint();
}
