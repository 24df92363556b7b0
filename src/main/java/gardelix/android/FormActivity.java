/*
 * Shows an editable form for an object looked up in ObjectCache by the hash passed in the starting
 * intent, and returns the edited object the same way. On back, the form is finished, the object is
 * written back from the form and re-cached, and its new hash plus the edited property name become
 * the result. onActivityResult handles that result from a nested child form by giving the returned
 * object to the named component. The options menu is rebuilt from the form's menu items, each
 * invoking a method through CallableEngine.
 */
package gardelix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.List;

import gardelix.android.component.ObjectProxyComponent;
import gardelix.core.CallableResultListener;
import gardelix.core.OperationListener;
import gardelix.core.PropertyComponent;
import gardelix.model.impl.ObjectCache;

public class FormActivity extends Activity implements ActionBar.ActionBarHomeListener {

	private static final String TAG = FormActivity.class.getSimpleName();

	/**
	 * -1 means no hash was passed; it is also the default used when reading the extra.
	 */
	private int objectHash = -1;
	/**
	 * Name of the parent property this form edits; it is handed back unchanged in the result so
	 * the parent knows which component to update.
	 */
	private String editPropertyName;
	private AndroidForm form;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent callingIntent = getIntent();
		if( callingIntent != null ) {
			this.objectHash = callingIntent.getIntExtra(Constants.OBJECT_HASH_INTENT_ID, -1);
			// A missing hash or an object no longer in the cache closes the activity, since there
			// is nothing to edit.
			if( objectHash != -1 ) {
				// get the object here
				Object objToEdit = ObjectCache.get().getObject( objectHash );

				if( objToEdit != null ) {
					Log.i(TAG, "About to edit object :" + objToEdit + " for hash :" + objectHash );
					doShowForm( objToEdit );
				} else {
					Log.i(TAG, "Object to edit not found : " + objectHash );
					finish();
				}

				editPropertyName = callingIntent.getStringExtra(Constants.EDIT_OBJECT_PROPERTY_NAME_ID);

			} else {
				Log.i(TAG, "No object to edit" );
				finish();
			}

		} else {
			// Without an intent the activity stays open with no form.
			Log.i(TAG, "Calling intent was null" );
		}

	}

	protected void onActivityResult (int requestCode, int resultCode, Intent data) 
	{
		Log.i(TAG, "onActivityResult and resultCode = " + resultCode + " requestCode : " + requestCode);
		super.onActivityResult(requestCode, resultCode, data);
		
		// EDIT_CHILD_REQUEST is the request code used for nested forms
		if( resultCode == Activity.RESULT_OK && requestCode == ObjectProxyComponent.EDIT_CHILD_REQUEST ) {
			// lets grab the associated object from this new hash 
			if( data != null ) {
				// get the object for the hash
				int childHash = data.getIntExtra( Constants.OBJECT_HASH_INTENT_ID, -1);

				// -1 means the child sent no hash back.
				if( childHash != -1 ) {
					// get the object here
					Object objToEdit = ObjectCache.get().getObject( childHash );

					if( objToEdit != null ) {
						String propName = data.getStringExtra(Constants.EDIT_OBJECT_PROPERTY_NAME_ID);
						if( propName != null ) {
							Log.i(TAG, "Property name : " + propName );
							
							// The component is found by the property name the child echoed back,
							// given the new object, and then refreshed from it.
							if( form != null && form.getFormModel() != null ) {
								PropertyComponent pc = form.getFormModel().getComponent(propName);
								pc.setValue( objToEdit );
								form.getFormModel().updateComponentFromObject( pc );
								Log.i(TAG, "Success updating property from child : " + objToEdit );
							} else {
								Log.i(TAG, "Form model not set" );
							}
						} else {
							Log.i(TAG, "No property name");
						}
					} else {
						Log.i(TAG, "Child Object to edit not found : " + childHash );
					}

				} else {
					Log.i(TAG, "No child object found" );
				}
			} else {
				Log.i(TAG, "Data intent was null");
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;

		// Only a non-repeated back press is handled here; the form decides through the listener
		// whether it may close.
		if ((keyCode == KeyEvent.KEYCODE_BACK) 
				&& (event.getRepeatCount() == 0)) {

			// update the object from the form, then close with the result
			OperationListener operationListener = new OperationListener() {
				public void onSuccess(Object data) {
					if( form != null && form.getFormModel() != null ) {
						form.getFormModel().updateObjectFromForm();
						Object dataObject = form.getDataObject();
						if( dataObject != null ) {
							// The edited object is re-cached and its hash returned, since the
							// parent looks it up by that hash in its own onActivityResult.
							int hash = ObjectCache.get().putObjectToMap( dataObject );
							Log.i(TAG, "Putting in data of edited object : " + hash + " name : " + editPropertyName + dataObject );
							Intent dataIntent = new Intent();
							dataIntent.putExtra( Constants.OBJECT_HASH_INTENT_ID, hash );
							dataIntent.putExtra( Constants.EDIT_OBJECT_PROPERTY_NAME_ID, editPropertyName );
							setResult(RESULT_OK, dataIntent );
						}
					} else {
						Log.i(TAG, "Form model not set");
					}

					finish();
				}

				public void onFailure(Object reason) {
					Toast.makeText(FormActivity.this, "Form can't be closed", Toast.LENGTH_LONG).show();
				}
			};
			if( form != null ) {
				form.finish( operationListener );
			}

			// The press is consumed even when no form exists, so the activity then stays open.
			handled = true;
		}


		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * Builds the form and hands it the object; the content view and action bar are set only once
	 * the form reports success, while failure or any exception closes the activity.
	 */
	private void doShowForm( Object dataObject)
	{
		try {
			// Keep the soft keyboard hidden
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// The no-title feature must be requested before a content view is set, which here
			// happens later in the success callback; it is only requested below API level 11.
			if (Build.VERSION.SDK_INT < 11) {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

			form = new AndroidForm(this);


			OperationListener operationListener = new OperationListener() {
				public void onSuccess(Object data) {
					// Square screens count as portrait, since only landscape is excluded.
					boolean portrait = (getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE);
					form.setPortrait(portrait);
					
					setContentView(form);
					form.createActionBar(FormActivity.this);

				}

				public void onFailure(Object reason) {
					Toast.makeText(FormActivity.this, "Form can't be shown", Toast.LENGTH_LONG).show();
					finish();
				}
			};

			form.setDataObject(dataObject, operationListener);

		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, "Shit just happened " + ex + "  doShowForm", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int orientation  = newConfig.orientation;
		// Landscape switches the form to landscape layout; every other orientation is treated as
		// portrait.
		if( orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			Log.i(TAG, "Setting landscape for orientation : " + orientation);
			form.setPortrait( false );
		} else {
			Log.i(TAG, "Setting portrait for orientation : " + orientation);
			form.setPortrait( true );
		}
	}

	public int getScreenOrientation() {
		Display display = getWindowManager().getDefaultDisplay();
		int orientation = Configuration.ORIENTATION_UNDEFINED;
		// Derived from the display size rather than the configuration: 480x800 gives portrait,
		// 800x480 landscape, and equal sides square.
		if ( display.getWidth() == display.getHeight() ) {
			orientation = Configuration.ORIENTATION_SQUARE;

		} else { 
			if(display.getWidth() < display.getHeight() )
				orientation = Configuration.ORIENTATION_PORTRAIT;
			else 
				orientation = Configuration.ORIENTATION_LANDSCAPE;
		}
		return orientation;
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// Cleared each time so items are not duplicated when the menu is prepared again.
		menu.clear();

		List<MenuItemInfo> menuItems = form.getMenuItems();
		
		if( menuItems != null ) {
			for( final MenuItemInfo item : menuItems ) {

				MenuItem mi = menu.add( item.getLabel() );
				// -1 marks an item without an icon.
				if( item.getIconId() != -1 ) {
					mi.setIcon( item.getIconId() );		
				}
				
				final Method method = item.getMethod();
				mi.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener()
				{        
					public boolean onMenuItemClick(MenuItem item) 
					{
						final MenuItem fi = item;
						// A false Boolean result is only logged and other results are ignored; the
						// click is reported as handled either way.
						CallableEngine.invokeCallable(FormActivity.this, form.getFormModel(), method, new CallableResultListener()
						{

							@Override
							public void callableExecuted(Object result) {
								if( result != null && result instanceof Boolean)
								{
									boolean retVal = ( (Boolean)result ).booleanValue();
									if( ! retVal ) 
									{
										Log.i(TAG, "Callable execution in menu : " + fi + " failed" );
									}

								}
							}

						});
						CallableEngine.CALLABLE_RESULT result = CallableEngine.CALLABLE_RESULT.ERROR;
						return true;
					}
				});
			}

			return true;
		} else {

			return true;
		}

	}

	@Override
	public void homeActionInvoked() {
		// CLEAR_TOP closes the activities above an existing MainActivity, and the extra asks it to
		// skip its splash.
		Intent homeIntent = new Intent( this, MainActivity.class );
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		homeIntent.putExtra(MainActivity.NO_SPLASH_FLAG, true);
		startActivity(homeIntent);
		
	};


}
