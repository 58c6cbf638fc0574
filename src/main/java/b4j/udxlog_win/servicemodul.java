package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Helpers shared by the pages and services: date display, call and comment handling.
 */
public class servicemodul {
	public static servicemodul mostCurrent = new servicemodul();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);

	static {
		ba.loadHtSubs(servicemodul.class);
	}

public static anywheresoftware.b4a.keywords.Common __c = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
// The open progress dialog (ProgDiagAlt / ProgDiagSpin share it): window, text and indicator.
public static javafx.stage.Stage _progform = null;
public static javafx.scene.control.Label _proglabel = null;
public static javafx.scene.control.ProgressIndicator _progspin = null;
// Band name and its range in kHz, lower and upper edge.
private static final String[] _bandnamen = {"160m","80m","60m","40m","30m","20m","17m","15m","12m","10m","6m","4m","2m","70cm","23cm","13cm","9cm","6cm","3cm"};
private static final double[] _bandvon = {1800,3500,5351,7000,10100,14000,18068,21000,24890,28000,50000,69900,144000,420000,1240000,2300000,3300000,5650000,10000000};
private static final double[] _bandbis = {2000,4000,5367,7300,10150,14350,18168,21450,24990,29700,54000,72800,148000,450000,1300000,2450000,3500000,5850000,10500000};

public static Class<?> getObject() {
    return servicemodul.class;
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Takes the separator and the order of day, month and year from the system's short date
 * pattern, e.g. "dd.MM.yy" gives "." and the positions 0, 1, 2.
 */
public static String  _datumformatservice() throws Exception{
String _pattern = "";
String[] _teile = null;
int _i = 0;
_pattern = ((java.text.SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern();
_starter._vardatumtrenn = _pattern.replaceAll("[A-Za-z]","").substring(0,1);
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_starter._vardatumtrenn,_pattern);
for (_i = 0;_i < _teile.length;_i++) {
switch (_teile[_i].trim().toLowerCase().charAt(0)) {
case 'd':
_starter._vardatumposd = (byte) (_i);
 break;
case 'm':
_starter._vardatumposm = (byte) (_i);
 break;
default:
_starter._vardatumposy = (byte) (_i);
 break;
}
}
anywheresoftware.b4a.keywords.Common.LogImpl("8DATUM","Datumsformat: "+_pattern,0);
return "";
}
/**
 * Turns a stored date "yyyyMMdd" into its display form, e.g. "20231224" gives "24.12.2023" with
 * "." and day, month, year at 0, 1, 2.
 */
public static String  _datumformatieren(String _datum) throws Exception{
String[] _teile = new String[3];
_teile[_starter._vardatumposy] = _datum.substring(0,4);
_teile[_starter._vardatumposm] = _datum.substring(4,6);
_teile[_starter._vardatumposd] = _datum.substring(6,8);
return _teile[0]+_starter._vardatumtrenn+_teile[1]+_starter._vardatumtrenn+_teile[2];
}
/**
 * The base call of a call with prefix or suffix: the longest part between "/", e.g.
 * "OE/DL1ABC/P" gives "DL1ABC".
 */
public static String  _getcall(String _call) throws Exception{
String _ret = "";
for (String _teil : anywheresoftware.b4a.keywords.Common.Regex.Split("/",_call.trim())) {
if (_teil.length()>_ret.length()) { 
_ret = _teil;}
}
return _ret;
}
/**
 * True when the comment holds ADIF-style tags "<name:length>value" as the log edit page writes
 * them.
 */
public static boolean  _chkcommentcontadif(String _kommentar) throws Exception{
if (_kommentar==null) { 
return false;}
return anywheresoftware.b4a.keywords.Common.Regex.Matcher("<(comment|gridsquare|name):\\d+>",_kommentar.toLowerCase()).Find();
}
/**
 * One part of an ADIF-style comment: 0 the comment, 1 the locator, 3 the name; 2 all parts for
 * display, joined with ", ".
 */
public static String  _trenncomment(String _kommentar,byte _was) throws Exception{
anywheresoftware.b4a.objects.collections.Map _teile = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
int _laenge = 0;
int _start = 0;
StringBuilder _sb = new StringBuilder();
_teile = new anywheresoftware.b4a.objects.collections.Map();
_teile.Initialize();
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("<([A-Za-z_]+):(\\d+)>",_kommentar);
while (_m.Find()) {
_laenge = Integer.parseInt(_m.Group(2));
_start = _m.GetEnd(0);
_teile.Put((Object)(_m.Group(1).toLowerCase()),(Object)(_kommentar.substring(_start,Math.min(_start+_laenge,_kommentar.length()))));
}
switch (_was) {
case 0:
return BA.ObjectToString(_teile.GetDefault((Object)("comment"),(Object)("")));
case 1:
return BA.ObjectToString(_teile.GetDefault((Object)("gridsquare"),(Object)("")));
case 3:
return BA.ObjectToString(_teile.GetDefault((Object)("name"),(Object)("")));
}
for (int _i = 0;_i < _teile.getSize();_i++) {
if (_sb.length()>0) { 
_sb.append(", ");}
_sb.append(BA.ObjectToString(_teile.GetValueAt(_i)));
}
return _sb.toString();
}
public static boolean  _bintobool(int _wert) throws Exception{
return _wert==1;
}
/**
 * Rounds down to a whole number, e.g. 12.9 gives 12.
 */
public static int  _abrunden(double _wert) throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.Floor(_wert));
}
/**
 * Today's date as parts: "Jahr" (4 digits), "Monat" and "Tag" (2 digits) and "Datum", the three
 * joined with the separator, e.g. "2024, 05, 17" for ", ".
 */
