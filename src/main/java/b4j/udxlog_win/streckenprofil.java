/*
 * Shows a terrain height profile for the straight path between two coordinate pairs on a B4XPage,
 * using an xchart with two lines: the sampled ground elevation and a red reference line between
 * the two end heights. ZeichneProfil first looks the path up in a zlib-compressed SQLite cache,
 * Elevation.db. On a miss it calls API_elevationapi, waits for its API_Elevation_Fin callback and
 * stores the result in the cache. The plotted points are kept in _resultlist, which the chart
 * cursor handler uses to move the map to the touched point. The start and end fields, _strecke and
 * _winkel are read by ZeichneProfil, so they need their values before it runs.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Creates the FxBA once per instance and shares the reflected sub table across instances
	 * through the static htSubs. It then runs _class_globals, by reflection in shell mode or as a
	 * raised event otherwise, so every field is reset before use.
	 */
	private void innerInitialize(BA _ba) throws Exception {

		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);

			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}

			this.ba.htSubs = htSubs;
		}

		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", streckenprofil.class).invoke(this,
					new Object[] { null });
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}

	}

	/**
	 * Static cache of this class's subs by name, filled by the first instance and reused by later
	 * ones.
	 */
	public static HashMap<String, Method> htSubs;
	public cssutils _cssutils = null;
	public dateutils _dateutils = null;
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

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public Form _form = null;
/**
 * Start (v) coordinates, sent as the LonVon/LatVon pair to the APIs and used as the cache key.
 */
public double _vlond = 0;
public double _vlatd = 0;
/**
 * End (z) coordinates, used as the LatZum/LonZum pair.
 */
public double _zlond = 0;
public double _zlatd = 0;
/**
 * Path length in kilometres. ZeichneProfil divides it over the points to label them in km, and
 * API_OpenElevation converts it to metres to pick the sample count.
 */
public double _strecke = 0;
/**
 * Compared against 180. Below 180 the points are plotted in fetched order; from 180 up they are
 * reversed and the two axis names swap.
 */
public int _winkel = 0;
public b4j.udxlog_win.xchart _xchart1 = null;
public LabelWrapper _lbl_chart = null;
/**
 * Points as plotted, possibly reversed. Each item is a map with elevation, latitude and longitude,
 * and the cursor handler indexes it by chart position.
 */
public List _resultlist = null;
/**
 * Raw point list filled by the API subs and handed to API_Elevation_Fin.
 */
public List _resultlist_org = null;
/**
 * Handle to Elevation.db, opened in ZeichneProfil and closed when its run ends.
 */
public SQL _sql_elev = null;

/**
 * Replaces every field with a fresh object or zero; run from innerInitialize for each new
 * instance.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_form = new Form();
_vlond = 0;
_vlatd = 0;
_zlond = 0;
_zlatd = 0;
_strecke = 0;
_winkel = 0;
_xchart1 = new b4j.udxlog_win.xchart();
_lbl_chart = new LabelWrapper();
_resultlist = new List();
_resultlist_org = new List();
_sql_elev = new SQL();
return "";
}
/**
 * Has to run before any other sub, since it creates ba, which the resumable subs pass to WaitFor
 * and CallSub.
 */
public Object  _initialize( BA   _ba) throws Exception{
 innerInitialize( _ba);
anywheresoftware.b4a.keywords.Common.LogImpl("860358657","Init Strecken Profil",0);
return this;
}
/**
 * Runs the resumable sub up to its first WaitFor and returns a wrapper the caller can wait on. The
 * point list itself arrives through API_Elevation_Fin.
 */
