// Stand-in for the B4X library B4XDialog (XUI Views): the map page only initialises it with its parent view.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog extends B4AClass.ImplB4AClass {
	public String _initialize(BA _ba, B4XViewWrapper _parent) {
		ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.b4xdialog", this);
		return "";
	}
}
