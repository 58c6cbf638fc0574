/*
 * Holds the application's process-wide shared state as static fields, together with the startup
 * routines that fill it. _process_globals creates every collection, SQL wrapper and HTML template.
 * After that, _start_genlisten loads prefix, reference, locator and call lists from asset or user
 * folders and builds a character replacement table, calling _callliste by name along the way.
 * _callliste opens or creates calls.db, trims its counters and old rows, and fills _liste2 from
 * the source chosen in setup. Window geometry is written to WindowPos.udx by the two save methods,
 * and _setformfrommap reads it back and pulls the window onto the attached screens. Other modules
 * read and write these fields directly, so _process_globals must run before anything here
 * dereferences them.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Static-only holder: mostCurrent and ba are created once when the class loads, and ba is the
 * context passed to framework calls such as CallSubNew and setLastException.
 */
public class starter {
	public static starter mostCurrent = new starter();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);

	static {
		// Registers this class's subs with ba before any event is raised; the name-based call to
		// CallListe in _start_genlisten goes through ba.
		ba.loadHtSubs(starter.class);
		// The SHELL and CREATE events are raised only when ba's runtime class name ends in
		// ShellBA; with a plain FxBA nothing more happens at load.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);
		}
	}

public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static b4j.udxlog_win.bctoast _toast = null;
/**
 * Window geometry, keyed by the target name with spaces turned into underscores plus _iconified,
 * _left, _top, _width or _height; the whole map is rewritten to WindowPos.udx on every save.
 */
public static anywheresoftware.b4a.objects.collections.Map _windowposm = null;
public static anywheresoftware.b4a.objects.collections.Map _windowposd = null;
public static String _tablegenquery = "";
public static anywheresoftware.b4a.objects.collections.List _varprefixlist = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_1 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_a = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_b = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_a = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_b = null;
public static anywheresoftware.b4a.objects.collections.Map _liste_gma = null;
public static String _liste_gma_pos = "";
public static anywheresoftware.b4a.objects.collections.List _liste_gma_ar = null;
public static String _liste_gma_ar_trenner = "";
public static anywheresoftware.b4a.objects.collections.Map _sota_assoz = null;
public static anywheresoftware.b4a.objects.collections.List _liste_berge = null;
/**
 * Call list chosen by _callliste; replaced by a new list from ReadList in the Extern and default
 * modes, filled row by row in Auto mode.
 */
public static anywheresoftware.b4a.objects.collections.List _liste2 = null;
/**
 * Display text built from the header line of bergliste.txt, or a single space when the first line
 * has no #.
 */
public static String _vers_bergliste = "";
public static anywheresoftware.b4a.objects.collections.List _varcotadllist = null;
public static anywheresoftware.b4a.objects.collections.List _variotalist = null;
public static anywheresoftware.b4a.objects.collections.List _variotalist_2 = null;
public static anywheresoftware.b4a.objects.collections.List _vartplist = null;
public static anywheresoftware.b4a.objects.collections.Map _varcountryassoz = null;
public static anywheresoftware.b4a.objects.collections.Map _callname = null;
public static anywheresoftware.b4a.objects.collections.Map _callloc = null;
public static anywheresoftware.b4a.objects.collections.Map _callqsl = null;
public static String _varfilter = "";
public static String _varfilterold = "";
public static anywheresoftware.b4j.objects.SQL _sql_t = null;
public static String _sql_t_datei = "";
public static String _pfad_syslog = "";
public static String _pfad_service = "";
public static String _pfad_karten = "";
public static boolean _progdialogspin_run = false;
public static boolean _progdialogalt_run = false;
public static boolean _progdialogbar_run = false;
public static String _vardatumtrenn = "";
public static byte _vardatumposd = (byte)0;
public static byte _vardatumposm = (byte)0;
public static byte _vardatumposy = (byte)0;
/**
 * Eleven localized column headings filled from txt_LogHead in _start_genlisten; _colname below
 * holds the database column names of the same log table.
 */
public static String[] _colnamealias = null;
public static String[] _colname = null;
/**
 * Replacement table from single characters to their ASCII spelling, built at the end of
 * _start_genlisten.
 */
public static anywheresoftware.b4a.objects.collections.Map _mreplace = null;
public static String _karte_html_grund = "";
public static String _karte_html_ende_1 = "";
public static String _karte_html_ende_2 = "";
/**
 * Connection to calls.db, opened and closed inside _callliste.
 */
