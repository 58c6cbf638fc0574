// Stand-in for the B4J runtime's JavaObject: reflection on any object, and interface proxies raising events.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	public Object GetField(String name) throws Exception {
		return getObject().getClass().getField(name).get(getObject());
	}

	public JavaObject GetFieldJO(String name) throws Exception {
		return wrap(GetField(name));
	}

	/** Runs the public method of that name taking args.length arguments (null is none). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args.clone();
		for (int i = 0; i < a.length; i++)
			if (a[i] instanceof ObjectWrapper) a[i] = ((ObjectWrapper<?>) a[i]).getObjectOrNull();
		// Lookup always starts from the runtime class of the wrapped object. A wrapped Class
		// therefore finds the methods of java.lang.Class, not the static methods of the class it
		// names. B4J's JavaObject, once made static on a class, runs that class's static methods.
		Method m = find(getObject().getClass(), name, a);
		if (m == null) throw new NoSuchMethodException(getObject().getClass().getName() + "." + name);
		Class<?>[] t = m.getParameterTypes();
		for (int i = 0; i < a.length; i++)
			a[i] = convert(a[i], t[i]);
		try {
			return m.invoke(getObject(), a);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		return wrap(RunMethod(name, args));
	}

	/**
	 * An instance of the interface whose every call raises eventName_Event(MethodName As String,
	 * Args() As Object) on ba and returns returnValue.
	 */
	public Object CreateEventFromUI(final BA ba, String interfaceName, String eventName, final Object returnValue) throws ClassNotFoundException {
		final String sub = eventName.toLowerCase() + "_event";
		Class<?> c = Class.forName(interfaceName);
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (proxy, m, args) -> {
			if (m.getDeclaringClass() == Object.class) {
				if (m.getName().equals("equals")) return proxy == args[0];
				if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
				return "Proxy(" + sub + ")";
			}
			ba.raiseEvent(getObjectOrNull(), sub, m.getName(), args == null ? new Object[0] : args);
			return m.getReturnType() == void.class ? null : returnValue;
		});
	}

	private static JavaObject wrap(Object o) {
		JavaObject j = new JavaObject();
		j.setObject(o);
		return j;
	}

	/** The method found on the first public, exported class or interface up the hierarchy. */
	private static Method find(Class<?> c, String name, Object[] args) {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			Method m = pick(k, name, args);
			if (m != null) return m;
			for (Class<?> i : k.getInterfaces())
				if ((m = pick(i, name, args)) != null) return m;
		}
		return null;
	}

	private static Method pick(Class<?> k, String name, Object[] args) {
		if (!Modifier.isPublic(k.getModifiers()) || !k.getModule().isExported(k.getPackageName())) return null;
		outer: for (Method m : k.getMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
			Class<?>[] t = m.getParameterTypes();
			for (int i = 0; i < t.length; i++)
				if (!fits(args[i], t[i])) continue outer;
			return m;
		}
		return null;
	}

	private static boolean fits(Object o, Class<?> t) {
		if (o == null) return !t.isPrimitive();
		if (!t.isPrimitive()) return t.isInstance(o);
		if (t == boolean.class) return o instanceof Boolean;
		if (t == char.class) return o instanceof Character;
		return o instanceof Number;
	}

	private static Object convert(Object o, Class<?> t) {
		if (!(o instanceof Number) || !t.isPrimitive()) return o;
		Number n = (Number) o;
		if (t == int.class) return n.intValue();
		if (t == long.class) return n.longValue();
		if (t == double.class) return n.doubleValue();
		if (t == float.class) return n.floatValue();
		if (t == short.class) return n.shortValue();
		return n.byteValue();
	}
}
