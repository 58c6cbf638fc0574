/*
 * Imports GPX waypoint lists into a local SQLite summit table and a summit-name-to-locator map. A
 * run starts at _service_start, which reads the shared _dowhat flag: "Download" hands off to a
 * database lookup, and "Parse" parses the file named by _parsfile_pfad and _parsfile_datei.
 * _startdownload fetches _gpx_target over HTTP into the temp folder and then parses that copy.
 * Parsing reads every wpt entry into one SQL batch, writes the locator map to disk and reports the
 * outcome through GPX_Service_Fin. A one-second timer copies the shared _gpx_prog_txt into the
 * progress dialog; _process_globals must run before _service_create, and that before the timer
 * starts.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * All state is held in static fields, so two overlapping runs would share the counters, the
 * progress text and the one SQL handle.
 */
public class gpx_service {

public static gpx_service mostCurrent = new gpx_service();
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);

static {
	ba.loadHtSubs(gpx_service.class);
	// Only under a BA whose class name ends in ShellBA are the SHELL and CREATE events raised
	// here.
	if (ba.getClass().getName().endsWith("ShellBA")) {
		ba.raiseEvent2(null, true, "SHELL", false);
		ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_service",
				ba);
	}
}

public static Common __c = null;
/**
 * Created in _process_globals and given its 1000 ms interval in _service_create; it drives
 * _timer_dl_tick while enabled.
 */
public static Timer _timer_dl = null;
/**
 * These three are set by callers before _service_start; _dowhat chooses the branch there.
 */
public static String _parsfile_pfad = "";
public static String _parsfile_datei = "";
public static String _dowhat = "";
/**
 * _gpx_count is the total number of waypoints added to the batch; _gpx_count_tmp counts since the
 * last progress log and is reset at 10.
 */
public static long _gpx_count = 0L;
public static long _gpx_count_tmp = 0L;
/**
 * Opened or created by the parse routine and closed after the batch finishes.
 */
public static SQL _sql_g_in = null;
public static String _query_gpx = "";
/**
 * _gpx_target is the download URL; _gpx_target_neu is passed to the database lookup instead.
 */
public static String _gpx_target = "";
public static String _gpx_target_neu = "";
/**
 * Read by each timer tick: empty shows "Download File", and it is set to "-" after a successful
 * import.
 */
public static String _gpx_prog_txt = "";
/**
 * Last text sent to the dialog, so a tick with unchanged text does not redraw it.
 */
public static String _msg_txt_old = "";
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static servicemodul _servicemodul = null;
public static dbutils _dbutils = null;
public static service_zusatz_info _service_zusatz_info = null;
public static get_gma_refs _get_gma_refs = null;
public static starter _starter = null;
public static comaputilities _comaputilities = null;
public static dxcc_modul _dxcc_modul = null;
public static eqsl_upload _eqsl_upload = null;
public static gpx_modul _gpx_modul = null;
public static karte _karte = null;
public static loc_service _loc_service = null;
public static logcheck _logcheck = null;
public static merge_service _merge_service = null;
public static setup _setup = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
		return gpx_service.class;
	}
/**
 * Stops the progress ticks; in this module only the download error path calls it.
 */
public static String  _endtimer() throws Exception{
_timer_dl.setEnabled(__c.False);
return "";
}
/**
 * The "Download" branch shows the connect text, then leaves the lookup to _getdatendb with
 * _gpx_target_neu.
 */
public static String  _get_data_from_db() throws Exception{
__c.LogImpl("853280769","Get Data from DB",0);
_servicemodul._progdiagalt_change(_main._loc._localize("txt_connect_DB"),_main._setuppage._root);
_get_gma_refs._getdatendb(_gpx_target_neu);
return "";
}
/**
 * Returns at the first Sleep or WaitFor inside the routine; the rest runs later on those events.
 * Parent is null, but every parent.x access reaches a static member, so it still works.
 */
public static void  _parsegpxfile(String _gpx_pfad,String _gpx_file) throws Exception{
ResumableSub_ParseGPXFile rsub = new ResumableSub_ParseGPXFile(null,_gpx_pfad,_gpx_file);
rsub.resume(ba, null);
}
/**
 * A step machine: each case is one step, state names the next one, and catchState names the case
 * to jump to when a guarded step throws (0 means rethrow).
 */
