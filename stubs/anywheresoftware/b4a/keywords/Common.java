// Part of the B4A runtime stand-in (not the real B4A library): the keywords that main.java calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = 1;
	private static ProgressDialog progressDialog;

	public static class KeyCodes extends anywheresoftware.b4a.keywords.constants.KeyCodes {
	}

	public static class DialogResponse {
		public static final int CANCEL = -3;
	}

	public static class Colors {
		public static int ARGB(int alpha, int red, int green, int blue) {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class Typeface {
		public static android.graphics.Typeface LoadFromAssets(String fileName) {
			return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
		}
	}

	/** Folders are strings; the assets have a folder name of their own. */
	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}

		public static String getDirRootExternal() {
			return Environment.getExternalStorageDirectory().toString();
		}

		public static String getDirDefaultExternal() {
			return BA.applicationContext.getExternalFilesDir(null).toString();
		}

		public static String Combine(String dir, String fileName) {
			return new java.io.File(dir, fileName).toString();
		}

		static InputStream open(String dir, String fileName) throws IOException {
			if (dir.equals(getDirAssets()))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}

		public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
			InputStream in = open(dirSource, fileSource);
			OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			out.close();
		}
	}

	public static void Log(String message) {
		Log.i("B4A", String.valueOf(message));
	}

	public static ObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
		InputStream in = File.open(dir, fileName);
		try {
			return new ObjectWrapper<Bitmap>(BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	/** One spinner at a time: a second call changes its text, unless it belongs to another activity. */
	public static void ProgressDialogShow(BA ba, CharSequence text) {
		if (progressDialog == null || !progressDialog.isShowing() || progressDialog.getOwnerActivity() != ba.activity) {
			progressDialog = new ProgressDialog(ba.activity);
			progressDialog.setOwnerActivity(ba.activity);
			progressDialog.setMessage(text);
			progressDialog.show();
		} else
			progressDialog.setMessage(text);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** Modal: returns the index picked, or DialogResponse.CANCEL when the list is dismissed. */
	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		return Msgbox.showModal(new AlertDialog.Builder(ba.activity).setTitle(title).setSingleChoiceItems(texts, checkedItem,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Msgbox.answer(which);
						dialog.dismiss();
					}
				}), DialogResponse.CANCEL);
	}

	/** Modal: returns once the message is closed. */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.showModal(new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message).setPositiveButton("OK", null),
				DialogResponse.CANCEL);
	}

	/** Starts the intent from the current activity. */
	public static void StartActivity(BA ba, Object intent) {
		// Only an Intent works here, because the argument is cast to Intent; B4A's own
		// StartActivity also accepts an activity module or its name as a string, which this cast
		// rejects with a ClassCastException.
		ba.sharedProcessBA.activityBA.get().activity.startActivity((Intent) intent);
	}

	/** Ends the app's own process. */
	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static double Abs(double number) {
		return Math.abs(number);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	/** The error kept by the last failed call, e.g. a connect. */
	public static Exception LastException(BA ba) {
		return ba.sharedProcessBA.lastException;
	}

	/** Resumes sub after ms milliseconds on the main thread, unless the activity is paused then. */
	public static void Sleep(final BA ba, final BA.ResumableSub sub, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				if (ba.sharedProcessBA.isActivityPaused)
					return;
				try {
					sub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, ms);
	}
}