public Common.ResumableSubWrapper  _api_elevationapi(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_elevationapi rsub = new ResumableSub_API_elevationapi(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine: each case is one step and state names the next one. resume returns at a WaitFor
 * and is re-entered with the HttpJob in result[0].
 */
public static class ResumableSub_API_elevationapi extends BA.ResumableSub {
public ResumableSub_API_elevationapi(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;

List _locations = null;
b4j.udxlog_win.httpjob _getelev = null;
String _dls = "";
JSONParser _parser = null;
Map _jroot = null;
List _geopoints = null;
Map _colgeopoints = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("860620801","API_elevationapi",0);
_locations = new List();
_locations.Initialize();
// The list is shared across calls, so it is emptied here. On a failed request it stays empty and
// API_Elevation_Fin receives zero points.
parent._resultlist_org.Initialize();
parent._resultlist_org.Clear();
anywheresoftware.b4a.keywords.Common.LogImpl("860620811","Rufe Daten ab",0);
_getelev = new b4j.udxlog_win.httpjob();
// GET URL of the form line/lat,lon/lat,lon with the start pair first; dataSet and reduceResolution
// go as query parameters.
_dls = "https://api.elevationapi.com/api/Elevation/line/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latvon))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonvon))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latzum))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonzum))+"?dataSet=SRTM_GL3&reduceResolution=0";
anywheresoftware.b4a.keywords.Common.LogImpl("860620814",_dls,0);
// The job targets parent, and the WaitFor on "jobdone" below catches its completion for this sub.
_getelev._initialize(ba,"GetElev",parent);
_getelev._download(_dls);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _getelev);
this.state = 11;
return;
case 11:
this.state = 1;
_getelev = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_getelev._success) { 
this.state = 3;
}else {
this.state = 9;
}
if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("860620821","Sucess",0);
_parser = new JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
_geopoints = new List();
// The response's "geoPoints" array becomes the list walked in states 4, 12, 6 and 13.
_geopoints = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jroot.Get((Object)("geoPoints")))));
if (true) break;

case 4:
this.state = 7;
_colgeopoints = new Map();
group19 = _geopoints;
index19 = 0;
groupLen19 = group19.getSize();
this.state = 12;
if (true) break;

case 6:
this.state = 13;
// Copies only the three keys that ZeichneProfil and the cursor handler read into a new map per
// point, keeping response order.
parent._resultlist_org.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("elevation"),(Object)(_colgeopoints.Get((Object)("elevation"))),(Object)("latitude"),(Object)(_colgeopoints.Get((Object)("latitude"))),(Object)("longitude"),(Object)(_colgeopoints.Get((Object)("longitude")))}).getObject()));
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("860620833","Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("860620834",_getelev._errormessage,0);
// Only the label shows the error; the chart is left as it was.
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
 if (true) break;

case 10:
this.state = -1;
// Reached after success and failure alike, so the job is released and API_Elevation_Fin is called
// on both outcomes.
_getelev._release();
anywheresoftware.b4a.keywords.Common.LogImpl("860620840","Fin",0);
anywheresoftware.b4a.keywords.Common.LogImpl("860620841",BA.NumberToString(parent._resultlist_org.getSize()),0);
// Raises API_Elevation_Fin on the parent with the shared list; ZeichneProfil resumes from its
// WaitFor on that name.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
if (true) break;

case 12:
this.state = 7;
// Loop over geoPoints: state 12 tests the index, 6 adds the point and 13 advances. At the end,
// control goes via 7 to the cleanup in 10.
if (index19 < groupLen19) {
this.state = 6;
_colgeopoints = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group19.Get(index19))));}
if (true) break;

case 13:
this.state = 12;
index19++;
if (true) break;
        }
    }
}
private BA.IterableList group19;
private int index19;
private int groupLen19;

}
/**
 * Empty body; finished jobs reach the waiting resumable subs through WaitFor("jobdone", ...).
 */
public void _jobdone(b4j.udxlog_win.httpjob _job) throws Exception {
}
/**
 * Alternative source that POSTs a list of interpolated sample points. Like API_elevationapi, it
 * returns a wrapper and ends by calling API_Elevation_Fin.
 */
