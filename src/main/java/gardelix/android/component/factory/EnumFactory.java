/*
 * Builds a SelectComponent for keys whose type is an enum, filled with the constants returned by
 * getEnumConstants. Non-enum types and keys without a type give null.
 */
package gardelix.android.component.factory;

import gardelix.android.component.SelectComponent;
import gardelix.annotations.Property;
import gardelix.core.PropertyComponent;
import gardelix.model.ClassModel;

public class EnumFactory extends AndroidBaseFactory {

    private static final String TAG= EnumFactory.class.getSimpleName();

    @Override
    public PropertyComponent getComponent(String key, Class clazz){
        ClassModel cm = ClassModel.getClassModel(clazz);
        String fieldClassName=null;

        Class fieldClass=null;
        if(cm!=null){
            fieldClass= cm.getType(key);
        }

        if(fieldClass!=null){
            fieldClassName=fieldClass.getCanonicalName();
        }

        PropertyComponent pc=null;
        if(fieldClassName==null){
            return null;
        }else{
            if(fieldClass.isEnum()){
                // Radio buttons are the default; a Property annotation with embed set to false
                // switches to a spinner.
                boolean embed=true;

                Property pa= (Property) cm.getAnnotation(key,Property.class);
                if(pa!=null){
                    embed=pa.embed();
                }

                Object[] enums=fieldClass.getEnumConstants();
                SelectComponent sc=new SelectComponent(activityContext,embed);
                sc.setSelectionData(enums);

                pc=sc;
            }
        }

        return pc;
    }
}
