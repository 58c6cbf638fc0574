// Stand-in for the B4J runtime's BA: sub table, events, resumable subs and the message loop.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import anywheresoftware.b4a.keywords.Common;

public class BA {
	public HashMap<String, Method> htSubs;
	public final String className;
	public final Object eventsTarget;
	public Exception lastException;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

	/** A resumable sub waiting for an event: raised on ba, from sender (any when null). */
	private static class Waiter {
		BA ba; String event; Object sender; ResumableSub rs;
	}
	private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

	public BA(String packageName, String className, Object eventsTarget) {
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	public interface SubDelegator {
		public static final Object SubNotFound = new Object();
		public Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		public int getSize();
		public Object Get(int index);
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
		}
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1 == s2 || s1.equalsIgnoreCase(s2);
	}

	/** Runs r later on the message loop (the JavaFX application thread). */
	public static void runLater(Runnable r) {
		javafx.application.Platform.runLater(r);
	}

	public static void handleError(Throwable e) {
		System.out.println("Error: " + e);
		e.printStackTrace(System.out);
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase());
	}

	public static void registerWaitFor(String event, BA ba, ResumableSub rs, Object sender) {
		Waiter w = new Waiter();
		w.ba = ba;
		w.event = event.toLowerCase();
		w.sender = unwrap(sender);
		w.rs = rs;
		synchronized (waiters) {
			for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();)
				if (it.next().rs == rs) it.remove();
			waiters.add(w);
		}
	}

	private static Object unwrap(Object o) {
		return o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	private static Waiter takeWaiter(BA ba, String event, Object sender) {
		sender = unwrap(sender);
		synchronized (waiters) {
			for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
				Waiter w = it.next();
				if ((ba == null || w.ba == ba) && w.event.equals(event) && (w.sender == null || w.sender == sender)) {
					it.remove();
					return w;
				}
			}
		}
		return null;
	}

	/** Completes rs: after the current call returns, "complete" goes to whoever waits on it. */
	public static void completeResumableSub(final ResumableSub rs, final Object value) {
		rs.completed = true;
		runLater(new Runnable() {
			public void run() {
				Waiter w = takeWaiter(null, "complete", rs);
				if (w != null)
					resumeWaiter(w, new Object[] { value });
			}
		});
	}

	private static void resumeWaiter(Waiter w, Object[] params) {
		try {
			w.rs.resume(w.ba, params);
		} catch (Throwable e) {
			handleError(e);
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Raises the event: a resumable sub waiting for it is resumed; otherwise the sub of that name
	 * runs. Returns what the sub returned, null when there is none.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		String name = event.toLowerCase();
		Waiter w = takeWaiter(this, name, sender);
		if (w != null) {
			resumeWaiter(w, params);
			return null;
		}
		try {
			return callSubRaw(sender, name, params);
		} catch (Exception e) {
			handleError(e);
			if (throwErrorIfMissingSub)
				throw new RuntimeException(e);
			return null;
		}
	}

	/** Calls the sub of this name on this BA's target; the target's own callSub is asked first. */
	public Object callSubRaw(Object sender, String name, Object[] params) throws Exception {
		Object old = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(name.toUpperCase(), sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(name.toLowerCase());
			// A sub that does not exist gives null here even when raiseEvent2 is called with
			// throwErrorIfMissingSub set, unlike the B4J runtime, where that flag makes a missing
			// sub an error; in this stub the flag only rethrows an exception thrown by the sub
			// itself, wrapped in a RuntimeException.
			if (m == null)
				return null;
			if (params == null || params.length > m.getParameterCount())
				params = java.util.Arrays.copyOf(params == null ? new Object[0] : params, m.getParameterCount());
			Class<?>[] types = m.getParameterTypes();
			for (int i = 0; i < params.length; i++)
				params[i] = convertParam(params[i], types[i]);
			try {
				return m.invoke(eventsTarget, params);
			} catch (java.lang.reflect.InvocationTargetException e) {
				if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
				throw e;
			}
		} finally {
			senderHolder.set(old);
		}
	}

	private static Object convertParam(Object o, Class<?> type) {
		if (type == int.class || type == Integer.class) return o == null ? 0 : (int) ObjectToNumber(o);
		if (type == long.class) return o == null ? 0L : (long) ObjectToNumber(o);
		if (type == double.class) return o == null ? 0d : ObjectToNumber(o);
		if (type == float.class) return o == null ? 0f : (float) ObjectToNumber(o);
		if (type == boolean.class) return o == null ? false : ObjectToBoolean(o);
		if (type == String.class && o != null && !(o instanceof String)) return ObjectToString(o);
		if (o != null && ObjectWrapper.class.isAssignableFrom(type) && !type.isInstance(o)) {
			try {
				return AbsObjectWrapper.ConvertToWrapper((ObjectWrapper<Object>) type.getDeclaredConstructor().newInstance(), unwrap(o));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return o;
	}

	/** The BA of a call target: a Class stands for its static module, an object for its instance. */
	public static BA targetBA(Object target) {
		if (target == null) return null;
		try {
			if (target instanceof BA) return (BA) target;
			if (target instanceof Class) return (BA) ((Class<?>) target).getField("ba").get(null);
			if (target instanceof B4AClass) return ((B4AClass) target).getBA();
			return (BA) target.getClass().getField("ba").get(target);
		} catch (Exception e) {
			return null;
		}
	}

	public static String ObjectToString(Object o) {
		if (o == null) return "null";
		if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static String NumberToString(double d) {
		if (d == Math.floor(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
		return String.valueOf(d);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof Boolean) throw new RuntimeException("Cannot parse: " + o + " as number");
		if (o instanceof Character) return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean) return (Boolean) o;
		if (o instanceof Number) return ((Number) o).intValue() != 0;
		// Any text other than true or false gives false here, and case is ignored, as
		// Boolean.parseBoolean does, unlike the B4J runtime, which rejects such text with a
		// cannot-parse error.
		return Boolean.parseBoolean(String.valueOf(o).trim());
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character) return (Character) o;
		return String.valueOf(o).charAt(0);
	}

	/** The index of the first value equal to o, or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (o instanceof Number && v instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) v).doubleValue()) return i;
			} else if (o != null && (o.equals(v) || ObjectToString(o).equals(ObjectToString(v))))
				return i;
		}
		return -1;
	}

	public static boolean debugMode = false;
	public static Common __c;
}
