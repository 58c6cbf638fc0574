package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The start module: it starts JavaFX, runs every module's globals, sets the data folders, creates
 * the pages and holds the subs other modules reach by name.
 */
public class main {
	public static main mostCurrent = new main();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);

	static {
		ba.loadHtSubs(main.class);
	}

public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.Form _mainform = null;
public static b4j.udxlog_win.localizator _loc = null;
public static String _systrenner = "";
public static String _ftilteserver = "";
public static b4j.udxlog_win.b4xmainpage _mainpage = null;
public static b4j.udxlog_win.setuppage _setuppage = null;
public static b4j.udxlog_win.logviewpage _page_logview = null;
public static b4j.udxlog_win.tablogedit _page_logedit = null;
public static b4j.udxlog_win.tablogfilter _page_logfilter = null;
public static b4j.udxlog_win.osm_karte _page_osm_karte = null;
public static b4j.udxlog_win.streckenprofil _page_streckenprofil = null;
public static b4j.udxlog_win.exportpage _page_export = null;
public static b4j.udxlog_win.starter _starter = null;

// The message the log edit page hands to b4xmainpage._senddata: a command and its data.
public static class _mymessage {
public boolean IsInitialized;
public String Befehl;
public anywheresoftware.b4a.objects.collections.Map DatenM;
public void Initialize() {
IsInitialized = true;
Befehl = "";
DatenM = new anywheresoftware.b4a.objects.collections.Map();
}
}
public static Class<?> getObject() {
    return main.class;
}
public static void main(String[] args) {
javafx.application.Platform.startup(() -> {
try {
_appstart();
} catch (Exception e) {
BA.handleError(e);
javafx.application.Platform.exit();
}
});
}
public static String  _appstart() throws Exception{
String _daten = "";
_process_globals();
starter._process_globals();
servicemodul._process_globals();
dbutils._process_globals();
service_zusatz_info._process_globals();
setup._process_globals();
get_gma_refs._process_globals();
gpx_service._process_globals();
loc_service._process_globals();
logcheck._process_globals();
karte._process_globals();
eqsl_upload._process_globals();
_daten = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win");
for (String _ordner : new String[]{"Service","Karten","SysLog","Listen"}) {
anywheresoftware.b4a.keywords.Common.File.MakeDir(_daten,_ordner);
}
starter._pfad_service = _daten+_systrenner+"Service";
starter._pfad_karten = _daten+_systrenner+"Karten";
starter._pfad_syslog = _daten+_systrenner+"SysLog";
starter._liste_gma_pos = _daten+_systrenner+"Listen";
starter._liste_gma_ar_trenner = ";";
if (anywheresoftware.b4a.keywords.Common.File.Exists(starter._pfad_service,"WindowPos.udx")) { 
starter._windowposm = anywheresoftware.b4a.keywords.Common.File.ReadMap(starter._pfad_service,"WindowPos.udx");
 }else {
starter._windowposm.Initialize();
anywheresoftware.b4a.keywords.Common.File.WriteMap(starter._pfad_service,"WindowPos.udx",starter._windowposm);
 };
starter._windowposd.Initialize();
_mainform = new anywheresoftware.b4j.objects.Form();
_mainform.Initialize(ba,"MainForm",900,260);
// The setup page reads its settings when it is made, before any list is loaded.
_setuppage = new b4j.udxlog_win.setuppage();
_setuppage._initialize(ba);
_mainpage = new b4j.udxlog_win.b4xmainpage();
_mainpage._initialize(ba);
b4xpages._addmainpage(_mainpage,_mainform);
b4xpages._addpageandcreate("Setup Page",_setuppage);
_page_logview = new b4j.udxlog_win.logviewpage();
_page_logview._initialize(ba);
b4xpages._addpage("Logview Page",_page_logview);
_page_logedit = new b4j.udxlog_win.tablogedit();
_page_logedit._initialize(ba);
b4xpages._addpage("Log Edit",_page_logedit);
_page_logfilter = new b4j.udxlog_win.tablogfilter();
_page_logfilter._initialize(ba);
b4xpages._addpage("LogFilter",_page_logfilter);
_page_osm_karte = new b4j.udxlog_win.osm_karte();
_page_osm_karte._initialize(ba);
b4xpages._addpage("OSM Karte",_page_osm_karte);
_page_streckenprofil = new b4j.udxlog_win.streckenprofil();
_page_streckenprofil._initialize(ba);
b4xpages._addpage("StreckenProfil",_page_streckenprofil);
_page_export = new b4j.udxlog_win.exportpage();
_page_export._initialize(ba);
b4xpages._addpage("Export Page",_page_export);
if (starter._windowposm.ContainsKey((Object)("mainpage_left"))) { 
starter._setformfrommap(starter._windowposm,_mainform,"mainpage");};
b4xpages._showpage("MainPage");
starter._start_genlisten();
starter._modemaps_init();
return "";
}
public static String  _process_globals() throws Exception{
_loc = new b4j.udxlog_win.localizator();
_loc._initialize(ba,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"strings_de.txt");
_systrenner = java.io.File.separator;
_ftilteserver = "https://tile.openstreetmap.org/{z}/{x}/{y}.png";
_setuppage = new b4j.udxlog_win.setuppage();
return "";
}
// Closing the main window keeps its place for the next start.
public static String  _mainform_closerequest(Object _eventdata) throws Exception{
starter._formtomap_save(_mainform,"mainpage");
return "";
}
// The GPX download reports here when it fails before the setup page takes over.
public static String  _gpx_service_fin(boolean _ok,String _err) throws Exception{
servicemodul._progdiagalt_off();
if (_ok==false) { 
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,(Object)(_err),(Object)("GPX"));};
return "";
}
// Progress texts of the services are shown in the dialog over the main page.
public static String  _progdiagalt_change(String _text) throws Exception{
servicemodul._progdiagalt_change(_text,_mainpage._root);
return "";
}
// Uploads the current log to eQSL.
public static String  _eqsl_upload() throws Exception{
return "";
}
// The call information asked for by service_zusatz_info._get_z_info arrives here.
public static String  _get_z_info_fin(String _info) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("8ZINFO","Z_Info: "+_info,0);
return "";
}
}
