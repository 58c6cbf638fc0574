package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;


import javafx.scene.canvas.Canvas;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

/** The elevation profile page: fetched from the elevation service once, then read from Elevation.db. */
class ProfileTest {
	static b4xmainpage mp;
	static streckenprofil p;
	static String base;

	@BeforeAll
	static void start() throws Exception {
		TestSupport.start();
		// Kept so the tests that point udxlog.http.base at a dead port can put it back in their
		// finally blocks.
		base = TestSupport.standIn();
		TestSupport.fx(() -> main._appstart());
		mp = b4xpages._mainpage();
		p = main._page_streckenprofil;
		SQL sql = new SQL();
		// The last argument true creates BergePos.db if it is missing. Only Berg, Lat, Lon and Loc
		// are filled, as text; Cmt and Ele stay null.
		sql.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
		sql.ExecNonQuery("CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
		// DM/BW-004 (47.95, 8.1) lies north-east of both other summits, which
		// aTargetPastedOverTheFirstDrawsItsOwnProfile relies on.
		for (Object[] r : new Object[][] { { "DM/BW-001", "47.8738", "8.0047", "JN47AU" }, { "DM/BW-002", "47.8225", "7.8336", "JN37VT" }, { "DM/BW-004", "47.95", "8.1", "JN47BW" } })
			sql.ExecNonQuery2("INSERT INTO Berge (Berg, Lat, Lon, Loc) VALUES (?,?,?,?)", Common.ArrayToList(r));
		sql.Close();
		TestSupport.fx(() -> {
			mp._view_karte.setChecked(true);
			mp._view_profil.setChecked(true);
			return null;
		});
	}

	/** Clears the target, then types both summits, as a user would. */
	static void showProfile(String vom, String zum) throws Exception {
		TestSupport.fx(() -> {
			// Setting an equal text fires no JavaFX change, so clearing first makes the target a
			// change even when the same pair is typed twice.
			mp._lbl_zumberg.setText("");
			mp._lbl_vomberg.setText(vom);
			mp._lbl_zumberg.setText(zum);
			return null;
		});
	}

	@Test
	void cacheMissAsksTheServiceAndCacheHitMakesNoRequest() throws Exception {
		showProfile("DM/BW-001", "DM/BW-002");
		TestSupport.waitFor(() -> !p._lbl_chart.getVisible());
		SQL sql = new SQL();
		sql.InitializeSQLite(starter._pfad_service, "Elevation.db", false);
		// The row is looked up by the start latitude and the target longitude: 47.8738 is
		// DM/BW-001's Lat and 7.8336 is DM/BW-002's Lon, both as text.
		SQL.ResultSetWrapper c = sql.ExecQuery2("SELECT Daten FROM Elevation WHERE LatVon = ? AND LonZum = ?", Common.ArrayToList(new Object[] { "47.8738", "7.8336" }));
		assertTrue(c.NextRow());
		// Daten holds the profile as a zlib-compressed JSON array. Its element count must equal
		// the number of points on the page.
		byte[] b = new CompressedStreams().DecompressBytes(c.GetBlob("Daten"), "zlib");
		c.Close();
		sql.Close();
		JSONParser j = new JSONParser();
		j.Initialize(new String(b, "UTF-8"));
		assertEquals(p._resultlist.getSize(), j.NextArray().getSize());
		// More than 100 points shows that a full profile was stored, not a stub answer.
		assertTrue(p._resultlist.getSize() > 100);
		// with the service unreachable the same pair still draws, straight from the cache
		System.setProperty("udxlog.http.base", "http://127.0.0.1:1");
		try {
			showProfile("DM/BW-001", "DM/BW-002");
			assertFalse(p._lbl_chart.getVisible());
		} finally {
			System.setProperty("udxlog.http.base", base);
		}
		// the cursor over the chart moves the PointX pin on the map page
		TestSupport.fx(() -> {
			// x = 1e6 lies far past the chart's right edge. The pin is then expected on the last
			// profile point, so the position is held at the end of the data.
			for (Object v : p._root.GetAllViewsRecursive().getObject())
				if (v instanceof Canvas)
					((Canvas) v).fireEvent(new MouseEvent(MouseEvent.MOUSE_MOVED, 1e6, 100, 0, 0, MouseButton.NONE, 0, false, false, false, false, false, false, false, false, false, false, null));
			return null;
		});
		Map.MyMap last = (Map.MyMap) p._resultlist.Get(p._resultlist.getSize() - 1);
		// The PointX pin is expected as the second shape on the map page.
		comaputilities._mapshape pin = (comaputilities._mapshape) main._page_osm_karte._fmap.fShapes.Get(1);
		assertEquals("PointX", pin.fImage.fData);
		assertEquals(BA.ObjectToNumber(last.get("latitude")), pin.fImage.fLatLng.fLat, 1e-9);
		assertEquals(BA.ObjectToNumber(last.get("longitude")), pin.fImage.fLatLng.fLng, 1e-9);
		// clearing the target clears the profile
		showProfile("DM/BW-001", "");
		// An empty target shows the label again with its default caption.
		assertTrue(p._lbl_chart.getVisible());
		assertTrue(p._lbl_chart.getText().startsWith("Streckenprofil"));
	}

	@Test
	void failedRequestShowsTheErrorTextAndIsNotCached() throws Exception {
		System.setProperty("udxlog.http.base", "http://127.0.0.1:1");
		try {
			showProfile("DM/BW-002", "DM/BW-001");
			// The refused request fails asynchronously, hence the wait for the error text.
			TestSupport.waitFor(() -> p._lbl_chart.getText().equals("Fehler beim anfordern der Daten"));
			assertTrue(p._lbl_chart.getVisible());
		} finally {
			System.setProperty("udxlog.http.base", base);
		}
		// With the base restored, the same pair draws, so the failed attempt left nothing in the
		// cache that blocks a new fetch.
		showProfile("DM/BW-002", "DM/BW-001");
		TestSupport.waitFor(() -> !p._lbl_chart.getVisible());
	}

	@Test
	void aTargetPastedOverTheFirstDrawsItsOwnProfile() throws Exception {
		// both targets lie south-west, so the first point of each profile is its target
		showProfile("DM/BW-004", "DM/BW-001");
		// DM/BW-001 (47.8738, 8.0047) lies south-west of DM/BW-004, so the first point carries the
		// target's latitude, compared exactly.
		TestSupport.waitFor(() -> !p._lbl_chart.getVisible() && BA.ObjectToNumber(((Map.MyMap) p._resultlist.Get(0)).get("latitude")) == 47.8738);
		// The target is replaced without clearing, as a paste would do. The profile must still
		// switch to DM/BW-002 (latitude 47.8225).
		TestSupport.fx(() -> { mp._lbl_zumberg.setText("DM/BW-002"); return null; });
		TestSupport.waitFor(() -> !p._lbl_chart.getVisible() && BA.ObjectToNumber(((Map.MyMap) p._resultlist.Get(0)).get("latitude")) == 47.8225);
	}

	@Test
	void dueSouthTheCaptionsFollowTheReversedPoints() throws Exception {
		TestSupport.fx(() -> {
			// Sets the page's fields directly and calls _zeichneprofil, bypassing the labels. The
			// route runs from 48.2 to 48.1 at the same longitude, so due south (180). 11.1 is 0.1
			// degrees of latitude in kilometres.
			p._vlatd = 48.2;
			p._vlond = 8.1;
			p._zlatd = 48.1;
			p._zlond = 8.1;
			p._strecke = 11.1;
			p._winkel = 180;
			p._zeichneprofil();
			return null;
		});
		TestSupport.waitFor(() -> !p._lbl_chart.getVisible());
		// reversed: the target comes first, on the left, where the first caption is drawn
		assertEquals(48.1, BA.ObjectToNumber(((Map.MyMap) p._resultlist.Get(0)).get("latitude")), 1e-9);
		// yAxisName is private in xchart and is read through reflection. The left caption must
		// name the target, because the reversed list starts with it.
		java.lang.reflect.Field left = xchart.class.getDeclaredField("yAxisName");
		left.setAccessible(true);
		assertEquals("zum QTH", left.get(p._xchart1));
	}
}
