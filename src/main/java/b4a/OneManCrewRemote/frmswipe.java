package b4a.OneManCrewRemote;

/**
 * Another activity of the app. main reads its mostCurrent and runs its process globals; it has
 * none of its own.
 */
public class frmswipe extends android.app.Activity {
public static frmswipe mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
