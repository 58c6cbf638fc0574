/*
 * Checks one or more SQLite log databases for questionable contacts and walks the user through
 * each finding in the Logview page. LogCheck_start asks whether to check the current log or to
 * pick files, builds a map of [folder, file] pairs and awaits runLogCheck. runLogCheck opens each
 * file through CheckLog and waits for its CheckLog_Fin code. CheckLog fills four finding lists by
 * query, then for each entry sets the shared filter in _starter, rebuilds the Logview table and
 * waits for the user's dups_weiter answer. The routines share static state: _sql_check,
 * _mypfad/_myfile, two position counters and three result lists, which LogCheck_start turns into
 * one summary dialog.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import javafx.scene.image.Image;

public class logcheck {
public static logcheck mostCurrent = new logcheck();
/**
 * The class object that every CallSubDelayed2 here targets, so CheckLog_Fin and RunLogCheck_fin
 * are raised in this module, where the waiting routines listen for them.
 */
public static Class<?> getObject() {
    return logcheck.class;
}
/**
 * Framework handle for this module; every Sleep, WaitFor and CallSubDelayed2 here runs through it,
 * and the resumable routines receive it in resume.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);
static {
    ba.loadHtSubs(logcheck.class);
    // SHELL and CREATE are raised here only under a BA whose class name ends in ShellBA; with the
    // normal FxBA the block only loads the subs.
    if (ba.getClass().getName().endsWith("ShellBA")) {
        ba.raiseEvent2(null, true, "SHELL", false);
        ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
    }
}

	public static Common __c = null;
	public static JFX _fx = null;
	public static B4XViewWrapper.XUI _xui = null;
	/**
	 * One connection shared by every step: CheckLog opens it for each file and closes it at its
	 * end, and LogCheck_start closes it again before a new run begins.
	 */
	public static SQL _sql_check = null;
	/**
	 * Folder and name of the file being checked; runLogCheck sets both before each CheckLog call,
	 * and CheckLog reads them to open the database and to hand the file to the Logview page.
	 */
	public static String _mypfad = "";
	public static String _myfile = "";
	/**
	 * Result lists of one run, each entry the text "folder; file": _l_0 takes code 0, _l_err code
	 * 1, _l_suc codes 2 and 4. A file that ends with code 3 goes into none of them.
	 */
	public static anywheresoftware.b4a.objects.collections.List _l_0 = null;
	public static anywheresoftware.b4a.objects.collections.List _l_err = null;
	public static anywheresoftware.b4a.objects.collections.List _l_suc = null;
	/**
	 * True while a run is active; runLogCheck only checks a file while it is true, and
	 * LogCheck_start clears it when the run ends.
	 */
	public static boolean _varchecklogrun = false;
	/**
	 * Index of the entry being walked in CheckLog's finding lists. The duplicate walk starts at
	 * whatever value it holds; LogCheck_start and runLogCheck set it to 0, and CheckLog resets it
	 * before each later walk.
	 */
	public static int _poslogcheck = 0;
	/**
	 * The [folder, file] selection of the current run as built by LogCheck_start; runLogCheck
	 * reads its entries by position.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _listelogcheck = null;
	/**
	 * Position in that selection of the file being checked; runLogCheck's loop starts from it and
	 * stores each index back.
	 */
	public static int _poslogcheckfile = 0;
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
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.loc_service _loc_service = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.setup _setup = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Creates fresh lists, map and connection object and zeroes both positions; LogCheck_start
 * initializes the three result lists again before each run.
 */
public static String _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_xui = new B4XViewWrapper.XUI();
_sql_check = new SQL();
_mypfad = "";
_myfile = "";
_l_0 = new anywheresoftware.b4a.objects.collections.List();
_l_err = new anywheresoftware.b4a.objects.collections.List();
_l_suc = new anywheresoftware.b4a.objects.collections.List();
_varchecklogrun = false;
_poslogcheck = 0;
_listelogcheck = new anywheresoftware.b4a.objects.collections.Map();
_poslogcheck = (int) (0);
_poslogcheckfile = (int) (0);
return "";
}
/**
 * Starts CheckLog, which runs on the caller's thread until its first Sleep or WaitFor. The outcome
 * does not come back in the returned wrapper, since the routine ends with a null return; it is
 * reported through the CheckLog_Fin event.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checklog() throws Exception{
ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine of CheckLog. Each local of the routine is a field, so its value survives the
 * pauses, and each step/limit pair holds a For loop's bounds, fixed when that loop is entered.
 */