public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
public ResumableSub_ParseGPXFile(b4j.udxlog_win.gpx_service parent,String _gpx_pfad,String _gpx_file) {
this.parent = parent;
this._gpx_pfad = _gpx_pfad;
this._gpx_file = _gpx_file;
}
b4j.udxlog_win.gpx_service parent;
String _gpx_pfad;
String _gpx_file;
String _tmperr = "";
long _varmesstime = 0L;
xml2map _xm = null;
boolean _fehler = false;
Map _parseddata = null;
String _lon = "";
String _lat = "";
String _name = "";
String _cmt = "";
String _ele = "";
Map _gpx = null;
List _wpt = null;
Map _colwpt = null;
Map _attributes = null;
Regex.MatcherWrapper _matcher = null;
String _loc = "";
Map _loc_m = null;
long _varmesstimediff = 0L;
long _varmessende = 0L;
Object _senderfilter = null;
boolean _success = false;
/**
 * The loop cursor lives in fields so the loop survives being split over cases.
 */
BA.IterableList group51;
int index51;
int groupLen51;

@Override
public void resume(BA ba, Object[] result) throws Exception{

  while (true) {
    try {
      while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("853346305","GPX Service ParseGPXFile",0);
_tmperr = "";
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_GPX_Verarbeite"),parent._main._setuppage._root);
if (true) break;

case 1:
//if
this.state = 12;
// A missing BergePos.db is created along with its Berge table; an existing one is opened only if
// the handle is not already initialized.
if (parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db")==parent.__c.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
parent.__c.LogImpl("853346313","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",parent.__c.True);
// Every column but id is TEXT, so coordinates and height are kept as strings from the file.
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
if (true) break;

case 5:
this.state = 6;
parent.__c.LogImpl("853346318","Datei wird ge\u00f6ffnet",0);
if (true) break;

case 6:
//if
this.state = 11;
if (parent._sql_g_in.IsInitialized()==parent.__c.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",parent.__c.True);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
// Counters restart for each file, so progress numbers count only this file.
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
_varmesstime = DateTime.getNow();
parent.__c.LogImpl("853346326","StartTime: "+BA.NumberToString(_varmesstime),0);
_xm = new xml2map();
_xm._initialize(ba);
_fehler = parent.__c.False;
if (true) break;

case 13:
//try
this.state = 18;
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
_parseddata = new Map();
// The whole file is parsed into nested maps; any exception from opening or parsing jumps to case
// 17.
_parseddata = _xm._parse2(parent.__c.File.OpenInput(_gpx_pfad,_gpx_file));
_fehler = parent.__c.False;
if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_fehler = parent.__c.True;
parent.__c.LogImpl("853346338","Fehler bei Parsing",0);
// Kept so the failure branch can pass the error text to GPX_Service_Fin.
_tmperr = BA.ObjectToString(parent.__c.LastException(ba));
parent.__c.LogImpl("853346340",_tmperr,0);
if (true) break;

case 18:
//if
this.state = 61;
this.catchState = 0;
if (_fehler==parent.__c.False) { 
this.state = 20;
}else {
this.state = 60;
}if (true) break;

case 20:
this.state = 21;
parent.__c.LogImpl("853346344","Parsen Finish",0);
_lon = "";
_lat = "";
_name = "";
_cmt = "";
_ele = "";
_gpx = new Map();
// Each wpt entry becomes a map holding an Attributes map (lat, lon) and the child texts name, cmt
// and ele.
_gpx = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),(Map.MyMap)(_parseddata.Get((Object)("gpx"))));
_wpt = new List();
_wpt = (List) AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List)(_gpx.Get((Object)("wpt"))));
if (true) break;

case 21:
//for
this.state = 52;
_colwpt = new Map();
group51 = _wpt;
index51 = 0;
groupLen51 = group51.getSize();
this.state = 62;
if (true) break;

case 23:
this.state = 24;
_attributes = new Map();
_attributes = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),(Map.MyMap)(_colwpt.Get((Object)("Attributes"))));
_lon = BA.ObjectToString(_attributes.Get((Object)("lon")));
_lat = BA.ObjectToString(_attributes.Get((Object)("lat")));
_name = BA.ObjectToString(_colwpt.Get((Object)("name")));
_cmt = BA.ObjectToString(_colwpt.Get((Object)("cmt")));
_ele = BA.ObjectToString(_colwpt.Get((Object)("ele")));
_matcher = new Regex.MatcherWrapper();
_loc = "";
// Matches two capitals, two digits, two capitals, such as "JO62QM" inside a comment.
_matcher = parent.__c.Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}",_cmt);
if (true) break;

