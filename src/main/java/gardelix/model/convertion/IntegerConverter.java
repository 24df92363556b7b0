/*
 * Parses the value's text with Integer.valueOf; TextConverter reports malformed text.
 */
package gardelix.model.convertion;

public class IntegerConverter extends TextConverter
{

    protected Object parse(String text)
    {
        return Integer.valueOf(text);
    }
}
