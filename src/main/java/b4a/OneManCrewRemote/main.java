/*
 * Runs an Android activity that sends single-character commands to a paired device over a
 * Bluetooth serial link and shows the status the device reports back. The Android lifecycle
 * callbacks at the top forward to event subs such as _activity_create, _activity_pause and
 * _activity_resume through processBA, but only after WaitForLayout has seen the root layout get a
 * size. _activity_create positions views as fractions of the _bg image and loads the stored MAC
 * and speed. From the menu the user opens the remote or gesture screen, which connects through
 * Serial and wraps its streams in _astream. Received text collects in _inbuff, the packet timer
 * cuts out the text between the markers, and _process_inpkt decodes it to drive the LEDs, mode
 * labels and camera icon. Most state is static and shared by timers, gesture handlers and
 * resumable subs, while view fields are reached through mostCurrent.
 */
package b4a.OneManCrewRemote;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can call back into it. Process-wide state sits in
 * static fields, which Java keeps for as long as the class is loaded, so it outlives any one
 * instance of the activity.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static subs below reach their views
	 * through it, so they expect it to be non-null whenever they touch a view.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set by WaitForLayout once the root layout has a nonzero
	 * width. It keeps the polling runnable from running the create work twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout completes. It selects process-level setup in onCreate
	 * and is passed to activity_create as the firsttime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the process globals of the four activity classes are
     * created once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false and no
     * menu is built.
     */
    private ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether the keypress and keyup subs exist. Each stays null until the first key event
     * asks processBA, and the answer is then reused.
     */
    private Boolean _onKeySubExist = null, _onKeyUpSubExist = null;
	BA activityBA;
	ActivityWrapper _activity;
    /**
     * Read in onCreate. Window features have to be requested before setContentView, which is why
     * both switches are applied ahead of it there.
     */
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Set in onPause only for an instance that is not finishing, so that a later onCreate can
     * finish that stale instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

	public main() {
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first creation in the process builds a BA on the application context, loads its hook
        // subs and passes the display density to BALayout. Later creations instead finish a
        // leftover instance held in previousOne, unless that instance is this one.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.OneManCrewRemote", "b4a.OneManCrewRemote.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The oncreate hook runs before any window feature is requested or content is set.
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// Android rejects requestFeature once content has been set, so this call must stay
        	// ahead of setContentView below.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// This instance becomes current before layout starts, so WaitForLayout and
		// afterFirstLayout can compare against it.
		mostCurrent = this;
        // Clears the shared activity BA until afterFirstLayout builds a new one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper in both cases. Only a true result schedules it here,
        // 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true)) {
			BA.handler.postDelayed(wl, 5);
		}

	}
	/**
	 * Polls BA.handler every 5 ms until the root layout has been measured, then writes its width
	 * and height into the layout params and calls afterFirstLayout once. It stops without doing
	 * anything if the flag is already set or no activity is current, for example after onPause.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means the layout has not been measured yet. Reposting keeps polling
			// without blocking the UI thread.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and ActivityWrapper and runs the process and activity globals,
	 * then raises activity_create followed by activity_resume. The identity checks before and
	 * after activity_create return early if a different instance has become current, so a stale
	 * instance never raises resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.OneManCrewRemote", "b4a.OneManCrewRemote.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared ViewWrapper.lastId counter before any view is created for this
        // instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first creation only. CREATE is then raised with
        // the objects listed, and the activity wrapper is reinitialized afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.OneManCrewRemote.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first because _globals and _activity_create use the timers and
        // objects they create. Process globals run once per process, while activity globals run on
        // every creation.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is cleared only after this event returns, so _activity_create receives true as
        // firsttime on the first creation in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Code run inside activity_create can change mostCurrent. If it did, resume is skipped for
		// this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection so the call compiles against older
        // platform levels. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items before onCreateOptionsMenu turns them into real Android menu items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with the BA.cul locale; the listener appends _click to
            // it when the item is tapped.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored and true is returned, so the menu is displayed whatever the
    // hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the event name plus _click, with the item title as sender. For example, an item whose
	 * event name is Mnu raises mnu_click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (_onKeySubExist == null)
			_onKeySubExist = processBA.subExists("activity_keypress");
		if (_onKeySubExist) {
			// The Back key is deferred to a handler post, so it is reported as consumed before the
			// sub's answer is known.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the sub counts as consumed. A false result for Back finishes
		 * the activity, and a false result for any other key returns false so onKeyDown passes the
		 * key on. _activity_keypress returns true for Back after showing the menu, so Back does
		 * not finish the activity.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (_onKeyUpSubExist == null)
			_onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (_onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// After setIntent, later getIntent calls return the new intent instead of the one that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing this means a later onCreate has no destroyed instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Makes this instance current before the resume message is posted, since the message
        // compares against mostCurrent.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted, so it runs after onResume returns. The null check keeps
        	// it from doubling the resume that afterFirstLayout raises itself.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same instance is still
     * current when the message runs. A pause between the post and the run therefore cancels it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (main.mostCurrent == null || main.mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the full result first. The hook then gets only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission. A granted result is passed as true and
        // any other as false. The loop assumes grantResults is at least as long as
        // permissions.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
/**
 * True when any of the four activity classes has a non-null mostCurrent. Because onPause clears
 * that field, a paused activity does not count.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (chatactivity.mostCurrent != null);
vis = vis | (frmswipe.mostCurrent != null);
vis = vis | (btconnection.mostCurrent != null);
return vis;}
/**
 * The flag is set before the four _process_globals calls run. If one of them throws, the exception
 * is rethrown wrapped in RuntimeException and the calls are not retried.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
chatactivity._process_globals();
frmswipe._process_globals();
btconnection._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View fields are instance members. _globals gives them new wrappers and _activity_create sizes
 * them after LoadLayout. Subs reach them through mostCurrent, so they belong to whichever instance
 * is current.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblspeedsetting = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcal = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllimit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblauto = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmode = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblspeedup = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblspeeddn = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _bg = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivbuttons = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgleft_ledon = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgright_ledon = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgleft_limit_ledon = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgright_limit_ledon = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblleftlimit = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblrightlimit = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblleft = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblright = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblautoman = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivtrack = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivcamera = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblrecord = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivlaser1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivlaser2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _lbllaser = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtinput = null;
/**
 * Static, so the stream outlives activity recreation. It is created in _process_globals,
 * initialized on the first successful connection, and closed on pause, stream error, timeout and
 * when the menu is shown.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblmanright = null;
public anywheresoftware.b4a.objects.PanelWrapper _lblmanleft = null;
/**
 * The Bluetooth serial port and adapter admin are constructed in _process_globals but initialized
 * only on the first run of _activity_create.
 */
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
/**
 * Holds _nameandmac entries from the current discovery. _findomc reinitializes the list before
 * each search, and both discovery handlers read it by index.
 */
public static anywheresoftware.b4a.objects.collections.List _founddevices = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivbuttonbg = null;
public anywheresoftware.b4a.objects.PanelWrapper _btnconfig = null;
/**
 * Timers are constructed in _process_globals and initialized with their intervals in
 * _activity_create. Each raises the sub named after its event name; for example, LEDTimer raises
 * _ledtimer_tick.
 */
public static anywheresoftware.b4a.objects.Timer _startuptimer = null;
public static anywheresoftware.b4a.objects.Timer _ledtimer = null;
public static anywheresoftware.b4a.objects.Timer _messagetimer = null;
public static anywheresoftware.b4a.objects.Timer _fadertimer = null;
public static anywheresoftware.b4a.objects.Timer _serialxmittimer = null;
public static anywheresoftware.b4a.objects.Timer _communicationtimeouttimer = null;
public static anywheresoftware.b4a.objects.Timer _processpkttimer = null;
public static anywheresoftware.b4a.objects.Timer _lasertimer = null;
public static anywheresoftware.b4a.objects.Timer _jogtimer = null;
/**
 * Animation step used by _lasertimer_tick, running from 1 to 6. At 1, the next tick restarts the
 * icons from _laserstart.
 */
public static int _laserslide = 0;
/**
 * Set from the mode field in _process_inpkt. While it is false, the manual jog buttons respond and
 * _ledtimer_tick only clears the moving flags.
 */
public static boolean _automode = false;
public static boolean _recording = false;
/**
 * Gates all sending: _send_data drops data while this is false. _deviceonline sets it;
 * _deviceoffline, _astream_terminated and _activity_create clear it.
 */
public static boolean _deviceconnected = false;
public static b4a.OneManCrewRemote.keyvaluestore _kvs = null;
/**
 * _gesture_onscroll sets these while a drag is in progress, and _gesture_onfling acts on them and
 * resets all four. A drag that changes direction can leave more than one of them set.
 */
public static boolean _swipeleft = false;
public static boolean _swiperight = false;
public static boolean _swipeup = false;
public static boolean _swipedn = false;
/**
 * A single tap starts the 500 ms DoubleTapTimer. A second tap within that window sets _doubletap,
 * which lets the tick tell a lone tap from a double tap.
 */
public static boolean _singletap = false;
public static boolean _doubletap = false;
/**
 * Direction flags that the device's packets and the local controls update. _ledtimer_tick blinks
 * the matching LED from them.
 */
public static boolean _movingleft = false;
public static boolean _movingright = false;
/**
 * Blink phase used by both direction LEDs in _ledtimer_tick.
 */
public static boolean _ledon = false;
/**
 * True while a connection started from the discovery list is pending. It tells _serial1_connected
 * to store or report _connecteddevice rather than _node_mac.
 */
public static boolean _admin_connect = false;
public static boolean _swipepaused = false;
public static b4a.OneManCrewRemote.main._nameandmac _connecteddevice = null;
/**
 * MAC used for auto-connect, loaded from key Node. _activity_create and _resetmacstuff replace a
 * null value with "0".
 */
public static String _node_mac = "";
/**
 * Speed text loaded from key Speed. The speed buttons update it together with the label and the
 * store.
 */
public static String _node_speed = "";
public static ADR.stringdemo.stringfunctions _sf = null;
/**
 * _inbuff collects received text across NewData calls until a packet is processed or dropped.
 * _inpkt holds the text cut out from between the markers.
 */
public static String _inbuff = "";
public static String _inpkt = "";
public static int _camposition = 0;
public static boolean _laserenabled = false;
/**
 * Top of _ivlaser1 recorded after layout. Each laser animation cycle starts again from this value.
 */
