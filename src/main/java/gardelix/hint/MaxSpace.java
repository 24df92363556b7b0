package gardelix.hint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MaxSpace. A marker hint annotation for methods and fields, backed by MaxSpaceImpl.
 * Note that this is just a very simple example of how to declare custom hints.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD, ElementType.FIELD })
@HintProvider(MaxSpaceImpl.class)
public @interface MaxSpace {}
