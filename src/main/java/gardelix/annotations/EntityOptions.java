package gardelix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class-scope annotation defining options for the model editor of a class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE })
public @interface EntityOptions {

  /**
   * Whether the user may edit instances of the class.
   */
  boolean editable () default true;

  /**
   * Whether user may customize the fields of the object.
   */
  boolean customisable () default true;

  /**
   * Whether the class should be ignored by the editor.
   */
  boolean ignore () default false;

  /**
   * Defines a class-specific short description.
   */
  String shortDescription () default "";

  /**
   * Defines a class-specific long description.
   */
  String longDescription () default "";

  /**
   * Defines a class-specific label for an editor. UI may choose to ignore the
   * label.
   */
  String label () default "";

  /**
   * Defines a class-specific editor for this class instance.
   */
  Class editorClass () default Object.class;
}