case 24:
//do while
this.state = 27;
// The loop keeps the last match, so a comment "JN58TD near JO62QM" yields "JO62QM".
if (_matcher.Find()) {
this.state = 26;
}
if (true) break;

case 26:
this.state = 24;
_loc = _matcher.getMatch();
if (true) break;

case 27:
//if
this.state = 30;
// These conversions run with catchState 0, so a non-numeric lat or lon rethrows and ends the run.
if ((_loc).equals("")) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_loc_m = new Map();
_loc_m.Initialize();
// Runs only when the comment holds no locator, so the locator is derived from the waypoint
// position instead. _latlon2loc always returns a six-character "norm" locator.
_loc_m = parent._loc_service._latlon2loc(Double.parseDouble(_lat),Double.parseDouble(_lon));
_loc = BA.ObjectToString(_loc_m.Get((Object)("norm")));
if (true) break;

case 30:
//if
this.state = 35;
if ((_loc).equals("") == false) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 35;
// A repeated summit name overwrites the locator stored for it earlier.
parent._starter._liste_gma.Put((Object)(_name),(Object)(_loc));
if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
//try
this.state = 47;
this.catchState = 46;
this.state = 38;
if (true) break;

case 38:
this.state = 39;
this.catchState = 46;
if (true) break;

case 39:
//if
this.state = 44;
// Heights of 1 or less, e.g. "0" or "0.5", are stored as empty; a missing or non-numeric ele
// throws into case 46, which also stores empty.
if (Double.parseDouble(_ele)<=1) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
_ele = "";
if (true) break;

case 44:
this.state = 47;
if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
// The record number is the count before this waypoint is added, so the first waypoint logs as #0.
parent.__c.LogImpl("853346384","Fehler H\u00f6he bei Datensatz #"+BA.NumberToString(parent._gpx_count),0);
parent.__c.LogImpl("853346385",_name+", "+_lat+", "+_lon+", "+_cmt.replace(_loc,"")+", "+_loc,0);
_ele = "";
if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
// the existing id is looked up by upper-cased name so a known summit is replaced
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=UPPER(?)),?,?,?,?,?,?)";
// The first parameter is upper-cased by SQLite like Berg, so "Zugspitze" and "ZUGSPITZE" share one
// row, and a name with ä/ö/ü/ß finds its own row again. The locator is cut out of the stored
// comment. For example, "Summit JO62QM" is stored as "Summit " with Loc "JO62QM".
parent._sql_g_in.AddNonQueryToBatch(parent._query_gpx,parent.__c.ArrayToList(new Object[]{(Object)(_name),(Object)(_name),(Object)(_lat),(Object)(_lon),(Object)(_cmt.replace(_loc,"")),(Object)(_loc),(Object)(_ele)}));
// Counted only after the row is added to the batch, including rows whose height was cleared.
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 48:
//if
this.state = 51;
// Gives one progress line per 10 waypoints, at 10, 20, 30 and so on.
if (parent._gpx_count_tmp>=10) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
parent._gpx_prog_txt = "Lade Summit # "+BA.NumberToString(parent._gpx_count);
parent._gpx_count_tmp = (long) (0);
parent.__c.LogImpl("853346398",parent._gpx_prog_txt,0);
if (true) break;

case 51:
this.state = 63;
if (true) break;