public static int _laserstart = 0;
/**
 * Results of _sf._vvv1 for "@" and "#", kept as number strings. The code treats a value of 0 or
 * more as present and compares them after Double.parseDouble.
 */
public static String _startpkt = "";
public static String _stoppkt = "";
public static boolean _jogging = false;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivgesturebackground = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivgesturebuttonlayout = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivgesturehelplayout = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivgesturepause = null;
public anywheresoftware.b4a.objects.PanelWrapper _faderwindow = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivgestureplay = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _btnremotescreen = null;
public anywheresoftware.b4a.objects.PanelWrapper _btngesturescreen = null;
public anywheresoftware.b4a.objects.PanelWrapper _btnuserguide = null;
public anywheresoftware.b4a.objects.PanelWrapper _btnstore = null;
public anywheresoftware.b4a.objects.PanelWrapper _btnquit = null;
/**
 * Set to LEFT or RIGHT by packets received on the gesture screen. _doubletaptimer_tick uses it to
 * decide which move to repeat on a lone tap.
 */
public static String _lastmovement = "";
public static boolean _swipeenabled = false;
public static boolean _limitenabled = false;
public static boolean _remoteenabled = false;
public adr.splashfadelibrary.splashfade _myfade = null;
/**
 * _fd is the alpha of the black fader overlay, moved in steps of 5 between 0 and 255; _fading
 * chooses the direction.
 */
public static boolean _fading = false;
public static boolean _gesturepaused = false;
public static int _fd = 0;
public static anywheresoftware.b4a.objects.Timer _doubletaptimer = null;
public anywheresoftware.b4a.objects.PanelWrapper _btnfindomc = null;
public static flm.b4a.gesturedetector.GestureDetectorForB4A _gd = null;
public b4a.OneManCrewRemote.chatactivity _chatactivity = null;
public b4a.OneManCrewRemote.frmswipe _frmswipe = null;
public b4a.OneManCrewRemote.btconnection _btconnection = null;
/**
 * Record of one discovered device. _admin_devicefound's duplicate check searches the
 * BA.TypeToString text of stored records for the MAC.
 */
public static class _nameandmac{
public boolean IsInitialized;
public String Mac;
public String Name;
public void Initialize() {
IsInitialized = true;
Name = "";
Mac = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Initializes the timers with their intervals. On the first run it also initializes Bluetooth, the
 * serial port, the user-guide copy and the key-value store. It then loads the Remote layout and
 * places views as fractions of _bg's size, and ends with the remote panel hidden, the laser and
 * device marked off, and the Find button visible.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfont = null;
_startuptimer.Initialize(processBA,"StartupTimer",(long)(1000));
_startuptimer.setEnabled(Common.False);
_fadertimer.Initialize(processBA,"FaderTimer",(long)(1));
_fadertimer.setEnabled(Common.False);
_jogtimer.Initialize(processBA,"JogTimer",(long)(1500));
_jogtimer.setEnabled(Common.False);
_ledtimer.Initialize(processBA,"LEDTimer",(long)(500));
// The LED timer is enabled here. The startup, fader and jog timers are explicitly disabled until
// their code paths turn them on.
_ledtimer.setEnabled(Common.True);
_serialxmittimer.Initialize(processBA,"SerialXMitTimer",(long)(500));
_communicationtimeouttimer.Initialize(processBA,"CommunicationTimeoutTimer",(long)(5000));
_processpkttimer.Initialize(processBA,"ProcessPktTimer",(long)(1));
_lasertimer.Initialize(processBA,"LaserTimer",(long)(500));
_laserslide = (int) (1);
_messagetimer.Initialize(processBA,"MessageTimer",(long)(5000));
// These objects are static, so they are set up once per process and reused when the activity is
// recreated.
if (_firsttime) { 
_admin.Initialize(processBA,"admin");
_serial1.Initialize("serial1");
_remoteenabled = Common.False;
_swipeenabled = Common.False;
Common.File.Copy(Common.File.getDirAssets(),"OMCUserGuide.pdf",Common.File.getDirRootExternal(),"OMCUserGuide.pdf");
 };
mostCurrent._activity.LoadLayout("Remote",mostCurrent.activityBA);
mostCurrent._myfade._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"OMC-splash-full-image.png",(int) (119),(int) (3000),(int) (50),"",Common.False);
_doubletaptimer.Initialize(processBA,"DoubleTapTimer",(long)(500));
_gd.SetOnGestureListener(processBA,mostCurrent._activity.getObject(),"Gesture");
_gd.EnableLongPress(Common.False);
// The store is opened and read once per process. _node_mac becomes "0" when the key is missing,
// and _node_speed becomes "5" when its value is empty.
if (_firsttime) { 
_kvs._initialize(processBA,Common.File.getDirDefaultExternal(),"datastore");
 };
if (_firsttime) { 
_node_mac = _kvs._getsimple("Node");
if (_node_mac== null) { 
_node_mac = "0";};
_node_speed = _kvs._getsimple("Speed");
if (_node_speed.equals("")) { 
_node_speed = BA.NumberToString(5);};
Common.Log("NODE: "+_node_mac);
Common.Log("SPEED: "+_node_speed);
 };
_myfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_myfont.setObject(Common.Typeface.LoadFromAssets("LCDPHONE.TTF"));
mostCurrent._lblspeedsetting.setTypeface((android.graphics.Typeface)(_myfont.getObject()));
mostCurrent._lblmode.setTypeface((android.graphics.Typeface)(_myfont.getObject()));
mostCurrent._lblauto.setTypeface((android.graphics.Typeface)(_myfont.getObject()));
mostCurrent._lblcal.setTypeface((android.graphics.Typeface)(_myfont.getObject()));
mostCurrent._lbllimit.setTypeface((android.graphics.Typeface)(_myfont.getObject()));
mostCurrent._lblstatus.setTypeface((android.graphics.Typeface)(_myfont.getObject()));
// Views are placed as fractions of _bg. For example, with _bg 1080 px wide the menu buttons sit
// 1080/3 = 360 px from the left.
mostCurrent._ivmenu.setHeight(mostCurrent._bg.getHeight());
mostCurrent._ivmenu.setWidth(mostCurrent._bg.getWidth());
mostCurrent._ivmenu.setTop(mostCurrent._bg.getTop());
mostCurrent._ivmenu.setLeft(mostCurrent._bg.getLeft());
// With _bg 1920 px high, the buttons land at 960, 1072, 1200, 1319 and 1476 px (divisors 2, 1.79,
// 1.6, 1.455 and 1.3), stacking them down the menu.
mostCurrent._btnremotescreen.setLeft((int) (mostCurrent._bg.getWidth()/(double)3));
mostCurrent._btnremotescreen.setTop((int) (mostCurrent._bg.getHeight()/(double)2));
mostCurrent._btngesturescreen.setLeft((int) (mostCurrent._bg.getWidth()/(double)3));
mostCurrent._btngesturescreen.setTop((int) (mostCurrent._bg.getHeight()/(double)1.79));
mostCurrent._btnuserguide.setLeft((int) (mostCurrent._bg.getWidth()/(double)3));
mostCurrent._btnuserguide.setTop((int) (mostCurrent._bg.getHeight()/(double)1.6));
mostCurrent._btnstore.setLeft((int) (mostCurrent._bg.getWidth()/(double)3));
mostCurrent._btnstore.setTop((int) (mostCurrent._bg.getHeight()/(double)1.455));
mostCurrent._btnquit.setLeft((int) (mostCurrent._bg.getWidth()/(double)2.3));
mostCurrent._btnquit.setWidth((int) (mostCurrent._btnstore.getWidth()/(double)3));
mostCurrent._btnquit.setTop((int) (mostCurrent._bg.getHeight()/(double)1.3));
mostCurrent._panel1.setTop((int) (mostCurrent._bg.getHeight()/(double)10));
mostCurrent._lblmode.setLeft((int) (mostCurrent._bg.getWidth()/(double)8.5));
mostCurrent._lblauto.setLeft((int) (mostCurrent._bg.getWidth()/(double)2.75));
mostCurrent._lbllimit.setLeft((int) (mostCurrent._bg.getWidth()/(double)1.75));
mostCurrent._lblspeedsetting.setTop((int) (mostCurrent._bg.getHeight()/(double)6));
mostCurrent._ivtrack.setTop((int) (mostCurrent._bg.getHeight()/(double)3.1));
mostCurrent._ivtrack.setLeft((int) (mostCurrent._bg.getWidth()/(double)11));
mostCurrent._ivtrack.setWidth((int) (mostCurrent._bg.getWidth()/(double)1.229));
mostCurrent._ivcamera.setTop((int) (mostCurrent._bg.getHeight()/(double)3.04));
_camposition = (int) (30);
// _move_cam_icon reads _ivtrack's width, so the track is sized before this call. Position 30 falls
// in the 25-35 band.
_move_cam_icon(_camposition);
mostCurrent._panel2.setTop((int) (mostCurrent._bg.getHeight()/(double)2.35));
mostCurrent._panel2.setLeft((int) (-10));
mostCurrent._ivbuttons.setTop((int) (0));
mostCurrent._ivbuttons.setLeft((int) (0));
mostCurrent._ivbuttons.setWidth(mostCurrent._bg.getWidth());
// The height is 0.755 of the width; for example, a width of 1080 gives 815.
mostCurrent._ivbuttons.setHeight((int) (mostCurrent._ivbuttons.getWidth()*0.755));
mostCurrent._lblstatus.setTop((int) (mostCurrent._bg.getHeight()/(double)3.5));
// panel2 takes the size of the button image so the touch panels inside it can be placed as
// fractions of it.
mostCurrent._panel2.setWidth(mostCurrent._ivbuttons.getWidth());
mostCurrent._panel2.setHeight(mostCurrent._ivbuttons.getHeight());
mostCurrent._lblspeedup.setWidth((int) (mostCurrent._bg.getWidth()/(double)9.5));
// The speed buttons are 1.65 times as tall as they are wide. The down button and both limit
// buttons copy this size.
mostCurrent._lblspeedup.setHeight((int) (mostCurrent._lblspeedup.getWidth()*1.65));
mostCurrent._lblspeedup.setTop((int) (mostCurrent._panel2.getHeight()/(double)2.5));
mostCurrent._lblspeedup.setLeft((int) (mostCurrent._panel2.getWidth()/(double)1.165));
mostCurrent._lblspeeddn.setWidth(mostCurrent._lblspeedup.getWidth());
mostCurrent._lblspeeddn.setHeight(mostCurrent._lblspeedup.getHeight());
mostCurrent._lblspeeddn.setTop((int) (mostCurrent._panel2.getHeight()/(double)1.55));
mostCurrent._lblspeeddn.setLeft(mostCurrent._lblspeedup.getLeft());
// Smaller screens use slightly different offsets for the LED images
if (mostCurrent._bg.getWidth()<1000) { 
mostCurrent._imgright_ledon.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)1.92));
 }else {
mostCurrent._imgright_ledon.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)2));
 };
