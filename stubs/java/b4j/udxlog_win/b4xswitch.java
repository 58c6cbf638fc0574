// Stand-in for the B4X library B4XSwitch: an on/off JavaFX CheckBox; ValueChanged on user change only.
package b4j.udxlog_win;

import javafx.scene.control.CheckBox;
import javafx.scene.layout.Pane;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

public class b4xswitch extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private Object callback;
	private String eventName = "";
	private final CheckBox box = new CheckBox();
	private boolean byCode;

	public b4xswitch() {
		box.selectedProperty().addListener((o, a, b) -> {
			BA t = BA.targetBA(callback);
			if (!byCode && t != null) t.raiseEvent(this, eventName + "_valuechanged", b);
		});
	}

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.b4xswitch", this);
		this.callback = callback;
		this.eventName = eventName;
		return "";
	}

	public Object callSub(String sub, Object sender, Object[] args) {
		return SubNotFound;
	}

	/** Puts the switch into the placeholder pane. */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		((Pane) base).getChildren().add(box);
		// The designer properties and the label are ignored here, so a Value set in the layout is
		// not applied, unlike the B4X B4XSwitch, which reads it when the view is created.
		return "";
	}

	public boolean _getvalue() {
		return box.isSelected();
	}

	/** Raises no event. */
	public String _setvalue(boolean value) {
		byCode = true;
		box.setSelected(value);
		byCode = false;
		return "";
	}
}
