// Stand-in for the B4X library B4XCollections' B4XSet: a set that keeps insertion order.
package b4j.udxlog_win;

import anywheresoftware.b4a.keywords.Common;

public class b4xset {
	final java.util.LinkedHashSet<Object> items = new java.util.LinkedHashSet<Object>();

	public anywheresoftware.b4a.objects.collections.List _aslist() {
		return Common.ArrayToList(items.toArray());
	}
}
