// Stand-in for the B4J runtime's ComboBoxWrapper: a JavaFX ComboBox (events SelectedIndexChanged, ValueChanged).
package anywheresoftware.b4j.objects;

import javafx.scene.control.ComboBox;

import anywheresoftware.b4a.objects.collections.List;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
	/** The live item list of the box. */
	public List getItems() {
		List l = new List();
		l.setObject(getObject().getItems());
		return l;
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	/** -1 clears the selection. */
	public void setSelectedIndex(int index) {
		getObject().getSelectionModel().select(index);
	}
}
