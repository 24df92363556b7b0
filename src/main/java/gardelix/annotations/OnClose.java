package gardelix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the method launched when an object is closed by the user. The
 * annotation can be placed only on methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface OnClose {
  /**
   * Defines whether a callable is parametrised with values of nested
   * properties.
   */
  boolean getArguments () default true;

  /**
   * Defines whether a confirmation for an operation should be asked to the user.
   */
  boolean confirmation () default false;

  /**
   * Defines the text of the above dialog's message to be displayed.
   */
  String confirmationText () default "";

  /**
   * Defines the text to be displayed for the arguments.
   */
  String argumentsText () default "";
  
  /**
   * Order of events when the multiple ones are defined for one property
   */
  int order () default -1;
}