mostCurrent._imgright_ledon.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)3));
// Both direction LEDs start dim; _ledtimer_tick and the jog handlers change them later.
mostCurrent._imgright_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
mostCurrent._imgleft_ledon.setTop(mostCurrent._imgright_ledon.getTop());
if (mostCurrent._bg.getWidth()<1000) { 
mostCurrent._imgleft_ledon.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)2.5));
 }else {
mostCurrent._imgleft_ledon.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)2.58));
 };
mostCurrent._imgleft_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
mostCurrent._lblleftlimit.setTop(mostCurrent._lblspeedup.getTop());
mostCurrent._lblleftlimit.setHeight(mostCurrent._lblspeedup.getHeight());
mostCurrent._lblleftlimit.setWidth(mostCurrent._lblspeedup.getWidth());
mostCurrent._lblleftlimit.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)14));
if (mostCurrent._bg.getWidth()<1000) { 
mostCurrent._imgleft_limit_ledon.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)14));
mostCurrent._imgleft_limit_ledon.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)2.5));
 }else {
mostCurrent._imgleft_limit_ledon.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)19));
mostCurrent._imgleft_limit_ledon.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)2.6));
 };
mostCurrent._imgleft_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
mostCurrent._lblrightlimit.setTop(mostCurrent._lblspeeddn.getTop());
mostCurrent._lblrightlimit.setHeight(mostCurrent._lblspeeddn.getHeight());
mostCurrent._lblrightlimit.setWidth(mostCurrent._lblspeeddn.getWidth());
mostCurrent._lblrightlimit.setLeft(mostCurrent._lblleftlimit.getLeft());
mostCurrent._imgright_limit_ledon.setLeft(mostCurrent._imgleft_limit_ledon.getLeft());
if (mostCurrent._bg.getWidth()<1000) { 
mostCurrent._imgright_limit_ledon.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)1.39));
 }else {
mostCurrent._imgright_limit_ledon.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)1.42));
 };
mostCurrent._imgright_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
mostCurrent._lblleft.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)3));
mostCurrent._lblleft.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)3.5));
mostCurrent._lblleft.setWidth((int) (mostCurrent._ivbuttons.getWidth()/(double)4.5));
mostCurrent._lblleft.setHeight((int) (mostCurrent._ivbuttons.getHeight()/(double)3.3));
// The manual jog buttons use the same rectangles as the auto buttons. _process_inpkt shows one
// pair and hides the other according to the reported mode.
mostCurrent._lblmanleft.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)3));
mostCurrent._lblmanleft.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)3.5));
mostCurrent._lblmanleft.setWidth((int) (mostCurrent._ivbuttons.getWidth()/(double)4.5));
mostCurrent._lblmanleft.setHeight((int) (mostCurrent._ivbuttons.getHeight()/(double)3.3));
mostCurrent._lblright.setTop(mostCurrent._lblleft.getTop());
mostCurrent._lblright.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)1.9));
mostCurrent._lblright.setWidth(mostCurrent._lblleft.getWidth());
mostCurrent._lblright.setHeight(mostCurrent._lblleft.getHeight());
mostCurrent._lblmanright.setTop(mostCurrent._lblleft.getTop());
mostCurrent._lblmanright.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)1.9));
mostCurrent._lblmanright.setWidth(mostCurrent._lblleft.getWidth());
mostCurrent._lblmanright.setHeight(mostCurrent._lblleft.getHeight());
mostCurrent._lblautoman.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)1.5));
mostCurrent._lblautoman.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)3.5));
// The auto/manual button spans 2.1 times the width of the left button, so it covers the area under
// both direction buttons.
mostCurrent._lblautoman.setWidth((int) (mostCurrent._lblleft.getWidth()*2.1));
mostCurrent._lblautoman.setHeight(mostCurrent._lblleft.getHeight());
mostCurrent._lblrecord.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)16));
mostCurrent._lblrecord.setLeft((int) (mostCurrent._panel2.getWidth()/(double)1.165));
mostCurrent._lblrecord.setWidth((int) (mostCurrent._bg.getWidth()/(double)9));
mostCurrent._lblrecord.setHeight(mostCurrent._lblrecord.getWidth());
mostCurrent._ivlaser1.setTop((int) (mostCurrent._bg.getHeight()/(double)3.4));
mostCurrent._ivlaser1.setLeft((int) (mostCurrent._bg.getWidth()/(double)7));
mostCurrent._ivlaser2.setTop(mostCurrent._ivlaser1.getTop());
mostCurrent._ivlaser2.setLeft((int) (mostCurrent._bg.getWidth()/(double)1.19));
// Recorded after the laser icons are placed, so that _lasertimer_tick can return them here at the
// start of each cycle.
_laserstart = mostCurrent._ivlaser1.getTop();
mostCurrent._lbllaser.setTop((int) (mostCurrent._ivbuttons.getHeight()/(double)16));
mostCurrent._lbllaser.setLeft((int) (mostCurrent._ivbuttons.getWidth()/(double)16));
mostCurrent._lbllaser.setWidth((int) (mostCurrent._bg.getWidth()/(double)7));
mostCurrent._lbllaser.setHeight(mostCurrent._lbllaser.getWidth());
// _automode starts true, so the jog buttons ignore touches until a packet reports manual mode.
_automode = Common.True;
_recording = Common.False;
// _disablelaser also writes LASER DISABLED to the status label, which restarts the message timer
// so that text clears after 5 s.
_disablelaser();
_limitenabled = Common.False;
_deviceconnected = Common.False;
mostCurrent._txtinput.setVisible(Common.False);
_ledon = Common.False;
// On non-first runs _node_speed keeps its static value from earlier; the label shows 5 only if it
// is null.
if (_node_speed!= null) { 
mostCurrent._lblspeedsetting.setText(BA.ObjectToCharSequence(_node_speed));
 }else {
mostCurrent._lblspeedsetting.setText(BA.ObjectToCharSequence(5));
 };
Common.Log(BA.NumberToString(mostCurrent._bg.getHeight())+" X "+BA.NumberToString(mostCurrent._bg.getWidth()));
mostCurrent._lblcal.setVisible(Common.False);
mostCurrent._lbllimit.setVisible(Common.False);
mostCurrent._lblmode.setVisible(Common.False);
mostCurrent._lblauto.setVisible(Common.False);
// The bottom button strip is placed near the bottom of _bg, then disabled and hidden.
mostCurrent._ivbuttonbg.setTop((int) (mostCurrent._bg.getHeight()/(double)1.12));
mostCurrent._ivbuttonbg.setHeight((int) (mostCurrent._bg.getWidth()*0.215));
mostCurrent._ivbuttonbg.setWidth(mostCurrent._bg.getWidth());
mostCurrent._ivbuttonbg.setEnabled(Common.False);
mostCurrent._ivbuttonbg.setVisible(Common.False);
mostCurrent._btnconfig.setTop(mostCurrent._ivbuttonbg.getTop());
mostCurrent._btnconfig.setLeft((int) (mostCurrent._bg.getWidth()/(double)1.3));
mostCurrent._ivgesturebackground.setTop(mostCurrent._bg.getTop());
mostCurrent._ivgesturebackground.setLeft(mostCurrent._bg.getLeft());
mostCurrent._ivgesturebackground.setWidth(mostCurrent._bg.getWidth());
mostCurrent._ivgesturebackground.setHeight(mostCurrent._bg.getHeight());
mostCurrent._ivgesturebuttonlayout.setTop(mostCurrent._bg.getTop());
mostCurrent._ivgesturebuttonlayout.setLeft(mostCurrent._bg.getLeft());
mostCurrent._ivgesturebuttonlayout.setWidth(mostCurrent._bg.getWidth());
mostCurrent._ivgesturebuttonlayout.setHeight(mostCurrent._bg.getHeight());
mostCurrent._ivgesturepause.setTop((int) (mostCurrent._bg.getHeight()/(double)8));
mostCurrent._ivgesturepause.setLeft((int) (mostCurrent._bg.getWidth()/(double)4));
mostCurrent._ivgesturepause.setHeight((int) (mostCurrent._bg.getWidth()/(double)2));
mostCurrent._ivgesturepause.setWidth(mostCurrent._ivgesturepause.getHeight());
mostCurrent._ivgestureplay.setTop(mostCurrent._ivgesturepause.getTop());
mostCurrent._ivgestureplay.setLeft(mostCurrent._ivgesturepause.getLeft());
mostCurrent._ivgestureplay.setHeight(mostCurrent._ivgesturepause.getHeight());
mostCurrent._ivgestureplay.setWidth(mostCurrent._ivgesturepause.getWidth());
mostCurrent._faderwindow.setTop(mostCurrent._ivgesturepause.getTop());
mostCurrent._faderwindow.setLeft(mostCurrent._ivgesturepause.getLeft());
mostCurrent._faderwindow.setHeight(mostCurrent._ivgesturepause.getHeight());
mostCurrent._faderwindow.setWidth(mostCurrent._ivgesturepause.getWidth());
mostCurrent._ivgesturehelplayout.setTop(mostCurrent._bg.getTop());
mostCurrent._ivgesturehelplayout.setLeft(mostCurrent._bg.getLeft());
mostCurrent._ivgesturehelplayout.setHeight(mostCurrent._bg.getHeight());
mostCurrent._ivgesturehelplayout.setWidth(mostCurrent._bg.getWidth());
_admin_connect = Common.False;
// Marks the device offline and hides panel2 until the user picks a screen from the menu.
_disableremote();
mostCurrent._btnfindomc.setLeft((int) (mostCurrent._bg.getWidth()/(double)2.7));
mostCurrent._btnfindomc.setTop((int) (mostCurrent._bg.getHeight()/(double)4.5));
mostCurrent._btnfindomc.setWidth((int) (mostCurrent._bg.getWidth()/(double)4));
// The Find button is made square, a quarter of _bg's width on each side.
mostCurrent._btnfindomc.setHeight(mostCurrent._btnfindomc.getWidth());
mostCurrent._btnfindomc.setVisible(Common.True);
return "";
}
/**
 * Back shows the main menu, which also drops the link, and returns true so runDirectly consumes
 * the key instead of finishing. Other keys return false and get the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
_showmainmenu();
if (true) return Common.True;
 }else {
if (true) return Common.False;
 };
return false;
}
/**
 * Drops the link on every pause whatever UserClosed is. _activity_resume does not reconnect it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_serial1.Disconnect();
_astream.Close();
_deviceoffline();
return "";
}
/**
 * If the adapter is off it is asked to turn on. Otherwise the state handler is called with STATE_ON
 * and 0, and that handler only logs them.
 */
