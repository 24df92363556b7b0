package gardelix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a property with a tag. For a class of form :
 * 
 * Point { @Tag x, @Tag y, double z; }
 * 
 * only x and y are tagged.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD, ElementType.FIELD })
public @interface Tag {
  // Class associated with the tag. It is Object.class when not given.
  Class value () default Object.class;
  // Text of the tag. It is empty when not given.
  String text () default "";
}
