/*
 * Backs a page for editing one existing log record whose id is held in _varid2edit.
 * _b4xpage_created loads the layout, fills the band and QSL combo boxes and hooks a key filter
 * into every text field. Text-changed handlers normalise the call entry and drive two suggestion
 * list views. A save starts in btn_Save_Click, which validates date and time, asks the user when
 * either is invalid, and then calls _save_single. _save_single updates the "log" row with that id,
 * sends the same data as an "UpdateDataSet" message through the main page, stores optional
 * per-call extra info, appends the id to ChangedIDs and rebuilds the log table. _testdater,
 * _testtimer and the *_selecteditem fields are written by the save click and read by _save_single,
 * so _save_single relies on that order.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.control.TextField;

/**
 * Implements BA.SubDelegator so that callSub can dispatch B4XPAGE_CREATED directly; the other
 * event subs are looked up through the method table kept in htSubs.
 */
public class tablogedit extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so one method table is shared by all instances; it is loaded by reflection the first
	 * time any instance initializes, and every later instance reuses it.
	 */
	public static HashMap<String, Method> htSubs;

	/**
	 * Creates the FxBA only while ba is still null, so calling _initialize again keeps the same
	 * BA. The class-globals step after it runs on every call, so each initialize resets all
	 * fields, including _varid2edit.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogedit", this);
			// Only the first instance pays for the reflective scan of this class; later instances
			// just copy the shared table into their own BA.
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
			
		}
		// In shell mode _class_globals is invoked by reflection with a null argument; otherwise it
		// is raised as the "class_globals" event. Either way the fields are reset before the page
		// is used.
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", tablogedit.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
/**
 * Sent report; written to column 3 of the record and pre-filled by _rapport only while its text
 * has at most 3 characters.
 */
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
/**
 * Frequency entry. Its visibility is the only flag for QRG mode versus band mode: _save_single and
 * btn_Save_Click both branch on it.
 */
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_khz = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_band_col = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_log_vom = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_log_datum = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_log_zeit = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public anywheresoftware.b4j.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_rst_s = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_rst_r = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_log_zum = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_save = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_clear = null;
/**
 * Band combo box, used in band mode; bands picked in _label8_mouseclicked are appended to it when
 * missing.
 */
public anywheresoftware.b4j.objects.ComboBoxWrapper _spinner1_e = null;
public anywheresoftware.b4j.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4j.objects.LabelWrapper _label9 = null;
/**
 * Its selected text is saved as column 6, and a change of value refills the reports through
 * _rapport.
 */
public anywheresoftware.b4j.objects.ComboBoxWrapper _spinner2_e = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_comment = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_locator = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_name = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_name = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_qsl_s = null;
/**
 * Entries have the form "code ; text"; only the trimmed code before the first ";" is stored.
 */
public anywheresoftware.b4j.objects.ComboBoxWrapper _spn_qsl_s = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_call_e = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
/**
 * Suggestion lists for the two text fields below; they are hidden whenever the call field gets
 * focus or changes without Enter.
 */
public anywheresoftware.b4j.objects.ListViewWrapper _listview_vberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_zberg = null;
/**
 * Date parts after splitting on the separator held by the starter; filled in _save_single only
 * when the date is valid.
 */
public String[] _datumsplit = null;
/**
 * Results of the date and time checks made in btn_Save_Click; _save_single reads _testdater to
 * decide whether to reorder the date.
 */
public boolean _testdater = false;
public boolean _testtimer = false;
/**
 * Id of the record being edited, used as the WHERE key, the message id and the ChangedIDs entry.
 * It is cleared on close, after a save and on Clear.
 */
public String _varid2edit = "";
/**
 * Captured in btn_Save_Click only in band mode with a selection; otherwise it keeps its previous
 * value, which _save_single then stores as the band.
 */
public String _spinner1_selecteditem = "";
public String _spinner2_selecteditem = "";
public String _spn_qsl_s_selecteditem = "";
/**
 * Set by the first pass after Enter; the next change of the call text sees it, clears it and
 * saves.
 */
public boolean _varsavecalls = false;
/**
 * Last caret position with a non-zero selection end; restored after the handler rewrites the call
 * text, because setText moves the caret.
 */
public int _poscursorcall = 0;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_qsl_rcvd = null;
/**
 * Holds the QSL-received date; stored only while _chk_qsl_rcvd is checked.
 */
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_qsl_r = null;
/**
 * Turns the UpdateDataSet message into bytes for the main page's _senddata.
 */
