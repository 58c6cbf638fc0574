// Stand-in for the B4J runtime's Map wrapper; keys keep their insertion order.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Backed by a LinkedHashMap in insertion order. GetKeyAt and GetValueAt copy to an array on each
 * call, and Keys and Values return copies.
 */
public class Map extends AbsObjectWrapper<Map.MyMap> {
	@SuppressWarnings("serial")
	public static class MyMap extends LinkedHashMap<Object, Object> {
		public Object getKey(int index) {
			return keySet().toArray()[index];
		}

		public Object getValue(int index) {
			return values().toArray()[index];
		}
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		MyMap m = getObject();
		return m.containsKey(key) ? m.get(key) : defaultValue;
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public Object Remove(Object key) {
		return getObject().remove(key);
	}

	public void Clear() {
		getObject().clear();
	}

	public int getSize() {
		return getObject().size();
	}

	public Object GetKeyAt(int index) {
		return getObject().getKey(index);
	}

	public Object GetValueAt(int index) {
		return getObject().getValue(index);
	}

	public BA.IterableList Keys() {
		return iterable(new java.util.ArrayList<Object>(getObject().keySet()));
	}

	public BA.IterableList Values() {
		return iterable(new java.util.ArrayList<Object>(getObject().values()));
	}

	private static BA.IterableList iterable(java.util.List<Object> items) {
		List l = new List();
		l.setObject(items);
		return l;
	}
}
