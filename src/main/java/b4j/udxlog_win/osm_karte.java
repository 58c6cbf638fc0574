/*
 * Runs a map page that shows OpenStreetMap tiles through the cvmap view _fcvmap and reacts to that
 * view's events. _b4xpage_created fills the zoom table, builds the map record _fmap and reads
 * display flags from the setup store. _fcvmap_ready then hands _fmap to the view and draws it. Two
 * nearby clicks within the timer interval zoom in, the mouse wheel steps the zoom, and the menu
 * dialog applies new settings to the view and saves them back to the store. _zeichne_karte_line
 * replaces the map with a line between two points at a zoom derived from their distance, and
 * _loesche_karte restores the default map only after such a drawing has set _varwaszumloeschen.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class: _initialize must run first. Events from the view reach the methods named after the
 * fcvMap prefix, and callSub dispatches only B4XPAGE_CREATED by name.
 */
public class osm_karte extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	
	/**
	 * Shared by every instance: the sub table is loaded once, by the first instance to initialize,
	 * and reused by all later ones.
	 */
	public static HashMap<String, Method> htSubs;
	/**
	 * Creates the FxBA only when ba is still null, so a second call keeps the existing context but
	 * still resets every field through class_globals.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			// Runs on every first-time setup, so an instance whose table was loaded by an earlier
			// instance still gets the shared one.
			ba.htSubs = htSubs;
		}
		// In shell mode _class_globals is called through reflection; otherwise the same sub is
		// reached by raising the class_globals event.
		if (BA.isShellModeRuntimeCheck(ba))
			getClass().getMethod("_class_globals", b4j.udxlog_win.osm_karte.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _fxui = null;
public JFX _fx = null;
public Form _form = null;
/**
 * The map view; the fcvMap_* handlers below receive its events, and every redraw goes through its
 * _draw.
 */
public cvmap _fcvmap = null;
/**
 * Map record handed to the view with _setmap; it is rebuilt wholesale when the default map is
 * restored or a line is drawn.
 */
public comaputilities._tmap _fmap = null;
public b4xdialog _fdlg = null;
public preferencesdialog _fprefdlg = null;
/**
 * Set to true after a double-click zoom or a line drawing; _loesche_karte acts only while it is
 * true and then clears it.
 */
public boolean _varwaszumloeschen = false;
public comaputilities._tmaplatlng _varcentervalue = null;
/**
 * Twenty entries, indices 0 to 19, filled in _b4xpage_created and scanned by _getzoomlevel_dist;
 * 19 is also the cap for double-click zoom.
 */
public double[] _varzoomlevel = null;
/**
 * Double-click detection state: the timer, whether a first click is pending, and that first
 * click's coordinates.
 */
public Timer _kartetimerdouble = null;
public boolean _kartetimerrun = false;
public double _kartetemplat = 0;
public double _kartetemplon = 0;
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
 * The resumable sub finishes in its first step, so this returns an already completed wrapper whose
 * result is true, which lets the page close.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The state field selects the next step; state 0 does all the work and returns directly, so -1
    // is reached only if resume is called again.
    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = -1;
