package gardelix.model.convertion;

/**
 * Implementations are looked up by target class in ConverterFactory. One instance may serve
 * several classes, such as a wrapper and its primitive.
 */
public interface Converter
{

    /**
     * Performs a conversion to a certain type from a certain value such that
     * the resulting object is an instance of the type provided.
     * 
     * @param targetType
     * @param value
     * @return the objectform's resulting converted value.
     * @throws ConversionException
     */
    public Object convert(Class<?> targetType, Object value)
            throws ConversionException;
}
