/*
 * Builds a data-entry screen for an object described by classModel. configureForm turns each model
 * key into a PropertyComponent row, with optional label and error views, inside a scrolling
 * FormBody, and turns extra callable keys into MenuItemInfo entries for an options menu. An
 * optional ActionBar sits at the top and an optional test button at the bottom, and onMeasure and
 * onLayout give the scroll area whatever height remains between them. The form acts as the bar's
 * menu listener and opens the activity's options menu. Callable methods run through
 * CallableEngine, which either returns a result at once or reports that it created a dialog.
 */
package gardelix.android;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import gardelix.android.component.AndroidComponentLayoutInfo;
import gardelix.android.component.IgnoreComponent;
import gardelix.android.component.LabelComponent;
import gardelix.android.component.factory.AndroidPropertyComponentFactoryCenter;
import gardelix.android.component.factory.ResourceResolver;
import gardelix.android.utils.dip;
import gardelix.annotations.Callable;
import gardelix.core.CallableResultListener;
import gardelix.core.ErrorComponent;
import gardelix.core.OperationListener;
import gardelix.core.PropertyComponent;
import gardelix.model.FormModel;
import gardelix.utils.FormatUtils;

public class AndroidForm extends FormBase implements
		ActionBar.ActionBarMenuListener {

	private static final String TAG = AndroidForm.class.getSimpleName();

	private Activity activityContext;
	private ActionBar actionBar;
	private ScrollView formBodyScroll;
	private FormBody formBody;
	private boolean useControlBar;
	private boolean showUnknownProperties;
	/**
	 * Stays null until configureForm finds extra callable keys outside control-bar mode.
	 * getMenuItems returns it unchanged, so callers may receive null.
	 */
	private ArrayList<MenuItemInfo> menuItems = null;
	private int PADDING_BOTTOM;
	private int PADDING_TOP;
	private Button okButton;

	public AndroidForm(Activity activityContext) {
		this(activityContext, false);
		// These run after the chained constructor returns, so a form built with the two-argument
		// constructor keeps both paddings at 0.
		PADDING_BOTTOM = dip.it(2f);
		PADDING_TOP = dip.it(2f);
	}

	public AndroidForm(Activity activityContext, boolean createOKButton) {
		super(activityContext);
		this.activityContext = activityContext;

		useControlBar = false;

		formBodyScroll = new ScrollView(activityContext);
		formBody = new FormBody(activityContext);
		formBodyScroll.addView(formBody);
		addView(formBodyScroll);

		// The button only calls doOKButton, which copies the form values into the data object and
		// logs the result.
		if (createOKButton) {
			okButton = new Button(activityContext);
			okButton.setText("Test button");
			okButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					doOKButton();
				}

			});

			addView(okButton);
		}
	}

	public Activity getActivityContext() {
		return activityContext;
	}

	/**
	 * After the base call, the model's short description becomes both the bar label and the
	 * activity title. With no model, neither changes.
	 */
	public void setDataObject(Object dataObject,
			OperationListener operationListener) {
		super.setDataObject(dataObject, operationListener);
		if (actionBar != null && classModel != null) {
			actionBar.setLabel(classModel.getShortDescription());
		}
		if (classModel != null) {
			activityContext.setTitle(classModel.getShortDescription());
		}
	}

	/**
	 * Works before or after setDataObject: setDataObject labels a bar that already exists, and
	 * this method labels a new bar if a model is already present. The platform bar is hidden when
	 * found, leaving only this custom bar.
	 */
	public void createActionBar(ActionBar.ActionBarHomeListener homeListener) {
		actionBar = new ActionBar(activityContext);
		actionBar.setHomeButtonIcon(R.drawable.home_button);
		actionBar.setActionBarHomeListener(homeListener);
		actionBar.setActionBarMenuListener(this);
		// An @OnOpen that waits for a dialog shows the form after setDataObject has returned.
		if (classModel != null) {
			actionBar.setLabel(classModel.getShortDescription());
		}

		if (actionBar.hasNativeActionBar()) {
			actionBar.hideNativeBar();
		}
		addView(actionBar);
		requestLayout();
	}

	public boolean invokeMethod(FormModel parent, Method callableMethod,
			CallableResultListener resultListener) {
		CallableEngine.CALLABLE_RESULT retVal = CallableEngine.invokeCallable(activityContext,
				parent, callableMethod, resultListener);
		// A DIALOG_CREATED result skips the listener here, because the listener has already been
		// handed to invokeCallable. Any other result, failures included, is passed to the listener
		// immediately.
		if (retVal != CallableEngine.CALLABLE_RESULT.DIALOG_CREATED && resultListener != null) {
			resultListener.callableExecuted(retVal);
		}
		// true means the call either succeeded or is now waiting on a dialog.
		return (retVal == CallableEngine.CALLABLE_RESULT.OK)
				|| (retVal == CallableEngine.CALLABLE_RESULT.DIALOG_CREATED);
	}

	public void dialog(String message, String dismissLabel,
			CallableResultListener dismissListener) {
		RuntimeDialog.showRuntimeDialog(activityContext, message, dismissLabel,
				dismissListener);
	}

	protected void doOKButton() {
		updateObjectFromForm();
		Log.i(TAG, "Got object state : " + getDataObject());
	}

	@Override
	public void configureForm() {
		// Rebuilds from scratch, so calling it again replaces every row. currentRow counts only
		// keys that produced a component and is passed to the protected setUp methods, which
		// subclasses may override.
		formBody.removeAll();
		int currentRow = 0;
		PropertyComponent component;
		String[] keys = classModel.keys();
		AndroidPropertyComponentFactoryCenter.getRegistry(activityContext);
		for (String key : keys) {

			TextView label = null;
			TextView error = null;
			component = setUpEntryField(key, currentRow);

			// A null component means the property is ignored, or is unknown while
			// showUnknownProperties is off; no row is added for it.
			if (component != null) {
				if (component.supportErrors()) {
					ErrorComponent ec = component.getErrorComponent();
					if (ec == null) {
						// An error view is created here only when the component reports errors and
						// has no ErrorComponent of its own.
						error = setUpError(key, currentRow);
					}
				}

				/*
				 * Here consult optional component layout information hints
				 */
				if (component instanceof AndroidComponentLayoutInfo) {
					AndroidComponentLayoutInfo acli = (AndroidComponentLayoutInfo)component;
					if(acli.useLabel()) {
						label = setUpLabel(key, currentRow);
					}
				} else {
					// Components without layout hints always get both a label and an error view,
					// replacing any error view created above.
					label = setUpLabel(key, currentRow);
					error = setUpError(key, currentRow);
				}

				formBody.addPropertyComponent(component, label, error);

				currentRow++;
			} else {
				Log.i(TAG, "Special kind of entry field : " + key);
			}
		}

		Callable callableAnnotation;
		Method callableMethod;

		String[] extraCallableKeys = classModel.extraCallableKeys();
		// The list is created only when extra callables exist outside control-bar mode; in
		// control-bar mode callables are only logged.
		if (extraCallableKeys.length > 0 && !useControlBar) {
			menuItems = new ArrayList<MenuItemInfo>();
		}
		MenuItemInfo info;
		for (String key : extraCallableKeys) {
			callableAnnotation = classModel.getCallable(key);
			callableMethod = classModel.getCallableMethod(key);
			if (callableAnnotation != null && callableMethod != null) {
				if (useControlBar) {
					Log.i(TAG, "Add button into control bar : " + callableMethod);
				} else {
					String label;
					// An explicit annotation label takes precedence; otherwise
					// FormatUtils.formatName derives a label from the key.
					if (callableAnnotation.label().length() > 0) {
						label = callableAnnotation.label();
					} else {
						label = FormatUtils.formatName(key);
					}
					info = new MenuItemInfo(label, callableMethod);

					Object res = ResourceResolver.getResource(classModel, key);
					// Only an Integer resource becomes an icon id; for null or any other type
					// setIconId is not called.
					if (res != null && res instanceof Integer) {
						info.setIconId((Integer) res);
					} else {
						Log.i(TAG, "Got unknown resource type : " + res);
					}

					menuItems.add(info);
				}
			} else {
				Log.i(TAG, "Strange, Callable not found for : " + key);
			}
		}
	}

	public List<MenuItemInfo> getMenuItems() {
		return menuItems;
	}

	protected TextView setUpLabel(String key, int currentRow) {
		TextView keyLabel = new TextView(activityContext);
		keyLabel.setBackgroundColor(Color.TRANSPARENT);
		keyLabel.setText(classModel.getLabel(key));
		// The tag is the key followed by "Label", so a key named age gives the tag ageLabel.
		keyLabel.setTag(key + "Label");
		return keyLabel;
	}

	/**
	 * Returns null when the property should get no row: either the registry returned an
	 * IgnoreComponent, or it returned nothing while unknown properties are hidden. With
	 * showUnknownProperties on, an unknown property shows an "n/a" LabelComponent instead.
	 */
	protected PropertyComponent setUpEntryField(String key, int currentRow) {
		PropertyComponent component = AndroidPropertyComponentFactoryCenter
				.getRegistry(activityContext).getComponent(key,
						classModel.getClassType(), formModel);
		if (component == null) {
			if (isShowUnknownProperties()) {
				LabelComponent niLabel = new LabelComponent(activityContext);
				niLabel.setText("n/a");
				component = niLabel;
			}
		} else {
			/*
			 * Check whether we need the real component
			 */
			if (component instanceof IgnoreComponent) {
				component = null;
			}
		}
		return component;
	}

	protected TextView setUpError(String key, int currentRow) {
		return new TextView(activityContext);
	}

	public void setPortrait(boolean portrait) {
		if (formBody != null) {
			formBody.setPortrait(portrait);
		}
	}

	/**
	 * The bar and the button are measured first so their heights can be subtracted, and the scroll
	 * view gets exactly what remains. Example: 800 high, a bar of 66, both paddings 3 and no
	 * button give 800 - 69 - 3 = 728.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int topControlSpace = 0;
		int bottomControlSpace = 0;

		if (actionBar != null) {
			actionBar.measure(MeasureSpec.makeMeasureSpec(widthSpecSize,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			topControlSpace = actionBar.getMeasuredHeight() + PADDING_TOP;
		}

		if (okButton != null) {
			// The button gets half the width minus 10 pixels; onLayout places it at x = 5.
			okButton.measure(MeasureSpec.makeMeasureSpec(widthSpecSize / 2 - 10,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					0, MeasureSpec.UNSPECIFIED));
			bottomControlSpace = okButton.getMeasuredHeight() + PADDING_BOTTOM;
		}

		// The body is measured at full width with unbounded height before the scroll view that
		// contains it is measured.
		formBody.measure(MeasureSpec.makeMeasureSpec(widthSpecSize,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));

		formBodyScroll.measure(MeasureSpec.makeMeasureSpec(widthSpecSize,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSpecSize - topControlSpace - PADDING_BOTTOM
						- bottomControlSpace,
				MeasureSpec.EXACTLY));
		// Always reports the full offered size, whatever the children need.
		setMeasuredDimension(widthSpecSize, heightSpecSize);

	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int yloc = 0;
		int botSpace = 0;
		// The bar is placed only while it is a child of this form. The content then starts 2
		// pixels below it, a fixed gap that does not use PADDING_TOP.
		if (actionBar != null && equals(actionBar.getParent())) {
			actionBar.layout(0, 0, actionBar.getMeasuredWidth(), 0
					+ actionBar.getMeasuredHeight());
			yloc += actionBar.getMeasuredHeight() + 2;
		}
		if (okButton != null) {
			// Coordinates are local, so bottom - top is this view's height; the button sits 2
			// pixels above the bottom edge at x = 5.
			okButton.layout(5, bottom - okButton.getMeasuredHeight() - 2 - top,
					5 + okButton.getMeasuredWidth(), bottom - 2 - top);
			botSpace = okButton.getMeasuredHeight() + 4;
		}
		// The scroll area ends above the space reserved for the button (its height plus 4) and
		// PADDING_BOTTOM.
		formBodyScroll.layout(0, yloc, right - left, bottom - top - botSpace
				- PADDING_BOTTOM);
	}

	public void setUseControlBar(boolean useControlBar) {
		this.useControlBar = useControlBar;
	}

	public boolean isControlBarUsed() {
		return useControlBar;
	}

	public void setShowUnknownProperties(boolean showUnknownProperties) {
		this.showUnknownProperties = showUnknownProperties;
	}

	public boolean isShowUnknownProperties() {
		return showUnknownProperties;
	}

	/**
	 * Replaces the activity's whole content view with a SourceViewer for the given path;
	 * setBackInfo receives the activity and this form. Any exception is only logged.
	 */
	public void showSource(String sourcePath) {
		try {
			SourceViewer source = new SourceViewer(activityContext);
			source.setLabel("Source for : " + sourcePath);
			source.setSourceFile(sourcePath);
			source.setBackInfo(activityContext, this);
			activityContext.setContentView(source);
		} catch (Exception ex) {
			Log.i(TAG, "Error while showing help: " + ex);
		}
	}

	/**
	 * Called by the ActionBar's menu button, because createActionBar registers this form as the
	 * bar's menu listener.
	 */
	public void menuActionInvoked() {
		activityContext.openOptionsMenu();
	}

	/**
	 * Ends the hosting activity.
	 */
	public void finishNow() {
		activityContext.finish();
	}

}
