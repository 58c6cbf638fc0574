/*
 * Writes a log of three QSOs and drives the log view and the Log Edit page through the UI. A click
 * on a row's link opens that record, edits are saved or answered with no, and a sort order saved
 * on the setup page applies once setup is initialised again. The results are checked on the page
 * fields and also on the log file itself, through a separate JDBC connection to the same path. All
 * tests share one log file and the app state started in start.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.TestSupport.fx;
import static b4j.udxlog_win.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import java.util.ArrayList;

import javafx.concurrent.Worker;
import javafx.event.Event;
import javafx.scene.control.*;
import javafx.scene.input.*;
import javafx.scene.web.WebEngine;
import javafx.stage.Window;

import org.junit.jupiter.api.*;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;

/** The log view lists the current log; a click opens Log Edit on that record, whose save updates it. */
class LogViewEditTest {
	static String db;
	static logviewpage lv;
	static tablogedit e;

	@BeforeAll
	static void start() throws Exception {
		TestSupport.start();
		fx(() -> main._appstart());
		SQL s = new SQL();
		s.InitializeSQLite(main._setuppage._varlogpfad, servicemodul._gendateiname(), true);
		s.ExecNonQuery(starter._tablegenquery);
		// Row 2 carries ADIF-style fields in Kommentar (comment, gridsquare, name), each with its
		// length, for example <comment:5>hallo.
		String ins = "INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_RCV) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
		for (Object[] r : new Object[][] { { "20240315", "1200", "DL1AAA", "59", "59", "2m", "FM", "DM/BW-001 Feldberg", "", "", "", "" },
				{ "20240316", "1300", "DL2BBB", "599", "579", "70cm", "CW", "DM/BW-002 Belchen", "DM/BW-001 Feldberg", "<comment:5>hallo<gridsquare:6>JN47AA<name:4>Hans", "Y", "20240320" },
				{ "20240317", "1400", "DL3CCC", "59", "59", "2m", "SSB", "DM/BW-001 Feldberg", "", "nix", "", "" } })
			s.ExecNonQuery2(ins, Common.ArrayToList(r));
		s.Close();
		db = main._setuppage._varlogpfad + "/" + servicemodul._gendateiname();
		lv = main._page_logview;
		e = main._page_logedit;
	}

	/** Opens the log view from the main page and clicks a cell of the given row. */
	static void openRow(int row) throws Exception {
		fx(() -> b4xpages._mainpage()._btn_logview_click());
		WebEngine en = fx(() -> lv._webview1.getObject().getEngine());
		// The page is ready when the load worker has succeeded and the text of the last row,
		// DL3CCC, appears.
		waitFor(() -> en.getLoadWorker().getState() == Worker.State.SUCCEEDED && String.valueOf(en.executeScript("document.body.innerText")).contains("DL3CCC"));
		fx(() -> en.executeScript("document.querySelector(\"a[href='http://2." + row + ".com']\").click()"));
		// Waits for both the edit id and the visible Log Edit window, so the click has been fully
		// handled before the test reads fields.
		waitFor(() -> e._varid2edit.equals(String.valueOf(row)) && b4xpages._getnativeparent(e).stage.isShowing());
	}

