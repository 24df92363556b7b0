package gardelix.hint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HintProvider. Annotation used to specify a class to be used for hint behavior.
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface HintProvider {
	/**
	 * ClassModel creates this class with newInstance() for each annotated getter, setter or field,
	 * so it needs an accessible no-argument constructor.
	 */
	Class<? extends HintInterface> value();
}
