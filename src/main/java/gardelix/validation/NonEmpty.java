/*
 * Runtime-retained marker requiring a method or field value to be present, checked by
 * NonEmptyImpl.
 */
package gardelix.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@ValidatorProvider(NonEmptyImpl.class)
public @interface NonEmpty {
}