public anywheresoftware.b4a.randomaccessfile.B4XSerializator _ser = null;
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
 * Logs only, as do Background and Foreground.
 */
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("816842753","Page: "+_b4xpages._getpageid(tablogedit.this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("817039361","Page: "+_b4xpages._getpageid(tablogedit.this)+" Background",0);
return "";
}
/**
 * Stores the window state through the starter before completing with True, so closing is not held
 * back.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 does all the work and moves to -1; the loop then returns without waiting on anything.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.tablogedit parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogedit parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("817104897","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;

default:
break;
}
}
}
}
/**
 * Builds the page: picks a layout, sets title and icon, starts in band mode with both suggestion
 * lists hidden and fills the combo boxes.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.collections.List _colwc = null;
anywheresoftware.b4j.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.BA.IterableList _tfcoll = null;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
anywheresoftware.b4a.keywords.Common.LogImpl("815859713","TabLogEdit Create.....",0);
_root = _root1;
// The setting is compared as a string, so only exactly "1" selects the small layout.
if ((_b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_root.LoadLayout("LogEdit_small",ba);
 }else {
_root.LoadLayout("LogEdit",ba);
 };
_b4xpages._settitle(tablogedit.this,"Log Edit");
_b4xpages._getnativeparent(tablogedit.this);
_b4xpages._getnativeparent(tablogedit.this).setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
// Also clears the main page's _gma_jn_select flag, which the list filling in servicemodul
// receives.
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_b4xpages._mainpage()._gma_jn_select = anywheresoftware.b4a.keywords.Common.False;
// Hiding the QRG field puts the page in band mode, which btn_Save_Click and _save_single detect by
// visibility.
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Initial bands only; _label8_mouseclicked may append more at run time.
_colwc = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm"});
_spinner1_e.getItems().AddAll(_colwc);
// The empty first entry is the "no QSL state" choice; splitting it in _save_single yields an empty
// code.
_spn_qsl_s.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"","Y ; Gesendet","N ; Nein","- ; Nie","P ; Print/Export","C ; CBA","Y_C ; CBA Send"}));
_spinner1_e.setSelectedIndex((int) (0));
_spinner2_e.setSelectedIndex((int) (0));
_spn_qsl_s.setSelectedIndex((int) (0));
_r = new anywheresoftware.b4j.agraham.reflection.Reflection();
// The recursive walk also reaches text fields inside nested containers.
_tfcoll = _root.GetAllViewsRecursive();
// every text field gets a key filter raising the "keypressed" event
{
final anywheresoftware.b4a.BA.IterableList group5 = _tfcoll;
final int groupLen5 = group5.getSize()
;int index5 = 0;
;
for (; index5 < groupLen5;index5++){
_v = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group5.Get(index5));
// Only JavaFX TextField nodes get the filter; other views are skipped.
if (_v.getObjectOrNull() instanceof TextField) { 
_r.Target = (Object)(_v.getObject());
// KeyEvent.ANY means each key press, release and typed event of the field is passed to the
// "keypressed" handler.
_r.AddEventFilter(ba,"keypressed","javafx.scene.input.KeyEvent.ANY");
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("815859751","....finish",0);
return "";
}
/**
 * Stores the window state whenever the page leaves the screen, as resize and close request also
 * do.
 */
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("816908289","Page: "+_b4xpages._getpageid(tablogedit.this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(tablogedit.this),_b4xpages._getpageid(tablogedit.this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("816973825","Page: "+_b4xpages._getpageid(tablogedit.this)+" Foreground",0);
return "";
}
/**
 * Stores the window state on every resize, so the last size survives without waiting for a close.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("817170433","=>Resize"+_b4xpages._getpageid(tablogedit.this)+": "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(tablogedit.this),_b4xpages._getpageid(tablogedit.this));
return "";
}
/**
 * Leaves without saving; clearing the id first means no later save can target the abandoned
 * record.
 */
public String  _btn_clear_click() throws Exception{
_varid2edit = "";
_b4xpages._closepage(tablogedit.this);
return "";
}
/**
 * Starts the save state machine and returns at once; when a message box is shown, the rest runs
 * after the user answers.
 */
public void  _btn_save_click() throws Exception{
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(this);
rsub.resume(ba, null);
}
/**
 * _savejn and _res live in the object, so they survive the suspension while the message box waits.
 */
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4j.udxlog_win.tablogedit parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogedit parent;
boolean _savejn = false;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("815990785","btn_Save_Click in Edit",0);
if (true) break;

// The band combo value is read only when the QRG field is hidden.
case 1:
this.state = 8;
// band mode: the combo box is shown instead of the QRG field
if (!parent._lbl_qrg.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("815990788","Band Mode, "+BA.NumberToString(parent._spinner1_e.getSelectedIndex()),0);
if (true) break;

case 4:
this.state = 7;
// Index -1 means no selection; _spinner1_selecteditem then keeps whatever it held before.
if (parent._spinner1_e.getSelectedIndex()>=0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._spinner1_selecteditem = BA.ObjectToString(parent._spinner1_e.getItems().Get(parent._spinner1_e.getSelectedIndex()));
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 9;
parent._spinner2_selecteditem = BA.ObjectToString(parent._spinner2_e.getItems().Get(parent._spinner2_e.getSelectedIndex()));
parent._spn_qsl_s_selecteditem = BA.ObjectToString(parent._spn_qsl_s.getItems().Get(parent._spn_qsl_s.getSelectedIndex()));
// These results go into fields because _save_single reads _testdater after this method has moved
// on.
parent._testdater = parent._servicemodul._testdate(parent._lbl_datum.getText());
parent._testtimer = parent._servicemodul._testtime(parent._lbl_zeit.getText());
_savejn = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 9:
this.state = 20;
// When both checks pass, state 19 saves without asking.
if (parent._testdater==anywheresoftware.b4a.keywords.Common.True && parent._testtimer==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 19;
}else {
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// date or time invalid: ask whether to save anyway
parent._xui.Msgbox2Async(ba,""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_QSO_Data_1")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_QSO_Data_F")))+"",parent._main._loc._localize("txt_QSO_Data_T"),"",parent._main._loc._localize("txt_nein"),parent._main._loc._localize("txt_ja"),(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
// Suspends here; the answer comes back at state 24 with the pressed button code in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 24;
return;
case 24:
this.state = 12;
_res = (Integer) result[0];
;
 if (true) break;

case 12:
this.state = 17;
// -2 is the negative button, labelled "txt_ja"
if (_res==-2) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 17;
// The user chose to save an invalid date or time; _save_single then stores the date text as typed.
_savejn = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 17:
this.state = 20;
;
 if (true) break;

case 19:
this.state = 20;
_savejn = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 20:
this.state = 23;
// A "no" answer, or closing the box with any other code, leaves _savejn false, so nothing is saved
// and the page stays open.
if (_savejn==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
// The save must come first because it reads _varid2edit; the id is cleared only afterwards, then
// the page closes.
parent._save_single();
parent._varid2edit = "";
parent._b4xpages._closepage(parent);
 if (true) break;

case 23:
this.state = -1;
;
if (true) break;

default:
break;
}
}
}
}
public void  _msgbox_result(int _res) throws Exception{
}
/**
 * Checking fills the received box with today's date in the app's date format; unchecking empties
 * it, and _save_single stores the box only while checked.
 */
public String  _chk_qsl_rcvd_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_box_qsl_r.setText(BA.ObjectToString(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("date",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+""));
 }else {
_box_qsl_r.setText("");
 };
return "";
}
/**
 * Replaces every view wrapper and resets all state, so the current record id, captured selections
 * and the Enter flag start empty again.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_lbl_send = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_qrg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_khz = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_band_col = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_log_vom = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_log_datum = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_datum = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_log_zeit = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_zeit = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_label4 = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_rst_s = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_recive = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_rst_r = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_log_zum = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_save = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_clear = new anywheresoftware.b4j.objects.ButtonWrapper();
_spinner1_e = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_label8 = new anywheresoftware.b4j.objects.LabelWrapper();
_label9 = new anywheresoftware.b4j.objects.LabelWrapper();
_spinner2_e = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbl_comment = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_bemerkung = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_vomberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_locator = new anywheresoftware.b4j.objects.LabelWrapper();
_lbl_locator_in = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_name = new anywheresoftware.b4j.objects.LabelWrapper();
_box_name = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_qsl_s = new anywheresoftware.b4j.objects.LabelWrapper();
_spn_qsl_s = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_lbl_call_e = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_vomberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_zumberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_listview_vberg = new anywheresoftware.b4j.objects.ListViewWrapper();
_listview_zberg = new anywheresoftware.b4j.objects.ListViewWrapper();
// An empty array until _save_single splits a valid date.
_datumsplit = new String[(int) (0)];
java.util.Arrays.fill(_datumsplit,"");
_testdater = false;
_testtimer = false;
_varid2edit = "";
_spinner1_selecteditem = "";
_spinner2_selecteditem = "";
_spn_qsl_s_selecteditem = "";
_varsavecalls = anywheresoftware.b4a.keywords.Common.False;
_poscursorcall = (int) (0);
_chk_qsl_rcvd = new anywheresoftware.b4j.objects.CheckboxWrapper();
_box_qsl_r = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_ser = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
return "";
}
/**
 * Returns the instance itself so the caller can keep the initialized page.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return tablogedit.this;
}
/**
 * A double click on the band/QRG label opens a list to switch mode or pick a band; a single click
 * does nothing.
 */
public String  _label8_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _ev) throws Exception{
String[] _wclist = null;
int _retval = 0;
if (_ev.getClickCount()>=2) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816515075","Label8_LongClick",0);
// Consumed so the double click goes no further once handled.
_ev.Consume();
_wclist = new String[(int) (0)];
java.util.Arrays.fill(_wclist,"");
// Entry 0 names the mode to switch to: "Band" while the QRG field is shown, "QRG" while the combo
// is shown.
if (_lbl_qrg.getVisible()) { 
_wclist = new String[]{"Band","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};
 }else {
_wclist = new String[]{"QRG","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};
 };
// The -1 argument preselects nothing; a negative result means no choice, and the page stays as it
// is.
_retval = (int) (_fx.InputList(_b4xpages._getnativeparent(tablogedit.this),anywheresoftware.b4a.keywords.Common.ArrayToList(_wclist),_main._loc._localize("txt_btn_Baender"),"",(int) (-1)));
if (_retval>=0) { 
// entry 0 toggles between the QRG field and the band combo box
if (_retval==0) { 
if (_lbl_qrg.getVisible()) { 
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spinner1_e.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.True);
_label8.setText("Band");
 }else {
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.True);
_spinner1_e.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.False);
_label8.setText("QRG");
 };
 }else {
// Picking any band forces band mode, even when QRG mode was active.
_lbl_qrg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_khz.setVisible(anywheresoftware.b4a.keywords.Common.False);
_spinner1_e.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_band_col.setVisible(anywheresoftware.b4a.keywords.Common.True);
_label8.setText("Band");
// A band missing from the combo is appended and selected. For example, picking "6cm" (index 6)
// while the combo holds 2m, 70cm, 23cm and 13cm adds it at index 4 and selects 4.
if ((_wclist[_retval]).equals("") == false && _spinner1_e.getItems().IndexOf(_wclist[_retval])==-1) { 
_spinner1_e.getItems().Add((Object)(_wclist[_retval]));
_spinner1_e.setSelectedIndex((int) (_spinner1_e.getItems().IndexOf((Object)(_wclist[_retval]))));
 }else {
_spinner1_e.setSelectedIndex((int) (_spinner1_e.getItems().IndexOf((Object)(_wclist[_retval]))));
 };
 };
 };
 };
