package gardelix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines a method available for invoking through a UI. Parameters of such a
 * method may be annotated with @Parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface Callable {
  /**
   * Whether the callable is shown embedded in the editor.
   */
  boolean embed () default true;

  /**
   * Defines whether a callable is parametrised with values of nested properties
   * at the moment of invocation.
   */
  boolean getArguments () default true;

  /**
   * Defines whether the live data is sent to the callable.
   */
  boolean sendLiveData () default true;
  
  /**
   * Defines whether a dialog should ask for a confirmation for an operation.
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
   * Order of callable in the list of available actions for an entity; -1 if
   * not set.
   */
  int order () default -1;

  /**
   * Label to be displayed on the button as a part of an action.
   */
  String label () default "";
}