public static anywheresoftware.b4a.objects.collections.Map  _datum_ymd(String _trenn) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
long _jetzt = 0L;
String _jahr = "";
String _monat = "";
String _tag = "";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_jetzt = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_jahr = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_jetzt),(int) (4),(int) (0),(int) (0),false);
_monat = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_jetzt),(int) (2),(int) (0),(int) (0),false);
_tag = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_jetzt),(int) (2),(int) (0),(int) (0),false);
_m.Put((Object)("Jahr"),(Object)(_jahr));
_m.Put((Object)("Monat"),(Object)(_monat));
_m.Put((Object)("Tag"),(Object)(_tag));
_m.Put((Object)("Datum"),(Object)(_jahr+_trenn+_monat+_trenn+_tag));
return _m;
}
/**
 * True for a real date in the display format (separator and order from _datumformatservice), with
 * a four-digit year and two-digit day and month, since _save_single joins the parts unchanged to
 * "yyyyMMdd". "31.02.2024" and "1.2.2024" are false.
 */
public static boolean  _testdate(String _datum) throws Exception{
String[] _teile = null;
if (_datum==null || _starter._vardatumtrenn.equals("")) { 
return false;};
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_starter._vardatumtrenn,_datum.trim());
if (_teile.length!=3 || !anywheresoftware.b4a.keywords.Common.Regex.IsMatch("\\d{4}",_teile[_starter._vardatumposy]) || !anywheresoftware.b4a.keywords.Common.Regex.IsMatch("\\d{2}",_teile[_starter._vardatumposm]) || !anywheresoftware.b4a.keywords.Common.Regex.IsMatch("\\d{2}",_teile[_starter._vardatumposd])) { 
return false;};
try {
java.time.LocalDate.of(Integer.parseInt(_teile[_starter._vardatumposy]),Integer.parseInt(_teile[_starter._vardatumposm]),Integer.parseInt(_teile[_starter._vardatumposd]));
return true;
} 
       catch (Exception e) {
			ba.setLastException(e);
return false;
}
}
/**
 * True for a time "HHmm" (as stored in Zeit, e.g. "1200") or "HHmmss", hours 00-23, minutes and
 * seconds 00-59.
 */
public static boolean  _testtime(String _zeit) throws Exception{
if (_zeit==null) { 
return false;};
return anywheresoftware.b4a.keywords.Common.Regex.IsMatch("([01]\\d|2[0-3])[0-5]\\d([0-5]\\d)?",_zeit.trim());
}
/**
 * File name of the current log in the log folder: one log per year, "Log_<yyyy>.db".
 */
