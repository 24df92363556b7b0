/*
 * Builds an input form from a method's parameter list by reflection and converts the entered text
 * back into argument values. The constructor walks the parameter types and labels each one from
 * its Parameter annotation or a generated fallback. It adds a check box for booleans or a text
 * field for strings, floating, integral and date types, and records each component in a map keyed
 * by parameter index. copyValuesFromForm must run before getValues, since it fills the shared
 * value array by parsing each mapped component according to its parameter type and flags fields
 * that fail. Measuring and layout place the form inside a scroll view that fills this view.
 */
package gardelix.android;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import gardelix.android.component.CheckBoxComponent;
import gardelix.android.component.EditTextComponent;
import gardelix.annotations.Parameter;
import gardelix.core.ErrorItem;
import gardelix.core.PropertyComponent;
import gardelix.utils.DateUtils;

public class CallableParametersView extends ViewGroup
{
	private static final String TAG = CallableParametersView.class.getSimpleName();
	
	/**
	 * The scroll view is the only direct child; the form body sits inside it so long parameter
	 * lists can scroll.
	 */
	private ScrollView	formBodyScroll;
	private FormBody	formBody;
	
	/**
	 * Maps a parameter index to the component that edits it; parameters with unsupported types get
	 * no entry and so are never read back.
	 */
	private HashMap<Integer, PropertyComponent> compMap = null;
	private Class[] paramTypes = null;
	private Annotation[][] paramAnnotations = null;
	/**
	 * One slot per method parameter, filled by copyValuesFromForm; slots without a component stay
	 * null.
	 */
	private Object[] paramValues = null;

	/**
	 * Type groups matched by name against each parameter: a match in the first group gets a float
	 * field, the second an integral field, the third a date field.
	 */
	Class[] numberPrimitives = { Double.class, Double.TYPE, Float.class, Float.TYPE };
	Class[] integralPrimitives = { Integer.class, Integer.TYPE, Long.class, Long.TYPE, Short.class, Short.TYPE };
	Class[] datePrimitives = { Timestamp.class, Date.class, Time.class };

	/**
	 * Set when at least one parameter got a component, so callers can tell whether the form has
	 * anything to show.
	 */
	private boolean hasFields = false;

	public CallableParametersView(Context context, Method callableMethod)
	{
		super(context);

		// Initialize the form part
		this.formBodyScroll = new ScrollView(context);

		addView(this.formBodyScroll);

		formBody = new FormBody(context);
		formBodyScroll.addView(formBody);

		this.compMap = new HashMap<Integer, PropertyComponent>();
		
		// Types and annotations are indexed in parallel by parameter position, and the value array
		// is sized to match.
		this.paramTypes       = callableMethod.getParameterTypes();
		this.paramAnnotations = callableMethod.getParameterAnnotations();
		this.paramValues      = new Object[ this.paramTypes.length ];

		// For each parameter now..
		int paramPassed = 0;
		for( int i = 0; i < paramTypes.length; i++ )
		{
			boolean addItem = false;
			
			String typeName = paramTypes[ i ].getCanonicalName();

			String paramLabel = getParamLabel(paramAnnotations, i);

			if( paramLabel == null )
			{
				// Fallback label when no Parameter annotation is present, e.g. the third parameter
				// of type int becomes "Field 2 (int)".
				paramLabel = "Field " + i +  " ("+ paramTypes[ i ].getSimpleName() + ")";
			}

			Log.i(TAG, "type: " + typeName + " label : " + paramLabel);

			// A primitive boolean's canonical name is "boolean" and the wrapper's is
			// "java.lang.Boolean", so either one takes a check box, which carries its own text
			// instead of a separate label.
			if( typeName.equals("boolean") || ( typeName.compareTo(Boolean.class.getName()) == 0  ) || ( typeName.compareTo(Boolean.TYPE.getName()) == 0  ) )
			{
				CheckBoxComponent boolBox = new CheckBoxComponent( context );
				boolBox.setText(paramLabel);
				formBody.addPropertyComponent( boolBox, null, null);
				addItem = true;
				compMap.put( new Integer(i), boolBox );
			}
			else if( typeName.compareTo(String.class.getName()) == 0 )
			{
				EditTextComponent field = new EditTextComponent( context );
				TextView label = new TextView( context );
				label.setText(paramLabel);
				formBody.addPropertyComponent( field, label, null );
				addItem = true;
				compMap.put(new Integer(i), field );
			}
			else {
				// check out number primitives
				for( Class c : numberPrimitives ) {
					if( typeName.compareTo(c.getName()) == 0 )
					{
						EditTextComponent field = new EditTextComponent( context );
						TextView label = new TextView( context );
						label.setText(paramLabel);
						formBody.addPropertyComponent( field, label, null );
						addItem = true;
						compMap.put(new Integer(i), field );
						field.setEditTextVariant(EditTextComponent.EditTextVariant.TYPE_FLOAT_NUMBER);
						field.getEditor().setHint("Need to provide value there");
						break;
					}
				}

				// Only reached when no floating type matched, so each parameter gets at most one
				// component.
				if( ! addItem ) {
					// check out int primitives
					for( Class c : integralPrimitives ) {
						if( typeName.compareTo(c.getName()) == 0 )
						{
							EditTextComponent field = new EditTextComponent( context );
							TextView label = new TextView( context );
							label.setText(paramLabel);
							formBody.addPropertyComponent( field, label, null );
							addItem = true;
							compMap.put(new Integer(i), field );
							field.setEditTextVariant(EditTextComponent.EditTextVariant.TYPE_INTEGRAL_NUMBER);
							field.getEditor().setHint("Need to provide value there");
							break;
						}
					}
				}

				if( ! addItem ) {
					for( Class c : datePrimitives ) {
						if( typeName.compareTo(c.getName()) == 0 )
						{
							EditTextComponent field = new EditTextComponent( context );
							TextView label = new TextView( context );
							label.setText(paramLabel);
							formBody.addPropertyComponent( field, label, null );
							addItem = true;
							compMap.put(new Integer(i), field );
							// Date, Time and Timestamp all share the date variant; unlike the
							// numeric fields no hint is set.
							field.setEditTextVariant(EditTextComponent.EditTextVariant.TYPE_DATE);
							break;
						}
					}
				}

			}
			
			// Counts parameters that received a component; storing null for the others matches the
			// array's default value.
			if( addItem ) {
				paramPassed++;
			} else {
				this.paramValues[ i ] = null;
			}

		}

		if( paramPassed > 0 ) {
			hasFields = true;
		}
	}