public static String  _activity_resume() throws Exception{
if (_admin.IsEnabled()==Common.False) { 
_admin.Enable();
 }else {
_admin_statechanged(android.bluetooth.BluetoothAdapter.STATE_ON,(int) (0));
 };
return "";
}
/**
 * Names that pass the _sf._vvv3 check against the fixed text are added once per MAC, and the
 * dialog shows the running count; for example, the third distinct match shows "(3 device found)".
 * Other names only show the plain searching message.
 */
public static String  _admin_devicefound(String _name,String _mac) throws Exception{
b4a.OneManCrewRemote.main._nameandmac _device = null;
int _i = 0;
if ((_sf._vvv3(_name,(long) (6))).equals("ONEMAN")) { 
Common.Log(_name+":"+_mac);
_device = new b4a.OneManCrewRemote.main._nameandmac();
_device.Name = _name;
_device.Mac = _mac;
// Ignore devices that were already found
if (_founddevices.getSize()>0) { 
{
final int step10 = 1;
final int limit10 = (int) (_founddevices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
// An entry whose text contains this MAC means the device is already listed. The method then
// returns without changing the list or the dialog.
if (BA.ObjectToString(_founddevices.Get(_i)).contains(_device.Mac)) { 
if (true) return "";
 };
 }
};
 };
_founddevices.Add((Object)(_device));
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching for devices (~ device found)...".replace("~",BA.NumberToString(_founddevices.getSize()))));
 }else {
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching for devices.."));
 };
return "";
}
/**
 * Hides the progress dialog. If nothing was found it says so; otherwise it shows each device as
 * "Name (MAC)" in a modal InputList. The chosen index maps straight into _founddevices because
 * both lists are built in the same order. A choice sets _admin_connect and starts Serial.Connect,
 * whose result arrives in _serial1_connected.
 */
public static String  _admin_discoveryfinished() throws Exception{
b4a.OneManCrewRemote.main._nameandmac _device = null;
anywheresoftware.b4a.objects.collections.List _devicelist = null;
int _choice = 0;
int _i = 0;
Common.ProgressDialogHide();
if (_founddevices.getSize()==0) { 
_logtxt("No OMC found.");
if (true) return "";
 };
_devicelist = new anywheresoftware.b4a.objects.collections.List();
_devicelist.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_founddevices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_device = new b4a.OneManCrewRemote.main._nameandmac();
_device = (b4a.OneManCrewRemote.main._nameandmac)(_founddevices.Get(_i));
_devicelist.Add((Object)(_device.Name+" ("+_device.Mac+")"));
 }
};
_choice = 0;
_choice = Common.InputList(_devicelist,BA.ObjectToCharSequence("Choose device to connect"),(int) (-1),mostCurrent.activityBA);
// InputList returns DialogResponse.CANCEL when dismissed; any other result is used as the index.
if (_choice!=Common.DialogResponse.CANCEL) { 
_connecteddevice = (b4a.OneManCrewRemote.main._nameandmac)(_founddevices.Get(_choice));
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Trying to connect to: "+_connecteddevice.Name+" ("+_connecteddevice.Mac+")"));
_admin_connect = Common.True;
_serial1.Connect(processBA,_connecteddevice.Mac);
 };
return "";
}
public static String  _admin_statechanged(int _oldstate,int _newstate) throws Exception{
Common.Log("Admin State Changed: "+BA.NumberToString(_oldstate)+", "+BA.NumberToString(_newstate));
return "";
}
/**
 * Marks the device offline, then closes the stream and the serial link. No reconnect is attempted
 * here.
 */
public static String  _astream_error() throws Exception{
_logtxt("AStream Error. Reconnecting...");
_deviceoffline();
_astream.Close();
_serial1.Disconnect();
return "";
}
/**
 * The sub is built with a null parent. Its parent fields are static, and Java resolves static
 * fields through the declared type, so accesses through the null parent do not throw.
 */
public static void  _astream_newdata(byte[] _buffer) throws Exception{
ResumableSub_AStream_NewData rsub = new ResumableSub_AStream_NewData(null,_buffer);
rsub.resume(processBA, null);
}
/**
 * State 0 appends the bytes, decoded as UTF-8, to _inbuff and records both marker results. State 1
 * checks them, and state 3 enables ProcessPktTimer to parse on its next tick. State 4 then sleeps
 * 0 ms, and the sub ends at state 5.
 */
public static class ResumableSub_AStream_NewData extends BA.ResumableSub {
public ResumableSub_AStream_NewData(b4a.OneManCrewRemote.main parent,byte[] _buffer) {
this.parent = parent;
this._buffer = _buffer;
}
b4a.OneManCrewRemote.main parent;
byte[] _buffer;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// Packets are framed by '@' (start) and '#' (end)
parent._inbuff = parent._inbuff+Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
parent._startpkt = BA.NumberToString(parent._sf._vvv1(parent._inbuff,"@"));
parent._stoppkt = BA.NumberToString(parent._sf._vvv1(parent._inbuff,"#"));
 if (true) break;

case 1:
//if
this.state = 4;
// A negative result for either marker leaves the data in _inbuff for the next call to extend.
if (Double.parseDouble(parent._startpkt)>=0 && Double.parseDouble(parent._stoppkt)>=0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent._processpkttimer.setEnabled(Common.True);
 if (true) break;

case 4:
//C
this.state = -1;
;
// The state is set to 5 before the Sleep(0) returns, so resumption goes straight to the end.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;
case 5:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}public static String  _astream_terminated() throws Exception{
_deviceconnected = Common.False;
_deviceoffline();
return "";
}
/**
 * Connects directly to the stored MAC when _prevnodemac accepts it. Otherwise it starts discovery,
 * which leads to the device list in _admin_discoveryfinished.
 */
public static String  _autoconnect() throws Exception{
if (_prevnodemac()) { 
Common.Log("Auto-Connecting to "+_node_mac+"...");
_logtxt("Connecting to Device...");
_serial1.Connect(processBA,_node_mac);
 }else {
_findomc();
 };
return "";
}
public static String  _btnallowconnection_click() throws Exception{
return "";
}
public static String  _btnconfig_click() throws Exception{
// The help overlay toggles only while the gesture screen is active.
if (_swipeenabled) { 
if (mostCurrent._ivgesturehelplayout.getVisible()) { 
_hidegesturehelp();
 }else {
_showgesturehelp();
 };
 };
return "";
}
public static String  _btnfindomc_longclick() throws Exception{
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Searching for devices.."));
_findomc();
return "";
}
/**
 * Shows the gesture screen and starts the link. _remoteenabled is left as it was, unlike in the
 * remote-screen handler.
 */
public static String  _btngesturescreen_click() throws Exception{
_showgesturescreen();
_hidemainmenu();
_autoconnect();
return "";
}
public static String  _btnquit_click() throws Exception{
Common.ExitApplication();
return "";
}
public static String  _btnremotescreen_click() throws Exception{
_remoteenabled = Common.True;
_hidegesturescreen();
_hidemainmenu();
_autoconnect();
return "";
}
public static String  _btnstore_click() throws Exception{
Common.StartActivity(processBA,(Object)(new anywheresoftware.b4a.phone.Phone.PhoneIntents().OpenBrowser("http://www.store.example")));
return "";
}
/**
 * Opens the copy written by _activity_create on the first run.
 */
public static String  _btnuserguide_click() throws Exception{
_openpdf("file://"+Common.File.Combine(Common.File.getDirRootExternal(),"OMCUserGuide.pdf"));
return "";
}
/**
 * Fires 5 s after the timer was last restarted, either by _deviceonline or by a processed packet.
 * It stops itself, marks the device offline and closes the link.
 */
public static String  _communicationtimeouttimer_tick() throws Exception{
_communicationtimeouttimer.setEnabled(Common.False);
_deviceoffline();
_serial1.Disconnect();
_astream.Close();
_logtxt("Communication Lost. Reconnecting...");
return "";
}
/**
 * Steps the value down by 0.5 while it is above 0 and formats it with at most one decimal; for
 * example, 5 becomes 4.5. The new text is stored under Speed and copied into _node_speed. Label
 * text that is not numeric makes parseDouble throw NumberFormatException.
 */
public static String  _decrementspeed() throws Exception{
if ((double)(Double.parseDouble(mostCurrent._lblspeedsetting.getText()))>0) { 
mostCurrent._lblspeedsetting.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblspeedsetting.getText())-0.5,(int) (0),(int) (1))));
_kvs._putsimple("Speed",mostCurrent._lblspeedsetting.getText());
_node_speed = mostCurrent._lblspeedsetting.getText();
 };
return "";
}
/**
 * Stops the transmit and timeout timers, clears the connection and movement state, hides the
 * status labels and camera, and dims both limit LEDs. It does not close the stream, so callers
 * that drop the link close it themselves.
 */
public static String  _deviceoffline() throws Exception{
_serialxmittimer.setEnabled(Common.False);
_communicationtimeouttimer.setEnabled(Common.False);
_deviceconnected = Common.False;
mostCurrent._ivcamera.setVisible(Common.False);
mostCurrent._lblmode.setVisible(Common.False);
mostCurrent._lblauto.setVisible(Common.False);
mostCurrent._lblcal.setVisible(Common.False);
mostCurrent._lbllimit.setVisible(Common.False);
_movingleft = Common.False;
_movingright = Common.False;
_limitenabled = Common.False;
mostCurrent._imgleft_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
mostCurrent._imgright_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
return "";
}
public static String  _deviceonline() throws Exception{
// Starting the timeout here means a link that never delivers a processed packet is dropped after 5
// s.
_serialxmittimer.setEnabled(Common.True);
_deviceconnected = Common.True;
_communicationtimeouttimer.setEnabled(Common.True);
return "";
}
public static String  _disablelaser() throws Exception{
_laserenabled = Common.False;
_lasertimer.setEnabled(Common.False);
_laserslide = (int) (1);
mostCurrent._ivlaser1.setVisible(Common.False);
mostCurrent._ivlaser2.setVisible(Common.False);
_logtxt("LASER DISABLED");
return "";
}
public static String  _disablerecord() throws Exception{
_logtxt("RECORD DISABLED");
mostCurrent._ivcamera.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"blue-camera.png").getObject());
_recording = Common.False;
return "";
}
public static String  _disableremote() throws Exception{
_deviceoffline();
_serialxmittimer.setEnabled(Common.False);
mostCurrent._panel2.setEnabled(Common.False);
mostCurrent._panel2.setVisible(Common.False);
return "";
}
/**
 * Fires 500 ms after a single tap. For example, with _lastmovement LEFT and not paused, a lone tap
 * logs Paused..., sets _swipepaused and calls _lblleft_click, which sends code 3 again.
 */
