/*
 * Tests the model layer through its public calls: ClassModel reads a class's annotations into
 * keys, labels, editability, validators and hints; ObjectModel writes values into fields with type
 * conversion; AndroidForm runs the @OnOpen and @OnClose handlers and reports each outcome to an
 * OperationListener. A validator added through one getClassModel call is seen by a later call for
 * the same class, so such changes carry over to later reads. Editing keeps its switches and
 * counters in static fields, so the lifecycle test sets them before each step and compares the
 * close count with its earlier value.
 */
package gardelix.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gardelix.android.AndroidForm;
import gardelix.annotations.Callable;
import gardelix.annotations.OnClose;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Property;
import gardelix.core.OperationListener;
import gardelix.core.test.Feedback;
import gardelix.core.test.TestObject;
import gardelix.core.test.TextValidation;
import gardelix.hint.MaxSpace;
import gardelix.hint.MaxSpaceImpl;
import gardelix.model.convertion.ConversionException;
import gardelix.validation.EmailImpl;
import gardelix.validation.MinLength;
import gardelix.validation.ValidatorInterface;

/**
 * ClassModel, ObjectModel and FormModel as a library caller uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * Fields of several primitive and boxed types for the conversion test; plain is public and has
     * no setter, yet still receives a value.
     */
    public static class Numbers {
        private int count;
        /**
         * Starts at 7 so that writing null visibly clears it.
         */
        private Integer boxed = 7;
        private boolean flag;
        private Double ratio;
        private float weight;
        private Long big;
        public String plain;

        public void setCount(int count) { this.count = count; }
        public void setBoxed(Integer boxed) { this.boxed = boxed; }
        public void setFlag(boolean flag) { this.flag = flag; }
        public void setRatio(Double ratio) { this.ratio = ratio; }
        public void setWeight(float weight) { this.weight = weight; }
        public void setBig(Long big) { this.big = big; }
    }

    /**
     * Mixes properties with and without an order value and one ordered method, for the key sorting
     * test.
     */
    public static class Ordered {
        @Property(order = 2) private String zeta;
        @Property(order = 1) private String omega;
        private String beta;
        private String alpha;
        @Callable(order = 0) public void act() { }
    }

    public static class Editing {
        /**
         * Static so the test can switch the handler results before a form calls them; opened and
         * closed count the calls.
         */
        static boolean openResult = true, closeResult = true;
        static int opened, closed;
        private String text;

        @OnOpen public boolean opening() { opened++; return openResult; }
        @OnClose public boolean closing() { closed++; return closeResult; }
    }

    public static class Setters {
        private String code;

        /**
         * Annotations on a setter apply to the property named after it, here code.
         */
        @Property(label = "Product code") @MinLength(constraint = 3) @MaxSpace
        public void setCode(String code) { this.code = code; }
    }

    public static class Waiting {
        /**
         * confirmation = true makes the form wait for the user's Yes before reporting the start.
         */
        @OnOpen(confirmation = true) public void opening() { }
    }

    /**
     * Records each callback in order; a failure includes its result, so a null result reads as
     * failure null.
     */
    static class Outcome implements OperationListener {
        List<String> calls = new ArrayList<String>();
        public void onSuccess(Object result) { calls.add("success"); }
        public void onFailure(Object result) { calls.add("failure " + result); }
    }

    @Test
    public void classModelReadsKeysLabelsEditableIgnoreValidatorsAndHints() {
        ClassModel model = ClassModel.getClassModel(TestObject.class);
        // Only the first three keys are compared.
        assertArrayEquals(new String[] {"labelField", "number", "flag"}, Arrays.copyOf(model.keys(), 3));
        assertEquals("Two state property", model.getLabel("flag"));
        assertEquals("Event Handler on Text Field", model.getLabel("textFieldWithEventHandler"));
        assertEquals("Length Validated Name", model.getLabel("lengthValidatedName"));
        assertFalse(model.editable("name"));
        assertTrue(model.editable("number"));
        assertFalse(model.editable("readOnlyFlag"));
        // An ignored name is also left out of keys().
        assertTrue(model.ignore("TAG"));
        assertFalse(Arrays.asList(model.keys()).contains("TAG"));
        assertEquals(2, model.getValidators("number").length);
        // A property without validators gives null, not an empty array; hints behave the same way.
        assertNull(model.getValidators("flag"));
        ValidatorInterface custom = new EmailImpl();
        // The custom validator is registered through one getClassModel call and read back through
        // another.
        ClassModel.getClassModel(Ordered.class).addCustomValidator("alpha", custom);
        assertEquals(custom, ClassModel.getClassModel(Ordered.class).getValidators("alpha")[0]);
        assertTrue(ClassModel.getClassModel(Feedback.class).getHints("feedback")[0] instanceof MaxSpaceImpl);
        assertNull(model.getHints("number"));
        ClassModel setters = ClassModel.getClassModel(Setters.class);
        assertEquals("Product code", setters.getLabel("code"));
        assertEquals(1, setters.getValidators("code").length);
        assertTrue(setters.getHints("code")[0] instanceof MaxSpaceImpl);
        // Counts all three annotations on setCode, of which one is a validator and one a hint.
        assertEquals(3, setters.getAllAnnotations("code").length);
    }

    @Test
    public void keysFollowOrderThenName() {
        // Keys with an order value come first, sorted by it, the method act at 0 before omega at 1
        // and zeta at 2; the rest follow alphabetically.
        assertArrayEquals(new String[] {"act", "omega", "zeta", "alpha", "beta"}, ClassModel.getClassModel(Ordered.class).keys());
    }

    @Test
    public void setValueConvertsToThePropertyType() throws Exception {
        Numbers numbers = new Numbers();
        ObjectModel model = new ObjectModel(numbers);
        // Text is parsed for the field's type: 42 for the int, true for the boolean, and
        // 9000000000, which needs a Long.
        model.setValue("count", "42");
        // Null clears a boxed field.
        model.setValue("boxed", null);
        model.setValue("flag", "true");
        model.setValue("ratio", "1.5");
        model.setValue("weight", "2.5");
        model.setValue("big", "9000000000");
        // A non-string value goes into a String field as its text, so 12 becomes "12".
        model.setValue("plain", 12);
        assertEquals(42, numbers.count);
        assertNull(numbers.boxed);
        assertTrue(numbers.flag);
        assertEquals(Double.valueOf(1.5), numbers.ratio);
        assertEquals(2.5f, numbers.weight, 0f);
        assertEquals(Long.valueOf(9000000000L), numbers.big);
        assertEquals("12", numbers.plain);
        // Each pair must raise ConversionException: a word for an int, empty text for an Integer,
        // yes for a boolean, a comma decimal, a fraction for a Long and null for a primitive int.
        for (String[] bad : new String[][] {{"count", "forty"}, {"boxed", ""}, {"flag", "yes"}, {"ratio", "1,5"}, {"big", "9.5"}, {"count", null}}) {
            try {
                model.setValue(bad[0], bad[1]);
                fail(bad[0] + " took " + bad[1]);
            } catch (ConversionException expected) {
            }
        }
        // The failed writes left count at its earlier 42.
        assertEquals(42, numbers.count);
    }

    @Test
    public void validatorsRejectWithTheirMessages() {
        ClassModel model = ClassModel.getClassModel(TextValidation.class);
        ValidatorInterface email = model.getValidators("emailField")[0];
        assertNull(email.isValid("emailField", "someone@mail.example"));
        // A validator returns null when the value passes and a message quoting the value when it
        // fails.
        assertEquals("Value : \"someone@\" is not a valid e-mail address", email.isValid("emailField", "someone@"));
        assertTrue(email.isValid("emailField", "some one@mail.example") != null);
        ValidatorInterface[] length = model.getValidators("field");
        // The validators for field come in the order maximum length, then minimum length.
        assertEquals("Value : \"far too long\" is longer than maximum allowed length : 10", length[0].isValid("field", "far too long"));
        assertEquals("Value : \"ab\" is shorter than minimum allowed length : 3", length[1].isValid("field", "ab"));
        assertEquals("Value : 1.2.3 doesn't match pattern : IP Address", model.getValidators("ipField")[0].isValid("ipField", "1.2.3"));
        ValidatorInterface[] range = ClassModel.getClassModel(TestObject.class).getValidators("number");
        // The range limits appear as doubles, 80.0 and 2.0, while the value shows as it was given.
        assertEquals("Value : \"81\" is greater than maximum value allowed : 80.0", range[0].isValid("number", 81));
        assertEquals("Value : \"1\" is less than minimum value allowed : 2.0", range[1].isValid("number", 1));
        // A value that is not a number yields an error message rather than an exception.
        assertTrue(range[0].isValid("number", "many").startsWith("Error during validation : "));
        assertTrue(range[1].isValid("number", "many").startsWith("Error during validation : "));
        // A null value passes the pattern check.
        assertNull(model.getValidators("ipField")[0].isValid("ipField", null));
    }

    @Test
    public void startAndEndEditingReportOnceThroughTheFormsRuntime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Editing.openResult = false;
        Outcome outcome = new Outcome();
        // With openResult false, the @OnOpen handler refuses and the listener gets a single
        // failure with a null result.
        new AndroidForm(activity).setDataObject(new Editing(), outcome);
        assertEquals(Arrays.asList("failure null"), outcome.calls);

        Editing.openResult = true;
        AndroidForm form = new AndroidForm(activity);
        outcome = new Outcome();
        Editing editing = new Editing();
        form.setDataObject(editing, outcome);
        assertEquals(Arrays.asList("success"), outcome.calls);

        // A refused close still runs the handler, counted through closed, and reports failure.
        Editing.closeResult = false;
        int closed = Editing.closed;
        outcome = new Outcome();
        form.finish(outcome);
        assertEquals(Arrays.asList("failure null"), outcome.calls);
        assertEquals(closed + 1, Editing.closed);
        Editing.closeResult = true;
        outcome = new Outcome();
        form.finish(outcome);
        assertEquals(Arrays.asList("success"), outcome.calls);

        // without @OnOpen and @OnClose, starts and ends succeed each time and the object is let go
        Numbers numbers = new Numbers();
        outcome = new Outcome();
        form.setDataObject(numbers, outcome);
        form.setDataObject(numbers, outcome);
        form.finish(outcome);
        form.finish(outcome);
        assertEquals(Arrays.asList("success", "success", "success", "success"), outcome.calls);
        // After the last finish, FormModel no longer holds a model for the object.
        assertNull(FormModel.getModelForObject(numbers));

        // while an @OnOpen waits for its confirmation, another start is refused; Yes then reports once
        Waiting waiting = new Waiting();
        outcome = new Outcome();
        form.setDataObject(waiting, outcome);
        Outcome refused = new Outcome();
        // The second start fails at once, while the first stays pending without any callback.
        form.setDataObject(waiting, refused);
        assertEquals(Arrays.asList("failure Another operation already in progress"), refused.calls);
        assertTrue(outcome.calls.isEmpty());
        // Pressing Yes on the confirmation dialog and draining the looper delivers the pending
        // start's single success.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success"), outcome.calls);
    }
}