	/** The rows of a query on the log file, each as its values joined with "|". */
	static ArrayList<String> rows(String sql) throws Exception {
		ArrayList<String> l = new ArrayList<String>();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); ResultSet r = c.createStatement().executeQuery(sql)) {
			// A row is its column values, each followed by "|". getString returns null for a NULL
			// column, which then reads as "null|".
			for (String row = ""; r.next(); l.add(row), row = "")
				for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) row += r.getString(i) + "|";
		}
		return l;
	}

	/** A date in the display format of this system. */
	static String date(String d, String m, String y) {
		String[] t = new String[3];
		// Position and separator come from starter, so with day, month, year order and "." as
		// separator, date("16","03","2024") gives "16.03.2024".
		t[starter._vardatumposd] = d; t[starter._vardatumposm] = m; t[starter._vardatumposy] = y;
		return String.join(starter._vardatumtrenn, t);
	}

	static DialogPane dialog() {
		return (DialogPane) Window.getWindows().stream().map(w -> w.getScene().getRoot()).filter(r -> r instanceof DialogPane && ((DialogPane) r).getContentText().contains(main._loc._localize("txt_QSO_Data_1"))).findFirst().orElse(null);
	}

	static void clear() throws Exception {
		// Clear empties Log Edit and closes its window, as
		// badDateAsksAndCancelLeavesTheRowUnchanged asserts, and tests end with it so the page is
		// not left open.
		fx(() -> { e._btn_clear.getObject().fire(); return null; });
	}

	@Test
	void clickOnARowOpensLogEditWithItsValues() throws Exception {
		openRow(2);
		assertEquals(3, lv._ids.getSize());
		assertEquals(db, lv._lbl_datei.getText());
		assertEquals(servicemodul._gendateiname(), starter._sql_t_datei);
		assertTrue(fx(() -> dbutils._existcolumnintable(lv._sql_lv, "log", "BandCng")));
		assertEquals(date("16", "03", "2024") + " 1300 DL2BBB 599 579", fx(() -> e._lbl_datum.getText() + " " + e._lbl_zeit.getText() + " " + e._lbl_call_e.getText() + " " + e._lbl_send.getText() + " " + e._lbl_recive.getText()));
		assertEquals("70cm CW DM/BW-002 Belchen DM/BW-001 Feldberg", fx(() -> e._spinner1_e.getObject().getValue() + " " + e._spinner2_e.getObject().getValue() + " " + e._lbl_vomberg.getText() + " " + e._lbl_zumberg.getText()));
		// The ADIF fields of Kommentar land in the comment, locator and name boxes. QSL_SND "Y"
		// shows as "Y ; Gesendet", and the QSL_RCV date checks the received box and fills its
		// date.
		assertEquals("hallo JN47AA Hans Y ; Gesendet true 20240320", fx(() -> e._lbl_bemerkung.getText() + " " + e._lbl_locator_in.getText() + " " + e._box_name.getText() + " " + e._spn_qsl_s.getObject().getValue() + " " + e._chk_qsl_rcvd.getChecked() + " " + e._box_qsl_r.getText()));
		assertEquals(starter._mode_map.getSize(), (int) fx(() -> e._spinner2_e.getItems().getSize()));
		clear();
	}

	@Test
	void saveUpdatesExactlyThatRowAndTheLogView() throws Exception {
		ArrayList<String> before = rows("SELECT * FROM log ORDER BY id");
		openRow(2);
		// Call, mode and comment are changed in one FX task, and then save is fired.
		fx(() -> { e._lbl_call_e.setText("DL2XYZ"); e._spinner2_e.getObject().getSelectionModel().select("SSB"); e._lbl_bemerkung.setText("neu"); e._btn_save.getObject().fire(); return null; });
		waitFor(() -> lv._html.contains("DL2XYZ"));
		ArrayList<String> after = rows("SELECT * FROM log ORDER BY id");
		// Rows 1 and 3 must be unchanged in every column.
		assertEquals(before.get(0) + before.get(2), after.get(0) + after.get(2));
		// After the save, Send and Recive read 59 where the row held 599 and 579. The comment is
		// rebuilt as <comment:3>neu, and the gridsquare and name fields are kept.
		assertEquals(rows("SELECT Datum, Call, Send, Recive, Mode, Kommentar, QSL_SND FROM log WHERE id=2").get(0), "20240316|DL2XYZ|59|59|SSB|<comment:3>neu<gridsquare:6>JN47AA<name:4>Hans|Y|");
		assertEquals("[2|]", rows("SELECT ChangedID FROM ChangedIDs").toString()); // the only save of this class
		assertFalse(lv._html.contains("DL2BBB"));
		assertFalse(fx(() -> b4xpages._getnativeparent(e).stage.isShowing()));
	}

	@Test
	void descendingOrderChosenOnTheSetupPageListsTheNewestFirstAfterARestart() throws Exception {
		setuppage sp = main._setuppage;
		try {
			// Index 1 of the sort selection gives descending order. The finally block saves index
			// 0 again so that the other tests see ascending order.
			fx(() -> { sp._spn_sortlogview.setSelectedIndex(1); return sp._btn_save_click(); });
			// Running setup's globals again and initialising a new setuppage acts as a restart,
			// which reads the saved sort order back.
			fx(() -> { setup._process_globals(); return new setuppage()._initialize(main.ba); });
			fx(() -> b4xpages._mainpage()._btn_logview_click());
			waitFor(() -> String.join(",", lv._ids.getObject().stream().map(r -> ((String[]) r)[0]).toList()).equals("3,2,1"));
		} finally {
			fx(() -> { sp._spn_sortlogview.setSelectedIndex(0); return sp._btn_save_click(); });
		}
	}

	@Test
	void badDateAsksAndCancelLeavesTheRowUnchanged() throws Exception {
		ArrayList<String> before = rows("SELECT * FROM log ORDER BY id");
		openRow(3);
		// 31 February is no valid date, so save asks first. Call is changed too, so any write
		// would show up in the file comparison at the end.
		fx(() -> { e._lbl_datum.setText(date("31", "02", "2024")); e._lbl_call_e.setText("DK9ZZZ"); e._btn_save.getObject().fire(); return null; });
		waitFor(() -> dialog() != null);
		// Answers no through the button whose caption is the localized txt_nein.
		fx(() -> { ((Button) dialog().getButtonTypes().stream().map(dialog()::lookupButton).filter(b -> ((Button) b).getText().equals(main._loc._localize("txt_nein"))).findFirst().get()).fire(); return null; });
		waitFor(() -> dialog() == null);
		assertTrue(fx(() -> b4xpages._getnativeparent(e).stage.isShowing()));
		clear();
		assertEquals("", e._varid2edit);
		assertFalse(fx(() -> b4xpages._getnativeparent(e).stage.isShowing()));
		assertEquals(before, rows("SELECT * FROM log ORDER BY id"));
	}

	@Test
	void summitListsAndCallUpperCasingFollowTheTypedText() throws Exception {
		openRow(1);
		// "bel" lists every summit whose text contains it in any case, here Belchen and Nebelhorn.
		fx(() -> { e._lbl_vomberg.setText("bel"); return null; });
		assertTrue(e._listview_vberg.getVisible());
		assertEquals("[DM/BW-002 Belchen, DL/AL-001 Nebelhorn]", e._listview_vberg.getObject().getItems().toString());
		fx(() -> {
			e._listview_vberg.getObject().getSelectionModel().select(1);
			// Item 1 is selected first, and then a primary-button click event is fired on the
			// list, so the list hides and its item is copied into the field.
			Event.fireEvent(e._listview_vberg.getObject(), new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null));
			return null;
		});
		waitFor(() -> !e._listview_vberg.getVisible());
		assertEquals("DL/AL-001 Nebelhorn", e._lbl_vomberg.getText());
		// the "to" list hides again when its field is emptied
		fx(() -> { e._lbl_zumberg.setText("bel"); return null; });
		assertTrue(e._listview_zberg.getVisible());
		fx(() -> { e._lbl_zumberg.setText(""); return null; });
		assertFalse(e._listview_zberg.getVisible());
		// upper-casing the last call of a list keeps the earlier calls
		main._setuppage._varsetup3_callup = true;
		fx(() -> { e._lbl_call_e.setText("DL2XYZ;dl1abc/p"); return null; });
		assertEquals("DL2XYZ;DL1ABC/p", e._lbl_call_e.getText());
		// Without a "/" suffix the whole last call is upper-cased.
		fx(() -> { e._lbl_call_e.setText(""); e._lbl_call_e.setText("DL2XYZ;dl1abc"); return null; });
		assertEquals("DL2XYZ;DL1ABC", e._lbl_call_e.getText());
		clear();
	}
}
