// Stand-in for the B4J runtime's CheckboxWrapper: a JavaFX CheckBox (event CheckedChange).
package anywheresoftware.b4j.objects;

import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends NodeWrapper<CheckBox> {
	public boolean getChecked() {
		return getObject().isSelected();
	}

	public void setChecked(boolean b) {
		getObject().setSelected(b);
	}
}
