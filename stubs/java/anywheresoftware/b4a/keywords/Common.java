// Stand-in for the B4J runtime's Common keywords: logging, conversions, maths, CallSub, Sleep, WaitFor.
package anywheresoftware.b4a.keywords;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Provides the keyword calls of the generated code: constants, logging to standard output, number
 * and string helpers, and CallSub, Sleep and WaitFor through BA. A CallSub finds the target's BA
 * and raises the sub by name, the delayed forms post that call with BA.runLater, and Sleep resumes
 * the resumable sub after a JavaFX PauseTransition.
 */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final String TAB = "\t";
	public static final String QUOTE = "\"";
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final Regex Regex = null;
	public static final DateTime DateTime = null;

	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	public static void Log(String message) {
		System.out.println(message);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	/**
	 * Only the date and time formats are handled here. The B4X smart string also accepts datetime,
	 * xml and number formats such as 1.2, which in this stub fall through to BA.ObjectToString.
	 */
	public static String SmartStringFormatter(String format, Object o) {
		if ("date".equalsIgnoreCase(format))
			return anywheresoftware.b4a.keywords.DateTime.Date((long) BA.ObjectToNumber(o));
		if ("time".equalsIgnoreCase(format))
			return anywheresoftware.b4a.keywords.DateTime.Time((long) BA.ObjectToNumber(o));
		return BA.ObjectToString(o);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(java.util.Arrays.asList(array)));
		return l;
	}

	public static List ArrayToList(int[] array) {
		Object[] o = new Object[array.length];
		for (int i = 0; i < array.length; i++) o[i] = array[i];
		return ArrayToList(o);
	}

	public static Map createMap(Object[] data) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < data.length; i += 2)
			m.Put(data[i], data[i + 1]);
		return m;
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		f.setGroupingSize(3);
		f.setRoundingMode(java.math.RoundingMode.HALF_UP);
		return f.format(number);
	}

	public static double Round2(double number, int digits) {
		return new java.math.BigDecimal(Double.toString(number)).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	public static double Floor(double d) { return Math.floor(d); }
	public static double Ceil(double d) { return Math.ceil(d); }
	public static double Abs(double d) { return Math.abs(d); }
	public static double Min(double a, double b) { return Math.min(a, b); }
	public static double Max(double a, double b) { return Math.max(a, b); }
	public static double Sin(double r) { return Math.sin(r); }
	public static double Cos(double r) { return Math.cos(r); }
	public static double SinD(double d) { return Math.sin(Math.toRadians(d)); }
	public static double CosD(double d) { return Math.cos(Math.toRadians(d)); }
	public static double ACos(double v) { return Math.acos(v); }
	public static double ATan2(double y, double x) { return Math.atan2(y, x); }
	public static double Sqrt(double v) { return Math.sqrt(v); }
	public static char Chr(int code) { return (char) code; }
	public static int Asc(char c) { return c; }
	public static int DipToCurrent(int length) { return length; }

	public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}

	/** The last exception caught in ba's module, wrapped. */
	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.lastException);
		return e;
	}

	public static class B4AException extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			Exception e = getObject();
			return e.getMessage() == null ? e.toString() : e.getMessage();
		}
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
		public boolean getCompleted() {
			return getObject().completed;
		}
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		final Runnable resume = new Runnable() {
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Throwable e) {
					BA.handleError(e);
				}
			}
		};
		if (milliseconds <= 0) {
			BA.runLater(resume);
			return;
		}
		javafx.animation.PauseTransition p = new javafx.animation.PauseTransition(javafx.util.Duration.millis(milliseconds));
		p.setOnFinished(e -> resume.run());
		BA.runLater(() -> p.play());
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.registerWaitFor(event, ba, rs, senderFilter);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		BA.completeResumableSub(rs, value);
	}

	public static Object CallSubNew(BA ba, Object target, String sub) throws Exception {
		return callSub(target, sub, new Object[0]);
	}

	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg1) throws Exception {
		return callSub(target, sub, new Object[] { arg1 });
	}

	public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) throws Exception {
		return callSub(target, sub, new Object[] { arg1, arg2 });
	}

	private static Object callSub(Object target, String sub, Object[] args) {
		BA tba = BA.targetBA(target);
		if (tba == null) return "";
		return tba.raiseEvent2(null, true, sub, false, args);
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		callSubDelayed(target, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg1) {
		callSubDelayed(target, sub, new Object[] { arg1 });
	}

	public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		callSubDelayed(target, sub, new Object[] { arg1, arg2 });
	}

	private static void callSubDelayed(final Object target, final String sub, final Object[] args) {
		BA.runLater(new Runnable() {
			public void run() {
				callSub(target, sub, args);
			}
		});
	}

	public static boolean SubExists(BA ba, Object target, String sub) {
		BA tba = BA.targetBA(target);
		return tba != null && tba.subExists(sub);
	}
}
