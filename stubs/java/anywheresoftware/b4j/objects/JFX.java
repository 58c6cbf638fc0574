// Stand-in for the B4J runtime's JFX object: images, the list dialog and the screens.
package anywheresoftware.b4j.objects;

import java.io.InputStream;

import javafx.collections.FXCollections;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.stage.Screen;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class JFX {
	/** Loads an image file; File.DirAssets reads Files/ on the class path. */
	public static B4XBitmapWrapper LoadImage(String dir, String fileName) throws Exception {
		try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
			B4XBitmapWrapper b = new B4XBitmapWrapper();
			b.setObject(new Image(in));
			return b;
		}
	}

	/** A modal list dialog: the index chosen, or -3 (cancel) when none. */
	public static int InputList(Form owner, List items, String title, String message, int checkedItem) {
		ListView<Object> lv = new ListView<Object>(FXCollections.observableArrayList(items.getObject()));
		lv.getSelectionModel().select(checkedItem);
		Dialog<Integer> d = new Dialog<Integer>();
		if (owner != null && owner.stage != null) d.initOwner(owner.stage);
		d.setTitle(title);
		d.setHeaderText(message == null || message.length() == 0 ? null : message);
		d.getDialogPane().setContent(lv);
		d.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
		d.setResultConverter(b -> b == ButtonType.OK && lv.getSelectionModel().getSelectedIndex() >= 0 ? lv.getSelectionModel().getSelectedIndex() : -3);
		return d.showAndWait().orElse(-3);
	}

	/** The screens (javafx.stage.Screen) of the desktop. */
	public static List getScreens() {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(Screen.getScreens()));
		return l;
	}

	/** A screen; the bounds are those of its visual area (without task bars). */
	public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
		private Rectangle2D b() {
			return getObject().getVisualBounds();
		}

		public double getMinX() {
			return b().getMinX();
		}

		public double getMaxX() {
			return b().getMaxX();
		}

		public double getMinY() {
			return b().getMinY();
		}

		public double getMaxY() {
			return b().getMaxY();
		}
	}
}