case 52:
this.state = 53;
// Elapsed milliseconds since parsing began, logged before the batch is run.
_varmesstimediff = (long) (DateTime.getNow()-_varmesstime);
_varmessende = DateTime.getNow();
parent.__c.LogImpl("853346409","EndTime: "+BA.NumberToString(_varmessende),0);
parent.__c.LogImpl("853346410","DiffTime: "+BA.NumberToString(_varmesstimediff),0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_Summits")}));
// The whole batch runs in one asynchronous call; the routine resumes at case 64 on
// SQL_NonQueryComplete, whose first value is the success flag.
_senderfilter = parent._sql_g_in.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 64;
return;
case 64:
this.state = 53;
_success = (Boolean) result[0];
parent.__c.LogImpl("853346417","NonQuery: "+BA.ObjectToString(_success),0);
if (true) break;

case 53:
//try
this.state = 58;
this.catchState = 57;
this.state = 55;
if (true) break;

case 55:
this.state = 58;
this.catchState = 57;
// Writes the whole shared _liste_gma, including entries from earlier runs, to gma_locator.txt; a
// failure is only logged and does not change _success.
parent.__c.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
parent.__c.LogImpl("853346423","Save GMA_Locator.txt fehlgeschlagen",0);
parent.__c.LogImpl("853346424",parent._servicemodul._http_err_check(parent.__c.LastException(ba).getMessage(),"GPX_Save_GMA_Locator"),0);
if (true) break;

case 58:
this.state = 61;
this.catchState = 0;
// Waits 100 ms before closing the database.
parent.__c.Sleep(ba,this,(int) (100));
this.state = 65;
return;
case 65:
this.state = 61;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_varmesstimediff = (long) (DateTime.getNow()-_varmesstime);
_varmessende = DateTime.getNow();
parent.__c.LogImpl("853346435","EndTime_2: "+BA.NumberToString(_varmessende),0);
parent.__c.LogImpl("853346436","DiffTime_2: "+BA.NumberToString(_varmesstimediff),0);
// On success the message is empty; otherwise it is the text of the last recorded exception.
parent.__c.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(_success),(Object)(_success ? "" : parent.__c.LastException(ba).getMessage()));
if (true) break;

case 60:
this.state = 61;
// Reached only when parsing the file failed; no rows were added, and _tmperr holds the error.
parent.__c.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
if (true) break;

case 61:
this.state = -1;
if (true) break;

case 62:
//for
this.state = 52;
// When the index reaches the list size the loop ends at case 52, so an empty wpt list goes
// straight to running an empty batch.
if (index51 < groupLen51) {
this.state = 23;
_colwpt = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),(Map.MyMap)(group51.Get(index51)));}
if (true) break;

case 63:
this.state = 62;
index51++;
if (true) break;

default:
if (true) break;
        }
      }
    } catch (Exception e) {
      // With catchState 0 the exception leaves the routine; otherwise it is stored for
      // LastException and control jumps to the catch case.
      if (this.catchState == 0) {
        throw e;
      }
      this.state = this.catchState;
      ba.setLastException(e);
    }
  }
}
}

/**
 * Empty; the batch result reaches the parse routine through its WaitFor.
 */
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Replaces the timer and SQL handle with new objects and clears all shared text and counters.
 */
public static String  _process_globals() throws Exception{
_timer_dl = new Timer();
_parsfile_pfad = "";
_parsfile_datei = "";
_dowhat = "";
_gpx_count = (long) (0);
_gpx_count_tmp = (long) (0);
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_target = "";
_gpx_target_neu = "";
_gpx_prog_txt = "";
_msg_txt_old = "";
return "";
}
public static String  _service_create() throws Exception{
// Event prefix timer_dl routes each tick to _timer_dl_tick once per second.
_timer_dl.Initialize(ba,"timer_dl",(long) (1000));
return "";
}
public static String  _service_start() throws Exception{
__c.LogImpl("852953089","GPX Service Start",0);
// Any _dowhat other than "Download" or "Parse", including empty, only logs.
switch (BA.switchObjectToInt(_dowhat,"Download","Parse")) {
case 0:
_get_data_from_db();
 break;
case 1:
_servicemodul._progdiagalt("Parse File",_main._setuppage._root);
_parsegpxfile(_parsfile_pfad,_parsfile_datei);
 break;
}
;
return "";
}
/**
 * Downloads _gpx_target, saves it to the temp folder and then parses it; errors are reported to
 * main, not to the setup page.
 */