public static String  _doubletaptimer_tick() throws Exception{
_doubletaptimer.setEnabled(Common.False);
// A single tap (no double tap) toggles pause/resume of the last movement
if (_doubletap==Common.False && _swipeenabled==Common.True) { 
if (_lastmovement.equals("LEFT")) { 
if (_swipepaused) { 
_logtxt("Moving LEFT...");
_swipepaused = Common.False;
 }else {
_logtxt("Paused...");
_swipepaused = Common.True;
 };
_lblleft_click();
 };
if (_lastmovement.equals("RIGHT")) { 
if (_swipepaused) { 
_logtxt("Moving RIGHT...");
_swipepaused = Common.False;
 }else {
_logtxt("Paused...");
_swipepaused = Common.True;
 };
_lblright_click();
 };
 };
_doubletap = Common.False;
_singletap = Common.False;
return "";
}
/**
 * The tick is called once straight away, so the icons appear at _laserstart without waiting 500
 * ms. That call moves _laserslide from 1 to 2.
 */
public static String  _enablelaser() throws Exception{
_laserenabled = Common.True;
_lasertimer.setEnabled(Common.True);
_laserslide = (int) (1);
_lasertimer_tick();
mostCurrent._ivlaser1.setVisible(Common.True);
mostCurrent._ivlaser2.setVisible(Common.True);
_logtxt("LASER ENABLED");
return "";
}
public static String  _enablerecord() throws Exception{
_logtxt("RECORD ENABLED");
mostCurrent._ivcamera.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"red-camera.png").getObject());
_recording = Common.True;
return "";
}
/**
 * While _fading is true, _fd drops by 5 per tick to 0; it then rises by 5 per tick to 255, so the
 * overlay's black alpha pulses. Starting at 255, it takes 51 ticks to reach 0.
 */
public static String  _fadertimer_tick() throws Exception{
if (_fading) { 
if (_fd>0) { 
_fd = (int) (_fd-5);}
else {
_fading = Common.False;
 };
 }else {
if (_fd<255) { 
_fd = (int) (_fd+5);}
else {
_fading = Common.True;
 };
 };
mostCurrent._faderwindow.setColor(Common.Colors.ARGB(_fd,(int) (0),(int) (0),(int) (0)));
return "";
}
public static String  _findomc() throws Exception{
// Clears the previous results before discovery starts. If StartDiscovery returns false, the method
// just returns.
_founddevices.Initialize();
if (Common.Not(_admin.StartDiscovery())) { 
if (true) return "";};
return "";
}
public static String  _gesture_ondoubletap(float _x,float _y,Object _e) throws Exception{
if (_swipeenabled==Common.False) { 
if (true) return "";};
// Only records the second tap; _doubletaptimer_tick reads the flag when it fires.
_doubletap = Common.True;
return "";
}
/**
 * Acts on the direction flags left by _gesture_onscroll and resets all four afterwards. Vertical
 * flings send code 10 or 9 and log moves to the track ends. Horizontal flings send code 3 or 2,
 * log Stopping... if already moving that way, and set the matching moving flag. With more than one
 * flag set, one fling sends more than one code.
 */
public static String  _gesture_onfling(float _velocityx,float _velocityy,Object _e1,Object _e2) throws Exception{
if (_swipeenabled==Common.False) { 
if (true) return "";};
if (_swipeup) { 
_movingleft = Common.False;
_logtxt("Moving to RIGHT end of track...");
_send_data(BA.ObjectToString(Common.Chr((int) (10))));
Common.Log("RIGHT/STOP");
 };
if (_swipedn) { 
_movingright = Common.False;
_logtxt("Moving to LEFT end of track...");
_send_data(BA.ObjectToString(Common.Chr((int) (9))));
Common.Log("LEFT/STOP");
 };
if (_swipeleft) { 
if (_movingleft) { 
_logtxt("Stopping...");}
else {
_logtxt("Moving LEFT...");};
_movingright = Common.False;
_send_data(BA.ObjectToString(Common.Chr((int) (3))));
_movingleft = Common.True;
Common.Log("LEFT");
 };
if (_swiperight) { 
if (_movingright) { 
_logtxt("Stopping...");}
else {
_logtxt("Moving RIGHT...");};
_movingleft = Common.False;
_send_data(BA.ObjectToString(Common.Chr((int) (2))));
_movingright = Common.True;
Common.Log("RIGHT");
 };
_swipeup = Common.False;
_swipedn = Common.False;
_swiperight = Common.False;
_swipeleft = Common.False;
return "";
}
public static String  _gesture_onscroll(float _distancex,float _distancey,Object _e1,Object _e2) throws Exception{
if (_swipeenabled==Common.False) { 
if (true) return "";};
// Android reports scroll distance as the previous position minus the current one, so a positive x
// means the finger moved left. For example, distances (30, -5) set _swipeleft and (2, -40) set
// _swipedn.
if (Common.Abs(_distancex)>Common.Abs(_distancey)) { 
if (_distancex>0) { 
_swipeleft = Common.True;}
else {
_swiperight = Common.True;};
 }else {
if (_distancey>0) { 
_swipeup = Common.True;}
else {
_swipedn = Common.True;};
 };
return "";
}
public static String  _gesture_onsingletapup(float _x,float _y,Object _e) throws Exception{
if (_swipeenabled==Common.False) { 
if (true) return "";};
_singletap = Common.True;
// Starts the double-tap window; a second tap has 500 ms to set _doubletap before the tick runs.
_doubletaptimer.setEnabled(Common.True);
return "";
}
/**
 * Shows the pause icon and hides the play icon. These two images sit in the same rectangle, set in
 * _activity_create.
 */
public static String  _gesturepause() throws Exception{
mostCurrent._ivgestureplay.setVisible(Common.False);
mostCurrent._ivgestureplay.setEnabled(Common.False);
mostCurrent._ivgesturepause.setVisible(Common.True);
mostCurrent._ivgesturepause.setEnabled(Common.True);
_gesturepaused = Common.True;
return "";
}
public static String  _gestureplay() throws Exception{
mostCurrent._ivgestureplay.setVisible(Common.True);
mostCurrent._ivgestureplay.setEnabled(Common.True);
mostCurrent._ivgesturepause.setVisible(Common.False);
mostCurrent._ivgesturepause.setEnabled(Common.False);
_gesturepaused = Common.False;
return "";
}
/**
 * Creates fresh wrappers for the view fields through mostCurrent, so afterFirstLayout runs it
 * after this instance is current. It also resets the gesture flags and _limitenabled.
 */
public static String  _globals() throws Exception{
mostCurrent._lblspeedsetting = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllimit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblauto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmode = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblspeedup = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblspeeddn = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivbuttons = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgleft_ledon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgright_ledon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgleft_limit_ledon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgright_limit_ledon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_limitenabled = Common.False;
mostCurrent._lblleftlimit = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblrightlimit = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblleft = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblright = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblautoman = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivtrack = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivcamera = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblrecord = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivlaser1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivlaser2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbllaser = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtinput = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblmanright = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblmanleft = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivbuttonbg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnconfig = new anywheresoftware.b4a.objects.PanelWrapper();
_swipeleft = false;
_swiperight = false;
_swipeup = false;
_swipedn = false;
_singletap = false;
_doubletap = false;
mostCurrent._ivgesturebackground = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivgesturebuttonlayout = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivgesturehelplayout = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivgesturepause = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._faderwindow = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ivgestureplay = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivmenu = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnremotescreen = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btngesturescreen = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnuserguide = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnstore = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnquit = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._myfade = new adr.splashfadelibrary.splashfade();
mostCurrent._btnfindomc = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _hidegesturehelp() throws Exception{
mostCurrent._ivgesturehelplayout.setVisible(Common.False);
mostCurrent._ivgesturehelplayout.setEnabled(Common.False);
return "";
}
/**
 * Reverses _showgesturescreen: stops the fader, hides the gesture images and overlay, moves the
 * status label back down, re-enables the remote panel and hides the help.
 */
public static String  _hidegesturescreen() throws Exception{
_swipeenabled = Common.False;
_fadertimer.setEnabled(Common.False);
mostCurrent._ivgesturebackground.setVisible(Common.False);
mostCurrent._ivgesturebackground.setEnabled(Common.False);
mostCurrent._ivgesturebuttonlayout.setVisible(Common.False);
mostCurrent._ivgesturebuttonlayout.setEnabled(Common.False);
mostCurrent._ivgestureplay.setVisible(Common.False);
mostCurrent._ivgestureplay.setEnabled(Common.False);
mostCurrent._ivgesturepause.setVisible(Common.False);
mostCurrent._ivgesturepause.setEnabled(Common.False);
_fadertimer.setEnabled(Common.False);
_fading = Common.False;
mostCurrent._faderwindow.setVisible(Common.False);
mostCurrent._faderwindow.setEnabled(Common.False);
mostCurrent._lblstatus.setTop((int) (mostCurrent._bg.getHeight()/(double)3.5));
mostCurrent._panel2.setEnabled(Common.True);
mostCurrent._panel2.setVisible(Common.True);
_hidegesturehelp();
return "";
}
/**
 * Hides and disables the menu image and all its buttons, including the Find button.
 */
public static String  _hidemainmenu() throws Exception{
mostCurrent._ivmenu.setVisible(Common.False);
mostCurrent._ivmenu.setEnabled(Common.False);
mostCurrent._btnremotescreen.setVisible(Common.False);
mostCurrent._btnremotescreen.setEnabled(Common.False);
mostCurrent._btngesturescreen.setVisible(Common.False);
mostCurrent._btngesturescreen.setEnabled(Common.False);
mostCurrent._btnuserguide.setVisible(Common.False);
mostCurrent._btnuserguide.setEnabled(Common.False);
mostCurrent._btnstore.setVisible(Common.False);
mostCurrent._btnstore.setEnabled(Common.False);
mostCurrent._btnquit.setEnabled(Common.False);
mostCurrent._btnquit.setVisible(Common.False);
mostCurrent._btnfindomc.setEnabled(Common.False);
mostCurrent._btnfindomc.setVisible(Common.False);
return "";
}
/**
 * For example, 9.5 becomes 10, after which the below-10 check stops further increases. The new
 * text is stored under Speed.
 */
public static String  _incrementspeed() throws Exception{
if ((double)(Double.parseDouble(mostCurrent._lblspeedsetting.getText()))<10) { 
mostCurrent._lblspeedsetting.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(mostCurrent._lblspeedsetting.getText())+0.5,(int) (0),(int) (1))));
_kvs._putsimple("Speed",mostCurrent._lblspeedsetting.getText());
_node_speed = mostCurrent._lblspeedsetting.getText();
 };