public static class ResumableSub_CheckLog extends BA.ResumableSub {
public ResumableSub_CheckLog(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
List _listedups = null;
List _listefehlt = null;
List _listetief = null;
List _listegt = null;
List _listetmp = null;
boolean _varerr = false;
boolean _walkerr = false;
boolean _tiefepruefung = false;
List _listevon = null;
int _a = 0;
String[] _str = null;
Map _vonmap = null;
Map _zummap = null;
String _vongma = "";
String _zumgma = "";
int _d = 0;
String[] _varstr = null;
boolean _tbl_res = false;
boolean _success = false;
String _vberg = "";
String _zberg = "";
int _z = 0;
int step6;
int limit6;
int step26;
int limit26;
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state and picks the next. A return after Sleep or WaitFor suspends the
    // routine, and the framework later calls resume with the event's arguments in result,
    // continuing at the state set just before. catchState names the state that handles an
    // exception in the current try region; 0 means none is active.
    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("855836673","CheckLog: "+_mypfad+"; "+_myfile,0);
_listedups = new anywheresoftware.b4a.objects.collections.List();
_listefehlt = new anywheresoftware.b4a.objects.collections.List();
_listetief = new anywheresoftware.b4a.objects.collections.List();
_listegt = new anywheresoftware.b4a.objects.collections.List();
_listetmp = new anywheresoftware.b4a.objects.collections.List();
_varerr = false;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("855836685","Init...",0);
// Opens the file with the create flag False. Any exception goes to state 5, which sets _varerr, so
// state 7 skips every query and the file ends with code 1.
_sql_check.InitializeSQLite(_mypfad,_myfile,__c.False);
anywheresoftware.b4a.keywords.Common.LogImpl("855836687","...erfolgt",0);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836689",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
// All five lists are initialized whether or not the open succeeded, so the size checks and counts
// below read 0 instead of failing on an uninitialized list.
_listefehlt.Initialize();
_listedups.Initialize();
_listetief.Initialize();
_listegt.Initialize();
_listetmp.Initialize();
 if (true) break;

case 7:
this.state = 61;
// After a failed open the routine jumps straight to the count log and, with every list empty, on
// to the close, which reports code 1.
if (_varerr==false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("855836701","F\u00fclle Liste Dups",0);
// One row per group of contacts that share date, call, band, mode and both reference fields, for
// groups of more than one. Row columns: 0 Datum, 1 Zeit, 2 Call, 3 Send, 4 Recive, 5 Band, 6 Mode,
// 7 vomBerg, 8 zumBerg, 9 Kommentar. Zeit is not grouped, so duplicates may differ in it; SQLite
// fills it from one row of the group, and the duplicate walk's filter leaves it out.
_listedups.Initialize2(_dbutils._executememorytable(_sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",(String[])(__c.Null),(int)(0)));
 if (true) break;

case 14:
this.state = 15;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836704",BA.ObjectToString(__c.LastException(ba)),0);
// Unlike a failure of the three queries that follow, a failure here sets _varerr, and through
// _walkerr it leads to code 1.
_varerr = __c.True;
 if (true) break;

case 15:
this.state = 20;
this.catchState = 0;
this.catchState = 19;
this.state = 17;
if (true) break;

case 17:
this.state = 20;
this.catchState = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("855836709","F\u00fclle Liste Fehlt",0);
// Single contacts whose Mode, Band or Call is the empty string, with the same column layout as the
// duplicate list.
_listefehlt.Initialize2(_dbutils._executememorytable(_sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",(String[])(__c.Null),(int)(0)));
 if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836712",BA.ObjectToString(__c.LastException(ba)),0);
 // A failure of this query or of the two Tiefenprüfung queries is only logged; the list stays
 // empty and the check goes on.
 if (true) break;

case 20:
this.state = 25;
this.catchState = 0;
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("855836716","F\u00fclle Liste Tiefenpr\u00fcfung ",0);
// Same-reference check: a summit in vomBerg equal to zumBerg, ignoring case.
_listetief.Initialize2(_dbutils._executememorytable(_sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE vomBerg <> '' AND LOWER(vomBerg) = LOWER(zumBerg)",(String[])(__c.Null),(int)(0)));
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836719",BA.ObjectToString(__c.LastException(ba)),0);
 if (true) break;

case 25:
this.state = 30;
this.catchState = 0;
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("855836723","Erg\u00e4nze Liste Tiefenpr\u00fcfung ",0);
// Contacts whose call begins or ends with a slash. _listetief is passed as the target list, and
// the count log and the Tiefenprüfung walk treat it as a single list.
_dbutils._executememorytable_add(_sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",(String[])(__c.Null),(int)(0),_listetief);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836729",BA.ObjectToString(__c.LastException(ba)),0);
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// Set just before its test, so the reference pass below always runs when the file opened.
_tiefepruefung = __c.True;
 if (true) break;

case 31:
this.state = 60;
if (_tiefepruefung==__c.True) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 59;
this.catchState = 58;
this.state = 36;
if (true) break;

case 36:
this.state = 37;
this.catchState = 58;
_listevon = new anywheresoftware.b4a.objects.collections.List();
// Every contact with text in either reference field, trimmed. Columns: 0 vomBerg, 1 zumBerg, 2 ID,
// 3 Datum, 4 Call, 5 Band, 6 Mode.
_listevon.Initialize2(_dbutils._executememorytable(_sql_check,"SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",(String[])(__c.Null),(int)(0)));
// LogCheck is rebuilt for each file, so no rows from an earlier check remain. The 100 ms pause
// comes between dropping the table and creating it again.
_sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
__c.Sleep(ba,this,(int) (100));
this.state = 226;
return;
case 226:
this.state = 37;
// Columns ID, Datum, Call, Band and Mode, then nine V_ columns for the from side and nine Z_
// columns for the to side, each group in the order IOTA, WCA, WLOTA, ILLW, WWFF, COTA, ARLHS,
// STPW, GMA; ID is passed as the last argument.
_dbutils._createtable(_sql_check,"LogCheck",__c.createMap(new Object[] {(Object)("ID"),(Object)(_dbutils._db_integer),(Object)("Datum"),(Object)(_dbutils._db_text),(Object)("Call"),(Object)(_dbutils._db_text),(Object)("Band"),(Object)(_dbutils._db_text),(Object)("Mode"),(Object)(_dbutils._db_text),(Object)("V_IOTA"),(Object)(_dbutils._db_text),(Object)("V_WCA"),(Object)(_dbutils._db_text),(Object)("V_WLOTA"),(Object)(_dbutils._db_text),(Object)("V_ILLW"),(Object)(_dbutils._db_text),(Object)("V_WWFF"),(Object)(_dbutils._db_text),(Object)("V_COTA"),(Object)(_dbutils._db_text),(Object)("V_ARLHS"),(Object)(_dbutils._db_text),(Object)("V_STPW"),(Object)(_dbutils._db_text),(Object)("V_GMA"),(Object)(_dbutils._db_text),(Object)("Z_IOTA"),(Object)(_dbutils._db_text),(Object)("Z_WCA"),(Object)(_dbutils._db_text),(Object)("Z_WLOTA"),(Object)(_dbutils._db_text),(Object)("Z_ILLW"),(Object)(_dbutils._db_text),(Object)("Z_WWFF"),(Object)(_dbutils._db_text),(Object)("Z_COTA"),(Object)(_dbutils._db_text),(Object)("Z_ARLHS"),(Object)(_dbutils._db_text),(Object)("Z_STPW"),(Object)(_dbutils._db_text),(Object)("Z_GMA"),(Object)(_dbutils._db_text)}),"ID");
if (true) break;

case 37:
this.state = 56;
this.step6 = 1;
// Covers every row of _listevon; with no rows the limit is -1, the body never runs and LogCheck
// stays empty.
this.limit6 = (int) (_listevon.getSize()-1);
_a = (int) (0) ;
this.state = 227;
if (true) break;

case 227:
this.state = 56;
if ((step6 > 0 && _a <= limit6) || (step6 < 0 && _a >= limit6)) this.state = 39;
if (true) break;

case 228:
this.state = 227;
_a = ((int)(0 + _a + step6)) ;
if (true) break;

case 39:
this.state = 40;
_str = (String[])(_listevon.Get(_a));
_vonmap = new anywheresoftware.b4a.objects.collections.Map();
// _ext_ref_map turns each reference field into a map that the code below reads with keys such as
// IOTA, WWFF, SOTA and GMA.
_vonmap = _servicemodul._ext_ref_map(_str[(int) (0)]);
_zummap = new anywheresoftware.b4a.objects.collections.Map();
_zummap = _servicemodul._ext_ref_map(_str[(int) (1)]);
if (true) break;

case 40:
this.state = 55;
// A contact is inserted only when at least one of its two maps has an entry.
if (_vonmap.getSize()>0 || _zummap.getSize()>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_vongma = "";
if (true) break;

case 43:
this.state = 48;
// V_GMA takes the SOTA entry when there is one, otherwise the GMA entry, otherwise "". Example:
// {SOTA: X, GMA: Y} gives X, {GMA: Y} gives Y, and {IOTA: Z} gives "".
if (_vonmap.ContainsKey((Object)("SOTA"))) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.Get((Object)("SOTA")));
 if (true) break;

case 47:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.GetDefault((Object)("GMA"),(Object)("")));
 if (true) break;

case 48:
this.state = 49;
_zumgma = "";
if (true) break;

case 49:
this.state = 54;
// Makes the same choice for the to side, which fills Z_GMA.
if (_zummap.ContainsKey((Object)("SOTA"))) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.Get((Object)("SOTA")));
 if (true) break;

case 53:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.GetDefault((Object)("GMA"),(Object)("")));
 if (true) break;

case 54:
this.state = 55;
// 23 values in column order: ID, Datum, Call, Band and Mode from _str[2] to _str[6], then the nine
// from-side and the nine to-side values, with a missing key giving "". SmartStringFormatter with
// an empty format turns each value into text.
_sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?\n"+"\t\t\t\t\t\t,?,?,?,?\n"+"\t\t\t\t\t\t,?,?,?,?,?\n"+"\t\t\t\t\t\t,?,?,?,?\n"+"\t\t\t\t\t\t,?,?,?,?,?)",__c.ArrayToList(new Object[] {__c.SmartStringFormatter("",_str[(int) (2)]),__c.SmartStringFormatter("",_str[(int) (3)]),__c.SmartStringFormatter("",_str[(int) (4)]),__c.SmartStringFormatter("",_str[(int) (5)]),__c.SmartStringFormatter("",_str[(int) (6)]),__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("IOTA"),(Object)(""))),__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("WCA"),(Object)(""))),__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("WLOTA"),(Object)(""))),__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("ILLW"),(Object)(""))),__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("WWFF"),(Object)(""))),__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("COTA"),(Object)(""))),__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("ARLHS"),(Object)(""))),__c.SmartStringFormatter("",_vonmap.GetDefault((Object)("STPW"),(Object)(""))),__c.SmartStringFormatter("",_vongma),__c.SmartStringFormatter("",_zummap.GetDefault((Object)("IOTA"),(Object)(""))),__c.SmartStringFormatter("",_zummap.GetDefault((Object)("WCA"),(Object)(""))),__c.SmartStringFormatter("",_zummap.GetDefault((Object)("WLOTA"),(Object)(""))),__c.SmartStringFormatter("",_zummap.GetDefault((Object)("ILLW"),(Object)(""))),__c.SmartStringFormatter("",_zummap.GetDefault((Object)("WWFF"),(Object)(""))),__c.SmartStringFormatter("",_zummap.GetDefault((Object)("COTA"),(Object)(""))),__c.SmartStringFormatter("",_zummap.GetDefault((Object)("ARLHS"),(Object)(""))),__c.SmartStringFormatter("",_zummap.GetDefault((Object)("STPW"),(Object)(""))),__c.SmartStringFormatter("",_zumgma)}));
 if (true) break;

case 55:
this.state = 228;
if (true) break;

case 56:
this.state = 59;
// Rows in LogCheck that share date, call, band, mode and every parsed reference. This catches
// duplicates whose reference text is written differently. Columns: 0 Datum, 1 Call, 2 Band, 3
// Mode, 4-12 V_*, 13-21 Z_*. Inside the try, so a file whose LogCheck could not be filled (e.g.
// one that is no database) leaves _listegt empty.
_listegt.Initialize2(_dbutils._executememorytable(_sql_check,"Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",(String[])(__c.Null),(int)(0)));
if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836779",BA.ObjectToString(__c.LastException(ba)),0);
 if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
if (true) break;

case 60:
this.state = 61;
anywheresoftware.b4a.keywords.Common.LogImpl("855836786","+-+-++-+-+-++-+-+-+-+",0);
 if (true) break;

case 61:
this.state = 62;
anywheresoftware.b4a.keywords.Common.LogImpl("855836802","Anzahl Dups: "+BA.NumberToString(_listedups.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("855836803","Anzahl Fehlt Liste: "+BA.NumberToString(_listefehlt.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("855836804","Anzahl Tiefenpr\u00fcfung: "+BA.NumberToString(_listetief.getSize()),0);
if (true) break;

case 62:
this.state = 65;
// _listegt counts here, unlike in the log above, so a file whose only findings are reference
// groups still opens the Logview page and is walked.
if (_listedups.getSize()+_listefehlt.getSize()+_listetief.getSize()+_listegt.getSize()==0) { 
this.state = 64;
}if (true) break;

case 64:
// Nothing to walk: straight on to the close, which raises the file's one code (0, or 1 after an
// error).
this.state = 219;
anywheresoftware.b4a.keywords.Common.LogImpl("855836808","Call CheckLogFin 0",0);
 if (true) break;

case 65:
this.state = 66;
// Runs for every file with something to walk.
_b4xpages._showpage("Logview Page");
// Puts the Logview page in its duplicate mode, gives it this file's folder and name with
// _alterlogfile set, and turns its filter switch on. From here the walks only change the filter
// and the sort, then rebuild the table.
_main._page_logview._settodups();
_main._page_logview._alterlogfile = anywheresoftware.b4a.keywords.Common.True;
_main._page_logview._alterphat = _mypfad;
_main._page_logview._alterfile = _myfile;
_main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 66:
this.state = 101;
// All four walks share one pattern for each entry: build a filter, count matching rows, rebuild
// the Logview table, then wait for the user's dups_weiter answer. True moves on to the next entry;
// False raises code 3 and ends CheckLog.
if (_listedups.getSize()>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
if (true) break;

case 69:
this.state = 96;
if (_varerr==__c.False) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 95;
this.catchState = 94;
this.state = 74;
if (true) break;

case 74:
this.state = 75;
this.catchState = 94;
if (true) break;

case 75:
this.state = 92;
this.step26 = 1;
this.limit26 = (int) (_listedups.getSize()-1);
// Starts at _poslogcheck rather than 0 and writes each index back, so the public field always
// holds the index of the entry on screen.
_d = _poslogcheck ;
this.state = 229;
if (true) break;

case 229:
this.state = 92;
if ((step26 > 0 && _d <= limit26) || (step26 < 0 && _d >= limit26)) this.state = 77;
if (true) break;

case 230:
this.state = 229;
_d = ((int)(0 + _d + step26)) ;
if (true) break;

case 77:
this.state = 78;
_poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("855836831","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listedups.Get(_d));
// Filter for the group shown: the date must be equal, while call and both reference fields are
// compared with LIKE but no wildcard, which in SQLite matches the whole value and ignores case for
// ASCII letters. Values come from columns 0, 2, 7 and 8 of the duplicate row. _sqlliteral doubles
// single quotes, so O'B becomes 'O''B' inside the literal.
_starter._varfilter = "Datum = '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
_main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 78:
this.state = 91;
// The entry is skipped when no row matches the filter, which includes the case where _count_cl
// failed and returned 0.
if (_count_cl()>0) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
// generate_tbl is awaited through its complete event, whose Boolean says whether the table was
// built; the progress dialog is closed afterwards in either case.
__c.WaitFor("complete", ba, this, (Object)(_main._page_logview._generate_tbl()));
this.state = 231;
return;
case 231:
this.state = 81;
_tbl_res = (Boolean) result[0];
_servicemodul._progdiagalt_off();
if (true) break;

case 81:
this.state = 90;
if (_tbl_res) { 
this.state = 83;
}else {
this.state = 89;
}if (true) break;

case 83:
this.state = 84;
anywheresoftware.b4a.keywords.Common.LogImpl("855836842","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// Waits for a dups_weiter event raised outside this routine; its Boolean decides between going on
// with the next entry and aborting the whole run.
__c.WaitFor("dups_weiter", ba, this, null);
this.state = 232;
return;
case 232:
this.state = 84;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("855836845","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 84:
this.state = 87;
if (_success==__c.False) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
// Code 3 reports an abort. State -1 ends CheckLog, so no later list is walked; LogCheck_start
// closes the connection at its next start.
__c.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
this.state = -1;
if (true) break;

case 87:
this.state = 90;
if (true) break;

case 89:
this.state = 90;
// A failed table build makes the file's code 1 at the close, and the loop continues with the next
// entry.
_walkerr = __c.True;
 if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
this.state = 230;
if (true) break;

case 92:
this.state = 95;
if (true) break;

case 94:
this.state = 95;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836857",BA.ObjectToString(__c.LastException(ba)),0);
// An exception anywhere in the walk leaves the loop at the entry where it happened and, through
// state 99, makes the file's code 1.
_varerr = __c.True;
 if (true) break;

case 95:
this.state = 96;
this.catchState = 0;
if (true) break;

case 96:
this.state = 97;
anywheresoftware.b4a.keywords.Common.LogImpl("855836861","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 97:
this.state = 100;
if (_varerr==__c.True) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
_walkerr = __c.True;
 if (true) break;

case 100:
this.state = 101;
if (true) break;

case 101:
this.state = 102;
anywheresoftware.b4a.keywords.Common.LogImpl("855836869","Fehlt...",0);
if (true) break;

case 102:
this.state = 137;
if (_listefehlt.getSize()>0) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 108;
anywheresoftware.b4a.keywords.Common.LogImpl("855836871","...ja 1",0);
// _varerr is reset, so the test that follows always passes; an error from the duplicate walk is
// already kept in _walkerr.
_varerr = __c.False;
_poslogcheck = (int) (0);
if (true) break;

case 108:
this.state = 135;
if (_varerr==__c.False) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
if (true) break;

case 111:
this.state = 134;
this.catchState = 133;
this.state = 113;
if (true) break;

case 113:
this.state = 114;
this.catchState = 133;
if (true) break;

case 114:
this.state = 131;
this.step26 = 1;
this.limit26 = (int) (_listefehlt.getSize()-1);
_d = _poslogcheck ;
this.state = 235;
if (true) break;

case 235:
this.state = 131;
if ((step26 > 0 && _d <= limit26) || (step26 < 0 && _d >= limit26)) this.state = 116;
if (true) break;

case 236:
this.state = 235;
_d = ((int)(0 + _d + step26)) ;
if (true) break;

case 116:
this.state = 117;
_poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("855836880","Runde b: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listefehlt.Get(_d));
// Unlike the duplicate filter, this one also fixes Zeit (column 1), since each row here is a
// single contact and not a group.
_starter._varfilter = "Datum = '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
_main._page_logview._varsort = "Datum, Zeit";
anywheresoftware.b4a.keywords.Common.LogImpl("855836886","aa",0);
if (true) break;

case 117:
this.state = 130;
if (_count_cl()>0) { 
this.state = 119;
}if (true) break;

case 119:
this.state = 120;
anywheresoftware.b4a.keywords.Common.LogImpl("855836888","bb",0);
__c.WaitFor("complete", ba, this, (Object)(_main._page_logview._generate_tbl()));
this.state = 237;
return;
case 237:
this.state = 120;
_tbl_res = (Boolean) result[0];
_servicemodul._progdiagalt_off();
if (true) break;

case 120:
this.state = 129;
if (_tbl_res) { 
this.state = 122;
}else {
this.state = 128;
}if (true) break;

case 122:
this.state = 123;
anywheresoftware.b4a.keywords.Common.LogImpl("855836894","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
__c.WaitFor("dups_weiter", ba, this, null);
this.state = 238;
return;
case 238:
this.state = 123;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("855836897","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 123:
this.state = 126;
if (_success==__c.False) { 
this.state = 125;
}if (true) break;

case 125:
this.state = 126;
__c.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
this.state = -1;
if (true) break;

case 126:
this.state = 129;
if (true) break;

case 128:
this.state = 129;
_walkerr = __c.True;
 if (true) break;

case 129:
this.state = 130;
if (true) break;

case 130:
this.state = 236;
if (true) break;

case 131:
this.state = 134;
if (true) break;

case 133:
this.state = 134;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836909",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
if (true) break;

case 135:
this.state = 136;
if (true) break;

case 136:
this.state = 137;
anywheresoftware.b4a.keywords.Common.LogImpl("855836914","Fin Fehlt",0);
 if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("855836919","Tiefenpr\u00fcfung...",0);
if (true) break;

case 138:
this.state = 173;
if (_listetief.getSize()>0) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 144;
anywheresoftware.b4a.keywords.Common.LogImpl("855836921","...ja 2",0);
_varerr = __c.False;
// Same reset as before the Fehlt walk, so this walk starts at its first entry with a clear error
// flag.
_poslogcheck = (int) (0);
if (true) break;

case 144:
this.state = 171;
if (_varerr==__c.False) { 
this.state = 146;
}if (true) break;

case 146:
this.state = 147;
if (true) break;

case 147:
this.state = 170;
this.catchState = 169;
this.state = 149;
if (true) break;

case 149:
this.state = 150;
this.catchState = 169;
if (true) break;

case 150:
this.state = 167;
this.step26 = 1;
this.limit26 = (int) (_listetief.getSize()-1);
_d = _poslogcheck ;
this.state = 241;
if (true) break;

case 241:
this.state = 167;
if ((step26 > 0 && _d <= limit26) || (step26 < 0 && _d >= limit26)) this.state = 152;
if (true) break;

case 242:
this.state = 241;
_d = ((int)(0 + _d + step26)) ;
if (true) break;

case 152:
this.state = 153;
_poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("855836930","Runde c: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listetief.Get(_d));
// Same single-contact filter as in the Fehlt walk, built from a row of _listetief.
_starter._varfilter = "Datum = '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
_main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 153:
this.state = 166;
if (_count_cl()>0) { 
this.state = 155;
}if (true) break;

case 155:
this.state = 156;
__c.WaitFor("complete", ba, this, (Object)(_main._page_logview._generate_tbl()));
this.state = 243;
return;
case 243:
this.state = 156;
_tbl_res = (Boolean) result[0];
_servicemodul._progdiagalt_off();
if (true) break;

case 156:
this.state = 165;
if (_tbl_res) { 
this.state = 158;
}else {
this.state = 164;
}if (true) break;

case 158:
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("855836942","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
__c.WaitFor("dups_weiter", ba, this, null);
this.state = 244;
return;
case 244:
this.state = 159;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("855836945","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 159:
this.state = 162;
if (_success==__c.False) { 
this.state = 161;
}if (true) break;

case 161:
this.state = 162;
__c.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
this.state = -1;
if (true) break;

case 162:
this.state = 165;
if (true) break;

case 164:
this.state = 165;
_walkerr = __c.True;
 if (true) break;

case 165:
this.state = 166;
if (true) break;

case 166:
this.state = 242;
if (true) break;

case 167:
this.state = 170;
if (true) break;

case 169:
this.state = 170;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855836957",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 170:
this.state = 171;
this.catchState = 0;
if (true) break;

case 171:
this.state = 172;
if (true) break;

case 172:
this.state = 173;
anywheresoftware.b4a.keywords.Common.LogImpl("855836962","Fin Tiefenpr\u00fcfung",0);
 if (true) break;

case 173:
this.state = 215;
// Runs only if _varerr is clear at this point. It was last reset before the Tiefenprüfung or Fehlt
// walk, whichever had entries; if neither had, it still holds the state left after the duplicate
// step.
if (_varerr==__c.False && _listegt.getSize()>0) { 
this.state = 175;
}if (true) break;

case 175:
this.state = 176;
_poslogcheck = (int) (0);
if (true) break;

case 176:
this.state = 214;
this.catchState = 213;
this.state = 178;
if (true) break;

case 178:
this.state = 179;
this.catchState = 213;
if (true) break;

case 179:
this.state = 211;
this.step26 = 1;
this.limit26 = (int) (_listegt.getSize()-1);
_d = _poslogcheck ;
this.state = 245;
if (true) break;

case 245:
this.state = 211;
if ((step26 > 0 && _d <= limit26) || (step26 < 0 && _d >= limit26)) this.state = 181;
if (true) break;

case 246:
this.state = 245;
_d = ((int)(0 + _d + step26)) ;
if (true) break;

case 181:
this.state = 182;
_poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("855836971","Runde a: "+BA.NumberToString(_d),0);
// Row columns of _listegt: 0 Datum, 1 Call, 2 Band, 3 Mode, 4 to 12 the V_ values, 13 to 21 the Z_
// values. The two loops below each pick the first non-empty value of one side.
_varstr = (String[])(_listegt.Get(_d));
_vberg = "";
_zberg = "";
if (true) break;

case 182:
this.state = 189;
this.step9 = 1;
this.limit9 = (int) (12);
// Scans V_IOTA through V_GMA and stops at the first non-empty one, because state 187 jumps out of
// the loop. Example: V_IOTA "" and V_WCA "X" give _vberg X; if all are empty, _vberg stays "".
_z = (int) (4) ;
this.state = 247;
if (true) break;

case 247:
this.state = 189;
if ((step9 > 0 && _z <= limit9) || (step9 < 0 && _z >= limit9)) this.state = 184;
if (true) break;

case 248:
this.state = 247;
_z = ((int)(0 + _z + step9)) ;
if (true) break;

case 184:
this.state = 185;
if (true) break;

case 185:
this.state = 188;
if ((_varstr[_z]).equals("") == false) { 
this.state = 187;
}if (true) break;

case 187:
this.state = 188;
_vberg = _varstr[_z];
this.state = 189;
 if (true) break;

case 188:
this.state = 248;
if (true) break;

case 189:
this.state = 196;
this.step9 = 1;
this.limit9 = (int) (21);
// Same scan over the Z_ columns 13 to 21, which fills _zberg.
_z = (int) (13) ;
this.state = 249;
if (true) break;

case 249:
this.state = 196;
if ((step9 > 0 && _z <= limit9) || (step9 < 0 && _z >= limit9)) this.state = 191;
if (true) break;

case 250:
this.state = 249;
_z = ((int)(0 + _z + step9)) ;
if (true) break;

case 191:
this.state = 192;
if (true) break;

case 192:
this.state = 195;
if ((_varstr[_z]).equals("") == false) { 
this.state = 194;
}if (true) break;

case 194:
this.state = 195;
_zberg = _varstr[_z];
this.state = 196;
 if (true) break;

case 195:
this.state = 250;
if (true) break;

case 196:
this.state = 197;
// The reference values are matched with % on both sides, because each was parsed out of the full
// vomBerg or zumBerg text. An empty _vberg gives LIKE '%%', which matches any non-NULL value. Call
// comes from column 1 here, not column 2.
_starter._varfilter = "Datum = '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND vomBerg  LIKE '%"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_vberg)))+"%' AND zumBerg LIKE '%"+_sqlliteral(__c.SmartStringFormatter("",(Object)(_zberg)))+"%'";
_main._page_logview._varsort = "Datum, Zeit";
if (true) break;

case 197:
this.state = 210;
if (_count_cl()>0) { 
this.state = 199;
}if (true) break;

case 199:
this.state = 200;
__c.WaitFor("complete", ba, this, (Object)(_main._page_logview._generate_tbl()));
this.state = 251;
return;
case 251:
this.state = 200;
_tbl_res = (Boolean) result[0];
_servicemodul._progdiagalt_off();
if (true) break;

case 200:
this.state = 209;
if (_tbl_res) { 
this.state = 202;
}else {
this.state = 208;
}if (true) break;

case 202:
this.state = 203;
anywheresoftware.b4a.keywords.Common.LogImpl("855836994","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
__c.WaitFor("dups_weiter", ba, this, null);
this.state = 252;
return;
case 252:
this.state = 203;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("855836997","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 203:
this.state = 206;
if (_success==__c.False) { 
this.state = 205;
}if (true) break;

case 205:
this.state = 206;
__c.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
this.state = -1;
if (true) break;

case 206:
this.state = 209;
if (true) break;

case 208:
this.state = 209;
_walkerr = __c.True;
 if (true) break;

case 209:
this.state = 210;
if (true) break;

case 210:
this.state = 246;
if (true) break;

case 211:
this.state = 214;
if (true) break;

case 213:
this.state = 214;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("855837009",BA.ObjectToString(__c.LastException(ba)),0);
_varerr = __c.True;
 if (true) break;

case 214:
this.state = 215;
this.catchState = 0;
if (true) break;

case 215:
this.state = 216;
anywheresoftware.b4a.keywords.Common.LogImpl("855837013","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 216:
this.state = 219;
if (true) break;

case 218:
this.state = 225;
// Code 1 when the open, the duplicate query or any walk failed.
__c.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
 if (true) break;

case 219:
this.state = 220;
// Pauses 100 ms before closing _sql_check, the connection of the check queries.
__c.Sleep(ba,this,(int) (100));
this.state = 253;
return;
case 253:
this.state = 220;
_sql_check.Close();
if (true) break;

case 220:
this.state = 225;
// One code per file, raised only after the close: the next file's check opens _sql_check as soon as
// it arrives. _listegt is not counted: a file whose only findings are reference groups reports 0.
if (_varerr==__c.True || _walkerr) { 
this.state = 218;
}else if (_listetief.getSize()+_listedups.getSize()+_listefehlt.getSize()>0) { 
this.state = 222;
}else {
this.state = 224;
}if (true) break;

case 222:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("855837024","Call CheckLogFin 4",0);
__c.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(4));
 if (true) break;

case 224:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("855837027","Call CheckLogFin 0",0);
// Code 0 when the file opened and its three counted lists are empty.
__c.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(0));
 if (true) break;

case 225:
this.state = -1;
if (true) break;

            }
        } catch (Exception e) {
            // With catchState 0 no try region is active, so the exception leaves resume. Otherwise
            // the handler state runs next, and LastException returns e there.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
// Result codes: 0 nothing found, 1 error, 2 finished without errors, 3 aborted, 4 entries checked
public static void  _checklog_fin(int _result) throws Exception{
}
/**
 * The bodies of these event subs are empty: checklog_fin, complete, dups_weiter, msgbox_result and
 * runlogcheck_fin are the event names that WaitFor listens for, and a CallSubDelayed2 to one of
 * them hands its argument to the waiting routine.
 */
public static void  _complete(boolean _tbl_res) throws Exception{
}
public static void  _dups_weiter(boolean _success) throws Exception{
}
/**
 * Escapes a value for use in a single-quoted SQL literal: null becomes "" and each ' becomes ''.
 * Example: O'B gives O''B.
 */
private static String _sqlliteral(String _s) {
return _s == null ? "" : _s.replace("'", "''");
}
/**
 * Counts the log rows that match _starter._varfilter, which each walk sets just before. The result
 * text is parsed as a double and then cast, so "3" and "3.0" both give 3. Any failure is logged
 * and gives 0, which makes the walk skip the entry.
 */
public static int  _count_cl() throws Exception{
int _d = 0;
try {
_d = (int)(Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE "+_starter._varfilter)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("855902214",BA.ObjectToString(__c.LastException(ba)),0);
 }
return _d;
}
/**
 * Entry point of a check run; it returns to the caller at the routine's first WaitFor, the
 * confirmation dialog.
 */
public static void  _logcheck_start() throws Exception{
ResumableSub_LogCheck_start rsub = new ResumableSub_LogCheck_start(null);
rsub.resume(ba, null);
}
/**
 * State machine of LogCheck_start, which picks the files, runs the check on them and shows the
 * summary.
 */
public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
public ResumableSub_LogCheck_start(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
boolean _success = false;
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _listselect = null;
String _vardatei = "";
anywheresoftware.b4a.objects.collections.List _filelist = null;
String _tmppfad = "";
String _tmpdatei = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
String[] _tmpdaten = null;
int _r = 0;
int step22;
int limit22;
int step33;
int limit33;
int step37;
int limit37;
int step54;
int limit54;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_success = __c.False;
// Three-button dialog: the positive button checks the current log file, the empty cancel text
// shows no cancel button, and the negative button or closing the dialog leads to the file picker.
_xui.Msgbox2Async(ba,_main._loc._localize("txt_LogCheck_F"),_main._loc._localize("txt_LogCheck_T"),_main._loc._localize("txt_LogCheck_C"),"",_main._loc._localize("txt_LogCheck_A"),(Image)(__c.Null));
__c.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;
case 107:
this.state = 1;
_result = (Integer) result[0];
_servicemodul._progdiagalt("Lade Daten, suche Fehler",_b4xpages._mainpage()._root);
// Sleep(0) lets the progress dialog show before the work goes on.
__c.Sleep(ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 1;
// Closes any connection left over from an earlier run, such as one that ended in an abort, before
// files are opened again.
_sql_check.Close();
_listselect = new anywheresoftware.b4a.objects.collections.Map();
_listselect.Initialize();
if (true) break;

case 1:
this.state = 22;
// -1 is the positive dialog button
if (_result == -1) {
this.state = 3;
}else {
this.state = 11;
}
if (true) break;

case 3:
this.state = 4;
// The current log file: _gendateiname gives its name in the setup's log folder. If it exists it
// becomes the only entry, under key 1; runLogCheck reads entries by position, so the key value has
// no effect.
_vardatei = _servicemodul._gendateiname();
if (true) break;

case 4:
this.state = 9;
if (__c.File.Exists(_main._setuppage._varlogpfad,_vardatei)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_success = __c.True;
_listselect.Put((Object)(1),(Object)(new String[]{_main._setuppage._varlogpfad,_vardatei}));
 if (true) break;

case 8:
this.state = 9;
_success = __c.False;
 if (true) break;

case 9:
this.state = 22;
if (true) break;

case 11:
this.state = 12;
_filelist = new anywheresoftware.b4a.objects.collections.List();
// File picker for .db files in the log folder. An uninitialized list is treated as no selection
// and leads to the no-selection message.
_filelist = _servicemodul._browse_file_multi(_main._setuppage._varlogpfad,"db",_main._mainform);
 if (true) break;

case 12:
this.state = 21;
if (_filelist.IsInitialized()) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
_tmppfad = "";
_tmpdatei = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 15:
this.state = 18;
this.step22 = 1;
this.limit22 = (int) (_filelist.getSize()-1);
_i = (int) (0) ;
this.state = 109;
if (true) break;

case 109:
this.state = 18;
if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 17;
if (true) break;

case 110:
this.state = 109;
_i = ((int)(0 + _i + step22)) ;
if (true) break;

case 17:
this.state = 110;
_tmppfad = __c.File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
_tmpdatei = __c.File.GetName(BA.ObjectToString(_filelist.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("855705637",_tmppfad+"; "+_tmpdatei,0);
// The keys are the list indices, 0 to n-1, and each value is a [folder, name] pair split from the
// full path.
_listselect.Put((Object)(_i),(Object)(new String[]{_tmppfad,_tmpdatei}));
 if (true) break;

case 18:
this.state = 21;
_success = __c.True;
 if (true) break;

case 20:
this.state = 21;
_success = __c.False;
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 106;
if (_success) { 
this.state = 24;
}else {
this.state = 105;
}if (true) break;

case 24:
this.state = 25;
// Marks the run active, empties the result lists of any earlier run and resets both positions, so
// runLogCheck starts at the first file and at the first entry.
_varchecklogrun = __c.True;
_l_0.Initialize();
_l_err.Initialize();
_l_suc.Initialize();
_listelogcheck = _listselect;
_poslogcheck = (int) (0);
_poslogcheckfile = (int) (0);
_runlogcheck(_listelogcheck);
__c.WaitFor("runlogcheck_fin", ba, this, null);
this.state = 111;
return;
case 111:
this.state = 25;
// RunLogCheck_fin passes whether a file was aborted; from here on _success holds that abort flag,
// not a success value.
_success = (Boolean) result[0];
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 25:
this.state = 44;
if (_l_0.getSize()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_sb.Append(_main._loc._localize("txt_dups_noErr")).Append("\n");
_tmppfad = "";
// Each entry is "folder; file", so sorting groups the entries by folder.
_l_0.Sort(__c.True);
if (true) break;

case 28:
this.state = 43;
this.step33 = 1;
this.limit33 = (int) (_l_0.getSize()-1);
_i = (int) (0) ;
this.state = 112;
if (true) break;

case 112:
this.state = 43;
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 30;
if (true) break;

case 113:
this.state = 112;
_i = ((int)(0 + _i + step33)) ;
if (true) break;

case 30:
this.state = 31;
// Each entry is split at "; ". A new folder starts a new line with the full entry, and the same
// folder only adds ", file". Example: sorted /a; x.db, /a; y.db, /b; z.db become "/a; x.db, y.db"
// and then "/b; z.db" on the next line.
_tmpdaten = __c.Regex.Split("; ",BA.ObjectToString(_l_0.Get(_i)));
if (true) break;

case 31:
this.state = 42;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 33;
}else {
this.state = 41;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
// The header already fills _sb, so every new folder in this section, the first one included, is
// preceded by a newline.
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append("\n");
 if (true) break;

case 39:
this.state = 42;
_sb.Append(BA.ObjectToString(_l_0.Get(_i)));
 if (true) break;

case 41:
this.state = 42;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-(int) (1)]);
 if (true) break;

case 42:
this.state = 113;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 43:
this.state = 44;
if (true) break;

case 44:
this.state = 69;
if (_l_suc.getSize()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
// Adds a blank line before this section when an earlier section has already written text.
if (_sb.getLength()>1) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sb.Append("\n").Append("\n");
 if (true) break;

case 52:
this.state = 53;
_sb.Append(_main._loc._localize("txt_dups_Suc")).Append("\n");
_tmppfad = "";
_l_suc.Sort(__c.True);
if (true) break;

case 53:
this.state = 68;
this.step37 = 1;
this.limit37 = (int) (_l_suc.getSize()-1);
_i = (int) (0) ;
this.state = 114;
if (true) break;

case 114:
this.state = 68;
if ((step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37)) this.state = 55;
if (true) break;

case 115:
this.state = 114;
_i = ((int)(0 + _i + step37)) ;
if (true) break;

case 55:
this.state = 56;
_tmpdaten = __c.Regex.Split("; ",BA.ObjectToString(_l_suc.Get(_i)));
if (true) break;

case 56:
this.state = 67;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 58;
}else {
this.state = 66;
}if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
// Because of _i > 0, the first entry follows the header line directly, and only later folders
// start on a new line.
if (_sb.getLength()>0 && _i>0) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sb.Append("\n");
 if (true) break;

case 64:
this.state = 67;
_sb.Append(BA.ObjectToString(_l_suc.Get(_i)));
 if (true) break;

case 66:
this.state = 67;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-(int) (1)]);
 if (true) break;

case 67:
this.state = 115;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 68:
this.state = 69;
if (true) break;

case 69:
this.state = 94;
if (_l_err.getSize()>0) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 77;
if (_sb.getLength()>1) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 77;
_sb.Append("\n").Append("\n");
 if (true) break;

case 77:
this.state = 78;
_sb.Append(_main._loc._localize("txt_dups_err")).Append("\n");
_tmppfad = "";
_l_err.Sort(__c.True);
if (true) break;

case 78:
this.state = 93;
this.step54 = 1;
this.limit54 = (int) (_l_err.getSize()-1);
_i = (int) (0) ;
this.state = 116;
if (true) break;

case 116:
this.state = 93;
if ((step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54)) this.state = 80;
if (true) break;

case 117:
this.state = 116;
_i = ((int)(0 + _i + step54)) ;
if (true) break;

case 80:
this.state = 81;
_tmpdaten = __c.Regex.Split("; ",BA.ObjectToString(_l_err.Get(_i)));
if (true) break;

case 81:
this.state = 92;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 83;
}else {
this.state = 91;
}if (true) break;

case 83:
this.state = 84;
if (true) break;

case 84:
this.state = 89;
// Same grouping by folder as in the success section, with the same line rule.
if (_sb.getLength()>0 && _i>0) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 89;
_sb.Append("\n");
 if (true) break;

case 89:
this.state = 92;
_sb.Append(BA.ObjectToString(_l_err.Get(_i)));
 if (true) break;

case 91:
this.state = 92;
_sb.Append(", ").Append(_tmpdaten[_tmpdaten.length-(int) (1)]);
 if (true) break;

case 92:
this.state = 117;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 93:
this.state = 94;
if (true) break;

case 94:
this.state = 103;
// True here means a file was aborted, so the abort notice is appended after the other sections.
if (_success) {
this.state = 96;
}if (true) break;

case 96:
this.state = 97;
if (true) break;

case 97:
this.state = 102;
if (_sb.getLength()>0) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 102;
_sb.Append("\n").Append("\n");
 if (true) break;

case 102:
this.state = 103;
_sb.Append(_main._loc._localize("txt_dups_abb"));
 if (true) break;

case 103:
this.state = 106;
_servicemodul._progdiagalt_off();
// One dialog sums up the run: files with nothing found, then checked files, then failed files,
// then the abort notice, each section only if present.
_xui.MsgboxAsync(ba,_sb.ToString(),_main._loc._localize("txt_dups_end"));
__c.WaitFor("msgbox_result", ba, this, null);
this.state = 118;
return;
case 118:
this.state = 106;
_r = (Integer) result[0];
 if (true) break;

case 105:
this.state = 106;
_servicemodul._progdiagalt_off();
// Shown when the current log file does not exist or no file was picked; no check runs.
_xui.MsgboxAsync(ba,_main._loc._localize("txt_dups_noSel"),_main._loc._localize("txt_noselect_file"));
__c.WaitFor("msgbox_result", ba, this, null);
this.state = 119;
return;
case 119:
this.state = 106;
_r = (Integer) result[0];
 if (true) break;

case 106:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("855705730","Beende Dup Check",0);
// Reached after either dialog, so the run flag is cleared and the Logview page is closed however
// the run went.
_varchecklogrun = __c.False;
_b4xpages._closepage(_main._page_logview);
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _runlogcheck_fin(boolean _abbruch) throws Exception{
}
/**
 * Starts the loop over the selected files; its outcome comes back through the RunLogCheck_fin
 * event, not through the returned wrapper.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _runlogcheck(anywheresoftware.b4a.objects.collections.Map _listselect) throws Exception{
ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null,_listselect);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine of runLogCheck, which checks the selected files one after another, each through
 * CheckLog and its CheckLog_Fin code.
 */
public static class ResumableSub_runLogCheck extends BA.ResumableSub {
public ResumableSub_runLogCheck(b4j.udxlog_win.logcheck parent,anywheresoftware.b4a.objects.collections.Map _listselect) {
this.parent = parent;
this._listselect = _listselect;
}
b4j.udxlog_win.logcheck parent;
anywheresoftware.b4a.objects.collections.Map _listselect;
boolean _varabbruch = false;
int _z = 0;
String[] _varstr = null;
int _result = 0;
int step3;
int limit3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_varabbruch = __c.False;
if (true) break;

case 1:
this.state = 25;
this.step3 = 1;
// The bound is fixed from the map size when the loop starts; with three files the limit is 2, and
// with none the loop body never runs.
this.limit3 = (int) (_listselect.getSize()-1);
_z = _poslogcheckfile ;
this.state = 26;
if (true) break;

case 26:
this.state = 25;
if ((step3 > 0 && _z <= limit3) || (step3 < 0 && _z >= limit3)) this.state = 3;
if (true) break;

case 27:
this.state = 26;
_z = ((int)(0 + _z + step3)) ;
if (true) break;

case 3:
this.state = 4;
_poslogcheckfile = _z;
if (true) break;

case 4:
this.state = 19;
// While _varchecklogrun is false the file is skipped without a check, and the loop moves on.
if (_varchecklogrun) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// GetValueAt reads by position, so the map's keys play no part here.
_varstr = (String[])(_listselect.GetValueAt(_z));
_mypfad = _varstr[(int) (0)];
_myfile = _varstr[(int) (1)];
// CheckLog runs until its first pause, and its code arrives later as the CheckLog_Fin event. Since
// that event is raised with CallSubDelayed2, the WaitFor placed after this call is already waiting
// when it comes.
_checklog();
__c.WaitFor("checklog_fin", ba, this, null);
this.state = 28;
return;
case 28:
this.state = 7;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("855771149","result: "+BA.NumberToString(_result),0);
if (true) break;

case 7:
this.state = 18;
// Sorts the file into a result list by its code: 0 to _l_0, 1 to _l_err, 2 and 4 to _l_suc; any
// other code adds nothing.
switch (_result) {
case 0: {
this.state = 9;
break; }
case 1: {
this.state = 11;
break; }
case 2: {
this.state = 13;
break; }
case 3: {
this.state = 15;
break; }
case 4: {
this.state = 17;
break; }
}
if (true) break;

case 9:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("855771153","nix gefunden in : "+_mypfad+"; "+_myfile,0);
_l_0.Add((Object)(_mypfad+"; "+_myfile));
 if (true) break;

case 11:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("855771157","Fehler gefunden bei verarbeiten: "+_mypfad+"; "+_myfile,0);
_l_err.Add((Object)(_mypfad+"; "+_myfile));
 if (true) break;

case 13:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("855771161","(ohne Fehler beendet), n\u00e4chste Datei",0);
_l_suc.Add((Object)(_mypfad+"; "+_myfile));
 if (true) break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("855771165","Abbruch gedr\u00fcckt",0);
_varabbruch = __c.True;
// continue re-enters the while loop at state 18, which leads through states 19 and 21 out of the
// file loop, so no later file is checked and this file is in no list.
if (true) continue;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("855771170","ohne Fehler beendet bzw. korrigiert",0);
_l_suc.Add((Object)(_mypfad+"; "+_myfile));
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if (_varabbruch) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
this.state = 25;
if (true) break;

case 24:
this.state = 27;
// Reset before the next file, so its walks start at the first entry.
_poslogcheck = (int) (0);
 if (true) break;

case 25:
this.state = -1;
// Raised once at the end with the abort flag; LogCheck_start waits for it as runlogcheck_fin.
__c.CallSubDelayed2(ba,logcheck.getObject(),"RunLogCheck_fin",(Object)(_varabbruch));
if (true) break;

            }
        }
    }
}
}
