package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** The reference downloads and GPX imports the setup page starts, against the stand-in server. */
class RefDownloadTest {
	static setuppage page;
	/**
	 * The third waypoint has ele 0 and no locator in its cmt. It is expected to be stored with an
	 * empty Ele and the locator of its position. Worked for 48.6061/8.2014: longitude 188.2014
	 * gives J, 4 and C (0.2014 × 12 = 2.4); latitude 138.6061 gives N, 8 and O (0.6061 × 24 =
	 * 14.5); together JN48CO.
	 */
	static final String GPX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx version=\"1.1\">"
			+ "<wpt lat=\"47.8738\" lon=\"8.0047\"><ele>1493</ele><name>Großer Feldberg</name><cmt>Gipfel JN47AU</cmt></wpt>"
			+ "<wpt lat=\"47.8225\" lon=\"7.8336\"><ele>1414</ele><name>Bärenköpfle</name><cmt>Aussicht JN37VT</cmt></wpt>"
			+ "<wpt lat=\"48.6061\" lon=\"8.2014\"><ele>0</ele><name>Hornisgründe Süd</name><cmt>ohne Locator</cmt></wpt></gpx>";

	@BeforeAll
	static void start() throws Exception {
		TestSupport.standIn();
		TestSupport.start();
		TestSupport.fx(() -> main._appstart());
		page = main._setuppage;
	}

	/** Starts a job on the setup page and waits until it has reported; the status text. */
	static String run(Callable<?> job) throws Exception {
		TestSupport.fx(job);
		TestSupport.waitFor(() -> !page._lbl_status.getText().startsWith("Lade"));
		assertNull(servicemodul._progform, "progress dialog still open");
		return page._lbl_status.getText();
	}

