/*
 * Baseball player form whose on-open hook asks for a uniform number before editing starts. The
 * hook stores the number or a fallback, copies it into the form with updateFormFromObject, and its
 * boolean result decides whether editing goes on. The id is hidden from the form, the other fields
 * show in their annotated order, and a menu action shows the source on Android forms.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Parameter;
import gardelix.annotations.Property;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;

/** Player information form. Contains on open method that triggers the params dialog */

@EntityOptions(longDescription = "Sample real world form")
public class Player {

  @Property(ignore = true)
  private int id;

  @Property(order = 1, label = "Player name")
  private String name;
  
  /**
   * Starts at 13, but the on-open hook replaces it with the entered number or the fallback.
   */
  @Property(order = 2)
  private int jerseyNumber = 13;
  
  @Property(order = 3)
  private boolean throwsLefthanded;
  
  @Property(order = 4)
  private boolean batsLefthanded;
  
  public Player() {
    
  }
  
  @OnOpen(argumentsText = "Provide uniform number (greater than 10)", getArguments = true)
  public boolean testOnOpen(@Parameter("#") int number) {
    // Traced: 25 stores 25 and returns true; 5 stores 5 but returns false; 0 or any negative
    // number stores 28 and returns false.
    if (number > 0) {
      jerseyNumber = number;
    } else {
      jerseyNumber = 28; //temporary jersey number 
    }
    
    FormModel model = FormModel.getModelForObject(this);    
    // The field changed after the form was built, so this copies the new jersey number into the
    // displayed fields.
    model.updateFormFromObject();

    return number >= 10; //editing continues or not, based on confirmation
  }
  
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getJerseyNumber() {
    return jerseyNumber;
  }

  public void setJerseyNumber(int jerseyNumber) {
    this.jerseyNumber = jerseyNumber;
  }

  public boolean isThrowsLefthanded() {
    return throwsLefthanded;
  }

  public void setThrowsLefthanded(boolean throwsLefthanded) {
    this.throwsLefthanded = throwsLefthanded;
  }

  public void setBatsLefthanded(boolean batsLefthanded) {
    this.batsLefthanded = batsLefthanded;
  }

  public boolean isBatsLefthanded() {
    return batsLefthanded;
  }

  public String toString() {
    return "Player demo class";
  }
  
  @Callable(label = "Show source", confirmation = false, embed = false)
  @Resource(id = R.drawable.web)
  public void showWeb() {
    FormModel model = FormModel.getModelForObject(this);
    if (model.getForm() instanceof AndroidForm) {
      ((AndroidForm)model.getForm()).showSource("Player.html");
    }
  }
}
