/*
 * Keeps one SQLite connection, _sql_lv, on the log file named by _vartoopenphat and
 * _vartoopenfile, and reopens it only when _generate_tbl finds that the wanted file differs.
 * _generate_tbl puts the same filter and sort into two queries. One is rendered as HTML into the
 * web view, and the other gives the id list _ids, so a clicked row maps back to its record for
 * _openedit. _openedit writes straight into the views of the Log Edit page. _alterlogfile, set
 * from outside, points the view at another file until the page closes.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The log view page ("Logview Page"): the current log, or another log file, as a table. A click
 * on a row opens the Log Edit page on that record; in check mode two buttons walk the findings of
 * logcheck.
 */
public class logviewpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logviewpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4j.objects.SQL _sql_lv = null;
/**
 * Folder and file of the log that _sql_lv has open; _generate_tbl compares them with the wanted
 * file to decide whether to reopen.
 */
public String _vartoopenphat = "";
public String _vartoopenfile = "";
/**
 * While true, _generate_tbl reads _alterphat and _alterfile instead of the current log, and
 * _b4xpage_appear leaves _varsort alone. _b4xpage_closerequest resets it.
 */
public boolean _alterlogfile = false;
public String _alterphat = "";
public String _alterfile = "";
/**
 * Inserted as is after ORDER BY in both queries; the default sorts by id.
 */
public String _varsort = "";
public b4j.udxlog_win.b4xswitch _switch_filter = null;
public anywheresoftware.b4j.objects.WebViewWrapper _webview1 = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_datei = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_weiter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_stop = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_filter = null;
/**
 * Row n of the rendered table belongs to element n-1 of this list, because both come from queries
 * with the same WHERE and ORDER BY.
 */
public anywheresoftware.b4a.objects.collections.List _ids = null;
/**
 * The last rendered page, reloaded after a click to undo the web view's navigation.
 */
public String _html = "";
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;

public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_sql_lv = new anywheresoftware.b4j.objects.SQL();
_vartoopenphat = "";
_vartoopenfile = "";
_alterlogfile = false;
_alterphat = "";
_alterfile = "";
_varsort = "id";
_switch_filter = new b4j.udxlog_win.b4xswitch();
_webview1 = new anywheresoftware.b4j.objects.WebViewWrapper();
_lbl_datei = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_weiter = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_stop = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_filter = new anywheresoftware.b4j.objects.ButtonWrapper();
_ids = new anywheresoftware.b4a.objects.collections.List();
_html = "";
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return null;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("LogView",ba);
_b4xpages._settitle(this,"Log");
_btn_weiter.setVisible(false);
_btn_stop.setVisible(false);
return "";
}
// Each time the page shows, the current log (or the file logcheck asked for) is opened and listed,
// the current log in the order set on the setup page.
public String  _b4xpage_appear() throws Exception{
// For another file, the current _varsort is kept.
if (_alterlogfile==false) { 
_varsort = _setup._varsetup3_sortlogview;};
_generate_tbl();
return "";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
// The window position is saved under this page's id before the page closes.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
_alterlogfile = false;
_btn_weiter.setVisible(false);
_btn_stop.setVisible(false);
// Completing with True lets B4XPages close the page.
return _servicemodul._fertig((Object)(true));
}
/**
 * Opens _vartoopenphat/_vartoopenfile. A new file gets the log table; every log gets the columns
 * the program's merges write.
 */