public static void  _startdownload() throws Exception{
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null);
rsub.resume(ba, null);
}
public static class ResumableSub_StartDownload extends BA.ResumableSub {
public ResumableSub_StartDownload(b4j.udxlog_win.gpx_service parent) {
this.parent = parent;
}
b4j.udxlog_win.gpx_service parent;
httpjob _h_dl_gpx = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _instr = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _sreturn = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("853215233","GPX Service StartDL",0);
parent.__c.LogImpl("853215234",parent._gpx_target,0);
parent._gpx_prog_txt = "Download File";
// Progress text is set before the dialog update so the first tick shows "Download File".
parent.__c.CallSubDelayed(ba,parent.getObject(),parent._starttimer());
parent._servicemodul._progdiagalt_change("Download File",parent._main._setuppage._root);
_h_dl_gpx = new httpjob();
_h_dl_gpx._initialize(ba,"",parent.getObject());
_h_dl_gpx._download(parent._gpx_target);
// Resumes at case 10 when this job's JobDone event arrives, with the job as result[0].
parent.__c.WaitFor("jobdone", ba, this, _h_dl_gpx);
this.state = 10;
return;
case 10:
this.state = 1;
_h_dl_gpx = (httpjob) result[0];
if (true) break;

case 1:
//if
this.state = 4;
// A failed download is retried once on the same job object; the second result decides between
// success and error.
if (_h_dl_gpx._success==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_h_dl_gpx._release();
_h_dl_gpx._initialize(ba,"",parent.getObject());
_h_dl_gpx._download(parent._gpx_target);
parent.__c.WaitFor("jobdone", ba, this, _h_dl_gpx);
this.state = 11;
return;
case 11:
this.state = 4;
_h_dl_gpx = (httpjob) result[0];
if (true) break;

case 4:
//if
this.state = 9;
if (_h_dl_gpx._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.__c.LogImpl("853215261","DL Success!",0);
_instr = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_instr = _h_dl_gpx._getinputstream();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is false, so an earlier DownloadGPXFile.gpx is overwritten.
_out = parent.__c.File.OpenOutput(parent.__c.File.getDirTemp(),"DownloadGPXFile.gpx",parent.__c.False);
parent.__c.File.Copy2((java.io.InputStream)(_instr.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
_h_dl_gpx._release();
// Sleep 0 yields once before the parse starts.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 12;
return;
case 12:
this.state = 9;
parent.__c.LogImpl("853215267","Stream/Copy Fin",0);
_parsegpxfile(parent.__c.File.getDirTemp(),"DownloadGPXFile.gpx");
if (true) break;

case 8:
this.state = 9;
_sreturn = _h_dl_gpx._errormessage;
parent.__c.LogImpl("853215272","GPX Service Error: "+_sreturn,0);
_h_dl_gpx._release();
parent._endtimer();
// The error path stops the timer and passes the download error message to main's GPX_Service_Fin.
parent.__c.CallSubNew3(ba,parent._main.getObject(),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_sreturn));
if (true) break;

case 9:
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
}
}

/**
 * Empty; download results reach _startdownload through its WaitFor.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _starttimer() throws Exception{
_timer_dl.setEnabled(__c.True);
return "";
}
/**
 * Picks the text to show: empty progress text shows "Download File", otherwise the current text.
 */
public static String  _timer_dl_tick() throws Exception{
String _tmp_txt = "";
String _msg_txt = "";
try {
if (_gpx_prog_txt.length()<1) { 
_msg_txt = "Download File";
 }else {
_msg_txt = _gpx_prog_txt;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("853018637",BA.ObjectToString(__c.LastException(ba)),0);
 };
// Only a text that differs from the last one shown is pushed, so the dialog is not redrawn every
// second.
if ((_msg_txt).equals(_msg_txt_old) == false) { 
_servicemodul._progdiagalt_change(_msg_txt,_main._setuppage._root);
_msg_txt_old = _msg_txt;
 };
return "";
}
}
