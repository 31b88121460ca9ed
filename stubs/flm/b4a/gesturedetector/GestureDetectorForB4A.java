// Stand-in for the gesture detector library that main.java uses (not the real library): runs
// android.view.GestureDetector on a view's touches and raises the gestures as <prefix>_ events.
package flm.b4a.gesturedetector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
	private GestureDetector detector;

	public void SetOnGestureListener(final BA ba, View view, String prefix) {
		final String ev = prefix.toLowerCase(BA.cul);
		// Only single tap, double tap, scroll and fling reach the app in this stub, so
		// EnableLongPress raises nothing; the library also raises events such as onDown and
		// onLongPress.
		detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			public boolean onSingleTapUp(MotionEvent e) {
				ba.raiseEvent(this, ev + "_onsingletapup", e.getX(), e.getY(), e);
				return true;
			}

			public boolean onDoubleTap(MotionEvent e) {
				ba.raiseEvent(this, ev + "_ondoubletap", e.getX(), e.getY(), e);
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				ba.raiseEvent(this, ev + "_onscroll", distanceX, distanceY, e1, e2);
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				ba.raiseEvent(this, ev + "_onfling", velocityX, velocityY, e1, e2);
				return true;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				detector.onTouchEvent(e);
				return true;
			}
		});
	}

	public void EnableLongPress(boolean enabled) {
		detector.setIsLongpressEnabled(enabled);
	}
}