public static String  _gendateiname() throws Exception{
return "Log_"+BA.ObjectToString(_datum_ymd("").Get((Object)("Jahr")))+".db";
}
/**
 * The band of the main page's QRG/band field as a band name ("2m", "70cm", ...). A name is kept, a
 * frequency is looked up in kHz and else in MHz (e.g. "14074" gives "20m", "144.300" gives "2m").
 * "2m" while the main page has no choice; an unknown frequency is returned as it is.
 */
public static String  _qrg_band_to_band() throws Exception{
String _qrg = "";
double _khz = 0;
if (_b4xpages._mainpage()!=null) { 
_qrg = _b4xpages._mainpage()._qrg_band;};
if (_qrg==null || _qrg.trim().equals("")) { 
return "2m";};
_qrg = _qrg.trim().replace(",",".");
if (!anywheresoftware.b4a.keywords.Common.Regex.IsMatch("\\d+(\\.\\d+)?",_qrg)) { 
return _qrg;};
_khz = Double.parseDouble(_qrg);
for (int _x = 0;_x < 2;_x++) {
for (int _i = 0;_i < _bandnamen.length;_i++) {
if (_khz>=_bandvon[_i] && _khz<=_bandbis[_i]) { 
return _bandnamen[_i];};
}
_khz = _khz*1000;
}
return _qrg;
}
/**
 * The first reference ext_ref_map finds in the text (summit first), "" when there is none.
 */
public static String  _chk_ref(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = _ext_ref_map(_text);
if (_m.getSize()==0) { 
return "";};
return BA.ObjectToString(_m.GetValueAt((int) (0)));
}
/**
 * Finds award references in a vomBerg/zumBerg text, case-insensitive, first hit per program. Keys:
 * SOTA and GMA ("DM/BW-001"; SOTA when the association is in assoz_sota.txt, GMA when the prefix
 * is in gma_references.txt), IOTA "EU-047", WCA "DL-01234" (also "WCA-DL-01234"), WLOTA "L-0215" or
 * "LH-0215", ILLW "DE0021", WWFF "DLFF-0250", COTA "BRB-001" (districts of starter._varcotadllist,
 * also with "DL-"), ARLHS "FED-118" (or "FED 118"), STPW "TPSX-001" (starter._vartplist).
 */
public static anywheresoftware.b4a.objects.collections.Map  _ext_ref_map(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _mw = null;
String _t = "";
String _vor = "(?<![A-Z0-9/-])";
String _cota = "";
String[] _programme = null;
String[] _muster = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (_text==null) { 
return _m;};
_t = _text.toUpperCase();
_mw = anywheresoftware.b4a.keywords.Common.Regex.Matcher(_vor+"([A-Z0-9]{1,3})/[A-Z0-9]{2,3}-\\d{3,4}(?!\\d)",_t);
while (_mw.Find()) {
if (!_m.ContainsKey((Object)("SOTA")) && _starter._sota_assoz!=null && _starter._sota_assoz.IsInitialized() && _starter._sota_assoz.ContainsKey((Object)(_mw.Group(1)))) { 
_m.Put((Object)("SOTA"),(Object)(_mw.getMatch()));};
if (_m.ContainsKey((Object)("GMA"))) { 
continue;};
for (anywheresoftware.b4a.objects.collections.List _l : new anywheresoftware.b4a.objects.collections.List[]{_starter._varrefprefix_1,_starter._varrefprefix_2,_starter._varrefprefix_3,_starter._varrefprefix_2_a,_starter._varrefprefix_2_b,_starter._varrefprefix_3_a,_starter._varrefprefix_3_b}) {
if (_l!=null && _l.IsInitialized() && _l.IndexOf((Object)(_mw.Group(1)))>-1) { 
_m.Put((Object)("GMA"),(Object)(_mw.getMatch()));
break;}
}
}
_cota = _starter._varcotadllist!=null && _starter._varcotadllist.IsInitialized() && _starter._varcotadllist.getSize()>0 ? "(?:"+String.join("|",(Iterable) _starter._varcotadllist.getObject())+")" : "";
_programme = new String[]{"IOTA","WCA","WLOTA","ILLW","WWFF","COTA","ARLHS","STPW"};
_muster = new String[]{
_starter._variotalist!=null && _starter._variotalist.IsInitialized() && _starter._variotalist.getSize()>0 ? "((?:"+String.join("|",(Iterable) _starter._variotalist.getObject())+")-\\d{3})" : null,
"(?:WCA-)?([A-Z0-9]{1,3}-\\d{5})",
"(?:WLOTA[- ]?)?(LH?-\\d{4})",
"(?:ILLW[- ]?)?([A-Z]{2}\\d{4})",
"([A-Z0-9]{1,4}FF-\\d{4})",
_cota.equals("") ? null : "(?:COTA-)?(?:DL-)?("+_cota+"-\\d{3,5})",
"(?:ARLHS[- ]?)?"+(_cota.equals("") ? "" : "(?!"+_cota+"[- ])")+"([A-Z]{3}[- ]\\d{3,4})",
_starter._vartplist!=null && _starter._vartplist.IsInitialized() && _starter._vartplist.getSize()>0 ? "((?:"+String.join("|",(Iterable) _starter._vartplist.getObject())+")-?\\d{1,5})" : null};
for (int _i = 0;_i < _programme.length;_i++) {
if (_muster[_i]==null) { 
continue;};
_mw = anywheresoftware.b4a.keywords.Common.Regex.Matcher(_vor+_muster[_i]+"(?!\\d)",_t);
if (_mw.Find()) { 
_m.Put((Object)(_programme[_i]),(Object)(_mw.Group(1).replace(" ","-")));};
}
return _m;
}
/**
 * The summit reference (SOTA, else GMA) in a vomBerg/zumBerg text for the map; "" for none or null.
 */
