/*
 * Checks the remote screen: the speed buttons and their stored value, the codes each button sends,
 * the jog pads in manual mode, and how a status packet between @ and # sets the display. Packets
 * go through the base class's slider, which writes them to the shared socket and settles so the
 * app reads them.
 */
package b4a.OneManCrewRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;

/** The remote's controls and the status that the slider sends. */
public class RemoteTest extends SliderTestBase {
	/**
	 * A status packet with M where the automatic packets have A, which puts the remote in manual
	 * mode.
	 */
	static final String MANUAL = "@04201L12M0003#";

	@Test
	public void theSpeedButtonsStepByHalfAndTheSpeedIsKept() throws Exception {
		connect();
		click(app._lblspeedup);
		// One step of 0.5 turns 5 into 5.5. A tick within 600 ms sends the new speed as the single
		// byte 65, and the value is stored under Speed.
		assertEquals("5.5", app._lblspeedsetting.getText());
		sent();
		idle(600);
		assertEquals(codes(65), sent());
		assertEquals("5.5", store("Speed", null));
		// recreate keeps the process, so the speed comes from main's globals. relaunch starts a
		// new process, so the speed comes from the store.
		controller.recreate();
		idle(100);
		assertEquals("5.5", controller.get()._lblspeedsetting.getText());
		relaunch();
		assertEquals("5.5", app._lblspeedsetting.getText());
	}

	@Test
	public void theSpeedStaysWithin0And10() throws Exception {
		launch();
		click(app._btnremotescreen);
		// Eleven steps up from 5 would reach 10.5 but stop at 10. Twenty-one steps down from 10
		// would reach -0.5 but stop at 0, and 0 is stored.
		for (int i = 0; i < 11; i++)
			click(app._lblspeedup);
		assertEquals("10", app._lblspeedsetting.getText());
		for (int i = 0; i < 21; i++)
			click(app._lblspeeddn);
		assertEquals("0", app._lblspeedsetting.getText());
		assertEquals("0", store("Speed", null));
	}

	@Test
	public void theRemoteButtonsSendTheirCodes() throws Exception {
		connect();
		sent();
		pressAll();
		// pressAll's nine presses in order: the two long presses send 9 and 10, and both limit
		// buttons send 4.
		assertEquals(codes(3, 2, 9, 10, 5, 1, 4, 4, 8), sent());
		// Record switches the camera icon's colour.
		assertEquals(0xE51E1E, color(app._ivcamera));
		click(app._lblrecord);
		assertEquals(0x1E88E5, color(app._ivcamera));
		longClick(app._lblleft);
		assertEquals("Moving to LEFT end of track...", status());
	}

	@Test
	public void aJogInManualModeSendsItsSideOnceThenStop() throws Exception {
		connect();
		slider(MANUAL);
		sent();
		View jog = app._lblmanleft.getObject();
		assertTrue(jog.isShown());
		// A down and two moves send the left code 3 only once and light only the left LED. The up
		// then sends 7.
		touch(jog, MotionEvent.ACTION_DOWN);
		touch(jog, MotionEvent.ACTION_MOVE);
		touch(jog, MotionEvent.ACTION_MOVE);
		assertTrue(lit(app._imgleft_ledon));
		assertFalse(lit(app._imgright_ledon));
		assertEquals(codes(3), sent());
		touch(jog, MotionEvent.ACTION_UP);
		assertEquals(codes(7), sent());
		assertFalse(lit(app._imgleft_ledon));
	}

	@Test
	public void aJogEndsAfter15SecondsWithoutATouchAndNeverRunsInAutoMode() throws Exception {
		connect();
		slider(MANUAL);
		sent();
		touch(app._lblmanright.getObject(), MotionEvent.ACTION_MOVE);
		assertEquals(codes(2), sent());
		assertTrue(lit(app._imgright_ledon));
		// With no further touch, 7 has not been sent at 1400 ms but has been by 1600 ms, and the
		// LED goes dark.
		idle(1400);
		assertFalse(sent().contains(codes(7)));
		idle(200);
		assertTrue(sent().contains(codes(7)));
		assertFalse(lit(app._imgright_ledon));
		// Back in auto mode, touching the jog pads sends nothing.
		slider("@04201L12A0003#");
		touch(app._lblmanleft.getObject(), MotionEvent.ACTION_MOVE);
		touch(app._lblmanleft.getObject(), MotionEvent.ACTION_UP);
		assertEquals("", sent());
	}

