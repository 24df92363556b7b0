/*
 * Form with one enum property shown as an embedded radio group, plus a label that reports the
 * choice. The change listener gets the form model from the event's component, copies the form into
 * the object, rewrites the label from the selected item and copies it back so the label refreshes.
 * The object starts with the second item selected and the label reading "No selection". On open an
 * intro dialog appears, and a menu action shows the source.
 */
package gardelix.core.test;

import android.util.Log;

import gardelix.android.AndroidForm;
import gardelix.android.component.factory.LabelFactory;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.EventHandler;
import gardelix.annotations.Factory;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Property;
import gardelix.annotations.Resource;
import gardelix.core.PropertyComponent;
import gardelix.events.PropertyChangeEvent;
import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;
import gardelix.model.ObjectModel;

/**
 * Simple form with only one enum property, embedded as a radio group.
 * Shows the attachment of a change listener to any property
 */
@EntityOptions(longDescription = "Enum with selection change listener")
public class RadioExample {

  /**
   * Log tag, also used by the nested listener when the bound object has an unexpected type.
   */
  private static final String TAG = RadioExample.class.getSimpleName();
  
  @Property(embed = true, label = "Radio group", order = 1)
  @EventHandler(MyRadioEventHandler.class)
  private RadioItemsEnum radioEnum = RadioItemsEnum.ITEM_TWO;
  
  @Factory(LabelFactory.class)
  private String label = "No selection";
  
  /**
   * @param radioEnum the radioEnum to set
   */
  public void setRadioEnum(RadioItemsEnum radioEnum) {
    this.radioEnum = radioEnum;
  }

  /**
   * @return the radioEnum
   */
  public RadioItemsEnum getRadioEnum() {
    return radioEnum;
  }

  /**
   * @param label the label to set
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * @return the label
   */
  public String getLabel() {
    return label;
  }

  enum RadioItemsEnum {
    ITEM_ONE("Item one"), 
    ITEM_TWO("This is item #2"), 
    ITEM_THREE("Item 3"),
    ITEM_FOUR("Fourth item");
    
    private final String name;
    
    RadioItemsEnum(String aName) {
      name = aName;
    }
    
    /**
     * Returns the display text, so the radio buttons and the label show "This is item #2" rather
     * than ITEM_TWO.
     */
    public String toString() {
      return name;
    }
    
  };

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return "Radio group example";
  }

  @Callable(embed = false, label = "Show source")
  @Resource(id = R.drawable.web)
  public void showWeb() {
    FormModel model = FormModel.getModelForObject(this);
    if (model.getForm() instanceof AndroidForm) {
      ((AndroidForm)model.getForm()).showSource("RadioExample.html");
    }
  }
  
  @OnOpen
  public void introDialog() {
    FormModel model = FormModel.getModelForObject(this);    
    model.getForm().getRuntime().dialog("This example shows how to turn a enum into radio button group and how to attach a listener to get notified about the events in this radio group", null, null);
  }
  
  public class RadioEventHandler extends PropertyEventListener {

    @Override
    public void propertyChanged(PropertyChangeEvent e) {
      PropertyComponent pc = (PropertyComponent)e.getSource();
      FormModel fm = pc.getFormModel();
      // Must run first so that getRadioEnum returns the new selection and not the previous one.
      fm.updateObjectFromForm();
      ObjectModel om = fm.getObjectModel();
      
      Object obj = om.getObject();
      if (obj instanceof RadioExample) {
        ((RadioExample)obj).setLabel("Selection was : " + ((RadioExample)obj).getRadioEnum());
        fm.updateFormFromObject();
      } else {
        Log.i(TAG, "Wrong type of obj : " + obj.getClass());
      }
    }  
  }
}
