/*
 * Simple class with one string property labeled "Field from super", shown non-embedded and set to
 * "something" by the constructor; getters and setters give the framework access.
 */
package gardelix.core.test;

import gardelix.annotations.Property;

public class TestObjectSuperclass {

  public TestObjectSuperclass() {
    setMySuperField("something");
  }
  
  @Property(label = "Field from super", embed = false)
  private String mySuperField;

  /**
   * @param mySuperField the mySuperField to set
   */
  public void setMySuperField(String mySuperField) {
    this.mySuperField = mySuperField;
  }

  /**
   * @return the mySuperField
   */
  public String getMySuperField() {
    return mySuperField;
  }
}
