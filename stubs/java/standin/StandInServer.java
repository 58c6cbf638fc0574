// Stand-in for the outside servers the program calls (reference server, eQSL ADIF import, elevation services): answers on 127.0.0.1 from its own data file.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Usage: StandInServer [port (8765)] [data file (stubs/standin-data.json)]. The data file holds
 * "summits", "tables" (tv_cota, lh, mills; each entry with dxcc), "eqsl_accounts" and "terrain".
 */
public class StandInServer {
	/** The fields each reply carries, in the names the program reads; "locator" is computed. */
	static final String[] SUMMIT = { "ref", "name", "latitude", "longitude", "locator", "height", "wff", "gna", "cota", "wca", "gca", "wlota", "iota" };
	static final Map<String, String[]> TABLE = Map.of(
			"tv_cota", new String[] { "ref", "name", "latitude", "longitude", "locator", "cota1", "cota2" },
			"lh", new String[] { "name", "latitude", "longitude", "locator", "wlota", "arlhs", "illw" },
			"mills", new String[] { "ref", "name", "latitude", "longitude", "locator", "wff", "iota" });
	static JSONObject data;
	/** QSOs already imported: account|call|date|time|band|mode. */
	static final Set<String> qsos = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		data = new JSONObject(Files.readString(Path.of(args.length > 1 ? args[1] : "stubs/standin-data.json")));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
		System.out.println("Stand-in server listening on http://127.0.0.1:" + port);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String html = "text/html", json = "application/json";
			if (path.equals("/refapi/Get_Sumits.php"))
				reply(ex, 200, html, summits(q.getOrDefault("ref", ""), false, limit(q), false));
			else if (path.equals("/refapi/Get_Sumits_List.php"))
				reply(ex, 200, html, summits(q.getOrDefault("ref", ""), true, Integer.MAX_VALUE, true));
			else if (path.equals("/all_read.php")) {
				String r = summits(q.getOrDefault("ref", ""), true, 1, false);
				reply(ex, 200, html, r.startsWith("[") ? new JSONArray(r).getJSONObject(0).toString() : r);
			} else if (path.equals("/refapi/Get_COTA_LH.php"))
				reply(ex, 200, html, table(q.getOrDefault("tabelle", ""), q.getOrDefault("dxcc", ""), ""));
			else if (path.equals("/refapi/Get_MILLS.php"))
				reply(ex, 200, html, table("mills", q.getOrDefault("dxcc", ""), q.getOrDefault("regio", "")));
			else if (path.equals("/refapi/Get_COTA_LH_AR.php"))
				reply(ex, 200, html, areas(q.getOrDefault("tabelle", "")));
			else if (path.endsWith(".gpx")) {
				String g = gpx(q.getOrDefault("ref", ""));
				reply(ex, g == null ? 404 : 200, "application/gpx+xml", g == null ? "No summit: " + q.get("ref") : g);
			}
			else if (path.equals("/qslcard/ImportADIF.cfm") && ex.getRequestMethod().equals("POST"))
				reply(ex, 200, html, importAdif(multipart(ex)));
			else if (path.startsWith("/api/Elevation/line/"))
				reply(ex, 200, json, line(path.substring("/api/Elevation/line/".length())));
			else if (path.equals("/api/v1/lookup") && ex.getRequestMethod().equals("POST"))
				reply(ex, 200, json, lookup(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			else
				reply(ex, 404, "text/plain", "Not found: " + path);
		} catch (Exception e) {
			reply(ex, 400, "text/plain", "Bad request: " + e);
		}
	}

