/*
 * Backs the log filter page: its combo boxes for vomBerg, zumBerg, Call, dates, Mode, bands and
 * several flag filters are turned into an SQL condition that gen_Filter writes to
 * starter._varfilter, which the log view shares. Selection changes refill the boxes through
 * fill_Spinner_Norm, and each box's DISTINCT query first regenerates the condition, so a list only
 * offers values from rows matching the current selections. Bands are chosen in a dialog and kept
 * in _band_map_select, where a missing band counts as selected. B4XPage_Created must run first,
 * because it initializes the maps and operator lists the other methods use. LogFilterEinstellen
 * must load the localized empty/non-empty labels before any list is filled.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Sub-name to Method table, loaded once by the first instance and then handed to every later
	 * instance's BA.
	 */
	public static HashMap<String, Method> htSubs;

	/**
	 * Creates this instance's FxBA only on the first call and reuses the static sub table. It then
	 * runs _class_globals, directly by reflection in shell mode and otherwise as a raised event,
	 * so the view and map objects exist before the page is created.
	 */
	private void innerInitialize(BA _ba) throws Exception {
	    if (ba == null) {
	        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
	        if (htSubs == null) {
	            ba.loadHtSubs(this.getClass());
	            htSubs = ba.htSubs;
	        }
	        ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", tablogfilter.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public b4xcombobox _spn_vomberg = null;
public b4xcombobox _spn_zumberg = null;
public ButtonWrapper _btn_band = null;
public b4xcombobox _spn_mode = null;
public b4xcombobox _spn_flt_von = null;
public b4xcombobox _spn_flt_bis = null;
public ButtonWrapper _btn_ed_today = null;
public ButtonWrapper _btn_ed_actberg = null;
public LabelWrapper _lbl_bzb_filter = null;
public ButtonWrapper _btn_bzb_filter_hlp = null;
public LabelWrapper _lbl_ed_gma_upload = null;
public ButtonWrapper _btn_gma_upload_hlp = null;
public LabelWrapper _lbl_ed_qsl_send = null;
public CheckboxWrapper _chk_flt_qsl_rcvd = null;
public ButtonWrapper _btn_anwenden = null;
/**
 * Marker keys: an entry "ed_<field>" or "m_<field>" for vomBerg, zumBerg, Call or Band makes
 * fill_Spinner_Filter keep the current selection as an extra list item.
 */
public Map _spn_merker = null;
/**
 * Values read by the last gen_Filter call: the selected texts under vomBerg, zumBerg, Call, Datum,
 * BisDatum and Mode, the joined band list under Band, the operators under flt_von and flt_bis, and
 * the selected indexes under BzB, GMA_UP and QSL_Send.
 */
public Map _filtersi = null;
/**
 * Localized labels of the special list entries for empty and non-empty values; gen_Filter turns
 * them into ='' and <>''. Both stay empty until LogFilterEinstellen loads them.
 */
public String _vartxtleer = "";
public String _vartxtnichtleer = "";
public ButtonWrapper _btn_cancel = null;
public b4xcombobox _spn_datum = null;
public b4xcombobox _spn_bisdatum = null;
public b4xcombobox _spn_call = null;
public b4xcombobox _spn_bzb_filter = null;
public b4xcombobox _spn_gma_upload = null;
public b4xcombobox _spn_flt_qsl_send = null;
public ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
public ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
/**
 * Snapshot of the selections that WarnCangeDate takes before a date change; resetSpinner reads it
 * back.
 */
public Map _mapfilter = null;
public ButtonWrapper _btn_clearfilter = null;
/**
 * Band name to Boolean choice from the band dialog; a band with no entry counts as selected.
 */
public Map _band_map_select = null;
/**
 * Distinct non-blank band values from the last ExecuteBandQuery, each mapped to True.
 * fill_Map_Return hands out this same map instance.
 */
public Map _band_map_all = null;
/**
 * _h and _w hold the minimum window height and width. B4XPage_Created sets them from the chosen
 * layout, and B4XPage_Resize enforces them.
 */
public int _h = 0;
public int _w = 0;
public cssutils _cssutils = null;
public dateutils _dateutils = null;
public main _main = null;
public servicemodul _servicemodul = null;
public dbutils _dbutils = null;
public service_zusatz_info _service_zusatz_info = null;
public get_gma_refs _get_gma_refs = null;
public starter _starter = null;
public comaputilities _comaputilities = null;
public dxcc_modul _dxcc_modul = null;
public eqsl_upload _eqsl_upload = null;
public gpx_modul _gpx_modul = null;
public gpx_service _gpx_service = null;
public karte _karte = null;
public loc_service _loc_service = null;
public logcheck _logcheck = null;
public merge_service _merge_service = null;
public setup _setup = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Appends the wildcard "*" and the empty and non-empty labels to a combo box unless they are
 * already present, keeping the existing items in order, then reselects the previous item. With the
 * items "", "A", "B" the list becomes "", "A", "B", "*", the empty label and the non-empty label.
 */
public String  _addspinnerdefault(b4xcombobox _mspinner) throws Exception{
Common.LogImpl("833816577","addSpinnerDefault",0);
List _l = new List();
_l.Initialize();
String _oldselecteditem = "";
// The previous item is only read when the box has items and a selection; otherwise it stays empty.
if (_mspinner._getsize()>0 && _mspinner._getselectedindex()>=0) { 
_oldselecteditem = _mspinner._getselecteditem();
 };
final int limit = _mspinner._getsize()-1;
for (int _i = 0; _i <= limit; _i++) {
_l.Add(_mspinner._getitem(_i));
 }
if (_l.IndexOf("*")<0) { 
_l.Add("*");
 };
if (_l.IndexOf(_vartxtleer)<0) { 
_l.Add(_vartxtleer);
 };
if (_l.IndexOf(_vartxtnichtleer)<0) { 
_l.Add(_vartxtnichtleer);
 };
_mspinner._setitems(_l);
// restore the previous selection
try {
_mspinner._setselectedindex(_mspinner._indexof(_oldselecteditem));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("833816605",BA.ObjectToString(Common.LastException(ba)),0);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
Common.LogImpl("835782657","Page: "+b4xpages._getpageid(this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
Common.LogImpl("835913729","Page: "+b4xpages._getpageid(this)+" Background",0);
return "";
}
/**
 * Saves the window geometry under the page id, then completes with True, which lets the page
 * close.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 does all the work and returns at once; nothing here waits.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
Common.LogImpl("836044801","Page: "+b4xpages._getpageid(parent)+" CloseRequest",0);
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
            }
        }
    }
}
/**
 * Picks the small or the normal layout from the main page's setup flag and sets the matching
 * minimum size, 520 x 590 or 550 x 670. The saved window geometry is restored before the minimum
 * check, so a stored size below the minimum gets enlarged. The maps and both date operator lists
 * are initialized here, which is why this must run before any filling or filter code.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
Common.LogImpl("833619969","=== TabLogFilter Created ===",0);
_root = _root1;
Form _f = b4xpages._getnativeparent(this);
_f.setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
// The setup value is a string and is compared with "1".
if ((b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_w = 520;
_h = 590;
_root.LoadLayout("LogFilter_small",ba);
 }else {
_w = 550;
_h = 670;
_root.LoadLayout("LogFilter",ba);
 };
starter._setformfrommap(starter._windowposm,_f,"logfilter");
Common.LogImpl("833619989","Setze auf.... "+Common.SmartStringFormatter("",(Object)(_w))+", "+Common.SmartStringFormatter("",(Object)(_h))+"",0);
// enforce the minimum window size
boolean _r = false;
if (_f.getWindowWidth()<_w) { 
_f.setWindowWidth(_w);_r = true;};
if (_f.getWindowHeight()<_h) { 
_f.setWindowHeight(_h);_r = true;};
// The resize handler and the root size are only updated when the window actually grew, so the
// layout follows the new window size.
if (_r) { 
_b4xpage_resize((int) (_f.getWindowWidth()),(int) (_f.getWindowHeight()));
_root.setWidth(_f.getWindowWidth());
_root.setHeight(_f.getWindowHeight());
 };
_spn_merker.Initialize();
_filtersi.Initialize();
// The start operators are "=" and ">=", the end operators "=" and "<=". gen_Filter puts the chosen
// operator between Datum and the date.
_spn_flt_von._setitems(Common.ArrayToList(new String[]{"=",">="}));
_spn_flt_bis._setitems(Common.ArrayToList(new String[]{"=","<="}));
_band_map_all.Initialize();
_band_map_select.Initialize();
Common.LogImpl("833620018","=== TabLogFilter Created finish ===",0);
return "";
}
/**
 * Saves the window geometry every time the page is hidden, not only when it closes.
 */
public String  _b4xpage_disappear() throws Exception{
Common.LogImpl("835979265","Page: "+b4xpages._getpageid(this)+" Disappear",0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
Common.LogImpl("835848193","Page: "+b4xpages._getpageid(this)+" Foreground",0);
return "";
}
/**
 * Pushes the window back to the minimum whenever it is resized below it. With the normal layout,
 * for example, a width of 500 is set back to 550; larger sizes are left alone.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
Common.LogImpl("836110337","=> Resize Export: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
Form _f = b4xpages._getnativeparent(this);
if (_height<_h) { 
_f.setWindowHeight(_h);};
if (_width<_w) { 
_f.setWindowWidth(_w);};
return "";
}
/**
 * Rebuilds the filter in mode 0 right before applying it. The band refresh inside
 * fill_Spinner_Norm calls gen_Filter last with mode 2, which drops the band condition, so without
 * this step starter._varfilter could lack it. Afterwards the log view's filter switch is turned
 * on.
 */
public String  _btn_anwenden_click() throws Exception{
_gen_filter((byte) (0));
main._page_logview._switch_filter._setvalue(true);
main._page_logview._filter_on_off(true);
return "";
}
public void  _btn_band_click() throws Exception{
// Runs as a resumable sub so the page keeps working while the band dialog is open.
new ResumableSub_btn_Band_Click(this).resume(ba, null);
}
/**
 * States 1, 9, 3 and 10 loop over all bands. State 4 opens the dialog and returns, state 11 takes
 * the dialog result on resume, and states 5, 7 and 8 store that result and rebuild the filter.
 */
public static class ResumableSub_btn_Band_Click extends BA.ResumableSub {
public ResumableSub_btn_Band_Click(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;
Map _map_all = null;
Map _m = null;
int _i = 0;
String _bandkey = "";
Map _band_return = null;
String _sortedbandsonly = "";
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("834209793","btn_Band_Click",0);
_map_all = new Map();
// Queried under the current filter without its band condition, so deselected bands still appear in
// the dialog.
_map_all = parent._fill_map_return(main._page_logview._sql_lv,"Band",false);
Common.LogImpl("834209797","Map_All: "+Common.SmartStringFormatter("",_map_all.getObject())+"",0);
_m = new Map();
_m.Initialize();
continue;

case 1:
this.state = 4;
step6 = 1;
limit6 = _map_all.getSize()-1;
_i = 0;
this.state = 9;
continue;

case 3:
this.state = 10;
_bandkey = BA.ObjectToString(_map_all.GetKeyAt(_i));
// Earlier choices are kept and unseen bands default to selected. Because the map then replaces
// _band_map_select, bands missing from the query drop out of the selection.
_m.Put(_bandkey,parent._band_map_select.GetDefault(_bandkey,true));
continue;

case 4:
this.state = 5;
parent._band_map_select.Clear();
parent._band_map_select = _m;
// _band_map_select goes to the dialog; the Map passed back on completion arrives in state 11.
Common.WaitFor("complete", ba, this, servicemodul._inputmapasync(parent._band_map_select,"B\u00e4nder",parent._root,false));
this.state = 11;
return;

case 5:
this.state = 8;
// A result that is not initialized skips the sorting and the button update; state 8 still rebuilds
// the filter.
if (_band_return.IsInitialized()) { 
this.state = 7;
}
continue;

case 7:
this.state = 8;
_sortedbandsonly = servicemodul._sortbands(_band_return,false);
// gen_Filter in state 8 re-initializes _filtersi and rebuilds its Band entry from
// _band_map_select.
parent._filtersi.Put("Band",_sortedbandsonly);
parent._updatebandbuttontext();
continue;

case 8:
this.state = -1;
parent._gen_filter((byte) (0));
Common.LogImpl("834209826","ende btn_Band_Click",0);
continue;

case 9:
this.state = 4;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) this.state = 3;
continue;

case 10:
this.state = 9;
_i = 0 + _i + step6;
continue;

case 11:
this.state = 5;
_band_return = (Map) result[0];
Common.LogImpl("834209812","B\u00e4nder gew\u00e4hlt",0);
continue;

default:
continue;
}
}
}
}
public void  _complete(Map _msg) throws Exception{
}
/**
 * Shows four localized help lines, each paired with "-", in an HTML message box whose title joins
 * two localized texts, and waits for it to close.
 */
public void  _btn_bzb_filter_hlp_click() throws Exception{
new ResumableSub_btn_BzB_Filter_Hlp_Click(this).resume(ba, null);
}
public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
public ResumableSub_btn_BzB_Filter_Hlp_Click(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;
List _liste = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
_liste = new List();
_liste.Initialize();
_liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_1"),"-"});
_liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_2"),"-"});
_liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_3"),"-"});
_liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_4"),"-"});
Common.WaitFor("complete", ba, this, servicemodul._msgbox_html(_liste,main._loc._localize("txt_BzB_lbl")+" "+main._loc._localize("txt_menue_4"),"o.K.","","","",parent._root));
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * Closes without applying anything; starter._varfilter keeps whatever the last gen_Filter call
 * wrote.
 */
public String  _btn_cancel_click() throws Exception{
b4xpages._closepage(this);
return "";
}
/**
 * killSpinner clears the text and flag boxes, and both dates are cleared as well. The end operator
 * is cleared, while the start operator returns to index 0, "=". _band_map_select is not touched,
 * so the band choice survives the reset.
 */
public String  _btn_clearfilter_click() throws Exception{
_killspinner();
_spn_datum._setselectedindex(-1);
_spn_bisdatum._setselectedindex(-1);
_spn_flt_bis._setselectedindex(-1);
_spn_flt_von._setselectedindex(0);
_gen_filter((byte) (0));
return "";
}
/**
 * Selects the vomBerg item equal to the text the main page currently shows for it.
 */
public String  _btn_ed_actberg_click() throws Exception{
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(b4xpages._mainpage()._lbl_vomberg.getText()));
return "";
}
/**
 * Selects the date item equal to the date the main page currently shows.
 */
public String  _btn_ed_today_click() throws Exception{
_spn_datum._setselectedindex(_spn_datum._indexof(b4xpages._mainpage()._lbl_datum.getText()));
return "";
}
/**
 * Joins four localized help texts with line breaks into a message box that is not awaited.
 */
public String  _btn_gma_upload_hlp_click() throws Exception{
B4XViewWrapper.XUI.MsgboxAsync(ba,""+Common.SmartStringFormatter("",main._loc._localize("txt_Exp_GMA_hlp"))+"\n"+Common.SmartStringFormatter("",main._loc._localize("txt_Exp_GMA_hlp_1"))+"\n"+Common.SmartStringFormatter("",main._loc._localize("txt_Exp_GMA_hlp_2"))+"\n"+Common.SmartStringFormatter("",main._loc._localize("txt_Exp_GMA_hlp_3"))+"\n",main._loc._localize("txt_menue_4"));
return "";
}
/**
 * Returns True when it had to clear the selection. gen_Filter runs it on each box it reads except
 * the call box, so the reads that follow see a usable selection.
 */
public boolean  _checkspinnererror(b4xcombobox _mspinner,String _mtxt) throws Exception{
// resets the spinner if its selected item cannot be read
try {
_mspinner._getselecteditem();
return false;
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("834340869","Fehler, "+_mtxt,0);
_mspinner._setselectedindex(-1);
return true;
 }
}
/**
 * Creates the view wrappers and map objects. The maps are only initialized in B4XPage_Created, and
 * the layout loaded there binds the views.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_spn_vomberg = new b4xcombobox();
_spn_zumberg = new b4xcombobox();
_btn_band = new ButtonWrapper();
_spn_mode = new b4xcombobox();
_spn_flt_von = new b4xcombobox();
_spn_flt_bis = new b4xcombobox();
_btn_ed_today = new ButtonWrapper();
_btn_ed_actberg = new ButtonWrapper();
_lbl_bzb_filter = new LabelWrapper();
_btn_bzb_filter_hlp = new ButtonWrapper();
_lbl_ed_gma_upload = new LabelWrapper();
_btn_gma_upload_hlp = new ButtonWrapper();
_lbl_ed_qsl_send = new LabelWrapper();
_chk_flt_qsl_rcvd = new CheckboxWrapper();
_btn_anwenden = new ButtonWrapper();
_spn_merker = new Map();
_filtersi = new Map();
_vartxtleer = "";
_vartxtnichtleer = "";
_btn_cancel = new ButtonWrapper();
_spn_datum = new b4xcombobox();
_spn_bisdatum = new b4xcombobox();
_spn_call = new b4xcombobox();
_spn_bzb_filter = new b4xcombobox();
_spn_gma_upload = new b4xcombobox();
_spn_flt_qsl_send = new b4xcombobox();
_rb_sortdate_1 = new ButtonWrapper.RadioButtonWrapper();
_rb_sortdate_2 = new ButtonWrapper.RadioButtonWrapper();
_mapfilter = new Map();
_btn_clearfilter = new ButtonWrapper();
_band_map_select = new Map();
_band_map_all = new Map();
_h = 0;
_w = 0;
return "";
}
/**
 * Runs SELECT DISTINCT on the given column of table log, upper-cased on request, restricted by
 * starter._varfilter unless the column is Datum, and ordered by the upper-cased value. For Band
 * with the filter "Mode='CW' " the query is SELECT DISTINCT Band FROM log WHERE Mode='CW'  COLLATE
 * NOCASE ORDER By UPPER(Band) asc. The results replace the contents of _band_map_all.
 */
public String  _executebandquery(SQL _msql,String _mfelder,boolean _mupper) throws Exception{
Common.LogImpl("834144257","ExecuteBandQuery",0);
StringBuilderWrapper _strggen = new StringBuilderWrapper();
_strggen.Initialize();
if (_mupper) { 
_strggen.Append("SELECT DISTINCT UPPER("+_mfelder+") FROM log");
 }else {
_strggen.Append("SELECT DISTINCT "+_mfelder+" FROM log");
 };
// Date queries are never narrowed by the other filters.
if (!starter._varfilter.equals("") && !_mfelder.equals("Datum")) { 
_strggen.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
 };
_strggen.Append(" ORDER By UPPER("+_mfelder+")");
if (!_mfelder.contains("Datum")) { 
_strggen.Append(" asc");
 }else {
if (_rb_sortdate_1.getSelected()) { 
_strggen.Append(") asc");
 }else {
_strggen.Append(") desc");
 };
 };
Common.LogImpl("834144284","Query: "+_strggen.ToString(),0);
SQL.ResultSetWrapper _rs = _msql.ExecQuery(_strggen.ToString());
_band_map_all.Clear();
while (_rs.NextRow()) {
String _st = _rs.GetString2(0);
// Empty and single-space values are dropped; each remaining value maps to True.
if (!_st.equals("") && !_st.equals(" ")) { 
_band_map_all.Put(_st,true);
 };
 }
_rs.Close();
return "";
}
/**
 * Refreshes the band list under the full mode 0 filter and rewrites the band button text. That
 * text update calls fill_Map_Return, which leaves starter._varfilter in its mode 2 form.
 */
public String  _fill_map(SQL _msql,String _mfelder,boolean _mupper) throws Exception{
Common.LogImpl("834013185","fill_Map",0);
_gen_filter((byte) (0));
_executebandquery(_msql,_mfelder,_mupper);
_updatebandbuttontext();
return "";
}
/**
 * Mode 2 leaves the band condition out, so the result holds every band matching the other
 * selections. The returned map is the _band_map_all instance itself, which the next band query
 * clears and refills.
 */
public Map  _fill_map_return(SQL _msql,String _mfelder,boolean _mupper) throws Exception{
Common.LogImpl("834078721","fill_Map_Return",0);
_gen_filter((byte) (2));
_executebandquery(_msql,_mfelder,_mupper);
return _band_map_all;
}
/**
 * Refills one combo box with the distinct values of its column among rows matching the filter and
 * tries to keep its selection. The filter is regenerated first from all current selections,
 * including this box's own. A vomBerg selection of "AB" therefore narrows its own list to values
 * starting with AB.
 */
public String  _fill_spinner_filter(SQL _ssql,b4xcombobox _sspinner,String _sfelder,String _sfilter,boolean _supper) throws Exception{
Common.LogImpl("833882113","------------------------",0);
Common.LogImpl("833882114","fill_Spinner_Filter",0);
Common.LogImpl("833882115","Spinner (Feld): "+_sfelder,0);
Common.LogImpl("833882116","Selected Index: "+BA.NumberToString(_sspinner._getselectedindex()),0);
String _selitem = "";
StringBuilderWrapper _strggen = new StringBuilderWrapper();
// true when the current selection has to be kept as an extra item
boolean _gefunden = false;
if (_sspinner._getsize()>0 && _sspinner._getselectedindex()>=0) { 
_selitem = _sspinner._getselecteditem();
// Wildcards, "%" and the empty and non-empty labels are not column values, so they would vanish on
// refill unless appended again.
if (_sspinner._getselecteditem().contains("%") || _sspinner._getselecteditem().contains("*") || _sspinner._getselecteditem().equals(_vartxtleer) || _sspinner._getselecteditem().equals(_vartxtnichtleer)) { 
_gefunden = true;
 };
 };
Common.LogImpl("833882128","selItem: "+_selitem,0);
// Marker keys can keep the selection only for the four named columns. Datum and Mode keep theirs
// only for the special values above.
switch (BA.switchObjectToInt(_sfelder,"vomBerg","zumBerg","Call","Band")) {
case 0: {
if (_spn_merker.ContainsKey("ed_vomBerg")) { 
_gefunden = true;
 };
if (_spn_merker.ContainsKey("m_vomBerg")) { 
_gefunden = true;
 };
 break; }
case 1: {
if (_spn_merker.ContainsKey("ed_zumBerg")) { 
_gefunden = true;
 };
if (_spn_merker.ContainsKey("m_zumBerg")) { 
_gefunden = true;
 };
 break; }
case 2: {
if (_spn_merker.ContainsKey("ed_Call")) { 
_gefunden = true;
 };
if (_spn_merker.ContainsKey("m_Call")) { 
_gefunden = true;
 };
 break; }
case 3: {
if (_spn_merker.ContainsKey("ed_Band")) { 
_gefunden = true;
 };
if (_spn_merker.ContainsKey("m_Band")) { 
_gefunden = true;
 };
 break; }
default:
 break;
}
_strggen.Initialize();
// Mode 0 includes the band condition, so the lists follow the band choice as well.
_gen_filter((byte) (0));
if (_supper) { 
_strggen.Append("SELECT DISTINCT UPPER("+_sfelder+") FROM log");
 }else {
_strggen.Append("SELECT DISTINCT "+_sfelder+" FROM log");
 };
if (!starter._varfilter.equals("") && !_sfelder.equals("Datum")) { 
_strggen.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
 };
_strggen.Append(" ORDER By UPPER("+_sfelder);
// Only Datum follows the sort radio buttons, descending unless the first one is selected; every
// other column sorts ascending.
if (_sfelder.equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_strggen.Append(") asc");
 }else {
_strggen.Append(") desc");
 };
 }else {
_strggen.Append(") asc");
 };
Common.LogImpl("833882173","fill_Spinner query: "+_strggen.ToString(),0);
List _l = new List();
_l.Initialize();
// The leading empty item stands for no value. LogFilterEinstellen and WarnCangeDate treat index 0
// like no selection.
_l.Add("");
SQL.ResultSetWrapper _rs = _ssql.ExecQuery(_strggen.ToString());
while (_rs.NextRow()) {
String _st = _rs.GetString2(0);
if (!_st.equals("") && !_st.equals(" ")) { 
// Eight-character dates are reformatted for display. gen_Filter later splits this displayed form
// on starter._varDatumTrenn to rebuild the stored order.
if (_st.length()==8 && _sfelder.equals("Datum")) { 
_l.Add(servicemodul._datumformatieren(_rs.GetString2(0)));
 }else {
_l.Add(_rs.GetString2(0));
 };
 };
 }
_rs.Close();
// The kept selection goes after all query rows.
if (_gefunden) { 
_l.Add(_selitem);
 };
_sspinner._setitems(_l);
try {
// Tries to reselect the earlier item in the new list; any error is only logged.
_sspinner._setselectedindex(_sspinner._indexof(_selitem));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("833882200",BA.ObjectToString(Common.LastException(ba)),0);
 };
return "";
}
/**
 * Opens the log view database first when it is closed and both the path and the file name are set.
 * The boxes are filled in a fixed order, and each fill regenerates the filter, so boxes filled
 * later are narrowed by the selections kept in earlier ones. Only vomBerg, zumBerg and Mode get
 * the wildcard and empty/non-empty entries. The band map and the band button come last.
 */
public String  _fill_spinner_norm() throws Exception{
Common.LogImpl("833751041","Fill_Spinner_Norm",0);
if (Common.Not(main._page_logview._sql_lv.IsInitialized())) { 
if (!main._page_logview._vartoopenphat.equals("") && !main._page_logview._vartoopenfile.equals("")) { 
main._page_logview._sql_open();
 };
 };
_fill_spinner_filter(main._page_logview._sql_lv,_spn_vomberg,"vomBerg",starter._varfilter,false);
_addspinnerdefault(_spn_vomberg);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_zumberg,"zumBerg",starter._varfilter,false);
_addspinnerdefault(_spn_zumberg);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_call,"Call",starter._varfilter,true);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_datum,"Datum",starter._varfilter,false);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_bisdatum,"Datum",starter._varfilter,false);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_mode,"Mode",starter._varfilter,false);
_addspinnerdefault(_spn_mode);
_fill_map(main._page_logview._sql_lv,"Band",false);
return "";
}
/**
 * Reads the filter controls into _filtersi and builds the condition text, without the WHERE
 * keyword, into starter._varfilter. Mode 0 includes the band choice; mode 2 reads the same
 * controls but leaves Band empty, so no band condition is made. Parts are joined with AND in a
 * fixed order: vomBerg, zumBerg, Call, Mode, Band, start date, end date, GMA_Upload, QSL_SND,
 * QSL_RCV. Single quotes in the text values are doubled, except in dates.
 */
