/*
 * Minimal form with one string property, initially "Initial value", edited as a text field, plus a
 * menu action that shows its source when hosted on an Android form.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;

@EntityOptions(longDescription = "String field converted into EditText")
public class SimpleTextInput {
  private String textProperty = "Initial value";

  public void setTextProperty(String textProperty) {
    this.textProperty = textProperty;
  }

  public String getTextProperty() {
    return textProperty;
  }

  public String toString() {
    return "Simple Text Input";
  }

  @Callable(label = "Show source", embed = false)
  @Resource(id = R.drawable.web)
  public void showWeb() {
    FormModel model = FormModel.getModelForObject(this);
    // Other form types cannot show the source page, so there the action does nothing.
    if (model.getForm() instanceof AndroidForm) {
      ((AndroidForm)model.getForm()).showSource("SimpleTextInput.html");
    }
  }
}
