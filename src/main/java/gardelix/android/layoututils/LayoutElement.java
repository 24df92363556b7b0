package gardelix.android.layoututils;

import android.view.ViewGroup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for layout elements. User may control how the measuring works for
 * his ViewGroup that way.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface LayoutElement {

  /**
   * Defines whether a child element should be measured by the
   * ViewGroupHelper. Defaults to true.
   */
  boolean measure () default true;

  /**
   * Defines whether a child element should be laid out by its parent
   * ViewGroup.
   */
  boolean layout () default true;

  /** Defines a group to which this field belongs */
  int group () default -1;

  /**
   * Defines an order (if needed).
   */
  int order () default -1;

  /**
   * Defines the width value used when measuring the element.
   */
  int width () default ViewGroup.LayoutParams.WRAP_CONTENT;

  /**
   * Defines the height value used when measuring the element.
   */
  int height () default ViewGroup.LayoutParams.WRAP_CONTENT;
}
