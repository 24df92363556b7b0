/*
 * Working form that collects free text and sends it by email through an Android chooser. send
 * first copies the form into the fields; when updateObjectFromForm returns true it only shows a
 * prompt dialog, otherwise it sets infoLabel to the completion message, starts the mail chooser
 * with feedback as the body and refreshes the form. introDialog empties feedback on open.
 */
package gardelix.core.test;

import android.app.Activity;
import android.content.Intent;

import gardelix.android.AndroidForm;
import gardelix.android.component.factory.LabelFactory;
import gardelix.android.core.AndroidRuntime;
import gardelix.annotations.Callable;
import gardelix.annotations.Factory;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Resource;
import gardelix.hint.MaxSpace;
import gardelix.model.FormModel;
import gardelix.validation.NonEmpty;

public class Feedback {
	@MaxSpace
	@NonEmpty
    private String feedback;
	
	private static final String ADDRESS = "feedback@mail.example";
    private static final String SUBJECT = "GardeLix feedback";
    private static final String COMPLETION_LABEL = "Thank you for your feedback";
    private static final String CHOOSER_HEADER = "Send mail...";
    
    /**
     * Stays null until send sets it to the completion text.
     */
    @Factory(LabelFactory.class)
    private String infoLabel;
    
    @Callable(embed = true)
    public void send() {
    	FormModel model = FormModel.getModelForObject(this);
    	boolean result = model.updateObjectFromForm();
    	if (result) {
    		model.getForm().getRuntime().dialog("Please provide some feedback", null, null);
    	} else {
    		// infoLabel is set before updateFormFromObject so the refresh shows the completion
    		// text.
    		infoLabel = COMPLETION_LABEL;
    		sendEmail();
    		model.updateFormFromObject();
    	}
    }
    
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedback() {
        return feedback;
    }
    
	@OnOpen()
	public void introDialog() {
		FormModel model = FormModel.getModelForObject(this);
		model.getForm().getRuntime().dialog("This is real, functional form rather " +
				"an example. We would like to hear your opinion about GardeLix. Thanks.", null, null);
		// Clearing the field and then refreshing puts an empty string in the form each time the
		// form opens.
		feedback = "";
		model.updateFormFromObject();
	}
	
	@Callable(embed = false, label = "Show source")
	@Resource(id = R.drawable.ic_menu_source)
	public void showWeb() {
		FormModel model = FormModel.getModelForObject(this);
		if (model.getForm() instanceof AndroidForm) {
			AndroidForm aform = (AndroidForm) model.getForm();
			aform.showSource("Feedback.html");
		}
	}
	
	private void sendEmail() {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		// Set recipient
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ADDRESS});
		// Set message subject
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SUBJECT);
		// Set message body
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, feedback);
		FormModel model = FormModel.getModelForObject(this);
		gardelix.core.Runtime rt = model.getForm().getRuntime();
		// Only an AndroidRuntime exposes an Activity to launch the chooser; with any other runtime
		// no mail is started, yet send still shows the completion label.
		if (rt instanceof AndroidRuntime) {
			final AndroidRuntime aRuntime = (AndroidRuntime) rt;
			Activity activity = aRuntime.getActivityContext();
			activity.startActivity(Intent.createChooser(emailIntent, CHOOSER_HEADER));
		}
	}
}
