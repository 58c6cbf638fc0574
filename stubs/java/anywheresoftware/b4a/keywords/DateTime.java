// Stand-in for the B4J runtime's DateTime keywords (ticks are milliseconds since 1970).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Turns millisecond ticks into text and calendar fields with a new SimpleDateFormat or Calendar
 * per call, in the JVM default time zone.
 */
public class DateTime {
	public static final long TicksPerSecond = 1000L, TicksPerMinute = 60000L, TicksPerHour = 3600000L, TicksPerDay = 86400000L;
	private static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
	}

	public static String getDateFormat() { return dateFormat; }
	public static void setDateFormat(String f) { dateFormat = f; }
	public static String getTimeFormat() { return timeFormat; }
	public static void setTimeFormat(String f) { timeFormat = f; }

	public static long DateParse(String date) throws java.text.ParseException {
		return new SimpleDateFormat(dateFormat).parse(date).getTime();
	}

	private static int field(long ticks, int f) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c.get(f);
	}

	public static int GetYear(long ticks) { return field(ticks, Calendar.YEAR); }
	public static int GetMonth(long ticks) { return field(ticks, Calendar.MONTH) + 1; }
	public static int GetDayOfMonth(long ticks) { return field(ticks, Calendar.DAY_OF_MONTH); }
	public static int GetHour(long ticks) { return field(ticks, Calendar.HOUR_OF_DAY); }
	public static int GetMinute(long ticks) { return field(ticks, Calendar.MINUTE); }
}
