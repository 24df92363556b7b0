/*
 * Builds a component through a factory named by a Factory annotation on the given key of the class
 * model. The factory class is instantiated by reflection on each call, and if it extends
 * AndroidBaseFactory it first receives this factory's activity. A missing model, type or
 * annotation, or a failed instantiation, gives null.
 */
package gardelix.android.component.factory;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import gardelix.annotations.Factory;
import gardelix.core.PropertyComponent;
import gardelix.core.PropertyComponentFactory;
import gardelix.model.ClassModel;

public class AndroidCustomFactory extends AndroidBaseFactory {
    private static final String TAG= AndroidCustomFactory.class.getSimpleName();

    public AndroidCustomFactory(){
    }

    public PropertyComponent getComponent(String key, Class clazz){
        ClassModel cm = ClassModel.getClassModel(clazz);
        String callClassName=null;
        PropertyComponent pc= null;

        Class callClass=null;
        if(cm!=null){
            callClass = cm.getType(key);
        }

        if(callClass!=null){
            callClassName=callClass.getCanonicalName();
        }

        if(callClassName==null){
            return null;
        }else{
            Factory factoryClass= (Factory) cm.getAnnotation(key,Factory.class);
            
            PropertyComponentFactory customF=null;
            if(factoryClass!=null){
                Log.i(TAG, "Got custom factory for key : " + key);

                // This test must come before the PropertyComponentFactory one: an
                // AndroidBaseFactory is also a PropertyComponentFactory and would otherwise never
                // receive the activity.
                if(AndroidBaseFactory.class.isAssignableFrom(factoryClass.value())){
                    try {
                        // newInstance needs an accessible no-argument constructor; without one the
                        // catch blocks below return null.
                        customF=(AndroidBaseFactory)factoryClass.value().newInstance();
                        ((AndroidBaseFactory)customF).updateContext(activityContext);
                    } catch (InstantiationException e) {
                        Log.i(TAG, "Instantiation failed");
                        return null;
                    } catch (IllegalAccessException e) {
                        Log.i(TAG, "Illegal access failed");
                        return null;
                    }
                }else if(PropertyComponentFactory.class.isAssignableFrom(factoryClass.value())){
                    try {
                        customF=(PropertyComponentFactory)factoryClass.value().newInstance();
                    } catch (InstantiationException e) {
                        Log.i(TAG, "Instantiation failed");
                        return null;
                    } catch (IllegalAccessException e) {
                        Log.i(TAG, "Illegal access failed");
                        return null;
                    }
                }
            }

            // A factory class that implements neither interface leaves customF null, so null is
            // returned.
            if(customF!=null){
                Log.i(TAG,"Got Custom Component");
                pc=customF.getComponent(key,clazz);
            }
        }

        return pc;
    }


    /**
     * Any reflective failure, including an exception thrown by the constructor itself, is
     * swallowed and yields null, so a null result can mean either outcome.
     */
    public static Object createObject(Constructor constructor,
                                      Object[] arguments) {

        Object object = null;

        try {
            object = constructor.newInstance(arguments);
        } catch (InstantiationException |IllegalAccessException |IllegalArgumentException |InvocationTargetException e) {
        }
        return(object);
    }
}
