/*
 * Robolectric tests that drive the example forms as a user would. open() builds ExamplesActivity,
 * clicks a list row, and starts FormActivity with the intent that click produced. The static
 * helpers reach into the view tree by fixed child indices (form body, action bar, dialog body) and
 * into the form model by property key, so they depend on the order in which the form adds its
 * views. Dialog helpers read the latest AlertDialog from the shadow, and resetDialogs clears that
 * after each test. The click, choose, back and open helpers call idle() so that posted work is
 * done before the assertions run.
 */
package gardelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.sql.Time;
import java.sql.Timestamp;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import gardelix.android.component.AnalogClockComponent;
import gardelix.android.component.CallableComponent;
import gardelix.android.component.CheckBoxComponent;
import gardelix.android.component.EditTextComponent;
import gardelix.android.component.LabelComponent;
import gardelix.android.component.ObjectPanelComponent;
import gardelix.android.component.ObjectProxyComponent;
import gardelix.android.component.SelectComponent;
import gardelix.android.component.WebComponent;
import gardelix.core.PropertyComponent;
import gardelix.core.test.CompanyInfo;
import gardelix.core.test.Player;
import gardelix.core.test.SimpleTextInput;
import gardelix.core.test.TestObject;
import gardelix.model.impl.ObjectCache;

