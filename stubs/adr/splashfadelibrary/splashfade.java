// Stand-in for the splash fade library that main.java uses (not the real library): shows an asset
// image over the whole activity, fades it out in steps over the time given, then removes it.
package adr.splashfadelibrary;

import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class splashfade {
	public String _initialize(BA _ba, ActivityWrapper _activity, Object _module, String _image, int _option, final int _duration,
			final int _steps, String _eventname, boolean _flag) throws Exception {
		final BALayout root = _activity.getObject();
		final ImageView iv = new ImageView(_ba.activity);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap(Common.LoadBitmap(Common.File.getDirAssets(), _image).getObject());
		root.addView(iv, new BALayout.LayoutParams(0, 0, root.getWidth(), root.getHeight()));
		BA.handler.postDelayed(new Runnable() {
			int left = _steps;

			public void run() {
				left--;
				iv.setAlpha(left / (float) _steps);
				if (left > 0)
					BA.handler.postDelayed(this, _duration / _steps);
				else
					root.removeView(iv);
			}
		}, _duration / _steps);
		return "";
	}
}