parent.__c.LogImpl("822151169","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
// store the window position before closing
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
parent.__c.ReturnFromResumableSub(this,true);
return;
            }
        }
    }
}
/**
 * Builds the page once: the layout, title, icon and wheel handler, then the zoom table, both
 * dialogs and the initial map record. The map is not drawn here; the first drawing waits for
 * _fcvmap_ready, which passes _fmap to the view.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
__c.LogImpl("821037057","OSM Page Create...",0);
_root = _root1;
_root.LoadLayout("OSMKarte",ba);
_b4xpages._settitle(this,"Karte, Kartendaten von OpenStreetMaps");
__c.LogImpl("821037065","Init OSM #2",0);
// The native form is fetched only after the layout and title are set, because the icon, title and
// scroll handler are applied to it.
_form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
_form.setTitle("Karte, Kartendaten von OpenStreetMaps");
// mouse wheel on the form changes the zoom level (see _scroll_event)
JavaObject _rootpane = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _form.getRootPane().getObject());
// The event name scroll routes each wheel event on the root pane to _scroll_event.
Object _handler = _rootpane.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",__c.Null);
_rootpane.RunMethod("setOnScroll",new Object[]{_handler});
__c.LogImpl("821037081","Init OSM #3",0);
// meters per pixel for each zoom level, index 0 = whole earth
_varzoomlevel[(int) (0)] = 156412;
_varzoomlevel[(int) (1)] = 78206;
_varzoomlevel[(int) (2)] = 39103;
_varzoomlevel[(int) (3)] = 19551;
_varzoomlevel[(int) (4)] = 9776;
_varzoomlevel[(int) (5)] = 4888;
_varzoomlevel[(int) (6)] = 2444;
_varzoomlevel[(int) (7)] = 1222;
_varzoomlevel[(int) (8)] = 610.984;
_varzoomlevel[(int) (9)] = 305.492;
_varzoomlevel[(int) (10)] = 152.746;
_varzoomlevel[(int) (11)] = 76.373;
_varzoomlevel[(int) (12)] = 38.187;
_varzoomlevel[(int) (13)] = 19.093;
_varzoomlevel[(int) (14)] = 9.547;
_varzoomlevel[(int) (15)] = 4.773;
_varzoomlevel[(int) (16)] = 2.387;
_varzoomlevel[(int) (17)] = 1.193;
_varzoomlevel[(int) (18)] = 0.596;
_varzoomlevel[(int) (19)] = 0.298;
// Both dialogs must be initialized here, before any click handler opens them; the preferences
// dialog is titled Map and sized 500 by 500.
_fprefdlg._initialize(ba,_root,"Map",(int) (500),(int) (500));
_fdlg._initialize(ba,_root);
List _shapes = new List();
_shapes.Initialize();
// default center: Germany
_varcentervalue = _comaputilities._initlatlng((double) (51.0),(double) (13.0));
// Initial zoom is 8 with an empty shape list and a GPS point at 0/0.
_fmap = _comaputilities._initmap(_varcentervalue,(int) (8),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_shapes,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng((double) (0),(double) (0)),0));
_fmap.fShowCompass = __c.False;
__c.LogImpl("821037121","Init OSM #4",0);
// Each flag comes from the setup store with a default (0 for all but fShowZoom, which defaults to
// 1); _bintobool turns the stored number into the boolean the map record needs. The key names
// match those the settings dialog writes, so saved choices are read back here.
_fmap.fShowGrid = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowGrid"),(Object)(0)))));
_fmap.fShowCenter = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0)))));
_fmap.fShowCenterLatLng = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowCenterLatLng"),(Object)(0)))));
_fmap.fShowZoom = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowZoom"),(Object)(1)))));
_fmap.fShowScale = _servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowScale"),(Object)(0)))));
// The offline mode goes straight to the view as a byte, defaulting to 4, not through the map
// record.
_fcvmap._setofflinemode_multi((byte) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("OfflineMode_Multi"),(Object)(4)))));
__c.LogImpl("821037130","fin #4",0);
__c.LogImpl("821037132","......finisch",0);
return "";
}
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("822085633","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
// Saves the window position whenever the page is hidden, as close and resize also do.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("822216705","=> Resize OSM Karte: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
// Called on every size change, so the stored geometry follows the latest size.
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Resets all fields to fresh objects; the timer is only created here and gets its event name and
 * interval on the first map click.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_fxui = new B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_fcvmap = new b4j.udxlog_win.cvmap();
_fmap = new b4j.udxlog_win.comaputilities._tmap();
_fdlg = new b4j.udxlog_win.b4xdialog();
_fprefdlg = new b4j.udxlog_win.preferencesdialog();
_varwaszumloeschen = __c.False;
_varcentervalue = new b4j.udxlog_win.comaputilities._tmaplatlng();
_varzoomlevel = new double[(int) (20)];
_kartetimerdouble = new anywheresoftware.b4a.objects.Timer();
_kartetimerrun = __c.False;
_kartetemplat = 0;
_kartetemplon = 0;
return "";
}
/**
 * Event handler with no action; the center value is not tracked here.
 */
public String  _fcvmap_centerlatlngchanged(b4j.udxlog_win.comaputilities._tmaplatlng _latlng) throws Exception{
return "";
}
/**
 * Opens a dialog prefilled with the clicked coordinates; on OK the map is recentered on the
 * entered values and redrawn, while the zoom stays as it was.
 */
public void  _fcvmap_centerlatlngclicked(final b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
ResumableSub_fcvMap_CenterlatlngClicked rsub = new ResumableSub_fcvMap_CenterlatlngClicked(this,_alatlng);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_CenterlatlngClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_CenterlatlngClicked(b4j.udxlog_win.osm_karte parent,b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) {
this.parent = parent;
this._alatlng = _alatlng;
}
b4j.udxlog_win.osm_karte parent;
b4j.udxlog_win.comaputilities._tmaplatlng _alatlng;
/**
 * Passed to the dialog and read again after it closes, since the dialog writes the edited lat and
 * lng back into this same map.
 */
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// The shared preferences dialog is cleared before loading latlng.json, so items from the settings
// menu do not remain.
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"latlng.json"));
parent._fprefdlg._settitle("goto Lat/Lng");
_d = new anywheresoftware.b4a.objects.collections.Map();
_d = parent.__c.createMap(new Object[]{(Object)("lat"),(Object)(_alatlng.fLat),(Object)("lng"),(Object)(_alatlng.fLng)});
// WaitFor returns here; when the dialog completes, resume is called again in state 5 with the
// result code in result[0].
parent.__c.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
this.state = 5;
return;
case 5:
//C
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
//if
this.state = 4;
// -1 = positive dialog response
if (_result==-1) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
// Values are read from _d, which by now holds what the user typed, not the clicked point.
parent._fcvmap._setcenterlatlng(parent._comaputilities._initlatlng(BA.ObjectToNumber(_d.Get((Object)("lat"))),BA.ObjectToNumber(_d.Get((Object)("lng")))));
parent.__c.LogImpl("821823496","Draw #4",0);
parent._fcvmap._draw();
 if (true) break;

