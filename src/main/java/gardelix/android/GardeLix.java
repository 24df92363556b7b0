package gardelix.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import gardelix.model.impl.ObjectCache;

/**
 * Main GardeLix API class holding a number of helpful routines
 *
 */
public class GardeLix {

    private static final String TAG = GardeLix.class.getSimpleName();

    /**
     * Main GardeLix method to edit a given object.
     * @param parentActivityContext the parent activity context, allowing a new activity to start hierarchically
     * @param objectToEdit the object you want to edit
     * @return a flag telling the success of the initial edit mode, should be true in most cases (failures are logged)
     */
    public static boolean editObject(Context parentActivityContext, Object objectToEdit) {
        // Only the integer key from ObjectCache travels in the intent, under OF_OBJECT_HASH, so
        // FormActivity must read that same extra. A key of -1 means the object was not stored.
        int hash = ObjectCache.get().putObjectToMap(objectToEdit);
        if (hash != -1) {
            try {
                Intent editIntent = new Intent(parentActivityContext, FormActivity.class);
                editIntent.setAction(Intent.ACTION_EDIT);
                editIntent.putExtra(Constants.OBJECT_HASH_INTENT_ID,hash);
                parentActivityContext.startActivity(editIntent);
                return true;
            } catch (Exception ex) {
                Log.i(TAG,"Error starting form editor : " + ex);
            }
        } else {
            Log.i(TAG,"Can't put object to map : " + hash);
        }
        return false;
    }

}
