/*
 * Writes a fresh log with four QSOs (ids 1 to 4) and opens the log view and its filter page once.
 * Each test then sets the filter controls as a user would and checks two results: the SQL
 * condition the page writes to starter._varfilter and the ids the log view lists afterwards.
 * Before each test the QSL checkbox is unchecked, the filter is cleared and the filter button is
 * pressed again. The band test carries the highest order, so it runs after the others.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.TestSupport.fx;
import static b4j.udxlog_win.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Predicate;

import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebView;
import javafx.stage.Window;

import org.junit.jupiter.api.*;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.SQL;

/** The filter page builds starter._varfilter from its controls and applies it to the log view. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LogFilterTest {
	static tablogfilter f;
	static logviewpage lv;
	/**
	 * These predicates tell the open dialogs apart: the band chooser holds a ScrollPane, the help
	 * shows a WebView, and the GMA upload help is recognised by a localized text.
	 */
	static final Predicate<DialogPane> BANDS = d -> d.getContent() instanceof ScrollPane, HELP = d -> d.getContent() instanceof WebView,
			GMA = d -> String.valueOf(d.getContentText()).contains(main._loc._localize("txt_Exp_GMA_hlp_3"));

	@BeforeAll
	static void start() throws Exception {
		TestSupport.start();
		fx(() -> main._appstart());
		SQL s = new SQL();
		s.InitializeSQLite(main._setuppage._varlogpfad, servicemodul._gendateiname(), true);
		s.ExecNonQuery(starter._tablegenquery);
		String ins = "INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_RCV) VALUES (?,?,?,?,?,?,?,'',?,?,?)";
		// The row ids are the keys in the expected strings below: rows 1 and 3 are 2m, rows 2 and
		// 4 are 70cm, rows 2 and 4 have a QSL_RCV date, and rows 2 and 3 have a GMA_Upload.
		for (String[] r : new String[][] { { "20240315", "1200", "DL1AAA", "2m", "FM", "DM/BW-001 Feldberg", "", "", "", "" }, { "20240316", "1300", "DL2BBB", "70cm", "CW", "DM/BW-002 Belchen", "DM/BW-001 Feldberg", "20240401", "Y", "20240320" },
				{ "20240317", "1400", "DL3CCC", "2m", "SSB", "DM/BW-002 Belchen", "", "20240401_E", "N", "" }, { "20240318", "1500", "dl4ddd", "70cm", "FM", "DM/BW-001 Feldberg", "DM/BW-002 Belchen", "", "", "20240321" } })
			s.ExecNonQuery2(ins, Common.ArrayToList((Object[]) r));
		s.Close();
		lv = main._page_logview;
		f = main._page_logfilter;
		// The log view is opened before its filter button is pressed, and every test needs the
		// filter page to be showing.
		fx(() -> b4xpages._mainpage()._btn_logview_click());
		press(lv._root, "btn_filter");
		assertTrue(fx(() -> b4xpages._getnativeparent(f).stage.isShowing()));
	}

	static Node node(B4XViewWrapper root, String id) {
		return ((Node) root.getObject()).lookup("#" + id);
	}
	static void press(B4XViewWrapper root, String id) throws Exception {
		fx(() -> { ((ButtonBase) node(root, id)).fire(); return null; });
	}
	static ComboBox<?> combo(String id) {
		// Each drop-down is the first child of the pane with that id, so the lookup returns the
		// pane and the ComboBox is taken from it.
		return (ComboBox<?>) ((Pane) node(f._root, id)).getChildren().get(0);
	}

	/** Chooses an item of a drop-down as the user would. */
	static void pick(String id, String item) throws Exception {
		// The assertion that follows confirms the chosen value, so an item missing from the list
		// shows up as a failure here.
		fx(() -> { combo(id).getSelectionModel().select(combo(id).getItems().indexOf(item)); return null; });
		assertEquals(item, fx(() -> combo(id).getValue()));
	}

	/** Presses "Anwenden"; the filter, "=" and the ids the log view then lists. */
	static String apply() throws Exception {
		press(f._root, "btn_Anwenden");
		// The ids are joined without a separator: rows 2 and 3 give "23", and an empty filter over
		// all rows gives "=1234".
		return starter._varfilter + "=" + fx(() -> { StringBuilder b = new StringBuilder(); for (Object r : lv._ids.getObject()) b.append(((String[]) r)[0]); return b.toString(); });
	}

	static DialogPane dialog(Predicate<DialogPane> p) {
		return (DialogPane) Window.getWindows().stream().map(w -> w.getScene().getRoot()).filter(r -> r instanceof DialogPane && p.test((DialogPane) r)).findFirst().orElse(null);
	}

	/** Presses the first button of the dialog and waits for it to close. */
	static void ok(Predicate<DialogPane> p) throws Exception {
		// The first button type is taken as the confirming one, and waitFor then holds until no
		// matching dialog is left.
		fx(() -> { ((Button) dialog(p).lookupButton(dialog(p).getButtonTypes().get(0))).fire(); return null; });
		waitFor(() -> dialog(p) == null);
	}

	@BeforeEach
	void reset() throws Exception {
		// Unchecked explicitly so that no test starts with a QSL condition left over from the one
		// before.
		fx(() -> { ((CheckBox) node(f._root, "chk_flt_QSL_rcvd")).setSelected(false); return null; });
		press(f._root, "btn_ClearFilter");
		press(lv._root, "btn_filter"); // fills the lists afresh
	}

	@Test
	void aSummitThenApplyShowsOnlyItsQsosAndResetClearsIt() throws Exception {
		pick("spn_vomBerg", "DM/BW-002 Belchen");
		// Summits match by prefix with LIKE '…%'. DM/BW-002 Belchen is the vomBerg of rows 2 and
		// 3, so the view lists DL3CCC and not DL1AAA.
		assertEquals("vomBerg LIKE 'DM/BW-002 Belchen%' =23", apply());
		assertTrue(lv._switch_filter._getvalue() && lv._html.contains("DL3CCC") && !lv._html.contains("DL1AAA"));
		press(f._root, "btn_ClearFilter");
		assertEquals(-1, f._spn_vomberg._getselectedindex());
		assertEquals("=1234", apply());
	}

	@Test @Order(Integer.MAX_VALUE) // once the dialog was used, every filter names the chosen bands
	void theBandDialogNarrowsToOneBand() throws Exception {
		// First only 2m stays checked, then all bands are checked. The button caption puts
		// unchosen bands in parentheses, as in "2m (70cm)", and lists chosen ones joined by ";".
		for (boolean all : new boolean[] { false, true }) {
			press(f._root, "btn_Band");
			waitFor(() -> dialog(BANDS) != null);
			// The dialog's content is a scroll pane of checkboxes, one per band, and each one is
			// set directly instead of being clicked.
			fx(() -> { ((Pane) ((ScrollPane) dialog(BANDS).getContent()).getContent()).getChildren().forEach(n -> ((CheckBox) n).setSelected(all || ((CheckBox) n).getText().equals("2m"))); return null; });
			ok(BANDS);
			assertEquals(all ? "2m;70cm " : "2m (70cm)", fx(() -> f._btn_band.getObject().getText()));
			assertEquals(all ? "Band IN ('2m', '70cm')=1234" : "Band IN ('2m')=13", apply());
		}
	}

	@Test
	void qslReceivedAloneShowsOnlyConfirmedQsos() throws Exception {
		fx(() -> { ((CheckBox) node(f._root, "chk_flt_QSL_rcvd")).setSelected(true); return null; });
		// QSL received alone keeps rows 2 and 4, the two with a QSL_RCV date, and adding mode FM
		// keeps only row 4.
		assertEquals(" QSL_RCV <>''=24", apply());
		pick("spn_Mode", "FM");
		assertEquals("Mode='FM'  AND QSL_RCV <>''=4", apply());
	}

	@Test
	void filterTextPerControlGroup() throws Exception {
		String[][] steps = { { "spn_Call", "DL4DDD", "Call LIKE 'DL4DDD%' =4" }, { "btn_ClearFilter" }, { "spn_zumBerg", main._loc._localize("txt_leer"), "zumBerg ='' =13" },
				{ "spn_zumBerg", main._loc._localize("txt_nicht_leer") }, { "spn_Mode", "*", "zumBerg <>''  AND Mode LIKE '%' =24" }, { "btn_ClearFilter" }, { "spn_flt_von", ">=" },
				{ "spn_Datum", servicemodul._datumformatieren("20240316") }, { "spn_bisDatum", servicemodul._datumformatieren("20240317"), "Datum>='20240316'  AND Datum<='20240317' =23" },
				{ "btn_ClearFilter" }, { "spn_BzB_Filter", "beide Berge", "vomberg <>'' AND zumBerg <>'' =24" }, { "spn_BzB_Filter", "beide Berge, gruppiert", "vomberg <>'' AND zumBerg <>''  GROUP by vomBerg,zumBerg =24" },
				{ "btn_ClearFilter" }, { "spn_GMA_Upload", "nicht hochgeladen", " GMA_Upload = ''=14" }, { "spn_GMA_Upload", "hochgeladen", " GMA_Upload <> ''=23" }, { "spn_GMA_Upload", "nach Upload geändert", " GMA_Upload LIKE '%_E'=3" },
				{ "btn_ClearFilter" }, { "spn_flt_QSL_Send", "Y ; Gesendet", " QSL_SND LIKE '%Y%'=2" } };
		// A step is a control id alone (a button press), an id with an item to pick, or that plus
		// the expected filter and ids. A pick without a third entry combines with the next applied
		// pick, as zumBerg not empty does with Mode "*".
		for (String[] st : steps) {
			if (st.length == 1) press(f._root, st[0]);
			else pick(st[0], st[1]);
			if (st.length == 3) assertEquals(st[2], apply(), st[0] + " " + st[1]);
		}
	}

	@Test
	void helpButtonsShowTheirTexts() throws Exception {
		press(f._root, "btn_BzB_Filter_hlp");
		// The help loads into a WebView, so the wait holds until the page body contains the
		// expected localized line, not just until the dialog exists.
		waitFor(() -> dialog(HELP) != null && String.valueOf(((WebView) dialog(HELP).getContent()).getEngine().executeScript("document.body.innerText")).contains(main._loc._localize("txt_BzB_hlp_4")));
		ok(HELP);
		press(f._root, "btn_GMA_Upload_hlp");
		waitFor(() -> dialog(GMA) != null);
		ok(GMA);
	}
}
