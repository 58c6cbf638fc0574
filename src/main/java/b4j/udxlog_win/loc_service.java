/*
 * Handles Maidenhead grid locators: it checks their format, converts a locator to the centre of
 * its field and a position back to six- and ten-character locators, and measures great-circle
 * distance and bearing. _searchloc turns a summit name or reference into a position in three
 * stages: the BergePos.db database, then starter._liste_gma, then a locator written inside the
 * text. setLocStatus reads the start from the main page label or the setup lat/lon boxes and the
 * target from a label or the locator field. It then shows distance and bearing and draws or clears
 * the map and elevation profile pages. Maps from _searchloc use keys lat/lon, while _loc2latlon
 * returns b (latitude) and l (longitude).
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

public class loc_service {
	public static loc_service mostCurrent = new loc_service();
	/**
	 * Single BA context for the static methods below; it is used for logging the last exception
	 * and for resuming the setLocStatus state machine.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);

	public static Common __c;
	public static JFX _fx;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static get_gma_refs _get_gma_refs;
	public static starter _starter;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static gpx_modul _gpx_modul;
	public static gpx_service _gpx_service;
	public static karte _karte;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		// In a ShellBA context the SHELL and CREATE events are raised once while the class loads.
		ba.loadHtSubs(loc_service.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.loc_service", ba);
		}
		__c = null;
		_fx = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_get_gma_refs = null;
		_starter = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_gpx_modul = null;
		_gpx_service = null;
		_karte = null;
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

public static Class<?> getObject() {
return loc_service.class;
}
public static String  _process_globals() throws Exception{
// _fx is the only global given a value here; the module references above stay null in this class.
loc_service._fx = new anywheresoftware.b4j.objects.JFX();
return "";
}
/**
 * Returns true only for a whole-string match of two letters A-R, two digits, two letters A-X and
 * an optional two digits, after uppercasing: "jo62qm" and "JO62QM12" pass, "JO62" fails. An empty
 * string returns false, and any exception, such as one from a null argument, is logged and also
 * gives false.
 */
public static boolean  _chkloc(String _loc) throws Exception{
try {
if (_loc.equals("")) {
return false;
}
return Regex.IsMatch("[A-R]{2}[0-9]{2}[A-X]{2}([0-9]{2})?",_loc.toUpperCase());
}
catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("854853641","Error bei ChkLoc",0);
Common.LogImpl("854853642",BA.ObjectToString(Common.LastException(ba)),0);
return false;
}
}
/**
 * Resolves each ';'-separated part of the input to a locator and position. The result always holds
 * FoundInDB, which becomes true only when the database stage hits; an empty or missing "loc" tells
 * callers that all three stages failed.
 */