public static anywheresoftware.b4j.objects.SQL _sql_calls = null;
public static anywheresoftware.b4a.objects.collections.Map _mode_map = null;
public static anywheresoftware.b4a.objects.collections.Map _mode_cbr = null;
public static anywheresoftware.b4a.objects.collections.Map _mode_edi = null;
public static anywheresoftware.b4a.objects.collections.Map _data_edi = null;
public static anywheresoftware.b4a.objects.collections.Map _data_cbr = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

/**
 * Returns this class as the target for framework calls such as CallSubNew.
 */
public static Class<?> getObject() {
    return starter.class;
}
/**
 * Brings calls.db up to date, then fills _liste2. An existing database has its counters capped and
 * stale rows pruned; a missing one is created and seeded from the asset callliste.txt. The setup
 * key Setup_Pos_CallListe, default Intern, then picks the source: Extern reads
 * Listen/callliste.txt under the log path, Auto takes every call whose Counter is at least 5, and
 * any other value reads the asset file.
 */
public static String _callliste() throws Exception{
anywheresoftware.b4a.objects.collections.List _o1 = null;
long _lastheard = 0L;
int _i = 0;
String _line = "";
boolean _auto = false;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rst = null;
anywheresoftware.b4a.keywords.Common.LogImpl("833423361","=== Lade Call Liste ===",0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pfad_service,"calls.db")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("833423364","=C== Existiert, Counter begrenzen und alte Löschen",0);
// False keeps InitializeSQLite from creating the file; the Exists check has already confirmed it
// is there.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
// Capping at 10 bounds how far a call can sit above the Auto threshold of 5. The delete that
// follows uses a cutoff of now minus 86400000 × 380 = 32,832,000,000 ms, computed with long
// literals, and rows with DontDelete = 1 survive it.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
// Eintraege entfernen, die laenger als 380 Tage nicht gehoert wurden
_sql_calls.ExecNonQuery("DELETE FROM Calls WHERE LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.DateTime.getNow()-(86400000L*380L)))+" AND DontDelete <> 1");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("833423369","=C== Wird angelegt",0);
// True lets InitializeSQLite create calls.db; the table is then created with Call as its primary
// key.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.True);
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
_o1 = new anywheresoftware.b4a.objects.collections.List();
_o1 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
// One timestamp is shared by every seeded row, so all of them reach the 380-day cutoff at the same
// moment if LastHeard is not changed.
_lastheard = anywheresoftware.b4a.keywords.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("833423375",BA.NumberToString(_lastheard),0);
{
final int step19 = 1;
// An empty file gives a limit of -1, so the loop body never runs.
final int limit19 = (int) (_o1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
_line = BA.ObjectToString(_o1.Get(_i));
// Blank and whitespace-only lines are skipped, and INSERT OR REPLACE on the primary key collapses
// duplicate calls into one row. Seed rows get Counter 5 and DontDelete 0, so they meet the Auto
// threshold of Counter >= 5 right away and can later be pruned.
if (_line.trim().length()>0) { 
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_line.trim()),(Object)(_lastheard)}));
 };
 }
};
 };
// Starts as an empty list; in Extern mode a failed read leaves it empty, because the assignment
// from ReadList never happens.
_liste2.Initialize();
try {
// switchObjectToInt gives 0 for Extern, 1 for Auto and -1 for any other value, including the
// default Intern, which falls to the default branch.
switch (BA.switchObjectToInt(_main._setuppage._kvs._setupkey.GetDefault((Object)("Setup_Pos_CallListe"),(Object)("Intern")),"Extern","Auto")) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("833423393","=C== Lade exteren Call Liste",0);
// The folder is the setup page's log path, then the system separator, then Listen.
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad+_main._systrenner+"Listen","callliste.txt");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("833423396","=C== Auto Liste laden....",0);
// Set before the query so the catch block can tell that the failure happened in Auto mode.
_auto = anywheresoftware.b4a.keywords.Common.True;
_rst = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// Column 0 of each row holds the call text.
_rst = _sql_calls.ExecQuery("SELECT Call FROM Calls WHERE Counter >=5");
while (_rst.NextRow()) {
_liste2.Add(_rst.GetString2((int) (0)));
 }
;
anywheresoftware.b4a.keywords.Common.LogImpl("833423403","=C== Anzahl: "+BA.NumberToString(_liste2.getSize()),0);
 break;
