/*
 * Demo entity holding two fields of the same enum type that differ only in the embed flag of their
 * Property annotation. Plain getters and setters expose the fields, toString returns a fixed
 * title, introDialog runs on open to explain the example and showWeb opens the page source.
 */
package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Property;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;

@EntityOptions(longDescription = "Two different ways to represent the enum")
public class EmbedSwitch {
	/**
     * Represent an enum with spinner component (closed combo)
     */
    @Property(embed = false, label = "Enum as a spinner")
    private TestOrderEnum enum1;

    /**
     * Represent an enum with radiogroup-component
     */
    @Property(embed = true, label = "Enum as radio group")
    private TestOrderEnum enum2;

    public void setEnum1(TestOrderEnum enum1) {
        this.enum1 = enum1;
    }

    public TestOrderEnum getEnum1() {
        return enum1;
    }

    public void setEnum2(TestOrderEnum enum2) {
        this.enum2 = enum2;
    }

    public TestOrderEnum getEnum2() {
        return enum2;
    }

    @Override
    public String toString() {
        return "Embed/No-embed enum example";
    }
    
	@OnOpen()
	public void introDialog() {
		// The model is used without a null check, so one must already exist for this object.
		FormModel model = FormModel.getModelForObject(this);
		model.getForm().getRuntime().dialog("This Example explains the differen usage " +
				"of the embed parameter in the @Property annotation", null, null);
	}
	
	@Callable(confirmation = false, embed = false, label = "Show source")
	@Resource(id = R.drawable.ic_menu_source)
	public void showWeb() {
		FormModel model = FormModel.getModelForObject(this);
		// The cast is guarded, so on a non-Android form the source view is skipped.
		if (model.getForm() instanceof AndroidForm) {
			AndroidForm aform = (AndroidForm) model.getForm();
			aform.showSource("EmbedSwitch.html");
		}
	}
}
