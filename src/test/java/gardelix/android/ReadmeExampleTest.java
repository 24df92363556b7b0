/*
 * Runs the README's library example end to end: a plain activity hands a Contact to
 * GardeLix.editObject, the test replays the captured intent as a FormActivity, types a name and
 * goes back. The final assertion shows that the form writes edits into the very Contact object the
 * caller passed, so nothing has to be copied back. editor() and back() are borrowed from
 * FormActivityTest.
 */
package gardelix.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gardelix.annotations.EntityOptions;
import gardelix.annotations.Property;
import gardelix.validation.Email;

/**
 * The README's library example, as written there.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest {

    /**
     * shortDescription becomes the form's title, which the test checks below.
     */
    @EntityOptions(shortDescription = "Contact")
    public static class Contact {
        @Property(order = 1, label = "Name")
        private String name = "";

        /**
         * Attaches the e-mail validator to this field; the test leaves the field empty.
         */
        @Email
        private String email = "";

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
    }

    @Test
    public void editObjectOpensTheContactsForm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Contact contact = new Contact();
        GardeLix.editObject(activity, contact);
        FormActivity form = Robolectric.buildActivity(FormActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Lets the form finish any work it posted before its title and editors are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Contact", form.getTitle().toString());
        FormActivityTest.editor(form, "name").setText("Ada");
        // By the time back returns, the typed name must already be in the Contact's field.
        FormActivityTest.back(form);
        assertEquals("Ada", contact.getName());
    }
}
