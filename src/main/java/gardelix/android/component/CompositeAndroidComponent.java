/*
 * Base for form components that wrap one inherited view in a CompositeViewGroup and keep a list of
 * ErrorItems. A subclass must assign view before calling createCompositeViews, because the group's
 * constructor adds view only if it is set at that moment. setError appends to the list and
 * clearErrors empties it; both request a new layout so the group measures again. When errors exist
 * and USE_COMPOSITE_ERRORS is set, the group narrows the view and centres a " ! " label to its
 * right. Otherwise the view takes the full width.
 */
package gardelix.android.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gardelix.android.layoututils.ViewGroupHelper;
import gardelix.core.ErrorComponent;
import gardelix.core.ErrorItem;
import gardelix.core.PropertyComponent;

public abstract class CompositeAndroidComponent extends GenericAndroidComponent implements ErrorComponent {

	private static final String TAG = CompositeAndroidComponent.class.getSimpleName();

	// When set, an error label is laid out next to the wrapped view
	public static boolean USE_COMPOSITE_ERRORS = false;  
	
	/**
	 * This stays null until createCompositeViews runs. getComponentView returns it, and the error
	 * methods skip requestLayout while it is null.
	 */
	protected ViewGroup viewComposite;
	protected Context context;

	protected ArrayList<ErrorItem> errorList;
	
	public CompositeAndroidComponent(Context context) {
		// No views are built here, so a subclass can prepare view before the group is created.
		this.context =context;
		
		errorList = new ArrayList<ErrorItem>();
	}

	protected void createCompositeViews() {
		viewComposite = new CompositeViewGroup(context);
	}
	
	@Override
	public View getComponentView() {
		return viewComposite;
	}
	
	@Override
	public PropertyComponent getPropertyComponent() {
		return this;
	}
	
	@Override
	public boolean isErrorSet() {
		return !errorList.isEmpty();
	}
	
	@Override
	public void clearErrors() {
		errorList.clear();
		// requestLayout makes the group run onMeasure and onLayout again, and both read
		// isErrorSet.
		if(viewComposite != null)
			viewComposite.requestLayout();
	}

	@Override
	public void setError(ErrorItem item) {
		errorList.add(item);
		if(viewComposite != null)
			viewComposite.requestLayout();
	}

	@Override
	public List<ErrorItem> getErrors() {
		// Returns the stored list itself.
		return errorList;
	}

	@Override
	public boolean supportErrors() {
		return true;
	}

	@Override
	public ErrorComponent getErrorComponent() {
		return this;
	}

	class CompositeViewGroup extends ViewGroup {

		private TextView errorLabel;
		
		public CompositeViewGroup(Context context) {
			super(context);
			// Add subviews
			if(view != null)
				addView(view);
			
			errorLabel = new TextView(context);
			errorLabel.setText(" ! ");
			// The label is added in every case, but it is measured and positioned only when
			// USE_COMPOSITE_ERRORS is set.
			addView(errorLabel);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int height = View.MeasureSpec.getSize(heightMeasureSpec);
			int hmode = View.MeasureSpec.getMode(heightMeasureSpec);

			// This is the reported height unless something below replaces it. With composite
			// errors the label height overwrites it, and a taller view raises it.
			int maxHeight = 10; // minimum height
			if(isErrorSet()) {
				if(USE_COMPOSITE_ERRORS) {
					errorLabel.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					maxHeight = errorLabel.getMeasuredHeight();
				}
				
				if(view != null) {
					// With errors, the view loses the label width plus a 5-pixel gap and gets the
					// full height exactly: width 300 and a 20-pixel label leave 275. Without
					// USE_COMPOSITE_ERRORS the label was not measured in this pass, so its width
					// is whatever an earlier measure left, 0 if never measured.
					view.measure(MeasureSpec.makeMeasureSpec(width - errorLabel.getMeasuredWidth() - 5, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
					if(view.getMeasuredHeight() > maxHeight)
						maxHeight = view.getMeasuredHeight();
				}	
			}
			else {
				if(view != null) {
					// Without errors, the view keeps its own height unless the parent fixes it
					// exactly. WRAP_CONTENT or the fixed height is passed to
					// ViewGroupHelper.measureSpecFor to build the spec.
					int hsize = LayoutParams.WRAP_CONTENT;
					if(hmode == MeasureSpec.EXACTLY)
						hsize = height;
					view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
								ViewGroupHelper.measureSpecFor(hsize));
					if(view.getMeasuredHeight() > maxHeight)
						maxHeight = view.getMeasuredHeight();
				}
			}
			setMeasuredDimension(width, maxHeight);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			if(isErrorSet()) {
				if(view != null) {
					if(USE_COMPOSITE_ERRORS) {
						// The label's top is half the height difference, which centres it against
						// the view: a view of 60 and a label of 20 give a top of 20.
						errorLabel.layout(view.getMeasuredWidth()+5, (view.getMeasuredHeight() - errorLabel.getMeasuredHeight()) / 2, 
								view.getMeasuredWidth() + 5 + errorLabel.getMeasuredWidth(), 
								(view.getMeasuredHeight() - errorLabel.getMeasuredHeight()) / 2 + errorLabel.getMeasuredHeight());
					}
					view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
				}
			} else {
				if(view != null) {
					if(USE_COMPOSITE_ERRORS) {
						// The label is laid out as a 1x1 box at -1,-1, just outside the top-left
						// corner, so it does not show while there are no errors.
						errorLabel.layout(-1, -1, 0, 0);
					}
					view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
				}
			}
		}
	}
}