	public boolean hasFields() {
		return hasFields;
	}
	
	/**
	 * Returns the value of the first Parameter annotation on the given parameter, or null when it
	 * has none, which makes the constructor fall back to a generated label.
	 */
	private String getParamLabel(Annotation[][] paramAnnotations, int param) {
		String label = null;
		for( int j = 0; j < paramAnnotations[param].length; j++) {
			Annotation a = paramAnnotations[param][j] ;

			if( a.annotationType().equals( Parameter.class ) ) {
				label = ((Parameter)paramAnnotations[param][j]).value();
				break;
			}
		}
		return label;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The form body is measured against the full space offered; if it reports a smaller height
		// this view shrinks to it, e.g. 800 offered and a 500 pixel body gives a 500 pixel view,
		// and the scroll view is then measured to that final size.
		int desiredW = MeasureSpec.getSize(widthMeasureSpec);
		int desiredH = MeasureSpec.getSize(heightMeasureSpec);
		
		this.formBody.setPortrait( desiredW > desiredH );
		this.formBody.measure(
				MeasureSpec.makeMeasureSpec( desiredW, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec( desiredH, MeasureSpec.EXACTLY));

		if( this.formBody.getMeasuredHeight() < desiredH ) {
			desiredH = this.formBody.getMeasuredHeight();
		}

		this.formBodyScroll.measure(
				MeasureSpec.makeMeasureSpec( desiredW, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec( desiredH, MeasureSpec.EXACTLY));

		setMeasuredDimension(desiredW, desiredH );
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// The body keeps its measured size at the scroll view's origin while the scroll view fills
		// this view, so a body taller than the view scrolls.
		this.formBody.layout(0, 0, this.formBody.getMeasuredWidth(), this.formBody.getMeasuredHeight());
		this.formBodyScroll.layout(0, 0, r - l, b - t);
	}




	/**
	 * Parses every mapped component into paramValues according to its parameter's type and returns
	 * the index of a parameter that failed, or -1 when all converted. HashMap iteration does not
	 * follow parameter order, so when several fail the index returned depends on that order; every
	 * failing field still gets its error marked.
	 */
	public int copyValuesFromForm()
	{
		int convFailedIdx = -1;
		
		Iterator<Integer> iter = compMap.keySet().iterator();
		while( iter.hasNext() )
		{
			Integer idx = iter.next();
			PropertyComponent pc = compMap.get(idx);
			
			clearEditField( pc );

			
			String typeName = paramTypes[ idx.intValue() ].getCanonicalName();

			if( typeName.equals("boolean") || ( typeName.compareTo(Boolean.class.getName()) == 0  ) || ( typeName.compareTo( Boolean.TYPE.getName() ) == 0 ) )
			{
				try {	
					Log.i(TAG, "Converting boolean : " + pc.getValue() + " of type : " + pc.getValue().getClass());
					paramValues[ idx.intValue() ] = pc.getValue();									
				} catch( NumberFormatException ex) {
					convFailedIdx = idx.intValue();
					Log.i(TAG, "Failed Integer conversion for val : " + pc.getValue());
					markConversionFailedForField(pc, ex);				
				}
			}
			else if( ( typeName.compareTo( Integer.TYPE.getName() ) == 0  ) || ( typeName.compareTo( Integer.class.getName() ) == 0 ) )
			{
				try {	
					// Text fields yield strings, so numeric types are parsed; text such as "12a"
					// or an empty field throws NumberFormatException, which records the index and
					// marks the field.
					paramValues[ idx.intValue() ] = Integer.parseInt((String)pc.getValue());									
				} catch( NumberFormatException ex) {
					convFailedIdx = idx.intValue() ;
					Log.i(TAG, "Failed Integer conversion for val : " + pc.getValue());
					markConversionFailedForField(pc, ex);				
				}
			}
			else if( ( typeName.compareTo( Short.TYPE.getName() ) == 0  ) || ( typeName.compareTo( Short.class.getName() ) == 0 ) )
			{
				try {	
					paramValues[ idx.intValue() ] = Short.parseShort((String)pc.getValue());									
				} catch( NumberFormatException ex) {
					convFailedIdx = idx.intValue() ;
					Log.i(TAG, "Failed Short conversion for val : " + pc.getValue());
					markConversionFailedForField(pc, ex);				
				}
			}
			else if( ( typeName.compareTo( Long.TYPE.getName() ) == 0  ) || ( typeName.compareTo( Long.class.getName() ) == 0 ) )
			{
				try {	
					paramValues[ idx.intValue() ] = Long.parseLong((String)pc.getValue());									
				} catch( NumberFormatException ex) {
					convFailedIdx = idx.intValue() ;
					Log.i(TAG, "Failed Long conversion for val : " + pc.getValue());
					markConversionFailedForField(pc, ex);				
				}
			}
			else if( ( typeName.compareTo( Double.TYPE.getName() ) == 0  ) || ( typeName.compareTo( Double.class.getName() ) == 0 ) )
			{
				try {	
					paramValues[ idx.intValue() ] = Double.parseDouble((String)pc.getValue());									
				} catch( NumberFormatException ex) {
					convFailedIdx = idx.intValue() ;
					Log.i(TAG, "Failed Double conversion for val : " + pc.getValue());
					markConversionFailedForField(pc, ex);				
				}
			}
			else if( ( typeName.compareTo( Float.TYPE.getName() ) == 0  ) || ( typeName.compareTo( Float.class.getName() ) == 0 ) )
			{
				try {	
					paramValues[ idx.intValue() ] = Float.parseFloat((String)pc.getValue());									
				} catch( NumberFormatException ex) {
					convFailedIdx = idx.intValue() ;
					Log.i(TAG, "Failed Float conversion for val : " + pc.getValue());
					markConversionFailedForField(pc, ex);				
				}
			}
			else if( typeName.compareTo(Date.class.getName()) == 0  )
			{	
				// The date parser signals failure by returning null rather than throwing, so the
				// result is checked and a plain exception is built to carry the message.
				paramValues[ idx.intValue() ] = DateUtils.parseDate( (String) pc.getValue() );
				
				if( paramValues[ idx.intValue() ] == null ) {
					convFailedIdx = idx.intValue();
					markConversionFailedForField(pc, new Exception( (String)pc.getValue() + " can't be parsed"));				
				}
			}
			else if( typeName.compareTo(Time.class.getName()) == 0  )
			{
				try {	
					// Time and Timestamp use the static string parse inherited from
					// java.util.Date, which yields milliseconds; any exception it throws marks the
					// field.
					paramValues[ idx.intValue() ] = new Time( Time.parse((String)pc.getValue()) );									
				} catch( Exception ex ) {
					convFailedIdx = idx.intValue() ;
					Log.i(TAG, "Failed Time conversion for val : " + pc.getValue());
					markConversionFailedForField(pc, ex);				
				}
			}
			else if( typeName.compareTo(Timestamp.class.getName()) == 0  )
			{
				try {	
					paramValues[ idx.intValue() ] = new Timestamp( Timestamp.parse((String)pc.getValue()) );									
				} catch( Exception ex) {
					convFailedIdx = idx.intValue() ;
					Log.i(TAG, "Failed Timestamp conversion for val : " + pc.getValue());
					markConversionFailedForField(pc, ex);				
				}
			}
			else
			{
				// String parameters land here and take the component's value unchanged.
				paramValues[ idx.intValue() ] = pc.getValue();
			}
			
		}
		
		return convFailedIdx;
	}
	
	private void clearEditField( PropertyComponent field )
	{
	}
	
	/**
	 * Only text fields get an error: a number format failure reads as a missing value when the
	 * editor is empty and as a bad format otherwise, and any other cause is shown through its
	 * string form; check boxes are left unmarked.
	 */
	private void markConversionFailedForField( PropertyComponent field, Exception cause ) 
	{
		if( field instanceof EditTextComponent )
		{
			if( cause instanceof NumberFormatException )
			{
				if( ((EditTextComponent)field ).getEditor().getText() == null || ((EditTextComponent)field ).getEditor().getText().length() == 0 ) {
					((EditTextComponent)field).setError( new ErrorItem( "Value needs to be provided") );
				} else {
					((EditTextComponent)field).setError( new ErrorItem( "Number format invalid") );
				}
			} else {
				((EditTextComponent)field).setError( new ErrorItem( "Error : " + cause ) );
			}
			
		}
		
	}

	/**
	 * Returns the array itself, holding whatever the last copyValuesFromForm stored.
	 */
	public Object[] getValues() {
		return paramValues;
	}
	
	
	
}