	static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:sqlite:" + starter._pfad_service + "/BergePos.db");
	}

	/** Runs the statement on BergePos.db, made first by get_gma_refs when it is missing. */
	static void sql(String q) throws Exception {
		// Tests may run in any order, so BergePos.db may not exist yet when a test seeds rows.
		if (!Files.exists(Path.of(starter._pfad_service, "BergePos.db"))) TestSupport.fx(() -> get_gma_refs._cleandb());
		try (Connection c = db()) {
			c.createStatement().executeUpdate(q);
		}
	}

	/** The rows whose Berg matches the condition, sorted, as Berg/Loc/Ele joined with "|". */
	static String berge(String where, String... args) throws Exception {
		// Only the values are bound as parameters; the condition itself is pasted into the SQL.
		try (Connection c = db(); PreparedStatement p = c.prepareStatement("SELECT Berg, Loc, Ele FROM Berge WHERE " + where + " ORDER BY Berg")) {
			for (int i = 0; i < args.length; i++)
				p.setString(i + 1, args[i]);
			StringBuilder sb = new StringBuilder();
			for (ResultSet r = p.executeQuery(); r.next();)
				sb.append(sb.length() > 0 ? "|" : "").append(r.getString(1) + "/" + r.getString(2) + "/" + r.getString(3));
			return sb.toString();
		}
	}

	@Test
	void summitsOfAPrefixOrReferenceFillBergeAndAnUnknownOneFails() throws Exception {
		// A lower-case prefix is accepted and reported in upper case. Further references are
		// appended to Berg after " ;".
		assertEquals("Fertig: Summits DM/BW", run(() -> { page._box_ref.setText("dm/bw"); return page._btn_ref_load_click(); }));
		assertEquals("DM/BW-001 ;DLFF-0250/JN47AU/1493|DM/BW-002 ;DLFF-0250/JN37WT/1414|DM/BW-003/JN47AT/1415|DM/BW-004 ;DLFF-0312 ;DL-01234/JN48CO/1164", berge("Berg LIKE ?", "DM/BW-%"));
		run(() -> { page._box_ref.setText("OE/VB-002"); return page._btn_ref_load_click(); });
		assertEquals("OE/VB-002 ;OEFF-0091/JN47VH/2004", berge("Berg LIKE ?", "OE/VB-002 %"));
		// A snapshot of all rows, used to show that the failing reference XX/YY-999 changes
		// nothing.
		String all = berge("Berg LIKE ?", "%");
		assertEquals("Fehler: Summits XX/YY-999", run(() -> { page._box_ref.setText("XX/YY-999"); return page._btn_ref_load_click(); }));
		assertEquals(all, berge("Berg LIKE ?", "%"));
	}

	@Test
	void aReferenceWithALongerNumberKeepsItsRowWhenTheShorterOneIsLoaded() throws Exception {
		// OE/VB-0010 starts with OE/VB-001. Loading OE/VB-001 must replace only its own row and
		// keep this one.
		sql("INSERT INTO Berge (Berg, Loc, Ele) VALUES ('OE/VB-0010 ;OEFF-0999', 'JN47XC', '999')");
		assertEquals("Fertig: Summits OE/VB-001", run(() -> { page._box_ref.setText("OE/VB-001"); return page._btn_ref_load_click(); }));
		assertEquals("OE/VB-001/JN47WB/2643|OE/VB-0010 ;OEFF-0999/JN47XC/999", berge("Berg LIKE ?", "OE/VB-001%"));
	}

	@Test
	void areaListAndCotaLighthouseAndMillsDownloadsFillBerge() throws Exception {
		// Index 2 selects the mills table. Later, index 0 with DXCC DL gives DCA rows, and index 1
		// gives rows with FED references.
		TestSupport.fx(() -> { page._spn_ar_tabelle.setSelectedIndex(2); return null; });
		assertEquals("Fertig: Gebiete mills (3)", run(() -> page._btn_ar_list_click()));
		// The area list fills the area spinner with the three areas that the status counts.
		assertEquals("[DL;NI, DL;BW, PA]", TestSupport.fx(() -> page._spn_ar.getItems().getObject().toString()));
		TestSupport.fx(() -> { page._spn_ar.setSelectedIndex(0); return null; });
		assertEquals("Fertig: mills DL;NI", run(() -> page._btn_ar_load_click()));
		assertEquals("MDL-NI-0001/JO33RP/|MDL-NI-0002 ;DLFF-0001 ;EU-047/JO33IO/", berge("Berg LIKE ?", "MDL-%"));
		run(() -> { page._spn_ar_tabelle.setSelectedIndex(0); page._box_dxcc.setText("DL"); return page._btn_ar_load_click(); });
		assertEquals("DCA-BW-001 ;WCA-DL-00412/JN48LH/|DCA-BW-002/JN49IJ/", berge("Berg LIKE ?", "DCA-%"));
		run(() -> { page._spn_ar_tabelle.setSelectedIndex(1); return page._btn_ar_load_click(); });
		assertEquals("FED-064 ;DE0040/JO44HI/|L-0215 ;FED-118 ;DE0021/JO43AU/|L-0317 ;FED-140/JO64RQ/", berge("Berg LIKE ?", "%FED-%"));
	}

	@Test
	void duplicateReferencesAreReported() throws Exception {
		// Two rows share the reference ZZ/DUP-001 before " ;" and must be reported. ZZ/ONE-001
		// occurs once and must not be.
		sql("INSERT INTO Berge (Berg) VALUES ('ZZ/DUP-001 ;A'), ('ZZ/DUP-001 ;B'), ('ZZ/ONE-001 ;A')");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The duplicate report goes to standard output, so it is captured here. It is restored in
		// finally so later output is not swallowed.
		System.setOut(new PrintStream(log, true));
		try {
			TestSupport.fx(() -> page._btn_cleandb_click());
		} finally {
			System.setOut(out);
		}
		assertTrue(log.toString().contains(": ZZ/DUP-001") && !log.toString().contains("ZZ/ONE"), log.toString());
	}

	@Test
	void gpxFileLandsInBergeAndLocatorListAndAReimportAddsNoRows() throws Exception {
		Path dir = Files.createTempDirectory("gpx");
		Files.writeString(dir.resolve("touren.gpx"), GPX);
		// Duplicate rows would show up twice in the IN result, so an unchanged string after the
		// second import proves it added none.
		for (int i = 0; i < 2; i++) {
			assertEquals("Fertig: touren.gpx", run(() -> page._importgpx(dir.toString(), "touren.gpx")));
			assertEquals("Bärenköpfle/JN37VT/1414|Großer Feldberg/JN47AU/1493|Hornisgründe Süd/JN48CO/", berge("Berg IN (?, ?, ?)", "Großer Feldberg", "Bärenköpfle", "Hornisgründe Süd"));
		}
		// The import also writes name-to-locator pairs to gma_locator.txt.
		anywheresoftware.b4a.objects.collections.Map m = Common.File.ReadMap(starter._liste_gma_pos, "gma_locator.txt");
		assertEquals("JN47AU JN37VT JN48CO", m.Get("Großer Feldberg") + " " + m.Get("Bärenköpfle") + " " + m.Get("Hornisgründe Süd"));
	}

	@Test
	void gpxFromAUrlLandsInBerge() throws Exception {
		run(() -> { page._box_gpx_url.setText("https://www.refserver.example/gpx/summits.gpx?ref=DM/BW"); return page._btn_gpx_url_click(); });
		// The pattern DM/BW-00_ matches only names of exactly nine characters, which leaves out
		// the rows that carry " ;" references.
		assertEquals("DM/BW-001/JN47AU/1493|DM/BW-002/JN37WT/1414|DM/BW-003/JN47AT/1415|DM/BW-004/JN48CO/1164", berge("Berg LIKE ?", "DM/BW-00_"));
	}

	@Test
	void aFailedInsertBatchIsReportedAsFailure() throws Exception {
		Path dir = Files.createTempDirectory("gpx");
		Files.writeString(dir.resolve("kaputt.gpx"), GPX);
		// Without table Berge the insert batch fails. The rename is undone in finally so later
		// tests still find Berge.
		sql("ALTER TABLE Berge RENAME TO Berge_weg"); // BergePos.db without table Berge
		try {
			assertEquals("Fehler: kaputt.gpx", run(() -> page._importgpx(dir.toString(), "kaputt.gpx")));
		} finally {
			sql("ALTER TABLE Berge_weg RENAME TO Berge");
		}
	}

	@Test
	void refInfoOfAReferenceNotYetStoredIsFetchedAndReturned() throws Exception {
		// A one-element holder lets the anonymous class store a result while the lambda captures
		// only an effectively final variable.
		Object[][] got = new Object[1][];
		BA.ResumableSub rs = new BA.ResumableSub() {
			public void resume(BA b, Object[] result) { got[0] = result; }
		};
		// The waiter is keyed on "complete" with the sub returned by _refinfo_abfragen as sender.
		// The stub's completeResumableSub looks it up by that sender and resumes rs with the
		// result.
		TestSupport.fx(() -> { Common.WaitFor("complete", get_gma_refs.ba, rs, get_gma_refs._refinfo_abfragen("OE/VB-003")); return null; });
		TestSupport.waitFor(() -> got[0] != null);
		// OE/VB-003 was never loaded before, so the answer must come from a fetch. It carries its
		// extra reference.
		assertEquals("OE/VB-003 ;OEKS-101", ((anywheresoftware.b4a.objects.collections.Map) got[0][0]).Get("berg"));
	}
}
