// Stand-in for the B4X library xChart: a line chart drawn on a JavaFX Canvas, with the CursorTouch event.
package b4j.udxlog_win;

import java.util.ArrayList;
import java.util.HashMap;

import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;

public class xchart extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private Object callback;
	private String eventName = "";
	private Pane base;
	private Canvas canvas;
	private final ArrayList<String> lineNames = new ArrayList<String>();
	private final ArrayList<Color> lineColors = new ArrayList<Color>();
	private final ArrayList<String> xLabels = new ArrayList<String>();
	private final ArrayList<double[]> points = new ArrayList<double[]>();
	private final HashMap<Integer, Double> minValues = new HashMap<Integer, Double>(), maxValues = new HashMap<Integer, Double>();
	private boolean automaticScale = true, differentScales, drawXScale = true;
	private double[] steps = { 1, 2, 2.5, 5, 10 };
	private String title = "", xAxisName = "", yAxisName = "", yAxisName2 = "";
	private double plotLeft, plotWidth;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.xchart", this);
		this.callback = callback;
		this.eventName = eventName;
		return "";
	}

	public Object callSub(String sub, Object sender, Object[] args) {
		return SubNotFound;
	}

	/** Puts a canvas filling the placeholder pane; it is redrawn when the pane is resized. */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		this.base = (Pane) base;
		canvas = new Canvas();
		canvas.widthProperty().bind(this.base.widthProperty());
		canvas.heightProperty().bind(this.base.heightProperty());
		canvas.widthProperty().addListener((o, a, b) -> _drawchart());
		canvas.heightProperty().addListener((o, a, b) -> _drawchart());
		canvas.addEventHandler(MouseEvent.MOUSE_MOVED, this::cursor);
		canvas.addEventHandler(MouseEvent.MOUSE_DRAGGED, this::cursor);
		this.base.getChildren().add(canvas);
		return "";
	}

	/** Raises CursorTouch(2, index of the nearest point) while the mouse moves over the plot. */
	private void cursor(MouseEvent e) {
		BA t = BA.targetBA(callback);
		if (points.isEmpty() || plotWidth <= 0 || t == null || !t.subExists(eventName + "_cursortouch")) return;
		double dx = points.size() == 1 ? 1 : plotWidth / (points.size() - 1);
		int index = (int) Math.round((e.getX() - plotLeft) / dx);
		t.raiseEvent(this, eventName + "_cursortouch", 2, Math.max(0, Math.min(points.size() - 1, index)));
	}

	public String _setvisible(boolean visible) {
		if (base != null) base.setVisible(visible);
		return "";
	}

	public String _cleardata() {
		lineNames.clear();
		lineColors.clear();
		xLabels.clear();
		points.clear();
		return "";
	}

	/** Adds a line; color is an ARGB int. */
	public String _addline(String name, int color) {
		lineNames.add(name);
		lineColors.add(Color.rgb((color >> 16) & 255, (color >> 8) & 255, color & 255, ((color >>> 24) & 255) / 255.0));
		return "";
	}

	/** Adds an x position carrying one value per line. */
	public String _addbarmultiplepoint(String x, double[] values) {
		// This stub draws these values as the points of the lines added with _addline, one value
		// per line, while xChart uses AddBarMultiplePoint to add the values of bar charts.
		xLabels.add(x);
		points.add(values.clone());
		return "";
	}

	public String _setautomaticscale(boolean b) {
		automaticScale = b;
		return "";
	}

	public String _setyscalenminvalue(int n, double v) {
		minValues.put(n, v);
		return "";
	}

	public String _setyscalenmaxvalue(int n, double v) {
		maxValues.put(n, v);
		return "";
	}

	/** The allowed tick steps within a decade, e.g. "1!2!5!10". */
	public String _setscalevalues(String s) {
		String[] parts = s.split("!");
		steps = new double[parts.length];
		for (int i = 0; i < parts.length; i++)
			steps[i] = Double.parseDouble(parts[i].trim());
		return "";
	}

	/** True: each line has its own y scale; line 0 is labelled on the left, line 1 on the right. */
	public String _setdifferentscales(boolean b) {
		differentScales = b;
		return "";
	}

	public String _setyaxisname(String s) {
		yAxisName = s;
		return "";
	}

	public String _setyaxisname2(String s) {
		yAxisName2 = s;
		return "";
	}

	public String _setdrawxscale(boolean b) {
		drawXScale = b;
		return "";
	}

	public String _setxaxisname(String s) {
		xAxisName = s;
		return "";
	}

	public String _settitle(String s) {
		title = s;
		return "";
	}

	/** {min, max} of scale n: the set values, or the data range when automatic or not set. */
	private double[] scale(int n) {
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (double[] p : points)
			for (int i = 0; i < p.length; i++)
				if (!differentScales || i == n) {
					min = Math.min(min, p[i]);
					max = Math.max(max, p[i]);
				}
		if (min > max) min = max = 0;
		if (!automaticScale && minValues.containsKey(n)) min = minValues.get(n);
		if (!automaticScale && maxValues.containsKey(n)) max = maxValues.get(n);
		return max > min ? new double[] { min, max } : new double[] { min - 1, min + 1 };
	}

	/** A tick step of an allowed value times a power of ten, giving at most 10 intervals. */
	private double step(double range) {
		double decade = Math.pow(10, Math.floor(Math.log10(range / 10)));
		for (double s : steps)
			if (range / (s * decade) <= 10) return s * decade;
		return 10 * decade;
	}

	public String _drawchart() {
		if (canvas == null) return "";
		GraphicsContext g = canvas.getGraphicsContext2D();
		double w = canvas.getWidth(), h = canvas.getHeight();
		g.setFill(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.setFont(Font.font(11));
		double top = title.isEmpty() ? 22 : 40, bottom = h - 10 - (drawXScale ? 16 : 0) - (xAxisName.isEmpty() ? 0 : 16);
		plotLeft = 62;
		plotWidth = w - plotLeft - (differentScales ? 62 : 16);
		double plotHeight = bottom - top;
		g.setFill(Color.BLACK);
		g.setTextAlign(TextAlignment.CENTER);
		g.setTextBaseline(VPos.TOP);
		if (!title.isEmpty()) {
			g.setFont(Font.font(14));
			g.fillText(title, w / 2, 6);
			g.setFont(Font.font(11));
		}
		if (!xAxisName.isEmpty()) g.fillText(xAxisName, plotLeft + plotWidth / 2, h - 20);
		if (plotWidth <= 0 || plotHeight <= 0) return "";
		// y scales and grid
		g.setTextBaseline(VPos.CENTER);
		for (int n = 0; n < (differentScales ? 2 : 1); n++) {
			double[] s = scale(n);
			double st = step(s[1] - s[0]), x = n == 0 ? plotLeft - 4 : plotLeft + plotWidth + 4;
			g.setTextAlign(n == 0 ? TextAlignment.RIGHT : TextAlignment.LEFT);
			for (double v = Math.ceil(s[0] / st) * st; v <= s[1] + st * 1e-9; v += st) {
				double y = bottom - (v - s[0]) / (s[1] - s[0]) * plotHeight;
				g.setFill(Color.BLACK);
				g.fillText(BA.NumberToString(Math.round(v / st) * st), x, y);
				if (n == 0) {
					g.setStroke(Color.gray(0.88));
					g.strokeLine(plotLeft, y, plotLeft + plotWidth, y);
				}
			}
			String name = n == 0 ? yAxisName : yAxisName2;
			g.save();
			g.translate(n == 0 ? 10 : w - 10, top + plotHeight / 2);
			g.rotate(n == 0 ? -90 : 90);
			g.setTextAlign(TextAlignment.CENTER);
			g.fillText(name, 0, 0);
			g.restore();
		}
		g.setStroke(Color.BLACK);
		g.strokeRect(plotLeft, top, plotWidth, plotHeight);
		// x labels, thinned out so that they do not overlap
		double dx = points.size() <= 1 ? 0 : plotWidth / (points.size() - 1);
		if (drawXScale && !points.isEmpty()) {
			g.setTextAlign(TextAlignment.CENTER);
			g.setTextBaseline(VPos.TOP);
			int every = (int) Math.max(1, Math.ceil(60 / Math.max(dx, 1e-9)));
			for (int i = 0; i < points.size(); i += every)
				g.fillText(xLabels.get(i), points.size() == 1 ? plotLeft + plotWidth / 2 : plotLeft + i * dx, bottom + 3);
		}
		// lines and points
		for (int l = 0; l < lineNames.size(); l++) {
			double[] s = scale(differentScales ? l : 0);
			g.setStroke(lineColors.get(l));
			g.setFill(lineColors.get(l));
			g.setLineWidth(2);
			double px = Double.NaN, py = 0;
			g.save();
			g.beginPath();
			g.rect(plotLeft - 3, top - 3, plotWidth + 6, plotHeight + 6);
			g.clip();
			for (int i = 0; i < points.size(); i++) {
				if (points.get(i).length <= l) continue;
				double x = points.size() == 1 ? plotLeft + plotWidth / 2 : plotLeft + i * dx;
				double y = bottom - (points.get(i)[l] - s[0]) / (s[1] - s[0]) * plotHeight;
				if (!Double.isNaN(px)) g.strokeLine(px, py, x, y);
				if (dx >= 8 || points.size() == 1) g.fillOval(x - 2.5, y - 2.5, 5, 5);
				px = x;
				py = y;
			}
			g.restore();
			g.setLineWidth(1);
			// legend
			g.setTextAlign(TextAlignment.LEFT);
			g.setTextBaseline(VPos.CENTER);
			double lx = plotLeft + 8 + l * 110;
			g.fillRect(lx, top - 12, 14, 3);
			g.setFill(Color.BLACK);
			g.fillText(lineNames.get(l), lx + 18, top - 11);
		}
		return "";
	}
}