return "";
}
/**
 * On focus, hides both suggestion lists and puts the caret at the end of the text.
 */
public String  _lbl_call_e_e_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("816777217","lbl_call_e_E_FocusChanged",0);
if (_hasfocus) { 
_b4xpages._mainpage()._gma_jn_select = anywheresoftware.b4a.keywords.Common.False;
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_b4xpages._mainpage()._gma_jn_select = anywheresoftware.b4a.keywords.Common.False;
_lbl_call_e.SetSelection(_lbl_call_e.getText().length(),_lbl_call_e.getText().length());
// A single call is fully selected so typing replaces it; with several calls separated by ";" the
// caret stays at the end so a new call can be appended.
if (_lbl_call_e.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
_lbl_call_e.SelectAll();
 };
_lbl_call_e.RequestFocus();
anywheresoftware.b4a.keywords.Common.LogImpl("816777227","Focus",0);
 };
return "";
}
/**
 * Runs on every change of the call field, including the changes it makes itself with setText,
 * which run this handler again. Enter is handled in two passes, and other growth is normalised:
 * "#", "." and space shortcuts, and upper-casing. Edits that shorten the text only hide the lists
 * and restore nothing.
 */
public String  _lbl_call_e_textchanged(String _oldtext,String _newtext) throws Exception{
int _lastspacepos = 0;
boolean _pressenter = false;
String _last_call = "";
String _call_base_str = "";
String _call_end_str = "";
String _pre_records = "";
String _call_prefix = "";
String _call_check = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _mr = null;
_lastspacepos = (int) (0);
_pressenter = anywheresoftware.b4a.keywords.Common.False;
_last_call = "";
_call_base_str = "";
_call_end_str = "";
_pre_records = "";
_call_prefix = "";
anywheresoftware.b4a.keywords.Common.LogImpl("816711681","---------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("816711682","lbl_Call TextCange -"+_oldtext+"-"+_newtext+"-"+BA.NumberToString(_newtext.length()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("816711683","Position: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lbl_call_e.getSelectionStart()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lbl_call_e.getSelectionEnd()))+"",0);
// A selection end of 0 is ignored, so the last useful caret position is kept.
if (_lbl_call_e.getSelectionEnd()>0) { 
_poscursorcall = _lbl_call_e.getSelectionEnd();
 };