public Common.ResumableSubWrapper  _api_openelevation(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_OpenElevation rsub = new ResumableSub_API_OpenElevation(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_API_OpenElevation extends BA.ResumableSub {
public ResumableSub_API_OpenElevation(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;

List _locations = null;
int _interval = 0;
double _interval_lat = 0;
double _interval_lon = 0;
List _lat_list = null;
List _lon_list = null;
double _lat0 = 0;
double _lon0 = 0;
double _lat_step = 0;
double _lon_step = 0;
int _i = 0;
JSONParser.JSONGenerator _jsongenerator = null;
Map _m = null;
b4j.udxlog_win.httpjob _getelev = null;
JSONParser _parser = null;
Map _jroot = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("860555265","API_OpenElevation",0);
_locations = new List();
_locations.Initialize();
parent._resultlist_org.Initialize();
_interval = (int) (0);
_interval_lat = 0;
_interval_lon = 0;
// one sample interval roughly every 125 m, at most 900 intervals
_interval = (int) (anywheresoftware.b4a.keywords.Common.Min(900,parent._strecke*1000/(double)125));
// Example: a 10 km path gives 10000/125 = 80 intervals, so each step adds one eightieth of the
// latitude and longitude difference. Paths over 112.5 km hit the 900 cap.
_interval_lat = (parent._zlatd-parent._vlatd)/(double)_interval;
_interval_lon = (parent._zlond-parent._vlond)/(double)_interval;
anywheresoftware.b4a.keywords.Common.LogImpl("860555285","Intervall: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_interval))+"",0);
_lat_list = new List();
_lon_list = new List();
_lat_list.Initialize();
_lon_list.Initialize();
_lat_list.Add((Object)(parent._vlatd));
_lon_list.Add((Object)(parent._vlond));
// Points are built from the parent's start and end fields, not from the method arguments, and the
// start point goes in first.
_lat0 = parent._vlatd;
_lon0 = parent._vlond;
_locations.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("latitude"),(Object)(_lat0),(Object)("longitude"),(Object)(_lon0)}).getObject()));
_lat_step = 0;
_lon_step = 0;
if (true) break;

case 1:
this.state = 4;
// Loop i = 1..interval inclusive through states 11, 3 and 12, giving interval+1 points in all. For
// 80 intervals that is 81 points, the last at the end coordinates up to rounding.
step21 = 1;
limit21 = _interval;
_i = (int) (1) ;
this.state = 11;
if (true) break;

case 3:
this.state = 12;
// Each point is the previous one plus one step, so the positions accumulate rather than being
// computed from the start.
_lat_step = _lat0+_interval_lat;
_lon_step = _lon0+_interval_lon;
_lon0 = _lon_step;
_lat0 = _lat_step;
_locations.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("latitude"),(Object)(_lat_step),(Object)("longitude"),(Object)(_lon_step)}).getObject()));
if (true) break;

case 4:
this.state = 5;
_jsongenerator = new JSONParser.JSONGenerator();
_m = new Map();
_m.Initialize();
// Request body is {"locations":[{"latitude":…,"longitude":…},…]}.
_m.Put((Object)("locations"),(Object)(_locations.getObject()));
_jsongenerator.Initialize(_m);
anywheresoftware.b4a.keywords.Common.LogImpl("860555318","Rufe Daten ab",0);
_getelev = new b4j.udxlog_win.httpjob();
_getelev._initialize(ba,"GetElev",parent);
_getelev._poststring("https://api.open-elevation.com/api/v1/lookup",_jsongenerator.ToString());
_getelev._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _getelev);
this.state = 13;
return;
case 13:
this.state = 5;
_getelev = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 5:
this.state = 10;
if (_getelev._success) { 
this.state = 7;
}else {
this.state = 9;
}
if (true) break;

case 7:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("860555328","Sucess",0);
_parser = new JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
// Replaces parent._resultlist_org with the response's "results" list instead of filling it, so the
// list handed on is the parsed JSON array.
parent._resultlist_org = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jroot.Get((Object)("results")))));
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("860555337","Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("860555338",_getelev._errormessage,0);
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
 if (true) break;

case 10:
this.state = -1;
// Reached on both outcomes. On failure, the list passed on is the one initialized at the start.
_getelev._release();
anywheresoftware.b4a.keywords.Common.LogImpl("860555344","Größe: "+BA.NumberToString(parent._resultlist_org.getSize()),0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
if (true) break;

case 11:
this.state = 4;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 3;
if (true) break;
case 12:
this.state = 11;
_i = ((int)(0 + _i + step21 )) ;
if (true) break;
        }
    }
}
private int step21;
private int limit21;

}
/**
 * Hands the native form and page id to starter._formtomap_save, then returns true so the close
 * goes ahead.
 */
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
Common.LogImpl("860882945","Page: "+b4j.udxlog_win.b4xpages._getpageid(parent)+" CloseRequest",0);
b4j.udxlog_win.starter._formtomap_save(b4j.udxlog_win.b4xpages._getnativeparent(parent),b4j.udxlog_win.b4xpages._getpageid(parent));
Common.ReturnFromResumableSub(this, true);
return;
        }
    }
}
}
/**
 * Reached through callSub when the page is created. It loads the LinkPfad layout and sets the
 * title and icon. The chart stays hidden and the label shows the info text until ZeichneProfil
 * draws.
 */
