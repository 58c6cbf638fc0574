/*
 * Downloads reference and position data from a remote web API, stores it in the local SQLite file
 * BergePos.db, whose table Berge has one row per place, and answers lookups from that table. Each
 * public sub starts a resumable state machine that opens or creates the database through the
 * shared _sql_g_in connection, waits for an httpjob download and parses the JSON reply. It then
 * upserts one row per element, pausing with Sleep so a progress dialog can redraw. The bulk
 * imports report back to the Setup Page, and RefListe_2_db reports to a caller-chosen target. The
 * connection, the query text and the progress counters are module-wide statics shared by every
 * sub, so _process_globals must have created the SQL object before any database sub runs.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class get_gma_refs {
    /**
     * Single instance of the module; the resumable subs below never receive it and are built with
     * a null parent instead.
     */
    public static get_gma_refs mostCurrent = new get_gma_refs();
    /**
     * Event and runtime context for this module, created in the static block and passed to every
     * download, Wait For, Sleep and CallSub.
     */
    public static BA ba;

    public static Common __c ;
    /**
     * Rows written so far in the running bulk import; reset to zero at the start of each import
     * and used for the final row count shown to the user.
     */
    public static long _gpx_count ;
    /**
     * Rows written since the progress dialog was last moved; once it reaches 20 the percentage is
     * recomputed, and it is cleared only when the shown value actually rises.
     */
    public static long _gpx_count_tmp ;
    /**
     * Last percentage sent to the progress dialog, kept as a byte because it never exceeds 100; a
     * new value is shown only when it is greater than this one.
     */
    public static byte _gpx_procount ;
    /**
     * One SQLite connection shared by every sub in this module. It is opened on demand from
     * starter._pfad_service and closed again at the end of most paths, so each sub checks
     * IsInitialized before reusing it.
     */
    public static anywheresoftware.b4j.objects.SQL _sql_g_in ;
    /**
     * Holds the SQL text of the last CREATE or INSERT statement; every sub overwrites it before
     * executing, so its value only matters right after it is set.
     */
    public static String _query_gpx ;
    /**
     * Progress text for the dialog, built from a localized template with the row count and a
     * category label, and set to "-" when an import finishes successfully.
     */
    public static String _gpx_prog_txt ;
    /**
     * References to the other modules of the application; they stay null here, and the subs reach
     * the shared members through them, for example starter paths and servicemodul dialog calls.
     */
    public static b4j.example.cssutils _cssutils ;
    public static b4j.example.dateutils _dateutils ;
    public static b4j.udxlog_win.main _main ;
    public static b4j.udxlog_win.servicemodul _servicemodul ;
    public static b4j.udxlog_win.dbutils _dbutils ;
    public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info ;
    public static b4j.udxlog_win.starter _starter ;
    public static b4j.udxlog_win.comaputilities _comaputilities ;
    public static b4j.udxlog_win.dxcc_modul _dxcc_modul ;
    public static b4j.udxlog_win.eqsl_upload _eqsl_upload ;
    public static b4j.udxlog_win.gpx_modul _gpx_modul ;
    public static b4j.udxlog_win.gpx_service _gpx_service ;
    public static b4j.udxlog_win.karte _karte ;
    public static b4j.udxlog_win.loc_service _loc_service ;
    public static b4j.udxlog_win.logcheck _logcheck ;
    public static b4j.udxlog_win.merge_service _merge_service ;
    public static b4j.udxlog_win.setup _setup ;
    public static b4xcollections _b4xcollections ;
    public static b4xpages _b4xpages ;
    public static httputils2service _httputils2service ;
    public static xuiviewsutils _xuiviewsutils ;
     
     static {
         // Creates the JavaFX-based runtime context for this module under the package and class
         // name, with no parent context.
         ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
         // Registers the subs of this class by name so events such as jobdone and complete, and
         // CallSub targets, can be dispatched to them.
         ba.loadHtSubs(get_gma_refs.class);
        // Only when the runtime context is a shell variant are the SHELL and CREATE events raised
        // here, handing the new context to the host.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
        }
        // Puts every static back to its default; _sql_g_in is null from here until
        // _process_globals assigns a new SQL object.
        __c = null;
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _gpx_procount = 0;
        _sql_g_in = null;
        _query_gpx = "";
        _gpx_prog_txt = "";
        _cssutils = null;
        _dateutils = null;
        _main = null;
        _servicemodul = null;
        _dbutils = null;
        _service_zusatz_info = null;
        _starter = null;
        _comaputilities = null;
        _dxcc_modul = null;
        _eqsl_upload = null;
        _gpx_modul = null;
        _gpx_service = null;
        _karte = null;
        _loc_service = null;
        _logcheck = null;
        _merge_service = null;
        _setup = null;
        _b4xcollections = null;
        _b4xpages = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

    /**
     * Returns the class itself, which the subs pass to httpjob as the callback target so jobdone
     * events reach this module.
     */
    public static Class<?> getObject() {
        return get_gma_refs.class;
	}
/**
 * Opens or creates BergePos.db, logs every reference ID that appears as the first entry of more
 * than one row, then closes the connection. The rows themselves are left unchanged.
 */
public static String  _cleandb() throws Exception{
anywheresoftware.b4a.objects.collections.List _duplicates = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.LogImpl("830998529","Clean DB",0);
// A missing file is created together with the Berge table; the schema here matches the one created
// by every other sub, so the later queries can run on a fresh file.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_service,"BergePos.db"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("830998532","Datei wird angelegt (BergePos.db)",0);
_sql_g_in.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
_sql_g_in.ExecNonQuery(_query_gpx);
 } else {
anywheresoftware.b4a.keywords.Common.LogImpl("830998537","Datei wird geöffnet",0);
// The shared connection may still be open from an earlier sub, and opening it again is skipped in
// that case.
if (_sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql_g_in.InitializeSQLite(_starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 };
 };
// reference IDs (text before the first ';') that occur in more than one row
_rs = _sql_g_in.ExecQuery("Select\n    TRIM(SUBSTR(Berg, 1, INSTR(Berg, ';') - 1)) AS Berg_ID,\n    COUNT(*) As Anzahl\nFROM \n    Berge\nWHERE \n    Berg LIKE '%;%'\nGROUP BY \n    Berg_ID\nHAVING \n    COUNT(*) > 1;");
// Collects the IDs from the grouped query. For example, rows "AB-01 ;X" and "AB-01 ;Y" both yield
// "AB-01", because INSTR finds the ';' at position 7 and SUBSTR keeps the first six characters,
// which TRIM reduces to "AB-01".
_duplicates = new anywheresoftware.b4a.objects.collections.List();
_duplicates.Initialize();
// NextRow advances the cursor one row at a time until the result set is exhausted.
while (_rs.NextRow()) {
_duplicates.Add((Object)(_rs.GetString("Berg_ID")));
}
{
final int step9 = 1;
// The last index, size minus one: with three duplicates it is 2 and indices 0 to 2 are logged;
// with no duplicates it is -1 and the loop body does not run.
final int limit9 = (int) (_duplicates.getSize()-1);
for (int _i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
anywheresoftware.b4a.keywords.Common.LogImpl("830998561",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_duplicates.Get(_i)),0);
 }
};
// The connection is closed at the end regardless of whether duplicates were found, so the next sub
// has to reopen it.
_sql_g_in.Close();
return "";
}
/**
 * Starts the resumable sub at once by calling resume with no result; it runs until its first Wait
 * For and returns a wrapper the caller can wait on for completion. Every public resumable sub
 * below follows this same pattern.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _cota_lh_get_ar(String _tabelle) throws Exception{
ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null,_tabelle);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Resumable subs keep their position in "state"; Wait For and Sleep continue at the stored state.
public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
/**
 * Every caller in this module passes null for parent; the parent field reads below compile to
 * static field accesses of this class, so the null reference is not dereferenced.
 */
