package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The setup page ("Setup Page"): the settings kept in Setup_UDX.db and the jobs started from them.
 * Every control is loaded from and saved to the Setup table through _kvs.
 */
public class setuppage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setuppage", this);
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
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4j.udxlog_win.setupservice _kvs = null;
public String _varlogpfad = "";
public boolean _varsetup3_callup = false;
public boolean _varsetup3_jumpp = false;
public boolean _varsetup3_save_namen = false;
public boolean _varsetup3_save_locator = false;
public boolean _varsetup3_save_qsl = false;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_logpfad = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_lat = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_setup_lon = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_callup = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_jumpp = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_save_namen = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_save_locator = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_save_qsl = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_smalllayout = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_listen_intern = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spn_callliste = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spn_zinfo = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_zinfo_call = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_status = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;

public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_kvs = new b4j.udxlog_win.setupservice();
_varlogpfad = "";
_box_setup_lat = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_box_setup_lon = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_rb_listen_extern = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
return "";
}
// The settings are read before the page is shown, so the service opens with the page object.
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_kvs._initialize(ba);
_loadsettings();
return null;
}
// Puts the stored settings into the page's values; the controls follow when the page is made.
public String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _k = _kvs._setupkey;
_varlogpfad = BA.ObjectToString(_k.GetDefault((Object)("Setup_LogPfad"),(Object)(anywheresoftware.b4a.keywords.Common.File.DirData("UDXLog_Win"))));
_varsetup3_callup = _flag("Setup3_CallUp");
_varsetup3_jumpp = _flag("Setup3_JumpP");
_varsetup3_save_namen = _flag("Setup3_Save_Namen");
_varsetup3_save_locator = _flag("Setup3_Save_Locator");
_varsetup3_save_qsl = _flag("Setup3_Save_QSL");
if (_box_setup_logpfad != null && _box_setup_logpfad.IsInitialized()) { 
_box_setup_logpfad.setText(_varlogpfad);
_box_setup_lat.setText(BA.ObjectToString(_k.GetDefault((Object)("Setup_Lat"),(Object)(""))));
_box_setup_lon.setText(BA.ObjectToString(_k.GetDefault((Object)("Setup_Lon"),(Object)(""))));
_chk_callup.setChecked(_varsetup3_callup);
_chk_jumpp.setChecked(_varsetup3_jumpp);
_chk_save_namen.setChecked(_varsetup3_save_namen);
_chk_save_locator.setChecked(_varsetup3_save_locator);
_chk_save_qsl.setChecked(_varsetup3_save_qsl);
_chk_smalllayout.setChecked(_flag("Setup_SmallLayout"));
_rb_listen_extern.setSelected(_flag("Setup_Listen_Extern"));
_rb_listen_intern.setSelected(_flag("Setup_Listen_Extern")==false);
_spn_callliste.setSelectedIndex(_spn_callliste.getItems().IndexOf(_k.GetDefault((Object)("Setup_Pos_CallListe"),(Object)("Intern"))));
 };