public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
Common.LogImpl("860424193","Create Strecken Profil",0);
_root = _root1;
_root.LoadLayout("LinkPfad",ba);
b4j.udxlog_win.b4xpages._settitle(this,"Höhenprofil");
_form = b4j.udxlog_win.b4xpages._getnativeparent(this);
_form.setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
_lbl_chart.setVisible(true);
_lbl_chart.setText("Streckenprofil\n(Daten werden bereitgestellt von elevationapi.com,\nsiehe auch Handbuch)");
_xchart1._setvisible(false);
return "";
}
/**
 * Disappear and Resize also pass the form to starter._formtomap_save, so the stored form state is
 * refreshed on every hide and resize.
 */
public String _b4xpage_disappear() throws Exception {
Common.LogImpl("860817409","Page: "+b4j.udxlog_win.b4xpages._getpageid(this)+" Disappear",0);
b4j.udxlog_win.starter._formtomap_save(b4j.udxlog_win.b4xpages._getnativeparent(this),b4j.udxlog_win.b4xpages._getpageid(this));
return "";
}
public String _b4xpage_resize(int _width,int _height) throws Exception {
Common.LogImpl("860948481","=>Resize"+b4j.udxlog_win.b4xpages._getpageid(this)+": "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
b4j.udxlog_win.starter._formtomap_save(b4j.udxlog_win.b4xpages._getnativeparent(this),b4j.udxlog_win.b4xpages._getpageid(this));
return "";
}
/**
 * Returns the view to its state after creation: an empty, redrawn and hidden chart, with the info
 * label shown.
 */
public String _loescheprofil() throws Exception {
_xchart1._cleardata();
_xchart1._drawchart();
_xchart1._setvisible(false);
_lbl_chart.setVisible(true);
_lbl_chart.setText("Streckenprofil\n(Daten werden bereitgestellt von elevationapi.com,\nsiehe auch Handbuch)");
return "";
}
/**
 * Only action 2 is handled. The index is read from _resultlist, so it follows the plotted order,
 * reversed when _winkel is 180 or more. The OSM map page on main then moves to that point under
 * the name "PointX".
 */
public String _xchart1_cursortouch(int _action,int _index) throws Exception {
if (_action == 2) {
Map _point = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_resultlist.Get(_index))));
b4j.udxlog_win.comaputilities._tmaplatlng _latlng = new b4j.udxlog_win.comaputilities._tmaplatlng();
_latlng.fLat = BA.ObjectToNumber(_point.Get("latitude"));
_latlng.fLng = BA.ObjectToNumber(_point.Get("longitude"));
b4j.udxlog_win.main._page_osm_karte._fcvmap._moveto(_latlng,"PointX");
}
return "";
}
/**
 * The resumable sub runs to its first WaitFor and no wrapper is returned, so callers cannot wait
 * for the drawing.
 */