	static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** Query parameters; names in lower case. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8).toLowerCase(),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8).trim());
			}
		return q;
	}

	static int limit(Map<String, String> q) {
		return q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : Integer.MAX_VALUE;
	}

	/** One reply row: the named fields as text, empty when the entry has none. */
	static JSONObject row(JSONObject e, String[] fields, boolean wwff) {
		JSONObject r = new JSONObject();
		for (String f : fields)
			r.put(wwff && f.equals("wff") ? "wwff" : f,
					f.equals("locator") ? locator(e.getDouble("latitude"), e.getDouble("longitude")) : e.optString(f, ""));
		return r;
	}

	/** Summits whose ref starts with refs (exact: equals one of the comma-separated refs); wwff names wff so. */
	static String summits(String refs, boolean exact, int limit, boolean wwff) {
		JSONArray out = new JSONArray(), all = data.getJSONArray("summits");
		Set<String> wanted = new LinkedHashSet<>();
		for (String r : refs.toUpperCase().split(","))
			if (!r.isBlank()) wanted.add(r.trim());
		for (int i = 0; i < all.length() && out.length() < limit; i++) {
			JSONObject s = all.getJSONObject(i);
			String ref = s.getString("ref").toUpperCase();
			for (String w : wanted)
				if (exact ? ref.equals(w) : ref.startsWith(w)) {
					out.put(row(s, SUMMIT, wwff));
					break;
				}
		}
		return out.isEmpty() ? "failed" : out.toString();
	}

	/** A GPX file of the summits whose ref starts with ref (name the ref, comment name and locator); null for none. */
	static String gpx(String ref) {
		StringBuilder g = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"standin\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
		JSONArray all = data.getJSONArray("summits");
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			if (s.getString("ref").toUpperCase().startsWith(ref.toUpperCase()))
				g.append(" <wpt lat=\"").append(s.getDouble("latitude")).append("\" lon=\"").append(s.getDouble("longitude")).append("\"><ele>")
						.append(s.optInt("height")).append("</ele><name>").append(s.getString("ref")).append("</name><cmt>")
						.append(s.getString("name").replace("&", "&amp;").replace("<", "&lt;")).append(' ')
						.append(locator(s.getDouble("latitude"), s.getDouble("longitude"))).append("</cmt></wpt>\n");
		}
		return g.indexOf("<wpt") < 0 ? null : g.append("</gpx>\n").toString();
	}

	/** Entries of a table for one dxcc (and region, when given). */
	static String table(String name, String dxcc, String regio) {
		JSONArray out = new JSONArray(), all = data.getJSONObject("tables").optJSONArray(name.toLowerCase());
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject e = all.getJSONObject(i);
			if (e.optString("dxcc").equalsIgnoreCase(dxcc) && (regio.isEmpty() || e.optString("regio").equalsIgnoreCase(regio)))
				out.put(row(e, TABLE.get(name.toLowerCase()), false));
		}
		return out.isEmpty() ? "failed" : out.toString();
	}

	/** The areas a table has: its dxcc values ("dxcc;regio" where entries carry a region), "<br>"-separated. */
	static String areas(String name) {
		JSONArray all = data.getJSONObject("tables").optJSONArray(name.toLowerCase());
		Set<String> out = new LinkedHashSet<>();
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject e = all.getJSONObject(i);
			out.add(e.optString("dxcc") + (e.optString("regio").isEmpty() ? "" : ";" + e.optString("regio")));
		}
		return String.join("<br>", out);
	}

	/** Maidenhead locator, six characters. */
	static String locator(double lat, double lon) {
		lon += 180;
		lat += 90;
		return "" + (char) ('A' + (int) (lon / 20)) + (char) ('A' + (int) (lat / 10)) + (int) (lon % 20 / 2) + (int) (lat % 10)
				+ (char) ('A' + (int) (lon % 2 * 12)) + (char) ('A' + (int) (lat % 1 * 24));
	}

	/** The text parts of a multipart form by name; a file part under ".file". */
	static Map<String, String> multipart(HttpExchange ex) throws IOException {
		Map<String, String> parts = new HashMap<>();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (!b.find()) return parts;
		for (String p : body.split(Pattern.quote("--" + b.group(1)))) {
			int h = p.indexOf("\r\n\r\n");
			Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : p.substring(0, h));
			if (n.find())
				parts.put(p.substring(0, h).contains("filename=") ? ".file" : n.group(1), p.substring(h + 4).replaceFirst("\r\n$", ""));
		}
		return parts;
	}

	/** Imports the ADIF records of an upload: checks the account, counts records, rejects QSOs seen before. */
	static String importAdif(Map<String, String> form) {
		String user = form.getOrDefault("EQSL_USER", ""), pw = form.getOrDefault("EQSL_PSWD", "");
		StringBuilder page = new StringBuilder("<HTML><HEAD><TITLE>eQSL ADIF Import</TITLE></HEAD>\n<BODY>\n");
		boolean known = false;
		JSONArray acc = data.getJSONArray("eqsl_accounts");
		for (int i = 0; i < acc.length(); i++)
			known |= acc.getJSONObject(i).getString("user").equalsIgnoreCase(user) && acc.getJSONObject(i).getString("password").equals(pw);
		if (!known)
			return page.append("Error: No match on eQSL_User/eQSL_Pswd for date range<BR>\n</BODY></HTML>\n").toString();
		page.append("Information: From: ").append(user.toUpperCase()).append("<BR>\n");
		String adif = form.getOrDefault(".file", "");
		Matcher eoh = Pattern.compile("(?i)<eoh>").matcher(adif);
		Matcher rec = Pattern.compile("(?is)(.*?)<eor>").matcher(eoh.find() ? adif.substring(eoh.end()) : adif);
		int total = 0, added = 0;
		while (rec.find()) {
			total++;
			Map<String, String> f = adifFields(rec.group(1));
			String call = f.getOrDefault("CALL", "").toUpperCase(), time = f.getOrDefault("TIME_ON", "");
			String qso = call + " " + f.getOrDefault("QSO_DATE", "") + " " + time.substring(0, Math.min(4, time.length())) + " "
					+ f.getOrDefault("BAND", "").toUpperCase() + " " + f.getOrDefault("MODE", "").toUpperCase();
			// Imported QSOs are remembered only in the in-memory set, so this server accepts them
			// again after a restart, whereas the real import keeps earlier uploads and keeps
			// reporting them as duplicates.
			if (call.isEmpty())
				page.append("Error: Record ").append(total).append(" Bad record: no CALL<BR>\n");
			else if (!qsos.add(user.toUpperCase() + "|" + qso))
				page.append("Warning: ").append(qso).append(" Bad record: Duplicate<BR>\n");
			else
				added++;
		}
		return page.append("Result: ").append(added).append(" out of ").append(total).append(" records added<BR>\n</BODY></HTML>\n").toString();
	}

	/** The fields of one ADIF record, &lt;NAME:length[:type]&gt;value, names in upper case. */
	static Map<String, String> adifFields(String rec) {
		Map<String, String> f = new HashMap<>();
		Matcher m = Pattern.compile("<(\\w+):(\\d+)(?::\\w+)?>").matcher(rec);
		int pos = 0;
		while (pos < rec.length() && m.find(pos)) {
			pos = Math.min(rec.length(), m.end() + Integer.parseInt(m.group(2)));
			f.put(m.group(1).toUpperCase(), rec.substring(m.end(), pos));
		}
		return f;
	}

	/** Ground height from the terrain model: base plus Gaussian hills (height, radius_km). */
	static double elevation(double lat, double lon) {
		// Heights here come only from the data file's base height and hills, so any point far from
		// every hill gets about the base height, whereas a real elevation service answers with
		// measured ground heights.
		JSONObject t = data.getJSONObject("terrain");
		double h = t.getDouble("base");
		JSONArray hills = t.getJSONArray("hills");
		for (int i = 0; i < hills.length(); i++) {
			JSONObject hill = hills.getJSONObject(i);
			double dy = (lat - hill.getDouble("latitude")) * 111.2, dx = (lon - hill.getDouble("longitude")) * 111.2 * Math.cos(Math.toRadians(lat));
			double r = hill.getDouble("radius_km");
			h += hill.getDouble("height") * Math.exp(-(dx * dx + dy * dy) / (2 * r * r));
		}
		return Math.round(h * 10) / 10.0;
	}

	static JSONObject point(double lat, double lon) {
		return new JSONObject().put("latitude", Math.round(lat * 1e6) / 1e6).put("longitude", Math.round(lon * 1e6) / 1e6).put("elevation", elevation(lat, lon));
	}

	/** "lat,lon/lat,lon": points about every 90 m along the line, both ends included. */
	static String line(String spec) {
		String[] ends = spec.split("/");
		String[] a = ends[0].split(","), b = ends[1].split(",");
		double lat1 = Double.parseDouble(a[0]), lon1 = Double.parseDouble(a[1]), lat2 = Double.parseDouble(b[0]), lon2 = Double.parseDouble(b[1]);
		double km = Math.hypot((lat2 - lat1) * 111.2, (lon2 - lon1) * 111.2 * Math.cos(Math.toRadians((lat1 + lat2) / 2)));
		int n = (int) Math.max(1, Math.min(1000, Math.round(km / 0.09)));
		JSONArray pts = new JSONArray();
		for (int i = 0; i <= n; i++)
			pts.put(point(lat1 + (lat2 - lat1) * i / n, lon1 + (lon2 - lon1) * i / n));
		return new JSONObject().put("geoPoints", pts).toString();
	}

	/** {"locations":[{latitude, longitude}, ...]} to {"results":[{latitude, longitude, elevation}, ...]}. */
	static String lookup(String body) {
		JSONArray locs = new JSONObject(body).getJSONArray("locations"), out = new JSONArray();
		for (int i = 0; i < locs.length(); i++)
			out.put(point(locs.getJSONObject(i).getDouble("latitude"), locs.getJSONObject(i).getDouble("longitude")));
		return new JSONObject().put("results", out).toString();
	}
}
