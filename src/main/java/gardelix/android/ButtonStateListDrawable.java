/*
 * Builds a StateListDrawable from up to three bitmaps: normal, selected and pressed. Only the
 * normal bitmap is always registered; the other two are added only when they are not null.
 * setState and onStateChange log each change and hand the state matching to StateListDrawable.
 */
package gardelix.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;

public class ButtonStateListDrawable extends StateListDrawable
{
    private static final String TAG = ButtonStateListDrawable.class.getSimpleName();

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Bitmap pressedBitmap;


    /**
     * Negative attributes mean "not in this state", so the default entry matches only when the
     * view is neither selected nor pressed.
     */
    private static final int [] stateDefaultSet = new int [] {-android.R.attr.state_selected, -android.R.attr.state_pressed};
	private static final int [] stateSelectedSet = new int [] {android.R.attr.state_selected};
	private static final int [] statePressedSet = new int [] {android.R.attr.state_pressed};


    public ButtonStateListDrawable (Resources resources, Bitmap normalBitmap, Bitmap selectedBitmap, Bitmap pressedBitmap)
    {
        this.normalBitmap = normalBitmap;
        BitmapDrawable normalDrawable = new BitmapDrawable (resources, normalBitmap);

        // StateListDrawable uses the first entry that matches, so the order of addState calls
        // matters: the state {selected, pressed} fails the default entry and matches the selected
        // entry before the pressed one.
        addState (stateDefaultSet, normalDrawable);

        this.selectedBitmap = selectedBitmap;

        if (selectedBitmap != null)
        {
            BitmapDrawable selectedDrawable = new BitmapDrawable (resources, selectedBitmap);
          	addState (stateSelectedSet, selectedDrawable);
        }

        this.pressedBitmap = pressedBitmap;

        if (pressedBitmap != null)
        {
            BitmapDrawable pressedDrawable = new BitmapDrawable (resources, pressedBitmap);
        	addState (statePressedSet, pressedDrawable);
        }

        setVisible (true, true);
    }

    /**
     * Always returns true and forces a redraw through invalidateSelf, even when super.setState
     * reported no change.
     */
    public boolean setState (int[] stateSet)
    {
        super.setState (stateSet);

        Log.i (TAG, "setState called");

        invalidateSelf();

        return true;
    }

   protected boolean onStateChange (int[] stateSet)
   {
        Log.i (TAG, "State changed : ");

        // A null state set is tolerated. StateListDrawable then picks the bitmap for the state.
        if (stateSet != null)
        {
            for (int state : stateSet)
            {
                Log.i (TAG, "Got state : " + state);
            }
        }

        return super.onStateChange (stateSet);
   }



}