return "";
}
/**
 * Ends a jog: sends code 7, dims both direction LEDs and clears _jogging. It runs 1.5 s after the
 * last touch event, or is called directly on release.
 */
public static String  _jogtimer_tick() throws Exception{
_jogtimer.setEnabled(Common.False);
_send_data(BA.ObjectToString(Common.Chr((int) (7))));
mostCurrent._imgleft_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
mostCurrent._imgright_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
_jogging = Common.False;
return "";
}
public static String  _lasertimer_tick() throws Exception{
// Animates the laser icons upwards in steps, then hides them
if (_laserslide==6) { 
_laserslide = (int) (1);
mostCurrent._ivlaser1.setVisible(Common.False);
mostCurrent._ivlaser2.setVisible(Common.False);
 }else if(_laserslide==5) { 
_laserslide = (int) (6);
mostCurrent._ivlaser1.setTop((int) (mostCurrent._ivlaser1.getTop()-mostCurrent._ivlaser1.getHeight()));
mostCurrent._ivlaser2.setTop(mostCurrent._ivlaser1.getTop());
 }else if(_laserslide==4) { 
_laserslide = (int) (5);
mostCurrent._ivlaser1.setTop((int) (mostCurrent._ivlaser1.getTop()-mostCurrent._ivlaser1.getHeight()));
mostCurrent._ivlaser2.setTop(mostCurrent._ivlaser1.getTop());
 }else if(_laserslide==3) { 
_laserslide = (int) (4);
mostCurrent._ivlaser1.setTop((int) (mostCurrent._ivlaser1.getTop()-mostCurrent._ivlaser1.getHeight()));
mostCurrent._ivlaser2.setTop(mostCurrent._ivlaser1.getTop());
 }else if(_laserslide==2) { 
_laserslide = (int) (3);
mostCurrent._ivlaser1.setTop((int) (mostCurrent._ivlaser1.getTop()-mostCurrent._ivlaser1.getHeight()));
mostCurrent._ivlaser2.setTop(mostCurrent._ivlaser1.getTop());
 }else if(_laserslide==1) { 
_laserslide = (int) (2);
mostCurrent._ivlaser1.setTop(_laserstart);
mostCurrent._ivlaser2.setTop(mostCurrent._ivlaser1.getTop());
mostCurrent._ivlaser1.setVisible(Common.True);
mostCurrent._ivlaser2.setVisible(Common.True);
 };
return "";
}
public static String  _lblautoman_click() throws Exception{
// Sends code 5 only when connected. The mode labels change only when a packet reports the new
// mode.
if (_deviceconnected) { 
_send_data(BA.ObjectToString(Common.Chr((int) (5))));};
return "";
}
public static String  _lbllaser_click() throws Exception{
// Sends code 1. The laser icons follow the packet's laser field, so nothing local changes here.
if (_deviceconnected) { 
_send_data(BA.ObjectToString(Common.Chr((int) (1))));};
return "";
}
/**
 * Clears _movingright before sending code 3; _movingleft is set later by packets or the fling
 * handler. When disconnected, both flags are cleared.
 */
public static String  _lblleft_click() throws Exception{
_movingright = Common.False;
if (_deviceconnected) { 
_send_data(BA.ObjectToString(Common.Chr((int) (3))));
 }else {
_movingleft = Common.False;
_movingright = Common.False;
 };
return "";
}
/**
 * Sends code 9 for a long press. The direction flag for the left side is left to the device's
 * packets.
 */
public static String  _lblleft_longclick() throws Exception{
_movingright = Common.False;
if (_deviceconnected) { 
_logtxt("Moving to LEFT end of track...");
_send_data(BA.ObjectToString(Common.Chr((int) (9))));
Common.Log("LEFT/STOP");
 }else {
_movingleft = Common.False;
_movingright = Common.False;
};
return "";
}
/**
 * Sends code 4 when connected, the same code the right-limit button sends.
 */
public static String  _lblleftlimit_click() throws Exception{
if (_deviceconnected) { 
_send_data(BA.ObjectToString(Common.Chr((int) (4))));};
return "";
}
/**
 * Jogging works only in manual mode. A move starts the jog once per press, and the release ends it
 * at once through _jogtimer_tick.
 */
public static String  _lblmanleft_touch(int _action,float _x,float _y) throws Exception{
if (Common.Not(_automode)) { 
// Restart the jog timer on every touch event
_jogtimer.setEnabled(Common.False);
_jogtimer.setEnabled(Common.True);
// ACTION_DOWN is not acted on. The first ACTION_MOVE of a press sends the move and lights the left
// LED; later moves only restart the timer, because _jogging is already true.
if (_action==android.view.MotionEvent.ACTION_MOVE) { 
if (Common.Not(_jogging)) { 
Common.Log("Jog Left: "+BA.NumberToString(_action));
mostCurrent._imgleft_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-lit-led.png").getObject());
mostCurrent._imgright_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
_lblleft_click();
_jogging = Common.True;
 };
 };
if (_action==android.view.MotionEvent.ACTION_UP) { 
Common.Log("STOP Jog Left: "+BA.NumberToString(_action));
_jogtimer_tick();
 };
 };
return "";
}
/**
 * Mirrors _lblmanleft_touch for the right side, lighting the right LED. It first logs the mode,
 * action and coordinates of the touch event.
 */
public static String  _lblmanright_touch(int _action,float _x,float _y) throws Exception{
Common.Log("RIGHT "+BA.ObjectToString(_automode)+" "+BA.NumberToString(_action)+" "+BA.NumberToString(_x)+" "+BA.NumberToString(_y));
if (Common.Not(_automode)) { 
_jogtimer.setEnabled(Common.False);
_jogtimer.setEnabled(Common.True);
if (_action==android.view.MotionEvent.ACTION_MOVE) { 
if (Common.Not(_jogging)) { 
Common.Log("Jog Right: "+BA.NumberToString(_action));
mostCurrent._imgleft_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
mostCurrent._imgright_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-lit-led.png").getObject());
_lblright_click();
_jogging = Common.True;
 };
 };
if (_action==android.view.MotionEvent.ACTION_UP) { 
Common.Log("STOP Jog Right: "+BA.NumberToString(_action));
_jogtimer_tick();
 };
 };
return "";
}
/**
 * After sending code 8 it flips the camera icon colour from the local _recording flag, not from
 * any reply from the device.
 */
public static String  _lblrecord_click() throws Exception{
if (_deviceconnected) { 
_send_data(BA.ObjectToString(Common.Chr((int) (8))));
if (_recording) { 
_disablerecord();}
else {
_enablerecord();};
 };
return "";
}
/**
 * Clears _movingleft before sending code 2; _movingright is set later by packets or the fling
 * handler.
 */
public static String  _lblright_click() throws Exception{
_movingleft = Common.False;
if (_deviceconnected) { 
_send_data(BA.ObjectToString(Common.Chr((int) (2))));}
else {
_movingleft = Common.False;
_movingright = Common.False;
 };
return "";
}
/**
 * Sends code 10 for a long press, the same code the up fling sends.
 */
public static String  _lblright_longclick() throws Exception{
_movingleft = Common.False;
if (_deviceconnected) { 
_logtxt("Moving to RIGHT end of track...");
_send_data(BA.ObjectToString(Common.Chr((int) (10))));
Common.Log("RIGHT/STOP");
 }else {
_movingleft = Common.False;
_movingright = Common.False;
 };
return "";
}
/**
 * Sends code 4 when connected, the same code as the left-limit button.
 */
public static String  _lblrightlimit_click() throws Exception{
if (_deviceconnected) { 
_send_data(BA.ObjectToString(Common.Chr((int) (4))));};
return "";
}
public static String  _lblspeeddn_click() throws Exception{
_decrementspeed();
return "";
}
public static String  _lblspeedup_click() throws Exception{
_incrementspeed();
return "";
}
/**
 * Runs every 500 ms. In manual mode it only clears the moving flags. In auto mode it blinks the
 * LED of each moving direction by flipping the shared _ledon phase and dims the other. It also
 * blinks the LIMIT label while limits are on and hides it otherwise.
 */
public static String  _ledtimer_tick() throws Exception{
if (_automode==Common.False) { 
_movingleft = Common.False;
_movingright = Common.False;
 }else {
if (_movingleft) { 
if (_ledon) { 
mostCurrent._imgleft_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
_ledon = Common.False;
 }else {
mostCurrent._imgleft_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-lit-led.png").getObject());
_ledon = Common.True;
 };
 }else {
mostCurrent._imgleft_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
 };
if (_movingright) { 
if (_ledon) { 
mostCurrent._imgright_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
_ledon = Common.False;
 }else {
mostCurrent._imgright_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-lit-led.png").getObject());
_ledon = Common.True;
 };
 }else {
mostCurrent._imgright_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
 };
if (_limitenabled) { 
if (mostCurrent._lbllimit.getVisible()) { 
mostCurrent._lbllimit.setVisible(Common.False);
 }else {
mostCurrent._lbllimit.setVisible(Common.True);
 };
 }else {
mostCurrent._lbllimit.setVisible(Common.False);
 };
 };
return "";
}
public static String  _logtxt(String _txt) throws Exception{
// For example, two messages 3 s apart keep the second one visible for a full 5 s after it appears.
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_txt));
// Restart the timer that clears the status text
_messagetimer.setEnabled(Common.False);
_messagetimer.setEnabled(Common.True);
return "";
}
public static String  _messagetimer_tick() throws Exception{
// Stops itself so that the status label is cleared once per message.
_messagetimer.setEnabled(Common.False);
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Maps a position to one of 11 bands, each 10 wide, and sets the camera's left edge to a fraction
 * of the track width. For example, 30 falls in 25-35, and with an 878 px track gives 878/2.56 =
 * 342 px. Values of 5 or less, including negatives, use the leftmost band.
 */
public static String  _move_cam_icon(int _position) throws Exception{
if (_position<=5) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)8));
 };