public static Map  _searchloc(String _suchmp) throws Exception{
Common.LogImpl("854525953","Searchloc",0);
Map _mp = new Map();
String[] _sarr = Regex.Split(";",_suchmp);
_mp.Initialize();
_mp.Put("FoundInDB",false);
// The database stage runs only when BergePos.db exists in starter._pfad_service; otherwise the
// search goes straight to the list stages.
if (File.Exists(starter._pfad_service,"BergePos.db")) {
SQL _sql = new SQL();
_sql.InitializeSQLite(starter._pfad_service,"BergePos.db",false);
for (int _i = 0; _i <= _sarr.length-1; _i++) {
Common.LogImpl("854525971","Suche: "+BA.NumberToString(_i)+":"+_sarr[_i].trim()+"-",0);
// Only parts that _chk_ref accepts (non-empty result) are looked up; each is matched as a
// case-insensitive substring of the summit name.
if (!servicemodul._chk_ref(_sarr[_i].trim()).equals("")) {
String _pattern = "%"+_sarr[_i].trim()+"%";
// number of distinct positions matching the name
String _countquery = "SELECT COUNT(*) FROM (Select 1 FROM Berge WHERE Berg LIKE ? COLLATE NOCASE GROUP BY Lat, Lon) As Gruppen";
Common.LogImpl("854525975",_countquery,0);
// Rows are grouped by Lat/Lon, so several rows at one spot count once. A name that matches two
// different positions gives a count of 2 and is skipped as ambiguous.
if ((int) Double.parseDouble(_sql.ExecQuerySingleResult2(_countquery,Common.ArrayToList(new Object[] {_pattern})))==1) {
Map _m = dbutils._executemap_nolog(_sql,"SELECT * FROM Berge WHERE Berg LIKE ? COLLATE NOCASE GROUP by Lat, Lon",new String[] {_pattern});
if (_m.IsInitialized()) {
Common.LogImpl("854525984","Referenz gefunden in der BergePos.db",0);
_mp.Put("loc",_m.Get("loc"));
_mp.Put("lat",_m.Get("lat"));
_mp.Put("lon",_m.Get("lon"));
_mp.Put("cmt",_m.Get("cmt"));
_mp.Put("ele",_m.Get("ele"));
// The break keeps the first part that resolves, so later parts never overwrite it.
_mp.Put("FoundInDB",true);
break;
}
}
}
}
// The connection is closed after the loop whether or not any part matched.
_sql.Close();
}
if (_mp.GetDefault("loc","").equals("")) {
Common.LogImpl("854525999","mp loc leer",0);
for (int _i = 0; _i <= starter._liste_berge.getSize()-1; _i++) {
String _r = BA.ObjectToString(starter._liste_berge.Get(_i));
if (_r.toLowerCase().contains(_suchmp.toLowerCase()) && !_suchmp.toLowerCase().equals(_r.toLowerCase())) {
String _extended = _suchmp+";"+_r;
break;
}
}
// Second stage: the first trimmed part found as a key of the list supplies a locator, and its
// field centre becomes lat/lon. FoundInDB stays false here.
for (int _i = 0; _i <= _sarr.length-1; _i++) {
// Exact key lookup with the trimmed part, like the database stage.
if (starter._liste_gma.ContainsKey(_sarr[_i].trim())) {
Common.LogImpl("854526015","Locator aus GMA Liste, Lat/Lon Berechnet",0);
String _lref = BA.ObjectToString(starter._liste_gma.Get(_sarr[_i].trim()));
Map _m = _loc2latlon(_lref);
_mp.Put("loc",_lref);
_mp.Put("lat",_m.Get("b"));
_mp.Put("lon",_m.Get("l"));
break;
}
}
}
// Last stage: the first locator written anywhere in the raw input, as used by _extrahierelocator;
// lat/lon again come from the field centre.
if (_mp.GetDefault("loc","").equals("")) {
Common.LogImpl("854526028","Extrahiere Locator aus \u00fcbergebenem String",0);
String _r = _extrahierelocator(_suchmp);
if (!_r.equals("")) {
Map _m = _loc2latlon(_r);
_mp.Put("loc",_r);
_mp.Put("lat",_m.Get("b"));
_mp.Put("lon",_m.Get("l"));
}
}
return _mp;
}
/**
 * Returns the first locator standing as a separate word, in its original case; "Gipfel jo62qm"
 * gives "jo62qm", while "XJO62QM" gives "" because \b needs a word edge before the first letter.
 */
public static String  _extrahierelocator(String _suchmp) throws Exception{
String _re = "\\b[A-Ra-r]{2}\\d{2}[A-Xa-x]{2}(\\d{2})?\\b";
Regex.MatcherWrapper _m1 = Regex.Matcher(_re,_suchmp);
if (_m1.Find()) {
return _m1.getMatch();
}
return "";
}
public static void  _setlocstatus() throws Exception{
// Runs the state machine until its first Wait For and returns there; the rest continues when the
// awaited "complete" event arrives.
new ResumableSub_setLocStatus(null).resume(ba, null);
}
/**
 * Code after a Wait For is split into numbered states, and the fields hold the local values so
 * they survive the pause. catchState names the state that handles an exception, and 0 means
 * rethrow.
 */
