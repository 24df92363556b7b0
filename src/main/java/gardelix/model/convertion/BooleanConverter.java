package gardelix.model.convertion;

/**
 * Takes "true" or "false" in any case; other text throws.
 */
public class BooleanConverter extends TextConverter
{

    protected Object parse(String text)
    {
        if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false"))
        {
            throw new IllegalArgumentException(text);
        }
        return Boolean.valueOf(text);
    }
}