public static String  _ext_ref_f_karte(String _text) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = _ext_ref_map(_text);
return BA.ObjectToString(_m.GetDefault((Object)("SOTA"),_m.GetDefault((Object)("GMA"),(Object)(""))));
}
/**
 * The summit reference in the text for a GMA lookup; without one the trimmed text itself (so a
 * reference with an unlisted prefix is still looked up), "" for null.
 */
public static String  _ext_gma_ref(String _text) throws Exception{
String _ref = "";
_ref = _ext_ref_f_karte(_text);
if (_ref.equals("") && _text!=null) { 
_ref = _text.trim();};
return _ref;
}
/**
 * The own locator of an ADIF-style comment, e.g. "<my_gridsquare:6>JN48QM" gives "JN48QM"; "" for
 * none.
 */
public static String  _getmylocator(String _kommentar) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
int _start = 0;
if (_kommentar==null) { 
return "";};
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher2("<my_gridsquare:(\\d+)>",anywheresoftware.b4a.keywords.Regex.CASE_INSENSITIVE,_kommentar);
if (!_m.Find()) { 
return "";};
_start = _m.GetEnd((int) (0));
return _kommentar.substring(_start,Math.min(_start+Integer.parseInt(_m.Group((int) (1))),_kommentar.length())).trim();
}
/**
 * The partner's locator of an ADIF-style comment, e.g. "<gridsquare:6>JN48QM" gives "JN48QM"; ""
 * for none.
 */
public static String  _getlocator(String _kommentar) throws Exception{
if (_kommentar==null) { 
return "";};
return _trenncomment(_kommentar,(byte) (1)).trim();
}
/**
 * The keys whose value is true, sorted by wavelength and joined with ";", e.g. "2m;160m;70cm"
 * gives "160m;2m;70cm". Numbers count as kHz (below 1000 as MHz); names of unknown form come last.
 * With _umgekehrt the order is reversed.
 */
