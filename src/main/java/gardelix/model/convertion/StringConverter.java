/*
 * Returns the value's text unchanged, so any non-null value converts.
 */
package gardelix.model.convertion;

public class StringConverter extends TextConverter
{

    protected Object parse(String text)
    {
        return text;
    }
}
