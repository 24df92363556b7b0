/*
 * Sample ViewGroup with a label and two buttons. Measuring goes through ViewGroupHelper, which
 * reflects over the View fields and applies any @LayoutElement settings. Layout then places each
 * child at fixed coordinates using those measured sizes.
 */
package gardelix.android.layoututils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class TestViewGroup extends ViewGroup {
  private TextView fieldOne;

  /**
   * ViewGroupHelper turns width 300 into an EXACTLY spec, so butOne measures 300 px wide; the
   * unannotated fields get UNSPECIFIED specs.
   */
  @LayoutElement(group = 1, width = 300)
  private Button butOne;

  @LayoutElement(group = 1)
  private Button butTwo;

  public TestViewGroup (Context context) {
    super(context);

    // First add something to the empty ViewGroup:
    fieldOne = new TextView(context);
    addView(fieldOne);

    fieldOne.setText("My little label goes here");

    // Add buttons with text:
    butOne = new Button(context);
    butOne.setText("Button to click");
    addView(butOne);

    butTwo = new Button(context);
    butTwo.setText("Button 2");
    addView(butTwo);
  }

  @Override
  protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
    int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    ViewGroupHelper vgh = new ViewGroupHelper(this);

    vgh.measure();
    // The group takes the spec sizes whatever their mode, so an UNSPECIFIED spec can leave it 0 in
    // that dimension.
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @Override
  protected void onLayout (boolean changed, int l, int t, int r, int b) {
    // Needs the child sizes from onMeasure; positions are fixed offsets and ignore l, t, r and b.
    fieldOne.layout(10, 10, 10 + fieldOne.getMeasuredWidth(),
        10 + fieldOne.getMeasuredHeight());

    butOne.layout(10, 60, 10 + butOne.getMeasuredWidth(),
        60 + butOne.getMeasuredHeight());

    butTwo.layout(10, 100, 10 + butTwo.getMeasuredWidth(),
        100 + butTwo.getMeasuredHeight());
  }
}
