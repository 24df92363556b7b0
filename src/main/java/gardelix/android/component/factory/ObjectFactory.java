/*
 * Handles object-typed keys: any non-primitive type gets a nested component bound to the key and
 * the parent class model. Without a Property annotation the object is embedded as an
 * ObjectPanelComponent; embed set to false gives an ObjectProxyComponent. Null or primitive types
 * give null.
 */
package gardelix.android.component.factory;

import android.util.Log;

import gardelix.android.component.ObjectPanelComponent;
import gardelix.android.component.ObjectProxyComponent;
import gardelix.annotations.Property;
import gardelix.core.PropertyComponent;
import gardelix.model.ClassModel;

public class ObjectFactory extends AndroidBaseFactory {

    private static final String TAG= ObjectFactory.class.getSimpleName();

    @Override
    public PropertyComponent getComponent(String key, Class clazz){
        ClassModel cm = ClassModel.getClassModel(clazz);

        Class fieldClass=null;
        if(cm!=null){
            fieldClass= cm.getType(key);
        }

        if(fieldClass ==null){
            Log.i(TAG,"PropertyType null");
            return null;
        }else if(fieldClass.isPrimitive()){
            Log.i(TAG,"PropertyType primitive");
            return null;
        }else{
            // Optional parameters
            boolean embed=true;

            Property pa= (Property) cm.getAnnotation(key,Property.class);
            if(pa!=null){
                embed=pa.embed();
            }

            if(embed){
                ObjectPanelComponent opac=new ObjectPanelComponent(activityContext);
                opac.setKey(key);
                opac.setParentClassModel(cm);
                return opac;
            }else{
                ObjectProxyComponent opxc=new ObjectProxyComponent(activityContext);
                opxc.setKey(key);
                opxc.setParentClassModel(cm);
                Log.i(TAG,"Returning proxy : "+opxc);
                return opxc;
            }
        }
    }
}
