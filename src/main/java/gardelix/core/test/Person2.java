/*
 * Person form variant that adds a yes/no "works in company" field and two text fields drawn by
 * LabelFactory. State flows through getter and setter pairs. The constructor seeds the phone kind
 * and both label texts so they are set when the form first shows them. A menu action shows the
 * example source on Android forms. Its nested phone kind enum is a separate type from the one in
 * Person, even though the constants match.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.android.component.factory.LabelFactory;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.Factory;
import gardelix.annotations.Property;
import gardelix.model.FormModel;

/** Contains nested enum for phone type and two label fields
 */

@EntityOptions(shortDescription = "Company info", longDescription = "Person information that can be embedded or referenced from another form")
public class Person2 {

  @Property(order = 1, label = "Person's name")
  private String name;
  
  private String address;
  private String phone;
  
  @Property(label = "Kind", embed = false)
  private PhoneTypeEnum phoneType;

  
  @Property(label = "Works in company", order = 4)  
  private boolean something;

  @Factory(LabelFactory.class)
  private String label;

  @Factory(LabelFactory.class)
  private String label2;

  /**
   * Both labels have no initializer, so without these calls they would be null when first shown;
   * with them the labels read "Owner" and "Administrative contact".
   */
  public Person2() {
    setPhoneType(PhoneTypeEnum.MOBILE_TYPE);
    setLabel("Owner");
    setLabel2("Administrative contact");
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

  
  @Callable(label = "Show source", embed = false)
  public void showWeb() {
    FormModel model = FormModel.getModelForObject(this);
    // Only an Android form can show the source page, so on other form types the action does
    // nothing.
    if (model.getForm() instanceof AndroidForm) {
      ((AndroidForm)model.getForm()).showSource("PersonExample.html");
    }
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
     * Returns the display text, e.g. "Mobile", so the choice shows readable words instead of the
     * constant name.
     */
    public String toString() {
      return name;
    }
    
  };

  /**
   * @param something the something to set
   */
  public void setSomething(boolean something) {
    this.something = something;
  }

  /**
   * @return the something
   */
  public boolean isSomething() {
    return something;
  }


	public void setLabel(String label) {
		this.label = label;
	}


	public String getLabel() {
		return label;
	}

  public void setLabel2(String label2) {
    this.label2 = label2;
  }

  public String getLabel2() {
    return label2;
  }
}