public String  _gen_filter(byte _modus) throws Exception{
Common.LogImpl("834275329","gen_Filter "+BA.NumberToString(_modus),0);
StringBuilderWrapper _strggen = new StringBuilderWrapper();
String _sfield = "";
_filtersi.Initialize();
_strggen.Initialize();
// Cleared first, so an exception further down leaves an empty filter rather than the previous one.
starter._varfilter = "";
_checkspinnererror(_spn_vomberg,"vomBerg");
_checkspinnererror(_spn_zumberg,"zumBerg");
_checkspinnererror(_spn_datum,"Datum");
_checkspinnererror(_spn_bisdatum,"bisDatum");
_checkspinnererror(_spn_mode,"Mode");
_checkspinnererror(_spn_flt_von,"flt_von");
_checkspinnererror(_spn_flt_bis,"flt_bis");
_checkspinnererror(_spn_bzb_filter,"spn_BzB_Filter");
_checkspinnererror(_spn_gma_upload,"spn_GMA_Upload");
_checkspinnererror(_spn_flt_qsl_send,"spn_flt_QSL_Send");
// BzB starts at -1, so the loop below always has a number to compare.
_filtersi.Put("BzB",-1);
// the spinner values are only collected for modus 0 and 2
switch (BA.switchObjectToInt(_modus,(byte) (0),(byte) (2),(byte) (1))) {
case 0: 
case 1: {
_safeputtomap(_filtersi,"vomBerg",_spn_vomberg._getselecteditem(),"","vomBerg");
_safeputtomap(_filtersi,"zumBerg",_spn_zumberg._getselecteditem(),"","zumBerg");
_safeputtomap(_filtersi,"Call",_spn_call._getselecteditem(),"","Call");
_safeputtomap(_filtersi,"Datum",_spn_datum._getselecteditem(),"","Datum");
_safeputtomap(_filtersi,"BisDatum",_spn_bisdatum._getselecteditem(),"","BisDatum");
_safeputtomap(_filtersi,"Mode",_spn_mode._getselecteditem(),"","Mode");
// Only bands set to True are joined with ";". For example 20m True, 40m False, 80m True gives
// "20m;80m". An empty map gives "", which skips the band condition.
if (_modus==0) { 
try {
StringBuilderWrapper _bands = new StringBuilderWrapper();
_bands.Initialize();
Common.LogImpl("834275373","BandMapSelect: "+Common.SmartStringFormatter("",_band_map_select.getObject())+"",0);
final int limitBands = _band_map_select.getSize()-1;
for (int _j = 0; _j <= limitBands; _j++) {
if (BA.ObjectToBoolean(_band_map_select.GetValueAt(_j))) { 
if (_bands.getLength()>0) { 
_bands.Append(";");
 };
_bands.Append(BA.ObjectToString(_band_map_select.GetKeyAt(_j)));
 };
 }
_filtersi.Put("Band",_bands.ToString());
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("834275384","Fehler Put Band",0);
_filtersi.Put("Band","");
 };
 }else {
_filtersi.Put("Band","");
 };
// With no operator chosen, the date comparison falls back to equality.
if (_spn_flt_von._getselectedindex()<0) { 
_filtersi.Put("flt_von","=");
 }else {
_filtersi.Put("flt_von",_spn_flt_von._getselecteditem());
 };
if (_spn_flt_bis._getselectedindex()<0) { 
_filtersi.Put("flt_bis","=");
 }else {
_filtersi.Put("flt_bis",_spn_flt_bis._getselecteditem());
 };
// Stored as indexes, not texts; -1 means nothing is selected.
_safeputtomap(_filtersi,"BzB",_spn_bzb_filter._getselectedindex(),-1,"spn_BzB_Filter");
_safeputtomap(_filtersi,"GMA_UP",_spn_gma_upload._getselectedindex(),-1,"spn_GMA_Upload");
_safeputtomap(_filtersi,"QSL_Send",_spn_flt_qsl_send._getselectedindex(),-1,"spn_flt_QSL_Send");
 break; }
default:
 break;
}
Common.LogImpl("834275418","FilterSI....",0);
Common.LogImpl("834275419",BA.ObjectToString(_filtersi),0);
// When the BzB index is above 0, the first pass adds a condition that both vomBerg and zumBerg are
// non-empty and jumps to Call. The vomBerg and zumBerg selections are then ignored.
for (int _i = 1; _i <= 3; _i++) {
if (BA.ObjectToNumber(_filtersi.Get("BzB"))>0) { 
_strggen.Append("vomberg <>'' AND zumBerg <>'' ");
_i = 3;
 };
switch (_i) {
case 1: 
_sfield = "vomBerg";
 break;
case 2: 
_sfield = "zumBerg";
 break;
case 3: 
_sfield = "Call";
 break;
default:
 break;
}
if (!_filtersi.Get(_sfield).equals("")) { 
String _s;
// Special entries map to fixed conditions, and anything else is a prefix match. "DL1" becomes Call
// LIKE 'DL1%'. "DL*" first becomes 'DL%%', which collapses to Call LIKE 'DL%'.
switch (BA.switchObjectToInt(_filtersi.Get(_sfield),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: 
_s = _sfield+" LIKE '%' ";
 break;
case 1: 
_s = _sfield+" ='' ";
 break;
case 2: 
_s = _sfield+" <>'' ";
 break;
default: {
String _swert = BA.ObjectToString(_filtersi.Get(_sfield)).replace("'","''");
if (_swert.contains("*")) { 
_s = (_sfield+" LIKE '"+_swert.replace("*","%")+"%' ").replace("%%","%");
 break;
 }
_s = _sfield+" LIKE '"+_swert+"%' ";
 break; }
}
if (!_s.equals("")) { 
if (_strggen.getLength()>0) { 
_strggen.Append(" AND ");
 };
_strggen.Append(_s);
 };
 };
 }
if (!_filtersi.Get("Mode").equals("")) { 
String _s;
// Unlike the fields above, an ordinary Mode value must match exactly.
switch (BA.switchObjectToInt(_filtersi.Get("Mode"),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: 
_s = "Mode LIKE '%' ";
 break;
case 1: 
_s = "Mode ='' ";
 break;
case 2: 
_s = "Mode <>'' ";
 break;
default: 
_s = "Mode='"+BA.ObjectToString(_filtersi.Get("Mode")).replace("'","''")+"' ";
 break; }
if (!_s.equals("")) { 
if (_strggen.getLength()>0) { 
_strggen.Append(" AND ");
 };
_strggen.Append(_s);
 };
 };
if (!_filtersi.Get("Band").equals("")) { 
String _sbandfilter = BA.ObjectToString(_filtersi.Get("Band"));
String _s;
// Several bands become an IN list, so "20m;80m" gives Band IN ('20m', '80m'). One band gives a
// one-item IN list, and "all" or "*" match every band.
if (_sbandfilter.contains(";")) { 
String[] _arr = Regex.Split(";",_sbandfilter);
StringBuilderWrapper _bandfilterstrng = new StringBuilderWrapper();
_bandfilterstrng.Initialize();
_bandfilterstrng.Append("Band IN (");
final int limitArr = _arr.length-1;
for (int _j = 0; _j <= limitArr; _j++) {
if (_j>0) { 
_bandfilterstrng.Append(", ");
 };
_bandfilterstrng.Append("'"+Common.SmartStringFormatter("",_arr[_j]).replace("'","''")+"'");
 }
_bandfilterstrng.Append(")");
_s = _bandfilterstrng.ToString();
 }else if (!_sbandfilter.toLowerCase().trim().equals("all") && !_sbandfilter.trim().equals("*")) { 
_s = "Band IN ('"+Common.SmartStringFormatter("",_sbandfilter).replace("'","''")+"')";
 }else {
_s = "Band LIKE '%' ";
 };
if (!_s.equals("")) { 
if (_strggen.getLength()>0) { 
_strggen.Append(" AND ");
 };
_strggen.Append(_s);
 };
 };
// dates are stored as year, month, day without separator
if (!_filtersi.Get("Datum").equals("")) { 
String[] _arr = Regex.Split("\\"+starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get("Datum")));
String _s = _arr[starter._vardatumposy]+_arr[starter._vardatumposm]+_arr[starter._vardatumposd];
if (_strggen.getLength()>0) { 
_strggen.Append(" AND ");
 };
// The start operator comes from flt_von; with ">=" the text is Datum>='yyyymmdd'.
_strggen.Append("Datum"+BA.ObjectToString(_filtersi.Get("flt_von"))+"'"+_s+"' ");
 };
if (!_filtersi.Get("BisDatum").equals("")) { 
String[] _arr = Regex.Split("\\"+starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get("BisDatum")));
String _s = _arr[starter._vardatumposy]+_arr[starter._vardatumposm]+_arr[starter._vardatumposd];
if (_strggen.getLength()>0) { 
_strggen.Append(" AND ");
 };
_strggen.Append("Datum"+BA.ObjectToString(_filtersi.Get("flt_bis"))+"'"+_s+"' ");
 };
try {
// The stored index picks the condition: 1 means an empty upload field, 2 a non-empty one, and 3 a
// value ending in E with at least one character before it. Indexes 0 and -1 add nothing.
if (!_filtersi.Get("GMA_UP").equals("")) { 
if (_strggen.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault("GMA_UP",-1))>0) { 
_strggen.Append(" AND ");
 };
switch (BA.switchObjectToInt(_filtersi.GetDefault("GMA_UP",-1),1,2,3)) {
case 0: 
_strggen.Append(" GMA_Upload = ''");
 break;
case 1: 
_strggen.Append(" GMA_Upload <> ''");
 break;
case 2: 
_strggen.Append(" GMA_Upload LIKE '%_E'");
 break;
default:
 break;
}
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("834275539","Fehler bei FilterSI.GET, GMA_UP",0);
Common.LogImpl("834275540",BA.ObjectToString(Common.LastException(ba)),0);
 };
try {
// The AND depends on the selected index. The condition itself uses the upper-cased text before the
// first ";" of the selected item and matches QSL_SND values that contain it.
if (_strggen.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault("QSL_Send",-1))>0) { 
_strggen.Append(" AND ");
 };
String[] _qsl = Regex.Split(";",_spn_flt_qsl_send._getselecteditem().toUpperCase());
if (_qsl.length<0) { 
_qsl[0] = "";};
if (_qsl[0].trim().length()>0) { 
_strggen.Append(" QSL_SND LIKE '%"+_qsl[0].trim().replace("'","''")+"%'");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("834275552","Fehler bei FilterSI.GET, QSL SEND",0);
Common.LogImpl("834275553",BA.ObjectToString(Common.LastException(ba)),0);
 };
try {
// AND joins it to a condition before it; alone it is the whole filter.
if (_chk_flt_qsl_rcvd.getChecked()) { 
_strggen.Append((_strggen.getLength()>0 ? " AND" : "")+" QSL_RCV <>''");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("834275562","Fehler bei FilterSI.GET, QSL RCVD",0);
Common.LogImpl("834275563",BA.ObjectToString(Common.LastException(ba)),0);
 };
// BzB index 2 also appends grouping by vomBerg and zumBerg after all conditions.
if (2==BA.ObjectToNumber(_filtersi.Get("BzB"))) { 
_strggen.Append(" GROUP by vomBerg,zumBerg ");
 };
starter._varfilter = _strggen.ToString();
Common.LogImpl("834275572","Filter:",0);
Common.LogImpl("834275573",starter._varfilter,0);
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Clears the call, vomBerg, zumBerg and Mode boxes and the three flag boxes; the dates and date
 * operators stay as they are.
 */
public String  _killspinner() throws Exception{
_spn_call._setselectedindex(-1);
_spn_vomberg._setselectedindex(-1);
_spn_zumberg._setselectedindex(-1);
_spn_mode._setselectedindex(-1);
_spn_bzb_filter._setselectedindex(-1);
_spn_gma_upload._setselectedindex(-1);
_spn_flt_qsl_send._setselectedindex(-1);
return "";
}
/**
 * Loads the localized empty/non-empty labels before refilling every box, then reselects each value
 * from _filtersi. The last gen_Filter call during the refill rewrote that map, so it holds the
 * selections just read. A value is only reselected when it is found above index 0; otherwise the
 * box is cleared. The exception is the start operator, which falls back to "=". An end operator of
 * "=" gets cleared, which gen_Filter reads as "=" anyway.
 */
public String  _logfiltereinstellen() throws Exception{
Common.LogImpl("833685505","LogFilterEinstellen",0);
_vartxtleer = main._loc._localize("txt_leer");
_vartxtnichtleer = main._loc._localize("txt_nicht_leer");
_fill_spinner_norm();
if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get("vomBerg")))>0) { 
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get("vomBerg"))));
 }else {
_spn_vomberg._setselectedindex(-1);
 };
