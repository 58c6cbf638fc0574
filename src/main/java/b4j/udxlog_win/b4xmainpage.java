/*
 * Runs the main window. After _initialize and _b4xpage_created load the layout, each edit of the
 * two summit fields or the locator, the band choice, and either view checkbox calls
 * loc_service._setlocstatus. The buttons hand off to other pages, to logcheck or to
 * main._eqsl_upload. _qrg_band keeps the chosen band between these events. _senddata only unpacks
 * a serialized main._mymessage and logs it.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The main page: own and partner summit, locator, date and distance, and the buttons that open the
 * other pages.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    /**
     * Builds the BA once per instance and loads the sub table by reflection only for the first
     * instance, sharing it through the static htSubs. The class_globals event is raised on every
     * call, and it puts the fields back to their start values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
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
public anywheresoftware.b4j.objects.JFX _fx = null;
public String _setup_smalllayout = "";
public boolean _gma_jn_select = false;
public String _qrg_band = "";
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_dist = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _view_karte = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _view_profil = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spn_band = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.main _main = null;

public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_fx = new anywheresoftware.b4j.objects.JFX();
_setup_smalllayout = "";
_gma_jn_select = false;
// Start band until _spn_band_selectedindexchanged stores the chosen one.
_qrg_band = "2m";
_lbl_vomberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_zumberg = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_locator_in = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_datum = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_lbl_dist = new anywheresoftware.b4j.objects.LabelWrapper();
_view_karte = new anywheresoftware.b4j.objects.CheckboxWrapper();
_view_profil = new anywheresoftware.b4j.objects.CheckboxWrapper();
return "";
}
// The small-layout choice is read from the settings when the page is made.
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// This must follow innerInitialize, whose class_globals pass sets this field to an empty string.
// The setup page must already exist; main._appstart creates it before this page. A missing key
// yields "0".
_setup_smalllayout = BA.ObjectToString(_main._setuppage._kvs._setupkey.GetDefault((Object)("Setup_SmallLayout"),(Object)("0")));
return null;
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("MainPage",ba);
// Title and icon go on the window that holds this page; the icon is logo.png from the assets
// folder.
_b4xpages._getnativeparent(this).setTitle("Logbuch");
_b4xpages._getnativeparent(this).setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
return "";
}
// Every change of the positions, the band or the map and profile choice computes distance and
// bearing again.
public String  _lbl_vomberg_textchanged(String _old,String _new) throws Exception{
_loc_service._setlocstatus();
return "";
}
public String  _lbl_zumberg_textchanged(String _old,String _new) throws Exception{
_loc_service._setlocstatus();
return "";
}
public String  _lbl_locator_in_textchanged(String _old,String _new) throws Exception{
_loc_service._setlocstatus();
return "";
}
public String  _spn_band_selectedindexchanged(int _index,Object _value) throws Exception{
// Stored first, so the value is already current when _setlocstatus runs.
_qrg_band = BA.ObjectToString(_value);
_loc_service._setlocstatus();
return "";
}
public String  _view_karte_checkedchange(boolean _checked) throws Exception{
// Only checking opens the map page; unchecking just reruns the status.
if (_checked) { 
_b4xpages._showpage("OSM Karte");};
_loc_service._setlocstatus();
return "";
}
public String  _view_profil_checkedchange(boolean _checked) throws Exception{
_loc_service._setlocstatus();
return "";
}
public String  _btn_logcheck_click() throws Exception{
_logcheck._logcheck_start();
return "";
}
public String  _btn_export_click() throws Exception{
_b4xpages._showpage("Export Page");
return "";
}
public String  _btn_eqsl_click() throws Exception{
// main._eqsl_upload reads the current log file, sorts its QSOs into two lists and starts the
// upload service.
_main._eqsl_upload();
return "";
}
public String  _btn_setup_click() throws Exception{
_b4xpages._showpage("Setup Page");
return "";
}
public String  _btn_logview_click() throws Exception{
_b4xpages._showpage("Logview Page");
return "";
}
/**
 * This program has no link to the paired logging app, so the message is read back and its command
 * and record id are logged.
 */
public String  _senddata(byte[] _daten) throws Exception{
// The bytes must hold a serialized main._mymessage; any other object makes this cast throw a
// ClassCastException.
b4j.udxlog_win.main._mymessage _msg = (b4j.udxlog_win.main._mymessage) new anywheresoftware.b4a.randomaccessfile.B4XSerializator().ConvertBytesToObject(_daten);
// The record id is taken from the "_ID" key of DatenM.
anywheresoftware.b4a.keywords.Common.LogImpl("8SENDDATA","SendData: "+_msg.Befehl+", ID "+BA.ObjectToString(_msg.DatenM.Get((Object)("_ID"))),0);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only B4XPAGE_CREATED is dispatched here; every other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
