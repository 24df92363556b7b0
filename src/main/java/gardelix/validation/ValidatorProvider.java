/*
 * Runtime-retained meta-annotation on validation annotations naming the ValidatorInterface class
 * that checks them.
 */
package gardelix.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ValidatorProvider {
	Class<? extends ValidatorInterface> value();
}
