/*
 * Checks how the remote finds the slider, connects to it and loses it, by driving main through
 * Robolectric's Bluetooth shadows. Each test starts main as a new process through the base class,
 * feeds bytes into the shared socket and reads back what the app sent. It then runs the main
 * looper forward with idle or settle, so that posted timers and the results of the connect thread
 * take effect. A discovery is played by broadcasting found devices and then a finished discovery,
 * and a posted runnable answers the device list the app shows.
 */
package b4a.OneManCrewRemote;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

/** The remote screen, finding and connecting to the slider, link loss. */
public class BluetoothTest extends SliderTestBase {
	/**
	 * A second slider address that differs from MAC only in its last byte, so a test can pick a
	 * device other than the stored one.
	 */
	static final String MAC2 = "00:11:22:33:44:66";

	@Test
	public void remoteScreenConnectsToTheStoredSlider() throws Exception {
		// Seeds the store as an earlier run would have, so the remote screen connects without a
		// discovery.
		store("Node", MAC);
		launch();
		click(app._btnremotescreen);
		assertEquals("Connecting to Device...", status());
		assertFalse(app._ivmenu.getVisible() || app._btnfindomc.getVisible() || app._ivgesturebackground.getVisible());
		assertTrue(app._panel2.getVisible());
		// The connect runs on another thread, so the socket reports connected only after settle
		// has let that thread finish.
		settle();
		assertTrue(socket().isConnected());
	}

	@Test
	public void aStoredMacShorterThan12CharactersStartsADiscovery() throws Exception {
		// An 8-character stored address is too short, so the app starts a search instead of
		// connecting.
		store("Node", "00:11:22");
		launch();
		click(app._btnremotescreen);
		assertTrue(adapter.isDiscovering());
		assertFalse(socket().isConnected());
	}

	/**
	 * The message of the newest dialog, which during a discovery is the progress dialog.
	 */
	String progress() {
		return ((ShadowProgressDialog) shadowOf(ShadowDialog.getLatestDialog())).getMessage().toString();
	}

	/** Posts the person's answer to the list that the end of the discovery shows, then ends it. */
	static CharSequence[] answerList(final boolean pickSecond) {
		// A one-slot array lets the anonymous runnable hand the items back out.
		final CharSequence[][] items = new CharSequence[1][];
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		// Posted rather than run at once, so it runs after the app has handled the finished
		// broadcast and shown its list.
		new Handler(getMainLooper()).post(new Runnable() {
			public void run() {
				AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals("Choose device to connect", shadowOf(list).getTitle().toString());
				items[0] = shadowOf(list).getItems();
				// Index 1 is the second entry, while cancel closes the list without any choice.
				if (pickSecond)
					shadowOf(list).clickOnItem(1);
				else
					list.cancel();
			}
		});
		shadowOf(getMainLooper()).idle();
		return items[0];
	}

	@Test
	public void findOmcListsEachSliderOnceAndStoresThePick() throws Exception {
		launch();
		longClick(app._btnfindomc);
		assertTrue(adapter.isDiscovering());
		assertEquals("Searching for devices..", progress());
		// Phone is not listed and the second ONEMAN-A is a duplicate, so the progress message
		// counts 2 devices.
		found("Phone", "00:11:22:33:44:77");
		found("ONEMAN-A", MAC2);
		found("ONEMAN-B", MAC);
		found("ONEMAN-A", MAC2);
		assertEquals("Searching for devices (2 device found)...", progress());
		// Picking the second item chooses ONEMAN-B, whose address is MAC.
		assertArrayEquals(new CharSequence[] {"ONEMAN-A (" + MAC2 + ")", "ONEMAN-B (" + MAC + ")"}, answerList(true));
		assertEquals("Trying to connect to: ONEMAN-B (" + MAC + ")", progress());
		settle();
		assertTrue(socket().isConnected());
		// Every dialog the discovery showed must be closed once the link is up.
		for (Dialog shown : ShadowDialog.getShownDialogs())
			assertFalse(shown.isShowing());
		assertEquals(MAC, store("Node", null));
		// Starts a new process and resets the shadows' device state, so the connection below can
		// come only from the stored pick.
		relaunch();
		ShadowBluetoothDevice.reset();
		click(app._btnremotescreen);
		assertEquals("Connecting to Device...", status());
		settle();
		assertTrue(socket().isConnected());
	}

	@Test
	public void aDiscoveryWithoutAPickConnectsNothing() throws Exception {
		launch();
		longClick(app._btnfindomc);
		// A discovery that finds nothing shows a status message and no list.
		endDiscovery();
		assertEquals("No OMC found.", status());
		longClick(app._btnfindomc);
		found("ONEMAN-B", MAC);
		// Cancelling a list of one slider neither connects nor stores anything, so the store still
		// answers the empty string.
		assertEquals(1, answerList(false).length);
		settle();
		assertFalse(socket().isConnected());
		assertEquals("", store("Node", null));
	}

	@Test
	public void aPickThatFailsIsNamedAndNotStoredByALaterConnection() throws Exception {
		store("Node", MAC);
		launch();
		// The shared socket is closed first, so the connect to the picked device fails.
		socket().close();
		longClick(app._btnfindomc);
		found("ONEMAN-B", MAC);
		found("ONEMAN-A", MAC2);
		answerList(true);
		settle();
		// The failure names the picked address. The store keeps MAC, which the later remote-screen
		// connection uses.
		assertEquals(MAC2 + " not found.", status());
		back();
		ShadowBluetoothDevice.reset();
		click(app._btnremotescreen);
		settle();
		assertTrue(socket().isConnected());
		assertEquals(MAC, store("Node", null));
	}

