package gardelix.android.component.factory;

import gardelix.android.component.LabelComponent;
import gardelix.core.PropertyComponent;

/**
 * Always returns a new label component. The key and class are not used.
 */
public class LabelFactory extends AndroidBaseFactory {

    @Override
    public PropertyComponent getComponent(String key, Class topObjectClazz){
        return new LabelComponent(activityContext);
    }
}
