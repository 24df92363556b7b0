package gardelix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import gardelix.events.PropertyEventListener;

/**
 * Marks a field or a method as having a handler for its events.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD, ElementType.FIELD })
public @interface EventHandler {

  /**
   * Get the class of the associated event handling object.
   */
  Class<? extends PropertyEventListener> value ();

  /**
   * Defines whether the handler will be sent the live data.
   */
  boolean sendLiveData () default true;
}
