/*
 * A list row view that shows an object's short description on a large single line, its long
 * description on a smaller line below, and an arrow image on the right. setData takes both texts
 * from the ClassModel of the object's class and falls back to toString when the short description
 * is missing or empty. onMeasure makes the arrow an ITEM_HEIGHT square, gives both text views the
 * remaining width less 4 pixels, and keeps the row at least ITEM_HEIGHT tall. onLayout places the
 * children from those measured sizes, so it depends on onMeasure having run first.
 */
package gardelix.android;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gardelix.android.utils.dip;
import gardelix.model.ClassModel;

public class TableItem extends ViewGroup {

	private TextView dataView;
	private TextView longDescription;
	private ImageView moreImage;
	private int ITEM_HEIGHT = 80;
	private int ITEM_SPACER = 20;
	
	private Object data;
	
	public TableItem(Context context) {
		super(context);
		
		dataView = new TextView(context);
		addView(dataView);
		dataView.setSingleLine();
		dataView.setEllipsize(TextUtils.TruncateAt.END);
		dataView.setTextSize(20);
		
		longDescription = new TextView(context);
		addView(longDescription);
		longDescription.setSingleLine();
		longDescription.setTextSize(14);
		longDescription.setEllipsize(TextUtils.TruncateAt.END);
		
		moreImage = new ImageView(context);
		moreImage.setImageBitmap(SharedResources.MORE_ARROW);
		addView(moreImage);
		
		// These replace the literal defaults from the field declarations, and every measure and
		// layout pass reads them.
		ITEM_HEIGHT = dip.it(80);
		ITEM_SPACER = dip.it(20);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		View.MeasureSpec.getSize(heightMeasureSpec);

		// The arrow is measured as an exact ITEM_HEIGHT square, and its width is then taken off
		// the text columns.
		moreImage.measure(MeasureSpec.makeMeasureSpec(ITEM_HEIGHT, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(ITEM_HEIGHT, MeasureSpec.EXACTLY));
		
		// Text width is the row width minus 4 minus the arrow width, for example 480 - 4 - 80 =
		// 396. The height spec is unspecified, so each single-line view reports its natural
		// height.
		dataView.measure(MeasureSpec.makeMeasureSpec(width - 4 - moreImage.getMeasuredWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		longDescription.measure(MeasureSpec.makeMeasureSpec(width - 4 - moreImage.getMeasuredWidth(), MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		// Row height is both text heights plus ITEM_SPACER, raised to ITEM_HEIGHT when smaller:
		// text heights 30 and 20 with a spacer of 20 give 70, which becomes 80 if ITEM_HEIGHT is
		// 80.
		int combinedHeight = dataView.getMeasuredHeight() + longDescription.getMeasuredHeight() + ITEM_SPACER;
		if(combinedHeight < ITEM_HEIGHT)
			combinedHeight = ITEM_HEIGHT;
		setMeasuredDimension(width, combinedHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		dataView.layout(dip.it(5), dip.it(5), dip.it(5) + dataView.getMeasuredWidth(), dip.it(5) + dataView.getMeasuredHeight());
		longDescription.layout(dip.it(5), ITEM_SPACER + dataView.getMeasuredHeight(), dip.it(5) + longDescription.getMeasuredWidth(),
									ITEM_SPACER + dataView.getMeasuredHeight() + longDescription.getMeasuredHeight());
		// The arrow sits right of the long description with a dip.it(7) gap and a top of 0, so it
		// is pinned to the top edge rather than centred vertically.
		moreImage.layout(longDescription.getMeasuredWidth() + dip.it(7), 0, longDescription.getMeasuredWidth() + dip.it(7) + moreImage.getMeasuredWidth(),
								moreImage.getMeasuredHeight());
	}

	public void setData(Object object) {
		this.data = object;
		
		// Texts come from the class model, so every object of one class shows the same
		// descriptions, unless the short one is empty and toString is used. A null object throws
		// here, because getClass is called on it.
		ClassModel cm = ClassModel.getClassModel(object.getClass());
		if(cm.getShortDescription() != null && cm.getShortDescription().length() > 0)
			dataView.setText(cm.getShortDescription());
		else
			dataView.setText(object.toString());
		
		if(cm.getLongDescription() != null && cm.getLongDescription().length() > 0)
			longDescription.setText(cm.getLongDescription());
		else
			longDescription.setText(""); 
	}
	
	public Object getData() {
		return data;
	}
}
