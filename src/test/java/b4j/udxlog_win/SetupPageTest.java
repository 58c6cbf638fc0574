/*
 * Checks the setup page after a full app start. Settings saved with its Save button come back in a
 * second page instance, the window shows its last row without resizing, and an import reports its
 * counts in the status label.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SetupPageTest {
	static setuppage page;

	@BeforeAll
	static void start() throws Exception {
		TestSupport.start();
		TestSupport.fx(() -> main._appstart());
		page = main._setuppage;
	}

	@Test
	void savedSettingsComeBackInANewPage() throws Exception {
		Path logs = Files.createTempDirectory("logs");
		TestSupport.fx(() -> {
			page._box_setup_logpfad.setText(logs.toString());
			// A comma decimal is expected to be stored with a point, as 48.1.
			page._box_setup_lat.setText("48,1");
			page._chk_save_namen.setChecked(true);
			// The extern radio button is stored as "1", and spinner index 2 as the text "Auto".
			page._rb_listen_extern.setSelected(true);
			page._spn_callliste.setSelectedIndex(2);
			return page._btn_save_click();
		});
		setuppage again = TestSupport.fx(() -> {
			// A new instance must read the values from the store, not from the first page's
			// fields.
			setuppage p = new setuppage();
			p._initialize(main.ba);
			return p;
		});
		assertEquals(logs.toString(), again._varlogpfad);
		assertTrue(again._varsetup3_save_namen);
		assertFalse(again._varsetup3_jumpp);
		assertEquals("48.1", again._kvs._setupkey.Get("Setup_Lat"));
		assertEquals("1", again._kvs._setupkey.Get("Setup_Listen_Extern"));
		assertEquals("Auto", again._kvs._setupkey.Get("Setup_Pos_CallListe"));
	}

	@Test
	void theWindowShowsItsLastRowWithoutResizing() throws Exception {
		TestSupport.fx(() -> { b4xpages._showpage("Setup Page"); return null; });
		TestSupport.waitFor(() -> {
			javafx.scene.Node n = page._lbl_status.getObject();
			// The status label's bottom edge in scene coordinates must lie within the scene
			// height.
			return n.getScene().getWindow().isShowing() && n.localToScene(n.getBoundsInLocal()).getMaxY() <= n.getScene().getHeight();
		});
		// Closed so the page is not left open when the other tests run.
		TestSupport.fx(() -> { b4xpages._closepage(page); return null; });
	}

	@Test
	void importShowsItsCounts() throws Exception {
		Path dir = Files.createTempDirectory("imp");
		Files.writeString(dir.resolve("names.txt"), "DL2AA:Anna\n\nOE3BB:Bert\n");
		// Index 0 is the kind whose entries land in _callname.
		TestSupport.fx(() -> { page._spn_zinfo.setSelectedIndex(0); service_zusatz_info._import(page._zinfokind(), dir.toString(), "names.txt"); return null; });
		TestSupport.waitFor(() -> page._lbl_status.getText().equals("Importiert: 2, Fehler: 0"));
		assertEquals("Anna", starter._callname.Get("DL2AA"));
	}
}
