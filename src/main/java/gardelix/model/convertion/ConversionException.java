/*
 * Checked exception declared by Converter.convert and ObjectModel.setValue, built with or without
 * a detail message.
 */
package gardelix.model.convertion;

public class ConversionException extends Exception
{

    private static final long serialVersionUID = 1963359372997438420L;

    public ConversionException()
    {
        super();

    }

    public ConversionException(String message)
    {
        super(message);
    }

}
