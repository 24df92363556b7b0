package gardelix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import gardelix.core.NullResourceLocator;
import gardelix.core.ResourceLocator;

/**
 * Marks a property as referring to a resource, found by id, through a ResourceLocator class, or by
 * its text data. It is kept at runtime so it can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD, ElementType.FIELD })
public @interface Resource {
  /**
   * Id of the resource; -1 if not set.
   */
  int id() default -1;
  
  /**
   * Defines a class used to resolve the reference to a resource.
   */
  Class<? extends ResourceLocator> value () default NullResourceLocator.class;
  
  /**
   * Text data of a text based resource.
   */
  String textData() default "";
}
