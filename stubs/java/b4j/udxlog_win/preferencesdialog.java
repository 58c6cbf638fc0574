// Stand-in for the B4X library PreferencesDialog: a modal JavaFX dialog built from a JSON item list that edits the values of a Map.
package b4j.udxlog_win;

import javafx.scene.Node;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.collections.JSONParser;

public class preferencesdialog extends B4AClass.ImplB4AClass {
	private Node parent;
	private String title = "";
	private int width, height;
	/** The items: maps with "title", "key", "type" (Text, Number, Decimal Number, Boolean, Options, Separator) and "options". */
	private final java.util.List<Map.MyMap> items = new java.util.ArrayList<Map.MyMap>();

	public String _initialize(BA _ba, B4XViewWrapper _parent, String _title, int _width, int _height) {
		ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.preferencesdialog", this);
		parent = (Node) _parent.getObject();
		title = _title;
		width = _width;
		height = _height;
		return "";
	}

	public String _clear() {
		items.clear();
		return "";
	}

	/** Adds the items of {"Items":[{"title":..,"key":..,"type":..,"options":[..]}, ...]}. */
	public String _loadfromjson(String _json) {
		JSONParser p = new JSONParser();
		p.Initialize(_json);
		for (Object o : (java.util.List<?>) p.NextObject().Get("Items"))
			items.add((Map.MyMap) o);
		return "";
	}

	public String _settitle(String _title) {
		title = _title;
		return "";
	}

	/** Shows the dialog; completes with -1 after OK (the values written into _data) or -3 after cancel. */
	public Common.ResumableSubWrapper _showdialog(Map _data, String _yes, String _cancel) throws Exception {
		ResumableSub_ShowDialog rsub = new ResumableSub_ShowDialog(this, _data, _yes, _cancel);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_ShowDialog extends BA.ResumableSub {
		public ResumableSub_ShowDialog(preferencesdialog parent, Map _data, String _yes, String _cancel) {
			this.parent = parent;
			this._data = _data;
			this._yes = _yes;
			this._cancel = _cancel;
		}

		preferencesdialog parent;
		Map _data;
		String _yes, _cancel;
		Node[] _controls;
		Dialog<Integer> _dlg;
		int _result;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;
				case 0:
					this.state = 1;
					_controls = new Node[parent.items.size()];
					_dlg = parent.build(_data, _yes, _cancel, _controls);
					Common.WaitFor("prefdialog_closed", ba, this, _dlg);
					_dlg.show();
					return;
				case 1:
					this.state = -1;
					_result = (Integer) result[0];
					if (_result == -1) parent.store(_data, _controls);
					Common.ReturnFromResumableSub(this, _result);
					return;
				}
			}
		}
	}

	private static String type(Map.MyMap item) {
		return BA.ObjectToString(item.getOrDefault("type", "Text"));
	}

	/** The dialog with one control per item, filled from data; closing it raises prefdialog_closed(result). */
	private Dialog<Integer> build(Map data, String yes, String cancel, final Node[] controls) {
		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(8);
		for (int i = 0; i < items.size(); i++) {
			Map.MyMap it = items.get(i);
			String key = BA.ObjectToString(it.get("key"));
			Object v = data.getObject().get(key);
			Node c;
			switch (type(it)) {
			case "Separator":
				Label l = new Label(BA.ObjectToString(it.get("title")));
				l.setStyle("-fx-font-weight: bold");
				grid.add(l, 0, i, 2, 1);
				continue;
			case "Boolean":
				CheckBox cb = new CheckBox();
				cb.setSelected(v != null && BA.ObjectToBoolean(v));
				c = cb;
				break;
			case "Options":
				ChoiceBox<Object> ch = new ChoiceBox<Object>();
				ch.getItems().addAll((java.util.List<?>) it.get("options"));
				if (v != null && ch.getItems().contains(v)) ch.setValue(v);
				c = ch;
				break;
			// Every type not handled above, such as Date, Color or Password, falls through to a
			// plain text field here, whereas the library gives those types their own editors.
			default:
				c = new TextField(v == null ? "" : BA.ObjectToString(v));
			}
			controls[i] = c;
			grid.add(new Label(BA.ObjectToString(it.get("title"))), 0, i);
			grid.add(c, 1, i);
		}
		ScrollPane sp = new ScrollPane(grid);
		sp.setFitToWidth(true);
		sp.setMaxHeight(height);
		// The dialog opens as its own JavaFX window owned by the parent's window, whereas the
		// library draws its dialog as an overlay inside the parent view.
		final Dialog<Integer> d = new Dialog<Integer>();
		if (parent.getScene() != null) d.initOwner(parent.getScene().getWindow());
		d.setTitle(title);
		d.getDialogPane().setContent(sp);
		d.getDialogPane().setPrefWidth(width);
		final ButtonType ok = new ButtonType(yes, ButtonData.OK_DONE);
		d.getDialogPane().getButtonTypes().addAll(ok, new ButtonType(cancel, ButtonData.CANCEL_CLOSE));
		// OK stays without effect while a number cannot be read or no option is chosen
		d.getDialogPane().lookupButton(ok).addEventFilter(javafx.event.ActionEvent.ACTION, e -> {
			for (int i = 0; i < controls.length; i++) {
				boolean bad = controls[i] instanceof ChoiceBox && ((ChoiceBox<?>) controls[i]).getValue() == null;
				if (controls[i] instanceof TextField && type(items.get(i)).endsWith("Number"))
					try {
						number(items.get(i), ((TextField) controls[i]).getText());
					} catch (NumberFormatException x) {
						bad = true;
					}
				if (controls[i] != null) controls[i].setStyle(bad ? "-fx-border-color: red" : "");
				if (bad) e.consume();
			}
		});
		d.setResultConverter(b -> b == ok ? -1 : -3);
		d.setOnHidden(e -> ba.raiseEvent(d, "prefdialog_closed", d.getResult() == null ? -3 : d.getResult()));
		return d;
	}

	/** A "Number" item gives an Int, a "Decimal Number" a Double. */
	private static Object number(Map.MyMap item, String text) {
		return type(item).equals("Number") ? (Object) Integer.parseInt(text.trim()) : (Object) Double.parseDouble(text.trim().replace(',', '.'));
	}

	/** Writes the control values back into data under the item keys. */
	private void store(Map data, Node[] controls) {
		for (int i = 0; i < controls.length; i++) {
			Node c = controls[i];
			Object key = items.get(i).get("key");
			if (c instanceof CheckBox)
				data.Put(key, ((CheckBox) c).isSelected());
			else if (c instanceof ChoiceBox)
				data.Put(key, ((ChoiceBox<?>) c).getValue());
			else if (c instanceof TextField)
				data.Put(key, type(items.get(i)).endsWith("Number") ? number(items.get(i), ((TextField) c).getText()) : ((TextField) c).getText());
		}
	}
}
