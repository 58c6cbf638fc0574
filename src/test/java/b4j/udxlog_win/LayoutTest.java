/*
 * Loads the layout TestLayout into an empty pane on the JavaFX thread and checks two bindings: the
 * label is bound to Target._lbl1 with its text, and firing the button calls _btn1_click once.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

/** LoadLayout binds the views of an FXML layout to the target's fields and wires their events. */
public class LayoutTest {
	public static class Target {
		public BA ba;
		public LabelWrapper _lbl1;
		public int clicks;

		public String _btn1_click() {
			clicks++;
			return "";
		}
	}

	@BeforeAll
	static void startFx() {
		// Platform.startup throws IllegalStateException when the toolkit already runs, for
		// instance after another test class started it, so that case is ignored.
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyStarted) {
		}
	}

	@Test
	void loadLayoutBindsFieldsAndRaisesClick() throws Exception {
		CompletableFuture<Target> done = new CompletableFuture<Target>();
		Platform.runLater(() -> {
			try {
				Target t = new Target();
				t.ba = new FxBA("b4j.udxlog_win", "x", t);
				// Must come before LoadLayout so that the button's click event can find
				// _btn1_click on the target.
				t.ba.loadHtSubs(Target.class);
				B4XViewWrapper root = new B4XViewWrapper();
				root.setObject(new Pane());
				root.LoadLayout("TestLayout", t.ba);
				for (Object v : root.GetAllViewsRecursive().getObject())
					if (v instanceof Button) ((Button) v).fire();
				done.complete(t);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			}
		});
		// A failure on the FX thread arrives here through completeExceptionally, and more than 20
		// seconds fails with a timeout.
		Target t = done.get(20, TimeUnit.SECONDS);
		assertTrue(t._lbl1 != null && t._lbl1.IsInitialized(), "lbl1 bound");
		assertEquals("Hello", t._lbl1.getText());
		assertEquals(1, t.clicks);
	}
}
