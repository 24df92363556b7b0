/*
 * Tests for DateUtils, FormatUtils and prn under Robolectric. parsed() puts the Date returned by
 * DateUtils.parseDate into a Calendar in the default time zone so that single fields can be
 * compared. A null result would make setTime throw, so text that should not parse is checked
 * against parseDate directly.
 */
package gardelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    static Calendar parsed(String text) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseDate(text));
        return calendar;
    }

    @Test
    public void parseDateReadsEachListedPattern() {
        // A form with no separator between the date and the time still parses with all its fields.
        Calendar full = parsed("2024-05-0612:30:45");
        assertEquals(2024, full.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, full.get(Calendar.MONTH));
        assertEquals(6, full.get(Calendar.DAY_OF_MONTH));
        assertEquals(45, full.get(Calendar.SECOND));
        assertEquals(45, parsed("2024-05-06 12:30:45").get(Calendar.SECOND));
        assertEquals(6, parsed("2024-05-06").get(Calendar.DAY_OF_MONTH));
        // A year followed by a month name, with no day, still sets the month.
        assertEquals(Calendar.MAY, parsed("2024-May").get(Calendar.MONTH));
        assertEquals(2024, parsed("06.05.2024").get(Calendar.YEAR));
        assertEquals(6, parsed("2024/05/06").get(Calendar.DAY_OF_MONTH));
        // Patterns without a year also parse: the slash form reads the month first, the dotted
        // form the day first.
        assertEquals(Calendar.MAY, parsed("05/06").get(Calendar.MONTH));
        assertEquals(Calendar.MAY, parsed("06.05").get(Calendar.MONTH));
        assertEquals(30, parsed("12:30:45").get(Calendar.MINUTE));
        assertEquals(12, parsed("12:30").get(Calendar.HOUR_OF_DAY));
        // Text that matches no pattern gives null rather than an exception.
        assertNull(DateUtils.parseDate("not a date"));
    }

    @Test
    public void formatNameSpacesCamelCaseAndDigits() {
        // A space goes before each upper-case letter and each digit and the first letter is
        // capitalised; an underscore becomes a space without capitalising the next word.
        assertEquals("User Name 2", FormatUtils.formatName("userName2"));
        assertEquals("Max value", FormatUtils.formatName("max_value"));
        // Numbered placeholders are filled from the arguments in order.
        assertEquals("2 of 3", FormatUtils.formatMessage("{0} of {1}", 2, 3));
    }

    @Test
    public void prnReachesTheAndroidLogThroughLogPlug() {
        // The message must arrive under the tag LogPlug; ShadowLog collects Android log calls so
        // the test can search them.
        prn.log("hello from prn");
        assertNotNull(ShadowLog.getLogsForTag("LogPlug").stream().filter(item -> item.msg.equals("hello from prn")).findFirst().orElse(null));
    }
}
