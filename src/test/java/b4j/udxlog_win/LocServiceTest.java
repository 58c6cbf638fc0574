/*
 * Types locators and summits into the main page and checks the distance-and-bearing text, the
 * shapes in the map page's model and, for long distances, the profile page. Setup starts the app
 * once, writes a BergePos.db with two summits into the service folder and checks the map view, so
 * all tests share that app state and database. Typing runs on the FX thread through
 * TestSupport.fx, and the results are read back from the labels and the map model.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;

/** Distance and bearing on the main page, and the line on the map page, as the user types. */
class LocServiceTest {
	static b4xmainpage mp;

	@BeforeAll
	static void start() throws Exception {
		TestSupport.start();
		TestSupport.standIn();
		TestSupport.fx(() -> main._appstart());
		mp = b4xpages._mainpage();
		// BergePos.db as the reference downloads make it, with the first two summits
		SQL sql = new SQL();
		sql.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
		sql.ExecNonQuery("CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
		for (Object[] r : new Object[][] { { "DM/BW-001 ;DLFF-0250", "47.8738", "8.0047", "Feldberg", "JN47AU", "1493" },
				{ "DM/BW-002 ;DLFF-0250", "47.8225", "7.8336", "Belchen", "JN37VT", "1414" } })
			sql.ExecNonQuery2("INSERT INTO Berge (Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (?,?,?,?,?,?)", Common.ArrayToList(r));
		sql.Close();
		TestSupport.fx(() -> {
			mp._view_karte.setChecked(true);
			return null;
		});
	}

	/** Types locator, own summit and target summit into the main page; returns the distance text. */
	static String type(String locator, String vom, String zum) throws Exception {
		// The label is read in the same FX task, right after the three setText calls.
		return TestSupport.fx(() -> {
			mp._lbl_locator_in.setText(locator);
			mp._lbl_vomberg.setText(vom);
			mp._lbl_zumberg.setText(zum);
			return mp._lbl_dist.getText();
		});
	}

	static comaputilities._mapshape shape(int i) {
		return (comaputilities._mapshape) main._page_osm_karte._fmap.fShapes.Get(i);
	}

	static void assertAt(double lat, double lng, comaputilities._tmaplatlng p) {
		assertEquals(lat, p.fLat, 1e-9);
		assertEquals(lng, p.fLng, 1e-9);
	}

	@Test
	void summitToSummitFromBergePosDrawsTheLineWithBothPins() throws Exception {
		// Feldberg to Belchen is 14 km at 246°, towards the west-south-west, since both latitude
		// and longitude drop.
		assertEquals("14km, 246°", type("", "DM/BW-001", "DM/BW-002"));
		comaputilities._tmap map = main._page_osm_karte._fmap;
		assertEquals(4, map.fShapes.getSize());
		comaputilities._tmapshapeline line = shape(0).fLine;
		assertEquals(-65536, line.fColor);
		assertAt(47.8738, 8.0047, line.fLatLng1);
		assertAt(47.8225, 7.8336, line.fLatLng2);
		assertEquals("Home nach DM/BW-002, 14km", line.fData);
		String[] names = { "PointX", "Ich", "DM/BW-002" };
		for (int i = 1; i <= 3; i++)
			assertEquals(names[i - 1], shape(i).fImage.fData);
		assertAt(47.8738, 8.0047, shape(2).fImage.fLatLng);
		assertAt(47.8225, 7.8336, shape(3).fImage.fLatLng);
		// The centre is the mean of both ends: (47.8738+47.8225)/2 = 47.84815 and
		// (8.0047+7.8336)/2 = 7.91915.
		assertAt((47.8738 + 47.8225) / 2, (8.0047 + 7.8336) / 2, map.fCenter);
		// the map page's view draws this model at the zoom chosen for the distance
		assertEquals(map.fZoom, main._page_osm_karte._fcvmap._getzoomlevel());
		assertTrue(map.fZoom >= 9 && map.fZoom <= 13, "zoom " + map.fZoom);
	}

	@Test
	void locatorTakesThePlaceOfTheTargetSummitAndAnInvalidOneClearsTheMap() throws Exception {
		// With no target summit the locator is used, taken as the centre of its subsquare:
		// longitude 8+16·5/60+2.5/60 = 9.375 and latitude 48+12·2.5/60+1.25/60 ≈ 48.5208.
		assertEquals("124.6km, 54°", type("JN48QM", "DM/BW-001", ""));
		assertAt(48.520833333333336, 9.375, shape(3).fImage.fLatLng);
		// XX99 is no valid locator, so the text empties and every shape is removed.
		assertEquals("", type("XX99", "DM/BW-001", ""));
		assertEquals(0, main._page_osm_karte._fmap.fShapes.getSize());
	}

	@Test
	void unknownSummitIsFetchedFromTheReferenceServerFirst() throws Exception {
		assertEquals("", type("", "DM/BW-001", ""));
		TestSupport.fx(() -> {
			// OE/VB-001 is not in the test database, so waitFor polls until the fetch has produced
			// a distance.
			mp._lbl_zumberg.setText("OE/VB-001");
			return null;
		});
		TestSupport.waitFor(() -> !mp._lbl_dist.getText().equals(""));
		assertEquals("164.7km, 122°", mp._lbl_dist.getText());
		SQL sql = new SQL();
		sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
		// LIKE has % on both sides because the Berg column can hold more than the reference, as in
		// "DM/BW-001 ;DLFF-0250".
		assertEquals("47.0806", sql.ExecQuerySingleResult2("SELECT Lat FROM Berge WHERE Berg LIKE ?", Common.ArrayToList(new Object[] { "%OE/VB-001%" })));
		sql.Close();
		assertEquals("OE/VB-001", shape(3).fImage.fData);
	}

	@Test
	void gmaListFindsAReferenceFollowedByMoreReferences() throws Exception {
		// DM/BW-003 is not in BergePos.db; the GMA locator list gives JN47AT
		assertEquals("15.6km, 274°", type("", "DM/BW-003 ;DLFF-0250", "DM/BW-002"));
	}

	@Test
	void profileIsDrawnFromAThousandKilometresOn() throws Exception {
		assertEquals("1,415.9km, 96°", type("KN35AA", "DM/BW-001", ""));
		TestSupport.fx(() -> {
			mp._view_profil.setChecked(true);
			return null;
		});
		streckenprofil p = main._page_streckenprofil;
		assertEquals(1415.9, p._strecke, 1e-9);
		assertEquals(96, p._winkel);
		// The profile counts as drawn once _lbl_chart is no longer visible.
		TestSupport.waitFor(() -> !p._lbl_chart.getVisible());
		TestSupport.fx(() -> {
			// The profile view is switched off again so that the other tests see only the map
			// view.
			mp._view_profil.setChecked(false);
			return null;
		});
	}
}
