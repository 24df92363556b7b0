/*
 * Demo entity whose annotated methods each set the label field to a message and push it back to
 * the form, covering the Callable options embed, label, confirmation, argumentsText and a named
 * parameter. introDialog, marked OnOpen, shows an explanatory dialog, and showWeb opens the page
 * source on Android forms.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.android.component.factory.LabelFactory;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.Factory;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Parameter;
import gardelix.annotations.Property;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;

@EntityOptions(shortDescription = "Callable methods", longDescription = "How to turn plain Java methods into callable UI objects", label="Callable methods")
public class CallableMethods {
	
	/**
	 * Initial text, replaced by every callable through updateLabel.
	 */
	@Factory(LabelFactory.class)
	@Property(order = 1)
	private String label = "Note : Some methods are accessible through the menu";
	
	@Callable()
	public void simpleCallable() {
		updateLabel("Simple callable method");
	}
	
	@Callable(embed = false)
	public void simpleCallableMenu() {
		updateLabel("Simple callable method (menu)");
	}

	@Callable(label = "Custom title")
	@Resource(id = R.drawable.icon)
	public void labeledCallable() {
		updateLabel("Labeled callable method");
	}
	
	@Callable(confirmation = true, confirmationText = "Really run this method ?",
					label = "Confirmation")
	public void confirmedCallable() {
		updateLabel("Confirmed callable method");
	}
	
	/**
	 * The String argument is appended to the message, so a call with "abc" shows "Parameter method
	 * with : abc".
	 */
	@Callable()
	public void parameterCallable(String parameter) {
		updateLabel("Parameter method with : " + parameter);
	}
	
	@Callable(argumentsText = "Provide parameter to run")
	public void parameterCustomParameterTitleCallable(String parameter) {
		updateLabel("Parameter custom label method with : " + parameter);
	}
	
	@Callable
	public void parameterNamedCallable(@Parameter("Named parameter") String parameter) {
		updateLabel("Named parameter method with : " + parameter);
	}
	
	/**
	 * The field is changed before updateFormFromObject so the refresh copies the new text; the
	 * model is used without a null check, so one must exist for this object.
	 */
	private void updateLabel(String text) {
		label = text;
		FormModel model = FormModel.getModelForObject(this);
		model.updateFormFromObject();
	}
	
	@OnOpen
	public void introDialog() {
		FormModel model = FormModel.getModelForObject(this);
		model.getForm().getRuntime().dialog("This example shows how convert methods into buttons " +
				"and how to supply parameter values. Value of label is updated as result of the method call." , null, null);
	}
	
	@Callable(embed = false, label = "Show source")
	@Resource(id = R.drawable.ic_menu_source)
	public void showWeb() {
		FormModel model = FormModel.getModelForObject(this);
		// Other Form types skip the call, so the method does nothing outside Android forms.
		if (model.getForm() instanceof AndroidForm) {
			AndroidForm aform = (AndroidForm) model.getForm();
			aform.showSource("CallableMethods.html");
		}
	}
}
