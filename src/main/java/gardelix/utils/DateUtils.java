/*
 * Tries a fixed list of SimpleDateFormat patterns in order and returns the first successful parse,
 * or null when none fits.
 */
package gardelix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static Date parseDate(String dateToParse) {
		Date date = null;
		// Order matters because parse reads from the start and may ignore trailing text, so
		// date-with-time patterns must precede date-only ones.
		String[] formats = new String[] { "yyyy-MM-ddHH:mm:ss", "yyyy-MM-dd' 'HH:mm:ss", "yyyy-MM-dd", "yyyy-MMM", "dd.MM.yyyy", "yyyy-MM-dd", "yyyy/MM/dd", "MM/dd", "dd.MM", "dd.MM.",
				"dd-MMM", "HH:mm:ss", "HH:mm" };
		for (String item : formats) {
			date = parseDateNoFail(dateToParse, item);
			if (date != null) {
				break;
			}
		}
		return date;
	}

	private static Date parseDateNoFail(String dateToParse, String pattern) {
		SimpleDateFormat dateFormater = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = dateFormater.parse(dateToParse);
		} catch (ParseException e) {
			// not in this format, null is returned
		}
		return date;
	}
}
