package gardelix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import gardelix.core.NullPropertyDataSource;
import gardelix.core.PropertyDataSource;

/**
 * Specify how to work with a single property (or a private field) of a type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD, ElementType.FIELD })
public @interface Property {
  /**
   * If a particular field is not intended for manipulation from the UI it can
   * be simply ignored.
   */
  boolean ignore () default false;

  /**
   * Whether the component of the property is embedded in the editor.
   */
  boolean embed () default true;

  /**
   * Defines a label of a field.
   */
  String label () default "";

  /**
   * Whether the property is editable.
   */
  boolean editable () default true;

  /**
   * Defines a preferred order of the property; -1 if not set.
   */
  int order () default -1;

  /**
   * Defines a class to be used by an editor as the data source of the
   * property.
   */
  Class<? extends PropertyDataSource> dataSource () default NullPropertyDataSource.class;

  /**
   * Define a class representing the list element type.
   */
  Class listType () default Object.class;
}
