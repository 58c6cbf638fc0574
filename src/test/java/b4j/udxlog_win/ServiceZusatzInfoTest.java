/*
 * Tests the per-call extra info store (name, locator and QSL info) without starting the app. Setup
 * runs the modules' process-globals, initializes the three starter call maps, points the service
 * folder at a fresh temporary directory and initializes the setup page. Saves run on the FX thread
 * and end up in the matching starter map. Lookups and imports answer with events, which awaitEvent
 * catches. handles counts this process's open descriptors on a store file through /proc/self/fd,
 * so that check needs Linux.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServiceZusatzInfoTest {
	static Path dir;

	@BeforeAll
	static void init() throws Exception {
		TestSupport.start();
		starter._process_globals();
		// The app start is skipped, so the maps that saves write into must be initialized here.
		starter._callname.Initialize();
		starter._callloc.Initialize();
		starter._callqsl.Initialize();
		main._process_globals();
		service_zusatz_info._process_globals();
		dir = Files.createTempDirectory("zinfo");
		// Set after the process-globals so the store files go to the temporary folder.
		starter._pfad_service = dir.toString();
		TestSupport.fx(() -> main._setuppage._initialize(main.ba));
	}

	static void save(String was, String call, String info) throws Exception {
		TestSupport.fx(() -> { service_zusatz_info._save_z_info(was, call, info); return null; });
	}

	/** Handles this process holds on a file of the call info folder. */
	static long handles(String file) throws Exception {
		try (java.util.stream.Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			// Counts descriptors whose link target is the file; a link that cannot be read counts
			// as no match.
			return fds.filter(p -> { try { return Files.readSymbolicLink(p).equals(dir.resolve(file)); } catch (Exception e) { return false; } }).count();
		}
	}

	@Test
	void savesAndLookupsCloseTheirConnections() throws Exception {
		save("QSL", "DL7EE", "C");
		TestSupport.waitFor(() -> starter._callqsl.ContainsKey("DL7EE"));
		// The map is filled before the save has closed its connection, so the count waits a little
		// longer.
		Thread.sleep(200);
		assertEquals(0, handles("QSL_Info.db"));
		// Waits for the first get_z_info_fin only: one lookup hits and one misses. The sleep lets
		// the second one finish too.
		TestSupport.awaitEvent(main.ba, "get_z_info_fin", () -> { service_zusatz_info._get_z_info("QSL", "DL7EE"); service_zusatz_info._get_z_info("QSL", "DK8FF"); return null; });
		Thread.sleep(200);
		assertEquals(0, handles("QSL_Info.db"));
	}

	@Test
	void savedInfoIsFoundUnderTheBaseCall() throws Exception {
		save("Name", "DL1ABC/P", "Hans");
		// DL1ABC/P is stored under its base call DL1ABC, which the later lookup of OE/DL1ABC also
		// finds. An unknown call answers "-".
		TestSupport.waitFor(() -> "Hans".equals(starter._callname.Get("DL1ABC")));
		Object[] got = TestSupport.awaitEvent(main.ba, "get_z_info_fin", () -> { service_zusatz_info._get_z_info("Name", "OE/DL1ABC"); return null; });
		assertEquals("Hans", got[0]);
		got = TestSupport.awaitEvent(main.ba, "get_z_info_fin", () -> { service_zusatz_info._get_z_info("Name", "DK9ZZ"); return null; });
		assertEquals("-", got[0]);
	}

	@Test
	void importCountsAndExport() throws Exception {
		// The empty middle line is neither imported nor counted as an error: 2 and 0.
		Files.writeString(dir.resolve("in.txt"), "DL2AA:Anna\n\nOE3BB:Bert\n");
		Object[] got = TestSupport.awaitEvent(main._setuppage.ba, "z_info_service_import_fin", () -> { service_zusatz_info._import("QSL", dir.toString(), "in.txt"); return null; });
		assertArrayEquals(new Object[] { 2, 0 }, got);
		assertTrue(TestSupport.fx(() -> service_zusatz_info._export("QSL", dir.toString(), "out.txt")));
		assertTrue(Files.readString(dir.resolve("out.txt")).contains("OE3BB:Bert"));
		// The export returns false when the target folder does not exist.
		assertFalse(TestSupport.fx(() -> service_zusatz_info._export("QSL", dir.resolve("none/x").toString(), "out.txt")));
	}

	@Test
	void deleteCallAndDeleteKind() throws Exception {
		save("Locator", "DL5CC", "JN48QM");
		save("Name", "DL5CC", "Carl");
		TestSupport.waitFor(() -> starter._callloc.ContainsKey("DL5CC") && starter._callname.ContainsKey("DL5CC"));
		TestSupport.fx(() -> service_zusatz_info._deletecall("Name", "DL5CC"));
		assertFalse(starter._callname.ContainsKey("DL5CC"));
		// Deleting the Locator kind empties its map and removes CallLoc.db. Deleting it again with
		// the file gone must leave the Name map alone.
		TestSupport.fx(() -> service_zusatz_info._deletedb("Locator"));
		assertEquals(0, starter._callloc.getSize());
		assertFalse(Files.exists(dir.resolve("CallLoc.db")));
		save("Name", "DL6DD", "Dora");
		TestSupport.waitFor(() -> starter._callname.ContainsKey("DL6DD"));
		TestSupport.fx(() -> service_zusatz_info._deletedb("Locator"));
		assertTrue(starter._callname.ContainsKey("DL6DD"));
	}
}
