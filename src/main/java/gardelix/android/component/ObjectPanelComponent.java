/*
 * Shows a nested object as a collapsible section of a form: a header row with an expand/collapse
 * button and a title, above a FormBody with one row per property. setValue hands the object to the
 * FormBase machinery and refreshes the title, and configureForm fills the body by asking the
 * component registry for a component per key. The expanded flag decides in onMeasure and onLayout
 * whether the body adds height and gets positioned. Runtime calls, dialogs and finishing go to the
 * parent form's runtime, a runtime dialog and the hosting Activity.
 */
package gardelix.android.component;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.IllegalFormatConversionException;

import gardelix.android.FormBase;
import gardelix.android.FormBody;
import gardelix.android.R;
import gardelix.android.RuntimeDialog;
import gardelix.android.component.factory.AndroidPropertyComponentFactoryCenter;
import gardelix.annotations.Property;
import gardelix.core.CallableResultListener;
import gardelix.core.ErrorComponent;
import gardelix.core.Form;
import gardelix.core.PropertyComponent;
import gardelix.events.PropertyEventListener;
import gardelix.model.ClassModel;
import gardelix.model.FormModel;

public class ObjectPanelComponent extends FormBase implements PropertyComponent, AndroidComponentLayoutInfo
{
	private static final String TAG = ObjectPanelComponent.class.getSimpleName();
	
	private int HEADER_HEIGHT = 110;
	/**
	 * MIN_HEADER_GAP is scaled once in the constructor; BODY_GAP and VERT_GAP are recomputed on
	 * every onMeasure from the offered size.
	 */
	private int MIN_HEADER_GAP = 10;
	private int BODY_GAP = 2;
	private int VERT_GAP = 5;

	private TextView label;
	private ImageButton expandButton;
	private FormBody formBody;
	
	private boolean enabled;
	private String key;

	private float scale;

	private boolean expanded;

	private ClassModel parentClassModel;

	private Object dataObject;

	private Activity activityContext;

	private Form parentForm;

	/**
	 * Number of rows the last configureForm added; shown in the title only while collapsed.
	 */
	private int rows;

	private boolean showUnknownProperties;
	
