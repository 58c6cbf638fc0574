/*
 * Keeps the program's settings in an SQLite file named Setup_UDX.db, stored in a Service folder
 * under the app data directory. The file holds key/value tables Setup, QRG, SBW and OSM, each
 * mirrored into an in-memory map field. _initialize prepares the runtime context and class
 * globals, then _init opens or creates the file, makes sure the tables exist, loads each map and
 * seeds QRG defaults when that map is small. _savesetupmap and _removemap change rows key by key
 * and then replace all four map fields with fresh reads from the file. _cleartabels rebuilds the
 * file asynchronously, and _copykvs_file copies it elsewhere, reporting the result through fields
 * on the setup module.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class setupservice extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares one sub table. It is filled by reflection the first time
     * any instance initializes, and later instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The context is built only once per instance. A second call skips straight to running the
        // class globals again, which resets every map and the SQL object.
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setupservice", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode the globals sub is invoked directly by reflection. Otherwise it runs
        // through the raised class_globals event. Either way, the fields below end up freshly
        // constructed.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.udxlog_win.setupservice.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Starts uninitialized after _class_globals. _init opens it, and the write methods reopen it if it
 * is not open.
 */
public anywheresoftware.b4j.objects.SQL _sql_su = null;
/**
 * Folder holding Setup_UDX.db. It stays empty until _init runs, so file operations called before
 * that use an empty folder.
 */
public String _fold = "";
/**
 * These four maps are replaced, not updated in place, after every save or remove. Code holding an
 * older reference keeps a stale copy.
 */
public anywheresoftware.b4a.objects.collections.Map _setupkey = null;
public anywheresoftware.b4a.objects.collections.Map _qrg_key = null;
public anywheresoftware.b4a.objects.collections.Map _sbw_key = null;
public anywheresoftware.b4a.objects.collections.Map _osm_key = null;
public anywheresoftware.b4a.objects.collections.Map _import_ftp = null;
public anywheresoftware.b4a.objects.collections.Map _import_qrg = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.comaputilities _comaputilities = null;
public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public b4j.udxlog_win.gpx_modul _gpx_modul = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.merge_service _merge_service = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.b4xcollections _b4xcollections = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Rebuilds each map and the SQL object. The maps are not yet loaded from disk; _init fills them.
 */
public String  _class_globals() throws Exception{
_sql_su = new anywheresoftware.b4j.objects.SQL();
_fold = "";
_setupkey = new anywheresoftware.b4a.objects.collections.Map();
_qrg_key = new anywheresoftware.b4a.objects.collections.Map();
_sbw_key = new anywheresoftware.b4a.objects.collections.Map();
_osm_key = new anywheresoftware.b4a.objects.collections.Map();
_import_ftp = new anywheresoftware.b4a.objects.collections.Map();
_import_qrg = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public void  _cleartabels() throws Exception{
// The work runs as a resumable state machine. This call only runs it up to the first Sleep, then
// returns to the caller before the file is rebuilt.
ResumableSub_clearTabels rsub = new ResumableSub_clearTabels(this);
rsub.resume(ba, null);
}
// Waits briefly, closes the database, deletes the setup file and initializes it again.
public static class ResumableSub_clearTabels extends BA.ResumableSub {
public ResumableSub_clearTabels(b4j.udxlog_win.setupservice parent) {
this.parent = parent;
}
b4j.udxlog_win.setupservice parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each "if (true) break" leaves the switch but not the loop, so execution falls through to the
    // state just set. The state machine exits only by returning.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Sleep schedules a later resume and hands back control. The next resume starts at state 7.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 7;
return;
case 7:
this.state = 1;
// The connection is closed before the delete, so the file is not held open while it is removed.
parent._sql_su.Close();
 if (true) break;
case 1:
this.state = 6;
// State 6 is reached whether or not the file exists, so _init always runs and recreates the file
// with empty tables.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._fold,"Setup_UDX.db")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.File.Delete(parent._fold,"Setup_UDX.db");
 if (true) break;

case 6:
// The state is set to -1 before _init, so any further resume returns immediately.
this.state = -1;
parent._init();
 if (true) break;
}
}
}
}
/**
 * Copies the settings file into _xfolder under the same name.
 */
