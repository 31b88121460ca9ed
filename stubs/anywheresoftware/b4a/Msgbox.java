// Part of the B4A runtime stand-in (not the real B4A library): modal dialogs. A modal call keeps
// running the main looper's messages until the dialog is answered, then returns the answer.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog current;
	private static int result;

	/** Closes the open modal dialog, if any. */
	public static void dismiss(boolean closeAll) {
		if (current != null) {
			isDismissing = true;
			current.dismiss();
		}
	}

	/** Shows the dialog and returns the answer that a listener stores with answer, or none when it is dismissed. */
	public static int showModal(AlertDialog.Builder builder, int none) {
		final AlertDialog d = builder.create();
		result = none;
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (current == d)
					current = null;
			}
		});
		current = d;
		d.show();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (current == d) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}

	public static void answer(int which) {
		result = which;
	}
}
