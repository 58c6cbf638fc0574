// Stand-in for the B4X localizer class module behind main._loc: texts from a UTF-8 properties file.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

public class localizator extends B4AClass.ImplB4AClass {
	private Map _strings = null;

	/** Reads the key=text file (Java properties format, UTF-8) from dir/fileName. */
	public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
		if (ba == null) ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.localizator", this);
		_strings = anywheresoftware.b4a.keywords.Common.File.ReadMap(_dir, _filename);
		return "";
	}

	/** The text of the key, or the key itself when the file has no such entry. */
	public String _localize(String _key) {
		if (_strings == null || !_strings.ContainsKey(_key)) return _key;
		return BA.ObjectToString(_strings.Get(_key));
	}

	/** The text of the key with {1}, {2}, ... replaced by the list's items in order. */
	public String _localizeparams(String _key, List _params) {
		String s = _localize(_key);
		for (int i = 0; i < _params.getSize(); i++)
			s = s.replace("{" + (i + 1) + "}", BA.ObjectToString(_params.Get(i)));
		return s;
	}
}