case 4:
//C
this.state = -1;
;
if (true) break;


            }
        }
    }
}
public void  _complete(int _res) throws Exception{
}
/**
 * Whatever angle is reported, the compass direction is set back to 0.
 */
public String  _fcvmap_compassclicked(double _angle) throws Exception{
_fcvmap._setcompassdirection((double) (0));
return "";
}
public String  _fcvmap_compassdirectionchanged(double _angle) throws Exception{
return "";
}
/**
 * Example: a first click at 51.2/13.4 stores that point and starts a 500 ms timer. A second click
 * at 51.25/13.41 differs by 0.05 and 0.01, both below 5, so the zoom rises by one and the map
 * centers there. A second click 5 or more away in either coordinate does nothing, and the timer
 * tick later ends the pending pair.
 */
public String  _fcvmap_mapclicked(b4j.udxlog_win.comaputilities._tmaplatlng _latlng) throws Exception{
__c.LogImpl("821954561","Map Click.."+__c.CRLF+__c.SmartStringFormatter("",(Object)(_latlng.fLat))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_latlng.fLng))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_kartetimerrun))+__c.CRLF,0);
// first click starts the double-click timer, a second click near the first one zooms in
if (_kartetimerrun==__c.False) { 
_kartetemplat = _latlng.fLat;
_kartetemplon = _latlng.fLng;
// The event name KarteTimerDouble routes the tick to _kartetimerdouble_tick; re-initializing on
// each first click restarts the 500 ms interval.
_kartetimerdouble.Initialize(ba,"KarteTimerDouble",(long) (500));
_kartetimerdouble.setEnabled(__c.True);
_kartetimerrun = __c.True;
 }else {
__c.LogImpl("821954574","Timer o.k..... "+__c.CRLF+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplat-_latlng.fLat)))+__c.CRLF+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplon-_latlng.fLng))),0);
// The distance test uses the raw lat and lng differences, each of which must stay below 5.
if (__c.Abs(_kartetemplat-_latlng.fLat)<5 && __c.Abs(_kartetemplon-_latlng.fLng)<5) { 
__c.LogImpl("821954579","Doppelklick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
_varcentervalue = _comaputilities._initlatlng(_latlng.fLat,_latlng.fLng);
_fmap.fShowCompass = __c.False;
// Min keeps the zoom at or below 19, the last index of _varzoomlevel; from zoom 19 a double click
// only recenters.
_fcvmap._setzoomlevel((int) (__c.Min(_fcvmap._getzoomlevel()+1,19)));
_fcvmap._setcenterlatlng(_varcentervalue);
// Marks the map as changed so that _loesche_karte will restore the default view.
_varwaszumloeschen = __c.True;
__c.LogImpl("821954593","Draw #6",0);
_fcvmap._draw();
 };
 };
return "";
}
/**
 * Builds and shows the settings dialog from menu_neu.json. On OK it applies each setting to the
 * view, stores the tile server in _main, saves the flags under OSM and, if requested, empties the
 * offline store.
 */
public void  _fcvmap_menuclicked() throws Exception{
ResumableSub_fcvMap_MenuClicked rsub = new ResumableSub_fcvMap_MenuClicked(this);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_MenuClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_MenuClicked(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;
byte _tmpofflinemode = 0;
String _tmpofflinemode_string = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _colitems = null;
String _key = "";
anywheresoftware.b4a.objects.collections.List _options = null;
String _coloptions = "";
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;
String _s = "";
byte _b = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
/**
 * Iterator state for the two loops over the JSON items and their options; it sits in fields so it
 * survives the return at the dialog wait.
 */
BA.IterableList group7;
int index7;
int groupLen7;
BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// The current offline mode is used below to preselect the matching option text.
_tmpofflinemode = parent._fcvmap._getofflinemode_multi();
_tmpofflinemode_string = "";
// find the menu option that matches the current offline mode
_parser = new JSONParser();
_parser.Initialize(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
_items = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("Items"))));
if (true) break;

case 1:
//for
this.state = 16;
_colitems = new anywheresoftware.b4a.objects.collections.Map();
group7 = _items;
index7 = 0;
groupLen7 = group7.getSize();
this.state = 25;
if (true) break;

case 3:
//C
this.state = 4;
_key = BA.ObjectToString(_colitems.Get((Object)("key")));
if (true) break;

case 4:
//select
this.state = 15;
// Only the item whose key is OnlineOffline has its options scanned; any other item goes directly
// to the next item.
switch (BA.switchObjectToInt(_key,"OnlineOffline")) {
case 0: {
this.state = 6;
if (true) break;
}
}
if (true) break;

