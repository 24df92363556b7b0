/*
 * Maps simple property types to input components. Boolean and boolean keys get a check box, and
 * the numeric, String and date types get an EditTextComponent. Types are matched by comparing the
 * key type's canonical name with each candidate class name, and any other type yields null.
 * Editors then get an input variant and hint by type, and a multi-line layout when the key carries
 * a MaxSpaceImpl hint.
 */
package gardelix.android.component.factory;

import android.util.Log;
import android.view.Gravity;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import gardelix.android.component.CheckBoxComponent;
import gardelix.android.component.EditTextComponent;
import gardelix.core.PropertyComponent;
import gardelix.hint.HintInterface;
import gardelix.hint.MaxSpaceImpl;
import gardelix.model.ClassModel;

public class AndroidPrimitiveFactory extends AndroidBaseFactory{

    private static final String TAG= AndroidPrimitiveFactory.class.getSimpleName();

    @Override
    public PropertyComponent getComponent(String key, Class clazz) {

        ClassModel cm = ClassModel.getClassModel(clazz);
        String propertyClassName=null;

        Class callClass=null;
        if(cm!=null){
            callClass = cm.getType(key);
        }

        if(callClass!=null){
            propertyClassName=callClass.getCanonicalName();
        }


        if(propertyClassName==null){
            return null;
        }else if(propertyClassName.compareTo(Boolean.class.getName())==0){
            CheckBoxComponent cbc=new CheckBoxComponent(activityContext);
            // The check box shows the key's label as its own text.
            cbc.setText(cm.getLabel(key));
            return cbc;
        }else if(propertyClassName.compareTo(boolean.class.getName())==0){
            CheckBoxComponent cbc=new CheckBoxComponent(activityContext);
            cbc.setText(cm.getLabel(key));
            return cbc;
        }

        // Membership in this list alone decides whether an editor is built; the lists below only
        // pick its variant, and String is in none of them, so it gets a plain editor without a
        // hint.
        Class [] primitiveClazzes=new Class[]{
                Double.class, double.class, Float.class, float.class,
                Integer.class, int.class, Long.class, long.class, Short.class,short.class ,
                String.class, Timestamp.class, Date.class, Time.class,
        };

        Class [] numberPrimitiveClazzes=new Class[]{
                Double.class, double.class, Float.class, float.class
        };

        Class [] integralPrimitiveClazzes=new Class[]{
                Integer.class, int.class, Long.class, long.class, Short.class,short.class
        };

        Class [] datePrimitiveClazzes=new Class[]{
                Timestamp.class, Date.class, Time.class
        };

        for(Class currentCandidate : primitiveClazzes){
            if(propertyClassName.compareTo(currentCandidate.getName())==0){
                EditTextComponent edit=new EditTextComponent(activityContext);

                // The three lists are disjoint, so at most one variant is set. For a key of type
                // int, "int" matches int.class here and in the integral list, so the editor
                // becomes TYPE_INTEGRAL_NUMBER.
                for(Class candidate : numberPrimitiveClazzes){
                    if(propertyClassName.compareTo(candidate.getName())==0){
                        edit.setEditTextVariant(EditTextComponent.EditTextVariant.TYPE_FLOAT_NUMBER);
                        edit.getEditor().setHint("Need to provide value there");
                    }
                }

                for(Class candidate : integralPrimitiveClazzes){
                    if(propertyClassName.compareTo(candidate.getName())==0){
                        edit.setEditTextVariant(EditTextComponent.EditTextVariant.TYPE_INTEGRAL_NUMBER);
                        edit.getEditor().setHint("Need to provide value there");
                    }
                }

                for(Class candidate : datePrimitiveClazzes){
                    if(propertyClassName.compareTo(candidate.getName())==0){
                        // Date types also use the integral-number variant, with their own hint
                        // text.
                        edit.setEditTextVariant(EditTextComponent.EditTextVariant.TYPE_INTEGRAL_NUMBER);
                        edit.getEditor().setHint("Need to provide date value there");
                    }
                }

                HintInterface [] hints=cm.getHints(key);
                if(hints!=null && hints.length>0){
                    for(HintInterface hint : hints){
                        Log.i(TAG, "Got hint : " + hint);
                        if(hint instanceof MaxSpaceImpl){
                            Log.i(TAG,"Marked for max space in factory: "+key);
                            // MaxSpaceImpl turns the editor into a multi-line, top-aligned box
                            // that wraps instead of scrolling sideways.
                            edit.getEditor().setSingleLine(false);
                            edit.getEditor().setGravity(Gravity.TOP);
                            edit.getEditor().setHorizontallyScrolling(false);
                        }
                    }
                }
                return edit;
            }
        }
        return null;
    }
}
