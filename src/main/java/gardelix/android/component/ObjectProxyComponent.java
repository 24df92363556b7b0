/*
 * Stands in for a nested object with a single row: a title on the left and an Open button flush
 * right. Pressing the button stores dataObject in the shared ObjectCache and launches FormActivity
 * to edit it under the returned handle and this component's key. setValue and getValue only swap
 * the held reference; enable state lives on the button, and listeners and orientation are ignored.
 */
package gardelix.android.component;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.IllegalFormatConversionException;

import gardelix.android.Constants;
import gardelix.android.FormActivity;
import gardelix.android.layoututils.AutoViewGroup;
import gardelix.core.ErrorComponent;
import gardelix.core.PropertyComponent;
import gardelix.events.PropertyEventListener;
import gardelix.model.ClassModel;
import gardelix.model.FormModel;
import gardelix.model.impl.ObjectCache;

/**
 * Displays a button that when pressed will display a form to edit this object.
 * There are no GUI elements other than the button and the text describing the value of the
 * component to the user.
 */
public class ObjectProxyComponent extends AutoViewGroup implements PropertyComponent, AndroidComponentLayoutInfo
{
	private static final String TAG = ObjectProxyComponent.class.getSimpleName();
	
	private static final float PADDING_TOP = 5;
	private static final float PADDING_BOTTOM = 5;

	private TextView label;
	private Button openPanelButton;
	private FormModel formModel;
	
	private String key;

	private Object dataObject;

	private Activity activityContext;
	
	public ObjectProxyComponent(Activity activityContext) 
	{
		super( activityContext );
		this.activityContext = activityContext;
		
		label.setText( "Data not set" );
		openPanelButton.setText( "Open" );
		openPanelButton.setOnClickListener( new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				doOpenPanel();
			}
		} );
	}

	public void setKey(String key) 
	{
		this.key = key;
	}
	
	/**
	 * Reads the title for key, so setKey must run first; a null model shows "Model not set"
	 * instead.
	 */
	public void setParentClassModel( ClassModel classModel )
	{
		if ( classModel == null )
			label.setText( "Model not set" );
		else
			label.setText( classModel.getLabel( key ) );
	}

	protected void doOpenPanel()
	{
		Log.i( TAG, "doOpenPanel with object : " + dataObject );
		
		// The cache returns -1 when it cannot take the object; then no activity starts and only a
		// log line is written.
		int hash = ObjectCache.get().putObjectToMap( dataObject );
		if ( hash != -1 )
		{
			// Any exception from building or starting the intent is caught and only logged.
			try
			{
				Intent editIntent = new Intent( activityContext, FormActivity.class );
				editIntent.setAction( Intent.ACTION_EDIT );
				// The child form receives the cache handle and the property name as extras.
				editIntent.putExtra( Constants.OBJECT_HASH_INTENT_ID, hash );
				editIntent.putExtra( Constants.EDIT_OBJECT_PROPERTY_NAME_ID, key );

				activityContext.startActivityForResult( editIntent, EDIT_CHILD_REQUEST );
			}
			catch ( Exception ex )
			{
				Log.i( TAG, "Error starting form editor : " + ex );
			}
		}
		else
		{
			Log.i( TAG, "Can't put object to map : " + hash );
		}
	}

	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  
	{
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
		
		label.measure(
				MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ),
				MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );
		openPanelButton.measure(
				MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ),
				MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );
		
		int heightSpecSize;
		
		// Height is the taller of label and button plus both paddings: a 48 px button and a 20 px
		// label give 48 + 10 = 58.
		if ( label.getMeasuredHeight() > openPanelButton.getMeasuredHeight() )
			heightSpecSize = label.getMeasuredHeight();
		else
			heightSpecSize = openPanelButton.getMeasuredHeight();
		
		// The compound assignment casts the float sum back to int.
		heightSpecSize += (PADDING_TOP + PADDING_BOTTOM);
		
		setMeasuredDimension( widthSpecSize, heightSpecSize );
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		int yoffs = (int) PADDING_TOP;
		// The label is centred on the button's height, not the row's: a 48 px button and a 20 px
		// label put its top at 5 + 14 = 19, and a taller label rises into the top padding.
		label.layout( 0, yoffs + ( ( openPanelButton.getMeasuredHeight() - label.getMeasuredHeight() ) / 2 ), label.getMeasuredWidth(), yoffs + ( ( openPanelButton.getMeasuredHeight() - label.getMeasuredHeight() ) / 2 ) + label.getMeasuredHeight() );
		// The button sits flush against the right edge, r - l in the view's own coordinates.
		openPanelButton.layout( r - l - openPanelButton.getMeasuredWidth(), yoffs, r - l, yoffs + openPanelButton.getMeasuredHeight() );
	}
	
	@Override
	public boolean useLabel() 
	{
		return false;
	}

	@Override
	public boolean fullWidthInLandscape()
	{
		return true;
	}

	@Override
	public Object getValue() 
	{
		// Returns the reference last given to setValue.
		return dataObject;
	}

	@Override
	public void setValue(Object in) throws IllegalFormatConversionException 
	{
		dataObject = in;
	}

	@Override
	public void setComponentEnabled(boolean enabled) 
	{
		// Only the button is disabled, so the title stays readable while the object cannot be
		// opened.
		openPanelButton.setEnabled( enabled );
	}

	@Override
	public boolean isComponentEnabled() 
	{
		return openPanelButton.isEnabled();
	}

	@Override
	public void addPropertyChangeListener(PropertyEventListener listener) 
	{
	}

	@Override
	public void removePropertyChangeListener(PropertyEventListener listener) 
	{
	}

	@Override
	public FormModel getFormModel() 
	{
		return formModel;
	}

	@Override
	public void setFormModel(FormModel parent) 
	{
		formModel = parent;
	}

	@Override
	public boolean supportErrors()
	{
		return false;
	}

	@Override
	public ErrorComponent getErrorComponent() 
	{
		return null;
	}

	/**
	 * Request code passed to startActivityForResult; a result handler must compare against this
	 * value to recognise the child edit.
	 */
	public static final int EDIT_CHILD_REQUEST = 1010;

	@Override
	public void setOrientation(boolean portrait)
	{
	}
}