case 6:
//C
this.state = 7;
_options = new anywheresoftware.b4a.objects.collections.List();
_options = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_colitems.Get((Object)("options"))));
if (true) break;

case 7:
//for
this.state = 14;
group11 = _options;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 27;
if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//if
this.state = 13;
// An option matches when its text starts with the mode digits; for mode 4, an option beginning
// with 4 matches. Scanning continues after a match, so the last matching option wins, and with no
// match the string stays empty.
if (_coloptions.startsWith(BA.NumberToString(_tmpofflinemode))) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
_tmpofflinemode_string = _coloptions;
 if (true) break;

case 13:
//C
this.state = 28;
parent.__c.LogImpl("821626898","ColOptions:"+_coloptions,0);
 if (true) break;

case 14:
//C
this.state = 15;
;
 if (true) break;

case 15:
//C
this.state = 26;
;
 if (true) break;

case 16:
//C
this.state = 17;
// The dialog is cleared and reloaded from the same JSON the option scan read, so its fields match
// the keys of _d below.
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
parent._fprefdlg._settitle("Settings");
_d = new anywheresoftware.b4a.objects.collections.Map();
// The keys of _d must match the item keys in menu_neu.json. ClearOffline always starts unchecked,
// and OnlineOffline is the option string found above.
_d = parent.__c.createMap(new Object[]{(Object)("offlineMode"),(Object)(parent._fcvmap._getofflinemode()),(Object)("showGrid"),(Object)(parent._fcvmap._getshowgrid()),(Object)("showCenter"),(Object)(parent._fcvmap._getshowcenter()),(Object)("showCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()),(Object)("showZoom"),(Object)(parent._fcvmap._getshowzoom()),(Object)("showScale"),(Object)(parent._fcvmap._getshowscale()),(Object)("OnlineOffline"),(Object)(_tmpofflinemode_string),(Object)("ClearOffline"),(Object)(parent.__c.False),(Object)("T_Server"),(Object)(parent._main._ftileserver)});
parent.__c.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
this.state = 29;
return;
case 29:
//C
this.state = 17;
// result[0] holds the dialog result code delivered when resume is called again in state 29.
_result = (Integer) result[0];
;
if (true) break;

case 17:
//if
this.state = 24;
// -1 = positive dialog response
if (_result==-1) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
// Each setting is applied to the view first; the store below is written from the view's getters,
// so both hold the same values.
parent._fcvmap._setofflinemode(BA.ObjectToBoolean(_d.Get((Object)("offlineMode"))));
parent._fcvmap._setshowgrid(BA.ObjectToBoolean(_d.Get((Object)("showGrid"))));
parent._fcvmap._setshowcenter(BA.ObjectToBoolean(_d.Get((Object)("showCenter"))));
parent._fcvmap._setshowcenterlatlng(BA.ObjectToBoolean(_d.Get((Object)("showCenterLatLng"))));
parent._fcvmap._setshowzoom(BA.ObjectToBoolean(_d.Get((Object)("showZoom"))));
parent._fcvmap._setshowscale(BA.ObjectToBoolean(_d.Get((Object)("showScale"))));
parent._main._ftileserver = BA.ObjectToString(_d.Get((Object)("T_Server")));
// the offline mode is the leading digit of the selected option
_s = BA.ObjectToString(_d.GetDefault((Object)("OnlineOffline"),(Object)("")));
// Only the first character is parsed, so an option text beginning with 3 selects mode 3.
_b = (byte) (Double.parseDouble(_s.substring((int) (0),(int) (1))));
parent._fcvmap._setofflinemode_multi(_b);
parent.__c.LogImpl("821626931","Show Center: "+BA.ObjectToString(parent._fcvmap._getshowcenter()),0);
// Keeps the map record in step with the view, so a later _setmap with _fmap keeps the chosen
// center display.
parent._fmap.fShowCenter = parent._fcvmap._getshowcenter();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// These key names are the ones _b4xpage_created, _fcvmap_ready and _loesche_karte read back
// through _osm_key.
_m.Put((Object)("ShowGrid"),(Object)(parent._fcvmap._getshowgrid()));
_m.Put((Object)("ShowCenter"),(Object)(parent._fcvmap._getshowcenter()));
_m.Put((Object)("fShowCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()));
_m.Put((Object)("fShowZoom"),(Object)(parent._fcvmap._getshowzoom()));
_m.Put((Object)("fShowScale"),(Object)(parent._fcvmap._getshowscale()));
_m.Put((Object)("OfflineMode_Multi"),(Object)(_b));
parent._main._setuppage._kvs._savesetupmap("OSM",_m);
 if (true) break;

case 20:
//if
this.state = 23;
// Checked only after the settings are saved; when ClearOffline is true, _emptydb is called.
if (BA.ObjectToBoolean(_d.GetDefault((Object)("ClearOffline"),(Object)(parent.__c.False)))) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
parent._fcvmap._emptydb();
 if (true) break;

case 23:
//C
this.state = 24;
;
 if (true) break;

case 24:
//C
this.state = -1;
;
if (true) break;

// Outer loop test: while items remain, the next item is loaded into _colitems and handled from
// state 3.
case 25:
//for
this.state = 16;
if (index7 < groupLen7) {
this.state = 3;
_colitems = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group7.Get(index7)));
}
 if (true) break;

case 26:
//C
this.state = 25;
index7++;
 if (true) break;

case 27:
//for
this.state = 14;
if (index11 < groupLen11) {
this.state = 9;
_coloptions = BA.ObjectToString(group11.Get(index11));
}
 if (true) break;

case 28:
//C
this.state = 27;
index11++;
 if (true) break;


            }
        }
    }
}
/**
 * First drawing of the map: the record built in _b4xpage_created is handed to the view, and the
 * center display is set again from the store before drawing.
 */
