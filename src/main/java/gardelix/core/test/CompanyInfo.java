package gardelix.core.test;

import gardelix.android.AndroidForm;
import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Property;
import gardelix.annotations.Resource;
import gardelix.model.FormModel;

/**
 * Example showing how to put complex object to the form.
 * Embed or no-embed property means single field with
 * Person.toString() or all exposed properties
 */
@EntityOptions(shortDescription = "Company info", longDescription = "People working in a company")
public class CompanyInfo {

	private static final String TAG = CompanyInfo.class.getSimpleName();
	/**
	 * Put complex object and just show it as tree in embedded way (all fields at first level)
	 */
	@Property(embed = true, label = "Administrative contact", order = 3)
	private Person adminContact;

	/**
	 * Put complex object and dump toString-method into that property
	 */
	@Property(embed = false, label = "Owner", order = 1)
	private Person owner = new Person();

	/**
	 * Basic property just to show order of this field in the form
	 */
	@Property(label = "Works in company", order = 2)
	private boolean reallyWorksThere;
	
	private String someString;
	
	/**
	 * Both Person objects are created here, so the form has data and copyData finds both set
	 * unless a setter clears them.
	 */
	public CompanyInfo() {
		owner.setName("Owner name");
		adminContact = new Person();
		adminContact.setPhone("1233455");
	}

    public void setOwner(Person owner) {
        this.owner = owner;
    }

    public Person getOwner() {
        return owner;
    }

    public void setReallyWorksThere(boolean reallyWorksThere) {
        this.reallyWorksThere = reallyWorksThere;
    }

    public boolean isReallyWorksThere() {
        return reallyWorksThere;
    }

    public void setAdminContact(Person adminContact) {
        this.adminContact = adminContact;
    }

    public Person getAdminContact() {
        return adminContact;
    }

	public void setSomeString(String someString) {
		this.someString = someString;
	}

	public String getSomeString() {
		return someString;
	}
    
    @Callable(confirmation = false, embed = true, label = "Copy data")
    public void copyData() {
    	// With no model, the object is not shown in any form and nothing happens.
    	FormModel model = FormModel.getModelForObject(this);
    	if (model != null) {
    		// Pulls the user's edits in first, so the copy uses what was typed; the refresh then
    		// shows both changes.
    		model.updateObjectFromForm();
        	// The name goes from owner to adminContact and the phone from adminContact to owner.
        	adminContact.setName(owner.getName());
        	owner.setPhone(adminContact.getPhone());
    		model.updateFormFromObject();
    	}
    }
    
	@OnOpen()
	public void introDialog() {
		FormModel model = FormModel.getModelForObject(this);
		model.getForm().getRuntime().dialog("Example showing how to put complex object to the form. " +
				"Note the difference in behavior if embed parameter of Property annotation changes.", null, null);
	}
	
	@Callable(confirmation = false, embed = false, label = "Show source")
	@Resource(id = R.drawable.ic_menu_source)
	public void showWeb() {
		FormModel model = FormModel.getModelForObject(this);
		if (model.getForm() instanceof AndroidForm) {
			AndroidForm aform = (AndroidForm) model.getForm();
			aform.showSource("CompanyInfo.html");
		}
	}
}
