/*
 * Ignores key and class and returns a new AnalogClockComponent bound to the current activity.
 */
package gardelix.android.component.factory;

import gardelix.android.component.AnalogClockComponent;
import gardelix.core.PropertyComponent;

public class AnalogClockFactory extends AndroidBaseFactory {

    @Override
    public PropertyComponent getComponent(String key, Class topObjectClazz){
        return new AnalogClockComponent(activityContext);
    }
}