// Only growth can carry a new line feed; the text is non-empty here, so reading its last character
// is in range.
if (_newtext.length()>_oldtext.length()) { 
// a trailing line feed means Enter was pressed
if (anywheresoftware.b4a.keywords.Common.Asc(_lbl_call_e.getText().charAt((int) (_lbl_call_e.getText().length()-1)))==10) { 
_pressenter = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// First pass: Enter seen, flag off, so the else branch sets the flag and strips the line feed.
// That setText shortens the text and runs this handler again, where the flag is on and the save
// runs.
if (_pressenter==anywheresoftware.b4a.keywords.Common.True || _varsavecalls==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816711694","Enter Press",0);
if (_varsavecalls==anywheresoftware.b4a.keywords.Common.True) { 
// One save per Enter: a declined save or the next record must not save again on the next change.
_varsavecalls = anywheresoftware.b4a.keywords.Common.False;
_btn_save_click();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("816711698","es wurde Enter gedr\u00fcckt",0);
_varsavecalls = anywheresoftware.b4a.keywords.Common.True;
// Drops the last character, the line feed, from the field text.
_lbl_call_e.setText(BA.ObjectToString(_lbl_call_e.getText().substring((int) (0),(int) (_lbl_call_e.getText().length()-1))));
 };
 }else {
// A normal edit hides both suggestion lists.
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
_b4xpages._mainpage()._gma_jn_select = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("816711712","S/M, lbl_call: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lbl_call_e.getText()))+"",0);
// Only the call after the last ";" is checked and rewritten; earlier calls are left as they are.
if (_lbl_call_e.getText().contains(";")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816711714","Mehrere Calls",0);
_last_call = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_newtext)[anywheresoftware.b4a.keywords.Common.Regex.Split(";",_newtext).length-1];
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("816711718","Ein Calls",0);
_last_call = _newtext;
 };
if (_newtext.length()>_oldtext.length()) { 
if (_newtext.length()>=1) { 
// The shortcut needs at least one character before it. For example, old "DL1ABC" and new "DL1ABC."
// become "DL1ABC/p", built from the old text.
if ((_last_call.endsWith("#") || _last_call.endsWith(".")) && _last_call.length()>=2) { 
_lbl_call_e.setText(BA.ObjectToString(_oldtext+"/p"));
 }else if(_last_call.endsWith(" ")) { 
_lbl_call_e.setText(BA.ObjectToString(_oldtext.toUpperCase()+"/"));
 };
// Upper-casing runs only when this setup option is on.
if (_main._setuppage._varsetup3_callup==anywheresoftware.b4a.keywords.Common.True) { 
_mr = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_call_base_str = "";
_call_end_str = "";
_pre_records = "";
_call_prefix = "";
// a /p, /m, /mm or /a suffix stays lower case and is left out of the check
if (_last_call.contains("/")) { 
// Splits at the last "/": "DL1ABC/p" gives base "DL1ABC" and end "/p"; other endings such as "/9"
// keep the whole call in the check.
_call_base_str = _last_call.substring((int) (0),_last_call.lastIndexOf("/"));
_call_end_str = _last_call.substring(_last_call.lastIndexOf("/"));
if (_call_end_str.equals("/p") || _call_end_str.equals("/m") || _call_end_str.equals("/mm") || _call_end_str.equals("/a")) { 
_call_check = _call_base_str;
 }else {
_call_check = _last_call;
 };
 }else {
_call_check = _last_call;
 };
if (_newtext.contains(";")) { 
// The calls before the last ";" are kept as typed. For example, "DL1ABC;dk" gives "DL1ABC;".
_pre_records = _newtext.substring((int) (0),_newtext.lastIndexOf(";")+1);
 }else {
_pre_records = "";
 };
// The text is rewritten only when a lower-case letter is found. The rewritten text contains none
// outside a kept suffix, so the pass it starts makes no further change.
if (anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\p{javaLowerCase}",_call_check).Find()) { 
if (_call_end_str.equals("/p") || _call_end_str.equals("/m") || _call_end_str.equals("/mm") || _call_end_str.equals("/a")) { 
// For example, "dl1abc/p" becomes "DL1ABC/p".
_lbl_call_e.setText(BA.ObjectToString(_pre_records+_call_base_str.toUpperCase()+_call_end_str));
 }else {
// For example, "DL1ABC;dk" becomes "DL1ABC;DK".
_lbl_call_e.setText(BA.ObjectToString(_pre_records+_last_call.toUpperCase()));
 };
 };
if (_newtext.length()>_oldtext.length()) { 
// setText moves the caret, so the saved position is put back.
_lbl_call_e.SetSelection(_poscursorcall,_poscursorcall);
 };
 };
// The length guard keeps the two-character substring below in range and leaves short calls alone.
if (_last_call.length()>4) { 
if (_last_call.substring((int) (_last_call.length()-1)).equals(".")) { 
_lbl_call_e.setText(BA.ObjectToString(_oldtext+"/p"));
 };
// For a call ending in "/p" or "/P", with the jump option on, focus moves to _lbl_zumberg only
// while that field is still empty.
if (_last_call.substring((int) (_last_call.length()-2)).toLowerCase().equals("/p")) { 
if (_main._setuppage._varsetup3_jumpp==anywheresoftware.b4a.keywords.Common.True) { 
if ((_lbl_zumberg.getText()).equals("")) { 
_lbl_zumberg.RequestFocus();
 };
 };
 };
 };
if (_newtext.length()>_oldtext.length()) { 
_lbl_call_e.SetSelection(_poscursorcall,_poscursorcall);
 };
 };
 };
 };
// Restores the caret after any growth, including the Enter path.
if (_newtext.length()>_oldtext.length()) { 
_lbl_call_e.SetSelection(_poscursorcall,_poscursorcall);
 };
return "";
}
public String  _lbl_vomberg_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
/**
 * Hands the typed text, the starter's list and _listview_vberg to servicemodul to fill the
 * suggestions; a non-empty text sizes the list, and an empty text hides it.
 */
public String  _lbl_vomberg_textchanged(String _oldtext,String _newtext) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("816187393","lbl_vomBerg Cange",0);
_servicemodul._executelistview_1(_lbl_vomberg.getText(),_starter._liste_berge,_listview_vberg,_b4xpages._mainpage()._gma_jn_select,anywheresoftware.b4a.keywords.Common.False);
if (_lbl_vomberg.getText().length()>0) { 
_servicemodul._setsize_listview(_listview_vberg);
 }else {
_listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Same as the vomberg handler, but for _lbl_zumberg and _listview_zberg.
 */
public String  _lbl_zumberg_textchanged(String _oldtext,String _newtext) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("816384001","lbl_zumBerg Cange",0);
_servicemodul._executelistview_1(_lbl_zumberg.getText(),_starter._liste_berge,_listview_zberg,_b4xpages._mainpage()._gma_jn_select,anywheresoftware.b4a.keywords.Common.False);
if (_lbl_zumberg.getText().length()>0) { 
_servicemodul._setsize_listview(_listview_zberg);
 }else {
_listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Starts the state machine, which pauses once with Sleep(0) before hiding the list.
 */
public void  _listview_vberg_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_ListView_vBerg_MouseClicked rsub = new ResumableSub_ListView_vBerg_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_ListView_vBerg_MouseClicked extends BA.ResumableSub {
public ResumableSub_ListView_vBerg_MouseClicked(b4j.udxlog_win.tablogedit parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.udxlog_win.tablogedit parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("816318465","ListView_vBerg_ItemClick",0);
// Consumed so the click does not travel on to nodes under the list.
_eventdata.Consume();
// This setText starts _lbl_vomberg_textchanged, which would fill and show the list again.
parent._lbl_vomberg.setText(BA.ObjectToString(parent._listview_vberg.getSelectedItem()));
// Sleep(0) lets that text-changed handler run first, so the hide in state 1 comes last and the
// list stays hidden.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
parent._b4xpages._mainpage()._gma_jn_select = anywheresoftware.b4a.keywords.Common.False;
parent._listview_vberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

default:
break;
}
}
}
}
/**
 * Mirror of the vBerg click for _listview_zberg and _lbl_zumberg.
 */
public void  _listview_zberg_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_ListView_zBerg_MouseClicked rsub = new ResumableSub_ListView_zBerg_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_ListView_zBerg_MouseClicked extends BA.ResumableSub {
public ResumableSub_ListView_zBerg_MouseClicked(b4j.udxlog_win.tablogedit parent,anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4j.udxlog_win.tablogedit parent;
anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("816449537","ListView_zBerg_ItemClick",0);
_eventdata.Consume();
parent._lbl_zumberg.setText(BA.ObjectToString(parent._listview_zberg.getSelectedItem()));
// Waits for the text-changed handler started by setText, so the list is hidden after it has been
// refilled.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
;
parent._listview_zberg.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._b4xpages._mainpage()._gma_jn_select = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

default:
break;
}
}
}
}
/**
 * Sets default reports for a mode: "59" for FM and SSB, "599" for every other mode.
 */
