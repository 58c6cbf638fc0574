// Stand-in for the B4J runtime's Form: a window around a JavaFX Stage (events CloseRequest, Resize).
package anywheresoftware.b4j.objects;

import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class Form {
	/** Read by callers through reflection. */
	public Stage stage;
	private AnchorPane root;

	/** Creates the window (not shown yet); a negative size sizes the scene to its content. */
	public void Initialize(final BA ba, String eventName, double width, double height) {
		stage = new Stage();
		root = new AnchorPane();
		final Scene scene = width < 0 || height < 0 ? new Scene(root) : new Scene(root, width, height);
		stage.setScene(scene);
		final String ev = eventName.toLowerCase();
		stage.setOnCloseRequest(e -> {
			if (ba.subExists(ev + "_closerequest")) ba.raiseEvent(this, ev + "_closerequest", e);
		});
		javafx.beans.InvalidationListener resize = o -> {
			if (ba.subExists(ev + "_resize")) ba.raiseEvent(this, ev + "_resize", scene.getWidth(), scene.getHeight());
		};
		scene.widthProperty().addListener(resize);
		scene.heightProperty().addListener(resize);
	}

	public boolean IsInitialized() {
		return stage != null;
	}

	public void Show() {
		stage.show();
	}

	public void Close() {
		stage.close();
	}

	public String getTitle() {
		return stage.getTitle();
	}

	public void setTitle(String title) {
		stage.setTitle(title);
	}

	public void setIcon(Image icon) {
		stage.getIcons().setAll(icon);
	}

	/** The window's root pane. */
	public B4XViewWrapper getRootPane() {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(root);
		return w;
	}

	/** The scene (inner) size. */
	public double getWidth() {
		return stage.getScene().getWidth();
	}

	public double getHeight() {
		return stage.getScene().getHeight();
	}

	public double getWindowLeft() {
		return stage.getX();
	}

	public void setWindowLeft(double x) {
		stage.setX(x);
	}

	public double getWindowTop() {
		return stage.getY();
	}

	public void setWindowTop(double y) {
		stage.setY(y);
	}

	/** Before the first Show the scene size stands in for the window size. */
	public double getWindowWidth() {
		return Double.isNaN(stage.getWidth()) ? getWidth() : stage.getWidth();
	}

	public void setWindowWidth(double w) {
		stage.setWidth(w);
	}

	public double getWindowHeight() {
		return Double.isNaN(stage.getHeight()) ? getHeight() : stage.getHeight();
	}

	public void setWindowHeight(double h) {
		stage.setHeight(h);
	}
}
