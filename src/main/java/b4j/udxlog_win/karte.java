/*
 * Builds two HTML map pages from log databases. Service_Start calls _getdaten once per column,
 * vomBerg and zumBerg, which reads every database listed in _listedatein and sorts each row into a
 * reference list or a locator list. The entries are loaded into a fresh KartenDB.db in the temp
 * folder. Coordinates come from locators, from an attached position database, and from a reference
 * fetch for names that still have none. The entries are then grouped by Band into JSON and written
 * into the MapRAW.html template. _process_globals must run first, because every step shares the
 * static wrappers it creates.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Holds only static members; mostCurrent and ba give the runtime one handle to the module.
 */
public class karte {
	public static karte mostCurrent = new karte();
	public static BA ba;
	
	static {
		// Creates this module's BA and registers its subs so events can be dispatched to them by
		// name.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);
		ba.loadHtSubs(karte.class);
        // The SHELL and CREATE events are raised only when the BA is the shell variant; otherwise
        // the initializer just builds the BA and its sub table.
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);
		}
        
	}
    public static Class<?> getObject() {
		return karte.class;
	}

	public static Common __c = null;
	public static anywheresoftware.b4j.objects.JFX _fx = null;
public static String _target = "";
public static String _ordner = "";
/**
 * Number of distinct non-empty zumBerg names in KartenDB, set in state 31; a value of 0 skips the
 * Summits_Worked file.
 */
public static int _berge_wrk = 0;
/**
 * Number of distinct non-empty vomBerg names, set in state 31; a value of 0 skips the
 * Summits_Activated file.
 */
public static int _berge_akt = 0;
/**
 * Receives "  const bandData = " plus the pretty JSON of the zumBerg entries; it replaces the
 * template placeholder in the worked page.
 */
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _txt_out_wrk = null;
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _txt_out_akt = null;
/**
 * Iterated by position in _getdaten, so only the values are read here; an empty map leaves all
 * four lists empty.
 */
public static anywheresoftware.b4a.objects.collections.Map _listedatein = null;
/**
 * Shared connection, used in two phases. _getdaten opens and closes it once per log database, and
 * Service_Start then reopens it on KartenDB.db. Because of this reuse, _getdaten must finish
 * before the temp database is opened.
 */
public static anywheresoftware.b4j.objects.SQL _sql_k = null;
/**
 * Each element is a String[3] {upper-case reference, Kommentar, Band}; the _l_loc_ lists below
 * hold {locator, Kommentar, Band} instead.
 */
public static anywheresoftware.b4a.objects.collections.List _l_vomberg = null;
public static anywheresoftware.b4a.objects.collections.List _l_zumberg = null;
public static anywheresoftware.b4a.objects.collections.List _l_loc_vomberg = null;
public static anywheresoftware.b4a.objects.collections.List _l_loc_zumberg = null;
/**
 * Shared cursor, used by _getdaten for each log query and by Service_Start for the query that
 * finds names without coordinates.
 */
public static anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cur = null;
/**
 * A raw SQL condition appended after AND in _getdaten's WHERE clause; the empty string adds no
 * condition.
 */
public static String _filter = "";
/**
 * Suffix placed in both output file names, for example "Summits_Worked_" + _nameadd + ".htm".
 */
public static String _nameadd = "";
public static boolean _chklatlon = false;
/**
 * Receives "Akt" and "Wrk" with the counts, each only when its page is written.
 */
public static anywheresoftware.b4a.objects.collections.Map _sumexport = null;
/**
 * Collects the names of the pages written in this run; Service_Start clears it at the start.
 */
public static anywheresoftware.b4a.objects.collections.List _expfiles = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

/**
 * Attaches a position database as db2 and fills in Lat and Lon in both tables. Each row takes the
 * values of the db2.Berge row with the highest ID whose Berg contains the row's name (INSTR > 0).
 * COALESCE keeps the current value when no Berg matches. For example, a vomBerg of "ABC" matches
 * Berg values "ABC-1" and "XABC", and the one with the higher ID wins. The caller owns _db_l and
 * keeps it open.
 */
