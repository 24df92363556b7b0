/*
 * A button that runs a reflected method against its form when clicked. Both setCallableMethod and
 * setFormModel must have been called, because onClick does nothing while either is null. It then
 * passes the activity, form model, method and itself to CallableEngine.invokeCallable. The button
 * is its own result listener, and callableExecuted logs only when the result is Boolean false. It
 * carries no value and reports no label and no error support.
 */
package gardelix.android.component;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import java.lang.reflect.Method;
import java.util.IllegalFormatConversionException;

import gardelix.android.CallableEngine;
import gardelix.core.CallableResultListener;
import gardelix.core.ErrorComponent;
import gardelix.core.PropertyComponent;
import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;

public class CallableComponent extends Button implements PropertyComponent, AndroidComponentLayoutInfo, OnClickListener, CallableResultListener {

	private static final String TAG = CallableComponent.class.getSimpleName();

	private Method callableMethod;

	private FormModel parent;

	/**
	 * Used for the resource lookup in setIcon and passed as the first argument to
	 * CallableEngine.invokeCallable.
	 */
	private Activity activityContext;
	
	public CallableComponent(Activity context) {
		super(context);
		this.activityContext = context;
		
		setOnClickListener(this);
	}

	public void setCallableMethod(Method method) {
		this.callableMethod = method;
	}
	
	public void setIcon(int iconId) {
		// Resources.getDrawable throws for an unknown id rather than returning null. A found icon
		// is drawn left of the text at its intrinsic size.
		Drawable icon = activityContext.getResources().getDrawable(iconId); 
		
		if(icon != null)
			setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}
	
	@Override
	public boolean fullWidthInLandscape() {
		return false;
	}

	@Override
	public boolean useLabel() {
		return false;
	}

	@Override
	public boolean supportErrors() {
		return false;
	}

	@Override
	public ErrorComponent getErrorComponent() {
		return null;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public void setValue(Object in) throws IllegalFormatConversionException {
	}

	@Override
	public void setComponentEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	@Override
	public boolean isComponentEnabled() {
		return isEnabled();
	}

	@Override
	public void addPropertyChangeListener(PropertyEventListener l) {
	}

	@Override
	public void removePropertyChangeListener(PropertyEventListener l) {
	}

	@Override
	public FormModel getFormModel() {
		return parent;
	}

	@Override
	public void setFormModel(FormModel parent) {
		this.parent = parent;
	}

	@Override
	public void setOrientation(boolean isPortrait) {
		
	}
	
	@Override
	public void onClick(View v) {
		if(parent != null && callableMethod != null) {
			// The component itself is passed as the listener, so the outcome arrives in
			// callableExecuted.
			CallableEngine.invokeCallable(activityContext, parent, callableMethod, this);
			CallableEngine.CALLABLE_RESULT result = CallableEngine.CALLABLE_RESULT.ERROR;
		}
	}

	@Override
	public void callableExecuted(Object result) {
		// Only a Boolean false is logged. Null, true and non-Boolean results are ignored.
		if(result != null && result instanceof Boolean) {
			boolean retVal = ((Boolean)result).booleanValue();
			if(!retVal) {
				Log.i(TAG, "Callable execution for component : " + this + " failed");
			}
		}
	}
}
