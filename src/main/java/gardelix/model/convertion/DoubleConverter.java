/*
 * Parses the value's text with Double.valueOf; TextConverter reports malformed text.
 */
package gardelix.model.convertion;

public class DoubleConverter extends TextConverter
{

    protected Object parse(String text)
    {
        return Double.valueOf(text);
    }
}
