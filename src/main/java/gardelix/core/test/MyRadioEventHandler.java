/*
 * Listener that, on a property change, copies the form into its object and, if that object is a
 * RadioExample, writes the selected enum into its label and refreshes the form.
 */
package gardelix.core.test;

import android.util.Log;

import gardelix.core.PropertyComponent;
import gardelix.events.PropertyChangeEvent;
import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;
import gardelix.model.ObjectModel;

public class MyRadioEventHandler extends PropertyEventListener {
	private static final String TAG = MyRadioEventHandler.class.getSimpleName();
	
	@Override
	public void propertyChanged(PropertyChangeEvent e) {
		Log.i(TAG, "Event fired: " + e + " source : " + e.getSource().getClass());
		
		// The source must be a PropertyComponent, as the cast fails otherwise.
		PropertyComponent pc = (PropertyComponent) e.getSource();
		
		FormModel fm = pc.getFormModel();
		Log.i(TAG, "Form model : " + fm);
		
		// The form is copied into the object first so getRadioEnum returns the value just
		// selected, not the previous one.
		fm.updateObjectFromForm();
		ObjectModel om = fm.getObjectModel();
		Log.i(TAG, "Class of class model : " + om.getClassModel().getClassType());
		Object obj = om.getObject();
		if (obj instanceof RadioExample) {
			Log.i(TAG, "RadioExample : " + ((RadioExample) obj).getRadioEnum());
			((RadioExample) obj).setLabel("Selection was : " + ((RadioExample) obj).getRadioEnum());
			fm.updateFormFromObject();
		} else {
			Log.i(TAG, "Wrong type of obj : " + obj.getClass());
		}
	}
}
