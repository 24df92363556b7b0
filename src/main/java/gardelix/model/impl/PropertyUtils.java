/*
 * Static helpers that build accessor names by capitalising a property's first letter, and look up
 * public fields by name.
 */
package gardelix.model.impl;

import java.lang.reflect.Field;

public class PropertyUtils {

    private PropertyUtils() {
    }

    public static String getGetMethodName(String property) {
        // For property "name" this yields "getName"; an empty property throws at substring(0, 1),
        // so at least one character is required.
        String firstLetter = property.substring(0, 1).toUpperCase();
        String getMethodName = "get" + firstLetter;
        getMethodName += property.substring(1, property.length());
        return getMethodName;
    }

    public static String getSetMethodName(String property) {
        String firstLetter = property.substring(0, 1).toUpperCase();
        String setMethodName = "set" + firstLetter;
        setMethodName += property.substring(1, property.length());
        return setMethodName;
    }

    public static Field getField(Class<?> clazz, String property) {
        try {
            // getField finds only public fields, inherited ones included; an absent field returns
            // null.
            return clazz.getField(property);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
        }
        return null;
    }
}