public String  _rapport(String _mode) throws Exception{
String _repvaltext = "";
anywheresoftware.b4a.keywords.Common.LogImpl("816646145","Rapport, "+_mode,0);
_repvaltext = "";
if (_mode.equals("FM") || _mode.equals("SSB")) { 
_repvaltext = "59";
 }else {
_repvaltext = "599";
 };
// The sent field is overwritten only when it holds at most 3 characters, so a longer manual entry
// such as "599001" is kept. The received field is always overwritten.
if (_lbl_send.getText().length()<=3) { 
_lbl_send.setText(_repvaltext);
 };
_lbl_recive.setText(_repvaltext);
return "";
}
/**
 * Writes the edited record. btn_Save_Click must have set _testdater and the selected-item fields
 * first, and _varid2edit must hold the target id.
 */
public String  _save_single() throws Exception{
String _datetotable = "";
anywheresoftware.b4a.objects.collections.Map _whre = null;
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _bemerkung_str = null;
String _bandvalue = "";
String[] _qsl_s = null;
main._mymessage _msg = null;
anywheresoftware.b4a.keywords.Common.LogImpl("816056321","Save_Single",0);
_datetotable = "";
_whre = new anywheresoftware.b4a.objects.collections.Map();
_data = new anywheresoftware.b4a.objects.collections.Map();
_bemerkung_str = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_bandvalue = "";
_datetotable = "";
_bemerkung_str.Initialize();
// a valid date is stored as year, month, day without separators
if (_testdater==anywheresoftware.b4a.keywords.Common.True) { 
// The separator is escaped with a backslash so a regex character such as "." splits literally; the
// starter's positions pick year, month and day, which are joined without separators.
_datumsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_starter._vardatumtrenn,_lbl_datum.getText());
_datetotable = _datumsplit[_starter._vardatumposy]+_datumsplit[_starter._vardatumposm]+_datumsplit[_starter._vardatumposd];
 }else {
// An invalid date, saved after the user confirmed, is stored exactly as typed.
_datetotable = _lbl_datum.getText();
 };
