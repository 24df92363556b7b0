package gardelix.model.convertion;

import java.text.Format;
import java.util.HashMap;

public class ConverterFactory
{
    /**
     * Null until init runs, so init must be called before registerConverter.
     */
    private static HashMap<Class, Converter> converterRegistry;

    /**
     * Makes init install the default set only once. Later calls keep any converters registered
     * since.
     */
    private static boolean inited;

    private ConverterFactory()
    {
        // private, only static methods allowed
    }

    public static void init()
    {
        if (!inited)
        {
            converterRegistry = new HashMap<Class, Converter>();
            registerConverter(new StringConverter(), String.class);
            registerConverter(new BooleanConverter(), Boolean.class);
            // Primitive types are keyed separately. Boolean.TYPE is boolean.class, which does not
            // equal Boolean.class, so boolean, int, double, float and long properties also find a
            // converter.
            registerConverter(new BooleanConverter(), Boolean.TYPE);
            registerConverter(new IntegerConverter(), Integer.class);
            registerConverter(new IntegerConverter(), Integer.TYPE);
            registerConverter(new DoubleConverter(), Double.class);
            registerConverter(new DoubleConverter(), Double.TYPE);
            registerConverter(new FloatConverter(), Float.class);
            registerConverter(new FloatConverter(), Float.TYPE);
            registerConverter(new LongConverter(), Long.class);
            registerConverter(new LongConverter(), Long.TYPE);
            inited = true;
        }
    }

    /**
     * Adds a converter for the a certain class, when the convert method is
     * invoked conversions to the class are done through this method.
     * 
     * @param converter
     *            the converter to register.
     * @param clazz
     *            the class for which the converter is to be used.
     */
    public static void registerConverter(Converter converter, Class clazz)
    {
        // A later registration for the same class replaces the earlier one.
        converterRegistry.put(clazz, converter);
    }

    /**
     * lookup a converter for the specified class (clazz)
     * 
     * @param clazz
     *            the class for which a converter is to be sought for.
     * @return the corresponding converter or null if none was found.
     */
    public static Converter getConverter(Class clazz)
    {
        // The first lookup installs the defaults. A class with no converter yields null, and
        // ObjectModel.convert then uses the value unchanged.
        init();
        return converterRegistry.get(clazz);
    }

    /**
     * No formatter is provided for any class.
     * 
     * @param clazz
     * @return always null.
     */
    public static Format getFormatter(Class clazz)
    {

        return null;
    }

}
