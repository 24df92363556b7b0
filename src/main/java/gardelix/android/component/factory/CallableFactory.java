/*
 * Creates a CallableComponent for keys the class model marks as callable and embedded, setting the
 * label, the method to invoke and an optional icon. Non-embedded callables get the shared
 * IgnoreComponent instance, and keys that are not callable get null.
 */
package gardelix.android.component.factory;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

import gardelix.android.component.CallableComponent;
import gardelix.android.component.IgnoreComponent;
import gardelix.annotations.Callable;
import gardelix.core.PropertyComponent;
import gardelix.model.ClassModel;

public class CallableFactory extends AndroidBaseFactory{

    private static final String TAG= CallableFactory.class.getSimpleName();

    public CallableFactory(Activity activityContext){
        this.activityContext=activityContext;
    }


    public PropertyComponent getComponent(String key, Class clazz){
        ClassModel cm = ClassModel.getClassModel(clazz);

        if(cm!=null) {
            Callable callableAnnotation=cm.getCallable(key);

            if(callableAnnotation!=null) {
                // For embedded Callables only
                // Non embedded ones should be filtered at the labels handling level
                if(callableAnnotation.embed()){
                    // The method comes from the class model for the same key, so the component
                    // invokes whatever the model registered there.
                    Method callable=cm.getCallableMethod(key);

                    CallableComponent call = new CallableComponent(activityContext);
                    call.setText(cm.getLabel(key));
                    call.setCallableMethod(callable);

                    Object res=ResourceResolver.getResource(cm,key);
                    // Only an Integer resource, that is an id, becomes the icon; text data or
                    // locator results are ignored here.
                    if(res !=null && res instanceof Integer){
                        call.setIcon((Integer)res);
                    }

                    return call;
                }else{
                    Log.i(TAG,"Non-embedded Callable shouldln't be instantiated through this factory : "+key);
                    return IgnoreComponent.getInstance();
                }
            }
        }
        return null;
    }

}