default:
anywheresoftware.b4a.keywords.Common.LogImpl("833423405","=C== Lade Interne Call Liste",0);
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 break;
}
;
 } 
       catch (Exception e44) {
			// Stores the exception in ba so it can be read back later through LastException.
			ba.setLastException(e44);
anywheresoftware.b4a.keywords.Common.LogImpl("833423409","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher SOTA_assoz",0);
// Nur im Auto-Modus auf die interne Liste zurueckfallen
if (_auto) { 
anywheresoftware.b4a.keywords.Common.LogImpl("833423411","Lade Interne Call Liste",0);
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 };
 };
// Reached on both the normal and the caught-error path; an exception from the database setup
// before the try leaves the method without closing here.
_sql_calls.Close();
return "";
}
/**
 * Stores a form's geometry under keys derived from _target and rewrites WindowPos.udx in
 * _pfad_service. Example: the target "Log View" gives the keys Log_View_iconified, Log_View_left,
 * Log_View_top and so on.
 */
public static String  _formtomap_save(anywheresoftware.b4j.objects.Form _form,String _target) throws Exception{
boolean _variconified = false;
anywheresoftware.b4a.keywords.Common.LogImpl("833226754","Write Window Pos nach: "+_pfad_service,0);
anywheresoftware.b4a.keywords.Common.LogImpl("833226755","Target: : "+_target,0);
// Reaches the JavaFX Stage behind the form through its stage field and calls isIconified on it
// with no arguments.
_variconified = BA.ObjectToBoolean(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _form)).GetFieldJO("stage").RunMethod("isIconified",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// The iconified flag is written on every call, so a later restore still finds the geometry stored
// before the window was minimized.
_windowposm.Put((Object)(_target.replace(" ","_")+"_iconified"),(Object)(_variconified));
// Position nur speichern, wenn das Fenster nicht minimiert ist
if (_variconified==anywheresoftware.b4a.keywords.Common.False) { 
_windowposm.Put((Object)(_target.replace(" ","_")+"_left"),(Object)(_form.getWindowLeft()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_top"),(Object)(_form.getWindowTop()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_width"),(Object)(_form.getWindowWidth()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_height"),(Object)(_form.getWindowHeight()));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("833226773",BA.ObjectToString(_windowposm),0);
// The whole map, including entries for other windows, is written on each call.
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Works like _formtomap_save but takes the geometry as arguments and always marks the window as
 * not iconified. The parameter order is left, top, height, width: _hight goes to the _height key
 * and _width to the _width key.
 */
public static String  _formtomap_save2(double _left,double _top,double _hight,double _width,String _target) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("833292290","Write Window Pos 2 nach: "+_pfad_service,0);
_windowposm.Put((Object)(_target.replace(" ","_")+"_iconified"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_windowposm.Put((Object)(_target.replace(" ","_")+"_left"),(Object)(_left));
_windowposm.Put((Object)(_target.replace(" ","_")+"_top"),(Object)(_top));
_windowposm.Put((Object)(_target.replace(" ","_")+"_width"),(Object)(_width));
_windowposm.Put((Object)(_target.replace(" ","_")+"_height"),(Object)(_hight));
anywheresoftware.b4a.keywords.Common.LogImpl("833292304",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Despite the name, this switches the form's stage into full-screen mode with setFullScreen(true)
 * rather than maximizing it.
 */
public static String  _maximizeform(anywheresoftware.b4j.objects.Form _form) throws Exception{
JavaObject _fxobj = null;
JavaObject _p = null;
_fxobj = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _form);
// Stage-Objekt des Formulars holen
_p = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _fxobj.GetField("stage"));
_p.RunMethod("setFullScreen",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
return "";
}
/**
 * Clears and refills the three mode tables; Initialize discards earlier entries, so repeated calls
 * rebuild them. _mode_map groups modes into 1 or 2, _mode_cbr gives a two-letter code and
 * _mode_edi a number. ATV appears only in _mode_edi, and a mode that is not listed has no entry.
 * The wrappers come from _process_globals, which must run first.
 */
public static String  _modemaps_init() throws Exception{
_mode_map.Initialize();
// Phonie
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
// Morsen
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
_mode_cbr.Initialize();
// AM and SSB share the code PH, while FM keeps its own code.
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));
_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));
_mode_edi.Initialize();
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Creates every shared collection, SQL wrapper and template string and resets the scalars to empty
 * values. It must run before the other methods, which call methods on these fields and would
 * otherwise hit null. The fields that point to other modules are left untouched here.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_toast = new b4j.udxlog_win.bctoast();
// Fenster Pos
_windowposm = new anywheresoftware.b4a.objects.collections.Map();
// Dialog Pos
_windowposd = new anywheresoftware.b4a.objects.collections.Map();
// Schema for the log table: an autoincrement id followed by the 14 text columns whose names
// _colname lists below.
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";
_varprefixlist = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_1 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_b = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_b = new anywheresoftware.b4a.objects.collections.List();
_liste_gma = new anywheresoftware.b4a.objects.collections.Map();
_liste_gma_pos = "";
_liste_gma_ar = new anywheresoftware.b4a.objects.collections.List();
_liste_gma_ar_trenner = "";
_sota_assoz = new anywheresoftware.b4a.objects.collections.Map();
_liste_berge = new anywheresoftware.b4a.objects.collections.List();
_liste2 = new anywheresoftware.b4a.objects.collections.List();
_vers_bergliste = "";
_varcotadllist = new anywheresoftware.b4a.objects.collections.List();
_variotalist = new anywheresoftware.b4a.objects.collections.List();
_variotalist_2 = new anywheresoftware.b4a.objects.collections.List();
_vartplist = new anywheresoftware.b4a.objects.collections.List();
_varcountryassoz = new anywheresoftware.b4a.objects.collections.Map();
_callname = new anywheresoftware.b4a.objects.collections.Map();
_callloc = new anywheresoftware.b4a.objects.collections.Map();
_callqsl = new anywheresoftware.b4a.objects.collections.Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new anywheresoftware.b4j.objects.SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = false;
_progdialogalt_run = false;
_progdialogbar_run = false;
_vardatumtrenn = "";
_vardatumposd = (byte)(0);
_vardatumposm = (byte)(0);
_vardatumposy = (byte)(0);
// Eleven slots, filled from the localized header in _start_genlisten; any slot not supplied there
// stays an empty string.
_colnamealias = new String[(int) (11)];
java.util.Arrays.fill(_colnamealias,"");
// Spaltenbezeichnungen der Log-Tabelle
_colname = new String[(int) (15)];
java.util.Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new anywheresoftware.b4a.objects.collections.Map();
// Head of the generated map page. It loads the map script and its stylesheet and defines init(),
// which creates the map, a tile layer and markersLayer and declares sixteen marker icons as
// globals. The text ends inside init(), so whatever is joined after it runs inside that function
// until _karte_html_ende_2 closes it.
_karte_html_grund = ("\n"+
"<!DOCTYPE html>\n"+
"<html>\n"+
"<head>\n"+
"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n"+
"<title>Erstellt mit UDXLog</title>\n"+
"\n"+
"<link rel=\"stylesheet\" href=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.css\" />\n"+
"<script src=\"https://unpkg.com/leaflet@1.9.4/dist/leaflet.js\"></script>\n"+
"\n"+
"<script type=\"text/javascript\">\n"+
"  var map;\n"+
"  var markersLayer;\n"+
"\n"+
"  function init() {\n"+
"    // Karte initialisieren (Standard-Ansicht wird später über setView/center überschrieben)\n"+
"    map = L.map('map', {\n"+
"      zoomControl: true\n"+
"    });\n"+
"\n"+
"    // OpenStreetMap Layer hinzufügen\n"+
"    L.tileLayer('https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png', {\n"+
"      attribution: '&copy; <a href=\\\"https://www.openstreetmap.org/copyright\\\">OpenStreetMap</a> contributors'\n"+
"    }).addTo(map);\n"+
"\n"+
"    // Layer-Gruppe für die Marker (entspricht dem vorherigen VectorLayer)\n"+
"    markersLayer = L.layerGroup().addTo(map);\n"+
"\n"+
"    // Icons definieren (Größe 32x37, Anker unten mitte -> x=-16, y=-35 entspricht iconAnchor: [16, 35])\n"+
"    var baseIconOptions = {\n"+
"      iconSize: [32, 37],\n"+
"      iconAnchor: [16, 35],\n"+
"      popupAnchor: [0, -35]\n"+
"    };\n"+
"\n"+
"    b_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_b.png' }, baseIconOptions));\n"+
"    y_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_b.png' }, baseIconOptions));\n"+
"    r_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_b.png' }, baseIconOptions));\n"+
"    g_b = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_b.png' }, baseIconOptions));\n"+
"    b_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_y.png' }, baseIconOptions));\n"+
"    y_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_y.png' }, baseIconOptions));\n"+
"    r_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_y.png' }, baseIconOptions));\n"+
"    g_y = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_y.png' }, baseIconOptions));\n"+
"    b_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_r.png' }, baseIconOptions));\n"+
"    y_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_r.png' }, baseIconOptions));\n"+
"    r_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_r.png' }, baseIconOptions));\n"+
"    g_r = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_r.png' }, baseIconOptions));\n"+
"    b_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/b_g.png' }, baseIconOptions));\n"+
"    y_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/y_g.png' }, baseIconOptions));\n"+
"    r_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/r_g.png' }, baseIconOptions));\n"+
"    g_g = L.icon(Object.assign({ iconUrl: 'https://www.gma.rocks/pins/g_g.png' }, baseIconOptions));\n"+
"    \n");
_karte_html_ende_1 = ("");
// Tail of the map page: it centers the map at zoom 8 on AvgLat and AvgLon, ends init() and the
// script, and styles the map div to fill the window. AvgLat and AvgLon are declared in neither
// template, so the text placed between the two parts has to define them.
_karte_html_ende_2 = ("\n"+
"    // Karte auf die Durchschnittskoordinaten zentrieren (Leaflet nutzt [Lat, Lon])\n"+
"    map.setView([AvgLat, AvgLon], 8);\n"+
"  }\n"+
"</script>\n"+
"\n"+
"<style type=\"text/css\">\n"+
"html, body, #map {\n"+
"  width: 100%;\n"+
"  height: 100%;\n"+
"  margin: 0;\n"+
"}\n"+
"</style>\n"+
"\n"+
"</head>\n"+
"<body onload=\"init()\">\n"+
"  <div id=\"map\"></div>\n"+
"</body>\n"+
"</html>\n"+
"");
// These wrappers are only created here; _sql_calls is opened in _callliste, and the mode maps are
// filled by _modemaps_init.
_sql_calls = new anywheresoftware.b4j.objects.SQL();
_mode_map = new anywheresoftware.b4a.objects.collections.Map();
_mode_cbr = new anywheresoftware.b4a.objects.collections.Map();
_mode_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_cbr = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Restores a form's geometry from _m using the keys _name plus _left, _top, _width and _height,
 * then pulls the window back onto the attached screens. The name is used unchanged, so it must
 * already contain underscores where the save methods replaced spaces.
 */
public static String  _setformfrommap(anywheresoftware.b4a.objects.collections.Map _m,anywheresoftware.b4j.objects.Form _form,String _name) throws Exception{
int _x = 0;
Object _o = null;
boolean _varleftfound = false;
boolean _vartopfound = false;
BA.IterableList _ss = null;
anywheresoftware.b4j.objects.JFX.ScreenWrapper _screen = null;
anywheresoftware.b4a.keywords.Common.LogImpl("833161220","+++++++++++++++++++++++++++++++++++++++\n"+"SetFrom Map: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.getObject())+"",0);
try {
// Any exception in this block is caught below; setters that ran before the failure keep their
// values, and the screen checks are skipped.
_form.setWindowLeft(BA.ObjectToNumber(_m.Get((Object)(_name+"_left"))));
_form.setWindowTop(BA.ObjectToNumber(_m.Get((Object)(_name+"_top"))));
_form.setWindowWidth(BA.ObjectToNumber(_m.Get((Object)(_name+"_width"))));
_form.setWindowHeight(BA.ObjectToNumber(_m.Get((Object)(_name+"_height"))));
// Each axis is checked on its own, so the left edge may match one screen and the top edge another.
_ss = anywheresoftware.b4j.objects.JFX.getScreens();
// Pruefen, ob die gespeicherte Position auf einem vorhandenen Bildschirm liegt
{
final int step19 = 1;
final int limit19 = (int) (_ss.getSize()-1);
_x = (int) (0) ;
for (;_x <= limit19 ;_x = _x + step19 ) {
_o = _ss.Get(_x);
_screen = (anywheresoftware.b4j.objects.JFX.ScreenWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.ScreenWrapper(), (javafx.stage.Screen)(_o));
// Both bounds are inclusive, so an edge exactly at minX or maxX still counts as on-screen.
if (_form.getWindowLeft()>=_screen.getMinX() && _form.getWindowLeft()<=_screen.getMaxX()) { 
_varleftfound = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("833161241","Left",0);
anywheresoftware.b4a.keywords.Common.LogImpl("833161242","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMinX()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMaxX()))+"",0);
 };
if (_form.getWindowTop()>=_screen.getMinY() && _form.getWindowTop()<=_screen.getMaxY()) { 
_vartopfound = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("833161247","Top",0);
anywheresoftware.b4a.keywords.Common.LogImpl("833161248","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMinY()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMaxY()))+"",0);
 };
// The comparison is against the screen's size, not its maximum coordinate. Example: with a height
// of 1080 a saved height of 1200 becomes 1030; widths are cut to the width minus 20 the same way.
// Each screen in the list is checked in turn, so a later screen can cut the size again.
if (_form.getWindowHeight()>_screen.getMaxY()-_screen.getMinY()) { 
_form.setWindowHeight(_screen.getMaxY()-_screen.getMinY()-50);
anywheresoftware.b4a.keywords.Common.LogImpl("833161253","Hight",0);
 };
if (_form.getWindowWidth()>_screen.getMaxX()-_screen.getMinX()) { 
_form.setWindowWidth(_screen.getMaxX()-_screen.getMinX()-20);
anywheresoftware.b4a.keywords.Common.LogImpl("833161258","Width",0);
 };
 }
};
// Example: a saved left of 2500 with a single screen spanning 0 to 1920 finds no match, so the
// window moves to x = 0.
if (_varleftfound==anywheresoftware.b4a.keywords.Common.False) { 
_form.setWindowLeft(0);
anywheresoftware.b4a.keywords.Common.LogImpl("833161263","Left 1",0);
 };
// The top is reset to 0 on its own, independent of the left check.
if (_vartopfound==anywheresoftware.b4a.keywords.Common.False) { 
_form.setWindowTop(0);
anywheresoftware.b4a.keywords.Common.LogImpl("833161267","Top 1",0);
 };
 } 
       catch (Exception e56) {
			ba.setLastException(e56);
anywheresoftware.b4a.keywords.Common.LogImpl("833161270","Fehler beim einlesen von "+_name,0);
anywheresoftware.b4a.keywords.Common.LogImpl("833161271",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Extra height logging happens only for the form named setup_page.
if ((_name).equals("setup_page")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("833161276","Info: "+BA.NumberToString(_form.getWindowHeight()),0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("833161279","-------------------------------------------------------",0);
return "";
}
/**
 * Loads the lookup data in a fixed order: fixed prefix lists, country and association maps, the
 * three per-call maps, reference prefixes, bergliste, the call list through CallListe,
 * gma_locator, column aliases, date format, and then the replacement table. It reads
 * _main._setuppage and _main._loc, so those must exist and _process_globals must have run. Most
 * file reads sit in try blocks that keep an empty collection on failure. The bergliste read and
 * the alias loop are not guarded, and their exceptions leave the method.
 */
public static String  _start_genlisten() throws Exception{
int _i = 0;
String _s = "";
anywheresoftware.b4a.objects.collections.List _sl = null;
String[] _spstr = null;
int _x = 0;
_varprefixlist.Initialize();
// These prefixes are lower case, unlike the upper-case reference prefixes loaded below.
_varprefixlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"}));
_vartplist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
// The same continent codes as _variotalist, each followed by a hyphen.
_variotalist_2.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
_varcountryassoz.Initialize();
try {
anywheresoftware.b4a.keywords.Common.LogImpl("833095702","Lese ContryAssoz File",0);
// If the asset is missing, the read throws before the assignment, so the empty map from Initialize
// stays in place; the assoz_sota.txt read below behaves the same way.
_varcountryassoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("833095705","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try {
_sota_assoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("833095715","File assoz_SOTA existiert nicht",0);
 };
_callname.Initialize();
// Each of the three maps is replaced by the one _readmapnamen returns for the given key word,
// which overwrites the Initialize call before it.
_callname = _service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = _service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = _service_zusatz_info._readmapnamen("QSL");
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
_sl = new anywheresoftware.b4a.objects.collections.List();
try {
anywheresoftware.b4a.keywords.Common.LogImpl("833095741","Referenzliste wird geladen, File: gma_references.txt",0);
_sl = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_references.txt");
// Zeilenformat: Praefix:Typ
{
final int step59 = 1;
final int limit59 = (int) (_sl.getSize()-1);
_x = (int) (0) ;
for (;_x <= limit59 ;_x = _x + step59 ) {
// Example: "DL:2" splits into DL and 2 and adds DL to _varrefprefix_2. A line without a colon
// gives one part and is skipped, and any parts after the second are ignored.
_spstr = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_sl.Get(_x)));
if (_spstr.length>1) { 
// A type outside the seven listed values gives -1, matches no case, and the line is dropped.
switch (BA.switchObjectToInt(_spstr[(int) (1)],"1","2","3","2_a","2_b","3_a","3_b")) {
case 0:
_varrefprefix_1.Add((Object)(_spstr[(int) (0)]));
 break;
case 1:
_varrefprefix_2.Add((Object)(_spstr[(int) (0)]));
 break;
case 2:
_varrefprefix_3.Add((Object)(_spstr[(int) (0)]));
 break;
case 3:
_varrefprefix_2_a.Add((Object)(_spstr[(int) (0)]));
 break;
case 4:
_varrefprefix_2_b.Add((Object)(_spstr[(int) (0)]));
 break;
case 5:
_varrefprefix_3_a.Add((Object)(_spstr[(int) (0)]));
 break;
case 6:
_varrefprefix_3_b.Add((Object)(_spstr[(int) (0)]));
 break;
}
;
 };
 }
};
 } 
       catch (Exception e58) {
			// Reached when reading or parsing gma_references.txt throws; built-in prefixes are
			// then appended to all seven lists.
			ba.setLastException(e58);
anywheresoftware.b4a.keywords.Common.LogImpl("833095758","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
_varrefprefix_1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 };
_liste_berge.Initialize();
// The source depends on the setup page radio button: Listen under the log path when it is
// selected, otherwise the assets.
if (_main._setuppage._rb_listen_extern.getSelected()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("833095781","Lade externe Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad+_main._systrenner+"Listen","bergliste.txt");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("833095784","Lade interne Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bergliste.txt");
 };
// An empty list skips the version check and leaves _vers_bergliste at its previous value.
if (_liste_berge.getSize()>0) { 
_s = BA.ObjectToString(_liste_berge.Get((int) (0)));
// Erste Zeile mit "#" enthaelt die Versionskennung der Liste
if (_s.contains("#")) { 
// substring(2) drops the first two characters, so "# 3.1" gives "Bergliste, Vers. 3.1". The header
// line is then removed, leaving only entries in the list.
_vers_bergliste = "Bergliste, Vers. "+_s.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
_vers_bergliste = " ";
 };
 };
// Runs _callliste by name through ba, which opens and closes calls.db and sets _liste2 before the
// next step; the sub must stay registered under that name.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,getObject(),"CallListe");
_liste_gma.Initialize();
try {
// Reads gma_locator.txt from _liste_gma_pos when the file exists there, otherwise from the assets;
// on failure _liste_gma stays empty.
_liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.Exists(_liste_gma_pos,"gma_locator.txt") ? _liste_gma_pos : anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_locator.txt");
 } 
       catch (Exception e80) {
			ba.setLastException(e80);
anywheresoftware.b4a.keywords.Common.LogImpl("833095815","Err mit Liste gma_locator",0);
 };
// The localized txt_LogHead text is split on semicolons into _colnamealias. It must have at most
// 11 parts, the array's length; with fewer parts, the remaining slots keep their empty strings.
_spstr = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_main._loc._localize("txt_LogHead"));
{
final int step86 = 1;
final int limit86 = (int) (_spstr.length-1);
_x = (int) (0) ;
for (;_x <= limit86 ;_x = _x + step86 ) {
_colnamealias[_x] = _spstr[_x];
 }
};
_servicemodul._datumformatservice();
_mreplace.Initialize();
// Ersetzungstabelle fuer Sonderzeichen
_mreplace = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"\u00c0", "A", "\u00c1", "A", "\u00c2", "A", "\u00c3", "A", "\u00c4",
		"AE", "\u00c5", "A", "\u0100", "A", "\u0102", "A", "\u0104", "A", "\u01cd", "A", "\u01fa", "A",
		"\u00c6", "AE", "\u01fc", "AE", "\u00c7", "C", "\u0106", "C", "\u0108", "C", "\u010a", "C", "\u010c",
		"C", "\u00d0", "D", "\u010e", "D", "\u0110", "D", "\u00c8", "E", "\u00c9", "E", "\u00ca", "E", "\u00cb",
		"E", "\u0112", "E", "\u0114", "E", "\u0116", "E", "\u0118", "E", "\u011a", "E", "\u011c", "G", "\u0120",
		"G", "\u0122", "G", "\u011e", "G", "\u0124", "H", "\u0126", "H", "\u00cc", "I", "\u00cd", "I", "\u00ce",
		"I", "\u00cf", "I", "\u0128", "I", "\u012a", "I", "\u012c", "I", "\u012e", "I", "\u0130", "I", "\u01cf",
		"I", "\u0132", "J", "\u0134", "J", "\u0136", "K", "\u0139", "L", "\u013b", "L", "\u013d", "L", "\u013f",
		"L", "\u0141", "L", "\u0143", "N", "\u0145", "N", "\u0147", "N", "\u00d1", "N", "\u00d2", "O", "\u00d3",
		"O", "\u00d4", "O", "\u00d5", "O", "\u00d6", "OE", "\u00d8", "O", "\u014c", "O", "\u014e", "O",
		"\u0150", "O", "\u01a0", "O", "\u01d1", "O", "\u01fe", "O", "\u0154", "R", "\u0156", "R", "\u0158", "R",
		"\u015a", "S", "\u015c", "S", "\u015e", "S", "\u0160", "S", "\u0162", "T", "\u0164", "T", "\u0166", "T",
		"\u0168", "U", "\u016a", "U", "\u016c", "U", "\u016e", "U", "\u0170", "U", "\u0172", "U", "\u00d9", "U",
		"\u00da", "U", "\u00db", "U", "\u00dc", "UE", "\u01af", "U", "\u01d3", "U", "\u01d5", "U", "\u01d7",
		"U", "\u01d9", "U", "\u01db", "U", "\u00df", "ss", "\u0174", "W", "\u00dd", "Y", "\u0176", "Y",
		"\u0178", "Y", "\u0179", "Z", "\u017b", "Z", "\u017d", "Z", "\u00e0", "a", "\u00e1", "a", "\u00e2", "a",
		"\u00e3", "a", "\u00e4", "ae", "\u00e5", "a", "\u0101", "a", "\u0103", "a", "\u0105", "a", "\u01ce",
		"a", "\u01fb", "a", "\u00e6", "ae", "\u0153", "oe", "\u01fd", "ae", "\u0107", "c", "\u0109", "c",
		"\u010b", "c", "\u010d", "c", "\u00e7", "c", "\u010f", "d", "\u0111", "d", "\u00e8", "e", "\u00e9", "e",
		"\u00ea", "e", "\u00eb", "e", "\u0113", "e", "\u0115", "e", "\u0117", "e", "\u0119", "e", "\u011b", "e",
		"\u017f", "s", "\u0192", "f", "\u011d", "g", "\u011f", "g", "\u0121", "g", "\u0123", "g", "\u0125", "h",
		"\u0127", "h", "\u00ec", "i", "\u00ed", "i", "\u00ee", "i", "\u00ef", "i", "\u0131", "i", "\u012f", "i",
		"\u012d", "i", "\u012b", "i", "\u0129", "i", "\u01d0", "i", "\u0133", "j", "\u0135", "j", "\u0137", "k",
		"\u0140", "l", "\u013e", "l", "\u013c", "l", "\u013a", "l", "\u0142", "l", "\u00f1", "n", "\u0148", "n",
		"\u0146", "n", "\u0144", "n", "\u0149", "n", "\u00f2", "o", "\u00f3", "o", "\u00f4", "o", "\u00f5", "o",
		"\u00f6", "oe", "\u00f8", "o", "\u01ff", "o", "\u014d", "o", "\u014f", "o", "\u0151", "o", "\u01a1",
		"o", "\u01d2", "o", "\u0155", "r", "\u0157", "r", "\u0159", "r", "\u015b", "s", "\u015d", "s", "\u015f",
		"s", "\u0161", "s", "\u0163", "t", "\u0165", "t", "\u0167", "t", "\u00f9", "u", "\u00fa", "u", "\u00fb",
		"u", "\u00fc", "ue", "\u016b", "u", "\u0169", "u", "\u016d", "u", "\u016f", "u", "\u0171", "u",
		"\u0173", "u", "\u01dc", "u", "\u01da", "u", "\u01d8", "u", "\u01d6", "u", "\u01d4", "u", "\u01b0", "u",
		"\u0175", "w", "\u0177", "y", "\u00fd", "y", "\u00ff", "y", "\u017a", "z", "\u017c", "z", "\u017e", "z",
		"\u0152", "OE"});
// Druckbare ASCII-Zeichen bleiben unveraendert
{
// Adds identity entries for character codes 32 through 126, 95 in all, so ASCII characters are
// keys as well and map to themselves.
final int step108 = 1;
final int limit108 = (int) (126);
_i = (int) (32) ;
for (;_i <= limit108 ;_i = _i + step108 ) {
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_i));
_mreplace.Put((Object)(_s),(Object)(_s));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("833095861","Ende starter",0);
return "";
}
}
