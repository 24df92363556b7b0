/*
 * Form entity for a person with name, address, phone and phone kind, whose annotations tell the
 * form framework how to order, label and show each field. The framework reads and writes the state
 * through the getter and setter pairs. On opening it shows an intro dialog, and a menu action
 * shows the example source. Phone kind is an enum shown as a separate, non-embedded choice, and a
 * new object starts with the mobile kind.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Property;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;

/** Sample person class. Contains nested phone type enum and a sample operation
 * that shows the source of this example */

@EntityOptions(shortDescription = "Person information", longDescription = "Person information that can be embedded or referenced from another form")
public class Person {

  @Property(order = 1, label = "Person's name")
  private String name;
  
  private String address;
  private String phone;
  
  @Property(label = "Kind", embed = false)
  private PhoneTypeEnum phoneType;
  
  /**
   * A new object starts with the mobile kind, so this field is never null at first display; the
   * other fields start null.
   */
  public Person() {
    setPhoneType(PhoneTypeEnum.MOBILE_TYPE);
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getAddress() {
    return address;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhoneType(PhoneTypeEnum phoneType) {
    this.phoneType = phoneType;
  }

  public PhoneTypeEnum getPhoneType() {
    return phoneType;
  }

  @OnOpen
  public void introDialog() {
    FormModel model = FormModel.getModelForObject(this);    
    model.getForm().getRuntime().dialog("Simple form editor for Person object. This object is reused in more complex \"CompanyInfo\" example", null, null);
  }
  
  @Callable(label = "Show source", embed = false)
  @Resource(id = R.drawable.web)
  public void showWeb() {
    FormModel model = FormModel.getModelForObject(this);
    // Showing the source needs an Android form, so on any other form type the action does nothing.
    if (model.getForm() instanceof AndroidForm) {
      ((AndroidForm)model.getForm()).showSource("Person.html");
    }
  }
  
  public String toString() {
    // Null fields print as "null", and the phone kind prints its display text, e.g. "Name:null
    // Address:null Phone:null PhoneType:Mobile" for a new object.
    return "Name:" + name + " Address:" + address + " Phone:" + phone + " PhoneType:" + phoneType;
  }
  
  enum PhoneTypeEnum {
    WORK_TYPE("Work"), 
    HOME_TYPE("Home"), 
    MOBILE_TYPE("Mobile");
    
    private final String name;
    
    PhoneTypeEnum(String aName) {
      name = aName;
    }
    
    /**
     * Returns the display text, so choice lists and Person.toString show "Work", "Home" or
     * "Mobile" rather than the constant name.
     */
    public String toString() {
      return name;
    }
    
  };
}
