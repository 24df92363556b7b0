/*
 * Reads and writes named properties of a wrapped object through reflection. get reads a field
 * declared on the object's runtime class, whatever its visibility. set first looks for a public
 * setter, using the parameter type ClassModel reports for the key, and otherwise writes a public
 * field found by PropertyUtils. Failures are logged or printed and end in a null result or no
 * change rather than an exception.
 */
package gardelix.model.impl;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import gardelix.model.ClassModel;

public class DynaBean {

    private final static String TAG = DynaBean.class.getSimpleName();

    private Object instance;

    public DynaBean(Object instance) {
        this.instance = instance;
    }

    public Object get(String key) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, not
            // inherited ones; an unknown name goes to the NoSuchFieldException branch and yields
            // null.
            Field field = instance.getClass().getDeclaredField(key);
            if (field != null) {
                field.setAccessible(true);
                try {
                    return field.get(instance);
                } catch (Exception ex) {
                    Log.e(TAG, ("Error Copying field: " + field.getName() + " ex: " + ex));
                }
            }
        } catch (SecurityException ex) {
            Log.e(TAG, "Security ex accessing field : " + ex);
        } catch (NoSuchFieldException ex) {
            Log.e(TAG, "No field of this name : " + key + " : " + ex);
        }
        return null;
    }

    public Method getSetter(String key) {
        try {
            // The setter is matched by exact parameter type, so for key "age" the lookup is setAge
            // with the type ClassModel gives for "age", and a mismatch returns null.
            Class<?> paramType = ClassModel.getClassModel(instance.getClass()).getType(key);
            return instance.getClass().getMethod(PropertyUtils.getSetMethodName(key), paramType);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
        }
        return null;
    }

    public Method getGetter(String key) {
        try {
            return instance.getClass().getMethod(PropertyUtils.getGetMethodName(key));
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
        }
        return null;
    }

    public void set(String key, Object value) {
        // A null setter, missing or mismatched in type, sends control to the field fallback; a
        // value of the wrong type makes invoke throw IllegalArgumentException, which is only
        // printed.
        Method setter = getSetter(key);
        if (setter != null) {
            setter.setAccessible(true);
            try {
                setter.invoke(instance, value);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            }// catch
        } else {
            // no setter: fall back to a public field
            Field field = PropertyUtils.getField(instance.getClass(), key);
            if (field != null) {
                field.setAccessible(true);
                try {
                    field.set(instance, value);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }// if
        }// else
    }
}