public static class ResumableSub_setLocStatus extends BA.ResumableSub {
public ResumableSub_setLocStatus(b4j.udxlog_win.loc_service parent) {
this.parent = parent;
}
b4j.udxlog_win.loc_service parent;
String _loczum = "";
Map _m_v = null;
Map _m_z = null;
Map _loc = null;
Map _m = null;
String _tmpref = "";
boolean _r = false;
Map _maposm = null;
double _tmpdbl = 0.0;
b4xset _pages = null;
List _pageslist = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each exception thrown inside a state lands here: with catchState 0 it propagates, otherwise
    // the machine continues at catchState with the exception stored as LastException.
    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
this.state = 1;
Common.LogImpl("854591489","SetLocStatus",0);
_loczum = "";
_m_v = new Map();
_m_z = new Map();
_loc = new Map();
_m = new Map();
_m_v.Initialize();
_m_z.Initialize();
_loc.Initialize();
Common.LogImpl("854591502","=>Pos Von",0);
continue;

                    case 1:
// The start label is only searched when it has more than five characters; otherwise the start
// comes from the setup page.
if (!b4xpages._mainpage()._lbl_vomberg.getText().equals("") && b4xpages._mainpage()._lbl_vomberg.getText().length()>5) {
this.state = 3;
}else {
this.state = 5;
}
continue;

                    case 3:
this.state = 10;
Common.LogImpl("854591504","von Pos aus GMA Locator Liste",0);
_m_v = _searchloc(b4xpages._mainpage()._lbl_vomberg.getText());
continue;

                    case 5:
this.state = 6;
Common.LogImpl("854591508","von Pos aus Setup",0);
continue;

                    case 6:
this.state = 9;
// The setup coordinates are used only when both boxes are filled, and are stored as text. If
// either box is empty, _m_v stays empty and the distance stage is skipped later.
if (!main._setuppage._box_setup_lat.getText().equals("") && !main._setuppage._box_setup_lon.getText().equals("")) {
this.state = 8;
}
continue;

                    case 8:
this.state = 9;
_m_v.Put("lat",main._setuppage._box_setup_lat.getText());
_m_v.Put("lon",main._setuppage._box_setup_lon.getText());
continue;

                    case 9:
this.state = 10;
continue;

                    case 10:
this.state = 11;
Common.LogImpl("854591520","=>Pos Zum",0);
continue;

                    case 11:
this.state = 22;
// A target label longer than five characters wins over the locator field, which is used only when
// it has at least six characters.
if (!b4xpages._mainpage()._lbl_zumberg.getText().equals("") && b4xpages._mainpage()._lbl_zumberg.getText().length()>5) {
this.state = 13;
continue;
}
if (b4xpages._mainpage()._lbl_locator_in.getText().length()>=6) {
this.state = 21;
}
continue;

                    case 13:
this.state = 14;
_m_z = _searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get("loc"));
continue;

                    case 14:
this.state = 19;
if (_m_z.ContainsKey("cmt")) {
this.state = 16;
}
continue;

                    case 16:
this.state = 19;
Common.LogImpl("854591526",", nach Pos mit Lat/Lon aus BergePos.db",0);
continue;

                    case 19:
this.state = 22;
continue;

                    case 21:
this.state = 22;
Common.LogImpl("854591529",", nach Pos aus Locator Feld",0);
// A locator typed into the field is placed at the centre of its field, so its position is only as
// exact as the locator.
_loczum = b4xpages._mainpage()._lbl_locator_in.getText();
_m = _loc2latlon(_loczum);
_m_z.Put("lat",_m.Get("b"));
_m_z.Put("lon",_m.Get("l"));
continue;

                    case 22:
this.state = 23;
Common.LogImpl("854591537","locZum:"+Common.SmartStringFormatter("",_loczum)+"-",0);
Common.LogImpl("854591538","m_z: "+Common.SmartStringFormatter("",_m_z.getObject())+"",0);
continue;

                    case 23:
this.state = 26;
// Reached only after the label branch, because the label test repeats the one in state 11. A label
// that the database did not resolve triggers a remote lookup, so the position can be found in the
// database afterwards.
if (_m_z.GetDefault("FoundInDB",false).equals(false) && !b4xpages._mainpage()._lbl_zumberg.getText().equals("") && b4xpages._mainpage()._lbl_zumberg.getText().length()>5) {
this.state = 25;
}
continue;

                    case 25:
