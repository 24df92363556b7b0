/*
 * Runtime-retained marker for methods or fields whose value is checked by EmailImpl.
 */
package gardelix.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
@ValidatorProvider(EmailImpl.class)
public @interface Email {
}