public static String  _sortbands(anywheresoftware.b4a.objects.collections.Map _baender,boolean _umgekehrt) throws Exception{
final anywheresoftware.b4a.objects.collections.Map _wellen = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.objects.collections.List _liste = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
String _band = "";
double _w = 0;
_wellen.Initialize();
_liste = new anywheresoftware.b4a.objects.collections.List();
_liste.Initialize();
for (int _i = 0;_i < _baender.getSize();_i++) {
if (!BA.ObjectToBoolean(_baender.GetValueAt(_i))) { 
continue;};
_band = BA.ObjectToString(_baender.GetKeyAt(_i));
_w = -1;
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(\\d+(?:[.,]\\d+)?)\\s*(mm|cm|m)$",_band.trim().toLowerCase());
if (_m.Find()) { 
_w = Double.parseDouble(_m.Group((int) (1)).replace(",","."))*(_m.Group((int) (2)).equals("m") ? 1 : (_m.Group((int) (2)).equals("cm") ? 0.01 : 0.001));
 }else if(anywheresoftware.b4a.keywords.Common.Regex.IsMatch("\\d+(?:[.,]\\d+)?",_band.trim())) { 
_w = Double.parseDouble(_band.trim().replace(",","."));
_w = 299792.458/(_w<1000 ? _w*1000 : _w);};
_wellen.Put((Object)(_band),(Object)(_w));
_liste.Add((Object)(_band));
}
java.util.Collections.sort(_liste.getObject(),new java.util.Comparator<Object>() {
public int compare(Object _a,Object _b) {
int _r = Double.compare(BA.ObjectToNumber(_wellen.Get(_b)),BA.ObjectToNumber(_wellen.Get(_a)));
return _r!=0 ? _r : String.valueOf(_a).compareTo(String.valueOf(_b));
}
});
if (_umgekehrt) { 
java.util.Collections.reverse(_liste.getObject());};
return String.join(";",(Iterable) _liste.getObject());
}
/**
 * A log line for a failed network or file action: where, what kind of error, and the message.
 */
public static String  _http_err_check(String _fehler,String _wo) throws Exception{
String _l = "";
String _art = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
if (_fehler==null) { 
_fehler = "";};
_l = _fehler.toLowerCase();
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\b([45]\\d\\d)\\b",_l);
if (_l.contains("unknownhost") || _l.contains("unresolved") || _l.contains("nodename")) { 
_art = "Server nicht gefunden";}
else if (_l.contains("timed out") || _l.contains("timeout")) { 
_art = "Zeit\u00fcberschreitung";}
else if (_l.contains("refused") || _l.contains("connect")) { 
_art = "Keine Verbindung";}
else if (_l.contains("denied") || _l.contains("permission") || _l.contains("read-only")) { 
_art = "Zugriff verweigert";}
else if (_l.contains("no such file") || _l.contains("filenotfound") || _l.contains("not found")) { 
_art = "Nicht gefunden";}
else if (_m.Find()) { 
_art = "HTTP-Fehler "+_m.Group((int) (1));}
else { 
_art = "Fehler";};
return _wo+": "+_art+" ("+_fehler+")";
}
/**
 * Opens the progress dialog with the text and a running indicator over the window of _root (modal
 * to it), or shows the text in the one already open.
 */
public static String  _progdiagalt(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
javafx.scene.layout.VBox _box = null;
Object _node = null;
if (_progform==null || !_progform.isShowing()) { 
_progform = new javafx.stage.Stage(javafx.stage.StageStyle.UTILITY);
_node = _root==null ? null : _root.getObjectOrNull();
if (_node instanceof javafx.scene.Node && ((javafx.scene.Node) _node).getScene()!=null && ((javafx.scene.Node) _node).getScene().getWindow()!=null) { 
_progform.initOwner(((javafx.scene.Node) _node).getScene().getWindow());
_progform.initModality(javafx.stage.Modality.WINDOW_MODAL);
};
_proglabel = new javafx.scene.control.Label();
_proglabel.setWrapText(true);
_proglabel.setMaxWidth(360);
_progspin = new javafx.scene.control.ProgressIndicator();
_box = new javafx.scene.layout.VBox(12,_progspin,_proglabel);
_box.setAlignment(javafx.geometry.Pos.CENTER);
_box.setPadding(new javafx.geometry.Insets(16));
_box.setMinWidth(260);
_progform.setScene(new javafx.scene.Scene(_box));
_progform.setResizable(false);
// closed by the user or by _progdiagalt_off: the flags go back to false
_progform.setOnHidden(e -> {_progform = null; _starter._progdialogalt_run = false; _starter._progdialogspin_run = false;});
_progform.show();
};
_proglabel.setText(_text);
_progspin.setProgress(-1);
_starter._progdialogalt_run = true;
_starter._progdialogspin_run = false;
return "";
}
/**
 * New text for the progress dialog; opens it when none is open.
 */
