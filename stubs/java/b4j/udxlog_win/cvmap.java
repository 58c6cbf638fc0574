// Stand-in for the B4X custom view cvMap (OpenStreetMap view): draws its map model on a JavaFX Canvas (grid, centre, shapes in Web Mercator; no tiles) and raises its events.
package b4j.udxlog_win;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static final double MAXLAT = 85.05112878, COMPASS_R = 20, SCALE_PX = 128;
	private static final double[] GRID_STEPS = { 20, 10, 5, 2, 1, 0.5, 0.2, 0.1, 0.05, 0.02, 0.01, 0.005, 0.002, 0.001 };
	private BA target;
	private String event = "";
	private Canvas canvas;
	private comaputilities._tmap map = new comaputilities._tmap();
	private byte offlineModeMulti;
	private double lastX, lastY;
	private boolean dragged;

	{
		map.Initialize();
	}

	/** Events go to the subs callback's BA has: eventName_Ready, eventName_MapClicked, ... */
	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.cvmap", this);
		target = _callback == null ? _ba : BA.targetBA(_callback);
		event = _eventname.toLowerCase();
		return "";
	}

	public Object callSub(String sub, Object sender, Object[] args) {
		return SubNotFound;
	}

	private void raise(String name, Object... args) {
		if (target != null && target.subExists(event + "_" + name)) target.raiseEvent(this, event + "_" + name, args);
	}

	/** Puts a canvas filling the placeholder pane base, wires the mouse and raises Ready afterwards. */
	public Object _designercreateview(Object _base, anywheresoftware.b4j.objects.LabelWrapper _lbl, Map _props) {
		if (ba == null) ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.cvmap", this);
		Pane p = (Pane) _base;
		canvas = new Canvas();
		canvas.setManaged(false);
		canvas.widthProperty().bind(p.widthProperty());
		canvas.heightProperty().bind(p.heightProperty());
		canvas.widthProperty().addListener(o -> _draw());
		canvas.heightProperty().addListener(o -> _draw());
		p.getChildren().add(canvas);
		canvas.addEventHandler(MouseEvent.MOUSE_PRESSED, e -> {
			lastX = e.getX();
			lastY = e.getY();
			dragged = false;
		});
		canvas.addEventHandler(MouseEvent.MOUSE_DRAGGED, this::mouseDragged);
		canvas.addEventHandler(MouseEvent.MOUSE_RELEASED, e -> {
			if (dragged && e.getButton() == MouseButton.PRIMARY) raise("centerlatlngchanged", copy(map.fCenter));
		});
		canvas.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
			if (e.getButton() == MouseButton.PRIMARY && e.isStillSincePress()) clicked(e.getX(), e.getY());
		});
		// consumed, so that the window's own scroll handler does not zoom a second time
		canvas.addEventHandler(ScrollEvent.SCROLL, e -> {
			if (e.getDeltaY() == 0) return;
			e.consume();
			int z = map.fZoom;
			_setzoomlevel(z + (e.getDeltaY() < 0 ? -1 : 1));
			if (map.fZoom != z) raise("zoomlevelchanged", map.fZoom);
			_draw();
		});
		BA.runLater(() -> raise("ready"));
		return "";
	}

	/** Primary button pans the map, secondary button turns the compass to the mouse direction. */
	private void mouseDragged(MouseEvent e) {
		double w = canvas.getWidth(), h = canvas.getHeight();
		if (e.isSecondaryButtonDown()) {
			map.fCompassDirection = (Math.toDegrees(Math.atan2(e.getX() - w / 2, h / 2 - e.getY())) + 360) % 360;
			raise("compassdirectionchanged", map.fCompassDirection);
		} else {
			map.fCenter = toLatLng(w / 2 - (e.getX() - lastX), h / 2 - (e.getY() - lastY));
			dragged = true;
		}
		lastX = e.getX();
		lastY = e.getY();
		_draw();
	}

	/** A click on a drawn control raises its event; elsewhere ShapesClicked for shapes hit, else MapClicked. */
	private void clicked(double x, double y) {
		double w = canvas.getWidth(), h = canvas.getHeight();
		if (map.fShowMenu && x >= 10 && x <= 38 && y >= 10 && y <= 38)
			raise("menuclicked");
		else if (map.fShowCompass && Math.hypot(x - (w - 30), y - 30) <= COMPASS_R)
			raise("compassclicked", map.fCompassDirection);
		else if (map.fShowScale && x >= 10 && x <= 10 + SCALE_PX && y >= h - 34 && y <= h - 6)
			raise("scaleclicked", metersPerPixel() * SCALE_PX * 2);
		else if ((map.fShowCenterLatLng && Math.abs(x - w / 2) <= 90 && y >= 6 && y <= 28) || (map.fShowCenter && Math.hypot(x - w / 2, y - h / 2) <= 8))
			raise("centerlatlngclicked", copy(map.fCenter));
		else {
			List hits = shapesAt(x, y);
			if (map.fShapesClickable && hits.getSize() > 0)
				raise("shapesclicked", toLatLng(x, y), hits);
			else
				raise("mapclicked", toLatLng(x, y));
		}
	}

	private List shapesAt(double x, double y) {
		List hits = new List();
		hits.Initialize();
		if (!map.fShowShapes || !map.fShapes.IsInitialized()) return hits;
		for (Object o : map.fShapes.getObject()) {
			comaputilities._mapshape s = (comaputilities._mapshape) o;
			if (s.fImage != null) {
				double[] p = toScreen(s.fImage.fLatLng);
				if (Math.hypot(x - p[0], y - p[1]) <= 10) hits.Add(s);
			} else {
				double[] a = toScreen(s.fLine.fLatLng1), b = toScreen(s.fLine.fLatLng2);
				double dx = b[0] - a[0], dy = b[1] - a[1], len = dx * dx + dy * dy;
				double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len));
				if (Math.hypot(x - a[0] - t * dx, y - a[1] - t * dy) <= s.fLine.fStrokeWidth / 2.0 + 4) hits.Add(s);
			}
		}
		return hits;
	}

	private static comaputilities._tmaplatlng copy(comaputilities._tmaplatlng l) {
		return comaputilities._initlatlng(l.fLat, l.fLng);
	}

	/** Web Mercator: x and y of a point as fractions (0..1) of the world width. */
	private static double mercX(double lng) {
		return (lng + 180) / 360;
	}

	private static double mercY(double lat) {
		double s = Math.sin(Math.toRadians(Math.max(-MAXLAT, Math.min(MAXLAT, lat))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	/** The world width in pixels at the current zoom (256 per tile). */
	private double worldPx() {
		return 256 * Math.pow(2, map.fZoom);
	}

	private double[] toScreen(comaputilities._tmaplatlng l) {
		double s = worldPx();
		return new double[] { canvas.getWidth() / 2 + (mercX(l.fLng) - mercX(map.fCenter.fLng)) * s,
				canvas.getHeight() / 2 + (mercY(l.fLat) - mercY(map.fCenter.fLat)) * s };
	}

	private comaputilities._tmaplatlng toLatLng(double x, double y) {
		double s = worldPx();
		double fx = mercX(map.fCenter.fLng) + (x - canvas.getWidth() / 2) / s;
		double fy = mercY(map.fCenter.fLat) + (y - canvas.getHeight() / 2) / s;
		return comaputilities._initlatlng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * fy)))), fx * 360 - 180);
	}

	private double metersPerPixel() {
		return 156543.03392 * Math.cos(Math.toRadians(map.fCenter.fLat)) / Math.pow(2, map.fZoom);
	}

	private static comaputilities._tmaptilenumberoffset tile(double t) {
		comaputilities._tmaptilenumberoffset o = new comaputilities._tmaptilenumberoffset();
		o.fTile = (int) Math.floor(t);
		o.fOffset = (int) ((t - Math.floor(t)) * 256);
		return o;
	}

	/** The slippy-map tile row of lat at zoom, and the pixel offset of lat inside it. */
	public comaputilities._tmaptilenumberoffset _lattotiley(double _lat, int _zoom) {
		return tile(mercY(_lat) * Math.pow(2, _zoom));
	}

	public comaputilities._tmaptilenumberoffset _lngtotilex(double _lng, int _zoom) {
		return tile(mercX(_lng) * Math.pow(2, _zoom));
	}

	private static String deg(double d, int decimals) {
		return Common.NumberFormat2(d, 1, decimals, 0, false);
	}

	private static Color color(int argb) {
		return Color.rgb((argb >> 16) & 255, (argb >> 8) & 255, argb & 255, ((argb >>> 24) & 255) / 255.0);
	}

	/** Draws the model: background, grid, shapes, GPS, centre and the controls that are switched on. */
	public String _draw() {
		if (canvas == null) return "";
		if (map.fCenterOnGPS && map.fGPS != null) map.fCenter = copy(map.fGPS.fLatLng);
		GraphicsContext g = canvas.getGraphicsContext2D();
		double w = canvas.getWidth(), h = canvas.getHeight();
		// A flat colour is painted where the real cvMap shows map tiles, since this stub fetches
		// none.
		g.setFill(Color.rgb(226, 236, 242));
		g.fillRect(0, 0, w, h);
		g.setLineWidth(1);
		if (map.fShowGrid) {
			double span = w / worldPx() * 360, step = 30;
			for (double s : GRID_STEPS) {
				if (span / s > 12) break;
				step = s;
			}
			comaputilities._tmaplatlng tl = toLatLng(0, 0), br = toLatLng(w, h);
			g.setStroke(Color.rgb(150, 170, 190));
			g.setFill(Color.rgb(80, 100, 120));
			for (double lng = Math.ceil(tl.fLng / step) * step; lng <= br.fLng; lng += step) {
				double x = toScreen(comaputilities._initlatlng(0, lng))[0];
				g.strokeLine(x, 0, x, h);
				g.fillText(deg(lng, 3), x + 2, h - 4);
			}
			for (double lat = Math.ceil(br.fLat / step) * step; lat <= tl.fLat; lat += step) {
				double y = toScreen(comaputilities._initlatlng(lat, 0))[1];
				g.strokeLine(0, y, w, y);
				g.fillText(deg(lat, 3), 2, y - 2);
			}
		}
		if (map.fShowShapes && map.fShapes.IsInitialized())
			for (Object o : map.fShapes.getObject()) {
				comaputilities._mapshape s = (comaputilities._mapshape) o;
				if (s.fLine != null) {
					double[] a = toScreen(s.fLine.fLatLng1), b = toScreen(s.fLine.fLatLng2);
					g.setStroke(color(s.fLine.fColor));
					g.setLineWidth(Math.max(1, s.fLine.fStrokeWidth));
					g.strokeLine(a[0], a[1], b[0], b[1]);
					g.setLineWidth(1);
					continue;
				}
				double[] p = toScreen(s.fImage.fLatLng);
				if (s.fImage.fBitmap != null && s.fImage.fBitmap.IsInitialized()) {
					javafx.scene.image.Image img = s.fImage.fBitmap.getObject();
					g.save();
					g.translate(p[0], p[1]);
					g.rotate(s.fImage.fAngle);
					g.drawImage(img, -img.getWidth() / 2, -img.getHeight(), img.getWidth(), img.getHeight());
					g.restore();
				}
				g.setFill(Color.ORANGERED);
				g.fillOval(p[0] - 5, p[1] - 5, 10, 10);
				g.setStroke(Color.BLACK);
				g.strokeOval(p[0] - 5, p[1] - 5, 10, 10);
				g.setFill(Color.BLACK);
				g.fillText(BA.ObjectToString(s.fImage.fData).split("\n")[0], p[0] + 8, p[1] - 6);
			}
		if (map.fShowGPS && map.fGPS != null) {
			double[] p = toScreen(map.fGPS.fLatLng);
			double r = Math.max(5, map.fGPS.fAccuracy / metersPerPixel());
			g.setFill(Color.rgb(30, 110, 255, 0.25));
			g.fillOval(p[0] - r, p[1] - r, 2 * r, 2 * r);
			g.setFill(Color.rgb(30, 110, 255));
			g.fillOval(p[0] - 4, p[1] - 4, 8, 8);
		}
		g.setStroke(Color.BLACK);
		g.setFill(Color.BLACK);
		if (map.fShowCenter) {
			g.setStroke(Color.RED);
			g.strokeLine(w / 2 - 10, h / 2, w / 2 + 10, h / 2);
			g.strokeLine(w / 2, h / 2 - 10, w / 2, h / 2 + 10);
			g.setStroke(Color.BLACK);
		}
		if (map.fShowCenterLatLng) {
			g.setFill(Color.rgb(255, 255, 255, 0.8));
			g.fillRect(w / 2 - 90, 6, 180, 22);
			g.setFill(Color.BLACK);
			g.fillText(deg(map.fCenter.fLat, 5) + ", " + deg(map.fCenter.fLng, 5), w / 2 - 84, 22);
		}
		if (map.fShowMenu) {
			g.setFill(Color.rgb(255, 255, 255, 0.8));
			g.fillRect(10, 10, 28, 28);
			g.setFill(Color.BLACK);
			g.strokeRect(10, 10, 28, 28);
			for (int i = 0; i < 3; i++)
				g.strokeLine(16, 17 + 7 * i, 32, 17 + 7 * i);
		}
		if (map.fShowCompass) {
			double cx = w - 30, cy = 30, a = Math.toRadians(map.fCompassDirection);
			g.setFill(Color.rgb(255, 255, 255, 0.8));
			g.fillOval(cx - COMPASS_R, cy - COMPASS_R, 2 * COMPASS_R, 2 * COMPASS_R);
			g.strokeOval(cx - COMPASS_R, cy - COMPASS_R, 2 * COMPASS_R, 2 * COMPASS_R);
			g.setStroke(Color.RED);
			g.setLineWidth(3);
			g.strokeLine(cx, cy, cx + Math.sin(a) * (COMPASS_R - 4), cy - Math.cos(a) * (COMPASS_R - 4));
			g.setLineWidth(1);
			g.setStroke(Color.BLACK);
			g.setFill(Color.BLACK);
			g.fillText("N", cx - 4, cy - COMPASS_R + 13);
		}
		if (map.fShowScale) {
			double m = metersPerPixel() * SCALE_PX;
			g.strokeLine(10, h - 12, 10 + SCALE_PX, h - 12);
			g.strokeLine(10, h - 18, 10, h - 6);
			g.strokeLine(10 + SCALE_PX, h - 18, 10 + SCALE_PX, h - 6);
			g.fillText(m >= 1000 ? deg(m / 1000, 2) + " km" : deg(m, 0) + " m", 14, h - 18);
		}
		if (map.fShowZoom) g.fillText("Zoom " + map.fZoom, w - 60, h - 8);
		return "";
	}

	/** Moves the image shape named _name (its data) to _latlng and redraws. */
	public String _moveto(comaputilities._tmaplatlng _latlng, String _name) {
		if (map.fShapes.IsInitialized())
			for (Object o : map.fShapes.getObject()) {
				comaputilities._mapshape s = (comaputilities._mapshape) o;
				if (s.fImage != null && _name.equals(BA.ObjectToString(s.fImage.fData))) s.fImage.fLatLng = copy(_latlng);
			}
		return _draw();
	}

	/** The model is kept, not copied: the page's later changes to it show on the next draw. */
	public String _setmap(comaputilities._tmap _m) {
		map = _m;
		return "";
	}

	public int _getzoomlevel() {
		return map.fZoom;
	}

	public String _setzoomlevel(int _zoom) {
		map.fZoom = Math.max(0, Math.min(19, _zoom));
		return "";
	}

	public String _setcenterlatlng(comaputilities._tmaplatlng _latlng) {
		map.fCenter = copy(_latlng);
		return "";
	}

	public String _setcompassdirection(double _angle) {
		map.fCompassDirection = _angle;
		return _draw();
	}

	/** No tiles are fetched, so there is no tile cache to empty. */
	public String _emptydb() {
		return "";
	}

	public boolean _getofflinemode() {
		return map.fOfflineMode;
	}

	/**
	 * Only stored. This stub fetches no tiles, so offline mode changes nothing that is drawn or
	 * loaded, unlike cvMap, where it decides whether tiles are downloaded.
	 */
	public String _setofflinemode(boolean _b) {
		map.fOfflineMode = _b;
		return "";
	}

	public byte _getofflinemode_multi() {
		return offlineModeMulti;
	}

	public String _setofflinemode_multi(byte _mode) {
		offlineModeMulti = _mode;
		return "";
	}

	/** The show-flag setters redraw, so that a changed setting shows at once. */
	public boolean _getshowgrid() {
		return map.fShowGrid;
	}

	public String _setshowgrid(boolean _b) {
		map.fShowGrid = _b;
		return _draw();
	}

	public boolean _getshowcenter() {
		return map.fShowCenter;
	}

	public String _setshowcenter(boolean _b) {
		map.fShowCenter = _b;
		return _draw();
	}

	public boolean _getshowcenterlatlng() {
		return map.fShowCenterLatLng;
	}

	public String _setshowcenterlatlng(boolean _b) {
		map.fShowCenterLatLng = _b;
		return _draw();
	}

	public boolean _getshowzoom() {
		return map.fShowZoom;
	}

	public String _setshowzoom(boolean _b) {
		map.fShowZoom = _b;
		return _draw();
	}

	public boolean _getshowscale() {
		return map.fShowScale;
	}

	public String _setshowscale(boolean _b) {
		map.fShowScale = _b;
		return _draw();
	}
}
