/*
 * Checks the first screen after launch. The splash image over the layout fades and is removed,
 * every view field of main is built and placed relative to the background, and the LCD labels
 * share the status font. It also checks that the menu is shown and the user guide asset is copied
 * to external storage.
 */
package b4a.OneManCrewRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.io.File;
import java.lang.reflect.Field;
import org.junit.Test;

/** The start and the main menu. */
public class StartTest extends SliderTestBase {
	@Test
	public void startFadesTheSplashAndShowsTheMainMenu() throws Exception {
		launch();
		BALayout root = app._activity.getObject();
		// The splash is the last child added, an ImageView without an id.
		View splash = root.getChildAt(root.getChildCount() - 1);
		assertTrue(splash instanceof ImageView && splash.getId() == View.NO_ID);
		idle(1500);
		// At 1500 ms the fade is under way, and by 4000 ms the view has been removed.
		assertTrue(splash.getAlpha() > 0 && splash.getAlpha() < 1);
		idle(2500);
		assertEquals(-1, root.indexOfChild(splash));

		// Reflection checks that each public ViewWrapper field of main holds a view, so a field
		// left unbuilt fails with its name.
		for (Field f : main.class.getFields())
			if (ViewWrapper.class.isAssignableFrom(f.getType()))
				assertNotNull(f.getName(), ((ViewWrapper<?>) f.get(app)).getObject());
		assertEquals(root.getWidth(), app._bg.getWidth());
		// The remote-screen button sits a third of the way across and halfway down the background.
		// panel2's height is 0.755 of the background width.
		assertEquals((int) (app._bg.getWidth() / 3.0), app._btnremotescreen.getObject().getLeft());
		assertEquals((int) (app._bg.getHeight() / 2.0), app._btnremotescreen.getObject().getTop());
		assertEquals((int) (app._bg.getWidth() * 0.755), app._panel2.getHeight());

		Typeface lcd = app._lblstatus.getObject().getTypeface();
		assertEquals("LCDPHONE.TTF", shadowOf(lcd).getFontDescription().getFamilyName());
		// assertSame shows that these labels use the same Typeface object the status label loaded.
		for (LabelWrapper l : new LabelWrapper[] {app._lblspeedsetting, app._lblmode, app._lblauto, app._lblcal, app._lbllimit})
			assertSame(lcd, l.getObject().getTypeface());

		assertTrue(app._ivmenu.getVisible());
		for (PanelWrapper b : new PanelWrapper[] {app._btnremotescreen, app._btngesturescreen, app._btnuserguide, app._btnstore,
				app._btnquit, app._btnfindomc})
			assertTrue(b.getVisible() && root.indexOfChild(b.getObject()) < root.indexOfChild(app._lblstatus.getObject()));
		assertFalse(app._panel2.getVisible());
		assertEquals("5", app._lblspeedsetting.getText());
		File guide = new File(Environment.getExternalStorageDirectory(), "OMCUserGuide.pdf");
		// The copy has the same size as the asset.
		assertEquals(app.getAssets().open("OMCUserGuide.pdf").available(), guide.length());
	}
}