if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get("zumBerg")))>0) { 
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get("zumBerg"))));
 }else {
_spn_zumberg._setselectedindex(-1);
 };
if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get("Call")))>0) { 
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get("Call"))));
 }else {
_spn_call._setselectedindex(-1);
 };
if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get("Datum")))>0) { 
_spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get("Datum"))));
 }else {
_spn_datum._setselectedindex(-1);
 };
if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get("BisDatum")))>0) { 
_spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get("BisDatum"))));
 }else {
_spn_bisdatum._setselectedindex(-1);
 };
if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get("Mode")))>0) { 
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get("Mode"))));
 }else {
_spn_mode._setselectedindex(-1);
 };
if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get("flt_von")))>0) { 
_spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get("flt_von"))));
 }else {
_spn_flt_von._setselectedindex(0);
 };
if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get("flt_bis")))>0) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get("flt_bis"))));
 }else {
_spn_flt_bis._setselectedindex(-1);
 };
Common.LogImpl("833685525","Setze btn_Band: "+Common.SmartStringFormatter("",starter._varfilter)+"",0);
Map _tempmap = new Map();
_tempmap.Initialize();
final int limit = _band_map_all.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
if (BA.ObjectToBoolean(_band_map_select.GetDefault(_band_map_all.GetKeyAt(_i),true))) { 
_tempmap.Put(_band_map_all.GetKeyAt(_i),true);
 };
 }