public void _zeichneprofil() throws Exception {
new ResumableSub_ZeichneProfil(this).resume(ba, null);
}
public static class ResumableSub_ZeichneProfil extends BA.ResumableSub {
public ResumableSub_ZeichneProfil(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;

int _interval = 0;
CompressedStreams _compress = null;
List _loclist = null;
String _q = "";
int _id = 0;
SQL.ResultSetWrapper _c = null;
byte[] _b = null;
JSONParser _jsonparser = null;
List _reslist = null;
JSONParser.JSONGenerator _jsongenerator = null;
byte[] _compressed = null;
int _i = 0;
int _minh = 0;
int _maxh = 0;
double _streckepunkt = 0;
double _p = 0;
Map _m = null;
int _temp_z_org = 0;
int _temp_s_org = 0;
int _temp_z = 0;
int _temp_s = 0;
double _h_stufe = 0;
double _h = 0;
List _l = null;
Map _colresults = null;
int _elevation = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      // An exception thrown in a state jumps to catchState when that is nonzero and is stored as
      // the last exception; with catchState 0 it propagates.
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("860489729","vLat: "+Common.SmartStringFormatter("",(Object)(parent._vlatd))+"\nvLon: "+Common.SmartStringFormatter("",(Object)(parent._vlond))+"\nzLat: "+Common.SmartStringFormatter("",(Object)(parent._zlatd))+"\nzLon: "+Common.SmartStringFormatter("",(Object)(parent._zlond))+"\nStrekenlänge: "+Common.SmartStringFormatter("",(Object)(parent._strecke))+"\nWinkel: "+Common.SmartStringFormatter("",(Object)(parent._winkel))+"",0);
_interval = 0;
_compress = new CompressedStreams();
_loclist = new List();
_loclist.Initialize();
_loclist.Clear();
// The label shows a loading message while the chart is hidden.
parent._lbl_chart.setVisible(true);
parent._lbl_chart.setText("Lade Daten....");
parent._xchart1._setvisible(false);
break;

case 1:
// profiles already fetched are cached in a local SQLite database
this.state = 29;
// When the file is missing, state 28 creates the database and table, leaving _loclist empty so the
// API path runs.
if (File.Exists(b4j.udxlog_win.starter._pfad_service,"Elevation.db")) {
this.state = 3;
} else {
this.state = 28;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 26;
// The whole lookup sits in a try whose catch is state 25. Errors in opening or querying are logged
// and fall through to 26 and 29 with _loclist empty, so the API is asked instead.
this.catchState = 25;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 25;
parent._sql_elev.InitializeSQLite(b4j.udxlog_win.starter._pfad_service,"Elevation.db",false);
// The four coordinates are compared as text produced by SmartStringFormatter.
_q = "SELECT id FROM Elevation WHERE (LatVon = '"+Common.SmartStringFormatter("",(Object)(parent._vlatd))+"' AND LatZum ='"+Common.SmartStringFormatter("",(Object)(parent._zlatd))+"' AND LonVon = '"+Common.SmartStringFormatter("",(Object)(parent._vlond))+"' AND LonZum ='"+Common.SmartStringFormatter("",(Object)(parent._zlond))+"')";
Common.LogImpl("860489751",_q,0);
// If the query result cannot be parsed as a number, the exception goes to state 25 and the lookup
// counts as a miss.
_id = (int)(Double.parseDouble(parent._sql_elev.ExecQuerySingleResult(_q)));
Common.LogImpl("860489753","ID: "+BA.NumberToString(_id),0);
break;

case 7:
this.state = 23;
// Only a positive id leads to reading the blob; otherwise control goes to 23 with _loclist still
// empty.
if (_id > 0) {
this.state = 9;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 19;
// Inner try around the read, with its catch at 18. The catch logs the error and still reaches 19,
// so the cursor gets closed.
this.catchState = 18;
this.state = 12;
break;

case 12:
this.state = 13;
this.catchState = 18;
// A fresh, uninitialized wrapper is assigned first. If ExecQuery throws, IsInitialized in state 19
// is false and Close is skipped.
_c = new SQL.ResultSetWrapper();
_c = parent._sql_elev.ExecQuery("SELECT Daten FROM Elevation WHERE id = '"+Common.SmartStringFormatter("",(Object)(_id))+"'");
break;

case 13:
this.state = 16;
if (_c.NextRow()) {
this.state = 15;
}
break;

case 15:
this.state = 16;
// Undoes the storage of state 34: the blob is zlib-inflated, decoded as UTF-8 and parsed as a JSON
// array of point maps.
_b = _compress.DecompressBytes(_c.GetBlob("Daten"),"zlib");
_jsonparser = new JSONParser();
_jsonparser.Initialize(Common.BytesToString(_b,0,_b.length,"UTF-8"));
_loclist = new List();
_loclist = _jsonparser.NextArray();
break;

case 16:
this.state = 19;
break;

case 18:
this.state = 19;
this.catchState = 25;
Common.LogImpl("860489767",Common.LastException(ba).getMessage(),0);
break;

case 19:
this.state = 22;
this.catchState = 25;
if (_c.IsInitialized()) {
this.state = 21;
}
break;

case 21:
this.state = 22;
_c.Close();
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 26;
break;

case 25:
this.state = 26;
this.catchState = 0;
Common.LogImpl("860489775",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 26:
this.state = 29;
this.catchState = 0;
break;

case 28:
this.state = 29;
// The true flag creates the file; the row itself is written later in state 34, once data arrives.
parent._sql_elev.InitializeSQLite(b4j.udxlog_win.starter._pfad_service,"Elevation.db",true);
parent._sql_elev.ExecNonQuery("CREATE TABLE IF NOT EXISTS Elevation(id INTEGER PRIMARY KEY AUTOINCREMENT, LatVon TEXT, LatZum TEXT, LonVon TEXT, LonZum TEXT, Daten BLOB)");
break;

case 29:
this.state = 38;
// An empty _loclist means no cached profile, whichever way the lookup ended.
if (_loclist.getSize() < 1) {
this.state = 31;
} else {
this.state = 37;
}
break;

case 31:
this.state = 32;
// The returned wrapper is ignored. The list arrives as the argument of the API_Elevation_Fin event
// that this WaitFor catches.
parent._api_elevationapi(parent._vlatd,parent._zlatd,parent._vlond,parent._zlond);
Common.WaitFor("api_elevation_fin", ba, this, null);
this.state = 70;
return;

case 70:
this.state = 32;
_reslist = (List) result[0];
break;

case 32:
this.state = 35;
// Empty results, such as after a failed request, are not cached.
if (_reslist.getSize() > 0) {
this.state = 34;
}
break;

case 34:
this.state = 35;
Common.LogImpl("860489789",BA.ObjectToString(_reslist),0);
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_reslist);
_compressed = new byte[0];
_compressed = _compress.CompressBytes(_jsongenerator.ToString().getBytes("UTF8"),"zlib");
// Cached under the same four coordinates that the lookup in state 6 uses; id is filled by
// AUTOINCREMENT.
parent._sql_elev.ExecNonQuery2("INSERT OR REPLACE INTO Elevation(LatVon, LatZum, LonVon, LonZum, Daten) VALUES (?,?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(parent._vlatd),(Object)(parent._zlatd),(Object)(parent._vlond),(Object)(parent._zlond),(Object)(_compressed)}));
break;

case 35:
this.state = 38;
break;

case 37:
this.state = 38;
_reslist = new List();
// Cache hit: the decoded list becomes _reslist.
_reslist.Initialize2(_loclist);
break;

case 38:
this.state = 69;
// With no points, state 68 logs and nothing is drawn, and the label keeps its last text, either
// the loading message or the request error.
if (_reslist.getSize() > 0) {
this.state = 40;
} else {
this.state = 68;
}
break;

case 40:
this.state = 41;
// Number of gaps between points, used to split both the distance and the rise of the red line.
// Example: 81 points give 80 gaps.
_interval = _reslist.getSize()-1;
parent._resultlist.Initialize();
parent._resultlist.Clear();
break;

case 41:
this.state = 50;
// Below 180 the fetched order is kept. At 180 and above, control goes to the reverse loop in
// states 46, 71, 48 and 72.
if (parent._winkel < 180) {
this.state = 43;
} else {
this.state = 45;
}
break;

case 43:
this.state = 50;
parent._resultlist.Initialize2(_reslist);
break;

case 45:
this.state = 46;
break;

case 46:
// opposite direction: add the points in reverse order
this.state = 49;
// Counts i from size-1 down to 0 inclusive, so every point is added once, last first.
step62 = -1;
limit62 = 0;
_i = _reslist.getSize()-1;
this.state = 71;
break;

case 48:
this.state = 72;
parent._resultlist.Add(_reslist.Get(_i));
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 51;
_minh = 0;
_maxh = 0;
// minh starts high so the first elevation replaces it. maxh starts at 0, so the upper scale bound
// is at least 5.
_minh = 500000;
// Example: a 12 km path with 121 points gives interval 120 and 0.1 km per point, so the labels run
// 12.0km, 11.9km and so on down to about 0.0km.
_streckepunkt = parent._strecke/(double)_interval;
_p = parent._strecke;
_m = new Map();
// The elevations of the first and last plotted points, truncated to int, are the ends of the red
// line.
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(parent._resultlist.Get(0))));
_temp_z_org = (int)(BA.ObjectToNumber(_m.Get("elevation")));
_m = new Map();
_m = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(parent._resultlist.Get(parent._resultlist.getSize()-1))));
_temp_s_org = (int)(BA.ObjectToNumber(_m.Get("elevation")));
_temp_z = 0;
_temp_s = 0;
break;

case 51:
this.state = 56;
// In both branches h starts at the first plotted point's elevation and steps by (last −
// first)/interval, so the red line runs straight from the first to the last point. Example: 200 m
// and 500 m over 100 gaps give 3 m per point.
if (parent._winkel < 180) {
this.state = 53;
} else {
this.state = 55;
}
break;

case 53:
this.state = 56;
_temp_z = _temp_z_org;
_temp_s = _temp_s_org;
_h_stufe = (double)(_temp_s-_temp_z)/_interval;
_h = _temp_z;
break;

case 55:
this.state = 56;
_temp_z = _temp_s_org;
_temp_s = _temp_z_org;
_h_stufe = (double)(_temp_z-_temp_s)/_interval;
_h = _temp_s;
break;

case 56:
this.state = 57;
_l = new List();
_l.Initialize();
parent._xchart1._cleardata();
// dark gray
parent._xchart1._addline("Höhe",-12303292);
// red
parent._xchart1._addline("Direkt",-65536);
break;

case 57:
this.state = 60;
_colresults = new Map();
group91 = parent._resultlist;
index91 = 0;
groupLen91 = group91.getSize();
this.state = 73;
break;

case 59:
this.state = 74;
// Each point adds one chart entry labelled with the remaining distance, holding the ground
// elevation and the current red-line height. Then the label distance shrinks and the line height
// grows by one step.
_elevation = (int)(BA.ObjectToNumber(_colresults.Get("elevation")));
_minh = (int)(Common.Min(_minh,_elevation));
_maxh = (int)(Common.Max(_maxh,_elevation));
parent._xchart1._addbarmultiplepoint(""+Common.SmartStringFormatter("",(Object)(Common.NumberFormat(_p,1,1)))+"km",new double[]{_elevation,_h});
_p -= _streckepunkt;
_h += _h_stufe;
_l.Add((Object)(_elevation));
break;

case 60:
this.state = 61;
parent._xchart1._setautomaticscale(false);
// Both scales get the same range, clamped at 0 below, with a 5 m margin on each side. Example:
// elevations from 120 to 480 give a range of 115 to 485.
parent._xchart1._setyscalenminvalue(0,Common.Max(0,_minh-5));
parent._xchart1._setyscalenminvalue(1,Common.Max(0,_minh-5));
parent._xchart1._setyscalenmaxvalue(0,_maxh+5);
parent._xchart1._setyscalenmaxvalue(1,_maxh+5);
parent._xchart1._setscalevalues("1!5!10");
parent._xchart1._setdifferentscales(true);
break;

case 61:
this.state = 66;
// Axis names follow the point order: reversed points put "zum QTH" on the first axis name and
// "Eigener Standort" on the second.
if (parent._winkel >= 180) {
this.state = 63;
} else {
this.state = 65;
}
break;

case 63:
this.state = 66;
parent._xchart1._setyaxisname("zum QTH");
parent._xchart1._setyaxisname2("Eigener Standort");
break;

case 65:
this.state = 66;
parent._xchart1._setyaxisname2("zum QTH");
parent._xchart1._setyaxisname("Eigener Standort");
break;

case 66:
this.state = 69;
// Hides the x scale, clears the axis name and title, draws, then replaces the label with the
// chart.
parent._xchart1._setdrawxscale(false);
parent._xchart1._setxaxisname("");
parent._xchart1._settitle("");
parent._xchart1._drawchart();
parent._xchart1._setvisible(true);
parent._lbl_chart.setVisible(false);
parent._lbl_chart.setText("");
break;

case 68:
this.state = 69;
Common.LogImpl("860489912","Error Zeichne Profil",0);
Common.LogImpl("860489913",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 69:
this.state = -1;
// Both the drawn and the empty outcome end here, so the database handle is closed after a cache
// hit and a miss alike.
parent._sql_elev.Close();
break;

case 71:
this.state = 49;
if ((step62 > 0 && _i <= limit62) || (step62 < 0 && _i >= limit62)) this.state = 48;
break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step62 )) ;
break;

case 73:
this.state = 60;
if (index91 < groupLen91) {
this.state = 59;
_colresults = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group91.Get(index91))));}
break;

case 74:
this.state = 73;
index91++;
break;

default:
break;
        }
      } catch (Exception e) {
        if (this.catchState == 0)
          throw e;
        this.state = this.catchState;
        ba.setLastException(e);
      }
    }
}
private int step62;
private int limit62;
private BA.IterableList group91;
private int index91;
private int groupLen91;

}
/**
 * Empty body; the list passed here is picked up by the WaitFor("api_elevation_fin") in
 * ZeichneProfil.
 */
public void _api_elevation_fin(List _reslist) throws Exception {
}
/**
 * Dispatches by name. Only B4XPAGE_CREATED is routed to a sub here; any other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