return "";
}
public boolean  _flag(String _key) throws Exception{
return BA.ObjectToString(_kvs._setupkey.GetDefault((Object)(_key),(Object)("0"))).equals("1");
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("SetupPage",ba);
_b4xpages._settitle(this,"Setup");
_spn_callliste.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Intern","Extern","Auto"}));
_spn_zinfo.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Name","Locator","QSL"}));
_spn_zinfo.setSelectedIndex((int) (0));
_loadsettings();
return "";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
_starter._formtomap_save(_b4xpages._getnativeparent(this),"setup_page");
BA.ResumableSub _rs = new BA.ResumableSub() { public void resume(BA ba, Object[] result) {} };
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(_rs,true);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), _rs);
}
public String  _b4xpage_appear() throws Exception{
if (_starter._windowposm.ContainsKey((Object)("setup_page_left"))) { 
_starter._setformfrommap(_starter._windowposm,_b4xpages._getnativeparent(this),"setup_page");};
return "";
}
// Writes every control into the Setup table and takes the new values.
public String  _btn_save_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _k = _kvs._setupkey;
_k.Put((Object)("Setup_LogPfad"),(Object)(_box_setup_logpfad.getText().trim()));
_k.Put((Object)("Setup_Lat"),(Object)(_box_setup_lat.getText().trim().replace(",",".")));
_k.Put((Object)("Setup_Lon"),(Object)(_box_setup_lon.getText().trim().replace(",",".")));
_k.Put((Object)("Setup3_CallUp"),(Object)(_chk_callup.getChecked()));
_k.Put((Object)("Setup3_JumpP"),(Object)(_chk_jumpp.getChecked()));
_k.Put((Object)("Setup3_Save_Namen"),(Object)(_chk_save_namen.getChecked()));
_k.Put((Object)("Setup3_Save_Locator"),(Object)(_chk_save_locator.getChecked()));
_k.Put((Object)("Setup3_Save_QSL"),(Object)(_chk_save_qsl.getChecked()));
_k.Put((Object)("Setup_SmallLayout"),(Object)(_chk_smalllayout.getChecked()));
_k.Put((Object)("Setup_Listen_Extern"),(Object)(_rb_listen_extern.getSelected()));
_k.Put((Object)("Setup_Pos_CallListe"),_spn_callliste.getSelectedIndex()<0 ? (Object)("Intern") : _spn_callliste.getItems().Get(_spn_callliste.getSelectedIndex()));
_kvs._savesetupmap("setup",_k);
_loadsettings();
_lbl_status.setText("Gespeichert");
return "";
}
// The settings file is deleted and made again with its defaults.
public void  _btn_reset_click() throws Exception{
_kvs._cleartabels();
anywheresoftware.b4a.keywords.Common.Sleep(ba,new BA.ResumableSub() { public void resume(BA ba, Object[] result) throws Exception { _loadsettings(); _lbl_status.setText("Zurückgesetzt"); } },300);
}
public String  _btn_copykvs_click() throws Exception{
String _ordner = _choosefolder();
if (_ordner.equals("")) { 
return "";};
_kvs._copykvs_file(_ordner);
_lbl_status.setText(_setup._kvs_save ? "Gesichert: "+_ordner : "Fehler: "+_setup._kvs_save_err);
return "";
}
public String  _choosefolder() throws Exception{
javafx.stage.DirectoryChooser _dc = new javafx.stage.DirectoryChooser();
java.io.File _f = _dc.showDialog(_b4xpages._getnativeparent(this).stage);
return _f == null ? "" : _f.getPath();
}
public String  _zinfokind() throws Exception{
return BA.ObjectToString(_spn_zinfo.getItems().Get(_spn_zinfo.getSelectedIndex()));
}
public String  _btn_zinfo_import_click() throws Exception{
javafx.stage.FileChooser _fc = new javafx.stage.FileChooser();
java.io.File _f = _fc.showOpenDialog(_b4xpages._getnativeparent(this).stage);
if (_f == null) { 
return "";};
_service_zusatz_info._import(_zinfokind(),_f.getParent(),_f.getName());
return "";
}
// service_zusatz_info._import hands its counts here: good and bad lines.
public String  _z_info_service_import_fin(int _gc,int _bc) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("8ZINFOIMP","Import: "+BA.NumberToString(_gc)+" / "+BA.NumberToString(_bc),0);
if (_lbl_status != null && _lbl_status.IsInitialized()) { 
_lbl_status.setText("Importiert: "+BA.NumberToString(_gc)+", Fehler: "+BA.NumberToString(_bc));};
return "";
}
public String  _btn_zinfo_export_click() throws Exception{
String _ordner = _choosefolder();
if (_ordner.equals("")) { 
return "";};
_lbl_status.setText(_service_zusatz_info._export(_zinfokind(),_ordner,"Export_"+_zinfokind()+".txt") ? "Exportiert: "+_ordner : "Export fehlgeschlagen");
return "";
}
public String  _btn_zinfo_deletecall_click() throws Exception{
_service_zusatz_info._deletecall(_zinfokind(),_box_zinfo_call.getText().trim());
_lbl_status.setText("Gelöscht: "+_box_zinfo_call.getText().trim());
return "";
}
public String  _btn_zinfo_deletedb_click() throws Exception{
_service_zusatz_info._deletedb(_zinfokind());
_lbl_status.setText("Gelöscht: "+_zinfokind());
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
