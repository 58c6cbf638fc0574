package b4j.udxlog_win;

import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import javafx.application.Platform;

/** Starts JavaFX once with a fresh home folder, runs code on its thread and waits for results. */
public class TestSupport {
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) return;
		System.setProperty("user.home", Files.createTempDirectory("udxhome").toString());
		Platform.startup(() -> {});
		Platform.setImplicitExit(false);
		started = true;
	}

	/** Starts the stand-in server on a free port and points the program's requests at it; its base URL. */
	public static String standIn() throws Exception {
		int port;
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			port = s.getLocalPort();
		}
		standin.StandInServer.main(new String[] { "" + port, "stubs/standin-data.json" });
		System.setProperty("udxlog.http.base", "http://127.0.0.1:" + port);
		return "http://127.0.0.1:" + port;
	}

	public static <T> T fx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		return f.get(30, TimeUnit.SECONDS);
	}

	/** Waits on the FX thread for event on ba (as a resumable sub would) while trigger runs. */
	public static Object[] awaitEvent(BA ba, String event, Callable<?> trigger) throws Exception {
		Object[][] got = new Object[1][];
		BA.ResumableSub rs = new BA.ResumableSub() {
			public void resume(BA b, Object[] result) {
				got[0] = result;
			}
		};
		fx(() -> {
			Common.WaitFor(event, ba, rs, null);
			return trigger.call();
		});
		waitFor(() -> got[0] != null);
		return got[0];
	}

	public static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!fx(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}
}
