/*
 * Parses the value's text with Long.valueOf; TextConverter reports malformed text.
 */
package gardelix.model.convertion;

public class LongConverter extends TextConverter
{

    protected Object parse(String text)
    {
        return Long.valueOf(text);
    }
}
