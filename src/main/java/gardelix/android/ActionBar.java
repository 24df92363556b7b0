/*
 * Draws a custom title bar as a ViewGroup: a background image across the full width, a home button
 * at the left edge followed by a text label, a menu button at the right edge, and one image button
 * for each added MenuItem, packed leftwards from the menu button. Clicks go to three optional
 * listeners, and item clicks are mapped back to their MenuItem through itemButtonMap. On
 * construction it also looks up the activity's platform action bar by reflection, so a caller can
 * hide it with hideNativeBar. onMeasure settles one common height for all buttons, and onLayout
 * places children from those measured sizes, so layout depends on a measure pass having run first.
 */
package gardelix.android;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import gardelix.android.utils.dip;

public class ActionBar extends ViewGroup {

	public interface ActionBarListener {
		public boolean actionInvoked(MenuItem item);
	}

	public interface ActionBarHomeListener {
		public void homeActionInvoked();
	}

	public interface ActionBarMenuListener {
		public void menuActionInvoked();
	}

	private static final String TAG = ActionBar.class.getSimpleName();

	/**
	 * Static, so every ActionBar shares it. The constructor overwrites the initial value with 44
	 * scaled by display density, and setForceMinHeight may overwrite it again. onMeasure reads it
	 * only in forced-height mode.
	 */
	private static int BAR_HEIGHT = 44 + 27;
	/**
	 * Horizontal gap in raw pixels between the home button and the label; unlike BAR_HEIGHT it is
	 * not scaled by density.
	 */
	private static int LABEL_OFFS = 10;

	/**
	 * Holds whatever getActionBar returned through reflection, or null when the activity has no
	 * such public method or the call failed. It is typed as Object and only reached through
	 * reflection.
	 */
	private Object nativeBar;
	private Activity activityContext;

	private ImageView bgImageView;
	private ImageButton homeButton;
	private ImageButton menuButton;
	private TextView labelView;
	/**
	 * itemList keeps insertion order for measuring and layout. itemButtonMap links each item to
	 * the button built for it in addItem, and fireAction searches it backwards to find which item
	 * a clicked button belongs to.
	 */
	private ArrayList<MenuItem> itemList;
	private HashMap<MenuItem, ImageButton> itemButtonMap;
	/**
	 * -1 means no background resource has been chosen; addItem and setActionItemBg test for this
	 * value.
	 */
	private int actionItemBgRes = -1;
	private float scale;
	private boolean forceMinHeight;
	private ActionBarListener listener;
	private ActionBarHomeListener homeListener;
	private ActionBarMenuListener menuListener;