_updatebandbuttontext();
return "";
}
/**
 * Refilling reorders the date lists in the newly chosen direction.
 */
public String  _rb_sortdate_1_selectedchange(boolean _checked) throws Exception{
Common.LogImpl("835192833","rb Sort Date 1 Change",0);
_fill_spinner_norm();
return "";
}
public String  _rb_sortdate_2_selectedchange(boolean _checked) throws Exception{
Common.LogImpl("835258369","rb Sort Date 2 Change",0);
_fill_spinner_norm();
return "";
}
/**
 * Restores the call, vomBerg, zumBerg, Mode and flag boxes from the snapshot WarnCangeDate took.
 * The date boxes and operators are left alone, so the new date stays.
 */
public String  _resetspinner() throws Exception{
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get("Call"))));
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get("vomBerg"))));
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get("zumBerg"))));
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get("Mode"))));
_spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get("BzB"))));
_spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get("GMA_Upload"))));
_spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get("QSL_Send"))));
return "";
}
/**
 * Puts the value and returns False; on failure it puts the default and returns True. The value
 * argument is evaluated by the caller before this try, so an exception from reading a combo box is
 * not caught here. gen_Filter runs checkSpinnerError first for that reason.
 */
public boolean  _safeputtomap(Map _m,String _keyn,Object _vputt,Object _vdefault,String _mfilterwhat) throws Exception{
try {
_m.Put(_keyn,_vputt);
return false;
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("834406405","Fehler Put "+_mfilterwhat,0);
_m.Put(_keyn,_vdefault);
return true;
 }
}
/**
 * Waits for WarnCangeDate, which snapshots the selections and completes with True, then refills
 * the lists.
 */
