/*
 * Robolectric tests of library views used on a plain Activity: AutoViewGroup subclasses,
 * ActionBar, ButtonStateListDrawable, the component factory registry and check box events. layOut
 * measures with exact specs and places the view at the origin, so sizes in the assertions come
 * from a fixed 480 by 800 area. Subscription and SourceRecorder are a minimal data class and
 * listener. The @EventHandler on the field names the listener class, and a static field lets the
 * test read the source the listener received.
 */
package gardelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gardelix.android.component.AnalogClockComponent;
import gardelix.android.component.CheckBoxComponent;
import gardelix.android.component.EditTextComponent;
import gardelix.android.component.factory.AndroidPropertyComponentFactoryCenter;
import gardelix.android.component.factory.LabelFactory;
import gardelix.android.layoututils.TestViewGroup;
import gardelix.annotations.EventHandler;
import gardelix.core.PropertyComponentFactory;
import gardelix.core.test.CustomFactoryExample;
import gardelix.core.test.Feedback;
import gardelix.core.test.PlayerAutoView;
import gardelix.events.PropertyChangeEvent;
import gardelix.events.PropertyEventListener;
import gardelix.model.FormModel;
import gardelix.model.ObjectModel;

/**
 * The library's views as a caller uses them on its own activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static void layOut(View view, int width, int height) {
        // EXACTLY specs on both sides force the view to the given size, for example 480 by 800.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void autoViewGroupCreatesAddsAndMeasuresItsFields() {
        PlayerAutoView player = new PlayerAutoView(activity);
        // The AutoViewGroup constructor has already created and added all eight children, without
        // any caller adding them.
        assertEquals(8, player.getChildCount());
        layOut(player, 480, 800);
        int bottom = 0;
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            assertTrue(child.getHeight() > 0);
            // Each child has a nonzero height and starts at or below the previous child's bottom,
            // so the helper stacks the children top to bottom without overlap.
            assertTrue(child.getTop() >= bottom);
            bottom = child.getBottom();
        }
        EditText name = null;
        List<CheckBox> boxes = new ArrayList<CheckBox>();
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            if (child instanceof CheckBox) {
                boxes.add((CheckBox) child);
            } else if (child instanceof EditText && name == null) {
                name = (EditText) child;
            }
        }
        name.setText("Babe");
        // Clicking the second box changes batsLefthanded but not throwsLefthanded, and the getters
        // reflect both the typed name and the click.
        boxes.get(1).performClick();
        assertEquals("Babe", player.getName());
        assertEquals(false, player.throwsLefthanded());
        assertEquals(true, player.batsLefthanded());

        TestViewGroup group = new TestViewGroup(activity);
        layOut(group, 480, 800);
        // TestViewGroup's child 1 is exactly 300 wide, while child 2 gets some width between zero
        // and 300.
        assertEquals(300, group.getChildAt(1).getWidth());
        assertTrue(group.getChildAt(2).getWidth() > 0 && group.getChildAt(2).getWidth() < 300);
    }

    @Test
    public void actionBarLabelsCallsItsListenersAndAddsItems() {
        ActionBar bar = new ActionBar(activity);
        bar.setLabel("Reusable");
        assertEquals("Reusable", ((TextView) bar.getChildAt(2)).getText().toString());
        // setLabel sets both the bar's title view and the activity's title.
        assertEquals("Reusable", activity.getTitle().toString());
        final List<Object> calls = new ArrayList<Object>();
        bar.setActionBarHomeListener(() -> calls.add("home"));
        bar.setActionBarMenuListener(() -> calls.add("menu"));
        bar.setActionBarListener(item -> calls.add(item));
        // A MenuItem proxy: getIconRes returns R.drawable.web, equals compares identity, hashCode
        // is constant, and every other method returns null.
        MenuItem item = (MenuItem) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ActionBarMenuItem.class},
                (proxy, method, args) -> method.getName().equals("getIconRes") ? R.drawable.web
                        : method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 1 : null);
        bar.addItem(item);
        bar.getChildAt(1).performClick();
        // Home and menu are clicked first and the item's button last, so the calls list must read
        // home, menu, then the item itself.
        bar.getChildAt(3).performClick();
        ImageButton itemButton = bar.getComponentForInfo(item);
        // addItem created the button from the icon's resource id.
        assertEquals(R.drawable.web, shadowOf(itemButton.getDrawable()).getCreatedFromResId());
        itemButton.performClick();
        bar.setActionItemBg(-1);
        // Three calls were recorded: home, menu and the item.
        assertEquals(3, calls.size());
        assertEquals("home", calls.get(0));
        assertEquals("menu", calls.get(1));
        assertSame(item, calls.get(2));
        bar.setForceMinHeight(true, 50);
        // A height spec of 0 is UNSPECIFIED with size 0, so the forced minimum height of 50 alone
        // sets the bar's height and the item button's height.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        assertEquals(50, bar.getMeasuredHeight());
        assertEquals(50, itemButton.getMeasuredHeight());
    }

    @Test
    public void buttonStateListDrawableShowsTheBitmapOfItsState() {
        // Bitmaps of different sizes make each state's picture a distinct object, so identity
        // shows which one getCurrent chose.
        Bitmap normal = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap selected = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap pressed = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        ButtonStateListDrawable drawable = new ButtonStateListDrawable(activity.getResources(), normal, selected, pressed);
        drawable.setState(new int[] {android.R.attr.state_enabled});
        assertSame(normal, ((BitmapDrawable) drawable.getCurrent()).getBitmap());
        drawable.setState(new int[] {android.R.attr.state_enabled, android.R.attr.state_selected});
        assertSame(selected, ((BitmapDrawable) drawable.getCurrent()).getBitmap());
        // With pressed or selected added to enabled, the drawable switches to that state's bitmap;
        // with enabled alone it shows the normal one.
        drawable.setState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed});
        assertSame(pressed, ((BitmapDrawable) drawable.getCurrent()).getBitmap());
    }

    @Test
    public void factoriesMakeComponentsAndTheRegistryKeepsOnePerProperty() {
        AndroidPropertyComponentFactoryCenter center = AndroidPropertyComponentFactoryCenter.getRegistry(activity);
        FormModel model = new FormModel(new ObjectModel(new CustomFactoryExample()), null);
        // The registry creates the component with the activity as its context and registers it in
        // the model under the property key.
        AnalogClockComponent clock = (AnalogClockComponent) center.getComponent("testDummy", CustomFactoryExample.class, model);
        assertSame(activity, clock.getContext());
        assertSame(clock, model.getComponent("testDummy"));
        // a MaxSpace hint makes the text field grow
        EditTextComponent feedback = (EditTextComponent) center.getComponent("feedback", Feedback.class, new FormModel(new ObjectModel(new Feedback()), null));
        assertTrue((feedback.getEditor().getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);

        PropertyComponentFactory labels = new LabelFactory();
        // Factories are registered per property name and class, so the same name on another class,
        // or another name on the same class, yields null.
        center.setFactory("label", Feedback.class, labels);
        assertSame(labels, center.getFactory("label", Feedback.class));
        assertNull(center.getFactory("label", CustomFactoryExample.class));
        assertNull(center.getFactory("other", Feedback.class));
    }

    public static class Subscription {
        /**
         * The annotation names the listener class that receives this property's change events.
         */
        @EventHandler(SourceRecorder.class)
        private boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public static class SourceRecorder extends PropertyEventListener {
        /**
         * Static so the test can read the last source without holding the listener instance.
         */
        static Object source;

        @Override
        public void propertyChanged(PropertyChangeEvent event) {
            source = event.getSource();
        }
    }

    @Test
    public void checkBoxEventsComeFromTheComponent() {
        FormModel model = new FormModel(new ObjectModel(new Subscription()), null);
        CheckBoxComponent box = (CheckBoxComponent) AndroidPropertyComponentFactoryCenter.getRegistry(activity).getComponent("active", Subscription.class, model);
        // Clicking the box fires an event whose source is the CheckBoxComponent itself.
        box.performClick();
        assertSame(box, SourceRecorder.source);
    }
}
