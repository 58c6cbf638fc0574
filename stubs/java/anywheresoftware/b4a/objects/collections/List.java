// Stand-in for the B4J runtime's List wrapper over java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Initialize or Initialize2 must set the backing list first. Sorting compares two Numbers by value
 * and any other pair by their String.valueOf forms, ignoring case when asked.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Initialize2(List array) {
		setObject(array.getObject());
	}

	public void Clear() {
		getObject().clear();
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(List list) {
		getObject().addAll(list.getObject());
	}

	public void AddAllAt(int index, List list) {
		getObject().addAll(index, list.getObject());
	}

	public void InsertAt(int index, Object item) {
		getObject().add(index, item);
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public void Set(int index, Object value) {
		getObject().set(index, value);
	}

	public int getSize() {
		return getObject().size();
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public void Sort(boolean ascending) {
		sort(ascending, false);
	}

	public void SortCaseInsensitive(boolean ascending) {
		sort(ascending, true);
	}

	private void sort(boolean ascending, final boolean ignoreCase) {
		Comparator<Object> c = new Comparator<Object>() {
			public int compare(Object a, Object b) {
				if (a instanceof Number && b instanceof Number)
					return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
				String s1 = String.valueOf(a), s2 = String.valueOf(b);
				return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
			}
		};
		Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
	}
}