public static String  _progdiagalt_change(String _text,anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
if (_progform==null || !_progform.isShowing()) { 
_progdiagalt(_text,_root);
 }else {
_proglabel.setText(_text);
 };
return "";
}
public static String  _progdiagalt_off() throws Exception{
if (_progform!=null) { 
_progform.close();};
_starter._progdialogalt_run = false;
_starter._progdialogspin_run = false;
_starter._progdialogbar_run = false;
return "";
}
/**
 * The progress dialog with the text and a percentage indicator at _prozent (0-100).
 */
public static String  _progdiagspin(String _text,long _prozent,anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
_progdiagalt(_text,_root);
_progspin.setProgress(_prozent/(double)100);
_starter._progdialogalt_run = false;
_starter._progdialogspin_run = true;
return "";
}
/**
 * Moves the percentage indicator to _prozent; opens the dialog (without text) when none is open.
 */
public static String  _progdiagspin_value(int _prozent,anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
if (_progform==null || !_progform.isShowing()) { 
_progdiagspin("",(long) (_prozent),_root);
 }else {
_progspin.setProgress(_prozent/(double)100);
_starter._progdialogspin_run = true;
 };
return "";
}
/**
 * Sizes the suggestion list to its items (at most ten rows) and puts it in front of the fields it
 * covers.
 */
public static String  _setsize_listview(anywheresoftware.b4j.objects.ListViewWrapper _lv) throws Exception{
_lv.getObject().setPrefHeight(Math.max(1,Math.min(10,_lv.getItems().getSize()))*24+4);
_lv.getObject().setMaxHeight(javafx.scene.layout.Region.USE_PREF_SIZE);
_lv.getObject().toFront();
return "";
}
/**
 * Fills the list with the entries of _liste containing the typed text (case-insensitive; with
 * _nuranfang only those starting with it) and shows it while it has entries, but not when its only
 * entry is the text itself (just chosen). With _behalten the list keeps the entries put there by
 * the main page's GMA selection and is only shown or hidden.
 */
