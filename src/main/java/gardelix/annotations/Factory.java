package gardelix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import gardelix.core.PropertyComponentFactory;

/**
 * Defines a dedicated component factory to create the visual component for a
 * property.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD, ElementType.FIELD })
public @interface Factory {
  // Class of the PropertyComponentFactory used to create the visual component for the annotated
  // property.
  Class<? extends PropertyComponentFactory> value ();
}
