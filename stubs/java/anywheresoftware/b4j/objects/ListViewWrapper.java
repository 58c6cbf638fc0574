// Stand-in for the B4J runtime's ListViewWrapper: a JavaFX ListView (event SelectedIndexChanged).
package anywheresoftware.b4j.objects;

import javafx.scene.control.ListView;

import anywheresoftware.b4a.objects.collections.List;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
	/** The live item list of the view. */
	public List getItems() {
		List l = new List();
		l.setObject(getObject().getItems());
		return l;
	}

	public Object getSelectedItem() {
		return getObject().getSelectionModel().getSelectedItem();
	}
}