public static String  _executelistview_1(String _text,anywheresoftware.b4a.objects.collections.List _liste,anywheresoftware.b4j.objects.ListViewWrapper _lv,boolean _behalten,boolean _nuranfang) throws Exception{
String _such = "";
String _eintrag = "";
_such = _text==null ? "" : _text.trim().toLowerCase();
if (!_behalten) { 
_lv.getItems().Clear();
if (_such.length()>0 && _liste!=null && _liste.IsInitialized()) { 
for (int _i = 0;_i < _liste.getSize();_i++) {
_eintrag = BA.ObjectToString(_liste.Get(_i));
if (_nuranfang ? _eintrag.toLowerCase().startsWith(_such) : _eintrag.toLowerCase().contains(_such)) { 
_lv.getItems().Add((Object)(_eintrag));};
}
};
};
_lv.setVisible(_such.length()>0 && _lv.getItems().getSize()>0 && !(_lv.getItems().getSize()==1 && BA.ObjectToString(_lv.getItems().Get((int) (0))).trim().equalsIgnoreCase(_such)));
return "";
}
/**
 * A dialog with a check box per key of _items (ticked when the value is true) over the window of
 * _root. OK writes the ticks into _items and completes with it; Cancel (offered only when
 * _cancelable) completes with an uninitialised Map.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _inputmapasync(anywheresoftware.b4a.objects.collections.Map _items,String _title,anywheresoftware.b4a.objects.B4XViewWrapper _root,boolean _cancelable) throws Exception{
ResumableSub_InputMapAsync rsub = new ResumableSub_InputMapAsync(null,_items,_title,_root,_cancelable);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_InputMapAsync extends BA.ResumableSub {
public ResumableSub_InputMapAsync(b4j.udxlog_win.servicemodul parent,anywheresoftware.b4a.objects.collections.Map _items,String _title,anywheresoftware.b4a.objects.B4XViewWrapper _root,boolean _cancelable) {
this.parent = parent;
this._items = _items;
this._title = _title;
this._root = _root;
this._cancelable = _cancelable;
}
b4j.udxlog_win.servicemodul parent;
anywheresoftware.b4a.objects.collections.Map _items;
String _title;
anywheresoftware.b4a.objects.B4XViewWrapper _root;
boolean _cancelable;
javafx.scene.control.Dialog<javafx.scene.control.ButtonType> _dlg = null;
javafx.scene.layout.VBox _box = null;
javafx.scene.control.CheckBox _cb = null;
boolean _ok = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_dlg = new javafx.scene.control.Dialog<javafx.scene.control.ButtonType>();
_dlg.setTitle(_title);
if (_root!=null && _root.getObjectOrNull() instanceof javafx.scene.Node && ((javafx.scene.Node) _root.getObjectOrNull()).getScene()!=null) { 
_dlg.initOwner(((javafx.scene.Node) _root.getObjectOrNull()).getScene().getWindow());};
_box = new javafx.scene.layout.VBox(6);
for (int _i = 0;_i < _items.getSize();_i++) {
_cb = new javafx.scene.control.CheckBox(BA.ObjectToString(_items.GetKeyAt(_i)));
_cb.setSelected(BA.ObjectToBoolean(_items.GetValueAt(_i)));
_box.getChildren().add(_cb);
}
_dlg.getDialogPane().setContent(new javafx.scene.control.ScrollPane(_box));
_dlg.getDialogPane().getButtonTypes().add(javafx.scene.control.ButtonType.OK);
if (_cancelable) { 
_dlg.getDialogPane().getButtonTypes().add(javafx.scene.control.ButtonType.CANCEL);};
final BA _eba = ba;
final javafx.scene.control.Dialog<javafx.scene.control.ButtonType> _sender = _dlg;
_dlg.setOnHidden(e -> _eba.raiseEvent(_sender,"inputmap_result",_sender.getResult()==javafx.scene.control.ButtonType.OK));
_dlg.show();
anywheresoftware.b4a.keywords.Common.WaitFor("inputmap_result", ba, this, _dlg);
this.state = 2;
return;
case 2:
this.state = 1;
_ok = (Boolean) result[0];
if (true) break;

case 1:
this.state = -1;
if (_ok) { 
for (int _i = 0;_i < _items.getSize();_i++) {
_items.Put(_items.GetKeyAt(_i),(Object)(((javafx.scene.control.CheckBox) _box.getChildren().get(_i)).isSelected()));
}
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_items));return;
};
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(new anywheresoftware.b4a.objects.collections.Map()));return;
}
}
}
}
/**
 * Shows the rows of _liste (String arrays: HTML text, second column or "-" for none) in a web view
 * dialog over the window of _root, with the buttons whose texts are not empty and _icon (a file in
 * DirAssets, "" for none). Completes with -1 positive, -2 negative, -3 cancel or closed.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _msgbox_html(anywheresoftware.b4a.objects.collections.List _liste,String _title,String _positive,String _cancel,String _negative,String _icon,anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
ResumableSub_MsgBox_HTML rsub = new ResumableSub_MsgBox_HTML(null,_liste,_title,_positive,_cancel,_negative,_icon,_root);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_MsgBox_HTML extends BA.ResumableSub {
public ResumableSub_MsgBox_HTML(b4j.udxlog_win.servicemodul parent,anywheresoftware.b4a.objects.collections.List _liste,String _title,String _positive,String _cancel,String _negative,String _icon,anywheresoftware.b4a.objects.B4XViewWrapper _root) {
this.parent = parent;
this._liste = _liste;
this._title = _title;
this._positive = _positive;
this._cancel = _cancel;
this._negative = _negative;
this._icon = _icon;
this._root = _root;
}
b4j.udxlog_win.servicemodul parent;
anywheresoftware.b4a.objects.collections.List _liste;
String _title;
String _positive;
String _cancel;
String _negative;
String _icon;
anywheresoftware.b4a.objects.B4XViewWrapper _root;
StringBuilder _sb = null;
String[] _zeile = null;
javafx.scene.control.Dialog<javafx.scene.control.ButtonType> _dlg = null;
javafx.scene.web.WebView _wv = null;
javafx.scene.control.ButtonType _bpos = null;
javafx.scene.control.ButtonType _bcan = null;
javafx.scene.control.ButtonType _bneg = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_sb = new StringBuilder("<html><body style=\"font-family:sans-serif;font-size:13px\"><table cellpadding=\"4\">");
for (int _i = 0;_i < _liste.getSize();_i++) {
_zeile = (String[])(_liste.Get(_i));
if (_zeile.length<2 || _zeile[1].equals("-") || _zeile[1].equals("")) { 
_sb.append("<tr><td colspan=\"2\">").append(_zeile[0]).append("</td></tr>");}
else { 
_sb.append("<tr><td>").append(_zeile[0]).append("</td><td>").append(_zeile[1]).append("</td></tr>");};
}
_sb.append("</table></body></html>");
_wv = new javafx.scene.web.WebView();
_wv.setPrefSize(520,300);
_wv.getEngine().loadContent(_sb.toString());
_dlg = new javafx.scene.control.Dialog<javafx.scene.control.ButtonType>();
_dlg.setTitle(_title);
_dlg.setResizable(true);
if (_root!=null && _root.getObjectOrNull() instanceof javafx.scene.Node && ((javafx.scene.Node) _root.getObjectOrNull()).getScene()!=null) { 
_dlg.initOwner(((javafx.scene.Node) _root.getObjectOrNull()).getScene().getWindow());};
if (!_icon.equals("") && anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon)) { 
_dlg.setGraphic(new javafx.scene.image.ImageView(anywheresoftware.b4j.objects.JFX.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon).getObject()));};
_dlg.getDialogPane().setContent(_wv);
_bpos = new javafx.scene.control.ButtonType(_positive,javafx.scene.control.ButtonBar.ButtonData.OK_DONE);
_bcan = new javafx.scene.control.ButtonType(_cancel,javafx.scene.control.ButtonBar.ButtonData.CANCEL_CLOSE);
_bneg = new javafx.scene.control.ButtonType(_negative,javafx.scene.control.ButtonBar.ButtonData.NO);
for (javafx.scene.control.ButtonType _b : new javafx.scene.control.ButtonType[]{_bpos,_bcan,_bneg}) {
if (_b.getText().length()>0) { 
_dlg.getDialogPane().getButtonTypes().add(_b);};
}
final BA _eba = ba;
final javafx.scene.control.Dialog<javafx.scene.control.ButtonType> _sender = _dlg;
_dlg.setOnHidden(e -> _eba.raiseEvent(_sender,"msgbox_html_result",_sender.getResult()==_bpos ? -1 : (_sender.getResult()==_bneg ? -2 : -3)));
_dlg.show();
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_html_result", ba, this, _dlg);
this.state = 2;
return;
case 2:
this.state = 1;
_res = (Integer) result[0];
if (true) break;

case 1:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_res));return;
}
}
}
}
/**
 * Lets the user pick several files (of extension _ext, "" for all) starting in _dir; the full
 * paths, or an uninitialised List when cancelled.
 */