/**
 * Forms as a user reaches them: a row of ExamplesActivity opens FormActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class FormActivityTest {

    /**
     * Positions in the examples list passed to open(). They must follow the order of
     * ExamplesActivity's rows; for example, open(PLAYER) clicks position 9.
     */
    static final int SIMPLE_TEXT = 0, HELLO = 1, CUSTOM_FACTORY = 2, RADIO = 3, EMBED_SWITCH = 4, VALIDATION = 5,
            CALLABLES = 6, PERSON = 7, COMPANY = 8, PLAYER = 9, TEST_OBJECT = 10, FEEDBACK = 11;

    /**
     * Runs after every test: the shadow remembers shown dialogs across tests, so without the reset
     * dialog() could return one left over from an earlier test.
     */
    @After
    public void resetDialogs() {
        ShadowDialog.reset();
    }

    /**
     * Drains the tasks queued on the main looper, so that work the app posted (starting
     * activities, dialog callbacks) is done before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the examples list and opens the form it starts. */
    static ActivityController<FormActivity> open(int row) {
        // setup() takes the activity through create, start and resume, so its list exists before
        // the click.
        ExamplesActivity examples = Robolectric.buildActivity(ExamplesActivity.class).setup().get();
        idle();
        ((ListView) ((ViewGroup) MainActivityTest.content(examples)).getChildAt(1)).performItemClick(null, row, 0);
        // The intent the click started is read back from the shadow and used to build
        // FormActivity, so the form gets the same extras as it would in the app.
        ActivityController<FormActivity> controller = Robolectric.buildActivity(FormActivity.class, shadowOf(examples).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    static AndroidForm form(Activity activity) {
        return (AndroidForm) MainActivityTest.content(activity);
    }

    /**
     * Looks up the component by property key. It yields null for a property without a component,
     * which the TAG and id assertions rely on.
     */
    static PropertyComponent component(Activity activity, String key) {
        return form(activity).getFormModel().getComponent(key);
    }

    static EditText editor(Activity activity, String key) {
        return ((EditTextComponent) component(activity, key)).getEditor();
    }

    static Object object(Activity activity) {
        return form(activity).getDataObject();
    }

    /**
     * The most recently shown alert dialog. Because of resetDialogs, this is only ever one shown
     * during the current test.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /**
     * Presses one of the dialog's buttons (BUTTON_POSITIVE or BUTTON_NEGATIVE) and then idles, so
     * the button handler's work has finished before the caller checks anything.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Fills the fields of the open parameters dialog in order and presses Run. */
    static void runWith(String... values) {
        // Values go to fields in the order they appear. With fewer values than fields, the later
        // fields keep their text; extra values are ignored.
        AlertDialog dialog = dialog();
        // Two levels of child 0 lead from the dialog's view to the container that holds the
        // parameter rows.
        ViewGroup body = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        body = (ViewGroup) body.getChildAt(0);
        int field = 0;
        // The loop ends at the last child or once every value is used. For example, runWith("12")
        // on a one-field dialog fills that field and stops.
        for (int i = 0; i < body.getChildCount() && field < values.length; i++) {
            View child = body.getChildAt(i);
            // Only a ViewGroup whose first child is an EditText counts as a field. Other children
            // are skipped without consuming a value.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof EditText) {
                ((EditText) ((ViewGroup) child).getChildAt(0)).setText(values[field++]);
            }
        }
        // The positive button runs the callable with the typed values.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    static CallableComponent button(Activity activity, String key) {
        return (CallableComponent) component(activity, key);
    }

    /** What a tap on the menu's row does. */
    static void choose(Menu menu, int index) {
        ((MenuBuilder) menu).performItemAction(menu.getItem(index), 0);
        // Idles after the menu action, so the callable's effect on the object and views is visible
        // to the assertions.
        idle();
    }

    static void back(Activity activity) {
        // Sends a BACK key-down straight to onKeyDown. This reaches the form's close path, which
        // writes values back and may ask for confirmation.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void eachPropertyGetsTheComponentItsAnnotationsChoose() {
        FormActivity activity = open(TEST_OBJECT).get();
        String[] keys = form(activity).getFormModel().getComponentKeys();
        // TestObject yields eleven components; TAG is not among them.
        assertEquals(11, keys.length);
        assertTrue(component(activity, "labelField") instanceof LabelComponent);
        // The number property appears as its text, "70", in the editor.
        assertEquals("70", editor(activity, "number").getText().toString());
        assertTrue(component(activity, "flag") instanceof CheckBoxComponent);
        // This enum property renders as a Spinner, whereas enum2 in the EMBED_SWITCH form renders
        // as a RadioGroup.
        assertTrue(((SelectComponent) component(activity, "orderEnum")).getComponentView() instanceof Spinner);
        assertTrue(component(activity, "testDummy") instanceof AnalogClockComponent);
        WebComponent web = (WebComponent) component(activity, "webField");
        // The % and # characters must reach the WebView untouched; the raw data passed to
        // loadDataWithBaseURL is compared.
        web.setValue("<p>100% #1</p>");
        assertEquals("<p>100% #1</p>", shadowOf((WebView) web.getComponentView()).getLastLoadDataWithBaseURL().data);
        // Read-only properties appear as disabled views.
        assertFalse(editor(activity, "name").isEnabled());
        assertFalse(((CheckBox) component(activity, "readOnlyFlag")).isEnabled());
        assertNull(component(activity, "TAG"));
        // labels and @Property order: the label field, number and flag come first
        ViewGroup body = (ViewGroup) ((ViewGroup) form(activity).getChildAt(0)).getChildAt(0);
        // Body children 0, 1 and 3 are checked: the label field with no caption before it, then
        // the Number caption, then the flag check box. Child 2 is not asserted.
        assertSame(component(activity, "labelField"), body.getChildAt(0));
        assertEquals("Number", ((TextView) body.getChildAt(1)).getText().toString());
        assertSame(component(activity, "flag"), body.getChildAt(3));
        // the embedded object panel collapses and expands
        ObjectPanelComponent child = (ObjectPanelComponent) component(activity, "myChild");
        // Child 1 of the panel holds the title and child 0 is the toggle that gets clicked.
        TextView panelLabel = (TextView) child.getChildAt(1);
        assertEquals("Embeded complex object", panelLabel.getText().toString());
        // Each click toggles the panel. The title shows the item count (4 here) in one state and
        // the plain text in the other, so two clicks restore the start.
        child.getChildAt(0).performClick();
        assertEquals("Embeded complex object (4 items)", panelLabel.getText().toString());
        child.getChildAt(0).performClick();
        assertEquals("Embeded complex object", panelLabel.getText().toString());

        activity = open(COMPANY).get();
        ObjectProxyComponent owner = (ObjectProxyComponent) component(activity, "owner");
        assertEquals("Open", ((TextView) owner.getChildAt(1)).getText().toString());
        // The Open button's right edge equals the component's width, so it ends flush at the
        // right.
        assertEquals(owner.getWidth(), owner.getChildAt(1).getRight());
        assertEquals("Copy data", button(activity, "copyData").getText().toString());
        activity = open(EMBED_SWITCH).get();
        SelectComponent radio = (SelectComponent) component(activity, "enum2");
        // Setting one selection value leaves the radio group with exactly one button.
        radio.setSelectionData(new Object[] {"one"});
        assertEquals(1, ((RadioGroup) radio.getComponentView()).getChildCount());
        activity = open(PLAYER).get();
        // The number dialog has to be answered before the form exists; the form then has no
        // component for id.
        runWith("12");
        assertNull(component(activity, "id"));
    }

    @Test
    public void onOpenShowsIntroAndPlayerAsksForItsNumber() {
        // The custom factory example shows an intro message as soon as it opens.
        open(CUSTOM_FACTORY);
        assertTrue(message().startsWith("Example showing how to create completely custom component"));

        FormActivity activity = open(PLAYER).get();
        // Until a number is given the activity has no content view, only the dialog.
        assertNull(MainActivityTest.content(activity));
        AlertDialog dialog = dialog();
        assertEquals("Provide uniform number (greater than 10)", shadowOf(dialog).getTitle().toString());
        // Empty input leaves the dialog open; 12 closes it and fills both the editor and the
        // Player object.
        runWith("");
        assertTrue(dialog.isShowing());
        runWith("12");
        assertFalse(dialog.isShowing());
        assertEquals("12", editor(activity, "jerseyNumber").getText().toString());
        assertEquals(12, ((Player) object(activity)).getJerseyNumber());
        assertFalse(activity.isFinishing());

        activity = open(PLAYER).get();
        // 5 does not meet the "greater than 10" rule, so the activity finishes, just as it does on
        // the negative button.
        runWith("5");
        assertTrue(activity.isFinishing());
        activity = open(PLAYER).get();
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void embeddedCallablesRunPlainConfirmedAndWithParameters() {
        FormActivity activity = open(HELLO).get();
        button(activity, "doHelloWorld").performClick();
        // The callable's result is shown in the label component.
        assertEquals("Hello World !", ((TextView) component(activity, "label")).getText().toString());

        activity = open(CALLABLES).get();
        TextView label = (TextView) component(activity, "label");
        // Index 0 of getCompoundDrawables is the left drawable, which a labeled callable sets.
        assertNotNull(button(activity, "labeledCallable").getCompoundDrawables()[0]);
        button(activity, "confirmedCallable").performClick();
        assertEquals("Really run this method ?", message());
        // Declining the confirmation leaves the label at its initial note, so the method did not
        // run.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Note : Some methods are accessible through the menu", label.getText().toString());
        button(activity, "confirmedCallable").performClick();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Confirmed callable method", label.getText().toString());
        button(activity, "parameterNamedCallable").performClick();
        View fields = shadowOf(dialog()).getView();
        // The parameter's name appears as text somewhere in the dialog's view tree.
        assertNotNull(findText(fields, "Named parameter"));
        runWith("abc");
        assertEquals("Named parameter method with : abc", label.getText().toString());
        button(activity, "parameterCustomParameterTitleCallable").performClick();
        // A custom title given for the parameter dialog replaces the default one.
        assertEquals("Provide parameter to run", shadowOf(dialog()).getTitle().toString());

        activity = open(COMPANY).get();
        button(activity, "copyData").performClick();
        CompanyInfo info = (CompanyInfo) object(activity);
        // After copyData, the admin contact carries the owner's name, and the owner's phone keeps
        // the value shown in the form.
        assertEquals("Owner name", info.getAdminContact().getName());
        assertEquals("1233455", info.getOwner().getPhone());
    }

    /**
     * Target of the reflection test; only its parameter types matter, so the body is empty.
     */
    public void at(Time time, Timestamp stamp) {
    }

    @Test
    public void timeParametersArePassedAsTheirTypes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The parameters view is built directly from the Method, with no dialog or form around it.
        CallableParametersView view = new CallableParametersView(activity, getClass().getMethod("at", Time.class, Timestamp.class));
        ViewGroup body = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        ((EditText) ((ViewGroup) body.getChildAt(1)).getChildAt(0)).setText("12 Aug 1995 13:30:00");
        ((EditText) ((ViewGroup) body.getChildAt(3)).getChildAt(0)).setText("12 Aug 1995 13:30:00");
        // The test expects -1 once both fields hold a date text; the values then have the
        // parameters' own types, not a common date type.
        assertEquals(-1, view.copyValuesFromForm());
        assertTrue(view.getValues()[0] instanceof Time);
        assertTrue(view.getValues()[1] instanceof Timestamp);
    }

    /**
     * Depth-first search in child order for a TextView whose text equals the given text exactly.
     * It returns the first match or null.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void barShowsTitleGoesHomeAndOpensTheMenuOfCallables() {
        FormActivity activity = open(PLAYER).get();
        runWith("12");
        // The action bar is the form's child 1; within it, child 1 is home, child 2 the title and
        // child 3 the menu button.
        ActionBar bar = (ActionBar) form(activity).getChildAt(1);
        assertEquals("Player", ((TextView) bar.getChildAt(2)).getText().toString());
        bar.getChildAt(1).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts MainActivity with NO_SPLASH_FLAG set to true, so the splash is skipped.
        assertTrue(home.getBooleanExtra(MainActivity.NO_SPLASH_FLAG, false));

        activity = open(TEST_OBJECT).get();
        bar = (ActionBar) form(activity).getChildAt(1);
        // The menu button opens the options menu, which holds TestObject's three menu callables.
        bar.getChildAt(3).performClick();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(3, menu.size());
        TestObject object = (TestObject) object(activity);
        assertEquals("Validation trigger", menu.getItem(2).getTitle().toString());
        assertNotNull(menu.getItem(2).getIcon());
        // Running the Validation trigger sets the flag on the object, and the check box shows the
        // change.
        choose(menu, 2);
        assertTrue(object.getFlag());
        assertTrue(((CheckBox) component(activity, "flag")).isChecked());
        assertEquals("Update (menu)", menu.getItem(0).getTitle().toString());
        choose(menu, 0);
        // The Update item first asks for confirmation and then opens a parameter dialog. The seven
        // values go to its fields in order, and the second one becomes the name.
        assertEquals("Update ?", message());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        runWith("a", "new name", "b", "42", "c", "d", "e");
        assertEquals("new name", object.getName());
    }

    @Test
    public void showSourceShowsTheExamplesPageAndCloses() {
        FormActivity activity = open(HELLO).get();
        AndroidForm form = form(activity);
        ((ActionBar) form.getChildAt(1)).getChildAt(3).performClick();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("Show source", menu.getItem(0).getTitle().toString());
        assertEquals(R.drawable.ic_menu_source, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());
        // Show source replaces the content with a SourceViewer. Its child 0 is the title, child 1
        // the WebView with the page, and child 2 the close control.
        choose(menu, 0);
        SourceViewer viewer = (SourceViewer) MainActivityTest.content(activity);
        assertEquals("Source for : HelloWorld.html", ((TextView) viewer.getChildAt(0)).getText().toString());
        String page = shadowOf((WebView) viewer.getChildAt(1)).getLastLoadData().data;
        assertTrue(page.contains("public class HelloWorld {"));
        ((TextView) viewer.getChildAt(2)).performClick();
        // Closing restores the very same form instance, not a rebuilt one.
        assertSame(form, MainActivityTest.content(activity));
    }

    @Test
    public void validationMarksFieldsAndGuardsTheClose() {
        FormActivity activity = open(VALIDATION).get();
        EditText email = editor(activity, "emailField");
        EditText length = editor(activity, "field");
        email.setText("not an address");
        // Two letters fail the length rule while three pass, and the IP field's value passes its
        // check.
        length.setText("ab");
        editor(activity, "regExField").setText("xyz");
        editor(activity, "ipField").setText("10.0.0.1");
        button(activity, "validate").performClick();
        // The errors dialog appears only after the validate callable runs, and each failing editor
        // gets an error mark.
        assertEquals("Some errors found while validating this form", message());
        assertNotNull(email.getError());
        assertNotNull(length.getError());
        assertNotNull(editor(activity, "regExField").getError());
        assertNull(editor(activity, "ipField").getError());
        email.setText("someone@mail.example");
        length.setText("abc");
        editor(activity, "regExField").setText("xaz");
        AlertDialog errors = dialog();
        button(activity, "validate").performClick();
        // No new dialog was shown, so the corrected form passed and its error marks were cleared.
        assertSame(errors, dialog());
        assertNull(email.getError());
        assertNull(length.getError());

        length.setText("far too long text");
        // With a field invalid again, back asks before closing instead of finishing; Close anyway
        // then finishes the activity.
        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals("Close anyway", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventHandlersReactToUserChanges() {
        FormActivity activity = open(RADIO).get();
        RadioGroup group = (RadioGroup) ((SelectComponent) component(activity, "radioEnum")).getComponentView();
        ((RadioButton) group.getChildAt(3)).performClick();
        assertEquals("Selection was : Fourth item", ((TextView) component(activity, "label")).getText().toString());

        activity = open(TEST_OBJECT).get();
        // Typing into the field fires its event handler, which copies the text into the label
        // field.
        editor(activity, "textFieldWithEventHandler").setText("abc");
        assertEquals("First UI element : abc", ((TextView) component(activity, "labelField")).getText().toString());
    }

    @Test
    public void backWritesTheFormIntoTheObjectAndReturnsItsHash() {
        FormActivity activity = open(SIMPLE_TEXT).get();
        SimpleTextInput input = (SimpleTextInput) object(activity);
        editor(activity, "textProperty").setText("typed");
        // Back writes the editor's text into the same object and finishes with RESULT_OK.
        back(activity);
        assertTrue(activity.isFinishing());
        assertEquals("typed", input.getTextProperty());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries the object's cache key, and ObjectCache maps that key back to the
        // same object.
        assertSame(input, ObjectCache.get().getObject(result.getIntExtra(Constants.OBJECT_HASH_INTENT_ID, -1)));
    }

    @Test
    public void childObjectOpensInItsOwnFormAndComesBack() {
        FormActivity parent = open(COMPANY).get();
        CompanyInfo info = (CompanyInfo) object(parent);
        ObjectProxyComponent owner = (ObjectProxyComponent) component(parent, "owner");
        // The Open button starts a form for result, tagged with EDIT_CHILD_REQUEST and the
        // property name owner.
        owner.getChildAt(1).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(ObjectProxyComponent.EDIT_CHILD_REQUEST, started.requestCode);
        assertEquals("owner", started.intent.getStringExtra(Constants.EDIT_OBJECT_PROPERTY_NAME_ID));
        // The child form is built from the intent the parent started, so it edits the parent's
        // owner object.
        FormActivity child = Robolectric.buildActivity(FormActivity.class, started.intent).setup().get();
        idle();
        assertEquals("Owner name", editor(child, "name").getText().toString());
        editor(child, "name").setText("New owner");
        back(child);
        // The child's result code and intent are handed to the parent, as the system would do on
        // return.
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        assertEquals("New owner", info.getOwner().getName());
        // The parent's object and the proxy component both hold the owner that the child form
        // edited.
        assertSame(info.getOwner(), owner.getValue());
    }

    @Test
    public void feedbackAsksForTextThenThanksAndMails() {
        FormActivity activity = open(FEEDBACK).get();
        button(activity, "send").performClick();
        // Sending with an empty feedback field only shows a prompt.
        assertEquals("Please provide some feedback", message());
        editor(activity, "feedback").setText("Nice library");
        button(activity, "send").performClick();
        assertEquals("Thank you for your feedback", ((TextView) component(activity, "infoLabel")).getText().toString());
        // With text, the label thanks the user and a chooser is started that wraps an ACTION_SEND
        // intent carrying the typed text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Nice library", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void landscapePutsLabelsInALeftColumn() {
        ActivityController<FormActivity> controller = open(SIMPLE_TEXT);
        FormActivity activity = controller.get();
        View field = ((EditTextComponent) component(activity, "textProperty")).getComponentView();
        ViewGroup body = (ViewGroup) field.getParent();
        View label = body.getChildAt(0);
        // In portrait the label sits above the field.
        assertTrue(field.getTop() > label.getBottom());
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same field view is checked after each change. In landscape it moves to the right of
        // its label and no lower than the label's top; going back to portrait puts it below the
        // label again.
        controller.configurationChange(config);
        idle();
        assertTrue(field.getLeft() > label.getRight());
        assertTrue(field.getTop() <= label.getTop());
        config = new Configuration(config);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        idle();
        assertTrue(field.getTop() > label.getBottom());
    }
}
