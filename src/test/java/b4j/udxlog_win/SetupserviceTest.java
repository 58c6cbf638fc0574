/*
 * Tests the settings store on its own. A setupservice initialized against main's BA creates
 * Setup_UDX.db with QRG defaults, keeps saved keys for a new instance, removes keys, resets its
 * tables and copies its file. All tests share kvs. The copy result is read from setup's flags.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;

class SetupserviceTest {
	static setupservice kvs;

	@BeforeAll
	static void init() throws Exception {
		TestSupport.start();
		main._process_globals();
		setup._process_globals();
		kvs = new setupservice();
		kvs._initialize(main.ba);
	}

	@Test
	void createsFileWithQrgDefaults() {
		assertEquals("7034", kvs._qrg_key.Get("cw_40m"));
		assertTrue(new java.io.File(kvs._fold, "Setup_UDX.db").exists());
	}

	@Test
	void savedKeysSurviveReopenAndCanBeRemoved() throws Exception {
		kvs._setupkey.Put("Setup_Pos_CallListe", "Auto");
		kvs._savesetup();
		// A second instance reads the file, showing that the key reached the disk.
		setupservice again = new setupservice();
		again._initialize(main.ba);
		assertEquals("Auto", again._setupkey.Get("Setup_Pos_CallListe"));
		// The key Setup_Pos_CallListe is removed from the setup table and from the in-memory map.
		again._removemap("setup", Common.createMap(new Object[] { "Setup_Pos_CallListe", "" }));
		assertFalse(again._setupkey.ContainsKey("Setup_Pos_CallListe"));
	}

	@Test
	void savingLeavesNoOtherConnectionOpen() throws Exception {
		java.sql.Connection before = kvs._sql_su.getObject();
		kvs._savesetupmap("QRG", Common.createMap(new Object[] { "cw_20m", "14062" }));
		// The connection is either the same one or the old one has been closed, so no second
		// connection stays open.
		assertTrue(before == kvs._sql_su.getObject() || before.isClosed());
	}

	@Test
	void resetMakesTheFileAgain() throws Exception {
		kvs._savesetupmap("QRG", Common.createMap(new Object[] { "cw_40m", "7001" }));
		TestSupport.fx(() -> { kvs._cleartabels(); return null; });
		// The reset finishes later, hence the wait. The earlier 7001 must be back at the default
		// 7034.
		TestSupport.waitFor(() -> "7034".equals(kvs._qrg_key.Get("cw_40m")));
	}

	@Test
	void copiesTheFileAndReportsFailure() throws Exception {
		String target = Files.createTempDirectory("backup").toString();
		kvs._copykvs_file(target);
		assertTrue(setup._kvs_save);
		assertTrue(new java.io.File(target, "Setup_UDX.db").exists());
		// A target folder that does not exist clears _kvs_save and leaves an error text.
		kvs._copykvs_file(target + "/missing/dir");
		assertFalse(setup._kvs_save);
		assertFalse(setup._kvs_save_err.isEmpty());
	}
}
