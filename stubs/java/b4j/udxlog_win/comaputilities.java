// Stand-in for the B4X library CoMapUtilities (the types and helpers of the cvMap view): map model, points, tile numbers, shapes.
package b4j.udxlog_win;

import java.lang.reflect.Method;
import java.util.HashMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

public class comaputilities {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities", null);

	static {
		ba.loadHtSubs(comaputilities.class);
	}

public static Class<?> getObject() {
    return comaputilities.class;
}
/** A point in degrees. */
public static class _tmaplatlng {
public double fLat;
public double fLng;
}
/** A tile number and the pixel offset (0-255) of the point inside that tile. */
public static class _tmaptilenumberoffset {
public int fTile;
public int fOffset;
@Override
public String toString() {
return "[fTile=" + fTile + ", fOffset=" + fOffset + "]";
}
}
/** A GPS position and its accuracy in meters. */
public static class _tmapgps {
public _tmaplatlng fLatLng = new _tmaplatlng();
public double fAccuracy;
}
/** A line between two points; fData names it. */
public static class _tmapshapeline {
public _tmaplatlng fLatLng1;
public _tmaplatlng fLatLng2;
public int fColor;
public int fStrokeWidth;
public Object fData;
}
/** An image (marker) at a point, turned by fAngle degrees; fData names it. */
public static class _tmapshapeimage {
public _tmaplatlng fLatLng;
public B4XViewWrapper.B4XBitmapWrapper fBitmap;
public double fAngle;
public Object fData;
}
/** The map model cvmap draws: centre, zoom, compass direction, what to show, shapes and GPS. */
public static class _tmap {
public boolean IsInitialized;
public _tmaplatlng fCenter;
public int fZoom;
public double fCompassDirection;
public boolean fOfflineMode, fShowMenu, fShowGrid, fShowCenter, fShowCenterLatLng, fShowScale, fShowZoom, fShowCompass, fShowGPS, fShowShapes;
public List fShapes;
public boolean fShapesClickable, fCenterOnGPS;
public _tmapgps fGPS;
public void Initialize() {
IsInitialized = true;
fCenter = new _tmaplatlng();
fZoom = 0;
fCompassDirection = 0;
fOfflineMode = fShowMenu = fShowGrid = fShowCenter = fShowCenterLatLng = fShowScale = fShowZoom = fShowCompass = fShowGPS = fShowShapes = false;
fShapes = new List();
fShapesClickable = fCenterOnGPS = false;
fGPS = new _tmapgps();
}
}
/**
 * A shape on the map (a class instance, so that CallSub reaches getShape_Data / getShape_Type):
 * either a line or an image.
 */
public static class _mapshape extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> subs;
public final _tmapshapeline fLine;
public final _tmapshapeimage fImage;
_mapshape(_tmapshapeline line, _tmapshapeimage image) {
fLine = line;
fImage = image;
ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities$_mapshape", this);
if (subs == null) {
ba.loadHtSubs(_mapshape.class);
subs = ba.htSubs;
}
ba.htSubs = subs;
}
public Object _getshape_data() {
return fLine != null ? fLine.fData : fImage.fData;
}
public String _getshape_type() {
return fLine != null ? "line" : "image";
}
}
public static _tmaplatlng _initlatlng(double _lat,double _lng) {
_tmaplatlng _ll = new _tmaplatlng();
_ll.fLat = _lat;
_ll.fLng = _lng;
return _ll;
}
public static _tmapgps _initgps(_tmaplatlng _latlng,double _accuracy) {
_tmapgps _g = new _tmapgps();
_g.fLatLng = _latlng;
_g.fAccuracy = _accuracy;
return _g;
}
public static _tmap _initmap(_tmaplatlng _center,int _zoom,double _compassdirection,boolean _offlinemode,boolean _showmenu,boolean _showgrid,boolean _showcenter,boolean _showcenterlatlng,boolean _showscale,boolean _showzoom,boolean _showcompass,boolean _showgps,boolean _showshapes,List _shapes,boolean _shapesclickable,boolean _centerongps,_tmapgps _gps) {
_tmap _m = new _tmap();
_m.Initialize();
_m.fCenter = _center;
_m.fZoom = _zoom;
_m.fCompassDirection = _compassdirection;
_m.fOfflineMode = _offlinemode;
_m.fShowMenu = _showmenu;
_m.fShowGrid = _showgrid;
_m.fShowCenter = _showcenter;
_m.fShowCenterLatLng = _showcenterlatlng;
_m.fShowScale = _showscale;
_m.fShowZoom = _showzoom;
_m.fShowCompass = _showcompass;
_m.fShowGPS = _showgps;
_m.fShowShapes = _showshapes;
_m.fShapes = _shapes;
_m.fShapesClickable = _shapesclickable;
_m.fCenterOnGPS = _centerongps;
_m.fGPS = _gps;
return _m;
}
public static _tmapshapeline _initshapeline(_tmaplatlng _latlng1,_tmaplatlng _latlng2,int _color,int _strokewidth,Object _data) {
_tmapshapeline _l = new _tmapshapeline();
_l.fLatLng1 = _latlng1;
_l.fLatLng2 = _latlng2;
_l.fColor = _color;
_l.fStrokeWidth = _strokewidth;
_l.fData = _data;
return _l;
}
public static _tmapshapeimage _initshapeimage(_tmaplatlng _latlng,B4XViewWrapper.B4XBitmapWrapper _bitmap,double _angle,Object _data) {
_tmapshapeimage _i = new _tmapshapeimage();
_i.fLatLng = _latlng;
_i.fBitmap = _bitmap;
_i.fAngle = _angle;
_i.fData = _data;
return _i;
}
/** The shape object for the shape list of a map drawn by _map. */
public static _mapshape _instanceshapeline(cvmap _map,_tmapshapeline _line) {
return new _mapshape(_line, null);
}
public static _mapshape _instanceshapeimage(cvmap _map,_tmapshapeimage _image) {
return new _mapshape(null, _image);
}
}
