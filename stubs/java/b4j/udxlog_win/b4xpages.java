// Stand-in for the B4X library B4XPages: pages by id, each shown in its own window (the main page in the main form).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

public class b4xpages {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages", null);
	private static final java.util.LinkedHashMap<String, Object> pages = new java.util.LinkedHashMap<String, Object>();
	private static final java.util.HashMap<Object, Form> forms = new java.util.HashMap<Object, Form>();
	private static final b4xpagesmanager manager = new b4xpagesmanager();

	public static Class<?> getObject() {
		return b4xpages.class;
	}

	public static class b4xpagesmanager {
		public b4xset _mstackofpageids = new b4xset();
	}

	public static b4xpagesmanager _getmanager() {
		return manager;
	}

	/** Registers the main page; its window is the given form. */
	public static void _addmainpage(Object page, Form mainForm) {
		pages.put("mainpage", page);
		forms.put(page, mainForm);
	}

	public static void _addpage(String id, Object page) {
		pages.put(id.toLowerCase(), page);
	}

	public static b4xmainpage _mainpage() {
		return (b4xmainpage) pages.get("mainpage");
	}

	public static Object _getpage(String id) {
		return pages.get(id.toLowerCase());
	}

	public static String _getpageid(Object page) {
		for (java.util.Map.Entry<String, Object> e : pages.entrySet())
			if (e.getValue() == page) return e.getKey();
		return "";
	}

	/** The page's window; made (not shown) on first use, at least 600x500 and large enough for its layout. */
	public static Form _getnativeparent(Object page) {
		Form f = forms.get(page);
		if (f == null) {
			final Form nf = new Form();
			nf.Initialize(ba, "", -1, -1);
			((javafx.scene.layout.Region) nf.getRootPane().getObject()).setMinSize(600, 500);
			forms.put(page, nf);
			final String id = _getpageid(page);
			nf.stage.setOnCloseRequest(e -> {
				e.consume();
				_closepage(page);
			});
			javafx.beans.InvalidationListener resize = o -> raise(page, "b4xpage_resize", (int) nf.getWidth(), (int) nf.getHeight());
			nf.stage.getScene().widthProperty().addListener(resize);
			nf.stage.getScene().heightProperty().addListener(resize);
			nf.stage.focusedProperty().addListener((o, was, now) -> raise(page, now ? "b4xpage_foreground" : "b4xpage_background"));
			String key = id.replace(" ", "_");
			if (starter._windowposm != null && starter._windowposm.IsInitialized() && starter._windowposm.ContainsKey(key + "_left"))
				try {
					starter._setformfrommap(starter._windowposm, nf, key);
				} catch (Exception e) {
					BA.handleError(e);
				}
			f = nf;
		}
		return f;
	}

	private static Object raise(Object page, String event, Object... args) {
		BA pba = ((B4AClass) page).getBA();
		return pba.subExists(event) || "b4xpage_created".equals(event) ? pba.raiseEvent2(null, true, event, false, args) : null;
	}

	public static void _settitle(Object page, String title) {
		_getnativeparent(page).setTitle(title);
	}

	/** Registers the page and creates it (B4XPage_Created) without showing it. */
	public static void _addpageandcreate(String id, Object page) {
		_addpage(id, page);
		create(page);
	}

	private static Form create(Object page) {
		Form f = _getnativeparent(page);
		if (!f.stage.getProperties().containsKey("b4xpage")) {
			f.stage.getProperties().put("b4xpage", _getpageid(page));
			raise(page, "b4xpage_created", f.getRootPane());
		}
		return f;
	}

	/** Shows the page's window; the first time the page gets B4XPage_Created with its root. */
	public static void _showpage(String id) {
		Object page = _getpage(id);
		Form f = create(page);
		f.Show();
		f.stage.toFront();
		manager._mstackofpageids.items.add(_getpageid(page));
		raise(page, "b4xpage_appear");
	}

	/** Closes the page's window once its B4XPage_CloseRequest (if any) completes with True. */
	public static void _closepage(final Object page) {
		Object r = raise(page, "b4xpage_closerequest");
		if (r instanceof Common.ResumableSubWrapper) {
			BA.registerWaitFor("complete", ((B4AClass) page).getBA(), new BA.ResumableSub() {
				public void resume(BA b, Object[] result) {
					if (result != null && result.length > 0 && Boolean.TRUE.equals(result[0])) hide(page);
				}
			}, r);
		} else
			hide(page);
	}

	private static void hide(Object page) {
		if (page == _mainpage()) {
			javafx.application.Platform.exit();
			return;
		}
		forms.get(page).Close();
		manager._mstackofpageids.items.remove(_getpageid(page));
		raise(page, "b4xpage_disappear");
	}
}