	public ObjectPanelComponent(Activity activityContext) 
	{
		super( activityContext );
		this.activityContext = activityContext;
		scale = activityContext.getResources().getDisplayMetrics().density;
		
		HEADER_HEIGHT = (int) ( (HEADER_HEIGHT * scale) + 0.5f );
		// Rounds dp to the nearest pixel: at density 2.0, MIN_HEADER_GAP becomes (int)(10 * 2.0 +
		// 0.5) = 20.
		MIN_HEADER_GAP = (int) ( (MIN_HEADER_GAP * scale) + 0.5f );
		expandButton = new ImageButton( activityContext );
		addView( expandButton );
		expandButton.setImageResource( R.drawable.expand_list_icon_down );
		expanded = true;
		expandButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				doExpandCollapse();
			}
		} );
		expandButton.setPadding(0, 0, 0, 0);
		expandButton.setBackgroundColor( Color.TRANSPARENT );
		
		label = new TextView( activityContext );
		addView( label );
		label.setText( "Label inited" );
		
		formBody = new FormBody( activityContext );
		addView( formBody );
	}

	@Override
	public Activity getActivityContext()
	{
		return activityContext;
	}
	
	public void doExpandCollapse()
	{
		// The icon follows the state before the toggle: collapsing shows the up icon, expanding
		// the down one.
		if ( expanded )
			expandButton.setImageResource( R.drawable.expand_list_icon_up );
		else
			expandButton.setImageResource( R.drawable.expand_list_icon_down );

		expanded = ! expanded;
		// The title depends on expanded, so it is rebuilt after the flip; requestLayout then lets
		// onMeasure drop or restore the body height.
		setLabelText();
		
		requestLayout();
	}

	public void setKey(String key) 
	{
		this.key = key;
	}
	
	public void setParentClassModel( ClassModel classModel )
	{
		this.parentClassModel = classModel;
	}
	
	/**
	 * Configures the form appropriately based on the current properties of the object that
	 * this panel holds.
	 */
	@Override
	public void configureForm()
	{
		formBody.removeAll();
		int currentRow = 0;
		// Build a form on the fly (dynamically) without a manually built layout.
		for ( String key : classModel.keys() )
		{
			TextView label = null;
			TextView error = null;
			
			PropertyComponent component = setUpEntryField( key, currentRow );
			
			if ( component != null )
			{
				if ( component.supportErrors() )
				{
					ErrorComponent ec = component.getErrorComponent();
					// An error view is made only when the component supports errors but supplies
					// no ErrorComponent of its own.
					if ( ec == null )
					{
						error = setUpError( key, currentRow );
					}
				}
				
				if ( component instanceof AndroidComponentLayoutInfo )
				{
					AndroidComponentLayoutInfo acli = (AndroidComponentLayoutInfo) component;
					if ( acli.useLabel() )
					{
						label = setUpLabel( key, currentRow );
					}
				}
				else
				{
					// Components without layout info get both a key label and an error view,
					// whatever supportErrors says.
					label = setUpLabel( key, currentRow );
					error = setUpError( key, currentRow );
				}
				
				formBody.addPropertyComponent( component, label, error );
				
				currentRow++;
			}
			else
			{
				// Keys with no component (ignored, or unknown and hidden) get no row and do not
				// advance currentRow.
				Log.i( TAG, "Special kind of entry field : " + key );
			}
		}
		
		rows = currentRow;
	}

	protected TextView setUpLabel( String key, int currentRow ) 
	{
		TextView keyLabel = new TextView( activityContext );
		keyLabel.setText( classModel.getLabel( key ) );
		// For example, key "street" gets the tag "streetLabel".
		keyLabel.setTag( key + "Label" );
		
		return keyLabel;
	}
	
	protected PropertyComponent setUpEntryField( final String key, int currentRow ) 
	{
		PropertyComponent selected;
		// Lookup uses the property key, the class type of this panel's model and its form model.
		PropertyComponent component = AndroidPropertyComponentFactoryCenter.getRegistry( activityContext ).getComponent( key, classModel.getClassType(), formModel);

		if ( component != null )
		{
			// An IgnoreComponent result means the property gets no row, so null is returned.
			if ( component instanceof IgnoreComponent )
				selected = null;
			else
				selected = component;
		}
		else
		{
			// With no registered component, an "n/a" placeholder appears only when unknown
			// properties are to be shown; otherwise the key is skipped.
			if ( isShowUnknownProperties() )
			{
				LabelComponent niLabel = new LabelComponent( activityContext ); 
				niLabel.setText( "n/a" );
				selected =  niLabel;
			}
			else
				selected = null;
		}
		
		return selected;
	}
	
	protected TextView setUpError( String key, int currentRow )
	{
		TextView errorLabel = new TextView( activityContext );
		
		return errorLabel;
	}


	
	@Override
	public boolean invokeMethod(FormModel parent, Method callableMethod, CallableResultListener resultListener) 
	{
		// With no parent form or no runtime, nothing is invoked and false is returned.
		if ( parentForm != null && parentForm.getRuntime() != null )
			return parentForm.getRuntime().invokeMethod( parent, callableMethod, resultListener );
		else
			return false;
	}

	@Override
	public void dialog(String message, String dismissLabel, CallableResultListener dismissListener) 
	{
		RuntimeDialog.showRuntimeDialog( activityContext, message, dismissLabel, dismissListener );
	}
	
	@Override 
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSpecSize = MeasureSpec.getSize( widthMeasureSpec );
		int heightSpecSize = MeasureSpec.getSize( heightMeasureSpec );
		

		// At density 2.0, a height spec of 800 px gives BODY_GAP (int)(15 * 2.0 + 0.5) = 30, and a
		// height of 400 or less gives 6.
		if ( heightSpecSize > 400 )
			BODY_GAP = (int) ( (15 * scale) + 0.5f );
		else
			BODY_GAP = (int) ( (3 * scale) + 0.5f );

		if ( widthSpecSize > 600 )
			VERT_GAP = (int) ( (10 * scale) + 0.5f );
		else
			VERT_GAP = (int) ( (4 * scale) + 0.5f );
		
		expandButton.measure(
				MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ),
				MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );
		
		int minHeight = expandButton.getMeasuredHeight();
		// Header height is the larger of button height plus BODY_GAP and label height: a 48 px
		// button, BODY_GAP 6 and a 20 px label give 54.
		int contractedHeight = minHeight + BODY_GAP;
		
		if ( label != null )
		{
			label.measure(
					MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ),
					MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );
			
			if ( contractedHeight < label.getMeasuredHeight() )
				contractedHeight = label.getMeasuredHeight();
		}
		
		if ( formBody != null )
			formBody.measure(
					MeasureSpec.makeMeasureSpec( widthSpecSize, MeasureSpec.EXACTLY ),
					MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );

		int totalHeight;
		
		if ( label != null && formBody != null )
		{
			// Collapsed, the body adds nothing to the height; the width is always the offered
			// width.
			if ( expanded )
				totalHeight = contractedHeight + formBody.getMeasuredHeight();
			else
				totalHeight = contractedHeight;
		}
		else if ( heightSpecSize < minHeight )
			totalHeight = minHeight;
		else
			totalHeight = heightSpecSize;
		
		setMeasuredDimension( widthSpecSize, totalHeight );
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		int yoffs = BODY_GAP / 2;
		
		expandButton.layout( 0, yoffs, expandButton.getMeasuredWidth(), yoffs + expandButton.getMeasuredHeight() );
		
		if ( label != null )
		{
			// Centres the label on the button; the division is done on ints before widening, so a
			// 48 px button and a 21 px label give 13, not 13.5, and a taller label gets a negative
			// offset.
			float loffs = ( expandButton.getMeasuredHeight() - label.getMeasuredHeight() ) / 2;
			label.layout( expandButton.getMeasuredWidth() + VERT_GAP, 
					(int) ( yoffs + loffs ), 
					expandButton.getMeasuredWidth() + VERT_GAP + label.getMeasuredWidth(), 
					(int) ( yoffs + loffs + label.getMeasuredHeight() ) ); 
			
			if ( expandButton.getMeasuredHeight() > label.getMeasuredHeight() )
				yoffs = yoffs + expandButton.getMeasuredHeight() + MIN_HEADER_GAP / 2;
			else
				yoffs = yoffs + label.getMeasuredHeight() + MIN_HEADER_GAP / 2;
		}
		else
			yoffs = yoffs + expandButton.getMeasuredHeight() + MIN_HEADER_GAP / 2;
		yoffs += BODY_GAP / 2; 
		
		if ( formBody != null && expanded )
		{
			formBody.layout( 0, yoffs, formBody.getMeasuredWidth(), yoffs + formBody.getMeasuredHeight() );
			yoffs += formBody.getMeasuredHeight() + BODY_GAP / 2;
		}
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
		// updateObjectFromForm runs before dataObject is returned, so each read has that side
		// effect.
		formModel.updateObjectFromForm();
		return dataObject;
	}

	@Override
	public void setValue(Object in) throws IllegalFormatConversionException 
	{
		dataObject = in;
		if ( in != null )
		{
			// Passes null as the second argument, then refreshes the title, which reads
			// classModel.
			super.setDataObject( in, null );
			setLabelText();
		}
		else
		{
			label.setText( "Data not set : " + key );
		}
	}

	public void setLabelText() 
	{
		String labelText = classModel.getLabel();
		// A @Property label on this key in the parent model overrides the class's own label; this
		// needs both key and parent model to be set.
		if ( parentClassModel != null && key != null )
		{
			Property propertyAnno = (Property) parentClassModel.getAnnotation( key, Property.class );
			if ( propertyAnno != null )
				labelText = propertyAnno.label();
		}
		// For example, "Address" with 3 rows becomes "Address (3 items)" while collapsed.
		if ( ! expanded && rows > 0 )
			labelText += " (" + rows + " items)";
		
		label.setText( labelText );
	}

	@Override
	public void setComponentEnabled(boolean enabled) 
	{
		// Only records the flag; no child view is enabled or disabled here.
		this.enabled = enabled;
	}

	@Override
	public boolean isComponentEnabled() 
	{
		return enabled;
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
	public boolean supportErrors() 
	{
		return false;
	}
	
	@Override
	public ErrorComponent getErrorComponent() 
	{
		return null;
	}

	public boolean isShowUnknownProperties() 
	{
		return showUnknownProperties;
	}

	@Override
	public void setOrientation(boolean portrait)
	{
		formBody.setPortrait( portrait );
	}

	@Override
	public void finishNow() 
	{
		activityContext.finish();
	}
}