if (_lbl_bemerkung.getText().equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
// Each non-empty extra is stored as a tag with its length, for example comment "abc" gives
// "<comment:3>abc"; the tags are concatenated into column 9.
_bemerkung_str.Append("<comment:"+BA.NumberToString(_lbl_bemerkung.getText().length())+">"+_lbl_bemerkung.getText());
 };
if (_lbl_locator_in.getText().equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
_bemerkung_str.Append("<gridsquare:"+BA.NumberToString(_lbl_locator_in.getText().length())+">"+_lbl_locator_in.getText());
 };
if (_box_name.getText().equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
_bemerkung_str.Append("<name:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_box_name.getText().length()))+">"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_box_name.getText()))+"");
 };
_bandvalue = "";
if (_lbl_qrg.getVisible()) { 
// QRG mode stores the frequency with a decimal dot, so "144,300" becomes "144.300".
_bandvalue = _lbl_qrg.getText().replace(",",".");
 }else {
// Band mode stores the value captured in btn_Save_Click.
_bandvalue = _spinner1_selecteditem;
 };
_whre.Initialize();
// The update targets only the row whose id equals _varid2edit.
_whre.Put((Object)("id"),(Object)(_varid2edit));
_data.Initialize();
// Field-to-column mapping follows the starter's _colname order, indices 0 to 9.
_data.Put((Object)(_starter._colname[(int) (0)]),(Object)(_datetotable));
_data.Put((Object)(_starter._colname[(int) (1)]),(Object)(_lbl_zeit.getText()));
_data.Put((Object)(_starter._colname[(int) (2)]),(Object)(_lbl_call_e.getText()));
_data.Put((Object)(_starter._colname[(int) (3)]),(Object)(_lbl_send.getText()));
_data.Put((Object)(_starter._colname[(int) (4)]),(Object)(_lbl_recive.getText()));
_data.Put((Object)(_starter._colname[(int) (5)]),(Object)(_bandvalue));
_data.Put((Object)(_starter._colname[(int) (6)]),(Object)(_spinner2_selecteditem));
_data.Put((Object)(_starter._colname[(int) (7)]),(Object)(_lbl_vomberg.getText()));
_data.Put((Object)(_starter._colname[(int) (8)]),(Object)(_lbl_zumberg.getText()));
_data.Put((Object)(_starter._colname[(int) (9)]),(Object)(_bemerkung_str.ToString()));
// "Y ; Gesendet" becomes "Y ; GESENDET", whose first part trims to "Y"; the empty entry gives an
// empty code.
_qsl_s = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_spn_qsl_s_selecteditem.toUpperCase());
if (_qsl_s.length<0) { 
_qsl_s[(int) (0)] = "";};
// send date as yyyyMMdd
if (_qsl_s[(int) (0)].trim().equals("Y") || _qsl_s[(int) (0)].trim().equals("Y_C")) { 
// The send date is formatted as year plus two-digit month and day, so month 3 becomes "03";
// NumberFormat2 with grouping off adds no separators.
_data.Put((Object)("QSL_SND_Date"),(Object)(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0),(int) (0),false)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0),(int) (0),false)));
 }else {
_data.Put((Object)("QSL_SND_Date"),(Object)(""));
 };
