// Stand-in for the B4J runtime's NodeWrapper: the base of the JavaFX view wrappers, and its mouse event.
package anywheresoftware.b4j.objects;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	public boolean getVisible() {
		return getObject().isVisible();
	}

	public void setVisible(boolean b) {
		getObject().setVisible(b);
	}

	public void setEnabled(boolean b) {
		getObject().setDisable(!b);
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
		public int getClickCount() {
			return getObject().getClickCount();
		}

		public void Consume() {
			getObject().consume();
		}
	}
}