	@Test
	public void aConnectionSendsBThenTheSpeedEvery500Ms() throws Exception {
		// Connecting sends B. After 1000 ms, the two 500 ms ticks have each sent one speed byte.
		connect();
		assertEquals("B", sent());
		idle(1000);
		assertEquals("<<", sent());
	}

	@Test
	public void aSliderThatDoesNotAnswerIsNotFound() throws Exception {
		store("Node", MAC);
		// The socket is closed before launch, so connecting to the stored address fails and no
		// button sends anything afterwards.
		socket().close();
		launch();
		click(app._btnremotescreen);
		settle();
		assertEquals(MAC + " not found.", status());
		pressAll();
		assertEquals("", sent());
	}

	/** Link loss leaves the slider's icons hidden. */
	void assertIconsHidden() {
		assertFalse(app._ivcamera.getVisible() || app._lblmode.getVisible() || app._lblauto.getVisible());
	}

	/** Link loss leaves the slider's icons hidden and sends nothing more. */
	void assertLinkDown() throws Exception {
		assertIconsHidden();
		// Drains what was sent before the link dropped, so the check below sees only later bytes.
		sent();
		idle(1000);
		click(app._lblleft);
		assertEquals("", sent());
	}

	@Test
	public void fiveSecondsWithoutAPacketDropTheLink() throws Exception {
		connect();
		// A status packet shows the camera icon and restarts the 5-second watchdog.
		slider("@00301N11A0001#");
		assertTrue(app._ivcamera.getVisible());
		// 4900 ms is inside the 5-second limit; adding 200 ms makes 5100 ms, past it.
		idle(4900);
		assertTrue(socket().isConnected());
		assertTrue(app._ivcamera.getVisible());
		idle(200);
		assertFalse(socket().isConnected());
		assertEquals("Communication Lost. Reconnecting...", status());
		assertLinkDown();
	}

	@Test
	public void eachPacketRestartsTheTimeout() throws Exception {
		connect();
		// The packet at 4000 ms restarts the count: 4000 ms more keeps the link, and 1100 ms
		// beyond that is 5100 ms after the packet.
		idle(4000);
		slider("@00301N11A0001#");
		idle(4000);
		assertTrue(socket().isConnected());
		idle(1100);
		assertFalse(socket().isConnected());
	}

	@Test
	public void aStreamErrorDropsTheLink() throws Exception {
		connect();
		final OutputStream feeder = shadowOf(socket()).getInputStreamFeeder();
		// Writes one stray byte from a separate thread. The loop below settles up to 60 times
		// until the status reports the stream error, because the reading thread's timing varies.
		Thread slider = new Thread() {
			public void run() {
				try {
					feeder.write('x');
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		slider.start();
		slider.join();
		for (int i = 0; i < 60 && !status().startsWith("AStream"); i++)
			settle();
		assertFalse(socket().isConnected());
		assertEquals("AStream Error. Reconnecting...", status());
		assertLinkDown();
	}

	@Test
	public void aFailedWriteDropsTheLink() throws Exception {
		connect();
		// Closing the sink makes the app's next write fail; the button press below triggers that
		// write.
		shadowOf(socket()).getOutputStreamSink().close();
		click(app._lblleft);
		idle(1000);
		assertFalse(socket().isConnected());
		assertEquals("AStream Error. Reconnecting...", status());
		assertIconsHidden();
	}

	@Test
	public void theStreamsEndDropsTheLinkAndALaterConnectionUsesAFreshStream() throws Exception {
		connect();
		// Closing the feeder ends the app's input stream.
		shadowOf(socket()).getInputStreamFeeder().close();
		settle();
		assertLinkDown();
		back();
		ShadowBluetoothDevice.reset();
		click(app._btnremotescreen);
		settle();
		// B arriving on the new connection shows that a fresh stream was opened.
		assertEquals("B", sent());
	}

	@Test
	public void backWhileAConnectIsPendingLeavesTheLinkDown() throws Exception {
		store("Node", MAC);
		launch();
		// blockConnect holds the connect open so that Back arrives while it is still pending;
		// unblocking afterwards must not bring the link back.
		shadowOf(socket()).blockConnect();
		click(app._btnremotescreen);
		settle();
		back();
		shadowOf(socket()).unblockConnect();
		settle();
		idle(1000);
		assertFalse(socket().isConnected());
		assertEquals("", sent());
	}

	@Test
	public void leavingTheAppWhileAPacketIsParsedEndsTheParse() throws Exception {
		connect();
		// Hands main a packet body directly, without its @ and # marks, then pauses the activity;
		// 10 ms later the link must be down.
		main._process_inpkt("00301N11A0001");
		controller.pause();
		idle(10);
		assertFalse(socket().isConnected());
	}

	@Test
	public void pauseClosesTheLinkAndResumeTurnsBluetoothOn() throws Exception {
		connect();
		controller.pause();
		assertFalse(socket().isConnected());
		// Bluetooth is switched off while the activity is paused, so resume has to turn it back
		// on.
		shadowOf(adapter).setEnabled(false);
		controller.resume();
		idle(10);
		assertTrue(adapter.isEnabled());
	}
}
