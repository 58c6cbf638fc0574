// Stand-in for the B4J runtime's B4XViewWrapper (a view: layouts, child views, size) and its XUI (dialogs, bitmaps).
package anywheresoftware.b4a.objects;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.LabelWrapper;

/**
 * Wraps a JavaFX node. LoadLayout builds views from an FXML file, binds them to the page's fields
 * and wires the events whose subs exist. The size, visibility and child calls cast the object to
 * Node, Region or Pane, and XUI shows JavaFX alerts and loads images.
 */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private Node node() {
		return (Node) getObject();
	}

	/**
	 * Loads Files/name.fxml into this pane (filling it), binds each fx:id node to the field "_" +
	 * lower-case id of ba's target (static field of ba.className when the target is null), hands
	 * custom-view placeholders to the field's instance and wires the events whose subs exist.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		// Layouts here are FXML files read from Files/ on the class path, while the B4J runtime's
		// LoadLayout reads the .bjl layout files made with its Designer.
		URL url = B4XViewWrapper.class.getClassLoader().getResource("Files/" + name + ".fxml");
		if (url == null) throw new java.io.FileNotFoundException("Files/" + name + ".fxml");
		FXMLLoader loader = new FXMLLoader(url);
		Parent root = loader.load();
		Object target = ba.eventsTarget;
		Class<?> cls = target == null ? Class.forName(ba.className) : target.getClass();
		for (java.util.Map.Entry<String, Object> e : loader.getNamespace().entrySet()) {
			if (!(e.getValue() instanceof Node)) continue;
			Node n = (Node) e.getValue();
			Object sender = n;
			Field f = null;
			try {
				f = cls.getField("_" + e.getKey().toLowerCase());
			} catch (NoSuchFieldException ex) {
			}
			if (n.getProperties().containsKey("customType") || (f != null && !ObjectWrapper.class.isAssignableFrom(f.getType()) && !f.getType().isInstance(n))) {
				Object ev = n.getProperties().get("eventName");
				if (f != null) createCustomView(ba, f.get(target), n, ev == null ? e.getKey() : String.valueOf(ev));
				continue;
			}
			if (f != null) {
				if (ObjectWrapper.class.isAssignableFrom(f.getType())) {
					@SuppressWarnings("unchecked")
					ObjectWrapper<Object> w = (ObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
					w.setObject(n);
					sender = w;
				}
				f.set(target, sender);
			}
			Object ev = n.getProperties().get("eventName");
			wireEvents(ba, n, ev == null ? e.getKey() : String.valueOf(ev), sender);
		}
		Pane p = (Pane) getObject();
		p.getChildren().add(root);
		if (root instanceof Region) {
			if (p instanceof AnchorPane) {
				AnchorPane.setLeftAnchor(root, 0d);
				AnchorPane.setRightAnchor(root, 0d);
				AnchorPane.setTopAnchor(root, 0d);
				AnchorPane.setBottomAnchor(root, 0d);
			} else {
				((Region) root).prefWidthProperty().bind(p.widthProperty());
				((Region) root).prefHeightProperty().bind(p.heightProperty());
			}
		}
	}

	/**
	 * Initializes cv with the page as callback and the view's event name (when not yet done) and
	 * calls cv._designercreateview(base, label, props) with the placeholder and its properties.
	 */
	private static void createCustomView(BA ba, Object cv, Node base, String eventName) throws Exception {
		if (cv == null) return;
		if (cv instanceof anywheresoftware.b4a.B4AClass && ((anywheresoftware.b4a.B4AClass) cv).getBA() == null)
			cv.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(cv, ba, ba.eventsTarget == null ? Class.forName(ba.className) : ba.eventsTarget, eventName);
		for (Method m : cv.getClass().getMethods()) {
			if (!m.getName().equals("_designercreateview") || m.getParameterCount() != 3) continue;
			Map props = new Map();
			props.Initialize();
			for (java.util.Map.Entry<Object, Object> p : base.getProperties().entrySet())
				props.Put(p.getKey(), p.getValue());
			Object text = base.getProperties().get("text");
			LabelWrapper lbl = new LabelWrapper();
			lbl.setObject(new Label(text == null ? "" : String.valueOf(text)));
			Object[] args = { base, lbl, props };
			Class<?>[] t = m.getParameterTypes();
			for (int i = 0; i < 3; i++)
				if (ObjectWrapper.class.isAssignableFrom(t[i]) && !t[i].isInstance(args[i]))
					args[i] = AbsObjectWrapper.ConvertToWrapper((ObjectWrapper<?>) t[i].getDeclaredConstructor().newInstance(), args[i]);
			m.invoke(cv, args);
			return;
		}
	}

	/** Raises eventName_Xxx(...) on ba for the JavaFX events of n whose subs exist. */
	private static void wireEvents(final BA ba, Node n, String eventName, final Object sender) {
		final String e = eventName.toLowerCase() + "_";
		if (ba.subExists(e + "mouseclicked"))
			n.addEventHandler(MouseEvent.MOUSE_CLICKED, m -> ba.raiseEvent(sender, e + "mouseclicked", m));
		if (ba.subExists(e + "focuschanged"))
			n.focusedProperty().addListener((o, a, b) -> ba.raiseEvent(sender, e + "focuschanged", b));
		if (n instanceof TextInputControl && ba.subExists(e + "textchanged"))
			((TextInputControl) n).textProperty().addListener((o, a, b) -> ba.raiseEvent(sender, e + "textchanged", a, b));
		if (n instanceof TextField && ba.subExists(e + "action"))
			((TextField) n).addEventHandler(javafx.event.ActionEvent.ACTION, a -> ba.raiseEvent(sender, e + "action"));
		if (n instanceof ButtonBase && ba.subExists(e + "click"))
			((ButtonBase) n).addEventHandler(javafx.event.ActionEvent.ACTION, a -> ba.raiseEvent(sender, e + "click"));
		if (n instanceof CheckBox && ba.subExists(e + "checkedchange"))
			((CheckBox) n).selectedProperty().addListener((o, a, b) -> ba.raiseEvent(sender, e + "checkedchange", b));
		if (n instanceof RadioButton && ba.subExists(e + "selectedchange"))
			((RadioButton) n).selectedProperty().addListener((o, a, b) -> ba.raiseEvent(sender, e + "selectedchange", b));
		if (n instanceof ComboBox) {
			final ComboBox<?> c = (ComboBox<?>) n;
			if (ba.subExists(e + "selectedindexchanged"))
				c.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> ba.raiseEvent(sender, e + "selectedindexchanged", b.intValue(), c.getSelectionModel().getSelectedItem()));
			if (ba.subExists(e + "valuechanged"))
				c.valueProperty().addListener((o, a, b) -> ba.raiseEvent(sender, e + "valuechanged", b));
		}
		if (n instanceof javafx.scene.web.WebView && ba.subExists(e + "locationchanged"))
			((javafx.scene.web.WebView) n).getEngine().locationProperty().addListener((o, a, b) -> ba.raiseEvent(sender, e + "locationchanged", b));
		if (n instanceof ListView && ba.subExists(e + "selectedindexchanged")) {
			final ListView<?> l = (ListView<?>) n;
			l.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> ba.raiseEvent(sender, e + "selectedindexchanged", b.intValue(), l.getSelectionModel().getSelectedItem()));
		}
	}

	/** Every view below this one (children of panes and scroll pane contents), depth first. */
	public List GetAllViewsRecursive() {
		List l = new List();
		l.Initialize();
		collect(node(), l.getObject());
		return l;
	}

	private static void collect(Node n, java.util.List<Object> out) {
		java.util.List<Node> kids = n instanceof Pane ? ((Pane) n).getChildren()
				: n instanceof ScrollPane && ((ScrollPane) n).getContent() != null ? java.util.List.of(((ScrollPane) n).getContent()) : java.util.List.of();
		for (Node k : kids) {
			out.add(k);
			collect(k, out);
		}
	}

	public void RemoveAllViews() {
		((Pane) getObject()).getChildren().clear();
	}

	public void setVisible(boolean b) {
		node().setVisible(b);
	}

	public double getWidth() {
		return ((Region) getObject()).getWidth();
	}

	/** Sets the preferred width, which the parent pane gives the view. */
	public void setWidth(double w) {
		((Region) getObject()).setPrefWidth(w);
	}

	public double getHeight() {
		return ((Region) getObject()).getHeight();
	}

	public void setHeight(double h) {
		((Region) getObject()).setPrefHeight(h);
	}

	/** An image. */
	public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
	}

	public static class XUI {
		/** Shows a message with an OK button; raises msgbox_result(-1) on ba when it closes. */
		public static Object MsgboxAsync(BA ba, Object message, Object title) {
			return Msgbox2Async(ba, message, title, "OK", "", "", null);
		}

		/**
		 * Shows a message with the buttons whose texts are not empty; when it closes,
		 * msgbox_result(Result As Int) is raised on ba with the returned object as sender: -1
		 * positive, -2 negative, -3 cancel (or closed).
		 */
		public static Object Msgbox2Async(final BA ba, final Object message, final Object title, final String positive, final String cancel, final String negative, final Image icon) {
			final Object sender = new Object();
			BA.runLater(() -> {
				final Alert a = new Alert(Alert.AlertType.NONE);
				a.setTitle(String.valueOf(title));
				a.setHeaderText(null);
				a.setContentText(String.valueOf(message));
				if (icon != null) a.setGraphic(new ImageView(icon));
				final ButtonType pos = new ButtonType(positive, ButtonData.OK_DONE), can = new ButtonType(cancel, ButtonData.CANCEL_CLOSE), neg = new ButtonType(negative, ButtonData.NO);
				for (ButtonType b : new ButtonType[] { pos, can, neg })
					if (b.getText().length() > 0) a.getButtonTypes().add(b);
				a.setOnHidden(h -> {
					ButtonType r = a.getResult();
					ba.raiseEvent(sender, "msgbox_result", r == pos ? -1 : r == neg ? -2 : -3);
				});
				a.show();
			});
			return sender;
		}

		/** Loads an image scaled to width x height (File.DirAssets reads Files/ on the class path). */
		public static B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
			try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
				B4XBitmapWrapper b = new B4XBitmapWrapper();
				b.setObject(new Image(in, width, height, keepAspectRatio, true));
				return b;
			}
		}
	}
}