public static anywheresoftware.b4a.objects.collections.List  _browse_file_multi(String _dir,String _ext,anywheresoftware.b4j.objects.Form _form) throws Exception{
javafx.stage.FileChooser _fc = null;
java.util.List<java.io.File> _dateien = null;
anywheresoftware.b4a.objects.collections.List _l = null;
_fc = new javafx.stage.FileChooser();
_l = new anywheresoftware.b4a.objects.collections.List();
if (_dir!=null && new java.io.File(_dir).isDirectory()) { 
_fc.setInitialDirectory(new java.io.File(_dir));};
_ext = _ext==null ? "" : _ext.replaceFirst("^\\*?\\.","");
if (!_ext.equals("")) { 
_fc.getExtensionFilters().add(new javafx.stage.FileChooser.ExtensionFilter("*."+_ext,"*."+_ext));};
_dateien = _fc.showOpenMultipleDialog(_form==null || !_form.IsInitialized() ? null : _form.stage);
if (_dateien!=null) { 
_l.Initialize();
for (java.io.File _f : _dateien) {
_l.Add((Object)(_f.getPath()));
}
};
return _l;
}
// A resumable sub that is already done with this value, for page subs that never wait.
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _fertig(Object _wert) throws Exception{
BA.ResumableSub _rs = new BA.ResumableSub() { public void resume(BA ba, Object[] result) {} };
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(_rs,_wert);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), _rs);
}
}
