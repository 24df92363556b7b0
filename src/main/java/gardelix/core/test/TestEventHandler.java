package gardelix.core.test;

import android.util.Log;

import gardelix.core.PropertyComponent;
import gardelix.events.PropertyChangeEvent;
import gardelix.events.PropertyEventListener;

/**
 * Just a test event handler that can be attached to a property
 * This event handler fires the events (prints to log) and also makes a change to the object
 * under its control (if the value of object name property equals to "prd" then it changes
 * the value of the number property to something else)
 * This event handler can be attached to any property it is just useful for testing of the
 * entire scenario
 */
public class TestEventHandler extends PropertyEventListener {

  private static final String TAG = TestEventHandler.class.getSimpleName();
  
  /*
   * (non-Javadoc)
   * 
   * @see gardelix.events.PropertyEventListener#propertyChanged(gardelix.events.PropertyChangeEvent)
   */
  @Override
  public void propertyChanged(PropertyChangeEvent e) {
    Log.i(TAG, "Event fired: " + e);
    
    // Events from any other source are only logged.
    if (e.getSource() instanceof PropertyComponent) {
      PropertyComponent pc = (PropertyComponent)e.getSource();
      
      if (pc.getFormModel() != null) {
        // Copies the form into the object before the name is read, so the check sees the text just
        // entered.
        pc.getFormModel().updateObjectFromForm();
      } else {
        Log.i(TAG, "Form model null");
        // Without a form model there is nothing to update, so stop here.
        return;
      }
      
      if (pc.getFormModel().getObjectModel() != null) {
        Object obj = pc.getFormModel().getObjectModel().getObject();
        
        if (obj instanceof TestObject) {
          TestObject to = (TestObject)obj;
          
          // Exact, case-sensitive match: "prd" triggers the change, "PRD" does not.
          if (to.getName().equals("prd")) {
            to.setNumber(11150);
            // Shows 11150 in the number field; TestObject limits number to 2..80, so this value
            // lies outside that range.
            pc.getFormModel().updateFormFromObject();
          }
        } else {
          Log.i(TAG, "Bad type of data object : " + obj.getClass());
        }
      } else {
        Log.i(TAG, "Object model null");
      }
    } else {
      Log.i(TAG, "Bad type of component : " + e.getSource().getClass());
    }
  }

}