public ResumableSub_COTA_LH_Get_AR(b4j.udxlog_win.get_gma_refs parent,String _tabelle) {
this.parent = parent;
this._tabelle = _tabelle;
}
b4j.udxlog_win.get_gma_refs parent;
String _tabelle;
anywheresoftware.b4a.objects.collections.List _ar_list = null;
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
String[] _tmparry = null;
/**
 * Index and bounds of the split loop; they live in fields because the loop spans several states
 * and must survive between resume calls.
 */
int _i = 0;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs the case for the current state; "if (true) break" leaves the switch only, so
    // the loop continues with the newly assigned state, while "return" suspends until the next
    // resume.
    while (true) {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830670849","COTA_LH_Get_AR",0);
_ar_list = new anywheresoftware.b4a.objects.collections.List();
_ar_list.Initialize();
// Shows a progress text in the setup page while the list is downloaded.
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
_getrefsinfo = new b4j.udxlog_win.httpjob();
// An empty job name is used, and the callback target is this class, so the completed job raises
// jobdone here.
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The table name is appended to the query string as given.
_getrefsinfo._download("https://www.refserver.example/refapi/Get_COTA_LH_AR.php?Tabelle="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabelle))+"");
// Suspends until a jobdone event whose sender is this job; state 17 is where execution resumes,
// with the job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 17;
return;
case 17:
this.state = 1;
// The job returned by the event replaces the local reference; it is the same object that started
// the download.
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 16;
// Only a completed request is parsed; any failure jumps to state 15 and reports an empty list.
if (_getrefsinfo._success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
// The whole response body is read as one string before splitting.
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("830670867","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830670868",BA.NumberToString(_tempstring.length()),0);
_ar_list = new anywheresoftware.b4a.objects.collections.List();
_ar_list.Initialize();
// the server separates the entries with "<br>"
_tmparry = anywheresoftware.b4a.keywords.Common.Regex.Split("<br>",_tempstring);
// Logs the number of pieces, which includes empty pieces created by leading, trailing or doubled
// separators.
anywheresoftware.b4a.keywords.Common.LogImpl("830670873",BA.NumberToString(_tmparry.length),0);
if (true) break;

case 4:
this.state = 13;
step6 = 1;
// For a reply split into four pieces the limit is 3; a reply with no separator gives one piece and
// a limit of 0.
limit6 = (int) (_tmparry.length-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 13;
// While the index is within range, execution enters the body at state 6; otherwise it goes to
// state 13 to report the result.
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 6;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step6)) ;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// Pieces that are empty after trimming are skipped, so "A<br> <br>B" yields the list ["A", "B"].
if ((_tmparry[_i].trim()).equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_ar_list.Add((Object)(_tmparry[_i].trim()));
 if (true) break;

case 12:
this.state = 19;
 if (true) break;

case 13:
this.state = 16;
// The job is released before the Setup Page is called, on both the success and the failure path.
_getrefsinfo._release();
// Hands the success flag and the collected list to GetDatenDB_AR_List_Fin on the Setup Page object
// returned by b4xpages.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GetDatenDB_AR_List_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(_ar_list));
 if (true) break;

case 15:
this.state = 16;
_getrefsinfo._release();
// On a failed download the list is still sent, but empty, with the flag False.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GetDatenDB_AR_List_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_ar_list));
 if (true) break;

case 16:
this.state = -1;
if (true) break;

			}
	}

}
}
/**
 * Declares the jobdone event that the Wait For calls in this module listen for; the waiting sub
 * receives the job, so the body is empty.
 */
public static void  _jobdone(b4j.udxlog_win.httpjob _job) throws Exception{
}
/**
 * Imports the COTA references for one DXCC value into Berge, showing progress and reporting the
 * outcome through GPX_Service_Fin on the Setup Page.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _cota_update(String _dxcc) throws Exception{
ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null,_dxcc);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Unlike COTA_LH_Get_AR, this state machine runs inside try/catch, so per-entry errors can be
 * routed to catch states.
 */