	public ActionBar(Activity context) {
		super(context);
		activityContext = context;
		nativeBar = getNativeActionBar();
		if (nativeBar != null) {
			Log.i(TAG, "Got native bar : " + nativeBar);
		} else {
			Log.i(TAG, "No native bar");
		}

		scale = context.getResources().getDisplayMetrics().density;
		// Example: density 1.5 gives (int)(66 + 0.5) = 66 pixels, because adding 0.5 before
		// truncating rounds to the nearest pixel. Since the field is static, creating another bar
		// resets any height set through setForceMinHeight.
		BAR_HEIGHT = (int) (44 * scale + 0.5f);

		bgImageView = new ImageView(context);
		// The background is added first, so the buttons and label added after it draw over it.
		addView(bgImageView);
		bgImageView.setBackgroundResource(R.drawable.ab_background);

		itemList = new ArrayList<MenuItem>();
		itemButtonMap = new HashMap<MenuItem, ImageButton>();

		homeButton = new ImageButton(context);
		addView(homeButton);
		homeButton.setPadding(0, 0, 0, 0);
		homeButton.setBackgroundColor(Color.TRANSPARENT);
		homeButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				homeButtonAction();
			}
		});

		labelView = new TextView(context);
		addView(labelView);
		labelView.setTextColor(Color.WHITE);
		labelView.setTextSize(20);

		menuButton = new ImageButton(context);
		addView(menuButton);
		menuButton.setImageResource(R.drawable.menu_button);
		menuButton.setPadding(0, 0, 0, 0);
		menuButton.setBackgroundColor(Color.TRANSPARENT);
		menuButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				menuButtonAction();
			}
		});
	}

	public boolean hasNativeActionBar() {
		return nativeBar != null;
	}

	/**
	 * Looks up a public no-argument getActionBar on the activity's runtime class, including
	 * inherited methods, and invokes it. Every reflective failure is logged at info level and
	 * becomes a null return, so the constructor does not throw from here.
	 */
	private Object getNativeActionBar() {
		Class[] methSignature = new Class[0];
		try {
			Method getActionBarMethod = activityContext.getClass().getMethod(
					"getActionBar", methSignature);
			Log.i(TAG, "Got actionBarMethod : " + getActionBarMethod);
			Object[] methArgs = new Object[0];
			Object result = getActionBarMethod.invoke(activityContext, methArgs);
			Log.i(TAG, "Got result : " + result);
			return result;
		} catch (SecurityException ex) {
			Log.i(TAG, "Problem getting method infromation " + ex);
		} catch (NoSuchMethodException ex) {
			Log.i(TAG, "No getActionMethod found : " + ex);
		} catch (IllegalArgumentException ex) {
			Log.i(TAG, "getter method can't be executed : " + ex);
		} catch (IllegalAccessException ex) {
			Log.i(TAG, "Problem executing method : " + ex);
		} catch (InvocationTargetException ex) {
			Log.i(TAG, "Wrong class for method : " + ex);
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Does nothing without a native bar. Otherwise it calls the bar's public no-argument hide
	 * method by reflection and prints the stack trace of any reflective failure instead of
	 * rethrowing it.
	 */
	public void hideNativeBar() {
		if (nativeBar != null) {
			Class[] methSignature = new Class[0];
			try {
				Method getHideMethod = nativeBar.getClass().getMethod("hide",
						methSignature);
				if (getHideMethod != null) {
					getHideMethod.invoke(nativeBar, (Object[]) null);
				}
			} catch (SecurityException ex) {
				ex.printStackTrace();
			} catch (NoSuchMethodException ex) {
				ex.printStackTrace();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			} catch (InvocationTargetException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void setHomeButtonIcon(int iconRes) {
		homeButton.setImageResource(iconRes);
	}

	/**
	 * Applies the resource to every existing item button and stores it for buttons that addItem
	 * creates later. Passing -1 sets resource 0 on existing buttons, which clears their
	 * background, while buttons added later keep the transparent colour that addItem gives them.
	 */
	public void setActionItemBg(int iconRes) {
		actionItemBgRes = iconRes;
		for (MenuItem mi : itemList) {
			ImageButton ib = itemButtonMap.get(mi);
			ib.setBackgroundResource(actionItemBgRes != -1 ? actionItemBgRes : 0);
		}
	}

	/**
	 * Also sets the activity title, so the label and the window title show the same text.
	 */
	public void setLabel(String text) {
		labelView.setText(text);
		if (activityContext != null) {
			activityContext.setTitle(text);
		}
	}

	/**
	 * For an ActionBarMenuItem, an icon resource id other than -1 takes precedence over its
	 * drawable; any other MenuItem uses only getIcon. The button is not placed until the next
	 * measure and layout pass, and the method returns true in every case.
	 */
	public boolean addItem(MenuItem item) {
		itemList.add(item);
		ImageButton ib = new ImageButton(activityContext);
		ib.setBackgroundColor(Color.TRANSPARENT);
		ib.setPadding(0, 0, 0, 0);
		if (item instanceof ActionBarMenuItem) {
			ActionBarMenuItem abmi = (ActionBarMenuItem) item;
			if (abmi.getIconRes() != -1) {
				ib.setImageResource(abmi.getIconRes());
			} else if (abmi.getIcon() != null) {
				ib.setImageDrawable(abmi.getIcon());
			}
		} else {
			if (item.getIcon() != null) {
				ib.setImageDrawable(item.getIcon());
			}
		}
		if (actionItemBgRes != -1) {
			ib.setBackgroundResource(actionItemBgRes);
		}
		addView(ib);
		itemButtonMap.put(item, ib);
		ib.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				if (view instanceof ImageButton) {
					fireAction((ImageButton) view);
				}
			}
		});
		return true;
	}

	/**
	 * Returns null for an item that was never passed to addItem.
	 */
	public ImageButton getComponentForInfo(MenuItem info) {
		return itemButtonMap.get(info);
	}

	/**
	 * The new height applies only when forcing with a positive optHeight, scaled by density:
	 * optHeight 40 at density 2 gives 80 pixels. With forceHeight false the stored height is kept,
	 * but onMeasure ignores it.
	 */
	public void setForceMinHeight(boolean forceHeight, int optHeight) {
		forceMinHeight = forceHeight;
		if (forceHeight && optHeight > 0) {
			BAR_HEIGHT = (int) (optHeight * scale + 0.5f);
		}
		requestLayout();
	}

	public void setActionBarListener(ActionBarListener listener) {
		this.listener = listener;
	}

	public void setActionBarHomeListener(ActionBarHomeListener listener) {
		this.homeListener = listener;
	}

	public void setActionBarMenuListener(ActionBarMenuListener listener) {
		this.menuListener = listener;
	}

	private void homeButtonAction() {
		if (homeListener != null) {
			homeListener.homeActionInvoked();
		}
	}

	private void menuButtonAction() {
		if (menuListener != null) {
			menuListener.menuActionInvoked();
		}
	}

	/**
	 * Compares the clicked button by identity against every map entry and notifies the listener
	 * for each match; the boolean returned by actionInvoked is ignored. Nothing happens when no
	 * listener is set.
	 */
	private void fireAction(ImageButton ib) {
		if (listener != null) {
			for (MenuItem key : itemButtonMap.keySet()) {
				if (itemButtonMap.get(key) == ib) {
					listener.actionInvoked(key);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the size of the width spec is used, so the bar takes the full offered width in
		// either mode.
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int height = 0;

		// Forced mode takes BAR_HEIGHT. Otherwise a first pass finds the tallest button. Then every
		// button is measured at that height.
		if (forceMinHeight) {
			height = BAR_HEIGHT;
		} else {

			for (MenuItem mi : itemList) {
				ImageButton ib = itemButtonMap.get(mi);
				ib.measure(MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0,
								MeasureSpec.UNSPECIFIED));
				if (height < ib.getMeasuredHeight()) {
					height = ib.getMeasuredHeight();
				}
			}

			homeButton.measure(MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.UNSPECIFIED));
			if (height < homeButton.getMeasuredHeight()) {
				height = homeButton.getMeasuredHeight();
			}

			menuButton.measure(MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.UNSPECIFIED));
			if (height < menuButton.getMeasuredHeight()) {
				height = menuButton.getMeasuredHeight();
			}
		}

		// Second pass: each button is forced to a square of the chosen height, so its measured
		// width equals the bar height. onLayout depends on these widths.
		for (MenuItem mi : itemList) {
			ImageButton ib = itemButtonMap.get(mi);
			ib.measure(MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		homeButton.measure(MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		menuButton.measure(MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

		bgImageView.measure(MeasureSpec.makeMeasureSpec(widthSpecSize,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY));

		// The label is measured at its natural size, not limited by the bar height, and onLayout
		// centres it vertically.
		labelView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED));

		setMeasuredDimension(widthSpecSize, height);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Coordinates are relative to this view, which is why sizes come from r - l and b - t
		// rather than from r and b directly.
		bgImageView.layout(0, 0, bgImageView.getMeasuredWidth(),
				bgImageView.getMeasuredHeight());
		homeButton.layout(0, 0, homeButton.getMeasuredWidth(),
				homeButton.getMeasuredHeight());
		// The label starts LABEL_OFFS pixels right of the home button and is centred vertically: a
		// bar 66 high and a label 27 high give a top of (66 - 27) / 2 = 19 and a bottom of 46.
		labelView.layout(homeButton.getMeasuredWidth() + LABEL_OFFS, (b - t
				- labelView.getMeasuredHeight())
				/ 2, homeButton.getMeasuredWidth() + LABEL_OFFS
				+ labelView.getMeasuredWidth(), (b - t - labelView.getMeasuredHeight())
				/ 2 + labelView.getMeasuredHeight());
		if (menuButton != null) {
			// The menu button is right-aligned with a margin of dip.it(3f) and centred vertically.
			menuButton.layout(r - l - menuButton.getMeasuredWidth() - dip.it(3f), (b
					- t - menuButton.getMeasuredHeight())
					/ 2, r - l - dip.it(3f), (b - t - menuButton.getMeasuredHeight())
					/ 2 + menuButton.getMeasuredHeight());
		}
		// boffs is the right edge for the next item button. Items are placed right to left in
		// insertion order, so the first item added sits next to the menu button. Example: with a
		// bar 480 wide and a menu button 66 wide, the first item's right edge is 414 minus the
		// dip.it(3f) margin.
		int boffs = r - l - menuButton.getMeasuredWidth() - dip.it(3f);
		for (MenuItem mi : itemList) {
			ImageButton ib = itemButtonMap.get(mi);
			ib.layout(boffs - ib.getMeasuredWidth(), (b - t - ib.getMeasuredHeight())
					/ 2, boffs, (b - t - ib.getMeasuredHeight()) / 2
					+ ib.getMeasuredHeight());
			// Moves the edge left past this button plus the same margin used at the right end.
			boffs -= ib.getMeasuredWidth() + dip.it(3f);
		}
	}

}