public String  _fcvmap_ready() throws Exception{
_fcvmap._setmap(_fmap);
_fmap.fShowCompass = __c.False;
_fcvmap._setshowcenter(_servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
__c.LogImpl("821364746","Draw #3",0);
_fcvmap._draw();
return "";
}
public String  _fcvmap_scaleclicked(double _meters) throws Exception{
// Logs half of the reported meters; nothing else happens.
__c.LogImpl("821757953","128px = \t"+BA.NumberToString(_meters/2.0)+" meters",0);
return "";
}
/**
 * Collects the data text and type of every clicked shape by calling getShape_Data and
 * getShape_Type on each. Types are joined without a separator, so a box appears only when the
 * joined text is exactly line or image. Two shapes give text such as lineimage, and an empty list
 * gives an empty string; neither shows a box.
 */
public String  _fcvmap_shapesclicked(b4j.udxlog_win.comaputilities._tmaplatlng _latlng,anywheresoftware.b4a.objects.collections.List _shapes) throws Exception{
String _rueck = "";
String _type = "";
int _i = 0;
_rueck = "";
_type = "";
{
final int step3 = 1;
final int limit3 = (int) (_shapes.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_rueck = _rueck+__c.SmartStringFormatter("",__c.CallSubNew(ba,_shapes.Get(_i),"getShape_Data"))+__c.SmartStringFormatter("",(Object)("\n"));
_type = _type+BA.ObjectToString(__c.CallSubNew(ba,_shapes.Get(_i),"getShape_Type"));
 }
};
__c.LogImpl("821889035","-+-+-+-+-+-+-+-+-",0);
__c.LogImpl("821889036",_rueck,0);
__c.LogImpl("821889037",_type,0);
__c.LogImpl("821889038","-+-+-+-+-+-+-+-+-",0);
// Both cases show the same data text and differ only in the box title.
switch (BA.switchObjectToInt(_type,"line","image")) {
case 0: 
_fxui.MsgboxAsync(ba,(Object)(_rueck),(Object)("Info"));
 break;
case 1: 
_fxui.MsgboxAsync(ba,(Object)(_rueck),(Object)("Berg"));
break;
}
;
return "";
}
public String  _fcvmap_zoomlevelchanged(int _new) throws Exception{
return "";
}
/**
 * Example: 100 km on an 800 by 1200 form gives 125 and about 83.3 meters per pixel. Both scans
 * stop matching after index 10 (152.746), so the result is 10. A distance of 0 matches every entry
 * and gives 19. A distance so large that even index 0 is not above it leaves both levels at 0.
 */
public byte  _getzoomlevel_dist(double _km,int _angle) throws Exception{
double _h1 = 0;
double _w1 = 0;
byte _zo_h = 0;
byte _zo_w = 0;
int _i = 0;
// -16776961 = blue
__c.LogImpl("821299201","getZoomLevel",-16776961);
// meters per pixel needed to show the distance over the form height / width
_h1 = ((_km*1000)/(double)_form.getHeight());
_w1 = ((_km*1000)/(double)_form.getWidth());
// highest zoom level that still fits the distance
{
final int step10 = 1;
final int limit10 = (int) (19);
_i = (int) (0) ;
// The scan keeps overwriting the level, so the last index whose meters per pixel still exceeds the
// needed value remains.
for (;_i <= limit10 ;_i = _i + step10 ) {
if (_h1<_varzoomlevel[_i]) { 
_zo_h = (byte) _i;};
if (_w1<_varzoomlevel[_i]) { 
_zo_w = (byte) _i;};
 }
};
return (byte) (__c.Min(_zo_h,_zo_w));
}
/**
 * Must be called before any other method; it sets up ba, resets the fields and returns this
 * instance.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
__c.LogImpl("820971521","Init OSM #1",0);
return this;
}
public String  _kartetimerdouble_tick() throws Exception{
// no second click within the interval: reset the double-click detection
__c.LogImpl("822020097","KarteTimerDouble_Tick",0);
// Clearing both the flag and the timer makes the next click start a new pair.
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
return "";
}
/**
 * Restores the default map: an empty shape list, center 51/13 and zoom 9, which removes a drawn
 * line and its pins. It does nothing unless a zoom or a line drawing has set _varwaszumloeschen.
 */
public String  _loesche_karte() throws Exception{
anywheresoftware.b4a.objects.collections.List _shapes = null;
comaputilities._tmaplatlng _center = null;
if (_varwaszumloeschen==__c.True) { 
__c.LogImpl("821233666","Lösche Karte",0);
_shapes = new anywheresoftware.b4a.objects.collections.List();
_shapes.Initialize();
_fmap.Initialize();
// default center: Germany
_center = _comaputilities._initlatlng((double) (51.0),(double) (13.0));
_fmap = _comaputilities._initmap(_center,(int) (9),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_shapes,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng((double) (0),(double) (0)),0));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
__c.LogImpl("821233681","Draw #2",0);
_fcvmap._draw();
// Cleared so that repeated calls do nothing until the map is changed again.
_varwaszumloeschen = __c.False;
 };
return "";
}
/**
 * The first event argument is the JavaFX scroll event. A negative getDeltaY zooms out one level,
 * and any other value, including 0, zooms in one level; each change is drawn at once.
 */
