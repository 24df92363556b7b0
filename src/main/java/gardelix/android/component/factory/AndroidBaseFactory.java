/*
 * Holds the Activity that subclasses pass into the components they create; updateContext replaces
 * it.
 */
package gardelix.android.component.factory;

import android.app.Activity;

import gardelix.core.PropertyComponentFactory;

public abstract class AndroidBaseFactory implements PropertyComponentFactory {

    protected Activity activityContext;
  
    public void updateContext(Activity activity){
        this.activityContext=activity;
    }
}
