// Stand-in for the B4J runtime's Regex keywords over java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Each call compiles its pattern anew through java.util.regex. MatcherWrapper steps through one
 * Matcher, so Find must succeed before Match or Group are read.
 */
public class Regex {
	public static final int CASE_INSENSITIVE = Pattern.CASE_INSENSITIVE, MULTILINE = Pattern.MULTILINE;

	public static boolean IsMatch(String pattern, String text) {
		return Pattern.matches(pattern, text);
	}

	public static boolean IsMatch2(String pattern, int options, String text) {
		return Pattern.compile(pattern, options).matcher(text).matches();
	}

	public static String[] Split(String pattern, String text) {
		return Split2(pattern, 0, text);
	}

	public static String[] Split2(String pattern, int options, String text) {
		return Pattern.compile(pattern, options).split(text);
	}

	public static String Replace(String pattern, String text, String template) {
		return Pattern.compile(pattern).matcher(text).replaceAll(template);
	}

	public static MatcherWrapper Matcher(String pattern, String text) {
		return Matcher2(pattern, 0, text);
	}

	public static MatcherWrapper Matcher2(String pattern, int options, String text) {
		MatcherWrapper m = new MatcherWrapper();
		m.setObject(Pattern.compile(pattern, options).matcher(text));
		return m;
	}

	public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
		public boolean Find() { return getObject().find(); }
		public String getMatch() { return getObject().group(); }
		public String Group(int index) { return getObject().group(index); }
		public int getGroupCount() { return getObject().groupCount(); }
		public int GetStart(int index) { return getObject().start(index); }
		public int GetEnd(int index) { return getObject().end(index); }
	}
}