this.state = 26;
Common.LogImpl("854591541","bis jetzt nix gefunden, Abfrage bei GMA und Write in DB",0);
_tmpref = servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText());
Common.LogImpl("854591543","1: "+Common.SmartStringFormatter("",b4xpages._mainpage()._lbl_zumberg.getText())+",\n2: "+Common.SmartStringFormatter("",_tmpref)+"",0);
// state is set to 61 before returning, so the resumed call continues there with result[0] holding
// the flag from the completed call.
Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_tmpref));
this.state = 61;
return;

                    case 61:
this.state = 26;
_r = (Boolean) result[0];
// After the reference has been written to the database, the same search runs again, so this time
// it can succeed in the database stage.
_m_z = _searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get("loc"));
Common.LogImpl("854591548","Locator gefunden: "+Common.SmartStringFormatter("",_loczum)+"",0);
continue;

                    case 26:
this.state = 27;
Common.LogImpl("854591550","-----------------------------",0);
// Clearing the distance label first means no stale value stays on screen when the target turns out
// to be invalid.
b4xpages._mainpage()._lbl_dist.setText("");
continue;

                    case 27:
// Without a valid six- or eight-character target locator, the map and profile are cleared instead
// of drawn.
if (!_loczum.equals("") && _chkloc(_loczum)) {
this.state = 29;
}else {
this.state = 59;
}
continue;

                    case 29:
this.state = 30;
continue;

                    case 30:
// Opens the guarded block: from here to state 54, an exception jumps to 56, is logged, and the
// method then ends normally.
this.state = 57;
this.catchState = 56;
this.state = 32;
continue;

                    case 32:
this.state = 33;
this.catchState = 56;
continue;

                    case 33:
this.state = 54;
// only with a known start position
if (0.0!=BA.ObjectToNumber(_m_v.GetDefault("lat",Integer.valueOf(0)))) {
this.state = 35;
}
continue;

                    case 35:
this.state = 36;
// E is the distance in km with one decimal and R the bearing in whole degrees, both as formatted
// text.
_m = _getdist(_m_v,_m_z);
continue;

                    case 36:
this.state = 53;
if (b4xpages._mainpage()._view_karte.getChecked()) {
this.state = 38;
}
continue;

                    case 38:
this.state = 39;
_maposm = new Map();
_maposm.Initialize();
_tmpdbl = 0.0;
_tmpdbl = BA.ObjectToNumber(_m_v.Get("lat"));
_maposm.Put("LatVon",_tmpdbl);
_tmpdbl = BA.ObjectToNumber(_m_v.Get("lon"));
_maposm.Put("LonVon",_tmpdbl);
_tmpdbl = BA.ObjectToNumber(_m_z.Get("lat"));
_maposm.Put("LatZum",_tmpdbl);
_tmpdbl = BA.ObjectToNumber(_m_z.Get("lon"));
_maposm.Put("LonZum",_tmpdbl);
_maposm.Put("NameLine","Home nach "+Common.SmartStringFormatter("",b4xpages._mainpage()._lbl_zumberg.getText())+", "+Common.SmartStringFormatter("",_m.Get("E"))+"km");
_maposm.Put("NameVon","Ich");
_maposm.Put("NameZum",servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText()));
_maposm.Put("Entfernung",_m.Get("E"));
_maposm.Put("Band",servicemodul._qrg_band_to_band());
main._page_osm_karte._zeichne_karte_line(_maposm);
continue;

                    case 39:
this.state = 52;
if (b4xpages._mainpage()._view_profil.getChecked()) {
this.state = 41;
}
continue;

                    case 41:
