/*
 * Collects log files, a filter, a target folder and a name suffix, writes them into karte's shared
 * fields and starts karte's service. karte later calls _exportkarte_fin, which reads karte's
 * result fields and turns the start button back on. The file list is refilled from the setup
 * page's log folder on every appearance and can be extended through a file dialog. From a started
 * export until that callback, or until a failed start, the start button stays disabled.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The export page ("Export Page"): summit maps of chosen log files through karte. The log files of
 * the log folder are listed (others can be added), the chosen ones go to karte with filter, target
 * folder and name suffix; karte reports back through ExportKarte_Fin.
 */
public class exportpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.exportpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4j.objects.ListViewWrapper _lv_dateien = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_filter = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_ordner = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_nameadd = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_start = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ergebnis = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;

public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lv_dateien = new anywheresoftware.b4j.objects.ListViewWrapper();
_box_filter = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_box_ordner = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_box_nameadd = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_btn_start = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_ergebnis = new anywheresoftware.b4j.objects.LabelWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return null;
}
// The maps go to the Karten folder by default, named with today's date.
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("ExportPage",ba);
_b4xpages._settitle(this,"Export");
// Multiple selection lets one run export several logs; _btn_start_click reads every selected item.
_lv_dateien.getObject().getSelectionModel().setSelectionMode(javafx.scene.control.SelectionMode.MULTIPLE);
// starter._pfad_karten is the Karten folder that main._appstart creates under the data folder.
_box_ordner.setText(_starter._pfad_karten);
_box_nameadd.setText(BA.ObjectToString(_servicemodul._datum_ymd("_").Get((Object)("Datum"))));
return "";
}
/**
 * Relisting on each appearance picks up log files created since the page was last shown.
 */
public String  _b4xpage_appear() throws Exception{
_listlogs();
return "";
}
// Adds the .db files of the log folder that are not listed yet; files added by hand stay.
public String  _listlogs() throws Exception{
// listFiles returns null when the folder is missing or cannot be read; the list is then left as it
// is.
java.io.File[] _dateien = new java.io.File(_main._setuppage._varlogpfad).listFiles();
if (_dateien==null) { 
return "";};
// Sorting by path adds new entries in name order rather than in file system order.
java.util.Arrays.sort(_dateien);
for (java.io.File _f : _dateien) {
// The .db test ignores case, so "A.DB" counts. The full path is the duplicate key, so a file
// already added by hand is not added twice.
if (_f.isFile() && _f.getName().toLowerCase().endsWith(".db") && _lv_dateien.getItems().IndexOf((Object)(_f.getPath()))==-1) { 
_lv_dateien.getItems().Add((Object)(_f.getPath()));};
}
return "";
}
public String  _btn_add_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
_l = _servicemodul._browse_file_multi(_main._setuppage._varlogpfad,"db",_b4xpages._getnativeparent(this));
// An uninitialized list means the dialog gave no choice, and nothing changes.
if (_l.IsInitialized()==false) { 
return "";};
for (int _i = 0;_i < _l.getSize();_i++) {
if (_lv_dateien.getItems().IndexOf(_l.Get(_i))==-1) { 
_lv_dateien.getItems().Add(_l.Get(_i));};
// Each chosen file is selected, even if it was listed before, and adds to the current selection.
_lv_dateien.getObject().getSelectionModel().select(_l.Get(_i));
}
return "";
}
public String  _btn_ordner_click() throws Exception{
javafx.stage.DirectoryChooser _dc = new javafx.stage.DirectoryChooser();
java.io.File _f = _dc.showDialog(_b4xpages._getnativeparent(this).stage);
// A cancelled dialog returns null and leaves the folder box unchanged.
if (_f!=null) { 
_box_ordner.setText(_f.getPath());};
return "";
}
// Hands the chosen files ({dir, file} per entry), filter, folder and suffix to karte and starts it.
public String  _btn_start_click() throws Exception{
String _ordner = _box_ordner.getText().trim();
// The map is cleared on each start and keyed by path, so each file appears once. For example,
// C:\Logs\a.db maps to {"C:\Logs", "a.db"}.
_karte._listedatein.Initialize();
for (Object _p : _lv_dateien.getObject().getSelectionModel().getSelectedItems()) {
_karte._listedatein.Put(_p,(Object)(new String[]{anywheresoftware.b4a.keywords.Common.File.GetFileParent(BA.ObjectToString(_p)),anywheresoftware.b4a.keywords.Common.File.GetName(BA.ObjectToString(_p))}));
}
// With nothing selected, the missing-file message wins even when the folder box is also empty.
if (_karte._listedatein.getSize()==0 || _ordner.equals("")) { 
_lbl_ergebnis.setText(_karte._listedatein.getSize()==0 ? "Keine Logdatei gewählt" : "Kein Zielordner angegeben");
return "";};
// An empty subfolder name makes this create the target folder itself when it is missing.
anywheresoftware.b4a.keywords.Common.File.MakeDir(_ordner,"");
_karte._ordner = _ordner;
_karte._filter = _box_filter.getText().trim();
_karte._nameadd = _box_nameadd.getText().trim();
// Stays disabled until karte reports through _exportkarte_fin, or until the catch below re-enables
// it, so the button cannot start a second run meanwhile.
_btn_start.setEnabled(false);
_lbl_ergebnis.setText("Export läuft ...");
try {
_karte._service_start();
} 
       catch (Exception e) {
			ba.setLastException(e);
_btn_start.setEnabled(true);
_lbl_ergebnis.setText("Fehler: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
};
return "";
}
// karte's result: the files written and the numbers of activated and worked summits.
public String  _exportkarte_fin(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_success ? "Export fertig" : "Export mit Fehlern").Append(anywheresoftware.b4a.keywords.Common.CRLF);
for (int _i = 0;_i < _karte._expfiles.getSize();_i++) {
// karte._expfiles holds bare file names; each is joined with the same _ordner that was set at
// start.
_sb.Append(anywheresoftware.b4a.keywords.Common.File.Combine(_karte._ordner,BA.ObjectToString(_karte._expfiles.Get(_i)))).Append(anywheresoftware.b4a.keywords.Common.CRLF);
}
// A missing Akt or Wrk count shows as 0.
_sb.Append("Aktivierte Gipfel: "+BA.ObjectToString(_karte._sumexport.GetDefault((Object)("Akt"),(Object)(0)))).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append("Gearbeitete Gipfel: "+BA.ObjectToString(_karte._sumexport.GetDefault((Object)("Wrk"),(Object)(0))));
_lbl_ergebnis.setText(_sb.ToString());
_btn_start.setEnabled(true);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