public void  _spn_bisdatum_selectedindexchanged(int _index) throws Exception{
new ResumableSub_spn_bisDatum_SelectedIndexChanged(this,_index).resume(ba, null);
}
/**
 * State 0 starts the wait and returns, state 7 takes the Boolean on resume, and states 1 and 3
 * refill only when it is True.
 */
public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_bisDatum_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("834930689","spn_bisDatum_Change",0);
Common.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 7;
return;

case 1:
this.state = 6;
if (_r) { 
this.state = 3;
}
continue;

case 3:
this.state = 6;
parent._fill_spinner_norm();
continue;

case 6:
this.state = -1;
continue;

case 7:
this.state = 1;
_r = (Boolean) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * A call change refills every list, so the others narrow to rows with that call.
 */
public String  _spn_call_selectedindexchanged(int _index) throws Exception{
Common.LogImpl("834865153","spn_Call_Change",0);
_fill_spinner_norm();
return "";
}
/**
 * Unlike the end date, a start date change clears the text and flag boxes, refills the lists under
 * the new date and then tries to reselect the saved values. The snapshot is cleared afterwards.
 */
public void  _spn_datum_selectedindexchanged(int _index) throws Exception{
new ResumableSub_spn_Datum_SelectedIndexChanged(this,_index).resume(ba, null);
}
public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_Datum_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("834996225","spn_Datum Change",0);
Common.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 5;
return;

