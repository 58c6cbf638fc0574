// Stand-in for the B4J runtime's JSON parser and generator, over org.json.
package anywheresoftware.b4j.objects.collections;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class JSONParser {
	private String text;

	/**
	 * Only the text is kept, so NextObject and NextArray each parse it again from its start,
	 * whereas the B4X parser keeps one tokenizer and reads on from where the last call stopped.
	 */
	public void Initialize(String text) {
		this.text = text;
	}

	public Map NextObject() {
		Map m = new Map();
		m.setObject((Map.MyMap) toB4X(new JSONObject(new JSONTokener(text))));
		return m;
	}

	public List NextArray() {
		List l = new List();
		l.setObject(toB4XList(new JSONArray(new JSONTokener(text))));
		return l;
	}

	private static java.util.List<Object> toB4XList(JSONArray a) {
		ArrayList<Object> l = new ArrayList<Object>();
		for (int i = 0; i < a.length(); i++)
			l.add(toB4X(a.get(i)));
		return l;
	}

	/** Objects become Map.MyMap (in key order), arrays java.util.List, JSON null null. */
	private static Object toB4X(Object o) {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			Map.MyMap m = new Map.MyMap();
			for (String k : j.keySet())
				m.put(k, toB4X(j.get(k)));
			return m;
		}
		if (o instanceof JSONArray) return toB4XList((JSONArray) o);
		if (o == JSONObject.NULL) return null;
		if (o instanceof BigDecimal) return ((BigDecimal) o).doubleValue();
		if (o instanceof BigInteger) return ((BigInteger) o).doubleValue();
		return o;
	}

	public static class JSONGenerator {
		private Object root;

		public void Initialize(Map map) {
			root = toJSON(map);
		}

		public void Initialize2(List list) {
			root = toJSON(list);
		}

		private static Object toJSON(Object o) {
			if (o instanceof ObjectWrapper) o = ((ObjectWrapper<?>) o).getObjectOrNull();
			if (o instanceof java.util.Map) {
				JSONObject j = new JSONObject();
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
					j.put(String.valueOf(e.getKey()), toJSON(e.getValue()));
				return j;
			}
			if (o instanceof java.util.List) {
				JSONArray a = new JSONArray();
				for (Object x : (java.util.List<?>) o)
					a.put(toJSON(x));
				return a;
			}
			if (o instanceof double[]) return new JSONArray((double[]) o);
			if (o instanceof Object[]) {
				JSONArray a = new JSONArray();
				for (Object x : (Object[]) o) a.put(toJSON(x));
				return a;
			}
			return o == null ? JSONObject.NULL : o;
		}

		public String ToString() {
			return root.toString();
		}

		public String ToPrettyString(int indent) {
			return root instanceof JSONObject ? ((JSONObject) root).toString(indent) : ((JSONArray) root).toString(indent);
		}
	}
}
