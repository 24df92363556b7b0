package gardelix.model.impl;

import java.lang.reflect.Field;

public class PropertyUtils {

    private PropertyUtils() {
    }

    /**
     * "name" becomes "getName". An empty property throws from substring.
     */
    public static String getGetMethodName(String property) {
        String methodName = property.substring(0, 1).toUpperCase();
        String getMethodName = "get" + methodName;
        getMethodName += property.substring(1, property.length());
        return getMethodName;
    }

    public static String getSetMethodName(String property) {
        String methodName = property.substring(0, 1).toUpperCase();
        String getMethodName = "set" + methodName;
        getMethodName += property.substring(1, property.length());
        return getMethodName;
    }

    /**
     * Only public fields, including inherited ones, are found. Returns null when there is none.
     */
    public static Field getField(Class<?> clazz, String property) {
        try {
            Field field = clazz.getField(property);
            return field;
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
        }
        return null;
    }
}