case 1:
this.state = 4;
if (_r) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
parent._killspinner();
parent._fill_spinner_norm();
parent._resetspinner();
parent._mapfilter.Clear();
continue;

case 4:
this.state = -1;
continue;

case 5:
this.state = 1;
_r = (Boolean) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * Behaves like the end date handler: wait for the snapshot, then refill.
 */
public void  _spn_flt_bis_selectedindexchanged(int _index) throws Exception{
new ResumableSub_spn_flt_bis_SelectedIndexChanged(this,_index).resume(ba, null);
}
public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_flt_bis_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("835061761","flt_bis Change",0);
Common.WaitFor("complete", ba, this, parent._warncangedate());
this.state = 7;
return;

case 1:
this.state = 6;
if (_r) { 
this.state = 3;
}
continue;

case 3:
this.state = 6;
parent._fill_spinner_norm();
continue;

case 6:
this.state = -1;
continue;

case 7:
this.state = 1;
_r = (Boolean) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * Choosing ">=" also sets the end operator to "<=", so a start and an end date form a range.
 * Choosing "=" leaves the end operator unchanged.
 */
public String  _spn_flt_von_selectedindexchanged(int _index) throws Exception{
Common.LogImpl("835127297","flt_von Change",0);
if ((_spn_flt_von._getselecteditem()).equals(">=")) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));};
_fill_spinner_norm();
return "";
}
public String  _spn_mode_selectedindexchanged(int _index) throws Exception{
Common.LogImpl("834668545","spn_Mode_Change",0);
_fill_spinner_norm();
return "";
}
public String  _spn_vomberg_selectedindexchanged(int _index) throws Exception{
Common.LogImpl("834799617","spn_vomBerg_Change",0);
_fill_spinner_norm();
return "";
}
public String  _spn_zumberg_selectedindexchanged(int _index) throws Exception{
Common.LogImpl("834734081","spn_zumBerg_Change",0);
_fill_spinner_norm();
return "";
}
/**
 * Takes the bands that match the other filters and splits them by _band_map_select into selected
 * and unselected groups, each sorted by servicemodul._sortBands. The unselected ones appear in
 * parentheses only when their text is longer than one character. The call to fill_Map_Return
 * leaves starter._varfilter in its mode 2 form.
 */