this.state = 42;
Common.LogImpl("854591592","Zeichne H\u00f6henprofil",0);
main._page_streckenprofil._vlatd = BA.ObjectToNumber(_m_v.Get("lat"));
main._page_streckenprofil._vlond = BA.ObjectToNumber(_m_v.Get("lon"));
main._page_streckenprofil._zlatd = BA.ObjectToNumber(_m_z.Get("lat"));
main._page_streckenprofil._zlond = BA.ObjectToNumber(_m_z.Get("lon"));
// Commas are removed before parsing, so a grouped value such as "1,234.6" becomes 1234.6.
main._page_streckenprofil._strecke = BA.ObjectToNumber(BA.ObjectToString(_m.Get("E")).replace(",",""));
main._page_streckenprofil._winkel = (int) BA.ObjectToNumber(_m.Get("R"));
_pages = b4xpages._getmanager()._mstackofpageids;
_pageslist = new List();
_pageslist.Initialize2(_pages._aslist());
continue;

                    case 42:
this.state = 47;
// The profile page is pushed only when its id is not already on the page stack, so it is not shown
// a second time.
if (_pageslist.IndexOf("streckenprofil")<0) {
this.state = 44;
}
continue;

                    case 44:
this.state = 47;
b4xpages._showpage("StreckenProfil");
continue;

                    case 47:
this.state = 48;
continue;

                    case 48:
this.state = 51;
// While the chart label still shows the loading text, no drawing is started.
if (!main._page_streckenprofil._lbl_chart.getText().equals("Lade Daten....")) {
this.state = 50;
}
continue;

                    case 50:
this.state = 51;
Common.LogImpl("854591612","Zeichne",0);
main._page_streckenprofil._zeichneprofil();
continue;

                    case 51:
this.state = 52;
continue;

                    case 52:
this.state = 53;
continue;

                    case 53:
this.state = 54;
continue;

                    case 54:
this.state = 57;
continue;

                    case 56:
this.state = 57;
this.catchState = 0;
Common.LogImpl("854591619",BA.ObjectToString(Common.LastException(ba)),0);
continue;

                    case 57:
this.state = 60;
this.catchState = 0;
continue;

                    case 59:
this.state = 60;
// Both the map line and the elevation profile are removed when there is no valid target.
main._page_osm_karte._loesche_karte();
main._page_streckenprofil._loescheprofil();
continue;

                    case 60:
this.state = -1;
continue;

                    default:
