/*
 * Lays out an action bar above a TableListView and serves as its own gardelix Runtime. onMeasure
 * gives the bar the full width and the list whatever height the bar leaves, and onLayout stacks
 * them in that order. Dialogs use the Activity kept by the constructor, and get/setData pass
 * straight through to the list.
 */
package gardelix.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.List;

import gardelix.core.CallableResultListener;
import gardelix.core.Table;
import gardelix.model.FormModel;

public class AndroidTable <T> extends ViewGroup implements Table, gardelix.core.Runtime
{
    private static final String TAG = AndroidTable.class.getSimpleName();

    private ActionBar actionBar;
    private TableListView<T> tableListView;
    private Activity activityContext;

    public AndroidTable (Activity context)
    {
        super (context);

        activityContext = context;

        // The bar is added before the list, so it is child 0 and the list is child 1.
        actionBar = new ActionBar (context);
        actionBar.setHomeButtonIcon (R.drawable.home_button);
        actionBar.setLabel ("GardeLix Examples");

        addView (actionBar);

        tableListView = new TableListView<T> (context);
        addView (tableListView);
        
        tableListView.setFocusable (true);
        // Focusable in touch mode lets the list take focus from a touch, not only from key
        // navigation.
        tableListView.setFocusableInTouchMode (true);


		// Set on the table itself, not on the list, and it only logs.
		setOnFocusChangeListener (new View.OnFocusChangeListener () {

			public void onFocusChange (View v, boolean hasFocus) {

				Log.i (TAG, "Focus change : " + v + " : " + hasFocus);

			}
		});



    }
    
    public void setActionBarHomeListener (ActionBar.ActionBarHomeListener listener)
	{
    	if (actionBar != null)
    		actionBar.setActionBarHomeListener (listener);
	}

    /**
     * Sizes are read from the specs whatever their mode: w=480, h=800 and a 96-pixel bar give the
     * list 476 x 704.
     */
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {

		int w = MeasureSpec.getSize (widthMeasureSpec);
		int h = MeasureSpec.getSize (heightMeasureSpec);

		actionBar.measure
			(
				MeasureSpec.makeMeasureSpec (w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec (0, MeasureSpec.UNSPECIFIED)
			);

		tableListView.measure
			(
				MeasureSpec.makeMeasureSpec (w - 4, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec (h - actionBar.getMeasuredHeight(), MeasureSpec.EXACTLY)
			);


		setMeasuredDimension (w, h);

    }

 	/**
 	 * With a 96-pixel bar the bar spans y 0..96 and the list spans y 96..800, starting 2 pixels in
 	 * from the left.
 	 */
 	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b)
 	{
 		int yoffs = 0;

 		if (actionBar != null)
 		{
			actionBar.layout (0, yoffs, actionBar.getMeasuredWidth(), yoffs + actionBar.getMeasuredHeight());

			yoffs += actionBar.getMeasuredHeight();
 		}

		tableListView.layout (2, yoffs, tableListView.getMeasuredWidth(), yoffs + tableListView.getMeasuredHeight());
 	}

 	/**
 	 * The table is its own Runtime, so form code gets the dialog support below through this view.
 	 */
 	public gardelix.core.Runtime getRuntime()
 	{
 		return this;
 	}

	public boolean invokeMethod (FormModel parent, Method callableMethod, CallableResultListener resultListener)
	{
		return true;
	}

	public void configure (Class formClass)
	{

	}

	public void dialog (String message, String dismissLabel,
			CallableResultListener dismissListener)
	{
        RuntimeDialog.showRuntimeDialog (activityContext, message, dismissLabel, dismissListener);
	}

    public List<Object> getData()
    {
    	return tableListView.getData();
    }

	public void setData (List<Object> dataObject)
	{
		tableListView.setData (dataObject);
	}

}
