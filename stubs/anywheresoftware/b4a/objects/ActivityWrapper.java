// Part of the B4A runtime stand-in (not the real B4A library): the activity's layout. LoadLayout
// inflates res/layout/<name>.xml into it, binds each view with id N to the activity's field _N and
// wires the subs N_click, N_longclick and N_touch that the activity has.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;

public class ActivityWrapper extends ObjectWrapper<BALayout> {
	public ActivityWrapper(BA ba, String name) {
		super(ba.vg);
	}

	/** Shell mode is never on (BA.isShellModeRuntimeCheck). */
	public void reinitializeForShell(BA ba, String name) {
	}

	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		android.content.res.Resources res = ba.activity.getResources();
		LayoutInflater.from(ba.activity).inflate(res.getIdentifier(layoutFile.toLowerCase(BA.cul), "layout",
				ba.activity.getPackageName()), getObject(), true);
		bind(getObject(), getObject().getWidth(), getObject().getHeight(), ba);
	}

	/** match_parent becomes the parent's size in pixels. */
	@SuppressWarnings("unchecked")
	private static void bind(ViewGroup parent, int width, int height, final BA ba) throws Exception {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT)
				lp.width = width;
			if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT)
				lp.height = height;
			if (v instanceof BALayout)
				bind((ViewGroup) v, lp.width, lp.height, ba);
			if (v.getId() == View.NO_ID)
				continue;
			final String name = v.getResources().getResourceEntryName(v.getId());
			((ObjectWrapper<View>) ba.activity.getClass().getField("_" + name).get(ba.activity)).setObject(v);
			if (ba.subExists(name + "_click"))
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						ba.raiseEvent(view, name + "_click");
					}
				});
			if (ba.subExists(name + "_longclick"))
				v.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View view) {
						ba.raiseEvent(view, name + "_longclick");
						return true;
					}
				});
			if (ba.subExists(name + "_touch"))
				v.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View view, MotionEvent e) {
						ba.raiseEvent(view, name + "_touch", e.getAction(), e.getX(), e.getY());
						return true;
					}
				});
		}
	}
}
