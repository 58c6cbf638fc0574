// Stand-in for the B4J runtime's TextInputControlWrapper and its TextFieldWrapper (events TextChanged, Action).
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	public String getText() {
		return getObject().getText();
	}

	public void setText(String s) {
		getObject().setText(s);
	}

	public void SelectAll() {
		getObject().selectAll();
	}

	/** Selects from start to end; the caret goes to end. */
	public void SetSelection(int start, int end) {
		getObject().selectRange(start, end);
	}

	public int getSelectionStart() {
		return getObject().getSelection().getStart();
	}

	public int getSelectionEnd() {
		return getObject().getSelection().getEnd();
	}

	public static class TextFieldWrapper extends TextInputControlWrapper<TextField> {
	}
}
