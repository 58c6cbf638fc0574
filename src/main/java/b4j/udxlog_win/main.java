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
public static String _ftileserver = "";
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
// Made at start: clearing the target clears its chart even before the page was shown.
b4xpages._addpageandcreate("StreckenProfil",_page_streckenprofil);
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
_ftileserver = "https://tile.openstreetmap.org/{z}/{x}/{y}.png";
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
// Uploads the current log to eQSL: QSOs without own summit (vomBerg) with account 1, the others
// with account 2. Each QSO is one ADIF record in ASCII; the comment already holds ADIF fields.
public static String  _eqsl_upload() throws Exception{
anywheresoftware.b4j.objects.SQL _sql = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _mw = null;
anywheresoftware.b4a.objects.collections.Map _k = null;
anywheresoftware.b4a.objects.collections.List _felder = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _wert = null;
String[] _q = new String[10];
String _datei = "";
double _qrg = 0;
_k = _setuppage._kvs._setupkey;
eqsl_upload._eqsl_user_1 = BA.ObjectToString(_k.GetDefault((Object)("eQSL_User_1"),(Object)("")));
eqsl_upload._eqsl_pw_1 = BA.ObjectToString(_k.GetDefault((Object)("eQSL_PW_1"),(Object)("")));
eqsl_upload._eqsl_user_2 = BA.ObjectToString(_k.GetDefault((Object)("eQSL_User_2"),(Object)("")));
eqsl_upload._eqsl_pw_2 = BA.ObjectToString(_k.GetDefault((Object)("eQSL_PW_2"),(Object)("")));
eqsl_upload._adif_header = new anywheresoftware.b4a.objects.collections.List();
eqsl_upload._adif_header.Initialize();
eqsl_upload._adif_header.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("ADIF Export eQSL"),(Object)("<ADIF_VER:5>3.1.0"),(Object)("<EOH>")}));
eqsl_upload._liste_home = new anywheresoftware.b4a.objects.collections.List();
eqsl_upload._liste_home.Initialize();
eqsl_upload._liste_port = new anywheresoftware.b4a.objects.collections.List();
eqsl_upload._liste_port.Initialize();
_datei = servicemodul._gendateiname();
_sql = new anywheresoftware.b4j.objects.SQL();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_setuppage._varlogpfad,_datei)) { 
_sql.InitializeSQLite(_setuppage._varlogpfad,_datei,false);
if (dbutils._dbtableexists(_sql,"log")) { 
// only the columns every log has
_rs = _sql.ExecQuery("SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM log ORDER BY id");
while (_rs.NextRow()) {
for (int _i = 0;_i < 10;_i++) { 
_q[_i] = _rs.GetString2(_i)==null ? "" : _rs.GetString2(_i).trim();
}
_felder = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"CALL",_q[2],"QSO_DATE",_q[0],"TIME_ON",_q[1].replace(":",""),"MODE",_q[6],"RST_SENT",_q[3],"RST_RCVD",_q[4],"MY_SOTA_REF",servicemodul._ext_ref_map(_q[7]).GetDefault((Object)("SOTA"),(Object)("")),"SOTA_REF",servicemodul._ext_ref_map(_q[8]).GetDefault((Object)("SOTA"),(Object)(""))});
// a band name, or a frequency in kHz (from 1800) or MHz
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("\\d+(\\.\\d+)?",_q[5])) { 
_qrg = Double.parseDouble(_q[5]);
_felder.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"FREQ",anywheresoftware.b4a.keywords.Common.NumberFormat2(_qrg>=1800 ? _qrg/1000 : _qrg,(int) (1),(int) (6),(int) (0),false)}));
 }else {
_felder.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{"BAND",_q[5]}));
 };
// e.g. "<comment:5>hello<name:4>Hans": each value is as long as its tag says
_mw = anywheresoftware.b4a.keywords.Common.Regex.Matcher("<(\\w+):(\\d+)(:\\w)?>",_q[9]);
while (_mw.Find()) {
_felder.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_mw.Group(1).toUpperCase(),_q[9].substring(_mw.GetEnd(0),Math.min(_q[9].length(),_mw.GetEnd(0)+Integer.parseInt(_mw.Group(2))))}));
}
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
for (int _i = 0;_i < _felder.getSize();_i = _i + 2) {
_wert = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_wert.Initialize();
// starter._mreplace maps printable ASCII to itself and other letters to ASCII; the rest is left out
for (char _c : BA.ObjectToString(_felder.Get(_i+1)).toCharArray()) {
if (starter._mreplace.ContainsKey((Object)(String.valueOf(_c)))) { 
_wert.Append(BA.ObjectToString(starter._mreplace.Get((Object)(String.valueOf(_c)))));};
}
if (_wert.getLength()>0) { 
_sb.Append("<"+BA.ObjectToString(_felder.Get(_i))+":"+BA.NumberToString(_wert.getLength())+">"+_wert.ToString()+" ");};
}
_sb.Append("<EOR>");
if (_q[7].equals("")) { 
eqsl_upload._liste_home.Add((Object)(_sb.ToString()));
 }else {
eqsl_upload._liste_port.Add((Object)(_sb.ToString()));
 };
}
_rs.Close();
 };
_sql.Close();
 };
servicemodul._progdiagalt(_loc._localize("txt_UpFile_eQSL"),_mainpage._root);
eqsl_upload._eqsl_service_start();
return "";
}
// eqsl_upload hands its summary here; its lines are split by "<BR>".
public static String  _uploadtoeqsl_fin(String _txt) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
for (String _zeile : anywheresoftware.b4a.keywords.Common.Regex.Split("<BR>",_txt)) {
if (_zeile.trim().length()>0) { 
_sb.Append(_zeile.trim()).Append("\n");};
}
servicemodul._progdiagalt_off();
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,(Object)(_sb.ToString().trim()),(Object)("eQSL"));
return "";
}
// The call information asked for by service_zusatz_info._get_z_info arrives here.
public static String  _get_z_info_fin(String _info) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("8ZINFO","Z_Info: "+_info,0);
return "";
}
}
