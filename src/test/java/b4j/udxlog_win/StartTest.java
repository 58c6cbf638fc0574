/*
 * Starts the full app and checks what startup leaves behind: the service files in the data folder
 * and the loaded reference lists. It also checks how the call-list setting, window geometry and
 * localizer behave. The data folder comes from DirData under the temporary user.home that
 * TestSupport.start sets.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;

class StartTest {
	static String data;

	@BeforeAll
	static void start() throws Exception {
		TestSupport.start();
		TestSupport.fx(() -> main._appstart());
		data = Common.File.DirData("UDXLog_Win");
	}

	@Test
	void startLoadsTheListsAndMakesTheServiceFiles() {
		for (String f : new String[] { "Setup_UDX.db", "calls.db", "WindowPos.udx" })
			assertTrue(new File(data + "/Service", f).exists(), f);
		assertTrue(starter._liste_berge.getSize() > 0);
		// Comment lines starting with # are not kept as entries.
		assertFalse(starter._liste_berge.Get(0).toString().startsWith("#"));
		assertTrue(starter._vers_bergliste.startsWith("Bergliste, Vers."));
		assertTrue(starter._varrefprefix_2.getSize() > 0);
		assertTrue(starter._liste_gma.getSize() > 0);
		assertEquals("Datum", starter._colnamealias[0]);
		assertEquals(1, starter._mode_map.Get("FM"));
	}

	@Test
	void callListFollowsTheSetting() throws Exception {
		int intern = starter._liste2.getSize();
		assertTrue(intern > 0);
		File listen = new File(main._setuppage._varlogpfad, "Listen");
		listen.mkdirs();
		// An external list of two calls in Listen under the log path.
		Files.writeString(new File(listen, "callliste.txt").toPath(), "DK0EXT\nDK1EXT\n");
		main._setuppage._kvs._setupkey.Put("Setup_Pos_CallListe", "Extern");
		TestSupport.fx(() -> starter._callliste());
		assertEquals(2, starter._liste2.getSize());
		main._setuppage._kvs._setupkey.Put("Setup_Pos_CallListe", "Auto");
		// With Auto the internal list is loaded again, although the external file exists.
		TestSupport.fx(() -> starter._callliste());
		assertEquals(intern, starter._liste2.getSize());
		// Left at Intern for the tests that follow.
		main._setuppage._kvs._setupkey.Put("Setup_Pos_CallListe", "Intern");
	}

	@Test
	void windowGeometryIsSavedAndRestored() throws Exception {
		TestSupport.fx(() -> { main._mainform.setWindowWidth(700); return null; });
		// The new width is applied later, so the test waits for it before saving.
		TestSupport.waitFor(() -> main._mainform.getWindowWidth() == 700);
		TestSupport.fx(() -> starter._formtomap_save(main._mainform, "mainpage"));
		// The width may be stored as text such as 700.0, so it is parsed as a double.
		assertEquals(700, Double.parseDouble(Common.File.ReadMap(starter._pfad_service, "WindowPos.udx").Get("mainpage_width").toString()));
		TestSupport.fx(() -> { main._mainform.setWindowWidth(300); return null; });
		TestSupport.waitFor(() -> main._mainform.getWindowWidth() == 300);
		// Restores from the in-memory _windowposm, which the save must have updated, since the
		// width returns to 700.
		TestSupport.fx(() -> starter._setformfrommap(starter._windowposm, main._mainform, "mainpage"));
		TestSupport.waitFor(() -> main._mainform.getWindowWidth() == 700);
	}

	@Test
	void localizerFillsParameters() {
		assertEquals("<leer>", main._loc._localize("txt_leer"));
		String s = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(new Object[] { "12", "Summits" }));
		// Both values must be filled in and no {1} placeholder left over.
		assertTrue(s.contains("12") && s.contains("Summits") && !s.contains("{1}"), s);
	}
}
