/*
 * Test entity that covers most form annotations at once: a read-only name with a change handler,
 * length and number range validation, an enum spinner, label, web and clock components, an
 * embedded Person, and menu actions that take parameters. Both actions follow one pattern: copy
 * the form values into the object, change fields, then copy back so the form shows the change. A
 * text field handler rewrites the top label, and the handler on getName changes the number when
 * the name is "prd". The constructor fills the web component with inline HTML markup.
 */
package gardelix.core.test;

import android.util.Log;

import gardelix.android.AndroidForm;
import gardelix.android.component.factory.AnalogClockFactory;
import gardelix.android.component.factory.LabelFactory;
import gardelix.android.component.factory.WebFactory;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.EventHandler;
import gardelix.annotations.Factory;
import gardelix.annotations.Parameter;
import gardelix.annotations.Property;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;
import gardelix.validation.MaxLength;
import gardelix.validation.MaxNumberValue;
import gardelix.validation.MinLength;
import gardelix.validation.MinNumberValue;

/** Complex object with various constructs within. Represents the test cases for almost every thinkable annotation within GardeLix.
 */

@EntityOptions(longDescription = "All supported constructs in one place")
public class TestObject {

  private static final String TAG = TestObject.class.getSimpleName();
  
  @Property(editable = false)
  private String name = "default name";
 
  /**
   * The default "clear me" is exactly 8 characters, so it starts at the upper bound and passes;
   * emptying the field breaks the minimum of 1.
   */
  @MinLength(constraint = 1)
  @MaxLength(constraint = 8)
  private String lengthValidatedName = "clear me";
  
  private int number = 70;
  
  private boolean flag;
  
  @Property(embed = false, label = "Enum as a spinner")
  private TestOrderEnum orderEnum;
  
  @Property(order = 1)
  @Factory(LabelFactory.class)
  private String labelField = "First UI element";
  
  @Property(label = "Event Handler on Text Field")
  @EventHandler(TextFieldEventHandler.class)
  private String textFieldWithEventHandler;
  
  private boolean readOnlyFlag = true;
  
  public TestObject() {
    // The web component gets HTML markup here, with a heading, struck-through text and a link.
    setWebField("<h1>Title</h1><br>" + 
    		"Here goes some text <strike> or not</strike><br>" + 
    		"Here goes a <a href=\"http://www.sample-site.example\">link</a>");
  }
  
  /**
   * The validation and order annotations sit on the getter instead of the field; the default 70
   * lies inside the 2 to 80 range.
   */
  @MaxNumberValue(constraint = 80f)
  @MinNumberValue(constraint = 2f)
  @Property(order = 2)
  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }
  
  @EventHandler(TestEventHandler.class)
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Embedding draws Person's own fields inside this form; the new Person starts with the mobile
   * phone kind.
   */
  @Property(label = "Embeded complex object", embed = true)
  private Person myChild = new Person();

  
  /**
   * @param flag the flag to set
   */
  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  /**
   * @return the flag
   */
  @Property(order = 3, label = "Two state property")
  public boolean getFlag() {
    return flag;
  }


  @Callable(label = "Update (menu)", embed = false, confirmation = true, confirmationText = "Update ?")
  public void sampleBusinessMethod(String param,
                                  @Parameter("Test checkbox") boolean testFlag,
                                  @Parameter("Custom param label") String param2,
                                  String pastString,
                                  @Parameter("Number") Integer number,
                                  String p3, String p4, String p5) {

    Log.i(TAG, "Sample business method called : " + param + ", " + param2 + ", Number : " + number + ", testFlag :" + testFlag);
    FormModel model = FormModel.getModelForObject(this);
    // The model can be null, and then only the log line above runs.
    if (model != null) {
      // Pulls the current form values into the object first, so the copy back below carries the
      // user's edits together with the new name (param2) and readOnlyFlag (testFlag).
      model.updateObjectFromForm();
      readOnlyFlag = testFlag;
      setName(param2);
      model.updateFormFromObject();
    }
    
  }
  
  // framework drawable id
  @Resource(id = android.R.drawable.ic_menu_upload)
  @Callable(label = "Validation trigger", embed = false)
  public void validationTrigger() {
    FormModel model = FormModel.getModelForObject(this);
    if (model != null) {
      model.updateObjectFromForm();
      // Each call flips both booleans: flag false and readOnlyFlag true become true and false, and
      // a second call restores them.
      flag = !flag;
      readOnlyFlag = !readOnlyFlag;
      model.updateFormFromObject();
    }
  }
  
  public boolean getReadOnlyFlag() {
    return readOnlyFlag;
  }

  /**
   * @return the orderEnum
   */
  public TestOrderEnum getOrderEnum() {
    return orderEnum;
  }

  /**
   * @param order the orderEnum to set
   */
  public void setOrderEnum(TestOrderEnum order) {
    this.orderEnum = order;
  }

  /**
   * @return the myChild
   */
  public Person getMyChild() {
    return myChild;
  }

  /**
   * @param child the myChild to set
   */
  public void setMyChild(Person child) {
    this.myChild = child;
  }

  @Factory(WebFactory.class)
  private String webField;
  
  /**
   * Drawn by the analog clock factory; the class never assigns this string.
   */
  @Factory(AnalogClockFactory.class)
  private String testDummy;
  
  /**
   * @param url the web page url
   */
  public void setWebField(String url) {
    webField = url;
  }

  /**
   * @return the lengthValidatedName
   */
  public String getLengthValidatedName() {
    return lengthValidatedName;
  }

  /**
   * @param lengthValidatedName the lengthValidatedName to set
   */
  public void setLengthValidatedName(String lengthValidatedName) {
    this.lengthValidatedName = lengthValidatedName;
  }

  /**
   * @return the labelField
   */
  public String getLabelField() {
    return labelField;
  }

  /**
   * @param labelField the labelField to set
   */
  public void setLabelField(String labelField) {
    this.labelField = labelField;
  }

  /**
   * @return the textFieldWithEventHandler
   */
  public String getTextFieldWithEventHandler() {
    return textFieldWithEventHandler;
  }

  /**
   * @param textFieldWithEventHandler the textFieldWithEventHandler to set
   */
  public void setTextFieldWithEventHandler(String textFieldWithEventHandler) {
    this.textFieldWithEventHandler = textFieldWithEventHandler;
  }
  
  public String toString() {
    return "Complex form example";
  }
  
  @Callable(label = "Show source", confirmation = false, embed = false)
  @Resource(id = R.drawable.web)
  public void showWeb() {
    FormModel model = FormModel.getModelForObject(this);
    // Only an Android form can show the source page; on other form types the action does nothing.
    if (model.getForm() instanceof AndroidForm) {
      ((AndroidForm)model.getForm()).showSource("TestObject.html");
    }
  }
}