public Object  _scroll_event(String _mname,Object[] _events) throws Exception{
anywheresoftware.b4j.object.JavaObject _je = null;
_je = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _events[(int) (0)]);
__c.LogImpl("821102594","Scroll Event: "+__c.SmartStringFormatter("",_je.RunMethod("getDeltaY",(Object[])(__c.Null)))+"",0);
if (BA.ObjectToNumber(_je.RunMethod("getDeltaY",(Object[])(__c.Null)))<0) { 
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()-1));
_fcvmap._draw();
 }else {
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()+1));
_fcvmap._draw();
 };
return __c.Null;
}
/**
 * Draws a line between two points from map m, using LatVon, LonVon, LatZum and LonZum, plus
 * NameVon, NameZum, NameLine and Band, each with a default. It chooses the zoom from the distance,
 * may pick a coloured target pin from Statistik.db, builds four shapes, centers on the midpoint
 * and draws.
 */
public String  _zeichne_karte_line(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
double _x1 = 0;
double _x2 = 0;
double _o1 = 0;
double _radius = 0;
double _fangle = 0;
byte _zoomlevel = 0;
String _pin24 = "";
StringBuilderWrapper _pinfarben = null;
String _text = "";
SQL _db_stat = null;
anywheresoftware.b4a.objects.collections.Map _tmap = null;
anywheresoftware.b4a.objects.collections.Map _tmap2 = null;
anywheresoftware.b4a.objects.collections.Map _tmap3 = null;
int _bis_band = 0;
int _i = 0;
String _farbe = "";
anywheresoftware.b4a.objects.collections.List _shapes = null;
comaputilities._tmaptilenumberoffset _tile_vy = null;
comaputilities._tmaptilenumberoffset _tile_vx = null;
comaputilities._tmaptilenumberoffset _tile_zy = null;
comaputilities._tmaptilenumberoffset _tile_zx = null;
__c.LogImpl("821168129","Zeichne_Karte_Linie",0);
__c.LogImpl("821168130",BA.ObjectToString(_m),0);
// earth radius in km
_radius = 6378.137;
// central angle between both points (radians) and the distance in km
_x2 = __c.ACos(__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))+__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LonVon")))-BA.ObjectToNumber(_m.Get((Object)("LonZum")))));
_x1 = _radius*_x2;
// direction from the start point (radians)
if (__c.Sin(BA.ObjectToNumber(_m.Get((Object)("LonZum")))-BA.ObjectToNumber(_m.Get((Object)("LonVon"))))>=0) { 
_o1 = __c.ACos((__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.Cos(_x2))/(__c.Sin(_x2)*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))));
 }else {
_o1 = 2.0*3.141592653589793-__c.ACos((__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))*__c.Cos(_x2))/(__c.Sin(_x2)*__c.CosD(BA.ObjectToNumber(_m.Get((Object)("LatVon"))))));
 };
// Converts radians to degrees.
_o1 = _o1*(180.0/3.141592653589793)*10.0/10.0;
// angle within its quadrant
if (_o1<=90) { 
// Example: 135° falls in the second branch and gives 45, while exactly 90 stays 90.
_fangle = _o1;
__c.LogImpl("821168154","<=90",0);
 }else if(_o1<=180) { 
_fangle = _o1-90;
 }else if(_o1<=270) { 
_fangle = _o1-180;
 }else {
_fangle = _o1-270;
 };
