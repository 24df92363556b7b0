/*
 * Singleton registry that builds the Android factory set once and hands it out. getRegistry
 * creates it on the first call with that activity. Every call then pushes the given activity into
 * each registered AndroidBaseFactory, so components created afterwards bind to the latest
 * activity. Factories are added in a fixed order, custom first and ObjectFactory last, since
 * ObjectFactory accepts any non-primitive type.
 */
package gardelix.android.component.factory;

import android.app.Activity;

import gardelix.core.PropertyComponentFactory;
import gardelix.core.PropertyComponentFactoryCenter;

public class AndroidPropertyComponentFactoryCenter
        extends PropertyComponentFactoryCenter {
    private static final String TAG= AndroidPropertyComponentFactoryCenter.class.getSimpleName();
    private static AndroidPropertyComponentFactoryCenter instance;
    private Activity activityContext;
    
    private AndroidPropertyComponentFactoryCenter(Activity activityContext){
        this.activityContext=activityContext;
        PropertyComponentFactory factory;
        factory=new AndroidCustomFactory();
        addFactory(factory);

        // CallableFactory takes the activity in its constructor; the other factories receive it
        // through updateContext when getRegistry runs.
        factory=new CallableFactory(activityContext);
        addFactory(factory);

        factory=new AndroidPrimitiveFactory();
        addFactory(factory);

        factory=new EnumFactory();
        addFactory(factory);

        factory=new WebFactory();
        addFactory(factory);

        factory=new ObjectFactory();
        addFactory(factory);
    }

    public static AndroidPropertyComponentFactoryCenter getRegistry(Activity activityContext) {
        if (instance == null) {
            instance = new AndroidPropertyComponentFactoryCenter(activityContext);
        }
        instance.updateContext(activityContext);
        return instance;
    }

    private void updateContext(Activity activityContext){
        this.activityContext=activityContext;
        for(PropertyComponentFactory factory : factories) {
            if(factory instanceof AndroidBaseFactory){
                ((AndroidBaseFactory)factory).updateContext(activityContext);
            }
        }
    }

}
