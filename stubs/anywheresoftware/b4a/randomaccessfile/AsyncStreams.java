// Part of the B4A runtime stand-in (not the real B4A library): reads a stream on a thread of its own
// and raises <prefix>_newdata(bytes) on the main thread for what arrives, then <prefix>_terminated
// at the end of the stream or <prefix>_error on a read or write error; an ended stream is closed.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private BA ba;
	private String prefix;
	private InputStream in;
	private OutputStream out;
	private volatile Thread reader;

	public void Initialize(BA ba, final InputStream in, OutputStream out, String prefix) {
		this.ba = ba;
		this.prefix = prefix.toLowerCase(BA.cul);
		this.in = in;
		this.out = out;
		reader = new Thread() {
			public void run() {
				String end = "_terminated";
				byte[] buf = new byte[1024];
				try {
					for (int n; (n = in.read(buf)) != -1;)
						raise(this, "_newdata", Arrays.copyOf(buf, n));
				} catch (IOException e) {
					end = "_error";
				}
				raise(this, end);
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	/** Nothing is raised for a reader that Close has stopped. */
	private void raise(final Thread from, final String event, final Object... params) {
		BA.handler.post(new Runnable() {
			public void run() {
				if (reader != from)
					return;
				try {
					if (!event.equals("_newdata"))
						Close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				ba.raiseEvent(AsyncStreams.this, prefix + event, params);
			}
		});
	}

	public boolean IsInitialized() {
		return reader != null;
	}

	/** Sends the bytes, in order; a failed write raises <prefix>_error as a failed read does. */
	public void Write(byte[] data) throws IOException {
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			raise(reader, "_error");
		}
	}

	public void Close() throws IOException {
		Thread r = reader;
		if (r == null)
			return;
		reader = null;
		r.interrupt();
		in.close();
		out.close();
	}
}