// The angle is rounded to a whole number with no fractions, and grouping commas are removed before
// it is parsed and passed as the angle.
_zoomlevel = _getzoomlevel_dist(_x1,(int)(Double.parseDouble(__c.NumberFormat(_fangle,(int) (1),(int) (0)).replace(",",""))));
__c.LogImpl("821168171","xxxxx",0);
__c.LogImpl("821168187",BA.ObjectToString(_m.GetDefault((Object)("Band"),(Object)("2m"))),0);
__c.LogImpl("821168189","XXXXXX",0);
// used when no statistics are available
_pin24 = "pin_multi.png";
_pinfarben = new StringBuilderWrapper();
_pinfarben.Initialize();
// The target label defaults to the target name, or to Ziel when none is given.
_text = BA.ObjectToString(_m.GetDefault((Object)("NameZum"),(Object)("Ziel")));
try {
// Statistics are looked up only when Statistik.db exists in the map folder and NameZum is present
// and not equal to Ziel.
if (__c.File.Exists(_starter._pfad_karten,"Statistik.db") && (_m.GetDefault((Object)("NameZum"),(Object)("Ziel"))).equals("Ziel")==__c.False) { 
_db_stat = new SQL();
// Opened without create, so only an existing database is used.
_db_stat.InitializeSQLite(_starter._pfad_karten,"Statistik.db",__c.False);
_tmap = new anywheresoftware.b4a.objects.collections.Map();
// Row 1 supplies the datum and zeit shown in the label; row 2 is only logged.
_tmap = _dbutils._executemap(_db_stat,"SELECT * FROM TimeStamp WHERE ID = 1",(String[])(__c.Null));
__c.LogImpl("821168202",BA.ObjectToString(_tmap),0);
_tmap2 = new anywheresoftware.b4a.objects.collections.Map();
_tmap2 = _dbutils._executemap(_db_stat,"SELECT * FROM TimeStamp WHERE ID = 2",(String[])(__c.Null));
__c.LogImpl("821168205",BA.ObjectToString(_tmap2),0);
_tmap3 = new anywheresoftware.b4a.objects.collections.Map();
// The target name is matched anywhere inside Berg through LIKE with % on both sides.
_tmap3 = _dbutils._executemap(_db_stat,"SELECT * FROM StatistikZum WHERE Berg LIKE ?",new String[]{"%"+BA.ObjectToString(_m.GetDefault((Object)("NameZum"),(Object)("Ziel")))+"%"});
__c.LogImpl("821168208",BA.ObjectToString(_tmap3),0);
// Replaces the plain name with a multi-line label giving the values and call counts for each of
// the four bands.
_text = ""+__c.SmartStringFormatter("",_tmap3.Get((Object)("berg")))+", Statistikwerte von: "+__c.SmartStringFormatter("",_tmap.Get((Object)("datum")))+", "+__c.SmartStringFormatter("",_tmap.Get((Object)("zeit")))+"\n2m  : "+__c.SmartStringFormatter("",_tmap3.Get((Object)("m2")))+", "+__c.SmartStringFormatter("",_tmap3.Get((Object)("m2_calls")))+"  \n70cm: "+__c.SmartStringFormatter("",_tmap3.Get((Object)("cm70")))+", "+__c.SmartStringFormatter("",_tmap3.Get((Object)("cm70_calls")))+"\n23cm: "+__c.SmartStringFormatter("",_tmap3.Get((Object)("cm23")))+", "+__c.SmartStringFormatter("",_tmap3.Get((Object)("cm23_calls")))+"\n13cm: "+__c.SmartStringFormatter("",_tmap3.Get((Object)("cm13")))+", "+__c.SmartStringFormatter("",_tmap3.Get((Object)("cm13_calls")))+"";
// pin file name from the colours of the two bands of the band pair
_pinfarben.Append("pin_");
_bis_band = 0;
// The band chooses which pair of columns colours the pin: 2m and 70cm start at 1 (m2, cm70), while
// 23cm and 13cm start at 3 (cm23, cm13). Any other band leaves 0, so the pin stays pin_multi.png.
switch (BA.switchObjectToInt(_m.GetDefault((Object)("Band"),(Object)("2m")),"2m","70cm","23cm","13cm")) {
case 0: 
case 1: 
__c.LogImpl("821168220","2/70",0);
_bis_band = (int) (1);
 break;
case 2: 
case 3: 
__c.LogImpl("821168223","23/13",0);
_bis_band = (int) (3);
 break;
}
;
if (_bis_band>0) { 
{
final int step71 = 1;
final int limit71 = (int) (_bis_band+1);
_i = _bis_band ;
// Example: Band 70cm with m2 = X and cm70 = - runs i = 1 and 2 and builds pin_g_b.png.
for (;(step71 > 0 && _i <= limit71) || (step71 < 0 && _i >= limit71) ;_i = ((int)(0 + _i + step71))  ) {
_farbe = "";
switch (_i) {
case 1: 
_farbe = BA.ObjectToString(_tmap3.Get((Object)("m2")));
 break;
case 2: 
_pinfarben.Append("_");
_farbe = BA.ObjectToString(_tmap3.Get((Object)("cm70")));
 break;
case 3: 
_farbe = BA.ObjectToString(_tmap3.Get((Object)("cm23")));
 break;
case 4: 
_pinfarben.Append("_");
_farbe = BA.ObjectToString(_tmap3.Get((Object)("cm13")));
 break;
}
;
// -, X and 5 map to the letters b, g and r; any other value, including an empty one, gives y.
switch (BA.switchObjectToInt(_farbe,"-","X","5")) {
case 0: 
_pinfarben.Append("b");
 break;
case 1: 
_pinfarben.Append("g");
 break;
case 2: 
_pinfarben.Append("r");
 break;
default: 
_pinfarben.Append("y");
 break;
}
;
 }
};
_pinfarben.Append(".png");
_pin24 = _pinfarben.ToString();
 };
 };
 } 
       catch (Exception e81) {
			ba.setLastException(e81);
__c.LogImpl("821168261",BA.ObjectToString(__c.LastException(ba)),0);
 };
