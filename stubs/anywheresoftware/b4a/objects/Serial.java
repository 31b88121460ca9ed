// Part of the B4A runtime stand-in (not the real B4A library): a Bluetooth serial-port link through
// android.bluetooth, and BluetoothAdmin for the adapter and the discovery.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import anywheresoftware.b4a.BA;

public class Serial {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private String eventName;
	private volatile BluetoothSocket socket;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Connects off the main thread, then raises <name>_connected(success) on it; Disconnect meanwhile ends the connect. */
	public void Connect(final BA ba, final String mac) {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		new Thread() {
			public void run() {
				boolean success = false;
				try {
					BluetoothSocket s = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SERIAL_PORT);
					socket = s;
					s.connect();
					success = true;
				} catch (Exception e) {
					ba.sharedProcessBA.lastException = e;
				}
				ba.raiseEventFromDifferentThread(Serial.this, null, 0, eventName + "_connected", false, new Object[] {success});
			}
		}.start();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void Disconnect() throws IOException {
		if (socket != null)
			socket.close();
		socket = null;
	}

	public static class BluetoothAdmin {
		private static BluetoothAdapter adapter() {
			return BluetoothAdapter.getDefaultAdapter();
		}

		/** Raises <name>_devicefound(name, mac), <name>_discoveryfinished and <name>_statechanged(old, new). */
		public void Initialize(final BA ba, String eventName) {
			final String ev = eventName.toLowerCase(BA.cul);
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			ba.context.registerReceiver(new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					// The last branch raises statechanged with the previous state first and the
					// new state second, whereas B4A's own BluetoothAdmin declares StateChanged
					// (NewState, OldState), with the new state first.
					String action = intent.getAction();
					if (BluetoothDevice.ACTION_FOUND.equals(action)) {
						BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
						ba.raiseEvent(this, ev + "_devicefound", name != null ? name : String.valueOf(device.getName()), device.getAddress());
					} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
						ba.raiseEvent(this, ev + "_discoveryfinished");
					else
						ba.raiseEvent(this, ev + "_statechanged", intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0),
								intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0));
				}
			}, filter);
		}

		public boolean IsEnabled() {
			return adapter().isEnabled();
		}

		public boolean Enable() {
			return adapter().enable();
		}

		public boolean StartDiscovery() {
			return adapter().startDiscovery();
		}
	}
}