public String  _sql_open() throws Exception{
// The previous connection is closed first, so only one log file is held open.
_sql_lv.Close();
// The true flag creates the file if it does not exist yet.
_sql_lv.InitializeSQLite(_vartoopenphat,_vartoopenfile,true);
if (_dbutils._dbtableexists(_sql_lv,"log")==false) { 
_sql_lv.ExecNonQuery(_starter._tablegenquery);};
_dbutils._addcolumnstotable(_sql_lv,"log",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Quelle"),(Object)("TEXT"),(Object)("Quell_ID"),(Object)("TEXT"),(Object)("BandCng"),(Object)("TEXT")}));
// Only the file name, without its folder, is handed to starter.
_starter._sql_t_datei = _vartoopenfile;
return "";
}
public String  _filter_on_off(boolean _on) throws Exception{
_switch_filter._setvalue(_on);
_generate_tbl();
return "";
}
public String  _switch_filter_valuechanged(boolean _value) throws Exception{
_generate_tbl();
return "";
}
// Opens the filter page and fills its lists from the open log.
public String  _btn_filter_click() throws Exception{
_b4xpages._showpage("LogFilter");
// The page is shown before it is filled, so it has been created when _logfiltereinstellen runs.
_main._page_logfilter._logfiltereinstellen();
return "";
}
/**
 * Lists the log (filtered by starter._varfilter while the switch is on, sorted by _varsort) and
 * completes with True, or False when the query failed.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _generate_tbl() throws Exception{
String _where = "";
String _query = "";
boolean _ok = true;
String _phat = _alterlogfile ? _alterphat : _main._setuppage._varlogpfad;
String _file = _alterlogfile ? _alterfile : _servicemodul._gendateiname();
// Reopens only on first use or when folder or file changed; repeated calls reuse the open
// connection.
if (_sql_lv.IsInitialized()==false || !_phat.equals(_vartoopenphat) || !_file.equals(_vartoopenfile)) { 
_vartoopenphat = _phat;
_vartoopenfile = _file;
_sql_open();
 };
// The filter applies only while the switch is on and starter._varfilter is not empty; its text
// goes into the SQL unchanged.
if (_switch_filter._getvalue() && !_starter._varfilter.equals("")) { 
_where = " WHERE "+_starter._varfilter;};
// The headers come from starter._colnamealias, which needs at least ten entries. id is selected
// last, after the ten shown columns.
_query = "SELECT Datum AS ["+_starter._colnamealias[0]+"], Zeit AS ["+_starter._colnamealias[1]+"], Call AS ["+_starter._colnamealias[2]+"], Send AS ["+_starter._colnamealias[3]+"], Recive AS ["+_starter._colnamealias[4]+"], Band AS ["+_starter._colnamealias[5]+"], Mode AS ["+_starter._colnamealias[6]+"], vomBerg AS ["+_starter._colnamealias[7]+"], zumBerg AS ["+_starter._colnamealias[8]+"], Kommentar AS ["+_starter._colnamealias[9]+"], id FROM log"+_where+" ORDER BY "+_varsort;
try {
_html = _dbutils._executehtmldatum(_sql_lv,_query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),true,(byte) (0));
// Must use the same WHERE and ORDER BY as the table query, so rows and ids stay aligned.
_ids = _dbutils._executememorytable(_sql_lv,"SELECT id FROM log"+_where+" ORDER BY "+_varsort,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0));
 } 
       catch (Exception e1) {
			ba.setLastException(e1);
anywheresoftware.b4a.keywords.Common.LogImpl("8LOGVIEW",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// On failure the page shows the error text and the result is False. If the first query failed,
// _ids keeps its previous list.
_html = "<html><body>"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"</body></html>";
_ok = false;
 };
// Guards against the web view not being loaded yet; the HTML is still kept in _html for later.
if (_webview1.IsInitialized()) { 
_webview1.LoadHtml(_html);
_lbl_datei.setText(_vartoopenphat+_main._systrenner+_vartoopenfile);
 };
return _servicemodul._fertig((Object)(_ok));
}
// A cell link "http://<col>.<row>.com" opens the Log Edit page on that row's record.
public String  _webview1_locationchanged(String _location) throws Exception{
String[] _teile = null;
int _row = 0;
if (_location.startsWith("http://")==false) { 
return "";};
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_location.substring(7));
// Reloading the table right away undoes the navigation the click started.
_webview1.LoadHtml(_html);
if (_teile.length<3) { 
return "";};
_row = (int)(Double.parseDouble(_teile[1]));
// Each _ids element is a row array whose first value is the id.
_openedit(((String[]) _ids.Get(_row-1))[0]);
return "";
}
// Shows the Log Edit page and fills it from the record with this id.
public String  _openedit(String _id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.udxlog_win.tablogedit _e = _main._page_logedit;
String _kommentar = "";
// The id is passed as a query parameter, not spliced into the SQL text.
_m = _dbutils._executemap(_sql_lv,"SELECT * FROM log WHERE id = ?",new String[]{_id});
_b4xpages._showpage("Log Edit");
_e._varid2edit = _id;
_e._varsavecalls = false;
// The mode goes first: choosing it sets default reports, which the record's reports then replace.
_e._spinner2_e.getItems().Clear();
// The mode list is rebuilt from the keys of starter._mode_map on each opening.
_e._spinner2_e.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_starter._mode_map.getObject().keySet().toArray()));
_e._spinner2_e.setSelectedIndex(_e._spinner2_e.getItems().IndexOf(_m.Get((Object)("mode"))));
// An 8-character date goes through _datumformatieren; a date of any other length is shown as
// stored.
_e._lbl_datum.setText(BA.ObjectToString(_m.Get((Object)("datum"))).length()==8 ? _servicemodul._datumformatieren(BA.ObjectToString(_m.Get((Object)("datum")))) : BA.ObjectToString(_m.Get((Object)("datum"))));
_e._lbl_zeit.setText(BA.ObjectToString(_m.Get((Object)("zeit"))));
_e._lbl_call_e.setText(BA.ObjectToString(_m.Get((Object)("call"))));
_e._lbl_send.setText(BA.ObjectToString(_m.Get((Object)("send"))));
_e._lbl_recive.setText(BA.ObjectToString(_m.Get((Object)("recive"))));
// If the stored band is in the band list, it is selected there. Anything else is shown as a
// frequency in the QRG field with its kHz label.
if (_e._spinner1_e.getItems().IndexOf(_m.Get((Object)("band")))>=0) { 
_e._lbl_qrg.setVisible(false);
_e._lbl_khz.setVisible(false);
_e._spinner1_e.setVisible(true);
_e._lbl_band_col.setVisible(true);
_e._label8.setText("Band");
_e._spinner1_e.setSelectedIndex(_e._spinner1_e.getItems().IndexOf(_m.Get((Object)("band"))));
 }else {
_e._spinner1_e.setVisible(false);
_e._lbl_band_col.setVisible(false);
_e._label8.setText("QRG");
_e._lbl_qrg.setVisible(true);
_e._lbl_khz.setVisible(true);
_e._lbl_qrg.setText(BA.ObjectToString(_m.Get((Object)("band"))));
 };
_e._lbl_vomberg.setText(BA.ObjectToString(_m.Get((Object)("vomberg"))));
_e._lbl_zumberg.setText(BA.ObjectToString(_m.Get((Object)("zumberg"))));
_kommentar = BA.ObjectToString(_m.Get((Object)("kommentar")));
// The comment is split into remark, locator and name (parts 0, 1 and 3) only when
// _chkcommentcontadif accepts it. Otherwise the whole comment becomes the remark.
if (_servicemodul._chkcommentcontadif(_kommentar)) { 
_e._lbl_bemerkung.setText(_servicemodul._trenncomment(_kommentar,(byte) (0)));
_e._lbl_locator_in.setText(_servicemodul._trenncomment(_kommentar,(byte) (1)));
_e._box_name.setText(_servicemodul._trenncomment(_kommentar,(byte) (3)));
 }else {
_e._lbl_bemerkung.setText(_kommentar);
_e._lbl_locator_in.setText("");
_e._box_name.setText("");
 };
// Index 0 is the fallback. An item matches when its text before " ;" equals qsl_snd, and the last
// match wins.
_e._spn_qsl_s.setSelectedIndex(0);
for (int _i = 0;_i < _e._spn_qsl_s.getItems().getSize();_i++) {
if (BA.ObjectToString(_e._spn_qsl_s.getItems().Get(_i)).split(" ;")[0].equals(BA.ObjectToString(_m.GetDefault((Object)("qsl_snd"),(Object)(""))))) { 
_e._spn_qsl_s.setSelectedIndex(_i);}
}
// Any non-empty qsl_rcv value checks the box.
_e._chk_qsl_rcvd.setChecked(BA.ObjectToString(_m.GetDefault((Object)("qsl_rcv"),(Object)(""))).equals("")==false);
_e._box_qsl_r.setText(BA.ObjectToString(_m.GetDefault((Object)("qsl_rcv"),(Object)(""))));
_e._listview_vberg.setVisible(false);
_e._listview_zberg.setVisible(false);
return "";
}
// Check mode: next and stop hand the answer to logcheck.
public String  _settodups() throws Exception{
// The buttons stay visible until _b4xpage_closerequest hides them.
_btn_weiter.setVisible(true);
_btn_stop.setVisible(true);
return "";
}
public String  _btn_weiter_click() throws Exception{
// Posted delayed, so logcheck's Dups_Weiter runs after this click handler returns; true answers
// next, and false below answers stop.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"Dups_Weiter",(Object)(true));
return "";
}
public String  _btn_stop_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,logcheck.getObject(),"Dups_Weiter",(Object)(false));
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only B4XPAGE_CREATED is dispatched here; other names return SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