public static String  _copy_posdaten(anywheresoftware.b4j.objects.SQL _db_l) throws Exception{
String _updatevomberg = "";
String _updatezumberg = "";
anywheresoftware.b4a.keywords.Common.LogImpl("853542913","copy_PosDaten",0);
try {
// Without a local position database the bundled one is copied and attached
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("853542916","Copy BergePos SX",0);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"BergePos_sx.db",_starter._pfad_service,"BergePos_sx.db");
// The bundled copy is attached under the same alias db2, so the UPDATE statements below work the
// same with either file.
_db_l.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_service,"BergePos_sx.db")+"' AS db2");
 } else {
anywheresoftware.b4a.keywords.Common.LogImpl("853542920","BergePos Existiert",0);
_db_l.ExecNonQuery("ATTACH DATABASE '"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_service,"BergePos.db")+"' AS db2");
 };
 } 
       catch (Exception e) {
			// An attach error is stored as the last exception and only logged; the UPDATE
			// statements below still run.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("853542924","Error Datenbank ATTACH",0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("853542929","\u00dcbertrage vom Berg",0);
// The subquery runs once for each table row; ORDER BY ID DESC LIMIT 1 makes the newest matching
// Berg row decide.
_updatevomberg = "UPDATE vomBergTable\n\tSET \n\t    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),\n\t    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
anywheresoftware.b4a.keywords.Common.LogImpl("853542934",_updatevomberg,0);
_db_l.ExecNonQuery(_updatevomberg);
anywheresoftware.b4a.keywords.Common.LogImpl("853542938","\u00dcbertrage zum Berg",0);
_updatezumberg = "UPDATE zumBergTable\n\tSET \n\t    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),\n\t    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
anywheresoftware.b4a.keywords.Common.LogImpl("853542943",_updatezumberg,0);
_db_l.ExecNonQuery(_updatezumberg);
// Detaching frees the alias db2. Service_Start calls this method twice on one connection, and the
// second ATTACH ... AS db2 would fail while the alias is still in use.
_db_l.ExecNonQuery("DETACH DATABASE 'db2'");
anywheresoftware.b4a.keywords.Common.LogImpl("853542948","Fin copy_PosDaten",0);
return "";
}
/**
 * Queries every log database for one column and splits the rows in two. Rows with a reference from
 * _ext_ref_f_karte go to the "Liste" entry of the result. Rows with a locator taken from Kommentar
 * go to "Locator". Rows with neither are dropped. Both entries hold raw Java lists of String[3].
 */
public static anywheresoftware.b4a.objects.collections.Map  _getdaten(String _bild_vonzu) throws Exception{
anywheresoftware.b4a.objects.collections.List _lreflist = null;
anywheresoftware.b4a.objects.collections.List _llocatorlist = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sbquery = null;
String[] _aktliste = null;
String[] _m = null;
anywheresoftware.b4a.objects.collections.Map _mret = null;
String _tmpstring = "";
String _refstring = "";
String _locator = "";
anywheresoftware.b4a.keywords.Common.LogImpl("853608449","GetDaten",0);
_sbquery = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_lreflist = new anywheresoftware.b4a.objects.collections.List();
_llocatorlist = new anywheresoftware.b4a.objects.collections.List();
_mret = new anywheresoftware.b4a.objects.collections.Map();
_sbquery.Initialize();
_lreflist.Initialize();
_llocatorlist.Initialize();
_mret.Initialize();
// The column name is spliced into the text. With "vomBerg" the query reads SELECT vomBerg,
// Kommentar, Band FROM log WHERE (vomBerg<>'' OR Kommentar holds GRIDSQUARE:6> in any case),
// because UPPER makes the LIKE test case-insensitive.
_sbquery.Append("SELECT "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bild_vonzu)+", Kommentar, Band FROM log WHERE ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bild_vonzu)+"<>'' OR (Kommentar Is NOT Null AND UPPER(Kommentar) LIKE '%GRIDSQUARE:6>%'))");
if ((_filter).equals("") == false) { 
_sbquery.Append(" AND "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_filter)+" ");
 };
