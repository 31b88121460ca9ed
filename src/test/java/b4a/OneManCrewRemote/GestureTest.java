/*
 * Checks that swipes and taps on the activity's root view drive the slider, and only while the
 * gesture screen is shown. Each gesture is a list of x,y points, which the base class's swipe
 * sends as one down, the moves and one up, 10 ms apart.
 */
package b4a.OneManCrewRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import org.junit.Test;

/** The gesture screen. */
public class GestureTest extends SliderTestBase {
	/**
	 * The horizontal gestures run 200 px with no vertical change, and the vertical ones span 120
	 * px.
	 */
	static final float[] LEFT = {250, 120, 200, 120, 150, 120, 100, 120, 50, 120};
	static final float[] RIGHT = {50, 120, 100, 120, 150, 120, 200, 120, 250, 120};
	static final float[] UP = {300, 180, 300, 150, 300, 120, 300, 90, 300, 60};
	static final float[] DOWN = {300, 60, 300, 90, 300, 120, 300, 150, 300, 180};
	/**
	 * Down and up at the same point, with no movement.
	 */
	static final float[] TAP = {160, 120, 160, 120};

	View screen;

	void gestureScreen() throws Exception {
		store("Node", MAC);
		launch();
		click(app._btngesturescreen);
		settle();
		screen = app._activity.getObject();
		// Drains the bytes sent on connecting, so later checks start empty.
		sent();
	}

	int faderAlpha() {
		return ((ColorDrawable) app._faderwindow.getObject().getBackground()).getAlpha();
	}

	@Test
	public void swipesAndTapsDriveTheSlider() throws Exception {
		gestureScreen();
		assertTrue(app._ivgesturebackground.getVisible() && app._ivgesturebuttonlayout.getVisible());
		assertTrue(app._ivgesturepause.getVisible() && !app._ivgestureplay.getVisible());
		assertFalse(app._panel2.getVisible() || app._ivmenu.getVisible());
		int alpha = faderAlpha();
		idle(20);
		// The fader's alpha changes within 20 ms, which shows it is animating.
		assertNotEquals(alpha, faderAlpha());

		swipe(screen, LEFT);
		assertEquals("Moving LEFT...", status());
		swipe(screen, RIGHT);
		assertEquals("Moving RIGHT...", status());
		swipe(screen, UP);
		assertEquals("Moving to RIGHT end of track...", status());
		swipe(screen, DOWN);
		assertEquals("Moving to LEFT end of track...", status());
		// Left, right, up and down send 3, 2, 10 and 9 in that order.
		assertEquals(codes(3, 2, 10, 9), sent());

		slider("@00301L11A0003#");
		assertTrue(app._ivgestureplay.getVisible());
		sent();
		swipe(screen, TAP);
		// The 600 ms wait lets the tap count as a single tap rather than the first of a double
		// tap.
		idle(600);
		assertEquals("Paused...", status());
		// In the state this packet set, a tap pauses and the next tap resumes moving left, and
		// each sends 3.
		assertTrue(sent().contains(codes(3)));
		swipe(screen, TAP);
		idle(600);
		assertEquals("Moving LEFT...", status());
		assertTrue(sent().contains(codes(3)));

		click(app._btnconfig);
		assertTrue(app._ivgesturehelplayout.getVisible());
		click(app._btnconfig);
		assertFalse(app._ivgesturehelplayout.getVisible());
	}

	@Test
	public void aDoubleTapCancelsTheTapsToggle() throws Exception {
		gestureScreen();
		slider("@00301L11A0003#");
		swipe(screen, TAP);
		idle(100);
		swipe(screen, TAP);
		idle(600);
		assertFalse(sent().contains(codes(3)));
		assertFalse(status().equals("Paused..."));
	}

	@Test
	public void theLargerAxisDecidesASwipe() throws Exception {
		gestureScreen();
		// The first swipe moves 200 px across and 40 px down, so it counts as left (3). The second
		// moves 40 px across and 120 px up, so it counts as up (10).
		swipe(screen, 250, 100, 200, 110, 150, 120, 100, 130, 50, 140);
		swipe(screen, 300, 180, 290, 150, 280, 120, 270, 90, 260, 60);
		assertEquals(codes(3, 10), sent());
	}

	@Test
	public void gesturesCountOnlyOnTheGestureScreen() throws Exception {
		connect();
		sent();
		screen = app._activity.getObject();
		for (float[] gesture : new float[][] {LEFT, RIGHT, UP, DOWN, TAP})
			swipe(screen, gesture);
		click(app._btnconfig);
		idle(600);
		assertFalse(app._ivgesturehelplayout.getVisible());
		// Only the '<' bytes from the periodic speed sends may appear.
		assertEquals("", sent().replace("<", ""));
	}
}