public static class ResumableSub_COTA_Update extends BA.ResumableSub {
public ResumableSub_COTA_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _ref = "";
String _latitude = "";
String _ref_name = "";
String _locator = "";
String _cota2 = "";
String _longitude = "";
String _cota1 = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = 0;
/**
 * Iteration state for the loop over the JSON array, kept in fields so a Sleep inside the loop does
 * not lose the position.
 */
anywheresoftware.b4a.BA.IterableList group27;
int index27;
int groupLen27;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
		// Any exception lands in the catch at the end; when catchState is non-zero the machine
		// jumps to that state and stores the exception for LastException, otherwise it is
		// rethrown.
		try {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830867457","GetDatenDB_COTA",0);
_tmperr = "";
// Opens the progress dialog with a localized loading text on the setup page root.
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
// Creates BergePos.db with the Berge table when the file is missing; otherwise the existing file
// is opened in state 8 if the connection is closed.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("830867465","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("830867470","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
// An open connection from an earlier sub is reused as is.
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// The counters are reset before the download so the progress calculation starts from zero for this
// import.
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("830867477","Sub COTA, Rufe php auf:"+anywheresoftware.b4a.keywords.Common.CRLF+"https://www.refserver.example/refapi/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"",0);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The same URL that the previous line logs, with the DXCC value appended as given and the table
// fixed to tv_cota.
_getrefsinfo._download("https://www.refserver.example/refapi/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 89;
return;
case 89:
this.state = 13;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 13:
this.state = 88;
// A failed request goes to state 87, which releases the job and reports False through
// GPX_Service_Fin.
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 87;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("830867489","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 16:
this.state = 85;
// A reply counts as usable only if it is longer than 20 characters and does not contain "failed"
// anywhere; an empty JSON array "[]", two characters long, therefore takes the failure branch at
// state 84.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 84;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("830867492","Query: sugcess 3",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
// The reply must start with a JSON array; each element is expected to be an object with the fields
// read below.
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("830867500","StarteSpinner",0);
// The template gets the number of elements and the localized COTA label as its two parameters.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_COTA")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("830867503","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830867504",parent._gpx_prog_txt,0);
// Sleep(0) suspends just long enough for pending UI events to run, so the spinner appears before
// the import loop starts.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 19;
if (true) break;

case 19:
this.state = 76;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
// Iterates the parsed array by index; when index27 reaches the size, execution moves to state 76.
group27 = _jroot;
index27 = 0;
groupLen27 = group27.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 76;
if (index27 < groupLen27) {
this.state = 21;
// Each element is wrapped as a Map; a non-object element would fail this cast and, with catchState
// 0, end the sub with an exception.
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group27.Get(index27)));}
if (true) break;

case 92:
this.state = 91;
index27++;
if (true) break;

case 21:
this.state = 22;
// All values are read as strings; the checks below test for the text "null", which is how missing
// values are expected to arrive.
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_cota2 = BA.ObjectToString(_coljroot.Get((Object)("cota2")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_cota1 = BA.ObjectToString(_coljroot.Get((Object)("cota1")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 37;
// Errors while adding ref are caught in state 36, logged, and the loop continues with cota1.
this.catchState = 36;
this.state = 24;
if (true) break;

case 24:
this.state = 25;
this.catchState = 36;
if (true) break;

case 25:
this.state = 34;
// The ref is added unless it is empty, spells "null" in any case, or already occurs in the joined
// text. For example ref "AB-01", cota1 "CX-1" and empty cota2 give "AB-01 ;CX-1".
if ((_ref).equals("") == false && (_ref.toLowerCase()).equals("null") == false && _sb.ToString().contains(_ref)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
// The separator " ;" is written only before a second or later entry, so the joined text never
// starts with it.
if (_sb.getLength()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;");
 if (true) break;

case 33:
this.state = 34;
_sb.Append(_ref);
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
// The log line shows the text built so far and the exception message; the entry is simply missing
// from the row.
anywheresoftware.b4a.keywords.Common.LogImpl("830867527","Error bei ref, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 37:
this.state = 52;
this.catchState = 0;
this.catchState = 51;
this.state = 39;
if (true) break;

case 39:
this.state = 40;
this.catchState = 51;
if (true) break;

case 40:
this.state = 49;
// An entry that occurs anywhere in the joined text, even as part of a longer entry, is not added
// again.
if ((_cota1).equals("") == false && (_cota1.toLowerCase()).equals("null") == false && _sb.ToString().contains(_cota1)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota1);
 if (true) break;

case 49:
this.state = 52;
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830867536","Error bei cota1, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 52:
this.state = 67;
this.catchState = 0;
this.catchState = 66;
this.state = 54;
if (true) break;

case 54:
this.state = 55;
this.catchState = 66;
if (true) break;

case 55:
this.state = 64;
// The third and last part of the name, guarded by its own catch state 66 like ref and cota1.
if ((_cota2).equals("") == false && (_cota2.toLowerCase()).equals("null") == false && _sb.ToString().contains(_cota2)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 63;
if (_sb.getLength()>0) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 63;
_sb.Append(" ;");
 if (true) break;

case 63:
this.state = 64;
_sb.Append(_cota2);
 if (true) break;

case 64:
this.state = 67;
 if (true) break;

case 66:
this.state = 67;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830867545","Error bei cota2, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
// The joined text becomes both the Berg value and, upper-cased, the key for finding an existing
// row.
_name = _sb.ToString();
// The subquery finds the id of a row whose upper-cased Berg equals the key. If there is one,
// INSERT OR REPLACE overwrites it; if not, the id is NULL and SQLite assigns a new one, adding a
// row.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// Parameters fill the placeholders in order: key, Berg, Lat, Lon, the name into Cmt, the locator
// into Loc, and empty text for Ele.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
// A zero-length pause after each insert keeps the UI responsive during long imports.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 68;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 68:
this.state = 75;
// The percentage is recomputed only when at least 20 rows have been written since the last update.
if (parent._gpx_count_tmp>=20) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
// Example: 1000 elements and 200 rows written give 200 * 100 / 1000.0 = 20. With 5000 elements, 20
// rows give 0.4, rounded to 0, which is not above the shown 0, so the check repeats on every later
// row until 30 rows give 0.6, rounded to 1.
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((parent._gpx_count*100)/(double)_varcountresult,(int) (0)));
if (true) break;

case 71:
this.state = 74;
// Only a rise in the percentage updates the dialog, so the bar never moves backwards.
if (_varbyte>parent._gpx_procount) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
// The batch counter is cleared only here, after a shown update.
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 74;
 if (true) break;

case 74:
this.state = 75;
 if (true) break;

case 75:
this.state = 92;
 if (true) break;

case 76:
this.state = 77;
// The closing text uses the number of rows actually written rather than the element count
// announced at the start.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_COTA")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 77:
this.state = 82;
this.catchState = 81;
this.state = 79;
if (true) break;

case 79:
this.state = 82;
this.catchState = 81;
// Writes starter._liste_gma to gma_locator.txt in starter._liste_gma_pos; an exception here goes
// to state 81.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
// A failed save is only logged; the import is still reported as successful.
anywheresoftware.b4a.keywords.Common.LogImpl("830867581","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 82:
this.state = 85;
this.catchState = 0;
// Waits 100 ms before the connection is closed and success is reported.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
// The shared connection is closed here, so later subs reopen it.
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
// Reports success with an empty message to GPX_Service_Fin on the Setup Page.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
// A reply that failed the length or "failed" check is reported as False with _tmperr, which this
// sub sets to an empty string at the start.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 85:
this.state = 88;
 if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
// The path for a failed HTTP request, reported the same way as an unusable reply.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 88:
this.state = -1;
if (true) break;

			}
		} catch (Exception e) {
			// catchState 0 means no handler is active for the current state, so the exception
			// leaves the sub.
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				ba.setLastException(e);
			}
		}
	}

}
}
/**
 * Imports the summit data for one reference query into Berge; it follows the same flow as
 * COTA_Update but joins more fields and upserts by the leading ref.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getdatendb(String _referenz) throws Exception{
ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null,_referenz);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
public ResumableSub_GetDatenDB(b4j.udxlog_win.get_gma_refs parent,String _referenz) {
this.parent = parent;
this._referenz = _referenz;
}
b4j.udxlog_win.get_gma_refs parent;
String _referenz;
String _tmperr = "";
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _gca = "";
String _ref = "";
String _wca = "";
String _wlota = "";
String _height = "";
String _longitude = "";
String _iota = "";
String _ref_name = "";
String _locator = "";
String _latitude = "";
String _gna = "";
String _wff = "";
String _cota = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = 0;
anywheresoftware.b4a.BA.IterableList group26;
int index26;
int groupLen26;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
		try {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830736385","GetDatenDB: "+_referenz,0);
_tmperr = "";
// This sub changes the text of a dialog that is already shown, while COTA, LH and MILLS open it
// with progdiagalt.
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("830736395","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("830736400","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("830736408","Sub GetDatenDB, Rufe Get_Sumits.php auf:"+anywheresoftware.b4a.keywords.Common.CRLF+"https://www.refserver.example/refapi/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_referenz))+"",0);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://www.refserver.example/refapi/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_referenz))+"");
anywheresoftware.b4a.keywords.Common.LogImpl("830736418","Wait....",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 107;
return;
case 107:
this.state = 13;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("830736420","Fin...",0);
if (true) break;

case 13:
this.state = 106;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 105;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("830736422","und success",0);
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("830736424","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 16:
this.state = 103;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 102;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("830736427","Query: sugcess 3",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
// The loading dialog is switched off and the UI gets a turn before the spinner with the row count
// is shown.
parent._servicemodul._progdiagalt_off();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("830736437","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_Summits")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("830736440","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830736441",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 109;
return;
case 109:
this.state = 19;
if (true) break;

case 19:
this.state = 94;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group26 = _jroot;
index26 = 0;
groupLen26 = group26.getSize();
this.state = 110;
if (true) break;

case 110:
this.state = 94;
if (index26 < groupLen26) {
this.state = 21;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group26.Get(index26)));}
if (true) break;

case 111:
this.state = 110;
index26++;
if (true) break;

case 21:
this.state = 22;
// Thirteen fields are read from each element; the seven reference fields are joined in the order
// ref, wff, gna, cota, wca, gca, wlota, iota.
_gca = BA.ObjectToString(_coljroot.Get((Object)("gca")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_height = BA.ObjectToString(_coljroot.Get((Object)("height")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_gna = BA.ObjectToString(_coljroot.Get((Object)("gna")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// ref is appended without checks, so it always leads the joined text, even when empty or "null".
// The upsert further down matches on it as well.
_sb.Append(_ref);
if (true) break;

case 22:
this.state = 31;
// Here "null" is matched exactly, unlike the COTA and MILLS imports, which lower-case first; a
// value "NULL" would be joined.
if ((_wff).equals("") == false && (_wff).equals("null") == false && _sb.ToString().contains(_wff)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
 if (true) break;

case 30:
this.state = 31;
_sb.Append(_wff);
 if (true) break;

case 31:
this.state = 40;
// Each further entry follows the same three checks: not empty, not "null", not already contained
// in the joined text.
if ((_gna).equals("") == false && (_gna).equals("null") == false && _sb.ToString().contains(_gna)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_gna);
 if (true) break;

case 40:
this.state = 49;
if ((_cota).equals("") == false && (_cota).equals("null") == false && _sb.ToString().contains(_cota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota);
 if (true) break;

case 49:
this.state = 58;
if ((_wca).equals("") == false && (_wca).equals("null") == false && _sb.ToString().contains(_wca)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 57;
if (_sb.getLength()>0) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 57;
_sb.Append(" ;");
 if (true) break;

case 57:
this.state = 58;
_sb.Append(_wca);
 if (true) break;

case 58:
this.state = 67;
if ((_gca).equals("") == false && (_gca).equals("null") == false && _sb.ToString().contains(_gca)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 66;
if (_sb.getLength()>0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 66;
_sb.Append(" ;");
 if (true) break;

case 66:
this.state = 67;
_sb.Append(_gca);
 if (true) break;

case 67:
this.state = 76;
if ((_wlota).equals("") == false && (_wlota).equals("null") == false && _sb.ToString().contains(_wlota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 75;
if (_sb.getLength()>0) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
_sb.Append(" ;");
 if (true) break;

case 75:
this.state = 76;
_sb.Append(_wlota);
 if (true) break;

case 76:
this.state = 85;
if ((_iota).equals("") == false && (_iota).equals("null") == false && _sb.ToString().contains(_iota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = 84;
if (_sb.getLength()>0) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
_sb.Append(" ;");
 if (true) break;

case 84:
this.state = 85;
_sb.Append(_iota);
 if (true) break;

case 85:
this.state = 86;
_name = _sb.ToString();
// Unlike the exact-match upserts, this one matches the row whose Berg starts with the ref as its
// own entry, alone or followed by " ;" and more entries, compared in upper case. For example, ref
// "AB-01" matches "AB-01 ;..." but neither "AB-012 ;..." nor "XAB-01 ;...".
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE (UPPER(Berg)||' ;') LIKE ?),?,?,?,?,?,?)";
anywheresoftware.b4a.keywords.Common.LogImpl("830736557","GetDatenDB Query: "+parent._query_gpx,0);
// The LIKE pattern is the upper-cased ref with " ;%" appended, and the height value goes into Ele.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ref.toUpperCase()+" ;%"),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)(_height)}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 112;
return;
case 112:
this.state = 86;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 86:
this.state = 93;
if (parent._gpx_count_tmp>=20) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
// The same percentage rule as the COTA import, based on this reply's element count.
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((parent._gpx_count*100)/(double)_varcountresult,(int) (0)));
if (true) break;

case 89:
this.state = 92;
if (_varbyte>parent._gpx_procount) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 113;
return;
case 113:
this.state = 92;
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 111;
 if (true) break;

case 94:
this.state = 95;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_Summits")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 95:
this.state = 100;
this.catchState = 99;
this.state = 97;
if (true) break;

case 97:
this.state = 100;
this.catchState = 99;
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 99:
this.state = 100;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830736587","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 100:
this.state = 103;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 114;
return;
case 114:
this.state = 103;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 if (true) break;

case 102:
this.state = 103;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 103:
this.state = 106;
 if (true) break;

case 105:
this.state = 106;
// The HTTP failure path, logged before the job is released and False is reported.
anywheresoftware.b4a.keywords.Common.LogImpl("830736602","mist, Fehler",0);
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 106:
this.state = -1;
if (true) break;

			}
		} catch (Exception e) {
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				ba.setLastException(e);
			}
		}
	}

}
}
/**
 * Fetches one reference from the server and returns a Map describing it; the database is not
 * touched here.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getsingleref(String _reference) throws Exception{
ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null,_reference);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
public ResumableSub_GetSingleRef(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
anywheresoftware.b4a.objects.collections.Map _retmap = null;
b4j.udxlog_win.httpjob _getrefinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
		try {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830474241","GetSingleRef für "+_reference,0);
// An initialized empty map is returned when the request fails or the reply is unusable, so callers
// must read Success with a default.
_retmap = new anywheresoftware.b4a.objects.collections.Map();
_retmap.Initialize();
_getrefinfo = new b4j.udxlog_win.httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// Asks the server for the reference, with a limit of 3 in the query string.
_getrefinfo._download("https://www.refserver.example/all_read.php?ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reference))+"&Limit=3");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefinfo));
this.state = 49;
return;
case 49:
this.state = 1;
_getrefinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 48;
// Without success execution goes straight to state 48, which releases the job and returns the
// still empty map.
if (_getrefinfo._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("830474255","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 4:
this.state = 47;
// The same usability check as the imports: more than 20 characters and no "failed" in the reply.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 46;
// Parse errors from here on go to state 45, where they are logged and the map stays as far as it
// was filled.
this.catchState = 45;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 45;
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
// This variant expects a single JSON object, not an array.
_coljroot = _parser.NextObject();
 if (true) break;

case 10:
this.state = 43;
// An empty or uninitialized object leaves the map empty, so the reference counts as not found.
if (_coljroot.IsInitialized() && _coljroot.getSize()>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// The ref always comes first. The others follow in the order wff, cota, wca, wlota, iota, each
// prefixed with " ;" and skipped when empty or "null"; there is no containment check here. For
// example ref "AB-01" and wff "XY-1" give "AB-01 ;XY-1".
_sb.Append(_ref);
if (true) break;

case 13:
this.state = 18;
if ((_wff).equals("") == false && (_wff).equals("null") == false) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_sb.Append(" ;").Append(_wff);
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
if ((_cota).equals("") == false && (_cota).equals("null") == false) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
_sb.Append(" ;").Append(_cota);
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if ((_wca).equals("") == false && (_wca).equals("null") == false) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;").Append(_wca);
 if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if ((_wlota).equals("") == false && (_wlota).equals("null") == false) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
_sb.Append(" ;").Append(_wlota);
 if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 42;
if ((_iota).equals("") == false && (_iota).equals("null") == false) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 42;
_sb.Append(" ;").Append(_iota);
 if (true) break;

case 42:
this.state = 43;
// The keys written here are the ones SingleRefToDB reads: Referenzen, lat, lon, Ref_Name, locator,
// ele and Success.
_retmap.Put((Object)("Referenzen"),(Object)(_sb.ToString()));
_retmap.Put((Object)("lat"),(Object)(_lat));
_retmap.Put((Object)("lon"),(Object)(_lon));
_retmap.Put((Object)("Ref_Name"),(Object)(_ref_name));
_retmap.Put((Object)("locator"),(Object)(_locator));
_retmap.Put((Object)("ele"),(Object)(_ele));
// Success is set only after every other key, so a map with Success True always carries all fields.
_retmap.Put((Object)("Success"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 43:
this.state = 46;
 if (true) break;

case 45:
this.state = 46;
this.catchState = 0;
// The exception text is logged on the following line; the caller then sees a map without Success.
anywheresoftware.b4a.keywords.Common.LogImpl("830474298","Fehler bei GetSingleRef (Parsing)",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830474299",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
 if (true) break;

case 47:
this.state = 48;
 if (true) break;

case 48:
this.state = -1;
// The job is released on every path before the map is handed back.
_getrefinfo._release();
anywheresoftware.b4a.keywords.Common.LogImpl("830474306","Return Map aus GetSingleRef: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_retmap.getObject()))+"",0);
// Completes the resumable sub with the map as its result, which reaches callers waiting for
// complete.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_retmap);
return;

			}
		} catch (Exception e) {
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				ba.setLastException(e);
			}
		}
	}

}
}
/**
 * Fetches one reference from the array form of the summit query and returns a map with the same
 * keys as GetSingleRef.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getsingleref_org(String _reference) throws Exception{
ResumableSub_GetSingleRef_org rsub = new ResumableSub_GetSingleRef_org(null,_reference);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetSingleRef_org extends BA.ResumableSub {
public ResumableSub_GetSingleRef_org(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
anywheresoftware.b4a.objects.collections.Map _retmap = null;
b4j.udxlog_win.httpjob _getrefinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
		try {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830408705","GetSingleRef für "+_reference,0);
_retmap = new anywheresoftware.b4a.objects.collections.Map();
_retmap.Initialize();
_getrefinfo = new b4j.udxlog_win.httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// Requests the summit query for the reference with a limit of 3.
_getrefinfo._download("http://www.refserver.example/refapi/Get_Sumits.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reference))+"&Limit=3");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefinfo));
this.state = 49;
return;
case 49:
this.state = 1;
_getrefinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 48;
if (_getrefinfo._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("830408719","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 4:
this.state = 47;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 46;
this.catchState = 45;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 45;
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
// The reply is parsed as an array, and the loop below walks all of its elements.
_jroot = _parser.NextArray();
 if (true) break;

case 10:
this.state = 13;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group10 = _jroot;
index10 = 0;
groupLen10 = group10.getSize();
this.state = 50;
if (true) break;

case 50:
this.state = 13;
// When all elements are read, execution continues at state 13 to build the map.
if (index10 < groupLen10) {
this.state = 12;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group10.Get(index10)));}
if (true) break;

case 51:
this.state = 50;
index10++;
if (true) break;

case 12:
this.state = 51;
// Each element overwrites the same fields, so after the loop they hold the values of the last
// element only.
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
 if (true) break;

case 13:
this.state = 14;
// The joined text is built after the loop, once, from those last values.
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_ref);
if (true) break;

case 14:
this.state = 19;
// This variant skips only empty strings; a value "null" would be joined.
if ((_wff).equals("") == false) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
_sb.Append(" ;").Append(_wff);
 if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
if ((_cota).equals("") == false) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
_sb.Append(" ;").Append(_cota);
 if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
if ((_wca).equals("") == false) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
_sb.Append(" ;").Append(_wca);
 if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if ((_wlota).equals("") == false) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
_sb.Append(" ;").Append(_wlota);
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if ((_iota).equals("") == false) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 43;
_sb.Append(" ;").Append(_iota);
 if (true) break;

case 43:
this.state = 46;
anywheresoftware.b4a.keywords.Common.LogImpl("830408767","4",0);
_retmap.Put((Object)("Referenzen"),(Object)(_sb.ToString()));
_retmap.Put((Object)("lat"),(Object)(_lat));
_retmap.Put((Object)("lon"),(Object)(_lon));
_retmap.Put((Object)("Ref_Name"),(Object)(_ref_name));
_retmap.Put((Object)("locator"),(Object)(_locator));
_retmap.Put((Object)("ele"),(Object)(_ele));
// Success is set even when the array was empty, in which case all values are empty strings.
_retmap.Put((Object)("Success"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 45:
this.state = 46;
this.catchState = 0;
// Parse errors are logged and the map is returned without Success.
anywheresoftware.b4a.keywords.Common.LogImpl("830408777","Feler bei GetSingleRef",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830408778",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
 if (true) break;

case 47:
this.state = 48;
 if (true) break;

case 48:
this.state = -1;
_getrefinfo._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_retmap);
return;

			}
		} catch (Exception e) {
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				ba.setLastException(e);
			}
		}
	}

}
}
/**
 * Imports lighthouse references for one DXCC value into Berge; the flow matches COTA_Update.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _lh_update(String _dxcc) throws Exception{
ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null,_dxcc);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_LH_Update extends BA.ResumableSub {
public ResumableSub_LH_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _latitude = "";
String _longitude = "";
String _wlota = "";
String _ref_name = "";
String _arlhs = "";
String _locator = "";
String _illw = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = 0;
anywheresoftware.b4a.BA.IterableList group26;
int index26;
int groupLen26;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
		try {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830801921","GetDatenDB LH",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("830801929","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("830801934","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("830801942","Sub LH_Update, Rufe php auf:"+anywheresoftware.b4a.keywords.Common.CRLF+"https://www.refserver.example/refapi/Get_COTA_LH.php?Tabelle=lh&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"",0);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
// The same endpoint as the COTA import, with the table set to lh.
_getrefsinfo._download("https://www.refserver.example/refapi/Get_COTA_LH.php?Tabelle=lh&dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 71;
return;
case 71:
this.state = 13;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 13:
this.state = 70;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 69;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("830801954","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 16:
this.state = 67;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 66;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("830801957","Query: sugcess 3",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("830801965","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_LH")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("830801968","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830801969",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 72;
return;
case 72:
this.state = 19;
if (true) break;

case 19:
this.state = 58;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group26 = _jroot;
index26 = 0;
groupLen26 = group26.getSize();
this.state = 73;
if (true) break;

case 73:
this.state = 58;
if (index26 < groupLen26) {
this.state = 21;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group26.Get(index26)));}
if (true) break;

case 74:
this.state = 73;
index26++;
if (true) break;

case 21:
this.state = 22;
// No ref field is read here; the row name is made only of wlota, arlhs and illw.
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_arlhs = BA.ObjectToString(_coljroot.Get((Object)("arlhs")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_illw = BA.ObjectToString(_coljroot.Get((Object)("illw")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 31;
// wlota goes first in the joined text when present.
if ((_wlota).equals("") == false && (_wlota).equals("null") == false && _sb.ToString().contains(_wlota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
 if (true) break;

case 30:
this.state = 31;
_sb.Append(_wlota);
 if (true) break;

case 31:
this.state = 40;
if ((_arlhs).equals("") == false && (_arlhs).equals("null") == false && _sb.ToString().contains(_arlhs)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_arlhs);
 if (true) break;

case 40:
this.state = 49;
if ((_illw).equals("") == false && (_illw).equals("null") == false && _sb.ToString().contains(_illw)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_illw);
 if (true) break;

case 49:
this.state = 50;
// If all three fields are empty or "null", the name is an empty string and the upsert matches any
// row whose Berg is empty.
_name = _sb.ToString();
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// Ele is written as empty text, as in the COTA and MILLS imports.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 75;
return;
case 75:
this.state = 50;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 50:
this.state = 57;
if (parent._gpx_count_tmp>=20) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
// The same percentage rule as the other imports, based on the lighthouse count.
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((parent._gpx_count*100)/(double)_varcountresult,(int) (0)));
if (true) break;

case 53:
this.state = 56;
if (_varbyte>parent._gpx_procount) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 76;
return;
case 76:
this.state = 56;
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 74;
 if (true) break;

case 58:
this.state = 59;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_LH")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
if (true) break;

case 59:
this.state = 64;
this.catchState = 63;
this.state = 61;
if (true) break;

case 61:
this.state = 64;
this.catchState = 63;
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 63:
this.state = 64;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830802034","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 64:
this.state = 67;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 77;
return;
case 77:
this.state = 67;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 if (true) break;

case 66:
this.state = 67;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 67:
this.state = 70;
 if (true) break;

case 69:
this.state = 70;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 70:
this.state = -1;
if (true) break;

			}
		} catch (Exception e) {
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				ba.setLastException(e);
			}
		}
	}

}
}
/**
 * Imports mill references for one DXCC value, optionally narrowed to a region, into Berge.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _mills_update(String _dxcc) throws Exception{
ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null,_dxcc);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
public ResumableSub_MILLS_Update(b4j.udxlog_win.get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
b4j.udxlog_win.get_gma_refs parent;
String _dxcc;
String _tmperr = "";
String[] _tmpstr = null;
b4j.udxlog_win.httpjob _getrefsinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
int _varcountresult = 0;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _iota = "";
String _latitude = "";
String _ref = "";
String _wff = "";
String _ref_name = "";
String _locator = "";
String _longitude = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = 0;
anywheresoftware.b4a.BA.IterableList group26;
int index26;
int groupLen26;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
		try {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830932993","GetDatenDB_MILLS",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("830933001","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("830933006","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
// dxcc may carry a region after the separator
_tmpstr = anywheresoftware.b4a.keywords.Common.Regex.Split(parent._starter._liste_gma_ar_trenner,_dxcc);
// Logs how many parts the split produced, which decides the URL below.
anywheresoftware.b4a.keywords.Common.LogImpl("830933016",BA.NumberToString(_tmpstr.length),0);
_getrefsinfo = new b4j.udxlog_win.httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("830933021","Sub MILLS Update, Rufe php auf",0);
if (true) break;

case 13:
this.state = 18;
// With more than one part the first is sent as dxcc and the second as regio; any further parts are
// ignored.
if (_tmpstr.length>1) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
// For a value that splits into "230" and "BY", the query gets dxcc=230 and regio=BY.
_getrefsinfo._download("https://www.refserver.example/refapi/Get_MILLS.php?dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmpstr[(int) (0)]))+"&regio="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmpstr[(int) (1)]))+"");
 if (true) break;

case 17:
this.state = 18;
// Without a separator the full value is sent as dxcc.
_getrefsinfo._download("https://www.refserver.example/refapi/Get_MILLS.php?dxcc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dxcc))+"");
 if (true) break;

case 18:
this.state = 19;
// Both branches start the download before this single Wait For, so the job is awaited in one
// place.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 89;
return;
case 89:
this.state = 19;
_getrefsinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 19:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 21;
}else {
this.state = 87;
}if (true) break;

case 21:
this.state = 22;
_tempstring = _getrefsinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("830933034","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 22:
this.state = 85;
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}else {
this.state = 84;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("830933037","Query: sugcess 3",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
anywheresoftware.b4a.keywords.Common.LogImpl("830933044","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_MILLS")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
anywheresoftware.b4a.keywords.Common.LogImpl("830933047","gestartet 3",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830933048",parent._gpx_prog_txt,0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 25;
if (true) break;

case 25:
this.state = 82;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group26 = _jroot;
index26 = 0;
groupLen26 = group26.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 82;
if (index26 < groupLen26) {
this.state = 27;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group26.Get(index26)));}
if (true) break;

case 92:
this.state = 91;
index26++;
if (true) break;

case 27:
this.state = 28;
// Seven fields are read; ref, wff and iota are joined into the row name in that order.
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 28:
this.state = 43;
this.catchState = 42;
this.state = 30;
if (true) break;

case 30:
this.state = 31;
this.catchState = 42;
if (true) break;

case 31:
this.state = 40;
// Each of the three entries has its own catch state, so an error in one does not stop the others.
if ((_ref).equals("") == false && (_ref.toLowerCase()).equals("null") == false && _sb.ToString().contains(_ref)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_ref);
 if (true) break;

case 40:
this.state = 43;
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830933087","Error bei ref, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 43:
this.state = 58;
this.catchState = 0;
this.catchState = 57;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 57;
if (true) break;

case 46:
this.state = 55;
// As in the COTA import, "null" is compared after lower-casing, so any spelling is skipped.
if ((_wff).equals("") == false && (_wff.toLowerCase()).equals("null") == false && _sb.ToString().contains(_wff)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 54;
if (_sb.getLength()>0) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
_sb.Append(" ;");
 if (true) break;

case 54:
this.state = 55;
_sb.Append(_wff);
 if (true) break;

case 55:
this.state = 58;
 if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830933097","Error bei wff, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 58:
this.state = 73;
this.catchState = 0;
this.catchState = 72;
this.state = 60;
if (true) break;

case 60:
this.state = 61;
this.catchState = 72;
if (true) break;

case 61:
this.state = 70;
// iota is the last entry joined before the upsert.
if ((_iota).equals("") == false && (_iota.toLowerCase()).equals("null") == false && _sb.ToString().contains(_iota)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 69;
if (_sb.getLength()>0) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 69;
_sb.Append(" ;");
 if (true) break;

case 69:
this.state = 70;
_sb.Append(_iota);
 if (true) break;

case 70:
this.state = 73;
 if (true) break;

case 72:
this.state = 73;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830933106","Error bei iota, "+_sb.ToString()+", "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

case 73:
this.state = 74;
this.catchState = 0;
_name = _sb.ToString();
// The same exact-match upsert as COTA and LH, keyed on the upper-cased joined text.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 74;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 74:
this.state = 81;
if (parent._gpx_count_tmp>=20) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_varbyte = (byte) (anywheresoftware.b4a.keywords.Common.Round2((parent._gpx_count*100)/(double)_varcountresult,(int) (0)));
if (true) break;

case 77:
this.state = 80;
if (_varbyte>parent._gpx_procount) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 80;
 if (true) break;

case 80:
this.state = 81;
 if (true) break;

case 81:
this.state = 92;
 if (true) break;

case 82:
this.state = 85;
// Unlike the other imports, this one writes no locator file; it pauses and then closes the
// connection.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
// Success is reported only after the pause and the Close.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 85:
this.state = 88;
 if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_tmperr));
 if (true) break;

case 88:
this.state = -1;
if (true) break;

			}
		} catch (Exception e) {
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				ba.setLastException(e);
			}
		}
	}

}
}
/**
 * Creates the SQL object and clears the shared state; it has to run before any sub calls
 * IsInitialized on _sql_g_in.
 */
public static String  _process_globals() throws Exception{
_gpx_count = 0L;
_gpx_count_tmp = 0L;
// Resets the last shown percentage. The update subs compare against it, and each run resets it
// together with its counters.
_gpx_procount = 0;
// Only creates the object; the file is opened later by whichever sub needs it.
_sql_g_in = new anywheresoftware.b4j.objects.SQL();
_query_gpx = "";
_gpx_prog_txt = "";
return "";
}
/**
 * Looks up a reference in Berge, fetches and stores it from the server when it is missing, and
 * returns the stored row as a map.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _refinfo_abfragen(String _referenzen) throws Exception{
ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null,_referenzen);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
public ResumableSub_RefInfo_Abfragen(b4j.udxlog_win.get_gma_refs parent,String _referenzen) {
this.parent = parent;
this._referenzen = _referenzen;
}
b4j.udxlog_win.get_gma_refs parent;
String _referenzen;
anywheresoftware.b4a.objects.collections.Map _mapreturn = null;
String _tmpref = "";
String _id = "";
boolean _vorhanden = false;
boolean _r = false;
String _ele = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
		try {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830605313","RefInfo Abfragen",0);
// The map object is replaced later by the result of executemap, so the reference set here is never
// the one returned.
_mapreturn = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 1:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("830605317","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("830605322","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// The search text comes from servicemodul._ext_gma_ref applied to the passed references, and is
// used in all three LIKE queries below.
_tmpref = parent._servicemodul._ext_gma_ref(_referenzen);
// Matches any row whose Berg contains the search text; with several matches the query returns one
// of their IDs.
_id = parent._sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("%"+_tmpref+"%")}));
anywheresoftware.b4a.keywords.Common.LogImpl("830605328","ID: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id))+"",0);
_vorhanden = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 13:
this.state = 24;
// An error in the presence check is logged in state 23, and the reference then counts as missing.
this.catchState = 23;
this.state = 15;
if (true) break;

case 15:
this.state = 16;
this.catchState = 23;
if (true) break;

case 16:
this.state = 21;
// A missing row gives a null result, and an empty ID counts as missing too.
if (_id != null && (_id).equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_vorhanden = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830605335",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("830605338","vorhanden??"+BA.ObjectToString(_vorhanden),0);
if (true) break;

case 25:
this.state = 30;
// A missing reference is fetched and stored; an existing one only has its elevation logged.
if (anywheresoftware.b4a.keywords.Common.Not(_vorhanden)) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
// Waits for SingleRefToDB's completion; it closes the connection before returning.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._singlereftodb(_tmpref));
this.state = 31;
return;
case 31:
this.state = 30;
// The boolean result is true only when the server delivered the reference and the row was written.
_r = (Boolean) result[0];
_vorhanden = _r;
 if (true) break;

case 29:
this.state = 30;
// The elevation is read and logged only; it is not put into the returned map.
_ele = parent._sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("%"+_tmpref+"%")}));
anywheresoftware.b4a.keywords.Common.LogImpl("830605345","Ele: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ele))+"",0);
 if (true) break;

case 30:
this.state = -1;
// The same LIKE pattern as the ID lookup, so the map describes the row found there or the one just
// stored. SingleRefToDB closes the shared connection after storing, so it is reopened first, and
// closed again before returning.
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);};
// executemap reads the row matched by the same pattern into a map.
_mapreturn = parent._dbutils._executemap(parent._sql_g_in,"SELECT * FROM Berge WHERE Berg  LIKE ?",new String[]{"%"+_tmpref+"%"});
parent._sql_g_in.Close();
// Completes with the row map, which callers receive through their Wait For complete.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_mapreturn);
return;

			}
		} catch (Exception e) {
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				ba.setLastException(e);
			}
		}
	}

}
}
/**
 * Declares the complete event that the Wait For calls on resumable subs listen for; the result
 * arrives through result[0], so the body is empty.
 */
public static void  _complete(boolean _done) throws Exception{
}
/**
 * Fetches a list of references in one request, upserts each returned entry, and finally calls
 * RefListe_2_db_Fin on the given target with the outcome.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _refliste_2_db(Object _target,anywheresoftware.b4a.objects.collections.List _referenzen) throws Exception{
ResumableSub_RefListe_2_db rsub = new ResumableSub_RefListe_2_db(null,_target,_referenzen);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_RefListe_2_db extends BA.ResumableSub {
public ResumableSub_RefListe_2_db(b4j.udxlog_win.get_gma_refs parent,Object _target,anywheresoftware.b4a.objects.collections.List _referenzen) {
this.parent = parent;
this._target = _target;
this._referenzen = _referenzen;
}
b4j.udxlog_win.get_gma_refs parent;
Object _target;
anywheresoftware.b4a.objects.collections.List _referenzen;
anywheresoftware.b4a.objects.collections.Map _retmap = null;
boolean _erfolg = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
b4j.udxlog_win.httpjob _getrefinfo = null;
String _tempstring = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wwff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sbrefs = null;
int step10;
int limit10;
anywheresoftware.b4a.BA.IterableList group55;
int index55;
int groupLen55;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
		try {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830343169","RefListe_2_db",0);
_retmap = new anywheresoftware.b4a.objects.collections.Map();
_retmap.Initialize();
// Stays False unless every element of the reply has been written without an exception.
_erfolg = anywheresoftware.b4a.keywords.Common.False;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 1:
this.state = 10;
step10 = 1;
// For three references the limit is 2; for an empty list it is -1 and the request is sent with an
// empty Ref value.
limit10 = (int) (_referenzen.getSize()-1);
_i = (int) (0) ;
this.state = 71;
if (true) break;

case 71:
this.state = 10;
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 3;
if (true) break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step10)) ;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// A comma goes before every reference except the first, so ["A", "B", "C"] becomes "A,B,C".
if (_i>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_sb.Append(",");
 if (true) break;

case 9:
this.state = 72;
// Each list item is turned into a string before it is appended.
_sb.Append(BA.ObjectToString(_referenzen.Get(_i)));
 if (true) break;

case 10:
this.state = 11;
_getrefinfo = new b4j.udxlog_win.httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// All references go to the server in a single request.
_getrefinfo._download("http://www.refserver.example/refapi/Get_Sumits_List.php?Ref="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sb.ToString()))+"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getrefinfo));
this.state = 73;
return;
case 73:
this.state = 11;
_getrefinfo = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 11:
this.state = 70;
// A failed request skips parsing and the database and reports False.
if (_getrefinfo._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_tempstring = _getrefinfo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("830343192","Rückmeldung: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 14:
this.state = 69;
// An unusable reply also skips the database, so the connection is neither opened nor closed on
// that path.
if (_tempstring.length()>20 && _tempstring.contains("failed")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 68;
// One catch state covers opening the database, parsing and every insert, so the first error ends
// the whole loop.
this.catchState = 67;
this.state = 19;
if (true) break;

case 19:
this.state = 20;
this.catchState = 67;
if (true) break;

case 20:
this.state = 31;
// Creates the file and table when missing, as every other sub does; an open connection is reused.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("830343198","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("830343203","Datei wird geöffnet",0);
 if (true) break;

case 25:
this.state = 30;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_tempstring);
_jroot = new anywheresoftware.b4a.objects.collections.List();
// The reply must be a JSON array; each element is an object with the fields read below.
_jroot = _parser.NextArray();
 if (true) break;

case 32:
this.state = 65;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group55 = _jroot;
index55 = 0;
groupLen55 = group55.getSize();
this.state = 74;
if (true) break;

case 74:
this.state = 65;
if (index55 < groupLen55) {
this.state = 34;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group55.Get(index55)));}
if (true) break;

case 75:
this.state = 74;
index55++;
if (true) break;

case 34:
this.state = 35;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
// This sub reads the key "wwff", while the single-reference subs read "wff".
_wwff = BA.ObjectToString(_coljroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_sbrefs = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sbrefs.Initialize();
// The ref leads the joined text, and the optional entries are appended with " ;" only when not
// empty.
_sbrefs.Append(_ref);
if (true) break;

case 35:
this.state = 40;
// Only empty strings are skipped here; a value "null" would be joined.
if ((_wwff).equals("") == false) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_sbrefs.Append(" ;").Append(_wwff);
 if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 46;
if ((_cota).equals("") == false) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_sbrefs.Append(" ;").Append(_cota);
 if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
if ((_wca).equals("") == false) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sbrefs.Append(" ;").Append(_wca);
 if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
this.state = 58;
if ((_wlota).equals("") == false) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 58;
_sbrefs.Append(" ;").Append(_wlota);
 if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
if ((_iota).equals("") == false) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sbrefs.Append(" ;").Append(_iota);
 if (true) break;

case 64:
this.state = 75;
// Same upsert as GetDatenDB: a row is replaced when its Berg starts with the upper-cased ref as
// its own entry. Otherwise the NULL id makes SQLite append a new row. Ele receives the height
// value here.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE (UPPER(Berg)||' ;') LIKE ?),?,?,?,?,?,?)";
// The upper-cased ref plus " ;%" selects the row to replace, and the joined text becomes the new
// Berg.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ref.toUpperCase()+" ;%"),(Object)(_sbrefs.ToString()),(Object)(_lat),(Object)(_lon),(Object)(_ref_name),(Object)(_locator),(Object)(_ele)}));
// A 100 ms pause after every row, longer than the zero-length pauses of the bulk imports.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 76;
return;
case 76:
this.state = 75;
 if (true) break;

case 65:
this.state = 68;
// Reached only after the last element was written without an exception.
_erfolg = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
// The error is logged with the exception on the next line; the outcome stays False.
anywheresoftware.b4a.keywords.Common.LogImpl("830343259","Feler bei RefListe_2_db",0);
anywheresoftware.b4a.keywords.Common.LogImpl("830343260",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 68:
this.state = 69;
this.catchState = 0;
// Reached from both the success and the catch path, so the connection is closed whenever it was
// opened here.
parent._sql_g_in.Close();
 if (true) break;

case 69:
this.state = 70;
 if (true) break;

case 70:
this.state = -1;
// The job is released on every path before the outcome is reported.
_getrefinfo._release();
// Unlike the other subs, this one reports with a delayed call to a sub on the caller's target
// rather than to the Setup Page.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"RefListe_2_db_Fin",(Object)(_erfolg));
if (true) break;

			}
		} catch (Exception e) {
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				ba.setLastException(e);
			}
		}
	}

}
}
/**
 * Only logs the creation of the module; no state is prepared here.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("830277633","create Service Get_GMA_Refs",0);
return "";
}
/**
 * Fetches one reference with GetSingleRef and writes it into Berge, completing with True when the
 * row was written and False otherwise.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _singlereftodb(String _reference) throws Exception{
ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null,_reference);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
public ResumableSub_SingleRefToDB(b4j.udxlog_win.get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
b4j.udxlog_win.get_gma_refs parent;
String _reference;
anywheresoftware.b4a.objects.collections.Map _retm = null;
String _varsuchref = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {

			switch (state) {
				case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("830539777","SingleRefToDB für: "+_reference,0);
// Waits for GetSingleRef to finish and resumes with its map in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _getsingleref(_reference));
this.state = 19;
return;
case 19:
this.state = 1;
_retm = (anywheresoftware.b4a.objects.collections.Map) result[0];
 if (true) break;

case 1:
this.state = 18;
// A map without Success, as left by a failed request or parse, counts as False.
if (BA.ObjectToBoolean(_retm.GetDefault((Object)("Success"),(Object)(anywheresoftware.b4a.keywords.Common.False)))) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
// The database is opened or created only when there is something to write.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("830539786","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("830539791","Datei wird geöffnet",0);
 if (true) break;

case 9:
this.state = 14;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
// The joined reference text serves as both the Berg value and, upper-cased, the match key.
_varsuchref = BA.ObjectToString(_retm.Get((Object)("Referenzen")));
// The row whose upper-cased Berg equals the key is replaced; otherwise a new row is added.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// The map values are passed as stored. Ele comes from the height field, unlike the COTA, LH and
// MILLS imports that write an empty text.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_varsuchref.toUpperCase()),_retm.Get((Object)("Referenzen")),_retm.Get((Object)("lat")),_retm.Get((Object)("lon")),_retm.Get((Object)("Ref_Name")),_retm.Get((Object)("locator")),_retm.Get((Object)("ele"))}));
// Pauses 100 ms after the write before closing the connection.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 20;
return;
case 20:
this.state = 18;
// The connection is closed before completing, which is why RefInfo_Abfragen reopens it afterwards.
parent._sql_g_in.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 17:
this.state = 18;
// No database access happens on this path, and the result is False.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 18:
this.state = -1;
if (true) break;

			}
	}

}
}
}
