package gardelix.android.layoututils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Helper to measure and lay out a ViewGroup object using reflection on its
 * View fields. Fields may carry the @LayoutElement annotation.
 */
public class ViewGroupHelper {
  private static final String TAG = ViewGroupHelper.class.getSimpleName();

  /**
   * Only fields declared by this group's own class are scanned. Superclass fields are never
   * visited.
   */
  private ViewGroup group;

  /**
   * Creates a helper without a ViewGroup; it can be set later with
   * setViewGroup().
   */
  public ViewGroupHelper () {
    // Nothing to do.
  }

  /**
   * Given a ViewGroup set it to the helper.
   */
  public ViewGroupHelper (ViewGroup group) {
    this.group = group;
  }

  public void setViewGroup (ViewGroup group) {
    this.group = group;
  }

  /**
   * Get the ViewGroupHelper object and measure the ViewGroup.
   */
  public static ViewGroupHelper measureViewGroup (ViewGroup group) {
    ViewGroupHelper vgh = new ViewGroupHelper(group);

    vgh.measure();

    return vgh;
  }

  /**
   * Given a Context create all the View fields of the original ViewGroup and
   * add them to the ViewGroup as its children. Only classes with a
   * constructor taking a single Context can be created.
   */
  public void constructAndAdd (final Context context) {
    if (null == group) {
      Log.i(TAG, "ViewGroup not set");
    } else {
      Field[] fields = group.getClass().getDeclaredFields();

      for (Field field : fields) {
        if (isVisualField(field)) {
          constructAndAddField(field, context);
        }
      }
    }
  }

  /**
   * Given a Field create object for this Field and add it to the owning
   * ViewGroup.
   */
  private void constructAndAddField (Field field, final Context context) {
    Class<?> fieldClass = field.getType();

    try {
      // A type with no public constructor taking a single Context, an abstract type, or a
      // constructor that throws all end in the catch below. The field is then left unset.
      Constructor<?> contextConstructor = fieldClass.getConstructor(Context.class);
      Object viewC = contextConstructor.newInstance(context);

      if (viewC instanceof View) {
        View view = (View) viewC;

        // Store the view in the field and attach it to the view group.
        field.setAccessible(true);
        field.set(group, view);
        // Children are added in the order getDeclaredFields returns the fields. The JVM does not
        // guarantee that this is declaration order.
        group.addView(view);
      } else {
        Log.i(TAG, "Strange class of the field : " + field + " class: "
            + viewC.getClass());
      }

    } catch (Exception ex) {
      Log.i(TAG, "Can't access constructor : " + ex);
      ex.printStackTrace();
    }
  }

  /**
   * Measure the View fields of the set view group.
   */
  public void measure () {
    // Unlike constructAndAdd, which only logs, measuring without a group is a caller error.
    if (null == group) {
      throw new IllegalStateException(
          "ViewGroup is not set for this ViewGroupHelper");
    }

    Field[] fields = group.getClass().getDeclaredFields();

    for (Field field : fields) {
      if (isVisualField(field)) {
        measureField(field);
      }
    }

  }

  /**
   * Measure given field (it is expected to be a descendant of the View class)
   * of the attached view group.
   */
  private void measureField (Field field) {
    LayoutElement layoutAnnotation = field.getAnnotation(LayoutElement.class);
    boolean doMeasure = true;
    int widthSpec = ViewGroup.LayoutParams.WRAP_CONTENT;
    int heightSpec = ViewGroup.LayoutParams.WRAP_CONTENT;

    if (null != layoutAnnotation) {
      doMeasure = layoutAnnotation.measure();
      widthSpec = layoutAnnotation.width();
      heightSpec = layoutAnnotation.height();
    }

    // A field annotated with measure = false keeps whatever measured size it had before.
    if (doMeasure) {
      field.setAccessible(true);

      try {
        View singleViewField = (View) field.get(group);

        // Fields not yet assigned are skipped, so measure can run before constructAndAdd.
        if (null != singleViewField) {
          singleViewField.measure(measureSpecFor(widthSpec), measureSpecFor(heightSpec));
        } else {
          Log.i(TAG, "Can't get a View for field : " + field.getName());
        }

      } catch (IllegalArgumentException ex) {
        ex.printStackTrace();
      } catch (IllegalAccessException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * The measure spec for a size in pixels, or for WRAP_CONTENT, which leaves the size to the
   * view (UNSPECIFIED).
   */
  public static int measureSpecFor (int size) {
    return size == ViewGroup.LayoutParams.WRAP_CONTENT
        ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        : View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
  }

  /** Check if the field contains another View object. */
  public boolean isVisualField (Field field) {
    // TODO: account for the fact, that User may have a dynamic arrays of
    // Views
    return (View.class.isAssignableFrom(field.getType()));
  }

  /**
   * Lay out the set viewgroup. It is expected that the viewgroup is already
   * measured.
   */
  public void layout () {
    if (null == group) {
      throw new IllegalStateException(
          "ViewGroup is not set for this ViewGroupHelper");
    }

    Field[] fields = group.getClass().getDeclaredFields();

    // TODO: order by order param.
    float yOffs = getStartVerticalOffset();

    for (Field field : fields) {
      if (isVisualField(field)) {
        field.setAccessible(true);

        try {
          View view = (View) field.get(group);
          if (null == view) {
            continue;
          }
          view.layout(getHorizontalGap(), (int) yOffs, getHorizontalGap()
               + view.getMeasuredWidth(),
              (int) (view.getMeasuredHeight() + yOffs));
          // The next top is this top plus the measured height plus the vertical gap. With the
          // defaults and heights 40 and 30, the tops are 5, 50 and 85.
          yOffs += view.getMeasuredHeight() + getVerticalGap();
        } catch (IllegalArgumentException ex) {
          ex.printStackTrace();
        } catch (IllegalAccessException ex) {
          ex.printStackTrace();
        }
      }
    }

  }

  /**
   * Top edge of the first child, in pixels.
   */
  private int startVerticalOffset = 5;

  public void setStartVerticalOffset(int offset) {
	  this.startVerticalOffset = offset;
  }

  public int getStartVerticalOffset() {
	  return this.startVerticalOffset;
  }

  /**
   * Space in pixels between one child's bottom and the next child's top.
   */
  private int verticalGap = 5;

  public void setVerticalGap (int gap) {
    this.verticalGap = gap;
  }

  public int getVerticalGap () {
    return this.verticalGap;
  }

  /**
   * Left edge of every child, in pixels.
   */
  private int horizontalGap = 5;

  public void setHorizontalGap (int gap) {
    this.horizontalGap = gap;
  }

  public int getHorizontalGap () {
    return this.horizontalGap;
  }
}