// Placed after the catch, so an opened database is closed even when the lookup failed.
if (_db_stat != null) { 
_db_stat.Close();
 };
_shapes = new anywheresoftware.b4a.objects.collections.List();
_shapes.Initialize();
// -65536 = red
_shapes.Add((Object)(_comaputilities._instanceshapeline(_fcvmap,_comaputilities._initshapeline(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),BA.ObjectToNumber(_m.Get((Object)("LonZum")))),-65536,__c.DipToCurrent((int) (2)),_m.GetDefault((Object)("NameLine"),(Object)(""))))));
// Two pins sit on the start point: orange labelled PointX and pink labelled with NameVon,
// defaulting to Home. Both are scaled to 30 by 40 dip, keeping their aspect ratio.
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-orange-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),"PointX"))));
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),BA.ObjectToNumber(_m.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-pink-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),_m.GetDefault((Object)("NameVon"),(Object)("Home"))))));
// The target pin uses the file chosen above and shows _text as its label.
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),BA.ObjectToNumber(_m.Get((Object)("LonZum")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),_pin24,__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),_text))));
_fmap.Initialize();
// Tile numbers with pixel offsets for both points at the chosen zoom, used only for the edge check
// below.
_tile_vy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),_zoomlevel);
_tile_vx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonVon"))),_zoomlevel);
_tile_zy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),_zoomlevel);
_tile_zx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonZum"))),_zoomlevel);
__c.LogImpl("821168281","vY: "+__c.SmartStringFormatter("",(Object)(_tile_vy))+__c.CRLF+"vX: "+__c.SmartStringFormatter("",(Object)(_tile_vx))+__c.CRLF+"zY: "+__c.SmartStringFormatter("",(Object)(_tile_zy))+__c.CRLF+"zX: "+__c.SmartStringFormatter("",(Object)(_tile_zx))+"",0);
// a point too close to the tile edge: zoom out one level
if (_tile_vy.fOffset<50 || _tile_zy.fOffset<50) { 
__c.LogImpl("821168287","--->> Zoom -1 wegen Offset",0);
// Only the Y offsets are checked, and the zoom is lowered once at most.
_zoomlevel--;
_tile_vy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatVon"))),_zoomlevel);
_tile_vx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonVon"))),_zoomlevel);
_tile_zy = _fcvmap._lattotiley(BA.ObjectToNumber(_m.Get((Object)("LatZum"))),_zoomlevel);
_tile_zx = _fcvmap._lngtotilex(BA.ObjectToNumber(_m.Get((Object)("LonZum"))),_zoomlevel);
__c.LogImpl("821168294","vY: "+__c.SmartStringFormatter("",(Object)(_tile_vy))+__c.CRLF+"vX: "+__c.SmartStringFormatter("",(Object)(_tile_vx))+__c.CRLF+"zY: "+__c.SmartStringFormatter("",(Object)(_tile_zy))+__c.CRLF+"zX: "+__c.SmartStringFormatter("",(Object)(_tile_zx))+"",0);
 };
// center the map between both points
_varcentervalue = _comaputilities._initlatlng((BA.ObjectToNumber(_m.Get((Object)("LatVon")))+BA.ObjectToNumber(_m.Get((Object)("LatZum"))))/(double)2,(BA.ObjectToNumber(_m.Get((Object)("LonVon")))+BA.ObjectToNumber(_m.Get((Object)("LonZum"))))/(double)2);
// A new record replaces the old one, so shapes from an earlier drawing disappear.
_fmap = _comaputilities._initmap(_varcentervalue,_zoomlevel,0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_shapes,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),0));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int)(BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
// Lets _loesche_karte restore the default map later.
_varwaszumloeschen = __c.True;
__c.LogImpl("821168317","Draw #1",0);
_fcvmap._draw();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so code reached through this call can read it.
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched directly; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