public String  _copykvs_file(String _xfolder) throws Exception{
try {
anywheresoftware.b4a.keywords.Common.LogImpl("860162050","copyKVS_File",0);
// The flag is cleared before copying and set again only after File.Copy returns. A failed copy
// therefore leaves it False, with the error text stored in _kvs_save_err.
_setup._kvs_save /*boolean*/ = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.File.Copy(_fold,"Setup_UDX.db",_xfolder,"Setup_UDX.db");
anywheresoftware.b4a.keywords.Common.LogImpl("860162054","success",0);
_setup._kvs_save /*boolean*/ = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e3) {
			ba.setLastException(e3);
anywheresoftware.b4a.keywords.Common.LogImpl("860162057","Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("860162058",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_setup._kvs_save_err /*String*/  = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba));
 };
return "";
}
// Adds default frequencies for all QRG keys that are still missing, then saves the map.
public String  _fillqrgdefault() throws Exception{
// Each key is added only when absent, so values already loaded from the QRG table are kept. Keys
// with an empty default are still created, so they exist for later lookups. For example, if cw_40m
// was saved earlier as "7030", it stays "7030" and only the keys missing from the map are added.
if (_qrg_key.ContainsKey((Object)("cw_160m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_160m"),(Object)("1810"));}
if (_qrg_key.ContainsKey((Object)("digi_160m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_160m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_160m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_160m"),(Object)("1843"));}
if (_qrg_key.ContainsKey((Object)("cw_80m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_80m"),(Object)("3561"));}
if (_qrg_key.ContainsKey((Object)("digi_80m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_80m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_80m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_80m"),(Object)("3691"));}
if (_qrg_key.ContainsKey((Object)("cw_40m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_40m"),(Object)("7034"));}
if (_qrg_key.ContainsKey((Object)("digi_40m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_40m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_40m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_40m"),(Object)("7060"));}
if (_qrg_key.ContainsKey((Object)("cw_30m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_30m"),(Object)("10118"));}
if (_qrg_key.ContainsKey((Object)("digi_30m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_30m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("cw_20m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_20m"),(Object)("14061"));}
if (_qrg_key.ContainsKey((Object)("digi_20m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_20m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_20m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_20m"),(Object)("14280"));}
if (_qrg_key.ContainsKey((Object)("cw_17m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_17m"),(Object)("18096"));}
if (_qrg_key.ContainsKey((Object)("digi_17m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_17m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_17m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_17m"),(Object)("18130"));}
if (_qrg_key.ContainsKey((Object)("cw_15m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_15m"),(Object)("21060"));}
if (_qrg_key.ContainsKey((Object)("digi_15m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_15m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_15m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_15m"),(Object)("21285"));}
if (_qrg_key.ContainsKey((Object)("cw_12m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_12m"),(Object)("24910"));}
if (_qrg_key.ContainsKey((Object)("digi_12m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_12m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_12m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_12m"),(Object)("24950"));}
if (_qrg_key.ContainsKey((Object)("cw_10m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_10m"),(Object)("28060"));}
if (_qrg_key.ContainsKey((Object)("digi_10m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_10m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_10m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_10m"),(Object)("28360"));}
if (_qrg_key.ContainsKey((Object)("cw_6m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_6m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("digi_6m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_6m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_6m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_6m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("cw_2m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_2m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("digi_2m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_2m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("fm_2m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_2m"),(Object)("145425"));}
if (_qrg_key.ContainsKey((Object)("ssb_2m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_2m"),(Object)("144195"));}
if (_qrg_key.ContainsKey((Object)("cw_70cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_70cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("digi_70cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_70cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("fm_70cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_70cm"),(Object)("430150"));}
if (_qrg_key.ContainsKey((Object)("ssb_70cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_70cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("cw_23cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_23cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("digi_23cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_23cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("fm_23cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_23cm"),(Object)("1297500"));}
if (_qrg_key.ContainsKey((Object)("ssb_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_13cm"),(Object)("2320200"));}
if (_qrg_key.ContainsKey((Object)("cw_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_13cm"),(Object)("2320200"));}
if (_qrg_key.ContainsKey((Object)("digi_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_13cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("fm_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_13cm"),(Object)("2321475"));}
if (_qrg_key.ContainsKey((Object)("ssb_13cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_13cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("cw_4m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_4m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("digi_4m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_4m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_4m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_4m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("cw_60m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_60m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("digi_60m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_60m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_60m"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_60m"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_3cm"),(Object)("10368100"));}
if (_qrg_key.ContainsKey((Object)("cw_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_3cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("digi_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_3cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("fm_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_3cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_3cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_3cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_1,2cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("cw_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("cw_1,2cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("digi_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("digi_1,2cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("fm_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("fm_1,2cm"),(Object)(""));}
if (_qrg_key.ContainsKey((Object)("ssb_1,2cm"))==anywheresoftware.b4a.keywords.Common.False) { 
_qrg_key.Put((Object)("ssb_1,2cm"),(Object)(""));}
// Persists the whole map, existing entries included, and then reloads every map from the file.
_savesetupmap("QRG",_qrg_key);
return "";
}
public String  _init() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("859703297","Init SetupService",0);
// Creates the Service subfolder first, because SQLite cannot create a file in a folder that does
// not exist.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"),"Service");
 };
// The path separator comes from the main module, so the folder string is built the same way as
// elsewhere in the program.
_fold = anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win")+_main._systrenner /*String*/ +"Service";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fold,"Setup_UDX.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("859703305","SetUpFile wird angelegt",0);
// The True flag lets SQLite create the file. Only this branch creates the Setup table.
_sql_su.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.True);
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS Setup (key TEXT PRIMARY KEY, value TEXT)");
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS QRG (key TEXT PRIMARY KEY, value TEXT)");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("859703310","Open Setup File",0);
// Opens the existing file without creating it. Only QRG is ensured here, so an older file that
// lacks a Setup table makes readMap log an error and return an empty setup map.
_sql_su.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS QRG (key TEXT PRIMARY KEY, value TEXT)");
 };
// SBW and OSM are ensured for both new and existing files.
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS SBW (key TEXT PRIMARY KEY, value TEXT)");
_sql_su.ExecNonQuery("CREATE TABLE IF NOT EXISTS OSM (key TEXT PRIMARY KEY, value TEXT)");
// The setup table is read in lowercase; SQLite matches table names without regard to case, so this
// reads the Setup table.
_setupkey = _readmap("setup");
_qrg_key = _readmap("QRG");
_sbw_key = _readmap("SBW");
_osm_key = _readmap("OSM");
// A QRG map with 60 or fewer entries triggers default seeding, and an empty new table always does.
// Because _fillqrgdefault saves and reloads, the maps read just above are replaced again.
if (_qrg_key.getSize()<=60) { 
_fillqrgdefault();};
return "";
}
/**
 * innerInitialize must come first. It creates ba and constructs the SQL object and maps that _init
 * uses.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("859637761","===Init SetUpService===",0);
_init();
return "";
}
/**
 * Returns a fresh map of every key/value row in the named table, with both columns read as strings
 * by position.
 */
public anywheresoftware.b4a.objects.collections.Map  _readmap(String _tabel) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _result = null;
anywheresoftware.b4a.objects.collections.Map _dbmap = null;
_result = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_dbmap = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.LogImpl("859768833","readMap, Table: "+_tabel,0);
_dbmap.Initialize();
_dbmap.Clear();
try {
// The table name is concatenated into the SQL, so it must be a plain, existing table name. A
// missing table throws and is handled below.
_result = _sql_su.ExecQuery("SELECT key, value FROM "+_tabel);
while (_result.NextRow()) {
// Keys are the primary key, so each row adds one distinct map entry.
_dbmap.Put((Object)(_result.GetString2((int) (0))),(Object)(_result.GetString2((int) (1))));
 }
;
_result.Close();
 } 
       catch (Exception e17) {
			// On failure the error is logged and the map is returned holding whatever rows were
			// read before the failure, which is an empty map when the query itself failed.
			ba.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("859768846","readMap Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return _dbmap;
}
/**
 * Deletes the rows whose keys appear in _remap. The values in _remap are ignored.
 */
public String  _removemap(String _tabel,anywheresoftware.b4a.objects.collections.Map _remap) throws Exception{
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
String _key = "";
anywheresoftware.b4a.keywords.Common.LogImpl("859965441","RemoveMap",0);
// Opens the existing file without creating it when the connection is closed, for example after
// _cleartabels closed it.
if (_sql_su.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql_su.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);};
_key = "";
group1 = _remap.Keys();
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_key = BA.ObjectToString(group1.Get(index1));
index1++;
// Keys with no matching row delete nothing and raise no error.
_sql_su.ExecNonQuery2("DELETE FROM "+_tabel+" WHERE key = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_key)}));
 }
;
// All four maps are reloaded, not just the one for _tabel, so every map field reflects the file
// after the delete.
_setupkey = _readmap("setup");
_qrg_key = _readmap("QRG");
_sbw_key = _readmap("SBW");
_osm_key = _readmap("OSM");
return "";
}
public String  _save_backup_dateset(String _nam,String _path) throws Exception{
return "";
}
/**
 * Writes the current setup map to the setup table. Callers change _setupkey first and then call
 * this.
 */
public String  _savesetup() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("859899905","SaveSetup",0);
_savesetupmap("setup",_setupkey);
return "";
}
/**
 * Upserts each entry of _newmap into _tabel. Rows whose keys are absent from the map are left
 * untouched.
 */
public String  _savesetupmap(String _tabel,anywheresoftware.b4a.objects.collections.Map _newmap) throws Exception{
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
String _key = "";
anywheresoftware.b4a.keywords.Common.LogImpl("860030977","SaveSetupMap",0);
anywheresoftware.b4a.keywords.Common.LogImpl("860030978","Folder: "+_fold,0);
anywheresoftware.b4a.keywords.Common.LogImpl("860030979","Map: "+_tabel,0);
// Opens the database file before writing, without creating it, when the connection is not open yet.
if (_sql_su.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql_su.InitializeSQLite(_fold,"Setup_UDX.db",anywheresoftware.b4a.keywords.Common.False);};
_key = "";
group1 = _newmap.Keys();
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_key = BA.ObjectToString(group1.Get(index1));
index1++;
// Replace any existing row for this key
_sql_su.ExecNonQuery2("DELETE FROM "+_tabel+" WHERE key = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_key)}));
// The two-placeholder INSERT relies on the table's column order being key, then value, as the
// CREATE statements in _init define it.
_sql_su.ExecNonQuery2("INSERT INTO "+_tabel+" VALUES(?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_key),_newmap.Get((Object)(_key))}));
 }
;
// After writing, every map field is replaced by a fresh read. For example, saving the QRG map also
// discards any unsaved changes made to _setupkey.
_setupkey = _readmap("setup");
_qrg_key = _readmap("QRG");
_sbw_key = _readmap("SBW");
_osm_key = _readmap("OSM");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
