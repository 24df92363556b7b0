/*
 * Validation example form with email, regex, IP address and length-limited text fields. Both the
 * embedded validate action and the close hook call updateObjectFromForm, treat a true result as
 * validation errors and show a dialog. On close with errors, the hook returns false and leaves
 * closing to the dialog's listener, which calls finishNow. On open an intro dialog appears, and a
 * menu action shows the source.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.OnClose;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Property;
import gardelix.annotations.Resource;
import gardelix.core.CallableResultListener;
import gardelix.model.FormModel;
import gardelix.validation.Email;
import gardelix.validation.MaxLength;
import gardelix.validation.MinLength;
import gardelix.validation.RegEx;

/** 
 * Simple example that shows how to attach multiple validation constraints to a string property
 */
@EntityOptions(
    label = "Text validation",
    longDescription = "Example to show how the validation on (String) field works and how can be triggered", 
    shortDescription = "Text field validator")
public class TextValidation {

  private static final String ERR_MSG = "Some errors found while validating this form";
 
  @Email
  @Property(editable = true)
  private String emailField;
  
  @RegEx(pattern = "[a-d]")
  @Property(editable = true, label = "Must have letters \"a\", \"b\", \"c\" or \"d\"")
  private String regExField;
  
  @RegEx(pattern = "\\b(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\b",
         desc = "IP Address")
  @Property(editable = true, label = "IP Address Field")
  private String ipField;
  
  /**
   * @param field the field to set
   */
  public void setField(String field) {
    this.field = field;
  }

  /**
   * @return the field
   */
  public String getField() {
    return field;
  }

  /**
   * The default "Init value" is exactly 10 characters, the upper limit, so it passes at first.
   */
  @MaxLength(constraint = 10)
  @MinLength(constraint = 3)
  @Property(label = "Length between 3 and 10 chars only")
  private String field = "Init value";

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return "Text field validation";
  }
 
  @Callable(embed = true)
  public void validate() {
    FormModel model = FormModel.getModelForObject(this);
    if (model != null) {
      boolean result = model.updateObjectFromForm();
      if (result == true) {
        model.getForm().getRuntime().dialog(ERR_MSG, "Nevermind", null);
      }
    }
  }
  
  @OnClose
  public boolean validateOnClose() {
    FormModel model = FormModel.getModelForObject(this);
    if (model != null) {
      boolean result = model.updateObjectFromForm();
      if (result == true) {
        model.getForm().getRuntime().dialog(ERR_MSG, "Close anyway", new CallableResultListener() {
        
        /* (non-Javadoc)
         * @see gardelix.core.CallableResultListener#callableExecuted(java.lang.Object)
         */
        @Override
        public void callableExecuted(Object result) {
          // Runs through the dialog's listener and ends the form despite the errors.
          model.getForm().finishNow();
        }
        });

        return false; //that prevents the editing termination for the moment
      } 
    }
    // When there is no model or no errors, closing goes ahead.
    return true; 
  }

  @OnOpen
  public void introDialog() {
    FormModel model = FormModel.getModelForObject(this);    
    model.getForm().getRuntime().dialog("This example shows how to add various validation to input fields", null, null);
  }
  
  @Callable(label = "Show source", embed = false)
  @Resource(id = R.drawable.web)
  public void showWeb() {
    FormModel model = FormModel.getModelForObject(this);
    if (model.getForm() instanceof AndroidForm) {
      ((AndroidForm)model.getForm()).showSource("TextValidation.html");
    }
  }

  
}