public String  _updatebandbuttontext() throws Exception{
Common.LogImpl("833947649","UpdateBandButtonText",0);
Map _mapall = _fill_map_return(main._page_logview._sql_lv,"Band",false);
Common.LogImpl("833947653","MapAll: "+Common.SmartStringFormatter("",_mapall.getObject())+"",0);
Map _mapselectedonly = new Map();
_mapselectedonly.Initialize();
Map _mapunselectedonly = new Map();
_mapunselectedonly.Initialize();
// split all bands into selected and unselected ones
final int limit = _mapall.getSize()-1;
for (int _j = 0; _j <= limit; _j++) {
String _bandname = BA.ObjectToString(_mapall.GetKeyAt(_j));
if (BA.ObjectToBoolean(_band_map_select.GetDefault(_bandname,true))) { 
_mapselectedonly.Put(_bandname,true);
 }else {
_mapunselectedonly.Put(_bandname,true);
 };
 }
Common.LogImpl("833947671","mapSelectedOnly: "+Common.SmartStringFormatter("",_mapselectedonly.getObject())+"",0);
String _sselectedbands = servicemodul._sortbands(_mapselectedonly,false);
String _sunselectedbands = servicemodul._sortbands(_mapunselectedonly,false);
_btn_band.setText(""+Common.SmartStringFormatter("",_sselectedbands)+" ("+Common.SmartStringFormatter("",_sunselectedbands)+")");
if (_sunselectedbands.length()>1) { 
_btn_band.setText(""+Common.SmartStringFormatter("",_sselectedbands)+" ("+Common.SmartStringFormatter("",_sunselectedbands)+")");
 }else {
_btn_band.setText(""+Common.SmartStringFormatter("",_sselectedbands)+" ");
 };
return "";
}
/**
 * Completes with True once it has stored the current selections in _mapfilter. If a text box has
 * an item above index 0 or a flag box has any selection, it first shows a notice that the filters
 * are reset.
 */
