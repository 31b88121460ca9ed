package b4a.OneManCrewRemote;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.UUID;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts main as Android does and plays the slider through Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public abstract class SliderTestBase {
	static final String MAC = "00:11:22:33:44:55";
	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	ActivityController<main> controller;
	main app;

	/** A new process: main's statics back to their first values, then the looper past the first layout. */
	main launch() throws Exception {
		if (main._kvs != null && main._kvs._sql != null)
			main._kvs._sql.close();
		main.isFirst = true;
		main._process_globals();
		controller = Robolectric.buildActivity(main.class).setup();
		idle(100);
		return app = controller.get();
	}

	/** Leaves the app and starts it again as a new process. */
	main relaunch() throws Exception {
		controller.pause().stop().destroy();
		return launch();
	}

	static void idle(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Gives the Bluetooth threads time, then runs what they posted. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(15);
			idle(1);
		}
	}

	/** The app's store, as an earlier or a later run opens it. */
	static String store(String key, String value) throws Exception {
		keyvaluestore kvs = new keyvaluestore();
		kvs._initialize(null, RuntimeEnvironment.getApplication().getExternalFilesDir(null).toString(), "datastore");
		if (value != null)
			kvs._putsimple(key, value);
		String stored = kvs._getsimple(key);
		kvs._sql.close();
		return stored;
	}

	/** The slider's serial-port socket (Robolectric hands every device the same one). */
	BluetoothSocket socket() throws Exception {
		return adapter.getRemoteDevice(MAC).createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}

	/** The slider stored at an earlier run, connected to from the remote screen. */
	main connect() throws Exception {
		store("Node", MAC);
		launch();
		click(app._btnremotescreen);
		settle();
		return app;
	}

	void slider(String bytes) throws Exception {
		OutputStream feeder = shadowOf(socket()).getInputStreamFeeder();
		feeder.write(bytes.getBytes("UTF8"));
		feeder.flush();
		settle();
	}

	/** The bytes the app sent since the last call. */
	String sent() throws Exception {
		InputStream sink = shadowOf(socket()).getOutputStreamSink();
		byte[] b = new byte[sink.available()];
		sink.read(b);
		return new String(b, "UTF8");
	}

	static String codes(int... codes) {
		StringBuilder sb = new StringBuilder();
		for (int c : codes)
			sb.append((char) c);
		return sb.toString();
	}

	String status() {
		return app._lblstatus.getText();
	}

	static void click(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
		view.getObject().performClick();
	}

	/** The Back key, as the person presses it. */
	void back() {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(10);
	}

	static void longClick(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
		view.getObject().performLongClick();
	}

	static int color(ImageViewWrapper view) {
		return ((BitmapDrawable) view.getObject().getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF;
	}

	static boolean lit(ImageViewWrapper led) {
		return color(led) == 0x00E600;
	}

	static void touch(View view, int action) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, 10, 10, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A touch gesture: down at the first point, a move to each next one every 10 ms, up at the last. */
	static void swipe(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		int last = xy.length / 2 - 1;
		for (int i = 0; i <= last; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + 10 * i, action, xy[2 * i], xy[2 * i + 1], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Every remote button once: left, right, long left, long right, auto/manual, laser, both limits, record. */
	void pressAll() {
		click(app._lblleft);
		click(app._lblright);
		longClick(app._lblleft);
		longClick(app._lblright);
		click(app._lblautoman);
		click(app._lbllaser);
		click(app._lblleftlimit);
		click(app._lblrightlimit);
		click(app._lblrecord);
	}

	static void endDiscovery() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(getMainLooper()).idle();
	}

	/** The slider advertised by a discovery. */
	static void found(String name, String mac) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, name));
		shadowOf(getMainLooper()).idle();
	}
}
