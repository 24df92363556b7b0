/*
 * Text helpers: identifiers turned into readable labels, message lookups passing keys or defaults
 * through, and MessageFormat argument substitution.
 */
package gardelix.utils;

import java.text.MessageFormat;

public class FormatUtils {

    /**
     * Three passes: a space before each uppercase letter after the first and in place of each
     * underscore, a space before every digit, then the first character uppercased. "pageTitle_12"
     * becomes "page Title 12", then "page Title  1 2", then "Page Title  1 2". An empty input
     * throws at charAt(0).
     */
    public static String formatName(String in) {
        String spaced = new String();
        // handle camel case
        for (int i = 0; i < in.length(); i++) {
            if (Character.isUpperCase(in.charAt(i)) && i > 0)
                spaced += " ";
            if ("_".compareTo(in.charAt(i) + "") == 0)
                spaced += " ";
            else
                spaced += in.charAt(i);
        }

        String digitSpaced = new String();
        for (int i = 0; i < spaced.length(); i++) {
            if (Character.isDigit(spaced.charAt(i))) {
                digitSpaced += " ";
            }
            digitSpaced += spaced.charAt(i);
        }

        char titleChar = digitSpaced.charAt(0);
        String firstLetter = Character.toUpperCase(titleChar) + "";
        return (firstLetter + digitSpaced.substring(1, digitSpaced.length()));
    }

    /**
     * Returns the key unchanged.
     *
     * @param key
     * @return the key
     */
    public static String getMessage(String key) {
        return key;
    }

    /**
     * Returns the given default value.
     *
     * @param key
     * @param otherwise
     * @return otherwise
     */
    public static String getMessage(String key, String otherwise) {
        return otherwise;
    }

    public static String formatMessage(String message, Object... arguments) {
        String locMsg = message;
        // Without a message or arguments the text is returned as is; with them, "Hi {0}" and 7
        // give "Hi 7", and a malformed pattern leaves the message unchanged.
        if (message == null) {// message is returned as is
        } else if (arguments == null || arguments.length <= 0) {// nothing to format

        } else {
            try {
                locMsg = MessageFormat.format(locMsg, arguments);
            } catch (IllegalArgumentException iae) {
                /* ignore */}
        }

        return locMsg;
    }
}