public Common.ResumableSubWrapper  _warncangedate() throws Exception{
ResumableSub_WarnCangeDate rsub = new ResumableSub_WarnCangeDate(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
public ResumableSub_WarnCangeDate(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
// warn only when other filters are set
if (parent._spn_call._getselectedindex()<=0 && parent._spn_vomberg._getselectedindex()<=0 && parent._spn_zumberg._getselectedindex()<=0 && parent._spn_mode._getselectedindex()<=0 && parent._spn_bzb_filter._getselectedindex()<0 && parent._spn_gma_upload._getselectedindex()<0 && parent._spn_flt_qsl_send._getselectedindex()<0) { 
continue;
}
this.state = 3;
continue;

case 3:
this.state = 4;
// Not awaited, so the snapshot below is taken while the notice is still open.
B4XViewWrapper.XUI.MsgboxAsync(ba,"Filter werden zur\u00fcck gesetzt","");
continue;

case 4:
this.state = -1;
parent._mapfilter.Initialize();
// resetSpinner reads back only Call, vomBerg, zumBerg, Mode, BzB, GMA_Upload and QSL_Send from
// this snapshot.
parent._mapfilter.Put("Datum",parent._spn_datum._getselecteditem());
parent._mapfilter.Put("DatumBis",parent._spn_bisdatum._getselecteditem());
parent._mapfilter.Put("Call",parent._spn_call._getselecteditem());
parent._mapfilter.Put("BzB",parent._spn_bzb_filter._getselecteditem());
parent._mapfilter.Put("GMA_Upload",parent._spn_gma_upload._getselecteditem());
parent._mapfilter.Put("QSL_Send",parent._spn_flt_qsl_send._getselecteditem());
parent._mapfilter.Put("vomBerg",parent._spn_vomberg._getselecteditem());
parent._mapfilter.Put("zumBerg",parent._spn_zumberg._getselecteditem());
parent._mapfilter.Put("Mode",parent._spn_mode._getselecteditem());
parent._mapfilter.Put("flt_von",parent._spn_flt_von._getselecteditem());
parent._mapfilter.Put("flt_bis",parent._spn_flt_bis._getselecteditem());
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
            }
        }
    }
}

/**
 * Fast path for the page creation event only; any other sub name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
