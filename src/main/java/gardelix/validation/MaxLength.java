/*
 * Runtime-retained limit on the text length of a method or field value, checked by MaxLengthImpl.
 */
package gardelix.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@ValidatorProvider(MaxLengthImpl.class)
public @interface MaxLength {
	public int constraint();
}
