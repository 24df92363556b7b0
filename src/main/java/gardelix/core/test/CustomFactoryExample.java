/*
 * Demo entity with one property, testDummy, whose component comes from the factory named in its
 * Factory annotation. An OnOpen method shows an explanatory dialog and a menu callable opens the
 * page source on Android forms.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.android.component.factory.AnalogClockFactory;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.Factory;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;

@EntityOptions(longDescription = "Different component created for the property")
public class CustomFactoryExample {

	@Factory(AnalogClockFactory.class)
	private String testDummy = null;

	@Override
	public String toString() {
		return "Custom Factory Example";
	}
	
	@OnOpen()
	public void introDialog() {
		FormModel model = FormModel.getModelForObject(this);
		model.getForm().getRuntime().dialog("Example showing how to create completely " +
				"custom component using dedicated component factory", null, null);
	}
	
	@Callable(confirmation = false, embed = false, label = "Show source")
	@Resource(id = R.drawable.ic_menu_source)
	public void showWeb() {
		FormModel model = FormModel.getModelForObject(this);
		// Only an AndroidForm can show source; on any other form this call does nothing.
		if (model.getForm() instanceof AndroidForm) {
			AndroidForm aform = (AndroidForm) model.getForm();
			aform.showSource("CustomFactoryExample.html");
		}
	}
}