continue;
                }
            }
        } catch (Exception e) {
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
 * Uses the spherical law of cosines with the equatorial radius. Example: from 0/0 to 0/1 the angle
 * is 0.017453 rad, giving "111.3" km. Since sin(1°) >= 0 the bearing is acos(0) = 90°, so R is
 * "90" and the label reads "111.3km, 90°".
 */
public static Map  _getdist(Map _vonpos,Map _zumpos) throws Exception{
Common.LogImpl("854722561","getDist",0);
Map _mreturnmap = new Map();
_mreturnmap.Initialize();
// The label is cleared first, so it stays empty when a map is uninitialized or the calculation
// throws.
b4xpages._mainpage()._lbl_dist.setText("");
// With an uninitialized map, an empty map is returned; callers must allow for missing E and R.
if (_vonpos.IsInitialized() && _zumpos.IsInitialized()) {
try {
// earth radius in km
double _radius = 6378.137;
// central angle between both positions (radians)
double _a = Common.ACos(Common.SinD(BA.ObjectToNumber(_vonpos.Get("lat")))*Common.SinD(BA.ObjectToNumber(_zumpos.Get("lat")))+Common.CosD(BA.ObjectToNumber(_vonpos.Get("lat")))*Common.CosD(BA.ObjectToNumber(_zumpos.Get("lat")))*Common.CosD(BA.ObjectToNumber(_vonpos.Get("lon"))-BA.ObjectToNumber(_zumpos.Get("lon"))));
double _dist = _radius*_a;
_mreturnmap.Put("E",Common.NumberFormat(_dist,1,1));
double _b;
// bearing, mirrored to 360 - x when the target lies to the west
if (Common.SinD(BA.ObjectToNumber(_zumpos.Get("lon"))-BA.ObjectToNumber(_vonpos.Get("lon")))>=0.0) {
_b = Common.ACos((Common.SinD(BA.ObjectToNumber(_zumpos.Get("lat")))-Common.SinD(BA.ObjectToNumber(_vonpos.Get("lat")))*Common.Cos(_a))/(Common.Sin(_a)*Common.CosD(BA.ObjectToNumber(_vonpos.Get("lat")))));
}else {
_b = 6.283185307179586-Common.ACos((Common.SinD(BA.ObjectToNumber(_zumpos.Get("lat")))-Common.SinD(BA.ObjectToNumber(_vonpos.Get("lat")))*Common.Cos(_a))/(Common.Sin(_a)*Common.CosD(BA.ObjectToNumber(_vonpos.Get("lat")))));
}
// radians to degrees
double _tmp = _b*57.29577951308232*10.0/10.0;
_mreturnmap.Put("R",Common.NumberFormat(_tmp,1,0));
b4xpages._mainpage()._lbl_dist.setText(""+Common.SmartStringFormatter("",Common.NumberFormat(_dist,1,1))+"km, "+Common.SmartStringFormatter("",Common.NumberFormat(_tmp,1,0))+"\u00b0");
}
catch (Exception e) {
// An exception is logged, and the returned map can then hold E without R, or nothing.
ba.setLastException(e);
Common.LogImpl("854722595",BA.ObjectToString(Common.LastException(ba)),0);
}
}
return _mreturnmap;
}
/**
 * With _komplett, the result comes from servicemodul._abrunden plus one; otherwise the distance is
 * rounded to whole km, e.g. 111.3 gives 111.0. Locators shorter than six characters become
 * position 0/0 and are still measured.
 */
public static double  _getdistloc(String _vonloc,String _tolocator,boolean _komplett) throws Exception{
double _dist = 0.0;
Common.LogImpl("854657025","getDistLoc",0);
Map _vonpos = new Map();
Map _zumpos = new Map();
try {
_vonpos.Initialize();
_vonpos = _loc2latlon(_vonloc);
_zumpos.Initialize();
_zumpos = _loc2latlon(_tolocator);
// _loc2latlon always returns an initialized map, so this test does not stop a calculation here.
if (_vonpos.IsInitialized() && _zumpos.IsInitialized()) {
// great circle distance, earth radius in km
_dist = 6378.137*Common.ACos(Common.SinD(BA.ObjectToNumber(_vonpos.Get("b")))*Common.SinD(BA.ObjectToNumber(_zumpos.Get("b")))+Common.CosD(BA.ObjectToNumber(_vonpos.Get("b")))*Common.CosD(BA.ObjectToNumber(_zumpos.Get("b")))*Common.CosD(BA.ObjectToNumber(_vonpos.Get("l"))-BA.ObjectToNumber(_zumpos.Get("l"))));
}
}
catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("854657056","getDistLoc Error",0);
Common.LogImpl("854657057",BA.ObjectToString(Common.LastException(ba)),0);
}
if (_komplett) {
return servicemodul._abrunden(_dist)+1;
}
return Double.parseDouble(Common.NumberFormat(_dist,1,0).replace(",",""));
}
/**
 * Returns the centre of the six-character field as l/b. Example: "JO62QM" gives J → 0, O → 50, 6 →
 * 12, 2 → 2, Q → 16/12+1/24 = 1.375, M → 12/24+1/48 = 0.5208. The result is l = 13.375, b =
 * 52.5208. Input shorter than six characters gives 0/0, and characters after the sixth are
 * ignored.
 */
