/*
 * Runtime-retained upper bound, as a float, on a numeric method or field value, checked by
 * MaxNumberValueImpl.
 */
package gardelix.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@ValidatorProvider(MaxNumberValueImpl.class)
public @interface MaxNumberValue {
	public float constraint();
}
