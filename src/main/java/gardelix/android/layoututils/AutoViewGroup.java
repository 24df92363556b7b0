package gardelix.android.layoututils;

import android.content.Context;
import android.view.ViewGroup;

/**
 * ViewGroup whose View fields are created and added by the constructor, so a subclass can use
 * them right after super(context). Unless a subclass overrides them, measuring and layout are
 * left to ViewGroupHelper.
 */
public abstract class AutoViewGroup extends ViewGroup {

  private ViewGroupHelper helper;

  public AutoViewGroup (Context context) {
    super(context);
    helper = new ViewGroupHelper(this);
    helper.constructAndAdd(context);
  }

  @Override
  protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
    helper.measure();
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
  }

  @Override
  protected void onLayout (boolean changed, int l, int t, int r, int b) {
    helper.layout();
  }
}