public static Map  _loc2latlon(String _loc) throws Exception{
Common.LogImpl("854788097","Loc2LatLon von: "+Common.SmartStringFormatter("",_loc)+"",0);
Map _mptmp;
if (_loc.length()>=6) {
double _lonfield = 0.0;
double _lonsquare = 0.0;
double _loneinzelfeld = 0.0;
double _latfield = 0.0;
double _latsquare = 0.0;
double _latsubsquare = 0.0;
String[] _t = new String[_loc.length()];
Arrays.fill(_t,"");
for (int _i = 0; _i <= _loc.length()-1; _i++) {
// Uppercasing lets lowercase locators decode; a character outside a position's range matches no
// loop and adds 0.
_t[_i] = _loc.toUpperCase().substring(_i,_i+1);
}
for (int _i = 0; _i <= 17; _i++) {
if (_t[0].equals(BA.ObjectToString(Common.Chr(65+_i)))) {
_lonfield = -180+_i*20;
}
}
for (int _i = 0; _i <= 17; _i++) {
if (_t[1].equals(BA.ObjectToString(Common.Chr(65+_i)))) {
_latfield = -90+_i*10;
}
}
for (int _i = 0; _i <= 9; _i++) {
if (_t[2].equals(BA.NumberToString(_i))) {
_lonsquare = _i*2;
}
}
for (int _i = 0; _i <= 9; _i++) {
if (_t[3].equals(BA.NumberToString(_i))) {
_latsquare = _i;
}
}
// subsquare plus half its size, i.e. the centre of the field
for (int _i = 0; _i <= 23; _i++) {
if (_t[4].equals(BA.ObjectToString(Common.Chr(65+_i)))) {
_loneinzelfeld = _i/12.0+0.041666666666666664;
}
}
for (int _i = 0; _i <= 23; _i++) {
if (_t[5].equals(BA.ObjectToString(Common.Chr(65+_i)))) {
_latsubsquare = _i/24.0+0.020833333333333332;
}
}
double _longitude = _lonfield+_lonsquare+_loneinzelfeld;
double _latitude = _latfield+_latsquare+_latsubsquare;
_mptmp = new Map();
_mptmp.Initialize();
_mptmp.Put("l",_longitude);
_mptmp.Put("b",_latitude);
}else {
_mptmp = new Map();
_mptmp.Initialize();
_mptmp.Put("l",0);
_mptmp.Put("b",0);
}
return _mptmp;
}
/**
 * Builds "norm" (six characters) and "fine" (ten characters) by peeling off fields, squares,
 * subsquares and further digit and letter pairs, always appending the longitude character before
 * the latitude one. Example: lat 52.5, lon 13.375 gives J/O, 6/2, Q/M, so norm "JO62QM", then 5/0
 * and A/A, so fine "JO62QM50AA".
 */
public static Map  _latlon2loc(double _lat,double _lon) throws Exception{
Map _loc = new Map();
_loc.Initialize();
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
_lon = _lon+180;
_lat = _lat+90;
// A tiny offset is added before the values are truncated to characters, so a value that lies
// exactly on an edge stays in the upper field despite rounding error.
_lon = _lon/20.0+0.0000001;
_lat = _lat/10.0+0.0000001;
_sb.Append(BA.ObjectToString(Common.Chr((int) (65+_lon)))).Append(BA.ObjectToString(Common.Chr((int) (65+_lat))));
_lon = _lon-Common.Floor(_lon);
_lat = _lat-Common.Floor(_lat);
_lon = _lon*10;
_lat = _lat*10;
_sb.Append(BA.ObjectToString(Common.Chr((int) (48+_lon)))).Append(BA.ObjectToString(Common.Chr((int) (48+_lat))));
_lon = _lon-Common.Floor(_lon);
_lat = _lat-Common.Floor(_lat);
_lon = _lon*24;
_lat = _lat*24;
_sb.Append(BA.ObjectToString(Common.Chr((int) (_lon+65)))).Append(BA.ObjectToString(Common.Chr((int) (_lat+65))));
// The sb keeps growing, so "fine" starts with the same six characters stored under "norm".
_loc.Put("norm",_sb.ToString());
_lon = _lon-Common.Floor(_lon);
_lat = _lat-Common.Floor(_lat);
_lon = _lon*10;
_lat = _lat*10;
_sb.Append(BA.ObjectToString(Common.Chr((int) (48+_lon)))).Append(BA.ObjectToString(Common.Chr((int) (48+_lat))));
_lon = _lon-Common.Floor(_lon);
_lat = _lat-Common.Floor(_lat);
_sb.Append(BA.ObjectToString(Common.Chr((int) (_lon*24+65)))).Append(BA.ObjectToString(Common.Chr((int) (_lat*24+65))));
_loc.Put("fine",_sb.ToString());
return _loc;
}
public static void  _complete(boolean _result) throws Exception{
}
}