if (_position>5 && _position<=15) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)4.6));
 };
if (_position>15 && _position<=25) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)3.29));
 };
if (_position>25 && _position<=35) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)2.56));
 };
if (_position>35 && _position<=45) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)2.1));
 };
if (_position>45 && _position<=55) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)1.78));
 };
if (_position>55 && _position<=65) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)1.542));
 };
if (_position>65 && _position<=75) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)1.362));
 };
if (_position>75 && _position<=85) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)1.218));
 };
if (_position>85 && _position<=95) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)1.104));
 };
if (_position>95) { 
mostCurrent._ivcamera.setLeft((int) (mostCurrent._ivtrack.getWidth()/(double)1.008));};
return "";
}
/**
 * Wraps a VIEW intent typed application/pdf in a chooser titled Choose PDF Viewer, so the user
 * picks which installed app opens the guide.
 */
public static String  _openpdf(String _url) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW",_url);
_in.SetType("application/pdf");
_in.WrapAsIntentChooser("Choose PDF Viewer");
Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
public static boolean  _prevnodemac() throws Exception{
// A stored MAC address must be at least 12 characters long
if (_node_mac!= null && _sf._vvv4(_node_mac)>=12) { 
if (true) return Common.True;
 }else {
if (true) return Common.False;
 };
return false;
}
/**
 * Called once per process through initializeProcessGlobals. It constructs the static objects and
 * resets the static state. _sf is initialized last, after it is constructed.
 */
public static String  _process_globals() throws Exception{
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_serial1 = new anywheresoftware.b4a.objects.Serial();
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_founddevices = new anywheresoftware.b4a.objects.collections.List();
_startuptimer = new anywheresoftware.b4a.objects.Timer();
_ledtimer = new anywheresoftware.b4a.objects.Timer();
_messagetimer = new anywheresoftware.b4a.objects.Timer();
_fadertimer = new anywheresoftware.b4a.objects.Timer();
_serialxmittimer = new anywheresoftware.b4a.objects.Timer();
_communicationtimeouttimer = new anywheresoftware.b4a.objects.Timer();
_processpkttimer = new anywheresoftware.b4a.objects.Timer();
_lasertimer = new anywheresoftware.b4a.objects.Timer();
_jogtimer = new anywheresoftware.b4a.objects.Timer();
_laserslide = 0;
_automode = false;
_recording = false;
_deviceconnected = false;
_kvs = new b4a.OneManCrewRemote.keyvaluestore();
_movingleft = false;
_movingright = false;
_ledon = false;
_admin_connect = false;
_swipepaused = false;
_connecteddevice = new b4a.OneManCrewRemote.main._nameandmac();
_node_mac = "";
_node_speed = "";
_sf = new ADR.stringdemo.stringfunctions();
_inbuff = "";
_inpkt = "";
_camposition = 0;
_laserenabled = false;
_laserstart = 0;
_startpkt = "";
_stoppkt = "";
_jogging = false;
_lastmovement = "";
_swipeenabled = false;
_remoteenabled = false;
_fading = false;
_gesturepaused = false;
_fd = 0;
_doubletaptimer = new anywheresoftware.b4a.objects.Timer();
_gd = new flm.b4a.gesturedetector.GestureDetectorForB4A();
_sf._initialize(processBA);
return "";
}
/**
 * Starts the resumable sub below, which decodes one packet body by fixed positions read with
 * _sf._vvv0.
 */
public static void  _process_inpkt(String _databuff) throws Exception{
ResumableSub_Process_InPkt rsub = new ResumableSub_Process_InPkt(null,_databuff);
rsub.resume(processBA, null);
}
/**
 * After a Sleep(0), a body whose _sf._vvv1 results show either marker is rejected. Otherwise the
 * fields are read in order: camera position, laser flag, motion letter, calibration flag, limit
 * state, mode letter and mode text. Each field updates flags and views.
 */
public static class ResumableSub_Process_InPkt extends BA.ResumableSub {
public ResumableSub_Process_InPkt(b4a.OneManCrewRemote.main parent,String _databuff) {
this.parent = parent;
this._databuff = _databuff;
}
b4a.OneManCrewRemote.main parent;
String _databuff;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// Yields once before decoding, so the caller's current step completes first.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 62;
return;
case 62:
//C
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 4;
// A body still holding either marker clears _inbuff and stops decoding, leaving every indicator
// unchanged.
if (parent._sf._vvv1(_databuff,"@")>=0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent._inbuff = "";
return;

case 4:
//if
this.state = 7;
if (parent._sf._vvv1(_databuff,"#")>=0) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
parent._inbuff = "";
return;

case 7:
//C
this.state = 8;
// Characters 1-4 hold the camera position
parent._move_cam_icon((int) (Double.parseDouble(parent._sf._vvv0(_databuff,(int) (1),(int) (4)))/(double)10));
if (true) break;

case 8:
//if
this.state = 21;
// A laser field of "1" enables the laser if it is off; any other value disables it if it is on, so
// repeated packets do not restart the animation.
if ((parent._sf._vvv0(_databuff,(int) (5),(int) (1))).equals("1")) { 
this.state = 10;
}else {
this.state = 16;
}if (true) break;

case 10:
//C
this.state = 11;
if (true) break;

case 11:
//if
this.state = 14;
if (parent._laserenabled==Common.False) { 
this.state = 13;
}if (true) break;

case 13:
//C
this.state = 14;
_enablelaser();
 if (true) break;

case 14:
//C
this.state = 21;
;
 if (true) break;

case 16:
//C
this.state = 17;
if (true) break;

case 17:
//if
this.state = 20;
if (parent._laserenabled) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
_disablelaser();
 if (true) break;

case 20:
//C
this.state = 21;
;
 if (true) break;

case 21:
//if
this.state = 28;
// N clears both moving flags and, on the gesture screen, shows the pause icon. L and R each set
// one direction, show the play icon and record the direction in _lastmovement for tap toggling.
if ((parent._sf._vvv0(_databuff,(int) (6),(int) (1))).equals("N")) { 
this.state = 23;
}if (true) break;

case 23:
//C
this.state = 24;
parent._movingleft = Common.False;
parent._movingright = Common.False;
if (true) break;

case 24:
//if
this.state = 27;
if (parent._swipeenabled) { 
this.state = 26;
}if (true) break;

case 26:
//C
this.state = 27;
parent._swipepaused = Common.True;
_gesturepause();
 if (true) break;

case 27:
//C
this.state = 28;
;
 if (true) break;

case 28:
//if
this.state = 35;
if ((parent._sf._vvv0(_databuff,(int) (6),(int) (1))).equals("L")) { 
this.state = 30;
}if (true) break;

case 30:
//C
this.state = 31;
parent._movingleft = Common.True;
parent._movingright = Common.False;
if (true) break;

case 31:
//if
this.state = 34;
if (parent._swipeenabled) { 
this.state = 33;
}if (true) break;

case 33:
//C
this.state = 34;
parent._swipepaused = Common.False;
_gestureplay();
parent._lastmovement = "LEFT";
 if (true) break;

case 34:
//C
this.state = 35;
;
 if (true) break;

case 35:
//if
this.state = 42;
if ((parent._sf._vvv0(_databuff,(int) (6),(int) (1))).equals("R")) { 
this.state = 37;
}if (true) break;

case 37:
//C
this.state = 38;
parent._movingleft = Common.False;
parent._movingright = Common.True;
if (true) break;

case 38:
//if
this.state = 41;
if (parent._swipeenabled) { 
this.state = 40;
}if (true) break;

case 40:
//C
this.state = 41;
parent._swipepaused = Common.False;
_gestureplay();
parent._lastmovement = "RIGHT";
 if (true) break;

case 41:
//C
this.state = 42;
;
 if (true) break;

case 42:
//if
this.state = 47;
// A "0" in this field hides the calibration label and camera icon; any other value shows them.
if ((parent._sf._vvv0(_databuff,(int) (7),(int) (1))).equals("0")) { 
this.state = 44;
}else {
this.state = 46;
}if (true) break;

case 44:
//C
this.state = 47;
parent.mostCurrent._lblcal.setVisible(Common.False);
parent.mostCurrent._ivcamera.setVisible(Common.False);
 if (true) break;

case 46:
//C
this.state = 47;
parent.mostCurrent._lblcal.setVisible(Common.True);
parent.mostCurrent._ivcamera.setVisible(Common.True);
 if (true) break;

case 47:
//if
this.state = 50;
// 0 dims both limit LEDs, 1 lights the left one, and 2 lights both. A 1 leaves the right LED as it
// was, and other values change nothing.
if ((parent._sf._vvv0(_databuff,(int) (8),(int) (1))).equals("0")) { 
this.state = 49;
}if (true) break;

case 49:
//C
this.state = 50;
parent.mostCurrent._imgleft_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
parent.mostCurrent._imgright_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-dim-led.png").getObject());
parent._limitenabled = Common.False;
 if (true) break;

case 50:
//if
this.state = 53;
if ((parent._sf._vvv0(_databuff,(int) (8),(int) (1))).equals("1")) { 
this.state = 52;
}if (true) break;

case 52:
//C
this.state = 53;
parent.mostCurrent._imgleft_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-lit-led.png").getObject());
parent._limitenabled = Common.True;
 if (true) break;

case 53:
//if
this.state = 56;
if ((parent._sf._vvv0(_databuff,(int) (8),(int) (1))).equals("2")) { 
this.state = 55;
}if (true) break;

case 55:
//C
this.state = 56;
parent.mostCurrent._imgleft_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-lit-led.png").getObject());
parent.mostCurrent._imgright_limit_ledon.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"omc-lit-led.png").getObject());
parent._limitenabled = Common.True;
 if (true) break;

case 56:
//if
this.state = 61;
// A shows the auto buttons and hides the manual ones. Any other value shows MAN with the manual
// jog buttons and leaves _automode false.
if ((parent._sf._vvv0(_databuff,(int) (9),(int) (1))).equals("A")) { 
this.state = 58;
}else {
this.state = 60;
}if (true) break;

