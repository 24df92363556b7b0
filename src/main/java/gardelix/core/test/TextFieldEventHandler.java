/*
 * Change listener for a text field. It copies the form into its TestObject, writes the entered
 * text into the object's label field and copies that back to the form, logging the event source,
 * the form model and the bound class along the way.
 */
package gardelix.core.test;

import android.util.Log;

import gardelix.core.PropertyComponent;
import gardelix.events.PropertyChangeEvent;
import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;
import gardelix.model.ObjectModel;

public class TextFieldEventHandler extends PropertyEventListener {
  private static final String TAG = TextFieldEventHandler.class.getSimpleName();
  

  @Override
  public void propertyChanged(PropertyChangeEvent e) {
    Log.i(TAG, "Event fired: " + e + " source : " + e.getSource().getClass());
    
    if (e.getSource() instanceof PropertyComponent) {
      PropertyComponent pc = (PropertyComponent)e.getSource();
      FormModel fm = pc.getFormModel();
      Log.i(TAG, "Form model : " + fm);
      fm.updateObjectFromForm();
      ObjectModel om = fm.getObjectModel();
      Log.i(TAG, "Class of class model : " + om.getClassModel().getClassType());
      Object obj = fm.getObjectModel().getObject();
      
      // Any other object type is only logged; e.g. entering "abc" sets the label to "First UI
      // element : abc".
      if (obj instanceof TestObject) {
        fm.updateObjectFromForm();
        ((TestObject)obj).setLabelField("First UI element : " + ((TestObject)obj).getTextFieldWithEventHandler());
        fm.updateFormFromObject();
      } else {
        Log.i(TAG, "Wrong type of obj : " + obj.getClass());
      }
    } else {
      Log.i(TAG, "Event source not PropertyComponent : " + e.getSource().getClass());
    }
  }

}
