// Stand-in for the B4J runtime's Timer: raises <EventName>_Tick on the message loop.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;

/**
 * Enabling builds a repeating JavaFX Timeline that raises the tick event on ba, and a play queued
 * for a timeline that has since been replaced is skipped.
 */
public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private Timeline timeline;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName.toLowerCase() + "_tick";
		this.interval = interval;
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	public long getInterval() { return interval; }

	public void setInterval(long interval) {
		this.interval = interval;
		if (enabled) { setEnabled(false); setEnabled(true); }
	}

	public boolean getEnabled() { return enabled; }

	public void setEnabled(boolean on) {
		if (on == enabled) return;
		enabled = on;
		if (on) {
			final Timeline t = new Timeline(new KeyFrame(Duration.millis(interval), e -> ba.raiseEvent(Timer.this, eventName)));
			t.setCycleCount(Timeline.INDEFINITE);
			timeline = t;
			BA.runLater(() -> { if (timeline == t) t.play(); });
		} else if (timeline != null) {
			final Timeline t = timeline;
			timeline = null;
			BA.runLater(() -> t.stop());
		}
	}
}
