/*
 * Parses the value's text with Float.valueOf; TextConverter reports malformed text.
 */
package gardelix.model.convertion;

public class FloatConverter extends TextConverter
{

    protected Object parse(String text)
    {
        return Float.valueOf(text);
    }
}
