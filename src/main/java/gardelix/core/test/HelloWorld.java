/*
 * Minimal demo entity: a label field and a "Greet me" callable that sets it to a greeting and
 * refreshes the form, plus a menu callable that opens the page source on Android forms.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.android.component.factory.LabelFactory;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.Factory;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;

/**
 * Hello world example
 * Clicking "Greet me" sets the label to Hello World
 */
@EntityOptions(label = "Hello World Example", longDescription = "How to say Hello with GardeLix", shortDescription = "Hello World Example")
public class HelloWorld {

	@Factory(LabelFactory.class)
	private String label = "";

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return "Hello World Example";
	}
	
	@Callable(confirmation = false, embed = true, label = "Greet me")
	public void doHelloWorld() {
		FormModel model = FormModel.getModelForObject(this);
		// Unlike showWeb, this checks for a missing model and then does nothing, leaving label
		// unchanged.
		if (model != null) {
			// The field is set before updateFormFromObject so the refresh shows the greeting.
			label = "Hello World !";
			model.updateFormFromObject();
		}
	}
	
	@Callable(confirmation = false, embed = false, label = "Show source")
	@Resource(id = R.drawable.ic_menu_source)
	public void showWeb() {
		FormModel model = FormModel.getModelForObject(this);
		if (model.getForm() instanceof AndroidForm) {
			AndroidForm aform = (AndroidForm) model.getForm();
			aform.showSource("HelloWorld.html");
		}
	}
}