// GROUP BY removes duplicate rows within one database only; duplicates across databases are
// collapsed later by the GROUP BY in KartenDB.
_sbquery.Append(" GROUP BY "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bild_vonzu)+", Kommentar, Band");
anywheresoftware.b4a.keywords.Common.LogImpl("853608463","Query: "+_sbquery.ToString(),0);
// The limit is size minus 1; an empty map gives -1, so the loop never runs and both result lists
// stay empty.
final int limit58 = (int) (_listedatein.getSize()-1);
for (int _a = 0; _a <= limit58; _a++) {
// Each value holds directory and file name of a log database
_aktliste = (String[])(_listedatein.GetValueAt(_a));
anywheresoftware.b4a.keywords.Common.LogImpl("853608467","Get Daten From: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_aktliste[(int) (0)])+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_aktliste[(int) (1)])+"",0);
// The last argument is false, so a missing file is not created as an empty database.
_sql_k.InitializeSQLite(_aktliste[(int) (0)],_aktliste[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
_cur = _sql_k.ExecQuery(_sbquery.ToString());
while (_cur.NextRow()) {
// Slot 0 stays "" until a reference or locator is found; slot 1 holds Kommentar and slot 2 holds
// Band.
_m = new String[(int) (3)];
java.util.Arrays.fill(_m,"");
_tmpstring = _cur.GetString2((int) (0));
_m[(int) (1)] = _cur.GetString2((int) (1));
_m[(int) (2)] = _cur.GetString2((int) (2));
anywheresoftware.b4a.keywords.Common.LogImpl("853608478","Daten: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_aktliste)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m[(int) (1)])+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m[(int) (2)])+" ",0);
_refstring = _servicemodul._ext_ref_f_karte(_tmpstring);
// Entries with an extractable reference go to the reference list, the others are resolved to a locator
if ((_refstring).equals("") == false) { 
// Upper-casing makes "ab-001" and "AB-001" identical strings, so the per-band GROUP BY in
// Service_Start lists them once.
_m[(int) (0)] = _refstring.toUpperCase();
anywheresoftware.b4a.keywords.Common.LogImpl("853608483","Add Ref: "+_m[(int) (0)]+", "+BA.ObjectToString(_m),0);
_lreflist.Add((Object)(_m));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("853608486","Bei "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmpstring)+" keine Referenz extrahieren k\u00f6nnen",0);
_locator = "";
// The locator is read from Kommentar, with _getmylocator for vomBerg and _getlocator for zumBerg;
// any other column name leaves it "" and the row is dropped.
if (_bild_vonzu.equals("vomBerg")) { 
_locator = _servicemodul._getmylocator(_m[(int) (1)]);
anywheresoftware.b4a.keywords.Common.LogImpl("853608490","Add Locator, von, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m[(int) (1)])+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_locator)+"",0);
 }else if(_bild_vonzu.equals("zumBerg")) { 
_locator = _servicemodul._getlocator(_m[(int) (1)]);
anywheresoftware.b4a.keywords.Common.LogImpl("853608493","Add Locator, zum, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m[(int) (1)])+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_locator)+"",0);
 };
if ((_locator).equals("") == false) { 
_m[(int) (0)] = _locator;
_llocatorlist.Add((Object)(_m));
 };
 };
 }
;
// Both are closed for each file, so the next InitializeSQLite, and later the KartenDB open in
// Service_Start, reuse the same wrapper.
_cur.Close();
_sql_k.Close();
 }
;
// Raw lists are stored, and Service_Start wraps them back with ConvertToWrapper.
_mret.Put((Object)("Liste"),_lreflist.getObject());
_mret.Put((Object)("Locator"),_llocatorlist.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("853608509","Size: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_lreflist.getSize())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_llocatorlist.getSize())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mret.getSize())+"",0);
return _mret;
}
/**
 * Replaces every module-level wrapper with a new, uninitialised one and resets the strings and
 * counters; the other subs depend on these objects existing.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_target = "";
_ordner = "";
_berge_wrk = (int) (0);
_berge_akt = (int) (0);
_txt_out_wrk = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_txt_out_akt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_listedatein = new anywheresoftware.b4a.objects.collections.Map();
_sql_k = new anywheresoftware.b4j.objects.SQL();
_l_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_zumberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_zumberg = new anywheresoftware.b4a.objects.collections.List();
_cur = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_filter = "";
_nameadd = "";
_chklatlon = false;
_sumexport = new anywheresoftware.b4a.objects.collections.Map();
_expfiles = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static void  _service_start() throws Exception{
// parent is null. Every parent._x used in the class is a static field, which Java resolves by
// type, so these accesses do not dereference null.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null);
// Runs the state machine up to its first Wait For and then returns; the rest continues when the
// awaited events arrive.
rsub.resume(ba, null);
}
/**
 * Keeps the locals of Service_Start as fields so they survive the suspensions at states 16 and 30.
 * state picks the next block and catchState picks the handler for the try that is active.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(b4j.udxlog_win.karte parent) {
this.parent = parent;
}
b4j.udxlog_win.karte parent;
anywheresoftware.b4a.objects.collections.Map _datemap = null;
anywheresoftware.b4a.objects.collections.Map _m_vomberg = null;
anywheresoftware.b4a.objects.collections.Map _m_zumberg = null;
String[] _daten = null;
int _z = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
Object _senderfilter = null;
boolean _success = false;
String _sql_k_query = "";
anywheresoftware.b4a.objects.collections.List _missinglist = null;
String _tmpstring = "";
anywheresoftware.b4a.objects.collections.Map _bandmap = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsbaender = null;
String _aktband = "";
anywheresoftware.b4a.objects.collections.List _bergeliste = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsberge = null;
anywheresoftware.b4a.objects.collections.Map _bergdaten = null;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _gen = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _textzumersetzen = "";
boolean _ersetzungerfolgt = false;
String _zeile = "";
/**
 * Each for loop keeps its step and limit here, so its bounds remain intact across loop iterations
 * and resumes.
 */
int step30;
int limit30;
int step36;
int limit36;
int step43;
int limit43;
int step49;
int limit49;

@Override
public void resume(BA processBA, Object[] result) throws Exception {

    // Every case sets the next state and breaks back into this loop; the method leaves only at
    // state -1 or after a Wait For.
    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("853477377","========================================",0);
anywheresoftware.b4a.keywords.Common.LogImpl("853477378","Start Service Karte",0);
_datemap = new anywheresoftware.b4a.objects.collections.Map();
_datemap.Initialize();
_datemap = parent._servicemodul._datum_ymd(", ");
// Both are cleared on every run, so the export summary and file list describe only this run.
parent._sumexport.Initialize();
parent._expfiles.Initialize();
_m_vomberg = new anywheresoftware.b4a.objects.collections.Map();
_m_zumberg = new anywheresoftware.b4a.objects.collections.Map();
_m_vomberg.Initialize();
_m_zumberg.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("853477392","Step 1",0);
_m_vomberg = _getdaten("vomBerg");
anywheresoftware.b4a.keywords.Common.LogImpl("853477395","Step 2",0);
_m_zumberg = _getdaten("zumBerg");
parent._l_vomberg.Initialize();
parent._l_loc_vomberg.Initialize();
// The Initialize calls just before are replaced by wrappers around the raw lists that _getdaten
// returned.
parent._l_vomberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Liste")))));
parent._l_loc_vomberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Locator")))));
parent._l_zumberg.Initialize();
parent._l_loc_zumberg.Initialize();
parent._l_zumberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Liste")))));
parent._l_loc_zumberg = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Locator")))));
anywheresoftware.b4a.keywords.Common.LogImpl("853477411","Ordner Temp: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.File.getDirTemp())+"",0);
// The old file is deleted first so that the CREATE TABLE statements do not fail on tables left by
// an earlier run.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db");
parent._sql_k.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db",anywheresoftware.b4a.keywords.Common.True);
// lat and lon are TEXT; reference rows start with "" in both and are filled by _copy_posdaten.
parent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, vomBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
parent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, zumBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
_daten = new String[(int) (0)];
java.util.Arrays.fill(_daten,"");
anywheresoftware.b4a.keywords.Common.LogImpl("853477419","vomBerg, Referenzen",0);
if (true) break;

case 1:
//for
this.state = 4;
step30 = 1;
// For loop spread over states: state 1 sets it up, 86 tests, 3 runs the body and 87 increments.
// With an empty list the limit is -1, so the test in 86 moves straight to state 4.
limit30 = (int) (parent._l_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 86;
if (true) break;

case 86:
this.state = 4;
if ((step30 > 0 && _z <= limit30) || (step30 < 0 && _z >= limit30)) this.state = 3;
if (true) break;

case 87:
this.state = 86;
_z = ((int)(0 + _z + step30)) ;
if (true) break;

case 3:
this.state = 87;
_daten = (String[])(parent._l_vomberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("853477422",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_z)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+"",0);
// The insert is only queued; all queued inserts run together in state 16.
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("853477425","vomBerg, Locator",0);
if (true) break;

case 5:
//for
this.state = 8;
step36 = 1;
limit36 = (int) (parent._l_loc_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 88;
if (true) break;

case 88:
this.state = 8;
if ((step36 > 0 && _z <= limit36) || (step36 < 0 && _z >= limit36)) this.state = 7;
if (true) break;

case 89:
this.state = 88;
_z = ((int)(0 + _z + step36)) ;
if (true) break;

case 7:
this.state = 89;
_daten = (String[])(parent._l_loc_vomberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("853477428",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_z)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
// _loc2latlon returns a map whose "b" and "l" values are stored as lat and lon.
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("853477433","zumBerg, Referenzen",0);
if (true) break;

case 9:
//for
this.state = 12;
step43 = 1;
limit43 = (int) (parent._l_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 90;
if (true) break;

case 90:
this.state = 12;
if ((step43 > 0 && _z <= limit43) || (step43 < 0 && _z >= limit43)) this.state = 11;
if (true) break;

case 91:
this.state = 90;
_z = ((int)(0 + _z + step43)) ;
if (true) break;

case 11:
this.state = 91;
_daten = (String[])(parent._l_zumberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("853477436",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_z)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+"",0);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("853477439","zumBerg, Locator",0);
if (true) break;

case 13:
//for
this.state = 16;
step49 = 1;
limit49 = (int) (parent._l_loc_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 92;
if (true) break;

case 92:
this.state = 16;
if ((step49 > 0 && _z <= limit49) || (step49 < 0 && _z >= limit49)) this.state = 15;
if (true) break;

case 93:
this.state = 92;
_z = ((int)(0 + _z + step49)) ;
if (true) break;

case 15:
this.state = 93;
_daten = (String[])(parent._l_loc_zumberg.Get(_z));
anywheresoftware.b4a.keywords.Common.LogImpl("853477442",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_z)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
anywheresoftware.b4a.keywords.Common.LogImpl("853477444","Return: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.getObject())+"",0);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 16:
this.state = 17;
// Runs every queued insert asynchronously under the event prefix SQL_K. The sub then suspends
// until sql_k_nonquerycomplete, and state 94 reads the success flag from result[0].
_senderfilter = parent._sql_k.ExecNonQueryBatch(processBA,"SQL_K");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_k_nonquerycomplete", processBA, this, _senderfilter);
this.state = 94;
return;
case 94:
this.state = 17;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("853477452","NonQuery: "+BA.ObjectToString(_success),0);
if (true) break;

case 17:
//if
this.state = 85;
// On failure the flow goes through state 84 to 85, which still closes the connection and reports
// false to the export page.
if (_success) { 
this.state = 19;
}else {
this.state = 84;
}if (true) break;

case 19:
this.state = 20;
_sql_k_query = "";
// The first fill uses only the local or bundled position database, so that the missing-name query
// below lists only names it could not resolve.
_copy_posdaten(parent._sql_k);
anywheresoftware.b4a.keywords.Common.LogImpl("853477458","Abfrage Eintr\u00e4ge ohne Lat/Lon",0);
anywheresoftware.b4a.keywords.Common.LogImpl("853477459","Fehlt bei:",0);
// Collects names from both tables where both Lat and Lon are null or empty; GROUP BY keeps one row
// per name even when it appears in both tables.
_sql_k_query = "SELECT Name\n\tFROM (\n\t    Select vomBerg As Name\n\t    FROM vomBergTable\n\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n\tUNION ALL\n\t    Select zumBerg As Name\n\t    FROM zumBergTable\n\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n\t)\n\tGROUP BY Name";
_missinglist = new anywheresoftware.b4a.objects.collections.List();
_missinglist.Initialize();
parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
if (true) break;

case 20:
//do while
this.state = 27;
// While loop spread over states: each row goes through states 22 to 25, and state 26 returns here
// for the next row.
while (parent._cur.NextRow()) {
this.state = 22;
if (true) break;
}
if (true) break;

case 22:
this.state = 23;
_tmpstring = parent._cur.GetString2((int) (0));
if (true) break;

case 23:
//if
this.state = 26;
// Names shaped like a 4- or 6-character grid locator are skipped (locator rows carry coordinates);
// the others are references to fetch from the reference server.
if (!_tmpstring.matches("(?i)^[A-R]{2}[0-9]{2}([A-X]{2})?$")) { 
// Example: "JN58" and "jn58td" match, since (?i) ignores case, and are skipped; "JN5" and
// "JN58TDX" do not match and are added to the list.
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_missinglist.Add((Object)(parent._cur.GetString2((int) (0))));
 if (true) break;

case 26:
this.state = 20;
 if (true) break;

case 27:
this.state = 28;
parent._cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("853477481","Ende Fehlt bei",0);
if (true) break;

case 28:
//if
this.state = 31;
if (_missinglist.getSize()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("853477485","Hohle Daten und lasse in DB Schreiben",0);
// Passes this module's class as the target of the finish event, then suspends until
// refliste_2_db_fin arrives.
parent._get_gma_refs._refliste_2_db(karte.getObject(),_missinglist);
anywheresoftware.b4a.keywords.Common.LogImpl("853477487","Warte auf Finish",0);
anywheresoftware.b4a.keywords.Common.WaitFor("refliste_2_db_fin", processBA, this, null);
this.state = 95;
return;
case 95:
this.state = 31;
// This overwrites the batch result, so ExportKarte_Fin receives the fetch's success flag whenever
// the fetch ran.
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("853477489","Done",0);
// The second pass copies the positions that the fetch stored into the position database.
_copy_posdaten(parent._sql_k);
 if (true) break;

case 31:
this.state = 32;
// Both buffers are cleared here, so text from an earlier run is never appended to.
parent._txt_out_akt.Initialize();
parent._txt_out_wrk.Initialize();
// ExecQuerySingleResult returns text; "12" is parsed as 12.0 and cast to 12.
parent._berge_akt = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT vomBerg) FROM vomBergTable WHERE vomBerg <> '';")));
parent._berge_wrk = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT zumBerg) FROM zumBergTable WHERE zumBerg <> '';")));
if (true) break;

case 32:
//if
this.state = 57;
if (parent._berge_akt>0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.LogImpl("853477502","vom Berg....",0);
anywheresoftware.b4a.keywords.Common.LogImpl("853477503","Schreibe Aktivierte",0);
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
_bandmap.Initialize();
_rsbaender = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// For each distinct Band, builds a list of {lat, lon, BergName} maps and stores it under that
// band, giving JSON such as {"B1": [{"lat": 1.5, "lon": 2.5, "BergName": "X"}]}.
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM vomBergTable");
if (true) break;

case 35:
//do while
this.state = 42;
while (_rsbaender.NextRow()) {
this.state = 37;
if (true) break;
}
if (true) break;

case 37:
this.state = 38;
_aktband = _rsbaender.GetString("Band");
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
_bergeliste.Initialize();
_rsberge = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// GROUP BY vomBerg keeps one entry per name per band; lat and lon come from one of the grouped
// rows.
_rsberge = parent._sql_k.ExecQuery2("SELECT vomBerg, lat, lon FROM vomBergTable WHERE Band = ? GROUP BY vomBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_aktband}));
if (true) break;

case 38:
//do while
this.state = 41;
while (_rsberge.NextRow()) {
this.state = 40;
if (true) break;
}
if (true) break;

case 40:
this.state = 38;
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
_bergdaten.Initialize();
// GetDouble converts the TEXT coordinates to numbers for the JSON output.
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("vomBerg")));
_bergeliste.Add((Object)(_bergdaten.getObject()));
 if (true) break;

case 41:
this.state = 35;
_rsberge.Close();
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;

case 42:
this.state = 43;
_rsbaender.Close();
_gen = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_gen.Initialize(_bandmap);
// ToPrettyString(2) indents by two spaces; together with this prefix the buffer holds a complete
// JavaScript assignment.
parent._txt_out_akt.Append("  const bandData = ");
parent._txt_out_akt.Append(_gen.ToPrettyString((int) (2)));
anywheresoftware.b4a.keywords.Common.LogImpl("853477546",parent._txt_out_akt.ToString(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("853477575","Schreibe nach: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._ordner)+"",0);
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Placeholder in the map template that receives the band data
_textzumersetzen = "const bandData = {};";
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 43:
//try
this.state = 56;
// Try block spread over states: an exception in states 45 to 53 jumps to 55, which logs it, and
// both paths then close the files in state 56.
this.catchState = 55;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 55;
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject());
// Opened with append false, so an existing file of the same name is overwritten.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Activated_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._nameadd)+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 46:
//do while
this.state = 53;
// Copies the template line by line until ReadLine returns null at the end of the file.
while (_zeile!= null) {
this.state = 48;
if (true) break;
}
if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
//if
this.state = 52;
// The flag limits the replacement to the first line that contains the placeholder; later matching
// lines are copied unchanged.
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt) && _zeile.contains(_textzumersetzen)) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
// The replacement is the complete "  const bandData = {...}" text, so the empty object in the
// template becomes the band data.
_zeile = _zeile.replace(_textzumersetzen,parent._txt_out_akt.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 52:
this.state = 46;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 53:
this.state = 56;
 if (true) break;

case 55:
this.state = 56;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("853477609",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 if (true) break;

case 56:
this.state = 57;
this.catchState = 0;
_tr.Close();
_tw.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("853477616","-------------------------------------------------",0);
// The name and the count are recorded after the catch path as well as after a normal copy.
parent._expfiles.Add((Object)("Summits_Activated_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._nameadd)+".htm"));
parent._sumexport.Put((Object)("Akt"),(Object)(parent._berge_akt));
if (true) break;

case 57:
//if
this.state = 82;
if (parent._berge_wrk>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
anywheresoftware.b4a.keywords.Common.LogImpl("853477624","Schreibe Gearbeitete",0);
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
_bandmap.Initialize();
_rsbaender = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// The same per-band grouping as for vomBerg, run on zumBergTable for the worked page.
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM zumBergTable");
if (true) break;

case 60:
//do while
this.state = 67;
while (_rsbaender.NextRow()) {
this.state = 62;
if (true) break;
}
if (true) break;

case 62:
this.state = 63;
_aktband = _rsbaender.GetString("Band");
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
_bergeliste.Initialize();
_rsberge = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rsberge = parent._sql_k.ExecQuery2("SELECT zumBerg, lat, lon FROM zumBergTable WHERE Band = ? GROUP BY zumBerg",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_aktband}));
if (true) break;

case 63:
//do while
this.state = 66;
while (_rsberge.NextRow()) {
this.state = 65;
if (true) break;
}
if (true) break;

case 65:
this.state = 63;
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
_bergdaten.Initialize();
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("zumBerg")));
_bergeliste.Add((Object)(_bergdaten.getObject()));
 if (true) break;

case 66:
this.state = 60;
_rsberge.Close();
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;

case 67:
this.state = 68;
_rsbaender.Close();
_gen = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_gen.Initialize(_bandmap);
parent._txt_out_wrk.Append("  const bandData = ");
parent._txt_out_wrk.Append(_gen.ToPrettyString((int) (2)));
// Reset because the activated pass may have set it true; without the reset the worked page would
// keep the placeholder.
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.False;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
if (true) break;

case 68:
//try
this.state = 81;
this.catchState = 80;
this.state = 70;
if (true) break;

case 70:
this.state = 71;
this.catchState = 80;
// The second file gets its own reader and writer, also when no activated summit made the first.
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MapRAW.html").getObject());
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Worked_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._nameadd)+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 71:
//do while
this.state = 78;
while (_zeile!= null) {
this.state = 73;
if (true) break;
}
if (true) break;

case 73:
this.state = 74;
if (true) break;

case 74:
//if
this.state = 77;
if (anywheresoftware.b4a.keywords.Common.Not(_ersetzungerfolgt) && _zeile.contains(_textzumersetzen)) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_zeile = _zeile.replace(_textzumersetzen,parent._txt_out_wrk.ToString());
_ersetzungerfolgt = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 77:
this.state = 71;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 78:
this.state = 81;
 if (true) break;

case 80:
this.state = 81;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("853477739",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
_tr.Close();
_tw.Close();
parent._expfiles.Add((Object)("Summits_Worked_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._nameadd)+".htm"));
parent._sumexport.Put((Object)("Wrk"),(Object)(parent._berge_wrk));
if (true) break;

case 82:
this.state = 85;
anywheresoftware.b4a.keywords.Common.LogImpl("853477754","Karte, Sucess True",0);
 if (true) break;

case 84:
this.state = 85;
anywheresoftware.b4a.keywords.Common.LogImpl("853477756","Karte, Sucess false",0);
 if (true) break;

case 85:
this.state = -1;
parent._sql_k.Close();
// Closes KartenDB and calls ExportKarte_Fin on the page that _getpage returns for "Export Page",
// passing the last _success value.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,parent._b4xpages._getpage("Export Page"),"ExportKarte_Fin",(Object)(_success));
if (true) break;

default:
if (true) break;
}
    } catch (Exception e) {
        // A catchState of 0 means no try is active, so the exception propagates; otherwise control
        // moves to the handler state with the exception stored for LastException.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
    }
    }
}
}
/**
 * Empty body: the Wait For in Service_Start takes this event's success flag as result[0].
 */
public static void  _sql_k_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Empty body: the finish event's flag reaches Service_Start through its Wait For in state 30.
 */
public static void  _refliste_2_db_fin(boolean _success) throws Exception{
}
}
