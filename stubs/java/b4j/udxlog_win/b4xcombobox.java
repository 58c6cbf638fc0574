// Stand-in for the B4X library B4XComboBox: a JavaFX ComboBox of strings; SelectedIndexChanged on user choice only.
package b4j.udxlog_win;

import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private Object callback;
	private String eventName = "";
	private final ComboBox<String> cmb = new ComboBox<String>();
	private boolean byCode;

	public b4xcombobox() {
		cmb.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
			BA t = BA.targetBA(callback);
			if (!byCode && t != null) t.raiseEvent(this, eventName + "_selectedindexchanged", b.intValue());
		});
	}

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.b4xcombobox", this);
		this.callback = callback;
		this.eventName = eventName;
		return "";
	}

	public Object callSub(String sub, Object sender, Object[] args) {
		return SubNotFound;
	}

	/** Puts the combo box into the placeholder pane, filling it; the layout's "items" property ("a|b|c") gives its items. */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		Pane p = (Pane) base;
		if (props.ContainsKey("items")) cmb.getItems().setAll(String.valueOf(props.Get("items")).split("\\|", -1));
		cmb.prefWidthProperty().bind(p.widthProperty());
		cmb.prefHeightProperty().bind(p.heightProperty());
		p.getChildren().add(cmb);
		return "";
	}

	public int _getsize() {
		return cmb.getItems().size();
	}

	public int _getselectedindex() {
		return cmb.getSelectionModel().getSelectedIndex();
	}

	/** -1 clears the selection. Raises no event. */
	public String _setselectedindex(int index) {
		byCode = true;
		try {
			if (index < 0) cmb.getSelectionModel().clearSelection();
			else cmb.getSelectionModel().select(index);
		} finally {
			byCode = false;
		}
		return "";
	}

	/** The selected item, "" when nothing is selected. */
	public String _getselecteditem() {
		int i = _getselectedindex();
		return i < 0 ? "" : cmb.getItems().get(i);
	}

	/** Replaces the items (as strings); nothing is selected afterwards. Raises no event. */
	public String _setitems(List items) {
		byCode = true;
		try {
			cmb.getSelectionModel().clearSelection();
			java.util.ArrayList<String> l = new java.util.ArrayList<String>();
			for (Object o : items.getObject())
				l.add(BA.ObjectToString(o));
			cmb.getItems().setAll(l);
		} finally {
			byCode = false;
		}
		return "";
	}

	public int _indexof(String item) {
		return cmb.getItems().indexOf(item);
	}

	public String _getitem(int index) {
		return cmb.getItems().get(index);
	}
}
