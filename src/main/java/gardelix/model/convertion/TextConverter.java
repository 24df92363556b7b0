package gardelix.model.convertion;

/**
 * Base of the registered converters: the value's text is parsed into the target type. Null stays
 * null, except for a primitive target, which cannot hold it.
 */
public abstract class TextConverter implements Converter
{

    public Object convert(Class<?> targetType, Object value)
            throws ConversionException
    {
        if (value == null)
        {
            if (targetType.isPrimitive())
            {
                throw new ConversionException("null can't be converted to " + targetType);
            }
            return null;
        }
        try
        {
            return parse(value.toString());
        } catch (IllegalArgumentException ex)
        {
            // NumberFormatException is an IllegalArgumentException too.
            throw new ConversionException("\"" + value + "\" can't be converted to " + targetType);
        }
    }

    protected abstract Object parse(String text);
}