	@Test
	public void aStatusPacketSetsTheDisplay() throws Exception {
		connect();
		slider("@04201L12A0003#");
		// The first four characters are the position; 0420 puts the camera icon at the track width
		// divided by 2.1.
		assertEquals((int) (app._ivtrack.getWidth() / 2.1), app._ivcamera.getLeft());
		assertTrue(app._ivcamera.getVisible() && app._lblcal.getVisible());
		assertTrue(app._ivlaser1.getVisible() && app._ivlaser2.getVisible());
		assertTrue(lit(app._imgleft_limit_ledon) && lit(app._imgright_limit_ledon));
		assertEquals("AUTO", app._lblauto.getText());
		assertTrue(app._lblleft.getVisible() && !app._lblmanleft.getVisible());
		assertEquals("MODE 3", app._lblmode.getText());
		int laser = app._ivlaser1.getTop();
		boolean led = lit(app._imgleft_ledon), limit = app._lbllimit.getVisible();
		// 600 ms later the lasers have moved up, and the left LED and the limit label have
		// toggled.
		idle(600);
		assertTrue(app._ivlaser1.getTop() < laser);
		assertNotEquals(led, lit(app._imgleft_ledon));
		assertNotEquals(limit, app._lbllimit.getVisible());
	}

	@Test
	public void eachFieldOfAPacketHasItsOtherBranches() throws Exception {
		connect();
		// R where earlier packets had L makes the right LED blink. Later, the N packets leave both
		// LEDs dark.
		slider("@00301R12A0003#");
		idle(600);
		boolean led = lit(app._imgright_ledon);
		idle(500);
		assertNotEquals(led, lit(app._imgright_ledon));
		slider("@00300N01M0005#");
		assertFalse(app._ivlaser1.getVisible());
		assertFalse(app._lblcal.getVisible() || app._ivcamera.getVisible());
		assertTrue(lit(app._imgleft_limit_ledon) && lit(app._imgright_limit_ledon));
		assertEquals("MAN", app._lblauto.getText());
		assertTrue(app._lblmanleft.getVisible() && !app._lblleft.getVisible());
		assertEquals("MODE 5", app._lblmode.getText());
		slider("@00300N00A0005#");
		// 00 in the field that held 01, 11 or 12 turns off both limit LEDs.
		assertFalse(lit(app._imgleft_limit_ledon) || lit(app._imgright_limit_ledon));
		idle(500);
		assertFalse(lit(app._imgright_ledon) || lit(app._imgleft_ledon));
	}

	@Test
	public void theCameraIconFollowsThePositionBands() throws Exception {
		connect();
		String[] positions = {"0050", "0060", "0950", "0960"};
		// Each position falls in a band with its own divisor: 0050 gives 8, 0060 gives 4.6, 0950
		// gives 1.104 and 0960 gives 1.008.
		double[] divisors = {8, 4.6, 1.104, 1.008};
		for (int i = 0; i < positions.length; i++) {
			slider("@" + positions[i] + "0N11A0003#");
			assertEquals((int) (app._ivtrack.getWidth() / divisors[i]), app._ivcamera.getLeft());
		}
	}

	@Test
	public void aSplitPacketIsJoinedAndOneOfAnotherLengthIsDropped() throws Exception {
		connect();
		// The two halves of a split packet are joined into one of full length. The short "@0420#"
		// changes nothing.
		slider("@0420");
		slider("0N12A0007#");
		assertEquals("MODE 7", app._lblmode.getText());
		slider("@0420#");
		assertEquals("MODE 7", app._lblmode.getText());
		slider("@04200N12A0003#");
		assertEquals("MODE 3", app._lblmode.getText());
	}

	@Test
	public void aMessageClearsFiveSecondsAfterTheLastOne() throws Exception {
		launch();
		// The start message is still shown at 4000 ms. "No OMC found." is still shown 4000 ms
		// after it appears and is cleared by 5100 ms.
		idle(4000);
		assertEquals("LASER DISABLED", status());
		longClick(app._btnfindomc);
		endDiscovery();
		idle(4000);
		assertEquals("No OMC found.", status());
		idle(1100);
		assertEquals("", status());
	}
}
