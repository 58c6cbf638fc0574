// Stand-in for the Reflection library's Reflection object: event filters on a JavaFX node.
package anywheresoftware.b4j.agraham.reflection;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	/**
	 * Adds a filter for the event type named "package.Class.FIELD" (e.g.
	 * "javafx.scene.input.KeyEvent.ANY") to the Target node; each event raises
	 * eventName_Filter(e As Event) on ba when that sub exists.
	 */
	@SuppressWarnings("unchecked")
	public void AddEventFilter(final BA ba, String eventName, String eventType) throws Exception {
		int dot = eventType.lastIndexOf('.');
		EventType<Event> type = (EventType<Event>) Class.forName(eventType.substring(0, dot)).getField(eventType.substring(dot + 1)).get(null);
		final Node n = (Node) Target;
		final String sub = eventName.toLowerCase() + "_filter";
		n.addEventFilter(type, e -> {
			if (ba.subExists(sub)) ba.raiseEvent(n, sub, e);
		});
	}
}