case 58:
//C
this.state = 61;
parent.mostCurrent._lblauto.setText(BA.ObjectToCharSequence("AUTO"));
parent.mostCurrent._lblauto.setVisible(Common.True);
parent.mostCurrent._lblleft.setVisible(Common.True);
parent.mostCurrent._lblright.setVisible(Common.True);
parent.mostCurrent._lblmanleft.setVisible(Common.False);
parent.mostCurrent._lblmanright.setVisible(Common.False);
parent._automode = Common.True;
 if (true) break;

case 60:
//C
this.state = 61;
parent.mostCurrent._lblauto.setText(BA.ObjectToCharSequence("MAN"));
parent.mostCurrent._lblauto.setVisible(Common.True);
parent.mostCurrent._lblleft.setVisible(Common.False);
parent.mostCurrent._lblright.setVisible(Common.False);
parent.mostCurrent._lblmanleft.setVisible(Common.True);
parent.mostCurrent._lblmanright.setVisible(Common.True);
parent._automode = Common.True;
parent._automode = Common.False;
 if (true) break;

case 61:
//C
this.state = -1;
;
// The label shows MODE followed by the single character read from the last field.
parent.mostCurrent._lblmode.setText(BA.ObjectToCharSequence("MODE "+parent._sf._vvv0(_databuff,(int) (13),(int) (1))));
parent.mostCurrent._lblmode.setVisible(Common.True);
if (true) break;

            }
        }
    }
}public static void  _processpkttimer_tick() throws Exception{
ResumableSub_ProcessPktTimer_Tick rsub = new ResumableSub_ProcessPktTimer_Tick(null);
rsub.resume(processBA, null);
}
/**
 * Stops its own 1 ms timer so that one enable handles one packet, and restarts the 5 s
 * communication timeout. It then cuts out the text between the markers and checks it with
 * _sf._vvv4 against 13. A failing packet is logged and _inbuff is dropped; otherwise the text goes
 * to _process_inpkt and _inbuff is cleared, including anything after the end marker.
 */
public static class ResumableSub_ProcessPktTimer_Tick extends BA.ResumableSub {
public ResumableSub_ProcessPktTimer_Tick(b4a.OneManCrewRemote.main parent) {
this.parent = parent;
}
b4a.OneManCrewRemote.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
parent._processpkttimer.setEnabled(Common.False);
// Restart the communication timeout
parent._communicationtimeouttimer.setEnabled(Common.False);
parent._communicationtimeouttimer.setEnabled(Common.True);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 15;
return;
case 15:
//C
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 14;
if (Double.parseDouble(parent._startpkt)>=0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
// startpkt is advanced by one. For example, markers at 0 and 14 make it 1, so the call below uses
// arguments 2 and 13.
parent._startpkt = BA.NumberToString(Double.parseDouble(parent._startpkt)+1);
if (true) break;

case 4:
//if
this.state = 9;
// If the end marker does not come after the advanced start, _inpkt is emptied and then fails the
// length check below.
if (Double.parseDouble(parent._stoppkt)>Double.parseDouble(parent._startpkt)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
parent._inpkt = parent._sf._vvv0(parent._inbuff,(int) (Double.parseDouble(parent._startpkt)+1),(int) (Double.parseDouble(parent._stoppkt)-Double.parseDouble(parent._startpkt)));
 if (true) break;

case 8:
//C
this.state = 9;
parent._inpkt = "";
 if (true) break;

case 9:
//C
this.state = 10;
;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 16;
return;
case 16:
//C
this.state = 10;
;
if (true) break;

case 10:
//if
// A complete status packet is 13 characters long
this.state = 13;
if (parent._sf._vvv4(parent._inpkt)!=13) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
Common.Log("Lost Pkt (inbuff): "+parent._inbuff);
parent._inbuff = "";
return;

case 13:
//C
this.state = 14;
;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 17;
return;
case 17:
//C
this.state = 14;
;
// _process_inpkt receives _inpkt as a parameter, so later changes to the static fields do not
// alter the text it decodes.
parent._process_inpkt(parent._inpkt);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 18;
return;
case 18:
//C
this.state = 14;
;
Common.Log("inpkt: "+parent._inpkt);
parent._inbuff = "";
 if (true) break;

case 14:
//C
this.state = -1;
;
if (true) break;
            }
        }
    }
}
/**
 * Makes _node_mac usable: null becomes "0", a value failing the _sf._vvv4 check against 12 is
 * reloaded from key Node, and a null result becomes "0" again.
 */
public static String  _resetmacstuff() throws Exception{
if (_node_mac== null) { 
_node_mac = "0";};
if (_sf._vvv4(_node_mac)<12) { 
_node_mac = _kvs._getsimple("Node");
 };
if (_node_mac== null) { 
_node_mac = "0";};
return "";
}
/**
 * Writes the text as UTF-8 through _astream after passing it through the hidden _txtinput field;
 * nothing is written while disconnected. Codes up to 127 go out as one byte each, so Chr(66) is
 * sent as the single byte 66.
 */
public static String  _send_data(String _data) throws Exception{
if (_deviceconnected==Common.False) { 
if (true) return "";};
mostCurrent._txtinput.setText(BA.ObjectToCharSequence(_data));
_astream.Write(mostCurrent._txtinput.getText().getBytes("UTF8"));
mostCurrent._txtinput.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * On failure the link is closed and the MAC tried is reported; a MAC picked from the list is then
 * dropped, so a later connection does not store it. On success a MAC picked from the list becomes
 * the default, the stream is set up once, and code 66 is sent first.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
Common.ProgressDialogHide();
Common.Log("connected: "+BA.ObjectToString(_success)+" ("+_node_mac+")");
if (_success==Common.False) { 
Common.Log(Common.LastException(mostCurrent.activityBA).getMessage());
if (_admin_connect==Common.True) { 
_logtxt(_connecteddevice.Mac+" not found.");
_admin_connect = Common.False;
 }else {
_logtxt(_node_mac+" not found.");
 };
_astream.Close();
_serial1.Disconnect();
 }else {
// Remember the device chosen from the discovery list
if (_admin_connect==Common.True) { 
_kvs._putsimple("Node",_connecteddevice.Mac);
_node_mac = _connecteddevice.Mac;
Common.Log("MAC: "+_node_mac+" saved...");
_admin_connect = Common.False;
 };
if (_astream.IsInitialized()==Common.False) { 
_astream.Initialize(processBA,_serial1.getInputStream(),_serial1.getOutputStream(),"AStream");
 };
_deviceonline();
_send_data(BA.ObjectToString(Common.Chr((int) (66))));
Common.Log("XMIT: "+BA.ObjectToString(Common.Chr((int) (66))));
 };
return "";
}
/**
 * Every 500 ms while connected, sends one character whose code is the _sf._vvvvvv1 result for the
 * speed label times 10, plus 10. For example, a result of 5 gives code 60 and 10 gives 110. The
 * log shows the value times 10 without the offset.
 */
public static String  _serialxmittimer_tick() throws Exception{
if (_deviceconnected) { 
_send_data(BA.ObjectToString(Common.Chr((int) ((_sf._vvvvvv1(mostCurrent._lblspeedsetting.getText())*10)+10))));
Common.Log("XMIT: "+Common.NumberFormat(_sf._vvvvvv1(mostCurrent._lblspeedsetting.getText())*10,(int) (1),(int) (1)));
 };
return "";
}
public static String  _showgesturehelp() throws Exception{
mostCurrent._ivgesturehelplayout.setVisible(Common.True);
mostCurrent._ivgesturehelplayout.setEnabled(Common.True);
return "";
}
/**
 * Starts the fader fully opaque at 255 and fading down, and shows the gesture images. It starts
 * paused unless a movement is in progress, moves the status label up and hides the remote panel.
 * _gesturepause shows the pause icon whatever _swipepaused holds.
 */
public static String  _showgesturescreen() throws Exception{
_swipeenabled = Common.True;
_fadertimer.setEnabled(Common.True);
_fading = Common.True;
_fd = (int) (255);
mostCurrent._faderwindow.setVisible(Common.True);
mostCurrent._faderwindow.setEnabled(Common.True);
mostCurrent._ivgesturebackground.setVisible(Common.True);
mostCurrent._ivgesturebackground.setEnabled(Common.True);
mostCurrent._ivgesturebuttonlayout.setVisible(Common.True);
mostCurrent._ivgesturebuttonlayout.setEnabled(Common.True);
_swipepaused = Common.True;
if (_movingleft) { 
_swipepaused = Common.False;};
if (_movingright) { 
_swipepaused = Common.False;};
mostCurrent._lblstatus.setTop((int) (mostCurrent._bg.getHeight()/(double)10));
mostCurrent._panel2.setEnabled(Common.False);
mostCurrent._panel2.setVisible(Common.False);
_gesturepause();
return "";
}
/**
 * Tears down the link before showing the menu. _hidegesturescreen re-enables panel2, so panel2 is
 * disabled and hidden again after that call; this order matters.
 */
public static String  _showmainmenu() throws Exception{
_deviceoffline();
_serial1.Disconnect();
_astream.Close();
_disableremote();
mostCurrent._ivmenu.setVisible(Common.True);
mostCurrent._ivmenu.setEnabled(Common.True);
_hidegesturescreen();
mostCurrent._btnremotescreen.setVisible(Common.True);
mostCurrent._btnremotescreen.setEnabled(Common.True);
mostCurrent._btngesturescreen.setVisible(Common.True);
mostCurrent._btngesturescreen.setEnabled(Common.True);
mostCurrent._btnuserguide.setVisible(Common.True);
mostCurrent._btnuserguide.setEnabled(Common.True);
mostCurrent._btnstore.setVisible(Common.True);
mostCurrent._btnstore.setEnabled(Common.True);
mostCurrent._btnquit.setVisible(Common.True);
mostCurrent._btnquit.setEnabled(Common.True);
mostCurrent._panel2.setEnabled(Common.False);
mostCurrent._panel2.setVisible(Common.False);
mostCurrent._btnfindomc.setEnabled(Common.True);
mostCurrent._btnfindomc.setVisible(Common.True);
return "";
}
public static String  _splash_complete() throws Exception{
return "";
}
public static String  _startuptimer_tick() throws Exception{
_startuptimer.setEnabled(Common.False);
return "";
}
public static String  _timer1_tick() throws Exception{
// Shows a message box titled Timer with an empty body.
Common.Msgbox(BA.ObjectToCharSequence("Timer"),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
return "";
}
}
