/*
 * Checks the main menu's buttons and the Back key. Back drops the link and returns to the menu
 * instead of finishing, the guide and store buttons work through started intents, and Quit kills
 * the process.
 */
package b4a.OneManCrewRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import java.io.File;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** The Back key, the user guide, the store and Quit. */
public class MenuTest extends SliderTestBase {
	@Test
	public void backDropsTheLinkAndShowsTheMainMenu() throws Exception {
		connect();
		back();
		assertFalse(socket().isConnected());
		assertTrue(app._ivmenu.getVisible() && app._btnremotescreen.getVisible() && app._btnfindomc.getVisible());
		assertFalse(app._panel2.getVisible());
		assertFalse(app.isFinishing());
		// Keys other than Back go unhandled.
		assertFalse(app.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void theUserGuideOpensTheCopyInAPdfViewer() throws Exception {
		launch();
		click(app._btnuserguide);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Choose PDF Viewer", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the actual view intent as its extra.
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		File guide = new File(Environment.getExternalStorageDirectory(), "OMCUserGuide.pdf");
		// The guide is viewed by file URI from a copy on external storage, and that copy must
		// exist.
		assertEquals("file://" + guide, view.getDataString());
		assertEquals("application/pdf", view.getType());
		assertTrue(guide.isFile());
	}

	@Test
	public void theStoreOpensItsAddress() throws Exception {
		launch();
		click(app._btnstore);
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://www.store.example", store.getDataString());
	}

	@Test
	public void quitEndsTheProcess() throws Exception {
		launch();
		click(app._btnquit);
		// Robolectric's ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