_data.Put((Object)("QSL_SND"),(Object)(_qsl_s[(int) (0)].trim()));
if (_chk_qsl_rcvd.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_data.Put((Object)("QSL_RCV"),(Object)(_box_qsl_r.getText()));
 }else {
_data.Put((Object)("QSL_RCV"),(Object)(""));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("816056380","-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-",0);
// Only when the log table has a GMA_Upload column is the stored value read and marked.
if (_dbutils._existcolumnintable(_main._page_logview._sql_lv,"log","GMA_Upload")) {
String _timestamp = "";
_timestamp = "";
try { _timestamp = _main._page_logview._sql_lv.ExecQuerySingleResult2("SELECT GMA_Upload FROM log WHERE ID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_varid2edit)}));
// A NULL column value comes back as null and is treated as empty, so no marker is added.
if (_timestamp== null) { 
_timestamp = "";
 };
 } 
       catch (Exception e64) {
			// A failed read is logged and leaves the value empty, so the save still goes on.
			ba.setLastException(e64);
anywheresoftware.b4a.keywords.Common.LogImpl("816056389","Fehler beim auslesen des TimeStamps GMA bei EDIT",0);
anywheresoftware.b4a.keywords.Common.LogImpl("816056390",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// mark an already uploaded record as edited
if ((_timestamp).equals("") == false) { 
_data.Put((Object)("GMA_Upload"),(Object)(_timestamp+"_E"));
 };
 };
// Must run before the update, because _data carries the QSL_SND, QSL_SND_Date and QSL_RCV keys and
// the update writes them as columns.
if (_dbutils._existcolumnintable(_main._page_logview._sql_lv,"log","QSL_SND")==anywheresoftware.b4a.keywords.Common.False) {
_dbutils._addcolumnstotable(_main._page_logview._sql_lv,"log",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("QSL_SND"),(Object)("TEXT"),(Object)("QSL_SND_Date"),(Object)("TEXT"),(Object)("QSL_RCV"),(Object)("TEXT")}));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("816056404","UpdateRecord, Daten: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_data.getObject())+", Ziel(?): "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_whre.getObject())+"",0);
_dbutils._updaterecord2(_main._page_logview._sql_lv,"log",_data,_whre);
// DatenM is the same map object as _data, so _ID and _Datei are added only after the database
// update has used it.
_msg = new b4j.udxlog_win.main._mymessage();
_msg.Befehl = "UpdateDataSet";
_msg.DatenM = _data;
_msg.DatenM.Put((Object)("_ID"),(Object)(_varid2edit));
_msg.DatenM.Put((Object)("_Datei"),(Object)(_starter._sql_t_datei));
_b4xpages._mainpage()._senddata(_ser.ConvertObjectToBytes((Object)(_msg)));
// The name is stored per call only when the option is on and the name is not empty.
if (_main._setuppage._varsetup3_save_namen==anywheresoftware.b4a.keywords.Common.True && _box_name.getText().equals("") == false) { 
_service_zusatz_info._save_z_info("Name",_lbl_call_e.getText(),_box_name.getText());
_service_zusatz_info._updatenamen("Name");
 };
// Same rule for the locator, with its own setup option.
if (_lbl_locator_in.getText().equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False && _main._setuppage._varsetup3_save_locator) { 
_service_zusatz_info._save_z_info("Locator",_lbl_call_e.getText(),_lbl_locator_in.getText());
_service_zusatz_info._updatenamen("Locator");
 };
if (_spn_qsl_s.getSelectedIndex()>=0) { 
if (_main._setuppage._varsetup3_save_qsl==anywheresoftware.b4a.keywords.Common.True) { 
_qsl_s = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_spn_qsl_s_selecteditem.toUpperCase());
if (_qsl_s.length<0) { 
_qsl_s[(int) (0)] = "";};
// Only the codes "-" and "C" are stored as per-call QSL info; other codes go only into the record.
if (_qsl_s[(int) (0)].trim().equals("-") || _qsl_s[(int) (0)].trim().equals("C")) { 
_service_zusatz_info._save_z_info("QSL",_lbl_call_e.getText(),_qsl_s[(int) (0)].trim());
_service_zusatz_info._updatenamen("QSL");
 };
 };
 };
// Creates the table on first use. Each save appends a row, so editing one id twice gives two rows
// with the same ChangedID.
_main._page_logview._sql_lv.ExecNonQuery("CREATE TABLE IF NOT EXISTS ChangedIDs (id INTEGER PRIMARY KEY AUTOINCREMENT, ChangedID INTEGER)");
_main._page_logview._sql_lv.ExecNonQuery2("INSERT INTO ChangedIDs (ChangedID) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_varid2edit)}));
// Rebuilds the log view so the edited values show.
_main._page_logview._generate_tbl();
return "";
}
/**
 * Forwards the new mode text to _rapport, which refills the report fields.
 */
public String  _spinner2_valuechanged(Object _value) throws Exception{
_rapport(BA.ObjectToString(_value));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the duration of the call; only B4XPAGE_CREATED is handled here, and any
// other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
