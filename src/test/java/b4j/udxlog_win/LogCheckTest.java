package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

class LogCheckTest {
	static String dir, log;
	/** The rows the log view shows for each finding of the log below: duplicates, missing fields, same reference or call with "/", same parsed references. */
	static final List<String> FINDINGS = List.of("1,2", "3", "4", "5", "6", "1,2", "7,8");

	@BeforeAll
	static void start() throws Exception {
		TestSupport.start();
		TestSupport.fx(() -> main._appstart());
		dir = main._setuppage._varlogpfad;
		log = servicemodul._gendateiname();
		SQL sql = new SQL();
		sql.InitializeSQLite(dir, log, true);
		sql.ExecNonQuery(starter._tablegenquery); // rows 1-10: a duplicate pair, no mode, no band, vomBerg = zumBerg, call ending "/", one summit written two ways, a clean one, one from home to home
		String[][] rows = { { "20240501", "1000", "DL1AAA", "20m", "SSB", "DM/BW-001", "" }, { "20240501", "1000", "DL1AAA", "20m", "SSB", "DM/BW-001", "" },
				{ "20240502", "1100", "DL2BBB", "20m", "", "DM/BW-001", "" }, { "20240502", "1200", "DL3CCC", "", "CW", "DM/BW-001", "" },
				{ "20240503", "1300", "DL4DDD", "40m", "CW", "DM/BW-002", "dm/bw-002" }, { "20240503", "1400", "DL5EEE/", "40m", "CW", "DM/BW-002", "" },
				{ "20240504", "1500", "DL6FFF", "2m", "FM", "DM/BW-003 Herzogenhorn", "" }, { "20240504", "1600", "DL6FFF", "2m", "FM", "dm/bw-003", "" },
				{ "20240505", "0900", "DL7GGG", "2m", "FM", "DM/BW-003", "OE/VB-001" }, { "20240506", "1000", "DL8HHH", "2m", "FM", "", "" } };
		for (String[] r : rows)
			sql.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar) VALUES (?,?,?,'59','59',?,?,?,?,'')",
					Common.ArrayToList(r));
		sql.Close();
	}

	static DialogPane dialog() {
		return Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane).map(w -> (DialogPane) w.getScene().getRoot()).findFirst().orElse(null);
	}

	/** Presses the button of that kind in the open message box; returns the box's text. */
	static String answer(ButtonData kind) throws Exception {
		TestSupport.waitFor(() -> dialog() != null);
		return TestSupport.fx(() -> {
			DialogPane p = dialog();
			String text = p.getContentText();
			for (ButtonType b : p.getButtonTypes())
				if (b.getButtonData() == kind) ((Button) p.lookupButton(b)).fire();
			return text;
		});
	}

	static Object press(String button) throws Exception {
		return TestSupport.fx(() -> {
			((Button) ((Node) main._mainpage._root.getObject()).lookup("#" + button)).fire();
			return main._page_logview._ids;
		});
	}

	/** The ids of the rows the log view lists. */
	static String listed() {
		return main._page_logview._ids.getObject().stream().map(r -> ((String[]) r)[0]).collect(Collectors.joining(","));
	}

	/** Presses next on each finding the log view shows after the table before (stop on the one numbered stopAt) until done. */
	static ArrayList<String> walk(Object before, int stopAt, BooleanSupplier done) throws Exception {
		logviewpage lv = main._page_logview;
		ArrayList<String> shown = new ArrayList<>();
		Object[] last = { before };
		while (true) {
			TestSupport.waitFor(() -> done.getAsBoolean() || lv._ids != last[0]);
			if (TestSupport.fx(() -> done.getAsBoolean())) return shown;
			shown.add(TestSupport.fx(() -> {
				last[0] = lv._ids;
				(shown.size() + 1 == stopAt ? lv._btn_stop : lv._btn_weiter).getObject().fire();
				return listed();
			}));
		}
	}

	/** "Log prüfen" on the main page, "current log" in the question, then the walk up to the summary. */
	static ArrayList<String> checkCurrentLog(int stopAt) throws Exception {
		Object before = press("btn_logcheck");
		answer(ButtonData.OK_DONE);
		return walk(before, stopAt, () -> dialog() != null);
	}

	/** The native file chooser can't be driven here, so the files go to runLogCheck as LogCheck_start hands them on; the walk up to its end. */
	static ArrayList<String> run(int stopAt, String... files) throws Exception {
		Map chosen = new Map();
		chosen.Initialize();
		for (String f : files)
			chosen.Put(chosen.getSize(), new String[] { dir, f });
		Common.ResumableSubWrapper[] rs = new Common.ResumableSubWrapper[1];
		Object before = TestSupport.fx(() -> {
			logcheck._varchecklogrun = true;
			logcheck._l_0.Initialize();
			logcheck._l_err.Initialize();
			logcheck._l_suc.Initialize();
			logcheck._poslogcheck = logcheck._poslogcheckfile = 0;
			rs[0] = logcheck._runlogcheck(chosen);
			return main._page_logview._ids;
		});
		ArrayList<String> shown = walk(before, stopAt, () -> rs[0].getCompleted());
		TestSupport.fx(() -> {
			b4xpages._closepage(main._page_logview);
			return logcheck._varchecklogrun = false;
		});
		return shown;
	}

	@Test
	void walksEachFindingOnceAndListsTheLogAsChecked() throws Exception {
		press("btn_logview");
		ArrayList<String> shown = checkCurrentLog(0);
		String summary = answer(ButtonData.OK_DONE);
		assertEquals(FINDINGS, shown);
		assertEquals(main._loc._localize("txt_dups_Suc") + "\n" + dir + "; " + log, summary);
		TestSupport.waitFor(() -> !b4xpages._getnativeparent(main._page_logview).stage.isShowing());
	}

	@Test
	void stopEndsTheWalk() throws Exception {
		ArrayList<String> shown = checkCurrentLog(2);
		String summary = answer(ButtonData.OK_DONE);
		assertEquals(List.of("1,2", "3"), shown);
		assertEquals(main._loc._localize("txt_dups_abb"), summary);
		assertEquals("3", TestSupport.fx(() -> listed()));
	}

	@Test
	void aFileThatIsNoDatabaseIsAnErrorAndTheNextOneIsChecked() throws Exception {
		Files.writeString(new File(dir, "Alt_kaputt.db").toPath(), "Kein SQLite, nur Text.\n".repeat(20));
		ArrayList<String> shown = run(0, "Alt_kaputt.db", log);
		assertEquals(List.of(dir + "; Alt_kaputt.db"), logcheck._l_err.getObject());
		assertEquals(List.of(dir + "; " + log), logcheck._l_suc.getObject());
		assertEquals(FINDINGS, shown.subList(Math.max(0, shown.size() - FINDINGS.size()), shown.size()));
	}

	/** A log file in the log folder with that many QSOs without mode, then that many clean ones. */
	static void newLog(String name, int noMode, int clean) throws Exception {
		SQL sql = new SQL();
		sql.InitializeSQLite(dir, name, true);
		sql.ExecNonQuery(starter._tablegenquery);
		for (int i = 0; i < noMode + clean; i++)
			sql.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg) VALUES ('20240601', '1200', ?, '2m', ?, '', '')", Common.ArrayToList(new Object[] { "DL" + i + "AA", i < noMode ? "" : "FM" }));
		sql.Close();
	}

	/** 50 findings are walked like any other number; a clean log is listed as such without being shown. */
	@Test
	void aLogWithFiftyFindingsIsWalkedAndACleanOneListedAsNothingFound() throws Exception {
		newLog("Alt_50.db", 50, 1);
		newLog("Alt_sauber.db", 0, 3);
		assertEquals(List.of("1"), run(1, "Alt_50.db"));
		assertEquals(0, logcheck._l_0.getSize());
		assertEquals(List.of(), run(0, "Alt_sauber.db"));
		assertEquals(List.of(dir + "; Alt_sauber.db"), logcheck._l_0.getObject());
	}
}
